package com.ellaza.android.mapbarmap.core.listener;

import com.ellaza.android.mapbarmap.core.page.BaseViewer;

/**
 * 界面事件接收者。
 * @param <T> 界面。
 */
public abstract class ViewerEventReceiver<T extends BaseViewer> extends EventReceiver<T> {

	/**
	 * 构造方法。
	 * @param t 界面。
	 */
	public ViewerEventReceiver(T t) {
		super(t);
	}

	@Override
	public boolean isReady(T t) {
		// Also checks null, so calling isReady directly with null returns false.
		return null != t && t.isReady();
	}
}
