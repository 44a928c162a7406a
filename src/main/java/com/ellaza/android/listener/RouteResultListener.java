package com.ellaza.android.listener;

/**
 * 算路结果的回调，见 RouteHelper。
 */
public interface RouteResultListener {
	void onStart();

	void onSucess();

	/**
	 * @param type 1 数据检查未通过，2 算路取消或失败
	 */
	void onFail(int type);
}
