/*
 * Declares a subclass of MyBaseViewer that listens for clicks, but its appear hook and click
 * handler do nothing.
 */
package com.fenmerex.navi.viewer.system;

import android.view.View;

import com.fenmerex.navi.viewer.base.MyBaseViewer;

public class SystemGuideHelpViewer extends MyBaseViewer implements View.OnClickListener {

    @Override
    public void appear() {}

    @Override
    public void onClick(View v) {}


}
