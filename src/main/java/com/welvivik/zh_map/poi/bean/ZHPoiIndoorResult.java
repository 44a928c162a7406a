package com.welvivik.zh_map.poi.bean;

import com.baidu.mapapi.search.poi.PoiIndoorResult;

/**
 * 检索结果（PoiIndoorResult）
 */
public class ZHPoiIndoorResult {

    private final PoiIndoorResult result;

    public ZHPoiIndoorResult(PoiIndoorResult result) {
        this.result = result;
    }
}
