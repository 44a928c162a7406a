/*
 * Runs one process-wide navigation session as a thin Java layer over static native methods, plus
 * the GPS tracker, world manager and TTS helpers. init must run after NativeEnv is initialized and
 * before anything else. Until then, and again after cleanup, nearly every method does nothing and
 * returns a fixed default such as false, 0 or null. Most calls first enforce the main thread.
 * Route-changing, simulation and segment-grab calls also hold NativeEnv's sync lock around the
 * native step. Native events reach one inner handler, which passes them on to every registered
 * handler and substitutes holder data for tracking events.
 */
package com.ellaza.navi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.mapdal.GpsTracker;
import com.ellaza.mapdal.InitializationException;
import com.ellaza.mapdal.MapbarGpsSatellite;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.TTSManager;
import com.ellaza.mapdal.TTSRoleDescription;
import com.ellaza.mapdal.WorldManager;

import java.util.ArrayList;
import java.util.Iterator;

public class NaviSession {
	private static final String TAG = "[NaviSession]";

	/**
	 * Static, so every caller shares the same init state. It is set in init before nativeInit and
	 * cleared first thing in cleanup, so every guarded method becomes a no-op from that point on.
	 */
	private static boolean mInited;

	/**
	 * Created by every first init and stopped and nulled in cleanup. The GPSDebugger methods check
	 * it for null, and GPSIsInDebugMode reports debug mode as nothing more than its presence.
	 */
	private static GpsDebugger mGpsDebugger;

	private static TTSManager mTTSManager;

	/**
	 * Receives native events. The event argument is one of the Event codes. For tracking and
	 * smoothTracking the data object is taken from the shared NaviDataHolder, not from native
	 * code's argument.
	 */
	public interface EventHandler {
		public void onNaviSessionEvent(int event, Object naviSessionData);
	}

	/**
	 * Event codes passed as the first argument to onNaviSessionEvent. The values are not
	 * contiguous, so compare against these names rather than numeric ranges.
	 */
	public class Event {
		public static final int cameraAuthFailed = 18;

		public static final int deleteArrow = 28;

		public static final int destArrived = 7;

		public static final int expandViewHideRemoved = 37;

		public static final int expandViewRefreshRemoved = 36;

		public static final int expandViewShowRemoved = 35;

		public static final int manualStartStateBegin = 12;

		public static final int manualStartStateEnd = 13;

		public static final int naviBegin = 20;

		public static final int naviEnded = 56;

		public static final int needsReroute = 15;

		public static final int newArrow = 27;

		public static final int newRouteTaken = 14;

		public static final int offlineRouteFaildInAutoMode = 34;

		public static final int onlineRouteFailedInPreferOnlineMode = 55;

		public static final int rerouteCancelled = 11;

		public static final int rerouteComplete = 4;

		public static final int rerouteFailed = 6;

		public static final int rerouteStarted = 2;

		public static final int routeCancelled = 10;

		public static final int routeComplete = 3;

		public static final int routeFailed = 5;

		public static final int routeRemoved = 25;

		public static final int routeStarted = 1;

		public static final int routeTmcUpdated = 33;

		public static final int routing = 9;

		public static final int simNaviBegin = 16;

		public static final int simNaviDistanceReset = 58;

		public static final int simNaviEnd = 17;

		public static final int simNaviPaused = 59;

		public static final int smoothTracking = 57;

		public static final int soundBegin = 21;

		public static final int soundEnd = 22;

		public static final int tmcReportError = 26;

		public static final int tmcReportItemReported = 30;

		public static final int tmcReportItemsDetected = 29;

		public static final int tracking = 8;

		public static final int unused = 24;

		public static final int wayPointArrived = 19;
	}

	/**
	 * Values a caller passes to setGuidanceMode, which remaps them before forwarding, as traced
	 * there.
	 */
	public class GuidanceMode {
		public static final int concise = 0;

		public static final int safe = 2;

		public static final int standard = 1;
	}

	/**
	 * Each flag is a distinct power of two from 1 to 512, so flags combine into one mask with
	 * bitwise OR. all is 1023, which has all ten of those bits set. For example, cameraWarning |
	 * highwayGuide gives 9.
	 */
	public class Module {
		public static final int adminSpeaker = 32;

		public static final int all = 1023;

		public static final int arrowRendererRemoved = 4;

		public static final int cameraWarning = 1;

		public static final int expandViewRemoved = 2;

		public static final int highwayGuide = 8;

