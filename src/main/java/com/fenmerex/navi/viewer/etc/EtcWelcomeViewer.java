/*
 * Shows an ETC welcome screen whose start button opens the bill page; each time it appears, it
 * sets the skip-welcome user preference.
 */
package com.fenmerex.navi.viewer.etc;

import android.view.View;
import android.widget.Button;

import com.fenmerex.navi.page.etc.EtcBillPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.preferences.FDUserPreference;

public class EtcWelcomeViewer extends MapBaseViewer implements View.OnClickListener{
    public Button btn_start;

    @Override
    public void appear() {
        // Binds the button only when the content view has changed, so a reused view keeps the
        // listener it already has.
        if (isViewChange()){
            btn_start = getContentView().findViewById(R.id.btn_start);
            btn_start.setOnClickListener(this);
        }

        // This is set on every appear, before any click happens.
        FDUserPreference.SKIP_ETC_WELCOME.set(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_start:
                // The page's skip flag is set before navigating to the bill page.
                getPage().setSkip(true);
                PageManager.go(new EtcBillPage());

                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()){
            // With landscape support, one layout serves as both the default and the landscape
            // content, so the count is two.
            myViewerParam.value = myViewerParam.landContentViewId = R.layout.fdnavi_fdetc_welcome_pro;
            myViewerParam.layoutCount = 2;
        }else{
            myViewerParam.value = R.layout.fdnavi_fdetc_welcome_pro;
            myViewerParam.layoutCount = 1;
        }

    }
}
