/*
 * Maps wind levels 0 to 12 to their names by array index; other levels give an empty string.
 */
package com.fenmerex.navi.util.weather.bean;

/*
 * 风力等级类
 */
public class EnWindLevel {
	public static final String[] WIND = { "无风","软风","轻风","微风","和风","劲风","强风","疾风",
	"大风","烈风","狂风","暴风","飓风" };

	public static String getLevel(int lev) {
		if (lev < 0 || lev >= WIND.length) {
			return "";
		}
		return WIND[lev];
	}
}
