/*
 * Declares the transparent POI detail page that MapPoiContentPorViewer shows. Its page data holds
 * one serializable Poi and a type that tells favorite, home and company apart. Each setter writes
 * the bundle and then calls change(). The page switches to landscape when the device setting
 * supports it.
 */
package com.fenmerex.navi.page.map;

import android.content.res.Configuration;

import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.map.MapPoiContentPorViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

@PageSetting(value = MapPoiContentPorViewer.class, flag = 1,
        through = true, orientation = Configuration.ORIENTATION_PORTRAIT, transparent = true)
public class MapPoiContentPage extends MainFragmentPage {
	public static final int PAGE_TYPE_FAVORITE = 0;
	public static final int PAGE_TYPE_HOME = 1;
	public static final int PAGE_TYPE_COMPANY = 2;

	@Override
	public PoiPageData getPageData() {
		// If the page was opened with data other than PoiPageData, this cast throws.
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
			// Returns null when no POI has been stored.
			return (Poi) getBundle().getSerializable("POI");
		}

		public int getType() {
			// An unset type reads as PAGE_TYPE_FAVORITE, which is 0.
			return getBundle().getInt("type", PAGE_TYPE_FAVORITE);
		}

		public void setType(int type) {
			getBundle().putInt("type", type);
			change();
		}
	}
}
