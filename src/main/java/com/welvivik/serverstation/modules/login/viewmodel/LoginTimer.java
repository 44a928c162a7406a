/*
 * Re-runs login when a session has timed out and reloads the app-wide data that other screens read
 * from MyApplication. loginTimeout encrypts a timestamped password, clears the cookie store and
 * posts the login. On success it stores the user, fires one dictionary request per type and
 * fetches home data, which in turn registers the push client id and restarts MainActivity. On a
 * failed request, or a login reply that cannot be parsed, it drops the user and returns to
 * LoginActivity. The params map is shared by loginTimeout and getAppPushClientId, and every request
 * is asynchronous, so dictionary lists and home data may arrive in any order.
 */
package com.welvivik.serverstation.modules.login.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import app.logging.Logger2;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import app.network.ApiClient;
import com.welvivik.serverstation.modules.bean.HomeCommonDataBean;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.bean.UserInfoBean;
import com.welvivik.serverstation.modules.home.model.HomeRepository;
import com.welvivik.serverstation.modules.login.activity.LoginActivity;
import com.welvivik.serverstation.modules.login.model.LoginRepository;
import com.welvivik.serverstation.modules.main.MainActivity;
import com.welvivik.serverstation.utils.ActivityCollectorUtil;
import com.welvivik.serverstation.utils.AesAddPassword;
import com.welvivik.serverstation.utils.SharedPrefrenceUtils;
import com.welvivik.serverstation.utils.ToastUtils;
import com.welvivik.serverstation.framework.constant.OrderApplyConts;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

public class LoginTimer {
    /**
     * Reused request body. Each request builder clears it first so keys from the previous request
     * are not sent again, for example the push fields leaking into a login.
     */
    private final HashMap<String, Object> params = new HashMap<>();

    /**
     * Shared by the dictionary and home-data parsers. The login success path builds its own Gson
     * instead.
     */
    private final Gson gson = new Gson();
    private final String TAG = "LoginTimer";

