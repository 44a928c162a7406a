/*
 * Supplies ReportLimitInfoPage with its PageSetting at run time. An AspectJ singleton aspect mixes
 * an AnnotationMixin into that page, and the mixin forwards every lookup to a static method that
 * hands back one shared PageSetting object. The first static block builds the singleton and the
 * second builds the settings object, so both are ready once class initialization ends. Callers
 * reach the instance through aspectOf, which throws if construction failed.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportLimitInfoViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportLimitInfoPageAspect {
	private static Throwable initFailureCause;
	public static ReportLimitInfoPageAspect ajc$perSingletonInstance = null;
	public static final PageSetting pageSetting;

	static {
		// Construction errors are caught and kept rather than thrown, so a failed postClinit
		// leaves the instance null instead of aborting class loading.
		try {
			postClinit();
		} catch (Throwable th) {
			initFailureCause = th;
		}
	}

	private static void postClinit() {
		ajc$perSingletonInstance = new ReportLimitInfoPageAspect();
	}

	public static ReportLimitInfoPageAspect aspectOf() {
		if (ajc$perSingletonInstance != null) {
			return ajc$perSingletonInstance;
		}
		throw new NoAspectBoundException("com.fenmerex.navi.page.report.ReportLimitInfoPageAspect", initFailureCause);
	}

	@DeclareMixin("com.fenmerex.navi.page.report.ReportLimitInfoPage")
	AnnotationMixin createAnnotationMixin(final ReportLimitInfoPage page) {
		return new AnnotationMixin() {

			@Override // com.limpidj.android.anno.AnnotationMixin
			public <T extends Annotation> T getAnnotation(Class<T> cls) {
				return ReportLimitInfoPageAspect.getAnnotation(cls);
			}
		};
	}

	/**
	 * Only the hash of the requested type's name is compared with a fixed constant. Any other type
	 * gets null, and a match returns the same pageSetting instance on every call.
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
				return ReportLimitInfoViewer.class;
			}

			@Override // com.ellaza.android.mapbarmap.core.inject.anno.PageSetting
			public int flag() {
				return 0;
			}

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

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}
}
