/*
 * Provides ReportNormalDetailPage's PageSetting through an AspectJ singleton aspect. The page asks
 * aspectOf for a mixin once, and each mixin lookup lands in the static getAnnotation. That method
 * returns a single settings object whose viewer is ReportAccidentDetailViewer, the same viewer the
 * page names in its own annotation. Both the instance and the settings object are made in static
 * blocks at class load.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportAccidentDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportNormalDetailPageAspect {
	private static Throwable initFailureCause;
	public static ReportNormalDetailPageAspect ajc$perSingletonInstance = null;
	public static final PageSetting pageSetting;

	static {
		try {
			postClinit();
		} catch (Throwable th) {
			// Catching the error here keeps class initialization from failing; the error
			// resurfaces as the cause when aspectOf is called.
			initFailureCause = th;
		}
	}

	private static void postClinit() {
		ajc$perSingletonInstance = new ReportNormalDetailPageAspect();
	}

	public static ReportNormalDetailPageAspect aspectOf() {
		if (ajc$perSingletonInstance != null) {
			return ajc$perSingletonInstance;
		}
		throw new NoAspectBoundException("com.fenmerex.navi.page.report.ReportNormalDetailPageAspect", initFailureCause);
	}

	@DeclareMixin("com.fenmerex.navi.page.report.ReportNormalDetailPage")
	AnnotationMixin createAnnotationMixin(final ReportNormalDetailPage page) {
		return new AnnotationMixin() {

			@Override // com.limpidj.android.anno.AnnotationMixin
			public <T extends Annotation> T getAnnotation(Class<T> cls) {
				return ReportNormalDetailPageAspect.getAnnotation(cls);
			}
		};
	}

	/**
	 * Returns the shared pageSetting only for a type whose name hashes to the fixed constant, and
	 * null for every other type.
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
				return ReportAccidentDetailViewer.class;
			}

			@Override // com.ellaza.android.mapbarmap.core.inject.anno.PageSetting
			public int flag() {
				return 0;
			}

			// A fresh empty array is returned on each call, so no caller can change what later
			// callers see.
			@Override // com.ellaza.android.mapbarmap.core.inject.anno.PageSetting
			public int[] tags() {
				return new int[0];
			}

			@Override // com.ellaza.android.mapbarmap.core.inject.anno.PageSetting
			public boolean through() {
				return true;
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

	/**
	 * True when static initialization produced the instance; checking it first avoids the
	 * exception aspectOf throws.
	 */
	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}
}
