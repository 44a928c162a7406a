/*
 * Shows a page about vehicle parameter regulations with a back button and a text view that acts as
 * a link. Clicking the link sends an implicit ACTION_VIEW intent for a fixed web address, so the
 * system opens it in an app able to show it. Back simply returns to the previous page.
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

public class SettingVehicleParameterRegulationViewer extends MyBaseViewer
        implements View.OnClickListener {

    /**
     * Web address opened by the link. It is parsed into a Uri on each click.
     */
    public static final String URL = "http://xxgk.mot.gov.cn/jigou/fgs/201608/t20160830_2973474.html";

    public ViewGroup btn_back;
    public TextView local_webview;

    @Override
    public void appear() {
        // Views and listeners are bound only when the view has changed.
        if (isViewChange()) {
            View contentView = getContentView();
            btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
            local_webview = (TextView) contentView
                    .findViewById(R.id.local_webview);
            btn_back.setOnClickListener(this);
            // The text view gets a click listener, so it behaves as a link rather than showing web
            // content itself.
            local_webview.setOnClickListener(this);

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            PageManager.back();
        } else if (id == R.id.local_webview) {  //打开网址
            Intent intent = new Intent();
            // ACTION_VIEW with a web Uri lets the system choose the app that displays the address.
            intent.setAction(Intent.ACTION_VIEW);

            intent.setData(Uri.parse(URL));
            // Started from the context returned by GlobalUtil.getContext() rather than from the
            // page.
            GlobalUtil.getContext().startActivity(intent);
        }
    }

    @Override
    public void setMyViewerParam() {
        // Both branches use the same layout. Landscape support also registers it for landscape and
        // sets layoutCount to 2.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            this.myViewerParam.value = R.layout.fdnavi_fdsetting_vehicle_parameter_regulation_por;
            this.myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_vehicle_parameter_regulation_por;
            this.myViewerParam.layoutCount = 2;
        } else {
            this.myViewerParam.value = R.layout.fdnavi_fdsetting_vehicle_parameter_regulation_por;
            this.myViewerParam.layoutCount = 1;
        }

    }

}
