/*
 * Tour suitability codes, ranked from 1, most suitable, to 5, least suitable.
 */
package com.fenmerex.navi.util.weather.bean;

public class EnTourIndex {
	public static final int TOUR_SUITABLE = 1; // 适宜
	public static final int TOUR_LESS_SUITABLE = 2; // 较适宜
	public static final int TOUR_AVERAGE = 3; // 一般
	public static final int TOUR_LESS_UNSUITABLE = 4; // 较不适宜
	public static final int TOUR_UNSUITABLE = 5; // 很不适宜
}
