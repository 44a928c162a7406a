/*
 * Defines the trip-plan details page, whose typed page data keeps a type and a key in the page
 * bundle. Its settings are resolved through a mixin that TripPlanDetailsInfoPageAspect creates on
 * the first lookup. As with the other detail pages, landscape is forced when HmiCommondata reports
 * landscape support.
 */
package com.fenmerex.navi.page.schedule;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.schedule.TripPlanDetailsInfoViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(flag = 1, orientation = 1, through = true, transparent = true , value = TripPlanDetailsInfoViewer.class)
public class TripPlanDetailsInfoPage extends MainFragmentPage implements AnnotationMixin{

	public int getPageOrientation() {
		// Landscape support takes priority; only without it does the superclass decide the
		// orientation.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return Configuration.ORIENTATION_LANDSCAPE;
		}
		return super.getPageOrientation();
	}

	@Override
	public TripPlanDetailsInfoPageData getPageData() {
		// Throws ClassCastException if the page was given PageData of any other class.
		return (TripPlanDetailsInfoPageData) super.getPageData();
	}

	public static class TripPlanDetailsInfoPageData extends PageData {
		/**
		 * Both getters default to 0 when the entry is absent; both setters write the bundle, then
		 * call change().
		 */
		public int getType() {
			return this.getBundle().getInt("type", 0);
		}

		public void setType(int type) {
			this.getBundle().putInt("type", type);
			this.change();
		}
		public void setkey(int key){
			this.getBundle().putInt("key", key);
			this.change();
		}
		public int getKey(){
			return this.getBundle().getInt("key", 0);
		}

	}
	/** The mixin is created lazily by {@link TripPlanDetailsInfoPageAspect}. */
	@Override
	public Annotation getAnnotation(Class c) {
		if(annotationMixin == null){
			annotationMixin =TripPlanDetailsInfoPageAspect.aspectOf().createAnnotationMixin(this);
		}
		// Answers come only from TripPlanDetailsInfoPageAspect.getAnnotation, so aspectOf failing
		// on a broken initialisation surfaces here on the first lookup.
		return annotationMixin.getAnnotation(c)  ;
	}

	private AnnotationMixin annotationMixin;
}
