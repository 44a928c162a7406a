/*
 * Process-wide application object that starts the crash reporter, push, map, speech, xUtils and
 * oknet2 libraries at startup. After that it serves as an in-memory store for the logged-in user
 * and the dictionary lists used elsewhere, reached through the static getApplication. Activity
 * lifecycle callbacks keep three pieces of shared state current: a counter of started activities
 * that detects the move to background, the most recently resumed activity, and the full user
 * record. That record is written into each activity's saved state and read back when an activity
 * is recreated.
 */
package com.welvivik.serverstation.framework.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import app.eventbus.EventBusManager;
import app.logging.Logger2;
import com.welvivik.oknet2.LogInterceptor;
import com.welvivik.oknet2.OknetConfig;
import com.welvivik.serverstation.BuildConfig;
import com.welvivik.serverstation.modules.bean.HomeCommonDataBean;
import com.welvivik.serverstation.modules.bean.LocationUserInfoBean;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.bean.UserInfoBean;
import com.welvivik.serverstation.utils.ToastUtils;
import com.welvivik.zh_map.ZHSDKInitializer;
import com.iflytek.cloud.SpeechUtility;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.x;

/**
 * 项目总的Application
 */
public class MyApplication extends MultiDexApplication {
    private static final String TAG = "MyApplication";

    /**
     * Assigned as the first step of onCreate and never cleared afterwards, so getApplication
     * returns null only if called before the framework has created the application.
     */
    private static MyApplication instance;

    private String baseAppVersion;//基础项目版本号
    /**
     * These fields are public and also have setters, so they can be changed either way; the
     * setters store the given reference rather than a copy.
     */
    public UserInfoBean userInfoBean;
    public LocationUserInfoBean locationUserInfoBean;
    public List<OrderTypeBean> serviceActivityList;  //当前服务活动值
    public List<OrderTypeBean> foundationList;      //当前人的故障类型
    public List<OrderTypeBean> orderTypeList;
    private List<OrderTypeBean> orderStatusList;      //状态
    private List<OrderTypeBean> orderSourceList;      //来源字典
    private List<OrderTypeBean> orderOutList;      //拒绝外出原因
    private List<OrderTypeBean> orderSelfBuildList;      //数据联通   自建程度
    private List<OrderTypeBean> orderCarTypeList;      //cartype
    private List<OrderTypeBean> orderRejectTypeList;      //rejectcode
    private List<OrderTypeBean> businessTypeList;      //运营类型
    private List<OrderTypeBean> bigCustomTypeList;
    private List<OrderTypeBean> repairRoleTypeList;     //机构角色
    private List<OrderTypeBean> faultLiabilityTypeList;     //索赔单类型
    public HomeCommonDataBean.UserInfoBean UserAllInfo; //当前用户
    public String commonData;
    public String dicts;


    public static MyApplication getApplication() {

        return instance;
    }

    /**
     * Number of activities started but not yet stopped; it returns to zero only when every
     * activity has left the foreground.
     */
    private int mFinalCount;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any library is initialised, so anything those init calls trigger can already
        // use getApplication.
        instance = this;
        // 初始化bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", BuildConfig.DEBUG);

        //初始化个推
        PushManager.getInstance().initialize(this);
        // Push debug logging is attached only in debug builds and forwards every push library
        // message to Logger2 under the PUSH_LOG tag.
        if (BuildConfig.DEBUG) {
            PushManager.getInstance().setDebugLogger(this, new IUserLoggerInterface() {
                @Override
                public void log(String s) {
                    Logger2.info("PUSH_LOG", s);
                }
            });
        }

        ZHSDKInitializer.init(this);

        // 注册崩溃处理
        CrashExceptionHandler.setDefaultUncaughtExceptionHandler(this);

        //配置网络请求库参数
        initOknet();

        //初始化 XUTILS
        x.Ext.init(this);
        // The same BuildConfig.DEBUG flag drives xUtils, Logger2, oknet2 and the event bus, so a
        // release build turns all of their debug output off together.
        if (BuildConfig.DEBUG) x.Ext.setDebug(true);

        //配置业务部分参数
        Logger2.enabled = BuildConfig.DEBUG;
        OknetConfig.DEBUG = BuildConfig.DEBUG;
        EventBusManager.debugEnabled = BuildConfig.DEBUG;

        // 设置你申请的应用appid
        SpeechUtility.createUtility(MyApplication.this, "appid=" + "YOUR_IFLYTEK_APPID");

