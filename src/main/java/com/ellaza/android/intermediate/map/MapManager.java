package com.ellaza.android.intermediate.map;

import android.graphics.Point;
import android.graphics.PointF;
import android.text.TextUtils;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.weather.WeatherController;
import com.ellaza.android.Configs;
import com.ellaza.android.listener.MapActionEventInfo;
import com.ellaza.android.listener.MapLongPressEventInfo;
import com.ellaza.android.listener.MarkEventInfo;
import com.ellaza.android.listener.POIEventInfo;
import com.ellaza.android.listener.PoiItemEventInfo;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.DayNightChangeManager;
import com.ellaza.android.manager.overlay.RouteOverlayManager;
import com.ellaza.android.manager.overlay.StartToEndOverlayManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;
import com.ellaza.android.mapbarmap.util.listener.WeakSuccinctListeners;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.map.Annotation;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.MapState;
import com.ellaza.map.Overlay;
import com.ellaza.map.RouteNameLayer;
import com.ellaza.map.RouteOverlay;
import com.ellaza.map.RouteOverlayStyleLoader;
import com.ellaza.mapdal.PointD;
import com.ellaza.navi.ExpandView3;

/**
 * 
 *  -->> 地图管理类
 *
 */
public class MapManager {
	
	/**
	 * 卫星图样式<br><br>
	 * <h>说明：</h><ol>
	 * <li>普通模式下，基本地图 + 道路信息，一定有基本地图</li>
	 * <li>卫星图模式下，一定有卫星图</li>
	 * <li>两种卫星图模式仅在非导航模式下生效</li></ol>
	 * */
	public enum RoamingMapStyle {
		/**
		 * 普通模式：基本地图是一定有的，道路及标注会在基本地图基础上显示
		 * */
		COMMON,
		/**
		 * 卫星图模式下，<b>非导航模式才生效</b>，卫星图一定会显示，但基本地图会隐藏掉
		 * */
		SATELLITE_IMAGERY_ONLY, 
		/**
		 * 卫星图模式 + 道路及标注信息：<b>非导航模式才生效</b>
		 * */
		SATELLITE_IMAGERY_AND_INFO
	}
	/**
	 * 地图及样式相关的缓存
	 */
	public MapRenderer mapRenderer;
	
	/**
	 * Set through setMapView; most view-related methods dereference it without a null check.
	 */
	public MMapView mapView;
	/**
	 * 默认为普通模式：基础地图 + 道路及标注信息
	 * */
	public RoamingMapStyle roamingMapStyle = RoamingMapStyle.COMMON;
	
	/**
	 * These style flags are public, but writing them directly skips isStyleNeedUpdate, so
	 * updateMapStyle would then not rebuild the style; the enable* setters keep the flag in step.
	 */
	public boolean isTMCStyle;
	public boolean isNightStyle;
	public boolean isNaviStyle;
	public boolean isCompass3D;
	/**
	 * Passed to WeatherController in updateStyle; when it maps to null, no weather class is added
	 * to the style string.
	 */
	public int weatherStatus = 0;
	/**
	 * Each registry is filled by the matching add* method and fired by the matching convey* or
	 * *Event method in this class.
	 */
	public WeakGenericListeners<MapLoadedEventInfo> loadListeners = new WeakGenericListeners<MapLoadedEventInfo>();
	public WeakGenericListeners<MapLongPressEventInfo> longPressListeners = new WeakGenericListeners<MapLongPressEventInfo>();
	public WeakGenericListeners<MarkEventInfo> markSelectedListeners = new WeakGenericListeners<MarkEventInfo>();
	public WeakSuccinctListeners doubleClickListeners = new WeakSuccinctListeners();
	public WeakGenericListeners<MapActionEventInfo> mapClickListeners = new WeakGenericListeners<MapActionEventInfo>();
	public WeakGenericListeners<POIEventInfo> poiSelectedListeners = new WeakGenericListeners<POIEventInfo>();
	public WeakGenericListeners<PoiItemEventInfo> mSearchPoiLayerListeners = new WeakGenericListeners<PoiItemEventInfo>();
	public WeakSuccinctListeners nightStyleListeners = new WeakSuccinctListeners();
	public RouteOverlayStyleLoader routeOverlayStyleLoader;
	/**
	 * Dirty flag read by updateMapStyle and cleared at the start of updateStyle; setters that only
	 * mark it (navigation and preview style) need a later updateMapStyle call before the renderer
	 * changes.
	 */
	public boolean isStyleNeedUpdate = false;
	public boolean isRouteBrowerStyle = false;
	/**
	 * Stays null until init runs, so setRouteNameNeedsUpdate and setRouteNameOverlays do nothing
	 * before init.
	 */
	public RouteNameLayer mRouteNameLayer;

