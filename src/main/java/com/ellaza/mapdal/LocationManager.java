/*
 * Static bridge to a native location service. init registers one internal listener with native
 * code, and that listener passes each event to every registered Listener along with the data
 * object given when it was added. Queries return null or none until init has run, and cleanup
 * undoes init and drops all listeners.
 */
package com.ellaza.mapdal;

import java.util.ArrayList;

public class LocationManager {
	private static final String TAG = "[LocationManager]";
	
	private static InternalListener mInternalListener = null;
	private static ArrayList<ListenerData> mListeners = new ArrayList<LocationManager.ListenerData>();
	
	private static boolean mInited = false;
	private static boolean mInSimulation = false;
	
	/**
	 * mInited makes repeated calls register only once. Listeners must not be added or removed from
	 * inside a callback, because the loop walks the live list and would throw
	 * ConcurrentModificationException.
	 */
	public static void init() {
		if (!mInited) {
			mInternalListener = new InternalListener() {
				@Override
				public void onEventChanged(int event, Object eventData) {
					for (ListenerData data:mListeners) {
						data.listener.onEventChanged(event, eventData, data.data);
					}
				}
			};
			nativeInit(mInternalListener);
			mInited = true;
		}
	}
	
	/**
	 * The flag is cleared before the native cleanup, so queries made meanwhile return null;
	 * mInSimulation is left as it is.
	 */
	public static void cleanup() {
		if (mInited) {
			mInited = false;
			nativeCleanup();
			mInternalListener = null;
			mListeners.clear();
		}
	}
	
	/**
	 * Works before init too; the same listener may be added twice and is then called twice per
	 * event.
	 */
	public static void addListener(Listener listener, Object data) {
		if (mListeners != null) {
			mListeners.add(new ListenerData(listener, data));
		}
	}
	
	/**
	 * Compares by identity and removes only the first match, so a listener added twice needs two
	 * calls.
	 */
	public static void removeListener(Listener listener) {
		if (mListeners != null) {
			for (int i = 0; i < mListeners.size(); i++) {
				if (mListeners.get(i).listener == listener) {
					mListeners.remove(i);
					break;
				}
			}
		}
	}
	
	public static MapbarGpsInfo getGpsInfo() {
		if (mInited) {
			return nativeGetGpsInfo();
		}
		else {
			return null;
		}
	}
	
	public static MapbarGpsInfo getOriginalGpsInfo() {
		if (mInited) {
			return nativeGetOriginalGpsInfo();
		}
		else {
			return null;
		}
	}

	/**
	 * Starts at most once: no method here sets mInSimulation back to false, so later calls do
	 * nothing, even after cleanup.
	 */
	public static void startSimulation(String filePath) {
		if (mInited && !mInSimulation) {
			mInSimulation = true;
			nativeStartSimulation(filePath);
		}
	}

	public static void setSwitchChoice(int switchChoiceType) {
		if (mInited) {
			nativeSetSwitchChoice(switchChoiceType);
		}
	}

	/**
	 * Returns SwitchChoice.none (0) until init has run.
	 */
	public static int getSwitchChoice() {
		int switchResult = SwitchChoice.none;
		if (mInited) {
			switchResult = nativeGetSwtichChoice();
		}
		return switchResult;
	}
	
	public static boolean isInSimulation() {
		return mInSimulation;
	}

	private static class ListenerData {
		Listener listener;
		Object data;
		
		public ListenerData(Listener listener, Object data) {
			this.listener = listener;
			this.data = data;
		}
	}
	
	private interface InternalListener {
		void onEventChanged(int event, Object eventData);
	}
	
	public static interface Listener {
		void onEventChanged(int event, Object eventData, Object data);
	}
	
	public static class SwitchChoice {
		public static final int none = 0;//无
		public static final int inMainRoad = 1;//主路行驶
		public static final int inSideRoad = 2;//辅路行驶
		public static final int upBridge = 3;//上桥
		public static final int downBridge = 4;//下桥
	}
	
	public static class Event {
		public static final int gpsConnected = 0;
		public static final int gpsDisconnected = 1;
		public static final int gpsUpdated = 2;
		public static final int gpsConnectedForDisplay = 12;
		public static final int gpsDisconnectedForDisplay = 13;
		public static final int switchChoiceBegin = 5;
		public static final int switchChoiceEnd = 6;
		public static final int recognizeFinished = 7;//切换识别结束
	}
	
	private native static void nativeInit(InternalListener internalListener);
	private native static void nativeCleanup();
	private native static MapbarGpsInfo nativeGetGpsInfo();
	private native static MapbarGpsInfo nativeGetOriginalGpsInfo();
	private native static void nativeStartSimulation(String filePath);
	private native static void nativeSetSwitchChoice(int switchChoiceType);
	private native static int nativeGetSwtichChoice();
}
