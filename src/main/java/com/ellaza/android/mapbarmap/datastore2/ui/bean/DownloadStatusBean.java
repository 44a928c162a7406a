/*
 * List item that groups provinces under one download-status string. The province list starts as an
 * empty ArrayList, so getCitys returns a non-null list until setCitys replaces it.
 */
package com.ellaza.android.mapbarmap.datastore2.ui.bean;

import com.ellaza.android.mapbarmap.datastore2.ui.base.BaseItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * 与用户下载状态有关的列表项数据
 */
public class DownloadStatusBean extends BaseItemData {
    /**
     * 该状态下的省份列表
     */
    public List<ProvinceBean> citys = new ArrayList<ProvinceBean>();
    /**
     * 状态
     */
    public String     downloadStatus;

    public List<ProvinceBean> getCitys() {
        return citys;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    /**
     * Replaces the list reference itself rather than copying into it, so passing null makes
     * getCitys return null.
     */
    public void setCitys(List<ProvinceBean> citys) {
        this.citys = citys;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

}
