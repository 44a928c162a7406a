package com.ellaza.android.mapbarmap.core.listener;

import java.lang.ref.WeakReference;

/**
 * 事件接收者。
 * @param <T> 目标对象。
 */
public abstract class EventReceiver<T> {
	
	/**
	 * 目标对象。
	 */
	public WeakReference<T> tReference;
	
	/**
	 * 构造方法。
	 * @param t 目标对象。
	 */
	public EventReceiver(T t) {
		// A weak reference, so a pending receiver does not keep its target alive; after
		// collection, invoke does nothing.
		tReference = new WeakReference<T>(t);
	}
	
	/**
	 * 获取目标对象。
	 * @return 目标对象。
	 */
	public T getT() {
		return tReference.get();
	}
	
	/**
	 * 判断目标对象是否已经准备好。
	 * @param t 目标对象。
	 * @return 是否已经准备好。
	 */
	public abstract boolean isReady(T t);
	
	/**
	 * 触发事件。
	 */
	public void invoke() {
		// Held in a strong local so the target cannot be collected between the null check and
		// doInvoke.
		T t = getT();
		if (null != t) {
			if(isReady(t)){
				doInvoke(t);
			}
		}
	}
	
	/**
	 * 具体处理事件。
	 * @param t 目标对象。
	 */
	protected abstract void doInvoke(T t);
	
	@Override
	public String toString() {
		// Prints "null" once the target has been collected.
		return "" + tReference.get();
	}
}
