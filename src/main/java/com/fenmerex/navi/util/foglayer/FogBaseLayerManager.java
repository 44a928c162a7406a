/*
 * Keeps a list of fog-zone items and one FogAnnotation per item on the map overlay, with both
 * lists in the same order. setPoiItems rebuilds everything: old marks leave the OverlayManager,
 * and new marks get icons by risk level and a shared click listener. The new marks are then added
 * and shown or hidden according to showAnnotation. A click on a mark reports its item to the
 * MarkClickListener and recenters the map on it.
 */
package com.fenmerex.navi.util.foglayer;

import android.graphics.Point;
import android.text.TextUtils;

import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MarkEventType;
import com.ellaza.android.logic.search.typedef.FdFoggyItem;
import com.ellaza.android.manager.overlay.OverlayManager;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.map.Vector2DF;

import java.util.ArrayList;

public class FogBaseLayerManager {

    private ArrayList<FdFoggyItem> poiItemArray = new ArrayList<>();
    /**
     * Index-aligned with poiItemArray: entry i is the mark for item i, which
     * removeFirstFogAnnotation relies on.
     */
    private ArrayList<FogAnnotation> annotationArray = new ArrayList<>();
    /**
     * The icon ids are fields rather than loop locals, so they carry over between items and
     * between calls to setPoiItems.
     */
    public int annotationIconId = 0;
    public int annotationSelectIconId = 0;
    /**
     * Read only inside setPoiItems, so it must be set before that call to decide whether the new
     * marks start visible.
     */
    private boolean showAnnotation;
    private MarkClickListener markClickListener;

