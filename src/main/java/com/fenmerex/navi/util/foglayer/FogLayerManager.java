/*
 * Drives the main fog annotation layer from two switches: an outside show flag, and a zoom flag
 * that is true only when the map zoom, cut to an int, is above 7. The layer is hidden when either
 * switch is off. New fog items come from FogDataManager through onNeedDrawListener. needRefresh
 * lets updateFogAnnotation push the hidden state only after a switch or the data has changed.
 */
package com.fenmerex.navi.util.foglayer;

import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapScheduleEventType;
import com.ellaza.android.intermediate.map.MapZoomEventInfo;
import com.ellaza.android.logic.search.typedef.FdFoggyItem;
import com.ellaza.android.mapbarmap.util.listener.Listener;

import java.util.ArrayList;

public class FogLayerManager extends FogBaseLayerManager {

	public String TAG = "FogLayerManager";

	public static FogLayerManager g_instance;

	/**
	 * Creates the shared instance on the first call, so the constructor's listener registrations
	 * happen at that moment.
	 */
	public static FogLayerManager getInstance() {
		if (g_instance == null) {
			g_instance = new FogLayerManager();
		}
		return g_instance;
	}

	public boolean showEnable = false;
	
	public boolean showZoomEnable = true;
	
	public boolean needRefresh = true;

	public FogLayerManager() {
		// These getInstance calls create the route and destination layer singletons along with
		// this one.
		FogRouteLayerManager.getInstance();
		FogDestLayerManager.getInstance();
		// zoomListener and onNeedDrawListener are field initializers, which run before this
		// constructor body, so they are already set when they are registered here.
		MapCameraManager.getInstance().addZoomListener(zoomListener);
		FogDataManager.getInstance().setOnNeedDrawListener(onNeedDrawListener);
		setMarkClickListener(new MarkClickListener() {
			@Override
			public void onMarkClick(FdFoggyItem mark) {
				// 隐藏标注气泡
				AnnotationPanelController.InstanceHolder.annotationPanelController
						.hideAnnotationPanel();
				// 显示雾霾气泡
				FogPanelController.InstanceHolder.fogPanelController.showFogPanel(mark);
			}
		});
	}

	/**
	 * 是否隐藏图层标注
	 * 
	 * @return
	 */
	private boolean isFogLayerHidden() {
		// Hidden if either switch is off; shown only when showEnable and showZoomEnable are both
		// true.
		return !showEnable || !showZoomEnable;
	}
	
	/**
	 * 更新图层开关状态
	 */
	private void updateFogAnnotation() {
		// Skips the push when nothing has changed since the last one, because
		// setFogAnnotationHidden clears needRefresh.
		if(!needRefresh) return;
		setFogAnnotationHidden(isFogLayerHidden());
	}
	
	/**
	 * 隐藏/显示雾霾
	 */
	@Override
	public void setFogAnnotationHidden(Boolean hidden) {
		// Clearing the flag marks the current hidden state as applied; a later switch change or
		// new data sets it again.
		needRefresh = false;
		super.setFogAnnotationHidden(hidden);
	}

	@Override
	public void setPoiItems(ArrayList<FdFoggyItem> pois, int showAll) {
		needRefresh = true;
		super.setPoiItems(pois, showAll);
		// Applies the hidden state from both switches directly, so the needRefresh check in
		// updateFogAnnotation does not apply to new data.
		setFogAnnotationHidden(isFogLayerHidden());
	}

	/**
	 * 隐藏/显示所有雾霾
	 * 
	 * @param showFlag
	 */
	public void setShowEnable(boolean showFlag) {
		// Only a real change marks a refresh; setting the same value again leaves needRefresh as
		// it was.
		if(showEnable != showFlag) {
			needRefresh = true;
		}
		showEnable = showFlag;
		updateFogAnnotation();
	}

	public OnNeedDrawListener onNeedDrawListener = new OnNeedDrawListener() {
		@Override
		public void onNeedDraw(ArrayList<FdFoggyItem> fogItem) {
			// Passes showAll 0; the route layer passes 1 for its items.
			setPoiItems(fogItem, 0);
		}
	};

	/**
	 * 地图缩放监听
	 */
	public Listener.GenericListener<MapZoomEventInfo> zoomListener = new Listener.GenericListener<MapZoomEventInfo>() {
		@Override
		public void onEvent(MapZoomEventInfo eventInfo) {
			// Only the END of a zoom is acted on, so the zoom flag is not recomputed at each step
			// of the zoom.
			if (eventInfo.getEvent() == MapScheduleEventType.START) {
			} else if (eventInfo.getEvent() == MapScheduleEventType.ING) {
				// 地图缩放中
			} else if (eventInfo.getEvent() == MapScheduleEventType.END) {
				// The zoom level is cut to an int before the compare: 7.9 becomes 7 and hides the
				// layer, while 8.0 becomes 8 and lets it show if showEnable is also on.
				Boolean bZoom = (int) MapCameraManager.getInstance().getZoomLevel() > 7;
				if(showZoomEnable != bZoom) {
					needRefresh = true;
				}
				showZoomEnable = bZoom;
				updateFogAnnotation();
			}
		}
	};
}
