/*
 * Draws and clears the route marks on a big map and a small map: the start, the end and the
 * numbered via points. updateMap stores the route, then creates each big-map mark on the first
 * call and only updates it on later calls, while via marks are rebuilt every time. updateSmallMap
 * does the same for the two small-map marks. clearMap and clearSmallMap remove the marks and reset
 * the stored route. Clicks on via marks pass through viaMarkListener to the listeners added with
 * addViaListener.
 */
package com.ellaza.android.manager.overlay;

import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MarkEventType;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.map.Annotation;
import com.ellaza.map.IconOverlay;
import com.ellaza.map.Vector2DF;

import java.util.ArrayList;

/**
 * 大地图/小地图路径增加组件（起点，终点，途经点）
 */
public class StartToEndOverlayManager {
	
	/**
	 * Every add and remove for both maps goes through this one shared manager.
	 */
	public OverlayManager overlayManager = OverlayManager.getInstance();
	
	/**
	 * These mark fields stay null until the first update and go back to null on clear, so the next
	 * update builds new marks instead of updating removed ones.
	 */
	public StartPointCommonOverlay startOverlay;
	public EndPointCommonOverlay endOverlay;
	
	
	public StartNaviPointCommonOverlay startNaviPointOverlay;
	public EndNaviPointCommonOverlay endNaviOverlay;
	
	public SmallStartPointCommonOverlay smallStartOverlay;	

	// 设置小图的终点样式
	public SmallEndPointCommonAnnotation smallEndAnnotation;
	
	/**
	 * Holds the last route drawn so that a repeat call with the same start and end can be skipped;
	 * the clear methods null it so that the next update redraws.
	 */
	public RouteInfo routeInfo =null;
	public RouteInfo smallRouteInfo =null;
	
	/**途经点列表*/
	public ArrayList<ViaPointCommonAnnotation> viaAnnotations = new ArrayList<ViaPointCommonAnnotation>();

	public WeakGenericListeners<CommomMarkEventInfo> listeners = new WeakGenericListeners<CommomMarkEventInfo>(); 
	
	public Listener.GenericListener<CommomMarkEventInfo> viaMarkListener = new Listener.GenericListener<CommomMarkEventInfo>() {
		@Override
		public void onEvent(CommomMarkEventInfo info) {
			// Only CLICK events are handled: the mark is centred first, then the event is
			// forwarded. Other event types are dropped.
			if ( info.getEvent() == MarkEventType.CLICK){
				info.getCommonMark().moveCenter();
				listeners.conveyEvent(info);
			}
		}
	};

	/**
	 * The nested holder class is initialized only on the first getInstance call, and the JVM makes
	 * that initialization thread-safe.
	 */
	public static class InstanceHolder {
		public static final StartToEndOverlayManager INSTANCE = new StartToEndOverlayManager();
	}

	public static StartToEndOverlayManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private StartToEndOverlayManager() {

	}
	/**
	 * Added listeners receive the click events that viaMarkListener forwards from via marks.
	 */
	public void addViaListener(Listener.GenericListener< CommomMarkEventInfo> listener){
		listeners.add(listener);
	}
	/**
	 * 清除大地图覆盖物
	 */
	public void clearMap() {
		// Each removed mark is also set to null so that updateMap recreates it. The small-map
		// marks are left as they are.
		if (startOverlay != null) {
			overlayManager.remove(startOverlay);
			startOverlay = null;
		}
		if (startNaviPointOverlay != null) {
			overlayManager.remove(startNaviPointOverlay);
			startNaviPointOverlay = null;
		}
		if (endNaviOverlay != null) {
			overlayManager.remove(endNaviOverlay);
			endNaviOverlay = null;
		}
		if (endOverlay != null) {
			overlayManager.remove(endOverlay);
			endOverlay = null;
		}
		// Via marks are not nulled one by one, so each is removed before the list is emptied.
		for(ViaPointCommonAnnotation annotation:viaAnnotations){
			overlayManager.remove(annotation);
		}
		viaAnnotations.clear();
		// Without this reset, calling updateMap again with the same route would return early and
		// draw nothing.
		routeInfo =null;
	}

	/**
	 * 清除小地图的覆盖物
	 */
	public void clearSmallMap() {
		if (smallStartOverlay != null) {
			overlayManager.removeMarkForSmall(smallStartOverlay);
			smallStartOverlay = null;
		}
		if (smallEndAnnotation != null) {
			overlayManager.removeMarkForSmall(smallEndAnnotation);
			smallEndAnnotation = null;
		}
		smallRouteInfo =null;
	}

