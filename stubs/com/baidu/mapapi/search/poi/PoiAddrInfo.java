/*
 * Stand-in for the Baidu search SDK's PoiAddrInfo (com.baidu.mapapi, not served by any registry
 * here): an address found.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiAddrInfo {
    public String name;
    public String address;
    public LatLng location;
}
