/*
 * Initialises the SD card utility with the application context and completes synchronously.
 */
package com.ellaza.android.task;

import com.ellaza.android.mapbarmap.core.util.SdcardUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class SDInitTask<T> extends BaseTask {
	@Override
	public void excute() {
		SdcardUtil.initInstance(GlobalUtil.getContext());
		complate();
	}
}
