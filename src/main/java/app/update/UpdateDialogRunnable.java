/*
 * Carries the callback and the AppInfo so that onUpdateAvailable can be posted to the activity's
 * UI thread.
 */
package app.update;

import com.example.updatelibrary.AppInfo;

public class UpdateDialogRunnable implements Runnable {
    public final AppUpdateChecker.UpdateCallback callback;
    public final AppInfo info;

    public UpdateDialogRunnable(AppUpdateChecker.UpdateCallback c, AppInfo i) { callback = c; info = i; }

    @Override
    public void run() { callback.onUpdateAvailable(info); }
}
