/*
 * Wraps one address entry from a Baidu POI search so callers can read its address, name and
 * coordinates. A null entry makes every getter return null instead of throwing.
 */
package com.welvivik.zh_map.poi.bean;

import com.welvivik.zh_map.map.bean.MapPointBean;
import com.baidu.mapapi.search.poi.PoiAddrInfo;

public class ZHPoiAddrInfo {
    private PoiAddrInfo addrInfo;
    public ZHPoiAddrInfo(PoiAddrInfo addrInfo) {
        this.addrInfo=addrInfo;
    }


    public String getAddress() {
        if(addrInfo==null) return null;
        return addrInfo.address;
    }

    public MapPointBean getLatlng() {
        // Returns null if either the entry or its location is missing. Otherwise it copies
        // latitude and longitude into a new MapPointBean on each call.
        if(addrInfo==null|| addrInfo.location==null) return null;
        MapPointBean mapBean=new MapPointBean();
        mapBean.lat=addrInfo.location.latitude;
        mapBean.lon=addrInfo.location.longitude;
        return mapBean;
    }

    public String getName() {
        if(addrInfo==null) return null;
        return addrInfo.name;
    }
}
