/*
 * Converts the map layer's DateTime (year, 1-based month, day, hours, minutes, seconds) to
 * Calendar, treating its fields as a UTC time of day that is then moved onto today's local date.
 * It also compares DateTime values field by field and formats the current date.
 */
package com.ellaza.android.util;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.mapdal.DateTime;

import text.util.TextHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * DateTime的帮助类
 */
public class DateTimeHelper {

	/**
	 * 提供了一个将时间由DateTime转换成Date类型的方法
	 */
	public static Calendar dateTimeToDate(DateTime datetime){
		// The month is shifted to Calendar's 0-based count. No time is computed until getTime, so
		// after setTimeZone the fields are read as UTC.
		Calendar cd = new GregorianCalendar(datetime.year, datetime.month - 1, datetime.day, datetime.hours,datetime.minutes, datetime.seconds);	//由DateTime构造Calendar
		cd.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));	//设置为UTC时区
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, TextHelper.startBuilder(" -->> before:").append(cd.getTime().toLocaleString()).toString());
		}
		cd = correctDate(cd);
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, TextHelper.startBuilder(" -->> after:").append(cd.getTime().toLocaleString()).toString());
		}
		return cd;		 
	}
	
	/**
	 * 把日期的年月日替换为当前日期的年月日
	 */
	public static Calendar correctDate(Calendar cd){
		// Keeps the instant's local time of day and replaces the date with today's local date.
		// Example: a DateTime of 08:00:00 UTC on a UTC+8 device gives 16:00:00 today.
		Calendar now = Calendar.getInstance();
		Calendar ret = new GregorianCalendar();
		ret.setTime(new Date(cd.getTimeInMillis()));
		ret.set(Calendar.YEAR, now.get(Calendar.YEAR));
	    ret.set(Calendar.MONTH, now.get(Calendar.MONTH));
		ret.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
		
		return ret;
	}
	
	/**
	 * 比较俩个DateTime对象是否相同
	 */
	public static boolean compareDateTimeIsEqual(DateTime srcT, DateTime desT) {
		// Compares all six fields; a null element throws instead of returning false.
		return srcT.day == desT.day //
				&& srcT.hours == desT.hours //
				&& srcT.minutes == desT.minutes //
				&& srcT.month == desT.month //
				&& srcT.seconds == desT.seconds //
				&& srcT.year == desT.year;
	}
	
	/**
	 * 比较俩个DateTime数组是否相同
	 * @param srcT 源数据
	 * @param desT 目标数据
	 */
	public static boolean compareDateTimeIsEqual(DateTime[] srcT, DateTime[] desT) {
		// Null arrays or different lengths give false, so two nulls are unequal while two empty
		// arrays are equal; elements are compared by matching index.
		if(srcT == null || desT == null || srcT.length != desT.length){
			return false;
		}else{
			for(int i = 0, length = srcT.length; i < length; i += 1){
				if(!compareDateTimeIsEqual(srcT[i], desT[i])){
					return false;
				}
			}
			return true;
		}
	}
	
	/**
	 * 获取当前日期
	 */
	public static String getCurrentDate() {
		// Formats today in the default zone with the pattern yyyy年MM月dd日.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日");
		String date=sdf.format(new Date());
		return date;
	}
	
	/**
	 * 获取指定天数对应的毫秒数
	 */
	public static long getMillisByDay(int day) {
		// The 24L makes the product a long, so 30 days gives 2,592,000,000 ms, which would
		// overflow int.
		return day * 24L * 60 * 60 * 1000;
	}
	
	/**
	 * 以短格式返回今天的日期
	 */
	public static String today() {
		// Uses the default locale's SHORT date style, so the text differs between devices.
		return SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT).format(new Date()) ;
   }
	
	/**
	 * 返回由DateTime的年、月、日构造的23:59:59时刻的毫秒值
	 */
	public static long getDelayHoursDate(DateTime datetime) {
		dateTimeToDate(datetime);
		// Built in the default zone with milliseconds left at 0, so the value is the last whole
		// second of that local day.
		Calendar cd = new GregorianCalendar(datetime.year, datetime.month - 1, datetime.day,23,59,59);
		return cd.getTimeInMillis();
	}
	
}
