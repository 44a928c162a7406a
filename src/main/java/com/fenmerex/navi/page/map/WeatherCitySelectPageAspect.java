/*
 * Supplies the page-setting metadata for WeatherCitySelectPage through an AspectJ mixin. One
 * aspect instance is built in the static initializer and handed out by aspectOf.
 * createAnnotationMixin wraps the static getAnnotation lookup, which returns the fixed pageSetting
 * object for a PageSetting request and null for anything else.
 */
package com.fenmerex.navi.page.map;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.map.WeatherCitySelectViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class WeatherCitySelectPageAspect {

	/**
	 * The returned mixin keeps no state and ignores obj, so every page instance gets the same
	 * answers from the static lookup.
	 */
	@DeclareMixin("com.fenmerex.navi.page.map.WeatherCitySelectPage")
	AnnotationMixin createAnnotationMixin(WeatherCitySelectPage obj) {
		return new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return WeatherCitySelectPageAspect.getAnnotation(clazz);
			}
		};
	}

	/**
	 * Keeps whatever postClinit threw, so the class still loads and aspectOf can report the
	 * failure as its cause later.
	 */
	private static Throwable initFailureCause;

	static {
		try {
			postClinit();
		} catch (Throwable t) {
			initFailureCause = t;
		}
	}

	public static WeatherCitySelectPageAspect ajc$perSingletonInstance;

	public static WeatherCitySelectPageAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException(
					"com.fenmerex.navi.page.map.WeatherCitySelectPageAspect",
					initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	/**
	 * Lets callers check for the singleton without triggering the exception from aspectOf.
	 */
	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	private static void postClinit() {
		ajc$perSingletonInstance = new WeatherCitySelectPageAspect();
	}

	/**
	 * These are the fixed answers for every PageSetting query: portrait, opaque, not pass-through,
	 * flag 1, no tags, recorded in history, and shown with WeatherCitySelectViewer.
	 */
	public static final PageSetting pageSetting = new PageSetting() {

		@Override
		public Class<? extends Annotation> annotationType() {
			return getClass();
		}

		@Override
		public int orientation() {
			return Configuration.ORIENTATION_PORTRAIT;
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
		public Class<? extends BaseViewer> value() {
			return WeatherCitySelectViewer.class;
		}

		@Override
		public int flag() {
			return 1;
		}

		@Override
		public boolean transparent() {
			return false;
		}

		@Override
		public boolean toHistory() {
			return true;
		}
	};

	public static <T extends Annotation> T getAnnotation(Class<T> clazz) {
		// Any annotation class whose name does not hash to the listed case gets null, so callers
		// must handle a missing setting.
		switch (clazz.getName().hashCode()) {
		case 817807521: // com.ellaza.android.mapbarmap.core.inject.anno.PageSetting
			return (T) pageSetting;
		default:
			return null;
		}
	}

}
