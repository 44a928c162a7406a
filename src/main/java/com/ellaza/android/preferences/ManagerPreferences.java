/*
 * Keeps two strings in a separate preferences file named managerSharedPreferences, opened with the
 * global context at class load. Both strings override get() to rewrite older stored formats into
 * the current one the first time they are read.
 */
package com.ellaza.android.preferences;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.preferences.SharedPreferencesWrapper;
import com.ellaza.android.mapbarmap.util.preferences.StringPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class ManagerPreferences {
  /**
   * 经管器的私有配置文件
   */
  public static final SharedPreferencesWrapper MANAGER_PREFERENCES = new SharedPreferencesWrapper(GlobalUtil.getContext(),
      "managerSharedPreferences", 0);
  /** 逻辑层使用 */
  public static final StringPreferences CAR_LOGO = new StringPreferences(MANAGER_PREFERENCES, "car_logo", "map3d/models/ic_3d.png") {

    // Migrates on read: a stored value in the older res-prefixed form is replaced by the default
    // model path and saved, so later reads skip the rewrite.
    @Override
    public String get() {
      if (super.get().startsWith("res")) {
        // 旧格式的值改为默认的新格式
        set("map3d/models/ic_3d.png");
      }
      // Reads again after the possible set() so that the caller gets the value now in the store.
      return super.get();
    }

  };
  /**最后一次选择的可查询城市的城市code*/
  public static final StringPreferences LAST_CITY = new StringPreferences(MANAGER_PREFERENCES, "last_city", "");
  /**最后一次结束进入导航界面时的起始位置*/
  public static final StringPreferences LAST_LOCATION_POINT = new StringPreferences(MANAGER_PREFERENCES, "LAST_LOCATION_POINT", "") {

    // Converts the legacy "name#lon#lat" form into JSON with keys LOCATION_NAME, LOCATION_LON and
    // LOCATION_LAT, then saves it. For example, "Home#116.3#39.9" becomes
    // {"LOCATION_NAME":"Home","LOCATION_LON":"116.3","LOCATION_LAT":"39.9"}. Values already
    // starting with "{" are returned untouched.
    @Override
    public String get() {
      String lastLocation = super.get();
      if (!lastLocation.startsWith("{")) {
        String[] splitResult = lastLocation.split("#");
        // Anything that does not split into exactly three parts is discarded as "". The empty
        // default splits into one part, so it is rewritten to "" on every read.
        if (splitResult.length != 3) {
          lastLocation = "";
        } else {
          JSONObject jsonObject = new JSONObject();
          try {
            jsonObject.put("LOCATION_NAME", splitResult[0]);
            jsonObject.put("LOCATION_LON", splitResult[1]);
            jsonObject.put("LOCATION_LAT", splitResult[2]);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          lastLocation = jsonObject.toString();
        }
        set(lastLocation);
      }
      return super.get();
    }

  };
}