	public void updateMap(RouteInfo routeInfo) {
		// The log string is built only when ROUTE logging at level 3 is enabled.
		if (Log.isLoggable(LogTag.ROUTE, 3)) {
			String string = String.valueOf(routeInfo);
			Log.i(LogTag.ROUTE, " -->> , routeInfo = " + string);
		}
		// A null route changes nothing. A route whose start and end match the stored one (checked
		// with false, where the small map uses true) is also skipped.
		if (null == routeInfo) {
			return;
		}else if(this.routeInfo!=null&&this.routeInfo.equalsStartToEnd(routeInfo, false))
		{
			return;
		}
		// Must be assigned before any mark is created or updated, because those marks read this
		// field.
		this.routeInfo =routeInfo;
		// On the first call the mark is built and added. On later calls update() moves it to the
		// new route and unhides it.
		if (null == startNaviPointOverlay) {
			startNaviPointOverlay = new StartNaviPointCommonOverlay("大地图路径起点");
			
			overlayManager.add(startNaviPointOverlay);
		} else {
			startNaviPointOverlay.update();
		}
		if (null == endNaviOverlay) {
			endNaviOverlay = new EndNaviPointCommonOverlay("大地图路径终点");
			overlayManager.add(endNaviOverlay);
		} else {
			endNaviOverlay.update();
		}
		if (null == startOverlay) {
			startOverlay = new StartPointCommonOverlay("大地图起点");
			overlayManager.add(startOverlay);
		} else {
			startOverlay.update();
		}
		if (null == endOverlay) {
			endOverlay = new EndPointCommonOverlay("大地图终点");
			overlayManager.add(endOverlay);
		} else {
			endOverlay.update();
		}
		// Via marks are always thrown away and rebuilt, since their number can change between
		// routes.
		for(ViaPointCommonAnnotation annotation:viaAnnotations){
			overlayManager.remove(annotation);
		}
		viaAnnotations.clear();
		ArrayList<Poi> routeList = routeInfo.getViaPois();
		// The labels start at 1. For example, two via POIs get the marks "1" and "2", in the order
		// returned by getViaPois.
		for (int i = 0; routeList.size() > 0&&i<routeList.size(); i++) {
			ViaPointCommonAnnotation viaAnnotation = new ViaPointCommonAnnotation(routeList.get(i));
			viaAnnotation.createMark();
			viaAnnotation.setIconText(String.valueOf(i+1), -1, 0, new Vector2DF(0.5f, 0.42f));
			viaAnnotation.setIconTextSize(40);
			// Route clicks through viaMarkListener, which centres the mark and forwards the event
			// to the registered listeners.
			viaAnnotation.setListenter(viaMarkListener);
			viaAnnotations.add(viaAnnotation);
			overlayManager.add(viaAnnotation);
		}
	}

	/**
	 * Uses the same create-or-update pattern as updateMap, but only for the two small-map marks,
	 * added through addMarkForSmall. The stored route is compared with true instead of false.
	 */
	public void updateSmallMap(RouteInfo routeInfo) {
		if(this.smallRouteInfo!=null&&this.smallRouteInfo.equalsStartToEnd(routeInfo, true))
		{
			return;
		}
		this.smallRouteInfo =routeInfo;
		if (null == smallStartOverlay) {
			smallStartOverlay = new SmallStartPointCommonOverlay("小地图起点");
			overlayManager.addMarkForSmall(smallStartOverlay);
		} else {
			smallStartOverlay.update();
		}
		if (null == smallEndAnnotation) {
			smallEndAnnotation = new SmallEndPointCommonAnnotation("小地图终点");
			overlayManager.addMarkForSmall(smallEndAnnotation);
		} else {
			smallEndAnnotation.update();
		}
	}

	/**
	 * These marks are inner classes. They read the outer routeInfo (the small-map marks read
	 * smallRouteInfo), so that field must be set before any of them is created or updated.
	 */
	public class StartPointCommonOverlay extends CommonMark<String> {

		public StartPointCommonOverlay(String origin) {
			super(origin);
		}

		@Override
		public void createMark() {
			// Placed at the start POI's point. The navi start mark uses the first shape point of
			// the route.
			Annotation startAnnotation = new Annotation(getzLevel(),
					routeInfo.getStartPoi().getPoint(),
					2018,
					new Vector2DF(0.5f, 0.9f));
			setMark(startAnnotation);
		}

		@Override
		public void update() {
			super.update();
			setPosition(routeInfo.getStartPoi().getPoint());
			setHidden(false);
		}

