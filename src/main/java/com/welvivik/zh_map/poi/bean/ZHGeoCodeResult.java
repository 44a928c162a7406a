package com.welvivik.zh_map.poi.bean;

import com.baidu.mapapi.search.geocode.GeoCodeResult;

/**
 * 检索结果（GeoCodeResult）
 */
public class ZHGeoCodeResult {

    private final GeoCodeResult result;

    public ZHGeoCodeResult(GeoCodeResult result) {
        this.result = result;
    }
}
