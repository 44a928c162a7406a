/*
 * Serves page settings to ReportViolationPointDetailPage through an AspectJ mixin. The static
 * PageSetting names ReportViolationPointDetailViewer as the viewer and fixes portrait orientation,
 * through, transparent, history on, flag 0 and no tags. The static initializer builds the lone
 * aspect instance, and aspectOf returns it. createAnnotationMixin then gives the page a mixin
 * whose lookups all go to the static getAnnotation.
 */
package com.fenmerex.navi.page.report;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.report.ReportViolationPointDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportViolationPointDetailPageAspect {
	// ---------- inject ----------

	public static final PageSetting pageSetting = new PageSetting() {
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
			return ReportViolationPointDetailViewer.class;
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
			// A new empty array per call, so there are never tags and never a shared array.
			return new int[0];
		}
	};

	// ---------- aop ----------

	private static Throwable initFailureCause;

	static {
		// Construction failures are caught and kept in initFailureCause, so the class loads anyway
		// and aspectOf can explain the missing instance.
		try {
			postClinit();
		} catch (Throwable t) {
			initFailureCause = t;
		}
	}

	private static void postClinit() {
		perSingletonInstance = new ReportViolationPointDetailPageAspect();
	}

	public static ReportViolationPointDetailPageAspect aspectOf() {
		// A null singleton means the build in postClinit failed; the saved cause is passed on.
		if (perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.page.report.ReportViolationPointDetailPageAspect",
					initFailureCause);
		}
		return perSingletonInstance;
	}

	public static boolean hasAspect() {
		// A plain presence check that avoids the exception aspectOf would raise.
		return perSingletonInstance != null;
	}

	// Set by the static initializer above, so it must not be reset by a field initializer
	public static ReportViolationPointDetailPageAspect perSingletonInstance;

	@SuppressWarnings("unchecked")
	@DeclareMixin("com.fenmerex.navi.page.report.ReportViolationPointDetailPage")
	AnnotationMixin createAnnotationMixin(ReportViolationPointDetailPage selfReference) {

		// The mixin does not use the page passed in; each call is answered by the static lookup
		// alone.
		return new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
				return ReportViolationPointDetailPageAspect.getAnnotation(annotationType);
			}
		};
	}

	public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
		final String name = annotationType.getName();
		// The hash code of the annotation type name is tested against the one case constant, so a
		// matching hash gives pageSetting and any other gives null.
		switch (name.hashCode()) {
		case 817807521:
			return (T) pageSetting;
		default:
			return null;
		}
	}
}
