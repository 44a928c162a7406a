/*
 * Turns a list of limit points into clickable map annotations and keeps their selection and
 * visibility in step with the map. setPoiItems replaces the stored points and calls
 * updateAnnotationArray. That method filters the points against the default truck and the user's
 * limit-type setting, builds one annotation per kept point, adds them to the overlay manager and
 * reselects any earlier selection by position. poiItemArray holds the raw points and
 * annotationArray the annotations now on the overlay; every rebuild removes the old annotations
 * first so none stay behind. A click clears other selections, calls the click listener and
 * recenters the map on the point.
 */
package com.fenmerex.navi.util.limit3Layer;

import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;

import com.fenmerex.navi.model.Limit3MapTilesModel;
import com.fenmerex.navi.util.nucleiclayer.NucleicLayerManager;
import com.ellaza.android.Configs;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MarkEventType;
import com.ellaza.android.manager.overlay.OverlayManager;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.map.Vector2DF;
import com.ellaza.navi.VehicleInfo;

import java.util.ArrayList;

public class Limit3BaseLayerManager {
    /**
     * Raw points from the last setPoiItems call; updateLayer rebuilds annotations from them
     * without new data.
     */
    private ArrayList<Limit3MapTilesModel> poiItemArray = new ArrayList<>();
    /**
     * Annotations currently added to the overlay manager; removal from the overlay walks this
     * list, so it must run before the list is cleared or the overlay keeps marks no longer tracked
     * here.
     */
    private ArrayList<Limit3MarkAnnotation> annotationArray = new ArrayList<Limit3MarkAnnotation>();
    /**
     * Applied as the hidden state of every annotation at the end of each rebuild.
     */
    private boolean showAnnotation = true;
    /**
     * Position of the selected point, kept so a rebuild can reselect the annotation at the same
     * coordinates; null when nothing is selected.
     */
    private Point selectAnnotationPoint;
    /**
     * When nonzero, replaces the per-type normal icon for every annotation; 0 means each type uses
     * its own icon.
     */
    public int annotationIconId = 0;
    /**
     * Same rule as annotationIconId, for the selected icon.
     */
    public int annotationSelectIconId = 0;
    private MarkClickListener markClickListener;
    private Listener.GenericListener<CommomMarkEventInfo> markListener = new Listener.GenericListener<CommomMarkEventInfo>() {
        @Override
        public void onEvent(CommomMarkEventInfo event) {
            // Only clicks on this layer's own annotation type are handled; other event types and
            // mark types are ignored.
            if (event == null || event.getEvent() != MarkEventType.CLICK) return;
            if (!(event.getCommonMark() instanceof Limit3MarkAnnotation)) return;
            // Selection is cleared here and in the nucleic layer first, so at most one mark across
            // both layers stays highlighted.
            clearAllSelectedAnnotation();
            NucleicLayerManager.getInstance().clearAllSelectedAnnotation();
            Limit3MarkAnnotation mAnnotation = (Limit3MarkAnnotation) event.getCommonMark();
            final Limit3MapTilesModel poiDataItem = mAnnotation.getOrigin();
            // Without a click listener, a click only clears the existing selections and nothing is
            // selected or recentered.
            if (markClickListener != null) {
                markClickListener.onMarkClick(poiDataItem);
                mAnnotation.setSelect(true);
                final Point pt = poiDataItem.getPosition();

                // Remembered so that updateAnnotationArray can reselect this point after the
                // annotations are rebuilt.
                selectAnnotationPoint = pt;

                Log.e("LZW", "select true:" + mAnnotation.getPoint().x + "," + mAnnotation.getPoint().y);

                // The center moves when the animation starts; the off-center ratio is (0.5, 0.33)
                // during track navigation and (0.5, 0.5) otherwise.
                MapController.InstanceHolder.mapController.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {
                    @Override
                    public void onEvent(MapAnimationEventInfo event) {
                        switch (event.getEvent()) {
                            case START: // 动画开始
                                MapController.InstanceHolder.mapController.setMapCenter(pt);
                                if(NaviStatus.TRACK_NAVI.isActive()){
                                    MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f,0.33f);

                                }else{
                                    MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f,0.5f);

                                }
                                break;
                        }
                    }
                });

            }
        }


    };
    /**
     * 回调
     *
     * @param listener
     */
    public void setMarkClickListener(MarkClickListener listener) {
        this.markClickListener = listener;
    }

    /**
     * 添加覆盖物
     *
     * @param annotationArray
     */
    public void addLimit3Annotation(ArrayList<Limit3MarkAnnotation> annotationArray) {
        // The parameter shadows the field of the same name; updateAnnotationArray passes the field
        // itself, so the added marks are the ones later removed.
        for (int i = 0; i < annotationArray.size(); i++) {
            OverlayManager.getInstance().add(annotationArray.get(i));
        }
    }


    /**
     * 清除标记
     *
     */
    public void clear() {
        // Overlay removal must come first because it walks annotationArray, which is emptied
        // afterwards.
        removeLimit3Annotation();
        annotationArray.clear();
        poiItemArray.clear();
    }

    /**
     * 清除选中状态
     *
     */
    public void clearAllSelectedAnnotation() {
        // The remembered point is dropped even when no annotations exist, so a later rebuild
        // reselects nothing.
        selectAnnotationPoint = null;
        if (annotationArray == null || annotationArray.size() == 0) return;
        for (int i = 0; i < annotationArray.size(); i++) {
            Limit3MarkAnnotation annotation = annotationArray.get(i);
            annotation.setSelect(false);
        }
    }

    /**
     * 清除搜索数据
     *
     */
    public void clearSearchData() {
        // Only the raw points are dropped; annotations already on the overlay stay until removed
        // or rebuilt.
        poiItemArray.clear();
    }

    public ArrayList<Limit3MapTilesModel> getPoiItemArray() {
        return poiItemArray;
    }

    /**
     * 获取模组标记的size
     *
     */
    public int getPoiItemArraySize() {
        return poiItemArray.size();
    }

    /**
     * 移除点标记
     */
    public void removeLimit3Annotation() {
        for (int i = 0; i < annotationArray.size(); i++) {
            OverlayManager.getInstance().remove(annotationArray.get(i));
        }
        annotationArray.clear();
    }

    /**
     * 隐藏点标记
     *
     * @param hidden
     */
    public void setLimit3AnnotationHidden(Boolean hidden) {
        // Affects only annotations already built and does not change showAnnotation, so the next
        // rebuild reapplies the stored flag.
        for (Limit3MarkAnnotation annotation : annotationArray) {
            annotation.setHidden(hidden);
        }
    }


    /**
     * 设置覆盖物集合
     *
     * @param list
     */
    public void setPoiItems(ArrayList<Limit3MapTilesModel> list) {
        // Old marks are removed before the new points are copied in, so each call fully replaces
        // the layer; later changes to the caller's list do not reach poiItemArray.
        removeLimit3Annotation();
        annotationArray.clear();
        poiItemArray.clear();
        poiItemArray.addAll(list);
        updateAnnotationArray();
    }

    public void setShowAnnotation(boolean showAnnotation) {
        this.showAnnotation = showAnnotation;
    }

    /**
     * 更新模组覆盖物
     */
    public void updateAnnotationArray() {
        // Without a default truck nothing is built, and the layer stays empty.
        Information information = TruckListController.getInstance().getDefaultTruck();
        if (information == null) {
            return;
        }
        VehicleInfo info = information.transform2VehicleInfo();
        // limitType is a bit mask; a point is shown only if the Configs bit for its type is set.
        int limitType = FDUserPreference.MAP_SHOW_LIMIT_TYPE.get();
        for (int i = 0; i < poiItemArray.size(); i++) {
            final Limit3MapTilesModel poiDataItem = poiItemArray.get(i);
            int normalIcon = 0, selectIcon = 0;
            Limit3MarkAnnotation annotation = new Limit3MarkAnnotation(poiDataItem);
            // Height is compared after scaling both sides by 100 and truncating: a vehicle height
            // of 4.2 gives 420 and a limit of 4.5 gives 450, so 420 <= 450 skips the point; a mark
            // appears only when the vehicle exceeds the limit.
            if (poiDataItem.type == Limit3MapTilesModel.LIMIT_DATA_TYPE_HEIGHT) {
                int height = (int) (info.height * 100);
                if ((Configs.ROUTE_LIMIT_SHOW_TYPE_HEIGHT & limitType) == 0 || height <= (int) (poiDataItem.value * 100)) {
                    continue;
                }
                normalIcon = 4110;
                selectIcon = 4111;
            } else if (poiDataItem.type == Limit3MapTilesModel.LIMIT_DATA_TYPE_WEIGHT) {
                // The vehicle's integer weight is compared with the limit times 1000: a limit of
                // 10.5 gives 10500, so a weight of 10500 or less skips the point.
                int weight = info.weight;
                if ((Configs.ROUTE_LIMIT_SHOW_TYPE_WEIGHT & limitType) == 0 || weight <= (int) (poiDataItem.value * 1000)) {
                    continue;
                }
                normalIcon = 4130;
                selectIcon = 4131;
            } else if (poiDataItem.type == Limit3MapTilesModel.LIMIT_DATA_TYPE_ALEXWEIGHT) {
                // Axle weight uses the same scale as weight: the limit times 1000 against the
                // vehicle's integer axle weight.
                int alexweight = info.axelWeight;
                if ((Configs.ROUTE_LIMIT_SHOW_TYPE_AXLE_WEIGHT & limitType) == 0 || alexweight <= (int) (poiDataItem.value * 1000)) {
                    continue;
                }
                normalIcon = 4140;
                selectIcon = 4141;
            } else if (poiDataItem.type == Limit3MapTilesModel.LIMIT_DATA_TYPE_WIDTH) {
                // Width is scaled like height, by 100 on both sides before comparing.
                int width = (int) (info.width * 100);
                if ((Configs.ROUTE_LIMIT_SHOW_TYPE_WIDTH & limitType) == 0 || width <= (int) (poiDataItem.value * 100)) {
                    continue;
                }
                normalIcon = 4120;
                selectIcon = 4121;
            }
            // A point whose type matches none of the four branches is still shown, with icon ids 0
            // unless the overrides are set.
            if (annotationIconId == 0) {
                annotation.setIcon(normalIcon, new Vector2DF(0.5f, 0.9f));
            } else {
                annotation.setIcon(annotationIconId, new Vector2DF(0.5f, 0.9f));
            }
            if (annotationSelectIconId == 0) {
                annotation.setSelectIcon(selectIcon, new Vector2DF(0.5f, 0.9f));
            } else {
                annotation.setSelectIcon(annotationSelectIconId, new Vector2DF(0.5f, 0.9f));
            }
            // Every annotation shares the one click handler above.
            annotation.setListenter(markListener);
            annotationArray.add(annotation);
        }
        // All kept annotations are added at once, and then the stored visibility flag is applied
        // to all of them.
        addLimit3Annotation(annotationArray);
        setLimit3AnnotationHidden(showAnnotation ? false : true);

        // Reselection needs an exact coordinate match, so a selected point that the new filter
        // drops simply loses its highlight.
        if (selectAnnotationPoint == null) return;
        for (Limit3MarkAnnotation annotan : annotationArray) {
            if (annotan.getPoint().x == selectAnnotationPoint.x && annotan.getPoint().y == selectAnnotationPoint.y)
                annotan.setSelect(true);
        }
    }

    /**
     * Rebuilds annotations from poiItemArray, re-reading the default truck and the limit-type
     * setting.
     */
    public void updateLayer() {
        removeLimit3Annotation();
        annotationArray.clear();
        updateAnnotationArray();
    }

    /**
     * Returns 0 for null, empty or unparsable text.
     */
    private float convertToFloat(String floatString) {
        if (TextUtils.isEmpty(floatString)) {
            return 0.0f;
        } else {
            float num = 0.0f;
            try {
                num = Float.parseFloat(floatString);
            } catch (Exception e) {
                num = 0.0f;
            }
            return num;
        }
    }

    public interface MarkClickListener {
        void onMarkClick(Limit3MapTilesModel model);
    }


}
