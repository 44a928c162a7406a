/*
 * Alert view with a title, a close button and a "more" button, each wired to its own listener. The
 * overridden setOnClickListener stores the listener for close taps, and setListener stores the one
 * for "more" taps. Each button checks its own listener for null at click time, so either can be
 * set or replaced after inflation. The background panel consumes taps through an empty handler.
 */
package com.fenmerex.navi.viewer.widget.alertview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;

public class StealOilWarnningView extends RelativeLayout {
    public LinearLayout btn_close;
    public Button btn_more;
    public TextView txt_title;
    public ViewGroup group_bk;
    public Context mContext;
    public View.OnClickListener onClickListener = null;
    public String content;

    public StealOilWarnningView(Context context) {
        super(context);
        init(context);
    }

    public StealOilWarnningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StealOilWarnningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.fdnavi_fdalert_steal_oil_view, this, true);
        btn_close = findViewById(R.id.btn_close);
        btn_more = findViewById(R.id.btn_more);
        group_bk = findViewById(R.id.group_bk);
        txt_title = findViewById(R.id.txt_title);

        // The no-op handler makes the panel clickable, so touches on it stop here and do not reach
        // views below.
        group_bk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        btn_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }

            }
        });
        btn_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the listener from setListener, not onClickListener, so a caller that only
                // calls setOnClickListener gets no callback for this button.
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });

    }

    public String getTitle() {
        return txt_title.getText().toString();
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public OnClickListener listener;

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        txt_title.setText(title);
    }
}
