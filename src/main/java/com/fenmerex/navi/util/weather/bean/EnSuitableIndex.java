/*
 * Suitability codes in two series, 0 to 4 and 6 to 9, where 6 to 9 repeat the labels of 1 to 4.
 * getSuitableIndex gives both series the same score.
 */
package com.fenmerex.navi.util.weather.bean;

public class EnSuitableIndex {
	public static final int COMFORTABLE = 0; // 适宜
	public static final int RELATIVELY_COMFORTABLE = 1; // 较适宜
	public static final int RELATIVELY_UNCOMFORTABLE = 2; // 较不适宜
	public static final int VERY_UNCOMFORTABLE = 3; // 很不适宜
	public static final int EXTREMELY_UNCOMFORTABLE = 4; // 极不适宜
	public static final int RELATIVELY_COMFORTABLE_1 = 6; // 较适宜
	public static final int RELATIVELY_UNCOMFORTABLE_1 = 7; // 较不适宜
	public static final int VERY_UNCOMFORTABLE_1 = 8; // 很不适宜
	public static final int EXTREMELY_UNCOMFORTABLE_1 = 9; // 极不适宜
	/**
	 * Scores 0 as 5, 1 and 6 as 4, 2 and 7 as 3, 3 and 8 as 2, and 4 and 9 as 1; 5 and any other
	 * id give 0.
	 */
	public static int getSuitableIndex(int id) {
		int index = 0;
		if (id == COMFORTABLE)
			index = 5;
		else if (id == EXTREMELY_UNCOMFORTABLE)
			index = 1;
		else if (id == RELATIVELY_UNCOMFORTABLE_1)
			index = 3;
		else if (id == EXTREMELY_UNCOMFORTABLE_1)
			index = 1;
		else if (id == RELATIVELY_COMFORTABLE_1)
			index = 4;
		else if (id == RELATIVELY_UNCOMFORTABLE)
			index = 3;
		else if (id == VERY_UNCOMFORTABLE_1)
			index = 2;
		else if (id == RELATIVELY_COMFORTABLE)
			index = 4;
		else if (id == VERY_UNCOMFORTABLE)
			index = 2;
		else
			index = 0;
		return index;
	}
}
