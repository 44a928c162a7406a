/*
 * Static helpers for vehicle input: inclusive range checks, display text for axle counts and truck
 * measurements, and regex checks on licence-plate text. Plate checks accept one ASCII letter
 * followed by letters or digits. Length selects the pattern, and one overload can require D or F
 * at a fixed position. PROVINCE lists the one-character prefixes that splitCarNumber removes
 * before checking the six characters left.
 */
package com.fenmerex.navi.utils;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VehicleUtils {
    /**
     * Inclusive at both ends: 5 with range 1 to 5 gives true, 6 gives false.
     */
    public static boolean bParameterValid(int nValue, int nMin, int nMax) {
        if (nValue >= nMin && nValue <= nMax)
            return true;
        return false;
    }

    /**
     * Also inclusive; a NaN value fails both comparisons and so returns true.
     */
    public static boolean bParameterValid(float nValue, float nMin, float nMax) {
        if ((nValue < nMin) || (nValue > nMax))
            return false;
        return true;
    }

    /**
     * 0 and negative counts give null. 1 to 6 give the number followed by a suffix, so 3 gives
     * "3轴". Anything above 6 gives one fixed text.
     */
    public static String formatAxleNumber(int axleCount) {
        String axleText = null;
        if (axleCount == 0) {
            axleText = null;
        } else if (axleCount > 0 && axleCount <= 6) {
            axleText = axleCount + "轴";
        } else if (axleCount > 6) {
            axleText = "6轴以上";
        }
        return axleText;
    }

    /**
     * Returns null only for exactly zero, since the absolute difference can be at most 0 only when
     * equal. Otherwise text containing a dot is reformatted to one decimal, so 3.14f gives "3.1"
     * and 7.0f stays "7.0".
     */
    public static String formatFloatForTruck(float floatNumber) {
        float epin = 0;
        if (Math.abs(floatNumber - epin) <= 0) {
            return null;
        }
        String s = String.valueOf(floatNumber);
        if (s.contains(".")) {
            DecimalFormat df = new DecimalFormat("0.0");
            s = df.format(floatNumber);
        }
        return s;
    }

    /**
     * 根据省份简称的集合数组
     */
    public static String[] PROVINCE = {"京", "津", "冀", "晋", "蒙", "辽", "吉", "黑", "沪",
            "苏", "浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "桂", "琼", "渝", "川",
            "贵", "云", "藏", "陕", "甘", "青", "宁", "新", "港", "澳", "台"};

    /**
     * 是否是新能源车牌
     *
     * @param allNumber : 整个车牌号
     */
    public static boolean isNewEnergyNo(String allNumber) {
        // True only for exactly seven ASCII characters: a letter, then six letters or digits.
        // Province characters must already be removed.
        String localNo = allNumber;
        String pattern2 = "^[a-zA-Z]{1}[a-zA-Z0-9]{6}$";
        Pattern p2 = Pattern.compile(pattern2);
        Matcher m2 = p2.matcher(localNo);
        return m2.matches();
    }

    /**
     * 车牌号验证
     */
    public static boolean isCarNumberNO(String number) {
        Pattern p = null;
        Matcher m = null;
        // Length picks the pattern: 6 characters is a letter plus five letters or digits, and 7 is
        // a letter plus six. Other lengths return false, and a null argument throws on length().
        if (number.length() == 6) {
            String pattern2 = "^[a-zA-Z]{1}[a-zA-Z0-9]{5}$";
            p = Pattern.compile(pattern2);
            m = p.matcher(number);
            return m.matches();
        } else if (number.length() == 7) {
            String pattern2 = "^[a-zA-Z]{1}[a-zA-Z0-9]{6}$";
            p = Pattern.compile(pattern2);
            m = p.matcher(number);
            return m.matches();
        } else {
            return false;
        }
    }

    /**
     * 车牌号验证
     */
    public static boolean isCarNumberNO(String number, boolean isHzLast) {
        // Length 6 ignores the flag. For length 7 with isHzLast, the last character must be D or
        // F; without it, the second must be. So "A12345D" passes only with the flag set, and
        // "AD12345" only without it.
        Pattern p = null;
        Matcher m = null;
        if (number.length() == 6) {
            String pattern2 = "^[a-zA-Z]{1}[a-zA-Z0-9]{5}$";
            p = Pattern.compile(pattern2);
            m = p.matcher(number);
            return m.matches();
        } else if (number.length() == 7) {
            String pattern2 = null;
            if (isHzLast) {
                pattern2 = "^[a-zA-Z]{1}[a-zA-Z0-9]{5}[DF]{1}$";
            } else {
                pattern2 = "^[a-zA-Z]{1}[DF]{1}[a-zA-Z0-9]{5}$";
            }
            p = Pattern.compile(pattern2);
            m = p.matcher(number);
            return m.matches();
        } else {
            return false;
        }
    }

    // 去掉省份简称后校验剩余的车牌号
    public static void splitCarNumber(String allNumber, String provinceStr, String letterNumber) {
        // Only 7-character input is examined. Each PROVINCE entry it contains is removed
        // everywhere with replace, and a remainder of exactly six characters is passed to
        // isCarNumberNO.
        if (allNumber != null) {
            if (allNumber.length() == 7) {
                for (int i = 0; i < PROVINCE.length; i++) {
                    if (allNumber.contains(PROVINCE[i])) {
                        String cutProvinceNumber = allNumber.replace(PROVINCE[i], "");
                        if (cutProvinceNumber.length() == 6) {
                            VehicleUtils.isCarNumberNO(cutProvinceNumber);
                        }
                    }
                }
            }
        }
    }

}
