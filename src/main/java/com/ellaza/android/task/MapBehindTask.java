/*
 * Configures the main map. It sets the weather and restriction URLs, the navigation engine and the
 * data path, centers the camera on the last known location, and restores zoom, traffic, rotation
 * and day/night mode. It also loads favorites into the POI search layer and enables the regulation
 * and en-route sign layers. The constructor caches three manager singletons in final fields, which
 * excute uses alongside fresh getInstance calls. Every step runs synchronously, and completion is
 * reported only after the last one.
 */
package com.ellaza.android.task;

import android.graphics.Point;

import com.fenmerex.navi.util.poisearchlayer.PoiSearchHelper;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.utils.FavoriteUtils;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.logic.Weather;
import com.ellaza.android.manager.DayNightChangeManager;
import com.ellaza.android.manager.MapChangeSource;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.electroniceye.ElectronicEyeSignAnnotationManagerHelper;
import com.ellaza.android.manager.overlay.MyPositionHelper;
import com.ellaza.android.mapbarmap.db.FavoriteProviderConfigs;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.query.bean.POIType;
import com.ellaza.android.query.bean.Poi;

import java.util.ArrayList;
import java.util.Vector;

public class MapBehindTask extends BaseTask {
	public final MapCameraManager mapCameraManager;
	public final MapManager mapManager;
	public final DayNightChangeManager dayNightChangeManager;
	
	/** 个人收藏 **/
	private void initFav() {
		// Loads favorites, home and company into PoiSearchHelper. Home and company are added only
		// when found and available, and each gets its POIType tag before being handed over.
		FavoriteUtils.getInstance().init();
		Vector<Poi> favorites = FavoriteProviderUtil.queryDatasByCategory(GlobalUtil.getContext(), FavoriteProviderConfigs.CATEGORY_FAVORITE);
		ArrayList<Poi> pois = new ArrayList<Poi>(favorites);
		PoiSearchHelper.getInstance().addNormalFav(pois);

		Poi company = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), FavoriteProviderConfigs.OFTEN_ADDRESS_TRENCH_COMPANY, true);
		Poi home = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), FavoriteProviderConfigs.OFTEN_ADDRESS_TRENCH_HOME, true);
		if (home != null && home.isAvailable()) {
			home.getPOITags().add(POIType.HOME);
			PoiSearchHelper.getInstance().addHomeFav(home);
		}
		if (company != null && company.isAvailable()) {
			company.getPOITags().add(POIType.COMPANY);
			PoiSearchHelper.getInstance().addCompanyFav(company);
		}
	}

	
	public MapBehindTask() {
		super();
		this.mapCameraManager = MapCameraManager.getInstance();
		this.mapManager = MapManager.getInstance();
		this.dayNightChangeManager = DayNightChangeManager.getInstance();
	}

	@SuppressWarnings("unused")
	@Override
	public void excute() {
		//设置天气url
		Weather.getInstance().setUrl(UrlHelper.getInstance().getUrl(20));
		//初始化引导到的配置信息
		NaviManager.getInstance().initNaviEngine();
		//数据存放的路径
		MapManager.getInstance().setDataPreference();
		//上次位置保存中点计算
		Point p = new Point();
		// The last location is converted to a map point and becomes the world center, tagged as an
		// initialization change.
		GISUtils.locationToPoint(LocationController.getInstance().getLastLocation(), p);
		mapCameraManager.setWorldCenter(p, MapChangeSource.INIT);
		// A stored zoom above 0 is used as is, and 0 or below falls back to 1.01. For example, a
		// stored 12 gives zoom 12 and a stored 0 gives 1.01.
		int level = PreferencesConfig.MAP_ZOOM_VIEWER_INFO.get();
		if(level > 0){
			mapManager.setZoomLevel(level);
		}else{
			mapManager.setZoomLevel(1.01f);
		}
		if (LaysPanelPreferences.getTmcState()) {//实时路况
			mapManager.enableTraffic(true);
		}
		mapManager.getMapRenderer().setSkyFactor(0.6f);
		//设置默认我的位置图标
		MyPositionHelper.getInstance().initMyPositionForMapLoaded();
		//个人常用信息，收藏相关
		initFav();
		
		// The truck-limit preference decides how OpenAllRegulationLayer opens the regulation
		// layers, and that call comes after the restrict-area render is created.
		boolean truckLimited = FDUserPreference.Navi_TRUCK_LIMIT.get();
		String restrictionBrowserState = UrlHelper.getInstance().getUrl(15);
		FDLogic.getInstance().setRestrictionBrowserState(restrictionBrowserState);	
		MapManager.getInstance().getMapRenderer().createRestrictAreaRender();
		MapManager.getInstance().OpenAllRegulationLayer(truckLimited);
		// This only obtains the helper instance; the returned value is not kept.
		ElectronicEyeSignAnnotationManagerHelper.getInstence();
		MapManager.getInstance().getMapView().enableRotation(FDUserPreference.System_ROTATE_MAP.get());
		MapManager.getInstance().init();
		// 设置日夜间模式
		DayNightChangeManager.getInstance().setNightMode(DayNightChangeManager.getInstance().getNightMode());
		MapManager.getInstance().getMapRenderer().enableEnrouteSignLayer(true);
		complate();
	}
}
