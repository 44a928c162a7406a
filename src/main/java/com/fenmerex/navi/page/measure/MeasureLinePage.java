/*
 * Line-measuring page whose settings mark it transparent and pass-through. It keeps the status bar
 * visible and styled for the map's day or night mode, and it switches to landscape when the device
 * setup supports it. Annotation queries go through MeasureLinePageAspect.
 */
package com.fenmerex.navi.page.measure;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.measure.MeasureLineViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(
		orientation = Configuration.ORIENTATION_PORTRAIT,
		transparent = true,
		through = true,
		flag = 1,
		value = MeasureLineViewer.class) 
public class MeasureLinePage extends MainFragmentPage implements AnnotationMixin {
	private AnnotationMixin annotationMixin;

	/**
	 * The mixin is built on the first call and reused afterwards.
	 */
	@Override
	public <T extends Annotation> T getAnnotation(Class<T> clazz) {
		if (annotationMixin == null) {
			annotationMixin = MeasureLinePageAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(clazz);
	}

	@Override
	public void setTheme() {
		this.setFullScreen(false);
		StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(), MapManager.getInstance().isNightStyle());
    }

	@Override
	public int getPageOrientation() {

		// This check overrides the portrait value in the annotation whenever landscape support is
		// reported.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return Configuration.ORIENTATION_LANDSCAPE;
		}
		return super.getPageOrientation();
	}
}
