package com.ellaza.mapdal;

/**
 * 引擎返回的结果项的基类，type 为结果项的类型。
 */
public class BaseItem {
	public int type;
}
