/*
 * Defines the track-details page. Its arguments live in a typed PageData wrapper over the page
 * bundle, and its settings are obtained through a mixin from TrackDetailsInfoPageAspect. Callers
 * fill TrackDetailsInfoPageData through its setters, and the getters read the same bundle keys
 * back with defaults. The page forces landscape whenever the shared HmiCommondata instance reports
 * landscape support.
 */
package com.fenmerex.navi.page.schedule;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.schedule.TrackDetailsInfoViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.trail.TrailInfo;

import java.lang.annotation.Annotation;

@PageSetting(flag = 1, orientation = 1, through = true, transparent = true , value = TrackDetailsInfoViewer.class)
public class TrackDetailsInfoPage extends MainFragmentPage implements AnnotationMixin{
	
	/**
	 * Values stored under the pageType key; PAGE_TYPE_NORMAL doubles as the default when no
	 * pageType was written.
	 */
	public final static int PAGE_TYPE_NORMAL = 1;
	/**
	 * 用来标识是否是分享后进入
	 */
	public final static int PAGE_TYPE_SHARE = 2;
	public final static int PAGE_TYPE_LIST = 3;
	
	@Override
	public int getPageOrientation() {
		// When landscape is supported this always wins over the superclass choice; otherwise the
		// inherited orientation is used unchanged.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return Configuration.ORIENTATION_LANDSCAPE;
		}
		return super.getPageOrientation();
	}

	@Override
	public TrackDetailsInfoPageData getPageData() {
		// The cast assumes the page data was created as TrackDetailsInfoPageData; any other
		// PageData subtype throws ClassCastException here.
		return (TrackDetailsInfoPageData) super.getPageData();
	}

	public static class TrackDetailsInfoPageData extends PageData {
		public int getType() {
			// A missing entry reads as 0, so a page opened without a type cannot tell 0 from
			// unset; getKey behaves the same way.
			return this.getBundle().getInt("type", 0);
		}
		/**
		 * 用来标识是否是分享后进入
		 */
		public int getPageType() {
			return this.getBundle().getInt("pageType", PAGE_TYPE_NORMAL);
		}
		
		public TrailInfo getTrailInfo() {
			// Yields null when no TrailInfo was stored under this key.
			return (TrailInfo) this.getBundle().getSerializable("TrailInfo");
		}

		public void setType(int type) {
			this.getBundle().putInt("type", type);
			// Writes to the bundle before calling change(), so whatever change() triggers already
			// sees the new value; setKey and setTrailInfo follow the same order.
			this.change();
		}
		public void setKey(int key) {
			this.getBundle().putInt("key", key);
			this.change();
		}
		public void setPageType(int pageType) {
			this.getBundle().putInt("pageType", pageType);
		}
		public void setTrailInfo(TrailInfo trailInfo) {
			this.getBundle().putSerializable("TrailInfo", trailInfo);
			this.change();
		}
		public int getKey(){
			return this.getBundle().getInt("key", 0);
		}

	}
	/** The mixin is created lazily by {@link TrackDetailsInfoPageAspect}. */
	@Override
	public Annotation getAnnotation(Class c) {
		if(annotationMixin == null){
			annotationMixin =TrackDetailsInfoPageAspect.aspectOf().createAnnotationMixin(this);
		}
		// The result comes from TrackDetailsInfoPageAspect.getAnnotation, not from reading this
		// class's own @PageSetting. aspectOf throws if that aspect failed to initialise.
		return annotationMixin.getAnnotation(c)  ;
	}

	private AnnotationMixin annotationMixin;
}
