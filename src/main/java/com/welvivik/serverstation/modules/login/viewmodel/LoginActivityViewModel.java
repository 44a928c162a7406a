/*
 * Drives the login screen and the account-recovery flows that go with it. Each public method fills
 * the shared params map, calls a LoginRepository or HomeRepository endpoint, and reports the
 * outcome through LiveData. Observers get a step constant on the success channel, 1 on the failure
 * channel, or a parsed bean. A successful login runs a chain of steps. It syncs the remembered
 * account in the local xUtils database and stores the user bean on MyApplication. It then starts
 * one dictionary request per type and fetches the home user info. When that info arrives, it
 * registers the push client id and opens MainActivity.
 */
package com.welvivik.serverstation.modules.login.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.logging.Logger2;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.base.User;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import app.network.ApiClient;
import com.welvivik.serverstation.modules.bean.HomeCommonDataBean;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.bean.UntieBean;
import com.welvivik.serverstation.modules.bean.UserInfoBean;
import com.welvivik.serverstation.modules.home.model.HomeRepository;
import com.welvivik.serverstation.modules.login.model.LoginRepository;
import com.welvivik.serverstation.modules.main.MainActivity;
import com.welvivik.serverstation.utils.AesAddPassword;
import app.common.DeviceInfo;
import com.welvivik.serverstation.utils.ScreenUtils;
import com.welvivik.serverstation.utils.SharedPrefrenceUtils;
import com.welvivik.serverstation.utils.ToastUtils;
import com.welvivik.serverstation.framework.constant.OrderApplyConts;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;

import retrofit2.Call;

/**
 * Holds no state across logins apart from the params map, the reused User entity and the
 * password-visibility flag. Every other result is pushed to observers or stored on MyApplication.
 */
public class LoginActivityViewModel extends ViewModel {
    /**
     * 请求参数
     */
    private final HashMap<String, Object> params = new HashMap<>();
    /**
     * Shared by the dictionary, home-data and untie callbacks to turn response strings into beans.
     */
    private final Gson gson = new Gson();
    /**
     * One instance is reused by addItem for every account it saves, so each save overwrites its
     * number and password before writing it.
     */
    private User user = new User();
    private String TAG = "LoginActivityViewModel";
    /**
     * These codes are posted on mSucceedObservable so one observer can tell which step finished.
     * Failures carry no such detail, because every failure handler posts 1.
     */
    public final Integer YZM_SUCCEED = 123;//验证码验证成功
    public final Integer GO_YZM_SUCCEED = 124;//发送验证码成功
    public final Integer ZZI_GO_YZM = 125;//资质解绑发送验证码成功
    public final Integer ZZI_UNTIE_YZM_SUCCED = 126;//资质解绑验证码校验成功
    public final Integer NUMBER_EQUAL_PASSWORD = 127;//资质解绑修改密码成功
    public final Integer NO_NUMBER = 129;
    public final Integer UPDATE_UNTIE = 128;//资质解绑修改密码成功
    /**
     * Every LiveData field starts null and is only created by its getter (getUserBean, NoNetWork,
     * SucceedNetWork, stareCountDown, getUntieBean, getPrivacyInfo). The screen must subscribe
     * through those getters before it triggers a request whose callback calls setValue on the
     * field. Because setValue is used rather than postValue, the callbacks must run on the main
     * thread.
     */
    private MutableLiveData<UserInfoBean> loginBean;//登录信息
    private MutableLiveData<Integer> mFailedObservable;//请求失败
    private MutableLiveData<Integer> mSucceedObservable;//请求成功
    private MutableLiveData<UserInfoBean> loginData;
    private MutableLiveData<Boolean> countDown;
    private MutableLiveData<UntieBean> mUntieBean;
    private MutableLiveData<Boolean> isAgreePrivacy;


