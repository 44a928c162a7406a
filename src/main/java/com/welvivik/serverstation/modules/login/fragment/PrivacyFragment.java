/*
 * Shows a bundled asset page in the web view and holds the credentials that LoginFragment passed
 * through the host activity's intent extras. agreePrivacyToLogin opens the local database and
 * calls loginUpData with the stored remember flag and false as the last argument. A user-bean
 * result dismisses the dialog, while NoNetWork also finishes the activity.
 */
package com.welvivik.serverstation.modules.login.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.welvivik.serverstation.framework.webview.WebviewFragment;
import com.welvivik.serverstation.modules.bean.UserInfoBean;
import app.rescue.upload.db.LocationDbConfig;
import com.welvivik.serverstation.modules.login.viewmodel.LoginActivityViewModel;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 隐私协议页面
 */
public class PrivacyFragment extends WebviewFragment {
    private static final String TAG = PrivacyFragment.class.getName();
    private LoginActivityViewModel loginActivityViewModel;
    private String userName;
    private String password;
    private boolean isRememberPass;
    private DbManager dbManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read only while the activity is alive; otherwise the fields stay null or
        // false.
        if (isActivityAlive()) {
            Intent intent = getActivity().getIntent();
            if (intent != null && intent.getExtras() != null) {
                Bundle bundle = intent.getExtras();
                userName = bundle.getString("userName");
                password = bundle.getString("password");
                isRememberPass = bundle.getBoolean("isRememberPass");
            }
        }
        loginActivityViewModel = new ViewModelProvider(this).get(LoginActivityViewModel.class);
        loginActivityViewModel.getUserBean().observe(getActivity(), new Observer<UserInfoBean>() {
            @Override
            public void onChanged(UserInfoBean userInfoBean) {
                loadingDialog.dismiss();
            }
        });
        loginActivityViewModel.NoNetWork().observe(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                loadingDialog.dismiss();
                getActivity().finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is reloaded on every resume.
        getWebView().loadUrl("file:///android_asset/service.html");
    }

    private boolean isActivityAlive() {
        return !(getActivity() == null
                || getActivity().isFinishing());
    }

    public void agreePrivacyToLogin() {
        DbManager.DaoConfig daoConfig = LocationDbConfig.getInstance().getDaoConfig();
        try {
            // If this throws, dbManager stays null and is passed on as null.
            dbManager = x.getDb(daoConfig);
        } catch (DbException e) {
            e.printStackTrace();
        }
        loadingDialog.show();
        // userName already went through UpHuge in LoginFragment, so it is sent unchanged.
        loginActivityViewModel.loginUpData(userName, password, null, null, getActivity(), dbManager, isRememberPass, false);
    }
}
