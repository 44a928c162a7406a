/*
 * Chooses between the day and night map styles and tells registered listeners when the one in
 * effect changes. setNightMode applies a concrete mode to the main map, the small map, the
 * expanded-crossroad view and the event cycle. Listeners are called only when the mode in effect
 * differs from the one last recorded in preDayNightMode. Auto mode goes through setNightModel.
 * That method reads the last location, asks the navigation core for sunrise and sunset, and picks
 * day or night during real navigation. It then posts runnable to run again at the next boundary.
 * The stored user choice (getNightMode/saveNightMode) is kept apart from the mode in effect
 * (mDayMode).
 */
package com.ellaza.android.manager;

import android.graphics.Point;
import android.util.Log;

import com.fenmerex.navi.util.ProductChecker;
import com.ellaza.android.controller.ExpandCrossroadController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.SmallMapManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.util.DateTimeHelper;
import com.ellaza.mapdal.DateTime;
import com.ellaza.mapdal.NaviCoreUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <b>描述:</b>：日夜模式切换管理类 <br>
 */
public class DayNightChangeManager {
	public static String NIGHT_MODE = "night_mode";

	/**
	 * 地图日间模式
	 */
	public static final int MODE_DAY = 1;
	/**
	 * 地图夜间模式
	 */
	public static final int MODE_NIGHT = 2;
	/**
	 * 地图自动模式
	 */
	public static final int MODE_AUTO = 3;
	/**
	 * 打印输出标识
	 */
	public static final String TAG = "DayNightChangeManager";
	/**
	 * <b>当前模式: </b>默认为日间模式
	 */
	public Integer mDayMode = MODE_DAY;

	/**
	 * Callback for mode changes: the argument is true for day and false for night.
	 */
	public interface OnDayNightChange {
		void onDayNightChange(boolean isDayMode);

	}

	public MapManager mapManager = MapManager.getInstance();

	public SmallMapManager smallmapManager = SmallMapManager.getInstance();

	/**
	 * Entries cleared by garbage collection are only pruned when notifyDayNightChange runs, not on
	 * add. Adding the same listener twice gives two entries and two callbacks.
	 */
	public List<WeakReference<OnDayNightChange>> mOnDayNightChangeListeners = new ArrayList<WeakReference<OnDayNightChange>>();

	/**
	 * <b>获取日夜模式：</b>从用户偏好设置中获取日夜模式. <br>
	 * <b>注意{@link #getmDayMode}</b>如果当前导航处于非导航中 日夜模式只能使用日模式，但不能影响用户的选择
	 */
	public Integer getNightMode() {
		// This can be MODE_AUTO, whereas setNightMode only ever stores MODE_DAY or MODE_NIGHT into
		// mDayMode.
		return FDUserPreference.Map_NIGHT_MODE.get();
	}

	/**
	 * <b>保存日夜模式：</b>保存到用户偏好设置<br>
	 */
	public void saveNightMode(Integer DayMode) {
		FDUserPreference.Map_NIGHT_MODE.set(DayMode);
	}

	/**
	 * <b>获取当前日夜模式：</b>处于非导航中，使用当前模式为白天
	 */
	public Integer getmDayMode() {
		return mDayMode;
	}

	
	private DayNightChangeManager() {

	}

	public static DayNightChangeManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * INSTANCE is built when this holder class is first loaded, which is on the first getInstance
	 * call, and the JVM's class initialisation creates it once.
	 */
	public static class InstanceHolder {
		public static final DayNightChangeManager INSTANCE = new DayNightChangeManager();

	}

	public void addDayNightChange(OnDayNightChange listener) {
		mOnDayNightChangeListeners.add(new WeakReference<OnDayNightChange>(listener));
	}

	/**
	 * 上一次生效的日夜模式
	 */
	public int preDayNightMode = -1;

