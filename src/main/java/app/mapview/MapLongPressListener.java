/*
 * Turns every map long-press event into a ZHMapEventInfo that holds the press point and a numeric
 * press type. It forwards the result to the wrapped ZHGenericListener without filtering.
 */
package app.mapview;

import com.ellaza.android.listener.MapLongPressEventInfo;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.norrifen.zhnavimanager.bean.ZHMapEventInfo;
import com.norrifen.zhnavimanager.interfaces.ZHGenericListener;

/**
 * 地图长按事件监听器
 * 负责处理地图长按事件的监听和转发
 */
public class MapLongPressListener implements Listener.GenericListener {
    /**  ZHGenericListener监听器  */
    public final ZHGenericListener listener;

    /**
     * 构造函数
     * @param controller PoiMapController实例
     * @param listener ZHGenericListener监听器
     */
    public MapLongPressListener(PoiMapController controller, ZHGenericListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(BaseEventInfo baseEventInfo) {
        MapLongPressEventInfo event = (MapLongPressEventInfo) baseEventInfo;

        ZHMapEventInfo info = new ZHMapEventInfo();

        info.setPoint(event.getPoint());

        // LONG_PRESS_DOWN maps to 0 and any other long-press type maps to 1, so receivers can only
        // tell the down phase from everything else.
        info.setLongPressType(event.getLongPressType() == MapLongPressEventInfo.LongPressType.LONG_PRESS_DOWN ? 0 : 1);

        this.listener.onEvent(info);
    }
}
