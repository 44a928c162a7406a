/*
 * Animation listener that applies a fixed zoom level to the controller's camera when a map
 * animation starts; END and other events change nothing. The target level is fixed at
 * construction, unlike PoiMapController.zoom, which reads its field when START arrives.
 */
package app.mapview;

import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MapAnimationEventType;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * 缩放动画监听器
 * 用于监听地图缩放动画的状态变化
 */
public class ZoomAnimListener implements Listener.GenericListener {
    /**  目标缩放级别  */
    public final float zoom;

    /**  拥有此监听器的控制器  */
    public final PoiMapController owner;

    /**
     * 构造函数
     * @param owner 控制器实例
     * @param zoom 目标缩放级别
     */
    public ZoomAnimListener(PoiMapController owner, float zoom) {
        this.owner = owner;
        this.zoom = zoom;
    }

    /**
     * 事件回调，处理动画事件
     * @param info 事件信息
     */
    @Override
    public void onEvent(BaseEventInfo info) {
        // The cast requires a MapAnimationEventInfo, and the owner's cameraManager must already be
        // set, as PoiMapController.getInstance does, or START throws NullPointerException.
        MapAnimationEventInfo event = (MapAnimationEventInfo) info;
        if (event.getEvent() == MapAnimationEventType.START) {
            // 动画开始时，平滑移动地图缩放到指定级别
            this.owner.cameraManager.setZoomLevel(zoom);
        } else if (event.getEvent() == MapAnimationEventType.END) {
            // 动画结束时的回调（此处无操作）
        }
    }
}
