/*
 * Screen for marking an area on the map. It sets a fixed title and hint text, then routes clicks
 * from the back, withdraw, cancel and complete buttons through one handler guarded by
 * FDUtils.isFastClick. Back returns to the previous page through PageManager; the other three
 * actions only write a log line. setMyViewerParam chooses the layout resource and layout count,
 * and appear binds views only when isViewChange returns true.
 */
package com.fenmerex.navi.viewer.measure;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;

public class MeasureAreaViewer extends MapBaseViewer implements View.OnClickListener {


    private LinearLayout btn_back;
    private TextView txt_back_title;
    private TextView txt_bottom_title;

    private Button btn_withdraw;
    private Button btn_cancel;
    private Button btn_complete;


    @Override
    public void appear() {
        // Binding runs only when isViewChange returns true. Otherwise the fields keep the views
        // bound on an earlier call.
        if (isViewChange()) {
            View contentView = getContentView();
            btn_back = (LinearLayout) contentView.findViewById(R.id.btn_back);
            txt_back_title = (TextView) contentView.findViewById(R.id.txt_back_title);
            txt_bottom_title = (TextView) contentView.findViewById(R.id.txt_bottom_title);

            btn_withdraw = (Button) contentView.findViewById(R.id.btn_withdraw);
            btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
            btn_complete = (Button) contentView.findViewById(R.id.btn_complete);

            txt_back_title.setText("标注面");
            txt_bottom_title.setText("点击地图添加节点");

            btn_back.setOnClickListener(this);
            btn_withdraw.setOnClickListener(this);
            btn_cancel.setOnClickListener(this);
            btn_complete.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        // Returns without running any action whenever FDUtils.isFastClick reports true.
        if (FDUtils.isFastClick()) {
            return;
        }
        // Dispatches on the clicked view's id; any id other than the four buttons does nothing.
        int id = v.getId();
        if (id == R.id.btn_back) {
            backAction();

        } else if (id == R.id.btn_withdraw) {
            withdrawAction();
        } else if (id == R.id.btn_cancel) {
            cancelAction();
        } else if (id == R.id.btn_complete) {
            completeAction();
        }
    }

    private void backAction() {
        PageManager.back();
    }

    private void withdrawAction() {
        Log.e("MeasureAreaViewer", "withdrawAction");
    }

    private void cancelAction() {
        Log.e("MeasureAreaViewer", "cancelAction");
    }

    private void completeAction() {
        Log.e("MeasureAreaViewer", "completeAction");
    }

    @Override
    protected void setMyViewerParam() {
        // Both branches use the same layout. With landscape support, landContentViewId is also set
        // and layoutCount is 2; without it, only value is set and layoutCount is 1.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdmap_measure_area_portrait;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_measure_area_portrait;

            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdmap_measure_area_portrait;
            myViewerParam.layoutCount = 1;
        }
    }
}
