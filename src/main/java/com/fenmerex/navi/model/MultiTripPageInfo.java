/*
 * Pairs a TripPageInfo with a selection flag for list use. It has no item type and does not
 * implement MultiItemEntity.
 */
package com.fenmerex.navi.model;

import com.ellaza.android.tripplan.TripPageInfo;

public class MultiTripPageInfo {
    private TripPageInfo tripPageInfo;
    private boolean isSelect = false;

    /**
     * Leaves tripPageInfo null; isSelect starts false in both constructors.
     */
    public MultiTripPageInfo() {
    }

    public MultiTripPageInfo(TripPageInfo tripPageInfo) {
        this.tripPageInfo = tripPageInfo;
    }

    public TripPageInfo getTripPageInfo() {
        return tripPageInfo;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTripPageInfo(TripPageInfo tripPageInfo) {
        this.tripPageInfo = tripPageInfo;
    }
}
