/*
 * Tracks, across the settings screens, whether each registered preference has been changed.
 * addItems resets the shared list and registers the preference objects. The checkItemChange and
 * getCheckItemChange overloads then compare a new value with the stored one, write it through when
 * it differs and record a per-item flag, which getIfChange and getCheckAllChange read back.
 * Entries are matched by object identity, so a preference that was never registered is neither
 * compared nor written.
 */
package com.fenmerex.navi.util;

import com.ellaza.android.mapbarmap.util.preferences.BooleanPreferences;
import com.ellaza.android.mapbarmap.util.preferences.IntPreferences;
import com.ellaza.android.mapbarmap.util.preferences.StringPreferences;
import com.ellaza.android.preferences.FDUserPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来在个设置界面之间，记录是否有过改变操作
 */
public class SettingHelper {

	/**
	 * Built by the first getInstance call; later calls return the same object.
	 */
	public static SettingHelper g_instance = null;

	/**
	 * Registered entries in insertion order; lookups scan from the start and stop at the first
	 * entry whose obj is the same object, so a duplicate after it is never reached.
	 */
	public List<SSetting> preferences = new ArrayList<SSetting>();

	public class SSetting {
		public Object obj;
		/**
		 * True only when the latest check found a different value; a later check with an equal
		 * value sets it back to false.
		 */
		public boolean bChange = false;
	}

	public static SettingHelper getInstance() {
		if (g_instance == null) {
			g_instance = new SettingHelper();
		}
		return g_instance;
	}

	private void addItem(Object obj) {
		SSetting ss = new SSetting();
		ss.obj = obj;
		ss.bChange = false;
		preferences.add(ss);
	}

	public void addItems() {
		// Clearing first means repeated calls reset every flag to false rather than adding
		// duplicate entries.
		preferences.clear();
		// 设置界面1-1
		getInstance().addItem(FDUserPreference.System_SCREEN_POWER);
		getInstance().addItem(FDUserPreference.System_ROTATE_MAP);
		getInstance().addItem(FDUserPreference.System_AUTO_DOWNLOAD);
		// 设置界面1-2
		getInstance().addItem(FDUserPreference.Navi_AVOID_TMC);
		getInstance().addItem(FDUserPreference.Navi_AVOID_HIGHWAY);
		getInstance().addItem(FDUserPreference.Navi_AVOID_TOLL);
		getInstance().addItem(FDUserPreference.Navi_HIGHWAY_STATE);
		getInstance().addItem(FDUserPreference.Navi_SHORTWAY_STATE);
		getInstance().addItem(FDUserPreference.Navi_AVOID_SAIL);
		getInstance().addItem(FDUserPreference.Navi_OVER_WEIGHT);
		getInstance().addItem(FDUserPreference.Navi_ADAS);
		getInstance().addItem(FDUserPreference.Navi_TRUCK_LIMIT);
		getInstance().addItem(FDUserPreference.Navi_GUIDANCE);
		getInstance().addItem(FDUserPreference.Navi_ELECTRON_ROAD_PLAY);
		getInstance().addItem(FDUserPreference.Navi_ELECTRON_OTHER_BROAD);
		getInstance().addItem(FDUserPreference.Navi_ONLINE_ROUTE_PRIOR);
		getInstance().addItem(FDUserPreference.Navi_ONLINE_SEARCH_PRIOR);
		getInstance().addItem(FDUserPreference.Navi_CAR_LOGO);
		// 设置界面1-3
		getInstance().addItem(FDUserPreference.Map_NIGHT_MODE);
		getInstance().addItem(FDUserPreference.MAP_COLOR_MODE);
		getInstance().addItem(FDUserPreference.MAP_INTEREST);
		getInstance().addItem(FDUserPreference.MAP_FAVOURITE);
		getInstance().addItem(FDUserPreference.MAP_SMALL_MAP);
		getInstance().addItem(FDUserPreference.MAP_AUTO_MAGNIFY);
		getInstance().addItem(FDUserPreference.Navi_VOICE_SETTING);
		getInstance().addItem(FDUserPreference.MAP_FONT_SIZE);
		getInstance().addItem(FDUserPreference.TRUCK_DEFAULT);

		// cell分享
		getInstance().addItem(FDUserPreference.AUTO_SYNCHRONOUS_FOOTPRINT);
		getInstance().addItem(FDUserPreference.AUTO_SYNCHRONOUS_TRACK);
		getInstance().addItem(FDUserPreference.SAVE_TO_LOCAL);

		getInstance()
				.addItem(FDUserPreference.AUTO_RECORD_FIRST_CLICK_LOCATION);
		getInstance().addItem(FDUserPreference.AUTO_RECORD_OPEN_LOCATION);
		getInstance().addItem(FDUserPreference.AUTO_RECORD_END_LOCATION);
		getInstance().addItem(FDUserPreference.AUTO_RECORD_TRACK);
		// 通用设置
		getInstance().addItem(FDUserPreference.COMMON_NAVI);
		getInstance().addItem(FDUserPreference.MAP_ZOOM_SHOW_ENABLE);
		getInstance().addItem(FDUserPreference.Navi_TURN_DOWN_VOLUME);
		getInstance().addItem(FDUserPreference.Navi_SAVE_ENERGY);
		getInstance().addItem(FDUserPreference.TMC_STATE);
		// 测试设置
		getInstance().addItem(FDUserPreference.Navi_SHOW_ROAM_SPEED);
		getInstance().addItem(FDUserPreference.Navi_AUTO_ROAM);
		// pcc偏好
		getInstance().addItem(FDUserPreference.Navi_PCC);
	}

