/*
 * Pairs a weakly held element with an int priority and its creation time from System.nanoTime, so
 * it can be ordered without keeping the element alive. compareTo orders by priority and then by
 * creation time, while equals and hashCode go through the referent. Once the referents of two
 * instances are collected, the instances are equal and both hash to 0.
 */
package com.ellaza.android.mapbarmap.util;

import java.lang.ref.WeakReference;

/**
 * 弱引用优先级Element
 **/
public class WeakPriorityElement<T> implements Comparable<WeakPriorityElement<T>> {
	private WeakReference<T> element;
	private int priority;
	private long time;

	/**
	 * 包含元素和元素优先级的弱引用类
	 * 
	 * @param t element(元素)
	 * @param priority 该元素的优先级，值越大，优先级越高
	 **/
	public WeakPriorityElement(T t, int priority) {
		this.priority = priority;
		time = System.nanoTime();
		element = new WeakReference<T>(t);
	}

	/**
	 * 在element不为null，或者element不相等的情况下: 先比较priority再比较time 值越大，优先级越高 Integer.MIN_VALUE <= compareTo <= Integer.MAX_VALUE
	 */
	@Override
	public int compareTo(WeakPriorityElement<T> o) {
		int value = 0;
		// Equal elements compare as 0 even when their priorities differ;
		// otherwise priority 5 against 3 gives 2, and equal priorities give -1 for the one created
		// earlier.
		if (!equals(o)) {
			value = priority - o.priority;
			if (value == 0) {
				value = time < o.time ? -1 : (time > o.time ? 1 : 0);
			}
		}
		return value;
	}

	/**
	 * 获取element
	 * 
	 * @return 若element未被gc回收，返回element；若element已经被gc回收，返回null
	 **/
	public T getElement() {
		// 获取element的引用，若被回收，应处理为null的情况
		return element.get();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		WeakPriorityElement w2 = (WeakPriorityElement) o;
		// 获取元素的引用
		T e1 = element.get();
		T e2 = (T) w2.element.get();
		if (e1 == null) {
			return e2 == null;
		}
		// 若使用者实现了element的equal，可以使用element的equal方式（也就是说：如果使用者在元素内部实现了equal方法，equals()的效果会跟==有区别）
		return e1.equals(e2);
	}

	/**
	 * 清除元素引用
	 **/
	public void clear() {
		element.clear();
	}

	@Override
	public int hashCode() {
		int result = 0;
		// 获取元素的引用
		T e = element.get();
		if (e != null) {
			result = e.hashCode();
		}
		return result;
	}

	@Override
	public String toString() {
		return "WeakPriorityElement{" + "priority=" + priority + ", time=" + time + ", element.get()=" + element.get() + '}';
	}
}
