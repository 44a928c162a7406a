/*
 * Supplies the page settings for ReportLimitInfoDetailPage as a fixed PageSetting object:
 * ReportLimitInfoDetailViewer, portrait, transparent, through, toHistory true, no tags and flag 0.
 * The static initializer builds a singleton, and aspectOf returns it or throws
 * NoAspectBoundException. The page calls aspectOf, then createAnnotationMixin, and the returned
 * mixin answers through the static getAnnotation.
 */
package com.fenmerex.navi.page.report;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.report.ReportLimitInfoDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;

public class ReportLimitInfoDetailPageAspect {

	/**
	 * One shared object with the values of the page's annotation, plus toHistory and flag.
	 */
	public static final PageSetting pageSetting = new PageSetting() {

		@Override
		public Class<? extends Annotation> annotationType() {
			return this.getClass();
		}

		@Override
		public Class<? extends BaseViewer> value() {
			return ReportLimitInfoDetailViewer.class;
		}

		@Override
		public int[] tags() {
			// Each call returns a new empty array, so callers never share tags.
			return new int[] {};
		}

		@Override
		public int orientation() {
			return Configuration.ORIENTATION_PORTRAIT;
		}

		@Override
		public boolean through() {
			return true;
		}

		@Override
		public boolean transparent() {
			return true;
		}

		@Override
		public boolean toHistory() {
			return true;
		}

		@Override
		public int flag() {
			return 0;
		}
	};

	/**
	 * Compares the hash of the requested type's full name with a fixed number; any other hash gets
	 * null.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Annotation> T getAnnotation(Class<T> annoType) {
		// 按注解类名的哈希值匹配PageSetting
		if (annoType.getName().hashCode() == 817807521) {
			return (T) pageSetting;
		}
	    return null;
	}
	
	/**
	 * Set once by ajc$postClinit during class initialization.
	 */
	public static ReportLimitInfoDetailPageAspect ajc$perSingletonInstance = null;

	static {
		// A Throwable from building the singleton is kept instead of rethrown, so class loading
		// succeeds and aspectOf reports it later.
		try {
	        ajc$postClinit();
	    } catch (Throwable e) {
	        ajc$initFailureCause = e;
	    }
	}
	
	/**
	 * 静态类成员的初始化。
	 * <br>注意：不能自定义该方法名。
	 */
	public static void ajc$postClinit() {
		ajc$perSingletonInstance = new ReportLimitInfoDetailPageAspect();
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	public static ReportLimitInfoDetailPageAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			// Carries the stored failure cause, if any.
			throw new NoAspectBoundException(
					"com.fenmerex.navi.page.report.ReportLimitInfoDetailPageAspect",
					ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	/**
	 * Null when initialization succeeded.
	 */
	public static Throwable ajc$initFailureCause;

	/**
	 * The mixin ignores page; every mixin answers from the same static pageSetting.
	 */
	public AnnotationMixin createAnnotationMixin(final ReportLimitInfoDetailPage page) {
		return new AnnotationMixin() {

			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annoType) {
				return ReportLimitInfoDetailPageAspect.getAnnotation(annoType);
			}

		};
	}
}
