/*
 * Creates hybrid web-view action handlers by type name and builds the JS agent whose close action
 * finishes the hosting Activity.
 */
package com.welvivik.serverstation.framework.webview;

import android.app.Activity;
import android.content.Context;

import com.welvivik.hybrid.BaseActionHandler;
import com.welvivik.hybrid.SimpleInjectJsMobileAgent;
import com.welvivik.hybrid.actionhandler.CloseActionHandler;
import com.welvivik.hybrid.actionhandler.GobackActionHandler;

public class BaseActionFactory {
	public static String ADD_NAVBAR_RIGHT_BUTTON = "addNavBarRightButton";

	public BaseActionFactory() {
	}

	public static BaseActionHandler createInstance(final String type, WebviewFragment webviewFragment, Context context) {
		BaseActionHandler instance = null;
		if (ADD_NAVBAR_RIGHT_BUTTON.equals(type)) {
		} else {
			// Every type other than ADD_NAVBAR_RIGHT_BUTTON, null included, is rejected with a
			// RuntimeException.
			throw new RuntimeException("type[" + type + "]类型不可识别,没有匹配到可实例化的对象!");
		}

		return instance;
	}

	public static SimpleInjectJsMobileAgent onConfigMobildAgentObject(
			WebviewFragment webviewFragment, Context context) {
		SimpleInjectJsMobileAgent myAgent = new SimpleInjectJsMobileAgent();

		// The cast requires context to be an Activity, or closing throws ClassCastException.
		CloseActionHandler closeActionHandler = new CloseActionHandler() {
			@Override
			public void onActionClose() {
				((Activity)context).finish();
			}
		};
		myAgent.setCloseActionHandler(closeActionHandler);
		myAgent.setGobackActionHandler(new GobackActionHandler() {
			@Override
			public void onActionGoBack() {
				webviewFragment.runOnUI(new Runnable() {
					@Override
					public void run() {
						webviewFragment.goback();
					}
				});
			}
		});
		return myAgent;
	}
}
