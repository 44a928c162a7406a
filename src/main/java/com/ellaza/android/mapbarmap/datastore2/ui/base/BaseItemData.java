/*
 * Abstract base for list item data, holding an int view type that subclasses inherit.
 */
package com.ellaza.android.mapbarmap.datastore2.ui.base;

/**
 * Item 数据
 */
public abstract class BaseItemData {

    public int viewItemType;

    public int getViewItemType() {
        return viewItemType;
    }

    public void setViewItemType(int viewItemType) {
        this.viewItemType = viewItemType;
    }
}
