/*
 * Classifies a velocity by magnitude, ignoring sign: under 500 is low, over 2500 is high.
 */
package com.ellaza.android.mapbarmap.util;

public class InteractionUtils {

	public static boolean isLowVelocity(float velocityXY) {
		return Math.abs(velocityXY) < 500f;
	}

	public static boolean isHighVelocity(float velocityXY) {
		return Math.abs(velocityXY) > 2500f;
	}

}
