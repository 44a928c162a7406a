/*
 * Receives lane guidance events from a native lane detector and hands them to Java listeners as
 * typed data. The constructor allocates the native object with an internal callback. That callback
 * turns the int array sent with showImages into LaneIconId objects and forwards every event to
 * each registered listener. The native object is freed only in finalize.
 */
package com.ellaza.navi;

import java.util.ArrayList;

/**
 * 车道线检测。
 * 
 * 
 */
public class LaneDetector {
	private long mHandle = 0;
	private ArrayList<OnLaneDetectorListener> mListeners = new ArrayList<OnLaneDetectorListener>();

	public LaneDetector() {
		mHandle = nativeAlloc(newCallback(mListeners));
	}

	private static InternalLaneDetectorListener newCallback(
			final ArrayList<OnLaneDetectorListener> listeners) {
		return new InternalLaneDetectorListener() {
			@Override
			public void onLaneDetectorEvent(int event, int[] data) {
				Object d = null;
				if (event == Event.showImages) {
					// The native array packs four ints per lane, in the order lowerX, lowerY,
					// upperX, upperY. A length of 8 gives two icons, and the second is built from
					// data[4] to data[7]. Any ints left over beyond a multiple of four are
					// ignored.
					LaneIconId[] icons = new LaneIconId[data.length >> 2];
					for (int i = 0; i < icons.length; ++i) {
						icons[i] = new LaneIconId(data[i << 2],
								data[(i << 2) + 1], data[(i << 2) + 2],
								data[(i << 2) + 3]);
					}
					d = icons;
				}

				// For any event other than showImages, the data passed on is null.
				for (OnLaneDetectorListener listener : listeners) {
					listener.onLaneDetectorEvent(event, d);
				}
			}
		};
	}

	public void addListener(OnLaneDetectorListener listener) {
		mListeners.add(listener);
	}

	public void removeListener(OnLaneDetectorListener listener) {
		mListeners.remove(listener);
	}

	@Override
	protected void finalize() throws Throwable {
		if (mHandle != 0) {
			nativeFree(mHandle);
			mHandle = 0;
		}

		super.finalize();
	}

	public static class Event {
		/**
		 * 無效事件。
		 */
		public final static int none = 0;

		/**
		 * 顯示車道線圖片。<br>
		 * 数据类型为LaneIconId[]
		 */
		public final static int showImages = 1;

		/**
		 * 隐藏车道线。
		 */
		public final static int hideImages = 2;
	}

	public static class LaneIconId {
		public int lowerX;
		public int lowerY;
		public int upperX;
		public int upperY;

		public LaneIconId(int lowerX, int lowerY, int upperX, int upperY) {
			super();
			this.lowerX = lowerX;
			this.lowerY = lowerY;
			this.upperX = upperX;
			this.upperY = upperY;
		}

		@Override
		public String toString() {
			// Renders the lower then the upper image name, for example 2-1.png;0-0.png for a lane
			// with no upper part.
			return lowerX + "-" + lowerY + ".png;" + upperX + "-" + upperY
					+ ".png";
		}
	}

	public interface OnLaneDetectorListener {
		/**
		 * {@link Event#showImages}
		 */
		public void onLaneDetectorEvent(int event, Object data);
	}

	/**
	 * 该接口是为实现 native 端回调 。由native 驱动回调返回event, 然后调用应用层的
	 * {@link OnLaneDetectorListener}.
	 * 
	 */
	private interface InternalLaneDetectorListener {
		void onLaneDetectorEvent(int event, int[] data);
	}

	private native static long nativeAlloc(InternalLaneDetectorListener listener);

	private native static void nativeFree(long handle);
}
