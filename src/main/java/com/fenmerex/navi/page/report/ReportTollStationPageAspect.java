/*
 * Gives ReportTollStationPage its page settings through an AspectJ mixin. A constant PageSetting
 * names ReportTollStationPointViewer and declares portrait, through, transparent, history on, flag
 * 0 and no tags. The static initializer creates the one aspect instance that aspectOf returns.
 * createAnnotationMixin on that instance yields a mixin, and the mixin answers every annotation
 * query through the static getAnnotation.
 */
package com.fenmerex.navi.page.report;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.report.ReportTollStationPointViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportTollStationPageAspect {
	// ---------- inject ----------
	
	public static final PageSetting pageSetting = new PageSetting(){
		@Override
		public Class<? extends Annotation> annotationType() {
			return (Class<? extends Annotation>) getClass();
		}
		
		@Override
		public int flag() {
			return 0;
		}

		@Override
		public boolean through() {
			return true;
		}

		@Override
		public boolean transparent() {
			return true;
		}

		@Override
		public Class<? extends BaseViewer> value() {
			return ReportTollStationPointViewer.class;
		}

		@Override
		public boolean toHistory() {
			return true;
		}

		@Override
		public int orientation() {
			return Configuration.ORIENTATION_PORTRAIT;
		}

		@Override
		public int[] tags() {
			// Each call gets its own empty array, so no tags are ever reported and no array is
			// shared.
			return new int[0];
		}};

	// ---------- aop ----------

	private static Throwable initFailureCause;

	static {
		// A throwable from construction is caught and stored so the class still loads; aspectOf
		// reports it on first use.
		try {
			postClinit();
		} catch (Throwable t) {
			initFailureCause = t;
		}
	}

	private static void postClinit() {
		perSingletonInstance = new ReportTollStationPageAspect();
	}

	public static ReportTollStationPageAspect aspectOf() {
		// Reaching this throw means postClinit failed; the stored cause explains why.
		if (perSingletonInstance == null) {
			throw new NoAspectBoundException(
					"com.fenmerex.navi.page.report.ReportTollStationPageAspect",
					initFailureCause);
		}
		return perSingletonInstance;
	}

	public static boolean hasAspect() {
		// Reports whether the singleton exists, without throwing.
		return perSingletonInstance != null;
	}

	// Set by the static initializer above, so it must not be reset by a field initializer
	public static ReportTollStationPageAspect perSingletonInstance;

	@SuppressWarnings("unchecked")
	@DeclareMixin("com.fenmerex.navi.page.report.ReportTollStationPage")
	AnnotationMixin createAnnotationMixin(
			ReportTollStationPage selfReference) {

		// The returned mixin disregards selfReference and relies entirely on the static lookup.
		return new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
				return ReportTollStationPageAspect.getAnnotation(annotationType);
			}
		};
	}

	public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
		final String name = annotationType.getName();
		// The type name's String.hashCode is compared with the single case value: a matching hash
		// returns pageSetting, every other type returns null.
		switch (name.hashCode()) {
		case 817807521:
			return (T) pageSetting;
		default:
			return null;
		}
	}
}
