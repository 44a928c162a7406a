/*
 * Reacts to the AppUpdateChecker result for MineFragment. No update and a failed check both call
 * u.G0 with the same already-latest message. An available update is posted as a sticky event and
 * passed as the "appInfo" extra to UpdateDialogActivity, which is started from the fragment.
 */
package app.mine.amend;

import android.content.Intent;

import app.eventbus.EventBusManager;
import app.update.AppUpdateChecker;

import com.example.updatelibrary.AppInfo;
import com.example.updatelibrary.UpdateDialogActivity;

import d.y.u;

/**
 * 版本检查结果回调
 */
public class MineUpdateCallback implements AppUpdateChecker.UpdateCallback {
    public final MineFragment activity;

    public MineUpdateCallback(MineFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onNoUpdate() {
        u.G0("已是最新版本，无需更新");
    }

    @Override
    public void onCheckFailed() {
        u.G0("已是最新版本，无需更新");
    }

    @Override
    public void onUpdateAvailable(AppInfo info) {
        // Sticky posting keeps the AppInfo on the bus for subscribers that register after this
        // point.
        EventBusManager.postSticky(info);
        // 启动对话框
        final Intent intent = new Intent(activity.getActivity(), UpdateDialogActivity.class)
                .putExtra("appInfo", info);
        activity.startActivity(intent);
    }

}
