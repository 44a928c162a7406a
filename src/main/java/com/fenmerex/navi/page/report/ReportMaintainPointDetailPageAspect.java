/*
 * Lets ReportMaintainPointDetailPage answer annotation queries from code rather than reflection.
 * An AspectJ singleton aspect declares an AnnotationMixin for that page, and the mixin sends each
 * request to a static lookup returning one prebuilt PageSetting that names
 * ReportMaintainPointDetailViewer. The instance is made in the first static block and the settings
 * in the second. aspectOf is the only accessor that reports a failed construction.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportMaintainPointDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportMaintainPointDetailPageAspect {
	/**
	 * Holds the Throwable from postClinit, or null when construction succeeded. It is only read as
	 * the cause passed to NoAspectBoundException.
	 */
	private static Throwable initFailureCause;
	public static ReportMaintainPointDetailPageAspect ajc$perSingletonInstance = null;
	public static final PageSetting pageSetting;

	static {
		try {
			postClinit();
		} catch (Throwable th) {
			initFailureCause = th;
		}
	}

	private static void postClinit() {
		ajc$perSingletonInstance = new ReportMaintainPointDetailPageAspect();
	}

	public static ReportMaintainPointDetailPageAspect aspectOf() {
		if (ajc$perSingletonInstance != null) {
			return ajc$perSingletonInstance;
		}
		throw new NoAspectBoundException("com.fenmerex.navi.page.report.ReportMaintainPointDetailPageAspect", initFailureCause);
	}

	@DeclareMixin("com.fenmerex.navi.page.report.ReportMaintainPointDetailPage")
	AnnotationMixin createAnnotationMixin(final ReportMaintainPointDetailPage page) {
		return new AnnotationMixin() {

			@Override // com.limpidj.android.anno.AnnotationMixin
			public <T extends Annotation> T getAnnotation(Class<T> cls) {
				return ReportMaintainPointDetailPageAspect.getAnnotation(cls);
			}
		};
	}

	/**
	 * The cast to T is unchecked, so a matching request always receives the PageSetting object
	 * whatever T is. Any other name hash yields null.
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
				return ReportMaintainPointDetailViewer.class;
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
				// through, toHistory and transparent are all true for this page, matching the
				// limit-info page.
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
	 * True when the class-load construction succeeded; callers can test this before aspectOf to
	 * avoid NoAspectBoundException.
	 */
	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}
}
