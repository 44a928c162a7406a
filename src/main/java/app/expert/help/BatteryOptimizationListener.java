/*
 * Handles the two buttons of a confirmation dialog on the photo fragment: confirming asks the
 * system to exempt this app's package from battery optimizations, and cancelling only closes the
 * dialog.
 */
package app.expert.help;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import app.ui.dialog.ConfirmDialog;

public class BatteryOptimizationListener implements ConfirmDialog.Listener2 {
    public final TakingPhotoFragment fragment;

    public BatteryOptimizationListener(TakingPhotoFragment takingPhotoFragment) {
        this.fragment = takingPhotoFragment;
    }

    @Override // app.ui.dialog.ConfirmDialog.Listener2
    public void onCancel() {
        this.fragment.pendingDialog.dismiss();
    }

    @Override // app.ui.dialog.ConfirmDialog.Listener2
    public void onConfirm() {
        // The ignore-battery-optimizations settings action exists only from API level 23, so on
        // older devices confirming just dismisses the dialog.
        if (Build.VERSION.SDK_INT >= 23) {
            TakingPhotoFragment takingPhotoFragment = this.fragment;
            try {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + takingPhotoFragment.requireActivity().getPackageName()));
                takingPhotoFragment.startActivity(intent);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        this.fragment.pendingDialog.dismiss();
    }
}
