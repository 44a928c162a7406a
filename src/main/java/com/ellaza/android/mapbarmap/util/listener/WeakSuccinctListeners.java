package com.ellaza.android.mapbarmap.util.listener;

import com.ellaza.android.mapbarmap.util.listener.Listener.SuccinctListener;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * 无参数事件的监听器集合，以{@link WeakReference 弱引用}保存监听器。
 */
public class WeakSuccinctListeners {
	private boolean iterable;
	private LinkedList<SuccinctListener> cache = new LinkedList<SuccinctListener>();
	private WeakArrayList<SuccinctListener> references = new WeakArrayList<SuccinctListener>();

	public void add(SuccinctListener listener) {
		// 分发期间加入的监听器先放入等待集合
		if (iterable) {
			cache.add(listener);
		} else {
			references.add(listener);
		}
	}

	public void conveyEvent() {
		iterable = true;
		for (WeakReference<SuccinctListener> listener : references.getList()) {
			if (listener.get() != null) {
				listener.get().onEvent();
			}
		}
		iterable = false;
		for (SuccinctListener listener : cache) {
			listener.onEvent();
			add(listener);
		}
		cache.clear();
	}
}
