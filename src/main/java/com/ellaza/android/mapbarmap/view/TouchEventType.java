/*
 * Kinds of touch event reported; DISPATCH is the only one.
 */
package com.ellaza.android.mapbarmap.view;

public enum TouchEventType {
	/**
	 * touch事件的dispatch
	 */
	DISPATCH;
}
