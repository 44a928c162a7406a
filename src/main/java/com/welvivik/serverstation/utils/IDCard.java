package com.welvivik.serverstation.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号校验
 */
public class IDCard {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 18 位号码：前 17 位为数字，出生日期不晚于今天，末位校验码正确（X 不区分大小写）；
     * 15 位号码：全为数字。出生日期不是有效日期时抛出 ParseException。
     */
    public static boolean IDCardValidate(String id) throws ParseException {
        if (id == null) {
            return false;
        }
        id = id.toUpperCase(Locale.ROOT);
        if (id.matches("^[0-9]{15}$")) {
            return isDate("19" + id.substring(6, 12));
        }
        if (!id.matches("^[0-9]{17}[0-9X]$") || !isDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11) == id.charAt(17);
    }

    private static boolean isDate(String yyyyMMdd) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        return !format.parse(yyyyMMdd).after(new Date());
    }
}
