/*
 * Builds a reusable title bar by inflating titlebar_view into this RelativeLayout and keeping
 * references to its back button, title, left and right texts, right images, close icon, red dot
 * and divider line. Callers configure it after construction through setters that change the text,
 * images, listeners and visibility of those child views. Every setter relies on init having run,
 * and each constructor calls init. The back button gets a default action that calls a
 * caller-supplied listener or else presses back on the hosting Activity. The IMvpView alert
 * methods do nothing.
 */
package com.welvivik.serverstation.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welvivik.foundation.mvp.IMvpView;
import com.welvivik.serverstation.R;

public class TitleBarView extends RelativeLayout implements IMvpView {

    private TextView tv_title_right_more, tv_title_right, tv_title_left;
    private ImageView iv_title_right, iv_title_rightmore;
    private ImageView btn_back;
    private TextView textview_title;
    private View contentView;
    private View line;
    private RelativeLayout gen_view;
    private ImageView ivRedPoint;
    private RelativeLayout llRightWithRedPoint;

    public TitleBarView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Inflated with no parent, so the layout root's own params are dropped; it is added below
        // with full width and wrapped height instead.
        contentView = LayoutInflater.from(context).inflate(R.layout.titlebar_view, null);
        line = contentView.findViewById(R.id.line);
        gen_view = (RelativeLayout) contentView.findViewById(R.id.gen_view);
        btn_back = (ImageView) contentView.findViewById(R.id.btn_back);
        tv_title_left = (TextView) contentView.findViewById(R.id.tv_title_left);
        textview_title = (TextView) contentView.findViewById(R.id.textview_title);
        tv_title_right_more = (TextView) contentView.findViewById(R.id.tv_title_right_more);
        tv_title_right = (TextView) contentView.findViewById(R.id.tv_title_right);
        iv_title_right = (ImageView) contentView.findViewById(R.id.iv_title_right);
        iv_close = contentView.findViewById(R.id.iv_close);
        iv_title_rightmore = (ImageView) contentView.findViewById(R.id.iv_title_rightmore);
        llRightWithRedPoint = (RelativeLayout) contentView.findViewById(R.id.ll_right_with_red_point);
        ivRedPoint = (ImageView) contentView.findViewById(R.id.iv_red_point);
        // The inner content is painted white while this outer layout carries titlebar_view_bg1;
        // setBackgroundResouce later replaces only the inner one.
        contentView.setBackgroundColor(getResources().getColor(R.color.white));
        setBackgroundResource(R.drawable.titlebar_view_bg1);
        // Back navigation is on by default; callers turn it off with enableBackButton(false) or
        // setBackVisibility(false).
        enableBackButton(true);

        LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(contentView, lp);
    }

    public void hideRightText(){
        tv_title_right.setVisibility(GONE);
    }

    public void hideLeftText() {
        tv_title_left.setVisibility(GONE);
    }

    public void setTitle(String text) {
        String ss = text;
        textview_title.setText(ss);
    }

    public void setTitleNoControlLen(String text) {
        textview_title.setText(text);
    }

    /**
     * @param res
     * @Title: setTitle
     * @Description: 设置标题文本
     */
    public void setTitle(int res) {
        textview_title.setText(res);
    }

    /**
     * Held as a plain View; findViewById gives null when the inflated layout has no iv_close,
     * which setCloseVisibility checks for.
     */
    private View iv_close;

    public void setCloseVisibility(boolean visibility) {
        if (iv_close != null) {
            iv_close.setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    public void setCloseClickListener(OnClickListener listener) {
        iv_close.setOnClickListener(listener);
    }

    /**
     * @Title: setTitleVisibility
     * @Description: 设置标题是否可见
     */
    public void setTitleVisibility(boolean visibility) {
        textview_title.setVisibility(visibility ? VISIBLE : GONE);
    }

    /**
     * @Title: setBackVisibility
     * @Description: 设置返回按钮是否可见
     */
    public void setBackVisibility(boolean visibility) {
        btn_back.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setTitleIcon(int res) {
        // The bounds must be set by hand because setCompoundDrawables draws with the drawable's
        // current bounds; here they match its minimum size, and the icon sits to the right of the
        // title.
        Drawable dwRight = getResources().getDrawable(res);
        dwRight.setBounds(0, 0, dwRight.getMinimumWidth(), dwRight.getMinimumHeight());
        textview_title.setCompoundDrawables(null, null, dwRight, null);
    }

    public void setBackResouce(int res) {
        btn_back.setImageResource(res);
    }

    public void setBackgroundResouce(int res) {
        contentView.setBackgroundResource(res);
    }

    /**
     * Redirects padding to the inflated content view instead of this layout, so the outer
     * background still spans the whole view while the content is inset.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        contentView.setPadding(left, top, right, bottom);
    }

    public void setTitleTextColor(int color) {
        textview_title.setTextColor(color);
    }

    public void setTitleTextBold() {
        textview_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public void setRightTextColor(int color) {
        tv_title_right.setTextColor(color);
    }

    /**
     * @param isEnable
     * @Title: enableBackButton
     * @Description: enable the back button with a default action "back"
     */
    public void enableBackButton(boolean isEnable) {
        if (isEnable) {
            // enable the button
            btn_back.setVisibility(View.VISIBLE);
            // Each click looks up the listener at that moment: one set with
            // setOnBackButtonClickListener wins, otherwise an Activity host gets onBackPressed,
            // and any other Context makes the click do nothing.
            btn_back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (backbuttonClickListener != null) {
                        backbuttonClickListener.onClick(v);
                    } else {
                        if (getContext() instanceof Activity) {
                            Activity act = (Activity) getContext();
                            act.onBackPressed();
                        }
                    }
                }
            });
        } else {
            // Disabling only hides the button; its listener stays attached.
            btn_back.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the right text inside the red-dot container with the dot hidden;
     * showRightTextWithRedPoint differs only in showing the dot.
     */
    public void showRightText(String rightText, OnClickListener rightTextClickListener) {
        llRightWithRedPoint.setVisibility(VISIBLE);
        tv_title_right.setVisibility(VISIBLE);
        ivRedPoint.setVisibility(GONE);
        tv_title_right.setText(rightText);
        tv_title_right.setOnClickListener(rightTextClickListener);
    }

    public void showRightTextWithRedPoint(String rightText, OnClickListener rightTextClickListener) {
        tv_title_right.setVisibility(VISIBLE);
        llRightWithRedPoint.setVisibility(VISIBLE);
        ivRedPoint.setVisibility(VISIBLE);
        tv_title_right.setText(rightText);
        tv_title_right.setOnClickListener(rightTextClickListener);
    }

    /**
     * Fills and shows the left-hand text; no container or dot is involved on this side.
     */
    public void showLeftText(String rightText, OnClickListener rightTextClickListener) {
        tv_title_left.setText(rightText);
        tv_title_left.setOnClickListener(rightTextClickListener);
        tv_title_left.setVisibility(VISIBLE);
    }

    /**
     * 通过shape 文件设置
     *
     * @param rightText
     * @param rightTextClickListener
     */
    public void showRightTextWithCustomStyle(String rightText, OnClickListener rightTextClickListener) {
        // Like showRightText, but swaps the background for the shape_title drawable and leaves the
        // red-dot container and dot untouched.
        tv_title_right.setText(rightText);
        tv_title_right.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_title));
        tv_title_right.setOnClickListener(rightTextClickListener);
        tv_title_right.setVisibility(VISIBLE);
    }

    /**
     * A resource ID of 0 clears the image and listener and hides the view, so callers can remove
     * the button with this same method; any other ID shows it with the given listener.
     */
    public void setRightImageButton(int imageResID, OnClickListener rightTextClickListener) {
        if (imageResID == 0) {
            iv_title_right.setVisibility(GONE);
            iv_title_right.setOnClickListener(null);
            iv_title_right.setImageDrawable(null);
        } else {
            iv_title_right.setImageResource(imageResID);
            iv_title_right.setOnClickListener(rightTextClickListener);
            iv_title_right.setVisibility(VISIBLE);
        }
    }

    public void setRightTextVisibility(boolean visibility) {
        tv_title_right.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setRightMoreTextVisibility(boolean visibility) {
        tv_title_right_more.setVisibility(visibility ? VISIBLE : GONE);
    }

    /**
     * 将右上角文字显示处理（箭头）
     *
     * @param rightText
     * @param rightTextClickListener
     */
    public void showRightTextWithArrow(String rightText, OnClickListener rightTextClickListener) {
        tv_title_right.setText(rightText);
        Drawable img_right = getResources().getDrawable(R.drawable.ic_right);
        // Bounds start 2 px down, so the arrow is drawn 2 px lower and 2 px shorter than its
        // minimum height; setCompoundDrawables needs these bounds set explicitly.
        img_right.setBounds(0, 2, img_right.getMinimumWidth(), img_right.getMinimumHeight());
        tv_title_right.setCompoundDrawables(null, null, img_right, null);
        tv_title_right.setOnClickListener(rightTextClickListener);
        tv_title_right.setVisibility(VISIBLE);
    }

    /**
     * The arrow drawable stays on the text, so showing the text again brings the arrow back with
     * it.
     */
    public void setRightTextWithArrowVisibility(boolean visibility) {
        tv_title_right.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void showOneRightImageButton(int resId, OnClickListener onClickListener) {
        this.iv_title_right.setImageResource(resId);
        this.iv_title_right.setOnClickListener(onClickListener);
        this.iv_title_right.setVisibility(VISIBLE);
    }

    /**
     * Returns the image view so the caller can adjust it further after toggling.
     */
    public ImageView setOneRightImageVisibility(boolean visibility) {
        this.iv_title_right.setVisibility(visibility ? VISIBLE : GONE);
        return iv_title_right;
    }
    public ImageView setMoreRightImageVisibility(boolean visibility) {
        this.iv_title_rightmore.setVisibility(visibility ? VISIBLE : GONE);
        return iv_title_rightmore;
    }

    /**
     * leftResId and onLeftClickListener go to iv_title_right; rightResId and its listener go to
     * iv_title_rightmore.
     */
    public void showTwoRightImageButton(int leftResId, int rightResId, OnClickListener onLeftClickListener, OnClickListener onRightClickListener) {
        this.iv_title_right.setImageResource(leftResId);
        this.iv_title_right.setOnClickListener(onLeftClickListener);
        this.iv_title_right.setVisibility(VISIBLE);

        this.iv_title_rightmore.setImageResource(rightResId);
        this.iv_title_rightmore.setOnClickListener(onRightClickListener);
        this.iv_title_rightmore.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles both right images together but returns only iv_title_rightmore.
     */
    public ImageView setTwoRightImageVisibility(boolean visibility) {
        this.iv_title_rightmore.setVisibility(visibility ? VISIBLE : GONE);
        this.iv_title_right.setVisibility(visibility?VISIBLE:GONE);
        return iv_title_rightmore;
    }

    /**
     * Sets text and listener but not visibility; pair it with setRightMoreTextVisibility(true) to
     * show the text.
     */
    public void showRightMoreText(String text, OnClickListener clickListener) {
        tv_title_right_more.setText(text);
        tv_title_right_more.setOnClickListener(clickListener);
    }

    private OnClickListener backbuttonClickListener;

    /**
     * Installs the listener directly on the button, replacing the default wrapper. It is also
     * stored, so a later enableBackButton(true) wraps it again. Passing null leaves the button
     * with no action until enableBackButton(true) restores the back-press fallback.
     */
    public void setOnBackButtonClickListener(OnClickListener onClickListener) {
        this.backbuttonClickListener = onClickListener;
        if (btn_back != null) {
            btn_back.setOnClickListener(onClickListener);
        }
    }

    /**
     * Left empty, so alerts routed to this view are dropped.
     */
    @Override
    public void alert(String msg) {

    }

    @Override
    public void alert(int sourceID) {

    }


    public void showOrHideLine(boolean showOrHide) {
        if (line != null) {
            line.setVisibility(showOrHide ? VISIBLE : GONE);
        }
    }

    /**
     * 设置右上角红点是否可见
     * @param visibility
     */
    public void setRightTextRedPointVisibility(boolean visibility){
        ivRedPoint.setVisibility(visibility?VISIBLE:GONE);
    }

    /**
     * 隐藏标题栏
     * @param hide true 则隐藏
     */
    public void hideTitleView(boolean hide){
        // Only gen_view changes; this layout and its background stay in place.
        gen_view.setVisibility(hide?GONE:VISIBLE);
    }
}
