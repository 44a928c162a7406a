/*
 * Forwards map taps on empty space to a ZHGenericListener as a ZHMapEventInfo that carries the
 * tapped point. Taps that are not on empty space are ignored.
 */
package app.mapview;

import com.ellaza.android.listener.MapActionEventInfo;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.norrifen.zhnavimanager.bean.ZHMapEventInfo;
import com.norrifen.zhnavimanager.interfaces.ZHGenericListener;

/**
 * 地图点击监听器
 * 负责处理地图空白处点击事件的监听和转发
 */
public class MapClickListener implements Listener.GenericListener {
    /**  ZHGenericListener监听器  */
    public final ZHGenericListener listener;

    /**
     * 构造函数
     * @param controller PoiMapController实例
     * @param listener ZHGenericListener监听器
     */
    public MapClickListener(PoiMapController controller, ZHGenericListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(BaseEventInfo baseEventInfo) {
        // The cast assumes this listener only receives map action events; any other BaseEventInfo
        // subtype throws ClassCastException.
        MapActionEventInfo event = (MapActionEventInfo) baseEventInfo;
        if(event.isClickOnSpace()) {
            ZHMapEventInfo info = new ZHMapEventInfo();
            info.setPoint(event.getPoint());
            listener.onEvent(info);
        }
    }
}
