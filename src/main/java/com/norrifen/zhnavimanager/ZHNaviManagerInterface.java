/*
 * Declares the public contract of the navigation manager: two init overloads taking a Context,
 * credentials, user type, area code and a NaviInitListener, with isInited to query the state;
 * account login and logout; a real-time traffic switch; methods that open route-planning, search,
 * settings and navigation screens from a Context; and hooks for location updates, reverse
 * geocoding, going home and UI events. Apart from the boolean status queries, results come back
 * through the listener objects passed in.
 */
package com.norrifen.zhnavimanager;

import android.content.Context;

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

/**
 *  对外接口
 */
public interface ZHNaviManagerInterface {

    /**
     * 初始化接口 必填
     */
    void init(Context context, String deviceID, String deviceRegisterKey, String userType, String hardwareAreacode, NaviInitListener listener);

    /**
     * 初始化接口 必填
     */
    void init(Context context, String appKey, String appSecret, String userType, String hardwareAreacode, String platformChannelId, NaviInitListener listener);

    /**
     * 判断是否已初始化
     */
    boolean isInited();

    /**
     * 清缓存
     */
    void cleanCache(Context context);

    /**
     * 恢复设置
     */
    void restoreDefaults(Context context);

    /**
     * 设置调用来源标记
     */
    void setFromWhere(int from_where);

    //登录相关API
    //isLogin true已登录，false未登录
    boolean isLogin();

    //accountId
    void login(String accountId, NaviLoginListener listener);

    /**
     * Takes no listener, unlike login, so this method gives the caller no callback for the
     * outcome.
     */
    void logout();

    /**
     * Set-style registration, unlike the add/remove pair used for location listeners.
     */
    void setGoHomeListener(GoHomeListener listener);

    //实时路况相关API
    boolean getTmcStatus();

    /**
     * Counterpart of getTmcStatus, where true turns real-time traffic on and false turns it off.
     */
    void setTmcStatus(boolean open);

    /**
     * 导航算路相关
     */
    void presentRoutePlanViewWithOptions(Context context, ZHNaviCompositeOption naviOption);

    /**
     * 导航搜索接口
     * 传入参数 搜索配置
     */
    void presentSearchViewWithOptions(Context context, ZHSearchPoiOption searchOption);

    /**
     * 导航设置页面
     * 传入参数 设置页面配置
     */
    void presentSettingsViewWithOptions(Context context, ZHSettingsOption settingsOption);

    /**
     * 只跳转到导航页面，无其他目的地
     */
    void goNaviPage(Context context);

    /**
     * 判断是否在导航状态
     */
    boolean isNavigating();

    /**
     * 传入导航目的地之后 直接开始导航
     */
    void quickNavi(Context context, ZHDestinationInfo destinationInfo);

    /**
     * 进入导航界面
     */
    void goNaviActivity(Context context);

    /**
     * 获取位置信息系统中的位置信息
     */
    void addLocationListener(ZHLocationListener zhLocationListener);

    /**
     * Pairs with addLocationListener and takes the listener instance to detach.
     */
    void removeLocationListener(ZHLocationListener zhLocationListener);


    /**
     * Returns nothing, so the lookup result for the integer x and y coordinates arrives only
     * through the given listener.
     */
    void inverseGeocode(int x, int y, ZHNaviInverseGeocodeListener zhNaviInverseGeocodeListener);

    /**
     * Set-style registration for navigation UI callbacks, like setGoHomeListener.
     */
    void setNaviUIListener(NaviUIListener naviUIListener);
}
