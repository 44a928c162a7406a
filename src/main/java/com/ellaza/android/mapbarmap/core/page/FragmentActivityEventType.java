/*
 * Lists the two activity events: moving to foreground or background.
 */
package com.ellaza.android.mapbarmap.core.page;

/**
 * FragmentActivity所有可能收到的事件
 */

public enum FragmentActivityEventType {
    START,// 切换到前台
    STOP; // 切换到后台
    
    private FragmentActivityEventType() {};
}
