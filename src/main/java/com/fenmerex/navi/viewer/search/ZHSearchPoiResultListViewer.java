/*
 * Shows the results of a POI search as a sliding-up list over the map, with markers for the same
 * results and the map camera fitted to them. On a forward visit, appear() reads the page type,
 * first result page and keyword from the page data, then binds the views, copies the results into
 * the list, builds the adapter, refreshes the title, city, correction and panel views and draws
 * the marker layer. poiItemsList, poiList and the PoiSearchHelper hold the same results in the
 * same order, so a list position and a marker index refer to the same item. Panel state changes
 * resize the list, move the map buttons and refit the camera. Taps on rows, sub-POIs or markers
 * open a detail, selection or team page chosen by pageType, and further pages come from
 * MixSearcher through onSuccess.
 */
package com.fenmerex.navi.viewer.search;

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
import com.fenmerex.navi.page.search.AbsSearchPage;
import com.fenmerex.navi.page.search.SearchMainPage;
import com.fenmerex.navi.page.search.SearchPoiDetailForFoodPage;
import com.fenmerex.navi.page.search.SearchPoiDetailPage;
import com.fenmerex.navi.page.search.ZHSearchResultListPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyePoiSelectedPage;
import com.fenmerex.navi.util.CustomLoadMoreView;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.TelephoneCallHelper;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.foglayer.FogPanelController;
import com.fenmerex.navi.util.nucleiclayer.NucleicPanelController;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.util.poisearchlayer.PoiSearchHelper;
import com.fenmerex.navi.util.search.MixSearcher;
import com.fenmerex.navi.util.search.OnMixSearchRltListener;
import com.fenmerex.navi.util.search.bean.MixSearchRlt;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.RouteUtils;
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
import com.fenmerex.navi.viewer.widget.searchlistwidget.FDSearchPoiResultListAdapter;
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
import com.ellaza.android.logic.search.PoiDataItem;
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
import com.ellaza.android.page.MainFragmentPage;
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
import com.ellaza.map.TrafficEventInfo;
import com.ellaza.mapdal.DateTime;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.navi.VehicleInfo;

import java.util.ArrayList;
import java.util.List;

import com.limpidj.android.anno.Monitor;

/**
 * Acts as its own click, touch, adapter item, adapter child and load-more listener, as the
 * MixSearcher result listener registered in appear(), and as the view injector that it hands off
 * to the aspect-created injector.
 */
