/*
 * Implements ZHNaviManagerInterface by storing keys and user ids in AuthConfig, starting SDK init
 * through NaviSdkManager, and forwarding page, login, cache and geocode calls to the NaviFacade
 * singleton. It also fans out location updates. An internal listener registered with
 * MapBarLocationManager during init passes the last location to every ZHLocationListener added
 * here. Login calls check init first, while the TMC calls go straight to LaysPanelPreferences.
 */
package com.norrifen.mapview;

import android.content.Context;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.LaysPanelPreferences;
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
     * The API key and secret are stored and the location listener registered before init2 starts.
     */
    @Override
    public void init(Context context, String appKey, String appSecret, String apiKey, String apiSecret, NaviInitListener listener) {

        AuthConfig.getInstance().getProjectParameter().setApiKey(apiKey);
        AuthConfig.getInstance().getProjectParameter().setApiSecret(apiSecret);
        MapBarLocationManager.getInstance().addLocationListener(locationListener);
        NaviSdkManager.getInstance().init2(context,appKey,appSecret,listener);
    }

    /**
     * The user id is set first; if init is not yet done, AuthConfig only stores it without
     * renaming tables.
     */
    @Override
    public void init(Context context, String appKey,String appSecret, String apiKey, String apiSecret, String userId, NaviInitListener listener) {
        AuthConfig.getInstance().setUserId(userId);
        AuthConfig.getInstance().getProjectParameter().setApiKey(apiKey);
        AuthConfig.getInstance().getProjectParameter().setApiSecret(apiSecret);
        MapBarLocationManager.getInstance().addLocationListener(locationListener);
        init(context,appKey,appSecret,apiKey,apiSecret,listener);
    }

    @Override
    public void login(String userId, NaviLoginListener listener) {
        // Before init completes, the listener gets loginFailed at once; NaviFacade.login then
        // repeats its own checks.
        if (NaviSdkManager.getInstance().isInitDone()){
            NaviFacade.getInstance().login(userId,listener);
        }else {
            if (listener!=null){
                listener.loginFailed("sdk未初始化");
            }
        }

    }

    @Override
    public void logout() {
        // Does nothing, silently, before init completes.
        if (NaviSdkManager.getInstance().isInitDone()){
            NaviFacade.getInstance().logout();
        }
    }

    @Override
    public boolean isLogin() {
        if (NaviSdkManager.getInstance().isInitDone()){
            return NaviFacade.getInstance().isLogin();
        }else{
            return false;
        }
    }

    @Override
    public void presentSearchViewWithOptions(Context context, ZHSearchPoiOption option) {
        NaviFacade.getInstance().presentSearch(context, option);
    }

    @Override
    public void presentRoutePlanViewWithOptions(Context context, ZHNaviCompositeOption option) {
        NaviFacade.getInstance().presentRoutePlan(context, option);
    }

    @Override
    public boolean isInited() {
        return NaviSdkManager.getInstance().isInitDone();
    }

    @Override
    public void presentSettingsViewWithOptions(Context context, ZHSettingsOption option) {
        NaviFacade.getInstance().presentSettings(context, option);
    }

    @Override
    public void quickNavi(Context context,ZHDestinationInfo destinationInfo) {
        NaviFacade.getInstance().quickNavi(context,destinationInfo);
    }

    @Override
    public void setNaviUIListener(NaviUIListener listener) {
        HmiCommondata.getG_instance().setNaviUIListener(listener);
    }

    @Override
    public void setFromWhere(int fromWhere) {
        HmiCommondata.getG_instance().setIsFromWhere(fromWhere);
    }

    @Override
    public boolean isNavigating() {
        // Returns false before init without querying NaviStatus.
        if (!isInited()) {
            return false;
        }

        return NaviStatus.REAL_NAVI.isActive();
    }

    @Override
    public void setTmcStatus(boolean enable) {
        // Written straight to preferences whatever the init state.
        LaysPanelPreferences.setTmcState(enable);
    }

    @Override
    public boolean getTmcStatus() {
        return LaysPanelPreferences.getTmcState();
    }

    @Override
    public void cleanCache(Context context) {
        NaviFacade.getInstance().cleanCache(context);
    }

    @Override
    public void restoreDefaults(Context context) {
        NaviFacade.getInstance().restoreDefaults(context);
    }

    @Override
    public void goNaviPage(Context context) {
        NaviFacade.getInstance().goNaviPage(context);
    }

    @Override
    public void goNaviActivity(Context context) {
        NaviFacade.getInstance().goNaviActivity(context);
    }

    @Override
    public void addLocationListener(ZHLocationListener listener) {
        // The list is an ArrayList, so a listener added twice is notified twice and remove drops
        // one occurrence.
        locationListeners.add(listener);
    }

    @Override
    public void removeLocationListener(ZHLocationListener listener) {
        locationListeners.remove(listener);
    }

    @Override
    public void inverseGeocode(int x, int y,ZHNaviInverseGeocodeListener listener) {
        NaviFacade.getInstance().inverseGeocode(x,y,listener);
    }
    @Override
    public void setGoHomeListener(GoHomeListener goHomeListener) {
        HmiCommondata.getG_instance().setGoHomeRunnable(goHomeListener);
    }

    /**
     * Declared before locationListener, so it is initialised first and is never null when the
     * forwarding listener reads it.
     */
    private List<ZHLocationListener> locationListeners = new ArrayList<>();


    /**
     * On each location event, reads MapBarLocationManager's last location and passes it to onGps
     * of each registered listener in order.
     */
    private final Listener.SuccinctListener locationListener = new Listener.SuccinctListener() {
        @Override
        public void onEvent() {
            for (ZHLocationListener listener : new ArrayList<ZHLocationListener>(locationListeners)) {
                listener.onGps(MapBarLocationManager.getInstance().getLastLocation());
            }
        }
    };
}
