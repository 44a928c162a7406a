/*
 * Places phone calls through IntentWrapper, with a lazily created shared instance bound to the
 * global context.
 */
package com.fenmerex.navi.util;

import android.content.Context;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * 电话协助类
 */
public class TelephoneCallHelper {
	public final Context context;
	public static TelephoneCallHelper g_telephoneCallHelper = null;

	// 拨打电话，4097 为 IntentWrapper 中拨号的意图类型
	public void TelephoneCall(String phoneNum) {

		// Builds the intent from GlobalUtil.getContext() on every call, not from the stored
		// context field, so the result does not depend on which instance is used.
		new IntentWrapper(GlobalUtil.getContext()).generateIntent(
				4097, phoneNum).tryStartActivity();
	}

	public static TelephoneCallHelper getInstance() {
		if (g_telephoneCallHelper == null) {
			g_telephoneCallHelper = new TelephoneCallHelper(
					GlobalUtil.getContext());
		}
		return g_telephoneCallHelper;
	}

	public TelephoneCallHelper(Context con) {
		this.context = con;
	}

	public static final String EXTRA_BLUETOOTH_CALLOUT_NUMBER = "com.autochips.bluetooth.BtDialPadActivity.extra.EXTRA_BLUETOOTH_CALLOUT_NUMBER";
	public static final String ACTION_BLUETOOTH_CALLOUT = "com.autochips.bluetooth.BtDialPadActivity.action.BLUETOOTH_CALLOUT";
}
