/*
 * Exposes one shared controller, reached through InstanceHolder, that passes electronic-eye camera
 * settings, user camera edits and start or stop requests on to ElectronicEyeManager and
 * NaviStatus. Most public methods don't run their logic directly. Each builds an AspectJ join
 * point from a static part made in initJoinPoints, packs the controller, its arguments and that
 * join point into an array, and hands a matching Closure to ControllerAspect; the closure's run
 * calls a static Body method here. Getters and user-camera list calls skip the aspect. A startTime
 * timestamp is refreshed by checkAutoElectronEye and by map touch and move listeners.
 */
package com.ellaza.android.controller;

import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapMoveEventInfo;
import com.ellaza.android.intermediate.map.MapTouchEventInfo;
import com.ellaza.android.intermediate.map.MapTouchEventType;
import com.ellaza.android.manager.ElectronicEyeManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.datastore2.manager.NAmityDatastoreManager;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.ElectronSettingPreferences;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.viewer.electron.GeneralElectronicEyeHelper;
import com.ellaza.navi.CameraData;
import com.ellaza.navi.UserCameraData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * The Class ElectronEyeController.
 */
public class ElectronEyeController {
	/**
	 * One static join point part per woven public method; each stays null until initJoinPoints
	 * fills it during class initialization.
	 */
	private static JoinPoint.StaticPart setEyeIconShowJoinPoint = null;
	private static JoinPoint.StaticPart checkAutoElectronEyeJoinPoint = null;
	private static JoinPoint.StaticPart setOtherFilterJoinPoint = null;
	private static JoinPoint.StaticPart setOtherFilterWarningJoinPoint = null;
	private static JoinPoint.StaticPart clearAllUserJoinPoint = null;
	private static JoinPoint.StaticPart setCameraTypeJoinPoint = null;
	private static JoinPoint.StaticPart startJoinPoint = null;
	private static JoinPoint.StaticPart exitJoinPoint = null;
	private static JoinPoint.StaticPart enableVoiceJoinPoint = null;
	private static JoinPoint.StaticPart setFilterJoinPoint = null;
	private static JoinPoint.StaticPart setFilterModeJoinPoint = null;
	private static JoinPoint.StaticPart setVanModeJoinPoint = null;
	private static JoinPoint.StaticPart saveUserCamera2FileJoinPoint = null;
	private static JoinPoint.StaticPart clearSpeedingWarningCountJoinPoint = null;

	static {
		// Static initializers run in text order, so this block must stay below the join point
		// fields; placed above them, their = null initializers would run afterwards and erase what
		// initJoinPoints set.
		initJoinPoints();
	}

	/**
	 * The JVM initializes this holder, and so builds the single controller, only when
	 * electronController is first read, and class initialization guards that first access against
	 * concurrent callers.
	 */
	public static final class InstanceHolder {
		public static final ElectronEyeController electronController = new ElectronEyeController();
	}
	
	/**
	 * Instance field initializers, this one and mElectronListener below included, run before the
	 * constructor body, so both are set when the constructor uses them.
	 */
	private ElectronicEyeManager electronicEyeManager = ElectronicEyeManager.getInstance();
	
	
	/**
	 * Private so the holder is the only creator. Registers for electronic-eye changes, then
	 * applies the stored guidance preference and turns van mode on; both setters go through the
	 * aspect just as outside calls do.
	 */
	private ElectronEyeController(){
		GeneralElectronicEyeHelper.getInstance().addListener(mElectronListener);
		setFilterMode(FDUserPreference.Navi_GUIDANCE.get());
		setVanMode(true);
	}
	/**
	 * Kept in a field so the same instance is handed to GeneralElectronicEyeHelper; each onEvent
	 * forwards a fixed event id into EventManager's cycle.
	 */
	private Listener.SuccinctListener mElectronListener = new Listener.SuccinctListener(){
		@Override
		public void onEvent() {
			// 通知电子眼状态变化
			EventManager.getInstance().sendToCycle(100061);
		}
	};

