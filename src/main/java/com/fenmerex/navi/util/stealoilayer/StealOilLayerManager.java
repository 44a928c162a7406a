/*
 * Shows a layer of map markers whose visibility depends on both a caller-set switch and the map
 * zoom level. New data comes from StealOilDataManager through onNeedDrawListener into setPoiItems,
 * which always redraws. Zoom END events and setShowEnable recompute their flags and call
 * updateStealOilAnnotation, which touches the base layer only while needRefresh is set. Every
 * redraw goes through setStealOilAnnotationHidden, which clears needRefresh, so repeated events
 * that change nothing do no work. Constructing this manager also creates the route and destination
 * layer singletons.
 */
package com.fenmerex.navi.util.stealoilayer;

import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapScheduleEventType;
import com.ellaza.android.intermediate.map.MapZoomEventInfo;
import com.ellaza.android.logic.search.PoiDataItem;
import com.ellaza.android.mapbarmap.util.listener.Listener;

import java.util.ArrayList;

/**
 * 偷油点图层的展示，该类负责缩放联动
 * 
 */
public class StealOilLayerManager extends StealOilBaseLayerManager {

	private String TAG = "StealOilLayerManager";
	static StealOilLayerManager g_instance = null;
	/**
	 * 图层显示开关
	 */
	private boolean showEnable = false;
	/**
	 * 缩放判断是否合适到适合显示的级别
	 */
	private boolean showZoomEnable = true;

	/**
	 * 是否需要刷新数据
	 * <ul>
	 * <li>设置新数据之后肯定需要绘制</li>
	 * <li>当显示和隐藏发生变化的时候需要绘制</li>
	 * </ul>
	 */
	private boolean needRefresh = true;

	/**
	 * The first call builds the instance, and building it registers the zoom and data listeners,
	 * so this call must happen before any updates are expected.
	 */
	public static StealOilLayerManager getInstance() {
		if (g_instance == null) {
			g_instance = new StealOilLayerManager();
		}
		return g_instance;
	}

	/**
	 * Sends data pushed by StealOilDataManager through the overridden setPoiItems so that it is
	 * drawn at once.
	 */
	private OnNeedDrawListener onNeedDrawListener = new OnNeedDrawListener() {
		@Override
		public void onNeedDraw(ArrayList<PoiDataItem> items) {
			setPoiItems(items);
		}
	};

	public StealOilLayerManager() {
		super();
		// Creating the route and destination managers here makes sure their singletons exist
		// whenever this layer exists.
		StealOilRouteLayerManager.getInstance();

		StealOilDestLayerManager.getInstance();
		annotationIconId = 1509;
		annotationSelectIconId = 1508;

		MapCameraManager.getInstance().addZoomListener(zoomListener);

		StealOilDataManager.getInstance().setOnNeedDrawListener(onNeedDrawListener);

		setMarkClickListener(new MarkClickListener() {
			@Override
			public void onMarkClick(final PoiDataItem obj_poi) {
				AnnotationPanelController.InstanceHolder.annotationPanelController.setStealOilPoiItem(obj_poi);
			}
		});

	}

	/**
	 * 根据显示开关和缩放级别刷新图层的显示或隐藏，无变化时不重复打点
	 */
	private void updateStealOilAnnotation() {
		// needRefresh starts as true, so the first call always applies the state; after that, a
		// call does nothing unless the switch or the zoom flag has changed.
		if (!needRefresh) {
			return;
		}
		setStealOilAnnotationHidden(isStealOilLayerHidden());
	}

	@Override
	public void setPoiItems(ArrayList<PoiDataItem> pois) {
		// New data always redraws, whatever state the flags are in.
		needRefresh = true;
		super.setPoiItems(pois);
		setStealOilAnnotationHidden(isStealOilLayerHidden());
	}

	/**
	 * 地图图层是否被隐藏
	 * 
	 * @return 是否被隐藏
	 */
	private boolean isStealOilLayerHidden() {
		return !(showEnable && showZoomEnable);
	}

	private Listener.GenericListener<MapZoomEventInfo> zoomListener = new Listener.GenericListener<MapZoomEventInfo>() {

		@Override
		public void onEvent(MapZoomEventInfo info) {
			if (info.getEvent() == MapScheduleEventType.START) {
			} else if (info.getEvent() == MapScheduleEventType.ING) {
			} else if (info.getEvent() == MapScheduleEventType.END) {
				// The zoom level is truncated before the comparison: 7.9 becomes 7 and the layer
				// is hidden, while 8.0 shows it. START and ING events are ignored, so nothing is
				// redrawn during a gesture.
				Boolean showZoomEnableTemp = (int) MapCameraManager.getInstance().getZoomLevel() > 7;
				if (showZoomEnable != showZoomEnableTemp) {
					needRefresh = true;
				}
				showZoomEnable = showZoomEnableTemp;
				updateStealOilAnnotation();
			}
		}
	};

	/**
	 * 触发显示或隐藏
	 * 
	 * @param bShow
	 *            当为true时显示并且根据缩放级别显示或隐藏;当为false时图层始终隐藏.
	 */
	public void setShowEnable(boolean bShow) {
		if (showEnable != bShow) {
			needRefresh = true;
		}
		showEnable = bShow;
		updateStealOilAnnotation();
	}

	@Override
	public void setStealOilAnnotationHidden(Boolean annotationHidden) {
		// The flag is cleared here so that every path that draws resets it, including direct calls
		// from outside.
		needRefresh = false;
		super.setStealOilAnnotationHidden(annotationHidden);
	}
}
