/*
 * Stand-in for notchfit's ActivityUtils (com.wcl.notchfit, not served by any registry here).
 */
package com.wcl.notchfit.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Whether the activity's window hides the status bar. */
    public static boolean isFullScreen(Activity activity) {
        if (activity == null) {
            return false;
        }
        int flags = activity.getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0
                || (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
    }
}
