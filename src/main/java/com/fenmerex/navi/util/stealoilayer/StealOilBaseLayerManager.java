/*
 * Keeps a list of PoiDataItem results and a matching list of StealOilAnnotation marks on the
 * shared OverlayManager. setPoiItems replaces both lists, builds one mark per item with the
 * configured or default icons, adds them to the overlay and hides or shows them according to
 * showAnnotation. setShowAnnotation therefore only affects marks created by later setPoiItems
 * calls. Clicking any mark clears selection here and in NucleicLayerManager, reports the item to
 * the registered listener, selects the mark and animates the map to centre on it.
 */
package com.fenmerex.navi.util.stealoilayer;

import android.graphics.Point;

import com.fenmerex.navi.util.nucleiclayer.NucleicLayerManager;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MarkEventType;
import com.ellaza.android.logic.search.PoiDataItem;
import com.ellaza.android.manager.overlay.OverlayManager;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.map.Vector2DF;

import java.util.ArrayList;

public class StealOilBaseLayerManager {
    private ArrayList<PoiDataItem> poiItemArray = new ArrayList<PoiDataItem>();
    private ArrayList<StealOilAnnotation>  annotationArray = new ArrayList<>();
    /**
     * A value of 0 makes setPoiItems fall back to the default icon id, and subclasses assign their
     * own ids.
     */
    public int annotationIconId = 0;
    public int annotationSelectIconId = 0;
    /**
     * Read only in setPoiItems. The default of false leaves newly built marks hidden.
     */
    private boolean showAnnotation;
    private MarkClickListener markClickListener;

    public StealOilBaseLayerManager(){
    }

    public interface MarkClickListener {
        public void onMarkClick(PoiDataItem poiData);
    }

    /**
     * Only adds the marks to the overlay. It does not record them in annotationArray, so
     * removeStealOilAnnotation only reaches marks that are in that list.
     */
    public void addStealOilAnnotation(ArrayList<StealOilAnnotation> movePoiAnnotationArray){
        for(int i=0; i<movePoiAnnotationArray.size(); i++){
            StealOilAnnotation annotation = movePoiAnnotationArray.get(i);
            OverlayManager.getInstance().add(annotation);
        }
    }

    /**
     * Removes the marks from the overlay before dropping both lists, so none remain drawn on the
     * map.
     */
    public void clear() {
        removeStealOilAnnotation();
        annotationArray.clear();
        poiItemArray.clear();
    }

    public void clearAllSelectedAnnotation(){
        if(annotationArray == null || annotationArray.size()==0)
            return;

        for(int i=0; i<annotationArray.size(); i++){
            StealOilAnnotation annotation = annotationArray.get(i);
            annotation.setSelect(false);
        }
    }

    /**
     * Clears only the items, and marks already on the map stay where they are.
     */
    public void clearSearchData(){
        poiItemArray.clear();
    }

    public ArrayList<PoiDataItem> getPoiItemArray() {
        return poiItemArray;
    }

    public int getPoiItemArraySize(){
        return poiItemArray.size();
    }


    /**
     * Each mark is removed from OverlayManager before the list is cleared. Otherwise it would stay
     * on the map with no reference left to remove it.
     */
    public void removeStealOilAnnotation(){
        for(int i=0; i<annotationArray.size(); i++){
            StealOilAnnotation annotation = annotationArray.get(i);
            OverlayManager.getInstance().remove(annotation);
        }
        annotationArray.clear();
    }

    /**
     * Shared by every mark built in setPoiItems. It ignores events other than clicks and marks
     * that are not StealOilAnnotation.
     */
    private Listener.GenericListener<CommomMarkEventInfo> markListener = new Listener.GenericListener<CommomMarkEventInfo>() {
        @Override
        public void onEvent(CommomMarkEventInfo eventInfo) {
            if (eventInfo == null) {
                return;
            }
            if (eventInfo.getEvent() == MarkEventType.CLICK) {
                if(!(eventInfo.getCommonMark() instanceof StealOilAnnotation))
                    return;
                // 清除已选中的图钉
                clearAllSelectedAnnotation();
                NucleicLayerManager.getInstance().clearAllSelectedAnnotation();
                StealOilAnnotation markClicked = (StealOilAnnotation)(eventInfo.getCommonMark());
                PoiDataItem pData = markClicked.getOrigin();
                // Without a listener, a click still clears all selections but selects nothing and
                // does not move the map.
                if(markClickListener != null){
                    markClickListener.onMarkClick(pData);
                    markClicked.setSelect(true);

                    final Point pt = pData.position;
                    // When the animation starts, the camera centre becomes the clicked point. The
                    // off-centre ratio is 0.5 horizontally and 0.33 vertically during track
                    // navigation, or 0.45 vertically otherwise.
                    MapController.InstanceHolder.mapController.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {
                        @Override
                        public void onEvent(MapAnimationEventInfo eventInfo) {
                            switch(eventInfo.getEvent()){
                                case START:
                                    // 更新cur camera center
                                    MapController.InstanceHolder.mapController.setMapCenter(pt);
                                    // 更新bottom camera center
                                    if(NaviStatus.TRACK_NAVI.isActive()){
                                        MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, 0.33f);
                                    }
                                    else{
                                        MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, 0.45f);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            }
        }
    };


    public void setPoiItems(ArrayList<PoiDataItem> poiItems){
        // Old marks are removed from the overlay first, so repeated calls do not leave duplicates
        // on the map.
        removeStealOilAnnotation();
        annotationArray.clear();
        poiItemArray.clear();
        poiItemArray.addAll(poiItems);
        for(int i=0; i<poiItemArray.size(); i++){
            PoiDataItem pData = poiItemArray.get(i);
            StealOilAnnotation annotation = new StealOilAnnotation(pData);
            if(annotationIconId == 0)
                annotation.setIcon(1508, new Vector2DF(0.5f, 0.9f));
            else
                annotation.setIcon(annotationIconId, new Vector2DF(0.5f, 0.9f));
            if(annotationSelectIconId == 0)
                annotation.setSelectIcon(1508, new Vector2DF(0.5f, 0.9f));
            else
                annotation.setSelectIcon(annotationSelectIconId, new Vector2DF(0.5f, 0.9f));
            annotation.setListenter(markListener);
            annotationArray.add(annotation);
        }
        addStealOilAnnotation(annotationArray);
        // All marks are added first and then hidden or shown as a group, following showAnnotation.
        setStealOilAnnotationHidden(!showAnnotation);
    }

    public void setMarkClickListener(MarkClickListener markClickListener){
        this.markClickListener = markClickListener;
    }


    public void setShowAnnotation(boolean showAnnotation) {
        this.showAnnotation = showAnnotation;
    }


    /**
     * Applies only to the marks that exist now. Marks built by a later setPoiItems take their
     * state from showAnnotation instead.
     */
    public void setStealOilAnnotationHidden(Boolean hidden) {
        for(StealOilAnnotation annotation : annotationArray){
            annotation.setHidden(hidden);
        }
    }
}
