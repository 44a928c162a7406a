/*
 * Typed handles for app start-up, storage, first-run, shortcut and map-lock values, most of them
 * backed by the single "init" store created first. Static fields are built in textual order when
 * the class is first touched, so SHARED_PREFERENCES_INIT must stay above every field that passes
 * it in. Methods read fields declared further down, which the language allows because they run
 * only after initialization completes. The static methods are thin wrappers that add defaults,
 * shared keys or a small state machine around those handles.
 */
package com.ellaza.android.preferences;

import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.preferences.BooleanPreferences;
import com.ellaza.android.mapbarmap.util.preferences.FloatPreferences;
import com.ellaza.android.mapbarmap.util.preferences.IntPreferences;
import com.ellaza.android.mapbarmap.util.preferences.SharedPreferencesWrapper;
import com.ellaza.android.mapbarmap.util.preferences.StringPreferences;

public class PreferencesConfig{

    /** 存取初始化信息*/
    public static SharedPreferencesWrapper SHARED_PREFERENCES_INIT = new SharedPreferencesWrapper(GlobalUtil.getContext(), "init", 0);

    /**
     * Unlike its neighbours this field is not final, so it can be swapped for another handle; it
     * reads 0 until written.
     */
    public static IntPreferences SDCARD_STATE = new IntPreferences(SHARED_PREFERENCES_INIT, "sdcard_state_key", 0);
    
    /**
     * 上一次选择存储卡为不可用
     */
    public static final BooleanPreferences  LAST_CHOOSE_NOT_VALID = new BooleanPreferences(
    		SHARED_PREFERENCES_INIT, "is_last_choosed_storage_not_valid", false);
    
    /**
     * 第一次使用存储如果不可用
     */
    public static final BooleanPreferences IS_FIRST_NOT_VALID = new BooleanPreferences(
    		SHARED_PREFERENCES_INIT, "is_first_not_valid_storage_not_valid", true);
    
    /**
     * Returns -1 both when nothing was ever stored, since that is the declared default, and after
     * clearTempStorageType.
     */
    public static int getTempStorageType(){
    	return SETTING_DATA_STORAGE_TYPE_TEMP.get();
    }

    public static void setTempStorageType(int type){
    	SETTING_DATA_STORAGE_TYPE_TEMP.set(type);
    }
    
    /**
     * Writes -1 rather than removing the entry, so a cleared value and a never-set value read back
     * the same.
     */
    public static void clearTempStorageType(){
    	setTempStorageType(-1);
    }
    
    /**
     * A two-step flag. On a fresh store the first call only flips IS_FIRST_NOT_VALID from true to
     * false and leaves LAST_CHOOSE_NOT_VALID false. The second and every later call set
     * LAST_CHOOSE_NOT_VALID to true. Nothing in this class sets it back to false.
     */
    public static void lastChoosedStorageNotValid(){
    	if(IS_FIRST_NOT_VALID.get()){
    		IS_FIRST_NOT_VALID.set(false);
    	}else{
    		LAST_CHOOSE_NOT_VALID.set(true);
    	}
    }

    /**车标*/
    public static void setIsMobile(boolean flag) {
    	PreferencesConfig.IS_MOBILE.set(flag);
    }
    
    /**
     * Reads the "isMobile" entry, false until setIsMobile stores true.
     */
    public static boolean getIsMobile() {
    	return PreferencesConfig.IS_MOBILE.get();
    }
    
    public static void setCustomDataPath(String path){
    	CUSTOM_DATA_PATH.set(path);
    }
    
    /**
     * Yields "" when no custom path has been stored, so callers must treat an empty string as "no
     * custom path".
     */
    public static String getCustomDataPath(){
    	return CUSTOM_DATA_PATH.get();
    }
    
    public static final BooleanPreferences FIRST_START_TRUCK = new BooleanPreferences(SHARED_PREFERENCES_INIT, "first_start_truck", true);
    
