package com.ellaza.android.logic;

/**
 * 货车信息播报，由引擎完成；车辆信息变化后更新。
 */
public class TruckInfoSpeaker {

	public static native void nativeInit();

	public static native void nativeUpdateData();
}
