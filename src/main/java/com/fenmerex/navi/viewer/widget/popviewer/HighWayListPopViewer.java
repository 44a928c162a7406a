package com.fenmerex.navi.viewer.widget.popviewer;

import com.ellaza.android.controller.HighWayGuideController;
import com.ellaza.android.mapbarmap.R;
import com.fenmerex.navi.viewer.base.MyPopupViewer;
import com.fenmerex.navi.viewer.widget.HighWayListView;

/**
 * Pops up the list of the service areas and exits ahead on the highway during guidance, over a
 * dimmed map.
 */
public class HighWayListPopViewer extends MyPopupViewer {

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_high_way_list_pop_viewer;
        myViewerParam.layoutCount = 1;
    }

    @Override
    public void appear() {
        super.appear();
        ((HighWayListView) getContentView().findViewById(R.id.high_way_list))
                .setData(HighWayGuideController.InstanceHolder.highWayGuideController.getHighwayGuideInfoList());
    }
}
