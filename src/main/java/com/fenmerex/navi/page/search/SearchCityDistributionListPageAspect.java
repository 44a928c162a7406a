/*
 * Supplies the fixed PageSetting for SearchCityDistributionListPage through a single aspect
 * instance. The static initialiser creates the instance, and aspectOf hands it out. Its
 * createAnnotationMixin returns a mixin that sends every lookup to the static getAnnotation. That
 * method matches the hash of the requested class name against one constant and returns the shared
 * pageSetting. The setting's viewer, transparent and through values match the page's own
 * @PageSetting.
 */
package com.fenmerex.navi.page.search;

import com.fenmerex.navi.viewer.search.SearchCityDistributionListViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

public class SearchCityDistributionListPageAspect {

	public static com.fenmerex.navi.page.search.SearchCityDistributionListPageAspect ajc$perSingletonInstance = null;

	/**
	 * Keeps the exception if creating the singleton failed. aspectOf passes it on as the cause.
	 */
	public static Throwable ajc$initFailureCause;

	static {
		// A failure is caught here, so class loading still completes and the instance stays null.
		try {
			ajc$postClinit();
		} catch (Throwable th) {
			ajc$initFailureCause = th;
		}
	}

	public static com.fenmerex.navi.page.search.SearchCityDistributionListPageAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new org.aspectj.lang.NoAspectBoundException(
					"com.fenmerex.navi.page.search.SearchCityDistributionListPageAspect",
					ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	public static void ajc$postClinit() {
		ajc$perSingletonInstance = new SearchCityDistributionListPageAspect();
	}

	public static final PageSetting pageSetting = new PageSetting() {

		@Override
		public int orientation() {
			return 1;
		}

		@Override
		public boolean transparent() {
			return true;
		}

		@Override
		public boolean through() {
			return true;
		}

		@Override
		public Class<? extends BaseViewer> value() {
			return SearchCityDistributionListViewer.class;
		}

		@Override
		public int flag() {
			return 0;
		}

		@Override
		public boolean toHistory() {
			return true;
		}

		@Override
		public int[] tags() {
			return new int[] {};
		}

		@Override
		public Class<? extends Annotation> annotationType() {
			return getClass();
		}

	};

	@SuppressWarnings("unchecked")
	public static <T extends Annotation> T getAnnotation(Class<T> clazz) {

		// Returns pageSetting only when the name's hash equals the single case constant. Every
		// other class gets null.
		switch (clazz.getName().hashCode()) {
		case 817807521:
			return (T) pageSetting;
		}

		return null;
	}

	/**
	 * The page argument is not used, so every mixin this creates behaves the same.
	 */
	public AnnotationMixin createAnnotationMixin(final SearchCityDistributionListPage pageObject) {
		return new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
				return SearchCityDistributionListPageAspect.getAnnotation(annotationClass);
			}
		};
	}

}
