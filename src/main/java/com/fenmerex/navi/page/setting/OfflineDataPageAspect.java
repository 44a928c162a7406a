/*
 * Gives OfflineDataPage its PageSetting without reading annotations by reflection, using one
 * static, hand-built PageSetting. The static getAnnotation returns it for a matching type.
 * createAnnotationMixin wraps that lookup in a mixin that the page caches. The static initializer
 * builds the single aspect instance through ajc$postClinit. If that throws, the cause is kept and
 * aspectOf reports it inside NoAspectBoundException.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.OfflineDataManageViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;

/** 
 * Annotation所拦截的切片
 */
public class OfflineDataPageAspect {

	/**
	 * These values are returned instead of the page's own annotation. Orientation 1 and
	 * OfflineDataManageViewer match it, while flag 0 and toHistory true are set only here, so the
	 * two places must be edited together.
	 */
	public static final PageSetting pageSetting = new PageSetting() {

		@Override
		public Class<? extends Annotation> annotationType() {
			return getClass();
		}

		@Override
		public int flag() {
			return 0;
		}

		@Override
		public int orientation() {
			return 1;
		}

		@Override
		public int[] tags() {
			// A new empty array is built on each call, so a caller that writes into it affects no
			// other caller.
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
			return OfflineDataManageViewer.class;
		}

	};

	// 按注解类名的哈希值匹配，命中时返回页面的 PageSetting
	public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
		// Any type whose name hash misses the one case gets null, so callers must cope with a
		// missing setting.
		switch (annotationType.getName().hashCode()) {
			case 817807521:
				return (T) pageSetting;
			default:
				return null;
		}
	}

	public AnnotationMixin createAnnotationMixin(final OfflineDataPage object) {
		// Each mixin made here reads the same static pageSetting, so all pages share one settings
		// object.
		return new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
				return OfflineDataPageAspect.getAnnotation(annotationType);
			}
		};
	}

	/**
	 * This initializer runs before the static block below because it appears first; placing the
	 * block above it would reset the instance to null after creation.
	 */
	public static OfflineDataPageAspect ajc$perSingletonInstance = null;

	public static OfflineDataPageAspect aspectOf() {
		// Null here means ajc$postClinit threw during class loading; the saved cause goes into the
		// exception.
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.page.setting.OfflineDataPageAspect", ajc$initFailureCause);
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
			// The failure is caught so class loading completes; it surfaces only when aspectOf is
			// called.
			OfflineDataPageAspect.ajc$postClinit();
		} catch (Throwable t) {
			OfflineDataPageAspect.ajc$initFailureCause = t;
		}

	}

	public static void ajc$postClinit() {
		OfflineDataPageAspect.ajc$perSingletonInstance = new OfflineDataPageAspect();
	}
}
