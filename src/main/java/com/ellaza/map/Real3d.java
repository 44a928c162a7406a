/*
 * Reference-counted singleton in front of the native Real3d renderer. The first init registers a
 * proxy listener with native code and initializes Real3dDataDriver. Later inits only add to the
 * count, and cleanup tears native state down when the count returns to 0, so each init needs a
 * matching cleanup. Other calls are ignored with a log message while the count is 0. draw and
 * setMaskDrawerTexturePathAndMethod take NativeEnv's lock themselves. setViewport, setViewOffset
 * and enableDebugInfo do not, and Real3dView calls setViewport while already holding the lock.
 */
package com.ellaza.map;

import android.graphics.Rect;

import com.ellaza.mapdal.Logger;
import com.ellaza.mapdal.NativeEnv;

public class Real3d {
	
	private static final String TAG = "[Real3d]";

	// Global
	private static class SingletonHolder {
		public static Real3d instance = null;
	}

	public static Real3d getInstance() {
		if (SingletonHolder.instance == null) {
			SingletonHolder.instance = new Real3d();
		}
		return SingletonHolder.instance;
	}

	private Real3d() {
	}

	/**
	 * Number of init calls not yet matched by cleanup; a value above 0 means native state is live.
	 */
	private int mReferenceCount = 0;
	private Listener mListenerProxy = null;
	private Listener mListener = null;


	/* ***** Action ****** */
	public void init() {
		if (++mReferenceCount == 1) {
			NativeEnv.lockSync();
			// The proxy is registered once and reads mListener on every event. This lets
			// setListener swap or clear the receiver without registering again with native code.
			// The field keeps the proxy reachable from Java.
			mListenerProxy = new Listener() {
				@Override
				public void onReal3dEvent(int event) {
					if (mListener != null) {
						mListener.onReal3dEvent(event);
					}
				}
			};
			nativeInit(mListenerProxy);
			Real3dDataDriver.getInstance().init();
			NativeEnv.unlockSync();
		} else {
			Logger.d(TAG, "[init] Real3d has Inited");
			return;
		}
	}

	/**
	 * Only takes effect after init; a listener set earlier is dropped, not queued. A later call
	 * replaces the previous listener, so only one receiver gets events.
	 */
	public void setListener(Listener listener) {
		if (mReferenceCount > 0) {
			mListener = listener;
		} else {
			Logger.d(TAG, "[setListener] Real3d UNINITAILIZED");
			return;
		}
	}

	public void draw(Rect area) {
		if (mReferenceCount > 0) {
			NativeEnv.lockSync();
			nativeDraw(area.left, area.top, area.right, area.bottom);
			NativeEnv.unlockSync();
		} else {
			Logger.d(TAG, "[draw] Real3d UNINITAILIZED");
			return;
		}
	}

	public void setViewport(Rect area) {
		if (mReferenceCount > 0) {
			nativeSetViewport(area.left, area.top, area.right, area.bottom);
		} else {
			Logger.d(TAG, "[setViewport] Real3d UNINITAILIZED");
			return;
		}
	}

	public void cleanup() {
		// Native cleanup runs only on the transition to 0; earlier calls just decrement the count.
		if (--mReferenceCount == 0) {
			NativeEnv.lockSync();
			nativeCleanup();
			NativeEnv.unlockSync();
		} else {
			return;
		}
	}


	public void setViewOffset(float offsetX, float offsetY) {
		if (mReferenceCount > 0) {
			nativeSetViewOffset(offsetX, offsetY);
		} else {
			Logger.d(TAG, "[setViewOffset] Real3d UNINITAILIZED");
			return;
		}
	}

	public void enableDebugInfo(boolean bEnable) {
		if (mReferenceCount > 0) {
			nativeEnableDebugInfo(bEnable);
		} else {
			Logger.d(TAG, "[enableDebugInfo] Real3d UNINITAILIZED");
			return;
		}
	}
	
	public void setMaskDrawerTexturePathAndMethod(String texturePath, int type){
		NativeEnv.lockSync();
		if(mReferenceCount > 0){
			nativeSetMaskDrawerTexturePathAndMethod(texturePath,type);
		}
		NativeEnv.unlockSync();
	}

	/* *****Listener ******* */

	public interface Listener {
		public void onReal3dEvent(int event);
	}

	/**
	 * Event codes passed to Listener.onReal3dEvent. NEEDS_DISPLAY is the one Real3dView reacts to,
	 * by requesting a render.
	 */
	public class Real3dEvent {
		/**
		 * Send before the view will appear on the screen.
		 */
		public static final int WILL_APPEAR = 1;
		/**
		 * Send after the view was added to the screen.
		 */
		public static final int DID_APPEAR = 2;
		/**
		 * Send before the view will disappear from the screen.
		 */
		public static final int WILL_DISAPPEAR = 3;
		/**
		 * Send after the view was removed from the screen
		 */
		public static final int DID_DISAPPEAR = 4;
		/**
		 * Send while the view want to be re-draw.
		 */
		public static final int NEEDS_DISPLAY = 5;
	}

	/* *****Native_Method ***** */
	public static native void nativeInit(Listener listener);
	public static native void nativeEnableDebugInfo(boolean bEnable);
	public static native void nativeSetViewport(int minX, int minY, int maxX, int maxY);
	private static native void nativeSetMaskDrawerTexturePathAndMethod(String texturePath, int method);
	public static native void nativeSetViewOffset(float  x, float  y);
	public static native void nativeCleanup();
	public static native void nativeDraw(int minX, int minY, int maxX, int maxY);
}
