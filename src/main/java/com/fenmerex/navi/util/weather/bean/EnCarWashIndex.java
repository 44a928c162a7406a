package com.fenmerex.navi.util.weather.bean;

/**
 * Levels of the car wash index (type 9) and their rating. The score runs from 5 for 适宜 down to 1
 * for 不宜; unknown codes give 0.
 */
public class EnCarWashIndex {
	public static final int CAR_WASH_SUITABLE = 1; // 适宜
	public static final int CAR_WASH_RELATIVELY_SUITABLE = 2; // 较适宜
	public static final int CAR_WASH_RELATIVELY_UNSUITABLE = 3; // 较不宜
	public static final int CAR_WASH_UNSUITABLE = 4; // 不宜

	public static int getCarWashIndex(int id) {
		int index = 0;
		if (id == CAR_WASH_SUITABLE)
			index = 5;
		else if (id == CAR_WASH_RELATIVELY_SUITABLE)
			index = 4;
		else if (id == CAR_WASH_RELATIVELY_UNSUITABLE)
			index = 2;
		else if (id == CAR_WASH_UNSUITABLE)
			index = 1;
		return index;
	}
}
