/*
 * List item for one province, holding its key and the cities under it; citys stays null until
 * setCitys is called.
 */
package com.ellaza.android.mapbarmap.datastore2.ui.bean;

import com.ellaza.android.mapbarmap.datastore2.ui.base.BaseItemData;

import java.util.List;

/**
 * 省份bean
 */
public class ProvinceBean extends BaseItemData {

    /**
     * 省份的Id
     */
    public String          provinceKey;
    /**
     * 该省具体的城市
     */
    public List<CitysBean> citys;

    public List<CitysBean> getCitys() {
        return citys;
    }

    /**
     * Returns the provinceKey field; setProvinceId writes that same field.
     */
    public String getProvinceId() {
        return provinceKey;
    }

    public void setCitys(List<CitysBean> citys) {
        this.citys = citys;
    }

    public void setProvinceId(String provinceKey) {
        this.provinceKey = provinceKey;
    }
}
