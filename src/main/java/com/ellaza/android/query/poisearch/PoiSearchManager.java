/*
 * Keeps one shared manager, built when its nested holder class is first initialized, that starts
 * and cancels an along-route POI search.
 */
package com.ellaza.android.query.poisearch;

import com.ellaza.android.query.poisearch.search.AlongRoutePoiSearch;

public class PoiSearchManager {
	
	public static class InstanceHolder{
		public static final PoiSearchManager INSTANCE = new PoiSearchManager();
	}
	
	public AlongRoutePoiSearch alongRoutePoiSearch; 

	
	private PoiSearchManager() {
	}
	
	public static PoiSearchManager getInstance(){
		return InstanceHolder.INSTANCE;
	}
	
	/**
	 * The search is stored before it runs, so a later cancelRouteSearch call can reach it.
	 */
	public void alongRouteSearch(AlongRoutePoiSearch search) {
		this.alongRoutePoiSearch = search ;
		this.alongRoutePoiSearch.search();
	}
	
	public void cancelRouteSearch() {
		// Does nothing when no search has been started yet.
		if(alongRoutePoiSearch != null){
			alongRoutePoiSearch.cancel();
		}
	}
}
