/*
 * Wraps a native filled-area overlay built from a vertex list, given either as Android Point pixel
 * coordinates or as NdsPoint coordinates. Each constructor splits the vertices into parallel x/y
 * arrays and creates the native object. It keeps the Java array so that isIn and isInNds can test
 * containment in Java without native calls. Style, border color, width and border style calls go
 * to the native handle under NativeEnv's global lock. They do nothing while the handle is 0, and
 * the getters then return 0.
 */
package com.ellaza.map;

import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NdsPoint;

public class PolygonOverlay extends Overlay {
	
	private static final String TAG = "[PolygonOverlay]";
	/**
	 * Only one of mPoints and mNdsPoints is set, depending on which public constructor ran. isIn
	 * reads mPoints and isInNds reads mNdsPoints.
	 */
	private Point[] mPoints = null;
	private NdsPoint[] mNdsPoints = null;
	
	
	/**
	 * Values accepted by setStyle and returned by getStyle: 1 fills the area only, 2 draws the
	 * border only, and 3 does both.
	 */
	public class Style {
		public static final int areaOnly = 1; // 只显示面
		public static final int borderOnly = 2; // 只显示边框
		public static final int both = 3; // 显示面以及边框
	}
	
	/**
	 * Static so it can run inside the super(...) call, before any instance field exists. This
	 * overload passes false as the last flag; the NdsPoint overload passes true.
	 */
	private static long create(Point[] points) {
		int[] x = new int[points.length];
		int[] y = new int[points.length];
		for (int i = 0; i < points.length; i++) {
			x[i] = points[i].x;
			y[i] = points[i].y;
		}
		return nativeCreate(x, y, false);
	}
	
	private static long create(NdsPoint[] points) {
		int[] x = new int[points.length];
		int[] y = new int[points.length];
		for (int i = 0; i < points.length; i++) {
			x[i] = points[i].x;
			y[i] = points[i].y;
		}
		return nativeCreate(x, y, true);
	}
	
	/**
	 * 获取pt 点是否在面内部
	 * @param pt 地图点的像素坐标
	 * @return boolean
	 */
	public boolean isIn(Point pt) {
		int nCount = mPoints.length;
		// Fewer than three vertices cannot enclose an area, so the test answers false.
		if (nCount < 3) {
			return false;
		}
		int j = nCount - 1;
		boolean flag = false;
		// Even-odd crossing test: each edge (j,i) is checked against a horizontal ray running left
		// from pt, and every crossing flips flag. j trails i and starts at the last vertex, which
		// closes the ring. The half-open y test counts a vertex lying on the ray only once and
		// makes the two y values differ, so the division never divides by zero. Example with
		// square (0,0),(10,0),(10,10),(0,10) and pt (5,5): edge (0,10)-(0,0) crosses at x=0 < 5
		// and flips flag. Edge (10,0)-(10,10) crosses at x=10, which is not left of pt, so the
		// result is true.
		for (int i = 0; i < nCount; i++) {
			if ((mPoints[j].y <= pt.y && mPoints[i].y > pt.y || mPoints[j].y > pt.y && mPoints[i].y <= pt.y)
				&& (mPoints[i].x + (float)(pt.y - mPoints[i].y) / (mPoints[j].y - mPoints[i].y) * (mPoints[j].x - mPoints[i].x) < pt.x)) {
				flag = !flag;
			}
			j = i;
		}
		return flag;
	}
	
	
	/**
	 * Same crossing test as isIn, run on the NdsPoint vertices against an NdsPoint.
	 */
	public boolean isInNds(NdsPoint pt) {
		int nCount = mNdsPoints.length;
		if (nCount < 3) {
			return false;
		}
		int j = nCount - 1;
		boolean flag = false;
		for (int i = 0; i < nCount; i++) {
			if ((mNdsPoints[j].y <= pt.y && mNdsPoints[i].y > pt.y || mNdsPoints[j].y > pt.y && mNdsPoints[i].y <= pt.y)
				&& (mNdsPoints[i].x + (float)(pt.y - mNdsPoints[i].y) / (mNdsPoints[j].y - mNdsPoints[i].y) * (mNdsPoints[j].x - mNdsPoints[i].x) < pt.x)) {
				flag = !flag;
			}
			j = i;
		}
		return flag;
	}

	/**
	 * 设置面的显示风格
	 * @param style Style
	 */
	public void setStyle(int style) {
		if (mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetStyle(mHandle, style);
			NativeEnv.unlockSync();
		}
	}

	/**
	 * 获取面的显示风格
	 * @return Style
	 */
	public int getStyle() {
		int ret = 0;
		if (mHandle != 0) {
			NativeEnv.lockSync();
			ret = nativeGetStyle(mHandle);
			NativeEnv.unlockSync();
		}
		return ret;
	}

	/**
	 * 设置面边框颜色
	 * @param color int
	 */
	public void setBorderColor(int color) {
		if (mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetBorderColor(mHandle, color);
			NativeEnv.unlockSync();
		}
	}

	/**
	 * 获取面边框颜色
	 * @return int
	 */
	public int getBorderColor() {
		int ret = 0;
		if (mHandle != 0) {
			NativeEnv.lockSync();
			ret = nativeGetBorderColor(mHandle);
			NativeEnv.unlockSync();
		}
		return ret;
	}
	
	/**
	 * 设置面边框宽度
	 * @param widthInPixel float
	 */
	public void setBorderWidth(float widthInPixel) {
		if (mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetBorderWidth(mHandle, widthInPixel);
			NativeEnv.unlockSync();
		}
	}

	/**
	 * 获取面边框宽度
	 * @return float
	 */
	public float getBorderWidth() {
		float widthInPixel = 0;
		if (mHandle != 0) {
			NativeEnv.lockSync();
			widthInPixel = nativeGetBorderWidth(mHandle);
			NativeEnv.unlockSync();
		}
		return widthInPixel;
	}
	
	
	public void setBorderStyle(int style) {
		if (mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetBorderStyle(mHandle, style);
			NativeEnv.unlockSync();
		}
	}
	
	
	public int getBorderStyle() {
		int style = 0;
		if (mHandle != 0) {
			NativeEnv.lockSync();
			style = nativeGetBorderStyle(mHandle);
			NativeEnv.unlockSync();
		}
		return style;
	}

	private static native long nativeCreate(int[] x, int[] y, boolean isMcPnts);
	private static native void nativeSetStyle(long handle, int style);
	private static native int nativeGetStyle(long handle);
	private static native void nativeSetBorderColor(long handle, int color);
	private static native int nativeGetBorderColor(long handle);
	private static native void nativeSetBorderWidth(long handle, float widthInPixel);
	private static native float nativeGetBorderWidth(long handle);
	private static native void nativeSetBorderStyle(long handle, int style);
	private static native int nativeGetBorderStyle(long handle);

	/**
	 * Wraps an existing native handle. No vertex array is kept and setLayer is not called.
	 */
	private PolygonOverlay(long handle) {
		super(handle);
	}

	public PolygonOverlay(Point[] points) {
		super(create(points));
		mPoints = points;
		setLayer(0);
		mCreated = true;
	}
	
	public PolygonOverlay(NdsPoint[] points) {
		super(create(points));
		mNdsPoints = points;
		setLayer(0);
		mCreated = true;
	}
	
}
