/*
 * Supplies TeamsManagerPage with a prebuilt PageSetting. The page takes the singleton from
 * aspectOf and asks createAnnotationMixin for a mixin. That mixin forwards lookups to the static
 * getAnnotation, which returns pageSetting or null. The single aspect instance is created when the
 * class loads, and any failure is saved for aspectOf to report.
 */
package com.fenmerex.navi.page.other;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.other.TeamsManagerViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class TeamsManagerPageAspect {

	/**
	 * A single constant shared by every TeamsManagerPage. It has transparent and through false and
	 * flag 1 like the page's annotation, plus toHistory true and an empty tags array.
	 */
	public static final PageSetting pageSetting = new PageSetting() {

		@Override
		public Class<? extends Annotation> annotationType() {
			return getClass();
		}

		@Override
		public Class<? extends BaseViewer> value() {
			return TeamsManagerViewer.class;
		}

		@Override
		public boolean transparent() {
			return false;
		}

		@Override
		public boolean toHistory() {
			return true;
		}

		@Override
		public boolean through() {
			return false;
		}

		@Override
		public int[] tags() {
			return new int[0];
		}

		@Override
		public int orientation() {
			// This constant equals 1, the same value as the page's
			// ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
			return Configuration.ORIENTATION_PORTRAIT;
		}

		@Override
		public int flag() {
			return 1;
		}
	};

	/**
	 * Because the target is not consulted, each page's mixin returns the same shared object.
	 */
	@DeclareMixin("com.fenmerex.navi.page.other.TeamsManagerPage")
	AnnotationMixin createAnnotationMixin(final TeamsManagerPage target) {
		return new AnnotationMixin() {

			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return TeamsManagerPageAspect.getAnnotation(clazz);
			}
		};
	}

	@SuppressWarnings("unchecked")
	public static <T extends Annotation> T getAnnotation(Class<T> clazz) {
		// The lookup compares name hashes, and any annotation class other than the one matched
		// falls through to null.
		switch (clazz.getName().hashCode()) {
		case 817807521: // com.ellaza.android.mapbarmap.core.inject.anno.PageSetting.class
			return (T)pageSetting;
		default:
			return null;
		}
	}

	/**
	 * Their position above the static block matters: the null initializers run first, so the
	 * instance that postClinit assigns is not overwritten.
	 */
	private static TeamsManagerPageAspect perSingletonInstance = null;
	private static Throwable initFailureCause = null;

	static {
		// Catching Throwable lets the class load even when construction fails; the cause is kept
		// for aspectOf.
		try {
			postClinit();
		} catch (Throwable failureCause) {
			initFailureCause = failureCause;
		}
	}

	private static void postClinit() {
		perSingletonInstance = new TeamsManagerPageAspect();
	}

	/**
	 * @return the singleton instance of this aspect; throws NoAspectBoundException if it could not be created
	 */
	public static TeamsManagerPageAspect aspectOf(){
		// The instance is null only after a failed construction, so the exception carries
		// initFailureCause.
		if(perSingletonInstance == null){
			throw new NoAspectBoundException("com.fenmerex.navi.page.other.TeamsManagerPageAspect", initFailureCause);
		}
		return perSingletonInstance;
	}

	/**
	 * @return whether the singleton instance of this aspect exists
	 */
	public static boolean hasAspect() {
		return perSingletonInstance != null;
	}
}
