/*
 * Declares a contract for supplying a ViewAlignmentShifter.RectProvider, four named Point getters,
 * and a call to hide the bottom menu.
 */
package com.ellaza.android.mapbarmap.core.page;

import android.graphics.Point;

import com.ellaza.android.mapbarmap.core.util.ViewAlignmentShifter;

/**
 * 只有地图页面，可以实现这个接口。
 * 
 */
public interface MapPageViewer {
	ViewAlignmentShifter.RectProvider getMapRectProvider();

	Point getRight();

	Point getLeft();

	Point getTop();

	Point getButton();

	void hideBottomMenu();

}
