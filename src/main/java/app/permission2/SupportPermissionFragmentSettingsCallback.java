/*
 * Button listener for SupportPermissionFragment's rationale dialog. Confirm starts the system app
 * details screen from the AndroidX fragment, whose onActivityResult then re-checks the grants.
 * Cancel finishes the activity.
 */
package app.permission2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.welvivik.serverstation.widget.dialog.PermissionDialog;

public class SupportPermissionFragmentSettingsCallback implements PermissionDialog.OnDialogListener {

    public final Activity activity;
    public final Fragment fragment;

    public SupportPermissionFragmentSettingsCallback(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void dialogPositiveListener() {
        // 打开权限设置界面
        String packageName = activity.getPackageName() == null ? "com.example.fleetapp" : activity.getPackageName();
        // The package: URI uses getPackageName, or a fixed fallback when that returns null. 0x800
        // is 2048, the code onActivityResult checks for.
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
