/*
 * Builds the product folder path on the first or second SD card by appending
 * SdcardUtil.productPath to that card's root, giving null when the root is null or empty, so
 * callers must check for null.
 */
package com.ellaza.violation.util;

import android.text.TextUtils;

import com.ellaza.android.mapbarmap.core.util.SdcardUtil;

/**SDCard工具类*/
public class MapbarSdcardUtil {

	/**获取SDCard路径*/
	public static String getSdcardMapbarPath() {
		String str = SdcardUtil.getSdcardPath();
		if (TextUtils.isEmpty(str)) {
			return null;
		}
		return str + SdcardUtil.productPath;
	}
	
	/**获取第二个SDCard路径*/
	public static String getSdcard2MapbarPath() {
		String str = SdcardUtil.getSdcard2Path();
		if (TextUtils.isEmpty(str)) {
			return null;
		}
		return str + SdcardUtil.productPath;
	}
}
