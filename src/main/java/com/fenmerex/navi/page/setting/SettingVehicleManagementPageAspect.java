/*
 * Supplies page settings for SettingVehicleManagementPage through an AspectJ singleton aspect. A
 * constant PageSetting names SettingVehicleManagementViewer, with portrait orientation, flag 1,
 * history kept, no transparency or pass-through, and no tags. A @DeclareMixin makes the page
 * implement AnnotationMixin, and its getAnnotation forwards to the static lookup in this class.
 * The instance is created during class initialisation, and any failure there is reported later
 * through aspectOf.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.setting.SettingVehicleManagementViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

/**
* 文件名：SettingVehicleManagementPageAspect.java
*/
@Aspect
public class SettingVehicleManagementPageAspect {
	/**
	 * One object built from literals serves every page instance, and its values do not depend on
	 * any annotation written on the page class.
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
			return SettingVehicleManagementViewer.class;
		}

		@Override
		public int orientation() {
			return Configuration.ORIENTATION_PORTRAIT;
		}

		@Override
		public int[] tags() {
			// Each call returns a new empty array, so no tags are reported.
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
		// The requested type's name hash must equal this single constant to get pageSetting; all
		// other types return null.
		switch (annoType.getName().hashCode()) {
		case 817807521:
			return (T) pageSetting;
		default:
			return null;
		}
	}

	public static SettingVehicleManagementPageAspect aspectOf() {
		// A null instance means creation threw during class initialisation, and the saved
		// throwable becomes the exception's cause.
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException(
					"com.fenmerex.navi.page.setting.SettingVehicleManagementPageAspect",
					initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	// WARNING - change to lazy init if adding non-singleton
	// constructors!
	public static SettingVehicleManagementPageAspect ajc$perSingletonInstance = null;

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	private static Throwable initFailureCause;

	static {
		// Every throwable from creation is caught and saved so that class loading completes;
		// hasAspect then reports false.
		try {
			postClinit();
		} catch (Throwable throwable) {
			initFailureCause = throwable;
		}
	}

	private static void postClinit() {
		ajc$perSingletonInstance = new SettingVehicleManagementPageAspect();
	}
	
    /**
     * Attaches the mixin to SettingVehicleManagementPage. The instance parameter is unused, so
     * every page instance resolves to the same settings.
     */
    @DeclareMixin("com.fenmerex.navi.page.setting.SettingVehicleManagementPage")
    AnnotationMixin createAnnotationMixin(final SettingVehicleManagementPage instance) {
        return new AnnotationMixin() {
            @Override
			public <T extends Annotation> T getAnnotation(Class<T> annoType) {
				return SettingVehicleManagementPageAspect.getAnnotation(annoType);
			}
        };
    }
	
}
