/*
 * Gives the app one entry point to the shared location manager: last location and POI, provider,
 * success flag, and a reverse-geocoded "my location" POI cached in mPoint. The constructor
 * subscribes to the first fix, which seeds mPoint and refreshes the day/night map mode.
 * getLastLocation(callback) geocodes only when the latest POI's point differs from mPoint, while
 * getLastLocation2 returns a plain copy without geocoding. update chooses a location mode from
 * background and navigation state. Methods taking a join point run their bodies as
 * ControllerAspect advice through closures.
 */
package com.ellaza.android.controller;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;

import com.fenmerex.navi.util.decodelocation.MyInverseGeocodeHelper;
import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.manager.DayNightChangeManager;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class LocationController {
	/**
	 * Descriptors for getLastLocation(callback), getLastLocation2, init, update and
	 * forceUpdateMode, filled by ajc$preClinit when the class is initialized.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	private static JoinPoint.StaticPart ajc$tjp_2 = null;
	private static JoinPoint.StaticPart ajc$tjp_3 = null;
	private static JoinPoint.StaticPart ajc$tjp_4 = null;

	static {
		ajc$preClinit();
	}

	public interface ReverseBack {
		void onEvent(final Poi poi);
	}

	MapBarLocationManager mapBarLocationManager;
	/**
	 * Last mode passed to changeLocationType; it stays -1 until update first runs.
	 */
	private int mLastLocationMode = -1;

	private LocationController() {
		if (Log.isLoggable(LogTag.LOCATION, 3)) {
			Log.d(LogTag.LOCATION, " -->>LocationController init ");
		}
		mapBarLocationManager = MapBarLocationManager.getInstance();
		// firstLocationListener is already set here even though it is declared further down,
		// because field initializers run before the constructor body.
		mapBarLocationManager.addFirstLocationListener(firstLocationListener);
	}

	public static LocationController getInstance() {
		return InstanceHolder.locationController;
	}

	public static final class InstanceHolder {
		public static final LocationController locationController = new LocationController();
	}

	/**
	 * 创建 ControllerAspect 织入所用的连接点
	 */
	private static void ajc$preClinit() {
		Factory factory = new Factory("LocationController.java", LocationController.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getLastLocation", "com.ellaza.android.controller.LocationController",
						"com.ellaza.android.controller.LocationController$ReverseBack", "callback", "", "void"), 71);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getLastLocation2", "com.ellaza.android.controller.LocationController",
						"com.ellaza.android.controller.LocationController$ReverseBack", "callback", "", "void"), 102);
		ajc$tjp_2 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "init", "com.ellaza.android.controller.LocationController",
						"android.content.Context", "context", "", "void"), 157);
		ajc$tjp_3 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "update", "com.ellaza.android.controller.LocationController", "", "", "",
						"void"), 164);
		ajc$tjp_4 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "forceUpdateMode", "com.ellaza.android.controller.LocationController",
						"boolean", "forceUpdate", "", "void"), 188);
	}

	/**
	 * 获取上一次定位
	 */
	public Location getLastLocation() {
		return mapBarLocationManager.getLastLocation();
	}

	/**
	 * Cached "my location" POI. It starts empty, is replaced when the first fix arrives, and is
	 * then handed to toPOI2 after each geocode.
	 */
	Poi mPoint = new Poi();

	/**回调*/
	public void getLastLocation(final ReverseBack callback) {
		try {
			JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, callback);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, callback, joinPoint};
			aspect.weaveJoinPoint(new LocationController$AjcClosure1(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Throwables from the advice leave unchecked through rethrow$, whereas update and
			// forceUpdateMode declare throws Throwable instead.
			throw rethrow$(throwable);
		}
	}

	static final void getLastLocation_aroundBody0(final LocationController controller, final ReverseBack callback,
			JoinPoint joinPoint) {
		// A null callback returns before any lookup, so no geocoding starts without a receiver.
		if (callback == null) {
			return;
		}
		Poi tempPOi = controller.mapBarLocationManager.getLastPoi();
		// Geocodes only after movement: if the cached point equals the latest one, a copy of the
		// cached POI is passed back immediately.
		if (!controller.mPoint.getPoint().equals(tempPOi.getPoint())) {
			controller.mapBarLocationManager.getMyReverseCodeObj().query(tempPOi.getPoint(), new OnInverseGeocodeListener() {
				@Override
				public void onInverseGeocode(InverseGeocodeResult inversegeocoderesult) {
					controller.mapBarLocationManager.getMyReverseCodeObj().clearInverseGeocodeListener();
					// mPoint goes through toPOI2 and is renamed with the my-location string; the
					// callback receives a copy of it.
					inversegeocoderesult.toPOI2(controller.mPoint);
					controller.mPoint.setCustomName(GlobalUtil.getResources().getString(R.string.fdnavi_my_location));
					callback.onEvent(Poi.clonePOI(controller.mPoint));
				}
			});
		} else {
			callback.onEvent(Poi.clonePOI(controller.mPoint));
		}
	}

	public void getLastLocation2(final ReverseBack callback) {
		try {
			JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, callback);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, callback, joinPoint};
			aspect.weaveJoinPoint(new LocationController$AjcClosure3(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow$(throwable);
		}
	}

	static final void getLastLocation2_aroundBody2(LocationController controller, ReverseBack callback,
			JoinPoint joinPoint) {
		if (callback == null) {
			return;
		}
		Poi tempPOi = controller.mapBarLocationManager.getLastPoi();
		if (!controller.mPoint.getPoint().equals(tempPOi.getPoint())) {

			// Builds a new Poi with only lon, lat and name and leaves mPoint untouched, so every
			// later call made away from mPoint builds another one.
			Poi poi = new Poi();
			poi.setLon(tempPOi.getLon());
			poi.setLat(tempPOi.getLat());
			poi.setCustomName(tempPOi.getCustomName());
			callback.onEvent(poi);
		} else {
			callback.onEvent(controller.mPoint);
		}
	}

	/**
	 * 获取当前最新的位置信息
	 */
	public Poi getLastPoi() {
		return mapBarLocationManager.getLastPoi();
	}

	/**
	 * 获取Poi表示的Point
	 */
	public Point getLastPos() {
		return mapBarLocationManager.getLastPoi().getPoint();
	}

	/**
	 * 获得定位的pro信息：gps或net
	 */
	public String getLocationProvider() {
		return mapBarLocationManager.getLastLocation().getProvider();
	}

	public MyInverseGeocodeHelper getMyReverseCodeObj() {
		return mapBarLocationManager.getMyReverseCodeObj();
	}

	public void init(final Context context) {
		try {
			JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, context);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, context, joinPoint};
			aspect.weaveJoinPoint(new LocationController$AjcClosure5(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow$(throwable);
		}
	}

	static final void init_aroundBody4(LocationController controller, Context context, JoinPoint joinPoint) {
		controller.mapBarLocationManager.init(context);
	}

	/**
	 * 是否已定位成功
	 */
	public boolean isFirstLocationSuccess() {
		return mapBarLocationManager.isLocationSuccess();
	}
	
	/**
	 * Same answer as isFirstLocationSuccess; both ask the manager's isLocationSuccess.
	 */
	public boolean isLocationSuccess(){
		return mapBarLocationManager.isLocationSuccess();
	}
	/**
	 * 定位第一次
	 */
	private Listener.SuccinctListener firstLocationListener = new Listener.SuccinctListener() {
		@Override
		public void onEvent() {
			// Sets mPoint from Poi.clonePOI of the manager's last POI, then refreshes the
			// day/night map mode now that a position exists.
			mPoint = Poi.clonePOI(MapBarLocationManager.getInstance().getLastPoi());
			DayNightChangeManager.getInstance().updateMapMode();
		}
	};

	private void forceUpdateMode(boolean forceUpdate) throws Throwable {
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, this, Conversions.booleanObject(forceUpdate));
		ControllerAspect aspect = ControllerAspect.aspectOf();
		Object[] args = {this, Conversions.booleanObject(forceUpdate), joinPoint};
		aspect.weaveJoinPoint(new LocationController$AjcClosure9(args).linkClosureAndJoinPoint(69648));
	}

	static final void forceUpdateMode_aroundBody8(LocationController controller, boolean forceUpdate,
			JoinPoint joinPoint) {
	}

	/**
	 * 根据前后台及导航状态切换定位模式
	 */
	public void update() throws Throwable {
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this);
		ControllerAspect aspect = ControllerAspect.aspectOf();
		Object[] args = {this, joinPoint};
		aspect.weaveJoinPoint(new LocationController$AjcClosure7(args).linkClosureAndJoinPoint(69648));
	}

	static final void update_aroundBody6(LocationController controller, JoinPoint joinPoint) {
		int lastLocationMode;
		// Background or active navigation selects mode 1, otherwise 273; the value goes unchanged
		// to changeLocationType.
		if (GlobalUtil.isBackGround() || NaviStatus.NAVIGATING.isActive()) {
			lastLocationMode = 1;
		} else {
			lastLocationMode = 273;
		}

		// Mode 1 is kept only while background or navigation still holds; for example, going to
		// the background gives 1, and returning to the foreground gives 273 again.
		controller.mLastLocationMode = lastLocationMode;
		// Called on every update, even when the mode equals the previous one.
		MapBarLocationManager.getInstance().changeLocationType(lastLocationMode);
	}

	/**
	 * 不经声明地重新抛出受检异常
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The erased cast throws the original throwable unchanged; the return type only allows the
		// throw rethrow$(...) form at call sites.
		throw (T) thrown;
	}
}
