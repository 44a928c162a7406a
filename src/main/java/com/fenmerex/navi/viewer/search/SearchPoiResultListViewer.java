/*
 * Shows the results of a point-of-interest search as a list in a sliding-up panel over the map,
 * with markers for the same results drawn on the map. appear() sets things up in a fixed order. It
 * binds the views, then fills poiList, poiItemsList and overlayPoiList, either from the page's
 * SearchHelper response or from the Dynamic4SController, then builds the adapter and applies the
 * panel state. Those lists are copied into the PoiSearchHelper singleton, which PoiLayer draws
 * from. Paging, city-switch and correction searches go through SearchHelper, and their responses
 * come back through listener into onSearchSuccessListener. Panel state changes resize the list,
 * move the map buttons and refit the camera to the bounding box of the results, and taps on rows,
 * markers or sub-POIs open a page chosen by pageType.
 */
package com.fenmerex.navi.viewer.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.map.MapPoiSelectedFavoritePage;
import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.page.other.MapPoiSelectedTeamPage;
import com.fenmerex.navi.page.search.SearchCityDistributionListPage;
import com.fenmerex.navi.page.search.SearchMainPage;
import com.fenmerex.navi.page.search.SearchPoiDetailForFoodPage;
import com.fenmerex.navi.page.search.SearchPoiDetailPage;
import com.fenmerex.navi.page.search.SearchResultListPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyePoiSelectedPage;
import com.fenmerex.navi.util.CustomLoadMoreView;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.TelephoneCallHelper;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.foglayer.FogPanelController;
import com.fenmerex.navi.util.nucleiclayer.NucleicPanelController;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.util.poisearchlayer.PoiSearchHelper;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.utils.Search4sUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.map.MapFogDetailViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapTmcViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapTrafficInfoDetailViewer;
import com.fenmerex.navi.viewer.map.MapTruckLimitDetailViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.fenmerex.navi.viewer.widget.SubPoiView;
import com.fenmerex.navi.viewer.widget.dialog.CallPhoneDialogHelper;
import com.fenmerex.navi.viewer.widget.searchlistwidget.SearchPoiResultListAdapter;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.CityController;
import com.ellaza.android.controller.Dynamic4SController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.controller.TrafficPanelController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MapMoveEventInfo;
import com.ellaza.android.intermediate.map.MapScheduleEventType;
import com.ellaza.android.intermediate.map.OnTrafficeventListener;
import com.ellaza.android.listener.MapActionEventInfo;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MapAnimationEventType;
import com.ellaza.android.logic.search.typedef.FdFoggyItem;
import com.ellaza.android.manager.BorderAndRoadOverlayHelper;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.overlay.ParkPortOverlayHelper;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.core.util.ViewAlignmentShifter;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.query.bean.District;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.bean.SimpleCity;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.controller.PoiQueryController;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.MapUtils;
import com.ellaza.android.util.TextViewUtils;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.map.TrafficEventInfo;
import com.ellaza.mapdal.DateTime;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.navi.VehicleInfo;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.limpidj.android.anno.Monitor;

/**
 * 搜索结果列表Viewer
 */
