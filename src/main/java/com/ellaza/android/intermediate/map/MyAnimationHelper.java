/*
 * Drives timed zoom and heading animations on a Handler, stepping the values linearly every 20 ms
 * and reporting them through an OnAnimation listener. Callers set parameters with setZoomParm or
 * setHeadingParm, register a listener, then call startAnimation. startAnimation resets progress
 * for newly set parameters and runs the first tick at once. Each tick reposts itself until both
 * parameters have reached their duration and been disabled, then reports the end. The shared
 * instance, its Handler and all counters are mutable state touched by both the setters and the
 * runnable.
 */
package com.ellaza.android.intermediate.map;

import android.os.Handler;

public class MyAnimationHelper {
	
	static MyAnimationHelper g_instance;
	
	public static final int ANI_INTERVAL = 20;
	private int zoomAniT = 0;
	private int headAniT = 0;
	private float mAniZoomLevel = 0f;
	private float mHeading = 0f;
	private AnimationParam zoomParm;
	private AnimationParam headingParm;
	/**
	 * Created without a Looper argument, so ticks run on the thread that constructed the instance,
	 * which must have a Looper.
	 */
	private Handler myHandler = new Handler();
	private boolean setZoomParm = false, setHeadParm = false;
	private OnAnimation onAnimation;
	public static final float ERROR_RANGE = 1.0E-6f;

	public interface OnAnimation {

		/**
		 * 动画开始
		 */
		void onAnimationStart();
		
		/**
		 * 动画结束
		 */
		void onAnimationEnd();
		
		/**
		 *缩放
		 */
		void onZooming(float mAniZoomLevel);
		
		/**
		 * 旋转
		 */
		void onHeading(float heading);
	}
	
	public static MyAnimationHelper getInstance() {
		if (g_instance == null) {
			g_instance = new MyAnimationHelper();
		}
		return g_instance;
	}

	public static class AnimationParam {
		/**
		 * Duration in milliseconds; at the 20 ms interval, 1200 gives 60 ticks.
		 */
		public int durT = 1200;
		public float start, end;
		/**
		 * Only enabled parameters are animated; reaching the end or calling reset disables them.
		 */
		public boolean isEnable = false;
		
		public void reset() {
			isEnable = false;
			start = 0f;
			end = 0f;
		}
	}

	/**
	 * 取消地图动画
	 */
	public void cancelAnimation() {
		if (zoomParm != null) {
			zoomParm.reset();
		}
		if (headingParm != null) {
			headingParm.reset();
		}
		// Stops further ticks without calling onAnimationEnd.
		myHandler.removeCallbacks(myRunnable);
	}

	public void setHeadingParm(AnimationParam parmHeading) {
		if (headingParm != null) {
			// Ignores a request whose target equals, within ERROR_RANGE, that of an animation
			// still running, so repeated identical requests do not restart it.
			if (Math.abs(headingParm.end - parmHeading.end) < ERROR_RANGE && headingParm.isEnable) {
				return;
			}
		}

		headingParm = parmHeading;
		setHeadParm = true;
	}
	
	public void setOnAnimation(OnAnimation onAni) {
		
		onAnimation = onAni;
	}

	public void setZoomParm(AnimationParam parmZoom) {
		if (zoomParm != null) {
			if (Math.abs(zoomParm.end - parmZoom.end) < ERROR_RANGE && zoomParm.isEnable) {
				return;
			}
		}
		// Negative zoom targets are dropped and leave the previous parameter in place.
		if (parmZoom.end < 0) {
			return;
		} else {
			zoomParm = parmZoom;
			setZoomParm = true;
		}
	}

	public void startAnimation() {
		if (zoomParm != null || headingParm != null) {
			if (onAnimation == null) {
				return;
			}
			// Starting requires at least one parameter set since the last start; the flags are
			// cleared below, so a second call without new parameters does nothing.
			if (!setZoomParm && !setHeadParm) {
				return;
			}
			myHandler.removeCallbacks(myRunnable);
			if (zoomParm != null && zoomParm.isEnable && setZoomParm) {
				mAniZoomLevel = zoomParm.start;
				zoomAniT = 0;
			}
			if (headingParm != null && headingParm.isEnable && setHeadParm) {
				mHeading = headingParm.start;
				headAniT = 0;
			}
			setZoomParm = false;
			setHeadParm = false;
			onAnimation.onAnimationStart();
			// Runs the first tick synchronously; later ticks are posted.
			myRunnable.run();
		}
	}

	private Runnable myRunnable = new Runnable() {

		@Override
		public void run() {
			if (zoomParm == null && headingParm == null) {
				return;
			} else {
				if (onAnimation == null) {
					return;
				}
			}
			if (zoomParm != null && zoomParm.isEnable) {
				zoomAniT += ANI_INTERVAL;
				if (zoomAniT >= zoomParm.durT) {
					onAnimation.onZooming(zoomParm.end);
					zoomParm.reset();
				} else {
					// Fixed linear step over an integer tick count: start 10, end 13 and durT 1200
					// give 3 / 60 = 0.05 per tick.
					mAniZoomLevel += (zoomParm.end - zoomParm.start) / (zoomParm.durT / ANI_INTERVAL);
					onAnimation.onZooming(mAniZoomLevel);
				}
			}
			if (headingParm != null && headingParm.isEnable) {
				headAniT += ANI_INTERVAL;
				if (headAniT >= headingParm.durT) {
					onAnimation.onHeading(headingParm.end);
					headingParm.reset();
				} else {
					// Differences under 180 degrees step directly. A move from above 270 to below
					// 90 steps through 360, so start 350 and end 10 cover 20 degrees at about 0.33
					// per tick. Any other large turn jumps straight to the end.
					if (Math.abs(headingParm.end - headingParm.start) < 180) {
						mHeading += (headingParm.end - headingParm.start) / (headingParm.durT / ANI_INTERVAL);
					} else if (headingParm.end >= 0 && headingParm.end < 90 && headingParm.start > 270
							&& headingParm.start <= 360) {
						mHeading += (360 + headingParm.end - headingParm.start) / (headingParm.durT / ANI_INTERVAL);
					} else {
						mHeading = headingParm.end;
					}
					if (mHeading > 360) {
						mHeading -= 360;
					} else if (mHeading < 0) {
						mHeading = 0;
					}
					onAnimation.onHeading(mHeading);
				}
			}
			// Reposts while either animation remains enabled; otherwise the end callback fires
			// once.
			if ((zoomParm != null && (zoomParm != null && zoomParm.isEnable))
					|| (headingParm != null && (headingParm != null && headingParm.isEnable))) {
				myHandler.postDelayed(this, MyAnimationHelper.ANI_INTERVAL);
			} else {
				onAnimation.onAnimationEnd();
			}
		};
	};
}
