/*
 * Helpers for the navigation screens: they shape the next-road label, split distance text into
 * number and unit, and size a text view by text length. They also drive the electronic-eye voice
 * settings and a full settings reset. getNextRoadNaviType classifies the next road from the
 * current route, the turn type and the road names, and formNextRoadName turns that type into label
 * text. cruisePlayInit applies the stored camera-voice preferences to ElectronEyeController, while
 * cruisePlayOpen switches them all on without touching preferences. restoreDefaults writes default
 * values to preferences and pushes most of them to the live map, navigation, voice and trip
 * components before uploading the user settings.
 */
package com.fenmerex.navi.utils;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.GuideBaseViewer;
import com.ellaza.android.Configs;
import com.ellaza.android.controller.ElectronEyeController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.RoamingMapStyleController;
import com.ellaza.android.controller.SmallMapController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.NaviDataChangeEventInfo;
import com.ellaza.android.logic.Adas;
import com.ellaza.android.logic.FuelEfficientSpeaker;
import com.ellaza.android.manager.DayNightChangeManager;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.manager.overlay.MyPositionOverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.task.UserSettingInfoUploadTask;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.util.SettingsUtil;
import com.ellaza.mapdal.TTSManager;


public class NaviUtils {

    /**
     * Only NEXT_HAS_DIRECTION and NEXT_HAS_EXIT change the name, by appending 方向, so
     * (NEXT_HAS_EXIT, "G4") gives "G4方向". Every other type, FORMAL_NEXT included, returns the name
     * unchanged.
     */
    public static String formNextRoadName(GuideBaseViewer.NaviType type, String nextRoadName) {
        if (type == GuideBaseViewer.NaviType.NO_NEXT_ROAD) {
            return nextRoadName;
        } else {
            if (type == GuideBaseViewer.NaviType.NEXT_HAS_DIRECTION) {
                nextRoadName = nextRoadName + "方向";
            } else if (type == GuideBaseViewer.NaviType.NEXT_EQUALS_CURRENT) {
                return nextRoadName;
            } else if (type == GuideBaseViewer.NaviType.NEXT_EQUALS_END) {
                return nextRoadName;
            } else if (type == GuideBaseViewer.NaviType.NEXT_HAS_EXIT) {
                nextRoadName = nextRoadName + "方向";
            } else if (type == GuideBaseViewer.NaviType.FORMAL_NEXT) {

            }
        }
        return nextRoadName;
    }

    /**
     * 获得数值
     */
    public static String getNumber(String str) {
        // Keeps every digit and dot in their original order and drops everything else, so " 1.2公里
        // " gives "1.2" and "1公2" gives "12". Text with no digits gives an empty string.
        String number = "";
        str = str.trim();
        if (!(str == null || "".equals(str))) {
            for (int i = 0; i < str.length(); i++) {
                if ((str.charAt(i) >= '0' && str.charAt(i) <= '9') || str.charAt(i) == '.') {
                    number = number + str.charAt(i);
                }
            }
        }
        return number;
    }

    /**
     * 去数值
     */
    public static String formDistanceUnit(String distance) {
        // Removes every occurrence of the extracted number, so "1.2公里" becomes "公里". When
        // getNumber finds nothing it returns "", and replacing the empty string with itself leaves
        // the text as it was.
        return distance.replace(getNumber(distance), "");
    }

    /**
     * 切换开关  更新静音状态  SDK
     */
    public static void enableCameraVoice(boolean isEnable) {
        // No preference is written here, so a later cruisePlayInit sets the voice again from
        // FDUserPreference.
        Log.i("CameraEnable", "isEnable " + isEnable);
        ElectronEyeController.InstanceHolder.electronController.enableVoice(isEnable);
    }

