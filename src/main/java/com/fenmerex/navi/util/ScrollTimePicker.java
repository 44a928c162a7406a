package com.fenmerex.navi.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TimePicker;

/** A time picker of scrolling wheels (hour, minute) whatever the theme's picker style. */
public class ScrollTimePicker extends TimePicker {

    public ScrollTimePicker(Context context) {
        this(context, null);
    }

    public ScrollTimePicker(Context context, AttributeSet attrs) {
        // No style: the picker falls back to its wheel (spinner) mode.
        super(context, attrs, 0, 0);
    }
}
