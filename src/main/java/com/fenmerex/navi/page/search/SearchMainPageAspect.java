/*
 * Supplies the fixed PageSetting for SearchMainPage through a single aspect instance, created when
 * the class loads. aspectOf returns that instance. Its createAnnotationMixin gives each page a
 * mixin that forwards lookups to the static getAnnotation. That method returns the shared
 * pageSetting when the requested class name's hash matches its one case, and null otherwise.
 * Unlike the distribution-list setting, through is false.
 */
package com.fenmerex.navi.page.search;

import com.fenmerex.navi.viewer.search.SearchMainViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

public class SearchMainPageAspect {

	public static com.fenmerex.navi.page.search.SearchMainPageAspect ajc$perSingletonInstance = null;

	/**
	 * Keeps the cause if the singleton could not be created.
	 */
	public static Throwable ajc$initFailureCause;

	static {
		// Catching here lets class loading finish. aspectOf then throws with this cause.
		try {
			ajc$postClinit();
		} catch (Throwable th) {
			ajc$initFailureCause = th;
		}
	}

	public static com.fenmerex.navi.page.search.SearchMainPageAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new org.aspectj.lang.NoAspectBoundException("com.fenmerex.navi.page.search.SearchMainPageAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	public static void ajc$postClinit() {
		ajc$perSingletonInstance = new SearchMainPageAspect();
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
			return false;
		}

		@Override
		public Class<? extends BaseViewer> value() {
			return SearchMainViewer.class;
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
			return new int[]{};
		}

		@Override
		public Class<? extends Annotation> annotationType() {
			return getClass();
		}

	};

	@SuppressWarnings("unchecked")
	public static <T extends Annotation> T getAnnotation(Class<T> clazz) {

		// Matching is on the name's hash code alone. Any unmatched class yields null.
		switch (clazz.getName().hashCode()) {
			case 817807521:
				return (T) pageSetting;
		}

		return null;
	}

	/**
	 * The page object is not used. The mixin depends only on the static lookup.
	 */
	public AnnotationMixin createAnnotationMixin(final SearchMainPage pageObject) {
		return new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
				return SearchMainPageAspect.getAnnotation(annotationClass);
			}
		};
	}
}
