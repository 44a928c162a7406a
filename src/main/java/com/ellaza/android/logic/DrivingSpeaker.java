/*
 * Relays driving speech text to registered listeners one second after each report. Delivery is
 * posted to the handler from GlobalUtil, so the listeners run on that handler's thread and not on
 * the caller's thread.
 */
package com.ellaza.android.logic;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.ArrayList;
import java.util.List;

public class DrivingSpeaker {
	
	private static List<DrivingSpeakerListener> listeners_ = new ArrayList<DrivingSpeaker.DrivingSpeakerListener>();
	public interface DrivingSpeakerListener {
		void drivingSpeaker(String text);
	}
	
	public static native void nativeDestroy();
	public static native void nativeInit();
	public static native void nativeAddListener();
	public static native void nativeRemoveListener();
	
	
	public static void addListener(DrivingSpeakerListener listener) {
		listeners_.add(listener);
	}
	public static void removeListener(DrivingSpeakerListener listener) {
		listeners_.remove(listener);
	}
	
	
	public static void drivingSpeaker(final String text) {
		// The list is read when the Runnable runs, not when it is posted. A listener removed
		// within the 1000 ms delay misses the text, and one added within the delay hears it.
		GlobalUtil.getHandler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				for (DrivingSpeakerListener listener : listeners_) {
					if (listener == null) {
						continue;
					}
					listener.drivingSpeaker(text);
				}
			}
		}, 1000);
	}
	
}
