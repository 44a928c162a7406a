/*
 * Drives one-time startup of the navigation SDK through a shared instance. init2 validates its
 * input, records the listener, prepares the global context and handler, calls NaviApplication.init
 * and then queues the startup task chain. Success is reported only when markInitDone is called; it
 * configures default HTTPS, initialises the navigation controllers and then fires the listener.
 * The initializing and initDone flags reject overlapping or repeated init2 calls with failure code
 * 5. Login outcomes are relayed separately to a login listener.
 */
package com.norrifen.mapview;

import android.content.Context;
import android.os.Handler;

import com.fenmerex.navi.util.PermissionHelper;
import com.ellaza.android.NaviApplication;
import com.ellaza.android.controller.GpsInfoController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.mapbarmap.core.scene.SceneManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.task.DataStoreInitTask;
import com.ellaza.android.task.EngineInitTask;
import com.ellaza.android.task.FinishTask;
import com.ellaza.android.task.FrameworkConfigTask;
import com.ellaza.android.task.GetAuthTask;
import com.ellaza.android.task.LocationTask;
import com.ellaza.android.task.MapBehindTask;
import com.ellaza.android.task.MapDataInitTask;
import com.ellaza.android.task.MapInitTask;
import com.ellaza.android.task.NaviInitTask;
import com.ellaza.android.task.OnlineConfigTask;
import com.ellaza.android.task.OnlineServiceFinishTask;
import com.ellaza.android.task.StatisLaunchTask;
import com.ellaza.android.task.TaskManager;
import com.ellaza.android.task.UserCarBrandTask;
import com.ellaza.android.task.UserInfoTask;
import com.ellaza.android.task.UserTimeSyncTask;
import com.ellaza.android.task.ViewLoadTask;
import com.norrifen.zhnavimanager.interfaces.NaviInitListener;
import com.norrifen.zhnavimanager.interfaces.NaviLoginListener;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * 功能：初始化Mapbar Navi SDK
 *
 */
public class NaviSdkManager {
    /**
     * Package-visible shared instance, created on the first getInstance() call.
     */
    static NaviSdkManager instance;
    private NaviInitListener initListener;
    private NaviLoginListener loginListener;
    /**
     * Set at the start of init2 and cleared by a failure or success notification; together with
     * initDone it blocks re-entry.
     */
    private boolean initializing = false;
    public boolean initDone = false;

    public static NaviSdkManager getInstance() {
        if (instance == null) {
            instance = new NaviSdkManager();
        }
        return instance;
    }

    /**
     * Maps a failure code to a message: codes 1 to 6 have fixed texts, and any other value, such
     * as an unrecognised result from NaviApplication.init, gets an empty message.
     */
    private void notifyInitFailed(int code) {
        if (initListener != null) {
            String message;
            switch (code) {
                case 1:
                    message = "context不能为空";
                    break;
                case 2:
                    message = "路径或目录名不能为空";
                    break;
                case 3:
                    message = "没有权限";
                    break;
                case 4:
                    message = "路径无效";
                    break;
                case 5:
                    message = "不能重复初始化";
                    break;
                case 6:
                    message = "token不能为空";
                    break;
                default:
                    message = "";
                    break;
            }
            initializing =false;
            initListener.initFailed(code, message);
        }
    }

    private void notifyInitStart() {
        if (initListener != null) {
            initListener.initStart();
        }
    }

    /**
     * Runs from markInitDone; default SSL and the controllers are set up before the listener hears
     * of success, so listener code can already rely on them.
     */
    private void onInitSuccess() {
        initDefaultSsl();
        initNaviControllers();
        initializing =false;
        if (initListener != null) {
            initListener.initSuccess();
        }
    }

