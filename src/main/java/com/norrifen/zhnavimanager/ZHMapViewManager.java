/*
 * Single MapViewApi entry point for map view control, where every method forwards to the
 * MapController2 singleton and keeps no map state of its own. The only field is the lazily created
 * instance of this class. Overloads of addMapOverlay fill in default scale and colours before
 * calling the full form. Screen/world conversions and map centring come in a plain and an Nds
 * variant, each forwarding to a different controller method.
 */
package com.norrifen.zhnavimanager;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.norrifen.mapview.MapController2;
import com.norrifen.mapview.MapViewApi;
import com.norrifen.zhnavimanager.interfaces.ZHGenericListener;

public class ZHMapViewManager implements MapViewApi {
	/**
	 * Null until the first getInstance call, after which the same object is always returned.
	 */
	static ZHMapViewManager g_instance;
	public static ZHMapViewManager getInstance(){
		if(g_instance==null){
			g_instance = new ZHMapViewManager();
		}
		return g_instance;
	}
	/**
	 * Passed unchanged to the controller by setRoamingMapStyle.
	 */
	public enum RoamingMapStyle {
		ROAMING_STYLE_2D,
		ROAMING_STYLE_3D,
		ROAMING_STYLE_SATELLITE,
	}

	/**
	 * Uses a fixed scale of 10000.0F and the same default fill and border colour strings as the
	 * overload below.
	 */
	public void addMapOverlay(Context context, Point point, String szcontent){
		MapController2.getInstance().showInfoPopup(context, point, szcontent, 10000.0F, "#403CA293", "#88FFFFFF");
	}

	/**
	 * Same default colours as above, with the caller's scale.
	 */
	public void addMapOverlay(Context context, Point point, String szcontent, float fscale){
		MapController2.getInstance().showInfoPopup(context, point, szcontent, fscale, "#403CA293", "#88FFFFFF");
	}
	@Override
	public void addMapOverlay(Context context, Point point, String szcontent, float fscale, String strFillColor, String strBorderColor){
		MapController2.getInstance().showInfoPopup(context, point, szcontent, fscale, strFillColor, strBorderColor);

	}
	@Override
	public void addMapView(ViewGroup viewGroup){
		// The controller attaches its map view into the given container.
		MapController2.getInstance().attachMapView(viewGroup);
	}
	@Override
	public void boundArea(Rect rect){
		MapController2.getInstance().setBoundArea2(rect);
	}
	@Override
	public int calculateDistance(Point pos1, Point pos2){
		// Distance is computed by the controller; the unit is whatever calcDistance returns.
		return MapController2.getInstance().calcDistance(pos1, pos2);
	}
	@Override
	public void clearMapOverlay(){
		MapController2.getInstance().clearInfoPopup();
	}
	@Override
	public void enableTmc(boolean enable){
		MapController2.getInstance().setTrafficEnabled(enable);
	}

	@Override
	public float getHeading(){
		return MapController2.getInstance().getHeading2();
	}
	@Override
	public boolean getNightMode(){
		return MapController2.getInstance().isNightStyle();
	}
	@Override
	public Point getPosition(){
		// Returns the controller's last location, not the current map centre.
		return MapController2.getInstance().getLastLocation();
	}

	@Override
	public float getZoomLevel(){
		return MapController2.getInstance().getZoomLevel();
	}

	@Override
	public boolean isEnableTmc(){
		return MapController2.getInstance().isTrafficOn();
	}

	@Override
	public boolean isPointVisible(Point pos){
		return MapController2.getInstance().isPointVisible2(pos);
	}
	@Override
	public boolean isRectVisible(Rect rect){
		return MapController2.getInstance().isRectVisible2(rect);
	}

	@Override
	public void onMapViewPause(){
		// Pause and resume are the controller's own pause() and resume(), so calls should follow
		// the host's lifecycle order.
		MapController2.getInstance().pause();
	}

	@Override
	public void onMapViewResume(){
		MapController2.getInstance().resume();
	}

	@Override
	public void openAllRegulationLayer(boolean open){
		MapController2.getInstance().setRegulationLayer(open);
	}
	@Override
	public Point screen2World(PointF screenPos){
		return MapController2.getInstance().screenToWorld(screenPos);
	}
	@Override
	public Point screen2WorldNds(PointF screenPos){
		return MapController2.getInstance().screenToWorldPoint(screenPos);
	}

	/**
	 * Enables or disables the map through the controller's setMapEnabled.
	 */
	public void setEnable(boolean isEnabled){
		MapController2.getInstance().setMapEnabled(isEnabled);
	}

	@Override
	public void setHeading(float heading){
		MapController2.getInstance().setHeading2(heading);
	}

	@Override
	public void setLongPressListener(ZHGenericListener listener){
		// Uses the controller's add method, so whether a later call replaces or adds to an earlier
		// listener is decided by the controller.
		MapController2.getInstance().addLongPressListener(listener);
	}
	@Override
	public void setMapCenter(Point point, boolean animated){
		// animated is passed through, so the controller decides whether the move is animated.
		MapController2.getInstance().setCenter(point, animated);
	}
	@Override
	public void setMapCenterNds(Point point, boolean animated){
		// Same as setMapCenter but through the controller's Nds centring call.
		MapController2.getInstance().setCenterNds(point, animated);
	}

	@Override
	public void setMapClickListener(ZHGenericListener listener){
		MapController2.getInstance().addMapClickListener(listener);	}
	@Override
	public void setMapDoubleClickListener(ZHGenericListener listener){
		MapController2.getInstance().addMapDoubleClickListener(listener);
	}
	@Override
	public void setNightMode(boolean enable){
		MapController2.getInstance().setNightStyle(enable);
	}
	@Override
	public void setPoiSelectedListener(ZHGenericListener listener){
		MapController2.getInstance().addPoiSelectedListener(listener);
	}
	@Override
	public void setRoamingMapStyle(RoamingMapStyle style){
		MapController2.getInstance().setRoamingStyle(style);
	}
	@Override
	public void setViewShift(float percent){
		// percent goes unchanged to setViewShift2.
		MapController2.getInstance().setViewShift2(percent);
	}
	@Override
	public void setZoomIn(){
		// Zoom steps in and out are controller calls with no level argument; setZoomLevel sets an
		// explicit level.
		MapController2.getInstance().zoomIn();
	}

	@Override
	public void setZoomLevel(float scale, boolean animated){
		// scale is forwarded as the controller's zoom value.
		MapController2.getInstance().setZoom(scale, animated);
	}
	@Override
	public void setZoomOut(){
		MapController2.getInstance().zoomOut();
	}
	@Override
	public PointF world2screen(Point pos){
		// Inverse of screen2World; world2screenNds pairs with screen2WorldNds.
		return MapController2.getInstance().worldToScreen(pos);
	}
	@Override
	public PointF world2screenNds(Point pos){
		return MapController2.getInstance().worldToScreenPoint(pos);
	}

}
