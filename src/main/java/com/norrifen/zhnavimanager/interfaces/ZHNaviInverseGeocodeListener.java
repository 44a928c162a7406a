package com.norrifen.zhnavimanager.interfaces;

import com.norrifen.zhnavimanager.bean.ZHGenericEventInfo;

/**
 * 逆地理编码监听
 * */
public interface ZHNaviInverseGeocodeListener {

    /**
     * 逆地编码回调
     * @param genericEventInfo
     */
    void onInverseGeocode(ZHGenericEventInfo genericEventInfo);

}
