/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate (com.baidu.mapapi, not served by any registry
 * here): a change of the map's camera.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    private final MapStatus status;
    private final Float zoom;

    MapStatusUpdate(MapStatus status, Float zoom) {
        this.status = status;
        this.zoom = zoom;
    }

    MapStatus apply(MapStatus current) {
        return status != null ? status : new MapStatus.Builder(current).zoom(zoom).build();
    }
}
