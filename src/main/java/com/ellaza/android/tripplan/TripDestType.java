/*
 * Integer codes marking a destination as unvisited, visited, or having no type.
 */
package com.ellaza.android.tripplan;

/**
 * @ClassName: TripDestType.java
 * @Description: 行程目的地状态类型
 */
public class TripDestType {
	public static int emWillGo = 0;		// 未走目的地
	public static int emHaveGo = 1;		// 已走目的地
	public static int emNoTripDestType = 2;		// 沒有類型
}
