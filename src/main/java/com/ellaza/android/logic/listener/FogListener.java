package com.ellaza.android.logic.listener;

import com.ellaza.android.logic.search.typedef.FdFoggyItem;

/**
 * 雾天监听
 */
public interface FogListener {
	
	/**
	 * 到达雾区
	 * @param foggyItems
	 */
	void arrivedFog(FdFoggyItem foggyItems[]);
	/**
	 * 前方雾区
	 * @param meter
	 * @param name
	 * @param foggyItems
	 */
	void playFrontFog(int meter, String name, FdFoggyItem foggyItems[]);
	
}
