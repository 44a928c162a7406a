/*
 * Downloads the user's saved settings from the server and applies them on the device, in two
 * independent requests. NAVI_TYPE_PHONE covers navigation, map and system items, and
 * NAVI_TYPE_SCHEDULE covers footprint and track sync items. For each reply holding data, every
 * server value is handed to SettingHelper through checkItemChange. An apply pass is then posted to
 * the GlobalUtil handler, and it acts only on the preferences that getIfChange reports. A reply
 * without data triggers an upload of the local settings instead. SettingHelper.addItems() runs
 * before the requests and again at the end of each apply pass.
 */
package com.ellaza.android.task;

import android.text.TextUtils;

import com.fenmerex.navi.model.UserNaviSettingModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.navisetting.NaviSettingPresenter;
import com.fenmerex.navi.util.SettingHelper;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.CarLogoUtils;
import com.fenmerex.navi.utils.CarsUtils;
import com.ellaza.android.Configs;
import com.ellaza.android.controller.ElectronEyeController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.SmallMapManager;
import com.ellaza.android.logic.Adas;
import com.ellaza.android.logic.FuelEfficientSpeaker;
import com.ellaza.android.manager.DayNightChangeManager;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.util.SettingsUtil;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.TTSManager;

/**
 * @Title: UserSettingInfoDownloadTask.java
 * @Package com.ellaza.android.task
 */
public class UserSettingInfoDownloadTask extends BaseTask {

