package com.ellaza.android.mapbarmap.util.listener;

/**
 * 事件信息的基类，保存事件类型，子类附加事件数据。
 *
 * @param <E> 事件类型
 */
public class BaseEventInfo<E> {

	private E event;

	public E getEvent() {
		return event;
	}

	public void setEvent(E event) {
		this.event = event;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{event=" + event + '}';
	}
}
