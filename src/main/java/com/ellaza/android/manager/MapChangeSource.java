/*
 * Lists the map camera change sources; the static block registers each constant with
 * MapBaseEventInfo when the enum class is first initialised.
 */
package com.ellaza.android.manager;

import com.ellaza.android.intermediate.map.IMapCameraChangeSource;
import com.ellaza.android.intermediate.map.MapBaseEventInfo;

public enum MapChangeSource implements IMapCameraChangeSource {
	/**
	 * 导航开始前变化
	 */
	FOLLOWING_START,
	/**
	 * 导航中变化
	 */
	FOLLOWING,
	/**
	 * 初始化位置
	 */
	INIT,
	/**
	 * 点击设置界面比例尺
	 */
	CLICK_ZOOM
	;
	static {
		MapBaseEventInfo.definitionSource(FOLLOWING_START);
		MapBaseEventInfo.definitionSource(FOLLOWING);
		MapBaseEventInfo.definitionSource(INIT);
		MapBaseEventInfo.definitionSource(CLICK_ZOOM);
	}
}
