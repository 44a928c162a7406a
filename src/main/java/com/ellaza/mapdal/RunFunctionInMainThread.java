/*
 * Blocks a calling thread while a callback runs on the main thread, then returns an int result. A
 * Message carrying the callback, an optional argument and this object is posted through NativeEnv,
 * and the caller waits on this object's monitor until mNotified is set;
 * setReturnValue stores the result read afterwards.
 */
package com.ellaza.mapdal;

import android.os.Message;

/**
 * 放到主线程中执行函数并返回执行结果<br>
 * 通过线程通信方式在主线程中执行函数
 *
 */
final class RunFunctionInMainThread {
	private static final String TAG = "[RunFunctionInMainThread]";
	protected boolean mNotified = false;
	private int mReturnValue = 0;
	private boolean mInJava = false;
	
	RunFunctionInMainThread() {
		mNotified = false;
		mReturnValue = 0;
		mInJava = false;
	}
	
	RunFunctionInMainThread(boolean inJava) {
		mNotified = false;
		mReturnValue = 0;
		mInJava = inJava;
	}
	
	public void reset() {
		mNotified = false;
		mReturnValue = 0;
		mInJava = false;
	}
	
	public void reset(boolean inJava) {
		mNotified = false;
		mReturnValue = 0;
		mInJava = inJava;
	}
	
	protected int sendToMainThread(Object cbk, Object obj) {
		// Java callbacks carry cbk, obj and this; otherwise cbk must be a long[] and obj is
		// dropped.
		if (mInJava) {
			Message msg = new Message();
			Object[] objects = {cbk, obj, this};
			msg.obj = objects;
			NativeEnv.sendRunInMainThreadMessageInJava(msg);
			waitNotified();
		} else {
			sendToMainThread((long[]) cbk);
		}
		
		return mReturnValue;
	}
	
	protected int sendToMainThread(long[] callback) {
		Message msg = Message.obtain();
		Object[] objects = {callback, this};
		msg.obj = objects;
		NativeEnv.sendRunInMainThreadMessage(msg);
		waitNotified();
		
		return mReturnValue;
	}
	
	private void waitNotified() {
		boolean interrupted = false;
		synchronized (this) {
			// Checking mNotified under the lock skips the wait when the main thread
			// finished first. An interruption does not end the wait; it is set again after.
			while (!mNotified) {
				try {
					this.wait();
				} catch (InterruptedException e) {
					interrupted = true;
				}
			}
		}
		if (interrupted) {
			Thread.currentThread().interrupt();
		}
	}
	
	protected int getReturnValue() {
		return mReturnValue; 
	}
	
	protected void setReturnValue(int returnValue) {
		mReturnValue = returnValue;
	}
}
