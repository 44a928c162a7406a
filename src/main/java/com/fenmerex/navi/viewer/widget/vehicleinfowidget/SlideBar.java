/*
 * A right-edge index strip that draws a vertical column of labels and turns touches on it into a
 * selected label. The labels come from display(), which keeps the names of brand entries whose
 * item type is 0, or from displayMember(), which sets A–Z plus "#". onDraw and dispatchTouchEvent
 * both centre the column with the same arithmetic, so a touch maps to the row drawn under it.
 * While a row is held, a popup centred on the main activity shows the label in large text, and the
 * listener is told each time the row changes.
 */
package com.fenmerex.navi.viewer.widget.vehicleinfowidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenmerex.navi.model.TruckBrand;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;

import java.util.List;

/**
 * 右边索引条
 */
public class SlideBar extends Button {


    public Paint mPaint = new Paint();

    /**
     * The highlighted row index, or -1 when no row is touched; onDraw compares each row against
     * it.
     */
    public int mSelectIndex = -1;

    public OnTouchAssortListener mListener = null;

    /**
     * Static, so every SlideBar shares one label array, and a display call on one bar changes what
     * all of them draw.
     */
    public static String[] ASSORT_TEXT = new String[]{};

    public PopupWindow mPopupWindow = null;
    public View layoutView;
    public TextView text;

    /**
     * Sizes are in pixels. mSelectTextSize also sets the height of each row, so it controls both
     * layout and hit-testing.
     */
    public int mTextSize;
    public int mSelectTextSize;
    public int mCenterTextSize;

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Each size falls back to a default converted from sp (12, 16 and 25) when the layout
        // leaves it unset.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.fdnavi_SlideBar);
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.fdnavi_SlideBar_mTextSize, LayoutUtils.sp2px(12f));
        mSelectTextSize = typedArray.getDimensionPixelSize(R.styleable.fdnavi_SlideBar_mSelectTextSize, LayoutUtils.sp2px(16f));
        mCenterTextSize = typedArray.getDimensionPixelSize(R.styleable.fdnavi_SlideBar_mCenterTextSize, LayoutUtils.sp2px(25f));
        typedArray.recycle();

        // The popup content is inflated once and reused by every popup this bar shows; only its
        // text changes.
        layoutView = LayoutInflater.from(context).inflate(R.layout.fdnavi_fdalert_dialog_menu_layout, null);
        text = (TextView) layoutView.findViewById(R.id.content);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCenterTextSize);
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // The column is mSelectTextSize × count tall and centred vertically. For example, 10
        // labels at 40px in a 600px view give 400px of content and top = 100.
        int height = mSelectTextSize * ASSORT_TEXT.length;
        int width = getWidth();
        int count = ASSORT_TEXT.length;
        int top = (getHeight() - height) / 2;
        for (int i = 0; i < count; i++) {

            // Anti-aliasing and colour are set again on every pass because the reset at the end of
            // the loop clears them.
            mPaint.setAntiAlias(true);
            mPaint.setColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_5f5f5f));
            mPaint.setTextSize(mTextSize);
            float xPos;
            float yPos;
            if (i == mSelectIndex) {
                mPaint.setColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_3399ff));
                //加粗显示
                mPaint.setFakeBoldText(true);
                mPaint.setTextSize(mSelectTextSize);
            }

            xPos = width / 2 - mPaint.measureText(ASSORT_TEXT[i]) / 2;
            // yPos is the text baseline, so row i's glyphs sit above top + (i + 1) * mSelectTextSize.
            yPos = mSelectTextSize * (i + 1) + top;
            canvas.drawText(ASSORT_TEXT[i], xPos, yPos, mPaint);
            // Clears the bold and larger size of a selected row so the following rows draw plain.
            mPaint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int height = getHeight();
        int textMode = mSelectTextSize * ASSORT_TEXT.length;
        int top = (height - textMode) / 2;
        // Uses the same top as onDraw. With the sizes above, a touch at y = 230 gives (230 − 100)
        // / 40 = 3.25, which truncates to row 3.
        int newIndex = (int) ((event.getY() - top) / mSelectTextSize);

        // A touch outside the column clears the selection and closes the popup, whatever the
        // action. With no labels, every touch ends up here.
        if ((newIndex < 0) || newIndex >= ASSORT_TEXT.length) {
            mSelectIndex = -1;
            disShowCharacter();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // While moving, the popup and listener update only when the finger crosses into a new
            // row, not on every move event.
            if (mSelectIndex != newIndex) {
                mSelectIndex = newIndex;
                showCharacter(ASSORT_TEXT[newIndex]);
                if (mListener != null) {
                    mListener.onTouchAssortListener(ASSORT_TEXT[mSelectIndex]);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mSelectIndex = newIndex;
            showCharacter(ASSORT_TEXT[newIndex]);
            if (mListener != null) {
                mListener.onTouchAssortListener(ASSORT_TEXT[mSelectIndex]);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            disShowCharacter();
            mSelectIndex = -1;
        }
        invalidate();
        // Always consumes the event, so child handling and Button click handling do not run for
        // touches on this view.
        return true;
    }

    private void disShowCharacter() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    private void showCharacter(String text) {
        // One popup per gesture is reused while shown. It is dropped on UP, CANCEL or on leaving the rows.
        if (mPopupWindow != null) {
            this.text.setText(text);
        } else {
            // A square popup four centre-text sizes wide, created non-focusable so it does not
            // take focus from the window below.
            mPopupWindow = new PopupWindow(layoutView, mCenterTextSize * 4, mCenterTextSize * 4, false);
            mPopupWindow.showAtLocation(GlobalUtil.getMainActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        this.text.setText(text);
        this.text.setGravity(4);
    }

    public void setOnTouchAssortListener(OnTouchAssortListener listener) {
        mListener = listener;
    }

    public interface OnTouchAssortListener {
        void onTouchAssortListener(String str);
    }

    /**
     * 显示所有首字母
     *
     * @param list
     */
    public void display(List<TruckBrand.DataBean> list) {
        // Sized for the whole list; index counts the type-0 entries, and only that many slots are
        // copied into the label array.
        String[] data = new String[list.size()];
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getItem_type() == 0) {
                data[index] = list.get(i).getName();
                index++;
            }
        }

        // An empty list, or one with no type-0 entries, leaves a zero-length array, so nothing is
        // drawn.
        ASSORT_TEXT = new String[index];
        for (int i = 0; i < index; i++) {
            ASSORT_TEXT[i] = data[i];
        }


        invalidate();
    }

    public void displayMember() {
        ASSORT_TEXT = new String[]{"A", "B", "C", "D", "E",
                "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
                "P", "Q", "R", "S", "T", "U", "V", "W",
                "X", "Y", "Z", "#"};
        invalidate();
    }
}
