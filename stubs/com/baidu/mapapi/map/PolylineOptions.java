/*
 * Stand-in for the Baidu map SDK's PolylineOptions (com.baidu.mapapi, not served by any registry
 * here): a line through points; its points, width and colour only shape how it is drawn, which
 * the blank map does not do.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    public PolylineOptions width(int width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions points(List<LatLng> points) {
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Overlay();
    }
}
