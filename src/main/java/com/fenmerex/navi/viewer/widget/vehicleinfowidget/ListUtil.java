/*
 * Sorts truck brands with PinyinComparator, then inserts a header item before each run of brands
 * sharing the first character of item_en, rewriting the given list in place. For example, sorted
 * brands Audi, Benz and BYD become A, Audi, B, Benz, BYD, where A and B are header items built
 * with 0.
 */
package com.fenmerex.navi.viewer.widget.vehicleinfowidget;

import com.fenmerex.navi.model.TruckBrand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListUtil {
    public static void sortList(List<TruckBrand.DataBean> stringList) {
        if (stringList == null || stringList.size() == 0) {
            return;
        }

        ArrayList<TruckBrand.DataBean> listBefore = new ArrayList<>();
        Collections.sort(stringList, new PinyinComparator());

        // Every item_en must be non-null and non-empty, since getFirstCharacter takes the first
        // character with substring.
        TruckBrand.DataBean topItem = new TruckBrand.DataBean(getFirstCharacter(stringList.get(0).getItem_en()),0);
        String c = getFirstCharacter(stringList.get(0).getItem_en());
        listBefore.add(topItem);
        listBefore.add(stringList.get(0));
        for (int i = 1; i < stringList.size(); i++) {
            // compareTo is case-sensitive, so items starting with a and A fall into separate
            // groups.
            if (getFirstCharacter(stringList.get(i).getItem_en()).compareTo(c) != 0) {
                c = getFirstCharacter(stringList.get(i).getItem_en());
                listBefore.add(new TruckBrand.DataBean(c,0));
            }
            listBefore.add(stringList.get(i));
        }
        stringList.clear();
        for (TruckBrand.DataBean header : listBefore) {
            stringList.add(header);
        }
    }

    /**
     * 获取首字母
     */
    public static String getFirstCharacter(String inputString) {
        return inputString.substring(0, 1);
    }
}
