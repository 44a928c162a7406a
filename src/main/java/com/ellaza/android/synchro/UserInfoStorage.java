package com.ellaza.android.synchro;

import com.ellaza.android.mapbarmap.util.preferences.SharedPreferencesWrapper;
import com.ellaza.android.mapbarmap.util.preferences.StringPreferences;
import com.ellaza.android.preferences.UserPreferences;

/**
 * 进行用户信息存储的类
 */
public class UserInfoStorage {
	/**
	 * 用于存储用户信息同步时间戳
	 */
	public static final SharedPreferencesWrapper USER_PREFERENCES = UserPreferences.USER_PREFERENCES;
	/**
	 * 同步个人收藏夹的最后更新时间戳
	 */
	public static final StringPreferences USER_SHARED_PREFERENCES_SYNCHRO_FAVORITE_TIME = new StringPreferences(USER_PREFERENCES, "userSharedPreferencesSynchroFavoriteTime", "0");
	/**
	 * 同步个人常用地址的最后更新时间戳
	 */
	public static final StringPreferences USER_SHARED_PREFERENCES_SYNCHRO_OFTEN_ADDRESS_TIME = new StringPreferences(USER_PREFERENCES, "userSharedPreferencesSynchroOftenAddressTime", "0");
	/**
	 * 同步个人历史的最后更新时间戳
	 */
	public static final StringPreferences USER_SHARED_PREFERENCES_SYNCHRO_HISTORY_TIME = new StringPreferences(USER_PREFERENCES, "userSharedPreferencesSynchroHistoryTime", "0");
}
