/*
 * A ScrollView that caps its measured height using the main activity's display metrics. It also
 * reports each scroll change to one optional listener, passing along the old and new offsets.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ScrollView;

import com.ellaza.android.mapbarmap.util.GlobalUtil;


public class CustomScrollView extends ScrollView {
    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Limits the height to at most half of the screen height.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec;
        try {
            // If any step of the display lookup throws, the catch keeps the parent's own height
            // spec, so the view measures like a plain ScrollView.
            Display display = GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            // Example: a display 1920 px tall gives AT_MOST 960. The parent's height constraint is
            // replaced, not combined with this cap.
            expandSpec = MeasureSpec.makeMeasureSpec( dm.heightPixels/2, MeasureSpec.AT_MOST);
        } catch (Exception e){
            e.printStackTrace();
            expandSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * Only one listener is held; a new call replaces it, and null stops the callbacks.
     */
    public OnScrollChangeListener mOnScrollChangeListener;


    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The listener runs after the ScrollView has updated its own state, so getScrollY inside
        // the callback already returns y.
        super.onScrollChanged(x, y, oldx, oldy);
        if(mOnScrollChangeListener != null){
            mOnScrollChangeListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface OnScrollChangeListener {
        public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener l){
        mOnScrollChangeListener = l;
    }

}
