/*
 * Web-view screen that loads a bundled service page on each resume. When created, it reads the
 * user name, password and remember flag from the activity's intent extras. It observes a
 * LoginViewModel: a user-info update dismisses the loading dialog, and any result code dismisses
 * it and finishes the activity.
 */
package app.account.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.welvivik.serverstation.modules.bean.UserInfoBean;

import org.xutils.DbManager;

import app.callback3.LoginViewModel;
import app.network.download.WebViewFragment;
import app.ui.dialog.LoadingDialog;

public class ServiceFragment extends WebViewFragment {
    public static final String TAG = ServiceFragment.class.getName();
    public DbManager db;
    public LoginViewModel viewModel;
    public String userName;
    public String password;
    public boolean rememberPassword;

    /**
     * Both accessors return the same loadingDialog. That field is not declared in this class, so
     * it comes from WebViewFragment.
     */
    public static LoadingDialog getLoadingDialog(ServiceFragment fragment) {
        return fragment.loadingDialog;
    }

    public static LoadingDialog getWaitDialog(ServiceFragment fragment) {
        return fragment.loadingDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read only while the activity exists and is not finishing. Otherwise the three
        // fields keep their defaults: null, null and false.
        boolean flag = getActivity()!= null && !getActivity().isFinishing();
        if(flag){
            Intent intent = getActivity().getIntent();
            if(intent != null && intent.getExtras() != null){
                Bundle extras = intent.getExtras();
                userName = extras.getString("userName");
                password = extras.getString("password");
                // A missing isRememberPass key reads as false.
                rememberPassword = extras.getBoolean("isRememberPass");
            }
        }
        // 初始化ViewModel
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        if (viewModel.userInfoResult == null) {
            viewModel.userInfoResult = new MutableLiveData<>();
        }
        // The activity is the lifecycle owner here, so these observers stay registered until the
        // activity is destroyed, not when the fragment is.
        viewModel.userInfoResult.observe(getActivity(), new Observer<UserInfoBean>() {
            @Override
            public void onChanged(UserInfoBean userInfo) {
                getLoadingDialog(ServiceFragment.this).dismiss();
            }
        });
        viewModel.getResultCode().observe(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer resultCode) {
                getWaitDialog(ServiceFragment.this).dismiss();
                ServiceFragment.this.getActivity().finish();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page is loaded again on every resume, so coming back to this screen starts it over.
        webView.loadUrl("file:///android_asset/service.html");
    }
}
