/*
 * Holds the limit point shown in a panel and whether that panel is showing, and announces changes
 * as EventManager cycle events. showLimit3Panel stores the point, sets the state to SHOW and sends
 * the show event. hideLimit3Panel clears the point, sets the state to DISMISS, clears the layer's
 * selected annotation and sends the hide event.
 */
package com.fenmerex.navi.util.limit3Layer;

import com.fenmerex.navi.model.Limit3MapTilesModel;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.fenmerex.navi.msg.MsgID;

public class Limit3PanelController {


    /**
     * Created once when the holder class is first loaded; the constructor is private, so this is
     * the only instance.
     */
    public static final class InstanceHolder {
        public static final Limit3PanelController limit3PanelController = new Limit3PanelController();
    }

    public enum Limit3PanelEvent {
        SHOW,//显示面板
        DISMISS; //清理面板


    }

    private Limit3PanelController() {

    }

    private Limit3MapTilesModel poiDataItem;
    private Limit3PanelEvent annotationPanelState = Limit3PanelEvent.DISMISS;//默认是隐藏和清理状态


    /**
     * 获取面板状态
     *
     * @return Boolean
     */
    public boolean getAnnotationPanelState() {
        return annotationPanelState == Limit3PanelEvent.SHOW;
    }

    public Limit3MapTilesModel getPoiDataItem() {
        return poiDataItem;
    }

    /**
     * 正常取消方法入口
     */
    public void hideLimit3Panel() {
        this.poiDataItem = null;
        annotationPanelState = Limit3PanelEvent.DISMISS;
        Limit3LayerManager.getInstance().clearAllSelectedAnnotation();
        sendLimit3PanelHideEvent();

    }

    /**
     * 面板隐藏事件
     */
    public void sendLimit3PanelHideEvent() {
        EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_navi_limit3_poi_hide);
    }

    /**
     * 面板显示事件
     */
    public void sendLimit3PanelShowEvent() {
        EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_navi_limit3_poi_show);
    }

    /**
     * Changes only the state; it sends no event and leaves the stored point as it is.
     */
    public void setAnnotationPanelState(Limit3PanelEvent annotationPanelState) {
        this.annotationPanelState = annotationPanelState;
    }

    /**
     * 显示面板的统一入口
     *
     * @param poiDataItem
     */
    public void showLimit3Panel(Limit3MapTilesModel poiDataItem) {
         // A null point is ignored, which leaves the current state and point unchanged.
         if (poiDataItem == null) {
            return;
        }
        this.poiDataItem = poiDataItem;
        annotationPanelState = Limit3PanelEvent.SHOW;
        sendLimit3PanelShowEvent();
    }
}
