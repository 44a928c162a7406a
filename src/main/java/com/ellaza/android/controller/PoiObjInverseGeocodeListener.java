package com.ellaza.android.controller;

import com.ellaza.android.query.bean.Poi;

/**
 * 地图点选位置逆地理编码完成的回调。
 */
public interface PoiObjInverseGeocodeListener {
	void onInverseGeocode(Poi poi);
}
