/*
 * Switches the app's current city, optionally recenters the map, and looks up the city that
 * contains a map point. The Poi overload checks the POI, copies its city name and point into a new
 * PoiCity, and hands it to the PoiCity overload. That overload records the city in CurrCityManager
 * and, when asked, moves the map camera and posts event 100130. The single instance is reached
 * through InstanceHolder, and the point lookups go through the cityManager field, turning a
 * missing city into null or an empty string.
 */
package com.ellaza.android.controller;

import android.graphics.Point;

import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.query.controller.CurrCityManager;

@ControllerProxy
public class CityController {
    
    /**
     * Fetched once when the controller is built; both point lookups use it.
     */
    public CityManager cityManager = CityManager.getInstance();

    /**
     * Holds the only instance, since the constructor is private; callers use
     * InstanceHolder.cityController.
     */
    public static final class InstanceHolder {
        public static final CityController cityController = new CityController();
    }

    private CityController() {
    }
    
    /**
     * 根据POI对象切换到该POI所在城市<br>
     * isMoveMap为true时同时将地图中心点移动到POI坐标
     * @param cityPoiobj 待切换城市的POI对象
     */
    public void setCurrentCity(Poi cityPoiobj, boolean isMoveMap) {
        // A null POI, a blank city name or a POI that reports itself unavailable all lead to the
        // exception below, never a silent no-op.
        if(cityPoiobj != null && !StringUtil.isNull(cityPoiobj.getCity()) && cityPoiobj.isAvailable()){
            if(Log.isLoggable(LogTag.QUERY, 2)){
                Log.d(LogTag.QUERY, " -->> 开始设置地图中心点");
            }
            PoiCity city = new PoiCity();
            city.setName(cityPoiobj.getCity());
            city.setPoint(cityPoiobj.getPoint());
            // Delegates to the PoiCity overload, so both entry points share the same move-map and
            // event behaviour.
            setCurrentCity(city, isMoveMap);
            if(Log.isLoggable(LogTag.QUERY, 2)){
                Log.d(LogTag.QUERY, " -->> 切换了地图中心点为："
                        + city.getPoint()
                        + ",切换完成后地图中心点为："
                        + MapController.InstanceHolder.mapController.getMapCenter());
            }
        } else {
            if(Log.isLoggable(LogTag.QUERY, 2)){
                Log.d(LogTag.QUERY, " -->> 待切换的城市点不合法");
            }
            // Unchecked, so callers must pass a valid POI or catch it themselves.
            throw new RuntimeException("待切换的城市点不合法");
        }
    }
    
    /**
     * 切换城市
     * @param poiCity 待切换的城市
     */
    public void setCurrentCity(PoiCity poiCity, boolean isMoveMap) {
        // Rejects null before any state changes, so a failed call leaves the current city
        // untouched.
        if (poiCity == null) {
            throw new RuntimeException("待切换的城市不合法");
        } 
            if(Log.isLoggable(LogTag.QUERY, 2)){
                StringBuilder sb = new StringBuilder(" -->>切换城市 ")
                        .append(", mapController = ")
                        .append(MapController.InstanceHolder.mapController)
                        .append(", mapController = ").append(MapController.InstanceHolder.mapController.getClass());
                Log.d(LogTag.QUERY, sb.toString());
            }
            // The city is recorded before the camera step, so the switch takes effect even when
            // isMoveMap is false.
            CurrCityManager.getInstance().setCurrentCity(poiCity);
            if(isMoveMap) {
                MapCameraManager.getInstance().setWorldCenter(poiCity.getPoint());
                // Posted only after the new world center is set.
                EventManager.getInstance().sendToCycle(100130);
            }
    }

    /**
     * 根据Point获取对应的城市，不存在时返回null
     */
    public PoiCity getCityFromPoint(Point point){
        try {
            // If no city contains the point, the exception is caught, its trace printed, and null
            // returned.
            return cityManager.getCityObjByPoint(point);
        } catch (CityManager.CityNoExistException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * 根据Point获取对应的城市名称，不存在时返回空字符串
     */
    public String getCityNameFromPoint(Point point){
        try {
            // The same lookup, but a missing city yields "" instead of null.
            return cityManager.getCityObjByPoint(point).getName();
        } catch (CityManager.CityNoExistException e) {
            e.printStackTrace();
        }
        return "";
    }

}
