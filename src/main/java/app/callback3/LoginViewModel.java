/*
 * Holds the login screen's state and issues its requests: sending a verification code, logging in,
 * fetching config and fetching order data per type id. login builds the shared params map and
 * clears ApiClient's cookie store. On a successful response it publishes the parsed user, saves or
 * updates the remembered account in the database and marks it selected. It then fires twelve typed
 * requests and passes a LoginSuccessCallback to u.x0. The callback classes in this package report
 * back by writing to the public LiveData fields and step codes.
 */
package app.callback3;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.UntieBean;
import com.welvivik.serverstation.modules.bean.UserInfoBean;
import com.google.gson.Gson;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import d.y.u;

import app.common.DeviceInfo;
import app.logging.Logger2;
import app.network.ApiClient;
import app.network.BaseCallback;
import app.ui.base.LoginAccount;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import retrofit2.Call;

/**
 * Drives the login screen. Every request clears and refills the shared params map, results reach
 * the screen through the MutableLiveData fields, and resultCode 1 marks a failure.
 */
public class LoginViewModel extends ViewModel {
    /**
     * Created by getResultCode; callbacks in this package write 1 to it on failure.
     */
    public MutableLiveData<Integer> resultCode;
    /**
     * Created on the first successful login if still null, then given the parsed UserInfoBean.
     */
    public MutableLiveData<UserInfoBean> userInfoResult;
    public MutableLiveData<Boolean> accountCheckResult;
    public MutableLiveData<Integer> stepCode;
    public MutableLiveData<UntieBean> untieResult;
    public MutableLiveData<Boolean> rememberState = new MutableLiveData<>();
    public String logTag = "LoginActivityViewModel";
    /**
     * Step identifiers 123 to 129 published on stepCode: LoginStepCallback sets codeLoginStep,
     * ProceedCallback sets codeFlowB and VerifyCodeCallback sets codeBindPassed.
     */
    public final Integer codeSendSms = 123;
    public final Integer codeResend = 124;
    public final Integer codeVerifyPassed = 127;
    public final Integer codeBindPassed = 126;
    public final Integer codeLoginStep = 125;
    public final Integer codeFlowA = 129;
    public final Integer codeFlowB = 128;
    /**
     * Shared by all request methods; each clears it before filling, so keys from an earlier
     * request never carry over to the next one.
     */
    public final HashMap<String, Object> params = new HashMap<>();
    public final Gson gson = new Gson();
    public LoginAccount account = new LoginAccount();
    public boolean loginInProgress = false;

    /**
     * Creates resultCode on the first call, so callbacks that write to resultCode depend on this
     * having been called first.
     */
    public LiveData<Integer> getResultCode() {
        if (resultCode == null) resultCode = new MutableLiveData<>();
        return resultCode;
    }

    /**
     * Sends typeAndroidIos "2" and MyApplication.appKey as both clientId and token.
     */
    public void requestConfig() {
        params.clear();
        params.put("typeAndroidIos", "2");
        params.put("clientId", MyApplication.appKey);
        params.put("token", MyApplication.appKey);
        ApiClient.getApiService().B0(params).m(new BaseCallback() {
            @Override
            public void onError(Call call, Throwable err) { }

            @Override
            public void onSuccess(Call call, Object res) {
                String body = (String) res;
            }
        });
    }

    /**
     * Disables the view and counts down 60 seconds in one-second ticks, showing whole seconds
     * left; for example, 42000 ms remaining shows 42. onFinish re-enables the view and restores
     * its label.
     */
    public void startCountdown(final TextView tv) {
        new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv.setText(millisUntilFinished / 1000L + "S后重新发送");
            }

