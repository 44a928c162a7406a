/*
 * Base for map overlays backed by a native object whose handle is kept in mHandle. Each method
 * first checks for a non-zero handle and falls back to 0, null or a no-op. Most native calls are
 * wrapped in NativeEnv.lockSync/unlockSync. mCreated records whether this Java object owns the
 * native object: subclasses that create one set it true, and only owned objects are destroyed by
 * relese or finalize. Afterwards the handle is zeroed, so every later call does nothing.
 */
package com.ellaza.map;

import android.graphics.Point;
import android.graphics.Rect;

import com.ellaza.mapdal.Logger;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NdsPoint;
import com.ellaza.mapdal.NdsRect;

public abstract class Overlay extends Mark {
	private static final String TAG = "[Overlay]";

	/**
	 * Returns the raw native handle, which is 0 after relese or finalize.
	 */
	public long getOverlay() {
		return mHandle;
	}
	
	/**
	 * Wraps an existing handle without taking ownership; with mCreated false, releasing only drops
	 * the handle and never destroys the native object.
	 */
	Overlay(long handle) {
		mHandle = handle;
		mCreated = false;
	}
		
	/**
	 * Unlike the getters, which silently return 0, this logs an error when the handle is gone.
	 */
	public void setColor(int color) {
		if (mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetColor(mHandle, color);
			NativeEnv.unlockSync();
		} else {
			Logger.e(TAG, "[setColor] -> Native Object is null!");
		}
	}
	
	public int getColor() {
		int color = 0;
		
		if (mHandle != 0) {
			NativeEnv.lockSync();
			color = nativeGetColor(mHandle);
			NativeEnv.unlockSync();
		}
		
		return color;
	}
	
	public int getLayer() {
		int layer = 0;
		
		if (mHandle != 0) {
			NativeEnv.lockSync();
			layer = nativeGetLayer(mHandle);
			NativeEnv.unlockSync();
		}
		
		return layer;
	}
	
	public void setLayer(int layer) {
		 if (mHandle != 0) {
			 NativeEnv.lockSync();
			 nativeSetLayer(mHandle, layer);
			 NativeEnv.unlockSync();
		 } 				 	
	}
	
	public int getIndex() {
		int index = 0;
		
		if (mHandle != 0) {
			NativeEnv.lockSync();
			index = nativeGetIndex(mHandle);
			NativeEnv.unlockSync();
		}
		
		return index;
	}
	
	/**
	 * grabedPoint is an out parameter that native code fills in pixel coordinates (useNDS false);
	 * the int result comes from native code and is 0 when no handle exists.
	 */
	public int hitTest(Point clickPoint, Point grabedPoint) {
		int rlt = 0;
		
		if (mHandle != 0) {
			NativeEnv.lockSync();
			rlt = nativeHitTest(mHandle, clickPoint.x, clickPoint.y, grabedPoint, false);
			NativeEnv.unlockSync();
		}
		
		return rlt;
	}
	
	/**
	 * Same test as hitTest, but the native side fills an NdsPoint because useNDS is true.
	 */
	public int hitTestNds(Point clickPoint, NdsPoint grabedPoint){
		int rlt = 0;
		
		if (mHandle != 0) {
			NativeEnv.lockSync();
			rlt = nativeHitTest(mHandle, clickPoint.x, clickPoint.y, grabedPoint, true);
			NativeEnv.unlockSync();
		}
		
		return rlt;
	}

	public void setSelected(boolean isSelected){
		if (mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetSelected(mHandle, isSelected);
			NativeEnv.unlockSync();
		}
	}
	
	/**
	 * The native call returns a plain Object, and the boolean decides whether it is cast to Rect
	 * here or to NdsRect in getBoundingBoxNds.
	 */
	public Rect getBoundingBox() {
		Rect rct = null;
		
		if (mHandle != 0) {
			NativeEnv.lockSync();
			rct = (Rect) nativeGetBoundingBox(mHandle, false);
			NativeEnv.unlockSync();
		}
		
		return rct;
	}
	
	public NdsRect getBoundingBoxNds() {
		NdsRect rct = null;
		
		if (mHandle != 0) {
			NativeEnv.lockSync();
			rct = (NdsRect) nativeGetBoundingBox(mHandle, true);
			NativeEnv.unlockSync();
		}
		
		return rct;
	}
	
	public void setZLevel(int zlevel){
		if (mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetZLevel(mHandle, zlevel);
			NativeEnv.unlockSync();
		}
		
	}
	
	public int getZLevel(){
		int zlevel = 0;
		
		if (mHandle != 0) {
			NativeEnv.lockSync();
			zlevel = nativeGetZLevel(mHandle);
			NativeEnv.unlockSync();
		}
		
		return zlevel;
	}
	
	/**
	 * GC回收时释放本地对象
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			// Same teardown as relese, so an overlay that was never released still frees an owned
			// native object; the finally makes super.finalize run even if the destroy throws.
			if (mHandle != 0) {
				if (mCreated) {
					nativeDestroy(mHandle);
					mCreated = false;
				}
				
				mHandle = 0;
			}
		} finally {
			super.finalize();
		}
	}

	/**
	 * 释放资源
	 */
	public void relese() {
		// Zeroing the handle makes a second call, and every later accessor, harmless.
		if (mHandle != 0) {
			if (mCreated) {
				nativeDestroy(mHandle);
				mCreated = false;
			}
			
			mHandle = 0;
		}
	}
	
	public void enableHighlighted(boolean hightlighted) {
		if(mHandle != 0){
			nativeEnableHighlighted(mHandle, hightlighted);
		}
	}
	
	public class Layer {//以下为 Overlay 的图层宏定义
	    public final static int aboveBase   = 0;   //基础底图之上的层
	    public final static int aboveBuilding = 1;  //建筑物层之上的层
	    public final static int abovePoi = 3;  //poi 图层之上
	    public final static int aboveAnnotation = 4;  //注记图层之上
	}
	
	public class StrokeStyle {
		//样式
		public final static int none = 0;
		public final static int solid = 2;
		public final static int solidWithButt = 3;
		
		public final static int Style_11 = 4;
		public final static int Style_63 = 5;
		public final static int railway  = 6;
		public final static int route    = 7;
		public final static int Style_8848   = 8;
		public final static int Style_88     = 9;
		public final static int ff      = 10;
		public final static int arrow = 11;
		public final static int unknown = 12;
	}
	
	/**
	 * The natives are static and take the handle explicitly, so every call depends on the non-zero
	 * check made before it.
	 */
	private native static int nativeHitTest(long obj, int x, int y, Object lockedPt, boolean useNDS);
	private native static int nativeGetLayer(long obj);
	private native static void nativeSetLayer(long obj, int zIndex);
	private native static int nativeGetIndex(long obj);
	private native static void nativeSetSelected(long obj, boolean isSelected);
	private native static void nativeSetColor(long obj, int color);
	private native static int nativeGetColor(long obj);
	private native static void nativeDestroy(long obj);
	private native static Object nativeGetBoundingBox(long obj, boolean useNds);
	private native static void nativeSetZLevel(long obj, int zlevel);
	private native static int nativeGetZLevel(long obj);
	private native static void nativeEnableHighlighted(long handle, boolean enabled);
}
