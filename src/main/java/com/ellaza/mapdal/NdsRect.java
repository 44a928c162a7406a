package com.ellaza.mapdal;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * NDS 坐标的矩形。
 */
public class NdsRect {
	public int left;
	public int top;
	public int right;
	public int bottom;

	/**
	 * 把经纬度矩形（1/100000 度）的两个角换算为 NDS 坐标，写入本矩形。
	 *
	 * @return 本矩形
	 */
	public NdsRect convertFromRect(Rect rect) {
		NdsPoint leftTop = new NdsPoint(new Point(rect.left, rect.top));
		NdsPoint rightBottom = new NdsPoint(new Point(rect.right, rect.bottom));
		left = leftTop.x;
		top = leftTop.y;
		right = rightBottom.x;
		bottom = rightBottom.y;
		return this;
	}

	@Override
	public String toString() {
		return "NdsRect(" + left + ", " + top + ", " + right + ", " + bottom + ")";
	}
}