	/**
	 * Example for a boolean preference holding true: passing false sets bChange and stores false;
	 * passing false again finds the values equal and clears bChange. If the matching object is not
	 * a BooleanPreferences, the loop stops there and leaves its flag as it was.
	 */
	public void checkItemChange(Object obj, boolean newValue) {
		if (obj == null) {
			return;
		}
		for (SSetting ss : preferences) {
			if (ss.obj == obj) {
				if (ss.obj instanceof BooleanPreferences) {
					BooleanPreferences boolPre = (BooleanPreferences) ss.obj;
					boolean oldValue = boolPre.get();
					if (oldValue != newValue) {
						ss.bChange = true;
						boolPre.set(newValue);
					} else {
						ss.bChange = false;
					}
				}
				break;
			}
		}
	}

	/**
	 * Works like the boolean overload but for IntPreferences: a differing int is stored and
	 * flagged, and an equal one clears the flag.
	 */
	public void checkItemChange(Object obj, int newValue) {
		if (obj == null) {
			return;
		}
		for (SSetting ss : preferences) {
			if (ss.obj == obj) {
				if (ss.obj instanceof IntPreferences) {
					IntPreferences intPre = (IntPreferences) ss.obj;
					int oldValue = intPre.get();
					if (oldValue != newValue) {
						ss.bChange = true;
						intPre.set(newValue);
					} else {
						ss.bChange = false;
					}
				}
				break;
			}
		}
	}

	public void checkItemChange(Object obj, String newValue) {
		if (obj == null) {
			return;
		}
		for (SSetting ss : preferences) {
			if (ss.obj == obj) {
				if (ss.obj instanceof StringPreferences) {
					StringPreferences strPre = (StringPreferences) ss.obj;
					String oldValue = strPre.get();
					// A null stored value counts as unchanged and is never replaced here. A null
					// newValue against a non-null stored value counts as a change and is written.
					if (oldValue != null && !oldValue.equals(newValue)) {
						ss.bChange = true;
						strPre.set(newValue);
					} else {
						ss.bChange = false;
					}
				}
				break;
			}
		}
	}

	/**
	 * 记录是否发生了改变，如果有改变则会被记录，并返回true
	 * 
	 * @param obj
	 * @param newValue
	 * @return
	 */
	public boolean getCheckItemChange(Object obj, boolean newValue) {
		// Unlike checkItemChange, the result tells whether a write happened: true only after
		// storing a different value, and false for null, unregistered, wrong-type or equal input.
		if (obj == null) {
			return false;
		}
		for (SSetting ss : preferences) {
			if (ss.obj == obj) {
				if (ss.obj instanceof BooleanPreferences) {
					BooleanPreferences boolPre = (BooleanPreferences) ss.obj;
					boolean oldValue = boolPre.get();
					if (oldValue != newValue) {
						ss.bChange = true;
						boolPre.set(newValue);
						return true;
					} else {
						ss.bChange = false;
					}
				}
				break;
			}
		}
		return false;
	}

	/**
	 * 记录是否发生了改变，如果有改变则会被记录，并返回true
	 * 
	 * @param obj
	 * @param newValue
	 * @return
	 */
	public boolean getCheckItemChange(Object obj, int newValue) {
		// Int counterpart; returns true only after writing a differing int.
		if (obj == null) {
			return false;
		}
		for (SSetting ss : preferences) {
			if (ss.obj == obj) {
				if (ss.obj instanceof IntPreferences) {
					IntPreferences intPre = (IntPreferences) ss.obj;
					int oldValue = intPre.get();
					if (oldValue != newValue) {
						ss.bChange = true;
						intPre.set(newValue);
						return true;
					} else {
						ss.bChange = false;
					}
				}
				break;
			}
		}
		return false;
	}