	/**
	 * <p>
	 * <b>描述:</b>日夜模式切换<br>
	 * </p>
	 */
	public void setNightMode(Integer mapModel) {
		// Returns before preDayNightMode is touched, so it never holds MODE_AUTO. The nested
		// setNightMode call made by setNightModel records the concrete mode instead.
		if (mapModel == MODE_AUTO) {
			setNightModel();
			return;
		} else if (mapModel == MODE_DAY) {
			mDayMode = MODE_DAY;
			mapManager.enableNightStyle(false);
			smallmapManager.enableNightStyle(false);
			ExpandCrossroadController.getInstance().setDayNight(true);
			EventManager.getInstance().sendToCycle(100403);

			// Styles and the cycle event are re-applied on every call, but listeners hear only a
			// real change. For example, two DAY calls in a row notify once.
			if (preDayNightMode == mapModel) {
				return;
			}
			notifyDayNightChange(true);
		} else if (mapModel == MODE_NIGHT) {
			// Night is honoured only during real navigation. Otherwise this falls back to the day
			// setup and records preDayNightMode itself before returning early.
			if (!NaviStatus.REAL_NAVI.isActive()) {
				mDayMode = MODE_DAY;
				mapManager.enableNightStyle(false);
				smallmapManager.enableNightStyle(false);
				ExpandCrossroadController.getInstance().setDayNight(true);
				EventManager.getInstance().sendToCycle(100403);
				if (preDayNightMode != MODE_DAY) {
					notifyDayNightChange(true);
					preDayNightMode = MODE_DAY;
				}
				return;
			}
			mDayMode = mapModel;
			mapManager.enableNightStyle(true);
			smallmapManager.enableNightStyle(true);
			ExpandCrossroadController.getInstance().setDayNight(false);
			EventManager.getInstance().sendToCycle(100404);
			if (preDayNightMode == mapModel) {
				return;
			}
			notifyDayNightChange(false);
		} else {
			// Any other value leaves styles, mDayMode and preDayNightMode untouched.
			return;
		}
		preDayNightMode = mapModel;
	}

	/**
	 * Maps the mode in effect onto the skin of the top page. A page that does not support
	 * automatic switching gets skin switching turned off, and nothing happens when there is no top
	 * page.
	 */
	public void changeUiTheme() {
		BasePage topPage = PageManager.getTarget();
		if (topPage != null) {
			if (topPage.isSupportAutoDayNight()) {
				NaviSkinManager.getInstance().setWork(true);
				NaviSkinManager.getInstance().setNaviSkinType(getmDayMode() == MODE_DAY ? NaviSkinManager.NaviSkinType.NaviSkinType_DAY
						: NaviSkinManager.NaviSkinType.NaviSkinType_NIGHT);
			} else {
				NaviSkinManager.getInstance().setWork(false);
			}
		}
	}

	/**
	 * <p>
	 * <b>描述:</b>更改地图的日夜模式<br>
	 * 注意,三易不能改变地图日夜模式
	 * </p>
	 */
	public void updateMapMode() {
		if (ProductChecker.isSanyi()) {
			return;
		}
		// Only a stored auto preference triggers a recalculation. A fixed DAY or NIGHT preference
		// is left as it is.
		if (getNightMode() == MODE_AUTO) {
			setNightMode(MODE_AUTO);
		}

	}

	/**
	 * <p>
	 * <b>描述:</b>通知监听器日夜模式改变<br>
	 * </p>
	 * <p>
	 * <b>用法:</b>
	 * 
	 * <pre>
	 * notifyDayNightChange(true);
	 * </pre>
	 * 
	 * </p>
	 * 
	 * @param isDayMode
	 *            是否是日间模式
	 */
	public void notifyDayNightChange(boolean isDayMode) {
		// 将所有已经回收的弱引用从列表中删除
		Iterator<WeakReference<OnDayNightChange>> iterator = mOnDayNightChangeListeners.iterator();
		// A first pass removes cleared references so the list does not keep growing. The second
		// pass delivers the callbacks and skips any referent that is gone.
		while (iterator.hasNext()) {
			WeakReference<OnDayNightChange> weakReference = iterator.next();
			if (weakReference == null || weakReference.get() == null) { // 该弱引用已经被回收，从列表中删除
				iterator.remove();
			}
		}
		for (WeakReference<OnDayNightChange> listener : mOnDayNightChangeListeners) {
			if (listener == null || listener.get() == null) {
				continue;
			}
			listener.get().onDayNightChange(isDayMode);
		}
	}

	/**
	 * Posted by setNightModel for the next sunrise or sunset boundary. It recomputes the auto
	 * mode, which also re-posts itself during navigation, and then refreshes the skin as
	 * changeUiTheme does.
	 */
	public Runnable runnable = new Runnable() {
		@Override
		public void run() {
			setNightModel();
			BasePage topPage = PageManager.getTarget();
			if (topPage != null) {
				if (topPage.isSupportAutoDayNight()) {
					NaviSkinManager.getInstance().setWork(true);
					NaviSkinManager.getInstance().setNaviSkinType(
							getmDayMode() == MODE_DAY ? NaviSkinManager.NaviSkinType.NaviSkinType_DAY : NaviSkinManager.NaviSkinType.NaviSkinType_NIGHT);
				} else {
					NaviSkinManager.getInstance().setWork(false);
				}
			}
		}
	};

