/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.mapapi, not served by any registry
 * here): a marker's icon.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