	/**
	 * 
	 *  -->> 创建路名图层
	 *
	 */
	private void createRouteNameLayer() {
		// The null check keeps repeated init calls from replacing an existing layer; the layer is
		// built from mapRenderer as it is at that moment, so the renderer has to be set first.
		if (mRouteNameLayer == null)
			mRouteNameLayer = new RouteNameLayer(mapRenderer);
	}

	/**
	 * 
	 *  -->> 昼夜切换监听
	 *
	 */
	public class DayNightChangeListener implements DayNightChangeManager.OnDayNightChange {
		private DayNightChangeListener() {
		}

		@Override
		public void onDayNightChange(boolean isDay) {
			// Only the primary renderer reacts, so a secondary map instance does not push
			// day/night state or reselect POIs a second time.
			if (mapRenderer.isPrimary()) {
				if (Log.isLoggable(LogTag.MAP, 2)) {
					Log.d(LogTag.MAP, " -->> DayNightChangeListener：bDay" + isDay); //$NON-NLS-1$
				}
				// Day maps to 0 and night maps to 1 in the value passed on; this listener does not
				// itself call enableNightStyle.
				FDLogic.getInstance().setDayNight(isDay ? 0 : 1);
				// After the day/night switch, the saved point of interest is selected again, but
				// only if the preference holds a non-empty name; selectPoi may still skip it when
				// POI display is off.
				if(! TextUtils.isEmpty(FDUserPreference.MAP_INTEREST.get())) {
					getInstance().selectPoi(FDUserPreference.MAP_INTEREST.get());
				}
				
			}
		}
	}

	/**
	 * Registered with DayNightChangeManager in init; until then no day/night callbacks reach this
	 * manager.
	 */
	public DayNightChangeListener dayNightChangeListener = new DayNightChangeListener();

	/**
	 * 单例对象
	 */
	@SuppressWarnings("synthetic-access")
	public static class InstanceHolder {
		/**
		 * Holder-class idiom: the JVM creates INSTANCE lazily and only once, on the first
		 * getInstance call, with no explicit locking.
		 */
		public static final MapManager INSTANCE = new MapManager();
	}

	/**
	 * 私有化构造函数
	 */
	private MapManager() {
	}

	/**
	 * 获得MapManager单例类
	 * @return MapManager
	 */
	public static MapManager getInstance() {
		return InstanceHolder.INSTANCE;
	}
	
	/**
	 * 
	 *  -->> 设置卫星图的相关参数,根据isNavi和roamingMapStyle确定卫星图是否打开
	 *
	 */
	private void satelliteImageryStyleSetup(){
		// Navigation style always forces the plain basic map with no satellite layer; otherwise
		// SATELLITE_IMAGERY_ONLY shows satellite without the basic map, SATELLITE_IMAGERY_AND_INFO
		// shows both, and COMMON shows the basic map only.
		if (isNaviStyle) {
			// 设置卫星
			mapRenderer.enableSatelliteLayer(false);
			mapRenderer.enableBasicMap(true);
		} else {
			if (roamingMapStyle == RoamingMapStyle.SATELLITE_IMAGERY_ONLY) {
				mapRenderer.enableSatelliteLayer(true);
				mapRenderer.enableBasicMap(false);
			} else {
				if (roamingMapStyle == RoamingMapStyle.SATELLITE_IMAGERY_AND_INFO) {
					mapRenderer.enableSatelliteLayer(true);
				} else {
					mapRenderer.enableSatelliteLayer(false);
				}
				
				mapRenderer.enableBasicMap(true);
			}
		} 
	}
	