	/**
	 * 创建各个被织入方法的连接点.
	 */
	private static void initJoinPoints() {
		// Every makeSJP below builds a method-execution static part whose signature strings give
		// modifiers, name, declaring type, parameter types, parameter names, exceptions and return
		// type of a woven method. Parameter lists are colon separated, so setFilter's "[I:boolean"
		// means an int array then a boolean. Renaming or changing a woven method means updating
		// its signature here, or the aspect sees a stale one.
		Factory factory = new Factory("ElectronEyeController.java", ElectronEyeController.class);
		setEyeIconShowJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setEyeIconShow", "com.ellaza.android.controller.ElectronEyeController",
						"boolean", "eye", "", "void"), 65);
		checkAutoElectronEyeJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "checkAutoElectronEye",
						"com.ellaza.android.controller.ElectronEyeController", "boolean", "isAuto", "", "void"), 78);
		setOtherFilterJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setOtherFilter", "com.ellaza.android.controller.ElectronEyeController",
						"boolean", "flag", "", "void"), 297);
		setOtherFilterWarningJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setOtherFilterWarning",
						"com.ellaza.android.controller.ElectronEyeController", "boolean", "flag", "", "void"), 306);
		clearAllUserJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "clearAllUser", "com.ellaza.android.controller.ElectronEyeController", "",
						"", "", "void"), 342);
		setCameraTypeJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setCameraType", "com.ellaza.android.controller.ElectronEyeController",
						"boolean", "play", "", "void"), 347);
		startJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "start", "com.ellaza.android.controller.ElectronEyeController", "", "", "",
						"void"), 101);
		exitJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "exit", "com.ellaza.android.controller.ElectronEyeController", "", "", "",
						"void"), 118);
		enableVoiceJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "enableVoice", "com.ellaza.android.controller.ElectronEyeController",
						"boolean", "flag", "", "void"), 142);
		setFilterJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setFilter", "com.ellaza.android.controller.ElectronEyeController",
						"[I:boolean", "types:flag", "", "void"), 152);
		setFilterModeJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setFilterMode", "com.ellaza.android.controller.ElectronEyeController",
						"int", "mode", "", "void"), 255);
		setVanModeJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setVanMode", "com.ellaza.android.controller.ElectronEyeController",
						"boolean", "mode", "", "void"), 265);
		saveUserCamera2FileJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "saveUserCamera2File", "com.ellaza.android.controller.ElectronEyeController",
						"", "", "", "void"), 272);
		clearSpeedingWarningCountJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "clearSpeedingWarningCount",
						"com.ellaza.android.controller.ElectronEyeController", "", "", "", "void"), 279);
	}

	/**
	 * 设置大摄像头是否显示.
	 *
	 * @param eye the new eye icon show
	 */
	public void setEyeIconShow(boolean eye) {
		// The join point records this controller as both this and target, plus the boxed argument,
		// so the aspect can inspect the call. Like clearAllUser, failures are rethrown unchecked.
		try {
			JoinPoint point = Factory.makeJP(setEyeIconShowJoinPoint, this, this, Conversions.booleanObject(eye));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			// Order controller, argument, join point must match the indexes SetEyeIconShowClosure
			// reads from its state.
			Object[] args = {this, Conversions.booleanObject(eye), point};
			// 交给 ControllerAspect 执行方法体
			aspect.weaveJoinPoint(new SetEyeIconShowClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Only stores the flag read by isEyeIconShow; nothing is sent to the manager.
	 */
	static final void setEyeIconShowBody(ElectronEyeController controller, boolean eye, JoinPoint point) {
		controller.isEyeIconShow = eye;
	}

	/**
	 * 根据自动切换设置处理地图操作监听，并重置开始时间.
	 */
	public void checkAutoElectronEye(boolean back) throws Throwable {
		JoinPoint point = Factory.makeJP(checkAutoElectronEyeJoinPoint, this, this, Conversions.booleanObject(back));
		ControllerAspect aspect = ControllerAspect.aspectOf();
		Object[] args = {this, Conversions.booleanObject(back), point};
		// Declares throws Throwable, so any failure from the aspect or the body reaches the caller
		// unchanged.
		aspect.weaveJoinPoint(new CheckAutoElectronEyeClosure(args).linkClosureAndJoinPoint(69648));
	}

	static final void checkAutoElectronEyeBody(ElectronEyeController controller, boolean back, JoinPoint point) {
		// Read on every call, so a changed auto-switch preference takes effect at the next check.
		boolean eleAutoZoom = ElectronSettingPreferences.ELECTRON_AUTO_SWITCH.get();
		// The first branch needs back true, auto switch on and neither listener stored yet; any
		// other combination takes the else branch, which drops both listener references.
		if (back && eleAutoZoom && controller.mapTouchListener == null && controller.mapMoveListener == null) {
			if (controller.mapMoveListener == null) {
				controller.mapMoveListener = controller.new MapMoveListener();
				MapCameraManager.getInstance().addMoveListener(controller.mapMoveListener);
			}
			if (controller.mapTouchListener == null) {
				controller.mapTouchListener = controller.new MapTouchListener();
				MapCameraManager.getInstance().addMapTouchListener(controller.mapTouchListener);
			}
		} else {
			controller.mapTouchListener = null;
			controller.mapMoveListener = null;
		}
		// Set after either branch, so every call restarts the time getStartTime reports, even when
		// the listeners were just cleared.
		controller.startTime = System.currentTimeMillis();
	}
	

	/** The map touch listener. */
	private MapTouchListener mapTouchListener;

	/** The map move listener. */
	private MapMoveListener mapMoveListener;
	
	/**
	 * Clear all user.
	 */
	public void clearAllUser() {
		// Unlike the methods declaring throws Throwable, this catches whatever the aspect throws
		// and rethrows it unchecked, so callers need no throws clause while the original
		// exception, checked or not, still propagates.
		try {
			JoinPoint point = Factory.makeJP(clearAllUserJoinPoint, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, point};
			aspect.weaveJoinPoint(new ClearAllUserClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	static final void clearAllUserBody(ElectronEyeController controller, JoinPoint point) {
		// Clearing is left entirely to the manager; the controller holds no user camera state of
		// its own.
		controller.electronicEyeManager.clearAllUser();
	}
	
	/**
	 * Clear speeding warning count.
	 */
	public void clearSpeedingWarningCount() throws Throwable {
		// Declares throws Throwable instead of the catch and rethrow used by clearAllUser, so
		// callers must handle or declare it.
		JoinPoint point = Factory.makeJP(clearSpeedingWarningCountJoinPoint, this, this);
		ControllerAspect aspect = ControllerAspect.aspectOf();
		Object[] args = {this, point};
		aspect.weaveJoinPoint(new ClearSpeedingWarningCountClosure(args).linkClosureAndJoinPoint(69648));
	}

	static final void clearSpeedingWarningCountBody(ElectronEyeController controller, JoinPoint point) {
		controller.electronicEyeManager.clearSpeedingWarningCount();
	}


	/**
	 * Sets the camera type.
	 *
	 * @param showCamrea the new camera type
	 */
	public void setCameraType(boolean showCamrea) {
		// Same catch and rethrow pattern as clearAllUser.
		try {
			JoinPoint point = Factory.makeJP(setCameraTypeJoinPoint, this, this, Conversions.booleanObject(showCamrea));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, Conversions.booleanObject(showCamrea), point};
			aspect.weaveJoinPoint(new SetCameraTypeClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	static final void setCameraTypeBody(ElectronEyeController controller, boolean showCamrea, JoinPoint point) {
		// The flag goes to the manager's setCameraFilter; the controller keeps no copy.
		controller.electronicEyeManager.setCameraFilter(showCamrea);
	}

	/**
	 * Declares throws Throwable; the aspect is asked to run startBody.
	 */
	public void start() throws Throwable {
		JoinPoint point = Factory.makeJP(startJoinPoint, this, this);
		ControllerAspect aspect = ControllerAspect.aspectOf();
		Object[] args = {this, point};
		aspect.weaveJoinPoint(new StartClosure(args).linkClosureAndJoinPoint(69648));
	}

	static final void startBody(ElectronEyeController controller, JoinPoint point) {
		// Repeated start calls commit the ELECTRONING start only once while that status stays
		// active.
		if (!NaviStatus.ELECTRONING.isActive()) {
			NaviStatus.commit(new NaviStartOption(NaviStatus.ELECTRONING) {
				@Override
				public boolean onStart(INaviCommander commander) {
					// The result of startEDog is what NaviStatus receives as onStart's outcome.
					return commander.startEDog();
				}
			});
		}
	}
	
	/**
	 * Exit.
	 */
	public void exit() {
		try {
			JoinPoint point = Factory.makeJP(exitJoinPoint, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, point};
			aspect.weaveJoinPoint(new ExitClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	static final void exitBody(ElectronEyeController controller, JoinPoint point) {
		// No active check here, unlike startBody: every exit commits a stop option, and stopEDog
		// runs when NaviStatus calls onStop.
		NaviStatus.commit(new NaviStopOption(NaviStatus.ELECTRONING) {
			@Override
			public void onStop(INaviCommander commander) {
				commander.stopEDog();
			}
		});
	}

	/**
	 * Enable voice.
	 *
	 * @param enableVoice the enable voice
	 */
	public void enableVoice(boolean enableVoice) {
		// The voice flag is boxed for the join point and the closure state; the body passes it
		// unchanged to the manager.
		try {
			JoinPoint point = Factory.makeJP(enableVoiceJoinPoint, this, this, Conversions.booleanObject(enableVoice));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, Conversions.booleanObject(enableVoice), point};
			aspect.weaveJoinPoint(new EnableVoiceClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	static final void enableVoiceBody(ElectronEyeController controller, boolean enableVoice, JoinPoint point) {
		controller.electronicEyeManager.enableVoice(enableVoice);
	}

	
	/**
	 * Sets the filter.
	 *
	 * @param types      the types
	 * @param enableWarn the enable warn
	 */
	public void setFilter(int[] types, boolean enableWarn) throws Throwable {
		// The same types array reference goes into the join point and the closure state; the
		// controller neither copies nor checks it, so a null or empty array reaches the manager as
		// given.
		JoinPoint point = Factory.makeJP(setFilterJoinPoint, this, this, types, Conversions.booleanObject(enableWarn));
		ControllerAspect aspect = ControllerAspect.aspectOf();
		Object[] args = {this, types, Conversions.booleanObject(enableWarn), point};
		aspect.weaveJoinPoint(new SetFilterClosure(args).linkClosureAndJoinPoint(69648));
	}

	static final void setFilterBody(ElectronEyeController controller, int[] types, boolean enableWarn,
			JoinPoint point) {
		controller.electronicEyeManager.setFilter(types, enableWarn);
	}

	/**
	 * Gets the speeding warning count.
	 *
	 * @return the speeding warning count
	 */
	public int getSpeedingWarningCount() {
		// Plain read, not woven, so the aspect sees no join point for it.
		return electronicEyeManager.getSpeedingWarningCount();
	}

	/**
	 * 修改过滤设置.
	 *
	 * @param mode 未使用，始终按全部(3)过滤
	 */
	public void setFilterMode(int mode) {
		try {
			// The caller's mode is still boxed into the join point, so the aspect sees it even
			// though the body sends a fixed value.
			JoinPoint point = Factory.makeJP(setFilterModeJoinPoint, this, this, Conversions.intObject(mode));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, Conversions.intObject(mode), point};
			aspect.weaveJoinPoint(new SetFilterModeClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	static final void setFilterModeBody(ElectronEyeController controller, int mode, JoinPoint point) {
		controller.electronicEyeManager.setFilterMode(3);
	}
	
	/**
	 * 设置车型过滤.
	 *
	 * @param enbale true值，则显示货车摄像头<br>false值，则不显示货车摄像头
	 */
	public void setVanMode(boolean enbale) {
		try {
			// The constructor calls this with true, so van mode is on for a new controller until a
			// caller passes false.
			JoinPoint point = Factory.makeJP(setVanModeJoinPoint, this, this, Conversions.booleanObject(enbale));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, Conversions.booleanObject(enbale), point};
			aspect.weaveJoinPoint(new SetVanModeClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	static final void setVanModeBody(ElectronEyeController controller, boolean enbale, JoinPoint point) {
		// Forwards the flag unchanged to the manager's setVanMode.
		controller.electronicEyeManager.setVanMode(enbale);
	}

	/**
	 * 把用户摄像头刷新到文件中去.
	 */
	public void saveUserCamera2File() {
		// Woven like the setters; the body only asks the manager to write its user cameras out.
		try {
			JoinPoint point = Factory.makeJP(saveUserCamera2FileJoinPoint, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, point};
			aspect.weaveJoinPoint(new SaveUserCamera2FileClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	static final void saveUserCamera2FileBody(ElectronEyeController controller, JoinPoint point) {
		controller.electronicEyeManager.saveUserCamera2File();
	}

	/**
	 * Starts true and changes only through setEyeIconShowBody, so it reads true until
	 * setEyeIconShow(false) runs.
	 */
	private boolean isEyeIconShow = true;

	/**
	 * Checks if is eye icon show.
	 *
	 * @return true, if is eye icon show
	 */
	public boolean isEyeIconShow() {
		return isEyeIconShow;
	}
	
	/**
	 * User-camera queries and edits from here on bypass the aspect and return the manager's
	 * results directly; indexes and ids are not checked here.
	 */
	public UserCameraData getUserCameraData(int index){
		return electronicEyeManager.getUserCameraData(index);
	}

	/**
	 * Sets the other filter.
	 */
	public void setOtherFilter(boolean warn) throws Throwable {
		// Throws Throwable like setFilter; warn ends up in the manager's setOtherFilter, not
		// setOtherFilterWarning.
		JoinPoint point = Factory.makeJP(setOtherFilterJoinPoint, this, this, Conversions.booleanObject(warn));
		ControllerAspect aspect = ControllerAspect.aspectOf();
		Object[] args = {this, Conversions.booleanObject(warn), point};
		aspect.weaveJoinPoint(new SetOtherFilterClosure(args).linkClosureAndJoinPoint(69648));
	}

	static final void setOtherFilterBody(ElectronEyeController controller, boolean warn, JoinPoint point) {
		controller.electronicEyeManager.setOtherFilter(warn);
	}
	
	/**
	 * 设置其他摄像头过滤.
	 *
	 * @param warn the new other filter warning
	 */
	public void setOtherFilterWarning(boolean warn) {
		try {
			// Catch and rethrow variant, routed to the manager's setOtherFilterWarning, a
			// different call from setOtherFilter above.
			JoinPoint point = Factory.makeJP(setOtherFilterWarningJoinPoint, this, this, Conversions.booleanObject(warn));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, Conversions.booleanObject(warn), point};
			aspect.weaveJoinPoint(new SetOtherFilterWarningClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	static final void setOtherFilterWarningBody(ElectronEyeController controller, boolean warn, JoinPoint point) {
		controller.electronicEyeManager.setOtherFilterWarning(warn);
	}
	
	/**
	 * Adds the user camera.
	 *
	 * @param userCamera the user camera
	 * @return the int
	 */
	public int addUserCamera(UserCameraData userCamera){
		// Returns whatever int the manager's addUserCamera gives back; no meaning is added here.
		return electronicEyeManager.addUserCamera(userCamera);
	}

	
	/**
	 * Gets the user camera nums.
	 *
	 * @return the user camera nums
	 */
	public int getUserCameraNum(){
		return electronicEyeManager.getUserCameraNum();
	}
	
	public UserCameraData[] getUserCameras(int begin,int num){
		return electronicEyeManager.getUserCameras(begin, num);
	}
	
	public boolean removeUserCamera(int index){
		return electronicEyeManager.removeUserCamera(index);
	}
	
	public int replaceUserCamera(int index, UserCameraData userCamera){
		return electronicEyeManager.replaceUserCamera(index, userCamera);
	}
	
	public boolean removeUserCameraById(int id){
		return electronicEyeManager.removeUserCameraById(id);
	}
	
	/**
	 * Asks NAmityDatastoreManager rather than the electronic-eye manager, so the answer comes from
	 * the datastore.
	 */
	public boolean hasCmr() {
		return NAmityDatastoreManager.getInstance().hasCmr();
	}

	/**
	 * 不声明地抛出受检异常.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Every call site writes throw rethrow(...) in a method without a throws clause, so T is
		// inferred as RuntimeException; the cast is erased at runtime, so the original Throwable
		// leaves unchanged. The RuntimeException return type only lets callers write throw,
		// telling the compiler that path ends.
		throw (T) thrown;
	}

	/**
	 * Inner, non-static class so onEvent can write the outer controller's startTime.
	 */
	private class MapTouchListener implements Listener.GenericListener<MapTouchEventInfo> {

		@Override
		public void onEvent(MapTouchEventInfo eventType) {
			// Only DOWN touches restart the time; other touch event types are ignored.
			if (eventType.getEvent() == MapTouchEventType.DOWN) {
				startTime = System.currentTimeMillis();
			}
		}
	}

	private class MapMoveListener implements Listener.GenericListener<MapMoveEventInfo> {

		@Override
		public void onEvent(MapMoveEventInfo eventType) {
			// Every move event restarts the time, with no check of the event's contents.
			startTime = System.currentTimeMillis();
		}
	}
	
	
	/**
	 * Milliseconds from System.currentTimeMillis; stays 0 until checkAutoElectronEye or a listener
	 * first sets it.
	 */
	private long startTime;

	public long getStartTime() {
		return startTime;
	}


	/**
	 * Returns the manager's camera array directly, with no copy made here.
	 */
	public CameraData[] getCameras() {
		return electronicEyeManager.getCameras();
	}

}
