/*
 * Creates a native polyline whose segments are colored from a palette, built from screen points or
 * NDS points and optionally closed, and lets the palette be replaced or read back. Both creation
 * helpers split the points into parallel x and y arrays. They pass the per-segment color indices,
 * palette and merge mode from ColorSpecifyParam unchanged to native code, with a final flag naming
 * the coordinate kind.
 */
package com.ellaza.map;

import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NdsPoint;

/**
 * 绚彩折线图元
 */
public class ColorfulPolylineOverlay extends PolylineOverlay {

	private static final String TAG = "[ColorfulPolylineOverlay]";
	
	private static long create(Point[] points, ColorSpecifyParam param, boolean isClosed) {
		int[] xValues = new int[points.length];
		int[] yValues = new int[points.length];
		for(int i = 0; i < points.length; ++i) {
			xValues[i] = points[i].x;
			yValues[i] = points[i].y;
		}
		// The last argument false marks screen coordinates; the NDS helper below passes true.
		return nativeCreate(xValues, yValues, param.segColorIndices, param.pallette, param.mergeMode, isClosed, false);
	}

	private static long create(NdsPoint[] ndsPoints, ColorSpecifyParam param, boolean isClosed) {
		int[] xValues = new int[ndsPoints.length];
		int[] yValues = new int[ndsPoints.length];
		for(int i = 0; i < ndsPoints.length; ++i) {
			xValues[i] = ndsPoints[i].x;
			yValues[i] = ndsPoints[i].y;
		}
		return nativeCreate(xValues, yValues, param.segColorIndices, param.pallette, param.mergeMode, isClosed, true);
	}

	/**
	 * 构造绚彩折线图元，可支持封闭图形
	 * @param points 折线点（二维点），屏幕点（非Nds点）集合
	 * @param param 着色指定参数对象
	 * @param isClosed
	 */
	public ColorfulPolylineOverlay(Point[] points, ColorSpecifyParam param, boolean isClosed) {
		// Marks the native object as created by this instance.
		super(create(points, param, isClosed));	
		mCreated = true;
	}

	/**
	 * 构造绚彩折线图元，可支持封闭图形
	 * @param ndsPoints 折线点（Nds点）集合
	 * @param param 着色指定参数对象
	 * @param closed
	 */
	public ColorfulPolylineOverlay( NdsPoint[] ndsPoints, ColorSpecifyParam param, boolean closed ) {
		super(create(ndsPoints, param, closed));	
		mCreated = true;
	}


	/**
	 * 设置调色板
	 * @param pallette 色值表
	 */
	public void setPallette( int[] pallette ) {
		// Sends the new palette to native code under the lock. With no handle the call does
		// nothing.
		if(mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetPallette(mHandle, pallette);
			NativeEnv.unlockSync();
		}
	}

	/**
	 * 获取调色板
	 */
	public int[] getPallette() {
		// Stays null when there is no handle.
		int[] pallette = null;
		if(mHandle != 0) {
			NativeEnv.lockSync();
			pallette = nativeGetPallette(mHandle);
			NativeEnv.unlockSync();
		}
		return pallette;
	}
	
	private static native long nativeCreate( int[] pointXs, int[] pointYs, byte[] segColorIndices, int[] pallette, int mergeMode, boolean isClosed, boolean ptInNdsFormat );
	private static native void nativeSetPallette(long cpOverlay, int[] pallette); 
	private static native int[] nativeGetPallette(long cpOverlay);
}
