/*
 * Animation listener that acts when a map animation starts: it sets the controller's camera world
 * center to the stored point, converted to an NdsPoint. The END event and any other event do
 * nothing.
 */
package app.mapview;

import android.graphics.Point;

import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MapAnimationEventType;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.mapdal.NdsPoint;

/**
 * NDS坐标中心动画监听器
 * 用于动画过程中平滑移动地图中心到指定NDS坐标点
 */
public class NdsCenterListener implements Listener.GenericListener {
    /**  控制器实例  */
    public final PoiMapController owner;

    /**  目标NDS点  */
    public final Point point;

    /**
     * 构造函数
     * @param owner 控制器实例
     * @param point 目标NDS点
     */
    public NdsCenterListener(PoiMapController owner, Point point) {
        this.owner = owner;
        this.point = point;
    }

    /**
     * 事件回调，处理动画事件
     * @param info 事件信息
     */
    @Override
    public void onEvent(BaseEventInfo info) {
        // The cast requires a MapAnimationEventInfo. The owner's cameraManager must already be
        // set, as PoiMapController.getInstance does, or START throws NullPointerException.
        MapAnimationEventInfo eventInfo = (MapAnimationEventInfo) info;

        // The center is set once per animation, on START, and its x and y are copied unchanged
        // into the NdsPoint.
        if (eventInfo.getEvent() == MapAnimationEventType.START) {
            // 动画开始时，平滑移动NDS点到地图中心
            this.owner.cameraManager.setWorldCenter(new NdsPoint(point.x, point.y));
        } else if (eventInfo.getEvent() == MapAnimationEventType.END) {
            // 动画结束时的回调（此处无操作）
        }

    }
}
