/*
 * Fetches details for a single POI through a native fetcher and reports the outcome to one
 * PoiDetailListener. The constructor creates the native fetcher with poiDetailFetcherListener as
 * its callback. Each new query replaces any pending one. On a success event the callback hands
 * over mPoiItem, the first item of the result last stored by updateResult. A separate list of
 * PoiDetailFetcherListener objects is broadcast to by mInnerPoiDetailFetcherListener. destroy,
 * also run from finalize, frees the native fetcher; after that, actions do nothing and getters
 * return -1 or null.
 */
package com.ellaza.poiquery;

import com.ellaza.mapdal.PoiItem;

import java.util.ArrayList;

public class PoiDetailFetcher {

	// 本类log的标记
	private static final String TAG = "[PoiDetailFetcher]";

	/**
	 * Shared instance, created lazily by getInstance; the public constructor still allows further
	 * independent instances.
	 */
	static PoiDetailFetcher g_instance = null;

	/**
	 * Event codes delivered to the callback; only querySucceeded and queryFailed lead to
	 * PoiDetailListener calls.
	 */
	public class Event {
		public static final int queryStarted = 1;
		public static final int queryCancelled = 2;
		public static final int queryFailed = 3;
		public static final int querySucceeded = 4;
	}

	// inner listener
	private PoiDetailFetcherListener mInnerPoiDetailFetcherListener = new PoiDetailFetcherListener() {
		@Override
		public void onPoiDetailFetcher(int event, Object obj) {
			for (PoiDetailFetcherListener listener : mExternalPoiDetailFetcherListeners) {
				listener.onPoiDetailFetcher(event, obj);
			}
		}
	};

	/**
	 * Native fetcher handle; it is 0 before creation and after destroy.
	 */
	private long mHandle = 0;
	private PoiSearchResult mPoiSearchResult = null;
	private PoiItem mPoiItem = null;

	private long mPoiSearchResultHandle = 0;
	private ArrayList<PoiDetailFetcherListener> mExternalPoiDetailFetcherListeners = new ArrayList<PoiDetailFetcherListener>();

	public static PoiDetailFetcher getInstance() {
		if (g_instance == null) {
			g_instance = new PoiDetailFetcher();
		}
		return g_instance;
	}

	public PoiDetailFetcher() {
		// Field initializers have already run at this point, so poiDetailFetcherListener is
		// non-null when it is handed to the native side.
		mHandle = nativeCreate(this, poiDetailFetcherListener);
		setDataPreference(3);
	}

	/**
	 * Wraps the handle and keeps its first POI for the success callback. When the result holds
	 * zero items, mPoiItem is cleared.
	 */
	private void updateResult(long handle) {
		mPoiSearchResult = new PoiSearchResult(handle);

		int size = mPoiSearchResult.getTotalPoiItemSum();
		if (size > 0) {
			mPoiItem = mPoiSearchResult.getPoiItemByIndex(0);
		} else {
			mPoiItem = null;
		}

		mPoiSearchResultHandle = handle;
	}

	public PoiSearchResult getSearchResult() {
		return mPoiSearchResult;
	}

	public void setDataPreference(final int datamask) {
		if (mHandle != 0) {
			nativeSetDataPreference(mHandle, datamask);
		}
	}

	public int getDataPreference() {
		if (mHandle != 0) {
			return nativeGetDataPreference(mHandle);
		}

		return -1;
	}

	public void setUrl(String url) {
		if (mHandle != 0) {
			nativeSetUrl(mHandle, url);
		}
	}

	public String getUrl() {
		if (mHandle != 0) {
			return nativeGetUrl(mHandle);
		}

		return null;
	}

	public void query(PoiDetailRequest request) {
		// Cancelling first ensures a new request always replaces any query still pending.
		cancel();
		
		if (mHandle != 0) {
			nativeQuery(mHandle, request.getHandle());
		}
	}

	public void cancel() {
		if(mHandle != 0) {
			nativeCancel(mHandle);
		}
	}
	
	public void queryByCompoundId(int id) {
		if (mHandle != 0) {
			nativeQueryByCompoundId(mHandle, id);
		}
	}

	public void queryByMapbarIdAndAdminCode(int id, int adminId) {
		if (mHandle != 0) {
			nativeQueryByMapbarIdAndAdminCode(mHandle, id, adminId);
		}
	}

	public interface PoiDetailListener {

		public void onSuccess(PoiItem pi);

		public void onFail();
	}
	private PoiDetailListener m_poiDetailListener;

	/**
	 * Only one detail listener is kept: adding a listener replaces the previous one, and null is
	 * ignored.
	 */
	public void addPoiDetailListener(PoiDetailListener listener) {
		if (listener != null) {
			m_poiDetailListener = listener;
		}
	}

	public void removePoiDetailListener() {
		if (m_poiDetailListener != null) {
			m_poiDetailListener = null;
		}
	}

	// external listener
	public interface PoiDetailFetcherListener {
		public void onPoiDetailFetcher(int event, Object obj);
	}

	public void addPoiDetailFetcherListener(PoiDetailFetcherListener listener) {
		if (listener != null) {
			mExternalPoiDetailFetcherListeners.add(listener);
		}
	}

	public void removePoiDetailFetcherListener(PoiDetailFetcherListener listener) {
		if (listener != null) {
			mExternalPoiDetailFetcherListeners.remove(listener);
		}
	}

	public void destroy() {
		if (mHandle != 0) {
			nativeDestroy(mHandle);
			mHandle = 0;
		}
	}

	// 交给native层的回调，把结果转发给PoiDetailListener
	PoiDetailFetcherListener poiDetailFetcherListener = new PoiDetailFetcherListener() {
		@Override
		public void onPoiDetailFetcher(int event, Object obj) {
			if (m_poiDetailListener == null) {
				return;
			}
			// On success with no stored POI item, the listener is not called at all.
			if (event == Event.querySucceeded) {
				if (mPoiItem != null) {
					m_poiDetailListener.onSuccess(mPoiItem);
				}
			}
			if (event == Event.queryFailed) {
				m_poiDetailListener.onFail();
			}
		}
	};

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		destroy();
	}

	private static native long nativeCreate(PoiDetailFetcher obj, PoiDetailFetcherListener listener);

	private static native void nativeDestroy(long handle);

	private static native void nativeSetDataPreference(long handle, final int datamask);

	private static native int nativeGetDataPreference(long handle);

	private static native void nativeSetUrl(long handle, String url);

	private static native String nativeGetUrl(long handle);

	private static native void nativeQuery(long handle, long request);

	private static native void nativeQueryByCompoundId(long handle, int id);

	private static native void nativeQueryByMapbarIdAndAdminCode(long handle, int id, int adminId);
	
	private static native void nativeCancel(long handle);

}