    /**
     * 登录超时重新登陆检验
     */
    public void loginTimeout(String username, String pwd, String openId, String wxState, Activity activity) {
        // Without this clear, typeAndroidIos, clientId and token left by an earlier
        // getAppPushClientId would be posted with the login.
        params.clear();
        long loginTime = System.currentTimeMillis();
        // The plaintext is the login time in milliseconds, a semicolon and the password, so
        // loginTime=1000 with pwd "abc" encrypts "1000;abc". The same loginTime is also sent in
        // clear, so both carry one value.
        String password = loginTime + ";" + pwd;
        String encryptWord = AesAddPassword.setEncrypt(password);
        params.put("username", username);
        params.put("encryptWord", encryptWord);
        params.put("openId", openId);
        params.put("wxState", wxState);
        // On this path authCode is always the literal "newVersion", never a user-entered code.
        params.put("authCode", "newVersion");
        params.put("loginTime", loginTime);
        // The cookie store is emptied before the request so the new login is not sent with cookies
        // from the timed-out session.
        ApiClient.getInstance().getCookieStore().clear();
        LoginRepository.login1(new HttpCallback<String>() {

            @Override
            public void onSuccess(Call call, String s) {
                try {
                    //将请求结果由json字符串转变为json对象
                    JSONObject jsonObject = new JSONObject(s);
                    // Success requires an errMsg key that is present and empty plus a non-empty
                    // data value. A missing errMsg key, a non-empty errMsg or empty data all fall
                    // through with no toast, no stored user and no navigation.
                    if (jsonObject.has("errMsg") && TextUtils.isEmpty(jsonObject.getString("errMsg"))) {
                        if (jsonObject.has("data") && !TextUtils.isEmpty(jsonObject.getString("data"))) {
                            // The whole response string is mapped onto UserInfoBean, not just the
                            // data field.
                            UserInfoBean userInfoBean = new Gson().fromJson(s, UserInfoBean.class);
                            Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                            MyApplication.getApplication().setUserInfoBean(userInfoBean);
                            Logger2.info(TAG, "重新登录执行");

                            // All eleven dictionary requests start together and are not awaited.
                            // getHomeCommonDataList runs right after, so MainActivity can open
                            // before some lists are filled.
                            getDictsbyType(1212);//订单类型
                            getDictsbyType(1233);//服务活动
                            getDictsbyType(4518);//基金类型
                            getDictsbyType(1215);//订单状态
                            getDictsbyType(8058);//订单来源
                            getDictsbyType(1004);//是否外出维修
                            getDictsbyType(8051);//订单自建类型
                            getDictsbyType(4506);//出车类型
                            getDictsbyType(1225);//订单拒绝类型
                            getDictsbyType(4503);//业务类型
                            getDictsbyType(3259);//大客户类型
                            getHomeCommonDataList(activity);

                        }
                    }
                } catch (Exception e) {
                    Logger2.error(TAG, e.toString());
                    onFailed(call, e);
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                // Runs when the login request itself fails or its reply cannot be parsed, not when
                // the server answers with an error. It writes "2" under edt_long, finishes every activity the collector
                // tracks, removes the stored user and then starts LoginActivity from the passed
                // activity.
                SharedPrefrenceUtils.saveString(activity, "edt_long", "2");
                ActivityCollectorUtil.finishAllActivity();
                MyApplication.getApplication().removeUserInfoBean();
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            }
        }, params);
    }

    /**
     * 按类型获取字典数据，请求失败时使用内置的默认数据：
     * 订单类型:1212；服务活动:1233；基金类型:4518；订单状态:1215；
     * 订单来源:8058；是否外出维修:1004；订单自建类型:8051；出车类型:4506；
     * 订单拒绝类型:1225；业务类型:4503；大客户类型:3259
     */

    private void getDictsbyType(int type) {
        // Both callbacks capture type to choose which MyApplication list to set, so a response is
        // always stored under the type it was requested with.
        LoginRepository.getDictsbyType(type, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                try {
                    // Built-in defaults are used only from onFailed. An empty body shows a toast
                    // and leaves the previous list in place, and a parse error is only logged.
                    if (!TextUtils.isEmpty(response)) {
                        // A TypeToken is needed because List<OrderTypeBean> loses its element type
                        // at runtime, and Gson needs it to build OrderTypeBean items.
                        List<OrderTypeBean> list = gson.fromJson(response, new TypeToken<List<OrderTypeBean>>() {
                        }.getType());
                        switch (type) {
                            case 1212:
                                MyApplication.getApplication().setOrderTypeList(list);
                                break;
                            case 1215:
                                MyApplication.getApplication().setOrderStatusList(list);
                                break;
                            case 1225:
                                MyApplication.getApplication().setOrderRejectTypeList(list);
                                break;
                            case 1233:
                                MyApplication.getApplication().setServiceActivityList(list);
                                break;
                            case 1004:
                                MyApplication.getApplication().setOrderOutList(list);
                                break;
                            case 4503:
                                MyApplication.getApplication().setBusinessTypeList(list);
                                break;
                            case 4506:
                                MyApplication.getApplication().setOrderCarTypeList(list);
                                break;
                            case 4518:
                                MyApplication.getApplication().setFoundationList(list);
                                break;
                            case 8051:
                                MyApplication.getApplication().setOrderSelfBuildList(list);
                                break;
                            case 8058:
                                MyApplication.getApplication().setOrderSourceList(list);
                                break;
                            case 3259:
                                MyApplication.getApplication().setBigCustomTypeList(list);
                                break;
                            // A type outside these cases is parsed but never stored.
                            default:
                                break;
                        }
                    } else {
                        ToastUtils.showShort("字典数据为空");
                    }
                } catch (Exception e) {
                    Logger2.error(TAG, e.toString());
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                // Called on transport failure. It replaces the app-wide list for the requested
                // type with a freshly built default list, stored in the order the items are added
                // here.
                switch (type) {
                    case 1212:
                        List<OrderTypeBean> OrderTypeList = new ArrayList<>();
                        OrderTypeList.add(new OrderTypeBean(OrderApplyConts.ORDER_TYPE_REPAIR, "报修"));
                        OrderTypeList.add(new OrderTypeBean(OrderApplyConts.ORDER_TYPE_APPOINTMENT, "预约"));
                        OrderTypeList.add(new OrderTypeBean(OrderApplyConts.ORDER_TYPE_SERVICE_ACTIVITY, "服务活动"));
                        OrderTypeList.add(new OrderTypeBean(OrderApplyConts.ORDER_TYPE_OWN_EXPENSE, "自费"));
                        OrderTypeList.add(new OrderTypeBean(OrderApplyConts.ORDER_TYPE_SIGN_BILL, "厂端签单"));
                        OrderTypeList.add(new OrderTypeBean(OrderApplyConts.ORDER_TYPE_FOUNDATION, "客户维护基金"));
                        OrderTypeList.add(new OrderTypeBean(OrderApplyConts.ORDER_TYPE_USED_CAR, "二手车服务"));
                        MyApplication.getApplication().setOrderTypeList(OrderTypeList);
                        break;
                    case 1215:
                        List<OrderTypeBean> orderStatusList = new ArrayList<>();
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
                    case 1225:
                        List<OrderTypeBean> orderRejectTypeList = new ArrayList<>();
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
                    case 1233:
                        List<OrderTypeBean> serviceActivityList = new ArrayList<>();
                        serviceActivityList.add(new OrderTypeBean(12331001, "召回"));
                        serviceActivityList.add(new OrderTypeBean(12331002, "营销活动"));
                        serviceActivityList.add(new OrderTypeBean(12331003, "免费维护"));
                        serviceActivityList.add(new OrderTypeBean(12331004, "季节活动"));
                        serviceActivityList.add(new OrderTypeBean(12331005, "配件服务活动"));
                        MyApplication.getApplication().setServiceActivityList(serviceActivityList);
                        break;
                    case 1004:
                        List<OrderTypeBean> orderOutList = new ArrayList<>();
                        orderOutList.add(new OrderTypeBean(OrderApplyConts.ORDER_OUT_YES, "是"));
                        orderOutList.add(new OrderTypeBean(OrderApplyConts.ORDER_OUT_NO, "否"));
                        MyApplication.getApplication().setOrderOutList(orderOutList);
                        break;
                    case 4503:
                        List<OrderTypeBean> businessTypeList = new ArrayList<>();
                        businessTypeList.add(new OrderTypeBean(45031001, "卡车"));
                        businessTypeList.add(new OrderTypeBean(45031002, "商用车"));
                        MyApplication.getApplication().setBusinessTypeList(businessTypeList);
                        break;
                    case 4506:
                        List<OrderTypeBean> orderCarTypeList = new ArrayList<>();
                        orderCarTypeList.add(new OrderTypeBean(OrderApplyConts.ORDER_CAR_TYPE_SELF_PROVIDED, "自备车"));
                        orderCarTypeList.add(new OrderTypeBean(OrderApplyConts.ORDER_CAR_TYPE_PUBLIC_TRANSPORT, "公共交通工具"));
                        MyApplication.getApplication().setOrderCarTypeList(orderCarTypeList);
                        break;
                    case 4518:
                        List<OrderTypeBean> foundationList = new ArrayList<>();
                        foundationList.add(new OrderTypeBean(45181002, "促销延保"));
                        foundationList.add(new OrderTypeBean(45181003, "驻点服务"));
                        foundationList.add(new OrderTypeBean(45181004, "服务站奖励"));
                        foundationList.add(new OrderTypeBean(45181005, "技师补贴"));
                        foundationList.add(new OrderTypeBean(45181006, "形象补贴"));
                        foundationList.add(new OrderTypeBean(45181007, "客户维护基金"));
                        MyApplication.getApplication().setFoundationList(foundationList);
                        break;
                    case 8051:
                        List<OrderTypeBean> orderSelfBuildList = new ArrayList<>();
                        orderSelfBuildList.add(new OrderTypeBean(80511001, "售前自建"));
                        orderSelfBuildList.add(new OrderTypeBean(80511002, "自保站自建"));
                        orderSelfBuildList.add(new OrderTypeBean(80511003, "售后自建"));
                        MyApplication.getApplication().setOrderSelfBuildList(orderSelfBuildList);
                        break;
                    case 8058:
                        List<OrderTypeBean> orderSourceList = new ArrayList<>();
                        orderSourceList.add(new OrderTypeBean(80581001, "400创建"));
                        orderSourceList.add(new OrderTypeBean(80581002, "服务站自建"));
                        orderSourceList.add(new OrderTypeBean(80581003, "智慧重汽APP"));
                        orderSourceList.add(new OrderTypeBean(80581006, "其他"));
                        orderSourceList.add(new OrderTypeBean(80581007, "历史数据"));
                        MyApplication.getApplication().setOrderSourceList(orderSourceList);
                        break;
                    case 3259:
                        List<OrderTypeBean> bigCustomTypeList = new ArrayList<>();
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
                        MyApplication.getApplication().setBigCustomTypeList(bigCustomTypeList);
                        break;
                    // An unknown type leaves every stored list unchanged.
                    default:
                        break;
                }
            }
        });

    }

