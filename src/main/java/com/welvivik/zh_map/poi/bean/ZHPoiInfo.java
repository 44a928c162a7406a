/*
 * Wraps a single Baidu POI record behind null-safe getters for its text fields and position. A
 * null record makes every getter return null, so an empty wrapper can be passed around without
 * checks.
 */
package com.welvivik.zh_map.poi.bean;

import com.welvivik.zh_map.map.bean.MapPointBean;
import com.baidu.mapapi.search.core.PoiInfo;

public class ZHPoiInfo {
    /**
     * This may be null, which is why every getter tests it before reading a field.
     */
    private PoiInfo poiInfo;
    public ZHPoiInfo(PoiInfo poiInfo){
        this.poiInfo=poiInfo;
    }
    public String getAddress(){
        if(poiInfo==null) return null;
      return  poiInfo.address;
    }
    public String getCity(){
        if(poiInfo==null) return null;
        return poiInfo.city;
    }
    public MapPointBean getLocation(){
        // Returns null when either the record or its location is missing. Otherwise it copies
        // latitude and longitude into a newly built MapPointBean, so each call yields a separate
        // object.
        if(poiInfo==null||poiInfo.location==null) return null;
        MapPointBean mapBean=new MapPointBean();
        mapBean.lat=poiInfo.location.latitude;
        mapBean.lon=poiInfo.location.longitude;
        return mapBean;
    }
    public String getName(){
        if(poiInfo==null) return null;
        return poiInfo.name;
    }
    public String getPhoneNum(){
        if(poiInfo==null) return null;
        return poiInfo.phoneNum;
    }
    public String getPostCode(){
        if(poiInfo==null) return null;
        return poiInfo.postCode;
    }
    public String getUid(){
        if(poiInfo==null) return null;
        return poiInfo.uid;
    }
}
