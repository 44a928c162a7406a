/*
 * Holds one banner entry: name, type, link and image path as strings, plus an int resource value.
 */
package com.welvivik.serverstation.modules.bean;

import java.io.Serializable;

public class HomeBannerBean implements Serializable {

    /**
     * id has no getter or setter and is reached only as a public field.
     */
    public int id;
    public String bannerName;
    public String bannerType;
    public String bannerLink;
    public String imgPath;
    public int bannerRes;

    /**
     * This is the only constructor, so there is no no-argument constructor; the string fields stay
     * null and id stays 0 until set.
     */
    public HomeBannerBean(int bannerRes) {
        this.bannerRes = bannerRes;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public String getBannerName() {
        return bannerName;
    }

    public int getBannerRes() {
        return bannerRes;
    }

    public String getBannerType() {
        return bannerType;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public void setBannerRes(int bannerRes) {
        this.bannerRes = bannerRes;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
