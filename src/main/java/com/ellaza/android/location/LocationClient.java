/*
 * Front end to a LocationEngine. Each constructor creates a new engine and stores it in both
 * LocationEngine.instance and the static engine field, so every LocationClient instance then
 * drives the most recently created engine. The methods either change engine settings or forward
 * calls to its source, cell provider and handler. start and reStart begin updates, onBackground
 * and onForeground pause and resume only the cell provider, and stop tears everything down.
 */
package com.ellaza.android.location;

import android.content.Context;
import android.location.LocationListener;
import android.text.TextUtils;

public final class LocationClient {

	public static LocationEngine engine;
	
	
	public LocationClient(Context context) {
		this(context, new LocationClientOption());
	}

	
	public LocationClient(Context context,LocationClientOption option) {
		engine = LocationEngine.instance = new LocationEngine(context, option);
	}

	/**
	 * 添加定位监听器，已添加的监听器不会重复添加
	 * @param listener
	 */
	public final void addListener(LocationListener listener) {
		LocationEngine current = engine;
		LocationLog.log("init listener  class is " + String.valueOf(listener.getClass()) + " object is  " + listener);
		// Relies on the list's contains, so a listener already present, as judged by equals, is
		// not added a second time.
		if (!current.listeners.contains(listener)) {
			current.listeners.add(listener);
		}
	}
	
	public final void enableDebug(boolean flag, String tag) {
		LocationLog.debug = flag;
		if (!TextUtils.isEmpty(tag)) {
			LocationLog.tag = tag;
		}
	}
	
	public final void enableFristRuestStatus(boolean flag) {
		engine.cellProvider.requestState.statusEnabled = flag;
	}

	public final int getFristRuestStatus() {
		return engine.cellProvider.requestState.status;
	}
	
	public final LocationClientOption getOption() {
		return engine.option;
	}

	public final boolean isStarted() {
		return engine.started;
	}
	
	public final void onBackground() {
		LocationEngine current = engine;
		// Acts only when cell location is enabled and forbidNetLocBack is set. inBackground
		// records the pause so that onForeground resumes only a provider that was paused here.
		if (current.cellEnabled && current.forbidNetLocBack) {
			current.inBackground = true;
			current.cellProvider.stop();
		}
	}

	public final void onForeground() {
		LocationEngine current = engine;
		if (current.cellEnabled && current.forbidNetLocBack && current.inBackground) {
			current.inBackground = false;
			current.cellProvider.start();
		}
	}

	public final void reStart() {
		LocationEngine current = engine;
		if (current.started) {
			// When the engine is already started, reset and init run first. The source and the
			// cell provider are then started or stopped only where the enabled flag differs from
			// what was last applied, and the applied flags are updated to match.
			current.reset();
			current.init();
			boolean sourceEnabled = current.sourceEnabled;
			if (sourceEnabled != current.sourceApplied) {
				if (sourceEnabled) {
					current.source.callback = current.locationCallback;
					current.source.start();
				} else {
					current.source.callback = null;
					current.source.stop();
				}
				current.sourceApplied = current.sourceEnabled;
			}
			boolean cellEnabled = current.cellEnabled;
			if (cellEnabled != current.cellApplied) {
				if (cellEnabled) {
					LocationLog.log(current.locationCallback.tag + "CellLocationProvider  is added to LocationClient");
					current.cellProvider.setCallback(current.locationCallback);
					current.cellProvider.start();
				} else {
					LocationLog.log(current.locationCallback.tag + "CellLocationProvider  is remove to LocationClient");
					current.cellProvider.clearCallback();
					current.cellProvider.stop();
				}
				current.cellApplied = current.cellEnabled;
			}
		} else {
			LocationLog.log("restart is called ");
			current.start();
		}
	}

	public final void removeAllListener() {
		LocationEngine current = engine;
		LocationLog.log("locListeners clear" + current.listeners.toString());
		current.listeners.clear();
	}

	public final void removeListener(LocationListener listener) {
		engine.listeners.remove(listener);
	}
	
	public final void setForbidNetLocBack(boolean flag) {
		engine.forbidNetLocBack = flag;
	}
	
	public final void setOption(LocationClientOption option) {
		engine.option = option;
	}

	public final void start() {
		engine.start();
	}
	
	public final void stop() {
		LocationEngine current = engine;
		// Detaches the callbacks, stops both providers and drops pending handler messages. Setting
		// started to false makes a later reStart take the start branch.
		current.source.callback = null;
		current.source.stop();
		current.cellProvider.clearCallback();
		current.cellProvider.stop();
		current.handler.removeMessages(0);
		current.started = false;
		LocationLog.close();
	}

	
}
