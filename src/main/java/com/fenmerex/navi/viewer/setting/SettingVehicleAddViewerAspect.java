/*
 * Uses AspectJ to add behaviour to SettingVehicleAddViewer from outside it: a mixin makes the
 * viewer act as an InjectViewListener, and after-construction advice gives it a
 * VehicleKeyboardDialogHelper.
 */
package com.fenmerex.navi.viewer.setting;

import com.fenmerex.navi.viewer.widget.dialog.VehicleKeyboardDialogHelper;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

/**
 * 注入代码到setting 动作
 */
@Aspect
public class SettingVehicleAddViewerAspect {
	public static SettingVehicleAddViewerAspect ajc$perSingletonInstance = null;
	private static Throwable ajc$initFailureCause;

	static {
		try {
			ajc$perSingletonInstance = new SettingVehicleAddViewerAspect();
		} catch (Throwable th) {
			ajc$initFailureCause = th;
		}
	}

	public static SettingVehicleAddViewerAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new org.aspectj.lang.NoAspectBoundException("com.fenmerex.navi.viewer.setting.SettingVehicleAddViewerAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	
	private static final BasicManager basicManager = BasicManager.getInstance();
	private static final EventManager eventManager = EventManager.getInstance();
	
	/**
	 * 预处理 加入动态属性
	 */
	@DeclareMixin("com.fenmerex.navi.viewer.setting.SettingVehicleAddViewer")
	InjectViewListener createInjector(final SettingVehicleAddViewer jpThis) {
		// The returned object backs the InjectViewListener methods AspectJ adds to each viewer;
		// both build a ViewFinder over the viewer's current content view.
		return new InjectViewListener() {
			@Override
			public void injectView() {
				new ViewFinder(jpThis.getContentView());
			}

			@Override
			public void injectViewToSubViewer() {
				new ViewFinder(jpThis.getContentView());
			}
		};
	}
	
	@After("initialization(com.fenmerex.navi.viewer.setting.SettingVehicleAddViewer.new(..))")
	public void pretreatment(JoinPoint joinPoint) {
		SettingVehicleAddViewer jpThis = (SettingVehicleAddViewer) joinPoint.getThis();
		// The advice runs after the constructor, so a helper it already set is kept; only a null
		// field gets a new one.
		if (jpThis.vehiclekeyboardDialog == null)
			jpThis.vehiclekeyboardDialog = new VehicleKeyboardDialogHelper();
	}

}
