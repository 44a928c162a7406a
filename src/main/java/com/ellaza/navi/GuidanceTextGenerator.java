/*
 * Creates a native guidance text generator and passes its text and distance callbacks on to any
 * number of Java listeners. The constructor gives nativeCreate a single inner listener. Native
 * code calls that listener, and it forwards each event to every registered listener in the order
 * they were added. Calling release, or finalization, frees the native handle.
 */
package com.ellaza.navi;

import java.util.ArrayList;

/**
 * 导航过程中用于生成播报文本。
 * 
 * 
 */

public class GuidanceTextGenerator {
	private final static String TAG = "[GuidanceTextGenerator]";
	private long mHandle = 0;
	private ArrayList<GuidanceTextGeneratorChangedListener> mOutListeners = new ArrayList<GuidanceTextGeneratorChangedListener>();
	/**
	 * The native side only ever sees this one listener, so adding or removing outside listeners
	 * never needs a native call.
	 */
	private GuidanceTextGeneratorChangedListener mInnerListener = new GuidanceTextGeneratorChangedListener() {

		/**
		 * {@link GuidanceTextGeneratorChangedListener#onTextChanged(GuidanceText)}
		 */
		@Override
		public void onTextChanged(GuidanceText text) {

			for (GuidanceTextGeneratorChangedListener listener : new ArrayList<GuidanceTextGeneratorChangedListener>(mOutListeners)) {
				listener.onTextChanged(text);
			}
		}

		/**
		 * {@link GuidanceTextGeneratorChangedListener#onDistanceChanged(int)}
		 */
		@Override
		public void onDistanceChanged(int actualMeters) {

			for (GuidanceTextGeneratorChangedListener listener : new ArrayList<GuidanceTextGeneratorChangedListener>(mOutListeners)) {
				listener.onDistanceChanged(actualMeters);
			}
		}
	};
	
	public GuidanceTextGenerator() {
		mHandle = nativeCreate(mInnerListener);
	}

	public void release() {
		if (mHandle != 0) {
			// The handle is cleared before nativeRelease, so a later release, such as the one from
			// finalize after an explicit release, finds 0 and frees nothing twice.
			long tempHandle = mHandle;
			mHandle = 0;
			
			nativeRelease(tempHandle);
		}
	}

	protected void finalize() throws Throwable {
		super.finalize();
		this.release();
	}

	public interface GuidanceTextGeneratorChangedListener {
		public void onTextChanged(GuidanceText text);

		public void onDistanceChanged(int meters);
	}

	private static native long nativeCreate(
			GuidanceTextGeneratorChangedListener listener);

	private static native void nativeRelease(long handle);

	public void addListener(
			GuidanceTextGeneratorChangedListener guidanceTextGeneratorChangedListener) {
		mOutListeners.add(guidanceTextGeneratorChangedListener);
	}

	public void removeListener(
			GuidanceTextGeneratorChangedListener guidanceTextGeneratorChangedListener) {
		mOutListeners.remove(guidanceTextGeneratorChangedListener);
	}
}
