/*
 * Opens navigation from MainActivity based on the state of ZHNaviManager. When it is initialised
 * and logged in, the navigation screen opens directly. When it is initialised but not logged in,
 * NaviLauncher starts with login. Otherwise NaviLauncher starts from the beginning.
 */
package app.update;

import android.view.View;

import app.common.NaviLauncher;

import com.welvivik.serverstation.modules.main.MainActivity;
import com.norrifen.zhnavimanager.ZHNaviManager;

public class NaviEntryClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public NaviEntryClickListener(MainActivity a) { activity = a; }

    @Override
    public void onClick(View v) {
        if (ZHNaviManager.getInstance().isInited()) {
            if (ZHNaviManager.getInstance().isLogin()) {
                ZHNaviManager.getInstance().goNaviActivity(activity);
            } else {
                new NaviLauncher().startWithLogin(activity, 3, activity.getLoadingDialog(), null);
            }
        } else {
            new NaviLauncher().start(activity, 3, activity.getLoadingDialog(), null);
        }
    }
}
