/*
 * Decides whether the navigation small map is shown. It is shown only when both the stored user
 * preference and the runtime bShowSmallMap flag are true, and SmallMapManager is given the
 * combined result whenever either input changes.
 */
package com.ellaza.android.controller;

import android.graphics.Rect;

import com.ellaza.android.intermediate.map.SmallMapManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.preferences.FDUserPreference;

public class SmallMapController {

	public static final class InstanceHolder {
		public static final SmallMapController smallMapController = new SmallMapController();
	}

	private SmallMapManager smallMapManager;

	private boolean bShowSmallMap;

	private SmallMapController() {
		smallMapManager = SmallMapManager.getInstance();
		bShowSmallMap = false;
	}

	public void fitWorldAreaToRect(Rect rect) {
		smallMapManager.fitWorldAreaToRect(rect);
	}

	public boolean isNaviSmallMapEnable() {
		return FDUserPreference.MAP_SMALL_MAP.get();
	}

	public void setNaviSmallMapEnable(boolean enable) {
		// Returns early when the preference already holds the requested value, so nothing is
		// written and the show state is not recomputed.
		if (FDUserPreference.MAP_SMALL_MAP.get() == enable) {
			return;
		}
		FDUserPreference.MAP_SMALL_MAP.set(enable);
		updateNaviSmallMapShowState();
	}

	public void setShowSmallMap(boolean enable) {
		bShowSmallMap = enable;
		updateNaviSmallMapShowState();
	}

	void updateNaviSmallMapShowState() {
		boolean bShow = isNaviSmallMapEnable() && bShowSmallMap;
		// The event is sent only when setShow returns true. For example, while bShowSmallMap is
		// false, toggling the preference still gives bShow false.
		boolean bChanged = smallMapManager.setShow(bShow);
		if (bChanged) {
			EventManager.getInstance().sendToCycle(100030);
		}
	}

}