    /**
     * 设置sdk系统参数
     */
    private void setSystemParam() {
        // Without an initialised native environment nothing is applied, even though the server
        // values were already passed to SettingHelper. Each branch reads its value back through
        // FDUserPreference.get() rather than from the server bean. The car logo and vehicle info
        // steps below have no getIfChange check and run on every pass.
        if (!NativeEnv.isInited()) {
            return;
        }
        // 屏幕常亮
        if (SettingHelper.getInstance().getIfChange(FDUserPreference.System_SCREEN_POWER)) {
            if (FDUserPreference.System_SCREEN_POWER.get()) {
                SettingsUtil.openScreenLight(GlobalUtil.getMainActivity());
            } else {
                SettingsUtil.closeScreenLight(GlobalUtil.getMainActivity());
            }
        }
        // 地图转向
        if (SettingHelper.getInstance().getIfChange(FDUserPreference.System_ROTATE_MAP)) {
            // Only the main map view's rotation is set here; the small map is not touched.
            MapManager.getInstance().getMapView().enableRotation(FDUserPreference.System_ROTATE_MAP.get());
        }
        // 燃油助手
        if (SettingHelper.getInstance().getIfChange(FDUserPreference.Navi_PCC)) {
            // The phone-setting callback also sets this voice flag directly from the server value
            // before posting this pass, so that call happens even when this pass returns early on
            // the NativeEnv check.
            FuelEfficientSpeaker.nativeEnableVoice(FDUserPreference.Navi_PCC.get());
        }
        // ADAS报警
        if (SettingHelper.getInstance().getIfChange(FDUserPreference.Navi_ADAS)) {
            // ADAS is forced off whenever PCC is on. For example, a server reply with both enabled
            // ends with Navi_ADAS stored as false and setAdasFunctionState(false). This rule runs
            // only when ADAS itself is reported changed.
            if (FDUserPreference.Navi_PCC.get()) {
                FDUserPreference.Navi_ADAS.set(false);
            }
            Adas.setAdasFunctionState(FDUserPreference.Navi_ADAS.get());
        }
        // 限行
        if (SettingHelper.getInstance().getIfChange(FDUserPreference.Navi_TRUCK_LIMIT)) {
            // The truck limit boolean switches all regulation layers of the main map together.
            MapManager.getInstance()
                    .OpenAllRegulationLayer(FDUserPreference.Navi_TRUCK_LIMIT.get());
        }
        // 引导模式
        if (SettingHelper.getInstance().getIfChange(FDUserPreference.Navi_GUIDANCE)) {
            // The guidance mode is an int preference passed on as is; its values are not checked
            // here.
            int onlySound = FDUserPreference.Navi_GUIDANCE.get();
            NaviManager.getInstance().setGuidancdMode(onlySound);
        }
        // 电子警察
        if (SettingHelper.getInstance().getIfChange(FDUserPreference.Navi_ELECTRON_ROAD_PLAY)) {
            boolean openCamera = FDUserPreference.Navi_ELECTRON_ROAD_PLAY.get();
            // The electron road play boolean becomes the controller's camera type flag.
            ElectronEyeController.InstanceHolder.electronController.setCameraType(openCamera);
        }
        // 其他播报提示
        if (SettingHelper.getInstance().getIfChange(FDUserPreference.Navi_ELECTRON_OTHER_BROAD)) {
            ElectronEyeController.InstanceHolder.electronController
                    .setOtherFilterWarning(FDUserPreference.Navi_ELECTRON_OTHER_BROAD.get());
        }
        // 在线|离线的路线规划
        if (SettingHelper.getInstance().getIfChange(FDUserPreference.Navi_ONLINE_ROUTE_PRIOR)) {
            // Neither call receives the new value; the change only triggers them.
            NaviManager.getInstance().resetRouteMode();
            MapManager.getInstance().setDataPreference();
        }
        // 在线|离线的搜索
        SettingHelper.getInstance().getIfChange(FDUserPreference.Navi_ONLINE_SEARCH_PRIOR);
        // 车标
        CarLogoUtils.getInstance().initCarLogo();
        // 夜间模式
        if (SettingHelper.getInstance().getIfChange(FDUserPreference.Map_NIGHT_MODE)) {
            // The mode comes from DayNightChangeManager.getNightMode(), not from Map_NIGHT_MODE.
            // It is then saved, set and followed by changeUiTheme(), in that order.
            int nightMode = DayNightChangeManager.getInstance().getNightMode();
            DayNightChangeManager.getInstance().saveNightMode(nightMode);
            DayNightChangeManager.getInstance().setNightMode(nightMode);
            DayNightChangeManager.getInstance().changeUiTheme();
        }
        // 地图色彩
        if (SettingHelper.getInstance().getIfChange(FDUserPreference.MAP_COLOR_MODE)) {
            // MAP_COLOR_BLUE selects the cold style sheet and any other value selects the default
            // sheet; the main map and the small map always receive the same sheet.
            if (FDUserPreference.MAP_COLOR_MODE.get() == Configs.MAP_COLOR_BLUE) {
                MapManager.getInstance().loadStyleSheet("map3d/map_style_sheet_cold.json");
                SmallMapManager.getInstance().loadStyleSheet("map3d/map_style_sheet_cold.json");
            } else {
                MapManager.getInstance().loadStyleSheet("map3d/map_style_sheet.json");
                SmallMapManager.getInstance().loadStyleSheet("map3d/map_style_sheet.json");
            }
        }
        // 地图兴趣点
        if (SettingHelper.getInstance().getIfChange(FDUserPreference.MAP_INTEREST)) {
            // An empty interest value skips selectPoi, so the current selection stays as it was.
            if (!TextUtils.isEmpty(FDUserPreference.MAP_INTEREST.get())) {
                MapManager.getInstance().selectPoi(FDUserPreference.MAP_INTEREST.get());
            }
        }
        // 人声设置
        if (SettingHelper.getInstance().getIfChange(FDUserPreference.Navi_VOICE_SETTING)) {
            TTSManager.setTTSRole(FDUserPreference.Navi_VOICE_SETTING.get());
        }
        // 字体大小
        if (SettingHelper.getInstance().getIfChange(FDUserPreference.MAP_FONT_SIZE)) {
            // No value is passed; the change only triggers updateMapFontSizeStyle().
            MapManager.getInstance().updateMapFontSizeStyle();
        }
        // 播报时音频焦点
        if (SettingHelper.getInstance().getIfChange(FDUserPreference.Navi_TURN_DOWN_VOLUME)) {
            // The stored boolean decides whether TTSManager requests audio focus.
            TTSManager.enableRequestAudioFocus(FDUserPreference.Navi_TURN_DOWN_VOLUME.get());
        }
        // 车型切换
        TruckInformationSettingController.getInstance().changeVehicleInfo();

    }

