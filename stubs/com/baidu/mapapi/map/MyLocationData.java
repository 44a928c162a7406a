/*
 * Stand-in for the Baidu map SDK's MyLocationData (com.baidu.mapapi, not served by any registry
 * here): the user's position for the location dot.
 */
package com.baidu.mapapi.map;

public final class MyLocationData {
    private MyLocationData() {
    }

    public static final class Builder {
    }
}
