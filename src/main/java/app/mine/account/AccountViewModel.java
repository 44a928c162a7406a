/*
 * Runs the account screens' network requests through ApiClient and reports each outcome on
 * LiveData. Payloads go to userInfoData, passwordImageData, userImageData and smsSent, and integer
 * codes from the state constants go to operationState for success or errorState for failure.
 * Requests that carry form parameters clear and refill the shared requestParams map first. Each
 * callback writes straight into the LiveData fields, which start null, so a caller must create
 * them before a response arrives, through getErrorState, getOperationState or by assigning a new
 * MutableLiveData. BindPhoneCallback and PhoneCheckCallback reuse the same fields, constants and
 * gson instance.
 */
package app.mine.account;

import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import app.logging.Logger2;
import app.network.ApiClient;
import app.network.BaseCallback;
import app.rescue.upload.db.PointDao;
import app.ui.base.LoginAccount;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.MineUserBean;
import com.welvivik.serverstation.modules.bean.UpPassWordImageBean;
import com.welvivik.serverstation.modules.bean.UpUserPassWord;
import com.welvivik.serverstation.modules.bean.UserImageBean;
import com.welvivik.serverstation.modules.bean.UserInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sinotrukFwz.dms.R;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import d.y.u;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 账户管理视图模型
 * 使用LiveData通知数据和状态
 * 使用整型状态码区分不同的业务结果
 */
public class AccountViewModel extends ViewModel {
    /**
     * Failure codes. It is created lazily by getErrorState, and every callback below calls
     * setValue on it directly, so it must exist before any response is delivered.
     */
    public MutableLiveData<Integer> errorState; // 状态管理
    /**
     * Success and progress codes. It is created lazily by getOperationState and has the same
     * precondition as errorState.
     */
    public MutableLiveData<Integer> operationState; // 操作结果管理（数据更新、操作成功等）
    /**
     * Receives the parsed employee record from fetchUserInfo. Nothing in this class creates it;
     * MineInfoFragment assigns it before observing.
     */
    public MutableLiveData<MineUserBean> userInfoData;
    /**
     * Set by fetchPasswordImage. This class never creates it, so the caller must assign it before
     * that request completes.
     */
    public MutableLiveData<UpPassWordImageBean> passwordImageData;
    /**
     * Set by fetchUserImage. MineInfoFragment.loadAvatar creates it when it is null.
     */
    public MutableLiveData<UserImageBean> userImageData;
    /**
     * Set to true when the SMS request succeeds; nothing in this class sets it back to false.
     */
    public MutableLiveData<Boolean> smsSent; // 验证码发送状态
    // 状态常量定义
    public final Integer stateIdle = 1, stateRequested = 2, stateEmptyResult = 3, stateRequestFailed = 4, stateRetry = 5, stateUpdateFailed = 6, stateCodeSent = 7, stateSmsFailed = 8, stateUserFetchFailed = 9, stateBindFailed = 10, stateVerified = 11, stateImageFailed = 12, stateParseFailed = 13, stateBound = 14, stateLoggedIn = 15, stateLoginFailed = 16;
    //用户密码页面状态
    public final Integer stateProfileFailed = 17;
    /**
     * Posted on errorState only when changePassword's error message carries the exact wrong-code
     * text. All codes are boxed Integer, so observers compare them with equals rather than ==.
     */
    public final Integer stateWrongCode = 18;
    //密码是否可见标记
    public boolean passwordVisible = false;
    /**
     * Shared by every parameterised request. Each request clears it before adding its own keys, so
     * a key like inputVcode from verifyPhoneCode cannot ride along on a later sendSmsCode.
     */
    public final HashMap<String, Object> requestParams = new HashMap<>();
    /**
     * One Gson instance for all parsing here and in BindPhoneCallback.
     */
    public Gson gson = new Gson();

