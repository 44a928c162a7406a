/*
 * Callback for a mixed search, reporting found POI items, a failure result object, or
 * cancellation.
 */
package com.fenmerex.navi.util.search;

import com.fenmerex.navi.util.search.bean.MixSearchRlt;
import com.ellaza.mapdal.PoiItem;

import java.util.ArrayList;

public interface OnMixSearchRltListener {

    void onSuccess(ArrayList<PoiItem> result);

    void onFailure(MixSearchRlt WHY);

    void onCancel();

}
