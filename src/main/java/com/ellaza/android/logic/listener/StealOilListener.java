/*
 * Callback interface: one method reports a reached via index, another passes POI items with an
 * integer type.
 */
package com.ellaza.android.logic.listener;

import com.ellaza.android.logic.search.PoiDataItem;

public interface StealOilListener {
	
	void onArrivedVia(int nOutViaIndex);

	void onStealOilListener(int type, final PoiDataItem[] poiList);
}
