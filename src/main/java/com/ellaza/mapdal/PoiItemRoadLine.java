/*
 * Wraps an array of Android Point values forming a road line, with a text form listing each point.
 */
package com.ellaza.mapdal;

import android.graphics.Point;

import java.util.Arrays;

public class PoiItemRoadLine {
	public Point[] points;

	public PoiItemRoadLine(Point[] points) {
		// Keeps the caller's array itself, not a copy.
		this.points = points;
	}
	
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PoiItemRoadLines{");
        builder.append("points=").append(Arrays.toString(points));
        builder.append('}');
        return builder.toString();
    }
}
