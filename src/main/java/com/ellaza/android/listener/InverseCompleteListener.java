package com.ellaza.android.listener;

import com.ellaza.android.query.bean.Poi;

/**
 * 逆地理编码完成的回调。
 */
public interface InverseCompleteListener {
	void onResult(Poi poi);
}
