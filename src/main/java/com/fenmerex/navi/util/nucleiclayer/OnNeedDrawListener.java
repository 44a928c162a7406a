/*
 * Callback that hands a list of PoiItem objects to a listener so the page can redraw.
 */
package com.fenmerex.navi.util.nucleiclayer;

import com.ellaza.mapdal.PoiItem;

import java.util.ArrayList;

/**
 * 用于回调 页面的重绘
 */
public interface OnNeedDrawListener {
    /**
     * Receives the PoiItem list that needs drawing.
     */
    void onNeedDraw(ArrayList<PoiItem> pois);
}
