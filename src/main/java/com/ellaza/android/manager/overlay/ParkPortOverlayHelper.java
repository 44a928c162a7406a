/*
 * Shows parking-lot entrance and exit ports on the main map for one parking POI, and only while
 * the map zoom is 15 or more. drawParkPorts keeps the ports that have a location, then draws them
 * at once or through the delayed zoom check. Each port gets two marks: a polyline from the POI to
 * the port, and a labelled icon annotation at the port. Both are registered through OverlayManager
 * and kept in lists so they can be removed later. A zoom listener runs the same delayed check
 * while a parking POI is active, and exitParkPorts resets every flag.
 */
package com.ellaza.android.manager.overlay;

import android.content.res.Resources;
import android.graphics.Point;

import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MapZoomEventInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.reducer.MutexLastFrequencyReducer;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.map.Annotation;
import com.ellaza.map.PolylineOverlay;
import com.ellaza.map.Vector2DF;
import com.ellaza.mapdal.NdsPoint;

import java.util.ArrayList;

/**
 * 停车场出入口帮助类 <br>
 * 判断ZoomLevel是否>=15,去除飘线<br>
 * 
 */
public class ParkPortOverlayHelper {

	public static final class InstanceHolder {
		public static final ParkPortOverlayHelper parkPortOverlayHelper = new ParkPortOverlayHelper();
	}

	public static final class DelayInstanceHolder {
		/**
		 * One reducer shared by all delayed requests. Every request uses the same key, so they all
		 * compete for one slot.
		 */
		public static final MutexLastFrequencyReducer delayExecutor = new MutexLastFrequencyReducer(500);
	}	

	public static final int PARK_PORT_ENTRANCE = 0;
	public static final int PARK_PORT_EXIT = 1;
	public static final int PARK_PORT_ENTRANCE_EXIT = 2;

	/**
	 * Read by both inner mark classes when they build their marks. It must be set before any of
	 * them is constructed, and drawParkPorts does that first.
	 */
	public Poi parkPoi;
	public ArrayList<Poi.ParkPortObject> parkPort = new ArrayList<Poi.ParkPortObject>();

	public ArrayList<ParkPortIconOverlay> ParkPortIconOverlay = new ArrayList<ParkPortIconOverlay>();

	public ArrayList<ParkPortConnectLineOverlay> parkPortConnectLineOverlay = new ArrayList<ParkPortConnectLineOverlay>();

	/**
	 * Tracks whether the last delayed check found the zoom at 15 or more. A check that sees zoom
	 * 15 or more again does not redraw unless isFirst is set.
	 */
	public boolean isZoomLevelCorrect = false;

	/**
	 * True until the first delayed draw. While it is true, drawParkPorts goes through the delayed
	 * check instead of drawing at once.
	 */
	public boolean isFirst = true;

	/**
	 * Set once a POI yields at least one usable port, and cleared only by exitParkPorts. Zoom
	 * handling and clearAllParkPortOverlay do nothing while it is false.
	 */
	public boolean isParking = false;

	public Resources res = GlobalUtil.getResources();

	public Listener.GenericListener<MapZoomEventInfo> zoomListener;
	private ParkPortOverlayHelper() {

		// Zoom changes are ignored unless a parking POI is active. They never draw directly and
		// always go through the delayed check.
		zoomListener = new Listener.GenericListener<MapZoomEventInfo>() {

			@Override
			public void onEvent(MapZoomEventInfo event) {
				if (isParking) {
					runDelayedRequest();
				}
			}
		};
		MapCameraManager.getInstance().addZoomListener(zoomListener);
	}

	/**
	 * 清除停车场出入口连线Overlay
	 */
	private void clearParkPortConnectLine() {

		if (parkPortConnectLineOverlay != null && parkPortConnectLineOverlay.size() > 0) {

			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> , this = " + this + ", parkPortConnectLineOverlay.size() = "
						+ parkPortConnectLineOverlay.size());
			}

