package com.welvivik.serverstation.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtil {

    /**
     * 按 pattern 格式化毫秒时间戳，例如 0L 与 "yyyy-MM-dd" 在东八区得到 "1970-01-01"；为空时返回空串
     */
    public static String getDateToString(Long time, String pattern) {
        if (time == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
