/*
 * Extends PoiItem with an isNavinfoData flag. The no-argument constructor sets it to true, while
 * the constructor that wraps a native object takes it from the caller.
 */
package com.ellaza.android.logic.search;

import com.ellaza.mapdal.PoiItem;

public class PoiDataItem extends PoiItem {
	
	private boolean isNavinfoData;
	
	public PoiDataItem() {
		super();
		isNavinfoData = true;
	}
	
	public PoiDataItem(long obj,boolean isNavinfoData) {
		super(obj);
		this.isNavinfoData = isNavinfoData;
	}
	
	public boolean isNavinfoData(){
		return isNavinfoData;
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
