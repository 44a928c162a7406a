package com.fenmerex.navi.utils;

import android.widget.TextView;

/** Small view helpers. */
public class WidgetUtils {

    /** Sets the text of a view that may be missing (null). */
    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /** The display length of a text: a character outside ASCII (such as a Chinese one) counts 2. */
    public static int getLength(String text) {
        int length = 0;
        for (int i = 0; text != null && i < text.length(); i++) {
            length += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }
}
