/*
 * Stand-in for the Baidu search SDK's PoiDetailSearchResult (com.baidu.mapapi, not served by any registry here).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
    public PoiDetailSearchResult(ERRORNO error) {
        super(error);
    }
}