    /**
     * 根据下个路名 获得配置
     */
    public static GuideBaseViewer.NaviType getNextRoadNaviType(NaviDataChangeEventInfo naviDataChangeEventInfo, String roadName) {
        // With no current route the result is NO_NEXT_ROAD, before the event is read at all.
        RouteInfo currentRouteInfo = NaviController.InstanceHolder.naviController.getCurrentRouteInfo();
        //没有获取到路线时，没有下一条路
        if (currentRouteInfo == null) {
            return GuideBaseViewer.NaviType.NO_NEXT_ROAD;
        }

        // The turn type decides first: 1 means NEXT_HAS_EXIT and 2 means NEXT_HAS_DIRECTION, even
        // when roadName is empty.
        if (naviDataChangeEventInfo.getNextTurnType() == 1) {
            return GuideBaseViewer.NaviType.NEXT_HAS_EXIT;
        } else if (naviDataChangeEventInfo.getNextTurnType() == 2) {
            return GuideBaseViewer.NaviType.NEXT_HAS_DIRECTION;
        }

        String currentRoadName = naviDataChangeEventInfo.getCurrentRoadName();
        String endRoadName = currentRouteInfo.getEndPoi().getFitName();

        //没有下一条路  路名是空
        if (!StringUtil.isEmpty(roadName)) {

            // The checks run in this order and the first match wins. A comma or 方向 beats
            // everything else, and a road "X出口" that equals the current road name yields
            // NEXT_EQUALS_CURRENT, not NEXT_HAS_EXIT.
            if (roadName.contains(",") || roadName.contains("方向")) {
                return GuideBaseViewer.NaviType.NEXT_HAS_DIRECTION;
            } else if (roadName.equals(currentRoadName)) {
                return GuideBaseViewer.NaviType.NEXT_EQUALS_CURRENT;
            } else if (roadName.equals(endRoadName)) {
                return GuideBaseViewer.NaviType.NEXT_EQUALS_END;
            } else if (roadName.contains("出口")) {
                return GuideBaseViewer.NaviType.NEXT_HAS_EXIT;
            } else {
                return GuideBaseViewer.NaviType.FORMAL_NEXT;
            }
        } else {
            return GuideBaseViewer.NaviType.NO_NEXT_ROAD;
        }
    }

    /**
     * 设置半自适应 大小
     */
    public static void setTextAutoSize(TextView textView, String chinese) {
        // For text that StringUtil.isNull rejects, the view is emptied and its text size is left
        // as it was.
        if (StringUtil.isNull(chinese)) {
            chinese = "";
            textView.setText(chinese);
        } else {
            float min_number;
            // Longer text gets a smaller size: 5 or more characters use fdnavi_sp_32, 4 use sp_36
            // and 3 use sp_38, so "长安街", with length 3, gets sp_38. Sizes are read in pixels,
            // which is why the size is set with COMPLEX_UNIT_PX below.
            if (chinese.length() >= 5) {
                min_number = GlobalUtil.getContext().getResources().getDimension(R.dimen.fdnavi_sp_32);
            } else if (chinese.length() >= 4) {
                min_number = GlobalUtil.getContext().getResources().getDimension(R.dimen.fdnavi_sp_36);
            } else if (chinese.length() == 3) {
                min_number = GlobalUtil.getContext().getResources().getDimension(R.dimen.fdnavi_sp_38);
            } else {
                // Text of 0 to 2 characters also uses sp_38, but getDimensionPixelSize rounds it
                // to whole pixels, while the other branches keep the fractional getDimension
                // value.
                min_number = GlobalUtil.getContext().getResources().getDimensionPixelSize(R.dimen.fdnavi_sp_38);
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, min_number);
            Log.e("min", "setText:" + chinese);
            textView.setText(chinese);
        }
    }

