package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.widget.TextView;

import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.listener.NaviDataChangeEventInfo;
import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.viewer.base.MapGuideBaseViewer;

/**
 * 自驾游：沿规划的路线自由行驶，地图跟随自车，显示当前道路、车速和车道线；拖动地图后按时回到自车，
 * 退出时结束导航。
 */
public class ExploreMapViewer extends MapGuideBaseViewer implements View.OnClickListener {

    private TextView tv_road;
    private TextView tv_speed;

    public ExploreMapViewer() {
        // 导航数据变化时刷新道路和车速
        EventManager.getInstance().storeMonitorEvent(new ViewerEventReceiver<ExploreMapViewer>(this) {
            @Override
            public void doInvoke(ExploreMapViewer viewer) {
                viewer.updateNaviInfo();
            }
        }, GuideMapViewerAspect.monitorOf(MsgID.fdnavi_event_navi_data_change));
    }

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdmap_explore_portrait;
        myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_explore_portrait;
        myViewerParam.layoutCount = 2;
    }

    @Override
    public void appear() {
        if (isInitViewer()) {
            enableBackToLoc(true);
            LockMapManager.getInstance().setMode(NaviStatusController.InstanceHolder.naviStatusController.getNaviLockMapMode());
        }
        if (isViewChange()) {
            View v = getContentView();
            tv_road = (TextView) v.findViewById(R.id.tv_road);
            tv_speed = (TextView) v.findViewById(R.id.tv_speed);
            v.findViewById(R.id.btn_back).setOnClickListener(this);
            initLaneView(v);
        }
        updateNaviInfo();
    }

    private void updateNaviInfo() {
        NaviDataChangeEventInfo naviData = NaviController.InstanceHolder.naviController.getNaviData();
        String road = getCurrentRoad(naviData);
        tv_road.setVisibility(road == null ? View.INVISIBLE : View.VISIBLE);
        tv_road.setText(road);
        tv_speed.setText(getCarSpeed(naviData));
    }

    @Override
    protected void backToLoc() {
        super.backToLoc();
        LockMapManager.getInstance().setMode(NaviStatusController.InstanceHolder.naviStatusController.getNaviLockMapMode());
        NaviStatusController.InstanceHolder.naviStatusController.recoverLockMode();
    }

    @Override
    public boolean onBackPressed() {
        exit();
        return true;
    }

    @Override
    public void onClick(View v) {
        exit();
    }

    private void exit() {
        NaviStatusController.InstanceHolder.naviStatusController.exitNavi(false);
        PageManager.back();
    }
}
