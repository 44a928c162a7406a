package com.ellaza.android.logic;

/**
 * 路线上的一条限行信息，由引擎创建：类型、图标、位置、在路线上的起止距离与超限百分比。
 */
public class SRestrictionInfo {
	public int index;
	public int restrictionItemType;
	public int restrictionIconType;
	public int x;
	public int y;
	public int startDistance;
	public int endDistance;
	public int overPercent;
}
