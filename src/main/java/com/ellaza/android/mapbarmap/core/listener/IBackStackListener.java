package com.ellaza.android.mapbarmap.core.listener;

/**
 * 页面栈中页面生命周期变化的监听，见 PageManager.addBackStackListener。
 */
public interface IBackStackListener {

	void onChange();
}
