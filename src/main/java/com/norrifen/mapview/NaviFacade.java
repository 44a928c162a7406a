/*
 * Gates the SDK's public navigation calls and routes them to the host app's pages. Most entry
 * points run the same guard chain: checkValid2 for the auth state, then checkToken2, then
 * checkInit2 for SDK init, then a null-context check. They then store a NaviTask naming the page
 * to open, update the shared enterType, and call startMainActivity to bring MainActivity forward.
 * The stored task is also handed to NaviLauncher as its listener, which runs it once the map is
 * ready (DisplayMapTask on a cold start, MainActivity.onResume later). Page-opening tasks post their work 50 ms later on GlobalUtil's handler,
 * while login state is kept in AuthConfig and UserCommondata.
 */
package com.norrifen.mapview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;

import com.fenmerex.navi.page.route.RouteManagerPage;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.page.schedule.ScheduleManagementPage;
import com.fenmerex.navi.page.search.SearchMainPage;
import com.fenmerex.navi.page.setting.ElectronicEyeManagementPage;
import com.fenmerex.navi.page.setting.FavoritePage;
import com.fenmerex.navi.page.setting.MapSettingPage;
import com.fenmerex.navi.page.setting.NavigationSettingPage;
import com.fenmerex.navi.page.setting.OfflineDataPage;
import com.fenmerex.navi.page.setting.SettingAboutUsPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyeNullPage;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.page.setting.SettingVehicleManagementPage;
import com.fenmerex.navi.page.setting.SystemSettingPage;
import com.fenmerex.navi.util.FileCacheUtils;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.decodelocation.MyInverseGeocodeHelper;
import com.fenmerex.navi.utils.NaviUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.ellaza.android.MainActivity;
import com.ellaza.android.controller.ElectronEyeController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.preferences.NaviPreferences;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;
import com.ellaza.android.task.UserInfoTask;
import com.ellaza.android.util.ToastUtil;
import com.norrifen.navi.NaviLauncher;
import com.norrifen.zhnavimanager.bean.ZHDestinationInfo;
import com.norrifen.zhnavimanager.bean.ZHGenericEventInfo;
import com.norrifen.zhnavimanager.bean.ZHNaviCompositeOption;
import com.norrifen.zhnavimanager.bean.ZHSearchPoiOption;
import com.norrifen.zhnavimanager.bean.ZHSettingsOption;
import com.norrifen.zhnavimanager.interfaces.NaviLoginListener;
import com.norrifen.zhnavimanager.interfaces.ZHNaviInverseGeocodeListener;

import java.util.ArrayList;

public class NaviFacade {

    /**
     * Only AuthStates_DISENABLE makes checkAuth fail; DEFAULT, ENABLE, ENABLE_UNSTART and ERROR
     * all let calls through.
     */
    public enum AuthState {
        AuthStates_DEFAULT, // 初始未授权状态
        AuthStates_ENABLE, // 授权成功状态
        AuthStates_ENABLE_UNSTART, // 已授权未开始状态
        AuthStates_DISENABLE, // 未授权状态
        AuthStates_ERROR, // 授权失败状态
    }
    /**
     * Starts as AuthStates_DEFAULT, which checkAuth allows, so calls are not blocked before anyone
     * calls setAuthState.
     */
    private AuthState authState = AuthState.AuthStates_DEFAULT;

    public void setAuthState(AuthState authState) {
        this.authState = authState;
    }

    public AuthState getAuthState() {
        return authState;
    }

    /**
     * Created lazily by getInstance on first use and then reused, so pendingTask, enterType,
     * authState and serverUrl are shared by every caller.
     */
    static NaviFacade instance;

    public static NaviFacade getInstance() {
        if (instance == null) {
            instance = new NaviFacade();
        }
        return instance;
    }


    /**
     * Holds the work to do once MainActivity is up; every present, quick or goNaviPage call
     * overwrites any earlier task without running it, and goNaviActivity sets it to null.
     */
    NaviTask pendingTask;

    /**
     * Rewritten by the entry methods and by the queued tasks to record which page the user entered
     * through.
     */
    EnterType enterType = EnterType.NaviEnterType_Map; // 默认是从地图进入的

