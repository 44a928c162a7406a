package com.ellaza.android.intermediate.map;

/**
 * 关于路口的事件发生的情况。
 */
public interface OnJunctionListener {
	/**
	 * 即将显示路口
	 */
	public void show();
	/**
	 * 关闭路口
	 */
	public void dismiss();
}
