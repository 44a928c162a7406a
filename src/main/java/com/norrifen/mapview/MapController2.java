/*
 * Wraps the shared map view and the SDK's map, camera and small-map managers behind one lazily
 * created instance. Outside callers use it to convert coordinates, move and zoom the camera,
 * switch map styles, attach the map view to a layout, show a single marker popup and subscribe to
 * map events. Almost every call first checks hasMapRenderer() and does nothing, or returns a zero
 * value, when the view or its renderer is missing. attachMapView must run before showInfoPopup for
 * the popup view to appear, because it records the container. Zoom steps share pendingZoom, so
 * rapid presses build on the last requested level.
 */
package com.norrifen.mapview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenmerex.navi.util.popupview.CommonInfoView;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.intermediate.map.MMapView;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.SmallMapManager;
import com.ellaza.android.listener.MapActionEventInfo;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MapAnimationEventType;
import com.ellaza.android.listener.MapLongPressEventInfo;
import com.ellaza.android.listener.POIEventInfo;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.MapChangeSource;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.SDKLocationCircleOverlay;
import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.manager.overlay.OverlayManager;
import com.ellaza.android.manager.overlay.set.POIObjectCommonOverlay;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.view.ViewHolder;
import com.ellaza.mapdal.NdsPoint;
import com.norrifen.zhnavimanager.ZHMapViewManager;
import com.norrifen.zhnavimanager.bean.ZHMapEventInfo;
import com.norrifen.zhnavimanager.bean.ZHPoiCircle;
import com.norrifen.zhnavimanager.interfaces.ZHGenericListener;

import java.util.ArrayList;

/**
 * 地图控制
 */
public class MapController2 {

    /**
     * Shared instance; its managers and map view are wired only inside getInstance().
     */
    static MapController2 instance;
    private MMapView mapView;
    MapCameraManager cameraManager;
    MapManager mapManager;
    SmallMapManager smallMapManager;
    /**
     * Parent recorded by attachMapView; showInfoPopup and clearInfoPopup add and remove the popup
     * view in it.
     */
    private ViewGroup container;
    /**
     * Popup view of the current marker, replaced by each showInfoPopup call.
     */
    CommonInfoView infoView;
    /**
     * A negative value means no zoom step has been requested, and stepZoom then reads the camera
     * instead.
     */
    private float pendingZoom = -1; // 目标缩放级别
    /**
     * Overlays created by the last showInfoPopup, which clearInfoPopup removes from
     * OverlayManager.
     */
    ArrayList<CommonMark> marks = new ArrayList<>();
    /**
     * The click listeners' wrappers: MapManager holds its listeners only weakly.
     */
    ArrayList<Listener.GenericListener> mapClickListeners = new ArrayList<>();
    /**
     * The double-click listeners' wrappers, kept for the same reason.
     */
    ArrayList<Listener.SuccinctListener> mapDoubleClickListeners = new ArrayList<>();

    public static MapController2 getInstance() {
        if (instance == null) {
            instance = new MapController2();
            instance.cameraManager = MapCameraManager.getInstance();
            instance.mapManager = MapManager.getInstance();
            instance.smallMapManager = SmallMapManager.getInstance();
            // Captures ViewHolder.mMapView as it is at first access; if that holder later changes,
            // setMapView must be called to update this instance.
            instance.setMapView(ViewHolder.mMapView);
        }
        return instance;
    }

    // ============ 转换类 ============
    /**
     * 计算两点距离
     *
     * @param start 第一个点
     * @param end   第二个点
     * @return 返回两点距离
     */
    public int calcDistance(Point start, Point end) {
        return GISUtils.calculateDistance(start, end);
    }

    /**
     * 屏幕坐标转经纬度坐标
     *
     * @param screenPoint 手机屏幕坐标
     * @return 经纬度坐标
     */
    public Point screenToWorld(PointF screenPoint) {
        // A null point or a missing renderer yields (0,0), which callers cannot tell apart from a
        // real result at the origin.
        if (screenPoint == null) {
            return new Point(0,0);
        }
        return hasMapRenderer()
                ? mapManager.getMapRenderer().screen2World(screenPoint)
                : new Point(0,0);
    }