       public static final BooleanPreferences NEW_FUNCTION_EXP_TRAVEL  =  new BooleanPreferences(SHARED_PREFERENCES_INIT, "new_function_exp_travel", true);

    /**
     * An int rather than a boolean flag, reading 1 until something writes another value.
     */
    public static final IntPreferences STARTUP_SHOW_NET_CHECK = new IntPreferences(SHARED_PREFERENCES_INIT, "STARTUP_SHOW_NET_CHECK", 1);
    
    /**
     * ZoomViewer显示设置
     * */
    public static final IntPreferences MAP_ZOOM_VIEWER_INFO = new IntPreferences(SHARED_PREFERENCES_INIT,"map_zoom_viewer_info",0);
    
    
    /**仿真导航速度*/
    public static final FloatPreferences SIM_NAVI_SPEED = new FloatPreferences(SHARED_PREFERENCES_INIT, "sim_navi_speed", 1.0f);
    
    
    // ---------------------lock map mode  锁定地图模式---------------------------------//
    public static final NaviLockMapModePreferences NAVI_LOCK_MAP_MODE = new NaviLockMapModePreferences(
    		SHARED_PREFERENCES_INIT, "navi_lock_map_mode", 0);
    /**
     * Walking navigation keeps its own "walk_navi_lock_map_mode" entry, so changing it leaves the
     * driving and e-dog mode untouched.
     */
    public static final NaviLockMapModePreferences WALK_NAVI_LOCK_MAP_MODE = new NaviLockMapModePreferences(
    		SHARED_PREFERENCES_INIT, "walk_navi_lock_map_mode", 0);
    
    //设置电子狗锁定地图模式
    public static void setEDogLockMapMode(LockMapMode lockMapMode){
    	// Logging happens only when LOCK_MAP is loggable at level 3; the stored mode is written
    	// either way.
    	if(Log.isLoggable(LogTag.LOCK_MAP, 3)){
    		Log.i(LogTag.LOCK_MAP, "setLockMapMode setEDogLockMapMode----------");
    	}
    	// E-dog and normal navigation both write NAVI_LOCK_MAP_MODE, so setting one mode also
    	// changes what getNaviLockMapMode returns.
    	NAVI_LOCK_MAP_MODE.setMode(lockMapMode);
    }
    //获取电子狗锁定地图模式
    public static LockMapMode getEDogLockMapMode(){
    	if(Log.isLoggable(LogTag.LOCK_MAP, 3)){
    		Log.i(LogTag.LOCK_MAP, "setLockMapMode getEDogLockMapMode----------");
    	}
    	return NAVI_LOCK_MAP_MODE.getMode();
    }
    
    //设置普通导航锁定地图模式
    public static void setNaviLockMapMode(LockMapMode lockMapMode){
    	// Shares its storage with setEDogLockMapMode, as noted there.
    	NAVI_LOCK_MAP_MODE.setMode(lockMapMode);
    }
    //获取普通导航锁定地图模式
    public static LockMapMode getNaviLockMapMode(){
    	return NAVI_LOCK_MAP_MODE.getMode();
    }
    
    //设置步行导航锁定地图模式
    public static void setWalkNaviLockMapMode(LockMapMode lockMapMode){
    	WALK_NAVI_LOCK_MAP_MODE.setMode(lockMapMode);
    }
    //获取步行导航锁定地图模式
    public static LockMapMode getWalkNaviLockMapMode(){
    	return WALK_NAVI_LOCK_MAP_MODE.getMode();
    }
    
    /**
     * The switch is held by FDUserPreference.System_AUTO_DOWNLOAD, not by any field of this class,
     * so it is absent from the "init" store.
     */
    public static void setSlSwitch(boolean checked){
    	FDUserPreference.System_AUTO_DOWNLOAD.set(checked);
    }
    public static boolean getSlSwitch(){
    	return FDUserPreference.System_AUTO_DOWNLOAD.get();
    }
    
