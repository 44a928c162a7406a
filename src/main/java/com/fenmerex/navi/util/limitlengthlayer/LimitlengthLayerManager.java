/*
 * Singleton subclass of the base layer that opens a pop view when a mark is clicked and gates
 * visibility on showEnable and showZoomEnable. needRefresh records whether visibility must be
 * reapplied. setPoiItems and a changed showEnable set it, and every setAnnotationHidden call
 * clears it, so repeating setShowEnable with an unchanged value does nothing.
 */
package com.fenmerex.navi.util.limitlengthlayer;

import com.fenmerex.navi.util.PopViewManager;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MapScheduleEventType;
import com.ellaza.android.intermediate.map.MapZoomEventInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.navi.RouteTurnRestrictionPoint;

import java.util.ArrayList;

public class LimitlengthLayerManager extends LimitlengthBaseLayerManager {

	private String TAG = "LimitlengthLayerManager";

	static LimitlengthLayerManager g_instance = null;

	private boolean showEnable = true;
	private boolean showZoomEnable = true;
	private boolean needRefresh = true;

	/**
	 * Registers the zoom listener and installs the click handler during construction, so both
	 * exist from the first getInstance call.
	 */
	public LimitlengthLayerManager() {
		MapCameraManager.getInstance().addZoomListener(zoomListener);

		this.setMarkClickListener(new MarkClickListener() {

			@Override
			public void onMarkClick(RouteTurnRestrictionPoint item) {
				PopViewManager.getInstance().showLimitLength(item);
				// Re-registered on every click. Closing the pop view then calls
				// clearRouteRegulation.
				PopViewManager.getInstance().setOnLimitDismissListener(
						new PopViewManager.OnDismissListener() {

							@Override
							public void onDismiss() {
								MapManager.getInstance()
										.clearRouteRegulation();
							}
						});

			}
		});

	}

	/**
	 * Created on the first call and reused afterwards.
	 */
	public static LimitlengthLayerManager getInstance() {
		if (g_instance == null) {
			g_instance = new LimitlengthLayerManager();
		}
		return g_instance;
	}

	private Listener.GenericListener<MapZoomEventInfo> zoomListener = new Listener.GenericListener<MapZoomEventInfo>() {

		@Override
		public void onEvent(MapZoomEventInfo zoomInfo) {
			if (zoomInfo.getEvent() == MapScheduleEventType.START
					|| zoomInfo.getEvent() == MapScheduleEventType.ING) {

			} else if (zoomInfo.getEvent() == MapScheduleEventType.END) {
			}
		}
	};

	@Override
	public void setAnnotationHidden(Boolean status) {
		// super.setPoiItems also reaches this override through dynamic dispatch, so every rebuild
		// ends with needRefresh false.
		needRefresh = false;
		super.setAnnotationHidden(status);
	}

	@Override
	public void setPoiItems(
			ArrayList<RouteTurnRestrictionPoint> poiItemsAList, int drawable) {
		// Set before the super call, which then resets it through the setAnnotationHidden
		// override.
		needRefresh = true;
		super.setPoiItems(poiItemsAList, drawable);
	}

	/**
	 * Returns when nothing changed. Otherwise it hides the marks if either flag is off and shows
	 * them if both are on.
	 */
	private void updateAnnotation() {
		if (!needRefresh) {
			return;
		}
		boolean isHidden = isLayerHidden();
		setAnnotationHidden(isHidden);
	}

	private OnNeedDrawListener onNeedDrawListener = new OnNeedDrawListener() {

		@Override
		public void onNeedDraw(ArrayList<RouteTurnRestrictionPoint> pointList) {

			/**
			 * 设定显示
			 */
			setPoiItems(pointList, 0);
		}
	};

	/**
	 * Example: with showEnable true, setShowEnable(false) sets needRefresh, hides the marks and
	 * clears the flag. A second setShowEnable(false) finds needRefresh false and returns.
	 */
	public void setShowEnable(boolean showEnable) {
		if (this.showEnable != showEnable) {
			needRefresh = true;
		}
		this.showEnable = showEnable;
		updateAnnotation();
	}

	private boolean isLayerHidden() {
		// showZoomEnable starts true and this class never changes it, so showEnable alone decides
		// here.
		return !showEnable || !showZoomEnable;
	}

}
