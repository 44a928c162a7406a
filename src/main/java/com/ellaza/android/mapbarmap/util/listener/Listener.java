package com.ellaza.android.mapbarmap.util.listener;

/**
 * 监听器的几种形式。
 */
public interface Listener {

	/**
	 * 带事件信息的监听器
	 */
	interface GenericListener<E extends BaseEventInfo> {
		void onEvent(E eventInfo);
	}

	/**
	 * 无参数的监听器
	 */
	interface SuccinctListener {
		void onEvent();
	}

	/**
	 * 带任意类型参数的监听器
	 */
	interface SimpleListener<T> {
		void onEvent(T t);
	}

	/**
	 * 带int事件的监听器
	 */
	interface GenericIntListener {
		void onEvent(int event);
	}
}
