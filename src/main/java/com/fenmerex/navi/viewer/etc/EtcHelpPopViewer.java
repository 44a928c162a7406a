package com.fenmerex.navi.viewer.etc;

import android.view.View;

import com.ellaza.android.mapbarmap.R;
import com.fenmerex.navi.viewer.base.MyPopupViewer;

/**
 * ETC账单的说明弹窗，点“知道了”或空白处关闭
 */
public class EtcHelpPopViewer extends MyPopupViewer implements View.OnClickListener {

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdetc_help_popview;
        myViewerParam.landContentViewId = R.layout.fdnavi_fdetc_help_popview;
        myViewerParam.layoutCount = 2;
    }

    @Override
    public void appear() {
        super.appear();
        if (isViewChange()) {
            getContentView().findViewById(R.id.btn_ok).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
