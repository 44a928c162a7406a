package com.fenmerex.navi.viewer.base;

import android.view.View;

import com.ellaza.android.listener.NaviDataChangeEventInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.fenmerex.navi.util.customview.MyLaneView;

/**
 * 导航类页面（导航、模拟导航、巡航）的Viewer基类：车道线视图、车速和当前道路名
 */
public abstract class MapGuideBaseViewer extends MapBaseViewer {

    /** 当前布局中的车道线视图，横竖屏切换后由 {@link #initLaneView(View)} 重新查找 */
    private MyLaneView laneView;

    /** 车道线是否允许显示（路口放大图显示时不显示车道线） */
    private boolean laneViewEnable = true;

    /**
     * 查找布局中的车道线视图，并沿用当前的显示状态
     */
    protected void initLaneView(View contentView) {
        laneView = (MyLaneView) contentView.findViewById(R.id.view_lane);
        setLaneViewEnable(laneViewEnable);
    }

    protected void setLaneViewEnable(boolean enable) {
        laneViewEnable = enable;
        if (laneView != null) {
            laneView.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 当前车速，取整到 km/h
     */
    protected String getCarSpeed(NaviDataChangeEventInfo naviData) {
        if (naviData == null || naviData.naviSessionData == null) {
            return "0";
        }
        return String.valueOf(Math.round(naviData.getCurrentCarSpeed()));
    }

    /**
     * 当前道路名，没有导航数据或道路名为空时返回null
     */
    protected String getCurrentRoad(NaviDataChangeEventInfo naviData) {
        if (naviData == null || naviData.naviSessionData == null) {
            return null;
        }
        String roadName = naviData.getCurrentRoadName();
        return StringUtil.isEmpty(roadName) ? null : roadName;
    }
}
