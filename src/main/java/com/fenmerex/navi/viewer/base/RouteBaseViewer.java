package com.fenmerex.navi.viewer.base;

import com.ellaza.android.controller.MapController;

/**
 * 路线类页面（路线规划、路线管理、路线浏览）的Viewer基类，地图相关的公共功能见 {@link MapBaseViewer}
 */
public abstract class RouteBaseViewer extends MapBaseViewer {

    /**
     * 恢复地图中心：详情面板等把地图中心移开后，路线按屏幕中心显示
     */
    protected void recoveryMapViewOffset() {
        MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, 0.5f);
    }
}
