/*
 * Selects the main search view or the favourites view.
 */
package com.norrifen.zhnavimanager.bean;

public enum ZHSearchPoiViewType {
	kSearchPoiViewType_searchMain,
	kSearchPoiViewType_favorite
}
