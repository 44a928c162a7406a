/*
 * Declares the landscape guidance map page that GuideMapViewer shows, with page data carrying a
 * page type and a trial id in its bundle. It styles the status bar for the map's day or night look
 * and opts into automatic day/night switching. When the guidance-work flag is set, it picks the
 * navigation skin before running the inherited day theme. It refreshes the viewer's photo when a
 * returning page reports -1 with no data.
 */
package com.fenmerex.navi.page.map;

import android.app.Activity;
import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.map.GuideMapViewer;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.manager.DayNightChangeManager;
import com.ellaza.android.manager.NaviSkinManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;

@PageSetting(value = GuideMapViewer.class, flag = 1,
        through = true, orientation = Configuration.ORIENTATION_LANDSCAPE, transparent = true)
public class GuideMapPage extends MainFragmentPage {
	/**
	 * These page types are stored under "pageType"; a page with no type set reads as
	 * PAGE_TYPE_NORMAL.
	 */
	public static final int PAGE_TYPE_NORMAL = 1;
	public static final int PAGE_TYPE_EXP = 2;
	public static final int PAGE_TYPE_EXP_RECOVERY = 3;
	public static final int PAGE_TYPE_SAFE = 4;

	@Override
	public void setTheme() {
		setFullScreen(false);
		StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(), MapManager
				.getInstance().isNightStyle());
	}

	@Override
	public boolean isSupportAutoDayNight() {
		return true;
	}

	@Override
	public void setDayTheme() {
		// The skin is chosen before super.setDayTheme runs, and only while the guidance-work flag
		// is on.
		if (HmiCommondata.getG_instance().isIS_GUID_WORK()) {
			NaviSkinManager.getInstance().setWork(true);
			// A day mode value of exactly 1 selects the day skin; any other value selects the
			// night skin.
			NaviSkinManager
					.getInstance()
					.setNaviSkinType(
							DayNightChangeManager.getInstance().getmDayMode().intValue() == 1 ? NaviSkinManager.NaviSkinType.NaviSkinType_DAY
									: NaviSkinManager.NaviSkinType.NaviSkinType_NIGHT);
		}
		super.setDayTheme();
	}

	@Override
	public void onPageResult(int requestCode, int resultCode, PageData data) {
		super.onPageResult(requestCode, resultCode, data);
		// -1 is Android's RESULT_OK value. The cast relies on GuideMapViewer being the viewer this
		// page's annotation names.
		if (data == null && resultCode == Activity.RESULT_OK) {
			((GuideMapViewer) getViewer()).updatePhoto();
		}
	}

	@Override
	public GuideMapPageData getPageData() {
		return (GuideMapPageData) super.getPageData();
	}

	public static class GuideMapPageData extends PageData {
		public int getPageType() {
			return getBundle().getInt("pageType", PAGE_TYPE_NORMAL);
		}

		public void setPageType(int type) {
			// These setters only write the bundle; unlike the POI page data, they never call
			// change().
			getBundle().putInt("pageType", type);
		}

		public void setTrialID(int trialID) {
			getBundle().putInt("trialID", trialID);
		}

		public int getTrialID() {
			// With no stored id, the bundle returns 0.
			return getBundle().getInt("trialID");
		}

	}
}
