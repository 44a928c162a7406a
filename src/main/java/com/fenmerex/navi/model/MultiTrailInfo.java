/*
 * Pairs a TrailInfo with a selection flag. Unlike the other Multi wrappers, it does not implement
 * MultiItemEntity and has no item type.
 */
package com.fenmerex.navi.model;

import com.ellaza.trail.TrailInfo;

public class MultiTrailInfo {
    private TrailInfo trailInfo;
    private boolean isSelect = false;

    /**
     * Leaves trailInfo null and isSelect false.
     */
    public MultiTrailInfo() {
    }

    public MultiTrailInfo(TrailInfo trailInfo) {
        this.trailInfo = trailInfo;
    }

    public TrailInfo getTrailInfo() {
        return trailInfo;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTrailInfo(TrailInfo trailInfo) {
        this.trailInfo = trailInfo;
    }
}
