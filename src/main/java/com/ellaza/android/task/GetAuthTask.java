/*
 * Asks the navigation SDK for project authorization using the device IMEI and the API key and
 * secret from AuthConfig, then reports completion.
 */
package com.ellaza.android.task;

import com.fenmerex.navi.utils.FDNaviApiUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.user.PhoneInfo;

import com.norrifen.mapview.AuthConfig;

public class GetAuthTask extends BaseTask {
	@Override
	public void excute() {
		// Any exception is swallowed, so completion is reported whether or not the request
		// succeeds. The arguments go in the order IMEI, secret (scdid), then key (cityId).
		try {
			String imei = PhoneInfo.getIMEI(GlobalUtil.getContext());
			String cityId = AuthConfig.getInstance().getProjectParameter().getApiKey();
			String scdid = AuthConfig.getInstance().getProjectParameter().getApiSecret();
			FDNaviApiUtils.getInstance().getProjectAuthSdk(imei,scdid,cityId,"T308_2.7.0.0.0","");
		} catch (Exception e) {

		}
		complate();
	}
}
