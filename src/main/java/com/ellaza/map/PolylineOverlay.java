/*
 * Wraps a native line overlay, open or closed, created from pixel Points, from NdsPoints, or from
 * a route link id. Each public constructor creates the native object through a static create
 * helper, then calls setLayer(0) and marks mCreated. Stroke style, outline color and width calls
 * go to the handle under NativeEnv's lock. They are skipped while the handle is 0, and the getters
 * then return 0.
 */
package com.ellaza.map;

import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NdsPoint;

public class PolylineOverlay extends Overlay {

	private static final String TAG = "[PolylineOverlay]";

	/**
	 * Copies the coordinates into parallel x/y arrays for the native call and passes closed
	 * through unchanged. The last flag is false here and true in the NdsPoint overload.
	 */
	private static long create(Point[] points, boolean closed) {
		int[] x = new int[points.length];
		int[] y = new int[points.length];
		for (int i = 0; i < points.length; i++) {
			x[i] = points[i].x;
			y[i] = points[i].y;
		}
		return nativeCreate(x, y, closed, false);
	}

	private static long create(NdsPoint[] points, boolean closed) {
		int[] x = new int[points.length];
		int[] y = new int[points.length];
		for (int i = 0; i < points.length; i++) {
			x[i] = points[i].x;
			y[i] = points[i].y;
		}
		return nativeCreate(x, y, closed, true);
	}
	
	/**
	 * Builds the native line from a route link id instead of coordinates, so no point arrays are
	 * made.
	 */
	private static long create(long mRouteLinkId, boolean closed) {
		return nativeCreateWithSegmentInfo(mRouteLinkId, closed);
	}

	/**
	 * Lets a subclass wrap a handle it already has, skipping setLayer and mCreated.
	 */
	protected PolylineOverlay(long handle) {
		super(handle);
	}

	public PolylineOverlay(Point[] points, boolean closed) {
		super(create(points, closed));
		setLayer(0);
		mCreated = true;
	}
	
	public PolylineOverlay(NdsPoint[] points, boolean closed) {
		super(create(points, closed));
		setLayer(0);
		mCreated = true;
	}
	
	public PolylineOverlay(long mRouteLinkId, boolean closed){
		super(create(mRouteLinkId, closed));
		setLayer(0);
		mCreated = true;
	}
	

	public void setStrokeStyle(int style) {
		if (mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetStrokeStyle(mHandle, style);
			NativeEnv.unlockSync();
		}
	}

	public int getStrokeStyle() {
		int ret = 0;
		if (mHandle != 0) {
			NativeEnv.lockSync();
			ret = nativeGetStrokeStyle(mHandle);
			NativeEnv.unlockSync();
		}
		return ret;
	}

	public void setOutlineColor(int color) {
		if (mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetOutlineColor(mHandle, color);
			NativeEnv.unlockSync();
		}
	}

	public int getOutlineColor() {
		int ret = 0;
		if (mHandle != 0) {
			NativeEnv.lockSync();
			ret = nativeGetOutlineColor(mHandle);
			NativeEnv.unlockSync();
		}
		return ret;
	}
	
	public void setWidth(float width) {
		if (mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetWidth(mHandle, width);
			NativeEnv.unlockSync();
		}
	}
	
	public float getWidth() {
		float ret = 0.f;
		if (mHandle != 0) {
			NativeEnv.lockSync();
			ret = nativeGetWidth(mHandle);
			NativeEnv.unlockSync();
		}
		return ret;	
	}
	
	/**
	 * Replaces the line's geometry with exactly two vertices, fromPos then toPos, passing the
	 * count 2 explicitly. Nothing is sent when the handle is 0.
	 */
	public void setPoints(NdsPoint fromPos, NdsPoint toPos) {
		if (mHandle == 0) {
			return;
		}
		
		int[] x = new int[2];
		int[] y = new int[2];
		x[0] = fromPos.x;
		x[1] = toPos.x;
		y[0] = fromPos.y;
		y[1] = toPos.y;
		
		NativeEnv.lockSync();
		nativeSetPoints(mHandle, x, y, 2);
		NativeEnv.unlockSync();
	}
	

	private static native long nativeCreate(int[] x, int[] y, boolean closed, boolean isMcPnts);
	private static native long nativeCreateWithSegmentInfo(long mRouteLinkId, boolean closed);
	private static native void nativeSetStrokeStyle(long handle, int style);
	private static native int nativeGetStrokeStyle(long handle);
	private static native void nativeSetOutlineColor(long handle, int color);
	private static native int nativeGetOutlineColor(long handle);
	private static native void nativeSetWidth(long handle, float wdith);
	private static native float nativeGetWidth(long handle);
	private static native void nativeSetPoints(long handle, int[] x, int[] y, int length);

}
