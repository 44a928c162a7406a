package com.ellaza.android.query.inverse;

/**
 * 逆地理编码结果的回调。
 */
public interface OnInverseGeocodeListener {
	void onInverseGeocode(InverseGeocodeResult result);
}
