/*
 * Stand-in for the Baidu search SDK's PoiIndoorResult (com.baidu.mapapi, not served by any registry here).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
    public PoiIndoorResult(ERRORNO error) {
        super(error);
    }
}
