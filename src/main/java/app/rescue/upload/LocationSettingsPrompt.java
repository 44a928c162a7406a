/*
 * Handles the two buttons of a permission dialog. Confirming opens the system screen for location
 * source settings. Cancelling closes the given activity unless it is null or already finishing.
 */
package app.rescue.upload;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import app.ui.dialog.PermissionDialog;

public class LocationSettingsPrompt implements PermissionDialog.Listener2{

    public final Activity activity;

    public LocationSettingsPrompt(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSure() {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    @Override
    public void onCancel() {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }


}
