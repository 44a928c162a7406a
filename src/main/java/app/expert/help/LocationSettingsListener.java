/*
 * Buttons of the GPS prompt on the repair-detail screen: confirming opens the system
 * location-source settings, and cancelling closes the prompt and finishes the host activity.
 */
package app.expert.help;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import app.ui.dialog.PermissionDialog;

public class LocationSettingsListener implements PermissionDialog.Listener2 {
    public final RepairDetailFragment fragment;
    public final Activity activity;

    public LocationSettingsListener(RepairDetailFragment orderDetailFragment, Activity activity) {
        this.fragment = orderDetailFragment;
        this.activity = activity;
    }

    @Override // app.ui.dialog.PermissionDialog.Listener2
    public void onSure() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        this.activity.startActivity(intent);
        // The prompt is dismissed after the settings screen has been launched.
        this.fragment.gpsDialog.dialog.dismiss();
    }

    @Override // app.ui.dialog.PermissionDialog.Listener2
    public void onCancel() {
        this.fragment.gpsDialog.dialog.dismiss();
        Activity activity = this.activity;
        // The activity is finished only when it is present and not already finishing, so a
        // repeated cancel does not finish it twice.
        if (activity != null && !activity.isFinishing()) {
            this.activity.finish();
        }
    }
}
