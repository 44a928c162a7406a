/*
 * Shows or hides a browse-time map layer of traffic events and accident-prone spots. The layer is
 * visible only when the master switch is on and the zoom level, truncated to an int, is above 7.
 * The shared instance from getInstance registers for zoom events and for data from
 * GDTrafficDataManager, and sends marker clicks to the traffic panel controller. Each data
 * delivery or switch change marks the layer dirty, and updateStealOilAnnotation then pushes the
 * visibility to the base class once.
 */
package com.fenmerex.navi.util.traffic;

import com.fenmerex.navi.model.GDAccidentProneModel;
import com.fenmerex.navi.model.GDTrafficEventModel;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapScheduleEventType;
import com.ellaza.android.intermediate.map.MapZoomEventInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.LaysPanelPreferences;

import java.util.ArrayList;

/**
 * 功能简述：浏览时交通事件图层
 */
public class GDTrafficeEventBrowseLayerManager extends GDTrafficEventBaseLayerManager {

	public String TAG = GDTrafficeEventBrowseLayerManager.class.getSimpleName();
	public static GDTrafficeEventBrowseLayerManager g_instance = null;
	/**
	 * 图层总开关
	 */
	public boolean showEnable = false;
	/**
	 * 随地图层级变化开关（小于一定层级不显示）
	 */
	public boolean showZoomEnable = true;
	/**
	 * Dirty flag set when data arrives or either switch changes value; updateStealOilAnnotation
	 * acts only while it is true and then resets it.
	 */
	public boolean needRefresh = false;

	public static GDTrafficeEventBrowseLayerManager getInstance() {
		if (g_instance == null)
			g_instance = new GDTrafficeEventBrowseLayerManager();
		return g_instance;
	}

	/**
	 * Registers the zoom and data listeners, so the instance gets events from the moment it is
	 * built.
	 */
	public GDTrafficeEventBrowseLayerManager() {

		MapCameraManager.getInstance().addZoomListener(zoomListener);
		GDTrafficDataManager.getInstance().setOnNeedDrawTrafficEventListener(onNeedDrawListener);
		this.setMarkClickListener(new MarkClickListener() {
			@Override
			public void onMarkClick(GDTrafficEventModel.DataBean event) {
				GDTrafficPanelController.InstanceHolder.gdtrafficPanelController.setTrafficEvent(event);
			}
		});
		this.setMarkListener(new AccidentProneMarkClickListener() {
			@Override
			public void onMarkClick(GDAccidentProneModel.Model event) {
				GDTrafficPanelController.InstanceHolder.gdtrafficPanelController.setAccidentProne(event);
			}
		});

	}

	/**
	 * 重点事故多发
	 */
	@Override
	public void addAccidentProneAnnotation(ArrayList<GDAccidentProneAnnotation> annotations) {
		// Zoom flag is recomputed here because data can arrive without any zoom END event.
		setShowZoomEnable();
		// Set unconditionally, so new annotations always reapply visibility even when neither
		// switch changed.
		needRefresh = true;
		super.addAccidentProneAnnotation(annotations);
		updateStealOilAnnotation();
	}

	/**
	 * Forwards each delivered list to the overridden setters, so every delivery goes through the
	 * refresh path.
	 */
	public OnNeedDrawTrafficEventListener onNeedDrawListener = new OnNeedDrawTrafficEventListener() {

		@Override
		public void onNeedAccidentProneDraw(ArrayList<GDAccidentProneModel.Model> list) {
			GDTrafficeEventBrowseLayerManager.this.setAccidentProneDataBeans(list);
		}

		@Override
		public void onNeedTrafficDraw(ArrayList<GDTrafficEventModel.DataBean> list) {
			GDTrafficeEventBrowseLayerManager.this.setTrafficEventDataBeans(list);
		}

	};

	/**
	 * Requests data, then applies the stored preference, which also starts or stops the upload
	 * timer.
	 */
	public void initData() {
		GDTrafficDataManager.getInstance().getTrafficData();
		setShowEnable(LaysPanelPreferences.getTmcEventState());
	}

	private boolean isTrafficEventLayerHidden() {
		return (!showEnable || !showZoomEnable);
	}

	/**
	 * 显示隐藏图层
	 * 
	 * @param enable
	 */
	public void setShowEnable(boolean enable) {
		// Only a real change marks the layer dirty, but the timer start or stop and the panel hide
		// run on every call.
		if (showEnable != enable) {
			needRefresh = true;
		}
		showEnable = enable;
		if(enable){
			GDTrafficDataManager.getInstance().startUploadDataTimer();
		}else{
			if (!enable) {
				GDTrafficPanelController.InstanceHolder.gdtrafficPanelController.hideTrafficPanel();
			}
			GDTrafficDataManager.getInstance().stopUploadDataTime();
		}
		updateStealOilAnnotation();
	}

	/**
	 * 交通事件
	 */
	@Override
	public void setTrafficEventDataBeans(ArrayList<GDTrafficEventModel.DataBean> trafficEventDataBeans) {
		setShowZoomEnable();
		needRefresh = true;
		super.setTrafficEventDataBeans(trafficEventDataBeans);
		updateStealOilAnnotation();
	}

	public Listener.GenericListener<MapZoomEventInfo> zoomListener = new Listener.GenericListener<MapZoomEventInfo>() {
		@Override
		public void onEvent(MapZoomEventInfo info) {
			if (info.getEvent() == MapScheduleEventType.START) {
			}
			else if (info.getEvent() == MapScheduleEventType.ING) {

			}
			else if (info.getEvent() == MapScheduleEventType.END) {
				// Truncation matters: zoom 7.9 gives 7, which fails the test and hides the layer,
				// while 8.0 shows it.
				Boolean bool = (int) MapCameraManager.getInstance().getZoomLevel() > 7;
				if (showZoomEnable != bool) {
					needRefresh = true;
				}
				showZoomEnable = bool;
				updateStealOilAnnotation();
			}
		}
	};

	private void setShowZoomEnable() {
		showZoomEnable = (int) MapCameraManager.getInstance().getZoomLevel() > 7;
	}

	private void updateStealOilAnnotation() {
		if (!needRefresh)
			return;
		super.setShowAnnotation(!isTrafficEventLayerHidden());
		needRefresh = false;
	}
}