            @Override
            public void onFinish() {
                tv.setEnabled(true);
                tv.setText("发送验证码");
                cancel();
            }
        }.start();
        tv.setEnabled(false);
    }

    /**
     * Sends userCode and mobile; SendCodeCallback receives this view model so it can report back.
     */
    public void sendVerificationCode(String userCode, String mobile) {
        params.clear();
        params.put("userCode", userCode);
        params.put("mobile", mobile);
        ApiClient.getApiService().M(params).m(new SendCodeCallback(this));
    }

    public void login(String username, String password, String token, String deviceId,
                      Activity activity, DbManager dbManager, boolean isRememberChecked, boolean isNewVersion) {
        params.clear();
        long timestamp = System.currentTimeMillis();
        // encryptWord is u.B0 of the timestamp and password joined by ";" (timestamp 1000 and
        // password abc give "1000;abc"), and the same timestamp is sent as loginTime.
        // encryptPassword, u.B0 of the password alone, is the value stored for remembered
        // accounts.
        String encryptWord = u.B0(timestamp + ";" + password);
        String encryptPassword = u.B0(password);
        params.put("username", username);
        params.put("encryptWord", encryptWord);
        params.put("openId", null);
        params.put("wxState", null);
        params.put("authCode", "newVersion");
        params.put("loginTime", timestamp);
        // Only the older flow adds the device uuid and a fixed appVersion; when isNewVersion is
        // true these keys are absent.
        if (!isNewVersion) {
            params.put("uuid", DeviceInfo.getDeviceId(activity));
            params.put("appVersion", "1.5.9");
        }
        // Clears stored cookies ahead of the login call, so no earlier session's cookies remain in
        // the store.
        ApiClient.getInstance().cookieStore.clear();
        u.o0(new BaseCallback() {
            @Override
            public void onError(Call call, Throwable err) {
                resultCode.setValue(1);
            }

            @Override
            public void onSuccess(Call call, Object res) {
                String body = (String) res;
                try {
                    JSONObject json = new JSONObject(body);
                    // Success requires errMsg present and empty and data present and non-empty.
                    // Any other body ends silently without touching resultCode; an exception
                    // below sets resultCode to 1.
                    if (json.has("errMsg") && TextUtils.isEmpty(json.getString("errMsg"))
                            && json.has("data") && !TextUtils.isEmpty(json.getString("data"))) {
                        Gson gson = new Gson();
                        UserInfoBean bean = gson.fromJson(body, UserInfoBean.class);
                        if (userInfoResult == null) userInfoResult = new MutableLiveData<>();
                        userInfoResult.setValue(bean);
                        u.z0(activity, "edt_long", "");
                        // Looks up a saved account by number. With remember checked, a new number
                        // is saved with the encoded password, and a known number whose stored
                        // password differs has only its password column updated. With remember
                        // unchecked, the database is left unchanged.
                        LoginAccount accountInfo = dbManager.selector(LoginAccount.class)
                                .where("number", "=", username).findFirst();
                        if (accountInfo == null) {
                            if (isRememberChecked) {
                                account.setNumber(username);
                                account.setPassword(encryptPassword);
                                try {
                                    dbManager.saveOrUpdate(account);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (isRememberChecked && !accountInfo.getPassword().equals(encryptPassword)) {
                            LoginAccount existing = dbManager.selector(LoginAccount.class)
                                    .where("number", "=", username).findFirst();
                            existing.setPassword(encryptPassword);
                            dbManager.update(existing, "password");
                        }
                        // The remember choice goes to u.z0 under loginCheckbox as "1" or "0", and
                        // only a remembered account is marked selected.
                        if (isRememberChecked) {
                            u.z0(activity, "loginCheckbox", "1");
                            markAccountSelected(LoginViewModel.this, username, dbManager);
                        } else {
                            u.z0(activity, "loginCheckbox", "0");
                        }
                        Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                        MyApplication.application.setUserInfo(bean);
                        // Issues one order-type request per id; each request gets its own
                        // OrderTypeCallback carrying that id.
                        requestAndObserve(LoginViewModel.this, 1212);
                        requestAndObserve(LoginViewModel.this, 1233);
                        requestAndObserve(LoginViewModel.this, 4518);
                        requestAndObserve(LoginViewModel.this, 1215);
                        requestAndObserve(LoginViewModel.this, 8058);
                        requestAndObserve(LoginViewModel.this, 1004);
                        requestAndObserve(LoginViewModel.this, 8051);
                        requestAndObserve(LoginViewModel.this, 4506);
                        requestAndObserve(LoginViewModel.this, 1225);
                        requestAndObserve(LoginViewModel.this, 4503);
                        requestAndObserve(LoginViewModel.this, 3259);
                        requestAndObserve(LoginViewModel.this, 10002);
                        // u.x0 receives a LoginSuccessCallback, whose onSuccess stores the home
                        // user info and opens MainActivity.
                        u.x0(new LoginSuccessCallback(LoginViewModel.this, activity));
                    }
                } catch (Exception e) {
                    resultCode.setValue(1);
                }
            }
        }, params);
    }

    /**
     * Each call builds a new OrderTypeCallback holding vm and typeId, so responses for different
     * ids are handled by separate callbacks.
     */
    public static void requestAndObserve(final LoginViewModel vm, final int typeId) {
        ApiClient.getApiService().K(typeId).m(new OrderTypeCallback(vm, typeId));
    }

    // Sets type "1" on the account with the given number and "0" on all others.
    public static void markAccountSelected(LoginViewModel vm, String target, DbManager db) {
        // Resets every row to "0" and saves them, then sets only the row with the matching number
        // to "1". The two log loops print each row's type by index, after the reset and after the
        // update. A DbException at any step is printed and skips the remaining steps while earlier
        // writes stay; a failure at the final update leaves every row at "0".
        try {
            ArrayList<LoginAccount> all = (ArrayList<LoginAccount>) db.findAll(LoginAccount.class);
            for (int i = 0; i < all.size(); ++i) {
                all.get(i).setType("0");
            }
            db.saveOrUpdate(all);
            all = (ArrayList<LoginAccount>) db.findAll(LoginAccount.class);
            for (int i = 0; i < all.size(); ++i) {
                Logger2.info(vm.logTag, "第" + i + "个修改前: type==" + all.get(i).getType());
            }
            LoginAccount target2 = db.selector(LoginAccount.class).where("number", "=", target).findFirst();
            target2.setType("1");
            db.update(target2, "type");
            all = (ArrayList<LoginAccount>) db.findAll(LoginAccount.class);
            for (int i = 0; i < all.size(); ++i) {
                Logger2.info(vm.logTag, "第" + i + "个修改后: type==" + all.get(i).getType());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
