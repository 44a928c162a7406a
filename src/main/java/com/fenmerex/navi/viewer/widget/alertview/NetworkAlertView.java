/*
 * Network alert view that inflates its own layout and consumes taps on the background panel. Its
 * close button passes clicks to whatever listener the overridden setOnClickListener stored. The
 * listener is read at click time, so it may be set or replaced after inflation. With none set,
 * closing has no effect.
 */
package com.fenmerex.navi.viewer.widget.alertview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ellaza.android.mapbarmap.R;

public class NetworkAlertView extends RelativeLayout {

    public LinearLayout btn_close;
    public Context mContext;
    public ViewGroup group_bk;
    public OnClickListener onClickListener;

    public NetworkAlertView(Context context) {
        super(context);
        init(context);
    }

    public NetworkAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NetworkAlertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.fdnavi_fdalert_network_view, this, true);
        btn_close = findViewById(R.id.btn_close);
        group_bk = findViewById(R.id.group_bk);

        // An empty handler is enough to make the panel clickable, so taps landing on it stop here
        // and do not reach what lies behind.
        group_bk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        btn_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }

            }
        });

    }

    /**
     * The superclass is not called, so the listener serves only the close button and the root view
     * registers no click handler.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


}
