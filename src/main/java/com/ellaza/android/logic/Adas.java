package com.ellaza.android.logic;

public class Adas {

	public static final class InstanceHolder {
		public static final Adas adas = new Adas();
	}

	/**
	 * Returns the one shared instance; the holder class creates it on the first call.
	 */
	public static Adas getInstance() {
		return InstanceHolder.adas;
	}

	/**
	 * 设置Adas功能是否起作用
	 * @param enable true 该功能则会提示, false提示被关闭
	 */
	public native static void setAdasFunctionState(boolean enable);
	/**
	 * Adas 功能状态
	 * @return true 该功能则会提示, false提示被关闭
	 */
	public native static boolean getAdasFunctionState();
}
