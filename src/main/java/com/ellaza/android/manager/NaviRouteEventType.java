package com.ellaza.android.manager;

/**
 * 描述：路径规划事件类型
 */
public enum NaviRouteEventType {
	/**
	 * 路径规划-开始
	 */
	START, 
	/**
	 * 路径规划-取消
	 */
	CANCEL,
	/**
	 * 路径规划-失败
	 */
	FAIL,
	/**
	 * 路径规划-成功
	 */
	COMPLETE,
	/**
	 * 重规划成功
	 */
	RE_COMPLETE;
}
