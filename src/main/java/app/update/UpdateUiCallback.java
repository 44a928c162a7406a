/*
 * Handles update-check results. When a newer version exists, it posts the AppInfo as a sticky
 * event and opens UpdateDialogActivity with it as the appInfo extra. When there is no update or
 * the check fails, it does nothing.
 */
package app.update;

import android.content.Intent;

import app.eventbus.EventBusManager;

import com.example.updatelibrary.AppInfo;
import com.example.updatelibrary.UpdateDialogActivity;

public class UpdateUiCallback implements AppUpdateChecker.UpdateCallback {
    public final VersionListCallback host;
    public UpdateUiCallback(VersionListCallback h) { host = h; }

    @Override
    public void onUpdateAvailable(AppInfo appInfo) {
        EventBusManager.postSticky(appInfo);
        host.activity.startActivity(new Intent(host.activity, UpdateDialogActivity.class).putExtra("appInfo", appInfo));
    }

    @Override
    public void onNoUpdate() {}

    @Override
    public void onCheckFailed() {}
}
