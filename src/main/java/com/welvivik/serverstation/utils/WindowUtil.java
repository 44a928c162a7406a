package com.welvivik.serverstation.utils;

import android.content.Context;

/**
 * 窗口尺寸
 */
public class WindowUtil {

    /** 屏幕宽度（像素） */
    public static int getWindowWeight(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
