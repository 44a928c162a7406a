package com.fenmerex.navi.viewer.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * The days of the shown month in week rows: today in blue, the selected day on a blue circle,
 * marked days with a dot beneath. A tap selects a day; a swipe sideways turns the month.
 */
public class CustomMonthView extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final float rowHeight;
    private CalendarView calendarView;

    public CustomMonthView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        rowHeight = 44 * density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(15 * density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int day = dayAt(e.getX(), e.getY());
                if (day > 0) {
                    calendarView.onDayClick(day);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    calendarView.turnMonth(velocityX < 0 ? 1 : -1);
                    return true;
                }
                return false;
            }
        });
    }

    void setCalendarView(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    private int rowCount() {
        return (calendarView.firstCellOffset() + calendarView.daysInShownMonth() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = calendarView == null ? 6 : rowCount();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rows * rowHeight), heightMeasureSpec));
    }

    private int dayAt(float x, float y) {
        int cell = (int) (y / rowHeight) * 7 + (int) (x / (getWidth() / 7f));
        int day = cell - calendarView.firstCellOffset() + 1;
        return day >= 1 && day <= calendarView.daysInShownMonth() ? day : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (calendarView == null) {
            return;
        }
        float cellWidth = getWidth() / 7f;
        float radius = Math.min(cellWidth, rowHeight) * 0.4f;
        for (int day = 1; day <= calendarView.daysInShownMonth(); day++) {
            int cell = calendarView.firstCellOffset() + day - 1;
            float cx = (cell % 7 + 0.5f) * cellWidth;
            float cy = (cell / 7 + 0.5f) * rowHeight;
            boolean selected = calendarView.isSelected(day);
            int blue = Color.rgb(0x38, 0x75, 0xF6);
            if (selected) {
                shapePaint.setColor(blue);
                canvas.drawCircle(cx, cy, radius, shapePaint);
            }
            if (calendarView.isScheme(day)) {
                shapePaint.setColor(selected ? Color.WHITE : blue);
                canvas.drawCircle(cx, cy + radius * 0.65f, radius * 0.1f, shapePaint);
            }
            textPaint.setColor(selected ? Color.WHITE : calendarView.isToday(day) ? blue
                    : calendarView.isInRange(day) ? Color.rgb(0x33, 0x33, 0x33) : Color.LTGRAY);
            canvas.drawText(String.valueOf(day), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return calendarView != null && gestureDetector.onTouchEvent(event);
    }
}
