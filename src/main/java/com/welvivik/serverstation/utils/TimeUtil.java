package com.welvivik.serverstation.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 毫秒时间戳格式化；时间为空时返回空串
 */
public class TimeUtil {

    public static String getDate_yyyyMMddHHmm(Long time) {
        return DateUtil.getDateToString(time, "yyyy-MM-dd HH:mm");
    }

    public static String getDate_yyyyMMddHHmmss(Long time) {
        return DateUtil.getDateToString(time, "yyyy-MM-dd HH:mm:ss");
    }

    /** 当前时间，精确到分，用于文件名 */
    public static String getMinuteTime() {
        return new SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA).format(new Date());
    }
}