    /**
     * 经纬度坐标转屏幕坐标
     *
     * @param mapPoint 经纬度坐标
     * @return PointF 手机屏幕坐标
     */
    public PointF worldToScreen(Point mapPoint) {
        if (mapPoint == null) {
            return new PointF(0, 0);
        }
        return hasMapRenderer()
                ? mapManager.getMapRenderer().world2screen(mapPoint)
                : new PointF(0, 0);
    }

    /**
     * 屏幕坐标转经纬度坐标
     *
     * @param screenPoint 手机屏幕坐标
     * @return 经纬度坐标
     */
    public Point screenToWorldPoint(PointF screenPoint) {
        // Unlike screenToWorld, converts through the renderer's Nds method and then turns the
        // NdsPoint into a Point.
        if (screenPoint == null) {
            return new Point(0,0);
        }
        return hasMapRenderer() ? mapManager.getMapRenderer().screen2WorldNds(screenPoint).toPoint() : new Point(0,0);
    }

    /**
     * 经纬度坐标转屏幕坐标
     *
     * @param mapPoint 经纬度坐标
     * @return PointF 手机屏幕坐标
     */
    public PointF worldToScreenPoint(Point mapPoint) {
        if (mapPoint == null) {
            return new PointF(0, 0);
        }
        if (hasMapRenderer()) {
            // The Point is wrapped in an NdsPoint so that the Nds variant of the conversion can be
            // used.
            NdsPoint ndsPoint = new NdsPoint(mapPoint);
            return mapManager.getMapRenderer().world2screenNds(ndsPoint);
        } else {
            return new PointF(0, 0);
        }
    }

    // ============ 缩放相关 ============
    /**
     * 获取地图当前缩放比例
     *
     */
    public float getZoomLevel() {
        // Returns 0 rather than the camera level when no renderer exists.
        return hasMapRenderer() ? cameraManager.getZoomLevel() : 0;
    }

    /**
     * 设置地图中心点
     *
     * @param point     中心点坐标
     * @param animation 是否展示动画效果
     */
    public void setCenter(Point point, boolean animation) {
        if (point == null) {
            return;
        }
        if (hasMapRenderer()) {
            // The lock is switched to UNLOCK whenever a renderer exists, even when the center
            // turns out unchanged and the method returns early.
            LockMapManager.getInstance().setMode(LockMapMode.UNLOCK);
            // The current center is read in Nds form and compared as a Point; equal x and y means
            // no move and no animation.
            Point ndsPoint = cameraManager.getWorldCenterNds().toPoint();
            if (ndsPoint.x == point.x
                    && ndsPoint.y == point.y) {
                return;
            }
            if (animation) {
                // The new center is applied when the animation reports START, and END does
                // nothing; the change is tagged as CLICK_ZOOM.
                cameraManager.doAnimations(new Listener.GenericListener() {
                    @Override
                    public void onEvent(BaseEventInfo info) {
                        MapAnimationEventInfo e = (MapAnimationEventInfo) info;
                        if (e.getEvent() == MapAnimationEventType.START) {
                            cameraManager.setWorldCenter(point);
                        } else if (e.getEvent() == MapAnimationEventType.END) {
                            // 动画结束
                        }
                    }
                }, MapChangeSource.CLICK_ZOOM);
            } else {
                cameraManager.setWorldCenter(point);
            }
        }
    }