    /**
     * 初始化电子眼巡航播报设置
     */
    public static void cruisePlayInit() {
        // The road-camera preference sets the camera type directly, whatever happens to the voice
        // below.
        boolean cameraPlay = FDUserPreference.Navi_ELECTRON_ROAD_PLAY.get();
        ElectronEyeController.InstanceHolder.electronController.setCameraType(cameraPlay);
        boolean filterOther = FDUserPreference.Navi_ELECTRON_OTHER_BROAD.get();
        boolean cameraAdvancePlay = true;
        // Voice defaults to on and is turned off here only if the current back-stack page is a
        // MainFragmentPage whose activity is below STARTED. Any failure on the way, such as a
        // different page type or a null in the chain, keeps the default.
        try {
            MainFragmentPage currentPage = (MainFragmentPage) BackStackManager.getInstance().getCurrent();
            cameraAdvancePlay = currentPage.getFragment().getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        } catch (Exception e) {
            // 无法获取页面状态时保持默认值
        }
        //播报开关都关闭或页面不在前台时 关闭语音播放
        if ((!cameraPlay && !filterOther) || !cameraAdvancePlay) {
            ElectronEyeController.InstanceHolder.electronController.enableVoice(false);
        } else {
            //语音播放是打开的 开启语音播放
            ElectronEyeController.InstanceHolder.electronController.enableVoice(true);
        }
        // The other-warning filter reads the same preference again rather than reusing
        // filterOther.
        ElectronEyeController.InstanceHolder.electronController.setOtherFilterWarning(FDUserPreference.Navi_ELECTRON_OTHER_BROAD.get());
    }

    public static void cruisePlayOpen() {
        // Switches the controller on directly; the FDUserPreference values stay as they were, so a
        // later cruisePlayInit can undo this.
        ElectronEyeController.InstanceHolder.electronController.enableVoice(true);
        ElectronEyeController.InstanceHolder.electronController.setCameraType(true);
        ElectronEyeController.InstanceHolder.electronController.setOtherFilterWarning(true);
    }



