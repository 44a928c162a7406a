/*
 * Attaches a PageSetting to ReportMainPage through an AspectJ singleton aspect. The declared mixin
 * gives the page an AnnotationMixin whose getAnnotation calls this class's static lookup, and that
 * lookup returns one shared settings object pointing at ReportMainViewer. The aspect instance and
 * the settings object are each created once, in two static blocks that run in the order written.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportMainViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportMainPageAspect {
	private static Throwable initFailureCause;
	public static ReportMainPageAspect ajc$perSingletonInstance = null;
	public static final PageSetting pageSetting;

	static {
		try {
			postClinit();
		} catch (Throwable th) {
			initFailureCause = th;
		}
	}

	private static void postClinit() {
		ajc$perSingletonInstance = new ReportMainPageAspect();
	}

	public static ReportMainPageAspect aspectOf() {
		if (ajc$perSingletonInstance != null) {
			return ajc$perSingletonInstance;
		}
		throw new NoAspectBoundException("com.fenmerex.navi.page.report.ReportMainPageAspect", initFailureCause);
	}

	/**
	 * The mixin keeps no state of its own and ignores the page it is built for, so every
	 * ReportMainPage reads the same static pageSetting.
	 */
	@DeclareMixin("com.fenmerex.navi.page.report.ReportMainPage")
	AnnotationMixin createAnnotationMixin(final ReportMainPage page) {
		return new AnnotationMixin() {

			@Override // com.limpidj.android.anno.AnnotationMixin
			public <T extends Annotation> T getAnnotation(Class<T> cls) {
				return ReportMainPageAspect.getAnnotation(cls);
			}
		};
	}

	/**
	 * Compares only the hash of cls's name with a fixed constant. On a mismatch it returns null,
	 * which callers must handle; on a match it returns the shared object.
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
				return ReportMainViewer.class;
			}

			@Override // com.ellaza.android.mapbarmap.core.inject.anno.PageSetting
			public int flag() {
				return 0;
			}

			@Override // com.ellaza.android.mapbarmap.core.inject.anno.PageSetting
			public int[] tags() {
				return new int[0];
			}

			// Like the list page and unlike the detail pages, through is false here.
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

	/**
	 * True once static initialization created the instance; checking it lets callers avoid the
	 * exception that aspectOf would throw.
	 */
	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}
}
