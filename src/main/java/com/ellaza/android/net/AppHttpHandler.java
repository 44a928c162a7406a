/*
 * Builds on HttpHandler under the "MapTask" task tag and extends the inherited user agent string
 * with Configs.ANDROID_TRINITY and the app version code, each preceded by a semicolon.
 */
package com.ellaza.android.net;

import android.content.Context;

import com.ellaza.android.Configs;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.util.AndroidUtil;

public class AppHttpHandler extends HttpHandler {

	public static final String TASK_TAG = "MapTask";

	public AppHttpHandler(Context context) {
		super(TASK_TAG, context);
	}

	@Override
	public String getUserAgentString() {
		StringBuilder builder = new StringBuilder();
		builder.append(super.getUserAgentString());
		builder.append(";");
		builder.append(Configs.ANDROID_TRINITY);
		builder.append(";");
		// The version code is read through GlobalUtil's context, not the constructor's context.
		builder.append(AndroidUtil.getAppVersionCode2String(GlobalUtil.getContext()));
		return builder.toString();
	}

}
