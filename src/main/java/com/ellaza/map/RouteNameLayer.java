/*
 * Native layer, tied to a map renderer's handle, that receives a set of route overlays by handle
 * and is told when to refresh. release frees it once, and finalize calls release as a fallback.
 */
package com.ellaza.map;

import com.ellaza.mapdal.NativeEnv;

public class RouteNameLayer {
	
	private static final String TAG = "[RouteNameLayer]";
	private long mHandle = 0;
	
	
	private static native long nativeAlloc(long mapRenderHandle);
	private static native void nativeSetRouteOverlays(long handle, long[] routeOverlayHandles);
	private static native void nativeSetNeedsUpdate(long handle);
	private static native void nativeRelease(long handle);
	
	private RouteOverlay[] mRouteOverlays;
	
	public RouteNameLayer(MapRenderer mapRenderer) {
		NativeEnv.lockSync();
		mHandle = nativeAlloc(mapRenderer.getMapRenderHandle());
		NativeEnv.unlockSync();
	}
	
	public void setRouteOverlays(RouteOverlay[] routeOverlays) {
		if (mHandle != 0) {
			mRouteOverlays = routeOverlays;
			// A null array is sent as an empty handle list. The Java array itself is kept in
			// mRouteOverlays.
			long[] handles = new long[routeOverlays != null ? routeOverlays.length : 0];
			for (int i = 0; i < handles.length; ++i) {
				handles[i] = routeOverlays[i].mHandle;
			}
			NativeEnv.lockSync();
			nativeSetRouteOverlays(mHandle, handles);
			NativeEnv.unlockSync();
		}
	}
	
	public void setNeedsUpdate() {
		if (mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetNeedsUpdate(mHandle);
			NativeEnv.unlockSync();
		}
	}
	
	protected void release() {
		if (mHandle != 0) {
			// The field is zeroed before the native release, so repeated release or finalize calls
			// skip it.
			long tempHandle = mHandle;
			mHandle = 0;
			nativeRelease(tempHandle);
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		release();
		super.finalize();
	}
}
