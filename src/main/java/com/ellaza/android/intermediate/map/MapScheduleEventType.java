/*
 * Three-valued phase marker whose declaration order START, ING, END gives ordinals 0, 1 and 2.
 */
package com.ellaza.android.intermediate.map;

/**
 * 在地图相机变化过程中的相机变化状态。
 */
public enum MapScheduleEventType {
	START, ING, END
}
