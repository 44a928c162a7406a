/*
 * Wraps a queried point and the reverse-geocode data found for it, and turns them into display
 * text and a Poi. The private to* helpers read the data and return null when it is absent. The
 * location and city helpers instead fall back to a WorldManager region lookup on the query point.
 * toPOI fills only the blank fields of a given Poi, or of a new one placed at the query point, and
 * then lets the no-data marker strings from the data override name and address. toPOI2 overwrites
 * point, name, address and city every time.
 */
package com.ellaza.android.query.inverse;

import android.graphics.Point;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.inverse.impl.InverseGeocodeData;
import com.ellaza.mapdal.WorldManager;

/**
 * 这个类主要用於将搜索结果包装成各种形式.
 * 
 */
public class InverseGeocodeResult {
    
    /**
     * The queried position; used as the reference for the distance text, as the point of a new Poi
     * and for the region fallbacks.
     */
    private final Point point;
    /**
     * May be null when the query failed or the position was null, so every helper checks it before
     * reading.
     */
    private final InverseGeocodeData geocodeData; //实际的搜索结果
    
    public InverseGeocodeResult(Point point, InverseGeocodeData geocodeData) {
        this.point = point;
        this.geocodeData = geocodeData;
    }
    
    public InverseGeocodeData getInverseGeocodeObject() {
        return geocodeData;
    }
    
    public Point getPoint() {
        return point;
    }
    
    /**
     * 获取方向和距离的描述.
     * 
     * @return 返回方向和距离的描述. <br/>
     *         如果搜索结果是null，则返回null.
     */
    private String toDirectionAndDistance() {
        String result = null;
        if (geocodeData != null) {
            result = geocodeData.getPoint() == null ? "" : GISUtils.describeDirectionAndDistance(new Point(geocodeData.getPoint().x, geocodeData
                    .getPoint().y), getPoint(), 10, GISUtils.DistanceUnit.EN, "");
        }
        return result;
    }
    
    /**
     * 获取名字的描述.
     * 
     * @return 返回名字. <br/>
     *         如果搜索结果是null，则返回null.
     */
    private String toName() {
        String result = null;
        InverseGeocodeData igo = geocodeData;
        if (igo != null) {
            result = igo.getName();
        }
        return result;
    }
    
    /**
     * 获取附近方向名字的描述.
     * 
     * @return 返回名字+方向和距离的描述. <br/>
     *         如果搜索结果是null，则返回null.
     */
    private String toNameWithNearby() {
        String result = null;
        if (geocodeData != null) {
            // A blank name collapses to an empty prefix, so the result is then only the
            // direction-and-distance text.
            String name = toName();
            result = "" + (StringUtil.isEmptyWithTrim(name) ? "" : name) + toDirectionAndDistance();
        }
        return result;
    }
    
    /**
     * 获取地址的描述.
     * 
     * @return 返回行政区划加路的描述. <br/>
     *         如果搜索结果是null，则返回null.
     */
    private String toAddress() {
        String result = null;
        InverseGeocodeData igo = geocodeData;
        if (igo != null) {
            // A non-null address wins outright; only without one is a city plus road string built,
            // and with neither the result stays null. Example: address null, city "A", road "B"
            // gives "AB"; a blank city gives just "B".
            if (!StringUtil.isNull(igo.getAddress())) {
                result = geocodeData.getAddress();
            } else if (!StringUtil.isNull(geocodeData.getRoadName())) {
                String city = geocodeData.getCity();
                result = "" + (StringUtil.isEmptyWithTrim(city) ? "" : city)
                        + geocodeData.getRoadName();
            }
        }
        return result;
    }
    
    /**
     * 获取位置的描述.
     * 
     * @return 返回位置名字. <br/>
     *         没有地址时，返回按坐标查到的行政区名称.
     */
    private String toLocationDescription() {
        String address = toAddress();
        String result;
        // The region name at the query point is used whenever toAddress yields nothing, which
        // includes the case of null geocodeData.
        if (!StringUtil.isNull(address)) {
            result = address;
        } else {
            result = WorldManager.getInstance().getCompleteRegionName(getPoint(), 1);
        }
        if (Log.isLoggable(LogTag.INVERSE, 3)) {
            Log.i(LogTag.INVERSE, " -->> , result = " + result);
        }
        return result;
    }
    
    private String toCity() {
        String result = null;
        InverseGeocodeData igo = geocodeData;
        // Unlike toLocationDescription, the region lookup is used only when there is no data at
        // all; a data object holding an empty city returns that empty city.
        if (igo != null) {
            result = igo.getCity();
        } else {
            result = WorldManager.getInstance().getRegionNameByPosition(getPoint(), 1);
        }
        if (Log.isLoggable(LogTag.INVERSE, 3)) {
            Log.i(LogTag.INVERSE, " -->> , result = " + result);
        }
        return result;
    }
    
    private Point toPoint() {
        Point result = null;
        InverseGeocodeData igo = geocodeData;
        if (igo != null) {
            result = igo.getPoint();
        }
        return result;
    }
    
    private Point toNaviPoint() {
        Point result = null;
        InverseGeocodeData igo = geocodeData;
        if (igo != null) {
            result = igo.getNavPoint();
        }
        return result;
    }
    
    public Poi toPOI() {
        return toPOI(null);
    }
    
    /**
     * 将第三方的数据集成到Poi里.
     * 
     * @param poi
     *            如果为{@code null}，则new一个.
     * @return 返回集成后的Poi对象.
     */
    public Poi toPOI(Poi poi) {
        // Only a Poi created here gets the query point; a passed-in Poi keeps its own point.
        if (poi == null) {
            poi = new Poi();
            poi.setPoint(getPoint());
        }
        // The name is replaced only for a map-center Poi, so a Poi that already carries a chosen
        // name keeps it.
        if (Poi.isMapCenter(poi)) {
            poi.setName(toNameWithNearby());
        }
	     // Address and city are filled only when empty, so values already on the passed Poi
	     // survive.
	     if (StringUtil.isEmpty(poi.getAddress())) {
               poi.setAddress(toLocationDescription());
           }
           if (StringUtil.isEmpty(poi.getCity())) {
               poi.setCity(toCity());
           }
           // Runs last so that the "暂无数据" and "暂无详细信息" markers set in InverseGeocodeImpl replace
           // whatever name and address the steps above left, even values the Poi already had.
           if(geocodeData != null){
           	if(geocodeData.getName() != null){
           		if(geocodeData.getName().equals("暂无数据")){
           			poi.setName(geocodeData.getName());
           		}
           	}
           	if(geocodeData.getAddress() != null){
           		if(geocodeData.getAddress().equals("暂无详细信息")){
           			poi.setAddress(geocodeData.getAddress());
           		}
           	}
           }
        return poi;
    }
    
    /**
     * Unlike toPOI, overwrites point, name, address and city on every call, whatever the Poi held
     * before.
     */
    public Poi toPOI2(Poi poi) {
        if (poi == null) {
            poi = new Poi();
        }
        poi.setPoint(getPoint());
        poi.setName(toNameWithNearby());
        poi.setAddress(toLocationDescription());
        poi.setCity(toCity());
        return poi;
    }
    
}