	/**
	 * 记录是否发生了改变，如果有改变则会被记录，并返回true
	 * 
	 * @param obj
	 * @param newValue
	 * @return
	 */
	public boolean getCheckItemChange(Object obj, String newValue) {
		if (obj == null) {
			return false;
		}
		for (SSetting ss : preferences) {
			if (ss.obj == obj) {
				if (ss.obj instanceof StringPreferences) {
					StringPreferences strPre = (StringPreferences) ss.obj;
					String oldValue = strPre.get();
					// As in checkItemChange, a null stored value is treated as unchanged, so this
					// returns false without writing.
					if (oldValue != null && !oldValue.equals(newValue)) {
						ss.bChange = true;
						strPre.set(newValue);
						return true;
					} else {
						ss.bChange = false;
					}
				}
				break;
			}
		}
		return false;
	}

	/**
	 * 检测是否所有项都没有改变
	 * 
	 * @return 如果有改变 则return true; 否则return false;
	 */
	public boolean getCheckAllChange() {
		// 设置界面1-1
		if (getIfChange(FDUserPreference.System_SCREEN_POWER)) {
			return true;
		}
		// Each check reads the change flag recorded for that item, leaving the flags as they are.
		// Checking stops at the first change.
		if (getIfChange(FDUserPreference.System_ROTATE_MAP)) {
			return true;
		}
		if (getIfChange(FDUserPreference.System_AUTO_DOWNLOAD)) {
			return true;
		}

		// 设置界面1-2
		if (getIfChange(FDUserPreference.Navi_AVOID_TMC)) {
			return true;
		}
		if (getIfChange(FDUserPreference.Navi_AVOID_HIGHWAY)) {
			return true;
		}

		if (getIfChange(FDUserPreference.Navi_AVOID_TOLL)) {
			return true;
		}
		if (getIfChange(FDUserPreference.Navi_HIGHWAY_STATE)) {
			return true;
		}
		if (getIfChange(FDUserPreference.Navi_SHORTWAY_STATE)) {
			return true;
		}
		if (getIfChange(FDUserPreference.Navi_AVOID_SAIL)) {
			return true;
		}
		if (getIfChange(FDUserPreference.Navi_OVER_WEIGHT)) {
			return true;
		}
		if (getIfChange(FDUserPreference.Navi_ADAS)) {
			return true;
		}

		if (getIfChange(FDUserPreference.Navi_TRUCK_LIMIT)) {
			return true;
		}
		if (getIfChange(FDUserPreference.Navi_GUIDANCE)) {
			return true;
		}

		if (getIfChange(FDUserPreference.Navi_ELECTRON_ROAD_PLAY)) {
			return true;
		}
		if (getIfChange(FDUserPreference.Navi_ELECTRON_OTHER_BROAD)) {
			return true;
		}
		if (getIfChange(FDUserPreference.Navi_ONLINE_ROUTE_PRIOR)) {
			return true;
		}
		if (getIfChange(FDUserPreference.Navi_ONLINE_SEARCH_PRIOR)) {
			return true;
		}
		// 设置界面1-3
		if (getIfChange(FDUserPreference.Map_NIGHT_MODE)) {
			return true;
		}
		if (getIfChange(FDUserPreference.MAP_COLOR_MODE)) {
			return true;
		}
		if (getIfChange(FDUserPreference.MAP_INTEREST)) {
			return true;
		}
		if (getIfChange(FDUserPreference.MAP_FAVOURITE)) {
			return true;
		}
		if (getIfChange(FDUserPreference.MAP_SMALL_MAP)) {
			return true;
		}
		if (getIfChange(FDUserPreference.MAP_AUTO_MAGNIFY)) {
			return true;
		}
		if (getIfChange(FDUserPreference.Navi_VOICE_SETTING)) {
			return true;
		}
		if (getIfChange(FDUserPreference.MAP_FONT_SIZE)) {
			return true;
		}
		// TRUCK_DEFAULT is the last item consulted. The sharing, recording, general, test and pcc
		// items registered in addItems are not checked here, and neither is Navi_CAR_LOGO.
		if (getIfChange(FDUserPreference.TRUCK_DEFAULT)) {
			return true;
		}

		// Reached when none of the consulted items is flagged. This includes the case where
		// addItems was never called, since getIfChange returns false for unregistered objects.
		return false;
	}

	/**
	 * 返回某一项是否有所改动
	 * 
	 * @param obj
	 * @return
	 */
	public boolean getIfChange(Object obj) {
		// Only reads the flag, with no comparison or write; a null or unregistered object reports
		// false.
		if (obj == null) {
			return false;
		}
		for (final SSetting ss : preferences) {
			if (ss.obj == obj) {
				return ss.bChange;
			}
		}
		return false;
	}
}
