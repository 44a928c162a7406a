/*
 * Declares the page that shows EtcWelcomeViewer, with its page settings served by the mixin from
 * EtcWelcomePageAspect. Orientation 2 is used when the shared HMI data reports landscape support.
 */
package com.fenmerex.navi.page.etc;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.etc.EtcWelcomeViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = EtcWelcomeViewer.class, orientation = 1, transparent = false, through = false)
public class EtcWelcomePage extends MainFragmentPage implements AnnotationMixin {
	private AnnotationMixin annotationMixin;

	// Annotation lookups go through the mixin supplied by the aspect, created on first use.
	@Override
	public <T extends Annotation> T getAnnotation(Class<T> c) {
		// Built once and then reused; aspectOf throws if the aspect was never created.
		if (annotationMixin == null) {
			annotationMixin = EtcWelcomePageAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(c);
	}

	@Override
	public int getPageOrientation() {
		// Without landscape support, the orientation comes from the base class.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return 2;
		}
		return super.getPageOrientation();
	}

}
