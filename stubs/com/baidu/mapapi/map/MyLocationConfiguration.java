/*
 * Stand-in for the Baidu map SDK's MyLocationConfiguration (com.baidu.mapapi, not served by any
 * registry here): how the location dot follows the user.
 */
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {
    private MyLocationConfiguration() {
    }

    public enum LocationMode {
        NORMAL
    }
}
