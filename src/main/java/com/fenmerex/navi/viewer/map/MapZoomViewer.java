package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.widget.Button;

import com.ellaza.android.controller.MapController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapZoomEventInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.fenmerex.navi.viewer.base.MyBaseViewer;

/**
 * 地图缩放按钮：放大、缩小，到达最大（最小）级别时对应按钮不可用
 */
public class MapZoomViewer extends MyBaseViewer implements View.OnClickListener {

    private Button btn_zoom_in;
    private Button btn_zoom_out;

    /** false: 按钮不响应缩放 */
    private boolean operation = true;

    /** 地图级别变化时刷新按钮状态；相机管理器以弱引用保存，由本字段持有 */
    private final Listener.GenericListener<MapZoomEventInfo> zoomListener = new Listener.GenericListener<MapZoomEventInfo>() {
        @Override
        public void onEvent(MapZoomEventInfo eventInfo) {
            if (isNeedUse()) {
                return;
            }
            updateUI();
        }
    };

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdmap_widget_zoom_portrait;
        myViewerParam.layoutCount = 1;
    }

    @Override
    public void appear() {
        if (isInitViewer()) {
            MapCameraManager.getInstance().addZoomListener(zoomListener);
        }
        if (isViewChange()) {
            View contentView = getContentView();
            btn_zoom_in = (Button) contentView.findViewById(R.id.btn_zoom_in);
            btn_zoom_out = (Button) contentView.findViewById(R.id.btn_zoom_out);
            btn_zoom_in.setOnClickListener(this);
            btn_zoom_out.setOnClickListener(this);
        }
        updateUI();
    }

    @Override
    public void onClick(View v) {
        if (!operation) {
            return;
        }
        MapController.InstanceHolder.mapController.zoomIn(v.getId() == R.id.btn_zoom_in);
    }

    /**
     * 设置缩放按钮是否可操作
     */
    public void setOperation(boolean operation) {
        this.operation = operation;
        updateUI();
    }

    public void setViewVisibility(int visibility) {
        getContentView().setVisibility(visibility);
    }

    private void updateUI() {
        if (btn_zoom_in == null) {
            return;
        }
        btn_zoom_in.setEnabled(operation && !MapController.InstanceHolder.mapController.isMaxLevel());
        btn_zoom_out.setEnabled(operation && !MapController.InstanceHolder.mapController.isMinLevel());
    }
}
