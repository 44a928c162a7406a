package com.fenmerex.navi.viewer.map;

import android.view.View;

import com.ellaza.android.controller.MapController;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.fenmerex.navi.util.customview.MyTmcView;
import com.fenmerex.navi.viewer.base.MyBaseViewer;

/**
 * 路况开关按钮：点击打开或关闭路况，图标跟随保存的路况开关。
 * 绑定在页面布局的 btn_map_tmc（{@link MyTmcView}）上（finderViewer）。
 */
public class MapTmcViewer extends MyBaseViewer implements View.OnClickListener {

    @Override
    public void appear() {
        if (isViewChange()) {
            getContentView().setOnClickListener(this);
        }
        updateUI();
    }

    @Override
    public void onClick(View v) {
        LaysPanelPreferences.setTmcState(!LaysPanelPreferences.getTmcState());
        MapController.InstanceHolder.mapController.enableTraffic(LaysPanelPreferences.getTmcState());
        updateUI();
    }

    /**
     * 按保存的路况开关刷新图标
     */
    public void updateUI() {
        ((MyTmcView) getContentView()).updateBtnTmcState(LaysPanelPreferences.getTmcState());
    }
}
