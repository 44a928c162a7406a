/*
 * Animation listener that sets the controller camera's world center to the stored point when a map
 * animation starts; END and other events do nothing. Unlike NdsCenterListener, it passes the point
 * as is, with no conversion.
 */
package app.mapview;

import android.graphics.Point;

import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MapAnimationEventType;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * 点中心动画监听器
 * 用于点动画过程中平滑移动地图中心到指定坐标点
 */
public class PointCenterListener implements Listener.GenericListener {
    /**  控制器实例  */
    public final PoiMapController owner;

    /**  目标点  */
    public final Point point;

    /**
     * 构造函数
     * @param owner 控制器实例
     * @param point 目标点
     */
    public PointCenterListener(PoiMapController owner, Point point) {
        this.owner = owner;
        this.point = point;
    }

    /**
     * 事件回调，处理动画事件
     * @param info 事件信息
     */
    @Override
    public void onEvent(BaseEventInfo info) {
        // The cast requires a MapAnimationEventInfo, and the owner's cameraManager must already be
        // set, as PoiMapController.getInstance does.
        MapAnimationEventInfo eventInfo = (MapAnimationEventInfo) info;
        if (eventInfo.getEvent() == MapAnimationEventType.START) {
            // 动画开始时，平滑移动地图中心到目标点
            this.owner.cameraManager.setWorldCenter(point);
        } else if (eventInfo.getEvent() == MapAnimationEventType.END) {
            // 动画结束时的回调（此处无操作）
        }

    }
}
