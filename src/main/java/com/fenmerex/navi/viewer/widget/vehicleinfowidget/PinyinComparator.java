package com.fenmerex.navi.viewer.widget.vehicleinfowidget;

import com.fenmerex.navi.model.TruckBrand;

import java.util.Comparator;

/** Orders brands by their letters (item_en), with those under "#" after A to Z. */
public class PinyinComparator implements Comparator<TruckBrand.DataBean> {

    @Override
    public int compare(TruckBrand.DataBean o1, TruckBrand.DataBean o2) {
        boolean other1 = o1.getItem_en().startsWith("#");
        boolean other2 = o2.getItem_en().startsWith("#");
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        return o1.getItem_en().compareTo(o2.getItem_en());
    }
}
