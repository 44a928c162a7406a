/*
 * Runs an along-route search for points and shows the results as their own annotation layer.
 * searchStealOilAlongRoute clears the old markers and data first. If a route exists and the
 * along-route search setting is on, it then sends a request whose results reach
 * m_onFDSearchRltListener. Results are drawn through setPoiItems, but only while a
 * navigation-related status is active. Tapping a marker hides the general annotation panel and
 * opens StealOilPanelController's panel instead.
 */
package com.fenmerex.navi.util.stealoilayer;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.logic.search.FDEnrouteSearchLogic;
import com.ellaza.android.logic.search.FDEnrouteSearchPoiRequest;
import com.ellaza.android.logic.search.OnFDSearchRltListener;
import com.ellaza.android.logic.search.PoiDataItem;
import com.ellaza.navi.RouteBase;

import java.util.ArrayList;
import java.util.Arrays;

public class StealOilRouteLayerManager extends StealOilBaseLayerManager {

	private String TAG = "StealOilRouteLayerManager";
	private int AnnotationTag = 1002;
	static StealOilRouteLayerManager g_instance = null;
	{
		// This instance initializer runs on every construction, before the constructor body, and
		// sets the icons and the tap handler.
		annotationIconId = 4050;
		annotationSelectIconId = 4051;
		setMarkClickListener(new MarkClickListener() {
			@Override
			public void onMarkClick(final PoiDataItem obj_poi) {
				AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
				StealOilPanelController.InstanceHolder.stealOilPanelController.showStealOilPanel(obj_poi);
			}
		});
	}

	public static StealOilRouteLayerManager getInstance() {
		if (g_instance == null) {
			g_instance = new StealOilRouteLayerManager();
		}
		return g_instance;
	}

	/**
	 * 是否存在沿途标注点
	 * 
	 * @return 沿途标注点数量大于0时为true
	 */
	public boolean bStealOilAlongRouteExist() {
		int camerCount = getPoiItemArraySize();
		return camerCount > 0;
	}

	/**
	 * 沿途标注点数量
	 * 
	 * @return 沿途搜索关闭时为0
	 */
	public int getStealOilAlongRouteCount() {
		// Unlike bStealOilAlongRouteExist, this count checks the setting: it reports 0 while the
		// setting is off, even if items are still stored.
		if (!HmiCommondata.getG_instance().isZHSearchEnrouteEnable()) {
			return 0;
		}
		return getPoiItemArraySize();
	}

	/**
	 * 沿途搜索结果回调，仅在导航相关状态下绘制结果
	 */
	private OnFDSearchRltListener m_onFDSearchRltListener = new OnFDSearchRltListener() {

		@Override
		public void onPoiSearchSuccess(PoiDataItem[] poiDataItems) {
			// Results that arrive after navigation has ended are dropped and never drawn.
			if (!(NaviStatus.NAVI_RELATED.isActive() || NaviStatus.TRACK_NAVI.isActive())) {
				return;
			}
			if (poiDataItems == null) {
				return;
			}
			// An empty result leaves the layer as searchStealOilAlongRoute cleared it.
			if (poiDataItems.length > 0) {
				ArrayList<PoiDataItem> poiList = new ArrayList<PoiDataItem>();
				poiList.addAll(Arrays.asList(poiDataItems));
				setPoiItems(poiList);
			}
		}

		@Override
		public void onPoiSearchFail() {
		}

		@Override
		public void onPoiSearchCancel() {
		}
	};

	public void searchStealOilAlongRoute(RouteBase routeBase, boolean bShow) {
		// Markers and data are cleared before the early returns, so a null route or a disabled
		// setting still leaves no stale markers on the map.
		removeStealOilAnnotation();

		setShowAnnotation(bShow);
		clearSearchData();
		if (routeBase == null) {
			return;
		}
		if (!HmiCommondata.getG_instance().isZHSearchEnrouteEnable()) {
			return;
		}

		FDEnrouteSearchPoiRequest req = new FDEnrouteSearchPoiRequest();
		req.setRouteLinksWithRouteBase(routeBase);
		req.setSearchType(2);

		// Each call creates a new search logic object and attaches the shared result listener to
		// it.
		FDEnrouteSearchLogic enrouteSearchLogic = new FDEnrouteSearchLogic();
		enrouteSearchLogic.addFDEnRouteSearchListener(m_onFDSearchRltListener);
		enrouteSearchLogic.search(req);
	}

	/**
	 * 沿途图层设置隐藏或者显示
	 * 
	 * @param show
	 *            true为在地图上显示
	 */
	public void showStealOilRouteLayer(boolean show) {
		setStealOilAnnotationHidden(!show);
	}
}
