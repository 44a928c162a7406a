/*
 * Holds one snapshot of the map camera: world center, heading, zoom level, elevation, viewport and
 * view shift. It is built from plain numbers, and toString prints every field.
 */
package com.ellaza.map;

import android.graphics.Point;
import android.graphics.Rect;

public final class MapState {

    /**
     * 世界中心。
     */
    public Point worldCenter;
    /**
     * 航向。
     */
    public float heading;
    /**
     * 缩放级别。
     */
    public float zoomLevel;
    /**
     * 相机仰角。
     */
    public float elevation;

    /**
     * 渲染区域。
     */
    public Rect viewport;
    /**
     * 视口偏移。
     */
    public float viewShift;

    /**
     * The viewport arrives as edges, not as a size. For example, left 0, top 0, right 800, bottom
     * 480 gives a Rect 800 wide and 480 tall.
     */
    public MapState(int worldCenterX, int worldCenterY,
             float heading,
             float zoomLevel,
             float elevation,
             int viewportLeft, int viewportTop, int viewportRight, int viewportBottom,
             float viewShift) {
        worldCenter = new Point(worldCenterX, worldCenterY);
        this.heading = heading;
        this.zoomLevel = zoomLevel;
        this.elevation = elevation;
        viewport = new Rect(viewportLeft, viewportTop, viewportRight, viewportBottom);
        this.viewShift = viewShift;
    }

    @Override
    public String toString() {
        return "MapState [worldCenter=" + worldCenter + ", heading=" + heading + ", zoomLevel=" + zoomLevel + ", elevation="
            + elevation + ", viewport=" + viewport + ", viewShift=" + viewShift + "]";
    }

}
