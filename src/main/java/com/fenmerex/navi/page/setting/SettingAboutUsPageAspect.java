/*
 * Answers SettingAboutUsPage's annotation lookups from one static, hand-built PageSetting instead
 * of reflection. The static getAnnotation returns it for a matching type, and
 * createAnnotationMixin wraps that call in a mixin the page stores. Loading the class runs
 * ajc$postClinit to create the single aspect instance. If that fails, the Throwable is saved and
 * aspectOf throws NoAspectBoundException carrying it.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.SettingAboutUsViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;

/** 
 * Annotation所拦截的切片
 */
public class SettingAboutUsPageAspect {

	/**
	 * These values stand in for the page's annotation and mirror it: flag 1, orientation 1,
	 * through and transparent false, and SettingAboutUsViewer. toHistory true is set only here, so
	 * changes to the page's annotation must be copied here too.
	 */
	public static final PageSetting pageSetting = new PageSetting() {

		@Override
		public Class<? extends Annotation> annotationType() {
			return getClass();
		}

		@Override
		public int flag() {
			return 1;
		}

		@Override
		public int orientation() {
			return 1;
		}

		@Override
		public int[] tags() {
			// A new empty array is returned each time, so callers cannot change what others see.
			return new int[0];
		}

		@Override
		public boolean through() {
			return false;
		}

		@Override
		public boolean toHistory() {
			return true;
		}

		@Override
		public boolean transparent() {
			return false;
		}

		@Override
		public Class<? extends BaseViewer> value() {
			return SettingAboutUsViewer.class;
		}

	};

	// 按注解类名的哈希值匹配，命中时返回页面的 PageSetting
	public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
		// Only the single case yields a value; any other type name returns null.
		switch (annotationType.getName().hashCode()) {
			case 817807521:
				return (T) pageSetting;
			default:
				return null;
		}
	}

	public AnnotationMixin createAnnotationMixin(final SettingAboutUsPage object) {
		// All mixins delegate to the static method, so every page instance gets the same
		// pageSetting object.
		return new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
				return SettingAboutUsPageAspect.getAnnotation(annotationType);
			}
		};
	}

	/**
	 * Declared above the static block so this null assignment runs first; the block then sets the
	 * real instance.
	 */
	public static SettingAboutUsPageAspect ajc$perSingletonInstance = null;

	public static SettingAboutUsPageAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			// Reached only when ajc$postClinit threw; ajc$initFailureCause holds what it threw.
			throw new NoAspectBoundException("com.fenmerex.navi.page.setting.SettingAboutUsPageAspect", ajc$initFailureCause);
		} else {
			return ajc$perSingletonInstance;
		}
	}

	public static boolean hasAspect() {
		return !(ajc$perSingletonInstance == null);
	}

	public static Throwable ajc$initFailureCause;

	static {
		try {
			// Exceptions are stored instead of thrown so the class still loads; callers learn of
			// the failure through aspectOf.
			SettingAboutUsPageAspect.ajc$postClinit();
		} catch (Throwable t) {
			SettingAboutUsPageAspect.ajc$initFailureCause = t;
		}

	}

	public static void ajc$postClinit() {
		SettingAboutUsPageAspect.ajc$perSingletonInstance = new SettingAboutUsPageAspect();
	}
}
