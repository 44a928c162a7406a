/*
 * Carries callout text sizes, colours and anchor between Marker and MarkerLogic.
 */
package com.norrifen.marker;

import android.graphics.PointF;

public class InfoWindowStyle{
	public int titleSize;
	public int subtitleSize;
	public int titleColor;
	public int subtitleColor;
	public PointF anchor;
}
