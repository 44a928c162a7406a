/*
 * Gives one shared access point to a native favourite-POI store. The holder class creates the
 * instance on the first getInstance call, with class initialisation guarding that creation. Each
 * method passes the item's native handle to a static native call, so the object itself holds no
 * state.
 */
package com.ellaza.poiquery;

import com.ellaza.mapdal.NcPoiFavoriteItem;

public class NcPoiFavorites {

	@SuppressWarnings("unused")
	private static final String TAG = "[NcPoiFavorites]";

	private static class SingletonHolder {
		public static final NcPoiFavorites instance = new NcPoiFavorites();
	}
	
	public static NcPoiFavorites getInstance() {
		return SingletonHolder.instance;
	}
	
	public boolean addItem(NcPoiFavoriteItem item) {
		// item must not be null, since its handle is read before the native call.
		return nativeAddItem(item.getHandle());
	}
	
	public boolean removeItem(NcPoiFavoriteItem item) {
		return nativeRemoveItem(item.getHandle());
	}
	
	public boolean itemExists(NcPoiFavoriteItem item) {
		return nativeItemExists(item.getHandle());
	}
	
	public boolean saveItem(NcPoiFavoriteItem item) {
		return nativeSaveItem(item.getHandle());
	}
	
	public int getItemCount() {
		return nativeGetItemCount();
	}

	public NcPoiFavoriteItem getItemAtIndex(int index) {
		return nativeGetItemAtIndex(index);
	}
	
	private static native boolean nativeAddItem(long item);
	private static native boolean nativeRemoveItem(long item);
	private static native boolean nativeItemExists(long item);
	private static native boolean nativeSaveItem(long item);
	private static native int nativeGetItemCount();
	private static native NcPoiFavoriteItem nativeGetItemAtIndex(int index);
}
