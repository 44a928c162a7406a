/*
 * Runs the navigation start-up sequence synchronously, in the listed order, inside excute. It sets
 * voice and session defaults and touches or initialises a series of singleton managers and native
 * engines. It then picks route-restriction settings from the guide type, wires the TTS, search and
 * POI detail URLs, and finally calls complate. The Datastore handler ignores every event except a
 * state change of the "cn" data item. When that item reaches state 2, the handler reapplies the
 * map POI interest.
 */
package com.ellaza.android.task;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.foglayer.FogLayerManager;
import com.fenmerex.navi.util.limit3Layer.Limit3LayerManager;
import com.fenmerex.navi.util.onlineSwitchParam.OnlineSwitchParamManager;
import com.fenmerex.navi.util.restrictsearch.RestrictSearchHelper;
import com.fenmerex.navi.util.stealoilayer.StealOilLayerManager;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.utils.CarLogoUtils;
import com.fenmerex.navi.utils.NaviUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.ellaza.android.controller.DatastoreController2;
import com.ellaza.android.controller.Dynamic4SController;
import com.ellaza.android.controller.ElectronEyeController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.controller.SearchController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.logic.Adas;
import com.ellaza.android.logic.CameraReporter;
import com.ellaza.android.logic.DrivingSpeaker;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.logic.FuelEfficientSpeaker;
import com.ellaza.android.logic.PhysicalRestrictionSpeaker;
import com.ellaza.android.logic.RegulationRestrictionSpeaker;
import com.ellaza.android.logic.TruckInfoSpeaker;
import com.ellaza.android.logic.VoiceSpeaker;
import com.ellaza.android.logic.routewander.RouteWanderLogic;
import com.ellaza.android.manager.ElectronicEyeManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.preferences.SettingPreferences;
import com.ellaza.mapdal.Datastore;
import com.ellaza.mapdal.DatastoreItem;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.TTSManager;
import com.ellaza.navi.NaviSession;
import com.ellaza.poiquery.PoiDetailFetcher;

public class NaviInitTask extends BaseTask {
	@Override
	public void excute() {
		//声音播放需要初始化的在这里设置
		SettingPreferences.NAVI_VOICE_PLAY.set(true);
		// The session's en-route base URL is taken from UrlHelper entry 6.
		NaviSession.getInstance().setEnrouteTiUrlBase(UrlHelper.getInstance().getUrl(6));
		NaviStatusController.InstanceHolder.naviStatusController.init();
		// The returned instances are discarded. These getInstance calls are made only for whatever
		// the singletons do when first obtained.
		RouteUtils.getInstance();//解析路线状态
		StealOilLayerManager.getInstance();
		FogLayerManager.getInstance();
		Limit3LayerManager.getInstance();
		OnlineSwitchParamManager.getInstance().init();
		NaviController naviController = NaviController.InstanceHolder.naviController;
		ElectronicEyeManager.getInstance().init();
		NaviUtils.cruisePlayInit();
		// With PCC on, the ADAS preference is forced off before it is read on the next line. Adas
		// therefore receives false whenever PCC is enabled.
		if (FDUserPreference.Navi_PCC.get()) {
			FDUserPreference.Navi_ADAS.set(false); // 开启PCC模式时，关闭自车道路偏离警告
		}
		Adas.setAdasFunctionState(FDUserPreference.Navi_ADAS.get());  // 根据配置文件设置自车道路偏离警告
		//加入免提声音
		FuelEfficientSpeaker.nativeEnableVoice(FDUserPreference.Navi_PCC.get());
		FDLogic.getInstance().CreateRouteRestrictionGetter();
		MapManager.getInstance().getMapRenderer().CreateRouteRestrictionIconLayer();

		// Whether audio focus is requested follows the turn-down-volume preference.
		TTSManager.enableRequestAudioFocus(FDUserPreference.Navi_TURN_DOWN_VOLUME.get());

		// Applies the saved map interest to the POI selection now. The datastore handler repeats
		// this later for the "cn" item.
		initNearby();
		////////////////////////////////////////////
		/////////初始化摄像头引擎
		CameraReporter.nativeInit();
		/////////初始化摄像头监听
		CameraReporter.nativeAddListener();
		////////初始化路线偏离引擎
		DrivingSpeaker.nativeInit();
		////////初始化路线偏离监听
		DrivingSpeaker.nativeAddListener();
		////////初始化稀疏路网引擎
		TruckInfoSpeaker.nativeInit();
		////////设置周边联想功能
		FDLogic.getInstance().preSetZHAroundSearch(HmiCommondata.getG_instance().isZHSearchAroundEnable());
		////////设置沿途联想功能
		FDLogic.getInstance().preSetZHEnrouteSearch(HmiCommondata.getG_instance().isZHSearchEnrouteEnable());
		////////初始化在线功能
		FDLogic.getInstance().init();
		////////物理路限监听初始化
		PhysicalRestrictionSpeaker.nativeInit();
		//法规路限初始化
		RegulationRestrictionSpeaker.nativeInit();
		////////语音识别初始化
		VoiceSpeaker.nativeInit();

		// guidType drives both the route URL and the branch below. A value of 2 selects URL entry
		// 14 with van mode on. Any other value selects entry 26 with van mode off.
		int guidType = HmiCommondata.getG_instance().getGuidType();
		HmiCommondata.getG_instance().setRouteUrl(guidType);

		if (guidType == 2) {
			FDLogic.getInstance().setEnrouteRestrictionState(UrlHelper.getInstance().getUrl(14));
			ElectronEyeController.InstanceHolder.electronController.setVanMode(true);
		} else {
			FDLogic.getInstance().setEnrouteRestrictionState(UrlHelper.getInstance().getUrl(26));
			ElectronEyeController.InstanceHolder.electronController.setVanMode(false);
		}
		////////TTS 不存在时重置语音设置
		TTSManager.setOnTTsNotExistCallback(new TTSManager.OnTTsNotExistCallback() {
			@Override
			public void callBack() {
				// If the TTS is missing, the voice setting falls back to 1. The callback is
				// registered before setTTSRole reads that preference.
				FDUserPreference.Navi_VOICE_SETTING.set(1);
			}

		});
		TTSManager.setTTSRole(FDUserPreference.Navi_VOICE_SETTING.get());
		SearchController.InstanceHolder.searchController.setmSearchUrl(UrlHelper.getInstance().getUrl(7));
		SearchController.InstanceHolder.searchController.setmTopicUrl(UrlHelper.getInstance().getUrl(32));
		////////初始化动态四S店数据
		Dynamic4SController.getInstance().initDynamic4sFile();
		CarLogoUtils.getInstance().initCarLogo();
		////////限行初始化
		RestrictSearchHelper.getInstance();
		////////初始化路线漫游逻辑
		RouteWanderLogic.getInstance().init();
		//POI详情
		PoiDetailFetcher.getInstance().setUrl(UrlHelper.getInstance().getUrl(31));
		initNewFunction();
		NativeEnv.startEngTimer();

		// Signals completion after every synchronous step above has returned.
		complate();
	}

