package com.fenmerex.navi.util.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.fenmerex.navi.viewer.widget.dialog.SettingBackgroundDialog;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * The phone's ROM by its maker, the dialog that tells how to let the app run in the background
 * there, and the system settings page that allows it.
 */
public class RomUtil {

    public static boolean isMiui() {
        return DozeUtil.bMiui();
    }

    public static boolean isOppo() {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isEmui() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Shows the background-running dialog on the main activity; cancelable lets back and an outside
     * tap close it, backBtnVisibility is the View visibility of its back button.
     */
    public static void showBackgroundDialog(boolean cancelable, int backBtnVisibility) {
        Activity activity = GlobalUtil.getMainActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        SettingBackgroundDialog.Builder builder = new SettingBackgroundDialog.Builder(activity);
        builder.setBackBtnVisibility(backBtnVisibility);
        SettingBackgroundDialog dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /** Opens this app's page of the system settings, where background running is allowed. */
    public static void goSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", GlobalUtil.getContext().getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GlobalUtil.getContext().startActivity(intent);
    }
}
