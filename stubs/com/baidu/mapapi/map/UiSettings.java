/*
 * Stand-in for the Baidu map SDK's UiSettings (com.baidu.mapapi, not served by any registry here):
 * the map's own controls, which the blank map does not draw.
 */
package com.baidu.mapapi.map;

public class UiSettings {
    public void setCompassEnabled(boolean enabled) {
    }
}
