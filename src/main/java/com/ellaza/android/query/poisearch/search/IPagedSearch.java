package com.ellaza.android.query.poisearch.search;

/**
 * 可分页的搜索：翻到下一页、上一页，取消与清理。
 */
public interface IPagedSearch {

	void nextPage();

	void previousPage();

	void cancel();

	void cleanup();
}
