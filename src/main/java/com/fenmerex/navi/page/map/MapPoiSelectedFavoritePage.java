/*
 * Declares the transparent page that MapPoiSelectedFavoritePorViewer shows for a chosen POI, with
 * page data holding a serializable Poi and a type. It adds two search types to the favorite, home
 * and company values. It switches to landscape when the device setting supports it.
 */
package com.fenmerex.navi.page.map;

import android.content.res.Configuration;

import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.map.MapPoiSelectedFavoritePorViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

@PageSetting(value = MapPoiSelectedFavoritePorViewer.class, flag = 1,
        through = true, orientation = Configuration.ORIENTATION_PORTRAIT, transparent = true)
public class MapPoiSelectedFavoritePage extends MainFragmentPage {
	public static final int PAGE_TYPE_FAVORITE = 0;
	public static final int PAGE_TYPE_HOME = 1;
	public static final int PAGE_TYPE_COMPANY = 2;
	/**
	 * Types 3 and 4 exist only here. MapPoiContentPage has its own separate PoiPageData class with
	 * the same keys, and its types stop at 2.
	 */
	public static final int PAGE_TYPE_HOME_SEARCH = 3;
	public static final int PAGE_TYPE_COMPANY_SEARCH = 4;

	@Override
	public PoiPageData getPageData() {
		// This cast throws if the page was opened with another page data type.
		return (PoiPageData) super.getPageData();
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

	public static class PoiPageData extends AbsSearchPageData {

		public void setPoi(Poi poi) {
			getBundle().putSerializable("POI", poi);
			change();
		}

		public Poi getPoi() {
			return (Poi) getBundle().getSerializable("POI");
		}

		public int getType() {
			// When no type is stored, this falls back to PAGE_TYPE_FAVORITE, which is 0.
			return getBundle().getInt("type", PAGE_TYPE_FAVORITE);
		}

		public void setType(int type) {
			// change() runs only after the bundle already holds the new value.
			getBundle().putInt("type", type);
			change();
		}
	}
}
