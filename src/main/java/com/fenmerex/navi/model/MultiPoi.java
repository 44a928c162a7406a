/*
 * Wraps a Poi for a multi-type list. getItemType implements MultiItemEntity, so an adapter can
 * pick a row layout from itemType, and isSelect tracks the row's selection.
 */
package com.fenmerex.navi.model;

import com.chad.library1.adapter.base1.entity.MultiItemEntity;
import com.ellaza.android.query.bean.Poi;

public class MultiPoi implements MultiItemEntity {
    public static final int TYPE1 = 0;
    public static final int TYPE2 = 1;
    public static final int TYPE3 = 2;
    public static final int TYPE4 = 3;
    private int itemType;
    private Poi poi;
    private boolean isSelect = false;

    /**
     * Leaves itemType at 0 (TYPE1), poi null and isSelect false.
     */
    public MultiPoi() {
    }

    public MultiPoi(int itemType, Poi poi) {
        this.itemType = itemType;
        this.poi = poi;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Poi getPoi() {
        return poi;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setPoi(Poi poi) {
        this.poi = poi;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
