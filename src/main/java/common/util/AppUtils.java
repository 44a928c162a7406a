package common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppUtils {

    /**
     * Opens the settings page of the given package (this app's when null), for the user to grant
     * the permissions by hand; the permission screen checks them again in onActivityResult (1112).
     */
    public static void handlePermissionConfirm(Activity activity, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName != null ? packageName : activity.getPackageName(), null));
        activity.startActivityForResult(intent, 1112);
    }
}
