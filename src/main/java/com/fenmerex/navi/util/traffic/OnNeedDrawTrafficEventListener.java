/*
 * Callback contract through which fetched accident-prone and traffic-event lists are handed over
 * for drawing.
 */
package com.fenmerex.navi.util.traffic;

import com.fenmerex.navi.model.GDAccidentProneModel;
import com.fenmerex.navi.model.GDTrafficEventModel;

import java.util.ArrayList;

public interface OnNeedDrawTrafficEventListener {
    void onNeedAccidentProneDraw(ArrayList<GDAccidentProneModel.Model> list);
    void onNeedTrafficDraw(ArrayList<GDTrafficEventModel.DataBean> list);
}
