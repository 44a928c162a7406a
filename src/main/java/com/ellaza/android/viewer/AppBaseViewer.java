package com.ellaza.android.viewer;

import com.fenmerex.navi.viewer.base.MyBaseViewer;

/**
 * 应用 viewer 的基类，即 {@link MyBaseViewer}。
 */
public abstract class AppBaseViewer extends MyBaseViewer {
}
