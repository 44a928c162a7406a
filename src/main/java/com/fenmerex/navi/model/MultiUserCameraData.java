/*
 * Wraps a UserCameraData with an item type and a selection flag, so an adapter based on
 * MultiItemEntity can show it. CTYPE1 is the only type constant declared.
 */
package com.fenmerex.navi.model;

import com.chad.library1.adapter.base1.entity.MultiItemEntity;
import com.ellaza.navi.UserCameraData;

public class MultiUserCameraData implements MultiItemEntity {
    public static final int CTYPE1 = 0;
    private int itemType;
    private UserCameraData userCameraData;
    private boolean isSelect = false;


    /**
     * Leaves userCameraData null and itemType at 0.
     */
    public MultiUserCameraData() {
    }

    public MultiUserCameraData(int itemType, UserCameraData userCameraData) {
        this.itemType = itemType;
        this.userCameraData = userCameraData;
    }

    /**
     * Leaves itemType at its default 0, which equals CTYPE1, so rows built this way get the same
     * type as rows built with CTYPE1 passed in.
     */
    public MultiUserCameraData(UserCameraData userCameraData) {
        this.userCameraData = userCameraData;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public UserCameraData getUserCameraData() {
        return userCameraData;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setUserCameraData(UserCameraData userCameraData) {
        this.userCameraData = userCameraData;
    }
}
