package com.ellaza.android.logic.typedef;

/**
 * 
 * <p>
 * Description:限行状态枚举
 * <p>
 * 文件说明: 
 * 1.定义限行的状态
 */
public class RestrictionStatus {
	/** 
	 * 无
	 */
	public static int INVALID = -1;
	/**
	 * 否,
	 */
	public static int NO = 0;
	/**
	 *是
	 */
	public static int YES = 1;
}
