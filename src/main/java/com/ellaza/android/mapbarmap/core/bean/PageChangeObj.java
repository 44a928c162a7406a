package com.ellaza.android.mapbarmap.core.bean;

/**
 * 页面栈监听的键：动作与页面类。
 */
public class PageChangeObj {

	private final int action;
	private final Class<?> pageClass;

	public PageChangeObj(int action, Class<?> pageClass) {
		this.action = action;
		this.pageClass = pageClass;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof PageChangeObj)) {
			return false;
		}
		PageChangeObj other = (PageChangeObj) o;
		return action == other.action && pageClass == other.pageClass;
	}

	@Override
	public int hashCode() {
		return 31 * action + (pageClass == null ? 0 : pageClass.hashCode());
	}

	@Override
	public String toString() {
		return "PageChangeObj{action=" + action + ", pageClass=" + pageClass + '}';
	}
}
