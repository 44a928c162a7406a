/*
 * Builds a native arrow overlay either from a native ArrowInfo or from an array of points, then
 * exposes width, height, border and color settings on it. Point arrays are split into parallel x
 * and y arrays before creation, and a flag tells native code whether they are NDS coordinates.
 * Accessors act only while the handle is nonzero and return 0 otherwise.
 */
package com.ellaza.map;

import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.navi.ArrowInfo;

/**
 * 箭头图形
 */
public class ArrowOverlay extends Overlay {

	private static final String TAG = "[ArrowOverlay]";
	
	/**
	 * For n points, both arrays have n entries in input order: (1,2),(3,4) becomes x = [1,3] and y
	 * = [2,4]. A null element throws before any native call.
	 */
	private static long create(Point[] ptArray, boolean nds) {
		int[] xValues = new int[ptArray.length];
		int[] yValues = new int[ptArray.length];
		for(int i = 0; i < ptArray.length; ++i) {
			xValues[i] = ptArray[i].x;
			yValues[i] = ptArray[i].y;
		}
		return nativeCreateWithPoints(xValues, yValues, nds);
	}
	
	public ArrowOverlay(ArrowInfo ai) {
		// Passes the native pointer held by the ArrowInfo and its point count, rather than copying
		// points in Java.
		super(nativeCreate(ai.getPoints(), ai.getPointNumber()));
		// Marks the native object as created by this instance, as every constructor here does.
		mCreated = true;
	}

	
	public ArrowOverlay(Point[] ptArray) {
		// Treats the points as non-NDS coordinates.
		super(create(ptArray, false));
		mCreated = true;
	}

	/**
	 * 构造箭头
	 * 
	 * @param nds ptArray是否为NDS
	 * @param ptArray 定义构成箭头的点集数组
	 */
	public ArrowOverlay(Point[] ptArray, boolean nds) {
		super(create(ptArray, nds));
		mCreated = true;
	}

	/**
	 * 设置箭头宽度
	 * @param fWidth 箭头宽度
	 */
	public void setWidth(float fWidth) {
		if(mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetWidth(mHandle, fWidth);
			NativeEnv.unlockSync();
		}
	}
	
	/**
	 * 取得用户设定的箭头宽度属性
	 * @return 箭头宽度
	 */
	public float getWidth() {
		// 0 is also what comes back when there is no handle.
		float width = 0;
		if(mHandle != 0) {
			NativeEnv.lockSync();
			width = nativeGetWidth(mHandle);
			NativeEnv.unlockSync();
		}		
		return width;
	}
	
	/**
	 *  设置是否显示箭头边界
	 *  @param flag true为显示边界
	 */
	public void enableBorder(boolean flag) {
		if(mHandle != 0) {
			NativeEnv.lockSync();
			nativeEnableBorder(mHandle, flag);
			NativeEnv.unlockSync();
		}
	}
	
	/**
	 * 设置箭头高度
	 * @param fHeight 箭头高度
	 */
	public void setHeight(float fHeight) {
		if(mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetHeight(mHandle, fHeight);
			NativeEnv.unlockSync();
		}
	}
	
	/**
	 * 取得用户设定的箭头高度属性
	 * @return 箭头高度
	 */
	public float getHeight() {
		float height = 0;
		if(mHandle != 0) {
			NativeEnv.lockSync();
			height = nativeGetHeight(mHandle);
			NativeEnv.unlockSync();
		}		
		return height;
	}
	
	/**
	 * 设置箭头侧面颜色
	 * @param color 颜色值
	 */
	public void setSideFaceColor(int color) {
		if(mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetSideFaceColor(mHandle, color);
			NativeEnv.unlockSync();
		}		
	}
	
	/**
	 * 设置边框颜色（注意调用enableBorder(true)后才可能看到边框）
	 * @param color
	 */
	public void setBorderColor(int color) {
		if(mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetBorderColor(mHandle, color);
			NativeEnv.unlockSync();
		}
	}

	private static native long nativeCreate( long pArrowInfo, int numElts );

	private static native long nativeCreateWithPoints(int[] xValues, int[] yValues, boolean nds); 
	
	private static native void nativeSetWidth(long ptr, float fWidth);
	
	private static native void nativeSetHeight(long ptr, float fHeight);
	
	private static native float nativeGetHeight(long ptr);
	
	private static native float nativeGetWidth(long ptr);
	
	private static native void nativeEnableBorder(long ptr, boolean flag);

	private static native void nativeSetSideFaceColor(long ptr, int color);
	
	private static native void nativeSetBorderColor(long ptr, int color);

}
