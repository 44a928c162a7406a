package com.welvivik.serverstation.utils;

import android.content.Context;
import android.content.res.Resources;

import com.welvivik.serverstation.framework.base.MyApplication;

/**
 * 屏幕与资源
 */
public class ScreenUtils {

    public static Resources getResources() {
        return MyApplication.getApplication().getResources();
    }

    /** dp 转 px，四舍五入 */
    public static int dip2Px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