    /**
     * 登录请求
     *
     * @param number
     * @param passWord
     * @param openId
     * @param wxState
     * @param activity
     */
    public void loginUpData(String number, String passWord, String openId, String wxState,
                            Activity activity, DbManager db, boolean type, boolean hasPriacyAgree) {
        // The same map serves every request in this class, so each request clears it first to drop
        // keys left over from the previous call.
        params.clear();
        // The timestamp goes into the encrypted login word and is also sent as loginTime. For
        // example, a time of 1000 and a password of abc encrypt the text "1000;abc".
        long loginTime = System.currentTimeMillis();
        //密码加密
        String encryptWord = AesAddPassword.setEncrypt(loginTime + ";" + passWord);
        // This is the password encrypted without the timestamp. It never goes to the server. It is
        // what the local User table stores and compares, so the same password always produces the
        // same stored value.
        String password = AesAddPassword.setEncrypt(passWord);
        params.put("username", number);
        params.put("encryptWord", encryptWord);
        params.put("openId", openId);
        params.put("wxState", wxState);
        params.put("authCode", "newVersion");
        params.put("loginTime", loginTime);
        // The device id and app version are sent only when the caller says the privacy agreement
        // is not yet known to be accepted. These are the same fields that
        // privacyProtocolVerification sends.
        if (!hasPriacyAgree) {
            params.put("uuid", DeviceInfo.getDeviceId(activity));
            params.put("appVersion", "1.6.1");
        }

        // Empties the HTTP client's cookie store so the login request starts without cookies from
        // an earlier session.
        ApiClient.getInstance().getCookieStore().clear();
        LoginRepository.login1(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success needs both checks to pass. errMsg must be present and empty, and
                    // data must be present and non-empty. Any other response ends here with no
                    // LiveData update, so the screen gets neither success nor failure; a parse or
                    // database exception reports failure 1.
                    if (jsonObject.has("errMsg") && TextUtils.isEmpty(jsonObject.getString("errMsg"))) {
                        if (jsonObject.has("data") && !TextUtils.isEmpty(jsonObject.getString("data"))) {
                            // The whole response body is mapped onto UserInfoBean, not just the
                            // data field. It is published to getUserBean observers before the
                            // local database is touched.
                            UserInfoBean userInfoBean = new Gson().fromJson(response, UserInfoBean.class);
                            loginBean.setValue(userInfoBean);
                            // Clears the stored edt_long value on every successful login.
                            SharedPrefrenceUtils.saveString(activity, "edt_long", "");
                            // Keeps the saved-accounts table in step only when type (remember the
                            // account) is true. A new number is inserted. An existing row has its
                            // stored encrypted password replaced only when it differs. When type
                            // is false the table is left as it is.
                            User use = db.selector(User.class).where("number", "=", number).findFirst();
                            if (use == null) {
                                if (type) {
                                    addItem(number, password, db);
                                }
                            } else {
                                if (type) {
                                    // Compares encrypted values. Both sides come from setEncrypt
                                    // on the plain password, so a match means the user typed the
                                    // same password as last time.
                                    if (!use.getPassword().equals(password)) {
                                        User userType = db.selector(User.class).where("number", "=", number).findFirst();
                                        userType.setPassword(password);
                                        db.update(userType, "password");
                                    }
                                }
                            }
                            // The loginCheckbox preference records whether the account was
                            // remembered. When it was, updata marks this number as the single
                            // current account in the table. This runs after addItem so that the
                            // row exists for updata to find.
                            if (type) {
                                SharedPrefrenceUtils.saveString(activity, "loginCheckbox", "1");
                                updata(number, db);
                            } else {
                                SharedPrefrenceUtils.saveString(activity, "loginCheckbox", "0");
                            }
                            Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                            // The user bean is stored on the application here so later screens can
                            // read it after this activity finishes.
                            MyApplication.getApplication().setUserInfoBean(userInfoBean);
                            // Each call is an independent asynchronous request, and their answers
                            // may arrive in any order. The move to MainActivity in
                            // getHomeCommonDataList does not wait for them. Each list is filled
                            // either from the server or from the built-in fallback in
                            // getDictsbyType.
                            getDictsbyType(1212);//维修类型
                            getDictsbyType(1233);//服务活动
                            getDictsbyType(4518);//基金
                            getDictsbyType(1215);//服务单状态
                            getDictsbyType(8058);//工单来源
                            getDictsbyType(1004);//工单外出标签
                            getDictsbyType(8051);//服务单建单区分
                            getDictsbyType(4506);//车辆类型
                            getDictsbyType(1225);
                            getDictsbyType(4503);//业务类型
                            getDictsbyType(3259);//大客户类型
                            getDictsbyType(10002);//报修人角色类型
                            getDictsbyType(10003);//故障责任类型
                            // Last step of the login chain. Navigation to the main screen happens
                            // only inside this call's success path.
                            getHomeCommonDataList(activity);
                        }
                    }
                } catch (Exception e) {
                    mFailedObservable.setValue(1);
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                // Covers network-level failure only. A reply that arrives but fails the errMsg or
                // data checks above is not reported here.
                mFailedObservable.setValue(1);
            }
        }, params);
    }

    /**
     * 获取用户信息
     */
    public void getHomeCommonDataList(Activity activity) {
        // Reads the userInfo field of the response and stores it twice on MyApplication: as the
        // raw JSON string and as a parsed HomeCommonDataBean.UserInfoBean. A response without
        // userInfo does nothing: no toast and no navigation. A request failure is also silent,
        // which leaves the user on the login screen.
        HomeRepository.queryHomeCommonData(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("userInfo")) {
                            String userInfoData = jsonObject.getString("userInfo");
                            MyApplication.getApplication().setCommonData(userInfoData);
                            HomeCommonDataBean.UserInfoBean userInfoBean = gson.fromJson(userInfoData, HomeCommonDataBean.UserInfoBean.class);
                            if (userInfoBean != null) {
                                MyApplication.getApplication().setUserAllInfo(userInfoBean);
                                // The push client id is registered only after the user info has
                                // been stored, and before the screen changes.
                                getAppPushClientId();
                                Intent intent = new Intent(activity, MainActivity.class);
                                // The activity is started only if the system can resolve the
                                // intent. The login activity is finished after it so that back
                                // navigation does not return to it.
                                if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                    activity.startActivity(intent);
                                    activity.finish();
                                }
                            }
                        }
                    } else {
                        // Only an empty body produces this toast. Malformed JSON is printed and
                        // toasted.
                        ToastUtils.showShort("用户数据为空");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("用户数据解析失败");
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {

            }
        });
    }


    /**
     * Reports the push client id to the server. Both outcomes are ignored. Because it clears the
     * shared params map, it must not run while another request in this class is still building
     * that map.
     */
    public void getAppPushClientId() {
        params.clear();
        params.put("typeAndroidIos", "2");
        // The same MyApplication.clientId value is sent as both clientId and token.
        params.put("clientId", MyApplication.clientId);
        params.put("token", MyApplication.clientId);
        LoginRepository.appPushClientId(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {

            }

            @Override
            public void onFailed(Call call, Throwable t) {

            }
        }, params);
    }

    //字典查询，失败时使用本地默认数据
    private void getDictsbyType(int type) {
        // Requests one dictionary by its type code and stores the list in the MyApplication setter
        // that matches that code. The built-in defaults are used only when the request itself
        // fails. For example, if type 1212 fails, setOrderTypeList receives the eight built-in
        // repair types.
        LoginRepository.getDictsbyType(type, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        List<OrderTypeBean> gList = gson.fromJson(response, new TypeToken<List<OrderTypeBean>>() {
                        }.getType());
                        // A type code that has no case here is parsed and then dropped. Every code
                        // that loginUpData requests, including 1225, has a matching case.
                        switch (type) {
                            case 1212://维修类型字典
                                MyApplication.getApplication().setOrderTypeList(gList);
                                break;
                            case 1233://服务活动字典
                                MyApplication.getApplication().setServiceActivityList(gList);
                                break;
                            case 4518://基金字典
                                MyApplication.getApplication().setFoundationList(gList);
                                break;
                            case 1215://工单状态
                                MyApplication.getApplication().setOrderStatusList(gList);
                                break;
                            case 8058://工单来源
                                MyApplication.getApplication().setOrderSourceList(gList);
                                break;
                            case 1004://工单外出标签
                                MyApplication.getApplication().setOrderOutList(gList);
                                break;
                            case 8051://服务单建单区分
                                MyApplication.getApplication().setOrderSelfBuildList(gList);
                                break;
                            case 4506://车辆类型
                                MyApplication.getApplication().setOrderCarTypeList(gList);
                                break;
                            case 1225://驳回类型
                                MyApplication.getApplication().setOrderRejectTypeList(gList);
                                break;
                            case 4503://业务类型
                                MyApplication.getApplication().setBusinessTypeList(gList);
                                break;
                            case 3259://大客户类型
                                MyApplication.getApplication().setBigCustomTypeList(gList);
                                break;
                            case 10002://报修人角色类型
                                MyApplication.getApplication().setRepairRoleTypeList(gList);
                                break;
                            case 10003://故障责任类型
                                MyApplication.getApplication().setFaultLiabilityTypeList(gList);
                                break;
                        }
                    } else {
                        // An empty body gets a toast but no fallback list, so that dictionary
                        // stays as it was on MyApplication.
                        ToastUtils.showShort("字典数据为空");
                    }
                } catch (Exception e) {
                    // A body that is not a JSON list of OrderTypeBean is only logged. As with an
                    // empty body, no fallback is applied.
                    Logger2.error(TAG, e.toString());
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                // Builds a fresh default list on each failure and hands it to the same setter the
                // success path uses, so later screens read one place whichever path ran. A type
                // code with no case here leaves nothing set.
                switch (type) {
                    case 1212:
                        List<OrderTypeBean> OrderTypeList = new ArrayList<OrderTypeBean>();
                        OrderTypeList.add(new OrderTypeBean(OrderApplyConts.ORDER_TYPE_REPAIR, "报修"));
                        OrderTypeList.add(new OrderTypeBean(OrderApplyConts.ORDER_TYPE_APPOINTMENT, "预约"));
                        OrderTypeList.add(new OrderTypeBean(OrderApplyConts.ORDER_TYPE_SERVICE_ACTIVITY, "服务活动"));
                        OrderTypeList.add(new OrderTypeBean(OrderApplyConts.ORDER_TYPE_OWN_EXPENSE, "自费"));
                        OrderTypeList.add(new OrderTypeBean(OrderApplyConts.ORDER_TYPE_SIGN_BILL, "厂端签单"));
                        OrderTypeList.add(new OrderTypeBean(OrderApplyConts.ORDER_TYPE_FOUNDATION, "客户维护基金"));
                        OrderTypeList.add(new OrderTypeBean(OrderApplyConts.ORDER_TYPE_USED_CAR, "二手车服务"));
                        OrderTypeList.add(new OrderTypeBean(OrderApplyConts.ORDER_TYPE_WARRANTY_PACKAGE, "延保套餐"));
                        MyApplication.getApplication().setOrderTypeList(OrderTypeList);
                        break;
                    case 1233:
                        List<OrderTypeBean> serviceActivityList = new ArrayList<OrderTypeBean>();
                        serviceActivityList.add(new OrderTypeBean(12331001, "召回"));
                        serviceActivityList.add(new OrderTypeBean(12331002, "营销活动"));
                        serviceActivityList.add(new OrderTypeBean(12331003, "免费维护"));
                        serviceActivityList.add(new OrderTypeBean(12331004, "季节活动"));
                        serviceActivityList.add(new OrderTypeBean(12331005, "配件服务活动"));
                        MyApplication.getApplication().setServiceActivityList(serviceActivityList);
                        break;
                    case 4518:
                        List<OrderTypeBean> foundationList = new ArrayList<OrderTypeBean>();
                        foundationList.add(new OrderTypeBean(45181002, "促销延保"));
                        foundationList.add(new OrderTypeBean(45181003, "驻点服务"));
                        foundationList.add(new OrderTypeBean(45181004, "服务站奖励"));
                        foundationList.add(new OrderTypeBean(45181005, "技师补贴"));
                        foundationList.add(new OrderTypeBean(45181006, "形象补贴"));
                        foundationList.add(new OrderTypeBean(45181007, "客户维护基金"));
                        MyApplication.getApplication().setFoundationList(foundationList);
                        break;
                    case 1215:
                        List<OrderTypeBean> orderStatusList = new ArrayList<OrderTypeBean>();
                        orderStatusList.add(new OrderTypeBean(12151001, "已保存"));
                        orderStatusList.add(new OrderTypeBean(12151002, "已接单"));
                        orderStatusList.add(new OrderTypeBean(12151006, "已派工"));
                        orderStatusList.add(new OrderTypeBean(12151007, "已出发"));
                        orderStatusList.add(new OrderTypeBean(12151008, "已到达"));
                        orderStatusList.add(new OrderTypeBean(12151009, "开始维修"));
                        orderStatusList.add(new OrderTypeBean(12151010, "已完工"));
                        orderStatusList.add(new OrderTypeBean(12151003, "已竣工"));
                        orderStatusList.add(new OrderTypeBean(12151011, "已结算"));
                        orderStatusList.add(new OrderTypeBean(12151012, "已拒绝"));
                        orderStatusList.add(new OrderTypeBean(12151013, "强制关闭"));
                        MyApplication.getApplication().setOrderStatusList(orderStatusList);
                        break;
                    case 1225://驳回类型
                        List<OrderTypeBean> orderRejectTypeList = new ArrayList<OrderTypeBean>();
                        orderRejectTypeList.add(new OrderTypeBean(12251001, "车辆自费维修（客户自行处理）"));
                        orderRejectTypeList.add(new OrderTypeBean(12251002, "车辆清除故障码"));
                        orderRejectTypeList.add(new OrderTypeBean(12251003, "服务站人员不足"));
                        orderRejectTypeList.add(new OrderTypeBean(12251004, "服务车辆不足"));
                        orderRejectTypeList.add(new OrderTypeBean(12251005, "服务站配件不足"));
                        orderRejectTypeList.add(new OrderTypeBean(12251006, "服务站无相应检测(维修)设备(工具)"));
                        orderRejectTypeList.add(new OrderTypeBean(12251007, "达到最大接单量"));
                        orderRejectTypeList.add(new OrderTypeBean(12251008, "服务站与客户沟通后同意改派"));
                        orderRejectTypeList.add(new OrderTypeBean(12251009, "技术能力不足，暂无法维修"));
                        MyApplication.getApplication().setOrderRejectTypeList(orderRejectTypeList);
                        break;
                    case 8058:
                        List<OrderTypeBean> orderSourceList = new ArrayList<OrderTypeBean>();
                        orderSourceList.add(new OrderTypeBean(80581001, "400创建"));
                        orderSourceList.add(new OrderTypeBean(80581002, "服务站自建"));
                        orderSourceList.add(new OrderTypeBean(80581003, "智慧重汽APP"));
                        orderSourceList.add(new OrderTypeBean(80581006, "其他"));
                        orderSourceList.add(new OrderTypeBean(80581007, "历史数据"));
                        orderSourceList.add(new OrderTypeBean(80581005, "潍柴工单"));
                        MyApplication.getApplication().setOrderSourceList(orderSourceList);//工单来源
                        break;
                    case 1004:
                        List<OrderTypeBean> orderOutList = new ArrayList<OrderTypeBean>();
                        orderOutList.add(new OrderTypeBean(OrderApplyConts.ORDER_OUT_YES, "是"));
                        orderOutList.add(new OrderTypeBean(OrderApplyConts.ORDER_OUT_NO, "否"));
                        MyApplication.getApplication().setOrderOutList(orderOutList);//工单外出标签
                        break;
                    case 8051:
                        List<OrderTypeBean> orderSelfBuildList = new ArrayList<OrderTypeBean>();
                        orderSelfBuildList.add(new OrderTypeBean(80511001, "售前自建"));
                        orderSelfBuildList.add(new OrderTypeBean(80511002, "自保站自建"));
                        orderSelfBuildList.add(new OrderTypeBean(80511003, "售后自建"));
                        MyApplication.getApplication().setOrderSelfBuildList(orderSelfBuildList);//服务单建单区分
                        break;
                    case 4506:
                        List<OrderTypeBean> orderCarTypeList = new ArrayList<OrderTypeBean>();
                        orderCarTypeList.add(new OrderTypeBean(OrderApplyConts.ORDER_CAR_TYPE_SELF_PROVIDED, "自备车"));
                        orderCarTypeList.add(new OrderTypeBean(OrderApplyConts.ORDER_CAR_TYPE_PUBLIC_TRANSPORT, "公共交通工具"));
                        MyApplication.getApplication().setOrderCarTypeList(orderCarTypeList);//车辆类型
                        break;
                    case 4503://业务类型
                        List<OrderTypeBean> businessTypeList = new ArrayList<OrderTypeBean>();
                        businessTypeList.add(new OrderTypeBean(45031001, "卡车"));
                        businessTypeList.add(new OrderTypeBean(45031002, "商用车"));
                        MyApplication.getApplication().setBusinessTypeList(businessTypeList);//业务类型
                        break;
                    case 3259://大客户类型
                        List<OrderTypeBean> bigCustomTypeList = new ArrayList<OrderTypeBean>();
                        bigCustomTypeList.add(new OrderTypeBean(32591001, "集团客户"));
                        bigCustomTypeList.add(new OrderTypeBean(32591002, "个人客户"));
                        bigCustomTypeList.add(new OrderTypeBean(32591003, "维护类"));
                        bigCustomTypeList.add(new OrderTypeBean(32591004, "开发类"));
                        bigCustomTypeList.add(new OrderTypeBean(32591005, "系统客户"));
                        bigCustomTypeList.add(new OrderTypeBean(32591006, "央企"));
                        bigCustomTypeList.add(new OrderTypeBean(32591007, "省企"));
                        bigCustomTypeList.add(new OrderTypeBean(32591008, "市企"));
                        bigCustomTypeList.add(new OrderTypeBean(32591009, "民营"));
                        bigCustomTypeList.add(new OrderTypeBean(32591010, "上市公司"));
                        bigCustomTypeList.add(new OrderTypeBean(32591011, "其他"));
                        bigCustomTypeList.add(new OrderTypeBean(32591012, "改装厂"));
                        bigCustomTypeList.add(new OrderTypeBean(32591013, "战略客户母公司"));
                        MyApplication.getApplication().setBigCustomTypeList(bigCustomTypeList);//大客户类型
                        break;
                    case 10002://报修人角色类型
                        List<OrderTypeBean> repairRoleTypeList = new ArrayList<OrderTypeBean>();
                        repairRoleTypeList.add(new OrderTypeBean(100021001, "车主"));
                        repairRoleTypeList.add(new OrderTypeBean(100021002, "司机"));
                        repairRoleTypeList.add(new OrderTypeBean(100021003, "车队管理人员"));
                        repairRoleTypeList.add(new OrderTypeBean(100021004, "经销商"));
                        repairRoleTypeList.add(new OrderTypeBean(100021005, "其他"));
                        MyApplication.getApplication().setRepairRoleTypeList(repairRoleTypeList);//报修人角色类型
                        break;
                    case 10003://故障责任类型
                        List<OrderTypeBean> faultLiabilityTypeList = new ArrayList<OrderTypeBean>();
                        faultLiabilityTypeList.add(new OrderTypeBean(100031001, "底盘"));
                        faultLiabilityTypeList.add(new OrderTypeBean(100031002, "供方"));
                        MyApplication.getApplication().setFaultLiabilityTypeList(faultLiabilityTypeList);//故障责任类型
                        break;
                }
            }
        });
    }


    /**
     * 校验账号与手机号
     *
     * @param userCode 用户账号（手机号）
     * @param phone    手机号
     */
    public void upUserPhoneName(String userCode, String phone, Activity activity) {
        params.clear();
        params.put("userCode", userCode);
        params.put("mobile", phone);
        // Checks that the account and the phone number belong together. Success posts the same
        // NUMBER_EQUAL_PASSWORD code as loginUntieYzmNumber, so an observer cannot tell from the
        // code alone which of the two requests finished.
        LoginRepository.verifyPhone(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                mSucceedObservable.setValue(NUMBER_EQUAL_PASSWORD);
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(1);
            }
        }, params);

    }


    /**
     * Sends the account, phone and password as given. No encryption is applied here, unlike
     * loginUpData. Success and failure are reported like upUserPhoneName.
     */
    public void loginUntieYzmNumber(String userCode, String phone, String passWord) {
        params.clear();
        params.put("userCode", userCode);
        params.put("mobile", phone);
        params.put("passWord", passWord);
        LoginRepository.loginUntieYzmNumber(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                mSucceedObservable.setValue(NUMBER_EQUAL_PASSWORD);
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(1);
            }
        }, params);

    }

    /**
     * 验证码校验接口
     *
     * @param phone     手机号
     * @param authcode  验证码
     */
    public void isVerinfivation(String phone, String authcode) {
        // Checks a typed SMS code against the phone. The response body is not read: any delivered
        // reply counts as success and posts YZM_SUCCEED.
        params.clear();
        params.put("phone", phone);
        params.put("inputVcode", authcode);
        LoginRepository.loginVerifyAuthcode(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                mSucceedObservable.setValue(YZM_SUCCEED);

            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(1);

            }
        }, params);

    }

    /**
     * 发送验证码
     *
     * @param phone
     */
    public void getVerinfivtion(String phone, String userCode) {
        // Requests an SMS code for the phone and account. On success it posts GO_YZM_SUCCEED and
        // then tells stareCountDown observers to start the resend countdown.
        params.clear();
        params.put("phone", phone);
        params.put("userCode", userCode);
        LoginRepository.authCode(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                try {
                    mSucceedObservable.setValue(GO_YZM_SUCCEED);
                    // Uses the countDown field directly, so stareCountDown must have been called
                    // before this reply arrives. The try block catches only exceptions thrown
                    // inside it.
                    countDown.setValue(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(1);
            }
        }, params);
    }


    /**
     * 获取开始倒计时的通知
     */
    public LiveData<Boolean> stareCountDown() {
        // The same lazy-create pattern as the other getters. Repeated calls return the same
        // instance, so every observer shares one stream.
        if (countDown == null) {
            countDown = new MutableLiveData<>();
        }
        return countDown;
    }

    /**
     * 获取登录用户绑定的详细信息
     */
    public LiveData<UntieBean> getUntieBean() {
        if (mUntieBean == null) {
            mUntieBean = new MutableLiveData<>();
        }
        return mUntieBean;
    }

    /**
     * 获取登录用户信息
     */
    public LiveData<UserInfoBean> getUserBean() {
        if (loginBean == null) {
            loginBean = new MutableLiveData<>();
        }
        return loginBean;
    }

    /**
     * 网络请求失败
     *
     * @return
     */
    public LiveData<Integer> NoNetWork() {
        // Every failure path in this class posts the value 1. Observers get no error detail and
        // see one stream for network errors and rejected replies alike.
        if (mFailedObservable == null) {
            mFailedObservable = new MutableLiveData<>();
        }
        return mFailedObservable;
    }

    /**
     * 网络请求成功
     *
     * @return
     */
    public LiveData<Integer> SucceedNetWork() {
        if (mSucceedObservable == null) {
            mSucceedObservable = new MutableLiveData<>();
        }
        return mSucceedObservable;
    }

    /**
     * 倒计时
     */
    public void countDownTime(TextView view) {
        // The countdown runs 60 seconds with a one-second tick and is not stored. Calling this
        // again while one is running starts a second timer that also writes to the same view.
        CountDownTimer downTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction. For example, 59,500 ms left shows
                // "59S后重新发送", and a final tick under 1000 ms shows 0.
                view.setText((millisUntilFinished / 1000) + "S后重新发送");
            }

            @Override
            public void onFinish() {
                // Re-enables the button and restores its label so a new code can be requested.
                view.setEnabled(true);
                view.setText("发送验证码");
                cancel();
            }
        };
        downTimer.start();
        // The view is disabled at once, not on the first tick, so it cannot be tapped again before
        // the timer updates it.
        view.setEnabled(false);
    }

    /**
     * 根据登录用户名和电话号获取用户绑定的详细信息
     *
     * @param userCode 用户名
     * @param phone    电话号
     */
    public void getLoginUntie(String userCode, String phone) {
        // Despite its name, this reads nothing from the reply. On success it posts ZZI_GO_YZM and
        // starts the countdown, the same way getVerinfivtion does for login codes.
        params.clear();
        params.put("userCode", userCode);
        params.put("phone", phone);
        LoginRepository.loginUntie(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                mSucceedObservable.setValue(ZZI_GO_YZM);
                // Also writes countDown without creating it, so stareCountDown must already have
                // been called.
                countDown.setValue(true);
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(1);
            }
        }, params);
    }

    /**
     * 根据登录用户名和密码获取用户绑定的详细信息
     *
     * @param userCode 用户名
     * @param password 密码
     */
    public void loginGetUntieUser(String userCode, String password) {
        // Parses the reply into UntieBean and publishes it to getUntieBean observers. A null body
        // or a null parse result gives no signal at all. Malformed JSON posts failure 1.
        params.clear();
        params.put("userCode", userCode);
        params.put("password", password);
        LoginRepository.loginGetUntieUser(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                // Only a non-null body is parsed, so mUntieBean is only touched when there is
                // content.
                if (response != null) {
                    try {
                        UntieBean untieBean = gson.fromJson(response, UntieBean.class);
                        if (untieBean != null) {
                            mUntieBean.setValue(untieBean);
                        }
                    } catch (JsonSyntaxException e) {
                        // Malformed JSON is reported on the same failure channel as network
                        // errors.
                        mFailedObservable.setValue(1);
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailed(Call call, Throwable t) {
                Logger2.info(TAG, "onFailed: ");
                mFailedObservable.setValue(1);
            }
        }, params);


    }

    /**
     * 验证码校验接口
     *
     * @param phone     手机号
     * @param authcode  验证码
     * @param userCode  用户名
     * @param loginCode 资质编号
     */
    public void untieVerifyAuthcode(String userCode, String loginCode, String phone, String authcode) {
        // The loginCode argument goes to the server as certificateId. As with the other verifiers,
        // the reply body is ignored and success posts ZZI_UNTIE_YZM_SUCCED.
        params.clear();
        params.put("userCode", userCode);
        params.put("phone", phone);
        params.put("certificateId", loginCode);
        params.put("inputVcode", authcode);
        LoginRepository.untieVerifyAuthcode(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                Logger2.info(TAG, "onSuccess:资质解绑验证码校验 验证码成功");
                try {
                    mSucceedObservable.setValue(ZZI_UNTIE_YZM_SUCCED);
                } catch (Exception e) {
                    mFailedObservable.setValue(1);
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                Logger2.info(TAG, "onFailed: 失败原因==" + t.toString());
                Logger2.info(TAG, "onFailed: 资质解绑验证码校验 验证码校验失败");
                mFailedObservable.setValue(1);

            }
        }, params);
    }


    /**
     * 资质解绑
     *
     * @param userCode 用户账号（手机号）
     * @param password 新密码
     */
    public void updateUntieResult(String userCode, String password) {
        // Sends the account and the new password as given, with no local encryption. Success posts
        // UPDATE_UNTIE.
        params.clear();
        params.put("userCode", userCode);
        params.put("password", password);
        LoginRepository.updateUntieResult(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                try {
                    mSucceedObservable.setValue(UPDATE_UNTIE);
                } catch (Exception e) {
                    mFailedObservable.setValue(1);
                }

            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(1);
            }
        }, params);
    }

    //保存用户信息到数据库中
    private void addItem(String Number, String passWord, DbManager dbs) {
        // Writes the number and the encrypted password onto the shared User instance and saves it.
        // A database error is printed and swallowed, so the login continues either way.
        user.setNumber(Number);
        user.setPassword(passWord);
        try {
            dbs.saveOrUpdate(user);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //修改类型字段
    private void updata(String textNumber, DbManager dbs) {
        try {
            // First resets type to "0" on every saved account and writes them all back. Then it
            // sets type "1" on the row for this number. The result is that at most one account is
            // marked current.
            ArrayList<User> updataList = (ArrayList<User>) dbs.findAll(User.class);
            for (int i = 0; i < updataList.size(); i++) {
                updataList.get(i).setType("0");
            }
            dbs.saveOrUpdate(updataList);
            // This read, and the one after the update, exist only to log each row's type before
            // and after the change. They do not affect the result.
            ArrayList<User> userList1 = (ArrayList<User>) dbs.findAll(User.class);
            for (int i = 0; i < userList1.size(); i++) {
                Logger2.info(TAG, "第" + i + "个修改前: type==" + userList1.get(i).getType());
            }
            // This relies on the row created or updated just before in loginUpData. Only the type
            // column is written, so the stored password is untouched.
            User userType = dbs.selector(User.class).where("number", "=", textNumber).findFirst();
            userType.setType("1");
            dbs.update(userType, "type");
            ArrayList<User> userList = (ArrayList<User>) dbs.findAll(User.class);
            for (int i = 0; i < userList.size(); i++) {
                Logger2.info(TAG, "第" + i + "个修改后: type==" + userList.get(i).getType());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks whether the password field currently shows plain text. Each call to setHideAndShow
     * flips it.
     */
    private boolean isViewPWD = false; //是否显示密码

    /**
     * 输入框明文显示
     *
     * @param etPsw
     */
    public void setHideAndShow(EditText etPsw, ImageView params) {
        // Switches between plain text with the open-eye icon and masked text with the closed-eye
        // icon. The ImageView parameter named params is the eye icon, not the request map.
        if (!isViewPWD) {
            isViewPWD = true;
            etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // After the transformation method changes, the cursor is put back after the last
            // character, so typing continues at the end.
            etPsw.setSelection(etPsw.getText().toString().length());
            params.setImageBitmap(BitmapFactory.decodeResource(ScreenUtils.getResources(), R.drawable.icon_openeye));
        } else {
            etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isViewPWD = false;
            etPsw.setSelection(etPsw.getText().toString().length());
            params.setImageBitmap(BitmapFactory.decodeResource(ScreenUtils.getResources(), R.drawable.icon_closeeye));
        }
    }

    public LiveData<Boolean> getPrivacyInfo() {
        if (isAgreePrivacy == null) {
            isAgreePrivacy = new MutableLiveData<>();
        }
        return isAgreePrivacy;
    }

    /**
     * Asks whether this account on this device has accepted the privacy agreement. The answer is
     * published on getPrivacyInfo, which must have been called first because isAgreePrivacy is
     * only created there.
     */
    public void privacyProtocolVerification(String username, String uuid, String appVersion) {
        params.clear();
        params.put("username", username);
        params.put("uuid", uuid);
        params.put("appVersion", appVersion);
        LoginRepository.privacyProtocolVerification(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                if (response != null) {
                    try {
                        // The body is compared as a plain string. These are the same codes the
                        // 1004 fallback list labels 否 and 是. Any other body leaves isAgreePrivacy
                        // unchanged, and nothing in the try block parses JSON.
                        if ("10041002".equals(response)) {
                            isAgreePrivacy.setValue(false);
                        } else if ("10041001".equals(response)) {
                            isAgreePrivacy.setValue(true);
                        }
                    } catch (JsonSyntaxException e) {
                        mFailedObservable.setValue(1);
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(1);
            }
        }, params);
    }
}
