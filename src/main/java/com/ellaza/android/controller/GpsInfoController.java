/*
 * Reports GPS state as a singleton created on first use: whether the GPS provider is on and,
 * according to NaviController, connected to satellites; the horizontal dilution value from
 * GpsTracker; and how many satellites with a positive signal-to-noise ratio appear in a held
 * GpsStatus. Listener registration and init go through ControllerAspect. Each of these public
 * methods builds an AspectJ join point and a closure whose run method calls the matching static
 * aroundBody method. The static block must fill the join-point descriptors before either method
 * can be used.
 */
package com.ellaza.android.controller;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;

import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakSuccinctListeners;
import com.ellaza.mapdal.GpsTracker;

import java.util.Iterator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GpsInfoController {
	/**
	 * Static descriptors for init and addGpsStatusChangedListener. They stay null until
	 * ajc$preClinit runs from the static block, which the JVM finishes before getInstance can
	 * return an instance.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;

	static {
		ajc$preClinit();
	}

	/**
	 * GPS链接状态
	 */
	public enum GpsConnectStatus {
		/** GPS开，但没连到星 */
		GPS_OPEN,
		/** GPS关 */
		GPS_CLOSE,
		/** GPS开，并且连到星 */
		GPS_CONNECTION_SUCCESS,
	}

	/**
	 * Event payload holding the last GpsStatus given to setGpsStatus. getGpsCount recounts from
	 * that status on every call and caches nothing.
	 */
	public static class GpsStatusEventInfo extends BaseEventInfo {
		private GpsStatus status;

		/**
		 * 获取可用卫星数（信噪比大于0的卫星）
		 */
		public int getGpsCount() {
			// If no status has been set yet, the count is zero.
			if (status == null) {
				return 0;
			} else {
				int maxsatellites = status.getMaxSatellites();
				Iterator<GpsSatellite> it = status.getSatellites().iterator();
				int count = 0;
				// Only satellites with a signal-to-noise ratio above 0 are counted, so listed but
				// untracked ones are skipped; for example, SNRs 0, 23.5, 0 and 31 give 2.
				while (it.hasNext() && count <= maxsatellites) {
					if (it.next().getSnr() <= 0) {

					} else {
						count++;
					}

				}
				return count;
			}
		}

		public void setGpsStatus(final GpsStatus status) {
			this.status = status;
		}
	}

	/**
	 * Created once and never reassigned, so the null branch in getGpsSatelliteNumber does not fire
	 * here; the count stays 0 until this object receives a status.
	 */
	private GpsStatusEventInfo gpsStatusEventInfo = new GpsStatusEventInfo();

	private LocationManager locationManager;

	private GpsInfoController() {
		// The context is read from GlobalUtil when InstanceHolder first builds the instance, and
		// getGPSConnectStatus uses this manager.
		locationManager = (LocationManager) GlobalUtil.getContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public static GpsInfoController getInstance() {
		return InstanceHolder.gpsInfoController;
	}

	/**
	 * The JVM initializes the holder class once, with locking, on first access, so every caller
	 * gets this same instance.
	 */
	public static final class InstanceHolder {
		public static final GpsInfoController gpsInfoController = new GpsInfoController();
	}

	/** 正在监听卫星的listener */
	private WeakSuccinctListeners onGpsStatusChangedListeners = new WeakSuccinctListeners();

	/**
	 * 创建 ControllerAspect 织入所用的连接点
	 */
	private static void ajc$preClinit() {
		Factory factory = new Factory("GpsInfoController.java", GpsInfoController.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "init", "com.ellaza.android.controller.GpsInfoController", "", "", "",
						"void"), 48);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "addGpsStatusChangedListener",
						"com.ellaza.android.controller.GpsInfoController",
						"com.ellaza.android.mapbarmap.util.listener.Listener$SuccinctListener", "listener", "", "void"), 78);
	}

	/**
	 * 添加卫星信息改变的监听器
	 */
	public void addGpsStatusChangedListener(Listener.SuccinctListener listener) throws Throwable {
		// Packs this, the listener and the join point in exactly the order AjcClosure3.run unpacks
		// them. The add happens only when the aspect runs that closure.
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, listener);
		ControllerAspect aspect = ControllerAspect.aspectOf();
		Object[] args = {this, listener, joinPoint};
		aspect.weaveJoinPoint(new GpsInfoController$AjcClosure3(args).linkClosureAndJoinPoint(69648));
	}

	static final void addGpsStatusChangedListener_aroundBody2(GpsInfoController controller,
			Listener.SuccinctListener listener, JoinPoint joinPoint) {
		controller.onGpsStatusChangedListeners.add(listener);
	}

	/**
	 * 获取当前GPS链接状态
	 */
	public GpsConnectStatus getGPSConnectStatus() {
		// A disabled provider takes precedence, so GPS_CLOSE is returned without asking
		// NaviController.
		if (!locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
			return GpsConnectStatus.GPS_CLOSE;
		}
		// Satellite connection comes from NaviController's isGPSConnect; an enabled provider
		// without a connection falls through to GPS_OPEN.
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				&& NaviController.InstanceHolder.naviController.isGPSConnect()) {
			return GpsConnectStatus.GPS_CONNECTION_SUCCESS;
		}
		return GpsConnectStatus.GPS_OPEN;
	}

	/**
	 * 获取Gps星地比
	 * @return Gps的水平星地比
	 */
	public int getGpsHdop() {
		// Reads hop from GpsTracker's current info on every call; no value is kept here.
		return GpsTracker.getInstance().getGpsInfo().hop;
	}

	/**
	 * 获取可用卫星数
	 */
	public int getGpsSatelliteNumber() {
		if (gpsStatusEventInfo != null) {
			return gpsStatusEventInfo.getGpsCount();
		} else {
			return 0;
		}
	}

	public void init() {
		try {
			// Same pattern as addGpsStatusChangedListener, but any throwable from the advice is
			// rethrown unchecked through rethrow$, so init declares none.
			JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, joinPoint};
			aspect.weaveJoinPoint(new GpsInfoController$AjcClosure1(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow$(throwable);
		}
	}

	/**
	 * The body is empty, so calling init has only whatever effect ControllerAspect's advice adds
	 * around it.
	 */
	static final void init_aroundBody0(GpsInfoController controller, JoinPoint joinPoint) {
	}

	/**
	 * 不经声明地重新抛出受检异常
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original throwable is thrown unchanged. The
		// RuntimeException return type only lets callers write throw rethrow$(...).
		throw (T) thrown;
	}
}
