package com.ellaza.android.manager;

/**
 * 算路事件：算路的开始、完成、取消、失败，以及路线探索中路线的增加、移除与切换。
 */
public enum RouteEventType {
	STARTED, COMPLETE, CANCELLED, FAILED, ROUTE_ADDED, ROUTE_REMOVED, SWITCH_COMPLETE
}
