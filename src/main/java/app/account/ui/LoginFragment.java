/*
 * Builds and guards the login screen. onCreateView binds the required views, then finishes the
 * activity if SecurityChecker reports a compromised device or the signing-certificate check fails.
 * Otherwise it wires the click listeners, opens the local account database, registers observers on
 * a LoginViewModel, and prefills the form from a remembered account. onActivityResult fills the
 * form from an account chosen on the switch screen. onResume runs a chain of environment checks
 * and finishes the activity when any of them fires.
 */
package app.account.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.sinotrukFwz.dms.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

import app.callback3.LoginViewModel;
import app.common.RiskPackages;
import app.common.SecurityChecker;
import app.common.ShellExecutor;
import app.common.SignatureHelper;
import app.logging.Logger2;
import app.rescue.upload.db.LocationDbConfig;
import app.ui.base.LoginAccount;
import app.ui.base.TitleBarFragment;
import app.ui.binding.LoginBinding;
import app.ui.dialog.ConfirmDialog;
import app.util.AppUtils;

public class LoginFragment extends TitleBarFragment {


    public static final String TAG = LoginFragment.class.getName();
    /**
     * Local account store. It stays null when the security or signature check fails or the
     * database cannot be opened, and then the remembered-account prefill is skipped.
     */
    public DbManager db;
    /**
     * Value of the preference "edt_long". When it is non-empty the form starts blank and the
     * stored UserName and UserAccount preferences are cleared.
     */
    public String edtLong;
    /**
     * Value of the preference "loginCheckbox". "0" means the form starts empty instead of being
     * filled from a remembered account.
     */
    public String loginCheckboxValue;
    public LoginViewModel viewModel;
    public LoginBinding binding;
    /**
     * True while the password is shown in clear text. Only passwordToggleListener flips it.
     */
    public boolean passwordVisible = false;
    public ConfirmDialog dialog;
    public View rootView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_login, container, false);
        EditText accountInput = (EditText) view.findViewById(R.id.account_et_account);
        EditText passwordInput = (EditText) view.findViewById(R.id.account_et_pwd);
        ImageView passwordToggle = (ImageView) view.findViewById(R.id.account_iv_pwd);
        CheckBox rememberCheckbox = (CheckBox) view.findViewById(R.id.checkbox);
        TextView forgetPassword = (TextView) view.findViewById(R.id.forget_password);
        TextView loginButton = (TextView) view.findViewById(R.id.login_button);
        TextView serverBind = (TextView) view.findViewById(R.id.login_server_bind);
        ImageView background = (ImageView) view.findViewById(R.id.loging_view_background);
        TextView longCutId = (TextView) view.findViewById(R.id.long_cut_id);
        TextView mText = (TextView) view.findViewById(R.id.m);
        // 按顺序找出第一个缺失的控件
        int missingId = 0;
        if (accountInput == null) {
            missingId = R.id.account_et_account;
        } else if (passwordInput == null) {
            missingId = R.id.account_et_pwd;
        } else if (passwordToggle == null) {
            missingId = R.id.account_iv_pwd;
        } else if (rememberCheckbox == null) {
            missingId = R.id.checkbox;
        } else if (forgetPassword == null) {
            missingId = R.id.forget_password;
        } else if (loginButton == null) {
            missingId = R.id.login_button;
        } else if (serverBind == null) {
            missingId = R.id.login_server_bind;
        } else if (background == null) {
            missingId = R.id.loging_view_background;
        } else if (longCutId == null) {
            missingId = R.id.long_cut_id;
        } else if (mText == null) {
            missingId = R.id.m;
        }
        if (missingId != 0) {
            // The resource name puts the missing view's id name into the exception message.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast requires the inflated layout root to be a ConstraintLayout.
        binding = new LoginBinding((ConstraintLayout) view, accountInput, passwordInput, passwordToggle, rememberCheckbox, forgetPassword, loginButton, serverBind, background, longCutId, mText);
        rootView = binding.rootView;
        // Becomes 1 only when a key is present and equals sha1 after both are trimmed. Every other
        // case leaves 0, which shows a toast and finishes the activity.
        int flag = 0;
        // On a compromised device the activity is finished, and the remembered-account block
        // below is skipped.
        if(SecurityChecker.isCompromised()){
            getActivity().finish();
        }else {
            // The helper is given the expected certificate SHA-1 and exposes two values, sha1 and
            // key, that are compared below. A null key counts as a failed check.
            SignatureHelper sh = new SignatureHelper(getActivity(), "69:AE:E1:19:71:8E:D1:4F:A4:5C:48:FE:A0:88:24:8B:0D:69:CC:39");

            if(sh.key != null) {
                sh.sha1 = sh.sha1.trim(); //去除空格
                sh.key = sh.key.trim();
                if (sh.sha1.equals(sh.key) == true) {
                    flag = 1; // equal
                } else {
                    flag = 0; // not equal
                }
            }else {
                // Without a key, flag stays 0, so the toast and finish below still follow.
                Logger2.error("SignCheck", "未给定真实的签名 SHA-1 值");
            }
            if(flag == 0){
                AppUtils.showToast("请前往官方渠道下载正版app");
            }
            if(flag == 0){
                getActivity().finish();
            }else {
                // These preferences are read only after the signature check passes. When it fails
                // they stay null, but db is also null then, so the method returns before using
                // them.
                edtLong = AppUtils.getPrefString(getContext(), "edt_long");
                loginCheckboxValue = AppUtils.getPrefString(getContext(), "loginCheckbox");
                AppUtils.setStatusBar(getActivity(), false, true, R.color.white);
                //密码默认不可见，点击切换可见状态
                binding.passwordToggle.setOnClickListener(passwordToggleListener);
                binding.serverBind.setOnClickListener(new UnbindWarningClickListener(this));
                // 初始化ViewModel
                viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
                //初始化数据库
                DbManager.DaoConfig daoConfig = LocationDbConfig.getInstance().daoConfig;
                try {
                    db = org.xutils.x.getDb(daoConfig);
                } catch (DbException e) {
                    e.printStackTrace();
                }

                //切换账号按钮
                binding.longCutId.setOnClickListener(new SwitchAccountClickListener(this));
                binding.forgetPassword.setOnClickListener(new ForgetEntryClickListener(this));
                LoginAccount loginAccount = new LoginAccount();
                //点击登录按钮
                binding.loginButton.setOnClickListener(new LoginClickListener(this));

                // The LiveData fields may be null on a fresh ViewModel, so they are created before
                // observing. The ViewModel survives view recreation, so an existing one is reused.
                if (viewModel.userInfoResult == null) {
                    viewModel.userInfoResult = new MutableLiveData<>();
                }
                // These observers use the fragment view as lifecycle owner, so they are removed
                // when the fragment view is destroyed.
                viewModel.userInfoResult.observe(getViewLifecycleOwner(), new UserInfoCallback(this));

                // getResultCode() is observed directly, so it must return a non-null LiveData.
                viewModel.getResultCode().observe(getViewLifecycleOwner(), new IntegerResultCallback(this));

                if (viewModel.accountCheckResult == null) {
                    viewModel.accountCheckResult = new MutableLiveData<>();
                }
                viewModel.accountCheckResult.observe(getViewLifecycleOwner(), new LoginResultCallback(this));
            }
        }
        //展示已记住的账号
        if (db == null) {
            return rootView;
        }
        try {
            // The list is only tested for null. The account that is shown comes from the type
            // query below.
            ArrayList<LoginAccount> all = (ArrayList<LoginAccount>) db.findAll(LoginAccount.class);
            // Priority order: a non-empty edtLong clears the form and the stored names; otherwise
            // "0" in loginCheckbox clears the form; otherwise the first account with type "1"
            // fills both fields and ticks the remember box.
            if (!TextUtils.isEmpty(edtLong)) {
                binding.accountInput.setText("");
                binding.passwordInput.setText("");
                AppUtils.putPrefString(getContext(), "UserName", "");
                AppUtils.putPrefString(getContext(), "UserAccount", "");
            } else {
                if (loginCheckboxValue.equals("0")) {
                    binding.accountInput.setText("");
                    binding.passwordInput.setText("");
                } else if (TextUtils.isEmpty(edtLong) && all != null) {
                    LoginAccount loginAccount1 = db.selector(LoginAccount.class).where("type", "=", "1").findFirst();
                    if (loginAccount1 != null) {
                        binding.rememberCheckbox.setChecked(true);
                        binding.accountInput.setText(loginAccount1.getNumber());
                        // The stored password is decrypted before it is put into the field.
                        binding.passwordInput.setText(AppUtils.decryptPassword(loginAccount1.getPassword()));
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 120 with result data is handled, and the result code itself is not
        // checked. The account number arrives under "number".
        if (requestCode == 120 && data != null) {
            Bundle extras = data.getExtras();
            String number1 = extras.getString("number");
            try {
                LoginAccount loginAccount = db.selector(LoginAccount.class).where("number", "=", number1).findFirst();
                if (loginAccount != null) {
                    binding.accountInput.setText(loginAccount.getNumber());
                    // The login flag is set to "1" only when the chosen number exists in the
                    // store.
                    AppUtils.setLoginFlag("1");
                    binding.passwordInput.setText(AppUtils.decryptPassword(loginAccount.getPassword()));
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
            // The remember box is ticked even when no matching row was found.
            binding.rememberCheckbox.setChecked(true);
        }
    }


    /**
     * Switches the password field between clear and masked display. After each switch the cursor
     * is moved to the end of the text so typing continues after the last character.
     */
    public View.OnClickListener passwordToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        if(!passwordVisible) {
            passwordVisible = true;
            binding.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            binding.passwordInput.setSelection(binding.passwordInput.getText().toString().length()); //确保光标在合适位置
            binding.passwordToggle.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_openeye));
        }else {
            binding.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordVisible = false;
            binding.passwordInput.setSelection(binding.passwordInput.getText().toString().length());//确保光标在合适位置
            binding.passwordToggle.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_closeeye));
        }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Ends true when the installed-app scan or any later check fires. The checks run in order,
        // and each runs only while nothing has fired yet.
        boolean flag = false;

        // 检查已安装应用列表
        PackageManager pm = getActivity().getPackageManager();
        // The scan covers only packages this app can see and stops at the first installed package
        // whose name is in RiskPackages.names.
        List<ApplicationInfo> installedApps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo appInfo : installedApps) {
            // 直接比较包名与已知的黑名单
            for (String pkg : RiskPackages.names) {
                if (appInfo.packageName.equals(pkg)) {
                    flag = true;
                    break;
                }
            }
            if (flag) break;
        }

        // 检查Xposed框架
        if (!flag) {
            boolean xposedEnabled = false;
            try {
                // Success, InstantiationException or IllegalAccessException all count as a hit,
                // because each means the classes loaded. Only ClassNotFoundException counts as
                // absent.
                ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedHelpers").newInstance();
                ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedBridge").newInstance();
                xposedEnabled = true;
            } catch (java.lang.InstantiationException e) {
                xposedEnabled = true;
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                xposedEnabled = true;
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                xposedEnabled = false;
                e.printStackTrace();
            }
            if (!xposedEnabled) {
                // 检查堆栈跟踪
                try {
                    // The thrown exception captures the current call stack. Any frame whose class
                    // or method name contains "Xposed" counts as a hit.
                    throw new Exception("blah");
                } catch (Exception e) {
                    for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                        if (stackTraceElement.getClassName().contains("Xposed") || stackTraceElement.getMethodName().contains("Xposed")) {
                            xposedEnabled = true;
                            break;
                        }
                    }
                }
            }
            if (!xposedEnabled) {
                // 反射检查禁用状态
                try {
                    // Finding the class and setting its static disableHooks field to true counts
                    // as a hit. A missing class or field, or denied access, counts as absent.
                    Class xposedbridge = ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedBridge");
                    Field disableHooks = xposedbridge.getDeclaredField("disableHooks");
                    disableHooks.setAccessible(true);
                    disableHooks.set(null, Boolean.TRUE);
                    xposedEnabled = true;
                } catch (NoSuchFieldException e) {
                    xposedEnabled = false;
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    xposedEnabled = false;
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    xposedEnabled = false;
                    e.printStackTrace();
                }
            }
            if (!xposedEnabled) {
                // 检查应用数据文件夹
                String previousApkFilePath = getActivity().getFilesDir().getPath();
                for (String pkg : RiskPackages.names) {
                    if (previousApkFilePath.contains(pkg)) {
                        xposedEnabled = true;
                        break;
                    }
                }
            }
            if (!xposedEnabled) {
                // 检查应用分身
                try {
                    Context context = getActivity();
                    String packageName = context.getPackageName();
                    // More than one installed package with this app's package name counts as a
                    // hit. Any exception leaves the result false.
                    List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
                    int count = 0;
                    for (PackageInfo packageInfo : packageInfoList) {
                        if (packageName.equals(packageInfo.packageName)) {
                            count++;
                        }
                    }
                    xposedEnabled = count > 1;
                } catch (Exception e) {

                }
            }
            if (!xposedEnabled) {
                // 检查/proc/self/maps
                BufferedReader reader = null;
                try {
                    // Each line of this process's memory map is searched for a listed package
                    // name. Read errors are ignored, and the reader is closed in finally.
                    reader = new BufferedReader(new FileReader("/proc/self/maps"));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        for (String pkg : RiskPackages.names) {
                            if (line.contains(pkg)) {
                                xposedEnabled = true;
                                break;
                            }
                        }
                        if (xposedEnabled) break;
                    }
                } catch (Exception e) {
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
            if (!xposedEnabled) {
                // 检查/proc/self/cgroup
                String uid = null;
                // The uid text runs from 4 characters past the last "uid" to the last "/pid", or
                // to the end if there is none. Example: "uid_10123/pid_456" gives "10123", and
                // 10123 minus 10000 gives "u0_a123".
                String results = ShellExecutor.instance.exec2("cat /proc/self/cgroup");
                if (results != null && results.length() != 0) {
                    int startIndex = results.lastIndexOf("uid");
                    int stopIndex = results.lastIndexOf("/pid");
                    if (startIndex >= 0) {
                        int stopIndexCompute = stopIndex <= 0 ? results.length() : stopIndex;
                        uid = results.substring(startIndex + 4, stopIndexCompute);
                        try {
                            uid = uid.replaceAll("\n", "");
                            // Only an all-digit value is kept. Anything else, or a parse failure,
                            // leaves uid null and skips the ps check.
                            boolean isUIDValid = uid != null && uid.length() != 0;
                            for (int i = 0; isUIDValid && i < uid.length(); i++) {
                                if (!Character.isDigit(uid.charAt(i))) {
                                    isUIDValid = false;
                                    break;
                                }
                            }
                            if (isUIDValid) {
                                uid = String.format("u0_a%d", Integer.valueOf(Integer.valueOf(uid) - 10000));
                            } else {
                                uid = null;
                            }
                        } catch (Exception e) {
                            uid = null;
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(uid)) {
                        // 检查进程ID
                        String ps = ShellExecutor.instance.exec2("ps");
                        if (!TextUtils.isEmpty(ps)) {
                            String[] psResult = ps.split("\n");
                            if (psResult != null && psResult.length > 0) {
                                int count = 0;
                                for (int i = 0; i < psResult.length; i++) {
                                    // For each ps line containing the uid as a whole word, the
                                    // last space-separated field is taken as a name and
                                    // /data/data/<name> is checked. More than one existing
                                    // directory counts as a hit.
                                    if (psResult[i].matches("(?s).*\\b" + uid + "\\b.*")) {
                                        int index = psResult[i].lastIndexOf(" ");
                                        String assistStr = String.format("/data/data/%s", psResult[i].substring(index > 0 ? index + 1 : 0, psResult[i].length()), Locale.CHINA);
                                        File manager = new File(assistStr);
                                        if (manager.exists()) {
                                            count++;
                                        }
                                    }
                                }
                                xposedEnabled = count > 1;
                            }
                        }
                    }
                }
            }
            // The chained result replaces flag only when the package scan found nothing.
            flag = xposedEnabled;
        }
        // Any hit finishes the hosting activity, and the checks run again on every resume.
        if(flag){
            getActivity().finish();
        }


    }

}
