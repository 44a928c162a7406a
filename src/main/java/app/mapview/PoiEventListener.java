/*
 * Forwards clicks on map POIs to a ZHGenericListener as a ZHMapEventInfo with the POI's point and
 * name. Every other POI event kind falls through to the default branch and is dropped.
 */
package app.mapview;

import com.ellaza.android.listener.POIEventInfo;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.norrifen.zhnavimanager.bean.ZHMapEventInfo;
import com.norrifen.zhnavimanager.interfaces.ZHGenericListener;

/**
 * POI事件监听器
 * 负责处理POI（兴趣点）相关的事件监听和转发
 */
public class PoiEventListener implements Listener.GenericListener {

    /**  ZHGenericListener监听器  */
    public final ZHGenericListener listener;

    /**
     * 构造函数
     * @param controller PoiMapController实例
     * @param listener ZHGenericListener监听器
     */
    public PoiEventListener(PoiMapController controller, ZHGenericListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(BaseEventInfo eventInfo) {
        // The cast assumes this listener only receives POIEventInfo; other event types throw
        // ClassCastException.
        POIEventInfo info = (POIEventInfo) eventInfo;
        switch (info.getEvent()) {
            case CLICK:

                ZHMapEventInfo poiEventInfo = new ZHMapEventInfo();
                poiEventInfo.setPoint(info.getPoint());
                // The name is passed on as given, with no null or empty check.
                poiEventInfo.setName(info.getName());

                listener.onEvent(poiEventInfo);

                break;
            default:
                break;
        }
    }
}
