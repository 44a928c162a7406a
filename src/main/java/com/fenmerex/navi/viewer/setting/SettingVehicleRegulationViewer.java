/*
 * Shows a page with a back control and a text view that, when tapped, hands a fixed web address to
 * the system through an implicit VIEW intent, so an external app opens it. appear wires the two
 * listeners once per content view, onClick routes taps by view id, and setMyViewerParam tells the
 * base viewer which layout to inflate and how many layouts it handles.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * 车辆管理规定
 */
public class SettingVehicleRegulationViewer extends MyBaseViewer implements View.OnClickListener {
    private ViewGroup btn_back;
    private TextView local_webview;
    /**
     * Parsed into the intent's data URI on every tap of local_webview; nothing else reads it.
     */
    private static final String URL="http://xxgk.mot.gov.cn/jigou/fgs/201608/t20160830_2973474.html";//交通运输部
    @Override
    public void appear() {
        // Views are looked up and listeners attached only when the base viewer reports a new
        // content view, so repeated appear calls on the same view do not rebind.
        if (isViewChange()) {
            View contentView = getContentView();
            btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
            local_webview = (TextView) contentView.findViewById(R.id.local_webview);
            btn_back.setOnClickListener(this);
            local_webview.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        }else if (v.getId() == R.id.local_webview){
            Intent intent = new Intent();
            // The system picks whichever installed app handles the URI.
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(URL);
            intent.setData(content_url);
            GlobalUtil.getContext().startActivity(intent);
        }
    }

    @Override
    protected void setMyViewerParam() {
        // With landscape support the same layout is also registered as the landscape content and
        // layoutCount becomes 2; otherwise only value is set and layoutCount stays 1.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsetting_vehicle_regulation_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_vehicle_regulation_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_vehicle_regulation_por;
            myViewerParam.layoutCount = 1;
        }
    }
}
