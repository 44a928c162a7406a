/*
 * Shows one point of interest in a sliding-up panel over the map and keeps the map's center and
 * offset in step with the panel. appear() binds views and listeners. On a forward entry it runs
 * init(), which renders the page's Poi, requests full details, and renders again with the answer
 * or with the original Poi. Each render centers the map, marks the point, fills the texts and asks
 * RestrictionController whether the point is restricted for the truck; the answer drives the limit
 * button. After each render the panel halves are measured and turned into vertical off-center
 * ratios, which are applied as the panel slides.
 */
package com.fenmerex.navi.viewer.map;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.map.MapPoiContentPage;
import com.fenmerex.navi.page.report.ReportErrorPage;
import com.fenmerex.navi.page.search.SearchCategoryPage;
import com.fenmerex.navi.util.TelephoneCallHelper;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelListener;
import com.fenmerex.navi.utils.FavoriteUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RestrictionUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.utils.ShareUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.ControlExplainInsidehor;
import com.fenmerex.navi.viewer.widget.SubPoiView;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.logic.RegulationInquire;
import com.ellaza.android.logic.SAllRestrictinfo;
import com.ellaza.android.logic.typedef.RestrictionStatus;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.poisearch.response.RespMapper;
import com.ellaza.mapdal.DateTime;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.navi.VehicleInfo;
import com.ellaza.poiquery.PoiDetailFetcher;
import com.ellaza.poiquery.PoiDetailRequest;
import com.limpidj.android.anno.Monitor;

import java.util.ArrayList;
import java.util.List;

/**
 * poi详情viewer
 */
public class MapPoiContentPorViewer extends MapBaseViewer implements View.OnClickListener, InjectViewListener {

	public MapPoiContentPorViewer() {
		// As the aspect's @After initialization advice: fill the sub-viewers, register the monitors.
		MapPoiContentPorViewerAspect.aspectOf().pretreatment(org.aspectj.runtime.reflect.Factory.makeJP(null, this, this));
	}

	//滑动面板一些控件
	public RelativeLayout btn_back, btn_back2, group_title;//頭部
	public Button btn_poi_detail_limit,
			btn_poi_detail_go_there;
	public ControlExplainInsidehor btn_poi_detail_left,
			btn_poi_detail_middle, btn_poi_detail_right;//中間3個按钮
	public TextView txt_poi_detail_name,
			txt_poi_detail_address, txt_poi_detail_type, tv_address,
			tv_distance, tv_telephone;
	public LinearLayout ll_telephone;
	public ViewGroup btn_report;
	public LinearLayout btn_share;
	public LinearLayout group_share;//分享按钮
	public LinearLayout ll_slide;
	public RelativeLayout sliding_top;
	public LinearLayout sliding_bottom;
	public ScrollView scrollview;
	public SlidingUpPanelLayout sliding_layout;//	滑动面板
	public SubPoiView subPoiView;
	public LinearLayout ll_favorite_bottom;
	public View line_favorite;

	/**
	 * Measure specs built in appear() as UNSPECIFIED with size 0, so measure() yields each panel
	 * half's natural height; they must be set before updateSlidingPanelHeight runs.
	 */
	public int w, h;

	/**
	 * Built by the aspect on the first injectView or injectViewToSubViewer call, then reused by
	 * both.
	 */
	private InjectViewListener injector;
	/**
	 * The point that the favorite, route, nearby, share and report actions act on. It is set from
	 * page data in init() and replaced when a sub-point is picked; the detail answer is rendered
	 * but is not stored here.
	 */
	public Poi poiInfo;
	public Poi poiDetailObject;
	/**
	 * Read by onPoiChildClick with indices 0 to 3, one for each child button id.
	 */
	public ArrayList<Poi> poiChildList = new ArrayList<Poi>();

	public Button btnPoiChild[] = new Button[4];
	/**
	 * Three dividers, found in appear() and toggled by updateDividerLine.
	 */
	public ImageView[] imgLine = new ImageView[3];

