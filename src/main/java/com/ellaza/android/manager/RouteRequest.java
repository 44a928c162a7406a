/*
 * Holds one route calculation: a copy of the route points, an optional navigation config and a
 * listener. Queue membership and cancelling are delegated to the RouteManager singleton, which
 * calls onEvent to deliver STARTED, COMPLETE, CANCELLED and other events.
 */
package com.ellaza.android.manager;

import com.ellaza.android.bean.NaviConfig;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * 表示一次算路任务
 */
public class RouteRequest {
    
    /**
     * Reading the singleton here creates RouteManager on first use, which registers its engine
     * listener.
     */
    public final RouteManager routeManager = RouteManager.getInstance();
    
    /**网络算路标识*/
    public boolean online = false;
    
    public RoutePoisInfo routePoisInfo;
    
    public Listener.GenericListener<RouteEventInfo> listener;
    
    public NaviConfig mNaviConfig;
    
    /**
     * @param routePoisInfo
     */
    public RouteRequest(RoutePoisInfo routePoisInfo,
            Listener.GenericListener<RouteEventInfo> listener, NaviConfig naviConfig) {
        // With the two-argument constructor mNaviConfig stays null, and RouteManager attaches that
        // null config to COMPLETE events.
        this(routePoisInfo, listener);
        mNaviConfig = naviConfig;
    }
    
    /**
     * @param routePoisInfo
     * @param listener
     */
    public RouteRequest(RoutePoisInfo routePoisInfo,
            Listener.GenericListener<RouteEventInfo> listener) {
        // The request keeps a clone from clonePoisInfo; route preference and departure time are
        // then set on the clone's route plan from the source object.
        this.routePoisInfo = RoutePoisInfo.clonePoisInfo(routePoisInfo);
        this.routePoisInfo.getRoutePlan().setRoutePreference(
                routePoisInfo.getRoutePlan().getRoutePreference());
        this.routePoisInfo.getRoutePlan()
                .setDepartureTime(routePoisInfo.getYear(), routePoisInfo.getMonth(),
                        routePoisInfo.getDay(), routePoisInfo.getHour(), routePoisInfo.getMinute());
        this.listener = listener;
    }
    
    // ============================ getter setter ============================
    
    /**
     * 算路请求取消
     * <p>
     * 如果是当前正在算路的请求，将取消算路；否则直接调用onEvent(RouteEventInfo)并将事件置为CANCELLED
     * 
     * @see RouteEventType#CANCELLED
     * @see RouteRequest#onEvent(RouteEventInfo)
     */
    public boolean cancel() {
        // Returns false when this request is neither running nor queued.
        return routeManager.cancel(this);
    }
    
    public Listener.GenericListener<RouteEventInfo> getListener() {
        return listener;
    }
    
    public NaviConfig getNaviConfig() {
        return mNaviConfig;
    }
    
    public RoutePoisInfo getRoutePoisInfo() {
        return routePoisInfo;
    }
    
    public boolean isOnline() {
        return online;
    }
    
    /**
     * 判断指定请求是否正在运行
     * 
     * @return true: 正在运行 false:还没有运行或者已经运行完毕
     */
    public boolean isRouteing() {
        // True while the request is queued or being routed, false before execute and after it has
        // been notified of its end.
        return routeManager.isRouteing(this);
    }
    
    
    public void onEvent(RouteEventInfo eventInfo) {
        // A null listener is allowed; events are then dropped.
        if (listener != null) {
            listener.onEvent(eventInfo);
        }
    }
}