    /**
     * 发送验证码后启动60秒倒计时
     */
    public void startCountdown(TextView textView) {
        // Counts down 60000 ms in 1000 ms ticks, and each tick shows the whole seconds left. For
        // example, 45300 ms becomes 45 by integer division, so the view reads "45S后重新发送".
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long remainingTimes = millisUntilFinished / 1000;
                textView.setText(remainingTimes + "S后重新发送");
            }
            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText("发送验证码");
                cancel();
            }
        }.start();
        // The view is disabled right after the timer starts, so it cannot be pressed again during
        // the 60 seconds; onFinish re-enables it and restores the send text.
        textView.setEnabled(false);
    }

    /**
     * 获取错误状态 LiveData
     */
    public LiveData<Integer> getErrorState() {
        // The instance is created on the first call only, so repeated calls return the same object
        // and earlier observers keep receiving values.
        if (errorState == null) {
            errorState = new MutableLiveData<>();
        }
        return errorState;
    }

    /**
     * 获取操作状态 LiveData
     */
    public LiveData<Integer> getOperationState() {
        if (operationState == null) {
            operationState = new MutableLiveData<>();
        }
        return operationState;
    }

    /**
     * 获取密码图像数据
     */
    public void fetchPasswordImage() {
        // Every failure path ends in stateProfileFailed: a transport error, a null body, a null
        // parse result or any exception while parsing. Only a non-null parsed bean reaches
        // passwordImageData.
        BaseCallback callback = new BaseCallback() {
            @Override
            public void onError(Call call, Throwable th) {
                errorState.setValue(stateProfileFailed);
            }

            @Override
            public void onSuccess(Call call, Object o) {
                String result = (String) o;
                if (result != null) {
                    try {
                        UpPassWordImageBean imageData = gson.fromJson(result, UpPassWordImageBean.class);
                        if (imageData != null) {
                            passwordImageData.setValue(imageData);
                        } else {
                            errorState.setValue(stateProfileFailed);
                        }
                    } catch (Exception e) {
                        errorState.setValue(stateProfileFailed);
                    }
                } else {
                    errorState.setValue(stateProfileFailed);
                }
            }
        };

        ApiClient.getApiService().getPasswordImage().enqueue(callback);
    }

    /**
     * 获取用户信息
     */
    public void fetchUserInfo(String employeeId) {
        requestParams.clear();
        requestParams.put("employeeId", employeeId);
        BaseCallback callback = new BaseCallback() {
            @Override
            public void onError(Call call, Throwable th) {
                errorState.setValue(stateUserFetchFailed);
            }

            @Override
            public void onSuccess(Call call, Object o) {
                String result = (String) o;
                // A null body posts nothing, and so does a body that parses to null; only
                // JsonSyntaxException maps to stateUserFetchFailed. In the first two cases
                // observers receive neither data nor an error code.
                if (result != null) {
                    try {
                        MineUserBean userData = gson.fromJson(result, MineUserBean.class);
                        if (userData != null) {
                            userInfoData.setValue(userData);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        errorState.setValue(stateUserFetchFailed);
                    }
                }
            }
        };
        ApiClient.getApiService().getEmployeeInfo(requestParams).enqueue(callback);
    }

    // ==================== 验证码相关方法 ====================

    /**
     * 发送短信验证码
     */
    public void sendSmsCode(String phone) {
        requestParams.clear();
        requestParams.put("phone", phone);
        BaseCallback callback = new BaseCallback() {
            @Override
            public void onError(Call call, Throwable th) {
                errorState.setValue(stateSmsFailed);
            }

            @Override
            public void onSuccess(Call call, Object o) {
                String result = (String) o;
                // The body is not inspected. Any successful response counts as sent, setting
                // smsSent to true and posting stateCodeSent.
                smsSent.setValue(true);
                operationState.setValue(stateCodeSent);
            }
        };
        ApiClient.getApiService().sendSmsCode(requestParams).enqueue(callback);
    }

    /**
     * 验证短信验证码
     */
    public void verifyPhoneCode(String phone, String  verificationCode, final Integer type) {
        requestParams.clear();
        requestParams.put("phone", phone);
        requestParams.put("inputVcode", verificationCode);
        BaseCallback callback = new BaseCallback() {
            @Override
            public void onError(Call call, Throwable th) {
                errorState.setValue(stateRequestFailed);
            }

            @Override
            public void onSuccess(Call call, Object data) {
                String result = (String) data;
                // The reported code comes from type, not from the server: passing stateVerified
                // (11) posts 11, and any other value posts stateIdle (1). The body is not read,
                // and type must be non-null because equals is called on it.
                if (type.equals(stateVerified)) {
                    operationState.setValue(stateVerified);
                } else {
                    operationState.setValue(stateIdle);
                }
            }
        };
        ApiClient.getApiService().checkSmsCode(requestParams).enqueue(callback);
    }

    // ==================== UI交互相关方法 ====================

    /**
     * 切换密码可见性
     */
    public void togglePasswordVisibility(EditText passwordField, ImageView eyeIcon) {
        // Flips passwordVisible and swaps the transformation: HideReturnsTransformationMethod
        // shows plain text and PasswordTransformationMethod masks it. The open or closed eye icon
        // is chosen to match the new state.
        if (!passwordVisible) {
            passwordVisible = true;
            passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Puts the cursor back at the end of the current text after the display changes.
            passwordField.setSelection(passwordField.getText().toString().length());
            eyeIcon.setImageBitmap(BitmapFactory.decodeResource(u.P(), R.drawable.icon_openeye));
        } else {
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordVisible = false;
            passwordField.setSelection(passwordField.getText().toString().length());
            eyeIcon.setImageBitmap(BitmapFactory.decodeResource(u.P(), R.drawable.icon_closeeye));
        }
    }

    /**
     * 使用保存的账户信息登录
     */
    public void loginWithSavedAccount() {
        requestParams.clear();
        // Looks up the saved LoginAccount whose number equals the current home user's account. A
        // database error is only printed and leaves loginAccount null.
        PointDao helper = PointDao.getInstance();
        String accountNumber = MyApplication.application.homeUserInfo.getUserAccount();
        LoginAccount loginAccount = null;
        try {
            LoginAccount found = x.getDb(helper.daoConfig).selector(LoginAccount.class)
                    .where("number", "=", accountNumber).findFirst();
            if (found != null) {
                loginAccount = found;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        // With no saved row, username and password stay empty strings and the request is still
        // sent.
        String password = "";
        String userName = "";
        if (loginAccount != null) {
            password = u.K(loginAccount.getPassword());
            userName = loginAccount.getNumber();
        }

        // The same timestamp goes into the encrypted word and into loginTime. For example, time
        // 1000 with password p gives the string "1000;p" before it is passed to u.B0.
        long currentTime = System.currentTimeMillis();
        String encryptedWord = u.B0(currentTime + ";" + password);
        requestParams.put("username", userName);
        requestParams.put("encryptWord", encryptedWord);
        requestParams.put("loginTime", currentTime);

        BaseCallback callback = new BaseCallback() {
            @Override
            public void onError(Call call, Throwable th) {
                errorState.setValue(stateLoginFailed);
            }

            @Override
            public void onSuccess(Call call, Object data) {
                String result = (String) data;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a body with a non-empty "data" member counts as a login. It is parsed
                    // again into UserInfoBean, logged, reported as stateLoggedIn and stored as the
                    // application-wide userInfo. A body without data posts no state, and malformed
                    // JSON posts stateLoginFailed.
                    if (jsonObject.has("data") && !TextUtils.isEmpty(jsonObject.getString("data"))) {
                        Gson userGson = new Gson();
                        UserInfoBean userInfo = userGson.fromJson(result, UserInfoBean.class);
                        Logger2.info(getTag(), "登录接口请求成功获取到数据==" + userInfo.getData().getrData().getUserId());
                        operationState.setValue(stateLoggedIn);
                        MyApplication.application.userInfo = null;
                        MyApplication.application.userInfo = userInfo;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorState.setValue(stateLoginFailed);
                }
            }
        };
        u.o0(callback, requestParams);
    }

    /**
     * Requests the current employee's avatar list by appending homeUserInfo's employee id to a
     * fixed file-service path. An empty body or one that parses to null posts nothing, and a
     * JsonSyntaxException posts stateImageFailed.
     */
    public void fetchUserImage() {
        BaseCallback callback = new BaseCallback() {
            @Override
            public void onError(Call call, Throwable ex) {
                errorState.setValue(stateImageFailed);
            }

            @Override
            public void onSuccess(Call call, Object o) {
                String imageData = (String) o;
                try {
                    if (!TextUtils.isEmpty(imageData)) {
                        UserImageBean imageBean = gson.fromJson(imageData, UserImageBean.class);
                        if (imageBean != null) {
                            userImageData.setValue(imageBean);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    errorState.setValue(stateImageFailed);
                }
            }
        };
        String url = "https://files.example:1443/dmscloud.file/file/billFiles/10421108/"
                + MyApplication.application.homeUserInfo.getEmployeeId();
        ApiClient.getApiService().getUserImage(url).enqueue(callback);
    }
    /**
     * 修改密码
     */
    public void changePassword(String newPassword, String userCode, String mobile, String verificationCode, String uuid) {
        // Packs the form values into UpUserPassWord, which is serialised with gson and sent as a
        // JSON request body with content type application/json; charset=utf-8.
        UpUserPassWord upUserPassWord = new UpUserPassWord();
        upUserPassWord.setNewPassword(newPassword);
        upUserPassWord.setUserCode(userCode);
        upUserPassWord.setMobile(mobile);
        upUserPassWord.setVerificationCode(verificationCode);
        upUserPassWord.setUuid(uuid);
        upUserPassWord.setMobile(mobile);
        String jsonString = gson.toJson(upUserPassWord);

        BaseCallback callback = new BaseCallback() {
            @Override
            public void onError(Call call, Throwable ex) {
                Logger2.info(getTag(), "密码修改失败，失败原因==" + ex.toString());
                // The server's rejection is expected as JSON in the exception message. An errorMsg
                // that exactly matches the wrong-code text yields stateWrongCode and any other
                // errorMsg yields stateUpdateFailed. A message that is not JSON or lacks errorMsg
                // falls into the catch, which also posts stateUpdateFailed.
                try {
                    JSONObject js = new JSONObject(ex.getMessage());
                    String s = js.getString("errorMsg");
                    if (s.equals("错误原因:验证码错误!")) {
                        errorState.setValue(stateWrongCode);
                    } else {
                        errorState.setValue(stateUpdateFailed);
                    }
                } catch (JSONException | NullPointerException e) {
                    errorState.setValue(stateUpdateFailed);
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Call call,Object data) {
                String result = (String) data;
                // Success means an empty body: an empty or null result posts stateEmptyResult on
                // operationState, while any non-empty body is treated as a failed update.
                if (TextUtils.isEmpty(result)) {
                    operationState.setValue(stateEmptyResult);
                } else {
                    errorState.setValue(stateUpdateFailed);
                }
            }
        };
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        ApiClient.getApiService().updatePassword(requestBody).enqueue(callback);
    }

    /**
     * Fixed tag string passed to Logger2 by the callbacks above.
     */
    public static String getTag() {
        return "e.a.e.d.k.b.c";
    }
}
