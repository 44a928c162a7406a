/*
 * Single-method callback interface that passes an ArrayList of Limit3MapTilesModel objects to its
 * implementer.
 */
package com.fenmerex.navi.util.limit3Layer;

import com.fenmerex.navi.model.Limit3MapTilesModel;

import java.util.ArrayList;

public interface OnNeedDrawListener {
    void onNeedDraw(ArrayList<Limit3MapTilesModel> limit3MapTilesModel);
}