	private void updateStyle() {
		// The flag is cleared before the rebuild, so a style change made while it runs marks the
		// style dirty again instead of being lost.
		isStyleNeedUpdate = false;
		
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> 更新地图样式：isNightStyle"
					+ isNightStyle
					+ "    isNaviStyle:" + isNaviStyle);
		}
		
		satelliteImageryStyleSetup();
		// The base class is chosen by priority: route preview beats navigation, which beats plain
		// roaming, e.g. night during navigation gives "navigation-night" and plain day roaming
		// gives "day".
		String daySuffix = isNightStyle ? "night" : "day";
		String styleClass;
		if (isRouteBrowerStyle) {
			styleClass = "preview-" + daySuffix;
		} else if (isNaviStyle) {
			styleClass = "navigation-" + daySuffix;
		} else {
			styleClass = daySuffix;
		}
		
			// Traffic adds a day/night-specific class, e.g. navigation at night with traffic gives
			// "navigation-night,navigation-ti-night", while day roaming gives "day,day-ti".
			if (isTMCStyle) {
				//判断是否是预览和导航状态... 
				if(isRouteBrowerStyle || isNaviStyle ) {
					//如果是navigation-ti-day,其中需要添加daySuffix
					styleClass = styleClass.concat(",navigation-ti-" + daySuffix);
				} else {
					//非预览、非导航时追加 ",day-ti" 或 ",night-ti"
					styleClass = styleClass.concat("," + daySuffix + "-ti");
				}
			}
		
		// This class depends only on roamingMapStyle and not on navigation mode, even though
		// satelliteImageryStyleSetup turns the satellite layer off during navigation.
		if (roamingMapStyle == RoamingMapStyle.SATELLITE_IMAGERY_AND_INFO ) {
			//如果是AND模式，需要增加 ,satellite样式
			 styleClass = styleClass.concat(",satellite");
		}
		
		// A non-null weather name is appended with the day/night prefix, giving a class of the
		// form "day-<name>" or "night-<name>".
		String weatherString = WeatherController.getInstance().enWeatherStatus2String(this.weatherStatus);
		if (weatherString != null) {
			styleClass = styleClass.concat("," + daySuffix + "-" + weatherString);
		}
		
		// Every path ends with exactly one font class; any preference other than the standard or
		// small size falls through to bigFont. Example: day roaming, traffic on,
		// SATELLITE_IMAGERY_AND_INFO, no weather, small font gives
		// "day,day-ti,satellite,smallFont".
		if (FDUserPreference.MAP_FONT_SIZE.get() == Configs.STANDARD_FONT_SIZE) {
			styleClass = styleClass.concat(",normalFont");
		} else if (FDUserPreference.MAP_FONT_SIZE.get() == Configs.SMALL_FONT_SIZE) {
			styleClass = styleClass.concat(",smallFont");
		} else {
			styleClass = styleClass.concat(",bigFont");
		}
		
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> StyleClass = " + styleClass);
		}
		// The whole string is rebuilt and replaced on every update, so the order of the steps
		// above sets the order of classes within it.
		mapRenderer.setStyleClass(styleClass);
	}

	/**
	 * 
	 *  -->> 开启电子眼查看
	 *
	 */
	public void OpenAllRegulationLayer(boolean isOpen) {
		if (isOpen) {
			mapRenderer.OpenAllRegulationLayer();
		} else {
			mapRenderer.CloseAllRegulationLayer();
		}
	}
	
	/*
	 *  -->> 添加水滴标注
	 */
	public void addAnnotation(Annotation annotation) {
		mapRenderer.addAnnotation(annotation);
	}

	/*
	 *  -->> 添加路口监听
	 */
	public void addExplorerLayerListener(OnExplorerLayerListener listener) {
		mapView.addExplorerLayerListener(listener);
	}

	/**
	 * 添加地图加载监听
	 * @param listener
	 */
	public void addLoadedListener(Listener.GenericListener<MapLoadedEventInfo> listener) {
		loadListeners.add(listener);
	}

	/**
	 * 添加长按监听
	 * @param listener
	 */
	public void addLongPressListener(Listener.GenericListener<MapLongPressEventInfo> listener) {
		longPressListeners.add(listener);
	}
	
	public void addMapClickListener(Listener.GenericListener<MapActionEventInfo> listener) {
		mapClickListeners.add(listener);
	}
	
	public void addMarkSelectedListener(Listener.GenericListener<MarkEventInfo> listener) {
		markSelectedListeners.add(listener);
	}

	public void addNearyLayer() {
		mapRenderer.addNearbyPoiLayer();
	}

	public void addNightStyleChangeListener(Listener.SuccinctListener listener) {
		nightStyleListeners.add(listener);
	}
	
	/*
	 *  -->> 在地图上添加线、圆圈、多边形等装饰
	 */
	public void addOverlay(Overlay overlay) {
		if (Log.isLoggable(LogTag.OVERLAY, 3)) {
			String overlayStr = String.valueOf(overlay);
			Log.is(LogTag.OVERLAY, " -->> "
					+ ", overlay = " + overlayStr);
		}

		mapRenderer.addOverlay(overlay);
	}

	/**
	 * 添加POI点选监听
	 */
	public void addPoiSelectedListener(Listener.GenericListener<POIEventInfo> listener) {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> addPoiSelectedListener:");
		}

		poiSelectedListeners.add(listener);
	}
	
	/**
	 * 
	 *  -->> 添加搜索图层的点击监听事件监听
	 *
	 * @param listener
	 */
	public void addSearchLayerListener(Listener.GenericListener<PoiItemEventInfo> listener) {
		mSearchPoiLayerListeners.add(listener);
	}
	
	/*
	 *  -->> 添加交通事件监听
	 */
	public void addTrafficEventListener(OnTrafficeventListener listener) {
		mapView.addTrafficEventListener(listener);
	}

	/**
	 * 清除地图监听
	 */
	public void cleanLoaderListener() {
		// Swaps in a new empty registry instead of clearing the old one, so any code still holding
		// the old loadListeners object keeps its listeners.
		loadListeners = new WeakGenericListeners<MapLoadedEventInfo>();
	}

	/**
	 * Clears route overlays, start/end overlays and route restriction display together; it does
	 * not touch route-name overlays or route regulation data.
	 */
	public void clearRoute() {
		RouteOverlayManager.getInstance().clearMap();
		StartToEndOverlayManager.getInstance().clearMap();
		//清理所有限行地图
		FDLogic.getInstance().RemoveRouteRestriction();
	}

	/**
	 * 
	 *  -->> 清除路线上的电子眼数据
	 *
	 */
	public void clearRouteRegulation() {
		mapRenderer.clearRouteRegulation();
	}

	/**
	 * 发送地图加载事件
	 * @param info
	 */
	public void conveyLoadEvent(MapLoadedEventInfo info) {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> " + "conveyLoadEvent:");
		}
		loadListeners.conveyEvent(info);
	}

	public void conveyLongPressEvent(MapLongPressEventInfo info) {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> " + "conveyLongPressEvent:");
		}
		longPressListeners.conveyEvent(info);
	}
	

	public void conveyMarkSelectedEvent(MarkEventInfo info) {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> " + "conveyMarkSelectedEvent:");
		}
		markSelectedListeners.conveyEvent(info);
	}

	public void conveyNightStyleChangeEvent() {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> " + "conveyNightStyleChangeEvent:");
		}
		nightStyleListeners.conveyEvent();
	}

	/**
	 * 发送POI点选事件
	 * @param info
	 */
	public void conveyPoiSelectedEvent(POIEventInfo info) {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> " + "conveyPoiSelectedEvent:");
		}

		poiSelectedListeners.conveyEvent(info);
	}
	
	/*
	 * 
	 *  -->> 刷新事件的发送
	 */
	public void conveyRefreshEvent(){
		
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> " + "conveyRefreshEvent:");
		}
		// Fires the same nightStyleListeners as conveyNightStyleChangeEvent, so those listeners
		// cannot tell a refresh from a day/night change.
		nightStyleListeners.conveyEvent();
		
	}
	
	/**
	 * 
	 *  -->> 发送进入searchLayer图层事件
	 *
	 */
	public void conveySearchLayerEvent(PoiItemEventInfo info) {
		mSearchPoiLayerListeners.conveyEvent(info);
	}

	/*
	 *  -->> 删除交通事件监听
	 */
	public void delTrafficEventListener(OnTrafficeventListener listener) {
		mapView.delTrafficEventListener(listener);
	}
	
	/*
	 *  -->> 实景分岔路销毁
	 */
	public void destroy() {
		mapView.destroyJunction();
	}

	/*
	 *  -->> 销毁卫星图图层
	 */
	public void destroySatelliteLayer() {
		mapRenderer.destroySatelliteLayer();
	}

	public void disEnableCompass3D() {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> " + "罗盘模式关闭");
		}
		// Only records the flag read by isEnableCompass3D; the renderer's heading and elevation
		// are not changed here.
		isCompass3D = false;

	}

	public void doubleClickEvent(Point p) {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> " + "conveyDoubleClickEvent:");
		}
		// The tap point is not forwarded; double-click listeners receive an event with no data.
		doubleClickListeners.conveyEvent();
	}
	

	public void enableClickRegulationIcon(boolean z) {
		mapView.enableClickRegulationIcon(z);
	}

	public void enableCompass3D() {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> " + "罗盘模式开启");
		}
		isCompass3D = true;

	}

	/*
	 *  -->> 启动或者关闭地图热度图功能。设置后，可以启动，也可以关闭热图图层
	 */
	public void enableHeatMap(boolean enable) {
		mapRenderer.enableHeatMapLayer(enable);
	}
	
	/**
	 * 启动或停止交通引事件层
	 * @param enable 启动为true 停止为false
	 */
	public void enableTmcEvent(boolean enable) {
		mapRenderer.enableTrafficEventLayer(enable);
	}

	public void enableNightStyle(boolean enable) {
		// Repeating the current value returns early, so listeners are not notified and the style
		// is not rebuilt.
		if (enable == isNightStyle) {
			return;
		} else {
			isStyleNeedUpdate = true;
			isNightStyle = enable;
			if (Log.isLoggable(LogTag.MAP, 2)) {
				Log.d(LogTag.MAP, " -->> 昼夜样式切换：isNIghtStyle"
						+ isNightStyle);
			}
			
			// Listeners are notified before updateStyle runs, so during the callback the renderer
			// may still show the old style even though isNightStyle is already updated.
			conveyNightStyleChangeEvent();
			updateStyle();
		}

	}

	/**
	 * 
	 *  -->> 预览样式切换
	 * @param b
	 */
	public void enableRouteBrowerSytle(boolean b) {
		// Only records the flag and marks the style dirty; the preview style appears after the
		// next updateMapStyle or another call that runs updateStyle.
		if (b == isRouteBrowerStyle) {
			return;
		} else {
			isStyleNeedUpdate = true;
			isRouteBrowerStyle = b;
			if (Log.isLoggable(LogTag.MAP, 2)) {
				Log.d(LogTag.MAP, " -->> " + "routeBrowerStyle:"
						+ b);
			}

		}
		
	}
	
	/*
	 *  -->> 地图交通态图开启或者关闭。
	 */
	public void enableTraffic(boolean enable) {
		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.is(LogTag.ENGINE_MAP, " -->> "
					+ ", enable = " + enable);
		}

		if (enable == isTMCStyle) {
			return;
		} else {
			isTMCStyle = enable;

			isStyleNeedUpdate = true;
			
			// The renderer's traffic layer is switched before the style rebuild; because
			// isStyleNeedUpdate was just set, updateMapStyle always rebuilds here.
			mapRenderer.enableTmc(isTMCStyle);
			updateMapStyle();
		}

	}

	public void enabledNaviStyle(boolean b) {
		if (b == isNaviStyle) {
			return;
		} else {
			isStyleNeedUpdate = true;
			// Like preview style, this waits for a later updateMapStyle; once rebuilt, it also
			// drives the satellite and basic-map switches in satelliteImageryStyleSetup.
			isNaviStyle = b;
			if (Log.isLoggable(LogTag.MAP, 2)) {
				Log.d(LogTag.MAP, " -->> " + "enabledNaviStyle:"
						+ b);
			}
		
		}

	}

	/*
	 *  -->> 获得地图视图角度
	 */
	public float getHeading() {
		return mapRenderer.getHeading();
	}

	/*
	 *  -->> 获取地图中心
	 */
	public Point getLastMapCenter() {
		Point p = new Point();
		// Before a renderer is set, the result is a new Point at (0, 0) rather than null.
		if (mapRenderer != null) {
			p = mapRenderer.getWorldCenterLastPos();
		}
		return p;
	}

	public int getMapHeight() {
		return mapView.getMapHeight();
	}

	/**
	 * 获取mapRenderer
	 * @return MapRenderer
	 */
	public MapRenderer getMapRenderer() {
		return mapRenderer;
	}

	public MapState getMapState() {
		return mapRenderer.getMapState();
	}

	/**
	 * 获取mapView
	 * @return MapView
	 */
	public MMapView getMapView() {
		return mapView;
	}

	public int getMapWidth() {
		return mapView.getMapWidth();
	}

	
	public RoamingMapStyle getRoamingMapStyle() {
		return roamingMapStyle;
	}

	/**
	 * 获取线路渲染器
	 * @return
	 */
	public RouteOverlayStyleLoader getRouteOverlayStyleLoader() {
		return routeOverlayStyleLoader;
	}
	
	/*
	 *  -->> 通过地图缩放等级得到比例尺数据
	 */
	public int getScale(int level) {
		// Each integer zoom step below 17 gives a larger scale value, e.g. level 13 gives 100 and
		// level 8 gives 5000; every level from 17 up gives 5.
		if (level >= 17) {
			return 5;
		} else if (17 > level && level >= 16) {
			return 10;
		} else if (16 > level && level >= 15) {
			return 25;
		} else if (15 > level && level >= 14) {
			return 50;
		} else if (14 > level && level >= 13) {
			return 100;
		} else if (13 > level && level >= 12) {
			return 200;
		} else if (12 > level && level >= 11) {
			return 500;
		} else if (11 > level && level >= 10) {
			return 1000;
		} else if (10 > level && level >= 9) {
			return 2000;
		} else if (9 > level && level >= 8) {
			return 5000;
		} else if (8 > level && level >= 7) {
			return 10000;
		} else if (7 > level && level >= 6) {
			return 20000;
		} else if (6 > level && level >= 5) {
			return 30000;
		} else if (5 > level && level >= 4) {
			return 50000;
		} else if (4 > level && level >= 3) {
			return 100000;
		} else if (3 > level && level >= 2) {
			return 200000;
		} else if (2 > level && level >= 1) {
			return 500000;
		} else if (1 > level && level >= 0) {
			return 1000000;
		} else
			return 5;
	}
	
	/*
	 *  -->> 通过地图缩放等级得到比例尺描述
	 */
	public String getScaleDesc(int level) {
		// The scale value from getScale is passed on as a distance and formatted with the CN unit
		// setting.
		int mdis = getScale(level);
		return GISUtils.formatDistance(mdis, GISUtils.DistanceUnit.CN, false);
	}

	public PointD getScreen2WorldNds(PointF screenPoint) {
		return mapRenderer.screen2WorldNds(screenPoint).toPointD();
	}

	public boolean getShowJunction() {
		return mapView.getShowJunction();
	}

	public int getWeatherStatus() {
		return weatherStatus;
	}
	public float getZoomLevel() {
		// Returns 13 before a renderer is set, so callers get a usable number instead of a null
		// dereference.
		if (mapRenderer == null) {
			return 13;
		}
		return mapRenderer.getZoomLevel();
	}

	/*
	 *  -->> 获取是否3D视图
	 */
	public boolean is3DView() {
		// Any heading other than 0 counts as 3D, so a rotated map at elevation 90 is reported as
		// 3D even after set2DMode.
		return ((mapRenderer.getHeading() != 0) ||
				(mapRenderer.getElevation() != 90));
	}

	/**
	 * 获取3D状态
	 * @return
	 */
	public boolean isEnableCompass3D() {
		return isCompass3D;
	}
	
	public boolean isInited() {
		// Checks only the renderer; mapView may still be null when this returns true.
		return mapRenderer != null;
	}

	public boolean isNaviStyle() {
		return isNaviStyle;
	}

	public boolean isNightStyle() {
		return isNightStyle;
	}

	public boolean isTapSomething(Point worldPoint) {
		return mapView.isTapSomething(worldPoint);
	}

	public boolean isTraffic() {
		// Reads the renderer's own state rather than isTMCStyle, so it reflects changes made to
		// the renderer outside enableTraffic.
		boolean enable = mapRenderer.isTmcEnabled();
		if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
			Log.d(LogTag.ENGINE_MAP, " -->> " + ", tmcEnabled = " + enable);
		}
		return enable;
	}
	

	/*
	 *  -->> 加载偏好样式
	 */
	public void loadStyleSheet(String styleName) {
		mapRenderer.loadStyleSheet(styleName);
	}

	public void mapClickEvent(Point p) {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> " + "conveyMapClickEvent:");
		}
		MapActionEventInfo info = new MapActionEventInfo();
		info.setPoint(p);
		// This overload marks the click as immediate and not on empty space; the two-argument
		// overload reverses the immediate flag and lets the caller choose the empty-space flag.
		info.setClickOnSpace(false);
		info.setbClickNow(true);
		mapClickListeners.conveyEvent(info);
	}
	
	public void mapClickEvent(Point p, boolean isClickOnSpace) {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> " + "conveyMapClickEvent:");
		}
		MapActionEventInfo info = new MapActionEventInfo();
		info.setPoint(p);
		info.setClickOnSpace(isClickOnSpace);
		// Here the click is reported as not immediate, and the caller decides whether it landed on
		// empty space.
		info.setbClickNow(false);
		mapClickListeners.conveyEvent(info);
	}
	

	public int meter2Pixel(int meter) {
		return mapRenderer.meter2Pixel(meter);
	}
	
	/**
	 * 
	 *  -->> 初始化3D、实景、左右扩展
	 *
	 */
	public void init() {
		// Requires mapView to be set; calling this twice would register dayNightChangeListener a
		// second time with DayNightChangeManager.
		mapView.initReal3d();
		mapView.initExpandView();
		mapView.setSupportDoubleFingure(true);

		DayNightChangeManager.getInstance().addDayNightChange(dayNightChangeListener);


		//创建路名图层
		createRouteNameLayer();
	}
	/*
	 *  -->> 初始化卫星图图层
	 */
	public void initSatelliteLayer() {
		mapRenderer.initSatelliteLayer();
	}

	/*
	 *  -->> 注册自定义标注
	 */
	public int registerCustomIcon(String iconUrl) {
		return MapRenderer.registerCustomIcon(iconUrl);
	}
	
	/**
	 * 
	 *  -->> 重新加载地图资源
	 *
	 */
	public void reloadMapEngine() {
		mapRenderer.reload();
	}
	

	/*
	 *  -->> 删除标注
	 */
	public void removeAnnotation(Annotation annotation) {
		mapRenderer.removeAnnotation(annotation);
	}

	/*
	 *  -->> 移除路口  图层监听
	 */
	public void removeExplorerLayerListener(OnExplorerLayerListener listener) {
		mapView.removeExplorerLayerListener(listener);
	}

	public void removeNearyLayer() {
		mapRenderer.removeNearbyPoiLayer();
	}
	
	/**
	 * 在地图中删除指定的Overlay(切面)。
	 * @param overlay
	 */
	public void removeOverlay(Overlay overlay) {
		if (Log.isLoggable(LogTag.OVERLAY, 3)) {
			String overlayStr = String.valueOf(overlay);
			Log.is(LogTag.OVERLAY, " -->> "
					+ ", overlay = " + overlayStr);
		}

		mapRenderer.removeOverlay(overlay);
	}

	/**
	 * 
	 *  -->> 强制选中指定POI；仅在POI显示开启时生效，选中前会添加NearbyPoi图层
	 *
	 * @param name
	 */
	public void selectPoi(String name) {
		// Does nothing while POI display is off; otherwise the nearby-POI layer is added first so
		// the renderer has a layer in which to select the named POI.
		if(!HmiCommondata.getG_instance().isPoiShow()) {
			return;
		}
		addNearyLayer();
		mapRenderer.OnSelectPoi(name);
	}
	
	public void set2DMode() {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> " + "set2DMode:");
		}
		// Elevation 90 is the value is3DView treats as flat; heading is left unchanged.
		mapRenderer.setElevation(90);
	}

	public void set3DMode() {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> " + "set3DMode:");
		}
		// Elevation 0 makes is3DView return true whatever the heading is.
		mapRenderer.setElevation(0);
	}
	
	/**
	 * 设置离在线优先设置数据显示优先级
	 */
	public void setDataPreference() {
		//设置离线在线优先级
		int dataPre;
		// The isShentu condition takes precedence over the online-route preference; otherwise the
		// preference picks between the two remaining values.
		if(HmiCommondata.getG_instance().isShentu()) {
			dataPre = 0;
		}else {
			if(FDUserPreference.Navi_ONLINE_ROUTE_PRIOR.get()) {
				dataPre = 3;
			}else {
				dataPre = 2;
			}
		}
		
		

		mapRenderer.setDataPreference(dataPre);
	}
	
	/**
	 * 设置路径
	 * @param urlType
	 * @param urlPrefix
	 */
	public void setDataUrlPrefix(int urlType, String urlPrefix) {
		if (Log.isLoggable(LogTag.MAP, 3)) {
			Log.i(LogTag.MAP, " -->> " + ", urlType = " + urlType + ", value = " + urlPrefix);
		}
		mapRenderer.setDataUrlPrefix(urlType, urlPrefix);
	}

	public void setDrawJunctionRect(int top, int bottom, int left, int right) {
		mapView.setDrawJunctionRect(top, bottom, left, right);
	}
	
	public void setEnableJunction(boolean enable) {
		mapView.setEnableJunction(enable);
	}
	

	public void setHeading(float heading) {
		mapRenderer.setHeading(heading);
	}

	public void setIsmEnableTouchEnroute(boolean enroute) {
		mapView.setIsmEnableTouchEnroute(enroute);
	}

	public void setJunctionListener(OnJunctionListener listener) {
		mapView.setJunctionListener(listener);
	}

	/**
	 * 
	 *  -->> 扩展图的昼夜样式切换
	 * @param bool
	 */
	public void setJunctionStyle(boolean bool) {
		// True selects the "DEFAULT" class and false selects "NIGHT", so the argument means day
		// mode.
		if (bool) {
			ExpandView3.selectClassV4("DEFAULT");
		} else {
			ExpandView3.selectClassV4("NIGHT");
		}
	}

	/**
	 * 完成设置MapRenderer，将Renderer赋值给成员变量mapRenderer
	 * @param mapRenderer
	 */
	public void setMapRenderer(MapRenderer mapRenderer) {
		// Must be called before init and before any method that uses the renderer; only
		// getLastMapCenter, getZoomLevel and isInited handle a null renderer.
		this.mapRenderer = mapRenderer;
	}

	public void setMapState(MapState state) {
		mapRenderer.setMapState(state);
	}

	public void setMapView(MMapView mapView) {
		// Required before init, because init calls the view's setup methods directly.
		this.mapView = mapView;
	}
	/**
	 * 上层绘制设置z-order
	 * @param overlay
	 * @param index
	 */
	public void setOverlayZIndex(Overlay overlay, int index) {
		if (Log.isLoggable(LogTag.OVERLAY, 3)) {
			String overlayStr = String.valueOf(overlay);
			Log.is(LogTag.OVERLAY, " -->> "
					+ ", overlay = " + overlayStr
					+ ", index = " + index);
		}
		// Inserts the overlay at the given index in the renderer's overlay order rather than
		// adding it to the end, as addOverlay does.
		mapRenderer.insertOverlayAtIndex(overlay, index);
	}
	
	/*
	 *  -->> 设置卫星图样式
	 */
	public void setRoamingMapStyle(RoamingMapStyle style) {
		// Choosing the current style returns early without a rebuild; any other style rebuilds
		// immediately, with no need to call updateMapStyle.
		if (style == roamingMapStyle) {
			return;
		} else {
			isStyleNeedUpdate = true;
		}
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> 卫星图样式：setRoamingMapStyle"
					+ style.name());
		}

		this.roamingMapStyle = style;
		updateStyle();
	}

	public void setRouteNameNeedsUpdate() {
		// Does nothing before init has created the layer.
		if (mRouteNameLayer != null)
			mRouteNameLayer.setNeedsUpdate();
	}

	public void setRouteNameOverlays(RouteOverlay[] overlays) {
		if (mRouteNameLayer != null)
			mRouteNameLayer.setRouteOverlays(overlays);
	}

	public void setRouteOverlayStyleLoader(
			RouteOverlayStyleLoader routeOverlayStyleLoader) {
		this.routeOverlayStyleLoader = routeOverlayStyleLoader;
	}

	public void setRouteRegulationIndex(int gpsState) {
		mapRenderer.setRouteRegulationIndex(gpsState);
	}

	public void setRouteRegulationUseLine(boolean useLine) {
		mapRenderer.setRouteRegulationUseLine(useLine);
	}

	/**
	 * 设置交通态图刷新时间间隔
	 * @param interval
	 */
	public void setTmcRefreshInterval(int interval) {
		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.is(LogTag.ENGINE_MAP, " -->> " + ", interval = " + interval);
		}
		mapRenderer.setTmcRefreshInterval(interval);
	}
	
	public void setTrafficUrl(String url) {
		mapRenderer.setTrafficUrl(url);
	}
	
	/*
	 *  -->> 天气切换
	 */
	public void setWeatherStatus(int status) {
		// The new status is stored and the style rebuilt every time, even if the value is
		// unchanged, because the dirty flag is set before updateMapStyle.
		this.weatherStatus = status;
		isStyleNeedUpdate = true;

		updateMapStyle();
	}

	public void setZoomLevel(float level) {
		mapRenderer.setZoomLevel(level);

	}

	/*
	 *  -->> 屏幕单位到世界单位的转换
	 */
	public float unitScreen2World(float scr) {
		return mapRenderer.unitScreen2World(scr);
	}

	public void unregisterCustomIcon(int id) {
		MapRenderer.unregisterCustomIcon(id);
	}
	
	/**
	 * 
	 *  -->> 动态更新避让区域
	 */
	public void updateAvoidArea(){
		getMapRenderer().updateAvoidLayer();
	}
	
	public void updateMapFontSizeStyle() {
		// The font size is read from the preference on each rebuild and has no flag of its own, so
		// this forces the rebuild after the preference changes.
		isStyleNeedUpdate = true;

		updateStyle();
	}

	public void updateMapStyle() {
		// Rebuilds only when a setter marked the style dirty; otherwise it just logs that nothing
		// changed.
		if (isStyleNeedUpdate) {
			updateStyle();
		} else {
			if (Log.isLoggable(LogTag.MAP, 2)) {
				Log.d(LogTag.MAP, " -->> 更新地图样式失败：状态没有变化");
			}
		}

	}
}
