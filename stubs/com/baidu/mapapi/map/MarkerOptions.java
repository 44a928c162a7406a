/*
 * Stand-in for the Baidu map SDK's MarkerOptions (com.baidu.mapapi, not served by any registry
 * here): a marker's point and icon; anchor, rotation and extra data only shape how a marker is
 * drawn, which the blank map does not do.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        return this;
    }

    public MarkerOptions rotate(float rotate) {
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (position == null || icon == null) {
            throw new IllegalArgumentException("marker position and icon can not be null");
        }
        return new Marker(position);
    }
}
