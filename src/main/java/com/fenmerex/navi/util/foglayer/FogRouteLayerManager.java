/*
 * Manages the fog marks drawn along the current route. Search results come in through
 * m_OnFDFogSearchRltListener and go to the base layer with showAll 1, but only while normal or
 * track navigation is active. Tapping a mark hides the annotation panel and opens the fog detail
 * panel. The existence and count getters both read the size of the stored items.
 */
package com.fenmerex.navi.util.foglayer;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.logic.search.OnFDFogSearchRltListener;
import com.ellaza.android.logic.search.typedef.FdFoggyItem;
import com.ellaza.navi.RouteBase;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 雾霾路线层
 */
public class FogRouteLayerManager extends FogBaseLayerManager {

	public String TAG = "FogRouteLayerManager";

	public static FogRouteLayerManager g_instance;

	public int AnnotationTag = 1002;

	public static FogRouteLayerManager getInstance() {
		if (g_instance == null) {
			g_instance = new FogRouteLayerManager();
		}
		return g_instance;
	}

	public FogRouteLayerManager() {
		setMarkClickListener(new MarkClickListener() {
			@Override
			public void onMarkClick(FdFoggyItem mark) {
				AnnotationPanelController.InstanceHolder.annotationPanelController
						.hideAnnotationPanel();
				// 显示雾霾气泡
				FogPanelController.InstanceHolder.fogPanelController.showFogPanel(mark);
			}
		});
	}

	public boolean bFogAlongRouteExist() {
		return getPoiItemArraySize() > 0;
	}

	public int getFogAlongRouteCount() {
		// Unlike bFogAlongRouteExist, this returns 0 whenever enroute search is off in
		// HmiCommondata, even if items are stored.
		if (!HmiCommondata.getG_instance().isZHSearchEnrouteEnable()) {
			return 0;
		}
		return getPoiItemArraySize();
	}

	public void searchFogAlongRoute(RouteBase routeFile, boolean first) {
	}

	public OnFDFogSearchRltListener m_OnFDFogSearchRltListener = new OnFDFogSearchRltListener() {
		@Override
		public void onPoiSearchSuccess(FdFoggyItem[] poiItemList) {
			// Results that arrive outside any navigation mode are dropped, and the items already
			// stored stay in place.
			if (!NaviStatus.NAVI_RELATED.isActive()
					&& !NaviStatus.TRACK_NAVI.isActive()) {
				return;
			}
			if (poiItemList == null) {
				return;
			}

			// An empty array is also dropped, so an empty result does not clear the items already
			// stored.
			if (poiItemList.length > 0) {
				ArrayList<FdFoggyItem> list = new ArrayList<FdFoggyItem>();
				list.addAll(Arrays.asList(poiItemList));
				setPoiItems(list, 1);
			}
		}

		@Override
		public void onPoiSearchFail() {

		}

		@Override
		public void onPoiSearchCancel() {

		}
	};

	public void showFogRouteLayer(boolean showFlag) {
		// Takes a show flag and inverts it into the base class's hidden flag.
		setFogAnnotationHidden(!showFlag);
	}

}
