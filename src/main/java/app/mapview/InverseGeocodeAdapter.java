/*
 * Adapts inverse geocode callbacks to the navigation SDK listener. Each result is turned into a
 * Poi. The Poi's name, address, latitude and longitude are copied into a new ZHGenericEventInfo,
 * which is then forwarded to the wrapped ZHNaviInverseGeocodeListener.
 */
package app.mapview;

import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;
import com.norrifen.navi.NaviLauncher;
import com.norrifen.zhnavimanager.bean.ZHGenericEventInfo;
import com.norrifen.zhnavimanager.interfaces.ZHNaviInverseGeocodeListener;

/**
 * 逆地理编码适配器
 * 将内部的逆地理编码结果转换为外部SDK接口（导航SDK）的结果格式并转发
 */
public class InverseGeocodeAdapter implements OnInverseGeocodeListener {
    /**  导航逆地理编码监听器  */
    public final ZHNaviInverseGeocodeListener naviListener;

    /**
     * 构造函数
     * @param context 导航上下文
     * @param listener 导航逆地理编码监听器
     */
    public InverseGeocodeAdapter(NaviLauncher context, ZHNaviInverseGeocodeListener listener){
        this.naviListener = listener;
    }

    /**
     * 逆地理编码结果回调
     * 转换结果并转发给导航回调
     * @param inverseGeocodeResult 逆地理编码结果
     */
    @Override
    public void onInverseGeocode(InverseGeocodeResult inverseGeocodeResult) {
        // toPOI is called directly, so a null result object throws NullPointerException here.
        Poi poi = inverseGeocodeResult.toPOI();

        // When toPOI yields null, the result is dropped and the navigation listener is not called
        // at all, so the caller gets no callback for that lookup.
        if(poi != null){
            // 转换为ZHGenericEventInfo并转发给导航回调
            ZHGenericEventInfo eventInfo = new ZHGenericEventInfo();
            eventInfo.name = poi.getName();
            eventInfo.address = poi.getAddress();
            eventInfo.lat = poi.getLat();
            eventInfo.lon = poi.getLon();
            naviListener.onInverseGeocode(eventInfo);
        }
    }
}
