/*
 * Adapts a Baidu POI search result page into wrapper types. Each list getter converts the SDK
 * entries one by one into ZHPoiInfo, ZHPoiAddrInfo or ZHCityInfo wrappers, while the page getters
 * pass the numbers through. A missing result gives null lists and -1 page values, so "no result"
 * stays distinct from an empty list.
 */
package com.welvivik.zh_map.poi.bean;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiAddrInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class ZHPoiResult {
    private PoiResult poiResult;

    public ZHPoiResult(PoiResult poiResult) {
        this.poiResult = poiResult;
    }

    public List<ZHPoiInfo> getAllPoi() {
        // A null return means the result or its list is absent. An empty SDK list instead yields
        // an empty ArrayList, and every call builds a new list.
        if (poiResult == null || poiResult.getAllPoi() == null) return null;
        List<PoiInfo> allPoi = poiResult.getAllPoi();
        ArrayList<ZHPoiInfo> zhPoiInfoList = new ArrayList<>();
        // Null entries are wrapped as well, so the output keeps the input's size and order, and
        // the getters on such a wrapper return null.
        for (PoiInfo poiInfo : allPoi
        ) {
            zhPoiInfoList.add(new ZHPoiInfo(poiInfo));
        }
        return zhPoiInfoList;
    }

    public List<ZHPoiAddrInfo> getAllAddr() {
        if (poiResult == null || poiResult.getAllAddr() == null) return null;
        List<PoiAddrInfo> allAddr = poiResult.getAllAddr();
        List<ZHPoiAddrInfo> zhPoiAddrInfoList = new ArrayList<>();
        // This uses the same one-to-one mapping as getAllPoi, keeping order and any null entries.
        for (PoiAddrInfo addrInfo : allAddr
        ) {
            zhPoiAddrInfoList.add(new ZHPoiAddrInfo(addrInfo));
        }
        return zhPoiAddrInfoList;
    }
    public List<ZHCityInfo> getSuggestCityList(){
        if(poiResult==null||poiResult.getSuggestCityList()==null) return null;
        List<CityInfo> cityInfoList = poiResult.getSuggestCityList();
        List<ZHCityInfo> zhCityInfoList=new ArrayList<>();
        for (CityInfo cityInfo:cityInfoList
             ) {
            zhCityInfoList.add(new ZHCityInfo(cityInfo));
        }
        return zhCityInfoList;
    }
    public int getCurrentPageCapacity(){
        // A value of -1 marks a missing result for both page getters. Callers should check for it
        // before using the value as a count or page index.
        if(poiResult==null) return  -1;
        return poiResult.getCurrentPageCapacity();
    }
    public int getCurrentPageNum(){
        if(poiResult==null) return -1;
        return poiResult.getCurrentPageNum();
    }
}
