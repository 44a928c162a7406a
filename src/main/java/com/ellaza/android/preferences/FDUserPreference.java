/*
 * Declares the app's map, route, voice, recording and account settings as typed preference
 * wrappers. Every field is bound to the FD_USER_PREFERENCES store with its own key, and returns
 * its default until a value is written. Callers anywhere read and write a setting directly through
 * the field's get() and set(). The stored key string, not the field name, links a field to saved
 * data: renaming a field is harmless, but editing a key string leaves old values unread and brings
 * back the default. Some defaults are Configs constants, so changing those constants changes what
 * users with no saved value get.
 */
package com.ellaza.android.preferences;

import com.ellaza.android.Configs;
import com.ellaza.android.mapbarmap.util.preferences.BooleanPreferences;
import com.ellaza.android.mapbarmap.util.preferences.IntPreferences;
import com.ellaza.android.mapbarmap.util.preferences.StringPreferences;

/**
 * 富调内置用户配置
 */
public class FDUserPreference {

	/** 系统设置 屏幕 */
	public static final BooleanPreferences System_SCREEN_POWER = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "screenPower", true);

	/** 系统设置 地图旋转 */
	public static final BooleanPreferences System_ROTATE_MAP = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "rotateMap", false);

	/** 系统设置 自动下载 */
	public static final BooleanPreferences System_AUTO_DOWNLOAD = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "autoDownload", true);

	/** 路线设置 - 避免 */
	public static final BooleanPreferences Navi_AVOID_TMC = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "avoidTMC", false);

	/** 路线设置 - 避免 - 高速公路 */
	public static final BooleanPreferences Navi_AVOID_HIGHWAY = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "avoidHighway", false);

	/** 路线设置 - 避免 - 收费路段 */
	public static final BooleanPreferences Navi_AVOID_TOLL = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "avoidToll", false);

	/** 路线设置 - 偏好 */
	public static final BooleanPreferences Navi_HIGHWAY_STATE = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "highwayState", false);
	
	/** 路线设置 - 偏好（最短路线）*/
	public static final BooleanPreferences Navi_SHORTWAY_STATE = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "shortwayState", false);
	
	/** 路线设置 - 避开超限 */
	public static final BooleanPreferences Navi_AVOID_SAIL = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "avoidSail", false);
	
	/** 过渡条超限基准值 */
	public static final IntPreferences Navi_OVER_WEIGHT = new IntPreferences(UserPreferences.FD_USER_PREFERENCES, "overWeight", 100);
	
	/** ADAS */
	public static final BooleanPreferences Navi_ADAS = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "adas", false);
	
	/** 车辆限行 */
	public static final BooleanPreferences Navi_TRUCK_LIMIT = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "truckLimit", true);
	
	/** 导航偏好设置 */
	public static final IntPreferences Navi_GUIDANCE = new IntPreferences(UserPreferences.FD_USER_PREFERENCES, "guidance", 2);
	
	/** 导航 - 电子眼-电子路线声音播报 */
	public static final BooleanPreferences Navi_ELECTRON_ROAD_PLAY = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "electronRoadPlay", true);
	
	/** 导航 - 电子眼-其它电子眼播报 */
	public static final BooleanPreferences Navi_ELECTRON_OTHER_BROAD = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "electronOtherBroad", true);
	
	/**路线计算优先级*/
	public static final BooleanPreferences Navi_ONLINE_ROUTE_PRIOR = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "onlineRoute", true);
	
	/**搜索优先级*/
	public static final BooleanPreferences Navi_ONLINE_SEARCH_PRIOR = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "onlineSearch", true);
	
	/**收听电台时调低音量*/
	public static final BooleanPreferences Navi_TURN_DOWN_VOLUME = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "turnDownVolume", true);
	
	/**省电技术*/
	public static final BooleanPreferences Navi_SAVE_ENERGY = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "saveEnergy", false);
	
	/**道路限速*/
	public static final BooleanPreferences Navi_SHOW_ROAM_SPEED = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "showRoadSpeedLimit", true);

	/**自动巡航*/
	public static final BooleanPreferences Navi_AUTO_ROAM = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "autoCruiseMode", true);
	
	/**导航PCC开关*/
	public static final BooleanPreferences Navi_PCC = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "enableNaviPcc", true);
	
	/** 设置 导航-语音设置 */
	public static final IntPreferences Navi_VOICE_SETTING = new IntPreferences(UserPreferences.FD_USER_PREFERENCES, "naviVoice", 1);

	/** 设置-车标 */
	public static final StringPreferences Navi_CAR_LOGO = new StringPreferences(UserPreferences.FD_USER_PREFERENCES, "carIcon", "0");

	/** 地图显示-夜间模式设置 */
	public static final IntPreferences Map_NIGHT_MODE = new IntPreferences(UserPreferences.FD_USER_PREFERENCES, "nightMode", 3);

	/** 地图显示-配色方案 */
	public static final IntPreferences MAP_COLOR_MODE = new IntPreferences(UserPreferences.FD_USER_PREFERENCES, "colorMode", Configs.MAP_COLOR_BLUE);

	/** 地图显示-感兴趣 */
	public static final StringPreferences MAP_INTEREST = new StringPreferences(UserPreferences.FD_USER_PREFERENCES, "interest", "");

	/** 地图显示-收藏点显示 */
	public static final BooleanPreferences MAP_FAVOURITE = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "favorite", true);
	
	/** 地图显示-盗油点显示 */
	public static final BooleanPreferences MAP_STEAL_OIL_SHOW = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "showStealOilPts", true);
	
	/** 地图显示-雾区显示 */
	public static final BooleanPreferences MAP_FOG_SHOW = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "showFogPts", true);
	
	/** 地图显示-核酸显示 */
	public static final BooleanPreferences MAP_NUCLEIC_SHOW = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "showNucleicPts", false);

	/** 地图显示-小地图 */
	public static final BooleanPreferences MAP_SMALL_MAP = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "smallMap", false);

	/** 地图显示-车自动放大 */
	public static final BooleanPreferences MAP_AUTO_MAGNIFY = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "autoMagnify", true);
	
	/** 地图缩放显示-是否开启，默认是false*/
	public static final BooleanPreferences MAP_ZOOM_SHOW_ENABLE = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "zoomShowEnable", false);
	
	/** 地图设置-同步足迹 */
	public static final BooleanPreferences AUTO_SYNCHRONOUS_FOOTPRINT = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "autoSynchronousFootPrint", true);
	
	/** 地图设置-同步轨迹 */
	public static final BooleanPreferences AUTO_SYNCHRONOUS_TRACK = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "autoSynchronousTrack", true);
	
	/** 地图设置-本地保存 */
	public static final BooleanPreferences SAVE_TO_LOCAL = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "saveToLocal", true);
	
	/** 地图设置-自动记录第一次点击地图的位置 */
	public static final BooleanPreferences AUTO_RECORD_FIRST_CLICK_LOCATION = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "autoRecordFirstClickLocation", true);

	/** 地图设置-自动记录手机打开时的位置 */
	public static final BooleanPreferences AUTO_RECORD_OPEN_LOCATION = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "autoRecordOpenLocation", true);
	
	/** 地图设置-自动记录结束导航的位置 */
	public static final BooleanPreferences AUTO_RECORD_END_LOCATION = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "autoRecordEndLocation", true);
	
	/** 地图设置-自动记录导航的轨迹 */
	public static final BooleanPreferences AUTO_RECORD_TRACK = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "autoRecordTrack", true);
	
	/** <h3>地图设置 - 字体大小</h3> */
	public static final IntPreferences MAP_FONT_SIZE = new IntPreferences(UserPreferences.FD_USER_PREFERENCES, "mapFontSize", Configs.STANDARD_FONT_SIZE);
	
	/** 车队 - 车队自动播报语音设置 */
	public static final BooleanPreferences TEAM_AUTO_PLAY = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "teamAutoPlay", false);
	
	/** 经验数据是否显示，默认true 显示 */
	public static final BooleanPreferences EXP_VISIBLE = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "expvisible", true);

	/** 一般导航配置 **/
	public static final BooleanPreferences COMMON_NAVI = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "commonNavi", false);
	
	/** 限行信息显示区域类型 */
	public static final IntPreferences ROUTE_SHOW_LIMIT_TYPE = new IntPreferences(UserPreferences.FD_USER_PREFERENCES, "routeShowLimitType",
			Configs.ROUTE_LIMIT_SHOW_TYPE_DEFAULT);
	
	/** <h3>默认车型</h3> 0 表示未选择 */
	public static final IntPreferences TRUCK_DEFAULT = new IntPreferences(UserPreferences.FD_USER_PREFERENCES, "selectCar",0);
	
	/** 安全路线提示 */
	public static final BooleanPreferences SAFE_ROUTE_DONT_TIP = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "safeRouteDontTip", false);
	
	/* -------------- 场景化的状态记录 ------------ */
	
	
	/**
	 * 地图状态下的路况状态
	 */
	public static final BooleanPreferences TMC_STATE = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "tmcState", true);
	
	
	/**
	 * 跳过提示的标志位
	 */
	public static final BooleanPreferences SKIP_ETC_WELCOME = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "skipEtcWelcome", false);
	/**
	 * Same pattern as SKIP_ETC_WELCOME: it reads false until true is stored under its key, and it
	 * lives in the same FD store.
	 */
	public static final BooleanPreferences SKIP_ROAM_VOICE_TIP = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "skipRoamVoiceTip", false);
	/**
	 * The key string is persisted exactly as written, including its letter case. Any change to it,
	 * even to case alone, points at a different entry, and the flag reads false again.
	 */
	public static final BooleanPreferences SKIP_GUIDE_VOICE_TIP = new BooleanPreferences(UserPreferences.FD_USER_PREFERENCES, "skipGUideVoiceTip", false);
	
	/* -------------- 微信相关 ------------ */
	
	/** 微信用户凭证 **/
	public static final StringPreferences WE_CHAT_TOKEN = new StringPreferences(UserPreferences.FD_USER_PREFERENCES, "weChatToken", "");
	
	/** 微信用户ID **/
	public static final StringPreferences WE_CHAT_OPNE_ID = new StringPreferences(UserPreferences.FD_USER_PREFERENCES, "weChatOpenId", "");
	
	/** 微信用户刷新Token **/
	public static final StringPreferences WE_CHAT_REFRESH_TOKEN = new StringPreferences(UserPreferences.FD_USER_PREFERENCES, "weChatRefreshToken", "");
	
	/** <h3>地图上限行信息显示区域类型</h3> */
	public static final IntPreferences MAP_SHOW_LIMIT_TYPE = new IntPreferences(UserPreferences.FD_USER_PREFERENCES, "mapShowLimitType",
			Configs.ROUTE_LIMIT_SHOW_TYPE_DEFAULT);
	
	/**
	 * Reports whether a default truck type has been chosen by reading TRUCK_DEFAULT, whose stored
	 * 0 means none selected. For example, a key never written returns its default 0, giving false;
	 * a stored 3 gives true. Any non-zero value, negative included, counts as chosen.
	 */
	public static boolean hasDefaultKey(){
		// Compares against 0 because that is both the declared default and the "not selected"
		// marker, so a cleared or missing entry behaves the same as an explicit 0.
		return FDUserPreference.TRUCK_DEFAULT.get() != 0 ;
	}
}