	/**
	 * Panel heights in pixels: collapsed is sliding_top alone, expanded is sliding_top plus
	 * sliding_bottom.
	 */
	public int slidingHeightExpand = 0;
	public int slidingHeightClose = 0;
	public float ratioBelowCenterClose = (float) 0.0000;//视图滑动到关闭状态时目标地点相对于（0.0——屏幕最下侧，0.5——屏幕最上侧）百分比
	public float ratioBelowCenterExpand = (float) 0.0000;//	视图滑动到展开状态时目标地点相对于（0.0——屏幕最下侧，0.5——屏幕最上侧）百分比

	public MapTmcViewer mapTmcViewer;
	public MapZoomViewer mapZoomViewer;
	public MapToLocationViewer mapLocationViewer;
	public MapScaleViewer mapScaleViewer;
	public MapTruckLimitDetailViewer mapTruckLimitDetailViewer;
	/**
	 * Set once a sub-point is picked, so later renders leave the sub-point list and its listener
	 * as they are; reset in onStop().
	 */
	public boolean subPoiMode = false;
	public String TAG = "MapPoiContentPorViewer";

	@Override
	public void setMyViewerParam() {
		// With landscape support both the main and the landscape content ids point at the same
		// portrait layout, and two layouts are counted.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			this.myViewerParam.value = myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_poi_content_portrait;
			this.myViewerParam.layoutCount = 2;
		} else {
			this.myViewerParam.value = R.layout.fdnavi_fdmap_poi_content_portrait;
			this.myViewerParam.layoutCount = 1;
		}
	}

	/**
	 * Order matters: texts are filled before heights are measured, and the heights must be known
	 * before calculateCenterRatio reads them. The detail query's listener renders and measures
	 * again when it answers.
	 */
	private void init() {
		poiInfo = ((MapPoiContentPage) getPage()).getPageData().getPoi();
		setPoiInfo(poiInfo);
		getPoiDetail(poiInfo);
		initFavoriteBtn();
		updateSlidingPanelHeight();
		calculateCenterRatio();
		addTruckLimitDetailView();
		addZoomView();
	}

	private void initFavoriteBtn() {
		// Reads the stored favorite or home/company state; it runs again after each toggle in
		// onClick.
		if (FavoriteUtils.getInstance().isFavoriteOrHomeCompany(poiInfo)) {
			btn_poi_detail_right.setSelected(true);
			btn_poi_detail_right.setText(GlobalUtil.getContext().getResources()
					.getString(R.string.fdnavi_fd_poi_have_fav));
			btn_poi_detail_right.setTextColor(GlobalUtil.getResources().getColor(R.color.fdnavi_map_have_fav_color));
		} else {
			btn_poi_detail_right.setSelected(false);
			btn_poi_detail_right.setText(GlobalUtil.getContext().getResources()
					.getString(R.string.fdnavi_fd_poi_fav));
			btn_poi_detail_right.setTextColor(GlobalUtil.getResources().getColor(R.color.fdnavi_FC31));
		}
	}

	/**
	 * 獲取poi詳情
	 */
	private void getPoiDetail(final Poi poi) {
		// Reset to an empty Poi before each query; onSuccess replaces it with the mapped answer.
		poiDetailObject = new Poi();
		// A listener is added to the shared fetcher on each call. On success the PoiItem is mapped
		// to a Poi, given a direction and an EN-unit distance from the last known location, then
		// rendered and measured. On failure the original poi is rendered instead, so the panel
		// still reflects the data it started with.
		PoiDetailFetcher.getInstance().addPoiDetailListener(
				new PoiDetailFetcher.PoiDetailListener() {
					@Override
					public void onSuccess(PoiItem poiItem) {
						poiDetailObject = RespMapper.mapPoiItem(poiItem, 0);
						poiDetailObject.setDirection(GISUtils.calculateDirection
								(MapBarLocationManager.getInstance().getLastPoi().getPoint(), poiItem.position));
						poiDetailObject.setDistance(GISUtils.formatDistance(
								GISUtils.calculateDistance(MapBarLocationManager.getInstance().getLastPoi().getPoint(),
										poiItem.position), GISUtils.DistanceUnit.EN));
						setPoiInfo(poiDetailObject);
						updateSlidingPanelHeight();
						calculateCenterRatio();
					}

					@Override
					public void onFail() {
						setPoiInfo(poi);
						updateSlidingPanelHeight();
						calculateCenterRatio();
					}
				});

		PoiDetailRequest request = new PoiDetailRequest();

		request.setPosition(poi.getPoint());
		request.setEntryPoint(poi.getNaviPoint());
		request.setPoiName(poi.getName());
		request.setChildrenPoiSearchDepth(1);
		PoiDetailFetcher.getInstance().query(request);
	}

	private void goReportErrorPage() {
		// Brings back the bottom bars that the restriction display hid, before leaving for the
		// report page.
		updatePoiLimitInfoClose();
		ReportErrorPage reportErrorPage = new ReportErrorPage();
		reportErrorPage.getPageData().setReportPoi(poiInfo);
		PageManager.go(reportErrorPage);
	}

	private void calculateCenterRatio() {
		// Each ratio is the middle of the space above the panel as a fraction of the display
		// height, rounded to two places. Example with height 1920, close 320 and expand 1200:
		// (1920-320)/2/1920 = 0.4167, which becomes 0.42; (1920-1200)/2/1920 = 0.1875, which
		// becomes 0.19.
		int height = MyBaseViewer.getScreenVisibleDisplayHeight();
		ratioBelowCenterClose = ((float) (height - slidingHeightClose)
				/ (float) 2)
				/ (float) height;
		ratioBelowCenterClose = Math
				.round(ratioBelowCenterClose * (float) 100)
				/ (float) 100;//将值调整到小数点后两位
		ratioBelowCenterExpand = (((float) (height - slidingHeightExpand) / (float) 2) / (float) height);
		ratioBelowCenterExpand = Math
				.round(ratioBelowCenterExpand * (float) 100)
				/ (float) 100;//将值调整到小数点后两位
		Log.i(TAG, "ratioBelowCenterClose = " + ratioBelowCenterClose
				+ " ,ratioBelowCenterExpand = " + ratioBelowCenterExpand);
	}

	/**
	 * Renders one Poi into the map and the panel; a null poi leaves everything unchanged.
	 */
	private void setPoiInfo(final Poi poi) {
		if (poi == null) {
			return;
		}
		final DateTime dateTime = new DateTime();

		final VehicleInfo vehicleInfoObj = TruckInformationSettingController
				.getInstance().getVehicleInfo();

		// Hidden until a restriction answer arrives, so a previous point's state never shows for
		// this one.
		btn_poi_detail_limit.setVisibility(View.GONE);

		RestrictionController.getInstance().isPtInRegulation(new RegulationInquire.RegulationInquireListener() {
			@Override
			public void onRegulationResult(int status, int restrictNum, int xData, int yData) {
				if (poi == null) {
					return;
				}
				// Only an answer whose coordinates equal this poi's point is applied. Several
				// queries (first render, detail render, sub-point) can be pending and answer in
				// any order.
				if (poi.getPoint().x == xData && poi.getPoint().y == yData) {
					ArrayList<SAllRestrictinfo> pl = RestrictionUtils.getInstance().getPoiRestrictionList(restrictNum, poi);
					updateRestriction(status, pl);
				}
			}
		}, poi.getPoint(), vehicleInfoObj, dateTime);

		// Map centering, annotation lock and marker run on every render, so a detail answer or a
		// picked sub-point moves the map to its own point.
		MapController.InstanceHolder.mapController.setMapCenter(poi.getPoint());
		AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(false);
		PoiItem poiItem = Poi.change2PoiItem(poi);
		if (poiItem != null) {
			PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, true);
		}
		txt_poi_detail_name.setText(poi.getFitName());
		txt_poi_detail_address.setText(poi.getAddress());
		txt_poi_detail_type.setText(poi.getTypeCode());
		// An empty type code hides the type line and switches the address to the other color.
		txt_poi_detail_type.setVisibility(StringUtil.isEmpty(poi.getTypeCode()) ? View.GONE : View.VISIBLE);
		if (StringUtil.isEmpty(poi.getTypeCode())) {//当没有地点类型，地址字体颜色发生改变
			txt_poi_detail_address.setTextColor(ResourcesUtils.getColor(R.color.fdnavi_LC5));
		} else {
			txt_poi_detail_address.setTextColor(ResourcesUtils.getColor(R.color.fdnavi_FD_C7));
		}

		tv_address.setText(poi.getAddress());
		// Distance from LocationController's last position in CN units; this text is independent
		// of the EN distance set in onSuccess.
		String distance = GISUtils.formatDistance(GISUtils.calculateDistance(
				LocationController.getInstance().getLastPos(),
				poi.getPoint()), GISUtils.DistanceUnit.CN, false);
		tv_distance.setText(distance);
		if (StringUtil.isEmpty(poi.getPhone())) {
			// INVISIBLE, not GONE, so the phone row keeps its space and the measured panel height
			// doesn't depend on whether a phone exists.
			ll_telephone.setVisibility(View.INVISIBLE);
		} else {
			tv_telephone.setText(poi.getPhone());
			ll_telephone.setVisibility(View.VISIBLE);
		}

		if (!subPoiMode) {
			// A null or empty sub-point list hides the view; otherwise the list and the click
			// listener are set again on each render.
			List<PoiItem> subPoiItemList = poi.getSubPoiItemList();
			if (subPoiItemList == null || subPoiItemList.size() <= 0) {
				subPoiView.setVisibility(View.GONE);
			} else {
				subPoiView.setVisibility(View.VISIBLE);
				subPoiView.setData(subPoiItemList);
				subPoiView.setOnSubPoiClickListener(new SubPoiView.OnSubPoiClickListener() {
					@Override
					public void onSubPoiClick(Poi poi) {
						subPoiMode = true;
						poiInfo = poi;
						setPoiInfo(poi);
						updateSlidingPanelHeight();
						calculateCenterRatio();
						initFavoriteBtn();
					}

					@Override
					public void onSubPoiItemClick(PoiItem poiItem) {
						PoiLayer.getInstance().clearSinglePoiItemLayer();
						PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, false);
					}
				});
			}
		}

	}

	/**
	 * 设置分割线的显示状态隐藏或显示
	 *
	 * @param childCount 子POI的个数
	 */
	private void updateDividerLine(int childCount) {
		// A divider is shown only between two children, i < childCount-1. A count of 3 shows
		// dividers 0 and 1; a count of 0 or 1 hides all of them; 4 or more shows all three.
		for (int i = 0; i < imgLine.length; i++) {
			if (i < childCount - 1) {
				imgLine[i].setVisibility(View.VISIBLE);
			} else {
				imgLine[i].setVisibility(View.GONE);
			}
		}
	}

	private void updateSlidingPanelHeight() {
		// Measuring with the UNSPECIFIED specs gives natural heights even before layout. Example:
		// top 300 and bottom 900 give close 300 and expand 1200, and the scroll view is given the
		// bottom's 900.
		sliding_top.measure(w, h);
		slidingHeightClose = sliding_top.getMeasuredHeight();
		sliding_layout.setPanelHeight(slidingHeightClose);
		sliding_layout.setShadowHeight(0);
		sliding_bottom.measure(w, h);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollview
				.getLayoutParams();
		layoutParams.height = sliding_bottom.getMeasuredHeight();
		scrollview.setLayoutParams(layoutParams);
		slidingHeightExpand = slidingHeightClose + sliding_bottom.getMeasuredHeight();
		layoutParams = (LinearLayout.LayoutParams) sliding_layout
				.getLayoutParams();
		layoutParams.height = slidingHeightExpand;
	}

	// 根据面板划起的高度来设置地图中心点的偏移比例
	private void updateMapViewOffset(final float mSlideOffset) {
		// Posted to the main handler. An offset up to 0.5 uses the collapsed ratio and anything
		// above uses the expanded one; the horizontal ratio stays 0.5.
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				float ratio = mSlideOffset;
				MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f,
						ratio <= 0.5 ? ratioBelowCenterClose : ratioBelowCenterExpand);
			}
		});

		if (mSlideOffset <= 0.5) {//分享按钮的透明度
			group_share.setAlpha(0);
		} else {
			// Fades the share group in across the upper half of the slide: an offset of 0.75 gives
			// (0.75-0.5)/0.5 = 0.5, and 1.0 gives full opacity.
			float alpha = (float) ((mSlideOffset - 0.5) / 0.5);
			group_share.setAlpha(alpha);
		}

		if (mSlideOffset <= 0.5) {
			// INVISIBLE at or below half so the transparent share button can't be tapped.
			group_share.setVisibility(View.INVISIBLE);
		} else {
			group_share.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 根据限行查询结果更新限行按钮
	 */
	private void updateRestriction(int status, final ArrayList<SAllRestrictinfo> model) {
		if (isNeedUse()) {
			return;
		}
		// The button shows only for YES or NO with a non-empty list; any other status marks
		// INVALID and hides it. The mark is written on poiInfo, and onPoiGoThere and onGoDest read
		// it to decide whether to confirm first.
		boolean hasRestriction = (model != null && model.size() > 0);
		if (status == RestrictionStatus.YES) {
			if (poiInfo != null) {
				poiInfo.setIsLimit(RestrictionStatus.YES);
			}
			btn_poi_detail_limit.setText(ResourcesUtils.getString(R.string.fdnavi_fd_city_restriction_content_true));
			btn_poi_detail_limit.setBackgroundResource(R.drawable.fdnavi_fdbtn_map_limit2);
			if (!hasRestriction) {
				btn_poi_detail_limit.setVisibility(View.GONE);
			} else {
				btn_poi_detail_limit.setVisibility(View.VISIBLE);
			}
		} else if (status == RestrictionStatus.NO) {
			if (poiInfo != null) {
				poiInfo.setIsLimit(RestrictionStatus.NO);
			}
			btn_poi_detail_limit.setText(ResourcesUtils.getString(R.string.fdnavi_fd_city_restriction_content_false));
			btn_poi_detail_limit.setBackgroundResource(R.drawable.fdnavi_fdbtn_map_limit1);
			if (!hasRestriction) {
				btn_poi_detail_limit.setVisibility(View.GONE);
			} else {
				btn_poi_detail_limit.setVisibility(View.VISIBLE);
			}
		} else {
			if (poiInfo != null) {
				poiInfo.setIsLimit(RestrictionStatus.INVALID);
			}
			btn_poi_detail_limit.setVisibility(View.GONE);
		}

		// The listener is replaced on each answer and captures that answer's list. A tap shows the
		// list in the annotation panel and hides the favorite bar, line and slide area, which
		// updatePoiLimitInfoClose shows again.
		btn_poi_detail_limit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (model != null && model.size() > 0) {
					AnnotationPanelController.InstanceHolder.annotationPanelController.poiRestrictionShow(model);
					ll_favorite_bottom.setVisibility(View.GONE);
					line_favorite.setVisibility(View.GONE);
					ll_slide.setVisibility(View.GONE);
				}
			}
		});
	}

	private void addTruckLimitDetailView() {
		// The sub-viewer is created only on the first set-up.
		if (isInitViewer()) {
			mapTruckLimitDetailViewer.useByCreate(this, null);
		}
		RelativeLayout relBrowseBar = (RelativeLayout) getContentView()
				.findViewById(R.id.rel_browse_bottom_bar);
		View mapTruckLimitDetail = mapTruckLimitDetailViewer.getContentView();
		mapTruckLimitDetail.setBackgroundColor(GlobalUtil.getContext()
				.getResources().getColor(R.color.fdnavi_white));
		// A View can have only one parent, and Android throws if it is added while still attached,
		// so it is detached first.
		if (mapTruckLimitDetail.getParent() != null) {
			((ViewGroup) mapTruckLimitDetail.getParent())
					.removeView(mapTruckLimitDetail);
		}

		relBrowseBar.addView(mapTruckLimitDetail,
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT));
	}

	private void addZoomView() {
		// Zoom sits bottom-right and scale bottom-left. Only the zoom's bottom margin depends on
		// orientation.
		if (isInitViewer()) {
			mapZoomViewer.useByCreate(this, null);
			mapScaleViewer.useByCreate(this, null);
		}
		RelativeLayout center = (RelativeLayout) getContentView().findViewById(
				R.id.rel_search_map_center);
		View zoom = mapZoomViewer.getContentView();
		View scale = mapScaleViewer.getContentView();

		// Detaching runs only when both views already have a parent.
		if (zoom.getParent() != null && scale.getParent() != null) {
			((ViewGroup) zoom.getParent()).removeView(zoom);
			((ViewGroup) scale.getParent()).removeView(scale);
		}
		RelativeLayout.LayoutParams zoomRLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		zoomRLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		zoomRLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		if (!isLandscape()) {
			zoomRLP.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
					LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_p));
		} else {
			zoomRLP.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
					LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_15));
		}
		RelativeLayout.LayoutParams scaleRLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		scaleRLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		scaleRLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		scaleRLP.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p),
				0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p));
		center.addView(zoom, zoomRLP);
		center.addView(scale, scaleRLP);

		// Gives the location button the zoom's side margin and the scale's bottom margin.
		RelativeLayout.LayoutParams locationLayoutParams = (RelativeLayout.LayoutParams) mapLocationViewer.getContentView().getLayoutParams();
		locationLayoutParams.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), 0, 0,
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p));
		mapLocationViewer.getContentView().setLayoutParams(locationLayoutParams);
	}

	@Override
	public boolean onBackPressed() {
		// Always consumes the back key.
		onBack();
		return true;
	}

	private void onBack() {
		PageManager.back();
		// The map is locked after the page is left.
		MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.LOCK);
	}

	private void onPoiGoThere() {
		// A restricted point first shows the confirm dialog (type 4), and the route starts only on
		// confirm; otherwise it starts at once. Either way the annotation panel is hidden.
		if (poiInfo.getIsLimit() == RestrictionStatus.YES) {
			RouteUtils.getInstance().ptInRegulationDialog(4, new RouteUtils.ptInRegulationDialogListen() {
				@Override
				public void onConfirmClick() {
					RouteUtils.getInstance().toThisPoint(poiInfo);
					AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
				}
			});
		} else {
			RouteUtils.getInstance().toThisPoint(poiInfo);
			AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
		}
	}

	private void onNearby() {
		SearchCategoryPage categoryPage = new SearchCategoryPage();
		categoryPage.getPageData().setReturnPoiObj(poiInfo);
		PageManager.go(categoryPage);
	}

	private void onGoDest() {
		// Same gate as onPoiGoThere, but it starts the route with quiteToThisPoint.
		if (poiInfo.getIsLimit() == RestrictionStatus.YES) {
			RouteUtils.getInstance().ptInRegulationDialog(4, new RouteUtils.ptInRegulationDialogListen() {
				@Override
				public void onConfirmClick() {
					RouteUtils.getInstance().quiteToThisPoint(poiInfo);
					AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
				}
			});
		} else {
			RouteUtils.getInstance().quiteToThisPoint(poiInfo);
			AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
		}
	}

	/**
	 * 点击周边查询结果的一项进入次界面
	 *
	 * @param index
	 */
	private void onPoiChildClick(int index) {
		MapPoiContentPage mapPoiContentPage = new MapPoiContentPage();
		// An index at or beyond the list's size throws IndexOutOfBoundsException from
		// ArrayList.get.
		mapPoiContentPage.getPageData().setPoi(poiChildList.get(index));
		PageManager.go(mapPoiContentPage);
	}

	/**
	 * 拨打电话
	 */
	private void callPhone(String phoneNum) {
		TelephoneCallHelper.getInstance().TelephoneCall(phoneNum);
	}

	/**
	 * Runs on every appearance: sub-viewers and views are bound only on first set-up, while
	 * measure specs and panel listeners are set on each call. Only a forward entry reloads the
	 * content.
	 */
	@Override
	public void appear() {
		if (isInitViewer()) {
			finderViewer(mapTmcViewer, R.id.btn_map_tmc);
			finderViewer(mapLocationViewer, R.id.btn_map_location);
		}
		if (isInitView()) {
			View view = this.getContentView();
			//findViews
			ll_favorite_bottom = (LinearLayout) view.findViewById(R.id.ll_favorite_bottom);
			line_favorite = view.findViewById(R.id.line_favorite);
			ll_slide = (LinearLayout) view.findViewById(R.id.ll_slide);
			group_share = (LinearLayout) view.findViewById(R.id.group_share);
			group_title = (RelativeLayout) view.findViewById(R.id.group_title);
			btn_back = (RelativeLayout) view.findViewById(R.id.btn_back);
			btn_back2 = (RelativeLayout) view.findViewById(R.id.btn_back2);
			sliding_top = (RelativeLayout) view.findViewById(R.id.sliding_top);
			sliding_bottom = (LinearLayout) view
					.findViewById(R.id.sliding_bottom);
			scrollview = (ScrollView) view.findViewById(R.id.scrollview);
			sliding_layout = (SlidingUpPanelLayout) view
					.findViewById(R.id.sliding_layout);
			txt_poi_detail_name = (TextView) view
					.findViewById(R.id.txt_poi_detail_name);
			txt_poi_detail_address = (TextView) view
					.findViewById(R.id.txt_poi_detail_address);
			txt_poi_detail_type = (TextView) view.findViewById(R.id.txt_poi_detail_type);
			btn_poi_detail_limit = (Button) view
					.findViewById(R.id.btn_poi_detail_limit);
			btn_poi_detail_go_there = (Button) view
					.findViewById(R.id.btn_poi_detail_go_there);

			tv_address = (TextView) view.findViewById(R.id.tv_address);
			tv_distance = (TextView) view.findViewById(R.id.tv_distance);
			tv_telephone = (TextView) view.findViewById(R.id.tv_telephone);
			ll_telephone = (LinearLayout) view
					.findViewById(R.id.ll_telephone);

			subPoiView = (SubPoiView) view.findViewById(R.id.subPoiView);

			imgLine[0] = (ImageView) view.findViewById(R.id.img_line1);
			imgLine[1] = (ImageView) view.findViewById(R.id.img_line2);
			imgLine[2] = (ImageView) view.findViewById(R.id.img_line3);
			btn_poi_detail_right = (ControlExplainInsidehor) view
					.findViewById(R.id.btn_poi_detail_right);
			btn_poi_detail_left = (ControlExplainInsidehor) view
					.findViewById(R.id.btn_poi_detail_left);
			btn_poi_detail_middle = (ControlExplainInsidehor) view
					.findViewById(R.id.btn_poi_detail_middle);
			btn_report = (ViewGroup) view.findViewById(R.id.btn_report);
			btn_share = (LinearLayout) view.findViewById(R.id.btn_share);

			btn_back.setOnClickListener(this);
			btn_back2.setOnClickListener(this);
			btn_poi_detail_right.setOnClickListener(this);
			btn_poi_detail_left.setOnClickListener(this);
			btn_poi_detail_middle.setOnClickListener(this);
			btn_poi_detail_go_there.setOnClickListener(this);
			tv_telephone.setOnClickListener(this);
			btn_report.setOnClickListener(this);
			btn_share.setOnClickListener(this);
		}

		w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		sliding_layout.setSlidingUpPanelListener(new SlidingUpPanelListener() {
			@Override
			public void onSliding(float mSlideOffset) {
				//展开后poi名字显示两行
				if (mSlideOffset <= 0.5) {
					txt_poi_detail_name.setSingleLine(true);
					txt_poi_detail_name.setMaxLines(1);
				} else {
					txt_poi_detail_name.setSingleLine(false);
					txt_poi_detail_name.setMaxLines(2);
				}

				updateMapViewOffset(mSlideOffset);
			}
		});

		sliding_layout
				.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
					@Override
					public void onPanelSlide(View panel, float slideOffset) {
					}

					@Override
					public void onPanelStateChanged(View panel,
													SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
						// Expanded: recenter the map and hide zoom, traffic button, title and the
						// short address. Collapsed restores them; other states change nothing.
						if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
							updateMapCenter();
							mapZoomViewer.setViewVisibility(View.GONE);
							mapTmcViewer.getContentView().setVisibility(View.GONE);
							group_title.setVisibility(View.GONE);
							txt_poi_detail_address.setVisibility(View.GONE);
						} else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
							mapZoomViewer.setViewVisibility(View.VISIBLE);
							mapTmcViewer.getContentView().setVisibility(View.VISIBLE);
							group_title.setVisibility(View.VISIBLE);
							txt_poi_detail_address.setVisibility(View.VISIBLE);
						}
					}
				});

		sliding_bottom.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Removed at once, so it runs after the first layout only. It then
						// replaces the measured heights with the laid-out ones and applies them to
						// the scroll view and the panel.
						sliding_bottom.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						if (isNeedUse()) {
							return;
						}
						LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollview
								.getLayoutParams();
						layoutParams.height = sliding_bottom.getHeight();
						scrollview.setLayoutParams(layoutParams);

						slidingHeightExpand = sliding_top.getHeight()
								+ (sliding_bottom.getHeight());
						layoutParams = (LinearLayout.LayoutParams) sliding_layout
								.getLayoutParams();
						layoutParams.height = slidingHeightExpand;
						sliding_layout.setLayoutParams(layoutParams);
					}
				});

		// Both entering and returning unlock the map to 2D. Only entering reloads; returning
		// refreshes the traffic button and keeps the shown content.
		if (isGoing() || isBacking()) {
			MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D,
					false);
		}

		if (isGoing()) {
			init();
		}
		if (isBacking()) {
			mapTmcViewer.updateUI();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Keeps annotation operation off while this page shows, as setPoiInfo also does.
		AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(false);
	}

	@Override
	public void onStop() {
		super.onStop();
		RestrictionController.getInstance().cleanListener();
		// Lets the next render rebuild the sub-point list.
		subPoiMode = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the single-point marker that setPoiInfo and sub-item clicks put on the layer.
		PoiLayer.getInstance().clearSinglePoiItemLayer();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 地图未锁定时将选中的地点移到地图中心
	 */
	private void updateMapCenter() {
		// Posted to the main handler; it recenters only in UNLOCK mode, so other lock modes keep
		// their view.
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				if (LockMapManager.getInstance().getMode() == LockMapMode.UNLOCK) {
					MapController.InstanceHolder.mapController
							.setMapCenter(poiInfo.getPoint());
				}
			}
		});
	}

	@Override
	public void injectView() {
		// The injector is created lazily and shared with injectViewToSubViewer.
		if (injector == null) {
			injector = MapPoiContentPorViewerAspect.aspectOf()
					.createInjector(MapPoiContentPorViewer.this);
		}
		injector.injectView();
	}

	@Override
	public void injectViewToSubViewer() {
		if (injector == null) {
			injector = MapPoiContentPorViewerAspect.aspectOf()
					.createInjector(MapPoiContentPorViewer.this);
		}
		injector.injectViewToSubViewer();
	}

	/**
	 * Routes each bound view by id. The four child ids map to indices 0 to 3, and a call dials the
	 * phone text as currently shown.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back || v.getId() == R.id.btn_back2) {
			onBack();
		} else if (v.getId() == R.id.btn_poi_detail_right) {//收藏的按钮
			// Toggles the stored favorite, then redraws the button from the stored state.
			FavoriteUtils.getInstance().addOrDelFavorite(poiInfo);
			initFavoriteBtn();
		} else if (v.getId() == R.id.btn_poi_detail_middle) {//去这里按钮
			onGoDest();
		} else if (v.getId() == R.id.btn_poi_detail_left) {//附近按钮
			onNearby();
		} else if (v.getId() == R.id.btn_poi_detail_go_there) {//到这去按钮
			onPoiGoThere();
		} else if (v.getId() == R.id.btn_poi_child1) {
			onPoiChildClick(0);
		} else if (v.getId() == R.id.btn_poi_child2) {
			onPoiChildClick(1);
		} else if (v.getId() == R.id.btn_poi_child3) {
			onPoiChildClick(2);
		} else if (v.getId() == R.id.btn_poi_child4) {//poi详情底部的子poi点击
			onPoiChildClick(3);
		} else if (v.getId() == R.id.tv_telephone) {
			callPhone(tv_telephone.getText().toString());
		} else if (v.getId() == R.id.btn_report) { //报错
			goReportErrorPage();
		} else if (v.getId() == R.id.btn_share) { //分享
			ShareUtils.showDialog(poiInfo);
		}
	}

	/**
	 * Also called directly by goReportErrorPage. The view changes are posted to the main handler.
	 */
	@Monitor(MsgID.fdnavi_event_navi_poi_restriction_close)
	public void updatePoiLimitInfoClose() {
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				ll_favorite_bottom.setVisibility(View.VISIBLE);
				line_favorite.setVisibility(View.VISIBLE);
				ll_slide.setVisibility(View.VISIBLE);
			}
		});
	}
}
