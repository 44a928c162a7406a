package com.ellaza.android.mapbarmap.view;

import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * 可监听布局事件的视图。
 */
public interface ViewInterface {
	void addLayoutListener(Listener.SimpleListener<LayoutEvent> listener);
}
