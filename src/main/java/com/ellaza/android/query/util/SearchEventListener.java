package com.ellaza.android.query.util;

/**
 * 在线、离线搜索开始与结束的监听，content 为搜索内容。
 */
public interface SearchEventListener {

	void onOnlineSearchStart(String content);

	void onOnlineSearchEnd(String content);

	void onOfflineSearchStart(String content);

	void onOfflineSearchEnd(String content);
}