    /**
     * 恢复默认设置
     */
    public void restoreDefaults(Context context) {
        // Same guard order as every entry point (auth, token, init); any failure returns silently
        // without the confirmation toast.
        if (!checkValid2())
            return;
        if (!checkToken2()){
            return;
        }

        if (!checkInit2()){
            return;
        }

        NaviUtils.restoreDefaults(context);
        ToastUtil.showToast(R.string.fdnavi_fd_setting_default_restored);
    }

    /**
     * 清理缓存
     */
    public void cleanCache(Context context) {
        if (!checkValid2())
            return;
        if (!checkToken2()){
            return;
        }

        if (!checkInit2()){
            return;
        }
        // Unlike the page-opening methods, this acts at once and neither queues a NaviTask nor
        // starts MainActivity.
        FileCacheUtils.clearAllCache(context.getApplicationContext());
        ToastUtil.showToast(R.string.fdnavi_fd_setting_cache_cleared);
    }

    /**
     * 启动导航SDK的快速导航，直接导航到指定点
     */

    public void quickNavi(Context context, ZHDestinationInfo desDestinationInfo) {

        if (!checkValid2()) {

            return;
        }
        if (!checkToken2()) {
            return;
        }

        if (!checkInit2()) {
            return;
        }
        if (context == null) {
            return;
        }

        if (desDestinationInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(desDestinationInfo.getName())) {
            return;
        }
        // Positions with x or y at zero or below are rejected; x becomes longitude and y latitude,
        // so pos (1200, 300) yields lon 1200, lat 300.
        if (desDestinationInfo.getPos() == null || desDestinationInfo.getPos().x <= 0 || desDestinationInfo.getPos().y <= 0)
            return;
        final Poi poi = new Poi();
        poi.setName(desDestinationInfo.getName());
        poi.setLat(desDestinationInfo.getPos().y);
        poi.setLon(desDestinationInfo.getPos().x);
        // When run, the task clears saved navigation info and opens the map browser on the poi.
        setPendingTask(new NaviTask() {
            @Override
            public void execute() {
                setEnterType(EnterType.NaviEnterType_Map);
                NaviPreferences.clearNaviInfo();
                RouteUtils.getInstance().goBrowseMap(poi);
            }
        });
        // Set now so enterType already reads Map while MainActivity starts, and set again inside
        // the task when it runs.
        setEnterType(EnterType.NaviEnterType_Map);
        startMainActivity(context);

    }


    /**
     * Currently only the auth-state check; returns false after checkAuth has shown its toast.
     */
    protected boolean checkValid2() {


        if (!checkAuth()) {
            return false;
        }
        return true;
    }


    protected boolean checkAuth() {

        // Shows a toast and blocks the call only for the explicit DISENABLE state.
        if (authState == AuthState.AuthStates_DISENABLE) {
            ToastUtil.showToastInWorkThread("sdk未授权");

            return false;
        }

        return true;
    }

    /**
     * Returns true unconditionally, so the token step never stops a call, although callers still
     * check it in the shared order.
     */
    protected boolean checkToken2() {

        return true;
    }

    /**
     * Fails while NaviSdkManager reports init not done; it only logs, with no toast, so callers
     * return silently.
     */
    protected boolean checkInit2() {

        if (!NaviSdkManager.getInstance().isInitDone()) {

            Log.e("Navi", "sdk未初始化");
            return false;
        }
        return true;
    }


