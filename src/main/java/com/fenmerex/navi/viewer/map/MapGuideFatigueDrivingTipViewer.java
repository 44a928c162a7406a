package com.fenmerex.navi.viewer.map;

/**
 * 导航页上方的疲劳驾驶提示，文字由疲劳驾驶播报给出
 */
public class MapGuideFatigueDrivingTipViewer extends GuideMapFogTipViewer {

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    protected String getTipText() {
        return null;
    }
}
