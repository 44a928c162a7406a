/*
 * Gives ReportListPage its PageSetting through an AspectJ singleton aspect. A declared mixin
 * attaches an AnnotationMixin to the page, and that mixin delegates to the static getAnnotation,
 * which returns a single prebuilt settings object naming ReportListViewer. Static blocks run in
 * text order, so the instance exists before pageSetting is assigned, and both are set when the
 * class finishes loading.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportListViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportListPageAspect {
	private static Throwable initFailureCause;
	public static ReportListPageAspect ajc$perSingletonInstance = null;
	public static final PageSetting pageSetting;

	static {
		try {
			postClinit();
		} catch (Throwable th) {
			initFailureCause = th;
		}
	}

	private static void postClinit() {
		ajc$perSingletonInstance = new ReportListPageAspect();
	}

	/**
	 * Returns the one instance built at class load. If that construction threw, it raises
	 * NoAspectBoundException carrying the saved cause, and every later call fails the same way
	 * because nothing retries the construction.
	 */
	public static ReportListPageAspect aspectOf() {
		if (ajc$perSingletonInstance != null) {
			return ajc$perSingletonInstance;
		}
		throw new NoAspectBoundException("com.fenmerex.navi.page.report.ReportListPageAspect", initFailureCause);
	}

	@DeclareMixin("com.fenmerex.navi.page.report.ReportListPage")
	AnnotationMixin createAnnotationMixin(final ReportListPage page) {
		return new AnnotationMixin() {

			@Override // com.limpidj.android.anno.AnnotationMixin
			public <T extends Annotation> T getAnnotation(Class<T> cls) {
				return ReportListPageAspect.getAnnotation(cls);
			}
		};
	}

	/**
	 * A requested type whose name hashes to anything but the fixed constant gets null. A match
	 * always returns the shared pageSetting, never a fresh copy.
	 */
	public static <T extends Annotation> T getAnnotation(Class<T> cls) {
		if (cls.getName().hashCode() != 817807521) {
			return null;
		}
		return (T) pageSetting;
	}

	static {
		pageSetting = new PageSetting() {

			@Override // com.ellaza.android.mapbarmap.core.inject.anno.PageSetting
			public Class<? extends BaseViewer> value() {
				return ReportListViewer.class;
			}

			@Override // com.ellaza.android.mapbarmap.core.inject.anno.PageSetting
			public int flag() {
				return 0;
			}

			@Override // com.ellaza.android.mapbarmap.core.inject.anno.PageSetting
			public int[] tags() {
				return new int[0];
			}

			// Unlike the limit-info and detail pages, this setting reports through as false.
			@Override // com.ellaza.android.mapbarmap.core.inject.anno.PageSetting
			public boolean through() {
				return false;
			}

			@Override // com.ellaza.android.mapbarmap.core.inject.anno.PageSetting
			public boolean toHistory() {
				return true;
			}

			@Override // com.ellaza.android.mapbarmap.core.inject.anno.PageSetting
			public int orientation() {
				return 1;
			}

			@Override // com.ellaza.android.mapbarmap.core.inject.anno.PageSetting
			public boolean transparent() {
				return true;
			}

			@Override // java.lang.annotation.Annotation
			public Class<? extends Annotation> annotationType() {
				return getClass();
			}
		};
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}
}
