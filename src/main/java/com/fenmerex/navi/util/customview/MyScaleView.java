/*
 * Draws a map scale bar: a horizontal bar with end ticks whose pixel length matches the current
 * zoom level's scale distance, labelled with the scale text. Zoom events from MapCameraManager
 * trigger refreshScaleText. That method reads the level from MapController, converts the scale to
 * pixels and requests a redraw. onDraw then paints the bar and an outlined label near the bottom
 * of the view.
 */
package com.fenmerex.navi.util.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ellaza.android.controller.MapController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapScheduleEventType;
import com.ellaza.android.intermediate.map.MapZoomEventInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * @desc: 自定义比例尺view
 */
public class MyScaleView extends View{

    /**
     * Pixel sizes for the tick height, the bar stroke and the tick stroke; onDraw places
     * everything from the bottom edge of the view using them.
     */
    public final static int VERTICAL_LENGTH = 10;
    public final static int HORIZONTAL_WIDTH = 3;
    public final static int VERTICAL_WIDTH = 2;
    /**
     * Bar length in pixels; zero or less makes onDraw draw nothing.
     */
    public int mWidth = 0;
    public Paint mPaint = new Paint();
    public Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String mScaleString = "";

    public MyScaleView(Context context) {
        this(context, null);
        init(context);
    }

    public MyScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public MyScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        MapCameraManager.getInstance().addZoomListener(zoomListener);
        refreshScaleText();
    }

    public final Listener.GenericListener<MapZoomEventInfo> zoomListener = new Listener.GenericListener<MapZoomEventInfo>() {

        @Override
        public void onEvent(final MapZoomEventInfo object) {
            // Both in-progress and finished zoom events refresh the bar, so it follows the zoom
            // while it animates.
            if(object.getEvent() == MapScheduleEventType.END ||
                    object.getEvent() == MapScheduleEventType.ING){
                refreshScaleText();
            }
        }

    };

    private void refreshScaleText() {
        // The level is cut to an int, so the bar width and label change only when the whole-number
        // level changes.
        int level = (int) MapController.InstanceHolder.mapController.getCurrentLevel();
        MapController mapController = MapController.InstanceHolder.mapController;
        //更新比例尺
        setWidth(mapController.meter2Pixel(mapController.getScale(level)));
        setScaleString(MapController.InstanceHolder.mapController.getScaleDesc(level));
        // postInvalidate may be called from any thread, so the redraw request works whichever
        // thread delivers the zoom event.
        postInvalidate();
    }

    private void setScaleString(String scaleString) {
        mScaleString = scaleString;
    }

    private void setWidth(int width) {
        mWidth = width;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mWidth <= 0){
            return;
        }
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(VERTICAL_WIDTH);
        // For a 40 px tall view, the left tick runs at x 2 from y 27 to 37, and the right tick
        // runs at x mWidth + 2. The tick stroke width is used as the left offset.
        canvas.drawLine(VERTICAL_WIDTH, getMeasuredHeight() - HORIZONTAL_WIDTH - VERTICAL_LENGTH, VERTICAL_WIDTH, getMeasuredHeight() - HORIZONTAL_WIDTH, mPaint);
        canvas.drawLine(mWidth + VERTICAL_WIDTH, getMeasuredHeight() - HORIZONTAL_WIDTH, mWidth + VERTICAL_WIDTH, getMeasuredHeight() - HORIZONTAL_WIDTH - VERTICAL_LENGTH, mPaint);
        mPaint.setStrokeWidth(HORIZONTAL_WIDTH);
        // The bar sits one pixel above the bottom of the ticks (y 36 for a 40 px view) and spans
        // between the two tick positions.
        canvas.drawLine(VERTICAL_WIDTH, getMeasuredHeight() - HORIZONTAL_WIDTH - 1, mWidth + VERTICAL_WIDTH,
                getMeasuredHeight() - HORIZONTAL_WIDTH - 1, mPaint);

        mTextPaint.setTextSize(getResources().getDimension(R.dimen.fdnavi_sp_10));
        float paintWidth = mTextPaint.measureText(mScaleString);
        // Centres the label over the bar. With mWidth 100 and text 30 px wide, x is (100 + 2 - 30)
        // / 2 = 36.
        float x =  (mWidth + VERTICAL_WIDTH - paintWidth) / 2;
        // The baseline sits 6 px above the top of the ticks, so it is 21 for a 40 px view.
        float y = getMeasuredHeight() - HORIZONTAL_WIDTH - VERTICAL_LENGTH - 6;
        // 先描白边，再绘黑字
        mTextPaint.setColor(Color.WHITE);
        // The white pass uses a 3 px stroke and fake bold, so it is wider than the black text
        // drawn over it. That leaves a white edge that keeps the label readable over the map.
        mTextPaint.setStrokeWidth(3);
        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPaint.setFakeBoldText(true);
        canvas.drawText(mScaleString,  x, y, mTextPaint);
        mTextPaint.setColor(Color.BLACK);
        // Stroke and bold are reset so the black pass is thinner than the white one.
        mTextPaint.setStrokeWidth(0);
        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPaint.setFakeBoldText(false);
        canvas.drawText(mScaleString,  x, y, mTextPaint);


    }
}
