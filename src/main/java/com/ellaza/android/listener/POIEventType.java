package com.ellaza.android.listener;

public enum POIEventType {
	/** poi取消选中 */
	DESELECT,
	/** poi选中 */
	SELECT,
	/** poi 点击事件*/
	CLICK,

}
