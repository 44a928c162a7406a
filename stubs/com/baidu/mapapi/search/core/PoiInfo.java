/*
 * Stand-in for the Baidu search SDK's PoiInfo (com.baidu.mapapi, not served by any registry here):
 * one place found.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String uid;
    public String address;
    public String city;
    public String phoneNum;
    public String postCode;
    public LatLng location;
}
