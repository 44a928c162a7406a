package com.fenmerex.navi.viewer.map;

import com.ellaza.android.mapbarmap.R;
import com.fenmerex.navi.util.stealoilayer.StealOilRouteLayerManager;

/**
 * 导航页上方的偷油点提示：显示时给出沿途偷油点的个数
 */
public class GuideMapStealOilTipViewer extends GuideMapFogTipViewer {

    @Override
    protected String getTipText() {
        return getContext().getString(R.string.fdnavi_guide_tip_steal_oil, StealOilRouteLayerManager.getInstance().getStealOilAlongRouteCount());
    }
}
