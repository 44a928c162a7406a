/*
 * Declares the transparent explore map page that ExploreMapViewer shows; it leaves full-screen
 * mode and switches to landscape when the device setting supports it.
 */
package com.fenmerex.navi.page.map;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.map.ExploreMapViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

/**
 * 地图页
 */
@PageSetting(value = ExploreMapViewer.class, flag = 1,
        through = true, orientation = Configuration.ORIENTATION_PORTRAIT, transparent = true)
public class ExploreMapPage extends MainFragmentPage {
	@Override
	public void setTheme() {
		// Unlike BrowseMapPage, only full-screen mode is turned off and no status bar styling
		// happens here.
		setFullScreen(false);
	}

	@Override
	public int getPageOrientation() {
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return Configuration.ORIENTATION_LANDSCAPE;
		} else {
			return super.getPageOrientation();
		}
	}

}