    /**
     * 设置日程的系统参数
     */
    private void setScheduleSystemParam() {
        // Uses the same native-environment guard as setSystemParam. SAVE_TO_LOCAL and the
        // AUTO_RECORD items passed by the schedule callback have no branch here.
        if (!NativeEnv.isInited()) {
            return;
        }

        if (SettingHelper.getInstance().getIfChange(FDUserPreference.AUTO_SYNCHRONOUS_FOOTPRINT)) {
            // Footprint sync sets the native auto-upload flag for destination data.
            TripPlanManage.nativeSetAutoUpLoadDestData(FDUserPreference.AUTO_SYNCHRONOUS_FOOTPRINT.get());
        }

        if (SettingHelper.getInstance().getIfChange(FDUserPreference.AUTO_SYNCHRONOUS_TRACK)) {
            // One track preference drives two native flags, trip plan data upload and trail
            // upload, so both always follow the same value.
            TripPlanManage.nativeSetAutoUpLoadTripPlanData(FDUserPreference.AUTO_SYNCHRONOUS_TRACK.get());
            TripPlanManage.nativeSetAutoUpLoadTrail(FDUserPreference.AUTO_SYNCHRONOUS_TRACK.get());
        }
    }

    /**
     * Leaves at once, without any request, unless UserCommondata reports a user. The two requests
     * are issued back to back with separate listeners, and neither branch depends on the other's
     * reply.
     */
    @Override
    public void excute() {
        try {
            if (!UserCommondata.getG_instance().isG_user()) {
                return;
            }
            // Called before any server value is passed to checkItemChange; each apply pass calls
            // it again afterwards.
            SettingHelper.getInstance().addItems();
            // 同步设置数据 NAVI_TYPE_PHONE
            new NaviSettingPresenter().getNaviSetting(0, NaviSettingPresenter.NAVI_TYPE_PHONE, new CommonPresenterListener() {
                @Override
                public void onComplete(Object data) {
                    UserNaviSettingModel naviSettingBean = (UserNaviSettingModel) data;
                    UserNaviSettingModel.NaviSettingBean naviSetting = naviSettingBean.getNaviSetting();
                    // A null NaviSettingBean or an updateTime of 0 counts as the server holding no
                    // settings. In that case the local settings are uploaded with
                    // UserSettingInfoUploadTask and nothing is applied.
                    if (naviSetting != null && naviSetting.getUpdateTime() != 0) {
                        // 服务端有设置数据，取服务端设置
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.System_SCREEN_POWER, naviSetting.isScreenPower());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.System_ROTATE_MAP, naviSetting.isRotateMap());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.System_AUTO_DOWNLOAD, naviSetting.isAutoDownload());
                        // The avoid options, the highway and shortway states, Navi_OVER_WEIGHT,
                        // System_AUTO_DOWNLOAD and several map and cruise items have no branch in
                        // setSystemParam; for them this call is the only step taken.
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_AVOID_TMC, naviSetting.isAvoidTMC());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_AVOID_HIGHWAY, naviSetting.isAvoidHighway());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_AVOID_TOLL, naviSetting.isAvoidToll());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_HIGHWAY_STATE, naviSetting.isHighwayState());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_SHORTWAY_STATE, naviSetting.isShortwayState());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_AVOID_SAIL, naviSetting.isAvoidSail());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_OVER_WEIGHT, naviSetting.getOverWeight());
                        // It is passed before Navi_PCC, but the ADAS rule in setSystemParam reads
                        // Navi_PCC only when the posted pass runs, after every item here has been
                        // passed.
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_ADAS, naviSetting.isAdas());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_TRUCK_LIMIT, naviSetting.isTruckLimit());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_GUIDANCE, naviSetting.getGuidance());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_ELECTRON_ROAD_PLAY, naviSetting.isElectronRoadPlay());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_ELECTRON_OTHER_BROAD, naviSetting.isElectronOtherBroad());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_ONLINE_ROUTE_PRIOR, naviSetting.isOnlineRoute());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_ONLINE_SEARCH_PRIOR, naviSetting.isOnlineSearch());
                        // Navi_CAR_LOGO has no getIfChange branch; initCarLogo() runs on every
                        // apply pass instead.
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_CAR_LOGO, naviSetting.getCarIcon());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Map_NIGHT_MODE, naviSetting.getNightMode());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.MAP_COLOR_MODE, naviSetting.getColorMode());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.MAP_INTEREST, naviSetting.getInterest());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.MAP_FAVOURITE, naviSetting.isFavorite());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.MAP_SMALL_MAP, naviSetting.isSmallMap());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.MAP_AUTO_MAGNIFY, naviSetting.isAutoMagnify());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_VOICE_SETTING, naviSetting.getNaviVoice());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.MAP_FONT_SIZE, naviSetting.getMapFontSize());
                        // The same selected car value is also given to CarsUtils.setDefaultHash
                        // below, and changeVehicleInfo() runs at the end of every apply pass.
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.TRUCK_DEFAULT, naviSetting.getSelectCar());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.COMMON_NAVI, naviSetting.isCommonNavi());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.MAP_ZOOM_SHOW_ENABLE, naviSetting.isZoomShowEnable());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_TURN_DOWN_VOLUME, naviSetting.isTurnDownVolume());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_SAVE_ENERGY, naviSetting.isSaveEnergy());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.TMC_STATE, naviSetting.tmcState());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_AUTO_ROAM, naviSetting.isAutoCruiseMode());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_SHOW_ROAM_SPEED, naviSetting.isShowRoadSpeedLimit());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.Navi_PCC, naviSetting.isEnableNaviPcc());

                        //车型设置
                        CarsUtils.getInstance().setDefaultHash(naviSetting.getSelectCar());
                        // 燃油助手语音单独设置
                        FuelEfficientSpeaker.nativeEnableVoice(naviSetting.isEnableNaviPcc());
                        // The apply pass is posted to the handler from GlobalUtil, so it runs as a
                        // message on that handler's thread rather than inside the request
                        // callback.
                        GlobalUtil.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                setSystemParam();
                                SettingHelper.getInstance().addItems();
                            }
                        });
                    } else {
                        // 服务端无设置数据，上传本地设置
                        new UserSettingInfoUploadTask().excute();
                    }
                }

                // A failed request changes nothing: no setting is applied and no upload is
                // attempted.
                @Override
                public void onFail(Object data) {
                }
            });


            // 同步设置数据 NAVI_TYPE_SCHEDULE
            new NaviSettingPresenter().getNaviSetting(0, NaviSettingPresenter.NAVI_TYPE_SCHEDULE, new CommonPresenterListener() {
                @Override
                public void onComplete(Object data) {
                    UserNaviSettingModel naviSettingBean = (UserNaviSettingModel) data;
                    UserNaviSettingModel.TrackSettingBean naviSetting = naviSettingBean.getTrackSetting();
                    // Follows the same rule as the phone reply: no TrackSettingBean, or an
                    // updateTime of 0, uploads the local schedule settings through
                    // UserScheduleSettingInfoUploadTask.
                    if (naviSetting != null && naviSetting.getUpdateTime() != 0) {
                        // 服务端有设置数据，取服务端设置
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.AUTO_SYNCHRONOUS_FOOTPRINT, naviSetting.isAutoSynchronousFootPrint());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.AUTO_SYNCHRONOUS_TRACK, naviSetting.isAutoSynchronousTrack());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.SAVE_TO_LOCAL, naviSetting.isSaveToLocal());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.AUTO_RECORD_FIRST_CLICK_LOCATION, naviSetting.isAutoRecordFirstClickLocation());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.AUTO_RECORD_OPEN_LOCATION, naviSetting.isAutoRecordOpenLocation());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.AUTO_RECORD_END_LOCATION, naviSetting.isAutoRecordEndLocation());
                        SettingHelper.getInstance().checkItemChange(FDUserPreference.AUTO_RECORD_TRACK, naviSetting.isAutoRecordTrack());
                        //设置其它参数
                        GlobalUtil.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // setScheduleSystemParam() applies only the footprint and track
                                // items; the other schedule items stop at checkItemChange.
                                setScheduleSystemParam();
                                SettingHelper.getInstance().addItems();
                            }
                        });

                    } else {
                        // 服务端无设置数据，上传本地设置
                        new UserScheduleSettingInfoUploadTask().excute();
                    }
                }

                @Override
                public void onFail(Object data) {
                }
            });

        } catch (Exception e) {
        }
    }


}
