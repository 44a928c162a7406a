/*
 * Process-wide singleton that relays native progress callbacks to registered listeners. Its
 * constructor takes the shared data holder from NaviSession and passes it, together with the inner
 * listener, to nativeCreate. The inner listener then forwards each update to every outer listener.
 */
package com.ellaza.navi;

import java.util.ArrayList;

public class NaviProgressMonitor {
	public NaviProgressUpdatedListener mInnerListener = new NaviProgressUpdatedListener(){
		@Override
		public void onDataUpdated(NaviProgressData naviData) {
			// Loops over a copy so a listener may add or remove listeners during the callback. The
			// naviData argument is ignored, and the holder's current object is sent instead.
			for (NaviProgressUpdatedListener listener : new ArrayList<NaviProgressUpdatedListener>(mOutListeners)) {
				listener.onDataUpdated(mNaviDataHolder.naviProgressData);
			}
		}

		@Override
		public void onTiBarUpdated(TmcSections data) {
			for (NaviProgressUpdatedListener listener : new ArrayList<NaviProgressUpdatedListener>(mOutListeners)) {
				listener.onTiBarUpdated(mNaviDataHolder.tmcSections);
			}
		}
	};
	public ArrayList<NaviProgressUpdatedListener> mOutListeners = new ArrayList<NaviProgressUpdatedListener>();
	public NaviDataHolder mNaviDataHolder;

	public static native void nativeCreate(NaviProgressUpdatedListener l, NaviDataHolder h);
	public static native void nativeSetTiBarLength(int length);

	public NaviProgressMonitor() {
		mNaviDataHolder = NaviSession.getInstance().getNaviDataHolder();
		nativeCreate(mInnerListener, mNaviDataHolder);
	}

	public static class SingelTon {
		/**
		 * Created on the first getInstance call through class initialization, which runs the
		 * constructor, and with it nativeCreate, once.
		 */
		public static final NaviProgressMonitor instance = new NaviProgressMonitor();
	}

	public static NaviProgressMonitor getInstance() {
		return SingelTon.instance;
	}

	public void addListener(NaviProgressUpdatedListener l) {
		// Duplicates are allowed: a listener added twice is notified twice, and removeListener
		// drops only one occurrence.
		mOutListeners.add(l);
	}

	public void removeListener(NaviProgressUpdatedListener l) {
		mOutListeners.remove(l);
	}

	public void setTiBarLength(int length) {
		nativeSetTiBarLength(length);
	}

	public interface NaviProgressUpdatedListener {
		void onDataUpdated(NaviProgressData naviData);
		void onTiBarUpdated(TmcSections tmcSections);
	}
}
