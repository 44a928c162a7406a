/*
 * Stand-in for the Baidu search SDK's CityInfo (com.baidu.mapapi, not served by any registry
 * here): a city with results for a search, and how many.
 */
package com.baidu.mapapi.search.core;

public class CityInfo {
    public String city;
    public int num;
}
