/*
 * Runs paged general POI searches through a native object and notifies every registered listener
 * of each result. The constructor creates the native search, registers this instance for
 * callbacks, sets the URL from UrlHelper and applies the search test-mode flag. Callers pass an
 * FDSearchPoiRequest to search and may call loadMore while hasMore is true. Each success stores
 * the reported total and replaces poiItemsList with the latest page. destroy or finalize frees the
 * native object once; afterwards hasMore returns false and other native calls are skipped.
 */
package com.ellaza.android.logic.search;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.urlhelper.UrlHelper;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FDSearchPoiLogic implements Serializable {

	private long handle;// 对应JNI参数类指针地址
	// weak引用
	private ArrayList<WeakReference<OnFDSearchRltListener>> weakReferenceList = new ArrayList<WeakReference<OnFDSearchRltListener>>();
	private int totalNum = 0;// POI总条数
	private ArrayList<PoiDataItem> poiItemsList = new ArrayList<PoiDataItem>();

	public FDSearchPoiLogic() {
		handle = nativeCreate();
		nativeSetCallback(handle, this);
		nativeSetUrl(handle, UrlHelper.getInstance().getUrl(33));
		setTestMode(HmiCommondata.getG_instance().isZHSearchTestMode());
	}

	/**
	 * 加载监听
	 * 
	 * @param listener
	 */
	public void addFDSearchListener(OnFDSearchRltListener listener) {
		// Returns early if the same instance (==) is already registered, so each listener is
		// called once per event.
		if (weakReferenceList.size() > 0) {
			for (int i = weakReferenceList.size() - 1; i >= 0; i--) {
				if (weakReferenceList.get(i) != null) {
					if (weakReferenceList.get(i).get() == listener) {
						return;
					}
				}
			}
		}
		WeakReference<OnFDSearchRltListener> weakReference = new WeakReference<OnFDSearchRltListener>(listener);
		weakReferenceList.add(weakReference);
	}

	/**
	 * 设置请求链接
	 * 
	 * @param url
	 */
	public void setUrl(String url) {
		if (handle != 0) {
			nativeSetUrl(handle, url);
		}
	}
	
	/**
	 * 设置测试环境
	 * @param isTest	是否为测试环境
	 */
	public void setTestMode(boolean isTest) {
		if (handle != 0)
			nativeSetTest(handle, isTest);
	}

	/**
	 * 发起请求搜索
	 * 
	 * @param request
	 *            请求参数id
	 */
	public void search(FDSearchPoiRequest request) {
		// Cleared before the request, so a stale count is not read while the new search is pending
		// or when the request is skipped.
		totalNum = 0;
		if (handle != 0 && request != null && request.getHandle() != 0) {
			nativeSearch(handle, request.getHandle());
		}
	}

	public void loadMore() {
		if (handle != 0) {
			nativeLoadMore(handle);
		}
	}

	public boolean hasMore() {
		if (handle != 0) {
			return nativeHasMore(handle);
		}
		return false;
	}

	public void cancel() {
		if (handle != 0) {
			nativeCancel(handle);
		}
	}

	public void destroy() {
		if (handle != 0) {
			nativeDestroy(handle);
			handle = 0;
		}
	}

	@Override
	protected void finalize() throws Throwable {
		if (handle != 0) {
			nativeDestroy(handle);
			handle = 0;
		}
		super.finalize();
	}

	public ArrayList<PoiDataItem> getPoiItemsList() {
		return poiItemsList;
	}

	public int getTotalNum() {
		return totalNum;
	}

	/** 清空weakReferenceList */
	private void clear() {
		// 移除已失效的监听
		if (weakReferenceList.size() > 0) {
			// Iterates from the end so that remove(i) does not skip the next element.
			for (int i = weakReferenceList.size() - 1; i >= 0; i--) {
				if (weakReferenceList.get(i) == null || weakReferenceList.get(i).get() == null) {
					weakReferenceList.remove(i);
				}
			}
		}
	}

	/** 搜索请求失败回调 */
	public void onPoiSearchFail() {
		clear();
		// clear has just removed entries whose referent was gone, so get() returns listeners that
		// were live at that point.
		for (WeakReference<OnFDSearchRltListener> weakReferenceTemp : weakReferenceList) {
			weakReferenceTemp.get().onPoiSearchFail();
		}
	}

	/** 搜索请求取消回调 */
	public void onPoiSearchCancel() {
		clear();
		for (WeakReference<OnFDSearchRltListener> weakReferenceTemp : weakReferenceList) {
			weakReferenceTemp.get().onPoiSearchCancel();
		}
	}

	/**
	 * 搜索请求成功回调
	 * 
	 * @param totalNumTemp
	 *            总条数
	 * @param poiItems
	 *            搜索返回数据
	 * */
	public void onPoiSearchSuccess(int totalNumTemp, PoiDataItem[] poiItems) {
		this.totalNum = totalNumTemp;
		clear();
		for (WeakReference<OnFDSearchRltListener> weakReferenceTemp : weakReferenceList) {
			weakReferenceTemp.get().onPoiSearchSuccess(poiItems);
		}
		// A null page keeps the previous items, but totalNum is already updated. Listeners are
		// notified first either way.
		if (poiItems == null) {
			return;
		}
		// Replaces rather than appends, so after loadMore the list holds only the latest page; for
		// example, 20 items followed by 5 leaves 5.
		poiItemsList.clear();
		for (int i = 0; i < poiItems.length; i++) {
			poiItemsList.add(poiItems[i]);
		}

	}

	private static native long nativeCreate();

	private static native void nativeDestroy(long handle);

	private static native void nativeCancel(long handle);

	private static native void nativeSearch(long handle, long request);

	private static native void nativeSetCallback(long handle, FDSearchPoiLogic obj);
	private static native void nativeSetTest(long handle,boolean istest);
	private static native void nativeSetUrl(long handle, String url);
	private static native void nativeLoadMore(long handle);

	private static native boolean nativeHasMore(long handle);
}