    /**
     * 执行初始化。
     *
     * @param context the context
     * @param appKey App Key
     * @param token token
     * @param listener 初始化监听器
     */
    public void init2(Context context,String appKey, String token, NaviInitListener listener) {
        // A null context fails with code 1 before the flags or the listener change; the failure
        // goes to the listener passed to this call, as a repeated call's does.
        if (null == context) {
            if (listener != null) {
                listener.initFailed(1, "context不能为空");
            }
            return;
        }
        // Code 5 covers both a finished and an in-progress initialisation, and the listener passed
        // to this call is not stored in that case.
        if (initDone || initializing) {
            if (listener != null) {
                listener.initFailed(5, "不能重复初始化");
            }
            return;
        }
        initializing =true;
        initListener = listener;
        notifyInitStart();

        // 用户ID未设置时置为空串
        if (AuthConfig.getInstance().getUserId() == null) {
            AuthConfig.getInstance().setUserId("");
        }
        // The application context is stored rather than the caller's, so an Activity passed in is
        // not held globally.
        GlobalUtil.setContext(context.getApplicationContext());
        // new Handler() binds to the Looper of the calling thread, so init2 must run on a thread
        // that has one, normally the main thread.
        GlobalUtil.setHandler(new Handler());
        permissionHelper = PermissionHelper.getInstance();

        // Any non-zero result is passed straight to notifyInitFailed as the failure code; zero
        // continues to the task chain.
        int result = NaviApplication.init(context, appKey, token);
        if (result != 0) {
            notifyInitFailed(result);
            return;
        }
        // init2 returns here while initialisation continues, and initializing stays true until
        // markInitDone or a failure notification.
        startInitTasks();
    }

    public void setInitListener(NaviInitListener listener) {
        this.initListener = listener;
    }

    public void setLoginListener(NaviLoginListener listener) {
        this.loginListener = listener;
    }

    public void notifyLoginFailed(String reason) {
        if (loginListener != null) {
            loginListener.loginFailed(reason);
        }
    }
    /**
     * 以系统默认的证书校验设置HTTPS默认连接工厂。
     */
    public static void initDefaultSsl() {
        // Null key and trust managers make the TLS context use the platform defaults, so system
        // certificate checks apply to HttpsURLConnection instances created afterwards. If building
        // the context throws, the exception is swallowed and the existing default factory stays in
        // place.
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
        }
    }

    private PermissionHelper permissionHelper;

    public void onIdle() {

    }

    /**
     * 启动初始化任务
     */
    public void startInitTasks() {
        // Tasks are added to the shared TaskManager in this fixed order, ending with FinishTask,
        // and next() is then called to advance the queue.
        TaskManager.getInstance()
                .addTask(new OnlineConfigTask())
                .addTask(new OnlineServiceFinishTask())
                .addTask(new UserTimeSyncTask())
                .addTask(new GetAuthTask())
                .addTask(new UserCarBrandTask())
                .addTask(new ViewLoadTask())
                .addTask(new MapDataInitTask())
                .addTask(new EngineInitTask())
                .addTask(new DataStoreInitTask())
                .addTask(new MapInitTask())
                .addTask(new MapBehindTask())
                .addTask(new LocationTask())
                .addTask(new NaviInitTask())
                .addTask(new UserInfoTask())
                .addTask(new FrameworkConfigTask())
                .addTask(new StatisLaunchTask())
                .addTask(new FinishTask());
        TaskManager.getInstance().next();
    }

    public void notifyLoginSuccess() {
        if (loginListener != null) {
            loginListener.loginSuccess();
        }
    }

    /**
     * 初始化导航使用到的控制器
     */
    public void initNaviControllers() {
        // Runs from onInitSuccess, so these controllers are initialised only after markInitDone.
        NaviController.InstanceHolder.naviController.init();
        NaviStatusController.InstanceHolder.naviStatusController.init();
        GpsInfoController.getInstance().init();
        SceneManager.InstanceHolder.SCENE_MANAGER.isSwitchingScene();
    }

    /**
     * initDone is set first, so isInitDone() already returns true while the success listener runs.
     */
    public void markInitDone() {
        this.initDone = true;
        onInitSuccess();
    }

    public boolean isInitDone() {
        return initDone;
    }
}
