/*
 * A vertical LinearLayout that reserves the system status bar height with an empty spacer view at
 * its top and places caller content in a RelativeLayout below it. The height is read once at
 * construction from the platform's status_bar_height dimen and is also written to HmiCommondata.
 * When no height is found, neither the spacer nor the container is created, and content goes
 * straight into this layout. setPaddingTop toggles the spacer so content can extend under the
 * status bar or sit below it.
 */
package com.fenmerex.navi.util.statusbarutil;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenmerex.navi.util.commondata.HmiCommondata;

public class StatusBarHeightView extends LinearLayout {

    /**
     * Holds the children added through addContentView. It stays null when the status bar height is
     * 0.
     */
    private RelativeLayout mContentView;
    // 占据状态栏高度的视图
    private View mTakePosView;
    /**
     * Stays 0 below KitKat or when the dimen resource is missing, and 0 disables the spacer and
     * the container.
     */
    private int statusBarHeight;
    public StatusBarHeightView(Context context) {
        super(context);
        init(context, null);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // getIdentifier returns 0 when the resource does not exist, which is why the lookup below
        // is guarded by the > 0 check.
        int statusBarHeightResId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (statusBarHeightResId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightResId);
                this.statusBarHeight = statusBarHeight;
            }
        }
        if(this.statusBarHeight >0){
                mTakePosView = new View(context);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.height = this.statusBarHeight;
                addView(mTakePosView, lp);
                mContentView = new RelativeLayout(context);
                android.widget.RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                addView(mContentView, rlp);
        }
        // Runs on every construction, even when the height is 0. The shared value therefore
        // reflects the most recently built instance.
        HmiCommondata.getG_instance().setmStatusHeight(this.statusBarHeight);
        setOrientation(LinearLayout.VERTICAL);
    }
    /**
     * Puts the child into the content container when it exists, so it sits below the spacer.
     * Otherwise the child is appended directly to this vertical layout.
     */
    public void addContentView(View child) {
        if (mContentView != null) {
            mContentView.addView(child);
        } else {
            super.addView(child);
        }

    }

    public void addContentView(View child, ViewGroup.LayoutParams params) {
        if (mContentView != null) {
            mContentView.addView(child, params);
        } else {
            super.addView(child, params);
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Passing true hides the spacer with GONE so it takes no space, and false shows it again. When
     * no spacer was created, neither value does anything.
     */
    public void setPaddingTop(boolean hideTakePosView) {
        if(hideTakePosView){
            if(mTakePosView != null){
                mTakePosView.setVisibility(View.GONE);
            }else {
                return;
            }

        }else {
            if(mTakePosView != null){
                mTakePosView.setVisibility(View.VISIBLE);
            }else {
                return;
            }
        }

    }
}
