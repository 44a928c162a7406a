/*
 * Implements the navigation manager interface by forwarding settings to shared singletons, running
 * SDK start-up and opening navigation screens. init checks the context and the initializer's
 * flags, marks start-up as in progress, then queues a fixed chain of tasks on the task manager and
 * starts it with next(). Failures are reported through the initializer. Most later calls first
 * check the launcher's validity and token. The screen methods store a PageLauncher on the launcher
 * before starting the navigation activity, and its callbacks open the chosen page. Location events
 * reach callers through gpsListener, which relays them to the listeners in locationListeners.
 */
package app.mapview;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.fenmerex.navi.util.FileCacheUtils;
import com.fenmerex.navi.util.PermissionHelper;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.decodelocation.MyInverseGeocodeHelper;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.utils.NaviUtils;
import com.ellaza.android.NaviApplication;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.query.bean.Poi;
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
import com.ellaza.android.util.ToastUtil;
import com.norrifen.navi.NaviEnterType;
import com.norrifen.navi.NaviLauncher;
import com.norrifen.zhnavimanager.ZHNaviManagerInterface;
import com.norrifen.zhnavimanager.bean.ZHDestinationInfo;
import com.norrifen.zhnavimanager.bean.ZHNaviCompositeOption;
import com.norrifen.zhnavimanager.bean.ZHSearchPoiOption;
import com.norrifen.zhnavimanager.bean.ZHSettingsOption;
import com.norrifen.zhnavimanager.interfaces.GoHomeListener;
import com.norrifen.zhnavimanager.interfaces.NaviInitListener;
import com.norrifen.zhnavimanager.interfaces.NaviLoginListener;
import com.norrifen.zhnavimanager.interfaces.NaviUIListener;
import com.norrifen.zhnavimanager.interfaces.ZHLocationListener;
import com.norrifen.zhnavimanager.interfaces.ZHNaviInverseGeocodeListener;

import java.util.ArrayList;
import java.util.List;

public class NaviManagerImpl implements ZHNaviManagerInterface {
    /**
     * Listeners that receive each fix relayed by gpsListener; add does no duplicate check, and
     * remove drops only the first matching entry.
     */
    public List<ZHLocationListener> locationListeners = new ArrayList<>();

    @Override
    public void setFromWhere(int fromWhere) {
        HmiCommondata.getG_instance().setIsFromWhere(fromWhere);
    }

    @Override
    public void setGoHomeListener(GoHomeListener listener) {
        // The go-home and UI listeners are kept on the shared HMI singleton rather than in this
        // object.
        HmiCommondata.getG_instance().setGoHomeRunnable(listener);
    }

    @Override
    public void setNaviUIListener(NaviUIListener listener) {
        HmiCommondata.getG_instance().setNaviUIListener(listener);
    }

    /**
     * 获取交通状况开关状态
     */
    @Override
    public boolean getTmcStatus() {
        // Reads the persisted traffic-layer preference directly, so it works even before init
        // because it never consults the initializer.
        return LaysPanelPreferences.getTmcState();
    }

    /**
     * 设置交通状况开关
     */
    @Override
    public void setTmcStatus(boolean isTmcOn) {
        LaysPanelPreferences.setTmcState(isTmcOn);
    }

    /**
     * 是否处于导航中
     *
     * @return boolean
     */
    @Override
    public boolean isNavigating() {
        // Before start-up completes this returns false whatever the navigation status is.
        if (!isInited()) {
            return false;
        }
        return NaviStatus.REAL_NAVI.isActive();
    }

