package com.welvivik.location;

import com.welvivik.location.bean.ReverseCodeBean;

/**
 * 逆地理编码结果
 */
public interface GeoReverseCallBack {

    void onReverseGeoCodeSuccess(ReverseCodeBean bean);

    default void onReverseGeoCodeFail(String error) {
    }
}
