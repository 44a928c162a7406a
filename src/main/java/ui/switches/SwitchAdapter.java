/*
 * Lists stored LoginAccount rows in a RecyclerView for switching or deleting accounts. Each row
 * shows the account number. Row taps and delete taps send that number with the action word
 * "switch" or "delete" to callback. Rows come from the public items field, which starts empty.
 */
package ui.switches;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sinotrukFwz.dms.R;

import app.account.ui.AccountSelectListener;
import app.logging.Logger2;
import app.ui.base.LoginAccount;

import org.xutils.ex.DbException;

import java.util.ArrayList;

public class SwitchAdapter extends RecyclerView.Adapter {
    /**
     * Must be set before any tap to an object that also implements AccountSelectListener, because
     * the click handlers cast it to that type.
     */
    public SwitchCallback callback;
    public ArrayList<LoginAccount> items = new ArrayList();
    public Context context;

    /**
     * Declares no methods; callers reach onAccountAction only through the cast.
     */
    public interface SwitchCallback {
    }

    public class SwitchViewHolder extends RecyclerView.ViewHolder {

        public TextView deleteButton;
        public TextView numberView;
        public TextView nameView;

        public SwitchViewHolder(View itemView) {
            super(itemView);
            this.deleteButton = (TextView) itemView.findViewById(R.id.switch_delete);
            this.numberView = (TextView) itemView.findViewById(R.id.switch_number);
            this.nameView = (TextView) itemView.findViewById(R.id.user_name);
        }
    }

    public SwitchAdapter( Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SwitchViewHolder svh = (SwitchViewHolder) holder;
        final LoginAccount account = this.items.get(position);
        // The view named for a user name is given the account number.
        svh.nameView.setText(account.getNumber());
        // account and position are captured when the row is bound; position is used only in the
        // log line.
        svh.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                Logger2.info("1234", "当前删除账户==" + account.getNumber() + "  下标为==" + position);
                // onAccountAction can throw DbException; it is printed and the tap has no other
                // effect.
                try {
                    ((AccountSelectListener)callback).onAccountAction(account.getNumber(),"delete");
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
        svh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                try {
                    ((AccountSelectListener)callback).onAccountAction(account.getNumber(),"switch");
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent and not attached; RecyclerView adds the view itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.rv_switch_item, (ViewGroup) null, false);
        return new SwitchViewHolder(view);
    }
}
