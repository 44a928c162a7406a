/*
 * Shows one point of interest in a sliding bottom panel over the map, with its name, type,
 * distance, address, phone numbers, sub-POIs, favourite state and truck-restriction tag, and turns
 * taps into routing, nearby search, favourites, error reports, sharing and phone calls. appear()
 * drives setup from the lifecycle flags. On a view change it binds views and attaches the zoom,
 * scale, traffic, fog and truck-limit sub-views. On going it loads the page data, starts a
 * restriction inquiry, and then either highlights the selected search result or asks the detail
 * fetcher for the POI, whose listener refreshes the panel. Every source that replaces the shared
 * poiInfo (page data, result-layer taps, sub-POI taps, annotation-panel events, detail fetches)
 * then calls updatePoiInfo, the single refresh routine. Panel heights measured after layout become
 * map off-centre ratios, so the POI stays visible above the panel as it slides.
 */
package com.fenmerex.navi.viewer.search;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.report.ReportErrorPage;
import com.fenmerex.navi.page.search.SearchCategoryPage;
import com.fenmerex.navi.page.search.SearchMainPage;
import com.fenmerex.navi.page.search.SearchPoiDetailPage;
import com.fenmerex.navi.page.search.SearchPoiDetailPage.SearchPoiDetailPageData;
import com.fenmerex.navi.util.TelephoneCallHelper;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.foglayer.FogPanelController;
import com.fenmerex.navi.util.nucleiclayer.NucleicPanelController;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.util.poisearchlayer.PoiSearchHelper;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelListener;
import com.fenmerex.navi.utils.FavoriteUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RestrictionUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.utils.ShareUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.map.MapFogDetailViewer;
import com.fenmerex.navi.viewer.map.MapPoiJudgeViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapTmcViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapTrafficInfoDetailViewer;
import com.fenmerex.navi.viewer.map.MapTruckLimitDetailViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.fenmerex.navi.viewer.widget.ControlExplainInsidehor;
import com.fenmerex.navi.viewer.widget.SubPoiView;
import com.fenmerex.navi.viewer.widget.SubPoiView.OnSubPoiClickListener;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.controller.TrafficPanelController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.OnTrafficeventListener;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.logic.RegulationInquire.RegulationInquireListener;
import com.ellaza.android.logic.SAllRestrictinfo;
import com.ellaza.android.logic.search.typedef.FdFoggyItem;
import com.ellaza.android.logic.typedef.RestrictionStatus;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.overlay.MyPositionHelper;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.query.bean.DistrictSwapResult;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.search.SearchUtil;
import com.ellaza.map.TrafficEventInfo;
import com.ellaza.mapdal.DateTime;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.mapdal.RegionPoiItem;
import com.ellaza.navi.VehicleInfo;
import com.ellaza.poiquery.PoiDetailFetcher;
import com.ellaza.poiquery.PoiDetailFetcher.PoiDetailListener;
import com.ellaza.poiquery.PoiDetailRequest;

import java.util.ArrayList;
import java.util.List;

import com.limpidj.android.anno.Monitor;

/**
 * One onClick handles every view bound in bindView, dispatching on the view id. The
 * InjectViewListener calls are forwarded to an injector that is created lazily.
 */
public class SearchPoiDetailViewer extends MapBaseViewer implements OnClickListener, InjectViewListener {

	public SearchPoiDetailViewer() {
		// As the aspect's @After initialization advice: fill the sub-viewers, register the monitors.
		SearchPoiDetailViewerAspect.aspectOf().pretreatment(org.aspectj.runtime.reflect.Factory.makeJP(null, this, this));
	}


	public ViewGroup btn_back;					// 返回键
	public LinearLayout group_share;              // 分享图层
	public LinearLayout ll_telephone, ll_telephone_1;
	public LinearLayout ll_bottom;
	public LinearLayout btn_share;
	public ViewGroup ll_top;
	public ImageView btn_close;                       // 关闭
	public ViewGroup rel_search_map_center;			         // 搜索结果地图Viewer
	public Button btn_truck_limit;					   // 货车标签
	public TextView txt_searchKey;                    // 顶部输入框(带入搜索关键字)
	public ViewGroup btn_input;
	public ControlExplainInsidehor btn_nearby;
	public ControlExplainInsidehor btn_go_dest;
	public ControlExplainInsidehor btn_fav;
	public ViewGroup btn_report;

	public TextView txt_poi_name;
	public TextView txt_poi_address;
	public LinearLayout ll_addr_dis;
	public TextView tv_distance;
	public TextView txt_poi_distance;
	public TextView txt_poi_detail_type;
	public TextView txt_poi_detail_address;

	public TextView tv_telephone1, tv_telephone2, tv_telephone3, tv_telephone4;
	public Button btn_go_there;                        // 到这里去按钮
	public View view_line;					// 分割线
	public ViewGroup ll_poi_detail;					// POI详情

	public RelativeLayout sliding_top;
	public RelativeLayout sliding_left;
	public LinearLayout sliding_bottom;
	public ScrollView scrollview;
	public SlidingUpPanelLayout sliding_layout;        // 底部控制栏
	public SubPoiView subPoiView;                         // 子POI显示

	public ViewGroup view_bg;
	public ViewGroup rel_browse_bottom_bar;		// bottom toolbar
	public ViewGroup view_fogbg;                       // fog bg
	public MapFogDetailViewer mapFogDetailViewer;
	public MapTrafficInfoDetailViewer mapTrafficInfoDetailViewer;
	public MapTruckLimitDetailViewer mapTruckLimitDetailViewer;

	public MapToLocationViewer mapLocationViewer;
	public MapTmcViewer mapTmcViewer;       // tmc View  交通详情指示
	public MapZoomViewer mapZoomViewer;      // 地图缩放控件
	public MapScaleViewer mapScaleViewer;      // 标尺
	public TrafficEventInfo m_trafficEventInfo;
	public FdFoggyItem poiDataItem;			// 雾区数据
	/**
	 * Mode constants for poiMode. updatePoi switches to operation or update mode when the matching
	 * event id is pending, and both initData and a view change in appear set it back to the
	 * default.
	 */
	public final int POI_DEFAULT_MODE     = 0;
	public final int POI_OPERATION_MODE   = 1;
	public final int POI_UPDATE_MODE      = 2;

	public int h;
	public int w;
	public String TAG = "SearchPoiDetailViewer";
	/**
	 * The POI currently on screen, shared by the panel, the buttons and the map calls. Each place
	 * that replaces it then calls updatePoiInfo, either directly or through a posted runnable, so
	 * the views never keep showing an older POI.
	 */
	public Poi poiInfo = null;		       // 底部面板显示Poi详细信息
	public NormalQueryResponse responseObj = null;
	public Context m_context;
	/**
	 * Index into PoiSearchHelper's result items. appear uses it once to highlight that result and
	 * then sets it to -1. The result-layer click listener set up in initData assigns a new valid
	 * index.
	 */
	public int selectedIndex;
	public int starsImgHeight;
	public ArrayList<Poi> poiList = new ArrayList<Poi>();
	public String title;

	/**
	 * onPoiChildClick reads this list by index 0 to 3 to open a child POI in a new detail page.
	 */
	public ArrayList<Poi> poiChildList = new ArrayList<Poi>();
	/**
	 * Divider images between phone rows. updateDividerLine shows the first dataSize-1 of them.
	 */
	public ImageView[] imgLine = new ImageView[3];
	/**
	 * The four phone text views, filled in order by bindView. setPhoneText writes into them by
	 * index, so it stops after the fourth number.
	 */
	public TextView[] txtPhone = new TextView[4];
	/**
	 * Phone numbers parsed from the current POI. Set to an empty array when the POI has no phone,
	 * so readers such as getPhoneStr can test its length instead of checking for null.
	 */
	public String[] phones = new String[0];

