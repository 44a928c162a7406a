/*
 * Wraps a Baidu reverse geocoding result, exposing its address, area codes, position and nearby
 * POIs through null-safe getters. A missing result gives null for object values and -1 for the
 * integer codes. The POI list is rebuilt as ZHPoiInfo wrappers on every call.
 */
package com.welvivik.zh_map.poi.bean;

import com.welvivik.zh_map.map.bean.MapPointBean;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

public class ZHReverseGeoCodeResult {
    private ReverseGeoCodeResult reverseGeoCodeResult;

    public ZHReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        this.reverseGeoCodeResult = reverseGeoCodeResult;
    }

    public String getAddress() {
        if (reverseGeoCodeResult == null) return null;
        return reverseGeoCodeResult.getAddress();
    }

    public int getAdcode() {
        // Both code getters return -1 when there is no result.
        if (reverseGeoCodeResult == null) return -1;
        return reverseGeoCodeResult.getAdcode();
    }

    public int getCityCode() {
        if (reverseGeoCodeResult == null) return -1;
        return reverseGeoCodeResult.getCityCode();
    }

    public MapPointBean getLocation() {
        // getLocation() is read again for each coordinate, so this check guards both of those
        // reads.
        if (reverseGeoCodeResult != null && reverseGeoCodeResult.getLocation() != null) {
            MapPointBean mapPointBean = new MapPointBean();
            mapPointBean.lat = reverseGeoCodeResult.getLocation().latitude;
            mapPointBean.lon = reverseGeoCodeResult.getLocation().longitude;
            return mapPointBean;
        }
        return null;
    }

    public List<ZHPoiInfo> getPoiList() {
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.getPoiList() == null) return null;
        List<PoiInfo> infoList = reverseGeoCodeResult.getPoiList();
        List<ZHPoiInfo> zhPoiInfos = new ArrayList<>();
        for (PoiInfo info : infoList
        ) {
            // A wrapper is built for every entry, but only non-null entries are added. Unlike
            // ZHPoiResult.getAllPoi, the returned list can therefore be shorter than the SDK list.
            // For example, three entries with one null give two wrappers.
            ZHPoiInfo zhPoiInfo = new ZHPoiInfo(info);
            if(info!=null) {
                zhPoiInfos.add(zhPoiInfo);
            }
        }
        return zhPoiInfos;
    }
}
