/*
 * Callback that hands new fog items on to be drawn, as FogLayerManager uses it with
 * FogDataManager.
 */
package com.fenmerex.navi.util.foglayer;

import com.ellaza.android.logic.search.typedef.FdFoggyItem;

import java.util.ArrayList;

/**
 * 雾霾数据需要绘制时的回调
 */
public interface OnNeedDrawListener {
	public void onNeedDraw(ArrayList<FdFoggyItem> fogItemList);
}
