/*
 * Runs paged fog-area POI searches through a native object and passes each result to any number of
 * listeners. The constructor creates the native search, registers this instance for callbacks,
 * sets the URL from UrlHelper and applies the fog test-mode flag. A caller runs search with an
 * FDFogSearchPoiRequest, then calls loadMore while hasMore is true. Each success callback records
 * the total count, notifies live listeners and appends the page to poiItemsList. destroy or
 * finalize frees the native object once; afterwards hasMore returns false and other native calls
 * are skipped.
 */
package com.ellaza.android.logic.search;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.ellaza.android.logic.search.typedef.FdFoggyItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FDFogSearchPoiLogic {

	private long handle;// 对应JNI参数类指针地址
	// weak引用
	private ArrayList<WeakReference<OnFDFogSearchRltListener>> weakReferenceList = new ArrayList<WeakReference<OnFDFogSearchRltListener>>();
	private int totalNum = 0;// POI总条数
	/**
	 * Emptied by search and appended to by each success callback. It therefore
	 * collects items from every page of the current search.
	 */
	private ArrayList<FdFoggyItem> poiItemsList = new ArrayList<FdFoggyItem>();

	public FDFogSearchPoiLogic() {
		handle = nativeCreate();
		nativeSetCallback(handle, this);
		nativeSetUrl(handle, UrlHelper.getInstance().getUrl(35));
		setTestMode(HmiCommondata.getG_instance().isZHSearchTestFogMode());
	}

	/**
	 * 加载监听
	 * 
	 * @param listener
	 */
	public void addFDSearchListener(OnFDFogSearchRltListener listener) {
		// Scans existing entries so the same listener is registered only once. The comparison is
		// by identity (==), and a collected entry never matches a live listener.
		if (weakReferenceList.size() > 0) {
			for (int i = weakReferenceList.size() - 1; i >= 0; i--) {
				if (weakReferenceList.get(i) != null) {
					if (weakReferenceList.get(i).get() == listener) {
						return;
					}
				}
			}
		}
		WeakReference<OnFDFogSearchRltListener> weakReference = new WeakReference<OnFDFogSearchRltListener>(listener);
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
	public void search(FDFogSearchPoiRequest request) {
		// Reset before the request, so getTotalNum reads 0 until the success callback delivers the
		// new count, even when the request is skipped.
		totalNum = 0;
		poiItemsList.clear();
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

	public ArrayList<FdFoggyItem> getPoiItemsList() {
		return poiItemsList;
	}

	public int getTotalNum() {
		return totalNum;
	}

	/** 清空weakReferenceList */
	private void clear() {
		// 移除已失效的监听
		if (weakReferenceList.size() > 0) {
			// Walks backwards so that removing index i does not shift entries still to be checked.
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
		// Every remaining entry had a live referent when clear ran just above.
		for (WeakReference<OnFDFogSearchRltListener> weakReferenceTemp : weakReferenceList) {
			weakReferenceTemp.get().onPoiSearchFail();
		}
	}

	/** 搜索请求取消回调 */
	public void onPoiSearchCancel() {
		clear();
		for (WeakReference<OnFDFogSearchRltListener> weakReferenceTemp : weakReferenceList) {
			weakReferenceTemp.get().onPoiSearchCancel();
		}
	}

	/**
	 * 搜索请求成功回调
	 * 
	 * @param totalNumTemp
	 *            总条数
	 * @param fogItems
	 *            搜索返回数据
	 * */
	public void onPoiSearchSuccess(int totalNumTemp, FdFoggyItem[] fogItems) {
		this.totalNum = totalNumTemp;
		clear();
		for (WeakReference<OnFDFogSearchRltListener> weakReferenceTemp : weakReferenceList) {
			weakReferenceTemp.get().onPoiSearchSuccess(fogItems);
		}
		// Listeners receive the array before the null check, even when it is null. A null page
		// leaves poiItemsList unchanged, but totalNum is still updated.
		if (fogItems == null) {
			return;
		}
		for (int i = 0; i < fogItems.length; i++) {
			poiItemsList.add(fogItems[i]);
		}

	}

	private static native long nativeCreate();

	private static native void nativeDestroy(long handle);

	private static native void nativeCancel(long handle);

	private static native void nativeSearch(long handle, long request);

	private static native void nativeSetCallback(long handle, FDFogSearchPoiLogic obj);
	private static native void nativeSetTest(long handle,boolean istest);
	private static native void nativeSetUrl(long handle, String url);
	private static native void nativeLoadMore(long handle);

	private static native boolean nativeHasMore(long handle);
}