    /**
     * 获取首页常用数据
     */
    public void getHomeCommonDataList(Activity activity) {

        // Runs after a successful relogin to load the current user's full profile. When the
        // profile arrives, it registers the push id and moves to MainActivity.
        HomeRepository.queryHomeCommonData(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject jsonObject = new JSONObject(response);
                        // Nothing happens without a userInfo key. When it is present, the raw JSON
                        // string is kept as commonData and the parsed bean as userAllInfo, so both
                        // hold the same data.
                        if (jsonObject.has("userInfo")) {
                            String userInfo = jsonObject.getString("userInfo");
                            MyApplication.getApplication().setCommonData(userInfo);
                            HomeCommonDataBean.UserInfoBean userInfoBean = gson.fromJson(userInfo, HomeCommonDataBean.UserInfoBean.class);
                            // Gson can return null here, for example when userInfo is the JSON
                            // literal null, so navigation is skipped in that case.
                            if (userInfoBean != null) {
                                MyApplication.getApplication().setUserAllInfo(userInfoBean);
                                // Push registration is only enqueued and not awaited, and it
                                // reuses the shared params map, which the login no longer needs by
                                // this point.
                                getAppPushClientId();
                                // Every tracked activity is finished before MainActivity starts.
                                // If MainActivity does not resolve, those activities are still
                                // finished, nothing new is started, and the passed activity is not
                                // finished here.
                                ActivityCollectorUtil.finishAllActivity();
                                Intent intent = new Intent(activity, MainActivity.class);
                                if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                    activity.startActivity(intent);
                                    activity.finish();
                                }
                            }
                        }
                    } else {
                        ToastUtils.showShort("用户数据为空");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.error(TAG, e.toString());
                    ToastUtils.showShort("用户数据解析失败");
                }
            }

            // A failed home-data request changes nothing further. The user stored by the login
            // stays set and no screen change happens.
            @Override
            public void onFailed(Call call, Throwable t) {

            }
        });
    }

    //注册个推
    public void getAppPushClientId() {
        // Clears the shared map before filling it, so this must not run while a login built from
        // the same map is still being assembled.
        params.clear();
        params.put("typeAndroidIos", "2");
        // The same MyApplication.clientId value goes under both clientId and token, and
        // typeAndroidIos is always "2" on this path.
        params.put("clientId", MyApplication.clientId);
        params.put("token", MyApplication.clientId);
        // Both callbacks are empty, so the registration outcome is neither checked nor retried.
        LoginRepository.appPushClientId(new HttpCallback<String>() {

            @Override
            public void onSuccess(Call call, String s) {

            }

            @Override
            public void onFailed(Call call, Throwable t) {

            }
        }, params);
    }
}
