/*
 * Integer codes naming the network module a result came from; NetResultCallback compares its
 * netModule argument against enNetModule_TripPlan.
 */
package com.ellaza.android.tripplan;

/**
 * @ClassName: enNetModule.java
 * @Description: 网络请求回调模块
 */
public class enNetModule 
{
	public static int enNetModule_Dynamic4S	= 0;
	public static int enNetModule_Trail		= 1;
	public static int enNetModule_TripPlan	= 2;
	public static int	enNetModule_TripDest		=	3;		/**< 目的地 */
	public static int enNetModule_Report		= 4;
	public static int enNetModule_TripJudge		= 5;
	
	
	public static int	enNetModule_ALL			=	6;
}
