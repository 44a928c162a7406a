/*
 * A lazily created single instance that asks a native object for hint POIs around a coordinate. It
 * returns the PoiItem arrays straight from the native call.
 */
package com.ellaza.android.logic.search;

import com.ellaza.mapdal.PoiItem;

/**
 * 综合搜索中新冠肺炎相关提示点获取类
 */
public class ZHCovidHospitalLogic {
	
	static ZHCovidHospitalLogic g_instance;
	/**
	 * Creates the instance on the first call; later calls return the same object and its native
	 * handle.
	 */
	public static ZHCovidHospitalLogic getInstance(){
		if(g_instance==null){
			g_instance=new ZHCovidHospitalLogic();
		}			
		return g_instance;
	}

	private long handle;
	public ZHCovidHospitalLogic(){
		handle = nativeCreate();
	}
	
	public PoiItem[] searchByCity(int x, int y) {
		return nativeSearchByCity(handle,x,y);
	}
	
	public PoiItem[] searchAround(int x, int y,int radius) {
		return nativeSearchAround(handle,x,y,radius);
	}
	
    private static native long nativeCreate();
    private static native void nativeDestroy(long handle);
    private static native PoiItem[] nativeSearchByCity(long handle, int x, int y);
    private static native PoiItem[] nativeSearchAround(long handle, int x, int y, int radius);
}
