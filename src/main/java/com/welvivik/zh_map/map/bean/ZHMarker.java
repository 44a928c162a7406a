package com.welvivik.zh_map.map.bean;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

/**
 * 地图上的一个标注
 */
public class ZHMarker {

    private final Marker marker;

    public ZHMarker(Marker marker) {
        this.marker = marker;
    }

    public void setPosition(MapPointBean point) {
        marker.setPosition(new LatLng(point.lat, point.lon));
    }
}