		public static final int laneDetector = 512;

		public static final int speedLimitWarning = 16;

		public static final int tmcCollector = 128;

		public static final int tmcReport = 64;

		public static final int unused = 256;
	}

	public class RouteMethod {
		public static final int multipleResult = 2;

		public static final int multipleRule = 1;

		public static final int single = 0;
	}

	public class TmcReportError {
		public static final int netFailed = 0;

		public static final int none = 0;
	}

	public class TmcRequest {
		public static final int all = 5;

		public static final int checkReroute = 4;

		public static final int report = 2;

		public static final int routeUpdateColors = 1;
	}

	public class TrafficDirection {
		public static final int leftHand = 1;

		public static final int rightHand = 0;
	}

	public class AvoidUTurnMode {
		public static final int always = 2;

		public static final int auto = 1;

		public static final int disable = 0;
	}

	public class CameraDataState {
		public static final int normal = 2;

		public static final int none = 0;

		public static final int vip = 1;
	}

	public class NaviStartVoiceMode {
		public static final int brief = 1;

		public static final int detailed = 0;
	}

	/**
	 * Holder idiom: the JVM builds the instance on the first getInstance call, and class
	 * initialization guarantees it is constructed exactly once.
	 */
	private static class SingletonHolder {
		public static final NaviSession instance = new NaviSession();
	}

	/**
	 * Null until the first init, and replaced by a new object on every later init after a cleanup.
	 * It is passed to nativeInit, and the inner listener reads naviSessionData and smoothNaviData
	 * from it for tracking events.
	 */
	private NaviDataHolder mNaviDataHolder;

	/**
	 * The only listener handed to native code. It calls every registered handler in the order they
	 * were added. A handler must not add or remove handlers while being called, because the
	 * ArrayList iterator fails fast on such changes.
	 */
	private EventHandler mInnerEventListener = new EventHandler() {

		@Override
		public void onNaviSessionEvent(int event, Object naviSessionData) {
			Iterator<EventHandler> iterator = mEventHandlers.iterator();

			while (iterator.hasNext()) {
				EventHandler ev = iterator.next();

				// Reset for each handler so that every handler receives the same value for the
				// same event.
				Object param = naviSessionData;

				// tracking events carry the data held in the shared holder
				switch (event) {
				case Event.tracking: {
					param = mNaviDataHolder.naviSessionData;
				}
					break;

				case Event.smoothTracking: {
					param = mNaviDataHolder.smoothNaviData;
				}
					break;
				default: {

				}
					break;
				}
				ev.onNaviSessionEvent(event, param);
			}
		}
	};

	/**
	 * Plain list, so adding a handler twice delivers each event to it twice. cleanup empties it.
	 */
	private ArrayList<EventHandler> mEventHandlers = new ArrayList<NaviSession.EventHandler>();

	/**
	 * Singleton pattern
	 */
	private NaviSession() {

	}

	public static NaviSession getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * Returns null before the first init, and after a re-init returns the new holder rather than
	 * the old one.
	 */
	public NaviDataHolder getNaviDataHolder() {
		return this.mNaviDataHolder;
	}

	/**
	 * Same as the three-argument init but registers no handler; handlers can be added later with
	 * addEventHandler.
	 */
	public void init(Context context, NaviSessionParams naviSessionParams)
			throws Exception {
		init(context, null, naviSessionParams);
	}

	/**
	 * The permission is checked for the package name taken from GlobalUtil.getContext(); the
	 * context argument only supplies the PackageManager.
	 */
	public static boolean checkPermission(Context context, String permission) {
		PackageManager pm = context.getPackageManager();
		return (pm.checkPermission(permission, GlobalUtil.getContext()
				.getPackageName()) == PackageManager.PERMISSION_GRANTED);
	}

