package com.fenmerex.navi.util.weather.bean;

/**
 * Raw index codes for each category, as defined in the En*Index classes.
 */
public class STravelIndices {
	public int dressIndex; // 穿衣指数
	public int tourIndex; // 旅游指数
	public int suitableIndex; // 适宜指数
	public int carWashIndex; // 洗车指数
}
