/*
 * Provides page settings for ReportTollStationDetailPage through an AspectJ mixin. A constant
 * PageSetting names ReportTollStationPointDetailViewer as the viewer and declares portrait,
 * through, transparent, history on, flag 0 and no tags. The static initializer builds the single
 * aspect instance, aspectOf returns it, and createAnnotationMixin gives the page a mixin. That
 * mixin resolves every annotation request through the static getAnnotation.
 */
package com.fenmerex.navi.page.report;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.report.ReportTollStationPointDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportTollStationDetailPageAspect {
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
			return ReportTollStationPointDetailViewer.class;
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
			// Returns a new zero-length array each time, so no caller sees another's changes.
			return new int[0];
		}
	};

	// ---------- aop ----------

	private static Throwable initFailureCause;

	static {
		// The instance is built here, with any throwable stored rather than rethrown, so a failed
		// build shows up only when aspectOf is called.
		try {
			postClinit();
		} catch (Throwable t) {
			initFailureCause = t;
		}
	}

	private static void postClinit() {
		perSingletonInstance = new ReportTollStationDetailPageAspect();
	}

	public static ReportTollStationDetailPageAspect aspectOf() {
		// Null means construction failed, and the saved cause travels with the exception.
		if (perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.page.report.ReportTollStationDetailPageAspect",
					initFailureCause);
		}
		return perSingletonInstance;
	}

	public static boolean hasAspect() {
		// Checks for the instance without the exception aspectOf would throw.
		return perSingletonInstance != null;
	}

	// Set by the static initializer above, so it must not be reset by a field initializer
	public static ReportTollStationDetailPageAspect perSingletonInstance;

	@SuppressWarnings("unchecked")
	@DeclareMixin("com.fenmerex.navi.page.report.ReportTollStationDetailPage")
	AnnotationMixin createAnnotationMixin(ReportTollStationDetailPage selfReference) {

		// The mixin ignores the page it was made for and always forwards to the static lookup.
		return new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
				return ReportTollStationDetailPageAspect.getAnnotation(annotationType);
			}
		};
	}

	public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
		final String name = annotationType.getName();
		// The name's hash code is compared with a single constant; a match returns the shared
		// pageSetting, and anything else returns null, which callers must expect.
		switch (name.hashCode()) {
		case 817807521:
			return (T) pageSetting;
		default:
			return null;
		}
	}
}
