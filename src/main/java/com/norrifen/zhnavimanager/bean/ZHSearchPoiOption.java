/*
 * Search request with a keyword and the search view to open. Both fields stay null until their
 * setters are called, so readers must allow for null.
 */
package com.norrifen.zhnavimanager.bean;

public class ZHSearchPoiOption {
	private String keyword;
	private ZHSearchPoiViewType searchPoiViewType;
	public String getKeyword() {
		return keyword;
	}
	public ZHSearchPoiViewType getSearchPoiViewType() {
		return searchPoiViewType;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public void setSearchPoiViewType(ZHSearchPoiViewType searchPoiViewType) {
		this.searchPoiViewType = searchPoiViewType;
	}
}
