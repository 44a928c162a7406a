package com.fenmerex.navi.viewer.map;

import android.view.View;

import com.ellaza.android.controller.MapController;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.R;
import com.fenmerex.navi.util.commondata.HmiCommondata;

/**
 * “回到我的位置”按钮：与 {@link MapLocationViewer} 相同的按钮和图标，点击只把地图锁回自车位置，
 * 不切换到车头向上模式。绑定在页面布局的 btn_map_location 上（finderViewer）。
 */
public class MapToLocationViewer extends MapLocationViewer {

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_map_my_location) {
            return;
        }
        if (LockMapManager.getInstance().getMode() != LockMapMode.LOCK) {
            MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.LOCK);
            HmiCommondata.getG_instance().setLockMapMode(LockMapMode.LOCK);
        }
        updateUI();
    }
}
