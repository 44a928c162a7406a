/*
 * String keys for stored settings, declared as constants and grouped by prefix into system, map,
 * navigation, account, sync, track-recording and voice options. No state or methods live here;
 * code that looks settings up by these names matches the string values, not the field names.
 * Renaming a field therefore leaves stored data reachable, while editing a value points lookups at
 * a different stored entry.
 */
package com.ellaza.android.preferences;

/**
 * Only static constants are declared, so callers refer to them through the class and never need an
 * instance.
 */
public class PreferenceName {
	
	/**
	 * 是否显示故障规避弹窗提示
	 */
	public static final String EXP_VISIBLE = "expvisible";
    
    /**
     * Every key from here down is one comma-separated declaration sharing the public static final
     * String modifiers, ending at the semicolon after System_ROTATE_MAP. A new key goes before
     * that last entry with a trailing comma. Some field names differ from their values, e.g.
     * Navi_SHOW_ROAM_SPEED holds "showRoadSpeedLimit". TRUCK_DEFAULT here is "selectCar", a
     * different key from TruckListPreferences.TRUCK_DEFAULT.
     */
    public static final String 
    
    System_AUTO_DOWNLOAD = "autoDownload",
    System_SCREEN_POWER = "screenPower",
    SAVE_TO_LOCAL = "saveToLocal",
        
    MAP_COLOR_MODE = "colorMode",
    MAP_ZOOM_SHOW_ENABLE = "zoomShowEnable",
    MAP_AUTO_MAGNIFY = "autoMagnify",
    MAP_SHOW_LIMIT_TYPE = "mapShowLimitType",
    MAP_STEAL_OIL_SHOW = "showStealOilPts",
    MAP_NUCLEIC_SHOW = "showNucleicPts",
    MAP_SMALL_MAP = "smallMap",
    /**地图兴趣点清除类型*/
    MAP_INTEREST="interest",
    MAP_FAVOURITE="favorite",
    MAP_FOG_SHOW = "showFogPts",
    MAP_FONT_SIZE = "mapFontSize",
        
    Navi_PCC = "enableNaviPcc",
    Navi_ONLINE_ROUTE_PRIOR = "onlineRoute",
    Navi_ADAS = "adas", //电子眼
    
    Navi_TRUCK_LIMIT = "truckLimit",
    Navi_GUIDANCE = "guidance",
    Navi_SAVE_ENERGY = "saveEnergy",
    Navi_AUTO_ROAM = "autoCruiseMode",
    Navi_OVER_WEIGHT = "overWeight",
    Navi_OVER_WEIGHT_SAFE_NAVI = "overWeightSafeNavi",
    Navi_AVOID_HIGHWAY = "avoidHighway",
    Navi_AVOID_SAIL = "avoidSail",
    Navi_AVOID_TOLL = "avoidToll",
    Navi_HIGHWAY_STATE = "highwayState",
    Navi_SHORTWAY_STATE = "shortwayState",
    Navi_AVOID_TMC = "avoidTMC",
    Navi_SHOW_ROAM_SPEED = "showRoadSpeedLimit",
    Navi_CAR_LOGO = "carIcon",
    Navi_ONLINE_SEARCH_PRIOR = "onlineSearch", //联网优先

    Navi_ELECTRON_OTHER_BROAD = "electronOtherBroad",
    Navi_ELECTRON_ROAD_PLAY = "electronRoadPlay",
    
    Navi_TURN_DOWN_VOLUME = "turnDownVolume",
    Navi_VOICE_SETTING = "naviVoice",
    /**
     * 设置 > 日夜模式设置
     */
    Map_NIGHT_MODE = "nightMode",

    
    TMC_STATE = "tmcState",

    /**
     * 记录用户勾选 "当偏离原路线时，不提示安全导航" 结果。互斥。
     */
    SAFE_ROUTE_DONT_TIP = "safeRouteDontTip",

    /**
     * 选择车辆类型，用于安全导航-自动选择车型简要信息的限行状态判断
     */
    TRUCK_DEFAULT = "selectCar",

    ROUTE_SHOW_LIMIT_TYPE = "routeShowLimitType",
    
    /** 微信token,nickname,openid相关*/
    WE_CHAT_TOKEN="weChatToken",
    WE_CHAT_REFRESH_TOKEN="weChatRefreshToken",
    WE_CHAT_OPNE_ID="weChatOpenId",
    /*同步足迹是否自动同步，同步轨迹是否自动同步*/
    AUTO_SYNCHRONOUS_FOOTPRINT = "autoSynchronousFootPrint",
    AUTO_SYNCHRONOUS_TRACK = "autoSynchronousTrack",

    /**
     * 跳过上次途中播报声音确认
     */
    SKIP_GUIDE_VOICE_TIP = "skipGUideVoiceTip",

    /**
     * 跳过上次巡航语音提示
     */
    SKIP_ROAM_VOICE_TIP = "skipRoamVoiceTip",

    /**
     * 不提示自动录轨欢迎页提示
     */
    AUTO_RECORD_FIRST_CLICK_LOCATION = "autoRecordFirstClickLocation",
    AUTO_RECORD_OPEN_LOCATION = "autoRecordOpenLocation",
    AUTO_RECORD_TRACK = "autoRecordTrack",
    AUTO_RECORD_END_LOCATION = "autoRecordEndLocation",

    /***
     * 跳过ETCWelcome界面
     */
    SKIP_ETC_WELCOME = "skipEtcWelcome",

    /**
     * 语音包
     */
    COMMON_NAVI="commonNavi",
    TEAM_AUTO_PLAY="teamAutoPlay",

    /**
     * 是否旋转地图
     */
    System_ROTATE_MAP = "rotateMap";

}
