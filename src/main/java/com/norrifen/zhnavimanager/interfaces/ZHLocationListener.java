package com.norrifen.zhnavimanager.interfaces;

import android.location.Location;

/**
 * 定位监听
 * */
public interface ZHLocationListener {

    /**
     * gps 回调
     * @param location
     */
    void onGps(Location location);

}
