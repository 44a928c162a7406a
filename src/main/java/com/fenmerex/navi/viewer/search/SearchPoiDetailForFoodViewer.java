/*
 * Shows a food-place detail screen over the map: a sliding panel with the place's name, address,
 * distance, phone numbers, price, rating, review texts and dishes, plus actions to route there,
 * favorite it, browse nearby, share or report it. appear() drives setup in a fixed order: views
 * are bound and the panel is measured before initData() reads the page data, fills the panel and
 * asks the restriction controller whether the point lies in a regulated area. Panel slide and
 * state callbacks shift the map's off-center ratio and toggle header and map controls. Monitored
 * messages swap in a new POI from the annotation panel or show and hide the traffic, fog and
 * restriction overlays. onStart() and onStop() pair the traffic-event listener registration.
 */
package com.fenmerex.navi.viewer.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.report.ReportErrorPage;
import com.fenmerex.navi.page.search.SearchCategoryPage;
import com.fenmerex.navi.page.search.SearchMainPage;
import com.fenmerex.navi.page.search.SearchPoiDetailForFoodPage;
import com.fenmerex.navi.page.search.SearchPoiDetailForFoodPage.SearchPoiDetailForFoodPageData;
import com.fenmerex.navi.page.search.SearchPoiDetailPage;
import com.fenmerex.navi.util.TelephoneCallHelper;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.foglayer.FogPanelController;
import com.fenmerex.navi.util.nucleiclayer.NucleicPanelController;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer.OnPoiSearchRltItemClickListener;
import com.fenmerex.navi.util.poisearchlayer.PoiSearchHelper;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelListener;
import com.fenmerex.navi.utils.FavoriteUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RestrictionUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.utils.RouteUtils.ptInRegulationDialogListen;
import com.fenmerex.navi.utils.ShareUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.map.MapFogDetailViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapTmcViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapTrafficInfoDetailViewer;
import com.fenmerex.navi.viewer.map.MapTruckLimitDetailViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.fenmerex.navi.viewer.widget.ControlExplainInsidehor;
import com.fenmerex.navi.viewer.widget.SubPoiView;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.controller.TrafficPanelController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.OnTrafficeventListener;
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
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.map.TrafficEventInfo;
import com.ellaza.mapdal.DateTime;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.navi.VehicleInfo;
import com.ellaza.poiquery.PoiDetailFetcher;
import com.ellaza.poiquery.PoiDetailFetcher.PoiDetailListener;
import com.ellaza.poiquery.PoiDetailRequest;

import java.util.ArrayList;
import java.util.List;

import com.limpidj.android.anno.Monitor;

/**
 * POI详情界面
 *
 */
public class SearchPoiDetailForFoodViewer extends MapBaseViewer implements OnClickListener, InjectViewListener {

	public SearchPoiDetailForFoodViewer() {
		// As the aspect's @After initialization advice: fill the sub-viewers, register the monitors.
		SearchPoiDetailForFoodViewerAspect.aspectOf().pretreatment(org.aspectj.runtime.reflect.Factory.makeJP(null, this, this));
	}


	/**
	 * Created on first use by either injectView() or injectViewToSubViewer() and then shared by
	 * both, so the aspect builds only one injector per viewer.
	 */
	private InjectViewListener injector;

	/**
	 * The four phone labels in on-screen order; bindView() copies them into txtPhone so
	 * setPhoneText() can fill them by index.
	 */
	public TextView tv_telephone1, tv_telephone2, tv_telephone3, tv_telephone4;
	public TextView txt_searchKey, txt_searchKey1, txt_poi_name, txt_poi_address, txt_poi_detail_address,
			txt_poi_detail_type, tv_distance;
	public LinearLayout ll_address_info, ll_telephone, ll_telephone_1, sliding_bottom, ll_bottom;
	public ViewGroup btn_back, ll_rating,ll_top, ll_recommend;
	public TextView txt_price, tv_recommend, txt_poi_distance, tv_taste, tv_environment,
			tv_service;
	public RatingBar ratingBar;

	public ViewGroup btn_input, rel_search_map_center;
	public ImageView btn_close;
	public Button btn_truck_limit, btn_go_there;
	public ControlExplainInsidehor btn_go_dest, btn_nearby, btn_fav;
	public LinearLayout ll_addr_dis;
	public View view_line;
	public ViewGroup rel_browse_bottom_bar, view_bg, view_fogbg;
	public ViewGroup ll_poi_detail;

	public LinearLayout group_share,btn_share;
	public ViewGroup btn_report;
	public RelativeLayout sliding_top, sliding_left;
	public View view_line_top;
	public ScrollView scrollview;
	public SlidingUpPanelLayout sliding_layout;

	public String title;
	public Context m_context;

	public int w, h;
	public int starsImgHeight;

	/**
	 * Values stored in poiMode: updatePoi() switches to operation or update mode from the pending
	 * event ids, and appear() and initData() reset it to default.
	 */
	public final int POI_DEFAULT_MODE = 0;// 默认模式
	public final int POI_OPERATION_MODE = 1;// 操作模式
	public final int POI_UPDATE_MODE = 2;// 更新模式

	public String TAG = "SearchPoiDetailViewer";

	public FdFoggyItem poiDataItem;

	public MapTmcViewer mapTmcViewer;
	public MapToLocationViewer mapLocationViewer;
	public MapTruckLimitDetailViewer mapTruckLimitDetailViewer;

	public MapZoomViewer mapZoomViewer;
	public MapScaleViewer mapScaleViewer;
	public MapTrafficInfoDetailViewer mapTrafficInfoDetailViewer;
	public MapFogDetailViewer mapFogDetailViewer;

	/**
	 * Result list from the page data; the selected POI is looked up through PoiSearchHelper rather
	 * than through this list.
	 */
	public ArrayList<Poi> poiList = new ArrayList<>();// 此页面与列表页关联的poiinfo  
	public ArrayList<Poi> poiChildList = new ArrayList<>();
	public Button[] btnPoiChild = new Button[4];
	public ImageView[] imgLine = new ImageView[3];// 分隔线
	/**
	 * Same views as tv_telephone1..4, indexed 0..3, so setPhoneText() can write at most four
	 * numbers.
	 */
	public TextView[] txtPhone = new TextView[4];
	public SubPoiView subPoiView;

	public Poi poiInfo = null;

	/**
	 * Index of the selected result from the page data; appear() shows that result's map item and
	 * then sets it to -1, and a map tap on a result overwrites it.
	 */
	public int selectedIndex;

	/**
	 * Numbers parsed by updatePoiInfo(); an empty array when the POI has no phone, which
	 * getPhoneStr() turns into an empty string.
	 */
	public String[] phones = new String[0];

	// 参数计算
	public int slidingHeightExpand = 0;
	/**
	 * Height of the collapsed panel, measured in updateSlidingPanelHeight(); slidingHeightExpand
	 * is the height at the 0.3 anchor, set after the first layout pass.
	 */
	public int slidingHeightClose = 0;
	/**
	 * Vertical off-center ratios handed to the map controller for the collapsed and the raised
	 * panel, rounded to two decimals by calculateCenterRatio().
	 */
	public float ratioBelowCenterClose = 0;
	public float ratioBelowCenterExpand = 0;
	public int slideLayoutHeight = 0;
	
	/**
	 * Last state reported by the sliding panel; updateMapBtnState() shows the zoom, scale,
	 * location and traffic buttons only while it is COLLAPSED.
	 */
	public PanelState panelState = PanelState.COLLAPSED;
	
	/**
	 * Set when a sub-POI is being shown, so updatePoiInfo() leaves the parent's sub-POI list as it
	 * is; updatePoi() and onDestroy() clear it.
	 */
	public boolean subPoiMode = false;
	public int poiMode = 0;
	public Button btn_origin;

