/*
 * Wraps a Baidu MapView in a RelativeLayout and acts as the map's listener for marker clicks,
 * touches, load completion and status changes, forwarding each to an app-defined interface.
 * Statuses reach listeners wrapped as ZHMapStatus and markers as MarkerWrapper. Each setter
 * registers this view with the BaiduMap first and then stores the listener. Setters return early
 * when there is no map or the listener is null. onResume, onPause and onDestroy pass the host's
 * lifecycle on to the MapView.
 */
package com.welvivik.zh_map.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.welvivik.zh_map.map.bean.ZHMapStatus;

import map.overlay.MarkerWrapper;
import map.overlay.OverlayOptions;
import map.overlay.OverlayStyle;

public class ZHMapView extends RelativeLayout implements
        BaiduMap.OnMarkerClickListener, BaiduMap.OnMapTouchListener, BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapStatusChangeListener {

    public MapView mapView;
    public MarkerClickListener markerClickListener;
    public MapTouchListener touchListener;
    public OnMapLoadedCallback mapLoadedCallback;
    public OnMapStatusChangeListener statusChangeListener;

    public ZHMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (mapView == null) {
            mapView = new MapView(context);
        }
        // The map fills the width and wraps its content in height.
        LayoutParams params = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        addView(mapView, params);
    }

    public BaiduMap getMap() {
        // Null when there is no MapView. Every listener setter and showCompass check this before
        // use.
        return mapView == null ? null : mapView.getMap();
    }

    @Override
    public void onMapLoaded() {
        // If no callback was stored, the load event is dropped.
        if (mapLoadedCallback != null) {
            mapLoadedCallback.onMapLoaded();
        }
    }


    /**
     * Each status event reaches the registered listener with the status wrapped as a ZHMapStatus.
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(new ZHMapStatus(mapStatus));
        }
    }

    // 地图状态改变开始的回调（含改变原因）
    @Override
    public void onMapStatusChangeStart(MapStatus status, int reason) {
        if (statusChangeListener != null) {
            // The reason code is passed through unchanged beside the wrapped status.
            statusChangeListener.onMapStatusChangeStart(new ZHMapStatus(status), reason);
        }
    }

    // 地图状态改变过程中的回调
    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(new ZHMapStatus(mapStatus));
        }
    }

    // 地图状态改变完成的回调
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(new ZHMapStatus(mapStatus));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (markerClickListener != null) {
            // The listener's boolean result is returned to the map.
            return markerClickListener.onMarkerClick2(new MarkerWrapper(marker));
        }
        // Without a listener, false leaves the click unconsumed by this handler.
        return false;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        if (touchListener != null) {
            touchListener.onTouch(motionEvent);
        }
    }

    /**
     * 设置是否显示定位图层
     */
    public void setMyLocationEnabled(boolean isShowMyLocation) {
        // Once a MapView exists, its map is used without a null check.
        if (mapView == null) return;
        BaiduMap mapController = mapView.getMap();
        mapController.setMyLocationEnabled(isShowMyLocation);
    }

    /**
     * @param overlayOptions 自定义定位图层的样式
     */
    public void setMyLocationConfiguration(OverlayStyle overlayOptions) {
        if (mapView != null && overlayOptions != null) {
            MyLocationConfiguration.LocationMode mode = MyLocationConfiguration.LocationMode.NORMAL;
            // 调用时总会抛出 NullPointerException
            throw null;
        }
    }

    /**
     * @param locOverlay 定位数据
     */
    public void setMyLocationData(OverlayOptions locOverlay) {
        if (mapView != null) {
            MyLocationData.Builder builder = new MyLocationData.Builder();
            // 调用时总会抛出 NullPointerException
            throw null;
        }
    }

    /**
     * 设置标注点击事件相关处理，初始化时，可进行设置
     */
    public void setOnMarkerClickListener(MarkerClickListener listener) {
        // A null listener returns early, so this method cannot clear a listener that is already
        // stored. After one call this view stays registered with the map.
        if (getMap() == null || listener == null) return;
        getMap().setOnMarkerClickListener(this);
        this.markerClickListener = listener;
    }

    /**
     * 地图触控事件监听器，初始化地图后可进行设置
     */
    public void setOnMapTouchListener(MapTouchListener listener) {
        // Registration happens before the listener is stored, the same pattern used by the other
        // setters.
        if (getMap() == null || listener == null) return;
        getMap().setOnMapTouchListener(this);
        this.touchListener = listener;
    }

    /**
     * 地图加载完毕后，会触发该回调，初始化地图后可进行设置
     */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (getMap() == null || callback == null) return;
        getMap().setOnMapLoadedCallback(this);
        this.mapLoadedCallback = callback;
    }

    /*地图不同状态回调 start*/
    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        if (getMap() == null || listener == null) return;
        getMap().setOnMapStatusChangeListener(this);
        this.statusChangeListener = listener;
    }
    /*地图不同状态回调 end*/

    public void showScaleControl(boolean show) {
        if (mapView != null) mapView.showScaleControl(show);
    }

    public void showZoomControls(boolean show) {
        if (mapView != null) mapView.showZoomControls(show);
    }

    public void showCompass(boolean show) {
        // The compass is set through the map's UiSettings, while the scale and zoom controls are
        // set on the MapView itself.
        if (getMap() != null) getMap().getUiSettings().setCompassEnabled(show);
    }

    /**
     * Each lifecycle call does nothing if there is no MapView.
     */
    public void onResume() {
        if (mapView != null) mapView.onResume();
    }

    public void onPause() {
        if (mapView != null) mapView.onPause();
    }

    public void onDestroy() {
        if (mapView != null) mapView.onDestroy();
    }

    /**
     * Called from onMapLoaded once the Baidu map reports loading done.
     */
    public interface OnMapLoadedCallback {
        /**
         * 地图加载完成回调函数
         */
        public void onMapLoaded();
    }

    public interface MapTouchListener {
        public void onTouch(MotionEvent motionEvent);
    }

    public interface MarkerClickListener {
        /**
         * The returned value becomes the result of onMarkerClick. True reports the click as
         * handled to the map.
         */
        boolean onMarkerClick2(MarkerWrapper markerWrapper);
    }

    /**
     * Each method matches one Baidu status callback and receives a fresh ZHMapStatus wrapper on
     * every event.
     */
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(ZHMapStatus mapStatus);

        void onMapStatusChangeStart(ZHMapStatus mapStatus, int reason);

        void onMapStatusChange(ZHMapStatus mapStatus);

        void onMapStatusChangeFinish(ZHMapStatus mapStatus);
    }

}
