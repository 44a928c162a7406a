/*
 * Declares one boolean switch under key electronautoswitch in the shared user preferences store.
 * It reads false until true is written.
 */
package com.ellaza.android.preferences;

import com.ellaza.android.mapbarmap.util.preferences.BooleanPreferences;

public class ElectronSettingPreferences {

  public static final BooleanPreferences ELECTRON_AUTO_SWITCH = new BooleanPreferences(UserPreferences.USER_PREFERENCES, "electronautoswitch", false);

}