	/**
	 * Event stored by the map tap callback and read later by showTrafficPanel(); while it is null
	 * that method shows nothing.
	 */
	public TrafficEventInfo m_trafficEventInfo;

	/**
	 * 路况事件点击回调
	 */
	public OnTrafficeventListener myTrafficeventListener = new OnTrafficeventListener() {
		// The info is stored before the controller is asked to show the panel, because the show
		// message reaches showTrafficPanel(), which reads this field.
		@Override
		public void onClick(int eventId, TrafficEventInfo info) {
			m_trafficEventInfo = info;
			TrafficPanelController.InstanceHolder.trafficPanelController.showTrafficPanel();
		}
	};

	/**
	 * Opens the plain map page, leaving the search flow.
	 */
	private void backToMap() {
		PageManager.go(new BrowseMapPage());
	}

	/**
	 * 返回搜索界面
	 */
	private void backToSearchMainPage() {
		// Goes back to the search page with the current keyword prefilled, so the user can edit
		// the query that led here.
		SearchMainPage searchMainPage = new SearchMainPage();
		searchMainPage.getPageData().setInputKeyword(title);
		PageManager.back2Page(searchMainPage);
	}

	/**
	 * Looks up every view, wires the click handlers and attaches the panel listeners; init() calls
	 * it first, because every other method here reads these fields.
	 */
	private void bindView() {
		View view = getContentView();
		btn_back = (ViewGroup) view
				.findViewById(R.id.btn_back);
		ll_top = (ViewGroup) view.findViewById(R.id.ll_top);
		txt_searchKey = (TextView) view
				.findViewById(R.id.txt_searchKey);
		txt_searchKey1 = (TextView) view
				.findViewById(R.id.txt_searchKey1);
		btn_input = (ViewGroup) view
				.findViewById(R.id.btn_input);
		btn_close = (ImageView) view
				.findViewById(R.id.btn_close);
		rel_search_map_center = (ViewGroup) view
				.findViewById(R.id.rel_search_map_center);

		btn_truck_limit = (Button) view.findViewById(R.id.btn_poi_detail_limit);
		btn_nearby = (ControlExplainInsidehor) view.findViewById(R.id.btn_poi_detail_left);
		btn_go_dest = (ControlExplainInsidehor) view
				.findViewById(R.id.btn_poi_detail_middle);
		btn_fav = (ControlExplainInsidehor) view
				.findViewById(R.id.btn_poi_detail_right);
		ll_address_info = (LinearLayout) view
				.findViewById(R.id.ll_address_info);
		txt_poi_name = (TextView) view.findViewById(R.id.txt_poi_detail_name);
		ll_addr_dis = (LinearLayout) view.findViewById(R.id.ll_addr_dis);
		txt_poi_distance = (TextView) view.findViewById(R.id.txt_poi_distance);
		txt_poi_address = (TextView) view.findViewById(R.id.tv_address);
		txt_poi_detail_type = (TextView) view
				.findViewById(R.id.txt_poi_detail_type);
		txt_poi_detail_address = (TextView) view
				.findViewById(R.id.txt_poi_detail_address);
		tv_distance = (TextView) view
				.findViewById(R.id.tv_distance);
		tv_telephone1 = (TextView) view
				.findViewById(R.id.tv_telephone_1);
		tv_telephone2 = (TextView) view
				.findViewById(R.id.tv_telephone_2);
		tv_telephone3 = (TextView) view
				.findViewById(R.id.tv_telephone_3);
		tv_telephone4 = (TextView) view
				.findViewById(R.id.tv_telephone_4);
		ll_telephone = (LinearLayout) view.findViewById(R.id.ll_telephone);
		ll_telephone_1 = (LinearLayout) view.findViewById(R.id.ll_telephone_1);
		ll_rating = (ViewGroup) view.findViewById(R.id.ll_rating);
		txt_price = (TextView) view.findViewById(R.id.txt_price);
		ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
		ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
		view_line = view.findViewById(R.id.view_line);

		tv_taste = (TextView) view.findViewById(R.id.tv_taste);
		tv_environment = (TextView) view.findViewById(R.id.tv_environment);
		tv_service = (TextView) view.findViewById(R.id.tv_service);
		tv_recommend = (TextView) view.findViewById(R.id.tv_recommend);
		ll_recommend = (ViewGroup) view.findViewById(R.id.group_recommend);
		view_line_top = view.findViewById(R.id.view_line_top);
		rel_browse_bottom_bar = (ViewGroup) view.findViewById(R.id.rel_browse_bottom_bar);
		view_bg = (ViewGroup) view.findViewById(R.id.view_bg);
		view_fogbg = (ViewGroup) view.findViewById(R.id.view_fogbg);

		group_share = (LinearLayout)view.findViewById(R.id.group_share);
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
		btn_origin = (Button) view.findViewById(R.id.btn_origin);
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
		rel_browse_bottom_bar.setOnClickListener(this);

		btn_report.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		view_bg.setOnClickListener(this);
		view_fogbg.setOnClickListener(this);
		btn_origin.setOnClickListener(this);

		// The set-origin button appears only while the shared HMI data says an origin is being
		// picked.
		if (HmiCommondata.getG_instance().isSetOrigin()) {
			btn_origin.setVisibility(View.VISIBLE);
		} else {
			btn_origin.setVisibility(View.GONE);
		}

		// Two listeners watch the panel: this one moves the map center while dragging and
		// rearranges the header on each settled state; the second one fades the share row.
		sliding_layout.addPanelSlideListener(new PanelSlideListener() {
			@Override
			public void onPanelSlide(View panel, float slideOffset) {
				updateMapViewOffset(slideOffset);
			}

			@Override
			public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
				// The state is saved before updateMapBtnState() because that method reads
				// panelState to decide which map controls to show.
				panelState = newState;
				updateMapBtnState();
				if (newState == PanelState.EXPANDED) {
					ll_top.setBackgroundColor(m_context.getResources().getColor(R.color.fdnavi_white));
					ll_addr_dis.setVisibility(View.GONE);
					txt_poi_detail_address.setVisibility(View.GONE);
					btn_input.setVisibility(View.INVISIBLE);
					txt_searchKey1.setVisibility(View.VISIBLE);
					btn_go_there.setVisibility(View.INVISIBLE);
					
					view_line_top.setVisibility(View.VISIBLE);
					
					txt_poi_name.setSingleLine(false);
					txt_poi_name.setMaxLines(2);
					
					// When expanded, the left column is stretched to the full height of the top
					// block so it lines up with the taller two-line name.
					RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) sliding_left.getLayoutParams();
					param.height = sliding_top.getHeight();
					sliding_left.setLayoutParams(param);
					
				} else if (newState == PanelState.COLLAPSED) {
					ll_top.setBackgroundColor(m_context.getResources().getColor(R.color.fdnavi_white));
					ll_addr_dis.setVisibility(View.VISIBLE);
					txt_poi_detail_address.setVisibility(View.VISIBLE);
					btn_input.setVisibility(View.VISIBLE);
					txt_searchKey1.setVisibility(View.INVISIBLE);
					btn_go_there.setVisibility(View.VISIBLE);
					
					
					view_line_top.setVisibility(View.INVISIBLE);
					
					txt_poi_name.setSingleLine(true);
					txt_poi_name.setMaxLines(1);
					
					RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) sliding_left.getLayoutParams();
					param.height = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_110);
					sliding_left.setLayoutParams(param);
					// Collapsed returns early, so the map is not re-centered on the POI when the
					// panel drops back down.
					return;
				}else if (newState == PanelState.ANCHORED) {
					ll_top.setBackgroundColor(m_context.getResources().getColor(R.color.fdnavi_transparent));
					ll_addr_dis.setVisibility(View.GONE);
					txt_poi_detail_address.setVisibility(View.INVISIBLE);
					btn_input.setVisibility(View.INVISIBLE);
					txt_searchKey1.setVisibility(View.INVISIBLE);
					btn_go_there.setVisibility(View.VISIBLE);
					
					view_line_top.setVisibility(View.INVISIBLE);
					
					txt_poi_name.setSingleLine(false);
					txt_poi_name.setMaxLines(2);
					
                  RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) sliding_left.getLayoutParams();
                  param.height = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_110);
                  sliding_left.setLayoutParams(param);
              } else {
                  // Any other state (such as dragging) changes nothing and skips the re-centering
                  // below.
                  return;
              }

				// Only the EXPANDED and ANCHORED states reach here and put the POI back at the map
				// center.
				updateMapCenter();
			}
		});

		// Fades the share row in and out as the panel moves, peaking at offset 0.29, next to the
		// 0.3 anchor.
		sliding_layout.setSlidingUpPanelListener(new SlidingUpPanelListener() {

			@Override
			public void onSliding(float slideOffset) {
				// Linear ramps: offset 0.145 gives alpha 0.145/0.29 = 0.5, offset 0.29 gives 1,
				// and offset 0.645 gives 1 - 0.355/0.71 = 0.5 on the way down.
				if (slideOffset <= 0.29) {
					group_share.setAlpha((float) (slideOffset / 0.29));
				} else {
					group_share.setAlpha(1 - (float) ((slideOffset - 0.29) / 0.71));
					// Only a fully raised panel gets the white header with the second keyword line
					// and the top divider; every offset between 0.29 and 1 shows a transparent
					// header.
					if (slideOffset == 1) {
						ll_top.setBackgroundColor(m_context.getResources().getColor(R.color.fdnavi_white));
						txt_searchKey1.setVisibility(View.VISIBLE);
						view_line_top.setVisibility(View.VISIBLE);
					} else {
						ll_top.setBackgroundColor(m_context.getResources().getColor(R.color.fdnavi_transparent));
						txt_searchKey1.setVisibility(View.GONE);
						view_line_top.setVisibility(View.INVISIBLE);
					}
				}
				// At both ends of the travel the share row is hidden outright, whatever alpha it
				// was given.
				if (slideOffset == 0 || slideOffset == 1) {
					group_share.setVisibility(View.INVISIBLE);
				} else {
					group_share.setVisibility(View.VISIBLE);
				}
			}
		});

		// Sizes that depend on real view heights can only be read after the first layout pass, so
		// they are computed here and not in bindView().
		sliding_top.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// Removed first so the sizing runs only once, not on every later layout.
				sliding_top.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// When isNeedUse() reports true the anchor and center ratios stay unset.
				if (isNeedUse()) {
					return;
				}

                int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
                int topBarHeight = ll_top.getHeight();
                int navBarHeight = ll_bottom.getHeight();
              
			    int bottomBarHeight = sliding_top.getHeight();
			    int leftBarHeight = ll_address_info.getHeight();
			    int middleCenter = sliding_layout.getHeight();
			    int bottomCenter = sliding_layout.getHeight();
 
				// The panel settles at 30% of its travel; the height at that anchor becomes
				// slidingHeightExpand, used for the raised-panel map ratio.
				sliding_layout.setAnchorPoint(0.3f);
				slidingHeightExpand = sliding_layout.getAnchoredHeight(0.3f);

				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				// Keeps the map control area clear of the panel: bottom margin = 2 × the
				// half-height dimension + the 10 spacing dimension.
				int poiInfoHeight = GlobalUtil.getContext()
						.getResources().getDimensionPixelOffset(R.dimen.fdnavi_map_poi_info_detail_view_half_height_p);
				poiInfoHeight = poiInfoHeight * 2;
				param.setMargins(0, 0, 0,poiInfoHeight + (GlobalUtil.getContext().getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10)));
				rel_search_map_center.setLayoutParams(param);

				// Runs after slidingHeightExpand is set here and after init() has set
				// slidingHeightClose, because the ratios are built from both.
				calculateCenterRatio();
			}
		});
		// The rating bar is sized to the star drawable's pixel height; any exception, including a
		// null bitmap, is printed and leaves starsImgHeight unchanged (0 on the first call).
		try {
			Bitmap bitmapTemp = BitmapFactory.decodeResource(GlobalUtil.getContext().getResources(),
					R.drawable.fdnavi_ic_search_collect1);
			starsImgHeight = bitmapTemp.getHeight();
			bitmapTemp.recycle();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Width wraps the stars and height matches the decoded star image, so the bar is not
		// stretched by the layout.
		LinearLayout.LayoutParams ratingBarParam = (LinearLayout.LayoutParams) ratingBar.getLayoutParams();
		ratingBarParam.width = LayoutParams.WRAP_CONTENT;
		ratingBarParam.height = starsImgHeight;
		ratingBar.setLayoutParams(ratingBarParam);
		
	}

	/**
	 * 计算地图居中位置
	 */
    private void calculateCenterRatio() {
        // The map's visible center sits halfway up the screen area above the panel, as a fraction
        // of screen height; with 1920 px visible and a 400 px collapsed panel, (1920 - 400) / 2 /
        // 1920 = 0.3958.
        int mapXCenter = MyBaseViewer.getScreenVisibleDisplayHeight();
        ratioBelowCenterClose = (mapXCenter - slidingHeightClose) / (float)2 / (float) mapXCenter;
        // Rounded to two decimals: 0.3958 × 100 = 39.58, rounds to 40, giving 0.40.
        ratioBelowCenterClose = (float) (Math.round(ratioBelowCenterClose * 100)) / 100;
        
        ratioBelowCenterExpand = (mapXCenter - slidingHeightExpand) / (float)2 / (float) mapXCenter;
        ratioBelowCenterExpand = (float) (Math.round(ratioBelowCenterExpand * 100)) / 100;
    }

    private void callPhone(String telephone1) {		
		TelephoneCallHelper.getInstance().TelephoneCall(telephone1);
	}

	/**
	 * Joins the numbers with the Chinese enumeration comma; {"a", "b"} builds "a、b、", then the
	 * trailing one-character separator is removed to give "a、b".
	 */
	private String getPhoneStr() {
		if (phones.length == 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (String p : phones) {
			sb.append(p);
			sb.append("、");
		}
		// Safe only because phones is non-empty here, so at least one separator was appended.
		sb.delete(sb.length() - 1, sb.length());
		return sb.toString();
	}

	/**
	 * 查看周边
	 */
	private void goNearby() {
		// Opens category search around this POI, passing it as the reference point.
		SearchCategoryPage searchPage = new SearchCategoryPage();
		searchPage.getPageData().setReturnPoiObj(poiInfo);
		PageManager.go(searchPage);

	}

	/**
	 * 错误报告
	 */
	private void  goReportErrorPage(){

		// Opens the error report page with this POI attached.
		ReportErrorPage reportErrorPage = new ReportErrorPage();
		reportErrorPage.getPageData().setReportPoi(poiInfo);
		PageManager.go(reportErrorPage);
	}

	/**
	 * 初始化视图
	 */
	private void init() {
		// Order matters: views must be bound before the panel can be measured, and the truck-limit
		// viewer is attached to a view that bindView() has found.
		bindView();
		updateSlidingPanelHeight();
		addTruckLimitDetailView();
	}

	/**
	 * Reads the page data into fields, fills the panel and starts the restriction query; appear()
	 * calls it only when navigating forward, after init() has bound the views.
	 */
	private void initData() {
		m_context = GlobalUtil.getContext();
		SearchPoiDetailForFoodPage.SearchPoiDetailForFoodPageData pageData = getPageData();
		poiInfo = pageData.getReturnPoiObj();
		title = pageData.getInputKeyword();
		selectedIndex = pageData.getSelectedIndex();
		poiList = pageData.getReturnPoiList();
		poiMode = POI_DEFAULT_MODE;
		updatePoiInfo();
		updateBtnFavState();
		// The callback compares against this copy taken now, so a later change to poiInfo does not
		// change which point the result is matched to.
		final Poi poi = Poi.clonePOI(poiInfo);
		DateTime Time = new DateTime();
        VehicleInfo vehicle = TruckInformationSettingController.getInstance().getVehicleInfo();

		// Hidden until the regulation result arrives; updateRestriction() decides whether to show
		// it.
		btn_truck_limit.setVisibility(View.GONE);
        RestrictionController.getInstance().isPtInRegulation(
            new RegulationInquireListener() {

                @Override
                public void onRegulationResult(int nResult, int resType, int nGeoX,
                    int nGeoY) {
                    if (poi == null) {
                        return;
                    }
                    // Results are applied only when their coordinates match this POI exactly, so a
                    // result for another point does not relabel this panel.
                    if (poi.getPoint().x == nGeoX && poi.getPoint().y == nGeoY) {
                        ArrayList<SAllRestrictinfo> restrictionList = RestrictionUtils
                                .getInstance().getPoiRestrictionList(resType, poi);
                        updateRestriction(nResult, restrictionList);
                    }
                    
                }
            }, poi.getPoint(), vehicle, Time);

		/**
		 * poiLayer点击回调监听
		 */
		PoiLayer.getInstance().setmPoiResltListener(new OnPoiSearchRltItemClickListener() {

		     @Override
		    public void onClick(PoiItem clickedPoi) {
		    	 if (isNeedUse()) {
						return;
					 }
				 // Map taps on search results count only while this page is on top of the back
				 // stack; taps that resolve to no result index (negative) are ignored.
				 if (BackStackManager.getInstance().isCurrentPage(getPage())) {
					 // The index is looked up in the shared search results, and poiInfo is
					 // replaced by the Poi at that index before the panel is refilled.
					 int index = PoiSearchHelper.getInstance().getSelectedPoiIndex(clickedPoi);
					 if (index >= 0) {
						 selectedIndex = index;
						 poiInfo = PoiSearchHelper.getInstance().getPois().get(selectedIndex);
						 updatePoiInfo();
						 // 显示当前PoiItem
						 PoiLayer.getInstance().showSelectedSearchResultPoiItem(clickedPoi);
					 }
				 }
		     }
		});
	}

	/**
	 * Toggles the favorite and then redraws the button from the stored state, not from the toggle.
	 */
	private void onBtnFav() {
		FavoriteUtils.getInstance().addOrDelFavorite(poiInfo);
		updateBtnFavState();
	}

	/**
	 * Takes the current map center, not the POI, as the origin, and stores it both in the shared
	 * HMI data and on the position overlay.
	 */
	private void onClickOrigin() {
		Point point = MapController.InstanceHolder.mapController.getMapCenter();
		HmiCommondata.getG_instance().setOrginPoint(point);
		MyPositionHelper.getInstance().setOrigin(point);
	}

	/**
	 * 去目的地
	 */
	private void onGoDest() {
		// Starts a route to the POI through quiteToThisPoint; a toast is shown when no POI is
		// loaded.
		if (poiInfo == null) {
			ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
			return;
		}
		// For a point in a regulated area a confirmation dialog (type 4) is shown first, and
		// routing and hiding the annotation panel happen only on confirm.
		if (poiInfo.getIsLimit() == RestrictionStatus.YES) {
            RouteUtils.getInstance().ptInRegulationDialog(4, new ptInRegulationDialogListen() {
                
                @Override
                public void onConfirmClick() {
                    RouteUtils.getInstance().quiteToThisPoint(poiInfo);
                    AnnotationPanelController.InstanceHolder.annotationPanelController
                            .hideAnnotationPanel();
                }
            });
        } else {
            RouteUtils.getInstance().quiteToThisPoint(poiInfo);
            AnnotationPanelController.InstanceHolder.annotationPanelController
                    .hideAnnotationPanel();
        }
		// Runs right away, before the user answers any dialog, so the search result markers are
		// cleared either way.
		PoiLayer.getInstance().clearAllPoiItemLayer();
	}
	
	/**
	 * Opens a general POI detail page for the child at pos, carrying the current keyword; pos must
	 * be a valid index into poiChildList.
	 */
	private void onPoiChildClick(int pos) {
		SearchPoiDetailPage serachDetailPage = new SearchPoiDetailPage();
		serachDetailPage.getPageData().setKeyword(title);
		serachDetailPage.getPageData().setReturnPoiObj(poiChildList.get(pos));
		PageManager.go(serachDetailPage);
	}

	/**
	 * 去这里
	 */
	private void onPoiGoThere() {
		// Same flow as onGoDest() but routes with toThisPoint instead of quiteToThisPoint.
		if (poiInfo == null) {
			ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
			return;
		}
		if (poiInfo.getIsLimit() == RestrictionStatus.YES) {
            RouteUtils.getInstance().ptInRegulationDialog(4, new ptInRegulationDialogListen() {
                
                @Override
                public void onConfirmClick() {
                    RouteUtils.getInstance().toThisPoint(poiInfo);
                    AnnotationPanelController.InstanceHolder.annotationPanelController
                            .hideAnnotationPanel();
                }
            });
        } else {
            RouteUtils.getInstance().toThisPoint(poiInfo);
            AnnotationPanelController.InstanceHolder.annotationPanelController
                    .hideAnnotationPanel();
        }
		
		PoiLayer.getInstance().clearAllPoiItemLayer();
	}

	/**
	 * Writes numbers into the four labels in order; with five numbers the fifth pass finds count 4
	 * > 3 and returns, so only four are written.
	 */
	private void setPhoneText(String[] phones) {
		int count = 0;
		for (String p : phones) {
			if (count > 3) {
				return;
			}
			txtPhone[count++].setText(p);
		}
	}

	/**
	 * Reads the favorite store (which also counts home and company) and sets the selected flag,
	 * text and color to match.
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
	 * 界面更新--分割线的处理 
	 * @param phoneCount 
	 */
	private void updateDividerLine(int phoneCount) {
		for (int i = 0; i < imgLine.length; i++) {
			if (i < phoneCount - 1) {
				imgLine[i].setVisibility(View.VISIBLE);
			} else {
				imgLine[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Map controls are shown only with the collapsed panel; in any other state they are hidden so
	 * they do not overlap the raised panel.
	 */
	private void updateMapBtnState() {
		if (panelState == PanelState.COLLAPSED) {
			mapZoomViewer.setViewVisibility(View.VISIBLE);
			mapScaleViewer.getContentView().setVisibility(View.VISIBLE);
			
			mapLocationViewer.getContentView().setVisibility(View.VISIBLE);
			
			mapTmcViewer.getContentView().setVisibility(View.VISIBLE);
		}else {
			mapZoomViewer.setViewVisibility(View.GONE);
			mapScaleViewer.getContentView().setVisibility(View.GONE);
			mapLocationViewer.getContentView().setVisibility(View.GONE);
			mapTmcViewer.getContentView().setVisibility(View.GONE);
		}
	}

	/**
	 * 恢复地图中心点
	 */
	private void updateMapCenter() {
		// Posted to the handler so it runs after the current panel callback has returned.
		GlobalUtil.getHandler().post(new Runnable() {
			
			@Override
			public void run() {
				// Re-centers only when the map lock mode is UNLOCK, so a locked mode keeps its own
				// center.
				if (LockMapManager.getInstance().getMode() == LockMapMode.UNLOCK) {
					MapController.InstanceHolder.mapController.setMapCenter(poiInfo.getPoint());
				}
			}
		});
		
	}

	/**
	 * 地图居上画面偏移
	 * @param mSlideOffset 滑动值
	 */
	private void updateMapViewOffset(final float mSlideOffset) {
		// Posted to the handler; below offset 0.29 the collapsed ratio is used and from 0.29 up
		// the raised one, so the POI stays visible above the panel.
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				double offset = mSlideOffset;
				if (offset < 0.29) {
					MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, ratioBelowCenterClose);
				}else {
					MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, ratioBelowCenterExpand);
				}
			}
		});
	}

	/**
	 * poi信息更新
	 */
	private void updatePoiInfo() {
		// Fills the panel from poiInfo, re-centers the map on it and refreshes the favorite
		// button; with a null poiInfo nothing is changed.
		if (poiInfo == null) {
			return;
		}
		String poiName = poiInfo.getName();
		txt_searchKey.setText(title);
		txt_searchKey1.setText(title);
		txt_poi_name.setText(poiName);

		// The short address line falls back to the POI name when the address is empty, so the line
		// never shows blank.
		if (TextUtils.isEmpty(poiInfo.getAddress())) {
			txt_poi_address.setText(poiInfo.getName());
		}else {
			txt_poi_address.setText(poiInfo.getAddress());
		}
		txt_poi_detail_address.setText(poiInfo.getAddress());

		if (!StringUtil.isEmpty(poiInfo.getTypeCode())) {
			txt_poi_detail_type.setVisibility(View.VISIBLE);
			txt_poi_detail_type.setText(poiInfo.getTypeCode());
		} else {
			txt_poi_detail_type.setVisibility(View.GONE);
		}

		// 算出当前位置的距离
        int distance = GISUtils.calculateDistance(LocationController.InstanceHolder.locationController.getLastPos(),
                poiInfo.getPoint());
        // Distance from the last known position to the POI, formatted in Chinese units and
        // prefixed with "距您" ("from you") for both distance labels.
        String sDistance = GISUtils.formatDistance(distance, GISUtils.DistanceUnit.CN,false);
        String m_sDistance = new StringBuilder("距您").append(sDistance).toString();
        tv_distance.setText(m_sDistance);
        txt_poi_distance.setText(m_sDistance);
        
        txt_poi_detail_address.setText(poiInfo.getAddress());
        
        // Uses the sales phone when the main phone is empty.
        String poiPhone = poiInfo.getPhone();
        if (StringUtil.isEmpty(poiPhone)) {
			poiPhone =poiInfo.getSalePhone();
		}
        if (!StringUtil.isNull(poiPhone)) {
			// A comma is checked first, so "a,b|c" splits only on commas into ["a", "b|c"]; the
			// pipe is escaped because split() takes a regular expression.
			if (poiPhone.contains(",")) {
				 phones = poiPhone.split(",");
			}else if (poiPhone.contains("|")) {
				phones = poiPhone.split("\\|");
			}else {
				String[] strPhones = new String[1];
				strPhones[0] = poiPhone;
				phones = strPhones;
			}
			ll_telephone.setVisibility(View.VISIBLE);
			// The second phone row holds numbers 3 and 4, so it is shown only with more than two
			// numbers.
			if (phones.length > 2) {
				ll_telephone_1.setVisibility(View.VISIBLE);
			} else {
				ll_telephone_1.setVisibility(View.GONE);
			}
			setPhoneText(phones);
		}else {
			phones = new String[0];
			ll_telephone.setVisibility(View.GONE);
			ll_telephone_1.setVisibility(View.GONE);
		}
        // Skipped while a sub-POI is shown, so the parent's sub-POI list stays on screen and
        // tapping another entry still works.
        if (!subPoiMode) {			
			List<PoiItem> subs = poiInfo.getSubPoiItemList();
			if (subs != null &&subs.size() > 0) {
				subPoiView.setVisibility(View.VISIBLE);
				subPoiView.setData(subs);
				subPoiView.setOnSubPoiClickListener(new SubPoiView.OnSubPoiClickListener() {
					
					@Override
					public void onSubPoiClick(Poi poi) {
						// Set before the refill so that updatePoiInfo() leaves the sub-POI view
						// untouched while showing the child.
						subPoiMode=true;
						poiInfo = poi;
						updatePoiInfo();
					}

					@Override
					public void onSubPoiItemClick(PoiItem item) {
						// Tapping an item only moves the single highlighted marker; the panel text
						// stays on the current POI.
						PoiLayer.getInstance().clearSinglePoiItemLayer();
						PoiLayer.getInstance().showSinglePoiItemLayer(item, false);
					}
				});
			}else {
				subPoiView.setVisibility(View.GONE);
			}
		}
		String priceText = poiInfo.getPriceText();
		// The price row is hidden for a missing price and for the literal text of a zero
		// per-person price.
		if (priceText == null || StringUtil.isEmpty(priceText) || priceText.equals("人均 \u00a50")) {
			ll_rating.setVisibility(View.GONE);
		} else {
			ll_rating.setVisibility(View.VISIBLE);
			txt_price.setText(priceText);
		}

		String rankStr = poiInfo.getRank();
		// Same star-height sizing as in bindView(), repeated so the bar is sized on every refill.
		try {
			Bitmap bitmapTemp = BitmapFactory.decodeResource(GlobalUtil.getContext().getResources(),
					R.drawable.fdnavi_ic_search_collect1);
			starsImgHeight = bitmapTemp.getHeight();
			bitmapTemp.recycle();

		} catch (Exception e) {
			e.printStackTrace();
		}
		LinearLayout.LayoutParams ratingBarParam = (LinearLayout.LayoutParams) ratingBar.getLayoutParams();
		ratingBarParam.width = LayoutParams.WRAP_CONTENT;
		ratingBarParam.height = starsImgHeight;
		ratingBar.setLayoutParams(ratingBarParam);
		if (rankStr == null || StringUtil.isEmpty(rankStr)) {
			ratingBar.setVisibility(View.GONE);
		} else {
			// The rank is scaled by ten: "45" parses to 45 and shows 4.5 stars, "4.7" truncates to
			// 4 and shows 0.4; unparsable text is printed and leaves 0, which skips setRating.
			int ratingNum = 0;
			try {
				ratingNum = (int)Double.parseDouble(rankStr);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if (ratingNum > 0) {
				// For a rank of zero or less, setRating is skipped and the bar keeps whatever
				// rating it last showed.
				ratingBar.setRating(ratingNum/10f);
			}
		}

		String taste = poiInfo.getTaste();
		String environment = poiInfo.getEnvironment();
		String service = poiInfo.getService();
		// Each of taste, environment and service is shown with its resource label prefix only when
		// non-empty, and hidden otherwise.
		if (!TextUtils.isEmpty(taste)) {
			String tasteStr = (GlobalUtil.getResources().getString(R.string.fdnavi_fd_search_food_taste))
					+ taste;
			tv_taste.setVisibility(View.VISIBLE);
			tv_taste.setText(tasteStr);
		} else {
			tv_taste.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(environment)) {
			String environmentStr = (GlobalUtil.getResources().getString(R.string.fdnavi_fd_search_food_environment))
					+ environment;
			tv_environment.setVisibility(View.VISIBLE);
			tv_environment.setText(environmentStr);
		} else {
			tv_environment.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(service)) {
			String serviceStr = (GlobalUtil.getResources().getString(R.string.fdnavi_fd_search_food_service))
					+ service;
			tv_service.setVisibility(View.VISIBLE);
			tv_service.setText(serviceStr);
		} else {
			tv_service.setVisibility(View.GONE);
		}

		String recommendText = poiInfo.getRecommend();
		// Commas in the dish list become Chinese enumeration commas, so "a,b" shows as "a、b".
		recommendText = recommendText == null ? null : recommendText.replace(",", "、");
		if (recommendText == null || StringUtil.isEmpty(recommendText)) {
			ll_recommend.setVisibility(View.GONE);
		} else {
			ll_recommend.setVisibility(View.VISIBLE);
			tv_recommend.setText(recommendText);
		}

		// Always re-centers on the POI, whatever the lock mode, unlike updateMapCenter().
		MapController.InstanceHolder.mapController.setMapCenter(poiInfo.getPoint());

		updateBtnFavState();
	}

	/**
	 * 更新限制搜索界面
	 * 
	 * @param isPtInRegulation
	 * @param restrictionModels
	 */
	private void updateRestriction(final int isPtInRegulation, final ArrayList<SAllRestrictinfo> restrictionModels) {
		// Applies a regulation result to poiInfo and the truck-limit button; skipped entirely when
		// isNeedUse() reports true.
		if (isNeedUse()) {
			return;
		}
		// The button is shown only when there is something to open, even when the point is known
		// to be regulated.
		boolean hasRestriction = restrictionModels != null && restrictionModels.size() > 0;
		// YES and NO are stored on the POI so the routing actions can decide whether to ask for
		// confirmation; each uses its own label and background.
		if (isPtInRegulation == RestrictionStatus.YES) {
			if (poiInfo != null) {
				poiInfo.setIsLimit(isPtInRegulation);
			}
			btn_truck_limit.setText(ResourcesUtils.getString(R.string.fdnavi_fd_city_restriction_content_true));
			btn_truck_limit.setBackgroundResource(R.drawable.fdnavi_fdbtn_map_limit2);
			if (hasRestriction) {
				btn_truck_limit.setVisibility(View.VISIBLE);
			} else {
				btn_truck_limit.setVisibility(View.GONE);
			}
		} else if (isPtInRegulation == RestrictionStatus.NO) {
			if (poiInfo != null) {
				poiInfo.setIsLimit(isPtInRegulation);
			}
			btn_truck_limit.setText(ResourcesUtils.getString(R.string.fdnavi_fd_city_restriction_content_false));
			btn_truck_limit.setBackgroundResource(R.drawable.fdnavi_fdbtn_map_limit1);
			if (hasRestriction) {
				btn_truck_limit.setVisibility(View.VISIBLE);
			} else {
				btn_truck_limit.setVisibility(View.GONE);
			}
		} else {
			// Any other result code is stored as INVALID and keeps the button hidden.
			if (poiInfo != null) {
				poiInfo.setIsLimit(RestrictionStatus.INVALID);
			}
			btn_truck_limit.setVisibility(View.GONE);
		}
		// The listener is replaced on each call and captures this call's list, so a click always
		// opens the latest restrictions.
		btn_truck_limit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (restrictionModels != null && restrictionModels.size() > 0) {
					// 限行信息 打开标注版面
					AnnotationPanelController.InstanceHolder.annotationPanelController
							.poiRestrictionShow(restrictionModels);					
					ll_bottom.setVisibility(View.GONE);
					view_line.setVisibility(View.GONE);
					ll_poi_detail.setVisibility(View.GONE);
					// Hides the detail blocks and shrinks the map control margin to the 200
					// spacing dimension + the 10 spacing dimension; updatePoiLimitInfoClose()
					// restores the usual margin.
					RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					int layoutCenter = GlobalUtil.getContext().getResources()
							.getDimensionPixelOffset(R.dimen.fdnavi_space_200);
					param.setMargins(0, 0, 0,
							layoutCenter + (GlobalUtil.getContext().getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10)));
					rel_search_map_center.setLayoutParams(param);					
				}
			}
		});

	}

	/**
	 * 设置mapCenter  slidingUpPanel的高度
	 */
	private void updateSlidingPanelHeight() {
		// Measures the top block with the spec values in w and h; while they hold their default 0
		// each spec decodes as UNSPECIFIED, so the view reports its natural height, which becomes
		// the collapsed panel height.
		sliding_top.measure(w, h);
		int measuredHeight = sliding_top.getMeasuredHeight();
		sliding_layout.setPanelHeight(measuredHeight);
		slidingHeightClose = measuredHeight;
	}

	@Override
	public void appear() {
		// Setup depends on how the page is reached: isInitViewer() creates the location and
		// traffic sub-viewers, isViewChange() rebuilds views, isGoing() loads data, and
		// isBacking() only refreshes the traffic button.
		if (isInitViewer()) {
			finderViewer(mapLocationViewer, R.id.btn_map_location);//创建
			finderViewer(mapTmcViewer, R.id.btn_map_tmc);//创建
		}
		// init() comes before initData() because initData() writes into views that init() binds.
		if (isViewChange()) {
			init();
		}
		// Data is loaded only on forward navigation; going back keeps the fields already in
		// memory.
		if (isGoing()) {
			initData();
		}
		// The zoom, traffic and fog viewers are re-attached after the views exist, since they are
		// added into containers found in the new content view.
		if (isViewChange()) {
			addZoomView();
			addTrafficInfoDetailView();
			addFogDetailView();
		}
		if (isGoing()) {
			// Entering the page unlocks the map into 2D so the user can pan around the POI.
			MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);
			// When the selected index points into the current search results, that result's marker
			// is highlighted; otherwise the POI's details are fetched to draw a single marker.
			if (PoiSearchHelper.getInstance().getPoiItems() != null
					&& PoiSearchHelper.getInstance().getPoiItems().size() > 0
					&& selectedIndex >= 0 && selectedIndex < PoiSearchHelper.getInstance().getPoiItems().size()) {
				// 显示当前PoiItem
				PoiItem poiItem = PoiSearchHelper.getInstance().getPoiItems().get(selectedIndex);
				if (poiItem != null) {
					PoiLayer.getInstance().showSelectedSearchResultPoiItem(poiItem);
				}
				// Cleared after use so a later pass does not re-highlight the same result.
				selectedIndex = -1;
			} else {
				// Success draws the fetched item and failure falls back to a marker converted from
				// poiInfo; in both cases the previous single marker is cleared first.
				PoiDetailFetcher.getInstance().addPoiDetailListener(new PoiDetailListener() {

					@Override
					public void onFail() {
						PoiItem poiItem = Poi.change2PoiItem(poiInfo);
						if (poiItem != null) {
							PoiLayer.getInstance().clearSinglePoiItemLayer();
							PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, false);
						}
					}

					@Override
					public void onSuccess(PoiItem poiItem) {
						if (poiItem != null) {
							PoiLayer.getInstance().clearSinglePoiItemLayer();
							PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, false);
						}
					}
				});
				// The query uses the POI's position, entry point and name, with children fetched
				// one level deep.
				PoiDetailRequest poiDetailRequest = new PoiDetailRequest();
				poiDetailRequest.setPosition(poiInfo.getPoint());
				poiDetailRequest.setEntryPoint(poiInfo.getNaviPoint());
				poiDetailRequest.setPoiName(poiInfo.getName());
				poiDetailRequest.setChildrenPoiSearchDepth(1);
				PoiDetailFetcher.getInstance().query(poiDetailRequest);
			}
		}
		// Sets operation on and click operation off on the annotation panel controller each time
		// the page appears.
		AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(true);

		AnnotationPanelController.InstanceHolder.annotationPanelController.setClickOperation(false);
		// Starts with the collapsed-panel ratio, because offset 0 is below the 0.29 threshold.
		updateMapViewOffset(0);
		updateMapBtnState();//更新地图同级按钮的状态
		// Refills the panel after a view rebuild; when the page is also going forward this repeats
		// the fill done in initData().
		if (isViewChange()) {
			poiMode = POI_DEFAULT_MODE;
			updatePoiInfo();// 默认解析
		}
		// Only on back navigation is the traffic layer button refreshed.
		if (isBacking()) {
			mapTmcViewer.updateUI();//更新地图层级显示内容
		}
		
	}

	@Override
	public SearchPoiDetailForFoodPageData getPageData() {
		// Narrows the base page data to this page's type; it is only valid when the attached page
		// is a SearchPoiDetailForFoodPage.
		return (SearchPoiDetailForFoodPageData) super.getPageData();
	}
	
	/**
	 * Moves the shared zoom and scale views into this page's map control area, bottom-right and
	 * bottom-left.
	 */
	private void addZoomView(){
		if (isInitViewer()) {
			 mapZoomViewer.useByCreate(this, null);
			 mapScaleViewer.useByCreate(this, null);
        }
        RelativeLayout viewParent = (RelativeLayout) getContentView().findViewById(R.id.rel_search_map_center);
        View zoomView = mapZoomViewer.getContentView();
        View scaleView = mapScaleViewer.getContentView();
        // A view can have only one parent, so both are detached from their previous page before
        // being added here; detaching happens only when both have a parent.
        if (zoomView.getParent() != null && scaleView.getParent() != null) {
            ((ViewGroup) zoomView.getParent()).removeView(zoomView);
            ((ViewGroup) scaleView.getParent()).removeView(scaleView);
        }
        int margRight;
        int margBottom;
        
        RelativeLayout.LayoutParams pRLLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pRLLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pRLLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Portrait and landscape share the right margin and differ only in the bottom margin.
        if (!isLandscape()) {
			 margRight = LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p);
			 margBottom = LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_p);
		}else {
			 margRight = LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p);
			margBottom=LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_60);
        }
        pRLLayoutParams.setMargins(0,0, margRight,margBottom);
        
        RelativeLayout.LayoutParams scaleRLLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scaleRLLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        scaleRLLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        scaleRLLayoutParams.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_setting_height_53));
        viewParent.addView(zoomView, pRLLayoutParams);
        viewParent.addView(scaleView, scaleRLLayoutParams);
        
	}
	
	/**
	 * Attaches the truck-limit detail view to the bottom bar on a white background, detaching it
	 * from any earlier parent first since a view cannot be added twice.
	 */
	private void addTruckLimitDetailView() {
		if (isInitViewer()) {
			mapTruckLimitDetailViewer.useByCreate(this, null);
		}
		
		RelativeLayout viewParent = (RelativeLayout) getContentView().findViewById(R.id.rel_browse_bottom_bar);
		
		View childView = mapTruckLimitDetailViewer.getContentView();
		// Without this removal, addView would throw because the view still belongs to another
		// container.
		if (childView.getParent() != null) {
			((ViewGroup) childView.getParent()).removeView(childView);
		}
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        childView.setBackgroundColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_white));
		viewParent.addView(childView, param);
	}
	
	/**
	 * Same attach pattern for the traffic-event detail view; showTrafficPanel() and
	 * hideTrafficPanel() toggle it later.
	 */
	private void addTrafficInfoDetailView() {
		if (isInitViewer()) {
			mapTrafficInfoDetailViewer.useByCreate(this, null);
		}
		
		RelativeLayout viewParent = (RelativeLayout) getContentView().findViewById(R.id.rel_browse_bottom_bar);
		
		View childView = mapTrafficInfoDetailViewer.getContentView();
		childView.setBackgroundColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_white));
		if (childView.getParent() != null) {
			((ViewGroup) childView.getParent()).removeView(childView);
		}
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		viewParent.addView(childView, param);
	}
	
	/**
	 * Same attach pattern for the fog detail view, toggled by showFogPanel() and hideFogPanel().
	 */
	private void addFogDetailView() {
		if (isInitViewer()) {
			mapFogDetailViewer.useByCreate(this, null);
		}

		RelativeLayout viewParent = (RelativeLayout) getContentView().findViewById(R.id.rel_browse_bottom_bar);
		
		View childView = mapFogDetailViewer.getContentView();
		childView.setBackgroundColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_white));
		if (childView.getParent() != null) {
			((ViewGroup) childView.getParent()).removeView(childView);
			
		}
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		viewParent.addView(childView, param);
	}
	@Override
	public void injectView() {
		// Both inject methods create the injector on first use, so either may be called first.
		if (injector == null) {
			injector = SearchPoiDetailForFoodViewerAspect.aspectOf().createInjector(this);
		}
		injector.injectView();
	}

	@Override
	public void injectViewToSubViewer() {
		if (injector == null) {
			injector = SearchPoiDetailForFoodViewerAspect.aspectOf().createInjector(this);
		}
		injector.injectViewToSubViewer();
	}

	@Override
	public boolean onBackPressed() {
        // Keeps the current map center, and clears the keyword of a search page below so it opens
        // empty; returning true consumes the back press.
        setbResetPoint(false);//不更新地图中心点
		BasePage mPage = getPage().getPrev();
		if(mPage instanceof SearchMainPage){
			SearchMainPage searchMainPage = (SearchMainPage)mPage;
			searchMainPage.getPageData().setInputKeyword("");
		}
		PageManager.back();
		return true;
	}

	/**
	 * 按钮单击事件处理
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Dispatches by view id; the back button does what onBackPressed() does and also clears
		// the single POI marker.
		if (v.getId() == R.id.btn_back) {
            setbResetPoint(false);//不更新地图中心点
			BasePage mPage = getPage().getPrev();
			if(mPage instanceof SearchMainPage){
				SearchMainPage searchMainPage = (SearchMainPage)mPage;
				searchMainPage.getPageData().setInputKeyword("");
			}
			// The single marker is cleared here but not in onBackPressed(); onStop() clears it on
			// both paths.
			PoiLayer.getInstance().clearSinglePoiItemLayer();
			PageManager.back();
		} else if (v.getId() == R.id.txt_searchKey) {
			backToSearchMainPage();
		} else if (v.getId() == R.id.btn_close) {
			backToMap();
		} else if (v.getId() == R.id.btn_poi_detail_left) {
			goNearby();
		} else if (v.getId() == R.id.btn_poi_detail_right) {
			onBtnFav();
		} else if (v.getId() == R.id.btn_poi_detail_middle) {
			// 去目的地
			onGoDest();
		} else if (v.getId() == R.id.btn_poi_detail_go_there) {
			// 去这里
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
				// 电话1
				callPhone(tv_telephone1.getText().toString());
		} else if (v.getId() == R.id.tv_telephone_2) {
				// 电话2
				callPhone(tv_telephone2.getText().toString());
		} else if (v.getId() == R.id.tv_telephone_3) {
				// 电话3
				callPhone(tv_telephone3.getText().toString());
		} else if (v.getId() == R.id.tv_telephone_4) {
				// 电话4
				callPhone(tv_telephone4.getText().toString());
		} else if (v.getId() == R.id.view_bg) {
			// Tapping the dim background closes the traffic panel, the truck annotation panel and
			// the nucleic panel together.
			hideTrafficPanel();
			AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
			NucleicPanelController.InstanceHolder.nucleicPanelController.hidePanel();
		}else if (v.getId() == R.id.view_fogbg) {
			hideFogPanel();
			FogPanelController.InstanceHolder.fogPanelController.hideFogPanel();
		} else if (v.getId() == R.id.btn_origin) {
			onClickOrigin();
		}else if (v.getId() == R.id.btn_report) {
			//错误报告界面
			goReportErrorPage();
		}else if (v.getId() == R.id.btn_share) {
			//设置分享界面
			ShareUtils.showDialog(poiInfo);
		}
	}
	
	@Override
	public void onDestroy() {
		// Removes the detail fetch listener added in appear() and resets sub-POI mode so the next
		// instance starts showing the parent.
		super.onDestroy();
		PoiDetailFetcher.getInstance().removePoiDetailListener();
		subPoiMode=false;
	}

	@Override
	public void onStart() {
        super.onStart();
        // Paired with the removal in onStop(), so map traffic taps reach this page only while it
        // is started.
        MapManager.getInstance().addTrafficEventListener(myTrafficeventListener);

    }
	

	@Override
	public void onStop() {
		super.onStop();
		// On navigation in either direction the truck annotation panel is closed if the shared
		// flag asks for it, and the flag is then set back to true for the next page.
		if(isGoing()||isBacking()){
             if (AnnotationPanelController.InstanceHolder.annotationPanelController
                 .getTruckAnnotationPanelState() && HmiCommondata.getG_instance().isNeedCloseResInfo()) {
                 AnnotationPanelController.InstanceHolder.annotationPanelController
                         .hideTruckAnnotationPanel();
             }
             HmiCommondata.getG_instance().setNeedCloseResInfo(true);
         }
        // Clears the single marker, the regulation listeners and the traffic listener, and hides
        // the traffic detail view, so callbacks stop touching this page.
        PoiLayer.getInstance().clearSinglePoiItemLayer();
        RestrictionController.getInstance().cleanListener();
        MapManager.getInstance().delTrafficEventListener(myTrafficeventListener);
        mapTrafficInfoDetailViewer.hide();
	}

	@Override
	public void preSubUse() {
		// Before sub-viewers are used, the single-city icon is closed and TMC events follow the
		// saved layer preference.
		MapManager.getInstance().getMapRenderer().closeSingleCityIcon();
		MapManager.getInstance().enableTmcEvent(LaysPanelPreferences.getTmcEventState());
	}

	@Override
	public void setMyViewerParam() {
		// With landscape support the same portrait layout is registered as the landscape layout
		// too, with a layout count of 2; otherwise one layout.
		if(HmiCommondata.getG_instance().isSupportLand()) {
			 myViewerParam.value = R.layout.fdnavi_fdsearch_poi_info_detail_food_portrait;
			 myViewerParam.landContentViewId = R.layout.fdnavi_fdsearch_poi_info_detail_food_portrait;
			 myViewerParam.layoutCount = 2;
		} else {
			 myViewerParam.value = R.layout.fdnavi_fdsearch_poi_info_detail_food_portrait;
			 myViewerParam.layoutCount = 1;
		}
	}
	
	/**
	 * 雾区详情界面
	 */
	@Monitor(MsgID.fdnavi_event_map_fog_panel_show)
	public void showFogPanel() {
		// Shows the fog detail only when the controller has a data item; the fog dim background is
		// shown with it.
		poiDataItem = FogPanelController.InstanceHolder.fogPanelController.getPoiDataItem();
		if (poiDataItem != null) {
			mapFogDetailViewer.show();
			mapFogDetailViewer.updateFogDetailInfo(poiDataItem);
			view_fogbg.setVisibility(View.VISIBLE);
		} 
	}


	/**
	 * 实时路况详情界面
	 */
	@Monitor(MsgID.fdnavi_event_map_traffic_panel_show)
	public void showTrafficPanel() {
		// Needs the event stored by myTrafficeventListener; the fog detail is hidden so the two
		// overlays do not stack.
		if (m_trafficEventInfo != null) {
			mapTrafficInfoDetailViewer.show();
			mapTrafficInfoDetailViewer.updateTrafficDetailInfo(m_trafficEventInfo);
			view_bg.setVisibility(View.VISIBLE);
			mapFogDetailViewer.hide();
		} 
	}

    @Monitor(MsgID.fdnavi_event_map_traffic_panel_hide)
    public void hideTrafficPanel() {
       // Hides the traffic detail and its dim background; onClick also calls it directly for
       // background taps.
       mapTrafficInfoDetailViewer.hide();
       view_bg.setVisibility(View.GONE);
    }
    
    @Monitor(MsgID.fdnavi_event_map_fog_panel_hide)
    public void hideFogPanel() {
    	// Hides the fog detail and its background; the fog background click also tells the fog
    	// controller to hide its panel.
    	mapFogDetailViewer.hide();
    	view_fogbg.setVisibility(View.GONE);
    }
    
    /**
     * 更新poiInfo
     * 
     */
    @Monitor({MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update})
    public void updatePoi() {
        // The mode follows the pending event ids; when both are present the update mode set second
        // wins.
        if(EventManager.getInstance().isContains(100040)){
        	poiMode = POI_OPERATION_MODE;
        }
        if(EventManager.getInstance().isContains(100041)){
        	poiMode = POI_UPDATE_MODE;
        }
        // The POI is replaced only while the annotation panel is shown, and the refill is posted
        // to the handler with sub-POI mode cleared first.
        if (AnnotationPanelController.InstanceHolder.annotationPanelController
                .getAnnotationPanelState()) {
            final Poi _poi = AnnotationPanelController.InstanceHolder.annotationPanelController
                    .getAnnotationPanelDate();
            poiInfo = _poi;
            GlobalUtil.getHandler().post(new Runnable() {

                @Override
                public void run() {
                	subPoiMode=false;
                    updatePoiInfo();
                }
            });
            // Only with event 100040 pending is the restriction query repeated for the new POI,
            // using the same coordinate match as initData().
            if(EventManager.getInstance().isContains(100040)){
				btn_truck_limit.setVisibility(View.GONE);
                DateTime Time = new DateTime();
                VehicleInfo vehicle = TruckInformationSettingController.getInstance().getVehicleInfo();
                RestrictionController.getInstance().isPtInRegulation(
                            new RegulationInquireListener() {
                                
                                @Override
                                public void onRegulationResult(int nResult, int resType, int nGeoX,
                                    int nGeoY) {
                                    if (_poi == null) {
                                        return;
                                    }
                                    if (_poi.getPoint().x == nGeoX && _poi.getPoint().y == nGeoY) {
                                        ArrayList<SAllRestrictinfo> restrictionList = RestrictionUtils
                                                .getInstance().getPoiRestrictionList(resType, _poi);
                                        updateRestriction(nResult, restrictionList);
                                    }
                                    
                                }
                            }, _poi.getPoint(), vehicle, Time);
            }
        }
    }
    
    /**
     * 限行信息关闭后恢复详情布局
     * 
     */
    @Monitor(MsgID.fdnavi_event_navi_poi_restriction_close)
    public void updatePoiLimitInfoClose() {
    	// Posted to the handler; restores the detail blocks and the usual map margin of 2 × the
    	// half-height dimension + the 10 spacing dimension.
    	GlobalUtil.getHandler().post(new Runnable() {
			
			@Override
			public void run() {
				ll_bottom.setVisibility(View.VISIBLE);
				view_line.setVisibility(View.VISIBLE);
				ll_poi_detail.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				int layoutCenter = GlobalUtil.getContext().getResources()
						.getDimensionPixelOffset(R.dimen.fdnavi_map_poi_info_detail_view_half_height_p);
				layoutCenter = layoutCenter * 2;
				param.setMargins(0, 0, 0,
						layoutCenter + (GlobalUtil.getContext().getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10)));
				rel_search_map_center.setLayoutParams(param);
			}
		});
    }
    
    @Monitor(MsgID.fdnavi_event_navi_tap_restriction)
    public void updateUI() {
        // With the truck annotation panel closed, the detail layout and map margin are restored
        // and the dim background hidden; while it is open, the panel is collapsed and the dim
        // background shown.
        if(!AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState()){
            //浮框关闭
            ll_bottom.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            ll_poi_detail.setVisibility(View.VISIBLE);
            view_bg.setVisibility(View.GONE);
		    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
		                RelativeLayout.LayoutParams.MATCH_PARENT);
		        int poiInfoHeight = GlobalUtil.getContext().getResources()
		                .getDimensionPixelOffset(R.dimen.fdnavi_map_poi_info_detail_view_half_height_p);
		        poiInfoHeight = poiInfoHeight * 2;
		        param.setMargins(0, 0, 0,
		                poiInfoHeight + (GlobalUtil.getContext().getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10)));
		        rel_search_map_center.setLayoutParams(param);
        } else {
            // Collapsing fires onPanelStateChanged, which shows the map controls again but does
            // not re-center the map.
            sliding_layout.setPanelState(PanelState.COLLAPSED);
            view_bg.setVisibility(View.VISIBLE);
        }
        
    }
	
}
