package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.fenmerex.navi.util.foglayer.FogRouteLayerManager;
import com.fenmerex.navi.viewer.base.MyBaseViewer;

/**
 * 导航页上方的团雾提示：显示时给出沿途团雾的个数
 */
public class GuideMapFogTipViewer extends MyBaseViewer {

    private TextView txt_tip;

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdmap_guide_tip_portrait;
        myViewerParam.layoutCount = 1;
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            txt_tip = (TextView) getContentView().findViewById(R.id.txt_tip);
        }
    }

    /**
     * 显示时刷新提示文字
     */
    public void setContentViewVisibility(int visibility) {
        String tip = getTipText();
        if (visibility == View.VISIBLE && tip != null) {
            setTitle(tip);
        }
        getContentView().setVisibility(visibility);
    }

    protected void setTitle(String title) {
        txt_tip.setText(title);
    }

    /**
     * 显示时的提示文字，null 表示保持当前文字
     */
    protected String getTipText() {
        return getContext().getString(R.string.fdnavi_guide_tip_fog, FogRouteLayerManager.getInstance().getFogAlongRouteCount());
    }
}
