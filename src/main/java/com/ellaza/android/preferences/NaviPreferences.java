/*
 * Records the last navigation session in the shared user store: start time, road name, route
 * index, walk mode and experience-route flag and URL. isNaviOver and isTimeOut read the name and
 * time together to decide whether an earlier navigation is pending and how old it is.
 * clearNaviInfo removes all six keys at once.
 */
package com.ellaza.android.preferences;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.preferences.BooleanPreferences;
import com.ellaza.android.mapbarmap.util.preferences.IntPreferences;
import com.ellaza.android.mapbarmap.util.preferences.LongPreferences;
import com.ellaza.android.mapbarmap.util.preferences.StringPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NaviPreferences {

  /**
   * 最后导航开始的时间（毫秒），默认为0。该参数配合<b>LAST_NAVI_ROAD_NAME</b>使用。使用参考：
   * @see #isTimeOut(long)
   */
  public static final LongPreferences LAST_NAVI_START_TIME =
      new LongPreferences(UserPreferences.USER_PREFERENCES, "last_navi_start_time", 0L);
  /**
   * 最后导航结束后当前选中的合并路线的名字，默认为空字符串 \"\" 。该参数配合<b>LAST_NAVI_START_TIME</b>使用。使用参考：
   * @see #isTimeOut(long)
   */
  public static final StringPreferences LAST_NAVI_ROAD_NAME =
      new StringPreferences(UserPreferences.USER_PREFERENCES, "last_navi_road_name", "");

  /**
   * 最后一次导航时当前路线的索引, 默认为0
   */
  public static final IntPreferences LAST_NAVI_ROUTE_INDEX =
      new IntPreferences(UserPreferences.USER_PREFERENCES, "last_navi_route_index", 0);

  /**
   * 最后一次导航模式<br/>
   * 默认是false<br/>
   * false表示：驾车导航。true为步行导航.
   */
  public static final BooleanPreferences LAST_NAVI_WALK_MODE =
      new BooleanPreferences(UserPreferences.USER_PREFERENCES, "last_navi_walk_mode", false);

  /**
   * 最后一次导航是否是经验路线导航<br/>
   * 默认是false<br/>
   * true为经验路线导航.
   */
  public static final BooleanPreferences LAST_NAVI_IS_EXP =
      new BooleanPreferences(UserPreferences.USER_PREFERENCES, "last_navi_is_exp", false);

  /**
   * 最后一次经验路线导航的url<br/>
   * 默认是""(空字符串)
   */
  public static final StringPreferences LAST_NAVI_EXP_URL =
      new StringPreferences(UserPreferences.USER_PREFERENCES, "last_navi_exp_url", "");

  /**
   * 是否还有上次未完成的导航记录
   * @return
   *         true表示有记录的路线名
   */
  public static boolean isNaviOver() {
    // Returns true when StringUtil.isNull does not reject the stored road name, so after
    // clearNaviInfo, or with the default "", it returns false.
    return !StringUtil.isNull(getLastNaviRoadName());
  }

  /**
   * 判断距上次导航开始是否已超过给定时长
   * @param inMillis
   *          超时时长（毫秒）
   */
  public static boolean isTimeOut(long inMillis) {
    // Zero or negative durations always give false, whatever the stored start time.
    if (inMillis <= 0) { // 传入不大于0的值时不予判定
      return false;
    }
    long now = System.currentTimeMillis();
    // True when more than inMillis has passed since the stored start. For example, with start
    // 1,000,000, inMillis 60,000 and now 1,070,000, 1,010,000 > 1,000,000 gives true. With no
    // start saved (0), any positive duration smaller than now gives true.
    return now - inMillis > LAST_NAVI_START_TIME.get();
  }

  /**
   * 更新状态：导航的开始时间
   */
  public static void updateNaviTime() {
    // Captures one timestamp so the logged value and the stored value are identical.
    long now = System.currentTimeMillis();
    if (Log.isLoggable(LogTag.NAVI, 2)) {
      Log.d(LogTag.NAVI, new StringBuilder(" -->> ").append("更新导航开始时间为：").append(new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date(now))).toString());
    }
    NaviPreferences.LAST_NAVI_START_TIME.set(now);
  }

  /**
   * 获取：最后一次导航模式
   * @return
   *         true表示：步行导航方式；false表示：驾车导航方式；默认false.
   */
  public static boolean getLastNaviWalkMode() {
    return LAST_NAVI_WALK_MODE.get();
  }

  /**
   * 设置：最后一次导航模式
   * @param b
   *          true表示：步行导航方式；false表示：驾车导航方式；默认false.
   */
  public static void setLastNaviWalkMode(boolean b) {
    LAST_NAVI_WALK_MODE.set(b);
  }

  /**
   * 获取：最后一次导航时当前路线的索引, 默认为0
   */
  public static int getLastNaviRouteIndex() {
    return LAST_NAVI_ROUTE_INDEX.get();
  }

  /**
   * 设置：最后一次导航时当前路线的索引, 默认为0
   * @param param
   */
  public static void setLastNaviRouteIndex(int param) {
    LAST_NAVI_ROUTE_INDEX.set(param);
  }

  /**
   * 获取：最后导航结束后当前选中的合并路线的名字，默认为空字符串 \"\"
   */
  public static String getLastNaviRoadName() {
    return LAST_NAVI_ROAD_NAME.get();
  }

  /**
   * 设置：最后导航结束后当前选中的合并路线的名字，默认为空字符串 \"\"
   * @param param
   */
  public static void setLastNaviRoadName(String param) {
    LAST_NAVI_ROAD_NAME.set(param);
  }

  /**
   * 清除导航信息数据
   */
  public static void clearNaviInfo() {
    // Removing each key, rather than writing values, makes every getter fall back to its declared
    // default: "", 0, 0L, false, false and "".
    LAST_NAVI_ROAD_NAME.remove();
    LAST_NAVI_ROUTE_INDEX.remove();
    LAST_NAVI_START_TIME.remove();
    LAST_NAVI_WALK_MODE.remove();
    LAST_NAVI_IS_EXP.remove();
    LAST_NAVI_EXP_URL.remove();
  }

  /**
   * 获取最后一次导航是否是经验路线导航
   * @return 经验路线导航返回true否则返回false
   */
  public static boolean getLastNaviIsExp() {
    return LAST_NAVI_IS_EXP.get();
  }

  /**
   * 设置最后一次导航是否是经验路线导航
   * @param isExp 经验路线导航设置true否则设置false
   */
  public static void setLastNaviIsExp(boolean isExp) {
    LAST_NAVI_IS_EXP.set(isExp);
  }

  /**
   * 获取该经验路线的url
   */
  public static String getLastNaviExpUrl() {
    return LAST_NAVI_EXP_URL.get();
  }

  /**
   * 设置经验路线的url
   * @param path 经验路线数据的路径
   */
  public static void setLastNaviExpUrl(String path) {
    LAST_NAVI_EXP_URL.set(path);
  }
}
