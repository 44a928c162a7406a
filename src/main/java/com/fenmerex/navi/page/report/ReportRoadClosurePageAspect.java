/*
 * Supplies the page settings for ReportRoadClosurePage through an AspectJ mixin. The static
 * pageSetting holds fixed values: ReportRoadClosureViewer as the viewer, portrait, through,
 * transparent, kept in history, flag 0 and no tags. The static initializer builds the single
 * aspect instance, and aspectOf hands it out. The page calls createAnnotationMixin on that
 * instance, and the returned mixin sends every lookup to the static getAnnotation.
 */
package com.fenmerex.navi.page.report;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.report.ReportRoadClosureViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportRoadClosurePageAspect {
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
			return ReportRoadClosureViewer.class;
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
			return new int[0];
		}};

	// ---------- aop ----------

	private static Throwable initFailureCause;

	static {
		// A failure while building the instance is kept in initFailureCause instead of failing
		// class loading, so aspectOf can report it later.
		try {
			postClinit();
		} catch (Throwable t) {
			initFailureCause = t;
		}
	}

	private static void postClinit() {
		perSingletonInstance = new ReportRoadClosurePageAspect();
	}

	public static ReportRoadClosurePageAspect aspectOf() {
		// Null here means postClinit threw, and the exception carries the stored cause.
		if (perSingletonInstance == null) {
			throw new NoAspectBoundException(
					"com.fenmerex.navi.page.report.ReportRoadClosurePageAspect",
					initFailureCause);
		}
		return perSingletonInstance;
	}

	public static boolean hasAspect() {
		// Lets callers test for the instance without catching NoAspectBoundException.
		return perSingletonInstance != null;
	}

	// Set by the static initializer above, so it must not be reset by a field initializer
	public static ReportRoadClosurePageAspect perSingletonInstance;

	@SuppressWarnings("unchecked")
	@DeclareMixin("com.fenmerex.navi.page.report.ReportRoadClosurePage")
	AnnotationMixin createAnnotationMixin(
			ReportRoadClosurePage selfReference) {

		// The mixin never uses selfReference and only delegates to the static lookup, so every
		// page instance gets the same answers.
		return new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
				return ReportRoadClosurePageAspect.getAnnotation(annotationType);
			}
		};
	}

	public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
		final String name = annotationType.getName();
		// The String.hashCode of the type name is compared with the single case constant. A
		// matching hash returns pageSetting and any other hash returns null, so callers must
		// handle null.
		switch (name.hashCode()) {
		case 817807521:
			return (T) pageSetting;
		default:
			return null;
		}
	}
}
