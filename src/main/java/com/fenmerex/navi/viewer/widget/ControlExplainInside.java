/*
 * A compound button view that takes its text, icon, text color, top margins and icon size from XML
 * attributes, then inflates its child layout into itself. The stored values are applied to the
 * image and text children only in onFinishInflate, so they reach the screen only when the view is
 * built by XML inflation. setEnable switches clickability and focus, and picks one of four text
 * colors from the isDarkMode flag. That flag takes effect only on the next setEnable call.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;

public class ControlExplainInside extends RelativeLayout {

    public ImageView imageView;
    public TextView textView;

    public CharSequence charSequence;
    public Drawable drawable;
    /**
     * Stays null when exbtntextColor is unset, and then the text keeps the color from the inflated
     * layout.
     */
    public ColorStateList colors = null;
    public float txtMarginTop = 0;
    public float iconMarginTop = 0;
    /**
     * Pixel size applied to both the width and the height of the icon in onFinishInflate.
     */
    public float imageViewSize = 0;
    public Context mContext;
    /**
     * Read only by setEnable.
     */
    public boolean isDarkMode = false;

    public ControlExplainInside(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControlExplainInside(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing defStyleAttr lets theme style defaults fill attributes that the XML leaves out;
        // the finally block recycles the TypedArray even if a read throws.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.fdnavi_ExplainButton, defStyleAttr, 0);
        try {
            charSequence = ta.getText(R.styleable.fdnavi_ExplainButton_exbtntext);
            drawable = ta.getDrawable(R.styleable.fdnavi_ExplainButton_exbtnsrc);
            colors = ta.getColorStateList(R.styleable.fdnavi_ExplainButton_exbtntextColor);
            txtMarginTop = ta.getDimension(R.styleable.fdnavi_ExplainButton_exbtntextMarginTop,0);
            iconMarginTop = ta.getDimension(R.styleable.fdnavi_ExplainButton_exbtniconMarginTop,0);
            // The default is returned as given, so an unset size means 14 raw pixels, not 14 dp.
            imageViewSize = ta.getDimension(R.styleable.fdnavi_ExplainButton_exbtnsrcSize,14);
        } finally {
            ta.recycle();
        }
        // This only inflates the children; the fields are applied later, in onFinishInflate.
        init(context);
    }


    private void init(Context context) {
        setClickable(true);
        setFocusable(true);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true adds the layout's views as children of this RelativeLayout.
        inflater.inflate(R.layout.fdnavi_fd_control_explain_inside, this, true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Until this runs, imageView and textView are null, so setImageDrawable, setText and setEnable
     * throw if called earlier.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        imageView = (ImageView) findViewById(R.id.explain_inside_btn_img);
        textView = (TextView) findViewById(R.id.explain_inside_btn_txt);
        imageView.setImageDrawable(drawable);
        textView.setText(charSequence);
        if (colors != null) {
            textView.setTextColor(colors);
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        // Every margin except top is reset to 0, and the float is truncated, so 7.8 px becomes 7.
        lp.setMargins(0, (int) txtMarginTop, 0, 0);
        textView.setLayoutParams(lp);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.width = (int) imageViewSize;
        params.height = (int) imageViewSize;
        // Same truncation as the text margin, and it also applies to the icon size: 14.9 px gives
        // a 14 by 14 icon.
        params.setMargins(0, (int) iconMarginTop, 0, 0);
        imageView.setLayoutParams(params);
    }

    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * Each branch overwrites any exbtntextColor color state list with a single color. Call
     * setDarkMode first, because that method only stores the flag and does not recolor.
     */
    public void setEnable(boolean enable) {
        setClickable(enable);
        setFocusable(enable);
        imageView.setEnabled(enable);

        if(isDarkMode){
            if (enable) {
                textView.setTextColor(mContext.getResources().getColor(R.color.fdnavi_color_eeeeee));
            } else {
                textView.setTextColor(mContext.getResources().getColor(R.color.fdnavi_color_8d8d8d));
            }
        } else {
            if (enable) {
                textView.setTextColor(mContext.getResources().getColor(R.color.fdnavi_FD_C7));
            } else {
                textView.setTextColor(mContext.getResources().getColor(R.color.fdnavi_FD_C9));
            }
        }

    }

    public void setDarkMode(boolean isDarkMode) {
        this.isDarkMode = isDarkMode;
    }
}
