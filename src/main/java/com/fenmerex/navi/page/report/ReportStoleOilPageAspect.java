/*
 * Supplies the page settings for ReportStoleOilPage by way of an AspectJ mixin. One static
 * PageSetting names ReportStoleOilViewer and fixes portrait orientation, through, transparent,
 * history on, flag 0 and an empty tag list. The static initializer creates the singleton that
 * aspectOf returns. The page asks it for a mixin through createAnnotationMixin, and that mixin
 * answers each annotation query through the static getAnnotation.
 */
package com.fenmerex.navi.page.report;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.report.ReportStoleOilViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportStoleOilPageAspect {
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
			return ReportStoleOilViewer.class;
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
			// A new empty array on every call, so callers cannot affect one another through it.
			return new int[0];
		}};

	// ---------- aop ----------

	private static Throwable initFailureCause;

	static {
		// Catching Throwable keeps class loading alive if the constructor fails, and the cause is
		// saved for aspectOf to report.
		try {
			postClinit();
		} catch (Throwable t) {
			initFailureCause = t;
		}
	}

	private static void postClinit() {
		perSingletonInstance = new ReportStoleOilPageAspect();
	}

	public static ReportStoleOilPageAspect aspectOf() {
		// The singleton stays null only if postClinit threw, so the stored cause is attached to
		// the exception.
		if (perSingletonInstance == null) {
			throw new NoAspectBoundException(
					"com.fenmerex.navi.page.report.ReportStoleOilPageAspect",
					initFailureCause);
		}
		return perSingletonInstance;
	}

	public static boolean hasAspect() {
		// True only when the static initializer managed to build the instance.
		return perSingletonInstance != null;
	}

	// Set by the static initializer above, so it must not be reset by a field initializer
	public static ReportStoleOilPageAspect perSingletonInstance;

	@SuppressWarnings("unchecked")
	@DeclareMixin("com.fenmerex.navi.page.report.ReportStoleOilPage")
	AnnotationMixin createAnnotationMixin(ReportStoleOilPage selfReference) {

		// The mixin never reads selfReference; all pages get identical answers from the static
		// lookup.
		return new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
				return ReportStoleOilPageAspect.getAnnotation(annotationType);
			}
		};
	}

	public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
		final String name = annotationType.getName();
		// Only the hash code of the annotation type's name is tested against the one case
		// constant: a matching hash yields pageSetting, and every other type yields null.
		switch (name.hashCode()) {
		case 817807521:
			return (T) pageSetting;
		default:
			return null;
		}
	}
}
