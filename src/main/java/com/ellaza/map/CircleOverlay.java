/*
 * Wraps a native circle overlay placed by a center and a radius, in either screen or NDS
 * coordinates. Both public constructors create the native object, put it on layer 0, mark it as
 * created and record the style as both. The style is cached in mStyle, so getStyle needs no native
 * call. Color, width, radius, center and border style are read and written through native calls
 * bracketed by NativeEnv.lockSync and unlockSync, each skipped when the handle is zero.
 */
package com.ellaza.map;

import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NaviCoreUtil;
import com.ellaza.mapdal.NdsPoint;

public class CircleOverlay extends Overlay{
	
	private static final String TAG = "[CircleOverlay]";
	
	/**
	 * both (3) is areaOnly (1) and borderOnly (2) combined bitwise.
	 */
	public class Style {
		public static final int areaOnly = 1;
		public static final int borderOnly = 2;
		public static final int both = 3;
	}
	
	private int mStyle ;
	/**
	 * Leaves mCreated untouched and mStyle at 0, which matches no Style value, so any Style passed
	 * to setStyle reaches native code.
	 */
	private CircleOverlay(long handle) {
		super(handle);
	}
	
	public CircleOverlay(Point ptCircleCenter, float fRadius) {
		super(nativeCreate(ptCircleCenter.x, ptCircleCenter.y, fRadius, false));
		setLayer(0);
		mCreated = true;
		mStyle = Style.both;
	}
	
	public CircleOverlay(NdsPoint ndsCircleCenter, float fNdsRadius) {
		// The radius is converted with NaviCoreUtil.len2NdsLen before creation, and the true flag
		// marks the center as NDS.
		super(nativeCreate(ndsCircleCenter.x, ndsCircleCenter.y, NaviCoreUtil.len2NdsLen(fNdsRadius), true));
		setLayer(0);
		mCreated = true;
		mStyle = Style.both;
	}
	
	public void setStyle(int style) {
		// Skips the native call when the style is unchanged. With no handle the cache is not
		// updated either, so getStyle keeps the old value.
		if(mHandle != 0 && style != mStyle) {
			NativeEnv.lockSync();
			nativeSetStyle(mHandle, style);
			NativeEnv.unlockSync();
			mStyle = style;
		}
	}
	
	public int getStyle() {
		return mStyle;
	}
	
	public void setBorderColor(int color) {
		if(mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetBorderColor(mHandle, color);
			NativeEnv.unlockSync();
		}
	}
	
	public int getBorderColor() {
		int color = 0;
		if(mHandle != 0) {
			NativeEnv.lockSync();
			color = nativeGetBorderColor(mHandle);
			NativeEnv.unlockSync();
		}
		return color;
	}
	
	public void setBorderWidth(float width) {
		if(mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetBorderWidth(mHandle, width);
			NativeEnv.unlockSync();
		}
	}
	
	public float getBorderWidth() {
		float width = 0;
		if(mHandle != 0) {
			NativeEnv.lockSync();
			width = nativeGetBorderWidth(mHandle);
			NativeEnv.unlockSync();
		}
		return width;
	}


	public void setRadius(float radius) {
		if(mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetRadius(mHandle, radius, false);
			NativeEnv.unlockSync();
		}
	}
	
	public float getRadius() {
		float radius = 0;
		if(mHandle != 0) {
			NativeEnv.lockSync();
			radius = nativeGetRadius(mHandle, false);
			NativeEnv.unlockSync();
		}
		return radius;
	}
	
	/**
	 * Same native setter as setRadius, with the flag set to true. Unlike the NDS constructor, the
	 * value is passed on without len2NdsLen.
	 */
	public void setRadiusNds(float radius) {
		if(mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetRadius(mHandle, radius, true);
			NativeEnv.unlockSync();
		}
	}
	
	public float getRadiusNds() {
		float radius = 0;
		if(mHandle != 0) {
			NativeEnv.lockSync();
			radius = nativeGetRadius(mHandle, true);
			NativeEnv.unlockSync();
		}
		return radius;
	}
	
	public void setCenter(Point center) {
		if(mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetCenter(mHandle, center.x, center.y, false);
			NativeEnv.unlockSync();
		}
	}
	
	public Point getCenter() {
		// Native code returns a Point or an NdsPoint depending on the flag. null comes back when
		// there is no handle.
		Point center = null;
		if(mHandle != 0) {
			NativeEnv.lockSync();
			center = (Point)nativeGetCenter(mHandle, false);
			NativeEnv.unlockSync();
		}
		return center;
	}

	public void setCenterNds(NdsPoint center) {
		if(mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetCenter(mHandle, center.x, center.y, true);
			NativeEnv.unlockSync();
		}
	}
	
	public NdsPoint getCenterNds() {
		NdsPoint ndsCenter = null;
		if(mHandle != 0) {
			NativeEnv.lockSync();
			ndsCenter = (NdsPoint)nativeGetCenter(mHandle, true);
			NativeEnv.unlockSync();
		}
		return ndsCenter;
	}

	public void setBorderStyle(int lineStyle) {
		if(mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetBorderStyle(mHandle, lineStyle);
			NativeEnv.unlockSync();
		}
	}
    
	public int getBorderStyle(){
		// 12 is returned unchanged when there is no handle.
		int lineStyle = 12;
		if(mHandle != 0) {
			NativeEnv.lockSync();
			lineStyle = nativeGetBorderStyle(mHandle);
			NativeEnv.unlockSync();
		}
		return lineStyle;
	}

	private static native long nativeCreate(int cx, int cy, float nds, boolean should2FileCoord);
	private static native void nativeSetStyle(long circleOvelay, int style);
	private static native int nativeGetBorderColor(long circleOverlay);
	private static native void nativeSetBorderColor(long circleOvelay, int color);
	private static native void nativeSetBorderWidth(long circleOvelay, float width);
	private static native float nativeGetBorderWidth(long circleOverlay);
	private static native Object nativeGetCenter(long circleOverlay, boolean shouldToFileCoord);
	private static native void nativeSetCenter(long circleOvelay, int cx, int cy, boolean shouldToFileCoord);
	private static native void nativeSetRadius(long circleOvelay, float radius, boolean shouldToFileCoord); 
	private static native float nativeGetRadius(long circleOvelay, boolean shouldFromFileCoord); 
	private static native int nativeGetBorderStyle(long circleOverlay);
	private static native void nativeSetBorderStyle(long circleOverlay, int style);
}
