/*
 * Wraps an array of Android Point values marking a border and prints them as text.
 */
package com.ellaza.mapdal;

import android.graphics.Point;

import java.util.Arrays;

public class PoiItemBorder {
	public Point[] borderPoints;

	public PoiItemBorder(Point[] borderPoints) {
		this.borderPoints = borderPoints;
	}
	
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PoiItemBorder{");
        // Arrays.toString writes "null" when the array is null.
        builder.append("borderPoints=").append(Arrays.toString(borderPoints));
        builder.append('}');
        return builder.toString();
    }
}