	/**
	 * Throws InitializationException if NativeEnv is not ready. Only the first call after startup
	 * or after cleanup does any work. Later calls ignore all their arguments, so an eventHandler
	 * passed to them is not registered.
	 */
	public void init(Context context, EventHandler eventHandler,
			NaviSessionParams naviSessionParams) throws Exception {

		if (!NativeEnv.isInited()) {
			throw new InitializationException(
					"NativeEnv is not initialized, so that NaviSession cann't be initialized!");
		}

		if (!mInited) {
			NativeEnv.enforceMainThread();

			// A debugger is created on every first init, which is why GPSIsInDebugMode is true for
			// the whole time the session is inited.
			mGpsDebugger = new GpsDebugger();

			// GpsTracker uses LocationManager to track the GPS signal
			if (checkPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
				// Reached only when fine location is granted. Otherwise GpsTracker is left
				// uninitialized and session init carries on without it.
				GpsTracker.getInstance().init(
						(LocationManager) context
								.getSystemService(Context.LOCATION_SERVICE),
						naviSessionParams.useNaviCoreGPS,
						naviSessionParams.debugGPSMode);
			}

			// Initialized only if not already inited. cleanup tears it down whenever it is inited,
			// even if it was set up elsewhere.
			if (!WorldManager.getInstance().isInited()) {
				WorldManager.getInstance().init();
			}

			if (eventHandler != null) {
				mEventHandlers.add(eventHandler);
			}

			// From here on every guarded method forwards to native code.
			mInited = true;

			mNaviDataHolder = new NaviDataHolder();

			// Native code receives the inner listener, not the caller's handler, so all dispatch
			// goes through mEventHandlers.
			nativeInit(mInnerEventListener, mNaviDataHolder,
					naviSessionParams.modules, naviSessionParams.autoReroute,
					naviSessionParams.autoRemoveRoute,
					naviSessionParams.voiceFeedback,
					naviSessionParams.debugGPSMode,
					naviSessionParams.enableEtaLog);
		}
	}

	/**
	 * Tears down in a fixed order: the flag, then the native session, the world manager, the GPS
	 * debugger, the tracker and finally the handler list. Handlers added with addEventHandler are
	 * dropped too and must be added again after a new init. Calling this when not inited does
	 * nothing.
	 */
	public void cleanup() {
		if (mInited) {
			NativeEnv.enforceMainThread();

			mInited = false;

			nativeCleanup();

			if (WorldManager.getInstance().isInited()) {
				WorldManager.getInstance().cleanup();
			}

			if (mGpsDebugger != null) {
				mGpsDebugger.stop();
				mGpsDebugger = null;
			}

			GpsTracker.getInstance().cleanup();

			mEventHandlers.clear();
		}
	}

	public boolean isInited() {
		return mInited;
	}

