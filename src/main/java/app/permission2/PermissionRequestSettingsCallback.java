/*
 * Button listener for PermissionFragment's "don't ask again" dialog. Confirm opens the app details
 * settings screen with request code 0x800, so the fragment re-checks grants on return. Cancel
 * finishes the activity.
 */
package app.permission2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.welvivik.serverstation.widget.dialog.PermissionDialog;

public class PermissionRequestSettingsCallback implements PermissionDialog.OnDialogListener {
    public final Activity activity;
    public final Fragment fragment;

    public PermissionRequestSettingsCallback(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * 确定
     */
    @Override
    public void dialogPositiveListener() {
        // 去设置开启权限
        String packageName = activity.getPackageName() == null ? "com.example.fleetapp" : activity.getPackageName();
        // The package name falls back to a fixed string when null. The package: URI points the
        // settings screen at that app's details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        fragment.startActivityForResult(intent, 0x800);
    }

    /**
     * 取消
     */
    @Override
    public void dialogNegativeListener() {
        if (activity != null) activity.finish();
    }
}
