package com.ellaza.android.logic.search;

import com.ellaza.android.logic.search.typedef.FdFoggyItem;

/**
 * 搜索结果异步回调
 */
public interface OnFDFogSearchRltListener {

	/**
	 * 搜索成功
	 * @param result 搜索结果
	 */
	void onPoiSearchSuccess(FdFoggyItem[] result);

	/**
	 * 搜索失败
	 */
	void onPoiSearchFail();

	/**
	 * 搜索取消
	 */
	void onPoiSearchCancel();
}
