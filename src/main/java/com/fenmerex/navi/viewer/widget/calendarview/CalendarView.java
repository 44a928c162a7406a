package com.fenmerex.navi.viewer.widget.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A month calendar: a week bar over the days of one month, which turns month by month with a
 * sideways swipe and selects the tapped day. Marked days show a dot. In its place a year view can
 * show the twelve months of a year (a swipe turns the year) to jump to one of them.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        /** A day outside the range set with setRange was tapped. */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnViewChangeListener {
        /** true when the days of a month show again, false when the year view opens. */
        void onViewChange(boolean isMonthView);
    }

    public interface OnInnerDateSelectedListener {
        void onMonthDateSelected(Calendar calendar, boolean isClick);
    }

    /**
     * What the calendar's parts share: the height of the year view, and how a date is selected.
     */
    public class Delegate {
        /** Selects the date, turning to its month, as a tap would highlight it. */
        public final OnInnerDateSelectedListener mInnerListener = new OnInnerDateSelectedListener() {
            @Override
            public void onMonthDateSelected(Calendar calendar, boolean isClick) {
                selected = Calendar.of(calendar.getYear(), calendar.getMonth(), calendar.getDay());
                showMonth(calendar.getYear(), calendar.getMonth(), false);
            }
        };

        public void setViewHeight(int height) {
            yearView.getLayoutParams().height = height;
            yearView.requestLayout();
        }
    }

    private final Delegate delegate = new Delegate();
    private final java.util.Calendar today = java.util.Calendar.getInstance();
    private final LinearLayout yearView;
    private CustomWeekBar weekBar;
    private CustomMonthView monthView;
    private int weekStart = java.util.Calendar.MONDAY;
    private int shownYear;
    private int shownMonth;
    private int pickerYear;
    private Calendar selected;
    private int minDate = 0;
    private int maxDate = Integer.MAX_VALUE;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener onCalendarSelectListener;
    private OnYearChangeListener onYearChangeListener;
    private OnMonthChangeListener onMonthChangeListener;
    private OnViewChangeListener onViewChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        shownYear = getCurYear();
        shownMonth = getCurMonth();
        selected = Calendar.of(getCurYear(), getCurMonth(), getCurDay());
        yearView = new LinearLayout(context);
        yearView.setOrientation(VERTICAL);
        yearView.setVisibility(GONE);
        setWeekBar(CustomWeekBar.class);
        setMonthView(CustomMonthView.class);
        addView(yearView, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (168 * context.getResources().getDisplayMetrics().density)));
        initYearView();
    }

    public Delegate getmDelegate() {
        return delegate;
    }

    public void setWeekBar(Class<? extends CustomWeekBar> weekBarClass) {
        CustomWeekBar bar = newPart(weekBarClass);
        bar.setWeekStart(weekStart);
        replacePart(weekBar, bar, 0);
        weekBar = bar;
    }

    public void setMonthView(Class<? extends CustomMonthView> monthViewClass) {
        CustomMonthView view = newPart(monthViewClass);
        view.setCalendarView(this);
        replacePart(monthView, view, 1);
        monthView = view;
    }

    private <T extends View> T newPart(Class<T> partClass) {
        try {
            return partClass.getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(partClass.getName(), e);
        }
    }

    private void replacePart(View old, View part, int index) {
        if (old != null) {
            removeView(old);
        }
        addView(part, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Only days from the first date to the last can be selected.
     */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minDate = dateKey(minYear, minMonth, minDay);
        maxDate = dateKey(maxYear, maxMonth, maxDay);
        monthView.invalidate();
    }

    public void setWeekStarWithSun() {
        weekStart = java.util.Calendar.SUNDAY;
        weekBar.setWeekStart(weekStart);
        monthView.requestLayout();
        monthView.invalidate();
    }

    /**
     * Shows only the days of the month itself; this calendar has no other mode.
     */
    public void setOnlyCurrentMode() {
    }

    /**
     * One day is selected at a time; this calendar has no other mode.
     */
    public void setSelectSingleMode() {
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.onCalendarSelectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.onYearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.onMonthChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        this.onViewChangeListener = listener;
    }

    /**
     * Marks the given days, keyed by Calendar.toString().
     */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        this.schemes = schemes == null ? new HashMap<String, Calendar>() : schemes;
        monthView.invalidate();
    }

    public int getCurYear() {
        return today.get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return today.get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /**
     * Turns to the day's month and selects the day.
     */
    public void scrollToCalendar(int year, int month, int day) {
        selected = Calendar.of(year, month, day);
        showMonth(year, month, true);
    }

    public void showYearSelectLayout(int year) {
        pickerYear = year;
        updateYearView();
        weekBar.setVisibility(GONE);
        monthView.setVisibility(GONE);
        yearView.setVisibility(VISIBLE);
        if (onViewChangeListener != null) {
            onViewChangeListener.onViewChange(false);
        }
    }

    public void closeYearSelectLayout() {
        yearView.setVisibility(GONE);
        weekBar.setVisibility(VISIBLE);
        monthView.setVisibility(VISIBLE);
        if (onViewChangeListener != null) {
            onViewChangeListener.onViewChange(true);
        }
    }

    private void showMonth(int year, int month, boolean notify) {
        boolean changed = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        monthView.requestLayout();
        monthView.invalidate();
        if (notify && changed && onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(year, month);
        }
    }

    void turnMonth(int delta) {
        int index = shownYear * 12 + shownMonth - 1 + delta;
        showMonth(index / 12, index % 12 + 1, true);
    }

    void onDayClick(int day) {
        Calendar calendar = Calendar.of(shownYear, shownMonth, day);
        if (!isInRange(day)) {
            if (onCalendarSelectListener != null) {
                onCalendarSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        selected = calendar;
        monthView.invalidate();
        if (onCalendarSelectListener != null) {
            onCalendarSelectListener.onCalendarSelect(calendar, true);
        }
    }

    /** Empty cells before day 1 in the first week row. */
    int firstCellOffset() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(shownYear, shownMonth - 1, 1);
        return (first.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
    }

    int daysInShownMonth() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(shownYear, shownMonth - 1, 1);
        return first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    boolean isSelected(int day) {
        return selected != null && selected.getYear() == shownYear && selected.getMonth() == shownMonth
                && selected.getDay() == day;
    }

    boolean isToday(int day) {
        return shownYear == getCurYear() && shownMonth == getCurMonth() && day == getCurDay();
    }

    boolean isScheme(int day) {
        return schemes.containsKey(Calendar.of(shownYear, shownMonth, day).toString());
    }

    boolean isInRange(int day) {
        int key = dateKey(shownYear, shownMonth, day);
        return key >= minDate && key <= maxDate;
    }

    private static int dateKey(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    private void initYearView() {
        final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                pickerYear += velocityX < 0 ? 1 : -1;
                updateYearView();
                if (onYearChangeListener != null) {
                    onYearChangeListener.onYearChange(pickerYear);
                }
                return true;
            }
        });
        OnTouchListener swipe = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return false;
            }
        };
        for (int row = 0; row < 3; row++) {
            LinearLayout line = new LinearLayout(getContext());
            for (int column = 0; column < 4; column++) {
                final int month = row * 4 + column + 1;
                TextView cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setText(month + "月");
                cell.setOnTouchListener(swipe);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeYearSelectLayout();
                        showMonth(pickerYear, month, true);
                    }
                });
                line.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            yearView.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    /** Highlights the shown month when the year view shows its year. */
    private void updateYearView() {
        for (int i = 0; i < 12; i++) {
            TextView cell = (TextView) ((LinearLayout) yearView.getChildAt(i / 4)).getChildAt(i % 4);
            cell.setTextColor(pickerYear == shownYear && i + 1 == shownMonth ? Color.rgb(0x38, 0x75, 0xF6)
                    : Color.rgb(0x33, 0x33, 0x33));
        }
    }
}
