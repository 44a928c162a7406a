/*
 * Screen for marking a point on the map. It sets a fixed title and wires only the back button. A
 * click returns to the previous page through PageManager, unless FDUtils.isFastClick reports true.
 */
package com.fenmerex.navi.viewer.measure;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;

public class MeasurePointViewer extends MapBaseViewer implements View.OnClickListener {


    private LinearLayout btn_back;
    private TextView txt_back_title;


    @Override
    public void appear() {
        // Views are looked up and the listener set only when isViewChange returns true; otherwise
        // the earlier bindings stay.
        if (isViewChange()) {
            View contentView = getContentView();
            btn_back = (LinearLayout) contentView.findViewById(R.id.btn_back);
            txt_back_title = (TextView) contentView.findViewById(R.id.txt_back_title);
            txt_back_title.setText("标注点");
            btn_back.setOnClickListener(this);


        }
    }


    @Override
    public void onClick(View v) {
        // Returns without acting whenever FDUtils.isFastClick reports true.
        if (FDUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        // Back is the only id handled; clicks from any other view do nothing.
        if (id == R.id.btn_back) {
            backAction();
        }
    }

    private void backAction() {
        PageManager.back();
    }

    @Override
    protected void setMyViewerParam() {
        // Both branches use the same layout. Landscape support only adds landContentViewId and
        // raises layoutCount from 1 to 2.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdmap_measure_point_portrait;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_measure_point_portrait;

            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdmap_measure_point_portrait;
            myViewerParam.layoutCount = 1;
        }
    }
}
