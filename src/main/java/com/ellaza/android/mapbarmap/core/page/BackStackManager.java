package com.ellaza.android.mapbarmap.core.page;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 页面栈：当前页面，以及它之下入栈（toHistory）的历史页面，历史按从旧到新排列。
 * <p>
 * 被跳过（skip）的历史页面在返回时出栈，不再显示。
 */
public class BackStackManager {

	private final LinkedList<BasePage> history = new LinkedList<BasePage>();

	private BasePage current;

	private BackStackManager() {
	}

	public static BackStackManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public BasePage getCurrent() {
		return current;
	}

	public boolean isCurrentPage(BasePage page) {
		return current == page;
	}

	/**
	 * 设置当前页面，原当前页面需要入栈时压入历史。
	 */
	public void setCurrent(BasePage page) {
		if (current != null && current.isToHistory()) {
			history.add(current);
		}
		current = page;
	}

	public void setCurrentNull() {
		current = null;
	}

	/**
	 * @return 当前页面之下最近的历史页面
	 */
	public BasePage getPrev() {
		return history.isEmpty() ? null : history.getLast();
	}

	public List<BasePage> getHistoryList() {
		return history;
	}

	/**
	 * @return 历史中没有可返回（未被跳过）的页面
	 */
	public boolean isLast() {
		for (BasePage page : history) {
			if (!page.isSkip()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 当前页面出栈：丢弃其上被跳过的历史页面（回调 onBack），最近的未跳过页面成为当前页面。
	 *
	 * @return 新的当前页面的 id
	 */
	public int pop() {
		BasePage page = history.removeLast();
		while (page.isSkip()) {
			page.onBack();
			page = history.removeLast();
		}
		current = page;
		return page.getId();
	}

	/**
	 * 查找历史中最近的该类页面。
	 */
	public BasePage findPage(Class<? extends BasePage> pageClass) {
		Iterator<BasePage> it = history.descendingIterator();
		while (it.hasNext()) {
			BasePage page = it.next();
			if (page.getClass() == pageClass) {
				return page;
			}
		}
		return null;
	}

	/**
	 * 查找历史中最近的该类页面，并跳过它与当前页面之间的页面。
	 *
	 * @return 找到的页面，没有时为 null 且不跳过任何页面
	 */
	public BasePage findPageAndSkipBetweenPages(Class<? extends BasePage> pageClass) {
		BasePage target = findPage(pageClass);
		if (target != null) {
			for (int i = history.indexOf(target) + 1; i < history.size(); i++) {
				history.get(i).setSkip(true);
			}
		}
		return target;
	}

	/**
	 * 查找历史中最近的该类页面并跳过它，把它的 viewer 交给同类的新页面使用。
	 */
	public BaseViewer findViewerAndSkipTargetPage(Class<? extends BasePage> pageClass) {
		BasePage target = findPage(pageClass);
		if (target == null) {
			return null;
		}
		target.setSkip(true);
		return target.getViewer();
	}

	/**
	 * 清空历史，当前页面不变。
	 */
	public void clearHistory() {
		history.clear();
	}

	public void logPageHistory(String msg) {
		if (Log.isLoggable(LogTag.PAGE_STACK, 3)) {
			Log.i(LogTag.PAGE_STACK, msg + ", current = " + current + ", history = " + history);
		}
	}

	private static final class InstanceHolder {
		private static final BackStackManager INSTANCE = new BackStackManager();
	}
}
