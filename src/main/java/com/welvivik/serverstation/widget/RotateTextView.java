/*
 * TextView that draws its text turned by degrees (270 by default) around the view's center. It
 * reports a square size whose side is the measured height; setDegrees changes the angle and
 * redraws.
 */
package com.welvivik.serverstation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class RotateTextView extends AppCompatTextView {
    public int degrees = 270;

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setGravity(Gravity.CENTER);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // save and restore keep the shift and rotation from affecting anything drawn after this
        // view's text.
        canvas.save();
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        canvas.rotate(degrees, getWidth() / 2F, getHeight() / 2F);

        super.onDraw(canvas);

        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A 300×60 measure becomes 60×60.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
    }

    public void setDegrees(int degrees) {
        this.degrees = degrees;
        invalidate();
    }
}