        // Registered after all libraries are set up; the callbacks see only lifecycle events that
        // happen from this point on.
        registerLifeCycleCallBack();

    }

    /**
     * Configures oknet2 once per process: the disk cache directory, a default exception handler
     * for failed requests, and a log interceptor that routes the library's messages into Logger2.
     */
    private void initOknet() {

        //设置http网络请求库的磁盘缓存目录
        OknetConfig.setExternalCacheDir(getOknetCacheDir());

        //默认的http网络请求异常处理器
        OknetConfig.setDefaultExceptionHandler(new CustomDefalutExceptionHandler());

        //http网络请求库日志拦截器
        OknetConfig.setLogInterceptor(new LogInterceptor() {
            @Override
            public void d(String tag, String msg) {
                Logger2.debug(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                Logger2.debug(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                Logger2.debug(tag, msg);
            }
        });
    }

    private void registerLifeCycleCallBack() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // A non-null bundle means the activity is being recreated. The user record stored
                // under userAll by onActivitySaveInstanceState is read back, so UserAllInfo is
                // refilled even if the process was restarted and the field had been lost.
                if (savedInstanceState != null) {
                    // The cast succeeds only if the value under userAll is a
                    // HomeCommonDataBean.UserInfoBean; a missing key yields null and the field is
                    // left unchanged.
                    HomeCommonDataBean.UserInfoBean userInfoBean = (HomeCommonDataBean.UserInfoBean) savedInstanceState.get("userAll");
                    if (userInfoBean != null) {
                        MyApplication.this.setUserAllInfo(userInfoBean);
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                //作用 判断app是否前后切换

                MyApplication.this.mFinalCount++;
                Logger2.info(TAG, "onActivityStarted mFinalCount : " + mFinalCount);

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Reassigned on every resume and cleared when that activity is destroyed, so it
                // holds the last activity to resume, which may since have paused or finished.
                currentActivity = activity;
                topActivity = activity.getClass().getSimpleName();
                Logger2.debug(TAG, topActivity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                //作用 //判断app是否前后切换
                mFinalCount--;
                Logger2.info(TAG, "onActivityStopped mFinalCount : " + mFinalCount);
                // Reaching zero means no activity is visible. Example: A starts (count 1), B opens
                // over it (2), A stops (1), so no toast appears; pressing home then stops B and
                // the count drops to 0.
                if (mFinalCount == 0) {
                    //说明应用进入后台了
                    ToastUtils.showLong("销服一线通已切换至后台运行");
                    // A new Timer replaces the static field each time the app goes to background.
                    // Its task first fires after 2,700,000 ms, that is 45 × 60 × 1000, marks the
                    // session timed out (the next TitleBarActivity resume asks to log in again),
                    // then cancels the timer and clears the field, so the task body runs once.
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            isTimeOut = true;
                            if (timer != null) {
                                //清空定时器中的任务
                                timer.cancel();
                                timer = null;
                            }
                        }
                    }, 2700000, 2700000);// 设定指定的时间time,此处为45分钟
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                // Only a non-null user record is saved, so the restore in onActivityCreated finds
                // the userAll key only when a user was present.
                if (getUserAllInfo() != null) {
                    outState.putSerializable("userAll", getUserAllInfo());
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    private Activity currentActivity;

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    private File getOknetCacheDir() {
        // getExternalCacheDir returns null when shared storage is unavailable; in that case the
        // internal cache directory is used for the network cache.
        if (getExternalCacheDir() == null) {
            return getCacheDir();
        } else {
            return getExternalCacheDir();
        }
    }

    /**
     * Simple class name of the last resumed activity; it is used only for the debug log in
     * onActivityResumed.
     */
    private String topActivity;
    // 其中定时器中用于的操作类
    public static Timer timer = null;
    public static String clientId; //个推clientId
    public static String deviceToken;
    public static boolean isTimeOut = false;

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    //退出登录时，本地用户数据清空
    public void removeUserInfoBean() {
        // On logout the user beans and UserAllInfo become null, while serviceActivityList,
        // orderTypeList and foundationList are emptied in place. Emptying in place also empties
        // any list a caller passed to the setters and still holds. The other dictionary lists,
        // commonData and dicts are kept.
        if (userInfoBean != null)
            userInfoBean = null;
        if (locationUserInfoBean != null)
            locationUserInfoBean = null;
        if (serviceActivityList != null) {
            serviceActivityList.clear();
        }
        if (orderTypeList != null) {
            orderTypeList.clear();
        }
        if (foundationList != null) {
            foundationList.clear();
        }
        if (UserAllInfo != null)
            UserAllInfo = null;

        if (locationUserInfoBean != null)
            locationUserInfoBean = null;

    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = null;
        this.userInfoBean = userInfoBean;

    }

    /**
     * Walks userInfoBean, then getData, then getrData, and returns null as soon as any level is
     * missing, so callers need only one null check on the result.
     */
    public UserInfoBean.ResultData getResultData() {
        UserInfoBean.ResultData resultData = null;
        UserInfoBean userInfoBean = getUserInfoBean();
        if (userInfoBean != null)
            if (userInfoBean.getData() != null)
                if (userInfoBean.getData().getrData() != null)
                    resultData = userInfoBean.getData().getrData();
        return resultData;
    }

    public HomeCommonDataBean.UserInfoBean getUserAllInfo() {
        return UserAllInfo;
    }

    public void setUserAllInfo(HomeCommonDataBean.UserInfoBean userAllInfo) {
        UserAllInfo = null;
        this.UserAllInfo = userAllInfo;
    }

    public LocationUserInfoBean getLocationUserInfoBean() {
        return locationUserInfoBean;
    }

    public void setLocationUserInfoBean(LocationUserInfoBean locationUserInfoBean) {
        this.locationUserInfoBean = locationUserInfoBean;
    }

    public String getCommonData() {
        return commonData;
    }

    public void setCommonData(String commonData) {
        this.commonData = null;
        this.commonData = commonData;
    }

    public String getDicts() {
        return dicts;
    }

    public void setDicts(String dicts) {
        this.dicts = dicts;
    }

    public List<OrderTypeBean> getOrderTypeList() {
        return orderTypeList;
    }

    public void setOrderTypeList(List<OrderTypeBean> orderTypeList) {
        this.orderTypeList = orderTypeList;
    }

    public List<OrderTypeBean> getServiceActivityList() {
        return serviceActivityList;
    }

    public void setServiceActivityList(List<OrderTypeBean> serviceActivityList) {
        this.serviceActivityList = serviceActivityList;
    }

    public List<OrderTypeBean> getFoundationList() {
        return foundationList;
    }

    public void setFoundationList(List<OrderTypeBean> foundationList) {
        this.foundationList = foundationList;
    }

    public List<OrderTypeBean> getOrderStatusList() {
        return orderStatusList;
    }

    public void setOrderStatusList(List<OrderTypeBean> orderStatusList) {
        this.orderStatusList = orderStatusList;
    }

    public List<OrderTypeBean> getOrderSourceList() {
        return orderSourceList;
    }

    public void setOrderSourceList(List<OrderTypeBean> orderSourceList) {
        this.orderSourceList = orderSourceList;
    }

    public List<OrderTypeBean> getOrderOutList() {
        return orderOutList;
    }

    public void setOrderOutList(List<OrderTypeBean> orderOutList) {
        this.orderOutList = orderOutList;
    }


    public List<OrderTypeBean> getOrderSelfBuildList() {
        return orderSelfBuildList;
    }

    public void setOrderSelfBuildList(List<OrderTypeBean> orderSelfBuildList) {
        this.orderSelfBuildList = orderSelfBuildList;
    }

    public List<OrderTypeBean> getOrderCarTypeList() {
        return orderCarTypeList;
    }

    public void setOrderCarTypeList(List<OrderTypeBean> orderCarTypeList) {
        this.orderCarTypeList = orderCarTypeList;
    }

    public List<OrderTypeBean> getOrderRejectTypeList() {
        return orderRejectTypeList;
    }

    public void setOrderRejectTypeList(List<OrderTypeBean> orderRejectTypeList) {
        this.orderRejectTypeList = orderRejectTypeList;
    }

    public List<OrderTypeBean> getBusinessTypeList() {
        return businessTypeList;
    }

    public void setBusinessTypeList(List<OrderTypeBean> businessTypeList) {
        this.businessTypeList = businessTypeList;
    }

    public List<OrderTypeBean> getBigCustomTypeList() {
        return bigCustomTypeList;
    }

    public void setBigCustomTypeList(List<OrderTypeBean> bigCustomTypeList) {
        this.bigCustomTypeList = bigCustomTypeList;
    }

    public List<OrderTypeBean> getRepairRoleTypeList() {
        return repairRoleTypeList;
    }

    public void setRepairRoleTypeList(List<OrderTypeBean> repairRoleTypeList) {
        this.repairRoleTypeList = repairRoleTypeList;
    }

    public String getBaseAppVersion() {
        return baseAppVersion;
    }

    public void setBaseAppVersion(String baseAppVersion) {
        this.baseAppVersion = baseAppVersion;
    }

    public List<OrderTypeBean> getFaultLiabilityTypeList() {
        return faultLiabilityTypeList;
    }

    public void setFaultLiabilityTypeList(List<OrderTypeBean> faultLiabilityTypeList) {
        this.faultLiabilityTypeList = faultLiabilityTypeList;
    }
}
