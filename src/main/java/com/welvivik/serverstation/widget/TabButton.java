/*
 * Tab bar item that draws a label centered below an icon, using the selected bitmap and color or
 * the normal ones, plus the same optional count oval, dot and picture badges as RedPoint. The
 * constructor loads colors, bitmaps, label and text size from the TabButton attributes and
 * measures the label once. onMeasure then derives iconRect from the view size and that label
 * height, and onDraw relies on both. Setters change state and redraw through invalidateSafely,
 * from any thread.
 */
package com.welvivik.serverstation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.sinotrukFwz.dms.R;

public class TabButton extends View {
    /**
     * 正常状态的图片
     */
    public Bitmap normalBitmap;
    /**
     * 选中时的图片
     */
    public Bitmap selectedBitmap;
    /**
     * 未选中时的文字颜色
     */
    public int normalColor = 0xFFAAAAAA;
    /**
     * 选中时的文字颜色
     */
    public int selectedColor = 0xFF3F9FE0;
    public int badgeColor = 0xFFFF0000;

    public Paint paint;
    /**
     * 提示文字
     */
    public String text = "";
    /**
     * 消息个数
     */
    public int messageNumber = 0;
    /**
     * 是否选中、是否显示小红点、是否显示图片
     */
    public boolean selected = false, showDot = false, showPicture;
    public int pictureRes = -1;

    /**
     * 按钮图标的大小，设置为View大小-文字大小-间距
     */
    public int badgeSize;

    /**
     * 底部文本的详细信息
     */
    public Rect textBounds;

    /**
     * 文本的大小
     */
    public float textSize;

    /**
     * 图片区域
     */
    public Rect iconRect;

    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Attribute indices: 0 is the selected color, 1 the selected image, 2 the normal image, 3
        // the label and 4 the text size; both images have to be bitmap drawables for the casts to
        // succeed.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TabButton);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    //获取选中文本的颜色
                    selectedColor = a.getColor(attr, 0xFF3F9FE0);
                    break;
                case 2:
                    normalBitmap = ((BitmapDrawable) a.getDrawable(attr)).getBitmap();
                    break;
                case 1:
                    //获取选中时的图片
                    selectedBitmap = ((BitmapDrawable) a.getDrawable(attr)).getBitmap();
                    break;
                case 3:
                    text = a.getString(attr);
                    break;
                case 4:
                    textSize = a.getDimension(attr, 12);
                    break;
            }
        }
        a.recycle();

        textBounds = new Rect();
        paint = new Paint();

        paint.setTextSize(textSize);

        // Measured only here, so a later change to text or textSize does not update textBounds,
        // which onMeasure and drawText use.
        paint.getTextBounds(text, 0, text.length(), textBounds);
        paint.setAntiAlias(true);
    }

    public int dp2px(Context context, float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Centers the label horizontally with its baseline one label height below the icon: width 200,
     * a 60×30 label and iconRect.bottom 114 give x = 70 and y = 144.
     */
    public final void drawText(Canvas canvas, int color) {
        paint.setColor(color);
        int x = getMeasuredWidth() / 2
                - textBounds.width() / 2;
        int y = iconRect.bottom + textBounds.height();
        canvas.drawText(text, x, y, paint);
        // Shifts everything drawn after the label, the icon and the badges, 5 px up, adding that
        // much gap between icon and label.
        canvas.translate(0, -5);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Both states draw the label first, so the shift in drawText also moves the bitmap; the
        // bitmap for the current state has to be set.
        if (!selected) {
            drawText(canvas, normalColor);
            // Clears no flags and sets anti-aliasing and bitmap filtering, so the bitmap stays
            // smooth when scaled into iconRect.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // A null source rectangle scales the whole bitmap into iconRect.
            canvas.drawBitmap(normalBitmap, null, iconRect, null);
        } else {
            drawText(canvas, selectedColor);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(selectedBitmap, null, iconRect, null);
        }
        // The count is capped at "99+" and the font shrinks with its length (12, 10, 9 dp). The
        // oval is a 17 dp square over the icon's top-right corner; at density 2 it spans right −
        // 22 to right + 11 and top − 8 to top + 25.
        if (messageNumber > 0) {
            Paint mNumPaint = new Paint();
            Rect rect = new Rect();
            String newText;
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
            // ascent is negative, so this offset lowers the baseline from the oval center just
            // enough to center the glyphs.
            float y = rectF.bottom - rectF.height() / 2 + (fm.descent - fm.ascent) / 2 - fm.descent;
            canvas.drawText(newText, x, y, mNumPaint);
        }
        if (showDot) {
            int w = dp2px(getContext(), 8);
            Paint mNumPaint = new Paint();
            mNumPaint.setAntiAlias(true);
            mNumPaint.setColor(badgeColor);
            // An 8 dp dot centered on iconRect.right that straddles the top edge, with a third of
            // it above.
            RectF rectF = new RectF(iconRect.right - w / 2, iconRect.top - w / 3, iconRect.right + w / 2, iconRect.top + w * 2 / 3);
            canvas.drawOval(rectF, mNumPaint);
        }
        if (showPicture && pictureRes != -1) {
            int w = dp2px(getContext(), 12);

            Bitmap dot = BitmapFactory.decodeResource(this.getResources(), pictureRes);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // Decoded on each draw; its top-left is 3/4 of 12 dp left of iconRect.right and 2/3 of
            // it above iconRect.top, i.e. 18 and 16 px at density 2.
            canvas.drawBitmap(dot, iconRect.right - w * 3 / 4, iconRect.top - w * 2 / 3, paint);
        }
    }

    public void setMessageNumber(int count) {
        this.messageNumber = count;
        invalidateSafely();
    }

    public void setSelect(boolean select) {
        selected = select;
        invalidateSafely();
    }

    public final void invalidateSafely() {
        // invalidate must run on the UI thread; from other threads postInvalidate schedules the
        // redraw there.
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

        // Width 200, height 160, an 8 dp border at density 2 (16 px) and a 30 px label give
        // min(168, 98) = 98; a view smaller than twice the border plus the label gives a negative
        // size.
        badgeSize = Math.min(
                getMeasuredWidth() - 2 * border, getMeasuredHeight() - 2
                        * border - textBounds.height());

        int l = getMeasuredWidth() / 2 - badgeSize / 2;
        // Icon and label are centered as one block: t = 80 − 64 = 16 and l = 51, so iconRect is
        // (51, 16, 149, 114).
        int t = getMeasuredHeight() / 2
                - (textBounds.height() + badgeSize) / 2;
        iconRect = new Rect(l, t, l + badgeSize, t + badgeSize);
    }
}
