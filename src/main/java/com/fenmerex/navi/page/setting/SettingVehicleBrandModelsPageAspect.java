/*
 * Provides the page settings for SettingVehicleBrandModelsPage through an AspectJ singleton
 * aspect. A constant PageSetting names SettingVehicleBrandModelsViewer, portrait orientation, flag
 * 1, history kept, and no transparency, pass-through or tags. A @DeclareMixin adds an
 * AnnotationMixin to that page, whose getAnnotation calls the static lookup here, so the page's
 * settings are read from this object.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.setting.SettingVehicleBrandModelsViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

/**
 * 
 * 文件名：SettingVehicleBrandModelsPageAspect.java
 */
@Aspect
public class SettingVehicleBrandModelsPageAspect {
	/**
	 * Built once from literal values and returned to every page instance; nothing here reads an
	 * annotation on the page class itself.
	 */
	public static final PageSetting pageSetting = new PageSetting(){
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
			return SettingVehicleBrandModelsViewer.class;
		}

		@Override
		public int orientation() {
			return Configuration.ORIENTATION_PORTRAIT;
		}

		@Override
		public int[] tags() {
			// Returns a new empty array on each call, so callers may change it without affecting
			// others.
			return new int[0];
		}

		@Override
		public Class<? extends Annotation> annotationType() {
			return getClass();
		}

		@Override
		public int flag() {
			return 1;
		}

		@Override
		public boolean through() {
			return false;
		}
	};
	@SuppressWarnings("unchecked")
	public static <T extends Annotation> T getAnnotation(Class<T> annoType) {
		// Only a requested type whose name hashes to this one constant gets pageSetting; any other
		// annotation type returns null, so a caller must handle a missing setting.
		switch (annoType.getName().hashCode()) {
		case 817807521:
			return (T) pageSetting;
		default:
			return null;
		}
	}

	public static SettingVehicleBrandModelsPageAspect aspectOf() {
		// A null instance means the static initializer's creation failed, and the stored cause is
		// passed on with the exception.
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException(
					"com.fenmerex.navi.page.setting.SettingVehicleBrandModelsPageAspect",
					initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	// WARNING - change to lazy init if adding non-singleton
	// constructors!
	public static SettingVehicleBrandModelsPageAspect ajc$perSingletonInstance = null;

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	private static Throwable initFailureCause;

	static {
		// The creation error is caught and saved, so this class still loads and the error is
		// reported through aspectOf instead.
		try {
			postClinit();
		} catch (Throwable throwable) {
			initFailureCause = throwable;
		}
	}

	private static void postClinit() {
		ajc$perSingletonInstance = new SettingVehicleBrandModelsPageAspect();
	}
	
    /**
     * The declared mixin applies only to the named page class, and the per-instance argument is
     * not used by the returned object.
     */
    @DeclareMixin("com.fenmerex.navi.page.setting.SettingVehicleBrandModelsPage")
    AnnotationMixin createAnnotationMixin(final SettingVehicleBrandModelsPage instance) {
        return new AnnotationMixin() {
            @Override
			public <T extends Annotation> T getAnnotation(Class<T> annoType) {
				return SettingVehicleBrandModelsPageAspect.getAnnotation(annoType);
			}
        };
    }
	
}
