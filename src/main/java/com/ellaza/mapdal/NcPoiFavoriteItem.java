/*
 * A favorite POI backed by a native object whose handle lives in the inherited mHandle.
 * Constructors allocate that object from an existing PoiItem's handle, from a name, positions and
 * address, or from a JSON string. Alias access goes through the handle and is skipped when it is
 * 0.
 */
package com.ellaza.mapdal;

import android.graphics.Point;

public class NcPoiFavoriteItem extends PoiItem {
	private static final String TAG = "[NcPoiFavoriteItem]";
	
	private NcPoiFavoriteItem(long handle){
		super(handle);
	}
	
	public NcPoiFavoriteItem(PoiItem item) {
		mHandle = nativeAllocWithPoiItem(this, item.getHandle());
	}
	
	public NcPoiFavoriteItem(String name, Point centerPos, Point entryPos, String address) {
		// A throwaway PoiItem, built with -1 for its first two arguments, supplies the handle that
		// the favorite is allocated from.
		PoiItem item = new PoiItem(-1, -1, name, centerPos, entryPos);
		mHandle = nativeAllocWithPoiItem(this, item.getHandle());
		
		if (address != null) {
			setAddress(address);
		}
	} 

	public NcPoiFavoriteItem(String jsonStr) {
		mHandle = nativeAllocWithJson(this, jsonStr);
	}

	public void setAlias(String alias) {
		if (mHandle != 0) {
			nativeSetAlias(mHandle, alias);
		}
	}
	
	public String getAlias() {
		if (mHandle != 0) {
			return nativeGetAlias(mHandle);
		} else {
			return null;
		}
	}

	@Override
	public String toString() {
		return "NcPoiFavoriteItem [" + super.toString() + "]";
	}
	
	private static native long nativeAllocWithPoiItem(NcPoiFavoriteItem self, long poiItemHandle);
	private static native long nativeAllocWithJson(NcPoiFavoriteItem self, String jsonStr);
	private static native void nativeSetAlias(long handle, String alias);
	private static native String nativeGetAlias(long handle);
}
