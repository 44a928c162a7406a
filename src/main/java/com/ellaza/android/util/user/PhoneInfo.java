package com.ellaza.android.util.user;

import android.content.Context;

import com.ellaza.android.util.AndroidUtil;

/**
 * 设备信息。
 */
public class PhoneInfo {

	private PhoneInfo() {
	}

	/**
	 * @return 设备号，读不到时为 null
	 */
	public static String getIMEI(Context context) {
		return AndroidUtil.getIMEI();
	}
}
