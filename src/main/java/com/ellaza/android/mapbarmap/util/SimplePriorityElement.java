/*
 * Wraps a value with an int priority and its System.nanoTime creation time; lower priority sorts
 * first, and ties put the earlier-created element first.
 */
package com.ellaza.android.mapbarmap.util;

public class SimplePriorityElement<T> implements Comparable<SimplePriorityElement> {

	private T element;

	private int priority;

	private long time;

	public SimplePriorityElement(T t, int priority) {
		this.time = System.nanoTime();
		this.element = t;
		this.priority = priority;
	}

	@Override
	public int compareTo(SimplePriorityElement another) {
		int p = priority - another.priority;
		if (p == 0) {
			p = Long.compare(time, another.time);
		}
		return p;
	}

	public T getElement() {
		return element;
	}

}
