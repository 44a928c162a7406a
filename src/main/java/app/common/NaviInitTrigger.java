/*
 * When a result callback fires, initializes the navigation SDK if it is not already initialized,
 * passing the external storage root, the fixed app identifiers and the current user's id. It then
 * registers a GoHomeRedirect that reuses this object's activity to return to the main screen.
 */
package app.common;

import android.app.Activity;
import android.os.Environment;

import app.callback2.ResultCallback;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.UserInfoBean;
import com.norrifen.zhnavimanager.ZHNaviManager;

import java.util.List;

public class NaviInitTrigger implements ResultCallback {

    public final Activity activity;

    public NaviInitTrigger(NaviLauncher owner, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object o) {
        List list = (List) o;
        if (!ZHNaviManager.getInstance().isInited()) {
            String rootPath = Environment.getExternalStorageDirectory().getPath();
            UserInfoBean.ResultData resultData = MyApplication.getApplication().getResultData();
            // With no user data, an empty id is passed rather than null.
            String userId = resultData == null ? "" : resultData.getUserId();
            // The init listener is null, so no page opens after init; unlike NaviLauncher.start,
            // this only prepares the SDK.
            ZHNaviManager.getInstance().init(
                    this.activity,
                    rootPath,
                    "qjdh",
                    "YOUR_APP_KEY",
                    "YOUR_APP_SECRET",
                    userId, null
            );
            ZHNaviManager.getInstance().setGoHomeListener(new GoHomeRedirect(this));
        }
    }

}
