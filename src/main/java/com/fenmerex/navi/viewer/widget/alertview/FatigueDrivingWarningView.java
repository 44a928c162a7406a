/*
 * Alert view that inflates its layout into itself and exposes a close button and a title text. The
 * overridden setOnClickListener only stores the listener, and the close button's handler forwards
 * its click there. The listener therefore fires for close taps and not for taps elsewhere on the
 * view.
 */
package com.fenmerex.navi.viewer.widget.alertview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;

public class FatigueDrivingWarningView extends RelativeLayout {
    public LinearLayout btn_close;
    public TextView txt_title;
    public View.OnClickListener onClickListener = null;

    public FatigueDrivingWarningView(Context context) {
        super(context);
        init(context);
    }

    public FatigueDrivingWarningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FatigueDrivingWarningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.fdnavi_fdalert_fatigue_driving_view, this, true);
        btn_close = findViewById(R.id.btn_close);
        txt_title = findViewById(R.id.txt_title);

        btn_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener stored, a close tap does nothing, because the view never hides
                // itself.
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });

    }

    public String getTitle() {
        return txt_title.getText().toString();
    }

    /**
     * Does not call the superclass, so this call gives the root view itself no click handler.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Writes straight to the inflated text view that getTitle reads back.
     */
    public void setTitle(String title) {
        txt_title.setText(title);
    }
}
