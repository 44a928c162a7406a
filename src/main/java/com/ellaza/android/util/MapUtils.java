/*
 * Computes the on-screen area left for the map once the views docked on its four sides are taken
 * away. It can also shrink that area by a fixed margin, and it converts a scale to a zoom level by
 * delegating to the map renderer.
 */
package com.ellaza.android.util;

import android.graphics.Rect;
import android.view.View;

import com.ellaza.map.MapRenderer;

/**
 * 地图工具类.
 *
 */
public class MapUtils {
	/**
	 * 获取<code>Rect</code>表示的为地图的显示区域.
	 * <p>
	 * 为地图的显示区域，但不包括上方、左侧、下方、右侧的四个非透明或半透明组件.
	 * 
	 * @param mapView 主图的原始高宽
	 * @param leftView 占据了<code>MapView</code>左侧空间的组件
	 * @param topView 占据了<code>MapView</code>上方空间的组件
	 * @param rightView 占据了<code>MapView</code>右侧空间的组件
	 * @param bottomView 占据了<code>MapView</code>下方空间的组件
	 * @return 表示地图的显示区域的Rect.
	 * @see Rect
	 */
	public static Rect screenRect(View mapView, View leftView, View topView, View rightView, View bottomView) {
		// Without a map view the rectangle starts as all zeros, and only the edges of the side
		// views that are given are then filled in.
		Rect rect = new Rect();
		if (mapView != null) {
			mapView.getGlobalVisibleRect(rect);
		}
		
		if (leftView != null) {
			Rect tempRect = new Rect();
			leftView.getGlobalVisibleRect(tempRect);
			// Each side view replaces one edge with its own inner edge, in global screen
			// coordinates, so a null side view leaves the map's own edge in place.
			rect.left = tempRect.right;
		}
		
		if (topView != null) {
			Rect tempRect = new Rect();
			topView.getGlobalVisibleRect(tempRect);
			rect.top = tempRect.bottom;
		}
		
		if(rightView != null) {
			Rect tempRect = new Rect();
			rightView.getGlobalVisibleRect(tempRect);
			rect.right = tempRect.left;
		}
		
		if(bottomView != null) {
			Rect tempRect = new Rect();
			bottomView.getGlobalVisibleRect(tempRect);
			rect.bottom = tempRect.top;
		}
		return rect;
	}
	
	/**
	 * 比例尺转缩放级别.
	 * 
	 * @param scale 比例尺
	 * @return 缩放级别
	 */
	public static float scale2ZoomLevel(float scale) {
		return MapRenderer.scale2ZoomLevel(scale);
	}
	
	public static Rect screenRectWithAppropriateSpace(View mapView, View leftView, View topView, View rightView, 
													View bottomView, boolean isSplit) {
		Rect rect = screenRect(mapView, leftView, topView, rightView, bottomView);
		appropriateSpace(rect, isSplit);
		return rect;
	}
	
	// 向内收缩区域，水平各15%，垂直各10%（isSplit）或20%
	public static void appropriateSpace(Rect rect, boolean isSplit) {
		if (isSplit) {
			// Rect.inset shrinks both opposite sides by the given amount, truncated to int. For a
			// 1000 by 600 area, 150 comes off left and right and 60 off top and bottom, leaving
			// 700 by 480.
			rect.inset((int) (rect.width() * 0.15f), (int) (rect.height() * 0.1f));
		} else {
			// With the same 1000 by 600 area, 120 comes off top and bottom, leaving 700 by 360.
			rect.inset((int) (rect.width() * 0.15f), (int) (rect.height() * 0.2f));
		}
	}
}
