/*
 * Models one row of a trip list that is either a destination entry (TYPE_LIST) or a date header
 * (TYPE_HEAD). It is tagged through MultiItemEntity so an adapter can choose the layout, and it
 * also carries a selection flag.
 */
package com.fenmerex.navi.model;

import com.chad.library1.adapter.base1.entity.MultiItemEntity;
import com.ellaza.android.tripplan.stTripDest;

import java.io.Serializable;

public class MultiStTripDest implements MultiItemEntity, Serializable {
    //行程数据
    public static final int TYPE_LIST = 0;
    public static final int TYPE_HEAD = 1;
    private int itemType;
    private boolean isSelect = false;
    private stTripDest sttripDest;
    private String headDate;

    public MultiStTripDest() {
    }

    /**
     * Builds a destination row; headDate stays null.
     */
    public MultiStTripDest(int itemType, stTripDest sttripDest) {
        this.itemType = itemType;
        this.sttripDest = sttripDest;
    }

    /**
     * Builds a header row, and sttripDest stays null. Nothing ties the type argument to the
     * constructor used, so callers must pass TYPE_HEAD themselves.
     */
    public MultiStTripDest(int itemType, String headDate) {
        this.itemType = itemType;
        this.headDate = headDate;
    }

    public String getHeadDate() {
        return headDate;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public stTripDest getSttripDest() {
        return sttripDest;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setHeadDate(String headDate) {
        this.headDate = headDate;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSttripDest(stTripDest sttripDest) {
        this.sttripDest = sttripDest;
    }
}
