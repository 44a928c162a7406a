package com.welvivik.zh_map.poi.bean;

import com.baidu.mapapi.search.core.CityInfo;

/**
 * 检索建议的城市
 */
public class ZHCityInfo {

    private final CityInfo cityInfo;

    public ZHCityInfo(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
    }
}
