/*
 * Stand-in for notchfit's NotchFit (com.wcl.notchfit, not served by any registry here): lays the
 * activity out for the screen type and, once the window is attached, reads the notch from the
 * platform's display cutout and reports it (no cutout: a property without notch).
 */
package com.wcl.notchfit;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.wcl.notchfit.args.NotchProperty;
import com.wcl.notchfit.args.NotchScreenType;
import com.wcl.notchfit.core.OnNotchCallBack;

public final class NotchFit {
    private NotchFit() {
    }

    public static void fit(Activity activity, NotchScreenType type, OnNotchCallBack callBack) {
        if (type == NotchScreenType.FULL_SCREEN) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= 28) {
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        }
        View decor = activity.getWindow().getDecorView();
        decor.post(() -> {
            NotchProperty property = new NotchProperty();
            property.setManufacturer(Build.MANUFACTURER);
            WindowInsets insets = decor.getRootWindowInsets();
            DisplayCutout cutout = Build.VERSION.SDK_INT >= 28 && insets != null ? insets.getDisplayCutout() : null;
            if (cutout != null && !cutout.getBoundingRects().isEmpty()) {
                property.setNotchEnable(true);
                property.setNotchHeight(Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetLeft()));
            }
            if (callBack != null) {
                callBack.onNotchReady(property);
            }
        });
    }
}