public class ZHSearchPoiResultListViewer extends MapBaseViewer implements View.OnClickListener,
        View.OnTouchListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, OnMixSearchRltListener , InjectViewListener {

    /**
     * Search keyword from the page data; it fills both title text views, goes to every detail page
     * opened from here, decides isCovid(), and is replaced when a correction word is tapped.
     */
    public String title;
    /**
     * Assigned in initData() and read for colors in updatePanelChangedView() and the clickable
     * spans, so initData() has to run before those.
     */
    public Context m_context;
    public ViewGroup btn_back;
    public ViewGroup btn_input;
    public RecyclerView search_result_list;
    public Button btn_load_more;
    public TextView txt_searchKey;
    public TextView txt_searchKey1;
    public ImageView btn_close;
    public ImageView view_line;

    public ViewGroup ll_currentCity;
    public TextView txt_currentCity;
    public ImageView btn_current_city;
    public ViewGroup rel_browse_bottom_bar;
    public ViewGroup view_bg;
    public ViewGroup view_fogbg;


    /**
     * First result page handed over by the page; initData() copies it into poiItemsList and
     * poiList.
     */
    public ArrayList<PoiItem> dataListTop;
    public SlidingUpPanelLayout mLayout;
    public ViewGroup ll_drag;
    public ViewGroup group_poi_list;
    /**
     * Last slide offset reported by the panel, from 0 upward, where 1 means fully expanded.
     */
    public boolean bFlag = false;
    public float mSlidePoint = 0;
    /**
     * List height in the anchored state, computed once in init()'s layout pass; it caps listHeight
     * when fitting the camera and lifts the map buttons in updateMapBtnState().
     */
    public int mSlideHeight = 0;
    /**
     * Set by updateCurrentCityView(): newCityName is the district the search jumped to and
     * oldCityName the first suggested city; back() restores oldCityName as the current city and
     * then nulls both.
     */
    public String oldCityName = "", newCityName = "";
    /**
     * Poi copies of poiItemsList in the same order; they are rebuilt from poiItemsList whenever
     * the list grows.
     */
    public ArrayList<Poi> poiList = new ArrayList<Poi>();
    /**
     * Results shown in the list, passed to the adapter and to PoiSearchHelper; list positions
     * index into it.
     */
    public ArrayList<PoiItem> poiItemsList = new ArrayList<PoiItem>();
    public ImageView drag_img;
    public TextView drag_txt_load_more;

    public ViewGroup rel_search_map_center;
    /**
     * Numbers split from the tapped row's phone field; a single entry is dialed directly, anything
     * else goes to the dialog.
     */
    public String[] phones = new String[0];
    /**
     * Cleared by moveListener when the map starts moving; appearKeepFit() refits the camera only
     * while it is set.
     */
    public boolean keepFit = false;
    public final MapCameraManager mapCameraManager = MapCameraManager.getInstance();
    /**
     * Index of the last tapped row or marker; -1 means none and is reset by initData().
     */
    public int selectedPoiIndex = -1;
    /**
     * Mirrors the sliding panel; it starts as ANCHORED, is applied in bindView(), then follows
     * onPanelStateChanged() and updatePanelState().
     */
    public SlidingUpPanelLayout.PanelState panelState = SlidingUpPanelLayout.PanelState.ANCHORED;
    public Point mapCenter;
    public int w;
    public int h;
    public SearchHelper searchHelper;
    public MixSearcher mixSearcher;
    public CallPhoneDialogHelper dialog;
    /**
     * Bounding box of every result position, rebuilt by each adjustMap4Area() call that has
     * results.
     */
    public Rect mapRect;
    public static final int LIST_PAGE_SIZE = 10;
    public ViewGroup ll_correction;
    public TextView txt_correction;
    /**
     * When true the current-city bar is not updated and the adapter is told so through
     * setIsNearby().
     */
    public boolean isNearby = false;
    /**
     * When true, back() leaves the current city as it is instead of restoring oldCityName.
     */
    public boolean is4s = false;
    /**
     * Selects SearchPoiDetailForFoodPage over SearchPoiDetailPage for sub-POI and annotation taps,
     * and is passed to the adapter.
     */
    public boolean isImg = false;
    /**
     * Source of the city suggestions, corrections and sort or filter items; while it is null the
     * city and correction views stay as they are and the panel opens anchored.
     */
    public NormalQueryResponse queryResponse;
    /**
     * Read from the page data; values 0 to 5 choose which page a tap opens and whether it returns
     * a result, and other values make taps do nothing.
     */
    public int pageType;
    /**
     * Passed to the favorite selection page as type 0 or 1; any other value is passed as 2.
     */
    public int favoriteType;
    public int poiType;
    public int poiStyle;
    public Poi poi;
    public FDSearchPoiResultListAdapter adapter;
    public Poi poiInfo = null;
    public TrafficEventInfo m_trafficEventInfo;
    public FdFoggyItem poiDataItem;
    public TextView txt_current_city_no_result;
    public MapTmcViewer mapTmcViewer;
    public MapScaleViewer mapScaleViewer;
    public MapToLocationViewer mapLocationViewer;
    public MapZoomViewer mapZoomViewer;
    public MapTruckLimitDetailViewer mapTruckLimitDetailViewer;
    public MapTrafficInfoDetailViewer mapTrafficInfoDetailViewer;
    public MapFogDetailViewer mapFogDetailViewer;
    public int startIndex = 0, endIndex = 0, oldStartIndex = 0, oldEndIndex = 0;
    /**
     * First visible row, kept by the scroll listener; when it is 0 the expanded panel lets the
     * list itself act as drag view.
     */
    public int firstItemPosition = 0;
    /**
     * Current list height in pixels, used as the list height when collapsed and subtracted from
     * the map area when fitting the camera.
     */
    public int listHeight = 0;
    public boolean bRefreshMap = true;
    /**
     * Extra height added to the list when the current-city bar is shown.
     */
    public int currentCityHeight = 0;
    public int correctionHeight = 0;
    /**
     * Created lazily by injectView() or injectViewToSubViewer(), whichever runs first, and then
     * shared by both.
     */
    public InjectViewListener viewInjector;
    /**
     * Pending deferred camera fit; non-null only between adjustMap4Area() finding the map
     * container not yet laid out and the ShifterListener running once.
     */
    public Listener.GenericListener<ViewAlignmentShifter.ShifterEventInfo> preDrawListener;
    /**
     * Registered in onStart() and removed in onStop(); it stores the tapped event so the
     * traffic-panel-show message can fill the detail viewer from it.
     */
    public OnTrafficeventListener myTrafficeventListener = new OnTrafficeventListener() {
        @Override
        public void onClick(int type, TrafficEventInfo trafficEventInfo) {
            //显示路况详情弹窗
            m_trafficEventInfo = trafficEventInfo;
            TrafficPanelController.InstanceHolder.trafficPanelController.showTrafficPanel();
        }
    };

    /**
     * Registered in initData(); a tap on empty map collapses the panel and moves the map buttons,
     * but only when this viewer is in use and its page is on top of the back stack.
     */
    public Listener.GenericListener<MapActionEventInfo> mapClickListener = new Listener.GenericListener<MapActionEventInfo>() {
        @Override
        public void onEvent(MapActionEventInfo mapClickInfo) {
            if (mapClickInfo.isClickOnSpace()) {
                if (isNeedUse()) {
                    return;
                }
                // 只有在结果页进行操作
                if (BackStackManager.getInstance().getCurrent().getClass() != ZHSearchResultListPage.class) {
                    return;
                }
                //收起搜索结果列表
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                updateMapBtnState();
            }
        }
    };
    /**
     * Registered in the constructor; only the START event acts, ending keep-fit so a later appear
     * does not move the camera the user just moved.
     */
    public Listener.GenericListener<MapMoveEventInfo> moveListener = new Listener.GenericListener<MapMoveEventInfo>() {
        @Override
        public void onEvent(MapMoveEventInfo mapCustomMoveEventInfo) {
            if (mapCustomMoveEventInfo.getEvent() == MapScheduleEventType.START) {
                // 地图开始移动，不再保持适屏
                setKeepFit(false);
            } else if (mapCustomMoveEventInfo.getEvent() == MapScheduleEventType.ING) {
            } else if (mapCustomMoveEventInfo.getEvent() == MapScheduleEventType.END) {
            }
        }
    };

    /**
     * Assigned in bindView() and handed to each adapter built by initAdapter().
     */
    public SubPoiView.OnSubPoiClickListener onSubPoiClickListener;

    public ZHSearchPoiResultListViewer() {
        // Registered here rather than in appear() so keep-fit tracking covers the whole lifetime
        // of the viewer.
        mapCameraManager.addMoveListener(moveListener);
        // As the aspect's @After initialization advice: fill the sub-viewers, register the monitors.
        ZHSearchPoiResultListViewerAspect.aspectOf().pretreatment(org.aspectj.runtime.reflect.Factory.makeJP(null, this, this));
    }

    /**
     * @param phoneNum
     * @category 打电话
     */
    private void callPhone(String phoneNum) {
        TelephoneCallHelper.getInstance().TelephoneCall(phoneNum);
    }

    /**
     * Leaves through the search box: the current keyword is written back to the search main page,
     * if that is the previous page, so its input keeps the text.
     */
    private void goSearchMainPage() {
        BasePage prevPage = getPage().getPrev();
        if (prevPage instanceof SearchMainPage) {
            ((SearchMainPage) prevPage).getPageData().setInputKeyword(txt_searchKey.getText().toString());
        }
        PageManager.back();
    }

    /**
     * Leaves through the back button: cancels any geocode query, hides the annotation panel and
     * clears the keyword on the search main page before popping.
     */
    private void back() {
        AnnotationPanelController.InstanceHolder.annotationPanelController.cancelGeocodeQuery();
        AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
        BasePage prevPage = getPage().getPrev();
        if (prevPage instanceof SearchMainPage) {
            ((SearchMainPage) prevPage).getPageData().setInputKeyword("");
        }
        Poi temp = new Poi();
        // After a 4S switch the city is left as is. Otherwise, when a city jump recorded one, the
        // city searched before the jump is restored at the car position and both names are cleared.
        if (!is4s && !StringUtil.isNull(oldCityName)) {
            // 未切换4S
            //获得上次定位的城市
            temp.setCity(oldCityName);
            // The restored city takes the car position as its point and its own name as both city
            // and name.
            temp.setPoint(HmiCommondata.getG_instance().getmCarPos());
            temp.setName(oldCityName);
            //恢复上次执行搜索的城市
            CityController.InstanceHolder.cityController.setCurrentCity(temp, true);
            // Nulling both names makes a second back() skip this restore, since StringUtil.isNull
            // is checked first.
            oldCityName = null;
            newCityName = null;
        }
        PageManager.back();
    }

    /**
     * Goes forward to a new BrowseMapPage instead of popping, so the close button skips the search
     * pages under this one.
     */
    private void backToMap() {
        // 关闭按钮直接回到BrowseMapPage
        PageManager.go(new BrowseMapPage());
    }

    /**
     * Routes the system back key through back() and returns true so the page stack does not handle
     * it again.
     */
    @Override
    public boolean onBackPressed() {
        back();
        return true;
    }

    /**
     * The traffic listener lives from onStart() to onStop(), so traffic taps reach this viewer
     * only while it is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        MapManager.getInstance().addTrafficEventListener(myTrafficeventListener);
    }

    /**
     * Both branches inflate the same layout; in landscape it is also set as the landscape content
     * view and the layout count is 2.
     */
    @Override
    public void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.layoutCount = 2;
            myViewerParam.value = myViewerParam.landContentViewId = R.layout.fdnavi_fdsearch_result_list;
        } else {
            myViewerParam.layoutCount = 1;
            myViewerParam.value = R.layout.fdnavi_fdsearch_result_list;
        }
    }

    /**
     * Hides the single-city icon on the map and sets the TMC event layer to the saved preference
     * before this viewer is used.
     */
    @Override
    public void preSubUse() {
        MapManager.getInstance().getMapRenderer().closeSingleCityIcon();
        MapManager.getInstance().enableTmcEvent(
                LaysPanelPreferences.getTmcEventState()
        );
    }

    /**
     * Runs on each view change; bindView() comes first because the layout listener and everything
     * after it read the bound views.
     */
    private void init() {
        bindView();
        addTruckLimitDetailView();
        // The anchored height is only known after the panel has been laid out, so the sizing waits
        // for the first global layout.
        mLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the sizing runs once, even when the method returns early below.
                mLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                if (isNeedUse()) {
                    return;
                }

                // Example: an anchored height of 600 px at offset 0.5 plus a 40 px drag bar gives
                // mSlideHeight 640.
                int initHeight = mLayout.getAnchoredHeight(0.5f);
                initHeight += GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_search_drag_view_height);
                mSlideHeight = initHeight;
                // The list is resized only when the panel is still anchored; other states size it
                // through updatePanelChangedView().
                if (panelState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    LinearLayout.LayoutParams searchResultLayoutParams = (LinearLayout.LayoutParams) search_result_list.getLayoutParams();
                    searchResultLayoutParams.height = initHeight;
                    listHeight = initHeight;
                    search_result_list.setLayoutParams(searchResultLayoutParams);

                    // The no-result text covers only the anchored area, without the drag bar
                    // height.
                    txt_current_city_no_result.setHeight(mLayout.getAnchoredHeight(0.5f));
                }
            }
        });
    }

    /**
     * Places the zoom and scale views at the bottom corners of the map container; isInitViewer()
     * limits sub-viewer creation to the first time.
     */
    private void addZoomView() {
        //地图缩放View
        if (isInitViewer()) {
            mapZoomViewer.useByCreate(this, null);
            mapScaleViewer.useByCreate(this, null);
            mapZoomViewer.setOperation(false);
        }

        RelativeLayout mapViewLayout = (RelativeLayout) getContentView().findViewById(R.id.rel_search_map_center);
        View zoomView = mapZoomViewer.getContentView();
        View scaleView = mapScaleViewer.getContentView();
        // A view with a parent cannot be added to another ViewGroup, so both are detached before
        // being added again; they are detached only when both have a parent.
        if (zoomView.getParent() != null && scaleView.getParent() != null) {
            ((ViewGroup) zoomView.getParent()).removeView(zoomView);
            ((ViewGroup) scaleView.getParent()).removeView(scaleView);
        }

        RelativeLayout.LayoutParams mapZoomViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mapZoomViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mapZoomViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        mapZoomViewParams.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_p));

        RelativeLayout.LayoutParams mapScaleViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mapScaleViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mapScaleViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mapScaleViewParams.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p));

        mapViewLayout.addView(zoomView, mapZoomViewParams);
        mapViewLayout.addView(scaleView, mapScaleViewParams);

        // Hidden at start; updateMapBtnState() shows it when the panel is collapsed.
        zoomView.setVisibility(View.GONE);
    }

    /**
     * Adds the traffic detail view to the bottom bar with a white background and full width.
     */
    private void addTrafficInfoDetailView() {
        if (isInitViewer()) {
            mapTrafficInfoDetailViewer.useByCreate(this, null);
        }

        RelativeLayout truckInformationViewLayout = (RelativeLayout) getContentView().findViewById(R.id.rel_browse_bottom_bar);
        View truckView = mapTrafficInfoDetailViewer.getContentView();
        int textColor = GlobalUtil.getContext().getResources().getColor(
                R.color.fdnavi_white);
        truckView.setBackgroundColor(textColor);

        // The same view may still sit in another layout from an earlier view change.
        if (truckView.getParent() != null) {
            //已经添加在了其他的布局中了，需要先移除 再添加
            ((ViewGroup) truckView.getParent()).removeView(truckView);
        }
        //设置宽度跟高度
        ViewGroup.LayoutParams truckViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        truckInformationViewLayout.addView(truckView, truckViewParams);
    }

    /**
     * Same placement as the traffic view for the truck limit detail view; it runs from init(),
     * before the traffic and fog views are added in appear().
     */
    private void addTruckLimitDetailView() {
        if (isInitViewer()) {
            mapTruckLimitDetailViewer.useByCreate(this, null);
        }

        RelativeLayout truckInformationViewLayout = (RelativeLayout) getContentView().findViewById(R.id.rel_browse_bottom_bar);
        View truckView = mapTruckLimitDetailViewer.getContentView();
        if (truckView.getParent() != null) {
            //已经添加在了其他的布局中了，需要先移除 再添加
            ((ViewGroup) truckView.getParent()).removeView(truckView);
        }
        //设置宽度跟高度
        ViewGroup.LayoutParams truckViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int textColor = GlobalUtil.getContext().getResources().getColor(
                R.color.fdnavi_white);
        truckView.setBackgroundColor(textColor);
        truckInformationViewLayout.addView(truckView, truckViewParams);
    }

    /**
     * Same placement again for the fog detail view, which showFogPanel() fills and hideFogPanel()
     * hides.
     */
    private void addFogDetailView() {
        if (isInitViewer()) {
            mapFogDetailViewer.useByCreate(this, null);
        }

        RelativeLayout truckInformationViewLayout = (RelativeLayout) getContentView().findViewById(R.id.rel_browse_bottom_bar);
        View truckView = mapFogDetailViewer.getContentView();
        int textColor = GlobalUtil.getContext().getResources().getColor(
                R.color.fdnavi_white);
        truckView.setBackgroundColor(textColor);
        if (truckView.getParent() != null) {
            //已经添加在了其他的布局中了，需要先移除 再添加
            ((ViewGroup) truckView.getParent()).removeView(truckView);
        }
        //设置宽度跟高度
        ViewGroup.LayoutParams truckViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        truckInformationViewLayout.addView(truckView, truckViewParams);
    }


    /**
     * Looks up every view, sets this viewer as click listener for buttons, title texts, drag bar,
     * panel and backdrops, applies the stored panel state and hides the drag bar until collapse.
     */
    private void bindView() {
        View contentView = getContentView();
        btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
        search_result_list = (RecyclerView) contentView.findViewById(R.id.search_result_list);
        btn_load_more = (Button) contentView.findViewById(R.id.btn_load_all);
        btn_input = (ViewGroup) contentView.findViewById(R.id.btn_input);
        txt_searchKey = (TextView) contentView.findViewById(R.id.txt_searchKey);
        txt_searchKey1 = (TextView) contentView.findViewById(R.id.txt_searchKey1);
        btn_close = (ImageView) contentView.findViewById(R.id.btn_close);
        view_line = (ImageView) contentView.findViewById(R.id.view_line);
        drag_txt_load_more = (TextView) contentView.findViewById(R.id.drag_txt_load_more);
        drag_img = (ImageView) contentView.findViewById(R.id.drag_img);
        rel_search_map_center = (ViewGroup) contentView.findViewById(R.id.rel_search_map_center);
        mLayout = (SlidingUpPanelLayout) contentView.findViewById(R.id.sliding_layout);
        ll_drag = (ViewGroup) contentView.findViewById(R.id.ll_drag);
        group_poi_list = (ViewGroup) contentView.findViewById(R.id.group_poi_list);
        ll_currentCity = (ViewGroup) contentView.findViewById(R.id.ll_current_city);
        txt_currentCity = (TextView) contentView.findViewById(R.id.txt_current_city);
        btn_current_city = (ImageView) contentView.findViewById(R.id.btn_current_city);
        txt_current_city_no_result = (TextView) contentView.findViewById(R.id.txt_current_city_no_result);
        ll_correction = contentView.findViewById(R.id.ll_correction);
        txt_correction = contentView.findViewById(R.id.txt_correction);
        rel_browse_bottom_bar = contentView.findViewById(R.id.rel_browse_bottom_bar);
        view_bg = contentView.findViewById(R.id.view_bg);
        view_fogbg = contentView.findViewById(R.id.view_fogbg);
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
        mLayout.setPanelState(panelState);
        ll_drag.setVisibility(View.GONE);
        // The drag view follows the scroll position: at the top row the list drags the panel,
        // further down only the drag bar does, so scrolling the list back up does not move the
        // panel.
        search_result_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if (position < 0) {
                        position = 0;
                    }
                    mLayout.setDragView(position == 0 ? R.id.search_result_list : R.id.ll_drag);
                    // With selectedPoiIndex at -1 any list size passes, so the position is stored
                    // on every scroll.
                    if (poiItemsList != null && poiItemsList.size() > selectedPoiIndex) {
                        firstItemPosition = position;
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                mSlidePoint = slideOffset;
                drag_txt_load_more.setVisibility(View.GONE);
                // At offset 1 the list fills its parent instead of a computed height.
                if (slideOffset == 1)//Sliding panels are fully expanded  将RecycleView的宽高填充父布局
                {
                    LinearLayout.LayoutParams searchResultLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    search_result_list.setLayoutParams(searchResultLayoutParams);
                } else //Sliding panels are not fully expanded
                {
                    // Height is the anchored height for the remaining offset; for example offset
                    // 0.25 asks for getAnchoredHeight(0.75).
                    int searchResultHeight = mLayout.getAnchoredHeight(1 - slideOffset);
                    if (ll_currentCity.getVisibility() == View.GONE
                            && ll_correction.getVisibility() == View.GONE
                    ) {
                        //当前城市与纠错都不显示，需要RV高度加上拖动条的高度
                        searchResultHeight += GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_search_drag_view_height);
                    }

                    LinearLayout.LayoutParams searchResultLayoutParams = (LinearLayout.LayoutParams) search_result_list.getLayoutParams();
                    searchResultLayoutParams.height = searchResultHeight;
                    search_result_list.setLayoutParams(searchResultLayoutParams);
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Each state change updates the button placement and panel views; the camera is
                // refit only once the panel settles, not while it is dragging.
                panelState = newState;
                updateMapBtnState();
                updatePanelChangedView();
                if (newState != SlidingUpPanelLayout.PanelState.DRAGGING) {
                    adjustMap4Area();
                }
            }
        });
        onSubPoiClickListener = new SubPoiView.OnSubPoiClickListener() {
            @Override
            public void onSubPoiClick(Poi subPoi) {
                onClickSubPoi(subPoi);
            }

            @Override
            public void onSubPoiItemClick(PoiItem poi) {
                // A sub-POI row tap only shows that item as a single marker; the sub-POI button
                // opens a page instead.
                PoiLayer.getInstance().clearSinglePoiItemLayer();
                PoiLayer.getInstance().showSinglePoiItemLayer(poi, false);
            }
        };
    }

    /**
     * Resets the list to the anchored height, shows loading and searches the city that was left,
     * starting at 0.
     */
    private void onClickCurrentCity() {
        LinearLayout.LayoutParams searchResultLayoutParams = (LinearLayout.LayoutParams) search_result_list.getLayoutParams();
        searchResultLayoutParams.height = mSlideHeight;
        listHeight = mSlideHeight;
        search_result_list.setLayoutParams(searchResultLayoutParams);
        Loading.show(R.string.fdnavi_fd_search_loading);
        searchHelper.searchForOldCity(oldCityName, 0);
    }

    /**
     * Opens a page for a tapped sub-POI by pageType: 0 and 1 open a detail page with no selected
     * index, 2, 3 and 4 open a selection page for a result with request codes 1001, 1002 and 1003,
     * and other values do nothing.
     */
    private void onClickSubPoi(Poi subPoi) {
        MainFragmentPage goPage;
        int startId;
        // The first branches that assign goPage fall through to goForResult below; the detail-page
        // branch returns on its own.
        if (pageType == 2) {
            MapPoiSelectedPage page = new MapPoiSelectedPage();
            page.getPageData().setPoi(subPoi);
            goPage = page;
            startId = 1001;
        } else if (pageType == 0 || pageType == 1) {
            AbsSearchPage searchPage;
            if (isImg) {
                SearchPoiDetailForFoodPage page = new SearchPoiDetailForFoodPage();
                page.getPageData().setKeyword(title);
                page.getPageData().setReturnPoiObj(subPoi);
                page.getPageData().setSelectedIndex(-1);
                searchPage = page;
            } else {
                SearchPoiDetailPage page = new SearchPoiDetailPage();
                page.getPageData().setKeyword(title);
                page.getPageData().setReturnPoiObj(subPoi);
                page.getPageData().setSelectedIndex(-1);
                searchPage = page;
            }
            PageManager.go(searchPage);
            return;
        } else if (pageType == 3) {
            MapPoiSelectedFavoritePage page = new MapPoiSelectedFavoritePage();
            page.getPageData().setPoi(subPoi);
            goPage = page;
            startId = 1002;
            if (favoriteType == 0) {
                page.getPageData().setType(0);
            } else if (favoriteType == 1) {
                page.getPageData().setType(1);
            } else {
                page.getPageData().setType(2);
            }
        } else if (pageType == 4) {
            SettingElectronicEyePoiSelectedPage page = new SettingElectronicEyePoiSelectedPage();
            page.getPageData().setPoi(subPoi);
            goPage = page;
            startId = 1003;
        } else {
            return;
        }
        PageManager.goForResult(goPage, startId);
    }

    private void onPoiItemClickListener(int position) {
        //防止连续点击
        if (FDUtils.isFastClick()) {
            return;
        }

        // Negative positions are dropped here, before they are used as an index into poiItemsList.
        if (position < 0) {
            return;
        }

        // Stored before the page opens, so it also reflects taps that came from a map marker.
        selectedPoiIndex = position;
        PoiItem poiItem = poiItemsList.get(position);
        Poi poi = Poi.poiItem2Poi(poiItem);
        // The navinfo flag is copied by hand from the source item to the converted Poi.
        if (poiItem != null && poiItem instanceof PoiDataItem) {
            poi.setNavinfoData(((PoiDataItem) poiItem).isNavinfoData());
        }

        // 设置详情页面的数据源
        MainFragmentPage goPage;
        int startId;
        // Same routing as sub-POIs with two differences: the detail page gets the row position as
        // selected index and is never the food page, and value 5 opens the team page with the Poi
        // under the key "Poi".
        if (pageType == 2) {
            MapPoiSelectedPage page = new MapPoiSelectedPage();
            page.getPageData().setPoi(poi);
            goPage = page;
            startId = 1001;
        } else if (pageType == 0 || pageType == 1) {
            SearchPoiDetailPage page = new SearchPoiDetailPage();
            page.getPageData().setKeyword(title);
            page.getPageData().setReturnPoiObj(poi);
            page.getPageData().setSelectedIndex(position);
            PageManager.go(page);
            return;
        } else if (pageType == 3) {
            MapPoiSelectedFavoritePage page = new MapPoiSelectedFavoritePage();
            page.getPageData().setPoi(poi);
            goPage = page;
            startId = 1002;
            if (favoriteType == 0) {
                page.getPageData().setType(0);
            } else if (favoriteType == 1) {
                page.getPageData().setType(1);
            } else {
                page.getPageData().setType(2);
            }
        } else if (pageType == 4) {
            SettingElectronicEyePoiSelectedPage page = new SettingElectronicEyePoiSelectedPage();
            page.getPageData().setPoi(poi);
            goPage = page;
            startId = 1003;
        } else if (pageType == 5) {
            BasePage teamPage = new MapPoiSelectedTeamPage();
            teamPage.getPageData().getBundle().putSerializable("Poi", poi);
            PageManager.go(teamPage);
            return;
        } else {
            return;
        }
        PageManager.goForResult(goPage, startId);
    }

    @Override
    public void injectView() {
        // Both injection methods share one injector, created by whichever is called first.
        if (viewInjector == null) {
            viewInjector = ZHSearchPoiResultListViewerAspect.aspectOf().createInjector(this);
        }
        viewInjector.injectView();
    }

    @Override
    public void injectViewToSubViewer() {
        if (viewInjector == null) {
            viewInjector = ZHSearchPoiResultListViewerAspect.aspectOf().createInjector(this);
        }
        viewInjector.injectViewToSubViewer();
    }

    private void initAdapter() {
        // A new adapter is built on every forward visit or view change, bound to the current list,
        // mode flags and this viewer's listeners.
        adapter = new FDSearchPoiResultListAdapter(poiItemsList, isImg, pageType, favoriteType, this);
        adapter.setOnSubPoiClickListener(onSubPoiClickListener);
        adapter.updateFavorite();
        adapter.setIsNearby(isNearby);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(GlobalUtil.getContext());
        search_result_list.setVisibility(View.VISIBLE);
        search_result_list.setLayoutManager(layoutManager);
        search_result_list.setAdapter(adapter);
        search_result_list.setOnTouchListener(this);
        // For the nucleic acid keyword the list is shown without load-more paging.
        if (!isCovid()) {
            adapter.setOnLoadMoreListener(this, search_result_list);
            adapter.disableLoadMoreIfNotFullPage();//当该页数据无法填满一屏幕时，不进行上拉加载
            adapter.setLoadMoreView(new CustomLoadMoreView());//自定义加载更多布局
        }
    }
    @Override
    public ZHSearchResultListPage.ZHSearchResultPageData getPageData() {
        return (ZHSearchResultListPage.ZHSearchResultPageData) super.getPageData();
    }

    @Override
    public void appear() {
        // Page data is read only on going or backing; the MixSearcher listener is added at the
        // same time so load-more results reach onSuccess().
        if ((isGoing() || isBacking()) && getPageData() != null) {
            pageType = getPageData().getPageType();
            dataListTop = getPageData().getPoiDataList();
            //获取传递进来的搜索关键字
            title = getPageData().getSearchKeyword();
            mixSearcher = MixSearcher.getInstance();
            mixSearcher.addAroundSearchListener(this);
        }

        // The location and TMC sub-viewers are found in the layout only the first time.
        if (isInitViewer()) {
            finderViewer(mapLocationViewer, R.id.btn_map_location);
            finderViewer(mapTmcViewer, R.id.btn_map_tmc);

            //关闭标注弹窗
            AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
        }

        // init() has to run before initData() and initAdapter(), which use the views it binds.
        if (isViewChange()) {
            init();
            addZoomView();
        }

        if (isGoing()) {
            initData();
        }

        // The adapter and views are rebuilt after initData() so they see the fresh results and
        // title.
        if (isGoing() || isViewChange()) {
            initAdapter();
            updateUI();
        }

        // Coming back redraws the marker layer and refits the camera without reloading data.
        if (isBacking()) {
            appearMap();
        }

        if (isViewChange()) {
            addTrafficInfoDetailView();
            addFogDetailView();
        }

        // Map annotation taps are turned off while this list is shown.
        AnnotationPanelController.InstanceHolder.annotationPanelController.setClickOperation(false);

        if (isBacking()) {
            mapTmcViewer.updateUI();
        }
    }

    private void appearMap() {
        initLayer();
        adjustMap4Area();
    }

    /**
     * Refits only for an appear that is neither going nor backing, and only while keep-fit is on.
     */
    private void appearKeepFit() {
        if (isGoing() || isBacking()) {
            return;
        }

        if (isKeepFit()) {
            adjustMap4Area();
        }
    }

    // 调整地图到合适的state
    private void adjustMap4Area() {
        // With the list covering the map nothing is fitted, and an empty result list leaves the
        // camera as it is.
        if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            return;
        }

        if (poiItemsList != null && poiItemsList.size() > 0) {
            mapRect = null;
            for (PoiItem point : poiItemsList) {
                Point po = point.position;
                // Example: points (10,20) and (30,5) give Rect(10,20,10,20), then union makes left
                // 10, top 5, right 30, bottom 20.
                if (mapRect == null) {
                    //使用对角线坐标点，确定矩形
                    mapRect = new Rect(po.x, po.y, po.x, po.y);
                } else {
                    mapRect.union(po.x, po.y);
                }
            }

            Rect rc = new Rect();
            rel_search_map_center.getGlobalVisibleRect(rc);
            // A zero left and right means the map container has no visible area yet, so the fit
            // waits for the next shifter event.
            if (rc.left == 0 && rc.right == 0) {
                preDrawListener = new ShifterListener(mapRect);
                ViewAlignmentShifter.getInstance().addListenerToPassTime(preDrawListener);
            } else {
                listHeight = search_result_list.getHeight();
                // The list height is capped at the anchored height; example: 900 px list and 640
                // px cap give 640.
                listHeight = listHeight > mSlideHeight ? mSlideHeight : listHeight;
                Rect expRect = new Rect();
                expRect.left = rc.left;
                expRect.top = rc.top;
                expRect.right = rc.right;
                // Example: a container bottom of 1000 and list height 640 leave a target area
                // ending at 360, the part of the map above the list.
                expRect.bottom = rc.bottom - listHeight;
                // Elevation 90 is set before the fit, and appropriateSpace adjusts the target area
                // first.
                mapCameraManager.setElevation(90);
                MapUtils.appropriateSpace(expRect, false);
                mapCameraManager.fitWorldAreaToRect(mapRect, expRect);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaves park-port mode, clears border and road overlays, drops the traffic listener and
        // hides the traffic detail view.
        ParkPortOverlayHelper.InstanceHolder.parkPortOverlayHelper.exitParkPorts();
        BorderAndRoadOverlayHelper.getInstance().clearAll();
        MapManager.getInstance().delTrafficEventListener(myTrafficeventListener);
        mapTrafficInfoDetailViewer.hide();
    }

    private void initData() {
        // Unlocks the map to 2D and clears the selection before loading this page's results.
        MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);
        poiItemsList.clear();
        poiList.clear();
        selectedPoiIndex = -1;
        mapCenter = MapController.InstanceHolder.mapController.getMapCenter();
        m_context = GlobalUtil.getContext();
        // dataListTop must be non-null here, since ArrayList.addAll throws on null.
        poiItemsList.addAll(dataListTop);
        poiList.addAll(change2PoiList(dataListTop));
        txt_searchKey.setText(title);
        txt_searchKey1.setText(title);

        // The helper is cleared before refilling so its indexes start at 0 and match poiItemsList.
        PoiSearchHelper.getInstance().clearPoiItems();
        PoiSearchHelper.getInstance().addPoiItems(poiItemsList);
        PoiSearchHelper.getInstance().clearPois();
        PoiSearchHelper.getInstance().addPois(poiList);
        // Adds the empty-map click listener for this results page.
        MapManager.getInstance().addMapClickListener(mapClickListener);
    }

    private ArrayList<Poi> change2PoiList(ArrayList<PoiItem> list) {
        // Converts each item in order, so poiList positions match the source positions and keep
        // the navinfo flag of PoiDataItem entries.
        ArrayList<Poi> poiList = new ArrayList<Poi>();
        if (list == null || list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Poi poi = Poi.poiItem2Poi(list.get(i));
                if (list.get(i) != null && list.get(i) instanceof PoiDataItem) {
                    //更新poi上携带的导航专项信息
                    poi.setNavinfoData(((PoiDataItem) list.get(i)).isNavinfoData());
                }
                poiList.add(poi);
            }
        }
        return poiList;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the RecyclerView handle the touch as usual.
        return false;
    }

    public void initLayer() {
        // Redraws the result markers from the helper's current items and replaces the marker tap
        // handler.
        PoiLayer.getInstance().clearPoiSearchResultLayer();
        PoiLayer.getInstance().showPoiSearchResultLayer();

        PoiLayer.getInstance().setmPoiResltListener(new PoiLayer.OnPoiSearchRltItemClickListener() {

            @Override
            public void onClick(PoiItem touchedPoiItem) {
                // Marker taps are ignored unless the viewer is in use and its page is on top.
                if (isNeedUse()) {
                    return;
                }
                //不是当前界面不做点击
                if (!BackStackManager.getInstance().isCurrentPage(getPage())) {
                    return;
                }
                // The helper's index matches poiItemsList because both were filled from the same
                // list in the same order.
                int position = PoiSearchHelper.getInstance().getSelectedPoiIndex(touchedPoiItem);
                selectedPoiIndex = position;
                PoiLayer.getInstance().showSelectedSearchResultPoiItem(touchedPoiItem);
                onPoiItemClickListener(position);
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Each id leaves at once, except the two backdrops, which hide their panels; btn_set_dest
        // and ll_content do nothing here.
        if (view.getId() == R.id.btn_back) {
            back();
            return;
        } else if (view.getId() == R.id.btn_set_dest) {
            return;
        } else if (view.getId() == R.id.txt_searchKey) {
            goSearchMainPage();
            return;
        } else if (view.getId() == R.id.btn_close) {
            backToMap();
            return;
        } else if (view.getId() == R.id.ll_content) {
            return;
        } else if (view.getId() == R.id.btn_current_city) {
            onClickCurrentCity();
            return;
        } else if (view.getId() == R.id.view_bg) {
            // The traffic backdrop also closes the nucleic panel.
            hideTrafficPanel();
            NucleicPanelController.InstanceHolder.nucleicPanelController.hidePanel();
        } else if (view.getId() == R.id.view_fogbg) {
            hideFogPanel();
            FogPanelController.InstanceHolder.fogPanelController.hideFogPanel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the dynamic 4S data, both helper lists and every POI item layer when the viewer
        // is destroyed.
        Dynamic4SController.getInstance().clearDynamic4sData();

        PoiSearchHelper.getInstance().clearPoiItems();
        PoiSearchHelper.getInstance().clearPois();

        PoiLayer.getInstance().clearAllPoiItemLayer();
    }

    @Override
    public void onSuccess(ArrayList<PoiItem> results) {
        // Results are dropped unless the viewer is in use and its page is on top of the back
        // stack.
        if (isNeedUse()) {
            return;
        }
        //不是当前界面不刷新UI
        if (!BackStackManager.getInstance().isCurrentPage(getPage())) {
            return;
        }
        refreshListView(results);
    }

    /**
     * A failed search leaves the list and the adapter's load-more state unchanged.
     */
    @Override
    public void onFailure(MixSearchRlt mixSearchRlt) {
    }

    /**
     * 更新控件等信息
     */
    private void updateUI() {
        // Order: title, city bar, corrections, panel views, panel state, then markers and camera.
        updateTitleView();//更新标题UI
        updateCurrentCityView();//更新当前城市UI
        updateCorrectionView();//纠错查询
        updatePanelChangedView();//更新面板view
        updatePanelState();//更新拖动条状态
        appearMap();
    }

    //更新顶部title
    private void updateTitleView() {
        txt_searchKey.setText(title);
        txt_searchKey1.setText(title);
    }

    //更新当前城市
    private void updateCurrentCityView() {
        // The city bar is left as it is when there is no response or the search was nearby.
        if (queryResponse == null) {
            return;
        }
        if (isNearby) {//如果是附近查询，则没有切换城市
            return;
        }
        District district = queryResponse.getCurrentDistrict();
        List<SimpleCity> cities = queryResponse.getSuggestCities();
        // The bar is hidden when there is no suggested city or no current district.
        if (cities == null || cities.size() == 0 || district == null) {
            ll_currentCity.setVisibility(View.GONE);
            return;
        }
        // The first suggested city becomes oldCityName, the city back() and the link return to.
        newCityName = district.getName();
        oldCityName = cities.get(0).getSimpleName();
        // Only the first city found is checked.
        final List<PoiCity> poiCities = PoiQueryController.getInstance().queryCityIdList(oldCityName, 3);
        if (poiCities == null || poiCities.size() <= 0) {
            ll_currentCity.setVisibility(View.GONE);
            return;
        }
        PoiCity city = poiCities.get(0);//只取搜索到的第一个城市对象
        // Provinces hide the bar unless they are special administrative regions.
        if (city == null || (city.isProvince() && !city.isSpecialAdmin())) {
            //当搜索到的城市是省级行政区，不显示当前城市
            ll_currentCity.setVisibility(View.GONE);
            return;
        }
        ll_currentCity.setVisibility(View.VISIBLE);
        if (ll_currentCity.getVisibility() == View.GONE) {
            LinearLayout.LayoutParams searchResultLayoutParams = (LinearLayout.LayoutParams) search_result_list.getLayoutParams();
            searchResultLayoutParams.height = listHeight + currentCityHeight;
            search_result_list.setLayoutParams(searchResultLayoutParams);
        }
        // The span is matched on the name as it is now; its tap searches oldCityName as it is at
        // tap time.
        final String cityName = oldCityName;
        TextViewUtils.batchAddClickForTextView("已跳转至" + newCityName + "，返回" + cityName + "查看结果",
                new String[]{cityName},
                new ClickableSpan[]{
                        new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // Same steps as onClickCurrentCity(): anchored list height,
                                // loading shown, search of the old city from 0.
                                LinearLayout.LayoutParams searchResultLayoutParams = (LinearLayout.LayoutParams) search_result_list.getLayoutParams();
                                searchResultLayoutParams.height = mSlideHeight;
                                listHeight = mSlideHeight;
                                search_result_list.setLayoutParams(searchResultLayoutParams);
                                Loading.show(R.string.fdnavi_fd_search_loading);
                                searchHelper.searchForOldCity(oldCityName, 0);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(m_context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
                                ds.setUnderlineText(false);
                            }
                        },
                },
                txt_currentCity);
    }

    //展示纠错查询数据
    private void updateCorrectionView() {
        if (queryResponse == null) {
            return;
        }
        List<String> corrections = queryResponse.getCorrections();
        // Without corrections the bar is hidden and the list fills its parent when expanded, or
        // gets the anchored height otherwise.
        if (corrections == null || corrections.size() == 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) search_result_list.getLayoutParams();
            if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.height = mSlideHeight;
                listHeight = mSlideHeight;
            }
            search_result_list.setLayoutParams(layoutParams);
            ll_correction.setVisibility(View.GONE);
            return;
        }
        ll_correction.setVisibility(View.VISIBLE);
        StringBuilder appendString = new StringBuilder();
        String[] queryKeys = new String[corrections.size()];
        // Words are joined with " 、 "; example ["a","b"] gives "a 、 b", and each word becomes its
        // own span.
        for (int i = 0; i < corrections.size(); i++) {
            queryKeys[i] = corrections.get(i);
            appendString.append(queryKeys[i]);//添加所有查询词语
            if (i < corrections.size() - 1) {
                appendString.append(" 、 ");
            }
        }
        ClickableSpan[] clickableSpans = new ClickableSpan[corrections.size()];
        for (int i = 0; i < clickableSpans.length; i++) {
            final String queryKey = queryKeys[i];
            clickableSpans[i] = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Loading.show();
                    // A correction tap makes that word the title and starts a new search for it.
                    title = queryKey;
                    txt_searchKey.setText(title);
                    txt_searchKey1.setText(title);
                    searchHelper.searchForNewCorrection(queryKey);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(m_context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
                    ds.setUnderlineText(false);
                }
            };
        }
        // Spans are matched on the words in this text, so queryKeys and the spans must stay
        // index-aligned.
        String result = "您是不是要找：" + appendString;
        TextViewUtils.batchAddClickForTextView(result, queryKeys, clickableSpans, txt_correction);
    }

    //根据Panel状态更新UI
    private void updatePanelChangedView() {
        // Expanded hides the search box and shows the second title; collapsed shows the drag bar
        // with its load-more text; anchored lets the list drag the panel.
        if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            LinearLayout.LayoutParams searchResultLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            search_result_list.setLayoutParams(searchResultLayoutParams);
            btn_input.setVisibility(View.GONE);
            txt_searchKey1.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            btn_input.setBackgroundColor(m_context.getResources().getColor(R.color.fdnavi_white));
            // The list becomes the drag view only when scrolled to its top row.
            if (firstItemPosition == 0) {
                mLayout.setDragView(R.id.search_result_list);
            }
            ll_drag.setVisibility(View.GONE);
        } else if (panelState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            LinearLayout.LayoutParams searchResultLayoutParams = (LinearLayout.LayoutParams) search_result_list.getLayoutParams();
            // Collapsed uses listHeight as last set by the sizing code.
            searchResultLayoutParams.height = listHeight;
            search_result_list.setLayoutParams(searchResultLayoutParams);
            view_line.setVisibility(View.GONE);
            btn_input.setVisibility(View.VISIBLE);
            txt_searchKey1.setVisibility(View.GONE);
            btn_input.setBackgroundResource(R.drawable.fdnavi_fdsearch_shape_radius);
            ll_drag.setVisibility(View.VISIBLE);
            mLayout.setDragView(R.id.ll_drag);
            drag_txt_load_more.setVisibility(View.VISIBLE);
            drag_img.setVisibility(View.GONE);
        } else if (panelState == SlidingUpPanelLayout.PanelState.ANCHORED) {
            view_line.setVisibility(View.GONE);
            btn_input.setVisibility(View.VISIBLE);
            txt_searchKey1.setVisibility(View.GONE);
            btn_input.setBackgroundResource(R.drawable.fdnavi_fdsearch_shape_radius);
            ll_drag.setVisibility(View.GONE);
            mLayout.setDragView(R.id.search_result_list);
        } else {
            // Dragging and other states return here without refreshing favorites.
            return;
        }
        adapter.updateFavorite();

    }

    //根据排序 和 筛选项 判断 Panel状态
    private void updatePanelState() {
        // The panel opens expanded when the response carries sort or filter items, else anchored.
        boolean hasSortOrFilter = queryResponse != null && queryResponse.getSortOrFilter() != null && queryResponse.getSortOrFilter().size() > 0;
        panelState = hasSortOrFilter ? SlidingUpPanelLayout.PanelState.EXPANDED : SlidingUpPanelLayout.PanelState.ANCHORED;
        mLayout.setPanelState(panelState);
    }

    @Override
    public void onCancel() {

    }

    @Monitor({MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update})
    public void updatePoiInfo() {
        // Acts only when event 100041 is present and the annotation panel is showing; the panel
        // data is cloned before the panel is hidden.
        if (EventManager.getInstance().isContains(100041)
                && AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()) {
            poiInfo = Poi.clonePOI(AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelDate());
            // Hiding the panel and opening the page are posted to the handler instead of running
            // inside the monitor callback.
            GlobalUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    //关闭标注弹窗
                    AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();

                    AbsSearchPage page = null;
                    if (isImg) {
                        SearchPoiDetailForFoodPage p = new SearchPoiDetailForFoodPage();
                        p.getPageData().setKeyword(title);
                        p.getPageData().setReturnPoiObj(poiInfo);
                        p.getPageData().setSelectedIndex(-1);
                        page = p;
                    } else {
                        SearchPoiDetailPage p = new SearchPoiDetailPage();
                        p.getPageData().setKeyword(title);
                        p.getPageData().setReturnPoiObj(poiInfo);
                        p.getPageData().setSelectedIndex(-1);
                        page = p;
                    }

                    PageManager.go(page);
                }
            });
        }
    }

    @Monitor(MsgID.fdnavi_event_map_man_move_change)
    public void hideResultList() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onPoiItemClickListener(position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // Child taps index poiItemsList directly by the adapter position.
        int id = view.getId();
        if (id == R.id.btn_go_there) {
            // For pageType 2, the go-there button returns the Poi to the previous page with result
            // code -1 instead of routing.
            if (pageType == 2
            ) {
                // 将选中的POI作为结果返回上一级界面
                Poi poi = Poi.poiItem2Poi(poiItemsList.get(position));
                MapPoiSelectedPage.PoiPageData pageData = new MapPoiSelectedPage.PoiPageData();
                pageData.setResult(poi);
                BackStackManager.getInstance().getCurrent().setResult(-1, pageData);
                PageManager.back();
                return;
            }
            setDest(Poi.poiItem2Poi(poiItemsList.get(position)));
        } else if (id == R.id.btn_ok || id == R.id.btn_determine) {
            // For pageType 2 the result goes back only after the regulation check confirms it.
            if (pageType == 2
            ) {
                // 点击确定，POI数据通过结果的返回进行回传，返回上一级界面。
                Poi poi = Poi.poiItem2Poi(poiItemsList.get(position));
                RouteUtils.getInstance().ptInRegulation(4, poi.getPoint()
                        , new RouteUtils.ptInRegulationDialogListen() {
                            @Override
                            public void onConfirmClick() {
                                returnDataToRoute(position);
                            }
                        });
            } else if (pageType == 5) {
                // pageType 5 opens the team page with the Poi under the key "Poi".
                BasePage page = new MapPoiSelectedTeamPage();

                page.getPageData().getBundle().putSerializable("Poi", Poi.poiItem2Poi(poiItemsList.get(position)));
                PageManager.go(page);
            } else {
                // Every other page type starts routing to the item.
                setDest(Poi.poiItem2Poi(poiItemsList.get(position)));
            }
        } else if (id == R.id.btn_phone) {
            onBtnPhoneClick(position);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    private boolean isCovid() {
        // The title is compared to the nucleic acid test string resource, and a null title counts
        // as false.
        if (title != null && title.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_search_nucleic_acid_test))) {
            return true;
        } else {
            return false;
        }
    }

    private void onBtnPhoneClick(int position) {
        // Positions outside the list are ignored.
        if (poiItemsList.size() == 0 || position >= poiItemsList.size()) {
            return;
        }
        PoiItem poiItem = poiItemsList.get(position);
        String num = poiItem.phoneNum;
        // Commas are tested first; "1,2|3" gives ["1", "2|3"].
        if (!StringUtil.isNull(num)) {
            //存在手机号
            if (num.contains(",")) {//根据规则将手机号拆分
                phones = num.split(",");
            } else if (num.contains("|")) {
                // The pipe is escaped because split takes a regular expression.
                phones = num.split("\\|");
            } else {
                phones = new String[]{num};
            }
        } else {
            phones = new String[0];
        }
        // An empty or missing number gives a zero-length array, which goes to the dialog rather
        // than a call.
        if (phones != null && phones.length == 1) {
            callPhone(phones[0]);
        } else {
            initPhonesList(phones);
        }
    }

    private void initPhonesList(String[] phones) {
        // A new dialog helper is made for each tap.
        dialog = new CallPhoneDialogHelper(phones);
        dialog.showDialog();
    }

    private void setDest(Poi poi) {
        VehicleInfo vehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo();
        DateTime dateTime = new DateTime();
        // Checks the point against restrictions for the current vehicle and time.
        int pointInRegulation = RestrictionController.getInstance().isPtEnterRegulation(poi.getPoint(),
                vehicleInfo, dateTime);
        // A result of 1 shows a confirm dialog first; routing starts only on confirm.
        if (pointInRegulation == 1) {
            RouteUtils.getInstance().ptInRegulationDialog(4, new RouteUtils.ptInRegulationDialogListen() {
                @Override
                public void onConfirmClick() {
                    RouteUtils.getInstance().toThisPoint(poi);
                }
            });
        } else {
            RouteUtils.getInstance().toThisPoint(poi);
        }
    }

    private void updateMapBtnState() {
        // Zoom, scale and location show only when collapsed; the TMC view is hidden in both
        // branches.
        if (panelState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            mapZoomViewer.setViewVisibility(View.VISIBLE);
            mapScaleViewer.getContentView().setVisibility(View.VISIBLE);
            mapLocationViewer.getContentView().setVisibility(View.VISIBLE);
        } else {
            mapZoomViewer.setViewVisibility(View.GONE);
            mapScaleViewer.getContentView().setVisibility(View.GONE);
            mapLocationViewer.getContentView().setVisibility(View.GONE);
        }
        // Collapsed puts the buttons at their base bottom margins.
        if (panelState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            mapTmcViewer.getContentView().setVisibility(View.GONE);

            //缩放比例 布局
            RelativeLayout.LayoutParams mapZoomViewParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            mapZoomViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mapZoomViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mapZoomViewParams.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                    LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_p));
            mapZoomViewer.getContentView().setLayoutParams(mapZoomViewParams);

            RelativeLayout.LayoutParams mapScaleViewParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            mapScaleViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mapScaleViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mapScaleViewParams.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p),
                    0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p));
            mapScaleViewer.getContentView().setLayoutParams(mapScaleViewParams);

            // 定位按钮的位置也需要调整
            RelativeLayout.LayoutParams toLocationParams = new RelativeLayout.LayoutParams(
                    mapLocationViewer.getContentView().getLayoutParams());
            toLocationParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            toLocationParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            toLocationParams.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8),
                    0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_4));
            mapLocationViewer.getContentView().setLayoutParams(toLocationParams);
        } else {
            //缩放比例 布局
            RelativeLayout.LayoutParams mapZoomViewParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            mapZoomViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mapZoomViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Otherwise every button is lifted by mSlideHeight; example: a 640 px anchored height
            // and a 4 px space give a 644 px bottom margin.
            mapZoomViewParams.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                    LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_4) + mSlideHeight);
            mapZoomViewer.getContentView().setLayoutParams(mapZoomViewParams);

            RelativeLayout.LayoutParams mapScaleViewParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            mapScaleViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mapScaleViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mapScaleViewParams.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p),
                    0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_4) + mSlideHeight);
            mapScaleViewer.getContentView().setLayoutParams(mapScaleViewParams);

            // 定位按钮的位置也需要调整
            RelativeLayout.LayoutParams toLocationParams = new RelativeLayout.LayoutParams(
                    mapLocationViewer.getContentView().getLayoutParams());
            toLocationParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            toLocationParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            toLocationParams.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8),
                    0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_4) + mSlideHeight);
            mapLocationViewer.getContentView().setLayoutParams(toLocationParams);
            mapTmcViewer.getContentView().setVisibility(View.GONE);
        }
    }


    private void refreshListView(ArrayList<PoiItem> results) {
        // A load-more page hides the no-result text and shows the list.
        search_result_list.setVisibility(View.VISIBLE);
        txt_current_city_no_result.setVisibility(View.GONE);

        // The list keeps every loaded page. poiList and the PoiSearchHelper are refilled with every
        // loaded page too, so helper indexes match the list.
        poiItemsList.addAll(results);
        // poiList is rebuilt from all loaded results so its indexes match poiItemsList.
        poiList.clear();
        poiList.addAll(change2PoiList(poiItemsList));

        // The camera is refit over all results loaded so far.
        adjustMap4Area();
        // The helper and marker layer are refilled after the lists so marker indexes match list
        // positions.
        PoiSearchHelper.getInstance().clearPoiItems();
        PoiSearchHelper.getInstance().addPoiItems(poiItemsList);
        PoiSearchHelper.getInstance().clearPois();
        PoiSearchHelper.getInstance().addPois(poiList);
        PoiLayer.getInstance().clearPoiSearchResultLayer();
        PoiLayer.getInstance().showPoiSearchResultLayer();

        adapter.updateFavorite();
        adapter.notifyDataSetChanged();

        // loadMoreEnd stops paging when MixSearcher has no more; otherwise paging continues.
        if (!mixSearcher.hasMore()) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    private void loadMore() {
        // Asks MixSearcher for the next page; the results come back through onSuccess().
        mixSearcher.loadMore();
    }

    private void returnDataToRoute(int position) {
        PoiItem poiItem = poiItemsList.get(position);
        MapPoiSelectedPage.PoiPageData pageData = new MapPoiSelectedPage.PoiPageData();
        pageData.setResult(Poi.poiItem2Poi(poiItem));
        // The result, code -1, is set on this page before it is popped, so the previous page
        // receives the Poi.
        BackStackManager.getInstance().getCurrent().setResult(-1, pageData);
        PageManager.back();
    }


    @Monitor(MsgID.fdnavi_event_map_traffic_panel_show)
    public void showTrafficPanel() {
        // Shows only when a traffic event was stored, and hides the fog viewer so one detail view
        // shows at a time.
        if (m_trafficEventInfo != null) {
            mapTrafficInfoDetailViewer.show();
            mapTrafficInfoDetailViewer.updateTrafficDetailInfo(m_trafficEventInfo);
            view_bg.setVisibility(View.VISIBLE);
            mapFogDetailViewer.hide();
        }
    }

    @Monitor(MsgID.fdnavi_event_map_traffic_panel_hide)
    public void hideTrafficPanel() {
        // Also hides the backdrop that closes the panel when tapped.
        mapTrafficInfoDetailViewer.hide();
        view_bg.setVisibility(View.GONE);
    }

    public void setKeepFit(boolean keepFit) {
        this.keepFit = keepFit;
    }

    public boolean isKeepFit() {
        return keepFit;
    }

    /**
     * 根据货车标注弹窗状态显示或隐藏背景
     */
    @Monitor(MsgID.fdnavi_event_navi_tap_restriction)
    public void onTapRestriction() {
        // The backdrop follows the truck annotation panel state.
        if (AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState()) {
            view_bg.setVisibility(View.VISIBLE);

        } else {
            view_bg.setVisibility(View.GONE);
        }


    }

    /**
     * 底部弹窗详情打开
     */
    @Monitor(MsgID.fdnavi_event_map_fog_panel_show)
    public void showFogPanel() {
        // The fog detail view is filled only when an item exists, but the fog backdrop is shown
        // either way.
        poiDataItem = FogPanelController.InstanceHolder.fogPanelController.getPoiDataItem();
        if (poiDataItem != null) {
            mapFogDetailViewer.show();
            mapFogDetailViewer.updateFogDetailInfo(poiDataItem);
        }
        view_fogbg.setVisibility(View.VISIBLE);
    }

    /**
     * 底部弹窗关闭
     */
    @Monitor(MsgID.fdnavi_event_map_fog_panel_hide)
    public void hideFogPanel() {
        // Hides the fog detail view and its backdrop together.
        mapFogDetailViewer.hide();
        view_fogbg.setVisibility(View.GONE);
    }


    /**
     * Runs a camera fit deferred by adjustMap4Area() once the map container has a visible area.
     */
    public class ShifterListener implements Listener.GenericListener<ViewAlignmentShifter.ShifterEventInfo> {

        /**
         * Bounds captured when the fit was deferred, not recomputed at run time.
         */
        public final Rect mapRect;

        public ShifterListener(Rect mapRect) {
            this.mapRect = mapRect;
        }

        @Override
        public void onEvent(ViewAlignmentShifter.ShifterEventInfo shiftEventInfo) {
            // Acts only while it is the pending listener and clears it afterwards, so each
            // deferral fits once.
            if (preDrawListener != null) {
                // Unlike adjustMap4Area(), the list height is not capped at mSlideHeight here.
                listHeight = search_result_list.getHeight();
                Rect rc = new Rect();
                rel_search_map_center.getGlobalVisibleRect(rc);
                Rect expRect = new Rect();
                expRect.left = rc.left;
                expRect.top = rc.top;
                expRect.right = rc.right;
                expRect.bottom = rc.bottom - listHeight;
                mapCameraManager.setElevation(90);
                MapUtils.appropriateSpace(expRect, false);
                mapCameraManager.fitWorldAreaToRect(mapRect, expRect);

                // Cleared after the fit so later shifter events are ignored.
                preDrawListener = null;
            }
        }
    }
}
