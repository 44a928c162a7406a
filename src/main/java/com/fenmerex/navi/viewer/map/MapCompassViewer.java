package com.fenmerex.navi.viewer.map;

import android.view.View;

import com.ellaza.android.controller.MapController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapHeadingEventInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.fenmerex.navi.viewer.base.MyBaseViewer;

/**
 * 罗盘：指针随地图旋转，点击切换罗盘模式（正北/车头向上）。
 * 绑定在页面布局的 map_compass_layout 上（finderViewer）。
 */
public class MapCompassViewer extends MyBaseViewer implements View.OnClickListener {

    /** 地图旋转时转动罗盘；相机管理器以弱引用保存，由本字段持有 */
    private final Listener.GenericListener<MapHeadingEventInfo> headingListener = new Listener.GenericListener<MapHeadingEventInfo>() {
        @Override
        public void onEvent(MapHeadingEventInfo eventInfo) {
            if (isNeedUse()) {
                return;
            }
            updateUI();
        }
    };

    @Override
    public void appear() {
        if (isInitViewer()) {
            MapCameraManager.getInstance().addRotationListener(headingListener);
        }
        if (isViewChange()) {
            getContentView().setOnClickListener(this);
        }
        updateUI();
    }

    @Override
    public void onClick(View v) {
        MapController.InstanceHolder.mapController.compassSwitch();
        updateUI();
    }

    private void updateUI() {
        View contentView = getContentView();
        if (contentView != null) {
            contentView.setRotation(-MapController.InstanceHolder.mapController.getHeading());
        }
    }
}
