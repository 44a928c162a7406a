package com.welvivik.zh_map.map.bean;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;

/**
 * 添加到地图上的覆盖物
 */
public class ZHOverlay {

    private final Overlay overlay;

    public ZHOverlay(Overlay overlay) {
        this.overlay = overlay;
    }

    /** 覆盖物是标注时返回它，否则为 null */
    public ZHMarker getMarker() {
        return overlay instanceof Marker ? new ZHMarker((Marker) overlay) : null;
    }
}
