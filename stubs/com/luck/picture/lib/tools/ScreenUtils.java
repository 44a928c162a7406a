/*
 * Stand-in for PictureSelector v2's ScreenUtils (com.luck.picture.lib, not served by any registry
 * here).
 */
package com.luck.picture.lib.tools;

import android.content.Context;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
