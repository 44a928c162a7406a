/*
 * Process-wide singleton wrapping a native route explorer. The explorer can be enabled, holds a
 * set of routes, refreshes them automatically or on request, and takes a RouteCollection either
 * automatically or through acceptRoutes. The native side reports changes through mInnerListener,
 * which turns raw route handles into RouteBase wrappers and forwards route changes and refresh
 * status to every registered RouteExplorerListener. The instance is never recreated, so after
 * destroy its handle stays 0 and every call falls back to a default.
 */
package com.ellaza.navi;

import java.util.ArrayList;

public class RouteExplorer {
	private final String TAG = "RouteExplorer";
	/**
	 * Holder class: the instance, and with it the native object, is created on the first
	 * getInstance, and class initialization runs that only once even across threads.
	 */
	private static class Singleton {
		public static final RouteExplorer instance = new RouteExplorer();
	}
	
	/**
	 * Public; 0 means the native object is gone.
	 */
	public long mHandle = 0;
	
	private RouteExplorer() {
		mHandle = nativeCreate(mInnerListener);
	}
	
	public static RouteExplorer getInstance() {
		return Singleton.instance;
	}
	
	public void destroy() {
		if (mHandle != 0) {
			// Cleared before the native call, so a second destroy finds 0 and does nothing.
			long handle = mHandle;
			mHandle = 0;
			nativeDestroy(handle);
		}
	}
	
	public void enable(boolean enable) {
		if (mHandle != 0) {
			nativeEnable(mHandle, enable);
		}
	}
	
	public boolean isEnable() {
		return mHandle != 0 ? nativeIsEnable(mHandle) : false;
	}
	
	public RouteBase[] getRoutes() {
		if (mHandle != 0) {
			// Each call builds new RouteBase wrappers, so two calls give distinct objects for the
			// same native routes; with no handle an empty array comes back, never null.
			long[] handles = nativeGetRoutes(mHandle);
			RouteBase[] routes = new RouteBase[handles.length];
			for (int i = 0; i < handles.length; ++i) {
				routes[i] = new RouteBase(handles[i]);
			}
			return routes;
		}
		return new RouteBase[0];
	}
	
	public RouteStatus getStatusByRoute(RouteBase route) {
		RouteStatus status = null;
		if (mHandle != 0) {
			// Stays null once destroyed; while the handle is set, a null route throws
			// NullPointerException.
			status = nativeGetStatusByRoute(mHandle, route.getRouteBase());
		}
		return status;
	}
	
	public void addListener(RouteExplorerListener listener) {
		synchronized (mOutListeners) { mOutListeners.add(listener); }
	}
	
	public void removeListener(RouteExplorerListener listener) {
		synchronized (mOutListeners) { mOutListeners.remove(listener); }
	}

	public void removeRoutes() {
		if(mHandle != 0) {
			nativeRemoveRoutes(mHandle);
		}
	}
	
	public void enableAutoRefresh(boolean enable) {
		if (mHandle != 0) {
			nativeEnableAutoRefresh(mHandle, enable);
		}
	}
	
	public boolean isAutoRefreshEnable() {
		return mHandle != 0 ? nativeIsAutoRefreshEnable(mHandle) : false;
	}
	
	public void startRefresh() {
		if (mHandle != 0) {
			nativeStartRefresh(mHandle);
		}
	}
	
	public void cancelRefresh() {
		if (mHandle != 0) {
			nativeCancelRefresh(mHandle);
		}
	}
	
	public void enableAutoAcceptRoutes(boolean enable) {
		if (mHandle != 0) {
			nativeEnableAutoAcceptRoutes(mHandle, enable);
		}
	}
	
	public boolean isAutoAcceptRoutesEnabled() {
		// Falls back to true, not false like the other getters, when the handle is 0.
		return mHandle != 0 ? nativeIsAutoAcceptRoutesEnabled(mHandle) : true;
	}
	
