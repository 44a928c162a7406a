/*
 * Delivers int events to listeners that are held only by weak reference, so a listener that has
 * become unreachable is skipped rather than kept alive.
 */
package com.ellaza.android.mapbarmap.util.listener;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class WeakIntListeners {
	private boolean iterable;
	private LinkedList<Listener.GenericIntListener> cache = new LinkedList<Listener.GenericIntListener>();
	private WeakArrayList<Listener.GenericIntListener> references = new WeakArrayList<Listener.GenericIntListener>();

	public void add(Listener.GenericIntListener listener) {
		// While conveyEvent walks the list, new listeners wait in cache so that the list is never
		// changed during iteration.
		if (iterable) {
			cache.add(listener);
		} else {
			references.add(listener);
		}
	}

	public void conveyEvent(int e) {
		iterable = true;
		for (WeakReference<Listener.GenericIntListener> listener : references.getList()) {
			if (listener.get() != null) {
				listener.get().onEvent(e);
			}
		}
		iterable = false;
		// Waiting listeners still get the current event and then join the weak list, because
		// iterable is false again at this point.
		for (Listener.GenericIntListener listener : cache) {
			listener.onEvent(e);
			add(listener);
		}
		cache.clear();
	}
}
