/*
 * Gives static get/set pairs for the layer panel's switches. Three switches live in the shared
 * user store under their own keys. Four more delegate to the FD-store display fields of
 * FDUserPreference, so changes made here and changes made through those fields are the same stored
 * values.
 */
package com.ellaza.android.preferences;

import com.ellaza.android.mapbarmap.util.preferences.BooleanPreferences;

public class LaysPanelPreferences {
  public static final BooleanPreferences TMCSTATE = new BooleanPreferences(UserPreferences.USER_PREFERENCES, "TMCSTATE", true);
  public static final BooleanPreferences CHECKSTATION = new BooleanPreferences(UserPreferences.USER_PREFERENCES, "laysPanelCheckStation", false);
  public static final BooleanPreferences TMC_EVENT = new BooleanPreferences(UserPreferences.USER_PREFERENCES, "laysPanelTmcEvent", true);

  /**
   * 获取布局设置面板中的Tmc状态
   */
  public static boolean getTmcState() {
    // Reads TMC_EVENT (key laysPanelTmcEvent, default true). setTmcState writes the same field, so
    // this pair round-trips.
    return TMC_EVENT.get();
  }

  /**
   * 获取布局设置面板中的卡口记录状态
   */
  public static boolean getCheckStation() {
    return CHECKSTATION.get();
  }

  /**
   * 获取布局设置面板中的tmc事件状态
   */
  public static boolean getTmcEventState() {
    // Reads TMCSTATE (key TMCSTATE, default true). setTmcEventState writes the same field, so this
    // pair round-trips.
    return TMCSTATE.get();
  }

  /**
   * 是否“收藏点开关”（默认开..其它页面配置此处）
   */
  public static boolean getFavourite() {
    // Delegates to the FD store, so the value matches FDUserPreference.MAP_FAVOURITE wherever it
    // was last set.
    return FDUserPreference.MAP_FAVOURITE.get();
  }

  /**
   * 雾区显示开关
   */
  public static boolean getMapFogShow() {
    return FDUserPreference.MAP_FOG_SHOW.get();
  }

  /**
   * 核酸点开关
   */
  public static boolean getMapNucleicShow() {
    return FDUserPreference.MAP_NUCLEIC_SHOW.get();
  }

  /**
   * 盗油点开关
   */
  public static boolean getMapStealOilShow() {
    return FDUserPreference.MAP_STEAL_OIL_SHOW.get();
  }

  /**
   * 设置布局面板中的Tmc状态
   * @param state
   */
  public static void setTmcState(boolean state) {
    // Writes TMC_EVENT, the field getTmcState reads back.
    TMC_EVENT.set(state);
  }

  /**
   * 设置布局面板中的卡口记录状态
   * @param state
   */
  public static void setCheckStation(boolean state) {
    CHECKSTATION.set(state);
  }

  /**
   * 设置布局面板中的tmc事件状态
   * @param state
   */
  public static void setTmcEventState(boolean state) {
    // Writes TMCSTATE, the field getTmcEventState reads back.
    TMCSTATE.set(state);
  }

  /**
   * 是否“收藏点开关”（默认开..其它页面配置此处）
   * @param state
   */
  public static void setFavourite(boolean state) {
    FDUserPreference.MAP_FAVOURITE.set(state);
  }

  /**
   * 雾区显示开关
   * @param state
   */
  public static void setMapFogShow(boolean state) {
    FDUserPreference.MAP_FOG_SHOW.set(state);
  }

  /**
   * 核酸点开关
   * @param state
   */
  public static void setMapNucleicShow(boolean state) {
    FDUserPreference.MAP_NUCLEIC_SHOW.set(state);
  }

  /**
   * 盗油点开关
   * @param state
   */
  public static void setMapStealOilShow(boolean state) {
    FDUserPreference.MAP_STEAL_OIL_SHOW.set(state);
  }

}