public class SearchPoiResultListViewer extends MapBaseViewer implements
        View.OnClickListener, View.OnTouchListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, InjectViewListener {

    /**
     * 列表每页数据条数
     */
    public static final int LIST_PAGE_SIZE = 10;
    /**
     * Static join point for this class's constructor. ajc$preClinit builds it once at class load,
     * and the constructor passes it to the aspect's pretreatment.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Injector obtained from SearchPoiResultListViewerAspect. injectView and injectViewToSubViewer
     * both create it on first use and then delegate to it, so either one may run first.
     */
    public InjectViewListener ajc$instance$com_fenmerex_navi_viewer_search_SearchPoiResultListViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener;
    /**
     * 搜索关键字
     */
    public String title;
    /**
     * 当前搜索城市
     */
    public String city;
    /**
     * 搜索总结果条数
     */
    public int totalPoiNum;
    public int h, w;
    public ViewGroup btn_back, btn_input, ll_currentCity, ll_correction;
    public RecyclerView search_result_list;
    public ImageView btn_close, view_line;
    public TextView txt_searchKey, txt_searchKey1, drag_txt_load_more, txt_current_city_no_result, txt_currentCity, txt_correction;
    public ImageView drag_img, btn_current_city;
    public ViewGroup rel_search_map_center, group_poi_list;
    public CallPhoneDialogHelper dialog;
    /**
     * 加载全部按钮
     */
    public Button btn_load_more;
    /**
     * 滑动布局
     */
    public SlidingUpPanelLayout mLayout;
    public ViewGroup ll_drag;
    public ViewGroup rel_browse_bottom_bar, view_bg, view_fogbg;
    public boolean bFlag = false;
    /**
     * 滑动布局状态值
     */
    public float mSlidePoint = 0;
    /**
     * 滑动高度
     */
    public int mSlideHeight = 0;
    /**
     * oldCityName is set by updateCurrentCityView to the first suggested city when the search
     * jumped to another city. back() restores the current city from it and then nulls both names.
     */
    public String oldCityName = "", newCityName = "";
    /**
     * Rows shown by the adapter. Later code appends to this list or clears it and then calls
     * notifyDataSetChanged, so row positions index straight into it.
     */
    public ArrayList<Poi> poiList = new ArrayList<>();
    /**
     * Map items in the same order as poiList. updateMap takes subList ranges from both lists with
     * the same indices.
     */
    public ArrayList<PoiItem> poiItemsList = new ArrayList<>();
    /**
     * POIs handed to PoiSearchHelper as markers. It holds all of poiList after initData and only
     * the visible window after updateMap.
     */
    public ArrayList<Poi> overlayPoiList = new ArrayList<>();
    /**
     * adapter
     */
    public SearchPoiResultListAdapter adapter;
    /**
     * Set only in initData. The span colors and the header background in updatePanelChangedView
     * read it, so they need a forward entry to have run first.
     */
    public Context m_context;
    /**
     * Taken from the page data in initData. onSearchSuccessListener replaces it with a new helper
     * when the response carries city distributions.
     */
    public SearchHelper searchHelper;
    /**
     * 是否无搜索结果
     */
    public boolean isEmpty;
    /**
     * Numbers parsed by the last onBtnPhoneClick. An empty array means no number was found.
     */
    public String[] phones = new String[0];
    /**
     * 当前页
     */
    public int currentPage;
    /**
     * 总页数
     */
    public int pageNum;
    /**
     * Cleared by moveListener as soon as the map starts moving. It is read only through isKeepFit.
     */
    public boolean keepFit = false;
    /**
     * 当前地图中心点
     */
    public Point mapCenter;
    /**
     * 当前矩形
     */
    public Rect mapRect;
    /**
     * 地图缩放view
     */
    public MapZoomViewer mapZoomViewer;
    /**
     * 地图比例尺view
     */
    public MapScaleViewer mapScaleViewer;
    public TrafficEventInfo m_trafficEventInfo;
    /**
     * Shared camera manager. The constructor registers moveListener on it, and the fitting code
     * sets elevation and the fitted area through it.
     */
    public final MapCameraManager mapCameraManager = MapCameraManager.getInstance();
    /**
     * 当前的页面类型
     */
    public int pageType;
    /**
     * 如果为收藏类型，显示的是否为历史类型
     */
    public int favoriteType;
    /**
     * 当前的所选中poi
     */
    public int selectedPoiIndex = -1;
    /**
     * Starts as ANCHORED. bindView applies it to mLayout, onPanelStateChanged keeps it in step,
     * and the layout listener, adjustMap4Area, updateCorrectionView and updateMapBtnState branch
     * on it.
     */
    public SlidingUpPanelLayout.PanelState panelState = SlidingUpPanelLayout.PanelState.ANCHORED;
    /**
     * 是否为nearby结果页
     */
    public boolean isNearby = false;
    /**
     * Read from the page data on every forward or back entry. When true, results come from
     * Dynamic4SController, paging stays local, and back() leaves the current city alone.
     */
    public boolean is4s = false;
    /**
     * 是否为美食图集返回结果
     */
    public boolean isImg = false;
    public Poi poi;
    /**
     * Clone of the annotation panel's data, made in updatePoiInfo. It is kept in a field so the
     * posted Runnable can read it after the panel is hidden.
     */
    public Poi poiInfo = null;
    public SearchFilterViewer searchFilterViewer;
    /**
     * 搜索返回结果
     */
    public NormalQueryResponse queryResponse;
    /**
     * 当前可视范围的开始index
     */
    public int startIndex = 0;
    /**
     * 当前可视范围的结束index
     */
    public int endIndex = 0;
    /**
     * 老的start
     */
    public int oldStartIndex = 0;
    /**
     * 老的end
     */
    public int oldEndIndex = 0;
    public MapTrafficInfoDetailViewer mapTrafficInfoDetailViewer;
    public MapTmcViewer mapTmcViewer;
    public MapToLocationViewer mapLocationViewer;
    public MapTruckLimitDetailViewer mapTruckLimitDetailViewer;
    public MapFogDetailViewer mapFogDetailViewer;
    /**
     * 第一项的位置
     */
    public int firstItemPosition = 0;
    /**
     * Last height given to the list. adjustMap4Area caps it at mSlideHeight, and it is put back on
     * the list when the panel collapses.
     */
    public int listHeight = 0;
    /**
     * Used by updateMap. When the visible window has not changed, it decides whether the selected
     * point is still centred.
     */
    public boolean bRefreshMap = true;
    /**
     * poiStyle holds the response topic id. A value of 1 switches to image mode (isImg true,
     * poiType 1), and any other value gives list mode with poiType 0.
     */
    public int poiStyle, poiType;
    public FdFoggyItem poiDataItem;
    /**
     * 结果高度
     */
    public int currentCityHeight = 0, correctionHeight = 0;
    /**
     * ShifterListener waiting for the map area to get a size. It is set when adjustMap4Area finds
     * no visible rectangle and cleared once the deferred fit has run.
     */
    public Listener.GenericListener<ViewAlignmentShifter.ShifterEventInfo> preDrawListener;
    public SubPoiView.OnSubPoiClickListener onSubPoiClickListener;

    /**
     * 点击地图空白处时收起列表
     */
    public Listener.GenericListener<MapActionEventInfo> mapClickListener = new Listener.GenericListener<MapActionEventInfo>() {
        @Override
        public void onEvent(MapActionEventInfo eventInfo) {
            // Only taps on empty map space count; taps on markers or other map objects fall
            // through.
            if (eventInfo.isClickOnSpace()) {
                if (isNeedUse()) {
                    return;
                }
                // The class is compared with ==, so the panel collapses only when the current page
                // is exactly SearchResultListPage, not a subclass of it.
                if (BackStackManager.getInstance().getCurrent().getClass() == SearchResultListPage.class) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    updateMapBtnState();
                }
            }
        }
    };

    /**
     * 地图开始移动时取消自适应
     */
    public Listener.GenericListener<MapMoveEventInfo> moveListener = new Listener.GenericListener<MapMoveEventInfo>() {
        @Override
        public void onEvent(MapMoveEventInfo eventInfo) {
            // Only the START event clears keepFit; later move events leave it unchanged.
            if (eventInfo.getEvent() == MapScheduleEventType.START) {
                setKeepFit(false);
            }
        }
    };

    static {
        ajc$preClinit();
    }

    /**
     * Registers moveListener for the whole life of the instance and gives the aspect its
     * initialization join point.
     */
    public SearchPoiResultListViewer() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            mapCameraManager.addMoveListener(moveListener);
        } finally {
            // Runs in finally, so the aspect's pretreatment happens even if registering the
            // listener throws.
            SearchPoiResultListViewerAspect.aspectOf().pretreatment(joinPoint);
        }
    }

    /**
     * Builds the constructor's static join point from its signature. The static initializer above
     * calls it once, before any instance exists.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("SearchPoiResultListViewer.java", SearchPoiResultListViewer.class);
        ajc$tjp_0 = factory.makeSJP("initialization",
                factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.search.SearchPoiResultListViewer", "", "", ""), 189);
    }

    @Override
    public void setMyViewerParam() {
        // With landscape support the same layout is used for both orientations and layoutCount
        // becomes 2; otherwise only the portrait layout is declared.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsearch_result_list;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsearch_result_list;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsearch_result_list;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void injectView() {
        if (ajc$instance$com_fenmerex_navi_viewer_search_SearchPoiResultListViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null) {
            ajc$instance$com_fenmerex_navi_viewer_search_SearchPoiResultListViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = SearchPoiResultListViewerAspect.aspectOf().createInjector(this);
        }
        ajc$instance$com_fenmerex_navi_viewer_search_SearchPoiResultListViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener.injectView();
    }

    @Override
    public void injectViewToSubViewer() {
        if (ajc$instance$com_fenmerex_navi_viewer_search_SearchPoiResultListViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null) {
            ajc$instance$com_fenmerex_navi_viewer_search_SearchPoiResultListViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = SearchPoiResultListViewerAspect.aspectOf().createInjector(this);
        }
        ajc$instance$com_fenmerex_navi_viewer_search_SearchPoiResultListViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener.injectViewToSubViewer();
    }

    /**
     * Each block depends on the one before it. init binds the views that initAdapter and updateUI
     * use, and initData fills poiList, isImg and queryResponse, which the adapter and updateUI
     * read. When coming back from another page only the map layer and fit are redone, so the list
     * and its scroll position stay as they were.
     */
    @Override
    public void appear() {
        if (isGoing() || isBacking()) {
            // These page-data fields are re-read on every forward or back entry, so a reused
            // viewer picks up the new page type, favorite type, nearby flag and 4S flag.
            pageType = ((SearchResultListPage) getPage()).getPageData().getPageType();
            favoriteType = ((SearchResultListPage) getPage()).getPageData().getFavoriteType();
            isNearby = ((SearchResultListPage) getPage()).getPageData().getIsNearby();
            is4s = ((SearchResultListPage) getPage()).getPageData().getIs4s();
        }
        if (isInitViewer()) {
            // Sub-viewers are bound to their container views only on first initialization.
            finderViewer(mapLocationViewer, R.id.btn_map_location);
            finderViewer(mapTmcViewer, R.id.btn_map_tmc);
            finderViewer(searchFilterViewer, R.id.view_search_filter);
            AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
        }
        if (isViewChange()) {
            init();
            addZoomView();
        }
        if (isGoing()) {
            initData();
        }
        if (isGoing() || isViewChange()) {
            initAdapter();
            // 初始化panel状态
            updateUI();
        }
        if (isBacking()) {
            appearMap();
        }
        if (isViewChange()) {
            addTrafficInfoDetailView();
            addFogDetailView();
        }
        // Runs on every appearance, whatever the transition, so the annotation panel stays
        // non-clickable while this list is shown.
        AnnotationPanelController.InstanceHolder.annotationPanelController.setClickOperation(false);
        if (isBacking()) {
            mapTmcViewer.updateUI();
        }
    }

    /**
     * Returns false so the RecyclerView still gets the touch and scrolls normally.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * 添加缩放和比例尺控件
     */
    private void addZoomView() {
        if (isInitViewer()) {
            mapZoomViewer.useByCreate(this, null);
            mapScaleViewer.useByCreate(this, null);
            mapZoomViewer.setOperation(false);
        }
        RelativeLayout contentView = (RelativeLayout) getContentView().findViewById(R.id.rel_search_map_center);
        View scaleView = mapZoomViewer.getContentView();
        View scale = mapScaleViewer.getContentView();
        // parent不为null时需remove，不然会报错
        if (scaleView.getParent() != null && scale.getParent() != null) {
            ((ViewGroup) scaleView.getParent()).removeView(scaleView);
            ((ViewGroup) scale.getParent()).removeView(scale);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_p));
        RelativeLayout.LayoutParams paramsScale = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsScale.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsScale.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        paramsScale.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p));
        contentView.addView(scaleView, params);
        contentView.addView(scale, paramsScale);
        // 默认先隐藏
        scaleView.setVisibility(View.GONE);
    }

    /**
     * Creates the truck-limit detail viewer on first initialization and attaches its view, full
     * width and white, to the bottom bar. init calls it on every view change.
     */
    private void addTruckLimitDetailView() {
        if (isInitViewer()) {
            mapTruckLimitDetailViewer.useByCreate(this, null);
        }
        RelativeLayout bottomBar = (RelativeLayout) getContentView().findViewById(R.id.rel_browse_bottom_bar);
        View trafficInfo = mapTruckLimitDetailViewer.getContentView();
        // parent不为null时需remove，不然会报错
        if (trafficInfo.getParent() != null) {
            ((ViewGroup) trafficInfo.getParent()).removeView(trafficInfo);
        }
        RelativeLayout.LayoutParams trafficLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        trafficInfo.setBackgroundColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_white));
        bottomBar.addView(trafficInfo, trafficLayoutParams);
    }

    /**
     * Same attach pattern as the truck-limit view, for the traffic detail viewer. showTrafficPanel
     * and hideTrafficPanel toggle it later.
     */
    private void addTrafficInfoDetailView() {
        if (isInitViewer()) {
            mapTrafficInfoDetailViewer.useByCreate(this, null);
        }
        RelativeLayout bottomBar = (RelativeLayout) getContentView().findViewById(R.id.rel_browse_bottom_bar);
        View trafficInfo = mapTrafficInfoDetailViewer.getContentView();
        trafficInfo.setBackgroundColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_white));
        // parent不为null时需remove，不然会报错
        if (trafficInfo.getParent() != null) {
            ((ViewGroup) trafficInfo.getParent()).removeView(trafficInfo);
        }
        RelativeLayout.LayoutParams trafficLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomBar.addView(trafficInfo, trafficLayoutParams);
    }

    /**
     * Same attach pattern for the fog detail viewer, which showFogPanel and hideFogPanel drive.
     */
    private void addFogDetailView() {
        if (isInitViewer()) {
            mapFogDetailViewer.useByCreate(this, null);
        }
        RelativeLayout bottomBar = (RelativeLayout) getContentView().findViewById(R.id.rel_browse_bottom_bar);
        View trafficInfo = mapFogDetailViewer.getContentView();
        trafficInfo.setBackgroundColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_white));
        // parent不为null时需remove，不然会报错
        if (trafficInfo.getParent() != null) {
            ((ViewGroup) trafficInfo.getParent()).removeView(trafficInfo);
        }
        RelativeLayout.LayoutParams trafficLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomBar.addView(trafficInfo, trafficLayoutParams);
    }

    @Override
    public SearchResultListPage.SearchResultPageData getPageData() {
        // Narrows the base page data to this page's type. The cast assumes the viewer is always
        // hosted by a SearchResultListPage.
        return (SearchResultListPage.SearchResultPageData) super.getPageData();
    }

    /**
     * 初始化控件及滑动布局高度
     */
    private void init() {
        // bindView must run first because every later step, and the layout listener, uses the
        // fields it assigns.
        bindView();
        addTruckLimitDetailView();

        // 初始化sliding高度
        mLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (isNeedUse()) {
                    return;
                }
                // mSlideHeight is the anchored height at 0.5 plus the drag bar height. For
                // example, an anchored height of 600 px and a 48 px drag dimension give 648 px.
                int height = mLayout.getAnchoredHeight(0.5F);
                mSlideHeight = height + GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_search_drag_view_height);
                // The list is resized only if the panel is still anchored at that moment. Other
                // states keep the sizes set by the state-change handlers.
                if (panelState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) search_result_list.getLayoutParams();
                    params.height = mSlideHeight;
                    listHeight = mSlideHeight;
                    search_result_list.setLayoutParams(params);
                    // 设定无结果时背景高度
                    txt_current_city_no_result.setHeight(mLayout.getAnchoredHeight(0.5F));
                }
            }
        });
    }

    private void initAdapter() {
        // The adapter is given poiList itself. Later appends and clears are shown through
        // notifyDataSetChanged without building a new adapter.
        adapter = new SearchPoiResultListAdapter(poiList, isImg, pageType, favoriteType, this);
        // onSubPoiClickListener is assigned in bindView, so it is set here only if init ran
        // earlier in the same appear call.
        adapter.setOnSubPoiClickListener(onSubPoiClickListener);
        adapter.updateFavorite();
        adapter.setIsNearby(isNearby);
        // 添加相应的监听
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(GlobalUtil.getContext());
        search_result_list.setVisibility(View.VISIBLE);
        search_result_list.setLayoutManager(manager);
        search_result_list.setAdapter(adapter);
        // The load-more listener is attached to the list here. After that, scrolling to the end
        // calls onLoadMoreRequested, which calls loadMore.
        adapter.setOnLoadMoreListener(this, search_result_list);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        search_result_list.setOnTouchListener(this);
    }

    private void initData() {
        // The map is unlocked into 2D mode before the results are drawn.
        MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);
        // A forward entry always starts from empty lists, page 0 and no selection, because
        // parserResponse and init4sData only append.
        poiList.clear();
        overlayPoiList.clear();
        poiItemsList.clear();
        selectedPoiIndex = -1;
        mapCenter = MapController.InstanceHolder.mapController.getMapCenter();
        m_context = GlobalUtil.getContext();
        currentPage = 0;
        // 4S results come from the dynamic controller. Other searches take the response already
        // held by the page's SearchHelper and subscribe to its later responses.
        if (is4s) {
            init4sData();
        } else {
            searchHelper = getPageData().getSearchHelper();
            searchHelper.addSearchSuccessListener(listener);
            parserResponse(searchHelper.getCurrentResponse());
            updateCurrentCityView();
            updateCorrectionView();
            txt_searchKey.setText(title);
            txt_searchKey1.setText(title);
            // Page count rounds up. For example, 23 results give 23 / 10 = 2 with remainder 3, so
            // 3 pages; 20 results give exactly 2.
            pageNum = totalPoiNum / LIST_PAGE_SIZE;
            if (totalPoiNum % LIST_PAGE_SIZE > 0) {
                pageNum++;
            }
        }
        // Replaces whatever PoiSearchHelper held with this search's items and POIs, which the
        // layer drawn later by appearMap reads.
        PoiSearchHelper.getInstance().clearPoiItems();
        PoiSearchHelper.getInstance().addPoiItems(poiItemsList);
        PoiSearchHelper.getInstance().clearPois();
        PoiSearchHelper.getInstance().addPois(overlayPoiList);
        // Registered on each forward entry. The listener itself checks isNeedUse and the current
        // page before acting.
        MapManager.getInstance().addMapClickListener(mapClickListener);
    }

    /**
     * Loads the first 4S batch. A returned POI, if any, first resets the controller's reference
     * point to its location, and the title comes from Search4sUtils instead of a response.
     */
    private void init4sData() {
        poi = ((SearchResultListPage) getPage()).getPageData().getReturnPoiObj();
        if (poi != null) {
            Dynamic4SController.getInstance().resetDynamicPoint(poi.getPoint());
        }
        poiList.addAll(Dynamic4SController.getInstance().next());
        totalPoiNum = Dynamic4SController.getInstance().getTotalNum();
        title = Search4sUtils.getString4s();
        txt_searchKey.setText(title);
        txt_searchKey1.setText(title);
        overlayPoiList.addAll(poiList);
        // Map items are converted from the same POIs, so poiItemsList and poiList stay
        // index-aligned.
        poiItemsList.addAll(Dynamic4SController.getInstance().poiList2PoiItemList(poiList));
    }

    /**
     * 解析搜索出的结果
     *
     * @param queryResponse 搜索返回结果
     */
    private void parserResponse(NormalQueryResponse queryResponse) {
        // Appends to the lists that initData just cleared. isEmpty is true for any non-zero status
        // code.
        this.queryResponse = queryResponse;
        poiList.addAll(queryResponse.getPois());
        poiItemsList.addAll(queryResponse.getPoiItems());
        overlayPoiList.addAll(poiList);
        city = queryResponse.getCity();
        title = queryResponse.getKeyWord();
        isEmpty = queryResponse.getStatusCode() == 0 ? false : true;
        totalPoiNum = queryResponse.getPageNumInfo().getTotleCount();
        poiStyle = queryResponse.getTopicId();
        if (poiStyle == 1) {
            isImg = true;
            poiType = 1;
        } else {
            isImg = false;
            poiType = 0;
        }
    }

    /**
     * 初始化图层并调整地图显示范围
     */
    private void appearMap() {
        // The layer is rebuilt before fitting, so markers and camera reflect the same lists.
        initLayer();
        adjustMap4Area();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Clicks from mLayout, rel_browse_bottom_bar, btn_set_dest and ll_content match no branch
        // that does anything, so they are absorbed without action.
        if (v.getId() == R.id.btn_back) {
            back();
        } else if (v.getId() == R.id.btn_set_dest) {
        } else if (v.getId() == R.id.txt_searchKey) {
            goSearchMainPage();
        } else if (v.getId() == R.id.btn_close) {
            backToMap();
        } else if (v.getId() == R.id.ll_content) {
        } else if (v.getId() == R.id.ll_drag) {
            onClickDragView();
        } else if (v.getId() == R.id.btn_current_city) {
            onClickCurrentCity();
        } else if (v.getId() == R.id.view_bg) {
            hideTrafficPanel();
            AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
            NucleicPanelController.InstanceHolder.nucleicPanelController.hidePanel();
        } else if (v.getId() == R.id.view_fogbg) {
            hideFogPanel();
            FogPanelController.InstanceHolder.fogPanelController.hideFogPanel();
        }
    }

    /**
     * 处理点击当前城市搜索条目
     */
    private void onClickCurrentCity() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) search_result_list.getLayoutParams();
        params.height = mSlideHeight;
        listHeight = mSlideHeight;
        search_result_list.setLayoutParams(params);
        Loading.show(R.string.fdnavi_fd_search_loading);
        searchHelper.searchForOldCity(oldCityName, 0);
    }

    /**
     * 处理点击DragView项
     */
    private void onClickDragView() {
    }

    public boolean isKeepFit() {
        return keepFit;
    }

    public void setKeepFit(boolean keepFit) {
        this.keepFit = keepFit;
    }

    /**
     * 返回
     */
    @Override
    public boolean onBackPressed() {
        back();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Dynamic4SController.getInstance().clearDynamic4sData();
        PoiSearchHelper.getInstance().clearPoiItems();
        PoiSearchHelper.getInstance().clearPois();
        PoiLayer.getInstance().clearAllPoiItemLayer();
        PoiLayer.getInstance().setmPoiResltListener(null);
        btn_back.setOnClickListener(null);
        btn_close.setOnClickListener(null);
        txt_searchKey.setOnClickListener(null);
        txt_searchKey1.setOnClickListener(null);
        ll_drag.setOnClickListener(null);
        mLayout.setOnClickListener(null);
        btn_current_city.setOnClickListener(null);
        rel_browse_bottom_bar.setOnClickListener(null);
        view_bg.setOnClickListener(null);
        view_fogbg.setOnClickListener(null);
    }

    /**
     * 点返回按钮
     */
    private void back() {
        // When a city jump recorded oldCityName, the current city is restored to it at the car
        // position, except in 4S mode, where the city is never changed. The keyword on a previous
        // SearchMainPage is cleared, whereas goSearchMainPage passes it back.
        AnnotationPanelController.InstanceHolder.annotationPanelController.cancelGeocodeQuery();
        AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
        searchFilterViewer.dismissMaskWindow();
        BasePage basePage = getPage().getPrev();
        if (basePage instanceof SearchMainPage) {
            ((SearchMainPage) basePage).getPageData().setInputKeyword("");
        }
        Poi poi = new Poi();
        if (!is4s && !StringUtil.isNull(oldCityName)) {
            poi.setCity(oldCityName);
            poi.setPoint(HmiCommondata.getG_instance().getmCarPos());
            poi.setName(oldCityName);
            CityController.InstanceHolder.cityController.setCurrentCity(poi, true);
            oldCityName = null;
            newCityName = null;
        }
        // Pops the page only after the city has been restored and the previous page's keyword
        // cleared.
        PageManager.back();
    }

    /**
     * 跳转到搜索主页面
     */
    private void goSearchMainPage() {
        BasePage basePage = getPage().getPrev();
        if (basePage instanceof SearchMainPage) {
            ((SearchMainPage) basePage).getPageData().setInputKeyword(txt_searchKey.getText().toString());
        }
        PageManager.back();
    }

    /**
     * 返回主地图
     */
    private void backToMap() {
        PageManager.go(new BrowseMapPage());
    }

    /**
     * 绑定并初始化控件
     */
    private void bindView() {
        // 获取控件,并绑定事件
        View view = getContentView();
        btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
        search_result_list = (RecyclerView) view.findViewById(R.id.search_result_list);
        btn_load_more = (Button) view.findViewById(R.id.btn_load_all);
        btn_input = (ViewGroup) view.findViewById(R.id.btn_input);
        txt_searchKey = (TextView) view.findViewById(R.id.txt_searchKey);
        txt_searchKey1 = (TextView) view.findViewById(R.id.txt_searchKey1);
        btn_close = (ImageView) view.findViewById(R.id.btn_close);
        // 滑动布局常用控件
        view_line = (ImageView) view.findViewById(R.id.view_line);
        drag_txt_load_more = (TextView) view.findViewById(R.id.drag_txt_load_more);
        drag_img = (ImageView) view.findViewById(R.id.drag_img);
        rel_search_map_center = (ViewGroup) view.findViewById(R.id.rel_search_map_center);
        mLayout = (SlidingUpPanelLayout) view.findViewById(R.id.sliding_layout);
        ll_drag = (ViewGroup) view.findViewById(R.id.ll_drag);
        group_poi_list = (ViewGroup) view.findViewById(R.id.group_poi_list);
        // 初始化当前城市选框控件
        ll_currentCity = (ViewGroup) view.findViewById(R.id.ll_current_city);
        txt_currentCity = (TextView) view.findViewById(R.id.txt_current_city);
        btn_current_city = (ImageView) view.findViewById(R.id.btn_current_city);
        txt_current_city_no_result = (TextView) view.findViewById(R.id.txt_current_city_no_result);
        // 初始化纠错控件
        ll_correction = (ViewGroup) view.findViewById(R.id.ll_correction);
        txt_correction = (TextView) view.findViewById(R.id.txt_correction);

        rel_browse_bottom_bar = (ViewGroup) view.findViewById(R.id.rel_browse_bottom_bar);
        view_bg = (ViewGroup) view.findViewById(R.id.view_bg);
        view_fogbg = (ViewGroup) view.findViewById(R.id.view_fogbg);
        // 设置事件
        btn_back.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        txt_searchKey.setOnClickListener(this);
        txt_searchKey1.setOnClickListener(this);
        ll_drag.setOnClickListener(this);
        mLayout.setOnClickListener(this);
        btn_current_city.setOnClickListener(this);
        rel_browse_bottom_bar.setOnClickListener(this);
        view_bg.setOnClickListener(this);
        view_fogbg.setOnClickListener(this);
        // The stored panelState is reapplied, so a rebuilt layout opens in the state the panel
        // last had.
        mLayout.setPanelState(panelState);
        // The drag bar stays hidden until the panel collapses; updatePanelChangedView shows it
        // then.
        ll_drag.setVisibility(View.GONE);
        search_result_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // -1 (no visible item) is treated as 0. At the top of the list the list itself
                    // drags the panel; once scrolled, only ll_drag does, so scrolling the list
                    // does not move the panel.
                    int firstVisibleItemIndex = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if (firstVisibleItemIndex < 0) firstVisibleItemIndex = 0;
                    if (firstVisibleItemIndex == 0) {
                        mLayout.setDragView(R.id.search_result_list);
                    } else {
                        mLayout.setDragView(R.id.ll_drag);
                    }
                    // With no selection (-1) this check passes whenever poiList is non-null, so
                    // firstItemPosition normally follows the scroll.
                    if ((poiList == null) || (poiList.size() <= selectedPoiIndex)) {
                        return;
                    }
                    firstItemPosition = firstVisibleItemIndex;
                }
            }
        });
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // An offset of 1 makes the list fill its parent. Otherwise the height is the
                // anchored height at 1 - offset, plus the drag bar height when neither the city
                // banner nor the correction banner is showing; for example, offset 0.25 uses
                // getAnchoredHeight(0.75).
                mSlidePoint = slideOffset;
                drag_txt_load_more.setVisibility(View.GONE);
                if (slideOffset == 1) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    search_result_list.setLayoutParams(params);
                } else {
                    int currentHeight = mLayout.getAnchoredHeight(1 - slideOffset);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) search_result_list.getLayoutParams();
                    if (ll_currentCity.getVisibility() == View.GONE && ll_correction.getVisibility() == View.GONE) {
                        params.height = currentHeight + GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_search_drag_view_height);
                    } else {
                        params.height = currentHeight;
                    }
                    search_result_list.setLayoutParams(params);
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Map buttons and panel views follow every state. The camera is refit only once
                // the panel settles, not while it is DRAGGING.
                panelState = newState;
                updateMapBtnState();
                updatePanelChangedView();
                if (newState != SlidingUpPanelLayout.PanelState.DRAGGING) {
                    adjustMap4Area();
                }
            }
        });
        // Created here and handed to the adapter in initAdapter. A sub-POI tap opens a page; a
        // sub-item tap shows only that item as a single marker, replacing the previous one.
        onSubPoiClickListener = new SubPoiView.OnSubPoiClickListener() {
            @Override
            public void onSubPoiClick(Poi subPoi) {
                onClickSubPoi(subPoi);
            }

            @Override
            public void onSubPoiItemClick(PoiItem poiItem) {
                PoiLayer.getInstance().clearSinglePoiItemLayer();
                PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, false);
            }
        };
    }

    /**
     * 计算当前可视范围的开始和结束index
     */
    private void calculateIndex(int startIndex) {
        if (poiList.size() <= LIST_PAGE_SIZE) {
            this.startIndex = 0;
            endIndex = poiList.size() - 1;
        } else {
            this.startIndex = startIndex;
            endIndex = startIndex + LIST_PAGE_SIZE - 1;
            if (endIndex > poiList.size() - 1) {
                endIndex = poiList.size() - 1;
                this.startIndex = endIndex - (LIST_PAGE_SIZE - 1);
            }
        }
    }

    /**
     * 设置地图Marker点
     */
    public void initLayer() {
        // Redraws the result layer from PoiSearchHelper and routes marker taps to the same handler
        // as row taps.
        PoiLayer.getInstance().clearPoiSearchResultLayer();
        PoiLayer.getInstance().showPoiSearchResultLayer();
        PoiLayer.getInstance().setmPoiResltListener(new PoiLayer.OnPoiSearchRltItemClickListener() {
            @Override
            public void onClick(PoiItem poiItem) {
                // Marker taps are ignored while this viewer is not in use or its page is not on
                // top, so a hidden list does not open pages.
                if (isNeedUse() || !BackStackManager.getInstance().isCurrentPage(getPage())) {
                    return;
                }
                // The tapped item is mapped back to a list index through PoiSearchHelper before it
                // is highlighted and opened.
                int index = PoiSearchHelper.getInstance().getSelectedPoiIndex(poiItem);
                selectedPoiIndex = index;
                PoiLayer.getInstance().showSelectedSearchResultPoiItem(poiItem);
                onPoiItemClickListener(index);
            }
        });
    }

    private void onPoiItemClickListener(final int index) {
        // Repeated fast taps are dropped, and a negative index (item not found, or no selection)
        // opens nothing.
        if (FDUtils.isFastClick()) {
            return;
        }
        if (index < 0) {
            return;
        }
        selectedPoiIndex = index;
        // pageType picks the target. 0 and 1 open a detail page (the food variant in image mode)
        // with the keyword, the whole list and the index; 3 opens favorite selection with request
        // code 1002; 5 opens the team page; 2 opens map selection with 1001; 4 opens
        // electronic-eye selection with 1003. Other values do nothing.
        switch (pageType) {
            case 0:
            case 1:
                if (isImg) {
                    SearchPoiDetailForFoodPage searchPoiDetailForFoodPage = new SearchPoiDetailForFoodPage();
                    searchPoiDetailForFoodPage.getPageData().setKeyword(title);
                    searchPoiDetailForFoodPage.getPageData().setReturnPoiObj(poiList.get(index));
                    searchPoiDetailForFoodPage.getPageData().setReturnPoiList(poiList);
                    searchPoiDetailForFoodPage.getPageData().setSelectedIndex(index);
                    PageManager.go(searchPoiDetailForFoodPage);
                } else {
                    SearchPoiDetailPage searchTabDetailListPage = new SearchPoiDetailPage();
                    searchTabDetailListPage.getPageData().setKeyword(title);
                    searchTabDetailListPage.getPageData().setReturnPoiObj(poiList.get(index));
                    searchTabDetailListPage.getPageData().setReturnPoiList(poiList);
                    searchTabDetailListPage.getPageData().setSelectedIndex(index);
                    PageManager.go(searchTabDetailListPage);
                }
                break;
            case 3:
                MapPoiSelectedFavoritePage mapPoiSelectedFavoritePage = new MapPoiSelectedFavoritePage();
                mapPoiSelectedFavoritePage.getPageData().setPoi(poiList.get(index));
                // Any favoriteType other than 0 or 1 is passed on as 2; for example, 7 becomes 2.
                if (favoriteType == 0) {
                    mapPoiSelectedFavoritePage.getPageData().setType(0);
                } else if (favoriteType == 1) {
                    mapPoiSelectedFavoritePage.getPageData().setType(1);
                } else {
                    mapPoiSelectedFavoritePage.getPageData().setType(2);
                }
                PageManager.goForResult(mapPoiSelectedFavoritePage, 1002);
                break;
            case 5:
                MapPoiSelectedTeamPage mapPoiSelectedTeamPage = new MapPoiSelectedTeamPage();
                mapPoiSelectedTeamPage.getPageData().getBundle().putSerializable("Poi", poiList.get(index));
                PageManager.go(mapPoiSelectedTeamPage);
                break;
            case 2:
                MapPoiSelectedPage mapPoiSelectedPage = new MapPoiSelectedPage();
                mapPoiSelectedPage.getPageData().setPoi(poiList.get(index));
                PageManager.goForResult(mapPoiSelectedPage, 1001);
                break;
            case 4:
                SettingElectronicEyePoiSelectedPage settingElectronicEyePoiSelectedPage = new SettingElectronicEyePoiSelectedPage();
                settingElectronicEyePoiSelectedPage.getPageData().setPoi(poiList.get(index));
                PageManager.goForResult(settingElectronicEyePoiSelectedPage, 1003);
                break;
            default:
                break;
        }
    }

    /**
     * 点击列表Item
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onPoiItemClickListener(position);
    }

    /**
     * 处理当前查询结果无城市，获取当前城市
     */
    private void updateCurrentCityView() {
        if (queryResponse == null || isNearby) {
            return;
        }
        District currentDistrict = queryResponse.getCurrentDistrict();
        List<SimpleCity> simpleCities = queryResponse.getSuggestCities();
        if (simpleCities == null || simpleCities.size() == 0 || currentDistrict == null) {
            ll_currentCity.setVisibility(View.GONE);
        } else {
            newCityName = currentDistrict.getName();
            // Only the first suggested city is offered, looked up through queryCityIdList with a
            // second argument of 3.
            oldCityName = simpleCities.get(0).getSimpleName();
            List<PoiCity> list = PoiQueryController.getInstance().queryCityIdList(oldCityName, 3);
            if (list != null && list.size() > 0) {
                PoiCity poiCity = list.get(0);
                // Parsed as poiCity == null || (isProvince && !isSpecialAdmin). A province hides
                // the banner unless it is a special administrative one.
                if (poiCity == null || poiCity.isProvince() && !poiCity.isSpecialAdmin()) {
                    ll_currentCity.setVisibility(View.GONE);
                    return;
                }
            } else {
                ll_currentCity.setVisibility(View.GONE);
                return;
            }
            ll_currentCity.setVisibility(View.VISIBLE);
            if (ll_currentCity.getVisibility() == View.GONE) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) search_result_list.getLayoutParams();
                params.height = listHeight + currentCityHeight;
                search_result_list.setLayoutParams(params);
            }
            // The message names the new city and the old city. strArray holds only the old city
            // name, so only that name becomes the clickable link.
            StringBuilder builder = new StringBuilder("已跳转至").append(newCityName).append("，返回").append(oldCityName).append("查看结果");
            String[] strArray = new String[]{oldCityName};
            ClickableSpan[] clickableSpans = new ClickableSpan[]{new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) search_result_list.getLayoutParams();
                    params.height = mSlideHeight;
                    listHeight = mSlideHeight;
                    search_result_list.setLayoutParams(params);
                    Loading.show(R.string.fdnavi_fd_search_loading);
                    searchHelper.searchForOldCity(oldCityName, 0);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Link text uses the search blue without an underline; m_context must already
                    // be set by initData.
                    ds.setColor(m_context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
                    ds.setUnderlineText(false);
                }
            }};
            TextViewUtils.batchAddClickForTextView(builder.toString(), strArray, clickableSpans, txt_currentCity);
        }
    }

    /**
     * 处理搜索纠错提示
     */
    private void updateCorrectionView() {
        if(queryResponse ==null){
            return;
        }
        List<String> correction = queryResponse.getCorrections();
        if (correction == null || correction.size() == 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) search_result_list.getLayoutParams();
            if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            } else {
                params.height = mSlideHeight;
                listHeight = mSlideHeight;
            }
            search_result_list.setLayoutParams(params);
            ll_correction.setVisibility(View.GONE);
        } else {
            ll_correction.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            final String[] strArray = new String[correction.size()];
            for (int i = 0; i < correction.size(); i++) {
                strArray[i] = correction.get(i);
                builder.append(strArray[i]);
                // Separators go only between words. For example, ["A", "B", "C"] gives "A 、 B 、
                // C".
                if (i < correction.size() - 1) {
                    builder.append(" 、 ");
                }
            }
            ClickableSpan[] clickableSpans = new ClickableSpan[correction.size()];
            for (int i = 0; i < correction.size(); i++) {
                // Copied into a final local on each pass, so each span searches its own word, not
                // the last one.
                final String queryKey = strArray[i];
                clickableSpans[i] = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Loading.show();
                        // The title changes before the request, so both header fields and later
                        // detail pages use the corrected keyword.
                        title = queryKey;
                        txt_searchKey.setText(title);
                        txt_searchKey1.setText(title);
                        //更新查询条件，调接口重新更新poi列表
                        searchHelper.searchForNewCorrection(queryKey);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(m_context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
                        ds.setUnderlineText(false);
                    }
                };
            }
            TextViewUtils.batchAddClickForTextView("您是不是要找：" + builder.toString(), strArray, clickableSpans, txt_correction);
        }
    }

    /**
     * 下一页
     */
    private void loadMore() {
        // With at most one page of results in total, paging ends at once. For example, a total of
        // 8 ends immediately, while 23 continues.
        if (totalPoiNum <= LIST_PAGE_SIZE) {
            adapter.loadMoreEnd();
            return;
        }
        // 4S paging is local. The next batch is appended, PoiSearchHelper is refilled with the
        // full lists, and the layer and adapter are redrawn. Paging ends once the list size equals
        // the total.
        if (is4s) {
            List<Poi> poiInfos = Dynamic4SController.getInstance().next();
            poiList.addAll(poiInfos);
            poiItemsList.addAll(Dynamic4SController.getInstance().poiList2PoiItemList(poiInfos));
            PoiSearchHelper.getInstance().clearPois();
            PoiSearchHelper.getInstance().clearPoiItems();
            PoiSearchHelper.getInstance().addPois(poiList);
            PoiSearchHelper.getInstance().addPoiItems(poiItemsList);
            PoiLayer.getInstance().clearPoiSearchResultLayer();
            PoiLayer.getInstance().showPoiSearchResultLayer();
            adapter.updateFavorite();
            adapter.notifyDataSetChanged();
            if (poiList.size() == totalPoiNum) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            updateDragView();
        } else {
            // Other searches take the helper's page, add one, store it back and request the next
            // page. The rows are added later, when the response reaches onSearchSuccessListener.
            currentPage = searchHelper.getCurrentPage();
            currentPage++;
            searchHelper.setCurrentPage(currentPage);
            searchHelper.nextPage();
        }
    }

    /**
     * 获得点击的index
     *
     * @param position 位置
     */
    private void onBtnPhoneClick(int position) {
        // A position past the end or an empty list does nothing. salePhone is used when phone is
        // empty.
        if (poiList.size() == 0 || position >= poiList.size()) {
            return;
        }
        String currentPhone = poiList.get(position).getPhone();
        if (StringUtil.isEmpty(currentPhone)) {
            currentPhone = poiList.get(position).getSalePhone();
        }
        if (!StringUtil.isNull(currentPhone)) {
            // A comma is checked before a pipe. The pipe is escaped because split takes a regular
            // expression; for example, "1|2" gives {"1", "2"}.
            if (currentPhone.contains(",")) {
                phones = currentPhone.split(",");
            } else if (currentPhone.contains("|")) {
                phones = currentPhone.split("\\|");
            } else {
                phones = new String[1];
                phones[0] = currentPhone;
            }
        } else {
            phones = new String[0];
        }
        // Exactly one number is dialled at once. Zero or several numbers open the chooser dialog;
        // for example, "111,222" gives two entries and the dialog.
        if (phones == null || phones.length != 1) {
            // 弹出电话列表
            initPhonesList(phones);
        } else {
            callPhone(phones[0]);
        }
    }

    /**
     * 弹出电话按钮列表
     */
    private void initPhonesList(String[] phoneList) {
        dialog = new CallPhoneDialogHelper(phoneList);
        dialog.showDialog();
    }

    private void callPhone(String number) {
        TelephoneCallHelper.getInstance().TelephoneCall(number);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        // In pageType 2 the confirm button first runs the regulation check with a dialog and then
        // returns the POI to the caller. pageType 5 opens the team page, and every other type
        // starts routing to the POI.
        if (viewId == R.id.btn_ok || viewId == R.id.btn_determine) {
            if (pageType == 2) {
                final Poi curPoi = poiList.get(position);
                RouteUtils.getInstance().ptInRegulation(4, curPoi.getPoint(), new RouteUtils.ptInRegulationDialogListen() {
                    @Override
                    public void onConfirmClick() {
                        returnDataToRoute(position);
                    }
                });
            } else if (pageType == 5) {
                BasePage basePage = new MapPoiSelectedTeamPage();
                basePage.getPageData().getBundle().putSerializable("Poi", poiList.get(position));
                PageManager.go(basePage);
            } else {
                setDest(position);
            }
        } else if (viewId == R.id.btn_phone) {// 弹出相应电话
            onBtnPhoneClick(position);
        } else if (viewId == R.id.btn_poi_child1) {
            onPoiChildClick(0, position);
        } else if (viewId == R.id.btn_poi_child2) {
            onPoiChildClick(1, position);
        } else if (viewId == R.id.btn_poi_child3) {
            onPoiChildClick(2, position);
        } else if (viewId == R.id.btn_poi_child4) {
            onPoiChildClick(3, position);
        } else if (viewId == R.id.btn_go_there) {
            if (pageType == 2) {
                returnDataToRoute(position);
            } else {
                setDest(position);
            }
        }
    }

    /**
     * 加载更多监听
     */
    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    /**
     * 搜索结果Listener
     */
    public Listener.GenericListener<SearchHelper.SearchEventInfo> listener = new Listener.GenericListener<SearchHelper.SearchEventInfo>() {
        @Override
        public void onEvent(SearchHelper.SearchEventInfo eventInfo) {
            onSearchSuccessListener(eventInfo.getResponse());
        }
    };

    /**
     * Sets RESULT_OK with the chosen POI on the current page and pops it. The page that opened
     * this list with goForResult then receives the POI.
     */
    private void returnDataToRoute(int index) {
        Poi selectPoi = poiList.get(index);
        MapPoiSelectedPage.PoiPageData poiPageData = new MapPoiSelectedPage.PoiPageData();
        poiPageData.setResult(selectPoi);
        BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, poiPageData);
        PageManager.back();
    }

    private void setDest(final int position) {
        final Poi curPoi = poiList.get(position);
        VehicleInfo vehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo();
        DateTime dateTime = new DateTime();
        // A restriction result of 1 for the truck's vehicle info at the current time asks for
        // confirmation before routing; any other result routes at once.
        int ret = RestrictionController.getInstance().isPtEnterRegulation(curPoi.getPoint(), vehicleInfo, dateTime);
        if (ret == 1) {
            RouteUtils.getInstance().ptInRegulationDialog(4, new RouteUtils.ptInRegulationDialogListen() {
                @Override
                public void onConfirmClick() {
                    RouteUtils.getInstance().toThisPoint(curPoi);
                }
            });
        } else {
            RouteUtils.getInstance().toThisPoint(curPoi);
        }
    }

    /**
     * 搜索Listener
     */
    private void onSearchSuccessListener(NormalQueryResponse queryResponse) {
        // The loading dialog is dismissed before the checks, so it closes even when the response
        // is ignored.
        Loading.dismiss();
        if (isNeedUse()) {
            // 当前非本页面直接拦截Listener
            return;
        }
        // A non-zero status leaves the list as it was.
        if (queryResponse.getStatusCode() != 0) {
            return;
        }
        this.queryResponse = queryResponse;
        updateCurrentCityView();
        currentPage = searchHelper.getCurrentPage();
        totalPoiNum = queryResponse.getPageNumInfo().getTotleCount();
        pageNum = queryResponse.getPageNumInfo().getPageCount();
        // A zero total goes to the city distribution page when the response has distributions.
        // Otherwise, if the city banner is showing, the list is replaced by the no-result text; if
        // not, a toast is shown.
        if (queryResponse.getPageNumInfo().getTotleCount() <= 0) {
            if (queryResponse.hasCityDistributions()) {
                // The distribution page gets a new helper built from this response, and this
                // viewer's field now points to it as well.
                searchHelper = new SearchHelper(queryResponse);
                SearchCityDistributionListPage searchCityDistributionListPage = (SearchCityDistributionListPage) getSearchCityDistributionPage();
                // If a distribution page is already in history, it is updated and reached by going
                // back; otherwise a new one is pushed.
                if (searchCityDistributionListPage != null) {
                    searchCityDistributionListPage.getPageData().setSearchHelper(searchHelper);
                    searchCityDistributionListPage.getPageData().setResponseObj(queryResponse, true);
                    searchCityDistributionListPage.getPageData().setPageType(0);
                    PageManager.back();
                } else {
                    searchCityDistributionListPage = new SearchCityDistributionListPage();
                    searchCityDistributionListPage.getPageData().setSearchHelper(searchHelper);
                    searchCityDistributionListPage.getPageData().setResponseObj(queryResponse, true);
                    searchCityDistributionListPage.getPageData().setPageType(0);
                    PageManager.go(searchCityDistributionListPage);
                }
            } else if (ll_currentCity.getVisibility() == View.VISIBLE) {
                search_result_list.setVisibility(View.GONE);
                resetMapPoint();
                txt_current_city_no_result.setVisibility(View.VISIBLE);
            } else {
                ToastUtil.showToast(R.string.fdnavi_search_list_empty);
            }
        } else {
            // Page 0 means a fresh search, such as a city switch or a correction, so old rows and
            // markers are cleared first; later pages append.
            if (currentPage == 0) {
                // 重置地图poi
                resetMapPoint();
            }
            // 添加当前respond条目
            addResponseInAdapter(queryResponse);
            // 无更多Poi时
            if (queryResponse.getPageNumInfo().isLastPage() || queryResponse.getPois() == null || queryResponse.getPois().size() == 0) {
                // 显示无更多结果提示
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            updateDragView();
            updateCorrectionView();
        }
    }

    /**
     * Searches the back stack from newest to oldest, skipping null entries. The first distribution
     * page found has its skip flag cleared and is returned; if none is found, the result is null.
     */
    private BasePage getSearchCityDistributionPage() {
        for (int i = BackStackManager.getInstance().getHistoryList().size() - 1; i >= 0; i--) {
            BasePage basePage = BackStackManager.getInstance().getHistoryList().get(i);
            if (basePage == null) {
                continue;
            }
            if (basePage instanceof SearchCityDistributionListPage) {
                basePage.setSkip(false);
                return basePage;
            }
        }
        return null;
    }

    private void addResponseInAdapter(NormalQueryResponse queryResponse) {
        search_result_list.setVisibility(View.VISIBLE);
        txt_current_city_no_result.setVisibility(View.GONE);
        // The camera is fitted to all rows gathered so far, while PoiSearchHelper receives only
        // this response's POIs and items.
        poiList.addAll(queryResponse.getPois());
        poiItemsList.addAll(queryResponse.getPoiItems());
        adjustMap4Area();
        PoiSearchHelper.getInstance().addPois(queryResponse.getPois());
        PoiSearchHelper.getInstance().addPoiItems(queryResponse.getPoiItems());
        PoiLayer.getInstance().clearPoiSearchResultLayer();
        PoiLayer.getInstance().showPoiSearchResultLayer();
        adapter.updateFavorite();
        adapter.notifyDataSetChanged();
    }

    @Monitor(MsgID.fdnavi_event_map_man_move_change)
    public void hideResultList() {
    }

    @Monitor({MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update})
    public void updatePoiInfo() {
        // Acts only when the event manager holds event 100041 and the annotation panel is open.
        if (EventManager.getInstance().isContains(100041)) {
            if (!AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()) {
                return;
            }
            // The panel data is cloned, so the POI passed on does not change when the panel is
            // hidden.
            poiInfo = Poi.clonePOI(AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelDate());
            // Posted to the handler, so hiding the panel and opening the page happen after the
            // current event has been handled. Index -1 marks a POI that did not come from the
            // list.
            GlobalUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
                    if (isImg) {
                        SearchPoiDetailForFoodPage searchPoiDetailForFoodPage = new SearchPoiDetailForFoodPage();
                        searchPoiDetailForFoodPage.getPageData().setKeyword(title);
                        searchPoiDetailForFoodPage.getPageData().setReturnPoiObj(poiInfo);
                        searchPoiDetailForFoodPage.getPageData().setSelectedIndex(-1);
                        PageManager.go(searchPoiDetailForFoodPage);
                    } else {
                        SearchPoiDetailPage searchPoiDetailPage = new SearchPoiDetailPage();
                        searchPoiDetailPage.getPageData().setKeyword(title);
                        searchPoiDetailPage.getPageData().setReturnPoiObj(poiInfo);
                        searchPoiDetailPage.getPageData().setSelectedIndex(-1);
                        PageManager.go(searchPoiDetailPage);
                    }
                }
            });
        }
    }

    @Monitor(MsgID.fdnavi_event_map_traffic_panel_show)
    public void showTrafficPanel() {
        // Needs m_trafficEventInfo from myTrafficeventListener. It shows the dim background and
        // hides any open fog panel so only one detail panel is visible.
        if (m_trafficEventInfo != null) {
            mapTrafficInfoDetailViewer.show();
            mapTrafficInfoDetailViewer.updateTrafficDetailInfo(m_trafficEventInfo);
            view_bg.setVisibility(View.VISIBLE);
            mapFogDetailViewer.hide();
        }
    }

    @Monitor(MsgID.fdnavi_event_map_traffic_panel_hide)
    public void hideTrafficPanel() {
        mapTrafficInfoDetailViewer.hide();
        view_bg.setVisibility(View.GONE);
    }

    @Monitor(MsgID.fdnavi_event_navi_tap_restriction)
    public void onTapRestriction() {
        // The dim background follows the truck annotation panel: visible while that panel is open,
        // hidden otherwise.
        if (!AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState()) {
            view_bg.setVisibility(View.GONE);
        } else {
            view_bg.setVisibility(View.VISIBLE);
        }
    }

    @Monitor(MsgID.fdnavi_event_map_fog_panel_show)
    public void showFogPanel() {
        // Shows the fog panel only when the controller has an item to show, along with its own dim
        // background.
        poiDataItem = FogPanelController.InstanceHolder.fogPanelController.getPoiDataItem();
        if (poiDataItem != null) {
            mapFogDetailViewer.show();
            mapFogDetailViewer.updateFogDetailInfo(poiDataItem);
            view_fogbg.setVisibility(View.VISIBLE);
        }
    }

    @Monitor(MsgID.fdnavi_event_map_fog_panel_hide)
    public void hideFogPanel() {
        mapFogDetailViewer.hide();
        view_fogbg.setVisibility(View.GONE);
    }

    /**
     * 重置地图上的poi
     */
    private void resetMapPoint() {
        selectedPoiIndex = -1;
        poiList.clear();
        poiItemsList.clear();
        PoiSearchHelper.getInstance().clearPois();
        PoiSearchHelper.getInstance().clearPoiItems();
        PoiLayer.getInstance().clearPoiSearchResultLayer();
        overlayPoiList.clear();
        overlayPoiList.addAll(poiList);
        appearMap();
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the tapped traffic event so showTrafficPanel can fill the detail view, then asks the
     * traffic controller to show its panel.
     */
    public OnTrafficeventListener myTrafficeventListener = new OnTrafficeventListener() {
        @Override
        public void onClick(int index, TrafficEventInfo trafficEventInfo) {
            m_trafficEventInfo = trafficEventInfo;
            TrafficPanelController.InstanceHolder.trafficPanelController.showTrafficPanel();
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the removal in onStop, so traffic taps reach this viewer only while it is
        // started.
        MapManager.getInstance().addTrafficEventListener(myTrafficeventListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // 退出停车场模式
        ParkPortOverlayHelper.InstanceHolder.parkPortOverlayHelper.exitParkPorts();
        BorderAndRoadOverlayHelper.getInstance().clearAll();
        MapManager.getInstance().delTrafficEventListener(myTrafficeventListener);
        mapTrafficInfoDetailViewer.hide();
    }

    /**
     * 处理子poi点击
     */
    private void onClickSubPoi(Poi subPoi) {
        // Works like onPoiItemClickListener but for a sub-POI. It passes index -1, sets
        // "isClickChild" on the plain detail page, and does nothing for pageType 5.
        switch (pageType) {
            case 0:
            case 1:
                if (isImg) {
                    SearchPoiDetailForFoodPage searchPoiDetailForFoodPage = new SearchPoiDetailForFoodPage();
                    searchPoiDetailForFoodPage.getPageData().setKeyword(title);
                    searchPoiDetailForFoodPage.getPageData().setReturnPoiObj(subPoi);
                    searchPoiDetailForFoodPage.getPageData().setSelectedIndex(-1);
                    PageManager.go(searchPoiDetailForFoodPage);
                } else {
                    SearchPoiDetailPage searchPoiDetailPage = new SearchPoiDetailPage();
                    searchPoiDetailPage.getPageData().setKeyword(title);
                    searchPoiDetailPage.getPageData().setReturnPoiObj(subPoi);
                    searchPoiDetailPage.getPageData().setSelectedIndex(-1);
                    searchPoiDetailPage.getPageData().getBundle().putBoolean("isClickChild", true);
                    PageManager.go(searchPoiDetailPage);
                }
                break;
            case 3:
                MapPoiSelectedFavoritePage mapPoiSelectedFavoritePage = new MapPoiSelectedFavoritePage();
                mapPoiSelectedFavoritePage.getPageData().setPoi(subPoi);
                if (favoriteType == 0) {
                    mapPoiSelectedFavoritePage.getPageData().setType(0);
                } else if (favoriteType == 1) {
                    mapPoiSelectedFavoritePage.getPageData().setType(1);
                } else {
                    mapPoiSelectedFavoritePage.getPageData().setType(2);
                }
                PageManager.goForResult(mapPoiSelectedFavoritePage, 1002);
                break;
            case 2:
                MapPoiSelectedPage mapPoiSelectedPage = new MapPoiSelectedPage();
                mapPoiSelectedPage.getPageData().setPoi(subPoi);
                PageManager.goForResult(mapPoiSelectedPage, 1001);
                break;
            case 4:
                SettingElectronicEyePoiSelectedPage settingElectronicEyePoiSelectedPage = new SettingElectronicEyePoiSelectedPage();
                settingElectronicEyePoiSelectedPage.getPageData().setPoi(subPoi);
                PageManager.goForResult(settingElectronicEyePoiSelectedPage, 1003);
                break;
            default:
                break;
        }
    }

    /**
     * 处理子poi按钮点击
     */
    private void onPoiChildClick(final int viewID, final int position) {
        // viewID 0 to 3 comes from the four child buttons and indexes the sub-POIs that getSubPois
        // writes into the new list. Neither the full list nor a selected index is passed on.
        if (poiList.size() == 0 || position >= poiList.size()) {
            return;
        }
        ArrayList<Poi> pois = new ArrayList<Poi>();
        poiList.get(position).getSubPois(pois);
        switch (pageType) {
            case 0:
            case 1:
                if (isImg) {
                    SearchPoiDetailForFoodPage searchPoiDetailForFoodPage = new SearchPoiDetailForFoodPage();
                    searchPoiDetailForFoodPage.getPageData().setKeyword(title);
                    searchPoiDetailForFoodPage.getPageData().setReturnPoiObj(pois.get(viewID));
                    PageManager.go(searchPoiDetailForFoodPage);
                } else {
                    SearchPoiDetailPage searchTabDetailListPage = new SearchPoiDetailPage();
                    searchTabDetailListPage.getPageData().setKeyword(title);
                    searchTabDetailListPage.getPageData().setReturnPoiObj(pois.get(viewID));
                    PageManager.go(searchTabDetailListPage);
                }
                break;
            case 3:
                MapPoiSelectedFavoritePage mapPoiSelectedFavoritePage = new MapPoiSelectedFavoritePage();
                mapPoiSelectedFavoritePage.getPageData().setPoi(pois.get(viewID));
                if (favoriteType == 0) {
                    mapPoiSelectedFavoritePage.getPageData().setType(0);
                } else if (favoriteType == 1) {
                    mapPoiSelectedFavoritePage.getPageData().setType(1);
                } else {
                    mapPoiSelectedFavoritePage.getPageData().setType(2);
                }
                PageManager.goForResult(mapPoiSelectedFavoritePage, 1002);
                break;
            case 2:
                MapPoiSelectedPage mapPoiSelectedPage = new MapPoiSelectedPage();
                mapPoiSelectedPage.getPageData().setPoi(pois.get(viewID));
                PageManager.goForResult(mapPoiSelectedPage, 1001);
                break;
            case 5:
                MapPoiSelectedTeamPage mapPoiSelectedTeamPage = new MapPoiSelectedTeamPage();
                mapPoiSelectedTeamPage.getPageData().getBundle().putSerializable("Poi", pois.get(viewID));
                PageManager.go(mapPoiSelectedTeamPage);
                break;
            case 4:
                SettingElectronicEyePoiSelectedPage settingElectronicEyePoiSelectedPage = new SettingElectronicEyePoiSelectedPage();
                settingElectronicEyePoiSelectedPage.getPageData().setPoi(pois.get(viewID));
                PageManager.goForResult(settingElectronicEyePoiSelectedPage, 1003);
                break;
            default:
                break;
        }
    }

    /**
     * EXPANDED shows the filter, fills the list and uses the second header. COLLAPSED hides the
     * filter, restores listHeight and shows the drag bar as the drag view. ANCHORED shows the
     * filter and lets the list drag. Any other state returns before updateFavorite.
     */
    private void updatePanelChangedView() {
        if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            // 显示筛选框
            searchFilterViewer.show();
            searchFilterViewer.setVisible(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            search_result_list.setLayoutParams(params);
            // The divider is shown only while the filter view itself is not visible.
            if (searchFilterViewer.getContentView().getVisibility() == View.VISIBLE) {
                view_line.setVisibility(View.GONE);
            } else {
                view_line.setVisibility(View.VISIBLE);
            }

            btn_input.setVisibility(View.GONE);
            txt_searchKey1.setVisibility(View.VISIBLE);
            btn_input.setBackgroundColor(m_context.getResources().getColor(R.color.fdnavi_white));
            // While expanded, the list becomes the drag view only when it is scrolled to the top,
            // matching the rule in the scroll listener.
            if (firstItemPosition == 0) {
                mLayout.setDragView(R.id.search_result_list);
            }
            ll_drag.setVisibility(View.GONE);
        } else if (panelState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            searchFilterViewer.hide();
            searchFilterViewer.setVisible(false);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) search_result_list.getLayoutParams();
            params.height = listHeight;
            search_result_list.setLayoutParams(params);
            view_line.setVisibility(View.GONE);

            btn_input.setVisibility(View.VISIBLE);
            txt_searchKey1.setVisibility(View.GONE);
            btn_input.setBackgroundResource(R.drawable.fdnavi_fdsearch_shape_radius);
            ll_drag.setVisibility(View.VISIBLE);
            mLayout.setDragView(R.id.ll_drag);
            drag_txt_load_more.setVisibility(View.VISIBLE);
            drag_img.setVisibility(View.GONE);
        } else if (panelState == SlidingUpPanelLayout.PanelState.ANCHORED) {
            // 显示筛选框
            searchFilterViewer.show();
            searchFilterViewer.setVisible(true);
            view_line.setVisibility(View.GONE);
            btn_input.setVisibility(View.VISIBLE);
            txt_searchKey1.setVisibility(View.GONE);
            btn_input.setBackgroundResource(R.drawable.fdnavi_fdsearch_shape_radius);
            ll_drag.setVisibility(View.GONE);
            mLayout.setDragView(R.id.search_result_list);
        } else {
            return;
        }
        adapter.updateFavorite();
    }

    @Override
    public void preSubUse() {
        // Closes the single-city icon on the map renderer and turns TMC events on or off from the
        // saved preference.
        MapManager.getInstance().getMapRenderer()
                .closeSingleCityIcon();
        // 开启tmc事件
        MapManager.getInstance().enableTmcEvent(LaysPanelPreferences.getTmcEventState());
    }

    /**
     * The banner updates resize the list before the panel views are applied. updatePanelState then
     * sets the real initial state, and appearMap draws and fits last.
     */
    private void updateUI() {
        updateTitleView();
        updateCurrentCityView();
        updateCorrectionView();
        updatePanelChangedView();
        updatePanelState();
        updateSearchFilter();
        appearMap();
    }

    private void updateTitleView() {
        txt_searchKey.setText(title);
        txt_searchKey1.setText(title);
    }

    /**
     * 根据搜索结果确定ListView初始的滑动方式
     */
    private void updatePanelState() {
        // The panel opens EXPANDED when the response offers sort or filter options, and ANCHORED
        // otherwise, including when there is no response.
        panelState = (queryResponse != null && queryResponse.getSortOrFilter() != null && queryResponse.getSortOrFilter().size() > 0) ?
                SlidingUpPanelLayout.PanelState.EXPANDED : SlidingUpPanelLayout.PanelState.ANCHORED;
        mLayout.setPanelState(panelState);
    }

    private void updateSearchFilter() {
        // Hidden here and filled with fresh data; updatePanelChangedView shows it again for the
        // EXPANDED or ANCHORED state.
        searchFilterViewer.hide();
        searchFilterViewer.updateData();
    }

    /**
     * 更新搜索区域或者重置区域
     */
    private void adjustMap4Area() {
        // No fit while expanded or with no results. Otherwise the bounding box of all POIs is
        // grown point by point; for example, (10,20) and (30,5) give Rect(10, 5, 30, 20).
        if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            return;
        }
        if (poiList == null || poiList.size() <= 0) {
            return;
        }
        mapRect = null;
        for (Poi poi : poiList) {
            Point point = poi.getPoint();
            if (mapRect == null) {
                mapRect = new Rect(point.x, point.y, point.x, point.y);
            } else {
                mapRect.union(point.x, point.y);
            }
        }
        //取得地图矩形可视范围
        Rect mapVisible = new Rect();
        rel_search_map_center.getGlobalVisibleRect(mapVisible);
        // Left and right both 0 means the map area has no visible rectangle yet, so the fit is
        // left to a ShifterListener that runs later.
        if (mapVisible.left == 0 && mapVisible.right == 0) {
            preDrawListener = new ShifterListener(mapRect);
            ViewAlignmentShifter.getInstance().addListenerToPassTime(preDrawListener);
        } else {
            listHeight = search_result_list.getHeight();
            // The map area's bottom is raised by the list height, capped at mSlideHeight. For
            // example, map bottom 1000 with a 700 px list and mSlideHeight 648 gives a fit area
            // ending at 352.
            listHeight = listHeight > mSlideHeight ? mSlideHeight : listHeight;
            Rect listVisible = new Rect();
            listVisible.left = mapVisible.left;
            listVisible.top = mapVisible.top;
            listVisible.right = mapVisible.right;
            listVisible.bottom = mapVisible.bottom - listHeight;
            mapCameraManager.setElevation(90F);
            MapUtils.appropriateSpace(listVisible, false);
            mapCameraManager.fitWorldAreaToRect(mapRect, listVisible);
        }
    }

    /**
     * 更新指定点
     */
    private void adjustMap4Point() {
        // Centres the camera on the selected POI at the start of an animation. It returns early
        // when nothing is drawn or the index is past the end of poiList.
        if (overlayPoiList == null || overlayPoiList.size() == 0) {
            return;
        }
        if (poiList == null || poiList.size() <= selectedPoiIndex) {
            return;
        }
        final Poi poi = poiList.get(selectedPoiIndex);
        if (poi == null) {
            return;
        }
        mapCameraManager.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {
            @Override
            public void onEvent(MapAnimationEventInfo eventInfo) {
                if (eventInfo.getEvent() == MapAnimationEventType.START) {
                    mapCameraManager.setWorldCenter(poi.getPoint());
                } else if (eventInfo.getEvent() == MapAnimationEventType.END) {
                }
            }
        });
    }

    /**
     * 按当前可视范围刷新地图上的poi
     */
    private void updateMap() {
        // With the same window as before, only the recentring runs, and only while bRefreshMap is
        // true. A new window rebuilds the markers from the rows in that window.
        if (startIndex == oldStartIndex && endIndex == oldEndIndex) {
            if (!bRefreshMap) {
                return;
            }
        } else {
            if (poiList == null || endIndex > poiList.size()) {
                return;
            }
            PoiLayer.getInstance().clearPoiSearchResultLayer();
            overlayPoiList.clear();
            // subList's end index is exclusive, hence endIndex + 1. For example, window 10..19
            // takes elements 10 through 19, ten POIs.
            if (startIndex < 0 || endIndex + 1 > poiList.size() || startIndex > endIndex + 1) {
                return;
            }
            ArrayList<PoiItem> items = new ArrayList<>();
            overlayPoiList.addAll(poiList.subList(startIndex, endIndex + 1));
            oldStartIndex = startIndex;
            oldEndIndex = endIndex;
            items.addAll(poiItemsList.subList(oldStartIndex, oldEndIndex + 1));
            PoiSearchHelper.getInstance().clearPoiItems();
            PoiSearchHelper.getInstance().clearPois();
            PoiSearchHelper.getInstance().addPois(overlayPoiList);
            PoiSearchHelper.getInstance().addPoiItems(items);
            PoiLayer.getInstance().clearPoiSearchResultLayer();
            PoiLayer.getInstance().showPoiSearchResultLayer();
        }
        adjustMap4Point();
    }

    private void updateMapBtnState() {
        // The zoom, scale and location buttons are visible only while collapsed. In other states
        // they stay hidden but are still placed mSlideHeight above the bottom. The TMC button is
        // hidden in every state.
        if (panelState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            mapZoomViewer.setViewVisibility(View.VISIBLE);
            mapScaleViewer.getContentView().setVisibility(View.VISIBLE);
            mapLocationViewer.getContentView().setVisibility(View.VISIBLE);
        } else {
            mapZoomViewer.setViewVisibility(View.GONE);
            mapScaleViewer.getContentView().setVisibility(View.GONE);
            mapLocationViewer.getContentView().setVisibility(View.GONE);
        }
        if (panelState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            mapTmcViewer.getContentView().setVisibility(View.GONE);
			//修改位置
            RelativeLayout.LayoutParams paramsZoom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsZoom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            paramsZoom.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            paramsZoom.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                    LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_p));
            mapZoomViewer.getContentView().setLayoutParams(paramsZoom);
            RelativeLayout.LayoutParams paramsScale = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsScale.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            paramsScale.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            paramsScale.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, 0,
                    LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p));
            mapScaleViewer.getContentView().setLayoutParams(paramsScale);

            // Built from the location view's current layout params, so its size is kept and only
            // the rules and margins change.
            RelativeLayout.LayoutParams mapLocParamsInRouting = new RelativeLayout.LayoutParams(mapLocationViewer.getContentView().getLayoutParams());
            mapLocParamsInRouting.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mapLocParamsInRouting.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mapLocParamsInRouting.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8), 0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_4));
            mapLocationViewer.getContentView().setLayoutParams(mapLocParamsInRouting);
        } else {
            RelativeLayout.LayoutParams paramsZoom = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsZoom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            paramsZoom.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            paramsZoom.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                    LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_4) + mSlideHeight);
            mapZoomViewer.getContentView().setLayoutParams(paramsZoom);
            RelativeLayout.LayoutParams paramsScale = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsScale.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            paramsScale.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            paramsScale.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, 0,
                    LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_4) + mSlideHeight);
            mapScaleViewer.getContentView().setLayoutParams(paramsScale);
            RelativeLayout.LayoutParams mapLocParamsInRouting = new RelativeLayout.LayoutParams(mapLocationViewer.getContentView().getLayoutParams());
            mapLocParamsInRouting.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mapLocParamsInRouting.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mapLocParamsInRouting.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8), 0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_4) + mSlideHeight);
            mapLocationViewer.getContentView().setLayoutParams(mapLocParamsInRouting);
            mapTmcViewer.getContentView().setVisibility(View.GONE);
        }
    }

    /**
     * 更新拖动布局状态
     */
    private void updateDragView() {
        // The list drags the panel only when it is at its first item and the panel is expanded or
        // anchored; in every other case the drag bar does.
        if (firstItemPosition == 0) {
            if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED || panelState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                mLayout.setDragView(R.id.search_result_list);
            } else {
                mLayout.setDragView(R.id.ll_drag);
            }
        } else {
            mLayout.setDragView(R.id.ll_drag);
        }
    }

    /**
     * Deferred fit for adjustMap4Area. It holds the bounding box from the moment it was created
     * and fits once the map area has a size, using the list's height without the mSlideHeight cap.
     */
    public class ShifterListener implements Listener.GenericListener<ViewAlignmentShifter.ShifterEventInfo> {

        public final Rect mapRect;

        public ShifterListener(Rect mapRect) {
            this.mapRect = mapRect;
        }

        @Override
        public void onEvent(ViewAlignmentShifter.ShifterEventInfo event) {
            // Runs only while preDrawListener is set. Clearing it at the end makes later shifter
            // events do nothing.
            if (preDrawListener != null) {
                listHeight = search_result_list.getHeight();
                Rect mapVisible = new Rect();
                rel_search_map_center.getGlobalVisibleRect(mapVisible);
                Rect listVisible = new Rect();
                listVisible.left = mapVisible.left;
                listVisible.top = mapVisible.top;
                listVisible.right = mapVisible.right;
                listVisible.bottom = mapVisible.bottom - listHeight;
                mapCameraManager.setElevation(90f);
                MapUtils.appropriateSpace(listVisible, false);
                mapCameraManager.fitWorldAreaToRect(mapRect, listVisible);
                preDrawListener = null;
            }
        }
    }

}
