package com.ellaza.bus;

/**
 * 公交换乘方案中的一段（乘车或步行），type 为段的类型。
 */
public class BusSegmentBase {
	public int type;
}