	public void acceptRoutes(RouteCollection routes) {
		if (mHandle != 0) {
			// Passes the collection's current handle, which is 0 once that collection has been
			// released.
			nativeAcceptRoutes(mHandle, routes.getHandle());
		}
	}
	
	private ArrayList<RouteExplorerListener> mOutListeners = new ArrayList<RouteExplorerListener>();
	
	/**
	 * No constant has the value 4. Any event other than 1, 2 or 3, refreshStarted and refreshEnded
	 * included, reaches listeners in onRouteChanged with null routes.
	 */
	public class RouteExplorerEvent {
		public static final int none = 0;
		public static final int routeAdded = 1;
		public static final int routeRemoved = 2;
		public static final int routeSwitched = 3;
		public static final int refreshStarted = 5;
		public static final int refreshEnded = 6;
		
	}
	
	public interface RouteExplorerListener {
		public void onRouteChanged(int event, RouteBase[] routes);
		public void onRefreshStatusChanged(int event, Object info);
	}
	
	private interface RouteExplorerInnerListener {
		public void onRouteChanged(int event, long[] routesBase);
		public void onRefreshStatusChanged(int event, Object info);
	}
	/**
	 * Given to nativeCreate; field initializers run before the constructor body, so it is set even
	 * though it is declared below the constructor.
	 */
	private RouteExplorerInnerListener mInnerListener = new RouteExplorerInnerListener() {
		
		@Override
		public void onRouteChanged(int event, long[] routesBase) {
			ArrayList<RouteExplorerListener> listeners;
			synchronized (mOutListeners) { listeners = new ArrayList<RouteExplorerListener>(mOutListeners); }
			for (RouteExplorerListener listener : listeners) {
				// Wrappers are built inside the listener loop, so each listener gets its own
				// RouteBase objects around the same handles, and none are built when no listener
				// is registered.
				switch (event) {
				case RouteExplorerEvent.routeAdded:
				case RouteExplorerEvent.routeRemoved:
					// Added and removed events carry one route: only routesBase[0] is read, even
					// if more handles arrive.
					listener.onRouteChanged(event, new RouteBase[]{new RouteBase(routesBase[0])});
					break;
				case RouteExplorerEvent.routeSwitched:
					// Switched events wrap every handle in order; for example three handles give a
					// three-element array.
					RouteBase[] routes = new RouteBase[routesBase.length];
					for (int i = 0; i < routesBase.length; ++i) {
						routes[i] = new RouteBase(routesBase[i]);
					}
					listener.onRouteChanged(event, routes);
						break;
				default:
					listener.onRouteChanged(event, null);
				}
					
				
			}
		}

		@Override
		public void onRefreshStatusChanged(int event, Object info) {
			ArrayList<RouteExplorerListener> listeners;
			synchronized (mOutListeners) { listeners = new ArrayList<RouteExplorerListener>(mOutListeners); }
			for (RouteExplorerListener listener : listeners) {
				// Refresh events pass event and info through as received, with no conversion.
				listener.onRefreshStatusChanged(event, info);
			}
		}
	};
	
	private static native long nativeCreate(RouteExplorerInnerListener listener);
	
	private static native void nativeDestroy(long handle);
	
	private static native void nativeEnable(long handle, boolean enable);
	
	private static native boolean nativeIsEnable(long handle);
	
	private static native long[] nativeGetRoutes(long handle);
	
	private static native RouteStatus nativeGetStatusByRoute(long handle, long route);

	private static native void nativeRemoveRoutes(long handle);
	
	private static native void nativeEnableAutoRefresh(long handle, boolean enable);
	
	private static native boolean nativeIsAutoRefreshEnable(long handle);
	
	private static native void nativeStartRefresh(long handle);
	
	private static native void nativeCancelRefresh(long handle);
	
	private static native void nativeEnableAutoAcceptRoutes(long handle, boolean enable);
	
	private static native boolean nativeIsAutoAcceptRoutesEnabled(long handle);
	
	private static native void nativeAcceptRoutes(long handle, long routes);
}