    /**是否是第一次启动应用程序*/
    public static final BooleanPreferences FIRST_START_DISCLAIMER = new BooleanPreferences(SHARED_PREFERENCES_INIT, "first_start_9_3_2", true);
    /**
     * Each FIRST_START_* flag defaults to true, so it reads true on a fresh store until something
     * writes false.
     */
    public static final BooleanPreferences FIRST_START_MAP = new BooleanPreferences(SHARED_PREFERENCES_INIT, "first_start_map", true);
    public static final BooleanPreferences FIRST_START_ROUTE = new BooleanPreferences(SHARED_PREFERENCES_INIT, "first_start_route", true);
    public static final BooleanPreferences FIRST_START_SEARCH = new BooleanPreferences(SHARED_PREFERENCES_INIT, "first_start_search", true);
    public static final BooleanPreferences FIRST_START_MORE = new BooleanPreferences(SHARED_PREFERENCES_INIT, "first_start_more", true);
    public static final BooleanPreferences FIRST_START_SETTING = new BooleanPreferences(SHARED_PREFERENCES_INIT, "first_start_setting", true);
    public static final BooleanPreferences FIRST_REMIND = new BooleanPreferences(SHARED_PREFERENCES_INIT, "first_remind", true);
    public static final BooleanPreferences FIRST_START_EXP_ROUTE = new BooleanPreferences(SHARED_PREFERENCES_INIT, "first_start_exp_route", true);
    public static final BooleanPreferences FIRST_START_SAFE_ROUTE = new BooleanPreferences(SHARED_PREFERENCES_INIT, "first_start_safe_route", true);
    public static final BooleanPreferences FIRST_START_GUIDE = new BooleanPreferences(SHARED_PREFERENCES_INIT, "first_start_guide", true);
    
    //离线地图
    public static final BooleanPreferences FIRST_START_MAP_UPDATE =  new BooleanPreferences(SHARED_PREFERENCES_INIT, "first_start_map_update", true);
    //安全导航图
    public static final BooleanPreferences FIRST_START_ROUTE_UPDATE = new BooleanPreferences(SHARED_PREFERENCES_INIT, "first_start_route_update", true);
    
    /** 标识是否已经显示过惠车功能提示页 */
    public static final BooleanPreferences NEW_FUNCITION_NAVI_PCC = new BooleanPreferences(SHARED_PREFERENCES_INIT, "NEW_FUNCITION_NAVI_PCC", true);
    
    /** 道路限速 */
    public static final BooleanPreferences NEW_FUNCITION_ROAD_SPEED_LIMIT = new BooleanPreferences(SHARED_PREFERENCES_INIT, "new_function_road_speed_limit", true);
    
    /** 标识是否从快捷方式启动app */
    public static final BooleanPreferences SHORTCUT_FLAG = new BooleanPreferences(SHARED_PREFERENCES_INIT, "shortcut_flag", false);
    
    /** 标识是否从快捷方式启动导航 */
    public static final BooleanPreferences SHORTCUT_NAVI_FLAG =  new BooleanPreferences(SHARED_PREFERENCES_INIT, "shortcutNavi_flag", false);
    
    /**
     * Both read "" until written, so an empty string stands for "not recorded yet".
     */
    public static final StringPreferences APP_VERSION_NAME =  new StringPreferences(SHARED_PREFERENCES_INIT, "app_version_name", "");
    public static final StringPreferences KEY_MAC =  new StringPreferences(SHARED_PREFERENCES_INIT, "android_mac", "");


    /**用户自定义路径*/
    public static final StringPreferences  CUSTOM_DATA_PATH = new StringPreferences(SHARED_PREFERENCES_INIT, "custom_data_path", "");
    /**
     * The default of -1 matches the value clearTempStorageType writes, so both states look alike
     * to getTempStorageType.
     */
    public static final IntPreferences  SETTING_DATA_STORAGE_TYPE_TEMP = new IntPreferences(SHARED_PREFERENCES_INIT, "setting_data_storage_type_temp", -1);
    /**车标*/
    public static final BooleanPreferences IS_MOBILE = new BooleanPreferences(SHARED_PREFERENCES_INIT,"isMobile",false);
}
