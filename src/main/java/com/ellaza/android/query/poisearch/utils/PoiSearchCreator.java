/*
 * Hands out PoiSearch objects, and getInstance builds a new one on every call.
 */
package com.ellaza.android.query.poisearch.utils;

import com.ellaza.poiquery.PoiSearch;

public class PoiSearchCreator {
	
	public static class InstanceHolder{
		/**
		 * Created when InstanceHolder is first touched; getInstance never returns this object.
		 */
		public static final PoiSearch INSTANCE = new PoiSearch();
	}
	
	public static PoiSearch getInstance(){
		return new PoiSearch();
	}
	
}
