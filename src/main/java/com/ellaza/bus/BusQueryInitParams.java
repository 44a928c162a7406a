package com.ellaza.bus;

/**
 * 公交查询的初始化参数。
 */
public class BusQueryInitParams {
	/** 期望占用的内存 */
	public int desiredMemorySize;
	/** 最多返回的结果数 */
	public int maxResultNumber;
	/** 搜索范围 */
	public int searchRange;
	/** 查询结果的回调 */
	public BusQuery.Listener callback;
}
