package com.norrifen.zhnavimanager.interfaces;

import com.norrifen.zhnavimanager.bean.ZHMapEventInfo;

/**
 * 地图事件通用类
 * */
public interface ZHGenericListener {

    /**
     * 通用回调
     * @param event
     */
    void onEvent(ZHMapEventInfo event);

}