    @Override
    public void init(Context context, String appKey, String appSecret, String apiKey, String apiSecret, NaviInitListener listener) {
        // API credentials are stored and gpsListener is registered before any checks, so even a
        // call rejected below for a null context or a repeated init still does these steps.
        SdkConfig.getInstance().projectParameter.setApiKey(apiKey);
        SdkConfig.getInstance().projectParameter.setApiSecret(apiSecret);
        MapBarLocationManager.getInstance().addLocationListener(gpsListener);
        NaviSdkInitializer initializer = NaviSdkInitializer.getInstance();
        int errorcode = 0;
        // A null context fails with code 1, and a call made while start-up is running or already
        // finished fails with code 5; in both cases the running start-up is left untouched.
        if (context == null) {
            initializer.reportInitFailure(1);
            return;
        } else if (initializer.initialized || initializer.initializing) {
            errorcode = 5;
            initializer.reportInitFailure(errorcode);
            return;
        }
        // Setting initializing here, before any task runs, is what sends a second call into the
        // rejection branch above; the listener is kept on the initializer, which holds start-up
        // state for the whole task chain.
        initializer.initializing = true;
        initializer.initListener = listener;
        if (listener != null) {
            listener.initStart();
        }
        // Turns a null account name into an empty string so later code sees a non-null value.
        if (SdkConfig.getInstance().accountName == null) {
            SdkConfig.getInstance().accountName = "";
            if (NaviSdkInitializer.getInstance().initialized) {
                HttpUtils.changeDBTableName();
            }
        }
        // The application context is kept rather than the caller's, so a passed Activity is not
        // held; new Handler() binds to the calling thread's Looper, so init must run on a thread
        // that has one, normally the main thread.
        GlobalUtil.setContext(context.getApplicationContext());
        GlobalUtil.setHandler(new Handler());
        PermissionHelper.getInstance();
        // Only a zero result continues start-up; any other value is passed on unchanged as the
        // failure code.
        errorcode = NaviApplication.init(context, appKey, appSecret);
        if (errorcode == 0) {
            // Queues the start-up steps in this order, from online configuration and authorization
            // through the map, location and navigation engines to FinishTask, and next() then
            // starts the chain.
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
        } else {
            initializer.reportInitFailure(errorcode);
        }
    }

    /**
     * Same start-up as the other overload, but it first records accountName and, if init already
     * finished, switches the database tables. That switch therefore still takes effect on a call
     * that is then rejected with code 5. A null accountName is turned into an empty string further
     * down.
     */
    @Override
    public void init(Context context, String appKey, String appSecret, String apiKey, String apiSecret, String
            accountName, NaviInitListener listener) {
        SdkConfig.getInstance().accountName = accountName;
        if (NaviSdkInitializer.getInstance().initialized) {
            HttpUtils.changeDBTableName();
        }
        SdkConfig.getInstance().projectParameter.setApiKey(apiKey);
        SdkConfig.getInstance().projectParameter.setApiSecret(apiSecret);
        MapBarLocationManager.getInstance().addLocationListener(gpsListener);
        SdkConfig.getInstance().projectParameter.setApiKey(apiKey);
        SdkConfig.getInstance().projectParameter.setApiSecret(apiSecret);
        MapBarLocationManager.getInstance().addLocationListener(gpsListener);
        NaviSdkInitializer initializer = NaviSdkInitializer.getInstance();
        int errorcode = 0;
        if (context == null) {
            initializer.reportInitFailure(1);
            return;
        } else if (initializer.initialized || initializer.initializing) {
            errorcode = 5;
            initializer.reportInitFailure(errorcode);
            return;
        }
        initializer.initializing = true;
        initializer.initListener = listener;
        if (listener != null) {
            listener.initStart();
        }
        if (SdkConfig.getInstance().accountName == null) {
            SdkConfig.getInstance().accountName = "";
            if (NaviSdkInitializer.getInstance().initialized) {
                HttpUtils.changeDBTableName();
            }
        }
        GlobalUtil.setContext(context.getApplicationContext());
        GlobalUtil.setHandler(new Handler());
        PermissionHelper.getInstance();
        errorcode = NaviApplication.init(context, appKey, appSecret);
        if (errorcode == 0) {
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
        } else {
            initializer.reportInitFailure(errorcode);
        }
    }

    /**
     * 是否已经初始化完成
     *
     * @return boolean
     */
    @Override
    public boolean isInited() {
        return NaviSdkInitializer.getInstance().initialized;
    }

    @Override
    public void addLocationListener(ZHLocationListener listener) {
        // The same listener added twice is called twice for each fix.
        locationListeners.add(listener);
    }

    @Override
    public void removeLocationListener(ZHLocationListener listener) {
        locationListeners.remove(listener);
    }

    /**
     * Relays every location event to each registered listener along with the last known fix. It
     * iterates over a copy so that a listener can add or remove listeners inside onGps without
     * causing a ConcurrentModificationException.
     */
    public final Listener.SuccinctListener gpsListener = new Listener.SuccinctListener() {
        @Override
        public void onEvent() {
            for (ZHLocationListener listener : new ArrayList<ZHLocationListener>(locationListeners)) {
                listener.onGps(MapBarLocationManager.getInstance().getLastLocation());
            }
        }
    };

