/*
 * Stand-in for the Baidu search SDK's PoiResult (com.baidu.mapapi, not served by any registry
 * here): one page of places found.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
    private final List<PoiInfo> allPoi = new ArrayList<>();
    private final List<PoiAddrInfo> allAddr = new ArrayList<>();
    private final List<CityInfo> suggestCityList = new ArrayList<>();
    private int currentPageNum;
    private int currentPageCapacity;

    public PoiResult(ERRORNO error) {
        super(error);
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    public List<PoiAddrInfo> getAllAddr() {
        return allAddr;
    }

    public List<CityInfo> getSuggestCityList() {
        return suggestCityList;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public int getCurrentPageCapacity() {
        return currentPageCapacity;
    }
}
