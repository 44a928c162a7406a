/*
 * Builds on FogBaseLayerManager to keep fog-zone marks and reminder state for the route during
 * real navigation. FDLogic's fog callbacks record the zones ahead and their distance, and drop the
 * first zone on arrival, each time sending event 100601. showFogDestAnnotation turns the recorded
 * zones into marks with the showType 1 icon set. A mark click swaps the annotation panel for the
 * fog panel.
 */
package com.fenmerex.navi.util.foglayer;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.logic.listener.FogListener;
import com.ellaza.android.logic.search.typedef.FdFoggyItem;
import com.ellaza.android.mapbarmap.core.EventManager;

import java.util.ArrayList;
import java.util.Arrays;
import com.fenmerex.navi.msg.MsgID;

public class FogDestLayerManager extends FogBaseLayerManager {

    private String TAG = "FogDestLayerManager";
    private ArrayList<FdFoggyItem> fogPoiItemDestRemindArray = new ArrayList<>();
    private String fogPlayVoice = "";
    private int fogDestDintance = 0;
    private boolean bFogTipsShow = false;


    public int GetFogDistance() {
        return fogDestDintance;
    }


    static FogDestLayerManager g_instance = null;

    public static FogDestLayerManager getInstance() {
        if (g_instance == null)
            g_instance = new FogDestLayerManager();
        return g_instance;
    }

    public FogDestLayerManager() {
        FDLogic.getInstance().addFogListener(fogListener);
        setMarkClickListener(new MarkClickListener() {
            @Override
            public void onMarkClick(FdFoggyItem data) {
                AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
                FogPanelController.InstanceHolder.fogPanelController.showFogPanel(data);
            }
        });
    }

    public void Test() {
        EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_navi_fog_poi_on_route);//通知巡航处理
    }

    private FogListener fogListener = new FogListener() {
        @Override
        public void playFrontFog(int MeterDistance, String DescStr, FdFoggyItem[] result) {
            if (!HmiCommondata.getG_instance().isZHSearchAroundEnable()) {
                return;
            }
            // Reports of fog ahead are kept only in real navigation; arrivedFog has no such check.
            if (!NaviStatus.REAL_NAVI.isActive()) {
                return;
            }
            //record data
            fogPlayVoice = DescStr;
            fogDestDintance = MeterDistance;
            // The old list is cleared before the check below, so an empty report empties it but
            // leaves bFogTipsShow unchanged. bFogTipsShow() still returns false then, because the
            // list is empty.
            fogPoiItemDestRemindArray.clear();
            if (result != null && result.length > 0) {
                bFogTipsShow = true;
                fogPoiItemDestRemindArray.addAll(Arrays.asList(result));
                EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_navi_fog_poi_on_route);//通知巡航处理
            }

        }

        @Override
        public void arrivedFog(FdFoggyItem[] result) {
            if (!HmiCommondata.getG_instance().isZHSearchAroundEnable()) {
                return;
            }
            bFogTipsShow=false;
            // Drops the first mark and its item from the base lists, and the reached zone from
            // fogPoiItemDestRemindArray, so a later showFogDestAnnotation does not draw it again.
            removeFirstFogAnnotation();
            if (!fogPoiItemDestRemindArray.isEmpty()) {
                fogPoiItemDestRemindArray.remove(0);
            }
            EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_navi_fog_poi_on_route);//通知巡航处理
        }
    };

    /**
     * True only when the recorded list is not empty and no arrivedFog has come since the last
     * non-empty report.
     */
    public boolean bFogTipsShow() {
        if (fogPoiItemDestRemindArray.size() > 0 && bFogTipsShow) {
            return true;
        }
        return false;
    }


    public void showTipsFogDetail() {
    }

    public void cleanFogDestRemind() {
        fogPoiItemDestRemindArray.clear();
        fogPlayVoice = "";
        fogDestDintance = 0;
    }

    /**
     * Only hides the marks; they stay on the overlay until setPoiItems or clear replaces them.
     */
    public void clearFogDestAnnotation() {
        setFogAnnotationHidden(true);
    }

    public void showFogDestAnnotation() {
        if (fogPoiItemDestRemindArray.size() == 0) {
            return;
        }
        // Rebuilds all marks from the recorded zones, then shows them regardless of
        // showAnnotation.
        setPoiItems(fogPoiItemDestRemindArray, 1);
        setFogAnnotationHidden(false);
    }

    public void showFogRouteLayer(boolean show) {
        setFogAnnotationHidden(!show);
    }
}