    //region 逆地理编码

    @Override
    public void inverseGeocode(int x, int y, ZHNaviInverseGeocodeListener listener) {
        NaviLauncher launcher = NaviLauncher.getInstance();
        // When either check fails it returns without calling the listener, so the caller never
        // gets a result.
        if (!launcher.checkValid() || !launcher.checkToken()) {
            return;
        }
        MyInverseGeocodeHelper helper = new MyInverseGeocodeHelper();
        // The adapter bridges the helper's result callback to the caller's listener; x and y go
        // into the Point as given, with no range check.
        helper.setOnResultListener(new InverseGeocodeAdapter(launcher, listener));
        helper.query(new Point(x, y));
    }
    //endregion 逆地理编码

    //region 界面接口

    @Override
    public void goNaviPage(Context context) {
        NaviLauncher launcher = NaviLauncher.getInstance();
        Log.i("LOGIN", "goNaviPage called");
        String message;
        // The tagged log lines record which branch was taken: a failed check or a null context.
        if (launcher.checkValid() && launcher.checkToken()) {
            if (context != null) {
                Log.i("LOGIN", "goNaviPage1");
                // A fresh NaviPageLauncher is installed so the activity opens the plain navigation
                // page; goNaviActivity clears it instead.
                launcher.pageLauncher = new NaviPageLauncher(launcher);
                launcher.startNaviActivity(context);
                return;
            }
            message = "goNaviPage context == null ";
        } else {
            message = "goNaviPage !checkValid() || !checkToken() || !checkInit()";
        }
        Log.i("LOGIN", message);
    }

    @Override
    public void goNaviActivity(Context context) {
        NaviLauncher launcher = NaviLauncher.getInstance();
        if (launcher.checkValid() && launcher.checkToken() && context != null) {
            // Clearing pageLauncher drops any launcher left by an earlier call, so the activity
            // starts with no page queued.
            launcher.pageLauncher = null;
            launcher.startNaviActivity(context);
        }
    }

    @Override
    public void quickNavi(Context context, ZHDestinationInfo info) {
        NaviLauncher launcher = NaviLauncher.getInstance();
        // The destination needs a non-empty name and both coordinates strictly positive. For
        // example, pos (116, 39) passes, while x = 0 or any negative value is ignored without
        // feedback.
        if (launcher.checkValid() && launcher.checkToken() && context != null && info != null
                && !TextUtils.isEmpty(info.getName()) && info.getPos().x > 0 && info.getPos().y > 0) {
            Poi poi = new Poi();
            poi.setName(info.getName());
            // Position y becomes the latitude and x the longitude.
            poi.setLat(info.getPos().y);
            poi.setLon(info.getPos().x);
            launcher.pageLauncher = new QuickNaviPageLauncher(launcher, poi);
            // Only this method sets the entry type before starting; goNaviPage and the present
            // methods below leave it as it was.
            launcher.enterType = NaviEnterType.NaviEnterType_Map;
            launcher.startNaviActivity(context);
        }
    }

    @Override
    public void presentSearchViewWithOptions(Context context, ZHSearchPoiOption searchPoiOption) {
        NaviLauncher launcher = NaviLauncher.getInstance();
        // The search, settings and route-plan methods share one pattern: after the checks pass
        // they install a page launcher carrying the caller's options and start the activity;
        // otherwise they do nothing.
        if (launcher.checkValid() && launcher.checkToken() && context != null) {
            launcher.pageLauncher = new SearchPageLauncher(launcher, searchPoiOption);
            launcher.startNaviActivity(context);
        }
    }

    @Override
    public void presentSettingsViewWithOptions(Context context, ZHSettingsOption settingsViewOption) {
        NaviLauncher launcher = NaviLauncher.getInstance();
        if (launcher.checkValid() && launcher.checkToken() && context != null) {
            launcher.pageLauncher = new SettingsPageLauncher(launcher, settingsViewOption);
            launcher.startNaviActivity(context);
        }
    }

