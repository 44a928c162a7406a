/*
 * Extends FDBaseModel's code and errmsg with a single CustomCarIconBean and a list of them. Each
 * bean holds an integer id, a URL string and a long update time.
 */
package com.fenmerex.navi.model;

import java.util.ArrayList;

public class CarLogoModel extends FDBaseModel {
    public CustomCarIconBean customCarIcon;
    public ArrayList<CustomCarIconBean> customCarIcons;

    /**
     * Starts the list empty so getCustomCarIcons returns a usable list before any setter runs,
     * while customCarIcon stays null. setCustomCarIcons replaces the reference as given and may
     * set it to null.
     */
    public CarLogoModel() {
        customCarIcons = new ArrayList<>();
    }

    public CustomCarIconBean getCustomCarIcon() {
        return customCarIcon;
    }

    public ArrayList<CustomCarIconBean> getCustomCarIcons() {
        return customCarIcons;
    }

    public void setCustomCarIcon(CustomCarIconBean customCarIcon) {
        this.customCarIcon = customCarIcon;
    }

    public void setCustomCarIcons(ArrayList<CustomCarIconBean> customCarIcons) {
        this.customCarIcons = customCarIcons;
    }

    /**
     * Icon entry whose id, URL and update time stay 0 or null until set.
     */
    public static class CustomCarIconBean {
        public int carIconId;
        public String carIconURL;
        public long updateTime;

        public int getCarIconId() {
            return carIconId;
        }

        public String getCarIconURL() {
            return carIconURL;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setCarIconId(int carIconId) {
            this.carIconId = carIconId;
        }

        public void setCarIconURL(String carIconURL) {
            this.carIconURL = carIconURL;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }
}