	private void initNearby() {
		// The stored MAP_INTEREST preference is passed straight to the map manager's POI
		// selection.
		MapManager.getInstance().selectPoi(FDUserPreference.MAP_INTEREST.get());
	}

	private void initNewFunction() {

	}

	/**
	 * Listens to datastore events but acts only on onDataItemStateChanged. Every other callback is
	 * empty.
	 */
	public Datastore.EventHandler eventHandler = new Datastore.EventHandler() {

		@Override
		public void onDatastoreDownloadingDataItemProgressUpdated(String itemId,
																  float progress) {

		}

		@Override
		public void onDatastoreDownloadingDataItemFailed(String itemId,
														 int errorCode) {

		}

		@Override
		public void onDatastoreDownloadingDataItemCompleted(String itemId) {

		}

		@Override
		public void onDatastoreDownloadingDataItemBegan(String itemId) {

		}

		@Override
		public void onDatastoreDataItemQueryFileListSucceeded(String itemId) {

		}

		@Override
		public void onDatastoreDataItemQueryFileListFailed(String itemId,
														   int errorCode) {

		}

		@Override
		public void onDatastoreInstallDataItemProgressUpdated(String itemId,
															  float progress) {

		}

		@Override
		public void onDatastoreInstallDataItemFinished(final String itemId) {

		}

		@Override
		public void onDatastoreInstallDataItemFailed(String itemId,
													 int errorCode) {

		}

		@Override
		public void onDatastoreInstallDataItemBegan(String itemId) {

		}

		@Override
		public void onDatastoreRefreshed() {

		}

		@Override
		public void onDatastoreRefreshFailed() {

		}

		@Override
		public void onDatastoreRefreshCanceled() {

		}

		@Override
		public void onDatastoreRefreshedNoNetwork() {

		}

		@Override
		public void onDataItemStateChanged(final String itemId) {
			// Only the data item with id "cn" is looked up. Any other id is ignored.
			if (itemId.equals("cn")) {
				DatastoreItem item = DatastoreController2.getInstance().getDataStore().getDatastoreItemById(itemId);
				if ((item != null)) {
					// 数据安装完成后重新设置地图兴趣点
					if (item.state == 2) {
						// The handler removes itself before posting, so the POI selection is
						// reapplied at most once per registration.
						DatastoreController2.getInstance().getDataStore().removeEventHandler(eventHandler);
						// The selection is deferred through the GlobalUtil handler instead of
						// being made inside the datastore callback.
						GlobalUtil.getHandler().post(new Runnable() {
							@Override
							public void run() {
								MapManager.getInstance().selectPoi(FDUserPreference.MAP_INTEREST.get());
							}
						});
					}
				}
			}
		}
	};

}
