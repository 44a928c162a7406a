/*
 * Declares the map-view contract: attaching the map into a ViewGroup, resuming and pausing it with
 * its host, moving the camera (center, zoom, heading, view shift, fitting a rectangle), toggling
 * TMC, night mode, roaming style and the regulation layer, adding and clearing overlays, and
 * registering POI, click, double-click and long-press listeners. Coordinates come in two forms,
 * world and NDS. Each has its own conversion to screen space (world2screen, world2screenNds) and
 * back (screen2World, screen2WorldNds). Screen positions are PointF and map positions are integer
 * Point. The center can also be set in either form, with a flag for animation or for an immediate
 * update. Every gesture callback uses the same ZHGenericListener type, one setter per gesture.
 */
package com.norrifen.mapview;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.norrifen.zhnavimanager.ZHMapViewManager;
import com.norrifen.zhnavimanager.interfaces.ZHGenericListener;

public interface MapViewApi {


    /**
     *  添加mapView
     */
    void addMapView(ViewGroup fdMapView);

    /**
     * 获取当前位置
     */
    Point getPosition();

    /**
     * 是否开启TMC
     */
    boolean isEnableTmc();

    /**
     * 开启或关闭TMC
     */
    void enableTmc(boolean enable);

    /**
     * 设置夜间模式
     */
     void setNightMode(boolean isAutoNight);

    /**
     * 设置地图视图移动到的中心点
     * @param animation 是否使用动画
     */
    void  setMapCenter( Point centerPoint, boolean animation);

    /**
     * 设置地图视图移动到的中心点（NDS坐标）
     * @param immediately 指示是否立即更新
     */
    void setMapCenterNds( Point centerPoint, boolean immediately);


    /**
     * 设置地图呈现模式
     * @param style 地图风格模式
     */
     void setRoamingMapStyle(ZHMapViewManager.RoamingMapStyle style);
    /**
     * mapView  resume
     */
    void onMapViewResume();

    /**
     * mapView  pause
     */
    void onMapViewPause();

    /**
     * 放大视图
     */

     void setZoomIn();


    /**
     * 缩小视图
     */
     void setZoomOut();


    /**
     * 获取当前所在比例
     */
     float getZoomLevel();

    /**
     * 设置当前比例
     */

   void setZoomLevel(float zoomLevel, boolean immediately);

    /**
     * 获取是否是夜间模式
     */

    boolean getNightMode();

    /**
     * 判断点是否可见
     */

    boolean isPointVisible(final Point point);
    /**
     * 判断矩形是否可见
     */
    boolean isRectVisible(final Rect rect);

    /**
     * 指定某个区域，使得地图刚好显示完整此区域
     */
    void boundArea(Rect area);

    /**
     * 设置地图旋转角度
     *
     * @param angle 角度
     */
     void setHeading(float angle);

    /**
     *  获取当前地图旋转角度
     *
     * @return 当前地图的旋转角度
     */
     float getHeading();

    /**
     * 设置屏幕和地图的偏移量
     */
    void setViewShift(float verAngle);

    /**
     * 计算两点距离
     * **/
    int calculateDistance(Point p1, Point p2);

    /**
     * 世界坐标转换成屏幕坐标
     */
    PointF world2screen(Point point);

    /**
     * NDS坐标转换成屏幕坐标
     */
    PointF world2screenNds(Point point);

    /**
     * 屏幕坐标转换成世界坐标
     */
    Point screen2World(PointF point);

    /**
     * 添加覆盖物
     *
     */
    void addMapOverlay( Context mContext,Point point,String newpoiName,float offset,String   developer,String    developer1) ;

    /**
     * 清理覆盖物
     *
     */
    void clearMapOverlay();

    /**
     * 打开所有要素标识图
     * @param isShowAllRegulation 是否显示
     */
    void openAllRegulationLayer(boolean isShowAllRegulation);

    /**
     * 屏幕坐标转换成NDS坐标
     */
    Point screen2WorldNds(PointF screenPos);

    /**
     * POI选中事件监听
     */
     void setPoiSelectedListener(ZHGenericListener listener);

    /**
     * 地图双击事件
     */
     void setMapDoubleClickListener(ZHGenericListener listener);
    /**
     * 地图长按事件
     */
     void setLongPressListener(ZHGenericListener listener);

    /**
     * 地图点击事件
     */
     void setMapClickListener(ZHGenericListener listener);
}