    /**
     * 设置地图中心点
     *
     * @param mapPoint  中心点坐标
     * @param animation 是否展示动画效果
     */
    public void setCenterNds(Point mapPoint, boolean animation) {
        if (mapPoint == null) {
            return;
        }
        if (hasMapRenderer()) {
            LockMapManager.getInstance().setMode(LockMapMode.UNLOCK);
            // Compares the NdsPoint fields directly with the given coordinates, so mapPoint is
            // treated as being in the same units as the Nds center.
            NdsPoint ndsPoint = cameraManager.getWorldCenterNds();
            if (ndsPoint.x == mapPoint.x
                    && ndsPoint.y == mapPoint.y) {
                return;
            }
            if (animation) {
                cameraManager.doAnimations(new Listener.GenericListener() {
                    @Override
                    public void onEvent(BaseEventInfo info) {
                        MapAnimationEventInfo e = (MapAnimationEventInfo) info;
                        if (e.getEvent() == MapAnimationEventType.START) {
                            // Like setCenter, applies the point on START, but wrapped as an
                            // NdsPoint.
                            cameraManager.setWorldCenter(new NdsPoint(mapPoint.x, mapPoint.y));
                        } else if (e.getEvent() == MapAnimationEventType.END) {
                            // 动画结束
                        }
                    }
                }, MapChangeSource.CLICK_ZOOM);
            } else {
                cameraManager.setWorldCenter(new NdsPoint(mapPoint.x, mapPoint.y));
            }
        }
    }

    /**
     * 设置地图范围
     */
    public void setBoundArea2(Rect boundary) {
        if (boundary == null) {
            return;
        }
        if (hasMapRenderer()) {
            // Uses the view's own renderer, while the conversion methods go through mapManager's
            // renderer.
            mapView.getMapRenderer().setBoundArea(boundary);
        }
    }

    /**
     * 地图上的平移偏移量。
     *
     * @param shift 设置上下shift
     *
     */
    public void setViewShift2(float shift) {
        if (hasMapRenderer()) {
            mapView.getMapRenderer().setViewShift(shift);
        }
    }



    /**
     * 设置地图缩放
     *
     * @param zoom     地图缩放
     * @param animation 缩放动画
     */
    public void setZoom(final float zoom, boolean animation) {
        if (hasMapRenderer()) {
            if (animation) {
                // Animated zoom goes through cameraManager on START, while the non-animated branch
                // sets the level on the renderer directly.
                cameraManager.doAnimations(new Listener.GenericListener() {
                    @Override
                    public void onEvent(BaseEventInfo info) {
                        MapAnimationEventInfo e = (MapAnimationEventInfo) info;
                        if (e.getEvent() == MapAnimationEventType.START) {
                            cameraManager.setZoomLevel(zoom);
                        } else if (e.getEvent() == MapAnimationEventType.END) {
                            // 动画结束
                        }
                    }
                }, MapChangeSource.CLICK_ZOOM);
            } else {
                mapView.getMapRenderer().setZoomLevel(zoom);
            }
        }
    }

    /**
     * 设置地图旋转角
     *
     * @param degress 地图旋转角度数
     */
    public void setHeading2(float degress) {
        if (hasMapRenderer()) {
            mapView.getMapRenderer().setHeading(degress);
        }
    }

    /**
     * 获取地图旋转角
     *
     */
    public float getHeading2() {
        return hasMapRenderer() ? mapView.getMapRenderer().getHeading() : 0;
    }

    /**
     * Not guarded by hasMapRenderer. 2D and 3D both select the COMMON style and differ only in
     * elevation, 90 versus 0, while satellite changes the style alone and keeps the current
     * elevation. Each setter runs only when the value differs, and any other style, including
     * null, does nothing.
     */
    public void setRoamingStyle(ZHMapViewManager.RoamingMapStyle style) {
        if (style == ZHMapViewManager.RoamingMapStyle.ROAMING_STYLE_2D) {
            if (mapManager.getRoamingMapStyle() != MapManager.RoamingMapStyle.COMMON) {
                mapManager.setRoamingMapStyle(MapManager.RoamingMapStyle.COMMON);
            }
            if (cameraManager.getElevation() != 90) {
                cameraManager.setElevation(90);
            }
        } else if (style == ZHMapViewManager.RoamingMapStyle.ROAMING_STYLE_3D) {
            if (mapManager.getRoamingMapStyle() != MapManager.RoamingMapStyle.COMMON) {
                mapManager.setRoamingMapStyle(MapManager.RoamingMapStyle.COMMON);
            }
            if (cameraManager.getElevation() != 0) {
                cameraManager.setElevation(0);
            }
        } else if (style == ZHMapViewManager.RoamingMapStyle.ROAMING_STYLE_SATELLITE) {
            if (mapManager.getRoamingMapStyle() != MapManager.RoamingMapStyle.SATELLITE_IMAGERY_AND_INFO) {
                mapManager.setRoamingMapStyle(MapManager.RoamingMapStyle.SATELLITE_IMAGERY_AND_INFO);
            }
        }
    }

