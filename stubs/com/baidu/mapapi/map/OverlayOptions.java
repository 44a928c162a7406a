/*
 * Stand-in for the Baidu map SDK's OverlayOptions (com.baidu.mapapi, not served by any registry
 * here): how to make an overlay.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
