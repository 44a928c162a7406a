/*
 * Shows the restriction tip panel, whose tip text and button label are pushed in through the
 * refreshText callback. Clicking close, or clicking the leave button, hands control back to
 * GuideTipsHelper.manualClose. When the stored type is 0, the leave button first asks RouteUtils
 * for a new route and speaks a voice prompt. appear binds the views only when isInitView is true,
 * and refreshText writes to those views, so it must not run before that first binding.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmerex.navi.util.tips.GuideTipsHelper;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.logic.VoiceSpeaker;
import com.ellaza.android.mapbarmap.R;

/**
 * 禁行提示
 *
 */
public class MapGuideRestrictedViewer extends MyBaseViewer implements
        View.OnClickListener, GuideTipsHelper.TextListener {
    private String TAG = "MapGuideRestrictedViewer";
    private TextView txt_tips_restricted;
    private Button btn_leave;
    private LinearLayout btn_close;
    private ViewGroup group_bk;
    private int mType = 0;
    private int mIdx = 0;

    @Override
    public void refreshText(int type, int sec, String str) {
        // The type is kept so that onBtnLeave can later decide whether to reroute. Type 0 shows
        // the in-restriction text and type 1 the restriction-ahead text, each with a countdown
        // label, so type 1 with sec 7 gives "绕行(7s)". Type 2 only replaces the tip with str and
        // leaves the button label as it was. Any other type only updates mType.
        mType = type;
        if (mType == 0) {
            txt_tips_restricted.setText(getContentView().getResources().getString(R.string.fdnavi_fd_in_restrict));
            btn_leave.setText("驶离(" + sec + "s)");

        } else if (mType == 1) {
            txt_tips_restricted.setText(getContentView().getResources().getString(R.string.fdnavi_fd_front_restrict));
            btn_leave.setText("绕行(" + sec + "s)");

        } else if (mType == 2) {
            txt_tips_restricted.setText(str);
        }
    }

    @Override
    public void appear() {
        if (isInitView()) {
            txt_tips_restricted = (TextView) getContentView().findViewById(
                    R.id.txt_tips_restricted);

            btn_leave = (Button) getContentView().findViewById(R.id.btn_leave);

            btn_close = (LinearLayout) getContentView().findViewById(
                    R.id.btn_close);

            group_bk = (ViewGroup) getContentView().findViewById(R.id.group_bk);

            // group_bk is given this listener, but its id falls to the default branch of onClick,
            // so taps on the background are consumed and do nothing.
            btn_leave.setOnClickListener(this);
            btn_close.setOnClickListener(this);
            group_bk.setOnClickListener(this);

            // The leave button starts invisible, and nothing in this class makes it visible again,
            // even though refreshText keeps updating its label.
            btn_leave.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_leave:
                onBtnLeave();
                break;
            case R.id.btn_close:
                onBtnClose();
                break;
            default:
                break;
        }
    }

    private void onBtnClose() {
        GuideTipsHelper.getInstance().manualClose();
    }

    private void onBtnLeave() {
        // Only type 0 reroutes before closing; type 1 and every other type just close the tip.
        if (mType == 0) {
            RouteUtils.getInstance().reRoute(0);
            VoiceSpeaker.nativeSpeak("已未您重新规划路线");
        }

        GuideTipsHelper.getInstance().manualClose();
    }

    @Override
    protected void setMyViewerParam() {
        // The viewer inflates a single layout, used for every orientation.
        myViewerParam.value = R.layout.fdnavi_fdmap_guide_inrestrict_view;
        myViewerParam.layoutCount = 1;
    }

    @Override
    public void setIdx(int p) {
        mIdx = p;
    }
}//end class
