/*
 * Abstract receiver of update events: its constructor registers the new object with native code
 * and keeps the returned handle, which getPointer exposes; events arrive through onTiUpdate.
 */
package com.ellaza.mapdal;

public abstract class TiListener {

	public static final String TAG = "[TiListener]";

	public static final class TiEvent {
		public static final int update = 0;
		public static final int updateFailed = 1;
	}

	public long pointer = 0;

	public TiListener() {
		pointer = nativeCreateListener(this);
	}

	public abstract void onTiUpdate(int event);

	public long getPointer() {
		return pointer;
	}
	
	public static native long nativeCreateListener(TiListener listener);
}
