/*
 * Keeps the small map's world area fitted to a rectangle. Normally that is the current route's
 * bounds; in route-preview mode it is a square around the last known position, and either one is
 * then enlarged before fitting. updateUI and fitMapArea are the message entry points wired up by
 * the aspect, and both only refit while the small map is shown. A smooth-navigation listener,
 * added on first initialisation, updates the small map's heading on each car update, and in
 * preview mode its centre too.
 */
package com.fenmerex.navi.viewer.map;

import android.graphics.Point;
import android.graphics.Rect;

import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.SmallMapController;
import com.ellaza.android.intermediate.map.SmallMapManager;
import com.ellaza.android.listener.NaviSmoothDataInfo;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.core.inject.anno.ViewerSetting;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.mapdal.NaviCoreUtil;
import com.ellaza.mapdal.NdsPoint;

import com.limpidj.android.anno.EventAnnotation;

/**
 * 小地图viewer
 */
@ViewerSetting
public class SmallMapViewer extends MyBaseViewer {

	/**
	 * pretreatment reads the viewer from getTarget, so the join point built here passes this new
	 * instance as both this and target.
	 */
	public SmallMapViewer() {
		// As the aspect's @After initialization advice: fill the sub-viewers, register the monitors.
		SmallMapViewerAspect.aspectOf().pretreatment(org.aspectj.runtime.reflect.Factory.makeJP(null, this, this));
	}

	public String TAG = "SmallMapViewer";

	//小地图显示范围向外扩展的量
	public int offset = 100;

	/**
	 * Read both by initSmallView when it picks the rectangle and by the smooth listener on every
	 * car update.
	 */
	public boolean bRoutePreview = false;
	public int navigationBarHeight = 0;
	
	@EventAnnotation(100030) 
	public void updateUI() {
		if(SmallMapManager.getInstance().isShow()){
			initSmallView();
		}
		return;
	}
	
	@EventAnnotation({ 100101, 100100 })
	public void fitMapArea() {
		if(SmallMapManager.getInstance().isShow()){
			initSmallView();
		}
	}


	@Override
	public void appear() {
		// Refits through updateUI, so the shown-map check still applies.
		if (isOrientationChange()) {
			updateUI();
		}
		if (isInitViewer()) {
			// Only added on first initialisation, so later appear calls do not add it again.
			NaviManager.getInstance().addNaviSmoothListener(naviSmoothListener);
		}
	}

	public final Listener.GenericListener<NaviSmoothDataInfo> naviSmoothListener = new Listener.GenericListener<NaviSmoothDataInfo>() {
		@Override
		public void onEvent(final NaviSmoothDataInfo event) {
			NdsPoint ndspoint = event.getCarPoint();
			int heading= NaviCoreUtil.car2Map((int)event.getCarHeading());
			Point mapPosition= ndspoint.toPoint();
			// Outside preview mode the heading is forced to 0 and the centre is not touched.
			if(bRoutePreview){
				SmallMapManager.getInstance().setHeading(heading);
				
				SmallMapManager.getInstance().setWorldCenter(mapPosition);
			}else{
				
				SmallMapManager.getInstance().setHeading(0);
			}

		}
	};

	public void initSmallView() {
		RouteInfo routeInfo=NaviController.InstanceHolder.naviController.getCurrentRouteInfo();
		// With no current route nothing is fitted, in either mode.
		if(routeInfo!=null){
			Rect rect;
			if (bRoutePreview) {
				// Preview mode ignores the route's bounds; getLastPoi must return a position here.
				// Example: offset 100 at lon 1000, lat 2000 gives (900,1900)-(1100,2100).
				Poi p = MapBarLocationManager.getInstance().getLastPoi();
				rect = new Rect(p.getLon() - offset, p.getLat() - offset, p.getLon() + offset, p.getLat() + offset);
			}else{
				// Copied so that the inset below does not change the route's own rectangle.
				rect = new Rect(routeInfo.getRect());
			}
			
		     //四周各按宽高的40%向外扩大
			rect.inset(-(int)(rect.width()*0.4f), -(int)(rect.height()*0.4f));
			SmallMapController.InstanceHolder.smallMapController.fitWorldAreaToRect(rect);
				
		}
	
	}
	
	

	@Override
	public void onStop() {
		super.onStop();
	}



	public void setRoutePreview(boolean bRoutePreview) {
		// An unchanged value returns early, so the map is refitted only on a real mode change. The
		// field is set before initSmallView because that method reads it.
		if (bRoutePreview == this.bRoutePreview)
			return;

		this.bRoutePreview = bRoutePreview;
	    initSmallView(); 
		return;
	}


}
