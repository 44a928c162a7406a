/*
 * Forwards day/night style and visibility settings for the expanded junction view to
 * MapManager.getInstance(), from one lazily created shared instance.
 */
package com.ellaza.android.controller;

import com.ellaza.android.intermediate.map.MapManager;

/**
 * Class description:设置放大路口的相关操作
 */
public class ExpandCrossroadController {
	
	public static ExpandCrossroadController g_instance ;
	
	/**
	 * Method description:获得ExpandCrossroadController单例
	 * @return ExpandCrossroadController实例
	 */
	public static ExpandCrossroadController getInstance() {
		// Creates the instance on the first call, and later calls return that same object.
		if (g_instance == null) {
			g_instance = new ExpandCrossroadController();
		}
		return g_instance;
	}
	/**
	 * Method description:设置放大路口的日夜风格
	 * @param horn 路口日夜风格参数
	 */
	public void setDayNight(boolean horn){
		MapManager.getInstance().setJunctionStyle(horn);
	}
	
	public void setJunctionVisible(boolean visibility){
		// The flag is passed on unchanged, so true and false map directly onto MapManager's
		// junction enable setting.
		MapManager.getInstance().setEnableJunction(visibility);
	}
}
