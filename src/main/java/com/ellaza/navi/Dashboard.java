/*
 * Owns a native driving-behaviour detector that reports quick-acceleration, hard-braking and idle
 * events and totals them. The constructor allocates the native object and registers an internal
 * handler. That handler forwards each event with the stored user data to the caller's
 * EventHandler, if one is set. The native object is freed only from finalize().
 */
package com.ellaza.navi;

/**
 * 汽车 dashboard信息
 */
public class Dashboard {
	public class Event {
		/**
		 * 急加速开始
		 */
		public static final int quickAccerlationBegin = 0;
		
		/**
		 * 急加速结束
		 */
		public static final int quickAccerlationEnd = 1;
		
		/**
		 * 急刹车开始
		 */
		public static final int hardBrakingBegin = 2;
		
		/**
		 * 急刹车结束
		 */
		public static final int hardBrakingEnd = 3;
		
		/**
		 * 怠速开始
		 */
		public static final int idleBegin = 4;
		
		/**
		 * 怠速结束
		 */
		public static final int idleEnd = 5;
	}
	
	public static class Result {
		/**
		 * Argument order is acceleration, braking, idle, matching the field order below.
		 */
		public Result(int accerlationCount, int brakingCount, int idleCount) {
			countOfQuickAcceleration = accerlationCount;
			countOfHardBraking = brakingCount;
			countOfIdleSpeed= idleCount;
		}
		
		/**
		 * 总次数(急加速)
		 */
		public int countOfQuickAcceleration;
		
		/**
		 * 总次数(急刹车)
		 */
		public int countOfHardBraking;
		
		/**
		 * 怠速统计
		 */
		public int countOfIdleSpeed;
	}
	
	private static final String TAG = "[Dashboard]";
	
	private long mHandle = 0;
	private EventHandler mEventHandler = null;
	private InternalEventHandler mInternalEventHandler = null;
	private Object mUserData = null;
	
	public Dashboard(Object userData) {
		mHandle = nativeAlloc();
		// Reads mEventHandler and mUserData when each event arrives, so later setCallback calls
		// take effect without re-registering.
		mInternalEventHandler = new InternalEventHandler() {
			@Override
			public void onDashboardEventDetected(int event, int sampleId) {
				if (null != mEventHandler) {
					mEventHandler.onDashboardEventDetected(event, sampleId, mUserData);
				}
			}
		};
		// A zero handle means allocation failed. No callback is registered, and every later method
		// then does nothing or returns null.
		if (0 != mHandle) {
			nativeSetCallback(mHandle, mInternalEventHandler);
		}
		
		// Assigned after registration, so an event fired during construction would carry null user
		// data.
		mUserData = userData;
	}
	
	public void setCallback(EventHandler handler) {
		mEventHandler = handler;
	}
	
	public void reset() {
		if (0 != mHandle) {
			nativeReset(mHandle);
		}
	}
	
	public Result getResult() {
		if (0 != mHandle) {
			Result result = nativeGetResult(mHandle);
			// A hard-braking count of -1 signals that no result is available, and the whole result
			// is reported as null.
			if (result.countOfHardBraking != -1) {
				return result;
			} else {
				return null;
			}
		}
		
		return null;
	}
	
	/**
	 * Zeroing the handle keeps a repeated call from freeing the native object twice.
	 */
	private void destroy() {
		if (0 != mHandle) {
			nativeDestroy(mHandle);
			mHandle = 0;
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		destroy();
		super.finalize();
	}
	
	private static native long nativeAlloc();
	private static native void nativeDestroy(long handle);
	private static native void nativeSetCallback(long handle, InternalEventHandler eventHandler);
	private static native void nativeReset(long handle);
	private static native Result nativeGetResult(long handle);
	
	private interface InternalEventHandler {
		public void onDashboardEventDetected(int event, int sampleId);
	}
	
	public interface EventHandler {
		public void onDashboardEventDetected(int event, int sampleId, Object userData);
	}
	
	
}
