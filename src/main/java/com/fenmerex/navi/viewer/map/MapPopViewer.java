package com.fenmerex.navi.viewer.map;

import com.ellaza.android.mapbarmap.R;
import com.fenmerex.navi.viewer.base.MyBaseViewer;

/**
 * 选点页地图中心上方的提示气泡
 */
public class MapPopViewer extends MyBaseViewer {

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdmap_pop_portrait;
        myViewerParam.layoutCount = 1;
    }

    @Override
    public void appear() {
    }
}
