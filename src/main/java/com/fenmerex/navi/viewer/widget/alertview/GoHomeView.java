/*
 * Tip card with close, guide and voice buttons around a tip text. setText stores a type, fills the
 * text and picks the background. A later guide tap uses that type to pick a saved-address slot
 * through FavoriteProviderUtil and, when an address is found, starts routing to it via RouteUtils.
 * Close and guide taps both go to the listener kept by the overridden setOnClickListener, and the
 * voice button speaks the tip text at most once per interval.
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

import com.fenmerex.navi.page.map.RoamMapPage;
import com.fenmerex.navi.utils.RouteUtils;
import com.ellaza.android.logic.VoiceSpeaker;
import com.ellaza.android.logic.routewander.RouteWanderLogic;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;

public class GoHomeView extends RelativeLayout {

    public LinearLayout btn_close;
    public Context mContext;
    public View.OnClickListener onClickListener = null;
    public ViewGroup group_bk;
    public Button btn_guide, btn_voice;
    public TextView txt_tips_home;
    /**
     * Set by setText: 0 makes the guide action query address slot 1, and any other value queries
     * slot 2.
     */
    public int type;
    /**
     * Time in milliseconds of the last spoken tip. Starting at 0 lets the first voice tap speak.
     */
    public long lastVoiceT = 0;
    public static int TIME_INTERVAL = 3000;

    public GoHomeView(Context context) {
        super(context);
        init(context);
    }

    public GoHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoHomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.fdnavi_fdmap_go_home_view, this, true);
        btn_close = findViewById(R.id.btn_close);
        group_bk = findViewById(R.id.group_bk);
        btn_guide = findViewById(R.id.btn_guide);
        btn_voice = findViewById(R.id.btn_voice);
        txt_tips_home = findViewById(R.id.txt_tips_home);
        // An empty listener still makes the background clickable, so taps on it are consumed and
        // do not reach views beneath the card.
        group_bk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }

            }
        });
        btn_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Poi poi;
                        if (type == 0) {
                            poi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), 1, true);
                        } else {
                            poi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), 2, true);
                        }
                        // If the chosen slot holds no saved address, the action ends silently.
                        if (poi == null) {
                            return;
                        }
                        RouteUtils.getInstance().quiteToThisPoint(poi);
                    }
                };
                // When route wandering is enabled and a RoamMapPage is on top, that page is popped
                // first. The routing is then posted to GlobalUtil's handler, so it runs in a later
                // message, after the back navigation, not inside this click. In every other case
                // it runs at once.
                if (RouteWanderLogic.getInstance().isEnable()) {
                    BasePage currentPage = BackStackManager.getInstance().getCurrent();
                    if (currentPage != null && currentPage instanceof RoamMapPage) {
                        PageManager.back();
                        GlobalUtil.getHandler().post(runnable);
                        return;
                    }
                }
                runnable.run();

            }
        });
        btn_voice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                long theLastVoiceTime = System.currentTimeMillis();
                // Taps within 3000 ms of the last spoken tip are ignored: a tap 2000 ms after it
                // is dropped, and one 3500 ms after it speaks. lastVoiceT moves forward only when
                // speech actually happens.
                if (Math.abs(lastVoiceT - theLastVoiceTime) > TIME_INTERVAL) {
                    // The spoken string has "一路" replaced by "咦路", and the displayed text stays
                    // unchanged.
                    VoiceSpeaker.nativeSpeak(txt_tips_home.getText().toString().replace("一路", "咦路"));
                    lastVoiceT = theLastVoiceTime;
                }


            }
        });

    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    public void setText(String content, int type, boolean isFav) {
        this.type = type;
        txt_tips_home.setText(content);

        // isFav selects the orange tip background, and any other value selects the plain button
        // background.
        group_bk.setBackgroundResource(isFav ? R.drawable.fdnavi_fdmap_tips_bg_orange : R.drawable.fdnavi_fdroute_btn_8_n);

    }
}
