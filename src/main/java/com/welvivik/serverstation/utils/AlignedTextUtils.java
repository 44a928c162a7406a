package com.welvivik.serverstation.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ScaleXSpan;

/**
 * 标签两端对齐：冒号前的文字撑满 4 个汉字宽，字间用按比例缩放的全角空格补齐
 */
public class AlignedTextUtils {

    private static final int WIDTH = 4;

    public static SpannableStringBuilder formatText(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (text == null) {
            return builder;
        }
        boolean colon = text.endsWith(":") || text.endsWith("：");
        String body = colon ? text.substring(0, text.length() - 1) : text;
        int n = body.length();
        if (n == 0 || n >= WIDTH) {
            return builder.append(text);
        }
        float gap = n == 1 ? WIDTH - 1 : (float) (WIDTH - n) / (n - 1);
        for (int i = 0; i < n; i++) {
            builder.append(body.charAt(i));
            if (i < n - 1 || n == 1) {
                int start = builder.length();
                builder.append('\u3000');
                builder.setSpan(new ScaleXSpan(gap), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (colon) {
            builder.append(text.charAt(text.length() - 1));
        }
        return builder;
    }
}
