package com.ellaza.android.mapbarmap.util.listener;

import com.ellaza.android.mapbarmap.util.listener.Listener.SimpleListener;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * 任意类型事件的监听器集合，以{@link WeakReference 弱引用}保存监听器。
 *
 * @param <T> 事件类型
 */
public class WeakSimpleListeners<T> {
	private boolean iterable;
	private LinkedList<SimpleListener<T>> cache = new LinkedList<SimpleListener<T>>();
	private WeakArrayList<SimpleListener<T>> references = new WeakArrayList<SimpleListener<T>>();

	public void add(SimpleListener<T> listener) {
		// 分发期间加入的监听器先放入等待集合
		if (iterable) {
			cache.add(listener);
		} else {
			references.add(listener);
		}
	}

	public void conveyEvent(T t) {
		iterable = true;
		for (WeakReference<SimpleListener<T>> listener : references.getList()) {
			if (listener.get() != null) {
				listener.get().onEvent(t);
			}
		}
		iterable = false;
		for (SimpleListener<T> listener : cache) {
			listener.onEvent(t);
			add(listener);
		}
		cache.clear();
	}
}
