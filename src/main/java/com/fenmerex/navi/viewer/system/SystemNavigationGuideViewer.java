/*
 * Subclass of MyBaseViewer with an empty appear hook and no other behaviour.
 */
package com.fenmerex.navi.viewer.system;

import com.fenmerex.navi.viewer.base.MyBaseViewer;

/**
 * 导航使用
 */
public class SystemNavigationGuideViewer extends MyBaseViewer {

    @Override
    public void appear() {}

}
