package com.welvivik.zh_map.poi.bean;

/**
 * 城市内关键字检索的参数
 */
public class ZHPoiCitySearchOption {

    private String city;
    private String keyword;

    public ZHPoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public ZHPoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public String getCity() {
        return city;
    }

    public String getKeyword() {
        return keyword;
    }
}