	/**
	 * <p>
	 * <b>描述:</b>用于自动切换日夜模式(日出日落)<br>
	 * </p>
	 * <p>
	 * <b>用法:</b>
	 * 
	 * <pre>
	 * setNightModel();
	 * </pre>
	 * 
	 * </p>
	 */
	private void setNightModel() {
		Log.i(TAG, "setNightModel called ");
		Point destation = new Point();
		MapBarLocationManager mapBarLoactionManager = MapBarLocationManager.getInstance();
		GISUtils.locationToPoint(mapBarLoactionManager.getLastLocation(), destation);
		Log.i(TAG, "setNightModel point x " + destation.x + " y " + destation.y);

		DateTime dateTime = new DateTime();
		DateTime[] currentDateTimes = getSunriseSunsetTimeOfDay(dateTime, destation);
		// Any pending run is dropped before deciding, so repeated calls do not stack timers.
		GlobalUtil.getHandler().removeCallbacks(runnable);
		// With a null or short result, no mode is applied and no re-check is posted, so the
		// previous mode stays.
		if (currentDateTimes != null && currentDateTimes.length >= 2) {
			for (int i = 0; i < currentDateTimes.length; i++) {
				Log.i(TAG, "setNightModel i " + i + " time " + currentDateTimes[i].toString());
			}

			if (NaviStatus.REAL_NAVI.isActive()) {// 导航状态
				boolean isnight = NaviCoreUtil.isNight(dateTime, destation);
				int mod = isnight ? MODE_NIGHT : MODE_DAY;
				setNightMode(mod);
				Log.i(TAG, "setNightModel mod " + mod);
				long delayTime = 0;
				long timeInMillis = DateTimeHelper.dateTimeToDate(currentDateTimes[0]).getTimeInMillis();
				long currentTimeMillis = System.currentTimeMillis();
				Log.i(TAG, "setNightModel timeInMillis " + timeInMillis + " currentTimeMillis " + currentTimeMillis);
				// Delay choice with sunrise 06:00 and sunset 18:00: at 04:00 it waits 2 h until
				// sunrise; at 12:00 it waits 6 h until sunset. After 18:00 it waits until
				// DateTimeHelper.getDelayHoursDate(sunset) plus one minute. Ten more seconds are
				// added when posting.
				if (currentTimeMillis >= timeInMillis) {
					long timeInMillis2 = DateTimeHelper.dateTimeToDate(currentDateTimes[1]).getTimeInMillis();
					Log.i(TAG, "setNightModel timeInMillis2 " + timeInMillis2);
					if (currentTimeMillis >= timeInMillis2) {// 次日凌晨更改
						long delayHoursDate = DateTimeHelper.getDelayHoursDate(currentDateTimes[1]);
						delayTime = delayHoursDate - currentTimeMillis + (1 * 60 * 1000);
					} else {
						delayTime = timeInMillis2 - currentTimeMillis;
					}

				} else {
					delayTime = timeInMillis - currentTimeMillis;
				}
				Log.i(TAG, "setNightModel delayTime " + delayTime);
				GlobalUtil.getHandler().postDelayed(runnable, delayTime + (10 * 1000));
			} else {
				// Outside real navigation, auto always yields day and nothing is re-posted.
				setNightMode(MODE_DAY);
				Log.i(TAG, "setNightModel setNightMode(MODE_DAY) ");
			}
		} else {
			if (currentDateTimes == null) {
				Log.i(TAG, "setNightModel currentDateTimes == null ");
			} else if (currentDateTimes.length < 2) {
				Log.i(TAG, "setNightModel currentDateTimes.length < 2 ");
			}
		}
	}
	


	/**
	 * <p>
	 * <b>描述:</b>基于当前日期获取日出日落时间<br>
	 * </p>
	 * <p>
	 * <b>用法:</b>
	 * 
	 * <pre>
	 * DateTime[] dateTime = getSunriseSunsetTimeOfDay(new DateTime(), destation);
	 * </pre>
	 * 
	 * <em>结果第一个是日出,第二个是日落</em>
	 * 
	 * </p>
	 * 
	 * @param currDateTime
	 *            当前时间
	 * @return 获取到失败的话，返回为null
	 */
	private DateTime[] getSunriseSunsetTimeOfDay(DateTime currDateTime, Point pos) {
		return NaviCoreUtil.getSunriseSunsetTimeOfDay(currDateTime, pos);
	}
}
