/*
 * Stores a calendar date and time as public short fields, with a 1-based month and a 24-hour
 * clock. The no-argument constructor fills the fields from the current GMT time via
 * android.text.format.Time. toTimestamp passes the fields to a native conversion, isValid
 * range-checks them with leap-year handling, and toString formats them as year/MM/dd HH:mm:ss.
 */
package com.ellaza.mapdal;

import android.text.format.Time;

/**
 * 日期和时间，专为mapdal而做的封装类
 * */
public final class DateTime {
	
	private static final short UNIX_BASIC_YEAR = 1970;
	/**
	 * Index 0 is a placeholder so that a 1-based month indexes the array directly. February's 28
	 * is raised to 29 for leap years in isValid.
	 */
	private static final short DAYS_OF_MONTH[] = {0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
	
	public short hours;
	public short minutes;
	public short seconds;
	public short year;
	public short month;
	public short day;
	
	/**
	 * 构造函数
	 * @param hours 小时。范围：0-23
	 * @param minutes 分钟。范围：0-59
	 * @param seconds 秒钟。范围：0-59
	 * @param year 年。1970以后才有意义
	 * @param month 月。范围：1-12
	 * @param day 天，表示几号或者几日。范围：1- 根据month而定
	 * */
	public DateTime(short hours, short minutes, short seconds, 
			short year, short month, short day) {
		set(hours, minutes, seconds, year, month, day);
	}
	
	/**
	 * Time.month is 0-based, so 1 is added. For example, March comes back as 2 and is stored as 3.
	 */
	public DateTime() {
		Time now = new Time("GMT");
		now.setToNow();
		
		hours = (short) now.hour;
		minutes = (short) now.minute;
		seconds = (short) now.second;
		year = (short) now.year;
		month = (short) (now.month+1);
		day = (short) now.monthDay;
	}
	
	/**
	 * 用给定的值来设定时间对象
	 * @see #DateTime(short, short, short, short, short, short)
	 * */
	public void set(short hours, short minutes, short seconds, 
			short year, short month, short day) {
		this.hours = hours;
		this.minutes = minutes;
		this.seconds = seconds;
		this.year = year;
		this.month = month;
		this.day = day;
	}
	
	/**
	 * 将当前的年月日等时间转换成Unix时间戳
	 * @return Unix时间戳，以秒计算
	 * */
	public long toTimestamp() {
		return toTimestamp(false);
	}
	
	/**
	 * 将当前的年月日等时间转换成Unix时间戳
	 * @param needMilliseconds 是否需要毫秒级精度
	 * @return Unix时间戳，needMilliseconds为true时以毫秒计算，否则以秒计算
	 * */
	public long toTimestamp(boolean needMilliseconds) {
		// The fields have no sub-second part, so a millisecond result is always a multiple of
		// 1000.
		long ts = nativeToTimestamp(hours, minutes, seconds, year, month, day);
		if (needMilliseconds) {
			ts *= 1000;
		}
		return ts;
	}
	
	/**
	 * 判断当前时间是否闰年
	 * */
	private boolean isLeapYear() {
		// 2000 is a leap year because it divides by 400. 1900 is not, because it divides by 100
		// but not by 400. 2024 is.
		return ((year % 400 == 0) || (year%4 == 0 && year%100 != 0));
	}
	
	/**
	 * 当前时间是否有效，即是否可以作为DateTime表示正确的日期
	 * @return true表示有效，false表示无效
	 * */
	public boolean isValid() {
		// This early return keeps DAYS_OF_MONTH[month] from going out of bounds for months such as
		// 0 or 13.
		if (month < 1 || month > 12) {
			return false;
		}
		short maxDays = DAYS_OF_MONTH[month];
		//determine the day max value in February
		if (month == 2){
			if (isLeapYear()){
				maxDays += 1;
			} 
		}

		// Years before 1970 fail. For example, 2023/02/29 fails because maxDays is 28, while
		// 2024/02/29 passes.
		return (year >= UNIX_BASIC_YEAR) 
				&& (month >=1 && month <=12) 
				&& (day >= 1 && day <= maxDays)//day
				&& (hours >= 0 && hours <= 23)
				&& (minutes >= 0 && minutes <= 59) 
				&& (seconds >= 0 && seconds <= 59);
	}

	/**
	 * Prefixes "0" to values below 10. For example, 5 becomes "05" and 12 stays "12".
	 */
	private String stuffZero(short value) {
		return (value>=10?"":"0") + value;
	}
	
	@Override
	public String toString() {
		// For example, this produces "2024/03/05 09:07:00". The year is not padded.
		return new StringBuilder()
			.append(year).append("/")
			.append(stuffZero(month)).append("/")
			.append(stuffZero(day)).append(" ")
			.append(stuffZero(hours)).append(":")
			.append(stuffZero(minutes)).append(":")
			.append(stuffZero(seconds)).toString();
	}
	
	private native static long nativeToTimestamp(
			short hours, short minutes, short seconds,
			short year, short month, short day);
}
