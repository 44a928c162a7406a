package com.ellaza.android.logic.search;

/**
 * 搜索结果异步回调
 */
public interface OnFDSearchRltListener {

	/**
	 * 搜索成功
	 * @param result 搜索结果
	 */
	void onPoiSearchSuccess(PoiDataItem[] result);

	/**
	 * 搜索失败
	 */
	void onPoiSearchFail();

	/**
	 * 搜索取消
	 */
	void onPoiSearchCancel();
}
