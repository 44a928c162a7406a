/*
 * Button listener for SupportPermissionFragment's "don't ask again" dialog. Confirm opens this
 * app's details settings page from the AndroidX fragment with request code 0x800. Cancel finishes
 * the hosting activity.
 */
package app.permission2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.welvivik.serverstation.widget.dialog.PermissionDialog;

public class SupportPermissionSettingsCallback implements PermissionDialog.OnDialogListener {
    public final Activity activity;
    public final Fragment fragment;

    public SupportPermissionSettingsCallback(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }
    @Override
    public void dialogPositiveListener() {
        // 打开权限设置界面
        // 与其他不同，这里没有做 是否能取到的处理
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // Started from the fragment rather than the activity, so the result is delivered to the
        // fragment's onActivityResult.
        fragment.startActivityForResult(intent, 0x800);
    }

    @Override
    public void dialogNegativeListener() {
        // 关闭页面
        if (activity != null) activity.finish();
    }
}