	public MapPoiJudgeViewer mapPoiJudgeViewer;
	public RelativeLayout rl_judge;//爆料viewer和报错viewer

	// origin
	public Button btn_origin;

	/**
	 * Collapsed and expanded panel heights in pixels, measured once in the global-layout callback
	 * of bindView. calculateCenterRatio turns them into the two vertical map-centre ratios below.
	 */
	public int slidingHeightExpand = 0;
	public int slidingHeightClose = 0;
	public float ratioBelowCenterClose = 0.0f;
	public float ratioBelowCenterExpand = 0.0f;
	/**
	 * Height of the whole sliding layout, recorded when the panel reaches EXPANDED and restored
	 * when it collapses. A value of 0 means no expanded height has been recorded yet.
	 */
	public int slideLayoutHeight = 0;
	/**
	 * True after a sub-POI was tapped. While it is set, updatePoiInfo neither forces the panel to
	 * collapse nor rebuilds the sub-POI list, so the parent's list stays visible. updatePoi and
	 * onDestroy clear it.
	 */
	public boolean subPoiMode = false;
	/**
	 * While true, updatePoiInfo calls setCityInfo, which can move an administrative-area POI onto
	 * its city's coordinates before the map is centred.
	 */
	public boolean citySwitchFlag = true;
	public int poiMode = POI_DEFAULT_MODE;

	/**
	 * Created on the first call to either injectView or injectViewToSubViewer, and then shared by
	 * both.
	 */
	public InjectViewListener injector;

	@Override
	public void injectView() {
		if (injector == null) {
			injector = SearchPoiDetailViewerAspect.aspectOf().createInjector(this);
		}
		injector.injectView();
	}

	@Override
	public void injectViewToSubViewer() {
		if (injector == null) {
			injector = SearchPoiDetailViewerAspect.aspectOf().createInjector(this);
		}
		injector.injectViewToSubViewer();
	}


	/**
	 * Read in onStart right after the renderer zoom is set to 12, and written back to the renderer
	 * in onStop.
	 */
	public float zoomLevel;