			for (ParkPortConnectLineOverlay lineOverlay : parkPortConnectLineOverlay) {
				OverlayManager.getInstance().remove(lineOverlay);
			}
			parkPortConnectLineOverlay.clear();
		}
	}

	/**
	 * 清除停车场出入口图标Overlay
	 */
	private void clearParkPortIcon() {

		if (ParkPortIconOverlay != null && ParkPortIconOverlay.size() > 0) {

			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> , this = " + this + ", ParkPortIconOverlay.size() = "
						+ ParkPortIconOverlay.size());
			}

			for (ParkPortIconOverlay iconOverlay : ParkPortIconOverlay) {
				OverlayManager.getInstance().remove(iconOverlay);
			}
			ParkPortIconOverlay.clear();
		}
	}

	/**
	 * 清除停车场出入口信息集合
	 */
	private void clearParkPorts() {
		if (parkPort != null && parkPort.size() > 0) {
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> , this = " + this + ", parkPort.size() = " + parkPort.size());
			}
			parkPort.clear();
		}
	}

	/**
	 * 绘制停车场出入口图标
	 */
	private void drawIcon() {

		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->> , this = " + this + ", drawIcon ");
		}
		// Old icons are removed from the map first, so calling this again replaces the icons
		// rather than stacking them. Both drawLine and drawIcon build from the current parkPort
		// list.
		this.clearParkPortIcon();
		for (Poi.ParkPortObject obj : parkPort) {
			this.ParkPortIconOverlay.add(new ParkPortIconOverlay(obj));
		}
		for (ParkPortIconOverlay obj : this.ParkPortIconOverlay) {
			OverlayManager.getInstance().add(obj);
		}
	}

	/**
	 * 绘制停车场出入口连线
	 */
	private void drawLine() {

		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->> , this = " + this + ", drawLine ");
		}

		this.clearParkPortConnectLine();
		for (Poi.ParkPortObject obj : parkPort) {
			this.parkPortConnectLineOverlay.add(new ParkPortConnectLineOverlay(obj));
		}
		for (ParkPortConnectLineOverlay obj : this.parkPortConnectLineOverlay) {
			OverlayManager.getInstance().add(obj);
		}
	}

	public class ParkPortConnectLineOverlay extends CommonMark<Poi.ParkPortObject> {

		public ParkPortConnectLineOverlay(Poi.ParkPortObject origin) {

			super(origin);
			this.createMark();
		}

		@Override
		public void createMark() {

			// The line runs from the parking POI's own point to the port's parsed location.
			NdsPoint[] routePointsArr = { new NdsPoint(parkPoi.getPoint()),
					new NdsPoint(getParkPortPoint(getOrigin().getLocation())) };

			PolylineOverlay parkPortLinePolyline = new PolylineOverlay(routePointsArr, false);
			// If the style resource string equals "163", stroke style 5 is used; any other value
			// gives style 2.
			int type = "163".equals(res.getString(R.string.fdnavi_line_park_ports_style)) ? 5 : 2;
			parkPortLinePolyline.setStrokeStyle(type);
			parkPortLinePolyline.setColor(res.getColor(R.color.fdnavi_line_park_ports_color));
			parkPortLinePolyline.setWidth(res.getInteger(R.integer.fdnavi_line_park_ports_width) * CommonMark.DPI_SCALE);
			parkPortLinePolyline.setLayer(1);

			parkPortLinePolyline.setZLevel(getzLevel());
			this.setMark(parkPortLinePolyline);
		}

		@Override
		public int getzLevel() {

			return 27700;
		}

	}

	public class ParkPortIconOverlay extends CommonMark<Poi.ParkPortObject> {

		public Annotation annotation;

		public ParkPortIconOverlay(Poi.ParkPortObject origin) {

			super(origin);
			this.createMark();
		}

		@Override
		public int getzLevel() {

			return 28100;
		}

		@Override
		public void createMark() {

			// The annotation is built with this mark's z-level and the port's parsed point.
			annotation = new Annotation(
					getzLevel(),
					getParkPortPoint(getOrigin().getLocation()),
					2015,
					CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);

			// A type other than the three known constants leaves the annotation without icon text.
			if (getOrigin().getType() == PARK_PORT_ENTRANCE) {
				annotation.setIconText(res.getString(R.string.fdnavi_search_parking_port_entrance), -1, -1, new Vector2DF(0.47f, 0.4f));
			} else if (getOrigin().getType() == PARK_PORT_EXIT) {
				annotation.setIconText(res.getString(R.string.fdnavi_search_parking_port_exit), -1, -1, new Vector2DF(0.47f, 0.4f));
			} else if (getOrigin().getType() == PARK_PORT_ENTRANCE_EXIT) {
				annotation.setIconText(res.getString(R.string.fdnavi_search_parking_port_entrance_exit), -1, -1, new Vector2DF(0.5f, 0.4f));
			}

			annotation.setClickable(true);
			this.setMark(annotation);
		}
	}


	/**
	 * Does nothing unless a parking POI is active. Clears the map marks but keeps the port list
	 * and flags.
	 */
	public void clearAllParkPortOverlay() {

		if (!isParking) {
			return;
		}

		this.clearParkPortConnectLine();
		this.clearParkPortIcon();
	}

	/**
	 * 绘制停车场出入口样式的集合接口
	 * @param poi poi对象引用
	 */
	public void drawParkPorts(Poi poi) {

		if (poi == null) {

			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> , this = " + this + ", POI is null! ");
			}
			return;
		}

		// A POI with no ports array means the user has left parking, so any marks from an earlier
		// parking POI are cleared.
		if (poi.getPorts() == null) {

			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> , this = " + this + ", not parking! ");
			}
			this.clearAllParkPortOverlay();
			return;
		}

		// The port list is emptied on every call, so ports from an earlier POI are never carried
		// over.
		this.parkPoi = poi;
		// 每次不做油判断，防止传递新的停车场对象，还是旧的对象信息
		this.clearParkPorts();

		Poi.ParkPortObject[] portObjects = poi.getPorts();
		for (Poi.ParkPortObject portObject : portObjects) {

			// Ports with an empty location string are skipped, because getParkPortPoint could not
			// parse them.
			if (StringUtil.isEmpty(portObject.getLocation())) {

				if (Log.isLoggable(LogTag.QUERY, 5)) {
					Log.d(LogTag.QUERY, " -->> , this = " + this + ", 出入口坐标点为空!检查服务器返回值! , ports = "
							+ portObject);
				}
				continue;
			}

			parkPort.add(portObject);
		}

		// When every port was skipped, isParking keeps its earlier value. As a result, marks from
		// an earlier parking POI are still cleared.
		if (parkPort.size() == 0) {

			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> , this = " + this + ", parking has no port! ");
			}
			this.clearAllParkPortOverlay();
			return;
		} else {
			isParking = true;
		}

		// Example: at zoom 14.5 nothing is drawn and old marks are cleared. Later zoom events
		// still trigger the delayed check because isParking is now true.
		if (MapManager.getInstance().getMapRenderer().getZoomLevel() < 15.0F) {

			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> , this = " + this + ", ZoomLevel < 14 ,clean overlay");
			}
			this.clearAllParkPortOverlay();
			return;
		}

		// After the first delayed draw, a new POI is drawn at once.
		if (this.isFirst) {
			this.runDelayedRequest();
		} else {
			this.drawLine();
			this.drawIcon();
		}
	}
	
	/**
	 * 退出停车场出入口的监听接口
	 */
	public void exitParkPorts() {
		// Resetting isFirst makes the next parking POI go through the delayed check again.
		if(!isParking){
			return;
		}
		this.clearAllParkPortOverlay();
		this.clearParkPorts();
		this.isFirst = true;
		this.isParking = false;
	}

	/**
	 * 运行延时,防止缩放过于频繁
	 */
	public void runDelayedRequest() {
		DelayInstanceHolder.delayExecutor.runDelayed("clearAllParkPortOverlay", new Runnable() {

			@Override
			public void run() {

				if (MapManager.getInstance().getMapRenderer().getZoomLevel() >= 15.0F) {

					// Zooming from 15 to 16 does not redraw, because isZoomLevelCorrect is already
					// true. Zooming from 14 back up to 15 redraws.
					if (!isZoomLevelCorrect || isFirst) {
						if (Log.isLoggable(LogTag.QUERY, 2)) {
							Log.d(LogTag.QUERY, " -->> , this = " + this + ", show ParkPortOverlay ");
						}
						isZoomLevelCorrect = true;
						isFirst = false;
						drawLine();
						drawIcon();
					}
				} else {
					// Dropping below zoom 15 removes the marks but keeps the port list, so they
					// can be redrawn when the user zooms back in.
					isZoomLevelCorrect = false;
					clearAllParkPortOverlay();
				}
			}
		});
	}

	/**
	 * 字符串转换成Point
	 * @param pointStr 要转换的字符串
	 */
	private Point getParkPortPoint(String pointStr) {

		// Expects "longitude,latitude". Both are scaled by 100000 and truncated, so "116.5,39.25"
		// becomes Point(11650000, 3925000). A string with no comma throws
		// ArrayIndexOutOfBoundsException.
		String[] pointArrStr = pointStr.split(",");
		double longitude = Double.parseDouble(pointArrStr[0]);
		double latitude = Double.parseDouble(pointArrStr[1]);
		Point point = new Point((int) (longitude * 100000), (int) (latitude * 100000));
		return point;
	}

}