	/**
	 * module is a Module flag or an OR of several, as for the init mask.
	 */
	public void enableModule(int module, boolean enable) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeEnableModule(module, enable);
		}
	}

	public void enableConditionalRestriction(long routeBase, boolean enable) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeEnableConditionalRestriction(routeBase, enable);
		}
	}

	public boolean isModuleEnabled(int module) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeIsModuleEnabled(module);
		}
		return false;
	}

	public void setDataPreference(int dataPreference) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeSetDataPreference(dataPreference);
		}
	}

	/**
	 * When not inited this returns the constant 2 without calling native code.
	 */
	public int getDataPreference() {

		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeGetDataPreference();
		} else {
			return 2;
		}

	}

	public void startRoute(RoutePlan routePlan, int method) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			// routePlan must be non-null; only its native handle from getRoutePlan is passed on.
			nativeStartRoute(routePlan.getRoutePlan(), method);
		}
	}

	public void cancelRouting() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeCancelRouting();
		}
	}

	/**
	 * Native code always returns a RouteBase object; a zero handle is turned into null, so callers
	 * only need a null check.
	 */
	public RouteBase getRoute() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			RouteBase routeBase = nativeGetRoute();
			return (routeBase.getRouteBase() != 0) ? routeBase : null;
		}
		return null;
	}

	public RoutePlan getPlan() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeGetPlan();
		}
		return null;
	}
	/**
	 * 多条路线展示后，用户选定其中一条子路时调用，使该子路变成“主路”
	 * @param routeBase 用户选定的子路
	 * */
	public void takeRoute(RouteBase routeBase) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			// Unlike takeRouteQuietly, this holds the NativeEnv sync lock around the native call.
			NativeEnv.lockSync();
			nativeTakeRoute(routeBase.getRouteBase());
			NativeEnv.unlockSync();
		}
	}
	/**
	 * 与takeRoute相同，使选定的子路变成“主路”，但以静默方式进行
	 * @param routeBase 用户选定的子路
	 * */
	public void takeRouteQuietly(RouteBase routeBase) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeTakeRouteQuietly(routeBase.getRouteBase());
		}
	}

	public void removeRoute() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			NativeEnv.lockSync();
			nativeRemoveRoute();
			NativeEnv.unlockSync();
		}
	}

	public boolean isRouting() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeIsRouting();
		}
		return false;
	}

	public int getStepCounter() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeGetStepCounter();
		}
		return 0;
	}

	public boolean canResumeNavigation() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			// A zero plan handle is passed here, the same as the overload does for a null plan.
			return nativeCanResumeNavigation(0L);
		}
		return false;
	}

	public boolean canResumeNavigation(RoutePlan routePlan) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			if (routePlan == null) {
				return nativeCanResumeNavigation(0L);
			} else {
				return nativeCanResumeNavigation(routePlan.getRoutePlan());
			}
		}
		return false;
	}

	public void resumeNavigation() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeResumeNavigation();
		}
	}

	public void setAvoidUTurnMode(int mode) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeSetAvoidUTurnMode(mode);
		}
	}

	public String getErrorStr() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeGetErrorStr();
		}
		return null;
	}

	public boolean isPositionFixed() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeIsPositionFixed();
		}
		return false;
	}

	public NaviSessionData getNaviData() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeGetNaviData();
		}
		return null;
	}

	public void startSimulation() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			NativeEnv.lockSync();
			nativeStartSimulation();
			NativeEnv.unlockSync();
		}
	}

	public void endSimulation() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			NativeEnv.lockSync();
			nativeEndSimulation();
			NativeEnv.unlockSync();
		}
	}

	public boolean isInSimulation() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeIsInSimulation();
		}
		// mInited is false on this path, so this returns false like the other getters.
		return mInited;
	}

	public void pauseSimulation() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativePauseSimulation();
		}
	}

	public void resumeSimulation() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeResumeSimulation();
		}
	}

	public boolean isSimulationPaused() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeIsSimulationPaused();
		}
		return false;
	}

	public void setSimulationSpeed(float speed) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeSetSimulationSpeed(speed);
		}
	}

	public float getSimulationSpeed() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeGetSimulationSpeed();
		}
		return 0f;
	}

	public void enableRepeatSimulation(boolean enable) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeEnableRepeatSimulation(enable);
		}
	}

	public boolean isRepeatSimulationEnabled() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeIsRepeatSimulationEnabled();
		}
		return false;
	}

	public void setSimulationInterval(int milliseconds) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeSetSimulationInterval(milliseconds);
		}
	}

	public void pauseNavi() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativePauseNavi();
		}
	}

	public void resumeNavi() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeResumeNavi();
		}
	}

	public boolean isNaviPaused() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeIsNaviPaused();
		}
		return false;
	}

	/**
	 * pos must be non-null; its x and y are passed separately with the orientation, under the sync
	 * lock.
	 */
	public boolean tryGrabSegments(Point pos, short ori) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			NativeEnv.lockSync();
			boolean succ = nativeTryGrabSegments(pos.x, pos.y, ori);
			NativeEnv.unlockSync();
			return succ;
		}
		return false;
	}

	/**
	 * Native code always returns an object; one whose valid flag is false is mapped to null.
	 */
	public SegmentGrabInfo grabSegment(Point pos, short ori) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			NativeEnv.lockSync();
			SegmentGrabInfo grabInfo = nativeGrabSegment(pos.x, pos.y, ori);
			NativeEnv.unlockSync();
			return (grabInfo.valid) ? (grabInfo) : null;
		}
		return null;
	}

	public void setRouteUrlBase(String url) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeSetRouteUrlBase(url);
		}
	}

	/**
	 * Unlike the other accessors, this calls native code without checking mInited or the thread.
	 */
	public String getRouteUrlBase() {
		return nativeGetRouteUrlBase();
	}

	public void setEnrouteTiUrlBase(String url) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeSetEnrouteTiUrlBase(url);
		}
	}

	/**
	 * Trace: mode 2 sets 0 in the first branch and stays 0. Mode 1 sets 1 first and is then
	 * overridden to 0. Mode 0, or any other value, ends at 1. So concise yields 1, while standard
	 * and safe yield 0. The result goes to NaviSpeaker regardless of mInited or thread.
	 */
	public void setGuidanceMode(int mode) {

		int tbtGuidanceMode = 0;

		if (mode == GuidanceMode.safe) {
			tbtGuidanceMode = 0/* NaviSession.GuidanceMode.concise */;
		} else {
			tbtGuidanceMode = 1/* NaviSession.GuidanceMode.standard */;
		}

		if (mode == GuidanceMode.standard) {
			tbtGuidanceMode = 0/* NaviSession.GuidanceMode.concise */;
		} else if (mode == GuidanceMode.safe) {
			tbtGuidanceMode = 0/* NaviSession.GuidanceMode.concise */;
		}

		NaviSpeaker.setGuidanceMode(tbtGuidanceMode);
	}

	public void enableSound(boolean enabled) {

		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeEnableSound(enabled);
		}

	}

	public boolean isSoundEnabled() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return nativeIsSoundEnabled();
		}
		return false;
	}

	public void enableOfflineCameraData(boolean enable) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			nativeEnableOfflineCameraData(enable);
		}
	}

	/**
	 * Forwards to the tracker with no main-thread check; only the init flag gates it.
	 */
	public void onLocationChanged(Location location) {
		if (mInited) {
			GpsTracker.getInstance().onLocationChanged(location);
		}
	}

	/**
	 * Same gating as onLocationChanged: forwarded to the tracker only while inited, with no thread
	 * check.
	 */
	public void onSatelliteStatusChanged(ArrayList<MapbarGpsSatellite> arrayList) {
		if (mInited) {
			GpsTracker.getInstance().onSatelliteStatusChanged(arrayList);
		}
	}

	public void enableGps(boolean enable) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			GpsTracker.getInstance().enableGps(enable);
		}
	}

	public boolean isGpsEnabled() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return GpsTracker.getInstance().isGpsEnabled();
		}
		return false;
	}

	public void setSignalLostDelay(int delay) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			GpsTracker.getInstance().setSignalLostDelay(delay);
		}
	}

	public void useExperienceAccuracyForGps(boolean use) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			GpsTracker.getInstance().useExperienceAccuracy(use);
		}
	}

	public boolean isUsingExperienceAccuracyForGps() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return GpsTracker.getInstance().isUsingExperienceAccuracy();
		}
		return false;
	}

	/**
	 * Because init always creates the debugger and only cleanup clears it, this is true whenever
	 * the session is inited.
	 */
	public boolean GPSIsInDebugMode() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return (mGpsDebugger != null);
		}
		return false;
	}

	/**
	 * Returns false when not inited or when no debugger exists; otherwise it returns the
	 * debugger's own load result.
	 */
	public boolean GPSDebuggerLoad(String fileName) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return ((mGpsDebugger != null) ? mGpsDebugger.load(fileName)
					: false);
		}
		return false;
	}

	public int GPSDebuggerGetFrameNumber() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return ((mGpsDebugger != null) ? mGpsDebugger.getFrameNumber() : 0);
		}
		return 0;
	}

	public void GPSDebuggerSetFrameByIndex(int index) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			if (mGpsDebugger != null) {
				mGpsDebugger.setFrameByIndex(index);
			}
		}
	}

	public void GPSDebuggerPlay() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			if (mGpsDebugger != null) {
				mGpsDebugger.play();
			}
		}
	}

	public void GPSDebuggerPause() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			if (mGpsDebugger != null) {
				mGpsDebugger.pause();
			}
		}
	}

	/**
	 * Stops playback but keeps the debugger object; only cleanup also drops it.
	 */
	public void GPSDebuggerStop() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			if (mGpsDebugger != null) {
				mGpsDebugger.stop();
			}
		}
	}

	public void GPSDebuggerSetSpeed(int fps) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			if (mGpsDebugger != null) {
				mGpsDebugger.setSpeed(fps);
			}
		}
	}

	/**
	 * The TTS methods use TTSManager's static methods; mTTSManager is not involved.
	 */
	public TTSRoleDescription[] TTSEnumRoles() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return TTSManager.enumTTSRoles();
		}
		return null;
	}

	public TTSRoleDescription TTSGetRole() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			return TTSManager.getRole();
		}
		return null;
	}

	/**
	 * Gated by the init flag only, with no main-thread check, as is isVanGuideEnabled.
	 */
	public void enableVanGuide(boolean enabled) {
		if (mInited) {
			nativeEnableVanGuide(enabled);
		}
	}

	public boolean isVanGuideEnabled() {
		boolean result = false;

		if (mInited) {
			result = nativeIsVanGuideEnabled();
		}

		return result;
	}

	/**
	 * Static, so it needs no instance, but it still reads the shared init flag and returns null
	 * before init.
	 */
	public static RestrictionInfo[] getVehicleRestrictions() {
		if (mInited) {
			return nativeGetVehicleRestriction();
		}
		return null;
	}

	public void TTSSetRole(TTSRoleDescription role) {
		if (mInited) {
			NativeEnv.enforceMainThread();
			TTSManager.setRole(role);
		}
	}

	public void TTSResetRole() {
		if (mInited) {
			NativeEnv.enforceMainThread();
			TTSManager.resetRole();
		}
	}

	/**
	 * Sets the wait before and after TTS playback through two separate calls, without a thread
	 * check.
	 */
	public void TTSSetDelayedDuration(long before, long after) {
		if (mInited) {
			TTSManager.setDelayedDurationBeforePlayTTS(before);
			TTSManager.setDelayedDurationAfterPlayTTS(after);
		}
	}

	/**
	 * Needs no init, so a handler added before init receives events once init has run. cleanup
	 * removes it along with all others.
	 */
	public void addEventHandler(EventHandler eventHandler) {
		mEventHandlers.add(eventHandler);
	}

	/**
	 * Removes a single registration; a handler added twice still receives events once.
	 */
	public void removeEventHandler(EventHandler eventHandler) {
		mEventHandlers.remove(eventHandler);
	}

	/**
	 * Gated by the init flag only; no main-thread check.
	 */
	public void applyRoutePreference(int routePreference) {
		if (mInited) {
			nativeApplyRoutePreference(routePreference);
		}
	}

	/**
	 * All declared static, so they carry no Java instance; the session's state lives on the native
	 * side, reached only through these calls.
	 */
	private static native void nativeApplyRoutePreference(int routePreference);

	private static native boolean nativeCanResumeNavigation(long routePlan);

	private static native void nativeCancelRouting();

	private static native void nativeCleanup();

	private static native void nativeEnableConditionalRestriction(long routeBase, boolean enabled);

	private static native void nativeEnableModule(int module, boolean enable);

	private static native void nativeEnableOfflineCameraData(boolean enable);
	
	private static native void nativeEnableRepeatSimulation(boolean enable);

	private static native void nativeEnableSound(boolean enabled);

	private static native void nativeEnableVanGuide(boolean enabled);

	private static native void nativeEndSimulation();

	private static native int nativeGetDataPreference();

	private static native String nativeGetErrorStr();

	private static native NaviSessionData nativeGetNaviData();

	private static native int nativeGetNaviStartVoiceMode();

	private static native RoutePlan nativeGetPlan();

	private static native RouteBase nativeGetRoute();

	private static native String nativeGetRouteUrlBase();

	private static native float nativeGetSimulationSpeed();

	private static native int nativeGetStepCounter();

	private static native RestrictionInfo[] nativeGetVehicleRestriction();

	private static native SegmentGrabInfo nativeGrabSegment(int x, int y,
			short orientation);

	/**
	 * Receives the inner listener, the shared holder and the settings copied from
	 * NaviSessionParams in init.
	 */
	private static native void nativeInit(EventHandler eventHandler,
			NaviDataHolder naviDataHolder, int modules, boolean autoReroute,
			boolean autoRemoveRoute, boolean voiceFeedback,
			boolean debugGPSMode, boolean enableEtaLog);

	private static native boolean nativeIsInSimulation();

	private static native boolean nativeIsModuleEnabled(int module);

	private static native boolean nativeIsNaviPaused();

	private static native boolean nativeIsPositionFixed();

	private static native boolean nativeIsRepeatSimulationEnabled();

	private static native boolean nativeIsRouting();

	private static native boolean nativeIsSimulationPaused();

	private static native boolean nativeIsSoundEnabled();

	private static native boolean nativeIsVanGuideEnabled();

	private static native void nativePauseNavi();

	private static native void nativePauseSimulation();

	private static native void nativeRemoveRoute();

	private static native void nativeResumeNavi();

	private static native void nativeResumeNavigation();

	private static native void nativeResumeSimulation();

	private static native void nativeSetAvoidUTurnMode(int mode);

	private static native void nativeSetDataPreference(int dataPreference);

	private static native void nativeSetEnrouteTiUrlBase(String url);

	private static native void nativeSetNaviStartVoiceMode(int mode);

	private static native void nativeSetRouteUrlBase(String url);

	private static native void nativeSetSimulationInterval(int interval);

	private static native void nativeSetSimulationSpeed(float clockrate);

	private static native void nativeStartRoute(long routePlan, int method);

	private static native void nativeStartSimulation();

	private static native void nativeTakeRoute(long routeBase);

	private static native void nativeTakeRouteQuietly(long routeBase);

	private static native boolean nativeTryGrabSegments(int x, int y,
			short orientation);

}
