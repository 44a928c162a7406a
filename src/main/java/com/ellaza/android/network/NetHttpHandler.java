/*
 * Provides an HttpHandler that runs under the "HttpTaskAgain" task tag, changing nothing else.
 */
package com.ellaza.android.network;

import android.content.Context;

public class NetHttpHandler extends HttpHandler {

	public static final String TASK_TAG = "HttpTaskAgain";

	public NetHttpHandler(Context context) {
		super(TASK_TAG, context);
	}

}
