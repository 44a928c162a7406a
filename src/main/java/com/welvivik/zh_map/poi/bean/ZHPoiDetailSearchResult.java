package com.welvivik.zh_map.poi.bean;

import com.baidu.mapapi.search.poi.PoiDetailSearchResult;

/**
 * 检索结果（PoiDetailSearchResult）
 */
public class ZHPoiDetailSearchResult {

    private final PoiDetailSearchResult result;

    public ZHPoiDetailSearchResult(PoiDetailSearchResult result) {
        this.result = result;
    }
}
