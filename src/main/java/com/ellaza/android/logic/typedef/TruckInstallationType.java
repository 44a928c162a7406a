package com.ellaza.android.logic.typedef;

/**
 * 
 * <p>
 * Description:加气站的设施类别
 * <p>
 * 文件说明: 加气站的设施类别
 * 1.TRUCK_RESTRICTION 限行
 * 2.TRUCK_WATER   洗车
 * 3.TRUCK_CHECK   汽修
 * 4.TRUCK_BUFFER  司机之家
 * 5.TRUCK_COOL    小吃部
 * 6.TRUCK_PARKING 停车场
 * 7.TRUCK_SERVICEAREA  服务区
 * 8.TRUCK_ALL     包含所有类别
 * 9.TRUCK_STEAL_OIL  偷油
 */
public class TruckInstallationType {
	/**
	 * 限行
	 */
	public static int TRUCK_RESTRICTION = 0;
	/**
	 * 洗车
	 */
	public static int TRUCK_WATER = 1;
	/**
	 *	 汽修
	 */
	public static int TRUCK_CHECK = 2;
	/**
	 * 司机之家
	 */
	public static int TRUCK_BUFFER = 3;
	/**
	 *小吃部
	 */
	public static int TRUCK_COOL = 4;
	/**
	 * 停车场
	 */
	public static int TRUCK_PARKING = 5;
	/**
	 *服务区
	 */
	public static int TRUCK_SERVICEAREA = 6;
	/**
	 *   包含所有类别
	 */
	public static int TRUCK_ALL = 7;
	/**
	 *  偷油
	 */
	public static int TRUCK_STEAL_OIL = 8;

}
