/*
 * Gives WeatherWarnningPage a constant PageSetting for WeatherWarnningViewer: opaque, not
 * pass-through, portrait, flag 0. The page gets the singleton from aspectOf and calls
 * createAnnotationMixin. The mixin forwards lookups to the static getAnnotation, which returns
 * pageSetting only for PageSetting and null otherwise. The singleton is created in the static
 * initializer.
 */
package com.fenmerex.navi.page.other;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.viewer.other.WeatherWarnningViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class WeatherWarnningPageAspect {

	/**
	 * Shared by every WeatherWarnningPage. Besides the display values, it sets toHistory true and
	 * returns a fresh empty tags array on each call.
	 */
	public static final PageSetting pageSetting = new PageSetting() {

		@Override
		public Class<? extends Annotation> annotationType() {
			return getClass();
		}

		@Override
		public Class<? extends BaseViewer> value() {
			return WeatherWarnningViewer.class;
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
			// This uses the ActivityInfo constant directly; its value, 1, is the same as the
			// Configuration.ORIENTATION_PORTRAIT returned by the other page settings.
			return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}

		@Override
		public int flag() {
			return 0;
		}
	};

	/**
	 * The target page is not used, so every instance receives the same pageSetting through its
	 * mixin.
	 */
	@DeclareMixin("com.fenmerex.navi.page.other.WeatherWarnningPage")
	AnnotationMixin createAnnotationMixin(final WeatherWarnningPage target) {
		return new AnnotationMixin() {

			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return WeatherWarnningPageAspect.getAnnotation(clazz);
			}
		};
	}

	@SuppressWarnings("unchecked")
	public static <T extends Annotation> T getAnnotation(Class<T> clazz) {
		// The result depends only on the hash of the requested class name. A non-matching class
		// returns null, and callers must handle that.
		switch (clazz.getName().hashCode()) {
		case 817807521: // com.ellaza.android.mapbarmap.core.inject.anno.PageSetting.class
			return (T)pageSetting;
		default:
			return null;
		}
	}

	/**
	 * These come before the static block because static initialization runs in source order.
	 * Placed lower, their null values would replace the instance that postClinit creates.
	 */
	private static WeatherWarnningPageAspect perSingletonInstance = null;
	private static Throwable initFailureCause = null;

	static {
		// Any construction error is stored instead of propagated, so the class still loads and
		// aspectOf can report why no instance exists.
		try {
			postClinit();
		} catch (Throwable failureCause) {
			initFailureCause = failureCause;
		}
	}

	private static void postClinit() {
		perSingletonInstance = new WeatherWarnningPageAspect();
	}

	/**
	 * @return the singleton instance of this aspect; throws NoAspectBoundException if it could not be created
	 */
	public static WeatherWarnningPageAspect aspectOf(){
		// A null instance shows that construction failed, and initFailureCause is attached to the
		// thrown exception.
		if(perSingletonInstance == null){
			throw new NoAspectBoundException("com.fenmerex.navi.page.other.WeatherWarnningPageAspect", initFailureCause);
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
