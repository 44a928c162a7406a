/*
 * Supplies the annotation data for CityRestrictionContentPage from one shared instance created
 * during class initialization. aspectOf returns that instance, or throws NoAspectBoundException
 * carrying the stored failure. Mixins from createAnnotationMixin forward to the static
 * getAnnotation. That method returns the fixed pageSetting, which differs from
 * ChoosePointPageAspect's only by through() being true and by its viewer.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.CityRestrictionContentViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;

public class CityRestrictionContentPageAspect {

	public static CityRestrictionContentPageAspect aspectOf(){

		if (ajc$perSingletonInstance == null) {
			// Reached only if the static initializer's ajc$postClinit threw; that cause travels
			// with the exception.
			throw new NoAspectBoundException("com.fenmerex.navi.page.setting.CityRestrictionContentPageAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect(){
		return ajc$perSingletonInstance != null;
	}

	public static CityRestrictionContentPageAspect ajc$perSingletonInstance = null;

	static {
		try {
			// Any Throwable is caught and stored, so class loading still completes and aspectOf
			// reports the failure instead.
			ajc$postClinit();
		} catch (Throwable throwable) {
			ajc$initFailureCause = throwable;
		}
	}

	public static Throwable ajc$initFailureCause;

	public static void ajc$postClinit() {
		ajc$perSingletonInstance = new CityRestrictionContentPageAspect();
	}

	public AnnotationMixin createAnnotationMixin(final CityRestrictionContentPage page){

		// The page argument plays no part; every page gets answers from the same static
		// pageSetting.
		return new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
                return CityRestrictionContentPageAspect.getAnnotation(clazz);
			}
		};
	}

	/**
	 * Fixed values: flag 1, orientation 1, no tags, through true, toHistory true, transparent
	 * true, viewer CityRestrictionContentViewer.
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
			return true;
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
			return CityRestrictionContentViewer.class;
		}

	};

	public static <T extends Annotation> T getAnnotation(final Class<T> clazz) {

		// Matches on the class name's hash: 817807521 returns pageSetting, and anything else
		// returns null.
		switch (clazz.getName().hashCode()){
			case 817807521:

				return (T)pageSetting;
		}
		return null;
	}

}
