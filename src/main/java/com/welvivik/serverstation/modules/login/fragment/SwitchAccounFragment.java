/*
 * Lists the accounts saved in the local xUtils database and lets the user either pick one to hand
 * back to the calling activity or delete one after a confirmation dialog. initView opens the
 * DbManager from LocationDbConfig's DaoConfig, binds SwitchAdapter to the RecyclerView and loads the
 * rows through get(). The adapter's callback decides between returning and deleting. mList is the
 * list the adapter shows, and it is rebuilt from the database after every delete.
 */
package com.welvivik.serverstation.modules.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.logging.Logger2;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.SwitchFragmentLayoutBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.framework.base.User;
import app.rescue.upload.db.LocationDbConfig;
import com.welvivik.serverstation.modules.login.adapter.SwitchAdapter;
import com.welvivik.serverstation.modules.login.viewmodel.LoginActivityViewModel;
import app.ui.dialog.ConfirmDialog;

import java.util.ArrayList;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

//切换账户
public class SwitchAccounFragment extends TitlebarFragment {

    private SwitchFragmentLayoutBinding binding;
    private LoginActivityViewModel viewModel;

    private SwitchAdapter adapter;

    private DbManager db;
    private DbManager.DaoConfig daoConfig;
    /**
     * Starts empty. get() replaces it with the query result, and the delete confirmation clears it
     * and refills it from the database.
     */
    private ArrayList<User> mList = new ArrayList<>();
    private ConfirmDialog mDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SwitchFragmentLayoutBinding.inflate(inflater, container, false);
        initView();
        viewModel = new ViewModelProvider(this).get(LoginActivityViewModel.class);
        return binding.getRoot();
    }

    private void initView() {
        daoConfig = LocationDbConfig.getInstance().getDaoConfig();

        try {
            adapter = new SwitchAdapter(getContext());
            binding.switchRvView.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.switchRvView.setAdapter(adapter);
            db = x.getDb(daoConfig);
            get();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // If the second argument is exactly "delete", a confirmation dialog opens. Any other value
        // returns the account as the "number" extra with RESULT_OK and finishes the host activity.
        adapter.setSwitchs(new SwitchAdapter.SwitchOnclick() {
            @Override
            public void addSwitch(String number, String isdelete) throws DbException {

                if (TextUtils.equals("delete", isdelete)) {
                    Logger2.info("1234","当前删除账户=="+number);
                    showAddPermissionsDialog(number);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("number", number);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Reads every User row. When findAll returns null, mList and the adapter keep their current
     * contents; a DbException is only printed.
     */
    public void get() {
        try {
            ArrayList<User> all = (ArrayList<User>) db.findAll(User.class);
            if (all != null) {
                mList = all;
                adapter.upData(mList);
                adapter.notifyDataSetChanged();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog object is reused while it exists, but the listener is set again on each call, so
     * confirming always acts on the number from the latest tap.
     */
    private void showAddPermissionsDialog( final String number) {
        if (mDialog == null) {
            mDialog = new ConfirmDialog(getContext(), R.style.myStyle);
        }

        mDialog.setCancelable(true);
        Logger2.info("1234","弹窗=="+number);
        mDialog.setMessage("提示","是否删除账号【" + number + "】删除后此账号将不被记住？","确定","取消",true);
        mDialog.show();
        mDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void confirmMethod() {

                // Clearing before the delete means the list afterwards holds exactly the rows
                // still stored, as re-read by findAll.
                mList.clear();

                try {
                    delets(number);
                    ArrayList<User> all = (ArrayList<User>) db.findAll(User.class);
                    mList.addAll(all);
                    adapter.upData(mList);
                    adapter.notifyDataSetChanged();
                } catch (DbException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void cancelMethod() {
                mDialog.dismiss();
                // Dropping the reference makes the next delete request build a fresh dialog.
                mDialog = null;
            }
        });
    }


    /**
     * Removes every User row whose number column equals number, so duplicates all go at once.
     * Failures are printed and not passed on.
     */
    public void delets(String number) {
        try {
            db.delete(User.class, WhereBuilder.b("number", "=", number));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
