package com.welvivik.zh_map.map.bean;

import com.baidu.mapapi.map.MapStatus;

/**
 * 地图状态（中心点）
 */
public class ZHMapStatus {

    private final MapStatus mapStatus;

    public ZHMapStatus(MapStatus mapStatus) {
        this.mapStatus = mapStatus;
    }

    /** 地图中心；没有时为 null */
    public MapPointBean getTarget() {
        if (mapStatus == null || mapStatus.target == null) {
            return null;
        }
        MapPointBean point = new MapPointBean();
        point.lat = mapStatus.target.latitude;
        point.lon = mapStatus.target.longitude;
        return point;
    }
}
