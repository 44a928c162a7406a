/*
 * Creates a native trip recorder when constructed and hands it one fixed inner listener. The inner
 * listener passes each trip event to every registered handler in the order they were added.
 * finalize empties the list and destroys the native recorder through the pointer kept from
 * creation.
 */
package com.ellaza.navi;

import java.util.ArrayList;

public class TripRecorder {
	
	private static final String TAG = "[TripRecorder]";
	
	/**
	 * Only this listener is registered with native code, so handlers can be added or removed
	 * without any native call. It is static, so the listener kept by native code does not hold this
	 * recorder and finalize can run.
	 */
	private static TripEventHandler newInnerListener(final ArrayList<TripEventHandler> eventHandlers) {
		return new TripEventHandler() {
			
			@Override
			public void onTripEvent(int eventType, Object data) {
				for (TripEventHandler handler : new ArrayList<TripEventHandler>(eventHandlers)) {
					handler.onTripEvent(eventType, data);
				}
			}
			
		};
	}
	
	/**
	 * Duplicates are allowed: a handler added twice is called twice, and removeEventHandler
	 * removes only its first occurrence.
	 */
	private ArrayList<TripEventHandler> mEventHandlers;
	private long mTripRecorderPtr;
	
	public TripRecorder() {
		// The list exists before nativeCreate receives the inner listener, so any event that
		// reaches the listener finds it.
		mEventHandlers = new ArrayList<TripEventHandler>();
		mTripRecorderPtr = 0;
		
		mTripRecorderPtr = nativeCreate(newInnerListener(mEventHandlers));
	}
	
	public void addEventHandler(TripEventHandler eventHandler) {
		mEventHandlers.add(eventHandler);
	}
	
	public void removeEventHandler(TripEventHandler eventHandler) {
		mEventHandlers.remove(eventHandler);
	}
	
	@Override
	protected void finalize() throws Throwable {
		mEventHandlers.clear();
		// The native recorder is freed only here, when the garbage collector finalizes this
		// object.
		nativeDestory(mTripRecorderPtr);
		
		super.finalize();
	}
	
	public static interface TripEventHandler {
		
		/**
		 * 行程记录事件响应函数
		 * @param eventType 行程事件发生类型
		 * @param data 行程事件对应数据
		 */
		public void onTripEvent(int eventType, Object data);
	}
	
	public class TripEvent {
		
		/**
		 * 行程开始
		 */
		public static final int begin = 0;
		
		/**
		 * 行程结束
		 */
		public static final int end = 1;
		
		/**
		 * 行程取消
		 */
		public static final int cancel = 2;
	}
	
	/**
	 * 创建行程记录器
	 */
	private static native long nativeCreate(TripEventHandler tripListener);
	
	/**
	 * 销毁行程记录器
	 */
	private static native void nativeDestory(long tripRecorderPtr);
}