    public void setNightStyle(boolean isNight) {
        if (hasMapRenderer()) {
            mapManager.enableNightStyle(isNight);
        }
    }

    public boolean isNightStyle() {
        // Reads mapManager without checking the renderer, unlike setNightStyle.
        return mapManager.isNightStyle();
    }

    public void setTrafficEnabled(boolean enabled) {
        if (hasMapRenderer()) {
            mapManager.enableTraffic(enabled);
        }
    }

    public boolean isTrafficOn() {
        // Returns false when no renderer exists.
        return hasMapRenderer() ? mapManager.isTraffic() : false;
    }

    public void setRegulationLayer(boolean enabled) {
        if (hasMapRenderer()) {
            mapManager.OpenAllRegulationLayer(enabled);
        }
    }

    // ======== 地图视野相关 ========
    /**
     * 判断指定坐标是否在当前地图可视区域中
     *
     * @param point 坐标
     * @return true:是 false:否
     */
    public boolean isPointVisible2(Point point) {
        if (point == null) {
            return false;
        }
        return hasMapRenderer()
                ? mapManager.getMapRenderer().isPointVisible(point)
                : false;
    }

    public boolean isRectVisible2(Rect rect) {
        if (rect == null) {
            return false;
        }
        return hasMapRenderer()
                ? mapManager.getMapRenderer().isRectVisible(rect)
                : false;
    }

    // ============ 定位相关 ============
    /**
     * 获取用户最后定位成功的点
     */
    public Point getLastLocation() {
        return LocationController.InstanceHolder.locationController.getLastPos();
    }


    // ============ 资源管理 ============
    public void resume() {
        if (mapView != null) {
            // Resume needs only the view, while pause and destroy also require its renderer.
            mapView.onResume();
        }
    }

    public void pause() {
        if (hasMapRenderer()) {
            mapView.onPause();
        }
    }

    public void destroy() {
        if (hasMapRenderer()) {
            mapView.onDestroy();
        }
    }

