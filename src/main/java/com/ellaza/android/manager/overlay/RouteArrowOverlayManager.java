/*
 * Shows at most one route maneuver arrow on the main map, built from the latest ArrowInfo and
 * registered through OverlayManager. setArrowInfo either shows a new arrow or removes the current
 * one. showArrow replaces the previous arrow only when the info says it needs an update and is
 * valid. A zoom listener resizes the arrow in place rather than rebuilding it.
 */
package com.ellaza.android.manager.overlay;

import android.graphics.Color;

import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapZoomEventInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.map.ArrowOverlay;
import com.ellaza.navi.ArrowInfo;

public class RouteArrowOverlayManager {

	public static class InstanceHolder {
		public static final RouteArrowOverlayManager INSTANCE = new RouteArrowOverlayManager();
	}

	public static RouteArrowOverlayManager getInstance() {

		return InstanceHolder.INSTANCE;
	}

	/**
	 * At zoom 15 or above the arrow uses width fdnavi_OM2. Below that it uses fdnavi_OM19.
	 * createMark picks its starting width the same way.
	 */
	public static final float MARK_LIMIT = 15;
	public ArrowInfo arrowInfo;

	public ArrowCommonOverlay arrowCommonOverlay;
	public OverlayManager overlayManager;
	public boolean show;

	public Listener.GenericListener<MapZoomEventInfo> zoomListener;
	public MapCameraManager mapCameraManager = MapCameraManager.getInstance();

	private RouteArrowOverlayManager() {

		this.overlayManager = OverlayManager.getInstance();

		this.zoomListener = new Listener.GenericListener<MapZoomEventInfo>() {

			@Override
			public void onEvent(MapZoomEventInfo message) {

				// Only the width changes on zoom. The arrow is not rebuilt, so its color, height
				// and layer stay the same.
				if (arrowCommonOverlay != null) {
					float zoom = mapCameraManager.getZoomLevel();
					ArrowOverlay arrowOverlay = (ArrowOverlay) arrowCommonOverlay.getMark();
					float radius;
					if (zoom >= MARK_LIMIT) {
						radius = LayoutUtils.getPxByDimens(R.dimen.fdnavi_OM2);
					} else {
						radius = LayoutUtils.getPxByDimens(R.dimen.fdnavi_OM19);
					}
					arrowOverlay.setWidth(radius);
				}
			}

		};
		mapCameraManager.addZoomListener(zoomListener);
	}

	public class ArrowCommonOverlay extends CommonMark<ArrowInfo> {

		public ArrowCommonOverlay(ArrowInfo origin) {
			super(origin);
		}

		@Override
		public int getzLevel() {
			return 27300;
		}

		@Override
		public void createMark() {
			ArrowOverlay arrowOverlay = new ArrowOverlay(getOrigin());
			float w = mapCameraManager.getZoomLevel() >= MARK_LIMIT
					? LayoutUtils.getPxByDimens(R.dimen.fdnavi_OM2)
					: LayoutUtils.getPxByDimens(R.dimen.fdnavi_OM19);
			arrowOverlay.setWidth(w);
			arrowOverlay.setColor(Color.parseColor("#ffecfffd"));
			arrowOverlay.setBorderColor(Color.parseColor("#ff367973"));
			arrowOverlay.setSideFaceColor(Color.parseColor("#ff61b5ae"));
			arrowOverlay.setLayer(0);
			arrowOverlay.enableBorder(true);
			arrowOverlay.setHeight(15F);
			setMark(arrowOverlay);
		}
	}

	/**
	 * Safe to call when no arrow is shown: OverlayManager.remove returns null for a null wrapper.
	 */
	public synchronized void dismissArrow() {

		overlayManager.remove(arrowCommonOverlay);
		this.arrowCommonOverlay = null;
	}

	/**
	 * The info is stored even when showArrow later rejects it as stale or invalid.
	 */
	public void setArrowInfo(ArrowInfo arrowInfo) {

		this.arrowInfo = arrowInfo;
		if (arrowInfo != null) {
			showArrow();
		} else {
			dismissArrow();
		}
	}

	/**
	 * Raises the arrow from layer 0, which createMark sets, to layer 1. Does nothing if there is
	 * no arrow or no overlay yet.
	 */
	public synchronized void setLayer() {
		if (arrowCommonOverlay != null && arrowCommonOverlay.getOverlay() != null) {
			arrowCommonOverlay.getOverlay().setLayer(1);
		}
	}

	public synchronized void showArrow() {

		// An info that does not need an update leaves the current arrow in place, so repeated
		// calls with the same info do not rebuild it.
		if (arrowInfo == null || !arrowInfo.needUpdate() || !arrowInfo.valid()) {
			return;
		}

		if (arrowCommonOverlay != null) {
			overlayManager.remove(arrowCommonOverlay);
		}
		arrowCommonOverlay = new ArrowCommonOverlay(arrowInfo);
		overlayManager.add(arrowCommonOverlay);
	}

}
