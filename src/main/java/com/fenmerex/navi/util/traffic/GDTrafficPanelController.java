/*
 * Tracks which traffic panel should be shown and with what data. setTrafficEvent or
 * setAccidentProne stores the item and its type, then showTrafficPanel hides the other annotation
 * panels, marks the panel as shown and sends the show event to the event cycle. hideTrafficPanel
 * sends the hide event only if a show has happened since the last hide. A single shared instance
 * lives in InstanceHolder.
 */
package com.fenmerex.navi.util.traffic;

import com.fenmerex.navi.model.GDAccidentProneModel;
import com.fenmerex.navi.model.GDTrafficEventModel;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.fenmerex.navi.msg.MsgID;

/**
*交通事件面板控制类 
*/
public class GDTrafficPanelController<type> {
    public enum TrafficPanelEventType {
        TRAFFIC_PANEL_EVENT_TYPE_NONE,
        TRAFFIC_PANEL_EVENT_TYPE_TRAFFIC,
        TRAFFIC_PANEL_EVENT_TYPE_ACCiDENT_PRONE
    }

    public enum TrafficPanelEvent {
        SHOW,
        DISMISS,
        UPDATE,
    }

    private TrafficPanelEventType type = TrafficPanelEventType.TRAFFIC_PANEL_EVENT_TYPE_NONE;
    private TrafficPanelEvent trafficPanelState = TrafficPanelEvent.DISMISS;
    private GDTrafficEventModel.DataBean dataBean;
    private GDAccidentProneModel.Model model;
    /**
     * Set when the panel is shown and cleared when it is hidden, so repeated hide calls send the
     * hide event at most once.
     */
    private boolean isNeedDealWithBackEvent;

    public GDTrafficEventModel.DataBean getDataBean() {
        return dataBean;
    }

    public GDAccidentProneModel.Model getModel() {
        return model;
    }

    /**
     * UPDATE also counts as visible, though only SHOW and DISMISS are ever assigned in this class.
     */
    public boolean getTrafficPanelState(){
        return trafficPanelState == TrafficPanelEvent.SHOW || trafficPanelState == TrafficPanelEvent.UPDATE;
    }

    public TrafficPanelEventType getType() {
        return type;
    }

    public void hideTrafficPanel() {
        if(isNeedDealWithBackEvent){
            isNeedDealWithBackEvent = false;
            trafficPanelState = TrafficPanelEvent.DISMISS;
            sendTrafficPanelHideEvent();
        }
    }

    public void sendTrafficPanelHideEvent(){
        EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_map_gdtraffic_panel_hide);
    }

    public void sendTrafficPanelShowEvent(){
        EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_map_gdtraffic_panel_show);
    }

    /**
     * Only the field for the new type is overwritten and the other item keeps its old value, so
     * getType tells which getter holds the current item.
     */
    public void setAccidentProne(GDAccidentProneModel.Model model){
        type = TrafficPanelEventType.TRAFFIC_PANEL_EVENT_TYPE_ACCiDENT_PRONE;
        this.model = model;
        showTrafficPanel();
    }

    public void setTrafficEvent(GDTrafficEventModel.DataBean dataBean){
        type = TrafficPanelEventType.TRAFFIC_PANEL_EVENT_TYPE_TRAFFIC;
        this.dataBean = dataBean;
        showTrafficPanel();
    }

    /**
     * The annotation panels are hidden before the show event is sent, so only the traffic panel
     * stays open.
     */
    public void showTrafficPanel() {
        AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
        AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
        isNeedDealWithBackEvent = true;
        trafficPanelState = TrafficPanelEvent.SHOW;
        sendTrafficPanelShowEvent();
    }

    /***
     * 实例持有者
     */
    public static final class InstanceHolder {
        public static final GDTrafficPanelController gdtrafficPanelController = new GDTrafficPanelController();
    }
}
