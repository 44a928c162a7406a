/*
 * Dress condition codes 1 to 8, plus a conversion into a score that is highest for comfortable and
 * lowest at the hot and cold extremes.
 */
package com.fenmerex.navi.util.weather.bean;

public class EnDressIndex {
	public static final int DRESS_TORRID = 1; // 炎热
	public static final int DRESS_HOT = 2; // 热
	public static final int DRESS_WARM = 3; // 温暖
	public static final int DRESS_COMFORTABLE = 4; // 舒适
	public static final int DRESS_RELATIVELY_COMFORTABLE = 5; // 较舒适
	public static final int DRESS_COOL = 6; // 凉
	public static final int DRESS_FREEZE = 7; // 冷
	public static final int DRESS_COLD = 8; // 寒冷

	/**
	 * Scores 4 as 5, 5 as 4, 3 and 6 as 3, 2 and 7 as 2, 1 and 8 as 1, and any other id as 0.
	 */
	public static int getDressIndex(int id) {
		int index = 0;
		if (id == DRESS_COMFORTABLE) // 舒适
			index = 5;
		else if (id == DRESS_RELATIVELY_COMFORTABLE) // 较舒适
			index = 4;
		else if (id == DRESS_WARM) // 温暖
			index = 3;
		else if (id == DRESS_COOL) // 凉
			index = 3;
		else if (id == DRESS_HOT) // 热
			index = 2;
		else if (id == DRESS_FREEZE) // 冷
			index = 2;
		else if (id == DRESS_TORRID) // 炎热
			index = 1;
		else if (id == DRESS_COLD) // 寒冷
			index = 1;
		else
			index = 0;
		return index;
	}
}
