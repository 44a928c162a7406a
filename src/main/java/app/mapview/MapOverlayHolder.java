/*
 * Lazily created shared holder for three icon overlays: the car, the route start and the route
 * finish. Each overlay is loaded from a resource image and given its scale and draw level once, in
 * the constructor. Callers reach the holder through getInstance; mapRenderer is not set here.
 */
package app.mapview;

import com.ellaza.map.IconOverlay;
import com.ellaza.map.MapRenderer;

/**
 * 地图Overlay单例持有者
 * 负责管理小车、起点、终点等标记图片
 */
public class MapOverlayHolder {

    public static MapOverlayHolder instance;

    /**  小车标记  */
    public IconOverlay carOverlay;

    /**  终点标记  */
    public IconOverlay finishOverlay;

    /**  起点标记  */
    public IconOverlay startOverlay;

    /**  地图渲染器  */
    public MapRenderer mapRenderer;

    /**
     * 构造函数，初始化各个Overlay
     */
    public MapOverlayHolder() {
        // 初始化小车标记
        carOverlay = new IconOverlay("res/loc/pic_guide_smallmap_column_car.png", true);
        // 0.5f * 2 gives a scale factor of 1.0; the start and finish marks use 0.55f * 2 = 1.1.
        carOverlay.setScaleFactor(0.5f * 2);
        // The car's Z level of 27900 sits above the 27300 shared by the start and finish marks.
        carOverlay.setZLevel(27900);

        // 初始化起点标记
        startOverlay = new IconOverlay("res/loc/pic_route_smallmap_start.png", true);
        startOverlay.setScaleFactor(0.55f * 2);
        startOverlay.setZLevel(27300);

        // 初始化终点标记
        finishOverlay = new IconOverlay("res/loc/pic_route_smallmap_finish.png", true);
        finishOverlay.setScaleFactor(0.55f * 2);
        finishOverlay.setZLevel(27300);
    }

    /**
     * 获取单例实例
     * @return MapOverlayHolder实例
     */
    public static MapOverlayHolder getInstance() {
        // The first call builds the overlays; later calls return the same object and its overlays.
        if (null == instance) {
            instance = new MapOverlayHolder();
        }
        return instance;
    }
}
