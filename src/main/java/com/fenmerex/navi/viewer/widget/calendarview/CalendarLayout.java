package com.fenmerex.navi.viewer.widget.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The frame around the calendar. It has no collapsed form: it is expanded whenever it is shown.
 */
public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return getVisibility() == VISIBLE;
    }
}