    public void attachMapView(ViewGroup parent) {
        if (parent == null) {
            return;
        }
        // The shared map view is first removed from any previous parent, because Android throws
        // when adding a view that already has one.
        if (ViewHolder.mMapView != null) {
            ViewGroup mapParent = (ViewGroup) ViewHolder.mMapView.getParent();
            if (mapParent != null) {
                mapParent.removeView(ViewHolder.mMapView);
            }
        }
        // trackOpen is triggered only when NaviManager reports a loaded GPS log; otherwise
        // attaching has no navigation side effect.
        if (NaviManager.getInstance().isLoadedGpsLog()) {
            NaviStatusController.InstanceHolder.naviStatusController.trackOpen();
        }
        // Adds ViewHolder.mMapView, not the mapView field, filling the parent, which is then
        // remembered for popups.
        parent.addView(ViewHolder.mMapView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.container = parent;
    }

    public void setMapView(MMapView mapView) {
        this.mapView = mapView;
    }

    private void stepZoom(boolean zoomIn) {
        // Starts from the last requested level while pendingZoom is non-negative, so repeated
        // presses before an animation finishes add up instead of repeating the same target.
        float currentZoomLevel = pendingZoom >= 0 ? pendingZoom : cameraManager.getZoomLevel();
        float zoomLevel;

        if (zoomIn) {
            // The level is truncated before stepping, so 12.6 zooms in to 13 and out to 11, always
            // landing on whole levels.
            zoomLevel = (int) currentZoomLevel + 1;
        } else {
            zoomLevel = (int) currentZoomLevel - 1;
        }

        // Clamped to the camera's range; e.g. with a maximum of 17 and a current 17.0, zooming in
        // gives 18, which is clamped to 17, equals the current level, and so starts no animation.
        if (zoomLevel > cameraManager.getMaxZoomLevel()) {
            zoomLevel = cameraManager.getMaxZoomLevel();
        } else if (zoomLevel < cameraManager.getMinZoomLevel()) {
            zoomLevel = cameraManager.getMinZoomLevel();
        }

        if (currentZoomLevel != zoomLevel) {
            pendingZoom = zoomLevel;
            final float target = zoomLevel;
            cameraManager.doAnimations(new Listener.GenericListener() {
                @Override
                public void onEvent(BaseEventInfo info) {
                    MapAnimationEventInfo e = (MapAnimationEventInfo) info;
                    if (e.getEvent() == MapAnimationEventType.START) {
                        // pendingZoom is read when START fires, so the latest requested level is
                        // used even if another step changed it in the meantime.
                        cameraManager.setZoomLevel(pendingZoom);
                    } else if (e.getEvent() == MapAnimationEventType.END) {
                        // 动画结束. A step pressed meanwhile ends this animation before its own
                        // starts, so its level is kept.
                        if (pendingZoom == target) {
                            pendingZoom = -1;
                        }
                    }
                }
            }, MapChangeSource.CLICK_ZOOM);
        }
    }

    private boolean hasMapRenderer() {
        // Both the view and its renderer must exist, and most public methods use this as their
        // guard.
        return mapView != null && mapView.getMapRenderer() != null;
    }

    /**
     * 放大
     */
    public void zoomIn() {
        if (hasMapRenderer()) {
            stepZoom(true);
        }
    }

    /**
     * 缩小
     */
    public void zoomOut() {
        if (hasMapRenderer()) {
            stepZoom(false);
        }
    }

    public void addLongPressListener(final ZHGenericListener listener) {
        mapManager.addLongPressListener(new Listener.GenericListener() {
            @Override
            public void onEvent(BaseEventInfo info) {
                MapLongPressEventInfo e = (MapLongPressEventInfo) info;
                ZHMapEventInfo eventInfo = new ZHMapEventInfo();
                eventInfo.setPoint(e.getPoint());
                // LONG_PRESS_DOWN maps to 0 and every other long-press type to 1.
                eventInfo.setLongPressType(e.getLongPressType() == MapLongPressEventInfo.LongPressType.LONG_PRESS_DOWN ? 0 : 1);
                listener.onEvent(eventInfo);
            }
        });
    }

    public void addPoiSelectedListener(final ZHGenericListener listener) {
        mapManager.addPoiSelectedListener(new Listener.GenericListener() {
            @Override
            public void onEvent(BaseEventInfo info) {
                POIEventInfo e = (POIEventInfo) info;
                // Only CLICK events are forwarded, carrying point and name; all other POI events
                // are dropped.
                switch (e.getEvent()) {
                    case CLICK:
                        ZHMapEventInfo poiEventInfo = new ZHMapEventInfo();
                        poiEventInfo.setPoint(e.getPoint());
                        poiEventInfo.setName(e.getName());
                        listener.onEvent(poiEventInfo);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void showInfoPopup(Context context, Point mapPoint, String name, float radius, String strFillColor, String strStrokeColor) {
        // Argument errors throw IllegalArgumentException here, unlike the rest of this class,
        // which ignores bad input; the context must also be an Activity.
        if (context ==null) {
            throw new IllegalArgumentException("context is null");
        }
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("context cannot be cast to Activity");
        }

        if (TextUtils.isEmpty(strFillColor) || TextUtils.isEmpty(strStrokeColor)) {
            throw new IllegalArgumentException("color is null");
        }

        // Removes the previous marker, circle and popup before building new ones, so at most one
        // popup is shown.
        clearInfoPopup();

        // The list is emptied here, after clearInfoPopup has removed its overlays.
        marks.clear();
        if (name == null) {
            name = "";
        }

        Poi poi = new Poi();
        poi.setPoint(mapPoint);
        POIObjectCommonOverlay commonPOIOverlay = new POIObjectCommonOverlay(poi);
        commonPOIOverlay.setIcon(1506, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
        // The marker's listener does nothing, so taps on the marker trigger no action from this
        // class.
        commonPOIOverlay.setListenter(new Listener.GenericListener() {
            @Override
            public void onEvent(BaseEventInfo info) {
            }
        });

        OverlayManager.getInstance().add(commonPOIOverlay);
        marks.add(commonPOIOverlay);

        // The circle is drawn only for a positive radius, so zero or a negative value shows just
        // the marker; the color strings are handed on unparsed.
        if (radius > 0) {
            ZHPoiCircle circle = new ZHPoiCircle();
            circle.setPoint(mapPoint);
            circle.setRadius(radius);
            circle.setFillColor(strFillColor);
            circle.setBorderColor(strStrokeColor);
            SDKLocationCircleOverlay cirleOverlay = new SDKLocationCircleOverlay(circle);

            OverlayManager.getInstance().add(cirleOverlay);
            marks.add(cirleOverlay);
        }

        // The popup is positioned from mapPoint's x and y.
        infoView = new CommonInfoView(context,mapPoint.x,mapPoint.y,null);
        infoView.setName(name);
        // Without a container from attachMapView, the popup is created but neither added to a
        // layout nor registered with the map view.
        if (container !=null) {
            container.addView(infoView.getmView());
            MapManager.getInstance().getMapView().addPop(infoView);
        }
    }

    public void clearInfoPopup() {

        // Removes each overlay but leaves the list itself to be cleared by showInfoPopup.
        for (CommonMark mark : marks) {
            OverlayManager.getInstance().remove(mark);
        }
        if (infoView !=null) {
            // The view is removed only when its parent is still the current container, so not
            // after attachMapView has moved to another parent.
            if (container != null && infoView.getmView().getParent() == container) {
                container.removeView(infoView.getmView());
            }
        }
        // Pops registered on the map view are cleared every time, even when no popup was shown.
        MapManager.getInstance().getMapView().clearPop();
    }


    public void setMapEnabled(boolean enabled) {
        // Acts on the shared ViewHolder view directly, independent of the mapView field.
        if (ViewHolder.mMapView!=null) {
            ViewHolder.mMapView.setEnabled(enabled);
        }
    }

    public SmallMapManager getSmallMapManager() {
        return smallMapManager;
    }

    public MapManager getMapManager() {
        return mapManager;
    }

    public MapCameraManager getCameraManager() {
        return cameraManager;
    }

    public void addMapClickListener(final ZHGenericListener listener) {
        Listener.GenericListener wrapper = new Listener.GenericListener() {
            @Override
            public void onEvent(BaseEventInfo info) {
                MapActionEventInfo e = (MapActionEventInfo) info;
                // Only clicks on empty map space are forwarded; clicks on map objects are not.
                if (e.isClickOnSpace()) {
                    ZHMapEventInfo eventInfo = new ZHMapEventInfo();
                    eventInfo.setPoint(e.getPoint());
                    listener.onEvent(eventInfo);
                }
            }
        };
        mapClickListeners.add(wrapper);
        mapManager.addMapClickListener(wrapper);
    }

    public void addMapDoubleClickListener(final ZHGenericListener listener) {
        // MapManager passes no point with a double-click, so the event carries none.
        Listener.SuccinctListener wrapper = new Listener.SuccinctListener() {
            @Override
            public void onEvent() {
                listener.onEvent(new ZHMapEventInfo());
            }
        };
        mapDoubleClickListeners.add(wrapper);
        mapManager.doubleClickListeners.add(wrapper);
    }

    public void addMapMoveListener(final ZHGenericListener listener) {
    }
}
