/*
 * Serves the PageSetting that ReportMaintainPointPage asks for through its AnnotationMixin. The
 * page lazily calls aspectOf().createAnnotationMixin(this), and the returned mixin forwards to the
 * static getAnnotation here, which hands back one shared settings object naming
 * ReportMaintainPointViewer. The singleton and the settings object are built once in two static
 * blocks, run in the order written.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportMaintainPointViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportMaintainPointPageAspect {
	private static Throwable initFailureCause;
	/**
	 * Public and non-final, it is read by aspectOf and hasAspect, and it stays null if postClinit
	 * threw.
	 */
	public static ReportMaintainPointPageAspect ajc$perSingletonInstance = null;
	public static final PageSetting pageSetting;

	static {
		try {
			postClinit();
		} catch (Throwable th) {
			initFailureCause = th;
		}
	}

	private static void postClinit() {
		ajc$perSingletonInstance = new ReportMaintainPointPageAspect();
	}

	/**
	 * Throws NoAspectBoundException with the saved cause when postClinit failed, so the page's
	 * first annotation lookup fails rather than returning null.
	 */
	public static ReportMaintainPointPageAspect aspectOf() {
		if (ajc$perSingletonInstance != null) {
			return ajc$perSingletonInstance;
		}
		throw new NoAspectBoundException("com.fenmerex.navi.page.report.ReportMaintainPointPageAspect", initFailureCause);
	}

	@DeclareMixin("com.fenmerex.navi.page.report.ReportMaintainPointPage")
	AnnotationMixin createAnnotationMixin(final ReportMaintainPointPage page) {
		return new AnnotationMixin() {

			@Override // com.limpidj.android.anno.AnnotationMixin
			public <T extends Annotation> T getAnnotation(Class<T> cls) {
				return ReportMaintainPointPageAspect.getAnnotation(cls);
			}
		};
	}

	/**
	 * Only a name whose hash equals the fixed constant gets pageSetting; anything else returns
	 * null.
	 */
	public static <T extends Annotation> T getAnnotation(Class<T> cls) {
		if (cls.getName().hashCode() != 817807521) {
			return null;
		}
		return (T) pageSetting;
	}

	static {
		// Holds the same orientation 1, through, transparent and viewer values that the page
		// declares in its own @PageSetting, plus flag 0, no tags and toHistory true.
		pageSetting = new PageSetting() {

			@Override // com.ellaza.android.mapbarmap.core.inject.anno.PageSetting
			public Class<? extends BaseViewer> value() {
				return ReportMaintainPointViewer.class;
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
