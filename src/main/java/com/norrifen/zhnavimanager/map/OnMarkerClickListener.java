/*
 * A single marker-click callback; what its boolean result means is left to the implementer.
 */
package com.norrifen.zhnavimanager.map;

public interface OnMarkerClickListener {

    boolean onMarkerClick(Marker marker);

}
