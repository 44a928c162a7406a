/*
 * A singleton layer for the steal oil points reported for a destination during real navigation.
 * The FDLogic callback stores the reported list and index and then signals the polling cycle.
 * Later, showStealOilDestAnnotation turns the indexed item into one visible mark through
 * setPoiItems, and showTipsStealOilDetail opens its panel. Arriving at a via point clears the
 * list, resets the index to -1 and hides the marks, and clicking a mark swaps the generic
 * annotation panel for the steal oil panel.
 */
package com.fenmerex.navi.util.stealoilayer;

import android.graphics.Point;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.logic.listener.StealOilListener;
import com.ellaza.android.logic.search.PoiDataItem;
import com.ellaza.android.mapbarmap.core.EventManager;

import java.util.ArrayList;
import java.util.Arrays;
import com.fenmerex.navi.msg.MsgID;

public class StealOilDestLayerManager extends StealOilBaseLayerManager{
    private String TAG = "StealOilDestLayerManager";
    private ArrayList<PoiDataItem> stealOilPoiItemDestRemindArray = new ArrayList<PoiDataItem>();
    /**
     * -1 means there is nothing to show. Any other value is an index into
     * stealOilPoiItemDestRemindArray.
     */
    private int stealOilDestIndex = -1;
    static StealOilDestLayerManager g_instance = null;


    public static StealOilDestLayerManager getInstance() {
        if (g_instance == null) {
            g_instance = new StealOilDestLayerManager();
        }
        return g_instance;
    }

    /**
     * Each construction registers its own listener with FDLogic and uses icon 1508 for both the
     * normal and the selected state.
     */
    public StealOilDestLayerManager(){
        super();
        annotationIconId = 1508;
        annotationSelectIconId = 1508;
        FDLogic.getInstance().addStealOilListener(stealOilListener);
        this.setMarkClickListener(new MarkClickListener(){
            @Override
            public void onMarkClick(final PoiDataItem poiData) {
                // 点击目的地图钉显示详情
                AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
                StealOilPanelController.InstanceHolder.stealOilPanelController.showStealOilPanel(poiData);
            }
        });
    }

    // 测试数据
    public void Test(){
        PoiDataItem pData = new PoiDataItem();
        pData.name = "\u5077\u6cb9\u70b9\u6d4b\u8bd5\u6570\u636e";
        pData.address = "\u5077\u6cb9\u70b9\u6d4b\u8bd5\u6570\u636e";
        pData.position = new Point(11959794, 3172322);
        stealOilPoiItemDestRemindArray.clear();
        stealOilPoiItemDestRemindArray.add(pData);
        stealOilDestIndex = 0;
        EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_navi_steal_oil_poi_on_route);
    }

    private StealOilListener stealOilListener = new StealOilListener(){

        @Override
        public void onStealOilListener(int destIndex, PoiDataItem[] stealOilPoiArray) {
            // The callback is ignored unless the around-search setting is on, the guidance type is
            // 2 and real navigation is active.
            if (!HmiCommondata.getG_instance().isZHSearchAroundEnable()) {
                return;
            }
            if(HmiCommondata.getG_instance().getGuidType() != 2)
                return;
            if (!NaviStatus.REAL_NAVI.isActive()) {
                // 非实际导航不绘制偷油点
                return;
            }
            // The index is stored even when the array is null or empty. In that case the list
            // stays empty, so the show methods do nothing and no cycle event is sent.
            stealOilDestIndex = destIndex;
            stealOilPoiItemDestRemindArray.clear();
            if(stealOilPoiArray!=null && stealOilPoiArray.length>0){
                stealOilPoiItemDestRemindArray.addAll(Arrays.asList(stealOilPoiArray));
                // 刷新到达目的地前 车头前方偷油点图层
                // 发送给轮询
                EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_navi_steal_oil_poi_on_route);
            }
        }

        @Override
        public void onArrivedVia(int index) {
            if (!HmiCommondata.getG_instance().isZHSearchAroundEnable()) {
                return;
            }
            // Clears the stored list and index and hides the marks. The marks stay in the overlay
            // until the next setPoiItems or clear.
            cleanStealOilDestRemind();
            clearStealOilDestAnnotation();
            // 发送给轮询
            EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_navi_steal_oil_poi_on_route);
        }
    };

    /**
     * Returns true only when at least one item is stored and an index has been set.
     */
    public boolean bStealOilTipsShow(){
        if(stealOilPoiItemDestRemindArray.size()>0 && stealOilDestIndex>=0)
            return true;

        return false;
    }

    public void cleanStealOilDestRemind(){
        stealOilPoiItemDestRemindArray.clear();
        stealOilDestIndex = -1;
    }

    public void clearStealOilDestAnnotation(){
        setStealOilAnnotationHidden(true);
    }

    public int getStealOilDestIndex() {
        return stealOilDestIndex;
    }

    public void showStealOilDestAnnotation(){
        // Rejects an empty list and any index outside it, for example index 2 with a list of 2
        // items.
        if(stealOilPoiItemDestRemindArray.size() ==0 || stealOilDestIndex < 0 || stealOilDestIndex>= stealOilPoiItemDestRemindArray.size())
            return;

        PoiDataItem poiData = stealOilPoiItemDestRemindArray.get(stealOilDestIndex);
        ArrayList<PoiDataItem> searchArray = new ArrayList<PoiDataItem>();
        searchArray.add(poiData);
        // Replaces all marks with only the indexed item. The mark is then unhidden explicitly,
        // because setPoiItems follows showAnnotation, which this class never sets.
        setPoiItems(searchArray);
        setStealOilAnnotationHidden(false);
    }

    /**
     * Only toggles the visibility of existing marks and never creates any.
     */
    public void showStealOilRouteLayer(boolean show) {
        setStealOilAnnotationHidden(!show);
    }



    public void showTipsStealOilDetail(){
        // Uses the same bounds check as showStealOilDestAnnotation, so an index that is out of
        // range opens no panel.
        if(stealOilPoiItemDestRemindArray.size() ==0 || stealOilDestIndex < 0 || stealOilDestIndex>= stealOilPoiItemDestRemindArray.size())
            return;

        PoiDataItem poiData = stealOilPoiItemDestRemindArray.get(stealOilDestIndex);

        StealOilPanelController.InstanceHolder.stealOilPanelController.showStealOilPanel(poiData);
    }
}
