/*
 * Stand-in for the Baidu map SDK's Overlay (com.baidu.mapapi, not served by any registry here):
 * something drawn on a map, until removed.
 */
package com.baidu.mapapi.map;

public class Overlay {
    BaiduMap map;

    protected Overlay() {
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
