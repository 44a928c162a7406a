/*
 * Reports an app launch with the device IMEI, the current time in milliseconds, a first-install
 * flag and an install date string. The task completes even if any of this throws.
 */
package com.ellaza.android.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenmerex.navi.utils.FDNaviApiUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.user.PhoneInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StatisLaunchTask extends BaseTask {
	@Override
	public void excute() {
		try {
			String imei = PhoneInfo.getIMEI(GlobalUtil.getContext());
			/** 统计时间戳 */
			long time = System.currentTimeMillis();
			SharedPreferences preferences = GlobalUtil.getContext()
					.getSharedPreferences("install", Context.MODE_PRIVATE);
			boolean installed = preferences.getBoolean("installed", false);
			//note：获取的当前系统时间 精确到天 例如：20180710
			String installDateTime =
					new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
			// On a first launch, the install date is today formatted as eight yyyyMMdd digits.
			// Otherwise the stored install_datetime is used, with today as the fallback if that
			// key is absent.
			if (installed) {
				installDateTime = preferences.getString("install_datetime", installDateTime);
			}
			// The first-install flag is simply the inverse of the stored installed preference.
			boolean isInstallInit = !installed;
			FDNaviApiUtils.getInstance().statAppLaunch("T308_ZQXFSDK_Andriod", imei,
					"T308_2.7.0.0.0",
					isInstallInit, installDateTime, time);
		} catch (Exception e) {
		}
		complate();
	}

}
