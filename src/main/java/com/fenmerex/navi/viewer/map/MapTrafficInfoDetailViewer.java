package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.TrafficPanelController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.map.TrafficEventInfo;
import com.fenmerex.navi.viewer.base.MyBaseViewer;

/**
 * 路况事件详情卡片：地图上点击的路况事件（类型、路名和描述），并把地图中心移到事件位置。
 * 关闭经由 {@link TrafficPanelController}，与 {@link MapGDTrafficInfoDetailViewer} 用同一布局。
 */
public class MapTrafficInfoDetailViewer extends MyBaseViewer implements View.OnClickListener {

    private TextView txt_type;
    private TextView txt_description;
    private TextView txt_expect;
    private ImageView img_traffic;

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdmap_gdtraffic_info_detail_portrait;
        myViewerParam.layoutCount = 1;
    }

    @Override
    public void appear() {
        if (isInitView()) {
            View view = getContentView();
            txt_type = (TextView) view.findViewById(R.id.txt_type);
            txt_description = (TextView) view.findViewById(R.id.txt_description);
            txt_expect = (TextView) view.findViewById(R.id.txt_expect);
            img_traffic = (ImageView) view.findViewById(R.id.img_traffic);
            ((ImageButton) view.findViewById(R.id.btn_close)).setOnClickListener(this);
        }
        // 显示由 show() 决定
        getContentView().setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            TrafficPanelController.InstanceHolder.trafficPanelController.hideTrafficPanel();
        }
    }

    public void show() {
        getContentView().setVisibility(View.VISIBLE);
    }

    public void hide() {
        getContentView().setVisibility(View.GONE);
    }

    /**
     * 显示路况事件详情，并把地图中心移到事件位置
     */
    public void updateTrafficDetailInfo(TrafficEventInfo info) {
        if (info == null) {
            return;
        }
        String[] types = GlobalUtil.getResources().getStringArray(R.array.fdnavi_traffic_event_types);
        int type = info.type >= 0 && info.type < types.length ? info.type : TrafficEventInfo.TrafficEventType.none;
        txt_type.setText(types[type]);
        txt_description.setText(info.description);
        txt_expect.setText(info.roadName);
        txt_expect.setVisibility(info.roadName == null || info.roadName.isEmpty() ? View.GONE : View.VISIBLE);
        img_traffic.setBackgroundResource(R.drawable.fdnavi_fdic_map_traffic_2);
        if (info.ndsPoint != null) {
            MapController.InstanceHolder.mapController.setMapCenter(info.ndsPoint.toPoint());
        }
    }
}
