/*
 * Serves the annotation data for ChoosePointPage from a single shared instance that the static
 * initializer creates. aspectOf hands out that instance, or throws NoAspectBoundException when
 * creation failed. createAnnotationMixin returns a mixin that forwards to the static
 * getAnnotation. That method answers only with the fixed pageSetting object, whose values match
 * the @PageSetting on ChoosePointPage.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.ChoosePointPorViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;

public class ChoosePointPageAspect {

	public static ChoosePointPageAspect aspectOf(){

		if (ajc$perSingletonInstance == null) {
			// This is reached only when the static initializer failed. The stored cause is passed
			// on in the exception.
			throw new NoAspectBoundException("com.fenmerex.navi.page.setting.ChoosePointPageAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect(){
		return ajc$perSingletonInstance != null;
	}

	public static ChoosePointPageAspect ajc$perSingletonInstance = null;

	static {
		try {
			// Catching Throwable keeps class loading from failing; the error is kept in
			// ajc$initFailureCause, and aspectOf reports it later.
			ajc$postClinit();
		} catch (Throwable throwable) {
			ajc$initFailureCause = throwable;
		}
	}

	public static Throwable ajc$initFailureCause;

	public static void ajc$postClinit() {
		ajc$perSingletonInstance = new ChoosePointPageAspect();
	}

	public AnnotationMixin createAnnotationMixin(final ChoosePointPage page){

		// The returned mixin ignores page and answers from static state, so every page instance
		// gets the same annotation objects.
		return new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
                return ChoosePointPageAspect.getAnnotation(clazz);
			}
		};
	}

	/**
	 * Fixed values: flag 1, orientation 1, no tags, through false, toHistory true, transparent
	 * true, viewer ChoosePointPorViewer.
	 */
	public static final PageSetting pageSetting = new PageSetting() {

		// 返回此匿名实现自身的类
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
			return true;
		}

		@Override
		public Class<? extends BaseViewer> value() {
			return ChoosePointPorViewer.class;
		}

	};

	public static <T extends Annotation> T getAnnotation(final Class<T> clazz) {

		// Only a class whose name hashes to 817807521 gets pageSetting; any other class yields
		// null.
		switch (clazz.getName().hashCode()){
			case 817807521:

				return (T)pageSetting;
		}
		return null;
	}

}