    /**
     * 进入主界面
     *
     * @param context
     */
    protected void startMainActivity(Context context) {

        // Repeats the guard chain; every public caller has already passed it, so on those paths
        // these checks pass again.
        if (!checkValid2()) {
            return;
        }
        if (!checkToken2()) {
            return;
        }

        if (!checkInit2()) {
            return;
        }
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing MainActivity instance to the front
        // instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.no_ani, R.anim.no_ani);
        }
    }

    /**
     * Builds a waypoint list with the start first and at least five entries. It opens
     * RouteManagerPage when the option is null or has no valid destination. Otherwise it opens
     * RouteMethodPage.
     */
    public void presentRoutePlan(Context context, ZHNaviCompositeOption option) {

        if (!checkValid2()) {

            return;
        }
        if (!checkToken2()) {
            return;
        }

        if (!checkInit2()) {
            return;
        }
        if (context == null) {
            return;
        }
        setPendingTask(new NaviTask() {
            @Override
            public void execute() {


                // Saved navigation info is cleared when the task executes, not when
                // presentRoutePlan is called.
                NaviPreferences.clearNaviInfo();

                // The page is built and opened 50 ms after execute, on GlobalUtil's handler.
                GlobalUtil.getHandler().postDelayed(new Runnable() {


                    @Override
                    public void run() {

                        MainFragmentPage page = null;

                        Poi poi = new Poi();
                        ArrayList<Poi> poiList = new ArrayList<>();
                        // With no option the list is the last known location followed by four
                        // nulls: [here, null, null, null, null].
                        if (option == null) {
                            poiList.add(LocationController.InstanceHolder.locationController.getLastPoi());
                            poiList.add(null);
                            poiList.add(null);
                            poiList.add(null);
                            poiList.add(null);
                            setEnterType(EnterType.NaviEnterType_RouteManager);
                            page = new RouteManagerPage();
                            ((RouteManagerPage) page).getPageData().setPoiList(poiList);
                        } else {
                            ZHDestinationInfo sDestinationInfo = option.getStart();
                            // An invalid start (null, unnamed, no position, or x or y at or below
                            // zero) falls back to the last known location.
                            if (sDestinationInfo == null || TextUtils.isEmpty(sDestinationInfo.getName()) || sDestinationInfo.getPos() == null || sDestinationInfo.getPos().x <= 0 || sDestinationInfo.getPos().y <= 0) {

                                poi = LocationController.InstanceHolder.locationController.getLastPoi();

                            } else {
                                poi.setName(sDestinationInfo.getName());
                                // x maps to longitude and y to latitude, the same as in quickNavi.
                                poi.setLon(sDestinationInfo.getPos().x);
                                poi.setLat(sDestinationInfo.getPos().y);


                            }
                            poiList.add(poi);

                            ArrayList<ZHDestinationInfo> wddestinationInfoArrayList = option.getDest();
                            if (wddestinationInfoArrayList == null || wddestinationInfoArrayList.size() == 0) {

                                //跳转到路线规划页
                                while (poiList.size() < 5) {
                                    // Nulls go in at index 1, so the start stays first: [start]
                                    // becomes [start, null, null, null, null].
                                    poiList.add(1, null);
                                }
                                setEnterType(EnterType.NaviEnterType_RouteManager);
                                page = new RouteManagerPage();

                                ((RouteManagerPage) page).getPageData().setPoiList(poiList);
                            } else {

                                for (int i = 0; i < wddestinationInfoArrayList.size(); i++) {
                                    ZHDestinationInfo wddestinationInfo = wddestinationInfoArrayList.get(i);
                                    // Invalid destinations hit the empty branch and are skipped,
                                    // so only usable ones are appended after the start.
                                    if (wddestinationInfo == null || TextUtils.isEmpty(wddestinationInfo.getName()) || wddestinationInfo.getPos() == null || wddestinationInfo.getPos().x <= 0 || wddestinationInfo.getPos().y <= 0) {

                                    } else {

                                        Poi poi1 = new Poi();
                                        poi1.setName(wddestinationInfo.getName());
                                        poi1.setLon(wddestinationInfo.getPos().x);
                                        poi1.setLat(wddestinationInfo.getPos().y);
                                        poiList.add(poi1);
                                    }

                                }
                                boolean hasDest = poiList.size() > 1;
                                //跳转到路线方式页
                                while (poiList.size() < 5) {
                                    // Inserting at index 1 pushes destinations to the tail:
                                    // [start, d1, d2] becomes [start, null, null, d1, d2]. With
                                    // four or more valid destinations nothing is added and the
                                    // list exceeds five.
                                    poiList.add(1, null);
                                }
                                if (hasDest) {
                                    setEnterType(EnterType.NaviEnterType_Method);
                                    page = new RouteMethodPage();
                                    ((RouteMethodPage) page).getPageData().setPoiList(poiList);
                                } else {
                                    setEnterType(EnterType.NaviEnterType_RouteManager);
                                    page = new RouteManagerPage();
                                    ((RouteManagerPage) page).getPageData().setPoiList(poiList);
                                }

                            }

                        }

                        PageManager.go(page);


                    }
                }, 50);

            }
        });
        startMainActivity(context);

    }

    /**
     * Queues a search page. A null option opens SearchMainPage with enterType unchanged. Favorite
     * opens FavoritePage, and searchMain opens SearchMainPage seeded from the map center and the
     * keyword. Any other view type opens nothing.
     */
    public void presentSearch(Context context, ZHSearchPoiOption option) {

        if (!checkValid2()) {
            return;
        }
        if (!checkToken2()) {
            return;
        }

        if (!checkInit2()) {
            return;
        }
        if (context == null) {
            return;
        }
        setPendingTask(new NaviTask() {

            @Override
            public void execute() {


                GlobalUtil.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainFragmentPage page = null;
                        if (option == null) {

                            page = new SearchMainPage();
                        } else {
                            switch (option.getSearchPoiViewType()) {
                                case kSearchPoiViewType_favorite:
                                    setEnterType(EnterType.NaviEnterType_Favorite);
                                    page = new FavoritePage();
                                    break;
                                case kSearchPoiViewType_searchMain:
                                    setEnterType(EnterType.NaviEnterType_Search);

                                    // Both branches seed the same map-center poi as the return
                                    // point; a non-empty keyword is also prefilled as input.
                                    if (TextUtils.isEmpty(option.getKeyword())) {
                                        // 跳转到搜索页
                                        page = new SearchMainPage();
                                        Poi poi = new Poi();
                                        // The current map center becomes the return poi, with x
                                        // stored as longitude and y as latitude.
                                        Point point = MapController.InstanceHolder.mapController.getMapCenter();
                                        poi.setLat(point.y);
                                        poi.setLon(point.x);
                                        ((SearchMainPage) page).getPageData().setReturnPoiObj(poi);
                                    } else {
                                        page = new SearchMainPage();
                                        Poi poi = new Poi();
                                        Point point = MapController.InstanceHolder.mapController.getMapCenter();
                                        poi.setLat(point.y);
                                        poi.setLon(point.x);
                                        ((SearchMainPage) page).getPageData().setReturnPoiObj(poi);
                                        ((SearchMainPage) page).getPageData().setInputKeyword(option.getKeyword());

                                    }
                                    ((SearchMainPage) page).getPageData().setResultCity(null);
                                    // This case navigates and returns itself, so the shared
                                    // PageManager.go below only runs for the null-option and
                                    // favorite paths.
                                    PageManager.go(page);
                                    return;

                                // Unrecognised view types end the task without opening any page.
                                default:
                                    return;
                            }
                        }
                        PageManager.go(page);

                    }
                }, 50);

            }
        });

        startMainActivity(context);
    }

    /**
     * Queues a settings page chosen by view type. A null option opens SettingMainPage without
     * touching enterType. The settings-main case sets SettingMain, and every sub-page case sets
     * SettingChild.
     */
    public void presentSettings(Context context, ZHSettingsOption option) {

        if (!checkValid2()) {
            return;
        }
        if (!checkToken2()) {
            return;
        }

        if (!checkInit2()) {
            return;
        }
        if (context == null) {
            return;
        }
        setPendingTask(new NaviTask() {
            @Override
            public void execute() {


                GlobalUtil.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainFragmentPage page = null;
                        if (option == null) {
                            page = new SettingMainPage();
                        } else {
                            switch (option.getSettingViewType()) {
                                case kSettingViewType_settingsMain:
                                    setEnterType(EnterType.NaviEnterType_SettingMain);
                                    page = new SettingMainPage();
                                    break;
                                case kSettingViewType_naviSettings:
                                    setEnterType(EnterType.NaviEnterType_SettingChild);
                                    page = new NavigationSettingPage();
                                    break;
                                case kSettingViewType_mapSettings:
                                    setEnterType(EnterType.NaviEnterType_SettingChild);
                                    page = new MapSettingPage();
                                    break;
                                case kSettingViewType_systemSettings:
                                    setEnterType(EnterType.NaviEnterType_SettingChild);
                                    page = new SystemSettingPage();
                                    break;
                                case kSettingViewType_dataStore:
                                    setEnterType(EnterType.NaviEnterType_SettingChild);
                                    page = new OfflineDataPage();
                                    break;
                                case kSettingViewType_userCamare:
                                    setEnterType(EnterType.NaviEnterType_SettingChild);
                                    // Opens the management page only when at least one user camera
                                    // exists, otherwise the empty-state page, and navigates
                                    // immediately instead of reaching the shared go call.
                                    page = ElectronEyeController.InstanceHolder.electronController.getUserCameraNum() != 0 ? new ElectronicEyeManagementPage() : new SettingElectronicEyeNullPage();
                                    PageManager.go(page);
                                    return;
                                case kSettingViewType_vehicleInfo:
                                    setEnterType(EnterType.NaviEnterType_SettingChild);
                                    page = new SettingVehicleManagementPage();
                                    break;
                                case kSettingViewType_about:
                                    setEnterType(EnterType.NaviEnterType_SettingChild);
                                    page = new SettingAboutUsPage();
                                    break;
                                case kSettingViewType_schedule:
                                    setEnterType(EnterType.NaviEnterType_SettingChild);
                                    page = new ScheduleManagementPage();
                                    break;
                                // Unrecognised view types open nothing.
                                default:
                                    return;
                            }
                        }
                        PageManager.go(page);

                    }
                }, 50);

            }
        });

        startMainActivity(context);
    }

    public void setEnterType(EnterType enterType) {
        this.enterType = enterType;
    }

    /**
     * Replaces any earlier task without running it; null means nothing is queued.
     */
    public void setPendingTask(NaviTask pendingTask) {
        this.pendingTask = pendingTask;
        NaviLauncher.getInstance().listener = pendingTask;
    }

    public NaviTask getPendingTask() {
        return pendingTask;
    }

    public EnterType getEnterType() {
        return enterType;
    }

    /**
     * Stays empty until setServerUrl accepts a value.
     */
    public String serverUrl = "";

    public void setServerUrl(String serverUrl) {
        if (TextUtils.isEmpty(serverUrl)) {
            return;
        }

        if (!serverUrl.contains("http://") && !serverUrl.contains("https://")) {
            return;
        }
        this.serverUrl = serverUrl;
    }

    /**
     * Reports loginFailed through the listener when the auth or init check fails; checkToken2 is
     * not consulted here.
     */
    public void login(String userId, final NaviLoginListener naviLoginListener) {
        Log.i("LOGIN", "login called " + userId);
        if (!checkValid2() || !checkInit2()) {
            if (naviLoginListener != null) {
                naviLoginListener.loginFailed("sdk未初始化或无有效授权");
            }
            return;
        }

        Log.i("LOGIN", "login called1 ");
        if (!TextUtils.isEmpty(userId)) {
            // An empty id or the id already stored does nothing, and the listener is not called in
            // that case.
            if (!userId.equals(AuthConfig.getInstance().getUserId())) {
                Log.i("LOGIN", "login called2 ");
                // AuthConfig.setUserId also calls HttpUtils.changeDBTableName when init is done,
                // which checkInit2 has just confirmed.
                AuthConfig.getInstance().setUserId(userId);

                // The listener is registered with NaviSdkManager before the user-info task starts;
                // this method never calls it on this path.
                NaviSdkManager.getInstance().setLoginListener(naviLoginListener);
                new UserInfoTask().excute();
            }
        }

    }

    public void logout() {
        Log.i("LOGIN", "logout called ");

        if (!checkValid2()) {
            return;
        }

        if (!checkInit2()) {
            return;
        }
        Log.i("LOGIN", "logout called1 ");
        // Clears the user model, then the id and token; setUserId("") also triggers the table
        // rename because init is done.
        UserCommondata.getG_instance().setUserInfoModel(null);
        AuthConfig.getInstance().setUserId("");
        AuthConfig.getInstance().setToken("");

    }


    public void loginByToken(String token, final NaviLoginListener naviLoginListener) {

        if (!checkValid2()) {
            return;
        }

        if (!checkInit2()) {
            return;
        }
        // The login listener is set and the init listener cleared before the token is stored and
        // the user-info task runs; the token itself is not checked here.
        NaviSdkManager.getInstance().setLoginListener(naviLoginListener);
        NaviSdkManager.getInstance().setInitListener(null);

        AuthConfig.getInstance().setToken(token);
        new UserInfoTask().excute();
    }

    public boolean isLogin() {
        Log.i("LOGIN", "isLogin called ");

        if (!checkValid2()) {
            return false;
        }
        if (!checkToken2()) {

            return false;
        }

        if (!checkInit2()) {
            return false;
        }

        // Login state comes from UserCommondata's isG_user flag, not from the id or token held in
        // AuthConfig.
        boolean falg = UserCommondata.getG_instance().isG_user();
        Log.i("LOGIN", "isLogin called1 " + falg);
        return falg;
    }

    public void goNaviActivity(Context context) {

        if (!checkValid2()) {
            return;
        }
        if (!checkToken2()) {
            return;
        }

        if (!checkInit2()) {
            return;
        }

        if (context == null) {
            return;
        }

        // Clearing the pending task means MainActivity comes forward with nothing queued to open.
        setPendingTask(null);
        startMainActivity(context);
    }


    public void goNaviPage(Context context) {
        Log.i("LOGIN", "goNaviPage called");

        // Same three guards as elsewhere, combined so that a single log line records any failure.
        if (!checkValid2() || !checkToken2() || !checkInit2()) {
            Log.i("LOGIN", "goNaviPage !checkValid() || !checkToken() || !checkInit()");
            return;
        }

        if (context == null) {
            Log.i("LOGIN", "goNaviPage context == null ");
            return;
        }
        Log.i("LOGIN", "goNaviPage1");
        // The task opens the map browser without a target poi, unlike the quickNavi task.
        setPendingTask(new NaviTask() {
            @Override
            public void execute() {
                Log.i("LOGIN", "onPagego");

                setEnterType(EnterType.NaviEnterType_Map);
                RouteUtils.getInstance().goBrowseMap();
            }
        });
        startMainActivity(context);
    }

    /**
     * 退出导航
     */
    public void exit() {
        // The back stack is cleared first, even when there is no MainActivity to exit.
        PageManager.clearBackStack();
        if (GlobalUtil.getMainActivity() != null) {
            ((MainActivity) GlobalUtil.getMainActivity()).exit();
        }
    }


    /**
     * 经纬度坐标转换为逆地址编码，
     *
     * @param x
     * @param y
     * @param listener
     */
    public void inverseGeocode(int x, int y, final ZHNaviInverseGeocodeListener listener) {
        if (!checkValid2()) {
            return;
        }
        if (!checkToken2()) {
            return;
        }

        if (!checkInit2()) {
            return;
        }
        // A fresh helper is created per call, and the result arrives asynchronously through its
        // listener.
        MyInverseGeocodeHelper inverseGeocodeHelper = new MyInverseGeocodeHelper();
        inverseGeocodeHelper.setOnResultListener(new OnInverseGeocodeListener() {
            @Override
            public void onInverseGeocode(InverseGeocodeResult inverseGeocodeResult) {
                // A null result, or one whose toPOI is null, skips the callback, so the caller's
                // listener is not called for that query.
                if (inverseGeocodeResult == null) {
                    return;
                }
                Poi poi = inverseGeocodeResult.toPOI();
                if (poi != null) {
                    ZHGenericEventInfo  genericEventInfo=new ZHGenericEventInfo();
                    genericEventInfo.name = poi.getName();
                    genericEventInfo.address = poi.getAddress();
                    genericEventInfo.lat = poi.getLat();
                    genericEventInfo.lon = poi.getLon();
                    listener.onInverseGeocode(genericEventInfo);
                }
            }
        });
        // x and y are passed unchanged as the query point.
        inverseGeocodeHelper.query(new Point(x,y));
    }
}