    @Override
    public void presentRoutePlanViewWithOptions(Context context, ZHNaviCompositeOption compositeOption) {
        NaviLauncher launcher = NaviLauncher.getInstance();
        if (launcher.checkValid() && launcher.checkToken() && context != null) {
            launcher.pageLauncher = new RoutePlanPageLauncher(launcher, compositeOption);
            launcher.startNaviActivity(context);
        }
    }

    //endregion 界面接口

    //region 登录登出接口
    /**
     * 是否登录
     */
    @Override
    public boolean isLogin() {
        // Returns false before init, and also when the launcher or token checks fail, without
        // telling the two causes apart.
        if (!NaviSdkInitializer.getInstance().initialized) {
            return false;
        }
        NaviLauncher launcher = NaviLauncher.getInstance();
        boolean loggedIn = false;
        Log.i("LOGIN", "isLogin called ");
        if (launcher.checkValid() && launcher.checkToken()) {
            loggedIn = UserCommondata.getG_instance().isG_user();
            Log.i("LOGIN", "isLogin called1 " + loggedIn);
        }
        return loggedIn;
    }

    /**
     * 登录
     *
     * @param accountName
     * @param listener
     */
    @Override
    public void login(String accountName, NaviLoginListener listener) {
        // The listener is called here only on the failure paths; on the switching path it is
        // stored on the initializer before UserInfoTask runs.
        if (!NaviSdkInitializer.getInstance().initialized) {
            if (listener != null)
                listener.loginFailed("sdk未初始化");
        } else {
            NaviLauncher launcher = NaviLauncher.getInstance();
            Log.i("LOGIN", "login called " + accountName);
            if (launcher.checkValid() && launcher.checkToken()) {
                Log.i("LOGIN", "login called1 ");
                // Only a non-empty name that differs from the current account triggers a switch.
                // Logging in again with the current name, or with an empty one, does nothing and
                // never calls the listener.
                if (!TextUtils.isEmpty(accountName) && !accountName.equals(SdkConfig.getInstance().accountName)) {
                    Log.i("LOGIN", "login called2 ");
                    // Switches the account name, then the database tables, then fetches user info,
                    // the same order used in init.
                    SdkConfig.getInstance().accountName = accountName;
                    if (NaviSdkInitializer.getInstance().initialized) {
                        HttpUtils.changeDBTableName();
                    }
                    NaviSdkInitializer.getInstance().loginListener = listener;
                    new UserInfoTask().excute();
                }
            } else if (listener != null) {
                listener.loginFailed("sdk未初始化或无有效授权");
            }
        }
    }

    /**
     * 注销
     */
    @Override
    public void logout() {
        if (!NaviSdkInitializer.getInstance().initialized) {
            return;
        }
        NaviLauncher launcher = NaviLauncher.getInstance();
        Log.i("LOGIN", "logout called ");
        if (launcher.checkValid() && launcher.checkToken()) {
            Log.i("LOGIN", "logout called1 ");
            // Clears the user info, account name and token; the tables are switched right after
            // the name is emptied, as in login. Nothing happens before init or when the checks
            // fail.
            UserCommondata.getG_instance().setUserInfoModel(null);
            SdkConfig.getInstance().accountName = "";
            if (NaviSdkInitializer.getInstance().initialized) {
                HttpUtils.changeDBTableName();
            }
            SdkConfig.getInstance().accountToken = "";
        }
    }
    //endregion 登录登出接口

    @Override
    public void cleanCache(Context context) {
        NaviLauncher launcher = NaviLauncher.getInstance();
        if (!launcher.checkValid() || !launcher.checkToken()) {
            return;
        }
        // The context is dereferenced directly, so a null context throws here once the checks
        // pass.
        FileCacheUtils.clearAllCache(context.getApplicationContext());
        ToastUtil.showToast(R.string.fdnavi_fd_setting_cache_cleared);
    }

    @Override
    public void restoreDefaults(Context context) {
        NaviLauncher launcher = NaviLauncher.getInstance();
        if (!launcher.checkValid() || !launcher.checkToken()) {
            return;
        }
        // Restores defaults and confirms with a toast; like cleanCache, it is skipped without
        // feedback when the checks fail.
        NaviUtils.restoreDefaults(context);
        ToastUtil.showToast(R.string.fdnavi_fd_setting_default_restored);
    }


}
