/*
 * Owns a native point collector and relays its data-update callbacks to any number of Java
 * handlers. The constructor allocates the native object and hands it one private handler. That
 * handler loops over the handler list on every callback, so handlers added later still receive
 * updates. Each setter forwards to native code only when the allocation gave a non-zero handle.
 */
package com.ellaza.navi;

import java.util.ArrayList;

public class RoutePointCollector {

	private static final String TAG = "[RoutePointCollector]";

	public interface EventHandler {
		public void onDataUpdated(RoutePointCollectorInfo info);
	}

	public RoutePointCollector() {
		init();
	}

	/**
	 * Field initializers run before the constructor body, so the handler list passed here is
	 * already set, and the assignment is not overwritten by the field's 0 initializer.
	 */
	private void init() {
		mRoutePointCollector = nativeAlloc(newInnerEventHandler(mEventHandlers));
	}

	/**
	 * Frees the native object when a handle exists. The field keeps its old value afterwards.
	 */
	private void cleanup() {
		if (mRoutePointCollector != 0) {
			nativeFree(mRoutePointCollector);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			cleanup();
		} finally {
			super.finalize();
		}
	}

	public void setFetchDistanceForward(float distance) {
		if (mRoutePointCollector != 0) {
			nativeSetFetchDistanceForward(mRoutePointCollector, distance);
		}
	}

	public void setFetchDistanceBackward(float distance) {
		if (mRoutePointCollector != 0) {
			nativeSetFetchDistanceBackward(mRoutePointCollector, distance);
		}
	}

	public void enableSmoothing(boolean enable) {
		if (mRoutePointCollector != 0) {
			nativeEnableSmoothing(mRoutePointCollector, enable);
		}
	}

	public void setSmoothInterval(float intervalInMeter) {
		if (mRoutePointCollector != 0) {
			nativeSetSmoothInterval(mRoutePointCollector, intervalInMeter);
		}
	}

	public void setJunctionSmoothIntensity(float intensity) {
		if (mRoutePointCollector != 0) {
			nativeSetJunctionSmoothIntensity(mRoutePointCollector, intensity);
		}
	}

	/**
	 * Duplicates are kept, so a handler added twice is called twice per update. remove drops one
	 * occurrence.
	 */
	public void addEventHandler(EventHandler l) {
		mEventHandlers.add(l);
	}

	public void removeEventHandler(EventHandler l) {
		mEventHandlers.remove(l);
	}

	/**
	 * Static, so the handler kept by native code does not hold this collector and finalize can run.
	 */
	private static EventHandler newInnerEventHandler(final ArrayList<EventHandler> eventHandlers) {
		return new EventHandler() {

			@Override
			public void onDataUpdated(RoutePointCollectorInfo info) {
				for (EventHandler l : new ArrayList<EventHandler>(eventHandlers)) {
					l.onDataUpdated(info);
				}
			}
		};
	}

	private long mRoutePointCollector = 0;
	private ArrayList<EventHandler> mEventHandlers = new ArrayList<EventHandler>();

	private static native long nativeAlloc(EventHandler eventHandler);

	private static native void nativeFree(long routePointCollector);

	private static native void nativeSetFetchDistanceForward(
			long routePointCollector, float distance);

	private static native void nativeSetFetchDistanceBackward(
			long routePointCollector, float distance);

	private static native void nativeEnableSmoothing(long routePointCollector,
			boolean enable);

	private static native void nativeSetSmoothInterval(
			long routePointCollector, float intervalInMeter);

	private static native void nativeSetJunctionSmoothIntensity(
			long routePointCollector, float intensity);
}
