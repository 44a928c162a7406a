/*
 * Enum with two layout event constants, ON and REQUEST, carrying no behavior.
 */
package com.ellaza.android.mapbarmap.view;

public enum LayoutEvent {
	ON, REQUEST;
}
