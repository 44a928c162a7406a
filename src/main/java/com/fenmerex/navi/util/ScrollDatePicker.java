package com.fenmerex.navi.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

/**
 * A date picker of scrolling wheels (year, month, day) whatever the theme's picker style, without
 * the calendar beside them.
 */
public class ScrollDatePicker extends DatePicker {

    public ScrollDatePicker(Context context) {
        this(context, null);
    }

    public ScrollDatePicker(Context context, AttributeSet attrs) {
        // No style: the picker falls back to its wheel (spinner) mode.
        super(context, attrs, 0, 0);
        setCalendarViewShown(false);
    }
}
