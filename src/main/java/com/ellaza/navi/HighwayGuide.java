/*
 * Reports highway facilities ahead, such as service areas and toll gates, through static listeners
 * and a direct query. All state is static. The first addListener creates the list and registers
 * one internal listener with native code, and that listener then passes each items-changed event
 * to every added listener. getNextServiceArea asks native code directly.
 */
package com.ellaza.navi;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 高速路引导
 */
public class HighwayGuide {
	private static final String TAG = "[HighwayGuide]";

	private static ArrayList<HighwayGuideListener> mListeners;
	private static HighwayGuideListener mInternalListener = new HighwayGuideListener() {

		public void onHighwayGuideItemsChanged(int event,
				HighwayGuideItem[] items) {
		
			for (HighwayGuideListener listener : new ArrayList<HighwayGuideListener>(mListeners)) {
				listener.onHighwayGuideItemsChanged(event, items);
			}
		}
	};

	private static native HighwayGuideItem nativeGetNextServiceArea();

	private static native void nativeSetListener(HighwayGuideListener listener);

	public static void addListener(HighwayGuideListener listener) {
		// A null list means the internal listener is not yet registered, so nativeSetListener runs
		// only on the first add.
		if (mListeners == null) {
			mListeners = new ArrayList<HighwayGuideListener>();
			nativeSetListener(mInternalListener);
		}
		mListeners.add(listener);
	}

	public static void removeListener(HighwayGuideListener listener) {
		if (listener != null && mListeners != null) {
			mListeners.remove(listener);
		}
	}

	public static HighwayGuideItem getNextServiceArea() {
		HighwayGuideItem item = nativeGetNextServiceArea();
		// An item whose name is null or empty and whose type is Type.invalid counts as no service
		// area, so the caller gets null instead of that item.
		if (TextUtils.isEmpty(item.name) && item.type == Type.invalid)
			return null;
		return item;
	}

	public static interface HighwayGuideListener {
		void onHighwayGuideItemsChanged(int event, HighwayGuideItem[] items);
	}

	public static final class Event {
		public final static int none = 0;
		public final static int itemsChanged = 1;
	}

	/**
	 * 服务区类型。
	 */
	public static final class Type {
		/**
		 * 无效类型。
		 */
		public final static int invalid = 0;
		public final static int IC = 1;
		public final static int JC = 2;
		/**
		 * 服务区域
		 */
		public final static int SA = 3;
		/**
		 * 停车区
		 */
		public final static int PA = 4;
		/**
		 * 收费站
		 */
		public final static int TG = 5;
	}
}
