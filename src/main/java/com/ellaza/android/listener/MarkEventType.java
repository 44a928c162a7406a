package com.ellaza.android.listener;

public enum MarkEventType {
	
	/**
	 * 取消选中
	 */
	DESELECT,
	/**
	 * 选中
	 */
	SELECT,
	/**
	 * 单击
	 */
	CLICK,

	;
}
