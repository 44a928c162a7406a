/*
 * Button listener for PermissionFragment's rationale dialog. Confirm opens this app's system
 * details settings page through the fragment, so the result returns to that fragment's
 * onActivityResult. Cancel finishes the activity.
 */
package app.permission2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.welvivik.serverstation.widget.dialog.PermissionDialog;

public class PermissionFragmentSettingsCallback implements PermissionDialog.OnDialogListener {
    public final Activity activity;
    public final Fragment fragment;

    public PermissionFragmentSettingsCallback(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void dialogPositiveListener() {
        // 打开权限设置界面
        String packageName = activity.getPackageName() == null ? "com.example.fleetapp" : activity.getPackageName();
        // Uses a fixed fallback package name when getPackageName returns null. Request code 0x800
        // (2048) is the value onActivityResult waits for.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        fragment.startActivityForResult(intent, 0x800);
    }

    /**
     * activity is null-checked here but used directly in dialogPositiveListener.
     */
    @Override
    public void dialogNegativeListener() {
        // 关闭页面
        if (activity != null) activity.finish();
    }
}
