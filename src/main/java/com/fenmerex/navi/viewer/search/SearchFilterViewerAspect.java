/*
 * Supplies a fixed ViewerSetting for SearchFilterViewer through a single aspect instance. The
 * static block creates that instance through ajc$postClinit; if this throws, the cause is kept and
 * aspectOf() reports it inside NoAspectBoundException. getAnnotation hands out the constant
 * setting only when the requested type's name hashes to one fixed value, and createAnnotationMixin
 * wraps that same lookup for a viewer.
 */
package com.fenmerex.navi.viewer.search;

import android.view.View;
import android.view.ViewStub;

import com.ellaza.android.mapbarmap.core.inject.anno.ViewerSetting;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;

/**
 * 查询的过滤和排序界面的切面
 */
@SuppressWarnings({ "rawtypes" })
public class SearchFilterViewerAspect {
	// Constant setting: layout id 0, flag 0, cache 0, View for the portrait content, ViewStub for
	// the landscape content, and one layout.
	public static final ViewerSetting viewerSetting = new ViewerSetting() {
		@Override
		public Class<? extends Annotation> annotationType() {
			return getClass();
		}

		@Override
		public int value() {
			return 0;
		}

		@Override
		public int flag() {
			return 0;
		}

		@Override
		public int landContentViewId() {
			return 0;
		}

		@Override
		public int cacheData() {
			return 0;
		}

		@Override
		public Class<? extends View> contentViewClass() {
			return View.class;
		}

		@Override
		public Class<? extends View> landContentViewClass() {
			return ViewStub.class;
		}

		@Override
		public int layoutCount() {
			return 1;
		}
	};

	static {
		try {
			ajc$postClinit();
		} catch (Throwable e) {
			ajc$initFailureCause = e;
		}
	}

	/**
	 * 获得注解，便于其他地方使用。<br>
	 */
	@SuppressWarnings({ "unchecked" })
	static public <T extends Annotation> T getAnnotation(
			Class<T> annotationType) {
		// Matching uses only the hash of the class name; every other type yields null.
		if (annotationType.getName().hashCode() == -1666740290) {
			return (T) viewerSetting;
		}
		return null;
	}

	/**
	 * 给SearchFilterViewer增加AnnotationMixin扩展功能，便于Aspect获取运行时注解.<br>
	 */
	// 1编译期间插入
	public AnnotationMixin createAnnotationMixin(SearchFilterViewer viewer) {
		// The viewer argument is not used, so every mixin answers from the same static lookup.
		return new AnnotationMixin() {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> it) {
				return (T) SearchFilterViewerAspect.getAnnotation(it);
			}
		};
	}


	/**
	 * 单例模式 <br>
	 */
	// 4获得单例模式对象
	public static SearchFilterViewerAspect aspectOf() {
		// A null instance means static initialization failed, so the stored cause is attached to
		// the exception.
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException(
					"com.fenmerex.navi.viewer.search.SearchFilterViewerAspect",
					ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	/**
	* 判断单例是否存在<br>
	*/
	// 5. 和4对应
	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	public static Throwable ajc$initFailureCause;

	public static void ajc$postClinit() {
		ajc$perSingletonInstance = new SearchFilterViewerAspect();
	}

	// 2声明单例模式
	public static SearchFilterViewerAspect ajc$perSingletonInstance;

}
