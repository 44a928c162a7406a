/*
 * Single-method callback interface that passes implementers a list of route turn restriction
 * points.
 */
package com.fenmerex.navi.util.limitlengthlayer;

import com.ellaza.navi.RouteTurnRestrictionPoint;

import java.util.ArrayList;

public interface OnNeedDrawListener {

	public void onNeedDraw(ArrayList<RouteTurnRestrictionPoint> regulationItemList);

}
