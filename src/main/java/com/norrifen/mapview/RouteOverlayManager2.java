/*
 * Keeps one shared set of route-display overlays: a car icon, start and finish flags, and at most
 * one tracked route line. The three icons are built once in the constructor, and attachTo must be
 * given a renderer before they appear on a map. showStart, showFinish and updateCarPosition then
 * only move or reveal those existing icons. setRoute and clearRoute manage the route overlay, and
 * reset clears the route and hides the flags while leaving the car in place.
 */
package com.norrifen.mapview;

import com.ellaza.map.IconOverlay;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.RouteOverlay;
import com.ellaza.mapdal.NdsPoint;
import com.ellaza.navi.RouteBase;

/**
 * 路线覆盖物管理类
 */
public class RouteOverlayManager2 {

    /**
     * Current route line; null when no route is set, which is exactly what hasRoute() reports.
     */
    private RouteOverlay routeOverlay;
    private IconOverlay carIcon;
    private IconOverlay startIcon;
    private IconOverlay finishIcon;
    /**
     * Set by attachTo and null until then; setRoute, clearRoute and reset check it before touching
     * the renderer.
     */
    private MapRenderer mapRenderer;
    private static  RouteOverlayManager2 instance;
    /** 构造方法。 */
    private RouteOverlayManager2() {

        carIcon = new IconOverlay("res/loc/pic_guide_smallmap_column_car.png", true);
        // 0.5f * 2 gives a scale of 1.0, while the flags below use 0.55f * 2, i.e. 1.1.
        carIcon.setScaleFactor(0.5f * 2);
        // The car gets a higher z-level than the start and finish icons, which share one value.
        carIcon.setZLevel(27900);

        startIcon = new IconOverlay("res/loc/pic_route_smallmap_start.png", true);
        startIcon.setScaleFactor(0.55f * 2);
        startIcon.setZLevel(27300);

        finishIcon = new IconOverlay("res/loc/pic_route_smallmap_finish.png", true);
        finishIcon.setScaleFactor(0.55f * 2);
        finishIcon.setZLevel(27300);
    }

    public static RouteOverlayManager2 getInstance() {
        if (instance == null) {
            instance = new RouteOverlayManager2();
        }
        return instance;
    }

    /**
     * 将覆盖物绑定到地图渲染器。
     *
     * @param mapRenderer the map renderer
     */
    public void attachTo(MapRenderer mapRenderer) {
        this.mapRenderer = mapRenderer;
        // Only the three icons are added here; a route overlay reaches the renderer through
        // setRoute.
        mapRenderer.addOverlay(carIcon);
        this.mapRenderer.addOverlay(startIcon);
        this.mapRenderer.addOverlay(finishIcon);
    }

    /** 显示起点。 */
    public void showStart(NdsPoint startPoint) {
        this.startIcon.setPositionNds(startPoint);
        this.startIcon.setHidden(false);
    }

    /**
     * 显示车。
     *
     * @param point the point
     * @param shift the shift
     */
    public void updateCarPosition(NdsPoint point, float shift) {
        this.carIcon.setPositionNds(point);
        // Stores 360 minus the given shift, e.g. a shift of 30 gives an angle of 330;
        // getCarOrientAngle returns this stored value, not the shift.
        this.carIcon.setOrientAngle(360 - shift);
    }

    /**
     * 设置路线，与当前路线相同时不做处理。
     *
     * @param generator 路线
     * @return 是否新建了路线覆盖物
     */
    public boolean setRoute(RouteBase generator) {
        // Routes are compared by reference, so passing the same RouteBase object again returns
        // false without creating a new overlay.
        if (null != routeOverlay && routeOverlay.getRouteBase() == generator) {
            return false;
        }
        clearRoute();
        routeOverlay = new RouteOverlay(generator);
        // Without an attached renderer the overlay is still created and hasRoute() becomes true,
        // but nothing is drawn.
        if (null != mapRenderer) {
            mapRenderer.addOverlay(routeOverlay);
        }

        return true;
    }

    /** 清除线路*/
    public void clearRoute() {
        if (null != mapRenderer && null != routeOverlay) {
            mapRenderer.removeOverlay(routeOverlay);
        }
        routeOverlay = null;
    }

    /**
     * 显示终点。
     *
     * @param endPoint            终点
     */
    public void showFinish(NdsPoint endPoint) {
        this.finishIcon.setPositionNds(endPoint);
        this.finishIcon.setHidden(false);
    }

    /** 判断当前实例是否包含线路覆盖物，如果包含，则返回true；否则返回false。 */
    public boolean hasRoute() {
        return null != routeOverlay;
    }

    /**
     * 获取车车角度
     */
    public float getCarOrientAngle() {
        return this.carIcon.getOrientAngle();
    }

    /**
     * 获取车车位置
     */
    public NdsPoint getCarPosition() {
        return this.carIcon.getPositionNds();
    }


    /**
     * 重置
     */
    public void reset() {
        clearRoute();
        // The flags are hidden only when a renderer is attached, and the car icon is never hidden
        // here.
        if (null != mapRenderer) {
            startIcon.setHidden(true);
            finishIcon.setHidden(true);
        }
    }

}
