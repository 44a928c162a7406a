/*
 * Applies user preference toggles to other controllers: navigation voice on or off, and electronic
 * eye voice plus icon display. Each public setter builds an AspectJ join point and gives
 * ControllerAspect a closure that calls a static body method. Turning electronic eyes on or off
 * takes two aspect passes, first setElectronIconState and then the private setElectronState.
 * Turning them off also clears the electronic eye sign annotations. The instance is created lazily
 * by getInstance.
 */
package com.ellaza.android.controller;

import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.manager.electroniceye.ElectronicEyeSignAnnotationManagerHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 *  偏好设置控制类。
 */
public class UserSettingController {

	private static JoinPoint.StaticPart naviVoiceJoinPoint = null;
	private static JoinPoint.StaticPart electronIconJoinPoint = null;
	private static JoinPoint.StaticPart electronStateJoinPoint = null;

	static {
		initJoinPoints();
	}
	
	/**
	 * Private, so getInstance is the only place an instance is created.
	 */
	private UserSettingController() {
	}
	
	/** 偏好设置控制器实例 */
	public static UserSettingController userSettingController;

	/**
	 * 为织入切面的方法创建连接点信息。
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("UserSettingController.java", UserSettingController.class);
		naviVoiceJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setNaviVoicePlayState",
				"com.ellaza.android.controller.UserSettingController", "boolean", "playState", "", "void"), 33);
		electronIconJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setElectronIconState",
				"com.ellaza.android.controller.UserSettingController", "boolean", "state", "", "void"), 40);
		// The modifier string "2" is the reflection flag for private, matching setElectronState.
		// The two public setters use "1".
		electronStateJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "setElectronState", "com.ellaza.android.controller.UserSettingController",
				"boolean", "state", "", "void"), 50);
	}
	
	/**
	 * 返回偏好设置控制器实例。
	 */
	public static UserSettingController getInstance() {
		// The instance is made on the first call and reused after that. The field is public, so
		// assigning it elsewhere changes what later calls return.
		if (userSettingController == null) {
			userSettingController = new UserSettingController();
		}
		return userSettingController;
	}
	
	/**
	 * 语音播报控制。
	 */
	public void setNaviVoicePlayState(boolean playState) {
		try {
			// The flag is boxed for the join point arguments and again for the closure state at
			// index 1.
			JoinPoint point = Factory.makeJP(naviVoiceJoinPoint, this, this, Conversions.booleanObject(playState));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, Conversions.booleanObject(playState), point};
			aspect.weaveJoinPoint(new SetNaviVoicePlayStateClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	static final void setNaviVoicePlayStateBody91149(UserSettingController controller, boolean playState,
			JoinPoint point) {
		// True turns on all navigation voice in NaviController and false turns it off.
		NaviController.InstanceHolder.naviController.enableAllVoice(playState);
	}
	
	/**
	 * 设置电子眼图标显示与语音播报。
	 * 关闭时清除所有已显示的电子眼。
	 * @param state
	 */
	public void setElectronIconState(boolean state) {
		try {
			JoinPoint point = Factory.makeJP(electronIconJoinPoint, this, this, Conversions.booleanObject(state));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, Conversions.booleanObject(state), point};
			aspect.weaveJoinPoint(new SetElectronIconStateClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	static final void setElectronIconStateBody29949(UserSettingController controller, boolean state,
			JoinPoint point) throws Throwable {
		// This delegates to the private setter, so one setElectronIconState call passes through
		// the aspect twice, nested.
		controller.setElectronState(state);
	}

	private void setElectronState(final boolean state) throws Throwable {
		JoinPoint point = Factory.makeJP(electronStateJoinPoint, this, this, Conversions.booleanObject(state));
		ControllerAspect aspect = ControllerAspect.aspectOf();
		Object[] args = {this, Conversions.booleanObject(state), point};
		aspect.weaveJoinPoint(new SetElectronStateClosure(args).linkClosureAndJoinPoint(69648));
	}

	static final void setElectronStateBody30263(UserSettingController controller, boolean state,
			JoinPoint point) throws Throwable {
		// One flag drives both eye voice and icon display, so they are always enabled or disabled
		// together.
		ElectronEyeController.InstanceHolder.electronController.enableVoice(state);
		ElectronEyeController.InstanceHolder.electronController.setEyeIconShow(state);
		// Only turning the feature off clears existing annotations. Turning it on adds none back
		// here.
		if(!state){
			ElectronicEyeSignAnnotationManagerHelper.getInstence().clear();
		}
	}

	/**
	 * 不做包装地重新抛出受检异常。
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Rethrows without wrapping so checked throwables from the aspect or bodies reach the
		// setter's caller as is.
		throw (T) thrown;
	}
}
