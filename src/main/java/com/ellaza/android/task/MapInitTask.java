/*
 * Places the main map view in the activity's content frame and finishes map setup when the map
 * reports its first initialization. On the first run it creates the view, stores it in ViewHolder
 * and registers MapLoadedListener with MapManager, and completion waits for that listener. When
 * ViewHolder already holds a view, the view is moved into the current content frame and completion
 * is reported at once. The listener applies style sheets to the main and small maps, then sets
 * data URLs, the traffic URL and the satellite layer.
 */
package com.ellaza.android.task;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.ellaza.android.Configs;
import com.ellaza.android.NaviApplication;
import com.ellaza.android.intermediate.map.MMapView;
import com.ellaza.android.intermediate.map.MapLoadedEventInfo;
import com.ellaza.android.intermediate.map.MapLoadedEventType;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.SmallMapManager;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.overlay.cursor.MapCursorUIHelper;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.view.ViewHolder;
import com.ellaza.map.RouteOverlayStyleLoader;
import com.ellaza.mapdal.TiUpdater;

import text.util.TextHelper;

public class MapInitTask extends BaseTask {
	public final MapManager mapManager;
	public Listener.GenericListener<MapLoadedEventInfo> loadedListener;
	public MMapView mapView;
	public SmallMapManager smallMapManager;

	public MapInitTask() {
		super();
		this.mapManager = MapManager.getInstance();
		loadedListener = new MapLoadedListener();
		smallMapManager = SmallMapManager.getInstance();
	}

	@Override
	public void excute() {
		// The application context must be an Activity here, or the cast fails.
		Activity mainActivity = (Activity) NaviApplication.getContext();
		FrameLayout container = (FrameLayout) mainActivity.getWindow()
				.getDecorView().findViewById(android.R.id.content);
		if (ViewHolder.mMapView == null) {
			FDLogic.getInstance();// 创建Logic
			MapCursorUIHelper.getInstance().init(ViewHolder.cursorDistanceView);
			mapManager.addLoadedListener(loadedListener);
			mapView = new MMapView(NaviApplication.getContext());
			ViewHolder.mMapView = mapView;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			// Index 0 puts the map behind every other child of the content frame.
			container.addView(mapView, 0, params);
		} else {
			mapView = ViewHolder.mMapView;
			// A view can have only one parent, so it is detached from the old one before being
			// added again.
			if (mapView.getParent() != null) {
				((ViewGroup) mapView.getParent())
						.removeView(mapView);
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			container.addView(mapView, 0, params);
			complate();
		}
		// Both paths leave the map view disabled.
		ViewHolder.mMapView.setEnabled(false);
	}

	public class MapLoadedListener implements
			Listener.GenericListener<MapLoadedEventInfo> {
		private MapLoadedListener() {
		}

		@Override
		public void onEvent(MapLoadedEventInfo info) {
			if (Log.isLoggable(LogTag.LAUNCH, 2)) {
				Log.d(LogTag.LAUNCH, TextHelper.startBuilder(" -->> MapInitTask回调监听：")
						.append(info.getEvent())
						.toString());
			}
			// Other event types are only logged, and setup and completion happen just for
			// FIRST_MAP_INIT.
			if (info.getEvent() == MapLoadedEventType.FIRST_MAP_INIT) {

				PoiLayer.getInstance().init();// 初始化PoiLayer
				mapManager.enableHeatMap(false);
				mapManager.setRouteRegulationUseLine(true);
				mapManager
						.setRouteOverlayStyleLoader(new RouteOverlayStyleLoader(
								"map3d/route_style_sheet.json"));

				// MAP_COLOR_BLUE selects the cold style sheet and any other mode uses the default,
				// so the main and small maps always get the same one.
				int colorMode = FDUserPreference.MAP_COLOR_MODE.get();
				if (colorMode == Configs.MAP_COLOR_BLUE) {
					mapManager
							.loadStyleSheet("map3d/map_style_sheet_cold.json");
					smallMapManager
							.loadStyleSheet("map3d/map_style_sheet_cold.json");
				} else {
					mapManager
							.loadStyleSheet("map3d/map_style_sheet.json");
					smallMapManager
							.loadStyleSheet("map3d/map_style_sheet.json");
				}
				// Each URL is applied only when StringUtil.isNull reports it as set. The text-data
				// URL also sets the TiUpdater host from another URL entry.
				String mapbarUrl = UrlHelper.getInstance().getUrl(0);
				if (!StringUtil.isNull(mapbarUrl)) {
					MapManager.getInstance().setDataUrlPrefix(0, mapbarUrl);
				}
				String textDataUrl = UrlHelper.getInstance().getUrl(5);
				if (!StringUtil.isNull(textDataUrl)) {
					MapManager.getInstance().setDataUrlPrefix(1, textDataUrl);
					TiUpdater.getInstance().setUrlHost(
							UrlHelper.getInstance().getUrl(30));
				}
				String trafficUrl = UrlHelper.getInstance().getUrl(23);
				if (!StringUtil.isNull(trafficUrl)) {
					MapManager.getInstance().setTrafficUrl(trafficUrl);
				}
				MapManager.getInstance().initSatelliteLayer();
				// Clears the task's listener field before reporting completion.
				loadedListener = null;

				complate();
			}

		}
	}
}
