/*
 * Badge view that draws marks at the top-right corner of an icon area: an oval with the message
 * count, a small dot, or a bitmap. Each is enabled separately and drawn in that order, later ones
 * on top. onMeasure sizes and centers iconRect from the view size and the label height measured in
 * the constructor. onDraw places every badge relative to iconRect, so a badge needs a measure pass
 * first. Setters store their value and call invalidateSafely, which can be called from any thread.
 */
package com.welvivik.serverstation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.sinotrukFwz.dms.R;

public class RedPoint extends View {
    public int badgeColor = 0xFFFF0000;

    public Paint paint;
    // 提示文字
    public String text = "";
    //消息个数
    public int messageNumber = 0;
    //是否显示小红点
    public boolean showDot = false;
    public boolean showPicture;
    public int pictureRes = -1;

    public int badgeSize;
    // 底部文本的详细信息
    public Rect textBounds;

    public float textSize;

    // 图片区域
    public Rect iconRect;

    public RedPoint(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Reads the TabButton attribute set; only the label at index 3 and its size at index 4 are
        // kept, and both feed textBounds below.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TabButton);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    //获取选中文本的颜色
                    a.getColor(attr, 0xFF3F9FE0);
                    break;
                case 2:
                    ((BitmapDrawable) a.getDrawable(attr)).getBitmap();
                    break;
                case 1:
                    //获取选中时的图片
                    ((BitmapDrawable) a.getDrawable(attr)).getBitmap();
                    break;
                case 3:
                    text = a.getString(attr);
                    break;
                case 4:
                    // When this attribute is absent, textSize stays 0, so textBounds is empty and
                    // onMeasure reserves no room for a label.
                    textSize = a.getDimension(attr, 12);
                    break;
            }
        }
        a.recycle();

        textBounds = new Rect();
        paint = new Paint();

        paint.setTextSize(textSize);

        paint.getTextBounds(text, 0, text.length(), textBounds);

        paint.setAntiAlias(true);
    }

    /**
     * Converts dp to pixels for the current density, truncating: 12 dp at density 3 gives 36, and
     * 8.5 dp at density 1.5 gives 12.
     */
    public int dp2px(Context context, float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (messageNumber > 0) {
            Paint mNumPaint = new Paint();
            Rect rect = new Rect();
            String newText;
            // Counts above 99 show as "99+". The font shrinks as the string grows: 12 dp for one
            // character, 10 dp for two, 9 dp for three.
            if (messageNumber > 99) {
                newText = "99+";
            } else {
                newText = "" + messageNumber;
            }
            int fontSize;
            if (newText.length() == 1) {
                fontSize = dp2px(getContext(), 12);
            } else if (newText.length() == 2) {
                fontSize = dp2px(getContext(), 10);
            } else {
                fontSize = dp2px(getContext(), 9);
            }
            mNumPaint.setColor(0XDDFFFFFF);
            mNumPaint.setFakeBoldText(true);
            mNumPaint.setAntiAlias(true);
            mNumPaint.setTextSize(fontSize);
            mNumPaint.setTypeface(Typeface.MONOSPACE);
            mNumPaint.getTextBounds(newText, 0, newText.length(), rect);
            mNumPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = mNumPaint.getFontMetrics();
            int mIconWH = dp2px(getContext(), 17);
            int radius = mIconWH;
            Paint badgePaint = new Paint();
            badgePaint.setAntiAlias(true);
            badgePaint.setColor(badgeColor);
            //绘制红色的背景和显示红色背景中的数字的中心点的位置
            RectF rectF = new RectF(iconRect.right - mIconWH * 2 / 3, iconRect.top - radius / 4, iconRect.right + radius / 3, iconRect.top + radius * 3 / 4);
            canvas.drawOval(rectF, badgePaint);
            //绘制的时候，只需要对Y做偏移，即中心点Y+（descent-ascent）/2-descent
            float x = rectF.right - rectF.width() / 2;
            // fm.ascent is negative, so descent − ascent is the full line height, and the result
            // centers the glyphs on the oval's center.
            float y = rectF.bottom - rectF.height() / 2 + (fm.descent - fm.ascent) / 2 - fm.descent;
            canvas.drawText(newText, x, y, mNumPaint);
        }
        if (showDot) {
            int w = dp2px(getContext(), 8);
            Paint mNumPaint = new Paint();
            mNumPaint.setAntiAlias(true);
            mNumPaint.setColor(badgeColor);
            // An 8 dp dot centered on iconRect.right, from a third above the top edge to two
            // thirds below it; at density 2 it is 16 px wide, from top − 5 to top + 10.
            RectF rectF = new RectF(iconRect.right - w / 2, iconRect.top - w / 3, iconRect.right + w / 2, iconRect.top + w * 2 / 3);
            canvas.drawOval(rectF, mNumPaint);
        }
        if (showPicture && pictureRes != -1) {
            int w = dp2px(getContext(), 12);

            // Decoded from the resource on each draw; its top-left sits 3/4 of 12 dp left of
            // iconRect.right and 2/3 of it above iconRect.top.
            Bitmap dot = BitmapFactory.decodeResource(this.getResources(), pictureRes);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawBitmap(dot, iconRect.right - w * 3 / 4, iconRect.top - w * 2 / 3, paint);
        }
    }

    public void setMessageNumber(int count) {
        this.messageNumber = count;
        invalidateSafely();
    }

    public void setSelect(boolean select) {
        invalidateSafely();
    }

    public final void invalidateSafely() {
        // invalidate may only be called on the UI thread, so other threads use postInvalidate,
        // which schedules the redraw there.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    // 设置是否显示图片
    public void setIsShowPic(boolean isShowDot) {
        this.showPicture = isShowDot;
        invalidateSafely();
    }

    public void setIsPicture(int resid) {
        this.pictureRes = resid;
        invalidateSafely();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int border = dp2px(getContext(), 8);

        // The icon side is the smaller of the width and the height left after the label, each
        // minus an 8 dp border on both sides. At density 2, a 200×160 view with a 30 px label
        // gives min(168, 98) = 98.
        badgeSize = Math.min(
                getMeasuredWidth() - 2 * border, getMeasuredHeight() - 2
                        * border - textBounds.height());

        int l = getMeasuredWidth() / 2 - badgeSize / 2;
        // Icon and label are centered together vertically: t = 80 − (30 + 98)/2 = 16 and l = 100 −
        // 49 = 51, giving iconRect (51, 16, 149, 114).
        int t = getMeasuredHeight() / 2
                - (textBounds.height() + badgeSize) / 2;
        iconRect = new Rect(l, t, l + badgeSize, t + badgeSize);
    }
}
