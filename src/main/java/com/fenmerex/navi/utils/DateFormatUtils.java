/*
 * Turns epoch timestamps into display strings and compares dates, all in the default Calendar time
 * zone and locale. Two methods build relative labels in Chinese: one counts minutes or hours ago,
 * the other gives a chat-style time with a morning or afternoon marker. The stampToDate family
 * takes seconds, and dateToStamp returns seconds. Every method keeps no state between calls, and
 * each call builds its own Calendar or SimpleDateFormat.
 */
package com.fenmerex.navi.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtils {
    /**
     * Takes milliseconds. Anything under an hour old gives minutes ago, whole hours from one to
     * four give "N小时前", and anything older falls back to a calendar date. The year is shown only
     * when it differs from the current year.
     */
    public static String formatDateLead(long timestamp) {
        String str = "";
        try {
            long temp = timestamp / 1000;
            // Elapsed whole seconds. Both sides are truncated to seconds before subtracting, so 90
            // minutes gives 5400 and 5400 / 3600 = 1 selects "1小时前".
            long timel = System.currentTimeMillis() / 1000 - temp;
            if (timel / 3600 < 1) {
                long minutes = timel / 60;
                // Anything under a minute shows as 1 minute. A future timestamp makes timel
                // negative, and integer division keeps timel / 3600 below 1, so it also ends up as
                // "1分钟前".
                if (minutes <= 0)
                    minutes = 1;
                str = minutes + "分钟前";
            } else if (timel / 3600 < 2) {
                str = "1小时前";
            } else if (timel / 3600 < 3) {
                str = "2小时前";
            } else if (timel / 3600 < 4) {
                str = "3小时前";
            } else if (timel / 3600 < 5) {
                str = "4小时前";
            } else {
                // Five hours or more: for example, timel = 18000 gives 18000 / 3600 = 5 and lands
                // here.
                StringBuilder stringBuilder;
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(System.currentTimeMillis()));

                Calendar messageCalendar = Calendar.getInstance();
                messageCalendar.setTime(new Date(timestamp));
                //不同年
                if (calendar.get(Calendar.YEAR) != messageCalendar.get(Calendar.YEAR)) {
                    // Calendar.MONTH is zero-based, hence the + 1 when the month is shown.
                    stringBuilder = new StringBuilder()
                            .append(messageCalendar.get(Calendar.YEAR))
                            .append("年")
                            .append(messageCalendar.get(Calendar.MONTH) + 1)
                            .append("月")
                            .append(messageCalendar.get(Calendar.DAY_OF_MONTH));
                    str = stringBuilder.append("日")
                            .toString();
                } else {
                    stringBuilder = new StringBuilder()
                            .append(messageCalendar.get(Calendar.MONTH) + 1)
                            .append("月")
                            .append(messageCalendar.get(Calendar.DAY_OF_MONTH));

                    str = stringBuilder.append("日")
                            .toString();
                }
            }
        } catch (Exception e) {
            // Any exception in building the label yields an empty string instead of propagating.
            return "";
        }
        return str;
    }

    /**
     * Chat-style label. A different year gets the full date, today or yesterday (by day of year)
     * gets only the half-day marker and time, and any other day gets month and day. The hour is
     * shown as 1–12 with a two-digit minute, so 21:05 renders as "下午9:05".
     */
    public static String formatChatTime(long timestamp) {
        String str = "";
        StringBuilder stringBuilder;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));

        Calendar messageCalendar = Calendar.getInstance();
        messageCalendar.setTime(new Date(timestamp));
        // AM_PM is 0 before noon and 1 after, which picks "上午" or "下午" in every branch below.
        int hour = messageCalendar.get(Calendar.AM_PM);
        if (calendar.get(Calendar.YEAR) != messageCalendar.get(Calendar.YEAR)) {
            stringBuilder = new StringBuilder()
                    .append(messageCalendar.get(Calendar.YEAR))
                    .append("年")
                    .append((messageCalendar.get(Calendar.MONTH) + 1))
                    .append("月")
                    .append(messageCalendar.get(Calendar.DAY_OF_MONTH))
                    .append("日 ")
                    .append(hour == 0 ? "上午" : "下午");
            // Calendar.HOUR runs 0–11, so 0 (midnight or noon) is shown as 12. Minutes under 10
            // get a leading zero, so 7 becomes "07".
            str = stringBuilder.append(messageCalendar.get(Calendar.HOUR) == 0 ? 12 : messageCalendar.get(Calendar.HOUR))
                    .append(":")
                    .append(messageCalendar.get(Calendar.MINUTE) < 10 ? "0" : "")
                    .append(messageCalendar.get(Calendar.MINUTE))
                    .toString();
        } else if (calendar.get(Calendar.DAY_OF_YEAR) - messageCalendar.get(Calendar.DAY_OF_YEAR) <= 1) {
            // Reached when the current day of year minus the message's is at most 1. A difference
            // of exactly 1 adds the "昨天 " prefix, while 0 or less shows only the marker and time.
            if (calendar.get(Calendar.DAY_OF_YEAR) - messageCalendar.get(Calendar.DAY_OF_YEAR) > 0) {
                stringBuilder = new StringBuilder("昨天 ")
                        .append(hour == 0 ? "上午" : "下午");
            } else {
                stringBuilder = new StringBuilder()
                        .append(hour == 0 ? "上午" : "下午");
            }
            str = stringBuilder.append(messageCalendar.get(Calendar.HOUR) == 0 ? 12 : messageCalendar.get(Calendar.HOUR))
                    .append(":")
                    .append(messageCalendar.get(Calendar.MINUTE) < 10 ? "0" : "")
                    .append(messageCalendar.get(Calendar.MINUTE))
                    .toString();
        } else {
            stringBuilder = new StringBuilder()
                    .append(messageCalendar.get(Calendar.MONTH) + 1)
                    .append("月")
                    .append(messageCalendar.get(Calendar.DAY_OF_MONTH))
                    .append("日 ")
                    .append(hour == 0 ? "上午" : "下午");
            str = stringBuilder.append(messageCalendar.get(Calendar.HOUR) == 0 ? 12 : messageCalendar.get(Calendar.HOUR))
                    .append(":")
                    .append(messageCalendar.get(Calendar.MINUTE) < 10 ? "0" : "")
                    .append(messageCalendar.get(Calendar.MINUTE))
                    .toString();
        }
        return str;
    }

    /**
     * True only when year, month and day of month all match in the default time zone, so two
     * instants a minute apart across midnight give false.
     */
    public static boolean isSameDate(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.DAY_OF_MONTH) == cal2
                .get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Compares only the calendar year field of the two dates.
     */
    public static boolean isSameYear(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
    }


    // 将时间戳转为字符串
    public static String stampToDate(long timeStamp) {
        String res = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy年MM月dd日 HH:mm");
        // The argument is in seconds and is scaled to milliseconds here, so 60 maps to one minute
        // after the epoch.
        Date date = new Date(timeStamp * 1000);
        res = simpleDateFormat.format(date);
        return res;
    }

    // 将时间戳转为字符串(年月日)
    public static String stampToDate1(long timeStamp) {
        String res = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy年MM月dd日");
        Date date = new Date(timeStamp * 1000);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * Same seconds input as stampToDate, but with slash separators and a 24-hour time.
     */
    public static String stampToDate2(long timeStamp) {
        String res = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy/MM/dd HH:mm");
        Date date = new Date(timeStamp * 1000);
        res = simpleDateFormat.format(date);
        return res;
    }

    // 将时间戳转为字符串(年月日)
    public static String stampToDate3(long timeStamp) {
        String res = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy/MM/dd");
        Date date = new Date(timeStamp * 1000);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * 将字符串转为时间戳
     */
    public static String dateToStamp(String time) {
        String res = null;
        // The parse pattern uses dashes, unlike the formats the stampToDate methods produce, so
        // their output does not parse back here.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        try {
            Date date = simpleDateFormat.parse(time);
            long ts = date.getTime();
            // Result is whole seconds as a string: getTime() in milliseconds divided by 1000, with
            // the remainder dropped.
            res = String.valueOf(ts / 1000);
            return res;
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure, the current time in seconds is returned instead of an error.
            return String
                    .valueOf(System.currentTimeMillis() / 1000);
        }

    }

    /**
     * 将字符串转变为Date
     */
    public static Date strDateToLong(String strDate, String pattern) {
        // Pre-set to now, so a parse failure returns the current time rather than null.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        try {
            date = dateFormat.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
        return date;
    }
}
