/*
 * Delivers events to listeners held weakly in a WeakArrayList. While conveyEvent walks that list,
 * the iterable flag sends any new add call into cache, and after the walk each cached listener
 * gets the same event and is moved into the weak list.
 */
package com.ellaza.android.mapbarmap.util.listener;

import com.ellaza.android.mapbarmap.util.listener.Listener.GenericListener;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 封装任意状态事件的监听器。 使用{@link WeakReference 弱引用}来保存监听器。
 * 
 * @param <E>
 * 
 * @see GenericListener
 */
public class WeakGenericListeners<E extends BaseEventInfo> {

	public LinkedList<GenericListener> cache;

	public WeakArrayList<GenericListener> references;
	public boolean iterable;

	public WeakGenericListeners() {
		super();
		cache = new LinkedList<GenericListener>();
		references = new WeakArrayList<GenericListener>();
	}

	/**
	 * 添加监听器，分发事件期间添加的监听器先放入等待集合
	 * 
	 * @param listener
	 */
	public void add(GenericListener<E> listener) {
		// Adding to the LinkedList mid-walk would make its iterator throw
		// ConcurrentModificationException.
		if (iterable) {
			cache.add(listener);
		} else {
			references.add(listener);
		}
	}

	/**
	 * 分发事件，分发期间加入的listener先放在等待集合中，分发结束后再通知并加入列表。
	 * 
	 * @param info
	 */
	public void conveyEvent(E info) {
		iterable = true;
		Iterator<WeakReference> iterator = references.getList().iterator();
		while (iterator.hasNext()) {
			WeakReference reference = iterator.next();
			// Entries already cleared but not yet enqueued are skipped here, not removed.
			if (reference.get() != null) {
				((GenericListener) reference.get()).onEvent(info);
			}
		}
		iterable = false;
		for (GenericListener listener : cache) {
			listener.onEvent(info);
			// iterable is false by now, so this add stores the listener weakly instead of caching
			// it again.
			add(listener);
		}
		cache.clear();
	}

}
