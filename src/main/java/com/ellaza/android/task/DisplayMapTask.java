/*
 * Clears the page back stack and then opens the first page. That is the guide page while
 * navigation is active, otherwise the NaviLauncher listener's onNotNavigating callback if one is
 * set, or else the browse map. Configs.isInit is set and the task completes 200 ms later on the
 * global handler.
 */
package com.ellaza.android.task;

import com.fenmerex.navi.page.map.GuideMapPage;
import com.fenmerex.navi.utils.RouteUtils;
import com.ellaza.android.Configs;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.ToastUtil;
import com.norrifen.navi.NaviEnterType;
import com.norrifen.navi.NaviLauncher;

/**
 * 显示地图页任务。
 *
 */
public class DisplayMapTask extends BaseTask {


    @Override
    public void excute() {
        // Both the history and the current page are cleared, so the page opened next starts from
        // an empty stack.
        BackStackManager.getInstance().clearHistory();
        BackStackManager.getInstance().setCurrentNull();
        if (NaviStatus.NAVIGATING.isActive()) {
            NaviLauncher.getInstance().enterType = NaviEnterType.NaviEnterType_Map;
            ToastUtil.showToast(R.string.fdnavi_fd_sdk_gopage_navigation);
            PageManager.go(new GuideMapPage());
        }else {
            if (NaviLauncher.getInstance().listener != null) {
                NaviLauncher.getInstance().listener.onNotNavigating();
                // The listener is cleared after one call, so a later run goes to the browse map
                // unless a listener is set again.
                NaviLauncher.getInstance().listener = null;
            } else {
                RouteUtils.getInstance().goBrowseMap();
            }
        }

        // Setting isInit and completing wait 200 ms after the page switch has been requested.
        GlobalUtil.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Configs.isInit = true;
                complate();
            }
        },200);
    }

}
