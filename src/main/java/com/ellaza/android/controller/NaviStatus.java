/*
 * Holds navigation states as enum constants, each with an event id, an active flag and a
 * pending-change flag. States change only inside commit, where setActive updates the flag, marks
 * the change and calls ganged so that linked states adjust in the same pass. After the runnable
 * finishes, commit refreshes the controller. Then each changed state sends its event id to
 * EventManager and clears its flag.
 */
package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.util.Arrays;

/**
 * 只存储在static中
 */
public enum NaviStatus {
	NAVI_WALK(100093) {

		@Override
		public void ganged() {
			boolean active = isActive();
			if (Log.isLoggable(LogTag.SCENE, 3)) {
				Log.i(LogTag.SCENE, "是否是步行导航状态?%s", active);
			}
		}

	},

	NAVI_RELATED(100092) {

		@Override
		public void ganged() {
			isActive();
		}

	},

	NAVIGATING(100094) {
		@Override
		public void ganged() {
			// Either branch switches a partner on: true activates TRACK_NAVI, which clears both
			// untracked states. False activates UNTRACK_NAVI, which then clears TRACK_NAVI.
			boolean active = isActive();
			(active ? TRACK_NAVI : UNTRACK_NAVI).setActive(true);
		}

	},

	REAL_NAVI(100095){

		@Override
		public void ganged() {
		}
	},

	GPS_LOG_NAVI(100096) {
		@Override
		public void ganged() {
		}

	},

	SIMULATING(100097) {

		@Override
		public void ganged() {
		}

	},

	TRACK_NAVI(100098) {
		@Override
		public void ganged() {
			if (isActive()) {// 激活时取消脱离自车状态。
				UNTRACK_NAVI.setActive(false);
				UNTRACK_NAVI_MAPMOVED.setActive(false);
			}
		}

		@Override
		public void setActive(boolean active) {
			super.setActive(active);
		}
	},

	UNTRACK_NAVI_MAPMOVED(100103) {

		@Override
		public void ganged() {
			// Setting UNTRACK_NAVI true already clears TRACK_NAVI through its ganged, so the next
			// call finds it inactive and returns early.
			if (isActive()) {// 如果现在是激活状态，那么则直接切换到UNTRACK_NAVI。
				UNTRACK_NAVI.setActive(true);
				TRACK_NAVI.setActive(false);
			}
		}

	},

	/**
	 * UNTRACK
	 */
	UNTRACK_NAVI(100099) {
		@Override
		public void ganged() {
			if (isActive()) {// 激活时取消跟踪状态。
				TRACK_NAVI.setActive(false);
			}
		}

		@Override
		public boolean isActive() {
			Log.isLoggable(LogTag.ROUTE, 3);
			Log.isLoggable(LogTag.ROUTE, 3);

			boolean active = super.isActive();

			Log.isLoggable(LogTag.ROUTE, 3);
			return active;
		}

	},

	/**
	 * UNTRACK_ELECTRON_EYE 脱离自车状态
	 */
	UNTRACK_ELECTRON_EYE(100113) {
		@Override
		public void ganged() {
			if (isActive()) {// 激活时取消电子眼跟踪状态
				TRACK_ELECTRON_EYE.setActive(false);
			}
		}

		@Override
		public boolean isActive() {
			if (Log.isLoggable(LogTag.ROUTE, 3)) {
				Log.i(LogTag.ROUTE, "调用 UNTRACK_ELECTRON_EYE 的 isActive 方法");
			}

			boolean active = super.isActive();

			if (Log.isLoggable(LogTag.ROUTE, 3)) {
				Log.i(LogTag.ROUTE, "UNTRACK_ELECTRON_EYE isActive 状态为:" + active);
			}
			return active;
		}

	},

	TRACK_ELECTRON_EYE(100112) {
		@Override
		public void ganged() {
			if (isActive()) {// 激活时取消电子眼脱离自车状态。
				UNTRACK_ELECTRON_EYE.setActive(false);
			}
		}

	},

	ELECTRONING(100110) {

		@Override
		public void ganged() {
			// Same pairing as NAVIGATING, applied to the electron-eye track and untrack states.
			boolean active = isActive();
			(active ? TRACK_ELECTRON_EYE : UNTRACK_ELECTRON_EYE).setActive(true);
		}

	},

	GPS_LOG_ELECTRON(100111) {

		@Override
		public void ganged() {
		}

	};
	public int eventId;
	/**
	 * Read through isActive, written only by setActive during a commit.
	 */
	public boolean active = false;
	/**
	 * Set when active flips; stays true even if the state flips back within one commit, so an
	 * event is still sent.
	 */
	public boolean change = false;

	private NaviStatus(int eventId) {
		this.eventId = eventId;
	}

	/**
	 * 用于联动
	 */
	public abstract void ganged();

	private int getEventId() {
		return eventId;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isChange() {
		return change;
	}

	/**
	 * Sends this state's event only if it changed, and clears the flag first so the next commit
	 * starts clean.
	 */
	public void resetAndSendEvent() {
		if (isChange()) {
			change = false;
			EventManager.getInstance().sendToCycle(getEventId());
		}
	}

	/**
	 * Shared by all constants; guards that setActive runs only while a commit is in progress.
	 */
	public static boolean committing = false;

	public static void commit(Runnable changes) {
		// A nested commit, for example from inside changes, is rejected.
		if (committing) {
			throw new RuntimeException("recursion");
		}
		committing = true;
		try {
			changes.run();
		} finally {
			// The flag is cleared even if changes throws; the exception then skips the refresh and
			// the events.
			committing = false;
		}
		if (Log.isLoggable(LogTag.NAVI, 3)) {
			String string = new StringBuilder(" -->> ").append(", Arrays.toString(values()) = ")
					.append(Arrays.toString(NaviStatus.values())).toString();
			Log.is(LogTag.NAVI, string);
		}
		// Runs after committing is false, so any setActive call made from here would throw.
		NaviStatusController.InstanceHolder.naviStatusController.naviStatusRefresh();
		for (NaviStatus status : NaviStatus.values()) {
			status.resetAndSendEvent();
		}
	}

	/**
	 * 只能在commit中改变
	 */
	public void setActive(boolean active) {
		if (!committing) {
			throw new RuntimeException("must call in commit");
		}
		// Returning on no change ends ganged cascades, such as TRACK_NAVI and UNTRACK_NAVI
		// clearing each other.
		if (isActive() == active) {
			return;
		}
		this.active = active;
		change = true;
		// Called after the field is updated, so ganged reads the new value through isActive.
		ganged();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("NaviStatus{name=");
		builder.append(name());
		builder.append(", active=");
		builder.append(active);
		builder.append(", change=");
		builder.append(change);
		builder.append('}');
		return builder.toString();
	}

}
