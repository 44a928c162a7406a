package com.fenmerex.navi.viewer.map;

import android.view.View;

import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.tripplan.TripPlanManage;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;

/**
 * 导航中的路线评价：评价当前路线好或不好，交给行程服务（结果由地图页提示）后返回导航
 */
public class MapRouteJudgeViewer extends MyBaseViewer implements View.OnClickListener {

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdmap_route_judge_portrait;
        myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_route_judge_portrait;
        myViewerParam.layoutCount = 2;
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            for (int id : new int[]{R.id.btn_close, R.id.btn_judge_good, R.id.btn_judge_bad}) {
                getContentView().findViewById(id).setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_judge_good || id == R.id.btn_judge_bad) {
            judge(getContext().getString(id == R.id.btn_judge_good ? R.string.fdnavi_route_judge_good : R.string.fdnavi_route_judge_bad));
        }
        PageManager.back();
    }

    private void judge(String tag) {
        RouteInfo route = NaviController.InstanceHolder.naviController.getCurrentRouteInfo();
        if (route == null) {
            return;
        }
        TripPlanManage.nativeAdd_NaviRoute_Judge(0, 0, 0, route.getStartPoi().getName(), route.getEndPoi().getName(), tag,
                route.getLength(), route.getEstimateTime(), NaviStatus.REAL_NAVI.isActive() ? 1 : 0,
                UserCommondata.getG_instance().getFdUserId(), 0);
    }
}
