/*
 * Two touch phases, pressed and released, for map touch events.
 */
package com.ellaza.android.intermediate.map;

public enum MapTouchEventType {
	/** 按键 */
	DOWN,
	/** 抬起 */
	UP;
}
