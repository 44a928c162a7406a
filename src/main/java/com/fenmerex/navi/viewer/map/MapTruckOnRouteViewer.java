package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.widget.TextView;

import com.ellaza.android.controller.TruckOnRoutePanelController;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;
import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.viewer.base.MyBaseViewer;

/**
 * 导航页的货车沿途面板：随 {@link TruckOnRoutePanelController} 显示或隐藏，显示路线上的限行个数，
 * 关闭按钮收起面板。
 */
public class MapTruckOnRouteViewer extends MyBaseViewer implements View.OnClickListener {

    private TextView txt_restriction;

    public MapTruckOnRouteViewer() {
        // 面板状态变化（fdnavi_event_truck_on_route_info）时刷新
        EventManager.getInstance().storeMonitorEvent(new ViewerEventReceiver<MapTruckOnRouteViewer>(this) {
            @Override
            public void doInvoke(MapTruckOnRouteViewer viewer) {
                viewer.updateUI();
            }
        }, GuideMapViewerAspect.monitorOf(MsgID.fdnavi_event_truck_on_route_info));
    }

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdmap_truck_on_route_portrait;
        myViewerParam.layoutCount = 1;
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            txt_restriction = (TextView) getContentView().findViewById(R.id.txt_restriction);
            getContentView().findViewById(R.id.btn_close).setOnClickListener(this);
        }
        updateUI();
    }

    @Override
    public void onClick(View v) {
        TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.hideTruckOnRoutePanel();
    }

    private void updateUI() {
        if (!TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.getTruckOnRouteanelState()) {
            getContentView().setVisibility(View.GONE);
            return;
        }
        int num = FDLogic.getInstance().getRestrictionNum(0);
        txt_restriction.setText(num > 0
                ? getContext().getString(R.string.fdnavi_truck_on_route_restriction, num)
                : getContext().getString(R.string.fdnavi_fd_route_restriction6));
        getContentView().setVisibility(View.VISIBLE);
    }
}
