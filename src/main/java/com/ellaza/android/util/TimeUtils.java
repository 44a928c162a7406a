/*
 * Turns second counts into Chinese duration text, derives day labels and clock strings by adding a
 * second offset to the current Calendar, and names weekday sets. Duration formatters split seconds
 * into hours with /3600 and minutes with %3600/60; some round a partial minute up, others
 * truncate. isToday, isNextDay and isExceedTwoDay compare the offset day against now in the
 * default time zone, and getDayDescription builds on them. getFormattedPeriod sorts the day array
 * before the weekend and workday checks read its first and last entries.
 */
package com.ellaza.android.util;

import android.annotation.SuppressLint;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import text.util.TextHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {
	/**
	 * 24 × 3600.
	 */
	public static final int DAY_SECOND = 86400;// 一天的秒数

	/**
	 * Index 0 is Monday, so getFormattedPeriod maps a day value d to weeks[d - 1], e.g. 3 → 周三.
	 */
	public static final String[] weeks = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	/** 时间将格式转换为 小时：分钟：秒 */
	public static enum TimeFormatType {
		/**
		 * Each pattern formats the second count as a UTC date, so HH is the hour within one day;
		 * for example 90000 seconds gives 01:00:00 with SIGN.
		 */
		CN("HH小时mm分钟"), SHORT("mm分钟"), SIGN("HH:mm:ss");

		public String formatStr;

		private TimeFormatType(String formatStr) {
			this.formatStr = formatStr;
		}

		public String getStr(int second) {
			SimpleDateFormat format = new SimpleDateFormat(formatStr);
			// UTC makes zero seconds format as 00:00:00; under the device zone its offset would be
			// added to the hours.
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			return format.format(new Date(second * 1000));
		}
	}

	/**
	 * 从时间字符串解析返回Calendar，解析失败时返回当前时间
	 * 
	 * @param source
	 * @param formatString
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static Calendar ConverToCalendar(String source, String formatString) {
		SimpleDateFormat format = new SimpleDateFormat(formatString);
		Calendar g = null;
		try {
			// parse throws ParseException when source does not match the pattern, and the catch
			// then returns the current time.
			Date d = format.parse(source);
			g = Calendar.getInstance();
			g.setTime(d);
		} catch (ParseException e) {
			e.printStackTrace();
			g = Calendar.getInstance();
		}
		return g;
	}

	/**
	 * 将秒转换成表示时间的字符串，例：3665秒，转换后的 字符串为：01小时01分钟
	 * 
	 * @param second
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String changeTime(int second) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		String s = format.format(new Date(second * 1000));
		if (Log.isLoggable(LogTag.UI, 2)) {
			Log.d(LogTag.UI, " -->> " + s);
		}
		// The fields are [HH, mm, ss]. Seconds are dropped and "00" fields are omitted, so 3665 →
		// "01小时01分钟" and 45 → an empty string.
		String[] split = s.split(":");

		StringBuilder sb = new StringBuilder();
		if (!split[0].equals("00")) {
			sb.append(split[0]).append("小时");
		}
		if (!split[1].equals("00")) {
			sb.append(split[1]).append("分钟");
		}
		return sb.toString();
	}

	/**
	 * 将秒转为时间格式，默认格式:00:00:00
	 * 
	 * @param second
	 *            秒
	 * @return
	 */
	public static String formatTime(int second) {
		return TimeFormatType.SIGN.getStr(second);
	}

	/**
	 * 将时间转为两位格式，如 8 转为 08
	 * 
	 * @param time
	 * @return
	 */
	public static String formatTime1(int time) {
		// 8 → "08", while 12 → "12" unchanged.
		return (time < 10 ? "0" : "") + time;
	}

	public static String formatTime2(int second) {
		// Negative durations are formatted like their absolute value.
		second = Math.abs(second);
		StringBuffer sb = new StringBuffer();
		int hour, hourTmp, minute, minuteTmp;

		hourTmp = second / 3600;
		hour = hourTmp;
		if (hour == 0) {
			sb.append("");
		}
		if (hour > 0) {
			sb.append(hour + "小时");
		}
		minuteTmp = second % 3600;
		minute = minuteTmp / 60;
		// A partial minute is rounded up unless the minute is already 59, so the text never reads
		// 60分钟. For example, 3601 → "1小时1分钟", 3599 → "59分钟" and 0 → "".
		if (minuteTmp % 60 != 0 && minute != 59) {
			minute++;
		}
		if (minute > 0) {
			sb.append(minute + "分钟");
		}

		return sb.toString();
	}

	/**
	 * 将秒转为：多少小时，多少分，多少秒
	 * 
	 * @param second
	 * @return
	 */
	public static String formatTime3(int second) {
		StringBuilder sb = new StringBuilder();
		// No rounding and zero parts are skipped, e.g. 3725 → "1小时2分钟5秒".
		int hour = second / 3600;
		if (hour > 0) {
			sb.append(hour).append("小时");
		}
		int secondLeft = second - hour * 3600;
		int minute = secondLeft / 60;
		if (minute > 0) {
			sb.append(minute).append("分钟");
		}
		int sec = secondLeft - minute * 60;
		if (sec > 0) {
			sb.append(sec).append("秒");
		}
		return sb.toString();
	}

	/**
	 * 
	 * @param second
	 * @return
	 */
	public static String formatTime4(int second) {
		second = Math.abs(second);
		StringBuffer sb = new StringBuffer();
		int hour, hourTmp, minute, minuteTmp;

		hourTmp = second / 3600;
		hour = hourTmp;
		if (hour == 0) {
			sb.append("");
		}
		if (hour > 0) {
			sb.append(hour + "小时");
		}
		minuteTmp = second % 3600;
		minute = minuteTmp / 60;
		// Rounds like formatTime2, but uses 分 when an hour part is present: 3700 → "1小时2分" and 700
		// → "12分钟".
		if (minuteTmp % 60 != 0 && minute != 59) {
			minute++;
		}
		if (minute > 0) {
			sb.append(hour > 0 ? minute + "分" : minute + "分钟");
		}
		return sb.toString();
	}

	/**
	 * 
	 * @param second
	 * @return
	 */
	public static String formatTime5(int second) {
		second = Math.abs(second);
		StringBuffer sb = new StringBuffer();
		int hour, hourTmp, minute, minuteTmp;

		hourTmp = second / 3600;
		hour = hourTmp;
		if (hour == 0) {
			sb.append("");
		}
		if (hour > 0) {
			sb.append(hour + "小时");
		}
		minuteTmp = second % 3600;
		// Minutes are truncated, not rounded: 3700 → "1小时1分".
		minute = minuteTmp / 60;
		if (minute > 0) {
			sb.append(hour > 0 ? minute + "分" : minute + "分钟");
		}
		return sb.toString();
	}

	/**
	 * 获取生效周期，传进来时间戳，判断是明天、后天还是周几
	 * 
	 * @param second
	 * @return
	 */
	public static String getDayDescription(int second) {
		String desc = "";
		boolean isNextDay = isNextDay(second);
		boolean isExceed2Day = isExceedTwoDay(second);

		// isNextDay is tested first; today falls through both branches and returns "".
		if (isNextDay) { // 明天
			desc = "明天";
		} else if (isExceed2Day) { // 后天及以后
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
			calendar.add(Calendar.SECOND, second);
			// DAY_OF_WEEK counts from 1 = Sunday, unlike the Monday-first weeks array.
			int w = calendar.get(Calendar.DAY_OF_WEEK);
			if (w == 1) {
				desc = "周日";
			} else if (w == 2) {
				desc = "周一";
			} else if (w == 3) {
				desc = "周二";
			} else if (w == 4) {
				desc = "周三";
			} else if (w == 5) {
				desc = "周四";
			} else if (w == 6) {
				desc = "周五";
			} else if (w == 7) {
				desc = "周六";
			}

		}
		return desc;

	}

	/**
	 * 计算相差的天数
	 * 
	 * @param second
	 *            秒数
	 * @return 相差不足一天返回0，否则返回天数加2
	 */
	public static int getDayTimeStr(int second) {
		// 获取天数差
		int colleteNum = (second - Calendar.getInstance().get(Calendar.MINUTE)) / DAY_SECOND;
		// Any result of 1 or more is raised by 2 (1 → 3); anything below 1, negatives included,
		// becomes 0.
		if (colleteNum >= 1) {
			colleteNum += 2;
		} else {
			colleteNum = 0;
		}
		return colleteNum;
	}

	/**
	 * 转换日期显示格式
	 * 
	 * @param time
	 * @return
	 */
	public static String getFormatTimeString(int time) {
		String resutlTime = "";
		// Only 0..9 are padded; negatives pass through unchanged.
		if (time >= 0 && time < 10) {
			resutlTime = "0" + time;
		} else {
			resutlTime = String.valueOf(time);
		}
		return resutlTime;
	}

	/**
	 * 设置给定分钟的字符串形式：分钟数不大于9时前补0
	 * 
	 * @param m
	 * @return
	 */
	public static String getFormattedMinute(int m) {
		// Values up to 9, negatives included, are joined after a "0" prefix by TextHelper.joinInt.
		return m > 9 ? String.valueOf(m) : TextHelper.joinInt("0", m);
	}

	/**
	 * 获取周期信息
	 * 
	 * @param days
	 *            星期
	 * @return
	 */
	public static String getFormattedPeriod(int[] days) {
		if (days == null || days.length == 0) {
			return "";
		}
		// Sorts the caller's array in place; isWeekend and isWorkday depend on this order.
		Arrays.sort(days);
		String finalStr = "";
		// isEveryDay checks only the count, so it must come before the other checks.
		if (isEveryDay(days)) {
			finalStr = "每天";
		} else if (isWeekend(days)) {
			finalStr = "休息日";
		} else if (isWorkday(days)) {
			finalStr = "工作日";
		} else {
			StringBuilder builder = new StringBuilder();
			for (int i = 0, length = days.length; i < length; i++) {
				if (i != 0) {
					builder.append(",");
				}
				// Each day value is expected in 1..7.
				builder.append(weeks[days[i] - 1]);
			}
			finalStr = String.valueOf(builder);
		}
		return finalStr;

	}

	/**
	 * 获取新的小时数
	 * 
	 * @param time
	 *            传入的时间戳
	 * @return
	 */
	public static int getNewHour(int time) {
		Calendar calendar = Calendar.getInstance();
		// Offset from now in the default zone, e.g. 22:30 plus 7200 seconds gives 0.
		calendar.add(Calendar.SECOND, time);
		int h = calendar.get(Calendar.HOUR_OF_DAY);

		return h;
	}

	/**
	 * 获取新的时间
	 * 
	 * @param time
	 *            时间戳
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getNewTimeStr(int time) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.SECOND, time);
		Date resultDate = calendar.getTime();
		// "H" has no leading zero, e.g. 9:05.
		SimpleDateFormat format = new SimpleDateFormat("H:mm");
		return format.format(resultDate);
	}

	/**
	 * 传进来时间戳获取第二天的新时间
	 * 
	 * @param time
	 * @return
	 */
	public static String getNextDayNewTimeStr(int time) {
		Calendar calendar = Calendar.getInstance();
		int current = calendar.get(Calendar.MINUTE);
		calendar.add(Calendar.SECOND, time - current);
		Date resultDate = calendar.getTime();
		SimpleDateFormat format = new SimpleDateFormat("H:mm");
		return format.format(resultDate);
	}

	/**
	 * 获取当前的日期
	 * 
	 * @param type
	 *            日期格式，如"yyyyMMdd"、"yyyy-MM-dd"
	 * @return
	 */
	public static String getNowTimeStr(String type) {
		String time = "";
		// SimpleDateFormat throws on an invalid pattern; the catch then returns "".
		try {
			SimpleDateFormat df = new SimpleDateFormat(type);
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			time = df.format(curDate);
		} catch (Exception e) {
		}
		return time;
	}

	/**
	 * 将s转化为y小时z分钟，例如s=4823，将会转为1小时21分钟
	 * 
	 * @param second
	 * @return
	 */
	public static String getRemainingTime(int second) {
		StringBuilder sb = new StringBuilder();
		int hour = second / 3600;
		if (hour > 0) {
			sb.append(hour).append("小时");
		}
		int minuteSecond = second % 3600;
		int minute = minuteSecond / 60;
		// Rounds up as in formatTime2: 4823 → 1 hour, 1223 → 20 minutes with a remainder, so 21
		// minutes.
		if (minuteSecond % 60 != 0 && minute != 59) {
			minute++;
		}
		if (minute > 0) {
			sb.append(minute).append("分钟");
		}
		return sb.toString();
	}

	/**
	 * 将s转化为y小时z分，例如s=5823，将会转为1小时38分
	 * 
	 * @param second
	 * @return
	 */
	public static String getRemainingTime2(int second) {
		StringBuilder sb = new StringBuilder();
		int hour = second / 3600;
		if (hour > 0) {
			sb.append(hour).append("小时");
		}
		int minuteSecond = second % 3600;
		int minute = minuteSecond / 60;
		// 5823 → 1 hour; 2223 / 60 = 37 with a remainder of 3, so 38分.
		if (minuteSecond % 60 != 0 && minute != 59) {
			minute++;
		}
		if (minute > 0) {
			sb.append(minute).append("分");
		}
		return sb.toString();
	}

	/** 判断是否是每天 */
	public static boolean isEveryDay(int[] days) {
		return days.length == 7;
	}

	/**
	 * 判断是否是明天之后的
	 * 
	 * @param time
	 * @return
	 */
	public static boolean isExceedTwoDay(int time) {
		// True for any day other than today and tomorrow under the comparisons those two methods
		// make.
		return !isToday(time) && !isNextDay(time);
	}

	/**
	 * 判断是否为下一天
	 * 
	 * @param time
	 *            时间戳
	 * @return
	 */
	public static boolean isNextDay(int time) {
		Calendar Mycalendar = Calendar.getInstance();
		Mycalendar.add(Calendar.DATE, 1);
		int nextDate = Mycalendar.get(Calendar.DATE);
		Calendar calendarTime = Calendar.getInstance();
		calendarTime.add(Calendar.SECOND, time);
		int date = calendarTime.get(Calendar.DATE);
		return date == nextDate;
	}

	/** 判断是否是今天 */
	public static boolean isToday(int second) {
		Calendar Mycalendar = Calendar.getInstance();
		int nowDate = Mycalendar.get(Calendar.DATE);
		Calendar calendarTime = Calendar.getInstance();
		calendarTime.add(Calendar.SECOND, second);
		int date = calendarTime.get(Calendar.DATE);
		return date == nowDate;

	}

	/** 判断是否是休息日 */
	public static boolean isWeekend(int[] days) {
		return days.length == 2 && days[0] == 6 && days[1] == 7;
	}

	/** 判断是否是工作日 */
	public static boolean isWorkday(int[] days) {
		// Only the length and the first and last values are checked, which relies on the sort in
		// getFormattedPeriod.
		return days.length == 5 && days[0] == 1 && days[days.length - 1] == 5;
	}

}
