/*
 * Names two one-time map loading milestones, so a listener can tell which one fired.
 */
package com.ellaza.android.intermediate.map;

public enum MapLoadedEventType {
	/** 第一次底图初始化*/
	FIRST_MAP_INIT,
	/** 第一次底图出图 */
	FIRST_TILE_LOAD,
	
}
