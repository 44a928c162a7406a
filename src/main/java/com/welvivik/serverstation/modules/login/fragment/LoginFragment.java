/*
 * Shows the login screen. View creation first finishes the host activity on a rooted device or a
 * failed signature check, and otherwise reads saved preferences, opens the local xUtils database
 * and wires the listeners. ifLogin then prefills the credentials. A login tap checks the fields
 * and calls privacyProtocolVerification, and the getPrivacyInfo observer either continues to
 * loginUpData, with the remember flag taken from the checkbox, or hands the credentials to
 * PrivacyActivity. Switching accounts returns through request code 120, where get fills in the
 * chosen user's stored password. onResume finishes the activity whenever a hook application is
 * detected.
 */
package com.welvivik.serverstation.modules.login.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.FragmentLoginBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.framework.base.User;
import com.welvivik.serverstation.modules.bean.QueueBean;
import com.welvivik.serverstation.modules.bean.UserInfoBean;
import app.rescue.upload.db.LocationDbConfig;
import com.welvivik.serverstation.modules.login.activity.ForGetActivity;
import com.welvivik.serverstation.modules.login.activity.PrivacyActivity;
import com.welvivik.serverstation.modules.login.activity.SwitchAccountActivity;
import com.welvivik.serverstation.modules.login.activity.UntieActivity;
import com.welvivik.serverstation.modules.login.viewmodel.LoginActivityViewModel;
import com.welvivik.serverstation.utils.AesAddPassword;
import app.common.DeviceInfo;
import com.welvivik.serverstation.utils.CheckHook;
import com.welvivik.serverstation.utils.CheckRoot;
import com.welvivik.serverstation.utils.CheckSign;
import app.common.DebounceClickListener;
import com.welvivik.serverstation.utils.SharedPrefrenceUtils;
import com.welvivik.serverstation.utils.StringUtil;
import com.welvivik.serverstation.utils.ToastUtils;
import com.welvivik.serverstation.widget.StatusBarUtils;
import app.ui.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class LoginFragment extends TitlebarFragment {
    private static final String TAG = LoginFragment.class.getName();

    private FragmentLoginBinding bind;
    private ConfirmDialog mDialog;
    private DbManager dbManager;
    private LoginActivityViewModel loginActivityViewModel;
    private User user;
    /**
     * Value of the "edt_long" preference. When it is non-empty, ifLogin clears the fields and the
     * saved name and account.
     */
    private String edtLong;
    /**
     * Value of the "loginCheckbox" preference. "0" makes ifLogin leave the fields empty.
     */
    private String loginCheckBox;
    private View mView;
    /**
     * Tracks whether the password is currently shown in plain text; the eye-icon listener flips
     * it.
     */
    private boolean isViewPWD = false;
    private MutableLiveData<Integer> mFailedObservable;
    private MutableLiveData<List<QueueBean.RowsDTO>> mQueueList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        bind = FragmentLoginBinding.inflate(inflater, container, false);
        mView = bind.getRoot();
        // initView must run first, because ifLogin reads dbManager, edtLong and loginCheckBox,
        // which initView assigns.
        initView();
        // A failed root or signature check has finished the activity in initView: nothing to fill.
        if (!requireActivity().isFinishing()) {
            ifLogin();
        }
        return mView;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        /**  检测root */
        if (CheckRoot.isDeviceRooted()) {
            // Finishing the activity and returning skips all of the remaining setup.
            getActivity().finish();
            return;
        }
        /**  检测签名 */
        if (!checkSign()) {
            getActivity().finish();
            return;
        }
        // Read here so ifLogin can choose how to prefill.
        edtLong = SharedPrefrenceUtils.getString(getContext(), "edt_long");
        loginCheckBox = SharedPrefrenceUtils.getString(getContext(), "loginCheckbox");

        //设置状态栏字体颜色
        StatusBarUtils.setStatusColor(getActivity(), false, true, R.color.white);
        bind.accountIvPwd.setOnClickListener(mOnpwdstatechangeclick);

         /**绑定服务人员，跳转到解绑页面*/
        bind.loginServerBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddPermissionsDialog();
            }
        });

        loginActivityViewModel = new ViewModelProvider(this).get(LoginActivityViewModel.class);
        // If getDb throws, the exception is only printed and dbManager stays null.
        DbManager.DaoConfig daoConfig = LocationDbConfig.getInstance().getDaoConfig();
        try {
            dbManager = x.getDb(daoConfig);
        } catch (DbException e) {
            e.printStackTrace();
        }

        bind.longCutId.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                Intent intent = new Intent(getActivity(), SwitchAccountActivity.class);
                // If no activity resolves the intent, the tap does nothing.
                if (getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    // Request code 120 matches the check in onActivityResult.
                    startActivityForResult(intent, 120);
                }
            }
        });

        /** 忘记密码 */
        bind.forgetPassword.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivity(new Intent(getActivity(), ForGetActivity.class));
            }
        });

        user = new User();

        bind.loginButton.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                login_button();
            }
        });

        // This observer and the NoNetWork observer below end the flow started in login_button:
        // each re-enables the button and dismisses the dialog.
        loginActivityViewModel.getUserBean().observe(getActivity(), new Observer<UserInfoBean>() {
            @Override
            public void onChanged(UserInfoBean userInfoBean) {
                bind.loginButton.setClickable(true);
                loadingDialog.dismiss();
            }
        });

        loginActivityViewModel.NoNetWork().observe(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                bind.loginButton.setClickable(true);
                loadingDialog.dismiss();
            }
        });

        loginActivityViewModel.getPrivacyInfo().observe(getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isAgreePrivacy) {
               // True continues to the real login, which disables the button and shows the dialog
               // again. False stops here, restores the button and passes the credentials to
               // PrivacyActivity.
               if (isAgreePrivacy){
                   loginInterface();
               }else{
                   bind.loginButton.setClickable(true);
                   loadingDialog.dismiss();
                   Intent intent = new Intent(getActivity(), PrivacyActivity.class);
                   // The account goes through StringUtil.UpHuge, matching what loginInterface
                   // sends.
                   intent.putExtra("userName", StringUtil.UpHuge(bind.accountEtAccount.getText().toString()));
                   intent.putExtra("password", bind.accountEtPwd.getText().toString());
                   // isRememberPass mirrors the checkbox, like the remember flag in
                   // loginInterface.
                   if(getAgee(bind.checkbox)){
                       intent.putExtra("isRememberPass", true);
                   }else{
                       intent.putExtra("isRememberPass", false);
                   }
                   getActivity().startActivity(intent);
               }
            }
        });
    }

    private void login_button(){
        String userName = bind.accountEtAccount.getText().toString();
        String pwd = bind.accountEtPwd.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            alert("手机号或工号为空");
        } else if (TextUtils.isEmpty(pwd)) {
            alert("密码为空");
        } else {
            // The button stays disabled until one of the observers re-enables it, which blocks
            // parallel login requests.
            bind.loginButton.setClickable(false);
            loadingDialog.show();

           // The privacy check gets the account as typed, not passed through UpHuge, together with
           // the device id.
           loginActivityViewModel.privacyProtocolVerification( userName, DeviceInfo.getDeviceId(getActivity()), "1.6.1");
        }
    }

    private void loginInterface(){
        String userName = bind.accountEtAccount.getText().toString();
        String pwd = bind.accountEtPwd.getText().toString();
        // The two branches differ only in the seventh argument, which is the checkbox state.
        if (getAgee(bind.checkbox)) {
            bind.loginButton.setClickable(false);
            loadingDialog.show();
            loginActivityViewModel.loginUpData(StringUtil.UpHuge(userName), pwd, null, null, getActivity(), dbManager, true, true);
        } else {
            bind.loginButton.setClickable(false);
            loadingDialog.show();
            loginActivityViewModel.loginUpData(StringUtil.UpHuge(userName), pwd, null, null, getActivity(), dbManager, false, true);
        }
    }

    private void ifLogin() {
        try {
            // The list is used only as a null check before the selector query.
            ArrayList<User> all = dbManager == null ? null : (ArrayList<User>) dbManager.findAll(User.class);
            // Priority is as follows: a non-empty edtLong clears the fields and the saved
            // "UserName" and "UserAccount"; otherwise "0" clears only the fields; otherwise the
            // first User whose type is "1" is filled in with its decrypted password and the
            // checkbox is checked.
            if (!TextUtils.isEmpty(edtLong)) {
                bind.accountEtAccount.setText("");
                bind.accountEtPwd.setText("");
                SharedPrefrenceUtils.saveString(getContext(), "UserName", "");
                SharedPrefrenceUtils.saveString(getContext(), "UserAccount", "");
            } else if (loginCheckBox.equals("0")) {
                bind.accountEtAccount.setText("");
                bind.accountEtPwd.setText("");
            } else if (TextUtils.isEmpty(edtLong) && all != null) {
                User use = dbManager.selector(User.class).where("type", "=", "1").findFirst();
                if (use != null) {
                    bind.checkbox.setChecked(true);
                    bind.accountEtAccount.setText(use.getNumber());
                    bind.accountEtPwd.setText(AesAddPassword.getDecrypt(use.getPassword()));
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void showAddPermissionsDialog() {
        // The dialog is built once and reused. Its message and listener are set again on every
        // show.
        if (mDialog == null) {
            mDialog = new ConfirmDialog(getContext(), R.style.myStyle);
        }
        mDialog.setCancelable(true);
        mDialog.setMessage("注意", "操作后服务人员将与服务站解除绑定关系，无法再进行服务站的系统单据操作;若服务人员已离职，请主动进行解绑操作。", "确定", "取消", true);
        mDialog.show();
        mDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void confirmMethod() {
                Intent intent = new Intent(getActivity(), UntieActivity.class);
                if (getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    getActivity().startActivity(intent);
                }
            }

            @Override
            public void cancelMethod() {
                mDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null result, for example when the switch screen is left without choosing, changes
        // nothing.
        if (requestCode == 120) {
            if (data != null) {
                String number = data.getExtras().getString("number");
                get(number);
                // The checkbox is checked after the fill, so the next login keeps remembering this
                // account.
                bind.checkbox.setChecked(true);
            }
        }
    }

    /**
     * 获取选择框的选择结果
     *
     * @param checkBox
     * @return
     */
    public boolean getAgee(CheckBox checkBox) {

        boolean isagee = checkBox.isChecked();

        return isagee;
    }


    public void get(String number) {
        try {
            // The lookup is by the "number" column; when no row matches, the fields keep their
            // current text.
            User use = dbManager.selector(User.class).where("number", "=", number).findFirst();
            if (use != null) {
                bind.accountEtAccount.setText(use.getNumber());
                AesAddPassword.setEncrypt("1");
                bind.accountEtPwd.setText(AesAddPassword.getDecrypt(use.getPassword()));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * 签名校验
     */
    public boolean checkSign() {
        // This constant is passed with the activity to CheckSign. A false result shows the toast,
        // and initView then finishes the activity.
        String pk = "69:AE:E1:19:71:8E:D1:4F:A4:5C:48:FE:A0:88:24:8B:0D:69:CC:39";
        CheckSign checkSign = new CheckSign(getActivity(), pk);
        if (checkSign.check()) {
            return true;
        } else {
            ToastUtils.showShort("请前往官方渠道下载正版app");
            return false;
        }
    }


    /**
     * 密码显示隐藏
     */
    View.OnClickListener mOnpwdstatechangeclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //可视
            if (!isViewPWD) {
                isViewPWD = true;
                // Moving the selection afterwards puts the cursor after the last character in both
                // states.
                bind.accountEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码

                bind.accountEtPwd.setSelection(bind.accountEtPwd.getText().toString().length());//光标移到后边
                bind.accountIvPwd.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_openeye));


            } else {
                bind.accountEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                isViewPWD = false;
                bind.accountEtPwd.setSelection(bind.accountEtPwd.getText().toString().length());//光标移到后边
                bind.accountIvPwd.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_closeeye));
            }
        }
    };


    /**
     * 检测Hook框架
     */
    @Override
    public void onResume() {
        super.onResume();
        // Checking in onResume repeats the test every time the screen returns to the foreground,
        // not only when it is first created.
        if (CheckHook.hasHookApplication(getActivity())) {
            getActivity().finish();
            return;
        }
    }

}
