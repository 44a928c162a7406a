/*
 * HttpHandler subclass that hands its parent one fixed task tag together with the caller's
 * context.
 */
package com.ellaza.android.query.net;

import android.content.Context;

import com.ellaza.android.network.HttpHandler;

public class QueryHttpHandler extends HttpHandler {

	public static final String TASK_TAG = "MapbarSearchTask";

	public QueryHttpHandler(Context context) {
		super(TASK_TAG, context);
	}
}
