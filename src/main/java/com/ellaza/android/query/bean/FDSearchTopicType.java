/*
 * Integer constants for search topic types, plus one mapper that turns either a named topic code
 * or a numeric category code, both given as strings, into one of these constants.
 */
package com.ellaza.android.query.bean;

import android.text.TextUtils;

/**
 * 专题类型常量
 * 
 */
public class FDSearchTopicType {
	/**
	 * 无
	 */
	public static final int kFDSearchTopicTypeNone = 0;
	/**
	 * 美食
	 */
	public static final int kFDSearchTopicTypeFood = 1;
	/**
	 * 购车
	 */
	public static final int kFDSearchTopicTypeCar = 2;
	/**
	 * 停车场
	 */
	public static final int kFDSearchTopicTypeParking = 3;
	/**
	 * 加油站
	 */
	public static final int kFDSearchTopicTypeGasStation = 4;
	/**
	 * 充电站
	 */
	public static final int kFDSearchTopicTypeChargeStation = 5;

	/**
	 * 
	 * @param siceCode
	 *            聚合：null 美食：for_catertopic 购车：for_cartopic 停车场：for_parktopic
	 *            加油站：for_gasstationtopic 充电站：for_chargestationtopic 国标编码 美食：10
	 *            购车：11 停车场：27 加油站： 28 充电站：33
	 * @return int 专题类型常量，无法识别时为 kFDSearchTopicTypeNone
	 */
	public static int formatTopicType(String siceCode) {
		// Null or empty input returns kFDSearchTopicTypeNone. So does any string that matches no
		// case, including the literal text "null".
		int type = FDSearchTopicType.kFDSearchTopicTypeNone;
		if (!TextUtils.isEmpty(siceCode)) {
			if (TextUtils.equals("null", siceCode)) {
				type = kFDSearchTopicTypeNone;
			}
			else if (TextUtils.equals("for_catertopic", siceCode)) {
				type = kFDSearchTopicTypeFood;
			}
			else if (TextUtils.equals("for_cartopic", siceCode)) {
				type = kFDSearchTopicTypeCar;
			}
			else if (TextUtils.equals("for_parktopic", siceCode)) {
				type = kFDSearchTopicTypeParking;
			}
			else if (TextUtils.equals("for_gasstationtopic", siceCode)) {
				type = kFDSearchTopicTypeGasStation;
			}
			else if (TextUtils.equals("for_chargestationtopic", siceCode)) {
				type = kFDSearchTopicTypeChargeStation;
			}
			// This chain is not an else of the first one, so both chains always run. Named codes
			// never equal numeric ones, so at most one chain changes the result. For example, "27"
			// matches nothing in the first chain and gives kFDSearchTopicTypeParking here.
			if (TextUtils.equals("10", siceCode)) {
				type = kFDSearchTopicTypeFood;
			}
			else if (TextUtils.equals("11", siceCode)) {
				type = kFDSearchTopicTypeCar;
			}
			else if (TextUtils.equals("27", siceCode)) {
				type = kFDSearchTopicTypeParking;
			}
			else if (TextUtils.equals("28", siceCode)) {
				type = kFDSearchTopicTypeGasStation;
			}
			else if (TextUtils.equals("33", siceCode)) {
				type = kFDSearchTopicTypeChargeStation;
			}
		}
		return type;
	}
}
