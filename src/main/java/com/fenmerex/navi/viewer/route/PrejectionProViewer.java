package com.fenmerex.navi.viewer.route;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaza.android.controller.NaviController;
import com.ellaza.android.listener.NaviDataChangeEventInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.util.MNaviElements;
import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.GuideBaseViewer;
import com.fenmerex.navi.viewer.map.GuideMapViewerAspect;

/**
 * HUD 投影：导航中把转向、到下个路口的距离、下一条路名和车速大字显示，并上下翻转，
 * 以便投到挡风玻璃上阅读；点击返回退出。
 */
public class PrejectionProViewer extends GuideBaseViewer implements View.OnClickListener {

    private ImageView img_turn;
    private TextView tv_distance;
    private TextView tv_distance_unit;
    private TextView tv_next_road;
    private TextView tv_speed;

    public PrejectionProViewer() {
        // 导航数据变化时刷新
        EventManager.getInstance().storeMonitorEvent(new ViewerEventReceiver<PrejectionProViewer>(this) {
            @Override
            public void doInvoke(PrejectionProViewer viewer) {
                viewer.updateNaviInfo();
            }
        }, GuideMapViewerAspect.monitorOf(MsgID.fdnavi_event_navi_data_change));
    }

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdroute_prejection_pro;
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.landContentViewId = R.layout.fdnavi_fdroute_prejection_pro;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            View v = getContentView();
            img_turn = (ImageView) v.findViewById(R.id.img_turn);
            tv_distance = (TextView) v.findViewById(R.id.tv_distance);
            tv_distance_unit = (TextView) v.findViewById(R.id.tv_distance_unit);
            tv_next_road = (TextView) v.findViewById(R.id.tv_next_road);
            tv_speed = (TextView) v.findViewById(R.id.tv_speed);
            // 投影到挡风玻璃上会上下颠倒，内容先翻转
            v.findViewById(R.id.ll_hud).setScaleY(-1);
            v.findViewById(R.id.btn_back).setOnClickListener(this);
        }
        updateNaviInfo();
    }

    private void updateNaviInfo() {
        NaviDataChangeEventInfo naviData = NaviController.InstanceHolder.naviController.getNaviData();
        if (naviData == null || naviData.naviSessionData == null) {
            return;
        }
        int turnIcon = MNaviElements.engineIconId2HUDResourceId(naviData.getCurrentTurnIcon());
        if (turnIcon > 0) {
            img_turn.setImageResource(turnIcon);
        }
        String distance = GISUtils.formatDistance(naviData.getCurrentToNextTurnDistance(), GISUtils.DistanceUnit.CN);
        tv_distance.setText(getNumber(distance));
        tv_distance_unit.setText(formDistanceUnit(distance));
        String nextRoad = naviData.getNextRoadName();
        tv_next_road.setText(nextRoad == null ? "" : formNextRoadName(getNextRoadNaviType(naviData, nextRoad), nextRoad));
        tv_speed.setText(String.valueOf(Math.round(naviData.getCurrentCarSpeed())));
    }

    @Override
    public void onClick(View v) {
        PageManager.back();
    }
}
