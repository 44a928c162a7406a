/*
 * When a result arrives, it builds an AppUpdateChecker for the MainActivity and stores it in the
 * activity's extraFragment field. It then starts an update check whose outcome goes to
 * UpdateUiCallback.
 */
package app.update;

import app.callback2.ResultCallback;

import com.welvivik.serverstation.modules.main.MainActivity;

import java.util.List;

public class VersionListCallback implements ResultCallback {
    public final MainActivity activity;

    public VersionListCallback(MainActivity a) {
        activity = a;
    }

    @Override
    public void onResult(Object o) {
        List allVersion = (List) o;
        activity.extraFragment = new AppUpdateChecker(activity, "https://service.example:1443/dmscloud.basedata/login/findAppVersion", activity.getPackageName(), 48);
        activity.extraFragment.checkUpdate(new UpdateUiCallback(this));
    }

}
