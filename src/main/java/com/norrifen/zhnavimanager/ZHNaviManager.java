/*
 * Lazily creates one NaviManagerImpl on first getInstance and returns that same object on every
 * call.
 */
package com.norrifen.zhnavimanager;

import com.norrifen.mapview.NaviManagerImpl;

public class ZHNaviManager {
	static ZHNaviManagerInterface g_instance;
	public static ZHNaviManagerInterface getInstance(){
		if( g_instance == null ){
			g_instance = new NaviManagerImpl();
		}
		return g_instance;
	}

}
