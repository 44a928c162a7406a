/*
 * Keeps a per-city cache of weather results keyed by administrative code. It fills the cache by
 * asking WeatherController for data and updating entries when the controller's callbacks fire.
 * Each entry's requestStatus is 1 while a request is in flight, 0 once answered, and 2 when a
 * request came back empty while offline. Readers get cached info only from a status-0 entry under
 * an hour old; otherwise they start a request and return null. A batch lookup over several points
 * fills SCity slots and hands them to an OnWeatherBack listener once every slot is settled, while
 * static helpers map weather codes to icons and pick forecasts for a time ahead.
 */
package com.fenmerex.navi.util.weather;

import android.graphics.Point;
import android.os.Handler;

import com.fenmerex.navi.model.MessageModel;
import com.fenmerex.navi.util.weather.bean.SForecastD3Weather;
import com.fenmerex.navi.util.weather.bean.SForecastH24Weather;
import com.fenmerex.navi.utils.MessageUtils;
import com.ellaza.android.controller.CityController;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import com.fenmerex.navi.msg.MsgID;

public class WeatherHelper {

	/**
	 * Set by the first getInstance call and reused after that.
	 */
	public static WeatherHelper g_weatherHelper = null;
	/**
	 * 3,600,000 ms, one hour: both the period of the refresh timer and the maximum age of a cached
	 * answer in checkValid.
	 */
	public final static int TIME_INTERVAL = 1000 * 60 * 60;
	/**
	 * One SWeather per city code, read and changed only under lock; this class adds entries but
	 * never removes them.
	 */
	public List<SWeather> weathers = new ArrayList<SWeather>();
	/**
	 * Warning state per city, changed by the warning callback and read by
	 * getWeatherWarnningByPoint, both under lock.
	 */
	public WeatherWarnningArray weatherWarnningArray = new WeatherWarnningArray();
	/**
	 * Built with no arguments, so the refresh timer runs on the looper of the thread that
	 * constructs the helper.
	 */
	public Handler myHandler = new Handler();
	/**
	 * Guards weathers, weatherWarnningArray and cityArr across the controller callbacks, the timer
	 * and the public readers.
	 */
	public Object lock = new Object();
	/**
	 * City level of the last point given to getWeatherInfoByPoint; getWeatherForce and the timer
	 * send whatever value it last held.
	 */
	public int level = 1;
	/**
	 * Pending batch from getWeatherInfosByPts, or null when none waits; sendResult sets it back to
	 * null when it hands the batch over.
	 */
	public SCity[] cityArr;
	public OnWeatherBack callback;
	/**
	 * 计时器
	 */
	public Runnable run = new Runnable() {

		// Forces a request for the city at the last known position, then reposts itself, so it
		// repeats hourly once the constructor has queued it.
		@Override
		public void run() {
			getWeatherForce(MapBarLocationManager.getInstance().getLastPoi().getPoint());
			myHandler.postDelayed(run, TIME_INTERVAL);
		}
	};

