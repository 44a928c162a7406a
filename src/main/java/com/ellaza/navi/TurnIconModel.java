package com.ellaza.navi;

/**
 * 路口转向图标的数据，由引擎创建：type 为图标类型，toDirection 为驶出方向（每格 22.5 度），
 * allExits 为路口的全部出口方向。
 */
public class TurnIconModel {
	public int type;
	public int toDirection;
	public byte[] allExits;
}
