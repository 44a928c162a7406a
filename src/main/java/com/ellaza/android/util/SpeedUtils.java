/*
 * Treats a location fix as driving when it has a bearing and a speed at or above the threshold.
 */
package com.ellaza.android.util;

import android.location.Location;

public class SpeedUtils {
	static public float LOCATTION_SPEED_FILTER = 3.0f;

	static public boolean isCarSpeed(Location currentLocation) {
		return currentLocation.hasBearing() && currentLocation.hasSpeed()
				&& currentLocation.getSpeed() >= LOCATTION_SPEED_FILTER;
	}
}
