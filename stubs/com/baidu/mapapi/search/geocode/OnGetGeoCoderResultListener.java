/*
 * Stand-in for the Baidu search SDK's OnGetGeoCoderResultListener (com.baidu.mapapi, not served by
 * any registry here).
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