    private Listener.GenericListener<CommomMarkEventInfo> markListener = new Listener.GenericListener<CommomMarkEventInfo>() {

        @Override
        public void onEvent(CommomMarkEventInfo eventInfo) {
            if (eventInfo == null) {
                return;
            }
            if (eventInfo.getEvent() == MarkEventType.CLICK) {
                if (!(eventInfo.getCommonMark() instanceof FogAnnotation)) {
                    return;
                }
                FogAnnotation mFogAnnotation = (FogAnnotation) eventInfo.getCommonMark();
                final FdFoggyItem data = mFogAnnotation.getOrigin();
                // With no click listener set, the click is ignored entirely, including the map
                // move.
                if (markClickListener != null) {
                    markClickListener.onMarkClick(data);
                    final Point pt = data.getPosition();
                    MapController.InstanceHolder.mapController.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {
                        @Override
                        public void onEvent(MapAnimationEventInfo mapAnimationEventInfo) {
                            switch (mapAnimationEventInfo.getEvent()) {
                                // At animation start the map centers on the item, with a vertical
                                // off-center ratio of 0.33 in track navigation and 0.45 otherwise.
                                case START:
                                    MapController.InstanceHolder.mapController.setMapCenter(pt);
                                    if (NaviStatus.TRACK_NAVI.isActive()) {
                                        MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, 0.33f);
                                    } else {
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


    public interface MarkClickListener {
        void onMarkClick(FdFoggyItem data);
    }

    public void setMarkClickListener(MarkClickListener markClickListener) {
        this.markClickListener = markClickListener;
    }

    public ArrayList<FdFoggyItem> getPoiItemArray() {
        return poiItemArray;
    }

    public void setPoiItems(ArrayList<FdFoggyItem> poiItems, int showType) {
        //1.去除图层和内部图层数据
        removeFogAnnotation();
        annotationArray.clear();
        poiItemArray.clear();
        // The items are copied. Passing the list from getPoiItemArray would therefore empty it on
        // the clear above and leave no marks.
        poiItemArray.addAll(poiItems);
        //2.图层赋值
        for (int i = 0; i < poiItemArray.size(); i++) {
            FdFoggyItem item = poiItemArray.get(i);
            FogAnnotation annotation = new FogAnnotation(item);
            // The two named level strings each get their own icon pair, and any other or empty
            // level gets the third pair. For example, with showType 0 an item whose level is the
            // second string gets 1513 and 1512. Any other showType changes neither id, so the pair
            // left by the previous item or call is used.
            if (showType == 0) {
                if (!TextUtils.isEmpty(item.getLevel()) && item.getLevel().equals("极高易发")) {
                    annotationIconId = 1511;
                    annotationSelectIconId = 1510;
                } else if (!TextUtils.isEmpty(item.getLevel()) && item.getLevel().equals("高易发")) {
                    annotationIconId = 1513;
                    annotationSelectIconId = 1512;
                } else {
                    annotationIconId = 1515;
                    annotationSelectIconId = 1514;
                }
            } else if (showType == 1) {
                if (!TextUtils.isEmpty(item.getLevel()) && item.getLevel().equals("极高易发")) {
                    annotationIconId = 4060;
                    annotationSelectIconId = 4063;
                } else if (!TextUtils.isEmpty(item.getLevel()) && item.getLevel().equals("高易发")) {
                    annotationIconId = 4062;
                    annotationSelectIconId = 4065;
                } else {
                    annotationIconId = 4061;
                    annotationSelectIconId = 4064;
                }
            }
            // A zero id means no pair was ever chosen, which happens only for a showType other
            // than 0 or 1 on a fresh manager; such marks use 1510 for both icons.
            if (annotationIconId == 0) {
                //设置annotation的默认显示图标
                annotation.setIcon(1510, new Vector2DF(0.5f, 0.9f));
            } else {
                //设置annotation的显示图标
                annotation.setIcon(annotationIconId, new Vector2DF(0.5f, 0.9f));
            }

            if (annotationSelectIconId == 0) {
                //设置annotation的默认选中图标
                annotation.setSelectIcon(1510, new Vector2DF(0.5f, 0.9f));
            } else {
                //设置annotation的选中图标
                annotation.setSelectIcon(annotationSelectIconId, new Vector2DF(0.5f, 0.9f));
            }


            annotation.setListenter(markListener);
            annotationArray.add(annotation);
        }

        //3.加入图层
        addFogAnnotation(annotationArray);
        //4.判断是否显示
        if (showAnnotation) {
            setFogAnnotationHidden(false);
        } else {
            setFogAnnotationHidden(true);
        }

    }

    /**
     * Clears only the items; marks already on the map stay in place and in annotationArray.
     */
    public void clearSearchData() {
        poiItemArray.clear();
    }

    public int getPoiItemArraySize() {
        return poiItemArray.size();
    }

    public void setShowAnnotation(boolean showAnnotation) {
        this.showAnnotation = showAnnotation;
    }

    public void addFogAnnotation(ArrayList<FogAnnotation> annotations) {
        for (int i = 0; i < annotations.size(); i++) {
            OverlayManager.getInstance().add(annotations.get(i));
        }
    }

    public void removeFirstFogAnnotation() {
        // Drops the first mark from the overlay and from both lists together, so each later index
        // still pairs a mark with its item. An empty mark list makes this a no-op even if items
        // remain.
        if (annotationArray.size() > 0) {
            OverlayManager.getInstance().remove(annotationArray.get(0));
            annotationArray.remove(0);
            if (poiItemArray.size() > 0) {
                poiItemArray.remove(0);
            }
        }
    }

    public void removeFogAnnotation() {
        for (int i = 0; i < annotationArray.size(); i++) {
            OverlayManager.getInstance().remove(annotationArray.get(i));
        }
        // poiItemArray is left intact, so the items can still be read after the marks are gone.
        annotationArray.clear();
    }

    public void clearAllSelectedAnnotation() {
        if (annotationArray == null || annotationArray.size() == 0) {
            return;
        }
        for (int i = 0; i < annotationArray.size(); i++) {
            annotationArray.get(i).setSelect(false);
        }
    }

    /**
     * Full reset: the marks leave the overlay and both lists are emptied, while the icon ids and
     * showAnnotation keep their values.
     */
    public void clear() {
        removeFogAnnotation();
        annotationArray.clear();
        poiItemArray.clear();
    }

    /**
     * Touches only the current marks and does not change showAnnotation, so the next setPoiItems
     * again uses the stored flag.
     */
    public void setFogAnnotationHidden(Boolean hiddens) {
        for (FogAnnotation annotation : annotationArray) {
            annotation.setHidden(hiddens);
        }
    }
}
