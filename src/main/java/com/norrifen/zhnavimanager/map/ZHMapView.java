/*
 * Map view that can be built in code or inflated from XML, layered on MapView2. Most overrides
 * just call the superclass and fix the public signatures for markers, overlays, listeners and
 * camera control. calculateDistance and getPosition instead read the MapController2 singleton, so
 * they give the same values as ZHMapViewManager whichever view instance is called. Listeners and
 * overlays are added and removed in matching pairs, with removal by the same object that was
 * added.
 */
package com.norrifen.zhnavimanager.map;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.ellaza.mapdal.NdsPoint;
import com.norrifen.mapview.MapController2;
import com.norrifen.mapview.MapView2;
import com.norrifen.zhnavimanager.ZHMapViewManager;
import com.norrifen.zhnavimanager.interfaces.ZHGenericListener;

public class ZHMapView extends MapView2{

	public ZHMapView(Context context) {
		super(context);
	}

	/**
	 * Used when the view is declared in an XML layout.
	 */
	public ZHMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addLongPressListener(ZHGenericListener listener) {
		super.addLongPressListener(listener);
	}

	@Override
	public void addMapClickDownListener(ZHGenericListener listener) {
		super.addMapClickDownListener(listener);
	}

	@Override
	public void addMapClickListener(ZHGenericListener listener) {
		super.addMapClickListener(listener);
	}

	@Override
	public void addMarker(Marker marker) {
		super.addMarker(marker);
	}

	@Override
	public void addPoiSelectedListener(ZHGenericListener listener) {
		super.addPoiSelectedListener(listener);
	}

	@Override
	public void addPolygonOverlay(ZHPolygonOverlay polygon) {
		// Takes the wrapper object; ZHPolygonOverlay exposes the library overlay through
		// getPolygonOverlay.
		super.addPolygonOverlay(polygon);
	}

	@Override
	public void addPolylineOverlay(ZHPolylineOverlay polyline) {
		super.addPolylineOverlay(polyline);
	}

	/**
	 * Has no override marker and forwards to the inherited boundAera, spelled as in MapView2.
	 */
	public void boundArea(Rect rect) {
		super.boundAera(rect);
	}

	public int calculateDistance(Point start, Point end) {
		// Goes to the controller singleton, not to this view, exactly as
		// ZHMapViewManager.calculateDistance does.
		return MapController2.getInstance().calcDistance(start, end);
	}

	@Override
	public void enableTmc(boolean enable) {
		super.enableTmc(enable);
	}

	@Override
	public float getHeading() {
		return super.getHeading();
	}

	public Point getPosition() {
		// Controller's last location, not this view's centre.
		return MapController2.getInstance().getLastLocation();
	}


	@Override
	public boolean isEnableTmc() {
		return super.isEnableTmc();
	}

	@Override
	public boolean isPointVisible(Point pos) {
		return super.isPointVisible(pos);
	}

	@Override
	public boolean isRectVisible(Rect rect) {
		return super.isRectVisible(rect);
	}

	@Override
	public void openAllRegulationLayer(boolean open) {
		super.openAllRegulationLayer(open);
	}

	@Override
	public void removeAllMarker() {
		// Clears every marker without needing the Marker objects.
		super.removeAllMarker();
	}

	@Override
	public void removeAllPolygon() {
		super.removeAllPolygon();
	}

	@Override
	public void removeAllPolyline() {
		super.removeAllPolyline();
	}

	@Override
	public void removeLongPressListener(ZHGenericListener listener) {
		// Pass the same listener instance given to addLongPressListener.
		super.removeLongPressListener(listener);
	}

	@Override
	public void removeMapClickDownListener(ZHGenericListener listener) {
		super.removeMapClickDownListener(listener);
	}

	@Override
	public void removeMapClickListener(ZHGenericListener listener) {
		super.removeMapClickListener(listener);
	}

	@Override
	public void removeMarker(Marker marker) {
		super.removeMarker(marker);
	}

	@Override
	public void removePoiSelectedListener(ZHGenericListener listener) {
		super.removePoiSelectedListener(listener);
	}

	@Override
	public void removePolygonOverlay(ZHPolygonOverlay polygon) {
		super.removePolygonOverlay(polygon);
	}

	@Override
	public void removePolylineOverlay(ZHPolylineOverlay polyline) {
		super.removePolylineOverlay(polyline);
	}

	@Override
	public Point screen2World(PointF screenPos) {
		return super.screen2World(screenPos);
	}

	@Override
	public void setCarPos(Point pos) {
		// pos goes straight to MapView2's setCarPos.
		super.setCarPos(pos);
	}

	@Override
	public void setDayNight(boolean isDay) {
		// true selects day style, the opposite sense of ZHMapViewManager.setNightMode, where true
		// means night.
		super.setDayNight(isDay);
	}

	@Override
	public void setFitRectMargin(int margin) {
		super.setFitRectMargin(margin);
	}

	@Override
	public void setFrameRateLimit(int rateLimit) {
		super.setFrameRateLimit(rateLimit);
	}

	@Override
	public void setHeading(float heading) {
		super.setHeading(heading);
	}

	@Override
	public void setMapCenter(Point point, boolean animated) {
		super.setMapCenter(point, animated);
	}

	@Override
	public void setMapCenterNds(NdsPoint ndsPoint, boolean animated) {
		// Takes an NdsPoint, while ZHMapViewManager.setMapCenterNds takes a Point.
		super.setMapCenterNds(ndsPoint, animated);
	}

	@Override
	public void setMapDirection(int direction) {
		super.setMapDirection(direction);
	}

	@Override
	public void setRoamingMapStyle(ZHMapViewManager.RoamingMapStyle style) {
		super.setRoamingMapStyle(style);
	}

	@Override
	public void setScale(int level, boolean animated) {
		// Integer level, unlike ZHMapViewManager.setZoomLevel, which takes a float.
		super.setScale(level, animated);
	}

	@Override
	public void setStyleFile(String pathName) {
		super.setStyleFile(pathName);
	}

	@Override
	public void setViewShift(float percent) {
		super.setViewShift(percent);
	}

	@Override
	public void setZoomIn() {
		super.setZoomIn();
	}

	@Override
	public void setZoomOut() {
		super.setZoomOut();
	}

	@Override
	public PointF world2screen(Point pos) {
		return super.world2screen(pos);
	}
}
