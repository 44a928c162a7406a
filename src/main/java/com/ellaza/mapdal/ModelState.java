/*
 * Runs a nested Looper loop on the calling thread: begin blocks inside Looper.loop until end posts
 * a message whose handler throws, which unwinds out of the loop and is caught. The calling thread
 * needs a prepared Looper.
 */
package com.ellaza.mapdal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ModelState {
	private static final String TAG = "[ModelState]";
	private ModelStateHandler mHandler = null;
	
	private int mBeginCount = 0;
	private int mEndCount = 0;
	
	public ModelState() {
		mBeginCount = 0;
		mEndCount = 0;
	}
	
	public void begin() {
		if (mBeginCount == mEndCount) {
			try {
				mHandler = new ModelStateHandler();
				Looper.loop();
			} catch (RuntimeException e) {
				mHandler.removeCallbacksAndMessages(null);
				mHandler = null;
			}	
		}

		// From counts 0,0 the loop runs; end makes them 1,-1, and these two steps restore 0,0.
		mEndCount--;
		mBeginCount++;
	}
	
	public void end() {
		mEndCount++;
		mBeginCount--;
		
		if (mHandler != null) {
			mHandler.sendEmptyMessage(0);
		}
	}
	
	private static final class ModelStateHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			throw new RuntimeException();	
		}
	}
}
