/*
 * Popup counterpart of the base viewer that only overrides the theme choice, reporting the day
 * theme for every skin except night mode.
 */
package com.fenmerex.navi.viewer.base;

import com.ellaza.android.manager.NaviSkinManager;
import com.ellaza.android.mapbarmap.core.page.PopupViewer;

/**
 * 自定义PopupViewer，用于管理多主题以及通用功能的添加
 * <p>
 * 使用方法比较简单，您只需要让viewer继承该PopupViewer (如果需要后台)，你可以无限制地使用MyPopupViewer中
 * 的API，同时支持多主题功能
 */
public class MyPopupViewer extends PopupViewer {

    /**
     * 只有夜间模式当做夜间模式，其它都当做普通模式
     */
    @Override
    protected boolean getDayNightTheme() {
        return !NaviSkinManager.getInstance().isNightMode();
    }

}
