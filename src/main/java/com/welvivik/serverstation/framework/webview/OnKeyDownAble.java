/*
 * Key-event hook that a component implements so that key presses can be passed to it by its host.
 */
package com.welvivik.serverstation.framework.webview;

import android.view.KeyEvent;

public interface OnKeyDownAble
{
	/**
	 * 返回true, 宿主activity不会处理它的, 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event);
}
