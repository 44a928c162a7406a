/*
 * Backs the account screens by sending requests through MineRepository, LoginRepository and
 * HomeRepository and reporting the results to the UI. The requests cover verification codes,
 * password and phone changes, avatar, user info and re-login. Outcomes go out as integer codes on
 * two shared LiveData streams, one for success and one for failure, while parsed beans go to their
 * own LiveData. The two shared streams exist from the start; every other LiveData field is created
 * lazily in its getter, so the matching getter must have run before any request whose callback
 * writes to that field. Form parameters pass through one shared map that each form request clears
 * and refills.
 */
package com.welvivik.serverstation.modules.mine.viewmodel;

import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.logging.Logger2;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.base.User;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.HomeCommonDataBean;
import com.welvivik.serverstation.modules.bean.MineUserBean;
import com.welvivik.serverstation.modules.bean.UpDataUserInfoPhone;
import com.welvivik.serverstation.modules.bean.UpPassWordImageBean;
import com.welvivik.serverstation.modules.bean.UpUserPassWord;
import com.welvivik.serverstation.modules.bean.UserImageBean;
import com.welvivik.serverstation.modules.bean.UserInfoBean;
import com.welvivik.serverstation.modules.home.model.HomeRepository;
import com.welvivik.serverstation.modules.location.model.DB4Point;
import com.welvivik.serverstation.modules.login.model.LoginRepository;
import com.welvivik.serverstation.modules.mine.model.MineRepository;
import com.welvivik.serverstation.utils.AesAddPassword;
import com.welvivik.serverstation.utils.ScreenUtils;
import com.welvivik.serverstation.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class MineViewModel extends ViewModel {
    private final static String TAG = MineViewModel.class.getName();

    /**
     * Result codes posted on the success or failure stream; each value is distinct so one observer
     * can switch on it. They are boxed Integer instance fields, and isVerinfivation compares them
     * with equals rather than ==.
     */
    public final Integer YES_YZM = 1;                  //验证码正确
    public final Integer OLD_PASS_WORD = 2;              //老密码填写正确
    public final Integer UP_DATE_PASSWORD = 3;           //密码已修改成功！
    public final Integer NO_YES_YZM = 4;               //验证码不正确
    public final Integer NO_OLD_PASS_WORD = 5;         //老密码填写错误
    public final Integer NO_UP_DATE_PASSWORD = 6;       //密码修改失败

    public final Integer SET_YZM = 7;                    //发送验证码成功
    public final Integer NO_SET_YZM = 8;                 //发送验证码失败
    public final Integer NO_USER_NETWORK_DEFEATED = 9;   //获取用户信息失败
    public final Integer UPDATE_USER_PHONE_YES = 10;      //修改用户绑定手机号成功
    public final Integer USER_UPDATA_PHONE_YZM_YES = 11; //修改用户绑定手机号(校验验证码成功)
    public final Integer USER_NO_IMAGE = 12;             //用户头像获取失败
    public final Integer GET_USER_BEAN_NO = 13;          //修改成功但登入接口获取userBean数据为空
    public final Integer GET_USER_BEAN_YES = 14;         //修改成功但登入接口获取userBean数据


    /**
     * Codes for the re-login and picture-code flows, continuing the same numbering.
     */
    public final Integer YES_LOGIN = 15;                   // 登录成功
    public final Integer NO_LOGIN = 16;                   // 登录失败
    public final Integer NO_IMAGE_YZM = 17;                // 获取用户图片验证码失败
    public final Integer NO_UP_IMAGE_YZM = 18;             // 修改密码-验证码错误

    /**
     * Shared result streams: NetWorkSucceed carries success codes and NetWorkDEFEATED carries
     * failure codes.
     */
    private MutableLiveData<Integer> NetWorkSucceed = new MutableLiveData<>();            //接口请求成功
    private MutableLiveData<Integer> NetWorkDEFEATED = new MutableLiveData<>();            //接口请求失败

    /**
     * Toggle state for setHideAndShow; false means the password is currently masked.
     */
    private boolean isViewPWD = false; //是否可见
    /**
     * One map reused by every form request; each method clears it before adding its own keys, so
     * keys from an earlier call are not sent along.
     */
    private final HashMap<String, Object> params = new HashMap<>();
    private Gson gson = new Gson();


    //用户头像liveData
    private MutableLiveData<UserImageBean> mMineUserImage;

    /**
     * Creates the avatar LiveData on first call. userHeadPortraitBusiness writes to the field
     * without a null check, so this getter must run first.
     */
    public LiveData<UserImageBean> getMineUserImage() {
        if (mMineUserImage == null) {
            mMineUserImage = new MutableLiveData<>();
        }
        return mMineUserImage;
    }


    //用户信息liveData
    private MutableLiveData<MineUserBean> mMineUserBean;

    /**
     * Creates the user-info LiveData on first call; getUserInfo writes to the field directly, so
     * this must be called before that request returns.
     */
    public LiveData<MineUserBean> getMineUserBean() {
        if (mMineUserBean == null) {
            mMineUserBean = new MutableLiveData<>();
        }
        return mMineUserBean;
    }


    //修改用户密码
    private MutableLiveData<UpPassWordImageBean> mUpUserPassWord;

    /**
     * Creates the picture-code LiveData on first call; getUserImage writes to the field directly
     * and needs it to exist.
     */
    public LiveData<UpPassWordImageBean> getUpUserPassWord() {
        if (mUpUserPassWord == null) {
            mUpUserPassWord = new MutableLiveData<>();
        }
        return mUpUserPassWord;
    }

    //创建计时器的监听对象
    private MutableLiveData<Boolean> countDown;

    /**
     * Starts nothing despite its name: it only returns, creating it if needed, the LiveData that
     * both getVerinfivtion overloads set to true after a code is sent.
     */
    public LiveData<Boolean> stareCountDown() {
        if (countDown == null) {
            countDown = new MutableLiveData<>();
        }
        return countDown;
    }

    //接口请求成功的liveData
    public LiveData<Integer> getNetWorkSucceed() {
        // Later calls return the same instance, so every observer shares one stream of codes.
        return NetWorkSucceed;
    }

    //接口请求失败的liveData
    public LiveData<Integer> getNetWorkDEFEATED() {
        return NetWorkDEFEATED;
    }

    private final List<CountDownTimer> countDownTimers = new ArrayList<>();

    @Override
    protected void onCleared() {
        super.onCleared();
        for (CountDownTimer timer : countDownTimers) {
            timer.cancel();
        }
    }

    /**
     * 判断验证码是否可以点击
     */
    public void countDownTime(TextView view) {
        // 60秒倒数
        // 第一个参数，总时间     第二个参数，每次减数间隔时间
        CountDownTimer timer = new CountDownTimer(60000, 1000) {
            // Each tick shows the remaining whole seconds through integer division, e.g. 59400 ms
            // left shows 59S, counting down to about 1S.
            @Override
            public void onTick(long time) {
                // 剩余秒数时间也就是：time/1000
                view.setText(time / 1000 + "S后重新发送");
            }

            // After 60 s the button is re-enabled and its label is reset, so a new code can be
            // requested.
            @Override
            public void onFinish() {
                // 设置按钮可点击
                view.setEnabled(true);
                // 设置按钮显示文字
                view.setText("发送验证码");
                // 停止计时
                cancel();
                countDownTimers.remove(this);
            }
        };
        // The button is disabled right after the timer starts and stays disabled until onFinish;
        // the timer holds the TextView until it finishes or the ViewModel is cleared.
        timer.start();
        countDownTimers.add(timer);
        // 初始化设置按钮不可点击
        view.setEnabled(false);
    }

    /**
     * 发送验证码（修改密码）
     */
    public void getVerinfivtion(String phone) {
        // Password-change flow: only the phone is sent.
        params.clear();
        params.put("phone", phone);
        MineRepository.loginNewAutoCode(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                // countDown is set before the success code is posted. Both fields must already
                // exist through their getters, or this callback throws.
                countDown.setValue(true);
                NetWorkSucceed.setValue(SET_YZM);
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                NetWorkDEFEATED.setValue(NO_SET_YZM);
            }
        }, params);

    }

    /**
     * 获取验证码（修改绑定手机号）
     */
    public void getVerinfivtion(String phone, String userCode) {
        // Phone-binding flow sends the phone together with userCode and uses a different
        // repository call from the one-argument overload.
        params.clear();
        params.put("phone", phone);
        params.put("userCode", userCode);
        MineRepository.authCode(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                // The try block catches any exception from setValue, such as a field not yet
                // created, so that failure is only printed and no code is posted.
                try {
                    NetWorkSucceed.setValue(SET_YZM);
                    countDown.setValue(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                NetWorkDEFEATED.setValue(NO_SET_YZM);
            }
        }, params);

    }

    /**
     * 校验验证码(修改密码 && 修改绑定手机号)
     */
    public void isVerinfivation(String phone, String mHttpPostCheckVCode, Integer type) {
        // Both flows use the same check call; the type argument only picks which success code is
        // posted.
        params.clear();
        params.put("phone", phone);
        params.put("inputVcode", mHttpPostCheckVCode);
        LoginRepository.loginVerifyAuthcode(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                // type is a boxed Integer, so equals compares values; any other value, e.g.
                // YES_YZM, posts YES_YZM, and a null type throws here.
                if (type.equals(USER_UPDATA_PHONE_YZM_YES)) {//修改绑定手机号验证码校验成功
                    NetWorkSucceed.setValue(USER_UPDATA_PHONE_YZM_YES);
                } else {
                    NetWorkSucceed.setValue(YES_YZM);//密码修改校验验证码成功
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                // Both flows share one failure code, so an observer cannot tell which flow failed.
                NetWorkDEFEATED.setValue(NO_YES_YZM);
            }
        }, params);
    }

    /**
     * 校验老密码
     */
    public void isClickUserPassWord(String userCode, String phone, String pwd, String pwdSeconds, String oldpwd) {
        params.clear();
        params.put("userCode", userCode);
        params.put("phone", phone);
        params.put("pwd", pwd);
        params.put("pwdSeconds", pwdSeconds);
        // Only the old password is encrypted with AesAddPassword; pwd and pwdSeconds are sent as
        // given.
        params.put("oldpwd", AesAddPassword.setEncrypt(oldpwd));
        MineRepository.isClickUserPassWord(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                // Only the literal text true counts as a match and any other text is a failure. A
                // null response posts nothing.
                if (response != null) {
                    if (response.equals("true")) {
                        NetWorkSucceed.setValue(OLD_PASS_WORD);
                    } else {
                        NetWorkDEFEATED.setValue(NO_OLD_PASS_WORD);
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                NetWorkDEFEATED.setValue(NO_OLD_PASS_WORD);
            }
        }, params);
    }


    /**
     * 确定修改用户密码
     * newPassword 新密码  userCode 账号 mobile 手机号码
     * verificationCode 验证码  uuid 登录.uuid
     */
    public void userUpDatePassword(String newPassword, String userCode, String mobile, String verificationCode, String uuid) {


        // The request body is this bean serialized to JSON by Gson rather than the shared params
        // map, so params is left untouched.
        UpUserPassWord upDataUserPhone = new UpUserPassWord();
        upDataUserPhone.setNewPassword(newPassword);
        upDataUserPhone.setUserCode(userCode);
        upDataUserPhone.setMobile(mobile);
        upDataUserPhone.setVerificationCode(verificationCode);
        upDataUserPhone.setUuid(uuid);
        upDataUserPhone.setMobile(mobile);
        String upData = gson.toJson(upDataUserPhone);
        MineRepository.userUpDatePassword(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                // An empty or null body counts as success, and any non-empty body is treated as a
                // failure.
                if (TextUtils.isEmpty(response)) {
                    NetWorkSucceed.setValue(UP_DATE_PASSWORD);
                } else {
                    NetWorkDEFEATED.setValue(NO_UP_DATE_PASSWORD);
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                Logger2.info(TAG, "密码修改失败，失败原因==" + t.toString());
                try {
                    // The failure message is read as a JSON object with an errorMsg field. Only
                    // the exact verification-code error text maps to NO_UP_IMAGE_YZM; any other
                    // text maps to NO_UP_DATE_PASSWORD.
                    JSONObject menu = new JSONObject(String.valueOf(t.getMessage()));
                    if (menu.getString("errorMsg").equals("错误原因:验证码错误!")) {
                        NetWorkDEFEATED.setValue(NO_UP_IMAGE_YZM);
                    } else {
                        NetWorkDEFEATED.setValue(NO_UP_DATE_PASSWORD);
                    }
                } catch (JSONException e) {
                    // A message that is not valid JSON, or that lacks errorMsg, lands here and is
                    // reported as a general failure.
                    NetWorkDEFEATED.setValue(NO_UP_DATE_PASSWORD);
                    e.printStackTrace();
                }


            }
        }, upData);


    }

    //修改密码获取图片验证码
    public void getUserImage() {
        // Takes no parameters; the result is parsed into UpPassWordImageBean and published on
        // mUpUserPassWord.
        MineRepository.getUserImage(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                if (response != null) {
                    // Every failure path posts NO_IMAGE_YZM: a null body, a parse result of null
                    // (Gson returns null for an empty string), or any parse exception.
                    try {
                        UpPassWordImageBean upUserPassWord = gson.fromJson(response, UpPassWordImageBean.class);
                        if (upUserPassWord != null) {
                            mUpUserPassWord.setValue(upUserPassWord);
                        } else {
                            NetWorkDEFEATED.setValue(NO_IMAGE_YZM);//获取验证码失败
                        }
                    } catch (Exception e) {
                        NetWorkDEFEATED.setValue(NO_IMAGE_YZM);//获取验证码失败
                    }
                } else {
                    NetWorkDEFEATED.setValue(NO_IMAGE_YZM);//获取验证码失败
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                NetWorkDEFEATED.setValue(NO_IMAGE_YZM);//获取验证码失败
            }
        });
    }


    /**
     * 用户头像地址
     */
    public void userHeadPortraitBusiness() {
        MineRepository.userHeadPortraitBusiness(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                try {
                    // An empty body, or JSON that parses to null, publishes nothing and posts no
                    // failure; only malformed JSON reports USER_NO_IMAGE.
                    if (!TextUtils.isEmpty(response)) {
                        UserImageBean userImageBean = gson.fromJson(response, UserImageBean.class);
                        if (userImageBean != null) {
                            mMineUserImage.setValue(userImageBean);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    NetWorkDEFEATED.setValue(USER_NO_IMAGE);//用户头像地址获取失败
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                NetWorkDEFEATED.setValue(USER_NO_IMAGE);//用户头像地址获取失败
            }
        });
    }


    /**
     * 用户基本信息
     */
    public void getUserInfo(String employeeId) {
        // The employee id is the only parameter; the parsed MineUserBean is published on
        // mMineUserBean.
        params.clear();
        params.put("employeeId", employeeId);
        MineRepository.mainMineBean(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                // A null body or a bean that parses to null posts nothing. Only a syntax error or
                // a transport failure reports NO_USER_NETWORK_DEFEATED.
                if (response != null) {
                    try {
                        MineUserBean mineUserBean = gson.fromJson(response, MineUserBean.class);
                        if (mineUserBean != null) {
                            mMineUserBean.setValue(mineUserBean);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        NetWorkDEFEATED.setValue(NO_USER_NETWORK_DEFEATED);//获取失败
                    }

                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                NetWorkDEFEATED.setValue(NO_USER_NETWORK_DEFEATED);//获取失败
            }
        }, params);
    }


    /**
     * 修改用户绑定手机号
     * newPhone 新手机号  , EmpIdparams 用户账号
     */
    public void getChangeBindingPhone(String newPhone, String EmpIdparams) {
        // The body is the JSON form of the new phone and the employee id, built without the shared
        // params map.
        UpDataUserInfoPhone upDataUserPhone = new UpDataUserInfoPhone();
        upDataUserPhone.setNewPhone(newPhone);
        upDataUserPhone.setEmpId(EmpIdparams);
        String upData = gson.toJson(upDataUserPhone);
        MineRepository.ChangeBindingPhone(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                try {
                    // Any successful response counts as a completed change, whatever its body
                    // holds.
                    NetWorkSucceed.setValue(UPDATE_USER_PHONE_YES);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                // Failure reuses NO_USER_NETWORK_DEFEATED, the same code a failed user-info fetch
                // posts.
                NetWorkDEFEATED.setValue(NO_USER_NETWORK_DEFEATED);//获取失败
            }
        }, upData);

    }


    /**
     * 去掉用户头像地址中的下载路径前缀
     */
    public String getUserImageUrl(String str) {
        // Removes every occurrence of the prefix, e.g. /file/billFilesDownload/abc.png becomes
        // abc.png; a null str throws.
        return str.replace("/file/billFilesDownload/", "");
    }

    /**
     * 控制edit隐藏还是显示
     */
    public void setHideAndShow(EditText mEditSetPassword, ImageView mSetIvEye) {
        // Each call flips isViewPWD. From the masked state it shows plain text with the open-eye
        // icon, and the next call masks it again with the closed-eye icon.
        if (!isViewPWD) {
            isViewPWD = true;
            mEditSetPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Places the cursor after the last character, so typing continues at the end after the
            // toggle.
            mEditSetPassword.setSelection(mEditSetPassword.getText().toString().length());
            mSetIvEye.setImageBitmap(BitmapFactory.decodeResource(ScreenUtils.getResources(), R.drawable.icon_openeye));
        } else {
            mEditSetPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isViewPWD = false;
            mEditSetPassword.setSelection(mEditSetPassword.getText().toString().length());
            mSetIvEye.setImageBitmap(BitmapFactory.decodeResource(ScreenUtils.getResources(), R.drawable.icon_closeeye));
        }
    }


    /**
     * 主页获取用户普通信息的接口
     */
    public void getHomeCommonDataList() {
        // Fetches home data and stores its userInfo part in MyApplication twice, once as raw JSON
        // and once as a parsed bean, then posts GET_USER_BEAN_YES.
        HomeRepository.queryHomeCommonData(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject jsonObject = new JSONObject(response);
                        // A body without userInfo still posts GET_USER_BEAN_YES; only an empty
                        // body or a parse error posts GET_USER_BEAN_NO.
                        if (jsonObject.has("userInfo")) {
                            String userInfo = jsonObject.getString("userInfo");
                            MyApplication.getApplication().setCommonData(userInfo);
                            HomeCommonDataBean.UserInfoBean userInfoBean = gson.fromJson(userInfo, HomeCommonDataBean.UserInfoBean.class);
                            if (userInfoBean != null) {
                                MyApplication.getApplication().setUserAllInfo(userInfoBean);
                            }
                        }
                        Logger2.info("1234", "更改绑定手机号成功，走获取用户信息回调成功");
                        NetWorkSucceed.setValue(GET_USER_BEAN_YES);
                    } else {
                        // The empty-body case also shows a toast, unlike the exception and
                        // transport-failure paths.
                        ToastUtils.showShort("用户数据为空");
                        NetWorkDEFEATED.setValue(GET_USER_BEAN_NO);//修改成功但获取userBean数据为空
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    NetWorkDEFEATED.setValue(GET_USER_BEAN_NO);//修改成功但获取userBean数据为空
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                NetWorkDEFEATED.setValue(GET_USER_BEAN_NO);//修改成功但获取userBean-------数据为空
            }
        });

    }


    /**
     * 重新设置UserInfobeam
     */
    public void setUserBean() {
        // Logs in again with the stored credentials so MyApplication gets a fresh UserInfoBean. It
        // reads the account from MyApplication's UserAllInfo, which must be non-null here.
        params.clear();
        //拼接新的密码
        String decrypt = "";
        String userName = "";
        User allUserTable = DB4Point.getInstance().getUserPassWord(MyApplication.getApplication().UserAllInfo.getUserAccount());
        // If no stored user is found, username and the decrypted password stay empty and the
        // request is still sent with them.
        if (allUserTable != null) {
            decrypt = AesAddPassword.getDecrypt(allUserTable.getPassword());//解密出来当前用户的密码
            userName = allUserTable.getNumber();//用户帐号

        }
        // The same timestamp goes into loginTime and into the encrypted text, joined as
        // timestamp;password, e.g. time t and password p give t;p before encryption.
        long contentString = System.currentTimeMillis();
        String encryptWord = AesAddPassword.setEncrypt(contentString + ";" + decrypt);//时间戳+password加密
        params.put("username", userName);
        params.put("encryptWord", encryptWord);
        params.put("loginTime", contentString);
        LoginRepository.login1(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success needs a data key with non-empty content; otherwise no code is posted
                    // at all. The whole response, not just data, is parsed into UserInfoBean.
                    if (jsonObject.has("data")) {
                        if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                            Gson gson = new Gson();
                            UserInfoBean userInfoBean = gson.fromJson(response, UserInfoBean.class);
                            Logger2.info(TAG, "登录接口请求成功获取到数据==" + userInfoBean.getData().getrData().getUserId());
                            // setValue notifies active observers at once, so the new bean is
                            // stored before YES_LOGIN is posted.
                            MyApplication.getApplication().setUserInfoBean(userInfoBean);
                            NetWorkSucceed.setValue(YES_LOGIN);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only malformed JSON reaches here; a body that parses but lacks data posts
                    // nothing.
                    NetWorkDEFEATED.setValue(NO_LOGIN);
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                NetWorkDEFEATED.setValue(NO_LOGIN);
            }
        }, params);
    }
}
