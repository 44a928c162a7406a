package com.ellaza.android.viewer;

import com.ellaza.android.manager.NaviSkinManager;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

/**
 * 应用层的Viewer基类（如九宫格 GradViewer）：只有夜间皮肤用夜间布局，其它皮肤用日间布局
 */
public abstract class AppBaseViewer extends BaseViewer {

    @Override
    protected boolean getDayNightTheme() {
        return !NaviSkinManager.getInstance().isNightMode();
    }
}
