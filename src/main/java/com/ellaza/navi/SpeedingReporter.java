/*
 * Exposes speeding alerts as static calls that pass their arguments straight to native code, where
 * the enabled state, threshold, strategy and counter live. Results reach the app through the
 * registered Callback. Event and Strategy hold the integer codes the calls use.
 */
package com.ellaza.navi;

import com.ellaza.mapdal.NativeEnv;

public final class SpeedingReporter {

	private static final String TAG = "[SpeedingReporter]";

	/**
	 * 回调函数
	 */
	static public interface Callback {

		/**
		 * 超速事件的回调函数。*注意*该函数中最好不要做耗时的操作。
		 * 
		 * @param eventType 事件类型
		 * @param currentSpeed 当前车速
		 * @param limitSpeed 限速值
		 */
		public void onSpeedingEvent(int eventType, int currentSpeed, int limitSpeed);
	}

	/**
	 * 设置本模块的回调
	 * 
	 * @param callback
	 */
	static public void setCallback(Callback callback) {
		// Only setCallback, enable and isEnable check the calling thread; the threshold, strategy,
		// counter and simulation methods call native code from whatever thread calls them.
		NativeEnv.enforceMainThread();

		nativeSetCallback(callback);
	}

	/**
	 * 使能/禁止本模块
	 * 
	 * @param status
	 * @see isEnable
	 */
	static public void enable(boolean status) {
		NativeEnv.enforceMainThread();

		nativeEnable(status);
	}

	/**
	 * 是否被使能
	 * 
	 * @return
	 * @see enable
	 */
	static public boolean isEnable() {
		NativeEnv.enforceMainThread();

		boolean isEnable = nativeIsEnable();

		return isEnable;
	}

	/**
	 * 设置超速蜂鸣阈值百分比。
	 * 
	 * @param percentage
	 */
	static public void setBeepThreshold(int percentage) {
		// The percentage is passed on unchanged; no range is checked on the Java side.
		nativeSetBeepThreshold(percentage);
	}

	/**
	 * 获取当前超速蜂鸣阈值百分比。
	 * 
	 * @return 返回当前使用的超速蜂鸣阈值。
	 * @see setBeepThreshold
	 */
	static public int getBeepThreshold() {
		int percentage = nativeGetBeepThreshold();

		return percentage;
	}

	/**
	 * 设置超速报警的内容，可以选择是播放蜂鸣还是voice提示( 语音 )， 也可以选择两者同时开启。
	 * 
	 * @param strategy Strategy类中定义的常量成员，可以使用这些常量的位或结果。
	 */
	static public void setStrategy(int strategy) {
		// Values are bit flags and can be combined, e.g. Strategy.voice | Strategy.beep gives 1 |
		// 2 = 3, the same as Strategy.all.
		nativeSetStrategy(strategy);
	}

	/**
	 * 查询当前超速报警的内容。
	 * 
	 * @return Strategy类中定义的常量成员，可以使用这些常量的位或结果。
	 */
	static public int getStrategy() {
		int strategy = nativeGetStrategy();

		return strategy;
	}

	/**
	 * 获取超速次数
	 * 
	 * @return
	 */
	static public int getCounter() {
		int counter = nativeGetCounter();

		return counter;
	}

	/**
	 * 重设超速次数
	 */
	static public void resetCounter() {
		nativeResetCounter();
	}

	/**
	 * 模拟导航情况下是否使能本功能。
	 * 
	 * @param enableInSimulation
	 */
	static public void enableInSimulation(boolean enableInSimulation) {
		nativeEnableInSimulation(enableInSimulation);
	}

	// ************************************************************************
	// native functions
	// ************************************************************************

	static private native void nativeSetCallback(Callback callback);

	static private native void nativeEnable(boolean status);

	static private native boolean nativeIsEnable();

	static private native void nativeSetBeepThreshold(int percentage);

	static private native int nativeGetBeepThreshold();

	static private native void nativeSetStrategy(int strategy);

	static private native int nativeGetStrategy();

	static private native int nativeGetCounter();

	static private native void nativeResetCounter();

	static private native void nativeEnableInSimulation(boolean enable);

	/**
	 * Each value is the previous one plus 1, giving startSpeeding 0, endSpeeding 1, beep 2,
	 * newLimitSpeed 3, so inserting a constant shifts every later value.
	 */
	public class Event {
		static public final int startSpeeding = 0;
		static public final int endSpeeding = startSpeeding + 1;
		static public final int beep = endSpeeding + 1;
		static public final int newLimitSpeed = beep + 1;
	}

	public class Strategy {
		/**
		 * Each constant takes a separate bit so they can be ORed together without overlapping.
		 */
		static public final int voice = 1;
		static public final int beep = 2;
		static public final int all = voice | beep;
	}
}
