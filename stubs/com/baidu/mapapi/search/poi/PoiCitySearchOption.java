/*
 * Stand-in for the Baidu search SDK's PoiCitySearchOption (com.baidu.mapapi, not served by any
 * registry here): a search for a keyword in a city.
 */
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    String keyword;
    String city;

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    /** Whether only places in the city count; no search runs here. */
    public PoiCitySearchOption cityLimit(boolean cityLimit) {
        return this;
    }
}
