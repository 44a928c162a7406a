package com.fenmerex.navi.utils;

import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/** Colours each occurrence of a search keyword (case ignored) within a result's text. */
public class HighLightKeyWordUtils {

    public static SpannableString getHighLightKeyWord(int color, String text, String keyword) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        int length = keyword.length();
        for (int start = 0; start + length <= text.length(); start++) {
            if (text.regionMatches(true, start, keyword, 0, length)) {
                spannable.setSpan(new ForegroundColorSpan(color), start, start + length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start += length - 1;
            }
        }
        return spannable;
    }
}
