/*
 * Wraps a native querier that fetches past ETA data for a route and passes each result to every
 * registered Java listener. The constructor creates the native object and, if that succeeds, hands
 * native code a single inner listener that broadcasts each success or failure over mListeners.
 * Every public method checks the handle first, so after a failed creation or after release,
 * setters and requests do nothing and getters return 0 or null. release can be called directly,
 * and finalize calls it as well.
 */
package com.ellaza.navi;

import java.util.ArrayList;

public class PastEtaQuerier {
	private static final String TAG = "[PastEtaQuerier]";

	private long mHandle = 0;
	/**
	 * The only callback native code ever sees. It forwards to listeners in the order they were
	 * added, and a listener added twice is called twice.
	 */
	private Listener mInnerListener = new Listener() {
		@Override
		public void onPastEtaQueryFailed(int errCode, String act) {
			for (Listener item : new ArrayList<Listener>(mListeners)) {
				item.onPastEtaQueryFailed(errCode, act);
			}
		}

		@Override
		public void onPastEtaQuerySucceeded(long serverTimeSec, int[] etas) {
			for (Listener item : new ArrayList<Listener>(mListeners)) {
				item.onPastEtaQuerySucceeded(serverTimeSec, etas);
			}
		}
	};
	
	private ArrayList<Listener> mListeners;

	public interface Listener {
		void onPastEtaQuerySucceeded(long serverTimeSec, int[] etas);
		void onPastEtaQueryFailed(int errcode, String action);
	}

	public PastEtaQuerier() {
		mListeners = new ArrayList<PastEtaQuerier.Listener>();
		long nativeHandle = nativeCreate();
		mHandle = nativeHandle;
		// A zero handle means native creation failed, so no callback is registered and the object
		// stays inert.
		if (nativeHandle != 0) {
			nativeSetCallback(nativeHandle, mInnerListener);
		}
	}

	public void addListener(Listener listener) {
		mListeners.add(listener);
	}

	public void setDayCount(int count) {
		if (mHandle != 0) {
			nativeSetDayCount(mHandle, count);
		}
	}

	public int getDayCount() {
		if (mHandle != 0) {
			return nativeGetDayCount(mHandle);
		}
		return 0;
	}

	public void setInterval(int seconds) {
		if (mHandle != 0) {
			nativeSetInterval(mHandle, seconds);
		}
	}

	public int getInterval() {
		if (mHandle != 0) {
			return nativeGetInterval(mHandle);
		}
		return 0;
	}

	public void setBaseUrl(String url) {
		if (mHandle != 0) {
			nativeSetBaseUrl(mHandle, url);
		}
	}

	public String getBaseUrl() {
		if (mHandle != 0) {
			return nativeGetBaseUrl(mHandle);
		}
		return null;
	}

	public void startRequest(RouteBase route) {
		if (mHandle != 0) {
			// Passes the native route pointer taken from the route; a null route throws
			// NullPointerException before any native call.
			nativeStartRequest(mHandle, route.getRouteBase());
		}
	}

	public void cancelRequest() {
		if (mHandle != 0) {
			nativeCancelRequest(mHandle);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		release();
		super.finalize();
	}
	
	public void release() {
		if (mHandle != 0) {
			// The handle is cleared before the native release, so a second release or a later
			// finalize finds 0 and does not free it again.
			long tempHandle = mHandle;
			mHandle = 0;
			nativeRelease(tempHandle);
		}
	}

	private static native long nativeCreate();
	private static native void nativeSetCallback(long mHandle, Listener listener);
	private static native void nativeRelease(long mHandle);

	private static native void nativeSetDayCount(long mHandle, int dayCount);
	private static native int nativeGetDayCount(long mHandle);

	private static native void nativeSetInterval(long mHandle, int seconds);
	private static native int nativeGetInterval(long mHandle);

	private static native void nativeSetBaseUrl(long mHandle, String baseUrl);
	private static native String nativeGetBaseUrl(long mHandle);

	private static native void nativeStartRequest(long mHandle, long route);
	private static native void nativeCancelRequest(long mHandle);
}
