/*
 * Lazily created singleton that keeps one POI marker at a time on the map. showPoiMark removes
 * earlier overlays, then adds a marker icon, an optional circle and a name popup, recording the
 * overlays in marks so clear can later remove them. zoom steps the camera one whole level at a
 * time within the camera's limits, and hasMapRenderer reports whether the map view can draw.
 * getInstance wires in the camera, map and small-map managers and the view from ViewHolder, so the
 * other methods depend on reaching the controller that way rather than through the bare
 * constructor.
 */
package app.mapview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.fenmerex.navi.util.popupview.CommonInfoView;
import com.ellaza.android.intermediate.map.MMapView;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.SmallMapManager;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MapAnimationEventType;
import com.ellaza.android.manager.MapChangeSource;
import com.ellaza.android.manager.SDKLocationCircleOverlay;
import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.manager.overlay.OverlayManager;
import com.ellaza.android.manager.overlay.set.POIObjectCommonOverlay;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.view.ViewHolder;
import com.norrifen.zhnavimanager.bean.ZHPoiCircle;

import java.util.ArrayList;

/**
 * POI地图控制器
 * 负责地图上POI标记的显示和管理
 */
public class PoiMapController {

    /**  控制器单例实例  */
    public static PoiMapController instance;

    /**  地图相机管理器  */
    public MapCameraManager cameraManager;

    /**  地图管理器  */
    public MapManager mapManager;

    /**  小地图管理器  */
    public SmallMapManager smallMapManager;

    /**  地图视图  */
    public MMapView mMapView;

    /**  POI信息弹出框  */
    public CommonInfoView infoView;

    /**  地图父视图容器  */
    public ViewGroup parentView;

    /**  当前缩放级别  */
    public float zoomLevel = -1;

    /**  存储所有地图标记的列表  */
    public ArrayList<CommonMark> marks = new ArrayList<>();

    /**
     * 获取单例实例
     * @return PoiMapController实例
     */
    public static PoiMapController getInstance() {
        // The managers and view are bound only on first creation. If ViewHolder.mMapView was null
        // at that moment, mMapView stays null for the life of the instance.
        if(instance == null){
            instance = new PoiMapController();
            instance.cameraManager =  MapCameraManager.getInstance();
            instance.mapManager =  MapManager.getInstance();
            instance.smallMapManager = SmallMapManager.getInstance();
            instance.mMapView = ViewHolder.mMapView;
        }
        return instance;
    }

    /**
     * 显示POI标记
     * @param context 上下文，必须是Activity类型
     * @param point 地图坐标点
     * @param name POI名称
     * @param circleRadius 圆型覆盖物半径，不大于0则不显示
     * @param circleFillCol 填充色
     * @param circleStrokeCol 轮廓线颜色
     */
    public void showPoiMark(Context context, Point point, String name, float circleRadius,
                            String circleFillCol, String circleStrokeCol) {
        // All argument checks run before any state changes, so a rejected call leaves the existing
        // marks and popup in place.
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("context cannot be cast to Activity");
        }

        // Both colours are required even when circleRadius is 0 or less and no circle will be
        // drawn.
        if (TextUtils.isEmpty(circleFillCol) || TextUtils.isEmpty(circleStrokeCol)) {
            throw new IllegalArgumentException("color is null");
        }

        // 清除之前的所有标记
        clear();
        // clear removes overlays from OverlayManager but leaves this list populated, so the list
        // is emptied here before the new overlays are recorded.
        marks.clear();

        // A null name becomes an empty popup label.
        if(name == null)
            name = "";

        // 创建POI对象
        Poi poi = new Poi();
        poi.setPoint(point);

