package com.fenmerex.navi.utils;

import android.util.Patterns;

import com.ellaza.android.mapbarmap.util.StringUtil;

/** Checks of contact fields: an e-mail address or a phone number. */
public class TextCheckUtils {

    public static boolean isEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public static boolean isPhoneNumberValid(String text) {
        return text != null && StringUtil.isPhoneNumberValid(text);
    }
}
