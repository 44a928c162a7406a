/*
 * Registers a page bound to FootPrintInfoViewer whose page data carries one integer, hashID. A
 * caller stores it with FootPrintInfoPageData.setHashID, and the page reads it back through
 * getPageData().getHashID(), with the value kept in the PageData bundle. Orientation can be
 * replaced at runtime from a global setting, and annotation lookups go to a mixin that
 * FootPrintInfoPageAspect creates on first use.
 */
package com.fenmerex.navi.page.schedule;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.schedule.FootPrintInfoViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = FootPrintInfoViewer.class, flag = 1, through = true, transparent = true, tags = {}, orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
public class FootPrintInfoPage extends MainFragmentPage implements AnnotationMixin {
	// Cached mixin for getAnnotation; null until the first lookup.
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_schedule_FootPrintInfoPageAspect$com_limpidj_android_anno_AnnotationMixin;

	@Override
	public int getPageOrientation() {
		// Returns 2 instead of the inherited orientation whenever isSupportLand is true.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return 2;
		}
		return super.getPageOrientation();
	}


	// Narrows the inherited page data with a cast, so a page given PageData of another class
	// throws ClassCastException here.
	public FootPrintInfoPageData getPageData() {
		return (FootPrintInfoPageData) super.getPageData();
	}

	@Override
	public <T extends Annotation> T getAnnotation(Class<T> clazz) {
		// Creates the mixin once and reuses it for later annotation lookups.
		if (this.ajc$instance$com_fenmerex_navi_page_schedule_FootPrintInfoPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			this.ajc$instance$com_fenmerex_navi_page_schedule_FootPrintInfoPageAspect$com_limpidj_android_anno_AnnotationMixin = FootPrintInfoPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return this.ajc$instance$com_fenmerex_navi_page_schedule_FootPrintInfoPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(clazz);
	}

	// Typed view over the PageData bundle that keeps no fields of its own, so every value goes
	// through getBundle().
	public static class FootPrintInfoPageData extends PageData {
		public int getHashID() {
			// Gives 0 when no hashID has been stored, so a stored 0 cannot be told apart from an
			// unset value.
			return getBundle().getInt("hashID", 0);
		}

		public void setHashID(int hashID) {
			getBundle().putInt("hashID", hashID);
			// change() runs after putInt, so the bundle already holds the new value when it is
			// called.
			this.change();
		}
	}
}
