/*
 * Gives one process-wide instance that forwards enable, query and route calls to static native
 * methods and spreads native events to registered listeners. The holder class creates the instance
 * on the first getInstance call, with the JVM's class initialization making that happen once. The
 * constructor registers an internal listener with native code, and that listener loops over the
 * Java list. After cleanup every method becomes a no-op, because the single instance is never
 * rebuilt.
 */
package com.ellaza.navi;

import java.util.ArrayList;

/**
 * 漫游
 */
public class RouteWanderer {

	private static final String TAG = "[RouteWanderer]";

	public interface RouteWandererListener {
		/**
		 * 收到RouteWanderer事件
		 * 
		 * @param event
		 *            事件
		 * @param param
		 *            参数
		 */
		public void onRouteWandererEventReceived(int event, Object param);
	}

	/**
	 * Loaded, and so constructs the instance, only when getInstance first reads its field.
	 */
	private static class RouteWandererInstance {
		private static final RouteWanderer routeWanderer = new RouteWanderer();
	}

	/**
	 * 返回RouteWanderer的唯一实例
	 * 
	 * @return RouteWanderer实例
	 */
	public static RouteWanderer getInstance() {
		return RouteWandererInstance.routeWanderer;
	}

	/**
	 * 添加监听器
	 * 
	 * @param l
	 *            监听器
	 */
	public void addListener(RouteWandererListener l) {
		// Registration is ignored after cleanup. Duplicates are kept, so a listener added twice is
		// notified twice.
		if (mInited) {
			mListeners.add(l);
		}
	}

	/**
	 * 删除监听器
	 * 
	 * @param l
	 *            监听器
	 */
	public void removeListener(RouteWandererListener l) {
		if (mInited) {
			mListeners.remove(l);
		}
	}

	/**
	 * 开启RouteWanderer
	 * 
	 * @param enable
	 */
	public void enable(boolean enable) {
		if (mInited) {
			nativeEnable(enable);
		}
	}

	/**
	 * 返回RouteWanderer是否开启
	 * 
	 * @return 是否开启
	 */
	public boolean isEnabled() {
		if (mInited) {
			return nativeIsEnabled();
		}
		return false;
	}

	/**
	 * 获取当前的漫游路径
	 * 
	 * @return 当前要走的漫游路径
	 */
	public RouteBase getCurrentRoute() {
		if (mInited) {
			return nativeGetCurrentRoute();
		}
		return null;
	}

	/**
	 * 释放资源
	 */
	public void cleanup() {
		// Clears the flag before the native cleanup, so a second call does nothing.
		if (mInited) {
			mInited = false;
			nativeCleanup();
		}
	}

	/**
	 * RouteWanderer的事件 {@link RouteWandererListener#onRouteWandererEventReceived}
	 */
	public class RouteWandererEvent {
		/** 无效 */
		public static final int none = 0;
		/** 当前路线改变 */
		public static final int currentRouteChanged = 1;
		/** 进度改变 */
		public static final int progressChanged = 2;
	}

	private boolean mInited = false;

	/**
	 * The listener field is initialized before this body runs, so native code receives a non-null
	 * object.
	 */
	private RouteWanderer() {
		nativeSetListener(mRouteWandererListener);
		mInited = true;
	}

	RouteWandererListener mRouteWandererListener = new RouteWandererListener() {

		@Override
		public void onRouteWandererEventReceived(int event, Object param) {
			// Iterates a copy, so a listener may add or remove listeners from inside its callback.
			for (RouteWandererListener l : new ArrayList<RouteWandererListener>(mListeners)) {
				l.onRouteWandererEventReceived(event, param);
			}
		}
	};

	private ArrayList<RouteWandererListener> mListeners = new ArrayList<RouteWandererListener>();

	private static native void nativeSetListener(RouteWandererListener l);

	private static native void nativeEnable(boolean enable);

	private static native boolean nativeIsEnabled();

	private static native RouteBase nativeGetCurrentRoute();

	private static native void nativeCleanup();
}
