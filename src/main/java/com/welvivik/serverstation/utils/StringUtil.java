package com.welvivik.serverstation.utils;

import android.app.Activity;
import android.view.View;

import java.util.Locale;

/**
 * 输入校验与字符串转换
 */
public class StringUtil {

    /** 车架号：8 位字母或数字 */
    public static boolean checkVin(String vin) {
        return vin != null && vin.matches("^[A-Za-z0-9]{8}$");
    }

    /** 报修人姓名：2~4 个汉字 */
    public static boolean checkName(String name) {
        return name != null && name.matches("^[\\u4e00-\\u9fa5]{2,4}$");
    }

    /** 手机号：1 开头的 11 位数字 */
    public static boolean checkPhone(String phone) {
        return phone != null && phone.matches("^[1]{1}[0-9]{10}$");
    }

    public static boolean isPhoneNumber(String phone) {
        return checkPhone(phone);
    }

    /** 里程数：去掉小数点后只含数字 */
    public static boolean checkMileage(String mileage) {
        return mileage != null && mileage.replace(".", "").matches("^[0-9]*$");
    }

    /** 密码：数字、字母、字符至少两种，长度 8~16 位 */
    public static boolean isPassWord(String password) {
        return password != null
                && password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)(?![^0-9a-zA-Z]+$).{8,16}$");
    }

    /** 扫描结果中的小写字母转成大写 */
    public static String exChange(String str) {
        return UpEnglish(str);
    }

    /** 账号转大写 */
    public static String UpHuge(String str) {
        return UpEnglish(str);
    }

    /** 英文字母转大写 */
    public static String UpEnglish(String str) {
        return str == null ? null : str.toUpperCase(Locale.ROOT);
    }

    /** 收起软键盘 */
    public static void hideBeyBoard(Activity activity, View view) {
        SoftkeyboardUtil.hideSoftkeyboard(activity, view);
    }
}
