/*
 * Shows a list of User rows in a RecyclerView, each displaying the user's number, and reports taps
 * back through one SwitchOnclick callback. upData swaps in a new list and redraws every row. A tap
 * on the delete view reports the number with "delete", and a tap anywhere else on the row reports
 * it with "switch". The callback must be set with setSwitchs before any row is tapped, because
 * both click handlers call it without a null check.
 */
package com.welvivik.serverstation.modules.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.logging.Logger2;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.framework.base.User;

import java.util.ArrayList;

import org.xutils.ex.DbException;

public class SwitchAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * upData replaces this reference and does not copy the list. It starts empty, so getItemCount
     * is 0 until data arrives.
     */
    private ArrayList<User> users = new ArrayList<>();//用于全部数据

    public SwitchAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument keeps the current rows, but the whole list is still redrawn.
     */
    public void upData(ArrayList<User> newUsers) {
        if (newUsers != null) {
            users = newUsers;
        }
        notifyDataSetChanged();
    }

    private SwitchOnclick switchs;

    /**
     * The second argument carries the action, either "delete" or "switch". A DbException thrown
     * here is caught and printed by the row handlers.
     */
    public interface SwitchOnclick {
        void addSwitch(String number, String delete) throws DbException;
    }

    public void setSwitchs(SwitchOnclick switchs) {
        this.switchs = switchs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so the item layout's root layout params are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.rv_switch_item, null, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        User user = users.get(position);
        viewHolder.user_name.setText(user.getNumber());
        viewHolder.switch_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The logged index is the position captured when this row was bound. The
                    // callback receives only the number.
                    Logger2.info("1234", "当前删除账户==" + user.getNumber() + "  下标为==" + position);
                    switchs.addSwitch(user.getNumber(), "delete");
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    switchs.addSwitch(user.getNumber(), "switch");
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView switch_delete, switch_number, user_name;

        public ViewHolder(View itemView) {
            super(itemView);
            switch_delete = (TextView) itemView.findViewById(R.id.switch_delete);
            switch_number = (TextView) itemView.findViewById(R.id.switch_number);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
        }
    }
}
