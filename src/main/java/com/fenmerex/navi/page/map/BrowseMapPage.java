/*
 * Declares the transparent map-browsing page that BrowseMapViewer shows. It turns off full-screen
 * mode and tints the status bar to match the map's current day or night style. It uses landscape
 * when the device setting supports it, and otherwise the inherited orientation. Its page data is
 * read back as BrowseMapPageData.
 */
package com.fenmerex.navi.page.map;

import android.content.res.Configuration;

import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.map.BrowseMapViewer;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;

@PageSetting(value = BrowseMapViewer.class, flag = 1,
        through = true, orientation = Configuration.ORIENTATION_PORTRAIT, transparent = true)
public class BrowseMapPage extends MainFragmentPage {

	@Override
	public void setTheme() {
		setFullScreen(false);
		// The status bar follows the map's night flag at the moment the theme is applied, not
		// later changes.
		StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(),
				MapManager.getInstance().isNightStyle());
	}

	@Override
	public void onPageResult(int requestCode, int resultCode, PageData data) {
		super.onPageResult(requestCode, resultCode, data);
	}

	@Override
	public BrowseMapPageData getPageData() {
		// If the page was opened with page data of another type, this cast throws.
		return (BrowseMapPageData) super.getPageData();
	}

	@Override
	public int getPageOrientation() {
		// 横竖屏处理
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return Configuration.ORIENTATION_LANDSCAPE;
		} else {
			return super.getPageOrientation();
		}

	}

	public static class BrowseMapPageData extends AbsSearchPageData {

	}
}
