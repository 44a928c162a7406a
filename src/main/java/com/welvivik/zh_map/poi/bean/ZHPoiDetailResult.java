package com.welvivik.zh_map.poi.bean;

import com.baidu.mapapi.search.poi.PoiDetailResult;

/**
 * 检索结果（PoiDetailResult）
 */
public class ZHPoiDetailResult {

    private final PoiDetailResult result;

    public ZHPoiDetailResult(PoiDetailResult result) {
        this.result = result;
    }
}
