package com.fenmerex.navi.viewer.base;

/**
 * 路线类页面（路线规划、路线管理、路线浏览）的Viewer基类，地图相关的公共功能见 {@link MapBaseViewer}
 */
public abstract class RouteBaseViewer extends MapBaseViewer {
}