    /**
     * 恢复默认设置
     */
    public static void restoreDefaults(Context context) {
        // Most steps set a preference and then apply it to the live component, so the stored and
        // running states agree. The avoid and route options are only stored here, and
        // NaviManager.resetRouteMode is called further down.
        FDUserPreference.Navi_TURN_DOWN_VOLUME.set(true);
        RoamingMapStyleController.getInstance().setRoamingMapStyle(0);
        LaysPanelPreferences.setTmcState(true);
        FDUserPreference.Navi_SAVE_ENERGY.set(false);
        LaysPanelPreferences.setMapStealOilShow(true);
        LaysPanelPreferences.setMapFogShow(true);
        FDUserPreference.System_SCREEN_POWER.set(true);
        // The context argument is used only here, to switch the screen light on to match
        // System_SCREEN_POWER.
        SettingsUtil.openScreenLight(context);
        FDUserPreference.System_ROTATE_MAP.set(false);
        MapManager.getInstance().getMapView().enableRotation(false);
        FDUserPreference.System_AUTO_DOWNLOAD.set(true);
        PreferencesConfig.setSlSwitch(true);
        FDUserPreference.Navi_AVOID_TMC.set(false);
        FDUserPreference.Navi_AVOID_HIGHWAY.set(false);
        FDUserPreference.Navi_AVOID_SAIL.set(false);
        FDUserPreference.Navi_AVOID_TOLL.set(false);
        FDUserPreference.Navi_HIGHWAY_STATE.set(false);
        FDUserPreference.Navi_SHORTWAY_STATE.set(false);
        FDUserPreference.Navi_OVER_WEIGHT.set(100);
        // COMMON_NAVI is reset only when safe routes are supported; otherwise its stored value
        // stays.
        if (HmiCommondata.getG_instance().isSupportSafeRoute()) {
            FDUserPreference.COMMON_NAVI.set(false);
        }
        FDUserPreference.Navi_ADAS.set(false);
        Adas.setAdasFunctionState(false);
        FDUserPreference.Navi_TRUCK_LIMIT.set(true);
        MapController.InstanceHolder.mapController.OpenAllRegulationLayer(true);
        // Guidance mode 2 is applied to NaviManager and stored under Navi_GUIDANCE, so both hold
        // the same value.
        NaviManager.getInstance().setGuidancdMode(2);
        FDUserPreference.Navi_GUIDANCE.set(2);
        FDUserPreference.Navi_SHOW_ROAM_SPEED.set(true);
        FDUserPreference.Navi_AUTO_ROAM.set(true);
        FDUserPreference.Navi_PCC.set(true);
        FuelEfficientSpeaker.nativeEnableVoice(true);
        FDUserPreference.Navi_ELECTRON_ROAD_PLAY.set(true);
        ElectronEyeController.InstanceHolder.electronController.setCameraType(true);
        FDUserPreference.Navi_ELECTRON_OTHER_BROAD.set(true);
        ElectronEyeController.InstanceHolder.electronController.setOtherFilterWarning(true);
        // 初始在线搜索设置为开
        FDUserPreference.Navi_ONLINE_SEARCH_PRIOR.set(true);
        // 初始在线优化设置为开
        FDUserPreference.Navi_ONLINE_ROUTE_PRIOR.set(true);
        NaviManager.getInstance().resetRouteMode();
        // saveNightMode stores mode 3 and setNightMode applies it, so the stored and the current
        // mode are both 3.
        DayNightChangeManager.getInstance().saveNightMode(3);
        DayNightChangeManager.getInstance().setNightMode(3);
        //将地图风格设置为3D地图样式 默认是蓝色
        FDUserPreference.MAP_COLOR_MODE.set(Configs.MAP_COLOR_BLUE);
        // The blue colour mode is stored and the map3d cold style sheet is loaded together; then
        // any selected POI is cleared and the map view is redrawn.
        MapManager.getInstance().loadStyleSheet("map3d/map_style_sheet_cold.json");
        FDUserPreference.MAP_INTEREST.set("");
        MapManager.getInstance().selectPoi(null);
        MapManager.getInstance().getMapView().invalidate();
        // 初始收藏设置为开
        LaysPanelPreferences.setFavourite(true);
        SmallMapController.InstanceHolder.smallMapController.setNaviSmallMapEnable(false);

        // 默认设置自动放大
        FDUserPreference.MAP_AUTO_MAGNIFY.set(true);
        // 默认关闭缩放显示
        FDUserPreference.MAP_ZOOM_SHOW_ENABLE.set(false);
        // The voice role is read back from the preference just written, so TTS receives 1.
        FDUserPreference.Navi_VOICE_SETTING.set(1);
        TTSManager.setTTSRole(FDUserPreference.Navi_VOICE_SETTING.get());
        FDUserPreference.MAP_FONT_SIZE.set(Configs.STANDARD_FONT_SIZE);
        MapManager.getInstance().updateMapFontSizeStyle();
        FDUserPreference.AUTO_SYNCHRONOUS_FOOTPRINT.set(true);
        TripPlanManage.nativeSetAutoUpLoadDestData(true);
        FDUserPreference.AUTO_SYNCHRONOUS_TRACK.set(true);
        TripPlanManage.nativeSetAutoUpLoadTripPlanData(true);
        TripPlanManage.nativeSetAutoUpLoadTrail(true);
        FDUserPreference.SAVE_TO_LOCAL.set(true);
        FDUserPreference.AUTO_RECORD_FIRST_CLICK_LOCATION.set(true);
        FDUserPreference.AUTO_RECORD_OPEN_LOCATION.set(true);
        FDUserPreference.AUTO_RECORD_END_LOCATION.set(true);
        FDUserPreference.AUTO_RECORD_TRACK.set(true);
        //设置车标
        FDUserPreference.Navi_CAR_LOGO.set("0");
        LaysPanelPreferences.setMapNucleicShow(false);
        // The overlay is given pathArray[0] directly rather than reading the stored car logo back.
        MyPositionOverlayManager.getInstance().changeCarLogo(CarLogoUtils.getInstance().pathArray[0]);
        // The settings upload is started last, after every default above has been written.
        UserSettingInfoUploadTask userSettingInfoUploadTask = new UserSettingInfoUploadTask();
        userSettingInfoUploadTask.excute();
    }
}
