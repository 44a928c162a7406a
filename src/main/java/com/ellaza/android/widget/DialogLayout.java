/*
 * Lays out dialog content as a LinearLayout whose width is clamped between a minimum and a
 * maximum. The limits are read from the fdnavi_DialogLayout style attributes or set at run time.
 * When the parent does not fix the width, onMeasure measures every child without limits and takes
 * the widest as the content width. It then clamps that width and hands LinearLayout an exact
 * width. Configuration changes are forwarded to the dialog registered through setCurrentDialog.
 */
package com.ellaza.android.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ellaza.android.mapbarmap.R;

public final class DialogLayout extends LinearLayout {
    public AbsDialog currentDialog;
    
    /** 最小宽度。 */
    private int minWidth = 0;
    
    /** 最大宽度。 */
    private int maxWidth = 0;
    
    public DialogLayout(Context context) {
        super(context);
    }
    
    public DialogLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }
    
    public DialogLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A missing attribute gives 0, which turns that bound off. The TypedArray is recycled
        // right after reading, as the framework requires.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.fdnavi_DialogLayout);
        minWidth = a.getDimensionPixelOffset(
                R.styleable.fdnavi_DialogLayout_minDialogWidth, 0);
        maxWidth = a.getDimensionPixelOffset(
                R.styleable.fdnavi_DialogLayout_maxDialogWidth, 0);
        a.recycle();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // setCurrentDialog must have been called before a configuration change reaches this view,
        // since the field is used here without a check.
        currentDialog.orientationChanged();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        boolean widthExactly = widthMode == MeasureSpec.EXACTLY;
        int maxContentWidth = 0, contentWidth = widthExactly ? MeasureSpec.getSize(widthMeasureSpec) : 0;
        if (!widthExactly) {
            for (int i = 0, n = getChildCount(); i < n; i++) {
                View v = getChildAt(i);
                v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                maxContentWidth = Math.max(maxContentWidth, v.getMeasuredWidth());
            }
            contentWidth = maxContentWidth;
        }
        
        // The max check wins when both limits apply, because the else branch is then skipped. With
        // max 400 and min 200, a content width of 500 becomes 400, 150 becomes 200, and 300 stays
        // 300.
        if (this.maxWidth != 0 && contentWidth > this.maxWidth) {
            contentWidth = this.maxWidth;
            
        } else if (contentWidth < this.minWidth) {
            contentWidth = this.minWidth;
        }
        // Forcing EXACTLY makes LinearLayout lay out its children at the clamped width instead of
        // computing its own.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    /**
     * 设置当前使用的对话框，用来在屏幕转向时通知对话框重新布局。
     * @param dlg 要设置的对话框
     */
    public void setCurrentDialog(AbsDialog dlg) {
        currentDialog = dlg;
    }
    
    /**
     * 设置对话框的最大宽度。
     * @param maxWidth
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        // requestLayout runs onMeasure again so the new bound takes effect.
        requestLayout();
    }
    
    /**
     * 设置对话框的最小宽度。
     * @param minWidth
     */
    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
        requestLayout();
    }
    
}