	@Override
	public void setMyViewerParam() {
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.value = R.layout.fdnavi_fdsearch_poi_info_detail_portrait;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdsearch_poi_info_detail_portrait;
			myViewerParam.layoutCount = 2;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdsearch_poi_info_detail_portrait;
			myViewerParam.layoutCount = 1;
		}
	}

	@Override
	public void preSubUse() {
		// 单个地市隐藏
		MapManager.getInstance().getMapRenderer().closeSingleCityIcon();
		boolean tmcEvent = LaysPanelPreferences.getTmcEventState();
		MapManager.getInstance().enableTmcEvent(tmcEvent);
	}

	@Override
	public void appear() {
		if (isInitViewer()) {
			finderViewer(mapLocationViewer, R.id.btn_map_location);
			finderViewer(mapTmcViewer, R.id.btn_map_tmc);
			finderViewer(mapPoiJudgeViewer, R.id.rl_judge);
		}
		if (isViewChange()) {
			init();
		}
		if (isGoing()) {
			initData();
		}

		if (isViewChange()) {
			addZoomView();
			addTrafficInfoDetailView();
			addFogDetailView();
		}
		if (isGoing()) {
			MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);
			// If there is no result list, or selectedIndex is outside it, the POI is treated as
			// standalone and its details are fetched. For example, with 2 result items and
			// selectedIndex 3 (or -1) this branch is taken. Otherwise the selected result is
			// highlighted.
			if ((PoiSearchHelper.getInstance().getPoiItems() == null || PoiSearchHelper.getInstance().getPoiItems().size() <= 0)
					|| selectedIndex < 0 || selectedIndex >= PoiSearchHelper.getInstance().getPoiItems().size()) {
				// onSuccess replaces poiInfo with the fetched item. It redraws the single-POI
				// marker only when the page was not opened from a child tap ("isClickChild").
				// onFail keeps the current poiInfo, draws it as the marker when it can be
				// converted, and refreshes.
				PoiDetailFetcher.getInstance().addPoiDetailListener(new PoiDetailListener() {
					@Override
					public void onSuccess(PoiItem poiItem) {
						if (poiItem != null) {
							if (!getPageData().getBundle().getBoolean("isClickChild")) {
								PoiLayer.getInstance().clearSinglePoiItemLayer();
								PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, false);
							}
							poiInfo = Poi.poiItem2Poi(poiItem);
							updatePoiInfo();
						}
					}

					@Override
					public void onFail() {
						PoiItem poiItem = Poi.change2PoiItem(poiInfo);
						if (poiItem != null) {
							PoiLayer.getInstance().clearSinglePoiItemLayer();
							PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, false);
						}

						updatePoiInfo();
					}
				});
				// Region POIs are not queried. The page's item takes its position and entry point
				// from poiInfo and is drawn directly, so poiInfo must already be set here.
				PoiItem poiItem = getPageData().getPoiItemObj();
				if (poiItem != null && poiItem.isKindOfRegion()) {
					poiItem.setPosition(poiInfo.getPoint());
					poiItem.setEntryPoint(poiInfo.getNaviPoint());
					PoiLayer.getInstance().clearSinglePoiItemLayer();
					PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, false);
				} else {
					queryPoiDetail(poiInfo);
				}
			} else {
				// Highlights the chosen search result. Setting selectedIndex to -1 afterwards
				// leaves it out of range until the result-layer listener assigns a new index.
				PoiItem poiItems = PoiSearchHelper.getInstance().getPoiItems().get(selectedIndex);
				if (poiItems != null) {
					PoiLayer.getInstance().showSelectedSearchResultPoiItem(poiItems);
				}
				selectedIndex = -1;
			}
		}
		// Annotation operations stay enabled while click operation is disabled. Offset 0 picks the
		// collapsed centre ratio, because 0 is at or below the 0.5 threshold.
		AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(true);
		AnnotationPanelController.InstanceHolder.annotationPanelController.setClickOperation(false);
		updateMapViewOffset(0);

		// After a view change the rebound widgets are empty, so the mode is reset and the current
		// POI is written into them again.
		if (isViewChange()) {
			poiMode = POI_DEFAULT_MODE;
			updatePoiInfo();
		}
		if (isBacking()) {
			mapTmcViewer.updateUI();
		}
		// The region outline is drawn, or cleared, whenever the page is entered forwards or
		// backwards.
		if (isGoing() || isBacking()) {
			dawRegionArea();
		}
	}

	@Override
	public boolean onBackPressed() {
		// 关闭panel
		AnnotationPanelController.InstanceHolder.annotationPanelController.cancelGeocodeQuery();
		AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
		setbResetPoint(false);
		BasePage page = getPage().getPrev();
		// Clears the previous search page's keyword so it opens with an empty input.
		if (page instanceof SearchMainPage) {
			((SearchMainPage) page).getPageData().setInputKeyword("");
		}
		PageManager.back();
		return true;
	}

	@Override
	public SearchPoiDetailPageData getPageData() {
		return (SearchPoiDetailPageData) super.getPageData();
	}

	@Override
	public void onStart() {
		super.onStart();
		MapManager.getInstance().addTrafficEventListener(myTrafficeventListener);

		MapManager.getInstance().getMapView().getMapRenderer().setZoomLevel(12);
		zoomLevel = MapManager.getInstance().getZoomLevel();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		PoiDetailFetcher.getInstance().removePoiDetailListener();
		subPoiMode = false;
	}

	@Override
	public void onStop() {
		super.onStop();
		if (isGoing() || isBacking()) {
			if (AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState()&&HmiCommondata.getG_instance().isNeedCloseResInfo()) {
				AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
			}
			HmiCommondata.getG_instance().setNeedCloseResInfo(true);
		}
		// Removes the restriction, traffic and region state this page installed, hides the traffic
		// detail view and writes zoomLevel back to the renderer.
		RestrictionController.getInstance().cleanListener();
		MapManager.getInstance().delTrafficEventListener(myTrafficeventListener);
		FDLogic.getInstance().ClearRegionArea();
		mapTrafficInfoDetailViewer.hide();
		MapManager.getInstance().getMapView().getMapRenderer().setZoomLevel(zoomLevel);
	}

	//绑定view
	private void bindView() {

		View view = getContentView();
		btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
		ll_top = (ViewGroup) view.findViewById(R.id.ll_top);
		txt_searchKey = (TextView) view.findViewById(R.id.txt_searchKey);
		btn_input = (ViewGroup) view.findViewById(R.id.btn_input);
		btn_close = (ImageView) view.findViewById(R.id.btn_close);
		rel_search_map_center = (ViewGroup) view.findViewById(R.id.rel_search_map_center);

		btn_truck_limit = (Button) view.findViewById(R.id.btn_poi_detail_limit);
		btn_nearby = (ControlExplainInsidehor) view.findViewById(R.id.btn_poi_detail_left);

		btn_go_dest = (ControlExplainInsidehor) view.findViewById(R.id.btn_poi_detail_middle);

		btn_fav = (ControlExplainInsidehor) view.findViewById(R.id.btn_poi_detail_right);

		txt_poi_name = (TextView) view.findViewById(R.id.txt_poi_detail_name);
		ll_addr_dis = (LinearLayout) view.findViewById(R.id.ll_addr_dis);
		txt_poi_distance = (TextView) view.findViewById(R.id.txt_poi_distance);
		txt_poi_address = (TextView) view.findViewById(R.id.tv_address);
		txt_poi_detail_type = (TextView) view.findViewById(R.id.txt_poi_detail_type);
		txt_poi_detail_address = (TextView) view.findViewById(R.id.txt_poi_detail_address);
		tv_distance = (TextView) view.findViewById(R.id.tv_distance);
		tv_telephone1 = (TextView) view.findViewById(R.id.tv_telephone_1);
		tv_telephone2 = (TextView) view.findViewById(R.id.tv_telephone_2);
		tv_telephone3 = (TextView) view.findViewById(R.id.tv_telephone_3);
		tv_telephone4 = (TextView) view.findViewById(R.id.tv_telephone_4);
		ll_telephone = (LinearLayout) view.findViewById(R.id.ll_telephone);
		ll_telephone_1 = (LinearLayout) view.findViewById(R.id.ll_telephone_1);
		ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
		view_line = view.findViewById(R.id.view_line);

		group_share = (LinearLayout) view.findViewById(R.id.group_share);
		btn_share = (LinearLayout) view.findViewById(R.id.btn_share);
		btn_report = (ViewGroup) view.findViewById(R.id.btn_report);
		btn_go_there = (Button) view.findViewById(R.id.btn_poi_detail_go_there);

		sliding_top = (RelativeLayout) view.findViewById(R.id.sliding_top);
		sliding_left = (RelativeLayout) view.findViewById(R.id.sliding_left);
		sliding_bottom = (LinearLayout) view.findViewById(R.id.sliding_bottom);
		scrollview = (ScrollView) view.findViewById(R.id.scrollview);
		sliding_layout = (SlidingUpPanelLayout) view.findViewById(R.id.sliding_layout);
		ll_poi_detail = (ViewGroup) view.findViewById(R.id.ll_poi_detail);
		subPoiView = (SubPoiView) view.findViewById(R.id.subPoiView);

		rel_browse_bottom_bar = (ViewGroup) view.findViewById(R.id.rel_browse_bottom_bar);
		view_bg = (ViewGroup) view.findViewById(R.id.view_bg);
		view_fogbg = (ViewGroup) view.findViewById(R.id.view_fogbg);
		rl_judge = (RelativeLayout) view.findViewById(R.id.rl_judge);
		btn_origin = (Button)view.findViewById(R.id.btn_origin);

		imgLine[0] = (ImageView) view.findViewById(R.id.img_line1);
		imgLine[1] = (ImageView) view.findViewById(R.id.img_line2);
		imgLine[2] = (ImageView) view.findViewById(R.id.img_line3);

		txtPhone[0] = tv_telephone1;
		txtPhone[1] = tv_telephone2;
		txtPhone[2] = tv_telephone3;
		txtPhone[3] = tv_telephone4;

		btn_back.setOnClickListener(this);
		btn_close.setOnClickListener(this);
		btn_nearby.setOnClickListener(this);
		btn_go_dest.setOnClickListener(this);
		btn_fav.setOnClickListener(this);
		btn_go_there.setOnClickListener(this);
		txt_searchKey.setOnClickListener(this);
		tv_telephone1.setOnClickListener(this);
		tv_telephone2.setOnClickListener(this);
		tv_telephone3.setOnClickListener(this);
		tv_telephone4.setOnClickListener(this);
		btn_report.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		rel_browse_bottom_bar.setOnClickListener(this);
		view_bg.setOnClickListener(this);
		view_fogbg.setOnClickListener(this);
		btn_origin.setOnClickListener(this);

		// The origin button is shown only when the shared setting says an origin can be set.
		if (HmiCommondata.getG_instance().isSetOrigin()) {
			btn_origin.setVisibility(View.VISIBLE);
		} else {
			btn_origin.setVisibility(View.GONE);
		}

		// Slide offsets are passed on to the map off-centre ratio. The state changes swap between
		// a compact collapsed header and a fuller expanded view.
		sliding_layout.addPanelSlideListener(new PanelSlideListener() {

			@Override
			public void onPanelSlide(View panel, float slideOffset) {
				updateMapViewOffset(slideOffset);
			}

			@Override
			public void onPanelStateChanged(View panel, PanelState previousState,
											PanelState newState) {
				// Expanded: the address, distance, zoom, TMC and input controls are hidden, the
				// top bar turns transparent, the name may wrap to two lines, and the layout height
				// is recorded in slideLayoutHeight.
				if (newState == PanelState.EXPANDED) {
					ll_addr_dis.setVisibility(View.GONE);
					txt_poi_detail_address.setVisibility(View.GONE);
					txt_poi_distance.setVisibility(View.GONE);
					mapZoomViewer.setOperation(false);
					mapZoomViewer.setViewVisibility(View.GONE);
					mapTmcViewer.getContentView().setVisibility(View.GONE);
					btn_input.setVisibility(View.GONE);
					ll_top.setBackgroundColor(m_context.getResources().getColor(R.color.fdnavi_transparent));
					txt_poi_name.setSingleLine(false);
					txt_poi_name.setMaxLines(2);
					LinearLayout.LayoutParams topParams = (LayoutParams) sliding_top.getLayoutParams();
					RelativeLayout.LayoutParams leftParams = (android.widget.RelativeLayout.LayoutParams) sliding_left.getLayoutParams();
					slideLayoutHeight = sliding_layout.getHeight();
				} else if (newState == PanelState.COLLAPSED) {
					ll_addr_dis.setVisibility(View.VISIBLE);
					txt_poi_detail_address.setVisibility(View.VISIBLE);
					txt_poi_distance.setVisibility(View.VISIBLE);
					mapZoomViewer.setOperation(true);
					mapZoomViewer.setViewVisibility(View.VISIBLE);
					btn_input.setVisibility(View.VISIBLE);
					ll_top.setBackgroundColor(m_context.getResources().getColor(R.color.fdnavi_white));
					mapTmcViewer.getContentView().setVisibility(View.VISIBLE);
					txt_poi_name.setSingleLine(true);
					txt_poi_name.setMaxLines(1);
					LinearLayout.LayoutParams topParams = (LayoutParams) sliding_top.getLayoutParams();
					RelativeLayout.LayoutParams leftParams = (android.widget.RelativeLayout.LayoutParams) sliding_left.getLayoutParams();
					topParams.height = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_120);
					sliding_top.setLayoutParams(topParams);
					leftParams.height = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_110);
					sliding_left.setLayoutParams(leftParams);
					// The recorded height is restored only if the panel was expanded earlier,
					// since 0 means nothing was recorded.
					if (0 != slideLayoutHeight) {
						LinearLayout.LayoutParams params = (LayoutParams) sliding_layout.getLayoutParams();
						params.height = slideLayoutHeight;
						sliding_layout.setLayoutParams(params);
					}
				}
				// On expanding, the map is re-centred on the POI, provided the map is unlocked
				// (see updateMapCenter).
				if (newState == PanelState.EXPANDED) {
					updateMapCenter();
				}
			}
		});
		// The share group fades in over the upper half of the slide. Offset 0.75 gives alpha
		// (0.75-0.5)/0.5 = 0.5, and offset 1 gives alpha 1. At 0.5 or below it has alpha 0 and is
		// INVISIBLE.
		sliding_layout.setSlidingUpPanelListener(new SlidingUpPanelListener() {

			@Override
			public void onSliding(float slideOffset) {
				if (slideOffset > 0.5) {
					group_share.setAlpha((float) ((slideOffset - 0.5) / 0.5));
				} else if (slideOffset <= 0.5) {
					group_share.setAlpha(0);
				}
				group_share.setVisibility(slideOffset <= .5
						? View.INVISIBLE : View.VISIBLE);
			}
		});

		// Runs once after the first real layout, because it removes itself before anything else.
		// Actual view heights are only known at that point.
		sliding_top.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				sliding_top.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				if(isNeedUse()){
					return;
				}
				// The collapsed panel height equals the header height. The expanded height is
				// header plus body minus 4, so a 300 px header and a 500 px body give 796.
				int topheight = sliding_top.getHeight();
				slidingHeightClose = topheight;
				sliding_layout.setPanelHeight(topheight);

				int bottomHeight = sliding_bottom.getHeight();
				LayoutParams scrollParams = (LayoutParams) scrollview.getLayoutParams();
				scrollParams.height = bottomHeight;
				scrollview.setLayoutParams(scrollParams);

				LayoutParams params = (LayoutParams) sliding_layout.getLayoutParams();
				params.height = topheight + bottomHeight - 4;
				slidingHeightExpand = params.height;

				// The map-centre area gets a bottom margin of twice the half-height dimension plus
				// space_10, so its visible region ends above the collapsed panel.
				android.widget.RelativeLayout.LayoutParams paramsRight = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				int margin = GlobalUtil.getContext().getResources().
						getDimensionPixelOffset(R.dimen.fdnavi_map_poi_info_detail_view_half_height_p) * 2;
				paramsRight.setMargins(0, 0, 0, margin + GlobalUtil.getContext().getResources().
						getDimensionPixelOffset(R.dimen.fdnavi_space_10));
				rel_search_map_center.setLayoutParams(paramsRight);
				// The centre ratios depend on both measured heights, so they are computed only
				// after those heights are set.
				calculateCenterRatio();
			}
		});



	}

	/**
	 * Binding has to come first, because the height update and the truck-limit view both use
	 * widgets that bindView looks up.
	 */
	private void init() {
		bindView();

		// 刷新底部面板高度
		updateSlidingPanelHeight();

		addTruckLimitDetailView();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Fills the viewer state from the page data and refreshes the panel. It then starts a
		// truck-restriction inquiry for the POI and installs the result-layer click listener.
		m_context = GlobalUtil.getContext();
		SearchPoiDetailPageData pageData = getPageData();
		this.poiInfo  = pageData.getReturnPoiObj();
		title = pageData.getInputKeyword();
		responseObj = pageData.getResponseObj();
		selectedIndex = pageData.getSelectedIndex();
		poiList = pageData.getReturnPoiList();
		poiMode = POI_DEFAULT_MODE;
		updatePoiInfo();


		// The inquiry is bound to a clone of the POI taken now. The callback can then compare its
		// coordinates against the POI that was asked about, even if poiInfo changes in the
		// meantime.
		final Poi poi = Poi.clonePOI(poiInfo);
		DateTime dateTime = new DateTime();

		VehicleInfo vehicleInfo =
				TruckInformationSettingController.getInstance().getVehicleInfo();

		// The restriction tag stays hidden until updateRestriction decides whether to show it.
		btn_truck_limit.setVisibility(View.GONE);
		RestrictionController.getInstance().isPtInRegulation(
				new RegulationInquireListener() {

					@Override
					public void onRegulationResult(int returnParam, int restrictionCode,
												   int coordinateX, int coordinateY) {
						if (poi == null) {
							return;
						}
						// Results whose coordinates differ from the queried POI are dropped, so a
						// late answer for an earlier point cannot change the current tag.
						if (poi.getPoint().x != coordinateX
								|| poi.getPoint().y != coordinateY) {
							return;
						}
						ArrayList<SAllRestrictinfo> restrictionModels =
								RestrictionUtils.getInstance().
										getPoiRestrictionList(restrictionCode,poi);
						updateRestriction(returnParam, restrictionModels);

					}
				}, poi.getPoint(), vehicleInfo, dateTime);


		// Tapping a search-result marker switches the panel to that result. This happens only when
		// this page is the current one and the helper holds results. A negative index from
		// getSelectedPoiIndex means the item was not found, and the tap is ignored.
		PoiLayer.getInstance().setmPoiResltListener(new PoiLayer.OnPoiSearchRltItemClickListener() {

			@Override
			public void onClick(PoiItem poiItem) {
				if(isNeedUse()){
					return;
				}
				if (BackStackManager.getInstance().isCurrentPage(getPage())) {
					if (PoiSearchHelper.getInstance().getPois() != null && PoiSearchHelper.getInstance().getPois().size() > 0) {
						int index = PoiSearchHelper.getInstance().getSelectedPoiIndex(poiItem);
						if (index >= 0) {
							selectedIndex = index;
							poiInfo = PoiSearchHelper.getInstance().getPois().get(selectedIndex);
							updatePoiInfo();
							PoiLayer.getInstance().showSelectedSearchResultPoiItem(poiItem);
						}
					}
				}

			}
		});

		rl_judge.setVisibility(View.GONE);
	}

	//点击事件
	@Override
	public void onClick(View v) {
		// Unlike onBackPressed, the back button also clears the single-POI marker before going
		// back.
		if (v.getId() == R.id.btn_back) {
			AnnotationPanelController.InstanceHolder.annotationPanelController.cancelGeocodeQuery();
			AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
			setbResetPoint(false);
			BasePage page = getPage().getPrev();
			if (page instanceof SearchMainPage) {
				((SearchMainPage) page).getPageData().setInputKeyword("");
			}
			PoiLayer.getInstance().clearSinglePoiItemLayer();
			PageManager.back();
		} else if (v.getId() == R.id.txt_searchKey) {
			backToSearchMainPage();  //进入搜索主页面
		} else if (v.getId() == R.id.btn_close) {              //关闭
			backToMap();
		} else if (v.getId() == R.id.btn_poi_detail_left) {   // 周边
			goNearby();
		} else if (v.getId() == R.id.btn_poi_detail_right) {
			onBtnFav();
		} else if (v.getId() == R.id.btn_poi_detail_middle) {
			onGoDest();
		} else if (v.getId() == R.id.btn_poi_detail_go_there) {   // 到这里去
			onPoiGoThere();
		} else if (v.getId() == R.id.btn_poi_child1) {
			onPoiChildClick(0);
		} else if (v.getId() == R.id.btn_poi_child2) {
			onPoiChildClick(1);
		} else if (v.getId() == R.id.btn_poi_child3) {
			onPoiChildClick(2);
		} else if (v.getId() == R.id.btn_poi_child4) {
			onPoiChildClick(3);
		} else if (v.getId() == R.id.tv_telephone_1) {
			callPhone(tv_telephone1.getText().toString());
		} else if (v.getId() == R.id.tv_telephone_2) {
			callPhone(tv_telephone2.getText().toString());
		} else if (v.getId() == R.id.tv_telephone_3) {
			callPhone(tv_telephone3.getText().toString());
		} else if (v.getId() == R.id.tv_telephone_4) {
			callPhone(tv_telephone4.getText().toString());
		} else if (v.getId() == R.id.btn_report) {
			goReportErrorPage();
		} else if (v.getId() == R.id.btn_share) {
			ShareUtils.showDialog(poiInfo);
		} else if (v.getId() == R.id.view_bg) {
			hideTrafficPanel();
			AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
			hideFogPanel();
			FogPanelController.InstanceHolder.fogPanelController.hideFogPanel();
			NucleicPanelController.InstanceHolder.nucleicPanelController.hidePanel();
		}else if (v.getId() == R.id.view_fogbg) {

		} else if (v.getId() == R.id.btn_origin) {
			onClickOrigin();
		}
	}

	// 返回地图界面
	private void backToMap() {
		// Hides the annotation panel before going to the browse map, so it does not remain on the
		// map page.
		AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
		PageManager.go(new BrowseMapPage());
	}

	private void goReportErrorPage() {
		// The error report page receives the POI currently shown.
		ReportErrorPage reportErrorPage = new ReportErrorPage();
		reportErrorPage.getPageData().setReportPoi(poiInfo);
		PageManager.go(reportErrorPage);
	}

	// 跳转附近搜索
	private void goNearby() {
		// Nearby search is centred on the POI currently shown.
		SearchCategoryPage searchCategoryPage = new SearchCategoryPage();
		searchCategoryPage.getPageData().setReturnPoiObj(poiInfo);
		PageManager.go(searchCategoryPage);
	}

	/**
	 * Shows the selected state, the "have fav" text and its colour when the POI is a favourite or
	 * the home or company point. Otherwise it shows the plain favourite text and colour.
	 */
	private void updateBtnFavState() {
		if (FavoriteUtils.getInstance().isFavoriteOrHomeCompany(poiInfo)) {
			btn_fav.setSelected(true);
			btn_fav.setText(m_context.getResources().getString(R.string.fdnavi_fd_poi_have_fav));
			btn_fav.setTextColor(m_context.getResources().getColor(R.color.fdnavi_map_have_fav_color));
		} else {
			btn_fav.setSelected(false);
			btn_fav.setText(m_context.getResources().getString(R.string.fdnavi_fd_poi_fav));
			btn_fav.setTextColor(m_context.getResources().getColor(R.color.fdnavi_FC31));
		}
	}

	/**
	 * Toggles the favourite, then reads the state back, so the button shows what FavoriteUtils
	 * stored.
	 */
	private void onBtnFav() {
		FavoriteUtils.getInstance().addOrDelFavorite(poiInfo);
		updateBtnFavState();
	}

	// 设置原点位置
	private void onClickOrigin(){
		Point point = MapController.InstanceHolder.mapController.getMapCenter();
		HmiCommondata.getG_instance().setOrginPoint(point);
		MyPositionHelper.getInstance().setOrigin(point);
	}

	// 判断是否有触发限行
	private void onGoDest() {
		if (poiInfo == null) {
			ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
			return;
		} else {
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
		PoiLayer.getInstance().clearAllPoiItemLayer();

	}

	// 判断是否有触发限行
	private void onPoiGoThere() {
		if (poiInfo == null) {
			ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
			return;
		} else if (poiInfo.getIsLimit() == RestrictionStatus.YES) {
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

		PoiLayer.getInstance().clearAllPoiItemLayer();
	}

	/**
	 * Opens a new detail page for the child. The search keyword is carried over so the top bar
	 * still shows it.
	 */
	private void onPoiChildClick(int index) {
		SearchPoiDetailPage searchPoiDetailPage = new SearchPoiDetailPage();
		searchPoiDetailPage.getPageData().setKeyword(title);
		searchPoiDetailPage.getPageData().setReturnPoiObj(poiChildList.get(index));
		PageManager.go(searchPoiDetailPage);
	}

	/**
	 * For administrative POIs, that is a type code containing 市, 区 or 县, or a type equal to 行政区划,
	 * the name is looked up as a city and, if no city matches, as a village. The first match's
	 * point replaces both the display point and the navigation point.
	 */
	private void setCityInfo() {
		ArrayList<PoiCity> cities = new ArrayList<PoiCity>();
		if (poiInfo.getTypeCode() != null) {
			if (poiInfo.getTypeCode().contains("市") || poiInfo.getTypeCode().contains("区") || poiInfo.getTypeCode().contains("县")) {
				cities.clear();
				cities.addAll(CityManager.getInstance().getCityObj(poiInfo.getName()));
				if (cities.size() == 0) {
					cities.addAll(CityManager.getInstance().getVillageObj(poiInfo.getName()));
				}
			}
		}
		// The type check comes after the type-code check and clears the list first, so when both
		// conditions hold this second lookup decides the result.
		if (poiInfo.getType() != null) {
			if (poiInfo.getType().equals("行政区划")) {
				cities.clear();
				cities.addAll(CityManager.getInstance().getCityObj(poiInfo.getName()));
				if (cities.size() == 0) {
					cities.addAll(CityManager.getInstance().getVillageObj(poiInfo.getName()));
				}
			}
		}
		if (cities.size() > 0) {
			PoiCity poiCity = cities.get(0);
			if (poiCity != null) {
				poiInfo.setPoint(poiCity.getPoint());
				poiInfo.setNaviPoint(poiCity.getPoint());
			}
		}
	}

	/**
	 * Joins the phone numbers with 、 and removes the trailing separator, so {"a","b"} gives "a、b".
	 * An empty array gives "".
	 */
	private String getPhoneStr() {
		StringBuilder stringBuilder = new StringBuilder();
		if (phones.length == 0) {
			return "";
		}
		for (String i : phones) {
			stringBuilder.append(i).append("、");
		}
		stringBuilder.delete(stringBuilder.length() - 1,
				stringBuilder.length());
		return stringBuilder.toString();
	}

	/**
	 * Does nothing when no POI is set. Otherwise it collapses the panel unless a sub-POI is shown,
	 * adjusts region coordinates, fills every text field, parses phones, rebuilds the sub-POI
	 * list, centres the map on the POI and refreshes the favourite button.
	 */
	private void updatePoiInfo() {
		if (poiInfo == null) {
			return;
		}
		if (!subPoiMode) {
			sliding_layout.setPanelStateImmediately(PanelState.COLLAPSED);
		}

		if (citySwitchFlag) {
			setCityInfo();
		}
		txt_searchKey.setText(title);
		txt_poi_name.setText(poiInfo.getName());

		String strRSD = "";

		// POIs that fail the data-source check get the "new data" label and are passed to the
		// judge viewer. Other POIs show the type code, or the type if the code is empty, and the
		// label is hidden when both are empty.
		if (!poiInfo.isNavinfoData()) {
			txt_poi_detail_type.setVisibility(View.VISIBLE);
			txt_poi_detail_type.setText(GlobalUtil.getResources().getString(R.string.fdnavi_search_poi_new_data));
			mapPoiJudgeViewer.setPoi(poiInfo);
		} else {
			if (StringUtil.isEmpty(poiInfo.getTypeCode())
					&& StringUtil.isEmpty(poiInfo.getType())) {
				txt_poi_detail_type.setVisibility(View.GONE);
			} else {
				txt_poi_detail_type.setVisibility(View.VISIBLE);
				if (!StringUtil.isEmpty(poiInfo.getTypeCode())) {
					txt_poi_detail_type.setText(poiInfo.getTypeCode());
				} else {
					txt_poi_detail_type.setText(poiInfo.getType());
				}
			}
		}
		// Distance runs from the last known location to the POI and is formatted in Chinese units
		// after the prefix 距您. The same text is used for both distance views.
		int mDistance = GISUtils.calculateDistance(
				LocationController.InstanceHolder.locationController.getLastPos(),
				poiInfo.getPoint());
		strRSD = new StringBuilder("距您")
				.append(GISUtils.formatDistance(mDistance, GISUtils.DistanceUnit.CN, false)).toString();
		tv_distance.setText(strRSD);

		txt_poi_distance.setText(strRSD);

		strRSD = poiInfo.getAddress();
		txt_poi_address.setText(strRSD);

		txt_poi_detail_address.setText(strRSD);


		// The sale phone is used only when the main phone is empty.
		String telephoneStr = poiInfo.getPhone();
		if (StringUtil.isEmpty(telephoneStr)) {
			telephoneStr = poiInfo.getSalePhone();
		}
		if (!StringUtil.isNull(telephoneStr)) {
			// Commas are tried before the pipe. The pipe is escaped because split takes a regular
			// expression, and an unescaped | would split between every character.
			if (telephoneStr.contains(",")) {
				phones = telephoneStr.split(",");
			} else if (telephoneStr.contains("|")) {
				phones = telephoneStr.split("\\|");
			} else {
				phones = new String[1];
				phones[0] = telephoneStr;
			}
			ll_telephone.setVisibility(View.VISIBLE);
			// The second phone row is needed for a third or fourth number. For example,
			// "111|222|333" splits into 3 numbers, so both rows are shown.
			if (phones.length > 2) {
				ll_telephone_1.setVisibility(View.VISIBLE);
			} else {
				ll_telephone_1.setVisibility(View.GONE);
			}
			setPhoneText(phones);
		} else {
			phones = new String[0];
			ll_telephone.setVisibility(View.GONE);
			ll_telephone_1.setVisibility(View.GONE);
		}

		//子POI显示
		if(!subPoiMode){
			List<PoiItem> subPois = poiInfo.getSubPoiItemList();
			if(subPois == null || subPois.size() <= 0){
				subPoiView.setVisibility(View.GONE);
			}else{
				subPoiView.setVisibility(View.VISIBLE);
				subPoiView.setData(subPois);
				subPoiView.setOnSubPoiClickListener(new OnSubPoiClickListener() {

					@Override
					public void onSubPoiClick(Poi poi) {
						subPoiMode = true;
						poiInfo = poi;
						updatePoiInfo();
					}

					@Override
					public void onSubPoiItemClick(PoiItem poiItem) {
						PoiLayer.getInstance().clearSinglePoiItemLayer();
						PoiLayer.getInstance().showSinglePoiItemLayer(poiItem,false);
					}
				});
			}
		}


		// The map centre follows the POI after every refresh, including after setCityInfo has
		// moved it.
		MapController.InstanceHolder.mapController.setMapCenter(poiInfo.getPoint());
		updateBtnFavState();
	}

	@Monitor({MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update})
	public void updatePoi() {
		if (EventManager.getInstance().isContains(100040)) {
			poiMode = POI_OPERATION_MODE;
		}

		if (EventManager.getInstance().isContains(100041)) {
			poiMode = POI_UPDATE_MODE;
		}

		if (AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()) {
			final Poi poi = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelDate();
			poiInfo = poi;
			FDLogic.getInstance().ClearRegionArea();
			// The refresh and height update are posted to the handler rather than run inline.
			// subPoiMode is cleared first, so the new POI's own sub-POIs are listed.
			GlobalUtil.getHandler().post(new Runnable() {
				@Override
				public void run() {
					subPoiMode = false;
					updatePoiInfo();
					updateSlidingPanelHeight();
				}
			});
			// A new restriction inquiry starts only for event 100040. Results for other
			// coordinates are ignored, as in initData.
			if (EventManager.getInstance().isContains(100040)) {


				btn_truck_limit.setVisibility(View.GONE);
				DateTime dateTime = new DateTime();
				VehicleInfo vehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo();
				RestrictionController.getInstance().isPtInRegulation(
						new RegulationInquireListener() {

							@Override
							public void onRegulationResult(int returnParam, int restrictionCode,
														   int coordinateX, int coordinateY) {
								if (poi == null) {
									return;
								}
								if (poi.getPoint().x != coordinateX
										|| poi.getPoint().y != coordinateY) {
									return;
								}
								ArrayList<SAllRestrictinfo> restrictionModels =
										RestrictionUtils.getInstance().
												getPoiRestrictionList(restrictionCode,poi);
								updateRestriction(returnParam, restrictionModels);

							}
						}, poi.getPoint(), vehicleInfo, dateTime);
			}
		}
	}

	/**
	 * Skipped when the viewer is no longer in use. Stores the status on poiInfo, where the routing
	 * buttons read it. The tag's text and background follow YES or NO, but it is visible only when
	 * at least one restriction entry exists. Any other code marks the POI INVALID and hides the
	 * tag.
	 */
	private void updateRestriction(int returnParam,final ArrayList<SAllRestrictinfo> restrictionModels) {
		if(isNeedUse()){
			return;
		}
		boolean isShow = false;
		if (restrictionModels != null && restrictionModels.size() > 0) {
			isShow = true;
		}
		if (returnParam == RestrictionStatus.YES) {
			if (poiInfo != null) {
				poiInfo.setIsLimit(RestrictionStatus.YES);
			}
			btn_truck_limit.setText(ResourcesUtils
					.getString(R.string.fdnavi_fd_city_restriction_content_true));
			btn_truck_limit.setBackgroundResource(R.drawable.fdnavi_fdbtn_map_limit2);
			if(!isShow){
				btn_truck_limit.setVisibility(View.GONE);
			} else {
				btn_truck_limit.setVisibility(View.VISIBLE);
			}
		} else if (returnParam == RestrictionStatus.NO) {
			if (poiInfo != null) {
				poiInfo.setIsLimit(RestrictionStatus.NO);
			}
			btn_truck_limit.setText(ResourcesUtils
					.getString(R.string.fdnavi_fd_city_restriction_content_false));
			btn_truck_limit.setBackgroundResource(R.drawable.fdnavi_fdbtn_map_limit1);
			if(!isShow){
				btn_truck_limit.setVisibility(View.GONE);
			} else {
				btn_truck_limit.setVisibility(View.VISIBLE);
			}
		} else {
			if (poiInfo != null) {
				poiInfo.setIsLimit(RestrictionStatus.INVALID);
			}
			btn_truck_limit.setVisibility(View.GONE);
		}

		// Tapping the tag opens the restriction panel and shrinks the map area's bottom margin to
		// space_200 plus space_10 so the panel fits.
		btn_truck_limit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (restrictionModels != null && restrictionModels.size() > 0) {
					AnnotationPanelController.InstanceHolder.annotationPanelController.poiRestrictionShow(restrictionModels);
					int margin = GlobalUtil.getContext().getResources().
							getDimensionPixelOffset(R.dimen.fdnavi_space_200);
					android.widget.RelativeLayout.LayoutParams paramsLeft = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					paramsLeft.setMargins(0, 0, 0, margin + GlobalUtil.getContext().getResources().
							getDimensionPixelOffset(R.dimen.fdnavi_space_10));
					rel_search_map_center.setLayoutParams(paramsLeft);
				}
			}
		});
	}

	//显示电话信息
	private void setPhoneText(String[] phones) {
		for (int i = 0; i < phones.length; i++) {
			if (i > 3) {
				return;
			}
			txtPhone[i].setText(phones[i]);
		}
	}

	private void updateDividerLine(int dataSize) {
		for (int i = 0; i < imgLine.length; i++) {
			if (i < dataSize - 1) {
				imgLine[i].setVisibility(View.VISIBLE);
			} else {
				imgLine[i].setVisibility(View.GONE);
			}
		}
	}

	// 将地图显示范围适配到行政区边界
	private void updateMapRect() {
		if (responseObj == null) {
			return;
		}
		if (responseObj.getDistrictSwap() != null) {
			DistrictSwapResult districtSwap = responseObj.getDistrictSwap();
			Rect rect = new Rect();
			rel_search_map_center.getGlobalVisibleRect(rect);
			MapController.InstanceHolder.mapController.fitWorldAreaToRect(SearchUtil.gisRectF2Rect(districtSwap.getBorder()), rect);
		}
	}

	/**
	 * A measure-based version of the global-layout sizing in bindView. The panel height equals the
	 * header's measured height, and the overall height is header plus body minus 4. The map area
	 * gets the same bottom margin as the one set at layout time.
	 */
	private void updateSlidingPanelHeight() {
		sliding_top.measure(w, h);
		int top_Height = sliding_top.getMeasuredHeight();
		sliding_layout.setPanelHeight(top_Height);

		sliding_bottom.measure(w, h);
		int bottom_Height = sliding_bottom.getMeasuredHeight();

		LayoutParams scrollViewParams = (LayoutParams) scrollview.getLayoutParams();
		scrollViewParams.height = bottom_Height;
		scrollview.setLayoutParams(scrollViewParams);

		LayoutParams params = (LayoutParams) sliding_layout.getLayoutParams();
		params.height = top_Height+bottom_Height-4;
		sliding_layout.setLayoutParams(params);

		android.widget.RelativeLayout.LayoutParams paramsRight = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		int margin = GlobalUtil.getContext().getResources().
				getDimensionPixelOffset(R.dimen.fdnavi_map_poi_info_detail_view_half_height_p) * 2;
		paramsRight.setMargins(0, 0, 0, margin + GlobalUtil.getContext().getResources().
				getDimensionPixelOffset(R.dimen.fdnavi_space_10));
		rel_search_map_center.setLayoutParams(paramsRight);
	}

	/**
	 * Goes back to an existing search main page, whose input is pre-filled with the current
	 * keyword.
	 */
	private void backToSearchMainPage() {
		SearchMainPage page = new SearchMainPage();
		page.getPageData().setInputKeyword(title);
		PageManager.back2Page(page);
	}

	private void callPhone(String phoneNumber) {
		TelephoneCallHelper.getInstance().TelephoneCall(phoneNumber);
	}

	//显示雾区图层
	@Monitor(MsgID.fdnavi_event_map_fog_panel_show)
	public void showFogPanel(){
		poiDataItem = FogPanelController.InstanceHolder.fogPanelController.getPoiDataItem();
		if (poiDataItem != null) {
			mapFogDetailViewer.show();
			mapFogDetailViewer.updateFogDetailInfo(poiDataItem);
			view_bg.setVisibility(View.VISIBLE);
		}
	}

	//隐藏雾区图层
	@Monitor(MsgID.fdnavi_event_map_fog_panel_hide)
	public void hideFogPanel() {
		mapFogDetailViewer.hide();
		view_bg.setVisibility(View.GONE);
	}

	// 显示交通事件图层
	@Monitor(MsgID.fdnavi_event_map_traffic_panel_show)
	public void showTrafficPanel(){
		if(m_trafficEventInfo != null){
			view_bg.setVisibility(View.VISIBLE);
			mapTrafficInfoDetailViewer.show();
			mapTrafficInfoDetailViewer.updateTrafficDetailInfo(m_trafficEventInfo);
			mapFogDetailViewer.hide();
		}
	}

	//隐藏交通图层
	@Monitor(MsgID.fdnavi_event_map_traffic_panel_hide)
	public void hideTrafficPanel() {
		mapTrafficInfoDetailViewer.hide();
		view_bg.setVisibility(View.GONE);
	}

	/**
	 * The fog viewer is created only on first use. Its view is detached from any earlier parent
	 * before being added again, because an Android view can have only one parent. It is added full
	 * width with wrapped height on a white background.
	 */
	private void addFogDetailView() {
		if (isInitViewer()) {
			mapFogDetailViewer.useByCreate(this, null);
		}
		RelativeLayout rel_browse_bottom_bar = (RelativeLayout) getContentView().findViewById(R.id.rel_browse_bottom_bar);
		View fogView = mapFogDetailViewer.getContentView();
		fogView.setBackgroundColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_white));
		if (fogView.getParent() != null) {
			((ViewGroup) fogView.getParent()).removeView(fogView);
		}
		rel_browse_bottom_bar.addView(fogView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Same attach steps as addFogDetailView, for the traffic detail viewer.
	 */
	private void addTrafficInfoDetailView() {
		if (isInitViewer()) {
			mapTrafficInfoDetailViewer.useByCreate(this, null);
		}
		RelativeLayout rel_browse_bottom_bar = (RelativeLayout) getContentView().findViewById(R.id.rel_browse_bottom_bar);
		View fogView = mapTrafficInfoDetailViewer.getContentView();
		fogView.setBackgroundColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_white));
		if (fogView.getParent() != null) {
			((ViewGroup) fogView.getParent()).removeView(fogView);
		}
		rel_browse_bottom_bar.addView(fogView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
	}


	/**
	 * Same attach steps, for the truck-limit detail viewer, which gets the same white background.
	 */
	private void addTruckLimitDetailView(){
		if (isInitViewer()) {
			mapTruckLimitDetailViewer.useByCreate(this, null);
		}
		RelativeLayout rel_browse_bottom_bar = (RelativeLayout) getContentView().findViewById(R.id.rel_browse_bottom_bar);
		View truckView = mapTruckLimitDetailViewer.getContentView();
		if (truckView.getParent() != null) {
			((ViewGroup) truckView.getParent()).removeView(truckView);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		truckView.setBackgroundColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_white));
		rel_browse_bottom_bar.addView(truckView,params);
	}

	/**
	 * The outline is cleared when there is no POI, no page item, or when their names differ. It is
	 * drawn only when the page item is a region, which also makes the RegionPoiItem cast below
	 * valid.
	 */
	private void dawRegionArea(){
		final PoiItem poiItem = getPageData().getPoiItemObj();
		if(poiInfo == null || poiItem==null||!poiInfo.getName().equals(poiItem.name)){
			FDLogic.getInstance().ClearRegionArea();
			return;
		}
		if(poiItem == null || !poiItem.isKindOfRegion()){
			return;
		}
		final Rect screenRect = new Rect();
		// Drawn after a 200 ms delay and skipped if the viewer is no longer in use by then. The
		// map area's screen rectangle is inset by space_60 at the top and bottom before being
		// passed as the drawing bounds.
		GlobalUtil.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(isNeedUse()){
					return;
				}
				rel_search_map_center.getGlobalVisibleRect(screenRect);
				screenRect.top += LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_60);
				screenRect.bottom -= LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_60);
				FDLogic.getInstance().DrawRegionArea(poiItem.position.x,poiItem.position.y, ((RegionPoiItem)poiItem).level,screenRect.left,screenRect.top,screenRect.right,screenRect.bottom, 2);
			}
		}, 200);
	}

	/**
	 * The request carries the position, entry point and name, with a child search depth of 1. The
	 * result arrives through the PoiDetailListener that appear registered. The parameter shadows
	 * the field of the same name.
	 */
	private void queryPoiDetail(Poi poiInfo) {
		PoiDetailRequest request = new PoiDetailRequest();
		request.setPosition(poiInfo.getPoint());
		request.setEntryPoint(poiInfo.getNaviPoint());
		request.setPoiName(poiInfo.getName());
		request.setChildrenPoiSearchDepth(1);
		PoiDetailFetcher.getInstance().query(request);
	}

	/**
	 * Creates the zoom and scale viewers on first use. Their views are detached only when both
	 * already have a parent, then added to the map area: zoom at bottom-right, with a bottom
	 * margin that depends on orientation, and scale at bottom-left.
	 */
	private void addZoomView() {
		if (isInitViewer()) {
			mapZoomViewer.useByCreate(this, null);
			mapScaleViewer.useByCreate(this, null);
		}
		RelativeLayout rel_search_map_center = (RelativeLayout) getContentView().findViewById(R.id.rel_search_map_center);
		View zoomView = mapZoomViewer.getContentView();
		View scaleView = mapScaleViewer.getContentView();
		if (zoomView.getParent() != null && scaleView.getParent() != null) {
			((ViewGroup) zoomView.getParent()).removeView(zoomView);
			((ViewGroup) scaleView.getParent()).removeView(scaleView);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		int right,bottom;
		if (!isLandscape()) {
			right = LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p);
			bottom = LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_p);
		}else{
			right = LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p);
			bottom = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_60);
		}
		params.setMargins(0, 0, right, bottom);
		RelativeLayout.LayoutParams scaleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		scaleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		scaleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		scaleParams.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0,
				0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_setting_height_53));
		rel_search_map_center.addView(zoomView, params);
		rel_search_map_center.addView(scaleView, scaleParams);
	}

	/**
	 * The horizontal ratio is always 0.5. The vertical ratio is the collapsed one up to offset 0.5
	 * and the expanded one above it, so offsets 0.3 and 0.8 use different ratios.
	 */
	private void updateMapViewOffset(final float mSlideOffset) {
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				if (mSlideOffset <= 0.5) {
					MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, ratioBelowCenterClose);
				} else {
					MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, ratioBelowCenterExpand);
				}

			}
		});
	}

	/**
	 * Posted to the handler, and re-centres only when the lock mode is UNLOCK, so a locked map
	 * mode is left alone.
	 */
	private void updateMapCenter() {
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				if (LockMapManager.getInstance().getMode() == LockMapMode.UNLOCK) {
					MapController.InstanceHolder.mapController.setMapCenter(poiInfo.getPoint());
				}
			}
		});
	}

	@Monitor(MsgID.fdnavi_event_navi_poi_restriction_close)
	public void updatePoiLimitInfoClose() {
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				ll_bottom.setVisibility(View.VISIBLE);
				view_line.setVisibility(View.VISIBLE);
				ll_poi_detail.setVisibility(View.VISIBLE);
				android.widget.RelativeLayout.LayoutParams paramsRight = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				int margin = GlobalUtil.getContext().getResources().
						getDimensionPixelOffset(R.dimen.fdnavi_map_poi_info_detail_view_half_height_p) * 2;
				paramsRight.setMargins(0, 0, 0, margin + GlobalUtil.getContext().getResources().
						getDimensionPixelOffset(R.dimen.fdnavi_space_10));
				rel_search_map_center.setLayoutParams(paramsRight);
			}
		});
	}

	@Monitor(MsgID.fdnavi_event_navi_tap_restriction)
	public void updateUI() {
		if(!AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState()){
			ll_bottom.setVisibility(View.VISIBLE);
			view_line.setVisibility(View.VISIBLE);
			ll_poi_detail.setVisibility(View.VISIBLE);
			view_bg.setVisibility(View.GONE);
			android.widget.RelativeLayout.LayoutParams paramsRight = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			int margin = GlobalUtil.getContext().getResources().
					getDimensionPixelOffset(R.dimen.fdnavi_map_poi_info_detail_view_half_height_p) * 2;
			paramsRight.setMargins(0, 0, 0, margin + GlobalUtil.getContext().getResources().
					getDimensionPixelOffset(R.dimen.fdnavi_space_10));
			rel_search_map_center.setLayoutParams(paramsRight);
		} else {
			view_bg.setVisibility(View.VISIBLE);
			sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		}
	}

	/**
	 * Stores the tapped event and asks the traffic panel controller to show its panel.
	 * showTrafficPanel reads the stored event.
	 */
	public OnTrafficeventListener myTrafficeventListener = new OnTrafficeventListener() {
		@Override
		public void onClick(int nMapId, TrafficEventInfo nTrafficEvent) {
			m_trafficEventInfo = nTrafficEvent;
			TrafficPanelController.InstanceHolder.trafficPanelController.showTrafficPanel();
		}
	};

	/**
	 * Each ratio is half the screen height not covered by the panel, as a fraction of the visible
	 * height, rounded to two decimals. With a visible height of 2000, a closed height of 400 gives
	 * (1600/2)/2000 = 0.40, and an expanded height of 1200 gives 0.20.
	 */
	private void calculateCenterRatio() {
		int visiableHeight = MyBaseViewer.getScreenVisibleDisplayHeight();
		ratioBelowCenterClose = ((visiableHeight - slidingHeightClose) / (2.0f)) / visiableHeight;
		ratioBelowCenterClose = Math.round(ratioBelowCenterClose * 100) / 100f;
		ratioBelowCenterExpand = ((visiableHeight - slidingHeightExpand) / (2.0f)) / visiableHeight;
		ratioBelowCenterExpand = Math.round(ratioBelowCenterExpand * 100) / 100f;
	}
}