		@Override
		public int getzLevel() {
			return 27700;
		}
	}

	public class StartNaviPointCommonOverlay extends
			CommonMark<String> {

		public StartNaviPointCommonOverlay(String origin) {
			super(origin);
		}

		@Override
		public void createMark() {
			// Sits on the first point of the route geometry, which can differ from the start POI's
			// point.
			Annotation startAnnotation = new Annotation(getzLevel(),
					routeInfo.getRouteBase().getFirstShapePoint(),
					2021,
					new Vector2DF(0.5f, 0.5f));
			setMark(startAnnotation);
		}

		@Override
		public void update() {
			super.update();
			setPosition(routeInfo.getRouteBase()
					.getFirstShapePoint());
			setHidden(false);
		}

		@Override
		public int getzLevel() {
			return 27600;
		}
	}

	public class SmallStartPointCommonOverlay extends
			CommonMark<String> {

		public SmallStartPointCommonOverlay(String origin) {
			super(origin);
		}

		@Override
		public void createMark() {
			// Small-map marks are image icons instead of Annotations. They are scaled by DPI_SCALE
			// times 0.55, set on layer 1 and placed at the POI's navi point.
			IconOverlay icon = new IconOverlay("res/loc/pic_route_smallmap_start.png", true);
			icon.setScaleFactor(DPI_SCALE * .55f);
			icon.setPosition(smallRouteInfo.getStartPoi().getNaviPoint());
			icon.setLayer(1);
			setMark(icon);
		}

		@Override
		public void update() {
			super.update();
			setPosition(smallRouteInfo.getStartPoi().getNaviPoint());
			setHidden(false);
		}

		@Override
		public int getzLevel() {
			return 27300;
		}
	}

	public class EndPointCommonOverlay extends CommonMark<String> {

		public EndPointCommonOverlay(String origin) {
			super(origin);
		}

		@Override
		public void createMark() {
			Annotation endAnnotation = new Annotation(getzLevel(),
					routeInfo.getEndPoi().getPoint(), 
					2019, 
					new Vector2DF(0.5f, 0.9f));
			endAnnotation.setZLevel(27600);
			setMark(endAnnotation);
		}

		@Override
		public void update() {
			super.update();
			setPosition(routeInfo.getEndPoi().getPoint());
			setHidden(false);
		}

		@Override
		public int getzLevel() {
			return 27700;
		}
	}

	public class EndNaviPointCommonOverlay extends CommonMark<String> {

		public EndNaviPointCommonOverlay(String origin) {
			super(origin);
		}

		@Override
		public void createMark() {
			// Sits on the last point of the route geometry.
			Annotation naviEndAnnotation = new Annotation(getzLevel(),
					routeInfo.getRouteBase().getLastShapePoint(),
					2020,
					new Vector2DF(0.5f, 0.5f));
			naviEndAnnotation.setZLevel(27600);
			setMark(naviEndAnnotation);
		}

		@Override
		public void update() {
			super.update();
			setPosition(routeInfo.getRouteBase()
					.getLastShapePoint());
			setHidden(false);
		}

		@Override
		public int getzLevel() {
			return 27600;
		}
	}

	public class SmallEndPointCommonAnnotation extends
			CommonMark<String> {

		public SmallEndPointCommonAnnotation(String origin) {
			super(origin);
		}

		@Override
		public void createMark() {
			IconOverlay icon = new IconOverlay("res/loc/pic_route_smallmap_finish.png", true);
			icon.setScaleFactor(DPI_SCALE * .55f);
			icon.setPosition(smallRouteInfo.getEndPoi().getNaviPoint());
			icon.setLayer(1);
			setMark(icon);
		}

		@Override
		public void update() {
			super.update();
			setPosition(smallRouteInfo.getEndPoi().getNaviPoint());
			setHidden(false);
		}

		@Override
		public int getzLevel() {
			return 27300;
		}
	}

	/**
	 * Takes its position from its own Poi and not from routeInfo. It has no update override
	 * because updateMap rebuilds via marks every time.
	 */
	public class ViaPointCommonAnnotation extends CommonMark<Poi> {

		public ViaPointCommonAnnotation(Poi origin) {
			super(origin);
		}

		@Override
		public void createMark() {
			Annotation viaAnnotation = new Annotation(getzLevel(),
					getOrigin().getPoint(),2005,
					 ANNOTATION_DEFAULT_VECTOR_2DF);
			setMark(viaAnnotation);
		}

		@Override
		public int getzLevel() {
			return 27600;
		}
	}

}