	/**
	 * Clears stored weather-warning messages, registers the result callbacks with
	 * WeatherController, and queues the first timer run.
	 */
	public WeatherHelper() {
		MessageUtils.getInstance().deleteMessageByType(MessageModel.MessageType.TYPE_OTHER_WEATHER_WARNING);
		WeatherController.getInstance().setWeatherCallback(new WeatherController.OnWeatherCallback() {

			// Updates the cache entry whose cityid matches, settles the matching batch slot if a
			// batch waits, and announces a change when the entry ends at status 0.
			@Override
			public void onResult(WeatherInfo info, int cityID) {
				synchronized (lock) {
					for (SWeather weather : weathers) {
						if (weather.cityid == cityID) {
							// Status becomes 2 only when info is null and the network is down; a
							// null answer while connected still gives status 0, so readers treat
							// that empty answer as fresh for the next hour.
							if (NetStatusManager.getInstance().isConnected() || info != null) {
								weather.requestStatus = 0;
							} else {
								weather.requestStatus = 2;
							}
							if (info != null) {
								weather.weatherInfo = info.clone();
							} else {
								weather.weatherInfo = null;
							}
							// The slot keeps the info object as passed in, which may be null, and
							// is settled either way; sendResult then delivers the batch if this
							// was the last unsettled slot.
							if (cityArr != null) {
								for (int i = 0; i < cityArr.length; i++) {
									if (cityID == cityArr[i].cityID) {
										cityArr[i].infoValid = true;
										cityArr[i].info = info;
										break;
									}
								}
								sendResult();
							}

							// An offline failure (status 2) sends no change event.
							if (weather.requestStatus == 0) {
								EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_weater_info_change);
							}
						}
					}
				}
			}

			@Override
			public void onResult(WeatherWarnningInfo info, int cityID) {
				synchronized (lock) {
					weatherWarnningArray.updateWarnning(info, cityID);
				}
			}
		});
		// The first timed refresh happens one hour after construction, not at once.
		myHandler.postDelayed(run, TIME_INTERVAL);
	}

	/**
	 * Fresh means within one hour on either side of currenttime, because of the abs. For example,
	 * a request at 10:00 is fresh when checked at 10:59 and stale at 11:01; a null entry is never
	 * fresh.
	 */
	private boolean checkValid(long currenttime, SWeather weather) {
		if (weather == null) {
			return false;
		}
		return Math.abs(currenttime - (weather.requestTime)) <= TIME_INTERVAL ? true : false;
	}

	/**
	 * time is minutes since midnight. Characters 0-1 of each sun time are read as hours and those
	 * from index 3 on as minutes, so "06:15" gives 375. It is day only strictly between sunrise
	 * and sunset, so the sunrise minute itself counts as night. A null info or any parse failure
	 * leaves the default of day.
	 */
	public static boolean getDayNight(SCity city, int time) {
		boolean bDay = true;
		try {
			int nsunrise = Integer.parseInt(city.info.sunRiseTime.substring(0, 2)) * 60
					+ Integer.parseInt(city.info.sunRiseTime.substring(3));
			int nsunset = Integer.parseInt(city.info.sunSetTime.substring(0, 2)) * 60
					+ Integer.parseInt(city.info.sunSetTime.substring(3));
			if (time > nsunrise && time < nsunset) {
				bDay = true;
			} else {
				bDay = false;
			}
		} catch (Exception e) {
		}
		return bDay;
	}

	/**
	 * Lazily creates the single helper, which also registers the controller callbacks and starts
	 * the timer.
	 */
	public static WeatherHelper getInstance() {
		if (g_weatherHelper == null) {
			g_weatherHelper = new WeatherHelper();
		}
		return g_weatherHelper;
	}

	/**
	 * future is in seconds from now. It returns null unless the city has both forecast arrays and
	 * exactly seven daily entries. Within a day it first looks for the hourly entry of the target
	 * hour; otherwise, and for any time a day or more ahead, it builds a new entry from a daily
	 * forecast.
	 */
	public static SForecastH24Weather getSForecastH24Weather(int future, SCity city) {
		if (city == null || city.info == null || city.info.forecastH24Weather == null
				|| city.info.forecastD3Weather == null || city.info.forecastD3Weather.length != 7) {
			return null;
		}
		SForecastH24Weather bcw = null;
		String hourtime = "";
		// Negative offsets also take this branch.
		if (future < 24 * 60 * 60) {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.SECOND, future);
			int year = calendar.get(Calendar.YEAR);
			String month = "";
			if (calendar.get(Calendar.MONTH) + 1 > 9) {
				month = (calendar.get(Calendar.MONTH) + 1) + "";
			} else {
				month = "0" + (calendar.get(Calendar.MONTH) + 1);
			}
			String day = "";
			if (calendar.get(Calendar.DAY_OF_MONTH) > 9) {
				day = (calendar.get(Calendar.DAY_OF_MONTH)) + "";
			} else {
				day = "0" + calendar.get(Calendar.DAY_OF_MONTH);
			}
			String hour = "";
			if (calendar.get(Calendar.HOUR_OF_DAY) > 9) {
				hour = calendar.get(Calendar.HOUR_OF_DAY) + "";
			} else {
				hour = "0" + calendar.get(Calendar.HOUR_OF_DAY);
			}
			// The key is the year followed by zero-padded month, day and hour, so month 3, day 9
			// and hour 7 end in "030907".
			hourtime = year + month + day + hour;

			for (SForecastH24Weather w : city.info.forecastH24Weather) {
				if (w.hourTime.equals(hourtime)) {
					bcw = w;
					// The matched entry is returned as it is, so its bDay inside the city's hourly
					// list is overwritten too.
					bcw.bDay = getDayNight(city, calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE));
					break;
				}
			}

			if (bcw == null) {
				// future is below 86400 here, and integer division truncates toward zero, so
				// dayIndex is always 0, even for a negative future.
				int dayIndex = future / (24 * 60 * 60);
				int minuteOfDay = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
				bcw = new SForecastH24Weather();
				bcw.bDay = getDayNight(city, minuteOfDay);
				SForecastD3Weather dw = bcw.bDay ? city.info.forecastD3Weather[dayIndex] : city.info.forecastD3Weather[dayIndex];
				// The built entry takes the daily forecast's dayTemperature and weather code; only
				// bDay depends on the target time.
				bcw.curTemperature = dw.dayTemperature;
				bcw.weather = dw.weather;
			}
		} else {
			// Beyond a day, e.g. future = 200000 gives dayIndex = 2; anything past six days is clamped to
			// the last forecast.
			int dayIndex = future / (24 * 60 * 60);
			if (dayIndex > 6) {
				dayIndex = 6;
			}
			// The target time of day decides day or night for the chosen daily forecast.
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.SECOND, future);
			int minuteOfDay = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
			bcw = new SForecastH24Weather();
			bcw.bDay = getDayNight(city, minuteOfDay);
			SForecastD3Weather dw = bcw.bDay ? city.info.forecastD3Weather[dayIndex] : city.info.forecastD3Weather[dayIndex];
			bcw.curTemperature = dw.dayTemperature;
			bcw.weather = dw.weather;
		}

		return bcw;
	}

	/**
	 * Codes 0-33, 49 and 53-58 each have their own drawable, and codes 0, 1, 3, 13 and 18 also
	 * have a night variant. Any other code, such as 40 or -1, gets fdnavi_weather99.
	 */
	public static int getWeatherIcon(int weather, boolean bday) {
		if (weather == 0) {
			if (bday) {
				return R.drawable.fdnavi_weather0;
			} else {
				return R.drawable.fdnavi_weather0_night;
			}
		} else if (weather == 1) {
			if (bday) {
				return R.drawable.fdnavi_weather1;
			} else {
				return R.drawable.fdnavi_weather1_night;
			}
		} else if (weather == 2) {
			return R.drawable.fdnavi_weather2;
		} else if (weather == 3) {
			if (bday) {
				return R.drawable.fdnavi_weather3;
			} else {
				return R.drawable.fdnavi_weather3_night;
			}
		} else if (weather == 4) {
			return R.drawable.fdnavi_weather4;
		} else if (weather == 5) {
			return R.drawable.fdnavi_weather5;
		} else if (weather == 6) {
			return R.drawable.fdnavi_weather6;
		} else if (weather == 7) {
			return R.drawable.fdnavi_weather7;
		} else if (weather == 8) {
			return R.drawable.fdnavi_weather8;
		} else if (weather == 9) {
			return R.drawable.fdnavi_weather9;
		} else if (weather == 10) {
			return R.drawable.fdnavi_weather10;
		} else if (weather == 11) {
			return R.drawable.fdnavi_weather11;
		} else if (weather == 12) {
			return R.drawable.fdnavi_weather12;
		} else if (weather == 13) {
			if (bday) {
				return R.drawable.fdnavi_weather13;
			} else {
				return R.drawable.fdnavi_weather13_night;
			}
		} else if (weather == 14) {
			return R.drawable.fdnavi_weather14;
		} else if (weather == 15) {
			return R.drawable.fdnavi_weather15;
		} else if (weather == 16) {
			return R.drawable.fdnavi_weather16;
		} else if (weather == 17) {
			return R.drawable.fdnavi_weather17;
		} else if (weather == 18) {
			if (bday) {
				return R.drawable.fdnavi_weather18;
			} else {
				return R.drawable.fdnavi_weather18_night;
			}
		} else if (weather == 19) {
			return R.drawable.fdnavi_weather19;
		} else if (weather == 20) {
			return R.drawable.fdnavi_weather20;
		} else if (weather == 21) {
			return R.drawable.fdnavi_weather21;
		} else if (weather == 22) {
			return R.drawable.fdnavi_weather22;
		} else if (weather == 23) {
			return R.drawable.fdnavi_weather23;
		} else if (weather == 24) {
			return R.drawable.fdnavi_weather24;
		} else if (weather == 25) {
			return R.drawable.fdnavi_weather25;
		} else if (weather == 26) {
			return R.drawable.fdnavi_weather26;
		} else if (weather == 27) {
			return R.drawable.fdnavi_weather27;
		} else if (weather == 28) {
			return R.drawable.fdnavi_weather28;
		} else if (weather == 29) {
			return R.drawable.fdnavi_weather29;
		} else if (weather == 30) {
			return R.drawable.fdnavi_weather30;
		} else if (weather == 31) {
			return R.drawable.fdnavi_weather31;
		} else if (weather == 32) {
			return R.drawable.fdnavi_weather32;
		} else if (weather == 33) {
			return R.drawable.fdnavi_weather33;
		} else if (weather == 49) {
			return R.drawable.fdnavi_weather49;
		} else if (weather == 53) {
			return R.drawable.fdnavi_weather53;
		} else if (weather == 54) {
			return R.drawable.fdnavi_weather54;
		} else if (weather == 55) {
			return R.drawable.fdnavi_weather55;
		} else if (weather == 56) {
			return R.drawable.fdnavi_weather56;
		} else if (weather == 57) {
			return R.drawable.fdnavi_weather57;
		} else if (weather == 58) {
			return R.drawable.fdnavi_weather58;
		} else {
			return R.drawable.fdnavi_weather99;
		}
	}
	
	/**
	 * Uses the city's current weatherStatus and always the day variant; a missing city or info
	 * gives the fallback drawable.
	 */
	public static int getWeatherIcon(SCity city) {
		if (city == null || city.info == null) {
			return R.drawable.fdnavi_weather99;
		}
		return getWeatherIcon(city.info.weatherStatus, true);
	}

	/**
	 * Uses the entry's own bDay, as set by getSForecastH24Weather, to pick the day or night
	 * variant.
	 */
	public static int getWeatherIcon(SForecastH24Weather w) {
		if (w == null) {
			return R.drawable.fdnavi_weather99;
		}
		return getWeatherIcon(w.weather, w.bDay);
	}

	/**
	 * Same code set and the same night-variant codes as getWeatherIcon, but it returns engine icon
	 * numbers. An unknown code gets the same numbers as code 0, day or night, not a separate
	 * fallback.
	 */
	public static int getWeatherIconEngine(int weather, boolean bday) {
		if (weather == 0) {
			if (bday) {
				return 6001;
			} else {
				return 6043;
			}
		} else if (weather == 1) {
			if (bday) {
				return 6002;
			} else {
				return 6044;
			}
		} else if (weather == 2) {
			return 6003;
		} else if (weather == 3) {
			if (bday) {
				return 6004;
			} else {
				return 6045;
			}
		} else if (weather == 4) {
			return 6005;
		} else if (weather == 5) {
			return 6006;
		} else if (weather == 6) {
			return 6007;
		} else if (weather == 7) {
			return 6008;
		} else if (weather == 8) {
			return 6009;
		} else if (weather == 9) {
			return 6010;
		} else if (weather == 10) {
			return 6011;
		} else if (weather == 11) {
			return 6012;
		} else if (weather == 12) {
			return 6013;
		} else if (weather == 13) {
			if (bday) {
				return 6014;
			} else {
				return 6046;
			}
		} else if (weather == 14) {
			return 6015;
		} else if (weather == 15) {
			return 6016;
		} else if (weather == 16) {
			return 6017;
		} else if (weather == 17) {
			return 6018;
		} else if (weather == 18) {
			if (bday) {
				return 6019;
			} else {
				return 6047;
			}
		} else if (weather == 19) {
			return 6020;
		} else if (weather == 20) {
			return 6021;
		} else if (weather == 21) {
			return 6022;
		} else if (weather == 22) {
			return 6023;
		} else if (weather == 23) {
			return 6024;
		} else if (weather == 24) {
			return 6025;
		} else if (weather == 25) {
			return 6026;
		} else if (weather == 26) {
			return 6027;
		} else if (weather == 27) {
			return 6028;
		} else if (weather == 28) {
			return 6029;
		} else if (weather == 29) {
			return 6030;
		} else if (weather == 30) {
			return 6031;
		} else if (weather == 31) {
			return 6032;
		} else if (weather == 32) {
			return 6033;
		} else if (weather == 33) {
			return 6034;
		} else if (weather == 49) {
			return 6035;
		} else if (weather == 53) {
			return 6036;
		} else if (weather == 54) {
			return 6037;
		} else if (weather == 55) {
			return 6038;
		} else if (weather == 56) {
			return 6039;
		} else if (weather == 57) {
			return 6040;
		} else if (weather == 58) {
			return 6041;
		} else {
			if (bday) {
				return 6001;
			} else {
				return 6043;
			}
		}
	}

	/**
	 * 功能：根据天气status返回对应天气的蓝色图标
	 * 
	 * @param weatherStatus
	 * @param bDay
	 * @return int weatherIconResId
	 */
	public static int getWeatherIcon_Blue(int weatherStatus, boolean bDay) {
		// Same code set and night variants as getWeatherIcon; unknown codes get
		// fdnavi_ic_route_weather_99.
		if (weatherStatus == 0) {
			if (bDay) {
				return R.drawable.fdnavi_ic_route_weather_0;
			} else {
				return R.drawable.fdnavi_ic_route_weather_0_night;
			}
		} else if (weatherStatus == 1) {
			if (bDay) {
				return R.drawable.fdnavi_ic_route_weather_1;
			} else {
				return R.drawable.fdnavi_ic_route_weather_1_night;
			}
		} else if (weatherStatus == 2) {
			return R.drawable.fdnavi_ic_route_weather_2;
		} else if (weatherStatus == 3) {
			if (bDay) {
				return R.drawable.fdnavi_ic_route_weather_3;
			} else {
				return R.drawable.fdnavi_ic_route_weather_3_night;
			}
		} else if (weatherStatus == 4) {
			return R.drawable.fdnavi_ic_route_weather_4;
		} else if (weatherStatus == 5) {
			return R.drawable.fdnavi_ic_route_weather_5;
		} else if (weatherStatus == 6) {
			return R.drawable.fdnavi_ic_route_weather_6;
		} else if (weatherStatus == 7) {
			return R.drawable.fdnavi_ic_route_weather_7;
		} else if (weatherStatus == 8) {
			return R.drawable.fdnavi_ic_route_weather_8;
		} else if (weatherStatus == 9) {
			return R.drawable.fdnavi_ic_route_weather_9;
		} else if (weatherStatus == 10) {
			return R.drawable.fdnavi_ic_route_weather_10;
		} else if (weatherStatus == 11) {
			return R.drawable.fdnavi_ic_route_weather_11;
		} else if (weatherStatus == 12) {
			return R.drawable.fdnavi_ic_route_weather_12;
		} else if (weatherStatus == 13) {
			if (bDay) {
				return R.drawable.fdnavi_ic_route_weather_13;
			} else {
				return R.drawable.fdnavi_ic_route_weather_13_night;
			}
		} else if (weatherStatus == 14) {
			return R.drawable.fdnavi_ic_route_weather_14;
		} else if (weatherStatus == 15) {
			return R.drawable.fdnavi_ic_route_weather_15;
		} else if (weatherStatus == 16) {
			return R.drawable.fdnavi_ic_route_weather_16;
		} else if (weatherStatus == 17) {
			return R.drawable.fdnavi_ic_route_weather_17;
		} else if (weatherStatus == 18) {
			if (bDay) {
				return R.drawable.fdnavi_ic_route_weather_18;
			} else {
				return R.drawable.fdnavi_ic_route_weather_18_night;
			}
		} else if (weatherStatus == 19) {
			return R.drawable.fdnavi_ic_route_weather_19;
		} else if (weatherStatus == 20) {
			return R.drawable.fdnavi_ic_route_weather_20;
		} else if (weatherStatus == 21) {
			return R.drawable.fdnavi_ic_route_weather_21;
		} else if (weatherStatus == 22) {
			return R.drawable.fdnavi_ic_route_weather_22;
		} else if (weatherStatus == 23) {
			return R.drawable.fdnavi_ic_route_weather_23;
		} else if (weatherStatus == 24) {
			return R.drawable.fdnavi_ic_route_weather_24;
		} else if (weatherStatus == 25) {
			return R.drawable.fdnavi_ic_route_weather_25;
		} else if (weatherStatus == 26) {
			return R.drawable.fdnavi_ic_route_weather_26;
		} else if (weatherStatus == 27) {
			return R.drawable.fdnavi_ic_route_weather_27;
		} else if (weatherStatus == 28) {
			return R.drawable.fdnavi_ic_route_weather_28;
		} else if (weatherStatus == 29) {
			return R.drawable.fdnavi_ic_route_weather_29;
		} else if (weatherStatus == 30) {
			return R.drawable.fdnavi_ic_route_weather_30;
		} else if (weatherStatus == 31) {
			return R.drawable.fdnavi_ic_route_weather_31;
		} else if (weatherStatus == 32) {
			return R.drawable.fdnavi_ic_route_weather_32;
		} else if (weatherStatus == 33) {
			return R.drawable.fdnavi_ic_route_weather_33;
		} else if (weatherStatus == 49) {
			return R.drawable.fdnavi_ic_route_weather_49;
		} else if (weatherStatus == 53) {
			return R.drawable.fdnavi_ic_route_weather_53;
		} else if (weatherStatus == 54) {
			return R.drawable.fdnavi_ic_route_weather_54;
		} else if (weatherStatus == 55) {
			return R.drawable.fdnavi_ic_route_weather_55;
		} else if (weatherStatus == 56) {
			return R.drawable.fdnavi_ic_route_weather_56;
		} else if (weatherStatus == 57) {
			return R.drawable.fdnavi_ic_route_weather_57;
		} else if (weatherStatus == 58) {
			return R.drawable.fdnavi_ic_route_weather_58;
		} else {
			return R.drawable.fdnavi_ic_route_weather_99;
		}
	}

	/**
	 * Called only under lock with cityArr non-null; both callers check or set it first. Delivery
	 * needs every slot settled, so one slot still waiting holds the whole batch until its city's
	 * result arrives.
	 */
	private void sendResult() {
		boolean bsend = true;
		for (int i = 0; i < cityArr.length; i++) {
			if (cityArr[i].infoValid) {
			} else {
				bsend = false;
				break;
			}
		}
		// With no callback set, cityArr is kept, and later results go on settling its slots.
		if (bsend && callback != null) {
			// The callback runs later on the global handler's thread, outside lock. Clearing
			// cityArr here makes each batch deliver at most once.
			final SCity[] result = cityArr;
			cityArr = null;
			GlobalUtil.getHandler().post(new Runnable() {

				@Override
				public void run() {
					callback.onResult(result);
				}
			});
		}
	}

	/**
	 * Unlike the readers, it skips the one-hour freshness check: it asks again for the point's
	 * city unless a request is already in flight. A point outside any city does nothing.
	 */
	public void getWeatherForce(Point pt) {
		synchronized (lock) {
			PoiCity city = CityController.InstanceHolder.cityController.getCityFromPoint(pt);
			if (city == null) {
				return;
			}
			long currenttime = System.currentTimeMillis();
			// Same steps as the badd branch below, for the first entry in an empty cache.
			if (weathers.size() <= 0) {
				SWeather weather = new SWeather();
				weather.requestStatus = 1;
				weather.cityid = city.getAdminCode();
				weather.requestTime = currenttime;
				weathers.add(weather);
				WeatherController.getInstance().requestWeatherInfo(pt, city.getAdminCode(), level);
			} else {
				boolean badd = true;
				for (SWeather weather : weathers) {
					if (weather.cityid == city.getAdminCode()) {
						badd = false;
						if (weather.requestStatus == 1) {
							// 如果正在请求,不需要重复请求
						} else {
							weather.requestStatus = 1;
							weather.requestTime = currenttime;
							WeatherController.getInstance().requestWeatherInfo(pt, city.getAdminCode(), level);
						}
						break;
					}
				}
				if (badd) {
					SWeather weather = new SWeather();
					weather.requestStatus = 1;
					weather.cityid = city.getAdminCode();
					weather.requestTime = currenttime;
					weathers.add(weather);
					WeatherController.getInstance().requestWeatherInfo(pt, city.getAdminCode(), level);
				}
			}
		}
	}

	/**
	 * Returns the cached info only for a status-0 entry under an hour old; that info may be null
	 * after an empty online answer. Otherwise it starts a request by city id unless one is in
	 * flight, and returns null.
	 */
	public WeatherInfo getWeatherInfoByCityID(int newcityid) {
		synchronized (lock) {
			long newcurrenttime = System.currentTimeMillis();
			if (weathers.size() <= 0) {
				SWeather weather = new SWeather();
				weather.requestStatus = 1;
				weather.cityid = newcityid;
				weather.requestTime = newcurrenttime;
				weathers.add(weather);
				WeatherController.getInstance().requestWeather(newcityid);
			} else {
				for (SWeather weather : weathers) {
					if (weather.cityid == newcityid) {
						if (weather.requestStatus == 0) {
							boolean bvalid = checkValid(newcurrenttime, weather);
							if (bvalid) {
								// 如果不超时
								return weather.weatherInfo;
							} else {
								// 如果超时
								weather.requestStatus = 1;
								weather.requestTime = newcurrenttime;
								WeatherController.getInstance().requestWeather(newcityid);
							}
						} else if (weather.requestStatus == 1) {
							// 如果正在请求,不需要重复请求
						} else {
							weather.requestStatus = 1;
							weather.requestTime = newcurrenttime;
							WeatherController.getInstance().requestWeather(newcityid);
						}
						return null;
					}
				}
				SWeather weather = new SWeather();
				weather.requestStatus = 1;
				weather.cityid = newcityid;
				weather.requestTime = newcurrenttime;
				weathers.add(weather);
				WeatherController.getInstance().requestWeather(newcityid);
			}
			return null;
		}
	}

	/**
	 * Same rules as getWeatherInfoByCityID, but it requests by point and level. level is updated
	 * before the city check, so even a point outside any city changes it.
	 */
	public WeatherInfo getWeatherInfoByPoint(Point pt) {
		synchronized (lock) {
			PoiCity city = CityController.InstanceHolder.cityController.getCityFromPoint(pt);
			level = CityManager.getInstance().getCityLevel(pt);
			if (city == null) {
				return null;
			}
			long newcurrenttime = System.currentTimeMillis();
			if (weathers.size() <= 0) {
				SWeather weather = new SWeather();
				weather.requestStatus = 1;
				weather.cityid = city.getAdminCode();
				weather.requestTime = newcurrenttime;
				weathers.add(weather);
				WeatherController.getInstance().requestWeatherInfo(pt, city.getAdminCode(), level);
			} else {
				for (SWeather weather : weathers) {
					if (weather.cityid == city.getAdminCode()) {
						if (weather.requestStatus == 0) {
							boolean bvalid = checkValid(newcurrenttime, weather);
							if (bvalid) {
								// 如果不超时
								return weather.weatherInfo;
							} else {
								// 如果超时
								weather.requestStatus = 1;
								weather.requestTime = newcurrenttime;
								WeatherController.getInstance().requestWeatherInfo(pt, city.getAdminCode(), level);
							}
						} else if (weather.requestStatus == 1) {
							// 如果正在请求,不需要重复请求
						} else {
							weather.requestStatus = 1;
							weather.requestTime = newcurrenttime;
							WeatherController.getInstance().requestWeatherInfo(pt, city.getAdminCode(), level);
						}
						return null;
					}
				}
				SWeather weather = new SWeather();
				weather.requestStatus = 1;
				weather.cityid = city.getAdminCode();
				weather.requestTime = newcurrenttime;
				weathers.add(weather);
				WeatherController.getInstance().requestWeatherInfo(pt, city.getAdminCode(), level);
			}
			return null;
		}
	}

	/**
	 * Starts a new batch and replaces any batch still pending. A slot is settled at once when its
	 * point is null or outside any city, or when a fresh answer is cached; other slots wait for
	 * onResult.
	 */
	public void getWeatherInfosByPts(Point pts[]) {
		synchronized (lock) {
			if (pts == null || pts.length <= 0) {
				return;
			}
			cityArr = new SCity[pts.length];
			for (int i = 0; i < pts.length; i++) {
				cityArr[i] = new SCity();
				// A missing point is settled at once, with no info, as a point outside any city is.
				if (pts[i] == null) {
					cityArr[i].infoValid = true;
					continue;
				}
				// A new Point is stored, so later changes to the caller's array element don't
				// reach the slot.
				cityArr[i].pt = new Point(pts[i].x, pts[i].y);
				PoiCity poicity = CityController.InstanceHolder.cityController.getCityFromPoint(pts[i]);
				if (poicity == null) {
					cityArr[i].infoValid = true;
				} else {
					cityArr[i].cityID = poicity.getAdminCode();
					// Re-entering lock here doesn't block, since Java monitors are reentrant. The
					// call may also create or restart a status-1 entry for this city.
					WeatherInfo info = getWeatherInfoByPoint(pts[i]);
					cityArr[i].info = info;
					if (info != null) {
						cityArr[i].infoValid = true;
					} else {
						// A null result can still be a settled answer. A fresh status-0 entry with
						// null info returns null, and this loop finds it at status 0; a stale
						// entry was already switched to 1 by the call above, so it stays
						// unsettled.
						boolean bvalid = false;
						for (int j = 0; j < weathers.size(); j++) {
							SWeather weather = weathers.get(j);
							if (weather.cityid == poicity.getAdminCode() && weather.requestStatus == 0) {
								bvalid = true;
								break;
							}
						}
						if (bvalid) {
							cityArr[i].infoValid = true;
						} else {
							cityArr[i].infoValid = false;
						}
					}
				}
			}
			// If every slot settled in the loop, the batch is posted right away and cityArr
			// becomes null.
			sendResult();
		}
	}

	/**
	 * Always returns a new SWarnningInfo. It is left empty when fliterWarning returns true, and
	 * filled by parseWarnning otherwise.
	 */
	public SWarnningInfo getWeatherWarnning(WeatherWarnningInfo info) {
		SWarnningInfo warnningInfo = new SWarnningInfo();
		if (WeatherWarnningInfo.fliterWarning(info)) {
			return warnningInfo;
		} else {
			warnningInfo.parseWarnning(info);
			return warnningInfo;
		}
	}

	/**
	 * Returns null while a warning request is in flight, retries after status 2, and otherwise
	 * returns the stored description, which may be null. Stored warnings have no age check. A city
	 * with no entry gets a status-1 entry and a request, and null is returned.
	 */
	public WeatherWarnningInfo getWeatherWarnningByPoint(Point pt) {
		synchronized (lock) {
			PoiCity city = CityController.InstanceHolder.cityController.getCityFromPoint(pt);
			if (city == null) {
				return null;
			}
			SWeatherWarnning warnning = weatherWarnningArray.getInfo(city.getAdminCode());
			// The entry's own cityid is checked again, so a lookup result for another city is
			// handled as a missing entry.
			if (warnning != null && warnning.cityid == city.getAdminCode()) {
				if (warnning.requestStatus == 1) {
					return null;
				} else if (warnning.requestStatus == 2) {
					warnning.requestStatus = 1;
					WeatherController.getInstance().requestWeatherWarnningInfo(pt, city.getAdminCode());
					return null;
				} else {
					return warnning.description;
				}
			} else {
				SWeatherWarnning newwarnning = new SWeatherWarnning();
				newwarnning.requestStatus = 1;
				newwarnning.cityid = city.getAdminCode();
				newwarnning.description = null;
				weatherWarnningArray.add(newwarnning);
				WeatherController.getInstance().requestWeatherWarnningInfo(pt, city.getAdminCode());
			}
			return null;
		}
	}

	/**
	 * Set without lock. The posted delivery in sendResult reads this field when it runs, not when
	 * it is posted.
	 */
	public void setCallback(OnWeatherBack callback) {
		this.callback = callback;
	}

	/**
	 * onResult gets the whole batch array, in the same order as the points given to
	 * getWeatherInfosByPts, on the GlobalUtil handler's thread.
	 */
	public interface OnWeatherBack {

		public void onResult(SCity[] cityArr);
	}

	/**
	 * infoValid means the slot is settled, not that info is set: slots outside any city, or with
	 * an empty answer, are valid with null info. Being an inner class, each instance refers to its
	 * WeatherHelper.
	 */
	public class SCity {
		public boolean infoValid;
		public int cityID;
		public WeatherInfo info;
		public Point pt;
	}

}
