/*
 * Fixed set of causes for a map camera change, usable wherever an IMapCameraChangeSource is
 * expected.
 */
package com.ellaza.android.intermediate.map;

public enum MapCameraChangeSource implements IMapCameraChangeSource {

	/** 手势操作 */
	HAND_MAP,
	/** mechanism */
	MECHANISM,
	/** 手指下滑 */
	TOUCH_DOWN,

}
