/*
 * Relays online and offline search start and end events to one replaceable listener through a
 * shared instance, and keeps one process-wide SearchRuleUtil in a static field. Each callback
 * copies the listener field into a local once, so a listener cleared between the null check and
 * the call cannot cause a null dereference. When no listener is set, events are dropped.
 */
package com.ellaza.android.query;

import com.ellaza.android.query.bean.SearchRuleUtil;
import com.ellaza.android.query.util.SearchEventListener;

/**
 * 搜索事件的监听，如开始 与 结束的回调
 */
public class SearchEvent implements SearchEventListener {

	/**
	 * Static and shared by all callers; getSearchRuleUtil returns null until setSearchRuleUtil has
	 * been called.
	 */
	private static SearchRuleUtil searchRuleUtil;

	/**
	 * Created when the class loads, so getInstence never returns null.
	 */
	private static SearchEvent instence = new SearchEvent();

	private SearchEventListener searchEventListener;

	/**
	 * 搜索关键词匹配规则
	 * 
	 * @return 关键词匹配规则
	 */
	public static SearchRuleUtil getSearchRuleUtil() {
		return searchRuleUtil;
	}

	public static void setSearchRuleUtil(SearchRuleUtil searchRuleUtil) {
		SearchEvent.searchRuleUtil = searchRuleUtil;
	}

	public static SearchEvent getInstence() {
		return instence;
	}

	public void setSearchEventListener(SearchEventListener searchEventListener) {
		this.searchEventListener = searchEventListener;
	}

	@Override
	public void onOnlineSearchStart(String content) {
		SearchEventListener listener = this.searchEventListener;
		if (null != listener) {
			listener.onOnlineSearchStart(content);
		}
	}

	@Override
	public void onOfflineSearchStart(String content) {
		SearchEventListener listener = this.searchEventListener;
		if (null != listener) {
			listener.onOfflineSearchStart(content);
		}
	}

	@Override
	public void onOfflineSearchEnd(String content) {
		SearchEventListener listener = this.searchEventListener;
		if (null != listener) {
			listener.onOfflineSearchEnd(content);
		}
	}

	@Override
	public void onOnlineSearchEnd(String content) {
		SearchEventListener listener = this.searchEventListener;
		if (null != listener) {
			listener.onOnlineSearchEnd(content);
		}
	}
}
