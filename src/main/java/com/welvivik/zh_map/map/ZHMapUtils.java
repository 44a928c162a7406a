package com.welvivik.zh_map.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.welvivik.zh_map.map.bean.MapPointBean;
import com.welvivik.zh_map.map.bean.ZHOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图操作：缩放、居中、画线、标注
 */
public class ZHMapUtils {

    public static void zoomIn(ZHMapView mapView) {
        zoomBy(mapView, 1);
    }

    public static void zoomOut(ZHMapView mapView) {
        zoomBy(mapView, -1);
    }

    private static void zoomBy(ZHMapView mapView, int step) {
        BaiduMap map = mapView.getMap();
        if (map != null) {
            map.setMapStatus(MapStatusUpdateFactory.zoomTo(map.getMapStatus().zoom + step));
        }
    }

    /** 以 point 为中心，缩放到 zoom 级 */
    public static void centerScreen(ZHMapView mapView, MapPointBean point, int zoom) {
        BaiduMap map = mapView.getMap();
        if (map == null || point == null) {
            return;
        }
        MapStatus status = new MapStatus.Builder().target(new LatLng(point.lat, point.lon)).zoom(zoom).build();
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
    }

    /** 依次连接各点的折线，颜色为 color，宽 width 像素；少于两点时不画 */
    public static void drawLine(ZHMapView mapView, List<MapPointBean> points, int color, int width) {
        BaiduMap map = mapView.getMap();
        if (map == null || points == null || points.size() < 2) {
            return;
        }
        map.addOverlay(new PolylineOptions().width(width).color(color).points(toLatLngs(points)));
    }

    /** 调整视野使所有点可见 */
    public static void fitScreen(ZHMapView mapView, List<MapPointBean> points) {
        BaiduMap map = mapView.getMap();
        if (map == null || points == null || points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : toLatLngs(points)) {
            builder.include(latLng);
        }
        map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /** 在点上添加图标为 point.resId 的标注 */
    public static ZHOverlay addMarker(ZHMapView mapView, MapPointBean point) {
        BaiduMap map = mapView.getMap();
        if (map == null) {
            return null;
        }
        return new ZHOverlay(map.addOverlay(new MarkerOptions().position(new LatLng(point.lat, point.lon))
                .icon(BitmapDescriptorFactory.fromResource(point.resId))));
    }

    /** 在点上添加以布局 layoutId 绘成的标注 */
    public static ZHOverlay addMarkerWithDrawable(Context context, ZHMapView mapView, MapPointBean point, int layoutId) {
        BaiduMap map = mapView.getMap();
        if (map == null) {
            return null;
        }
        View view = View.inflate(context, layoutId, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new ZHOverlay(map.addOverlay(new MarkerOptions().position(new LatLng(point.lat, point.lon))
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))));
    }

    private static List<LatLng> toLatLngs(List<MapPointBean> points) {
        List<LatLng> latLngs = new ArrayList<>();
        for (MapPointBean point : points) {
            latLngs.add(new LatLng(point.lat, point.lon));
        }
        return latLngs;
    }
}
