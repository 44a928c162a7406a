/*
 * Supplies a fixed page configuration to TestSettingPage without the page declaring it. The mixin
 * added to TestSettingPage forwards every annotation lookup to the static getAnnotation, which
 * returns the shared pageSetting instance or null. The singleton aspect instance is built once in
 * the static initializer, and aspectOf fails when that step threw.
 */
package com.fenmerex.navi.page.system;

import com.fenmerex.navi.viewer.system.TestSettingViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

/**
 * 【测试页】:
 * 为TestSettingPage提供PageSetting参数配置，并绑定TestSettingViewer。
 */
@Aspect
public class TestSettingPageAspect {
	
	public static TestSettingPageAspect ajc$perSingletonInstance = null;
	/**
	 * One shared instance answers every lookup. Its values are constants, except tags, which
	 * builds a new empty array on each call.
	 */
	public static final PageSetting pageSetting = new PageSetting() {

		@Override
		public Class<? extends Annotation> annotationType() {
			return this.getClass();
		}

		@Override
		public int orientation() {
			return 1;
		}

		@Override
		public boolean through() {
			return false;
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

		@Override
		public Class<? extends BaseViewer> value() {
			return TestSettingViewer.class;
		}

		@Override
		public int[] tags() {
			return new int[] {};
		}
	};
	
	public static final <T extends java.lang.annotation.Annotation> T getAnnotation(java.lang.Class<T> explicitClass){
		// Matches on the hash of the requested class name, not on the class itself, so any class
		// whose name hashes to this value receives pageSetting, and every other request yields
		// null.
		if(explicitClass.getName().hashCode() == 817807521){
			return (T)pageSetting;
		}
		return null;
	}


	/**
	 * Keeps whatever the static initializer threw, so aspectOf can attach it as the cause when no
	 * instance exists.
	 */
	private static Throwable initFailureCause;

	static {
		try {
			ajc$postClinit();
		} catch (Throwable throwable) {
			initFailureCause = throwable;
		}
	}

	static private void ajc$postClinit() {
		ajc$perSingletonInstance = new TestSettingPageAspect();
	}

	/**
	 * Throws NoAspectBoundException while the instance is null, for example after ajc$postClinit
	 * failed during class initialization.
	 */
	public static TestSettingPageAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.page.system.TestSettingPageAspect",
					initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}
	
	
	/**
	 * Each TestSettingPage gets its own AnnotationMixin, but all of them delegate to the same
	 * static lookup, so every page sees the same pageSetting.
	 */
	@DeclareMixin("com.fenmerex.navi.page.system.TestSettingPage")
	AnnotationMixin createAnnotationMixin(final TestSettingPage page) {
		return new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> explicitClass) {
				return TestSettingPageAspect.getAnnotation(explicitClass);
			}
		};
	}
}
