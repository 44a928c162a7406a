/*
 * Holds the product identifier strings that ProductPath maps to suffixes. Every is* check returns
 * a fixed false, so no product branch that relies on them is taken.
 */
package com.fenmerex.navi.util;

/**
 * <p>Title: 产品检测</p>
 */
public class ProductChecker {
	
	public static final String SDKZKH = "sdkzkh";
	public static final String KA_XING_ZHE = "kaxingzhe";
	public static final String QING_QI = "qingqi";
	public static final String AN_JI = "anjiwuliu";
	public static final String XUGONG = "xg";
	public static final String TRUCK_NORMAL = "truck"; // 正式版
	public static final String SAN_YI = "sanyi";
	public static final String DONGFENG = "dongfeng";
	
	public static boolean isKaxingzhe() {
		return false;
	}
	
	public static boolean isSDKZhongKaHui() {
		return false;
	}

	public static boolean isQingqi() {
		return false;
	}

	public static boolean isAnji() {
		return false;
	}

	public static boolean isXG() {
		return false;
	}

	public static boolean isDongfeng() {
		return false;
	}

	public static boolean isSanyi() {
		return false;
	}
	/**
	 * 正常版
	 * @return
	 */
	public static boolean isNormal() {
		return false;
	}
}
