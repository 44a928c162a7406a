/*
 * On/off switches for welcome, driving and walking voice playback and the background notice,
 * stored in UserPreferences.USER_PREFERENCES. Touching this class first initializes
 * UserPreferences; only the welcome voice defaults to false.
 */
package com.ellaza.android.preferences;

import com.ellaza.android.mapbarmap.util.preferences.BooleanPreferences;

public class SettingPreferences {
    public static final BooleanPreferences WELCOME_VOICE_PLAY = new BooleanPreferences(UserPreferences.USER_PREFERENCES, "welcomevoiceplay", false);
    public static final BooleanPreferences NAVI_VOICE_PLAY = new BooleanPreferences(UserPreferences.USER_PREFERENCES, "realroadplay", true);
    public static final BooleanPreferences WALK_NAVI_VOICE_PLAY = new BooleanPreferences(UserPreferences.USER_PREFERENCES, "walk_navi_road_play", true);
    public static final BooleanPreferences SHOW_BACKGROUND_NOTICE = new BooleanPreferences(UserPreferences.USER_PREFERENCES, "setting_show_background", true);
}
