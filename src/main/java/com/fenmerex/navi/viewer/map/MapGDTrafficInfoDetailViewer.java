/*
 * Shows a detail card for a traffic event or an accident-prone segment. Each update method fills
 * type, description, expectation line and icon, then posts map work that, on an animation START
 * event, centers the map on the position and replaces the single marker with a selected one. The
 * annotation field is shared: every update removes the previous marker before adding a new one,
 * and hide removes it too. appear binds views once and keeps the card hidden; close goes through
 * GDTrafficPanelController.
 */
package com.fenmerex.navi.viewer.map;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.model.GDAccidentProneModel;
import com.fenmerex.navi.model.GDTrafficEventModel;
import com.fenmerex.navi.util.traffic.GDTrafficPanelController;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MapAnimationEventType;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.map.Annotation;
import com.ellaza.map.Vector2DF;

public class MapGDTrafficInfoDetailViewer extends MyBaseViewer implements View.OnClickListener {

    private String TAG = "MapGDTrafficInfoDetailViewer";
    private RelativeLayout btn_back;
    private ImageButton btn_close;
    private TextView txt_type;
    private TextView txt_description;
    private TextView txt_expect;
    private ImageView img_traffic;
    /**
     * The marker last placed by an update, or null; at most one exists at a time.
     */
    Annotation annotation;

    @Override
    public void appear() {
        if (isInitView()) {
            View view = this.getContentView();

            // 详情
            txt_type = (TextView) view.findViewById(R.id.txt_type);
            txt_description = (TextView) view.findViewById(R.id.txt_description);
            txt_expect = (TextView) view.findViewById(R.id.txt_expect);
            img_traffic = (ImageView) view.findViewById(R.id.img_traffic);
            // 关闭按钮
            btn_close = (ImageButton) view.findViewById(R.id.btn_close);
            btn_close.setOnClickListener(this);

        }
        // Hidden on every appear; show must be called afterwards.
        getContentView().setVisibility(View.GONE);
    }

    /**
     * Removes the marker from the map along with hiding the card.
     */
    public void hide() {
        if (annotation != null) {
            MapManager.getInstance().removeAnnotation(annotation);
        }
        getContentView().setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Close only asks the panel controller to hide; it does not remove the marker here.
        if (v.getId() == R.id.btn_close) {
            GDTrafficPanelController.InstanceHolder.gdtrafficPanelController.hideTrafficPanel();
        }

    }

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdmap_gdtraffic_info_detail_portrait;
        myViewerParam.layoutCount = 1;
    }


    public void show() {
        getContentView().setVisibility(View.VISIBLE);
    }


    /**
     * 设置交通事件详情，并在地图上标注事件位置。
     */
    public void updateTrafficDetailInfo(final GDTrafficEventModel.DataBean trafficEventInfo) {
        if (trafficEventInfo == null) {
            return;
        }
        // 事件类型
        txt_type.setText(trafficEventInfo.getTypeString());
        // 描述
        txt_description.setText(trafficEventInfo.getDesString());
        // 预计恢复时间
        txt_expect.setText("预计" + trafficEventInfo.getEventTimeString() + "交通恢复正常");
        // The expectation text is always set, but it is shown only when the time string is
        // non-empty and the event type is not 104; e.g. type 104 with a time still hides it.
        if (!TextUtils.isEmpty(trafficEventInfo.getEventTimeString()) && trafficEventInfo.getEventtype() != 104) {
            txt_expect.setVisibility(View.VISIBLE);
        } else {
            txt_expect.setVisibility(View.GONE);
        }


        // 图标
        img_traffic.setBackgroundResource(trafficEventInfo.getTrafficIconIconResourceId());

        // The map work is queued on GlobalUtil's handler instead of running inline with the view
        // updates.
        GlobalUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                MapController.InstanceHolder.mapController.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {
                    @Override
                    public void onEvent(MapAnimationEventInfo event) {
                        // Only the START event acts; other animation events are ignored.
                        if (event.getEvent() == MapAnimationEventType.START) {
                            MapController.InstanceHolder.mapController.setMapCenter(trafficEventInfo.getPosition());

                            // Removing the old marker first keeps one marker on the map; without
                            // this, markers would pile up across updates.
                            if (annotation != null) {
                                MapManager.getInstance().removeAnnotation(annotation);
                            }

                            annotation = new Annotation(
                                    28100, trafficEventInfo
                                    .getPosition(),
                                    10018, new Vector2DF(0.5f, 0.875f));
                            annotation.setSelected(true);
                            MapManager.getInstance().addAnnotation(annotation);
                        }
                    }
                });
            }
        });

    }

    /**
     * Fills the card with fixed type text, the segment's start spot, a fixed caution line and a
     * fixed icon, then places the marker the same way as the traffic path. A null model returns
     * with nothing changed.
     */
    public void updateAccidentProneDetailInfo(final GDAccidentProneModel.Model model) {
        if (model == null) {
            return;
        }

        // 事件类型
        txt_type.setText("事故多发、危险路段");
        // 描述
        txt_description.setText(model.getStartspot());

        // Visibility is set explicitly because an earlier traffic event may have hidden this line.
        txt_expect.setVisibility(View.VISIBLE);
        txt_expect.setText("请谨慎驾驶");

        // 图标
        img_traffic.setBackgroundResource(R.drawable.fdnavi_fdic_map_traffic_2);


        GlobalUtil.getHandler().post(new Runnable() {

            @Override
            public void run() {
                MapController.InstanceHolder.mapController.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {
                    @Override
                    public void onEvent(MapAnimationEventInfo event) {
                        // Same START-only handling as the traffic path: center the map, remove the
                        // old marker, then add a new selected one.
                        if (event.getEvent() == MapAnimationEventType.START) {
                            MapController.InstanceHolder.mapController.setMapCenter(model.getPosition());

                            if (annotation != null) {
                                MapManager.getInstance().removeAnnotation(annotation);
                            }

                            annotation = new Annotation(
                                    28100, model
                                    .getPosition(),
                                    10018, new Vector2DF(0.5f, 0.875f));
                            annotation.setSelected(true);
                            MapManager.getInstance().addAnnotation(annotation);
                        }
                    }
                });
            }
        });

    }
}
