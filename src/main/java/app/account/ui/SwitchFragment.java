/*
 * Lists the saved login accounts. Rows are loaded with findAll from the xUtils database described
 * by LocationDbConfig's daoConfig and handed to SwitchAdapter. Choosing an entry reaches
 * AccountSelectListener through the adapter's callback.
 */
package app.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sinotrukFwz.dms.R;

import app.rescue.upload.db.LocationDbConfig;
import app.ui.base.LoginAccount;
import app.ui.base.TitleBarFragment;
import app.ui.binding.RecyclerListBinding;
import app.ui.dialog.ConfirmDialog;
import app.callback3.LoginViewModel;
import ui.switches.SwitchAdapter;

import java.util.ArrayList;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class SwitchFragment extends TitleBarFragment {

    public RecyclerListBinding binding;
    //适配器
    public SwitchAdapter adapter;
    //账号储存结合
    public ArrayList<LoginAccount> items = new ArrayList<>();
    public DbManager.DaoConfig daoConfig;
    public DbManager db;
    public ConfirmDialog dialog;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.switch_fragment_layout,container,false);
        binding = RecyclerListBinding.bind(view);
        this.daoConfig = LocationDbConfig.getInstance().daoConfig;
        try {
            // The adapter is created and attached before the database is opened, so the list
            // exists even when opening or querying fails.
            adapter = new SwitchAdapter(getContext());
            //设置适配器
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.recyclerView.setAdapter(adapter);
            db = x.getDb(daoConfig);
            try {
                // The result is cast to ArrayList; a null result leaves both items and the adapter
                // list as they were.
                ArrayList<LoginAccount> accounts = (ArrayList<LoginAccount>) db.findAll(LoginAccount.class);
                if (accounts!=null){
                    // items takes the result even when it is empty, so after an empty load items
                    // and adapter.list can differ.
                    items = accounts;
                    // 只有非空列表才替换适配器数据
                    if (accounts.size() > 0) {
                        adapter.list = accounts;
                    }
                    adapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        adapter.callback = new AccountSelectListener(this);
        LoginViewModel loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        return binding.getRoot();
    }


}
