/*
 * Maps wind power codes 0 to 9 to display text by array index; other codes give an empty string.
 */
package com.fenmerex.navi.util.weather.bean;

/*
 * 风力等级类
 */
public class EnWindPower {
	public static final String[] WIND = { "微风", "3-4级", "4-5级", "5-6级", "6-7级", "7-8级",
			"8-9级", "9-10级", "10-11级", "11-12级" };

	public static String getLevel(int lev) {
		if (lev < 0 || lev >= WIND.length) {
			return "";
		}
		return WIND[lev];
	}
}
