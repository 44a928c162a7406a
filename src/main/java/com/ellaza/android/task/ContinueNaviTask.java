/*
 * Runs at launch and decides whether to offer resuming a previous navigation. It first checks the
 * network state. For one-key navigation it clears the saved navigation info and completes. If a
 * continuation is pending and the current page's viewer is a BrowseMapViewer, it shows that
 * viewer's continue dialog and returns without completing. Every other path completes at the end.
 */
package com.ellaza.android.task;

import com.fenmerex.navi.viewer.map.BrowseMapViewer;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.NaviPreferences;

/**
 * 继续导航任务。
 *
 */
public class ContinueNaviTask extends BaseTask {

    public long timeOut = 0;
    public boolean canContinueNavi = true;

    @Override
    public void excute() {
        if (Log.isLoggable(LogTag.LAUNCH, 2)) {
            Log.d(LogTag.LAUNCH, " -->> 执行了ContinueNaviTask，路名："
                    + NaviPreferences.getLastNaviRoadName());
        }
        // 检查网络状态
        NetStatusManager.getInstance().checkNetState();
        // One-key navigation takes priority: the saved navigation info is cleared before
        // completing, and the continue check is skipped.
        if (GlobalUtil.getIsOneKeyNavi()) {
            NaviPreferences.clearNaviInfo();
            complate();
            return;
        }
        // 检查是否需要弹出导航提示
        if (NaviController.InstanceHolder.naviController.isContinueNavi()) {
            if (Log.isLoggable(LogTag.NAVI, 2)) {
                Log.d(LogTag.NAVI, " -->> 需要继续导航");
            }
            BaseViewer viewer = BackStackManager.getInstance().getCurrent().getViewer();
            // If the current viewer is any other type, no dialog is shown and control falls
            // through to complate().
            if (viewer instanceof BrowseMapViewer) {
                ((BrowseMapViewer) viewer).showContinueNaviDialog();
                // complate() is not called on this path.
                return;
            }
        }
        complate();
    }
}
