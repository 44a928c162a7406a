/*
 * Single-method callback that hands a list of PoiDataItem objects to its implementer.
 */
package com.fenmerex.navi.util.stealoilayer;

import com.ellaza.android.logic.search.PoiDataItem;

import java.util.ArrayList;

public interface OnNeedDrawListener {
    /**
     * The interface sets no rule on null or empty lists.
     */
    void onNeedDraw(ArrayList<PoiDataItem> list);
}
