/*
 * Tracks whether the panel for one selected PoiItem is shown and which item it holds, and
 * announces show and hide as EventManager cycle events. showFogPanel stores the item, marks SHOW,
 * sends the show event and hides AnnotationPanelController's normal and truck panels, so only this
 * panel stays up. hidePanel reverses this and clears the selected markers on NucleicLayerManager.
 */
package com.fenmerex.navi.util.nucleiclayer;

import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.mapdal.PoiItem;
import com.fenmerex.navi.msg.MsgID;

public class NucleicPanelController {

    private NucleicPanelEvent annotationPanelState = NucleicPanelEvent.DISMISS;
    private PoiItem poiDataItem;

    public static final class InstanceHolder {
        /**
         * Eager holder: the single controller is built when InstanceHolder is first loaded.
         */
        public static final NucleicPanelController nucleicPanelController = new NucleicPanelController();
    }

    private NucleicPanelController() {
    }


    public enum NucleicPanelEvent {
        SHOW, DISMISS,
    }

    public boolean getAnnotationPanelState() {
        // True only while the state is SHOW.
        return annotationPanelState == NucleicPanelEvent.SHOW ? true : false;
    }

    public PoiItem getPoiDataItem() {
        return poiDataItem;
    }

    public void hidePanel() {
        // The item is cleared before the hide event goes out, so handlers see no item.
        poiDataItem = null;
        annotationPanelState = NucleicPanelEvent.DISMISS;
        sendPanelhideEvent();
        NucleicLayerManager.getInstance().clearAllSelectedAnnotation();
    }

    public void sendPanelShowEvent() {
        final EventManager eventManager = EventManager.getInstance();
        eventManager.sendToCycle(MsgID.fdnavi_event_map_nucleic_panel_show);
    }

    public void sendPanelhideEvent() {
        final EventManager eventManager = EventManager.getInstance();
        eventManager.sendToCycle(MsgID.fdnavi_event_map_nucleic_panel_hide);
    }

    /**
     * Changes only the state; no event is sent and the stored item is left as it is.
     */
    public void setAnnotationPanelState(NucleicPanelEvent event) {
        annotationPanelState = event;
    }

    public void showFogPanel(PoiItem poiItem) {
        // A null item is ignored, and the state and event stay unchanged.
        if (poiItem == null) {
            return;
        }
        poiDataItem = poiItem;
        annotationPanelState = NucleicPanelEvent.SHOW;
        sendPanelShowEvent();
        AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
        AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();

    }

}
