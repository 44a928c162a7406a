/*
 * An overlay of labelled points that owns its native object: both constructors create it and set
 * mCreated, so relese or finalize destroys it. Points are added one at a time or as parallel
 * arrays and are cleared together, each call under the native lock.
 */
package com.ellaza.map;

import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;

public class PointsOverlay extends Overlay {
	private static final String TAG = "[PointsOverlay]";
		
	public PointsOverlay(int PointsCount, boolean intersectionCheck, int color, int riverColor) {
		// Passes -0x8000 and 0x7FFF as the show-level range. Note that color goes into the native
		// outline slot and riverColor into its color slot.
		super(nativeCreate(PointsCount, intersectionCheck, color, riverColor, -0x8000, 0x7FFF));
		
		mCreated = true;
	}

	public PointsOverlay(int PointsCount, boolean intersectionCheck, int color, int riverColor, float minShowLevel, float maxShowLevel) {
		super(nativeCreate(PointsCount, intersectionCheck, color, riverColor, minShowLevel, maxShowLevel));
		
		mCreated = true;		
	}
	
	public void setPoint(Point pt, int ptId, String string) {
		if (mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetPoint(mHandle, pt.x, pt.y, ptId, string);
			NativeEnv.unlockSync();
		}
	}
	
	public void setPoints(Point[] pts, String[] strings, int[] ids){
		// The three arrays must match in length; for example, 3 points with 2 strings return
		// without any change.
		if(pts.length != strings.length || pts.length != ids.length)
			return;
		
		// Points are split into separate x and y arrays, because that is the form the native
		// setter takes.
		int[] x_ = new int[pts.length];
		int[] y_ = new int[pts.length];
		for(int i=0;i<pts.length;i++){
			x_[i] = pts[i].x;
			y_[i] = pts[i].y;
		}
		
		if (mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetPoints(mHandle, x_, y_, ids, strings);
			NativeEnv.unlockSync();
		}		
	}
	
	
	/**
	 * 删除所有点
	 */
	public void clearPoints() {
		if (mHandle != 0) {
			NativeEnv.lockSync();
			nativeClearPoints(mHandle);			
			NativeEnv.unlockSync();
		}
	}
		
	private native static long nativeCreate(int scale, boolean intersectionCheck, int outline, int color, float minShowLevel, float maxShowLevel);
	private native static void nativeSetPoint(long obj, int x, int y, int ptId, String string);
	private native static void nativeSetPoints(long obj, int x[], int y[], int ptId[], String string[]);
	private native static void nativeClearPoints(long obj);
}
