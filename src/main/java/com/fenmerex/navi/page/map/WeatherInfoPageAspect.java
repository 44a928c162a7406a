/*
 * Provides the page-setting metadata for WeatherInfoPage through an AspectJ mixin. The static
 * initializer creates a single aspect instance, which aspectOf returns. The mixin built for each
 * page forwards to the static getAnnotation, which maps a PageSetting request to the shared
 * pageSetting constant and returns null otherwise.
 */
package com.fenmerex.navi.page.map;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.map.WeatherInfoViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class WeatherInfoPageAspect {

	/**
	 * The returned mixin does not use obj, so every page instance receives identical answers.
	 */
	@DeclareMixin("com.fenmerex.navi.page.map.WeatherInfoPage")
	AnnotationMixin createAnnotationMixin(WeatherInfoPage obj) {
		return new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return WeatherInfoPageAspect.getAnnotation(clazz);
			}
		};
	}

	/**
	 * Keeps any failure from postClinit so that aspectOf can attach it as the cause instead of the
	 * class failing to load.
	 */
	private static Throwable initFailureCause;

	static {
		try {
			postClinit();
		} catch (Throwable t) {
			initFailureCause = t;
		}
	}

	public static WeatherInfoPageAspect ajc$perSingletonInstance;

	public static WeatherInfoPageAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException(
					"com.fenmerex.navi.page.map.WeatherInfoPageAspect",
					initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	private static void postClinit() {
		ajc$perSingletonInstance = new WeatherInfoPageAspect();
	}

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
			return WeatherInfoViewer.class;
		}

		@Override
		public int flag() {
			return 2;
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
		// Requests for annotation types other than the one in the listed case return null.
		switch (clazz.getName().hashCode()) {
		case 817807521: // com.ellaza.android.mapbarmap.core.inject.anno.PageSetting
			return (T) pageSetting;
		default:
			return null;
		}
	}

}
