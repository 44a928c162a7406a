/*
 * Holds one restriction outline as an array of screen points, with a text form for logging.
 */
package com.ellaza.navi;

import android.graphics.Point;

import java.util.Arrays;

public class RestrictionShape {
    /**
     * The points of the shape.
     */
    public Point[] points;

    public RestrictionShape(Point[] points) {
        // Keeps the caller's array itself, so later edits to that array appear in points.
        this.points = points;
    }

    @Override
    public String toString() {
        return "RegulationShape{" +
                ", points=" + Arrays.toString(points) +
                '}';
    }
}
