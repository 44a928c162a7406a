package com.welvivik.zh_map.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.location.ReverseGeoCoder;
import app.orderapply.ui.MapStatusListener;
import app.core.ui.modules.orderapply.ReverseCodeCallback;
import com.welvivik.serverstation.modules.orderapply.SelectLocationActivity;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.sinotrukFwz.dms.R;

import map.icon.MarkerIconFactory;
import map.overlay.GeoPoint;
import map.overlay.MarkerWrapper;
import map.overlay.OverlayOptions;
import map.overlay.OverlayStyle;
import map.overlay.OverlayWrapper;
import map.search.LocationSearcher;

/**
 * Wraps a Baidu MapView. Each callback is forwarded only after its setter below has registered
 * this view with the map.
 */
public class ZHMapView extends RelativeLayout implements
        BaiduMap.OnMarkerClickListener, BaiduMap.OnMapTouchListener, BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapStatusChangeListener {

    public MapView mapView;
    public MarkerClickListener markerClickListener;
    public MapTouchListener touchListener;
    public MapLoadedCallback mapLoadedCallback;
    public MapStatusChangeListener statusChangeListener;

    public ZHMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (mapView == null) {
            mapView = new MapView(context);
        }
        // The map fills the parent's width, and its height wraps content.
        LayoutParams params = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        addView(mapView, params);
    }

    public BaiduMap getMap() {
        return mapView == null ? null : mapView.getMap();
    }

    @Override
    public void onMapLoaded() {
        if (mapLoadedCallback != null) {
            mapLoadedCallback.onMapLoaded();
        }
    }


    /**
     * Start and in-progress events do nothing. All work happens when the map status change
     * finishes.
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    // 地图状态改变开始的回调（含改变原因）
    @Override
    public void onMapStatusChangeStart(MapStatus status, int reason) {

    }

    // 地图状态改变过程中的回调
    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    // 地图状态改变完成的回调
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (statusChangeListener != null) {
            // Only a MapStatusListener may be registered. Any other implementation makes this cast
            // throw ClassCastException.
            MapStatusListener listener = (MapStatusListener) statusChangeListener;
            SelectLocationActivity activity = listener.activity;
            activity.mapMoved = true;
            OverlayWrapper centerMarker = activity.centerMarker;
            GeoPoint point = null;
            // An existing centre marker follows the new map centre. Nothing moves when the status
            // has no target.
            if (centerMarker != null && centerMarker.getMarker() != null) {
                // 已有中心标注：移动到地图中心
                MarkerWrapper markerWrapper = listener.activity.centerMarker.getMarker();
                GeoPoint target;
                if (mapStatus != null && mapStatus.target != null) {
                    target = new GeoPoint();
                    LatLng latLng = mapStatus.target;
                    target.latitude = latLng.latitude;
                    target.longitude = latLng.longitude;
                } else {
                    target = null;
                }
                if (target != null && markerWrapper.marker != null) {
                    LatLng latLng = new LatLng(target.latitude, target.longitude);
                    markerWrapper.marker.setPosition(latLng);
                }
            } else {
                OverlayWrapper currentMarker = listener.activity.centerMarker;
                if (currentMarker == null || currentMarker.getMarker() == null) {
                    // 没有中心标注：在地图中心添加标注并缩放
                    GeoPoint longitudePoint;
                    if (mapStatus != null && mapStatus.target != null) {
                        longitudePoint = new GeoPoint();
                        LatLng latLng = mapStatus.target;
                        longitudePoint.latitude = latLng.latitude;
                        longitudePoint.longitude = latLng.longitude;
                    } else {
                        longitudePoint = null;
                    }
                    double longitude = longitudePoint.longitude;
                    GeoPoint latitudePoint;
                    if (mapStatus != null && mapStatus.target != null) {
                        latitudePoint = new GeoPoint();
                        LatLng latLng = mapStatus.target;
                        latitudePoint.latitude = latLng.latitude;
                        latitudePoint.longitude = latLng.longitude;
                    } else {
                        latitudePoint = null;
                    }
                    double latitude = latitudePoint.latitude;
                    SelectLocationActivity selectActivity = listener.activity;
                    ZHMapView zhMapView = selectActivity.binding.mapView;
                    OverlayWrapper newMarker;
                    if (zhMapView != null && zhMapView.getMap() != null) {
                        BaiduMap baiduMap = zhMapView.getMap();
                        LatLng latLng = new LatLng(latitude, longitude);
                        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(MarkerIconFactory.createMarkerBitmap(selectActivity, "", -1,
                                R.layout.activity_distri_mark, R.mipmap.ic_fault_address));
                        Overlay overlay = baiduMap.addOverlay(descriptor != null
                                ? new MarkerOptions().position(latLng).rotate(0.0F).extraInfo(new Bundle())
                                .icon(descriptor) : null);
                        newMarker = new OverlayWrapper(overlay);
                    } else {
                        newMarker = null;
                    }
                    // Stored before the zoom below. Any later finish event then finds a marker and
                    // takes the move branch instead of adding another. The value is null when the
                    // map is unavailable.
                    selectActivity.centerMarker = newMarker;
                    ZHMapView statusMapView = listener.activity.binding.mapView;
                    if (statusMapView != null) {
                        BaiduMap baiduMap = statusMapView.getMap();
                        LatLng latLng = new LatLng(latitude, longitude);
                        MapStatus.Builder builder = new MapStatus.Builder().target(latLng);
                        builder.zoom(18.0F);
                        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    }
                }
            }
            // Each finished move starts two reverse geocodes: one through the static
            // LocationSearcher.geoCoder, and one through a new ReverseGeoCoder reporting to
            // ReverseCodeCallback.
            if (listener.activity.binding.mapView != null) {
                if (mapStatus != null && mapStatus.target != null) {
                    point = new GeoPoint();
                    LatLng latLng = mapStatus.target;
                    point.latitude = latLng.latitude;
                    point.longitude = latLng.longitude;
                }
                LocationSearcher searcher = listener.activity.locationSearcher;
                if (LocationSearcher.geoCoder != null) {
                    ReverseGeoCodeOption option = new ReverseGeoCodeOption();
                    // Without a target, the option is sent with no location.
                    if (point != null) {
                        option.location(new LatLng(point.latitude, point.longitude));
                    }
                    LocationSearcher.geoCoder.reverseGeoCode(option);
                }
                SelectLocationActivity current = listener.activity;
                // Both fields point to the same GeoPoint instance, or hold null when the status
                // has no target.
                current.selectedPoint = point;
                current.currentPoint = point;
                ReverseGeoCoder reverseGeoCoder = new ReverseGeoCoder();
                GeoPoint currentPoint = current.currentPoint;
                reverseGeoCoder.reverseGeoCode(currentPoint.latitude, currentPoint.longitude, new ReverseCodeCallback(current));
                SelectLocationActivity locActivity = listener.activity;
                // After every finished move, the location button shows the cur_loc_no_center
                // image.
                locActivity.binding.locationButton.setImageDrawable(ContextCompat.getDrawable(locActivity, R.drawable.cur_loc_no_center));
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (markerClickListener != null) {
            // The listener's boolean result is ignored.
            markerClickListener.onMarkerClick2(new MarkerWrapper(marker));
        }
        // false leaves the click unconsumed by this handler.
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
        // The call is ignored when the map or the listener is null, and any earlier listener is
        // kept. The same rule applies to the other setters below.
        if (getMap() == null || listener == null) return;
        getMap().setOnMarkerClickListener(this);
        this.markerClickListener = listener;
    }

    /**
     * 地图触控事件监听器，初始化地图后可进行设置
     */
    public void setOnMapTouchListener(MapTouchListener listener) {
        if (getMap() == null || listener == null) return;
        getMap().setOnMapTouchListener(this);
        this.touchListener = listener;
    }

    /**
     * 地图加载完毕后，会触发该回调，初始化地图后可进行设置
     */
    public void setOnMapLoadedCallback(MapLoadedCallback callback) {
        if (getMap() == null || callback == null) return;
        getMap().setOnMapLoadedCallback(this);
        this.mapLoadedCallback = callback;
    }

    /*地图不同状态回调 start*/
    public void setOnMapStatusChangeListener(MapStatusChangeListener listener) {
        if (getMap() == null || listener == null) return;
        getMap().setOnMapStatusChangeListener(this);
        this.statusChangeListener = listener;
    }
    /*地图不同状态回调 end*/

    public interface MapLoadedCallback {
        /**
         * 地图加载完成回调函数
         */
        public void onMapLoaded();
    }

    public interface MapTouchListener {
        public void onTouch(MotionEvent motionEvent);
    }

    public interface MarkerClickListener {
        boolean onMarkerClick2(MarkerWrapper markerWrapper);
    }

    /**
     * Has no methods. onMapStatusChangeFinish needs the registered object to be a
     * MapStatusListener.
     */
    public interface MapStatusChangeListener {
    }

}