        // 创建标记覆盖物
        CommonMark<Poi> poiMark = new POIObjectCommonOverlay(poi);
        poiMark.setIcon(1506, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
        poiMark.setListenter(new Listener.GenericListener<CommomMarkEventInfo>() {
            @Override
            public void onEvent(CommomMarkEventInfo commomMarkEventInfo) {

            }
        });

        // The mark is added to OverlayManager for drawing and to marks so that a later clear can
        // remove it.
        OverlayManager.getInstance().add(poiMark);
        marks.add(poiMark);

        // 如果指定了圆型覆盖物，则添加圆型覆盖物
        if(circleRadius > 0) {
            ZHPoiCircle zhPoiCircle = new ZHPoiCircle();
            zhPoiCircle.setPoint(point);
            zhPoiCircle.setRadius(circleRadius);
            zhPoiCircle.setFillColor(circleFillCol);
            zhPoiCircle.setBorderColor(circleStrokeCol);
            SDKLocationCircleOverlay circle = new SDKLocationCircleOverlay(zhPoiCircle);
            OverlayManager.getInstance().add(circle);
            marks.add(circle);
        }

        // 创建POI信息弹出框
        infoView = new CommonInfoView(context,point.x , point.y, null);
        infoView.setName(name);

        // 如果存在父视图，则将信息框添加到地图上
        if(parentView != null) {
            // Both the view-tree add and addPop run only when parentView was set before this call;
            // otherwise the popup is built and kept in infoView but never shown.
            parentView.addView(infoView.getmView());
            MapManager.getInstance().getMapView().addPop(infoView);
        }
    }

    /**
     * 执行缩放操作
     * @param zoomIn 是否放大（true为放大，false为缩小）
     */
    public final void zoom(boolean zoomIn) {
        // A negative stored level, such as the initial -1, means no zoom has been requested yet,
        // so the camera's current level is read instead.
        float zoomLevel = this.zoomLevel;
        if (zoomLevel < 0) {
            zoomLevel = this.cameraManager.getZoomLevel();
        }

        // 计算目标缩放级别
        float targetLevel;
        if (zoomIn) {
            // The cast truncates toward zero before the step, so 12.7 zooms in to 13 and out to
            // 11.
            targetLevel = (int) zoomLevel + 1;
        } else {
            targetLevel = (int) zoomLevel - 1;
        }

        // 限制缩放级别在有效范围内
        if (targetLevel > this.cameraManager.getMaxZoomLevel()) {
            // Example with a maximum of 18: at level 18.0, zooming in targets 19, which clamps
            // back to 18 and equals the current level, so no animation runs.
            targetLevel = this.cameraManager.getMaxZoomLevel();
        } else if (targetLevel < this.cameraManager.getMinZoomLevel()) {
            targetLevel = this.cameraManager.getMinZoomLevel();
        }

        // 如果目标缩放级别发生变化，则执行缩放动画
        if (zoomLevel != targetLevel) {
            // The target is stored before the animation starts so the START callback can read it,
            // and a later zoom call steps from this target rather than from the camera's live
            // level.
            this.zoomLevel = targetLevel;
            cameraManager.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {
                @Override
                public void onEvent(MapAnimationEventInfo eventInfo) {
                    if (eventInfo.getEvent() == MapAnimationEventType.START) {
                        // The field is read when START arrives, so if a newer zoom call has
                        // already replaced it, the newer target is the one applied.
                        PoiMapController.this.cameraManager.setZoomLevel(PoiMapController.this.zoomLevel);
                    } else if (eventInfo.getEvent() == MapAnimationEventType.END) {
                    }
                }
            }, MapChangeSource.CLICK_ZOOM);
        }
    }

    /**
     * 清除所有地图标记和POI信息框
     */
    public void clear(){

        // 移除所有标记覆盖物
        for (CommonMark mark : marks) {
            OverlayManager.getInstance().remove(mark);
        }

        // 移除POI信息弹出框
        if(this.infoView != null){
            // The popup view is removed only while it is still attached to this parentView;
            // infoView itself is kept rather than set to null.
            if(this.parentView != null && this.infoView.getmView().getParent()==this.parentView)
                this.parentView.removeView(this.infoView.getmView());
        }

        // 清除地图上的所有弹出框
        MapManager.getInstance().getMapView().clearPop();
    }

    /**
     * 检查地图渲染器是否就绪
     * @return true表示就绪，false表示未就绪
     */
    public final boolean hasMapRenderer() {
        // Returns false when either the map view or its renderer is missing, including when
        // getInstance found no view in ViewHolder.
        if (this.mMapView == null || this.mMapView.getMapRenderer() == null) {
            return false;
        }

        return true;
    }
}
