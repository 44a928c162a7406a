/*
 * Drives a tools drawer that slides in from the END edge over the map. It binds the drawer's
 * buttons, toggles map layers and map styles from stored preferences, starts along-route POI
 * searches and opens feature pages. It also reports drawer visibility so a junction view can be
 * hidden or shown again. appear() binds the views after a layout change, while openDrawer,
 * closeDrawer and updateUI refresh visibility from the current page and navigation status. Two
 * search engines feed the same result handling, which fills PoiSearchHelper, redraws PoiLayer and
 * fits the camera in adjustMap. isShow, bNeedShowJunction, isAddListener and mRun are shared by
 * the drawer listener, the open/close methods and the lifecycle callbacks.
 */
package com.fenmerex.navi.viewer.map;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.map.GuideMapPage;
import com.fenmerex.navi.page.map.RoamMapPage;
import com.fenmerex.navi.page.other.SafetyCallPage;
import com.fenmerex.navi.page.other.TeamCreatePage;
import com.fenmerex.navi.page.report.ReportMainPage;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customlistener.OnRefreshJunctionListener;
import com.fenmerex.navi.util.foglayer.FogLayerManager;
import com.fenmerex.navi.util.nucleiclayer.NucleicLayerManager;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.util.poisearchlayer.PoiSearchHelper;
import com.fenmerex.navi.util.search.MixSearcher;
import com.fenmerex.navi.util.search.OnMixSearchRltListener;
import com.fenmerex.navi.util.search.bean.MixSearchEnrouteParam;
import com.fenmerex.navi.util.search.bean.MixSearchRlt;
import com.fenmerex.navi.util.stealoilayer.StealOilLayerManager;
import com.fenmerex.navi.util.traffic.GDTrafficeEventBrowseLayerManager;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.ControlExplainInside;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.controller.RecordTrackController;
import com.ellaza.android.controller.RoamingMapStyleController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MapAnimationEventType;
import com.ellaza.android.logic.routewander.RouteWanderLogic;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.NaviSkinManager;
import com.ellaza.android.manager.RouteHelper;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.poisearch.PoiSearchManager;
import com.ellaza.android.query.poisearch.input.ParamAlongRoutePoiSearch;
import com.ellaza.android.query.poisearch.response.RespAlongRoutePoiSearch;
import com.ellaza.android.query.poisearch.search.AlongRoutePoiSearch;
import com.ellaza.android.query.poisearch.utils.EnumDataPreference;
import com.ellaza.android.query.poisearch.utils.EnumRespStatus;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.navi.NaviSession;
import com.ellaza.navi.RouteBase;

import java.util.ArrayList;

/**
 * Acts as the click handler for the display-layer and map-style buttons wired in appear(). It is
 * also the MixSearcher result listener that fdSearchAlongRoute relies on; that listener is
 * registered in onStart.
 */
public class MapExtendToolsViewer extends MyBaseViewer implements View.OnClickListener, OnMixSearchRltListener {

    /**
     * 头部路况收藏视图
     */
    public ControlExplainInside btn_display_tmc;
    /**
     * Layer toggles. updateMapDisPlay copies each LaysPanelPreferences flag into the button's
     * selected state, and each onBtnDisplay* handler inverts that state, writes it back to the
     * preference and switches the matching layer.
     */
    public ControlExplainInside btn_display_tmc_event;
    public ControlExplainInside btn_display_fav;
    public ControlExplainInside btn_display_steal_oil;
    public ControlExplainInside btn_display_fog;
    public ControlExplainInside btn_display_nucleic_acid_test;

    /**
     * These feature buttons are also held by position in btn_other. The position decides which row
     * of otherOption or otherOption2 a button shows, and slot 1 is the one whose enabled state
     * updateUI ties to track recording.
     */
    public ControlExplainInside btn_other_1;
    public ControlExplainInside btn_other_2;
    public ControlExplainInside btn_other_3;
    public ControlExplainInside btn_other_4;
    public ControlExplainInside btn_other_5;
    /**
     * Style picker tiles. updateMapTheme sets their selected state and the text color of the
     * matching txt_map_* label, using style code 0 for 2D, 1 for 3D and 2 for satellite.
     */
    public RelativeLayout btn_map_2d;
    public RelativeLayout btn_map_3d;
    public RelativeLayout btn_map_satellite;

    /**
     * Null until appear() runs with a changed view, which is why closeDrawer and openDrawer check
     * it before use.
     */
    public DrawerLayout drawerLayoutTools;

    public String TAG = "MapExtendToolsViewer";

    /**
     * Six along-route search slots. appear() copies them into btn_route_search, and
     * initRouteSearchView fills them from data_route_search.
     */
    public ControlExplainInside btn_route_search_1;
    public ControlExplainInside btn_route_search_2;
    public ControlExplainInside btn_route_search_3;
    public ControlExplainInside btn_route_search_4;
    public ControlExplainInside btn_route_search_5;
    public ControlExplainInside btn_route_search_6;
    /**
     * Spacer that openDrawer shows only when HmiCommondata reports a status-bar height above zero.
     */
    public RelativeLayout view_takpos;

    /**
     * Index i pairs with row i of data_route_search. With five rows, slot 5 only receives the
     * visibility reset at the top of initRouteSearchView and stays INVISIBLE.
     */
    public ControlExplainInside btn_route_search[] = new ControlExplainInside[6];
    /**
     * When isVisibleREC is true, slot i shows row i of otherOption. Otherwise only slot 0 is
     * filled, from row 0 of otherOption2, and the other slots are made INVISIBLE.
     */
    public ControlExplainInside btn_other[] = new ControlExplainInside[4];
    public TextView txt_title_search_along_route;
    public TextView txt_title_theme;
    public LinearLayout lin_tools_search_along_route;
    public LinearLayout lin_tools_theme;
    /**
     * Second row of display toggles, visible only when PageManager.getTarget() is a BrowseMapPage.
     */
    public ViewGroup lin_tools_map_display2;
    public TextView txt_map_2d;
    public TextView txt_map_3d;
    public TextView txt_map_satellite;
    public LinearLayout lin_main;

    //是否显示录制轨迹 和故障上报按钮
    public boolean isVisibleREC = false;

    //是否显示组队和巡航
    public boolean isGoneRoam = true;

    /**
     * 国际化使用到的数组下标：
     * 0: 显示文字，1：显示图片
     */

    /**
     * 非路线规划页显示的其他功能
     */
    public static final int otherOption[][] = {

            {R.string.fdnavi_fd_map_tools_safe_call, R.drawable.fdnavi_fdmap_btn_route_phone_portrait},
            {R.string.fdnavi_fd_schedule_record_track, R.drawable.fdnavi_fdbg_route_recording_portrait},
            {R.string.fdnavi_fd_roam_mode, R.drawable.fdnavi_btn_route_roam_portrait},
            {R.string.fdnavi_fd_map_tools_report, R.drawable.fdnavi_fdmap_btn_route_report_portrait},
    };

    /**
     * 路线规划页显示的功能
     */
    public static final int otherOption2[][] = {

            {R.string.fdnavi_fd_map_tools_safe_call, R.drawable.fdnavi_fdmap_btn_route_phone_portrait},
    };

    /*
     * 数据下标：
     * 0: 显示文字，1：显示图片
     */
    public static final int data_route_search[][] = {
            {R.string.fdnavi_fd_map_tools_gas, R.drawable.fdnavi_btn_route_gas_n_portrait},
            {R.string.fdnavi_fd_map_tools_cng, R.drawable.fdnavi_ic_search_logistics_portrait},
            {R.string.fdnavi_fd_map_truck_water_adding_area, R.drawable.fdnavi_ic_search_add_water_small_portrait},
            {R.string.fdnavi_fd_map_tools_car, R.drawable.fdnavi_ic_search_maintain_small_n_portrait},

            {R.string.fdnavi_fd_map_tools_service, R.drawable.fdnavi_ic_search_service_small_n_portrait},

    };


    /**
     * True while the drawer counts as open. openDrawer and onDrawerOpened set it; closeDrawer,
     * onDrawerClosed and the idle branch of onDrawerStateChanged clear it; appear() reads it to
     * reopen the drawer after a layout swap.
     */
    public boolean isShow = false;
    /**
     * Keeps drawerListener from being added twice. appear() resets it after rebinding views
     * because the new DrawerLayout has no listener yet, and onStop clears it after removing the
     * listener.
     */
    public boolean isAddListener = false;

    /**
     * 抽屉关闭后执行的任务
     */
    public Runnable mRun;

    /**
     * Receives the current bNeedShowJunction on every open and close, so the junction view can
     * step aside while the portrait drawer covers it.
     */
    public OnRefreshJunctionListener onRefreshJunctionListener;

    //是否显示导航下拉的路口大图
    public boolean isbNeedShowJunction() {
        return bNeedShowJunction;
    }

    /**
     * False only while the drawer is open in portrait. Every close path sets it back to true
     * before notifying onRefreshJunctionListener.
     */
    public boolean bNeedShowJunction = true;

    /**
     * 用于设置沿途搜索结果在地图上显示的区域
     */
    public SetRectListener setRectListener;

    /**
     * Lets the host supply the screen rectangle that along-route results are fitted into.
     * adjustMap falls back to initMapRouteScreenBounds when this listener, or the rectangle it
     * returns, is null.
     */
    public interface SetRectListener {
        Rect onSetRect();
    }

    public SetRectListener getSetRectListener() {
        return setRectListener;
    }

    public void setSetRectListener(SetRectListener listener) {
        setRectListener = listener;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        onBtnClickListener = listener;
    }

    public OnBtnClickListener onBtnClickListener;


    //安全手机按钮事件
    public interface OnBtnClickListener {
        /**
         * Called after the drawer closes when the safe-call option is chosen during navigation;
         * outside navigation SafetyCallPage is pushed instead.
         */
        void onBtnSafeCallClick();
    }

    public void setOnBtnReportClickListener(OnBtnReportClickListener listener) {
        onBtnReportClickListener = listener;
    }

    public OnBtnReportClickListener onBtnReportClickListener;


    //故障上报按钮事件
    public interface OnBtnReportClickListener {
        /**
         * Called only while NaviStatus.NAVIGATING is active; otherwise onBtnReportClick pushes
         * ReportMainPage.
         */
        void onBtnReportClick();
    }


    public interface OnSearchAlongSuccessListener {
        /**
         * Receives true when along-route results were drawn on the map. It receives false for an
         * empty result, a non-RESP_NONE status, a MixSearcher failure or a cancel.
         */
        void onSearchAlongSuccessCallback(boolean bRet);
    }

    public OnSearchAlongSuccessListener onSearchAlongSuccessListener;

    public void setOnSearchAlongSuccListener(OnSearchAlongSuccessListener listener) {
        onSearchAlongSuccessListener = listener;
    }

    public void setOnRefreshJunctionListener(OnRefreshJunctionListener listener) {
        onRefreshJunctionListener = listener;
    }


    /**
     * Singletons fetched once when the viewer is constructed and reused by the style, search and
     * route-lookup code below.
     */
    public RoamingMapStyleController roamingMapStyleController = RoamingMapStyleController.getInstance();
    public PoiSearchManager poiSearchManager = PoiSearchManager.getInstance();//沿途搜索
    public NaviRouteManager naviRouteManager = NaviRouteManager.getInstance();

    @Override
    public void onStart() {
        super.onStart();
        // The MixSearcher callbacks ignore results unless this viewer's page is current and
        // isNeedUse() is false.
        MixSearcher.getInstance().addEnRouteSearchListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // drawerLayoutTools must already be bound by appear(). The flag keeps a second copy of the
        // listener off when appear() has already added one.
        if (!isAddListener) {
            Log.i(TAG, "addDrawerListener 1");
            drawerLayoutTools.addDrawerListener(drawerListener);
            isAddListener = true;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        // While the listener is removed, drawer events no longer update isShow or run mRun;
        // onResume or appear() attaches it again.
        if (isAddListener) {
            Log.i(TAG, "removeDrawerListener");
            drawerLayoutTools.removeDrawerListener(drawerListener);
            isAddListener = false;
        }
    }


    /**
     * 抽屉状态回调。
     */
    public DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {

        // Set when the drawer leaves the idle state and cleared by the open and close callbacks.
        // If it is still set when the drawer returns to idle, neither callback fired.
        private boolean bStatusChanged = false;

        @Override
        public void onDrawerClosed(View drawerView) {
            // Hides the whole tools view, resets the open flag and restores the junction view
            // before running any deferred task.
            getContentView().setVisibility(View.GONE);
            isShow = false;
            bStatusChanged = false;
            bNeedShowJunction = true;
            if (onRefreshJunctionListener != null) {
                onRefreshJunctionListener.onRefresh(bNeedShowJunction); //隐藏下拉结束 更新路口大图
            }
            // mRun holds the page change queued by closeDrawWithRunnable. It is nulled after
            // running so it fires once, and it runs only from here, after the close animation has
            // finished.
            if (mRun != null) {
                mRun.run();
                mRun = null;
            }
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            isShow = true;
            bStatusChanged = false;
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {

        }

        @Override
        public void onDrawerStateChanged(int newState) {

            // Any dragging or settling state marks that movement happened.
            if (newState != DrawerLayout.STATE_IDLE) {
                // 发生了一次动画。
                bStatusChanged = true;
            } else {
                // Example: a drag released halfway that settles back without a full open or close
                // leaves the flag true at idle. This branch then hides the panel and notifies the
                // junction listener, but unlike onDrawerClosed it does not run mRun.
                if (bStatusChanged) {
                    // 动画结束且未触发打开/关闭回调时，将菜单layout隐藏。
                    getContentView().setVisibility(View.GONE);
                    isShow = false;

                    bNeedShowJunction = true;
                    if (onRefreshJunctionListener != null) {
                        onRefreshJunctionListener.onRefresh(bNeedShowJunction); //隐藏下拉结束 更新路口大图
                    }
                    bStatusChanged = false;
                }
            }
        }
    };

    /**
     * Fits the camera to the shown routes after along-route results are drawn. It does nothing
     * when there are no routes or MapCameraManager reports the camera cannot change. The target
     * rectangle is chosen before the animation and used when the START event arrives.
     */
    private void adjustMap() {
        RouteInfo[] routInfo = NaviController.InstanceHolder.naviController.getRoutInfo();
        if (routInfo != null && routInfo.length != 0) {
            // onSetRect is called up to twice here, once for the null test and once for the value.
            Rect screenRect = setRectListener != null && setRectListener.onSetRect() != null ? setRectListener.onSetRect() : initMapRouteScreenBounds();
            if (MapCameraManager.getInstance().isCanChange()) {
                MapCameraManager.getInstance().doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {
                    @Override
                    public void onEvent(MapAnimationEventInfo mapAnimationEventInfo) {
                        // Only the START event is handled. The camera is set to elevation 90 and
                        // heading 0 before fitting the route area, and the fit is skipped while
                        // isNeedUse() is true.
                        if (mapAnimationEventInfo.getEvent() == MapAnimationEventType.START) {
                            MapCameraManager.getInstance().setElevation(90F);
                            MapCameraManager.getInstance().setHeading(0F);
                            if (!MapExtendToolsViewer.this.isNeedUse()) {
                                MapCameraManager.getInstance().fitWorldAreaToRect(RouteHelper.getInstance().naviRouteManager.getFitRectForShowRoutes(), screenRect);  //设置路线区域
                            }
                        }
                    }
                });
            }
        }
    }


    /**
     * Maps a button label back to a search. Most labels become a fixed keyword for
     * searchAlongRoute. The stole-oil label always goes to fdSearchAlongRoute with type 2, and the
     * gas label goes there with type 1 only when isZHSearchEnrouteEnable() is true.
     */
    private void routeSearch(String name) {

        Log.i(TAG, "routeSearch = " + name);

        // Stays -1 unless a label selects the MixSearcher path, where it is passed on as the
        // search type.
        int searchRet = -1;
        // Labels are compared with localized resource strings, so matching follows the current
        // locale. A label that matches no branch is logged and ignored.
        if (name.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_map_tools_gas))) {
            //加油站搜索
            searchRet = 1;
            if (HmiCommondata.getG_instance().isZHSearchEnrouteEnable()) {
                fdSearchAlongRoute(searchRet);
                return;
            }
            // Reached only when the MixSearcher path is disabled, so the gas label falls back to
            // the keyword search.
            name = "加油站";
        } else if (name.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_map_tools_food))) {
            //美食搜索
            name = "美食";
        } else if (name.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_map_tools_car))) {
            //汽车维修搜索
            name = "汽车维修";
        } else if (name.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_map_tools_hotel))) {
            //宾馆搜索
            name = "宾馆";
        } else if (name.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_map_tools_stole_oil))) {
            //查油偷漏量
            searchRet = 2;
            fdSearchAlongRoute(searchRet);
            return;
        } else if (name.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_map_truck_water_adding_area))) {
            //加水站
            name = "加水站";
        } else if (name.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_map_tools_cng))) {
            //加气站
            name = "加气站";
        } else if (name.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_map_tools_check_station))) {
            //超限超载检测站
            name = "超限超载检测站";
        } else if (name.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_map_tools_service))) {
            //高速服务区
            name = "高速服务区";
        } else {
            Log.i(TAG, "routeSearch = " + "null");
            return;
        }
        // Only the keyword branches get here; both fdSearchAlongRoute branches have already
        // returned.
        searchAlongRoute(name);
    }


    // 沿途搜索结果回调
    public Listener.GenericListener<RespAlongRoutePoiSearch> queryListener = new Listener.GenericListener<RespAlongRoutePoiSearch>() {
        @Override
        public void onEvent(RespAlongRoutePoiSearch respAlongRoutePoiSearch) {
            // RESP_NONE is treated as the success status. Any other status reports false without a
            // toast and leaves the layer that searchAlongRoute already cleared empty.
            if (respAlongRoutePoiSearch.getStatus() == EnumRespStatus.RESP_NONE) {
                ArrayList<Poi> poiList = respAlongRoutePoiSearch.loadAllPoiList();
                ArrayList<PoiItem> poiItemList = respAlongRoutePoiSearch.loadAllPoiItemList();
                // Only a non-null empty list counts as no results here; a null list skips this
                // check and goes on to drawing.
                if (poiList != null && poiList.size() == 0) {
                    ToastUtil.showToastShort("检索无结果");
                    if (onSearchAlongSuccessListener != null) {
                        onSearchAlongSuccessListener.onSearchAlongSuccessCallback(false);
                    }
                    return;
                }
                //清空搜索图层
                PoiSearchHelper.getInstance().clearEnroute();
                // Both the item list and the Poi list are kept so mEnrouteListener can find the
                // Poi at a tapped item's index. Each list is cleared before it is refilled.
                PoiSearchHelper.getInstance().addEnroute(poiItemList);
                PoiSearchHelper.getInstance().clearEnroutePoi();
                PoiSearchHelper.getInstance().addEnroutePoi(poiList);
                //加载图层
                PoiLayer.getInstance().clearEnroutePoiItemLayer();
                // The layer is rebuilt from the helper's data and given mEnrouteListener so taps
                // reach the annotation panel; adjustMap then fits the camera to the routes.
                PoiLayer.getInstance().showEnroutePoiItemLayer();
                PoiLayer.getInstance().setmEnrouteListener(mEnrouteListener);
                adjustMap();
                if (onSearchAlongSuccessListener != null) {
                    onSearchAlongSuccessListener.onSearchAlongSuccessCallback(true);
                }
            } else {
                if (onSearchAlongSuccessListener != null) {
                    onSearchAlongSuccessListener.onSearchAlongSuccessCallback(false);
                }
            }
        }
    };


    /**
     * 沿途搜图层被点击回调
     */
    public PoiLayer.OnPoiSearchRltItemClickListener mEnrouteListener = new PoiLayer.OnPoiSearchRltItemClickListener() {
        @Override
        public void onClick(PoiItem poiItem) {
            // Highlights the tapped item, then looks up its index in PoiSearchHelper. A negative
            // index means the item is not in the current result set, and the annotation panel is
            // left unchanged.
            PoiLayer.getInstance().showSelectedEnroutePoiItem(poiItem);
            //赋值
            int selectedPoiEnrouteIndex = PoiSearchHelper.getInstance().getSelectedPoiEnrouteIndex(poiItem);
            if (selectedPoiEnrouteIndex >= 0) {
                // In onSuccess the Poi list is built from the items one by one in order, so index
                // i in both lists refers to the same place.
                Poi poi = PoiSearchHelper.getInstance().getEnroutePoi().get(selectedPoiEnrouteIndex);
                AnnotationPanelController.InstanceHolder.annotationPanelController.setEnroutePoi(poi, poiItem);
            }
        }
    };

    /**
     * Keyword search along the current route through PoiSearchManager. It refuses while a route is
     * being calculated, cancels both search engines, closes the drawer and clears old results,
     * then asks for the last location. The query is built inside the location callback, and
     * results arrive in queryListener.
     */
    private void searchAlongRoute(final String text) {
        if (NaviSession.getInstance().isRouting()) {   //正在算路
            ToastUtil.showToastShort(R.string.fdnavi_fd_route_method_loading_toast);
            return;
        }
        // Both engines are stopped so that an earlier search of either kind is cancelled before
        // the layer is cleared.
        poiSearchManager.cancelRouteSearch();//先取消沿途搜索

        MixSearcher.getInstance().cancelEnRouteSearch();
        closeDrawer();//关闭侧拉栏
        //清空搜索图层
        PoiSearchHelper.getInstance().clearEnroute();
        PoiLayer.getInstance().clearEnroutePoiItemLayer();

        LocationController.InstanceHolder.locationController.getLastLocation(new LocationController.ReverseBack() {
            @Override
            public void onEvent(Poi poi) {
                AlongRoutePoiSearch alongRoutePoiSearch = null;
                // The two branches differ only in data preference and in the URL host the online
                // branch takes from UrlHelper. Both cap results at 100 and set max distance 200000
                // and max radius 1000.
                if (FDUserPreference.Navi_ONLINE_SEARCH_PRIOR.get()) {
                    Point point = poi.getPoint();
                    // Without a current route or route base the search is dropped silently, even
                    // though the drawer is already closed and the layer already cleared.
                    if (naviRouteManager.getRouteInfo() == null)
                        return;
                    RouteBase mRouteBase = naviRouteManager.getRouteInfo().getRouteBase();
                    if (mRouteBase == null)
                        return;
                    ParamAlongRoutePoiSearch paramAlongRoutePoiSearch = new ParamAlongRoutePoiSearch(point, text, mRouteBase);
                    paramAlongRoutePoiSearch.setUrlHost(UrlHelper.getInstance().getUrl(11));
                    paramAlongRoutePoiSearch.setEnumDataPreference(EnumDataPreference.PREFERENCE_PREFER_ONLINE);
                    paramAlongRoutePoiSearch.setCity(poi.getCity());
                    paramAlongRoutePoiSearch.setMaxResultNum(100);
                    //添加最大范围参数
                    paramAlongRoutePoiSearch.setMaxDistance(200000);
                    paramAlongRoutePoiSearch.setMaxRadius(1000);
                    alongRoutePoiSearch = new AlongRoutePoiSearch(paramAlongRoutePoiSearch, queryListener);
                } else {
                    Point point = poi.getPoint();
                    if (naviRouteManager.getRouteInfo() == null)
                        return;
                    RouteBase mRouteBase = naviRouteManager.getRouteInfo().getRouteBase();
                    if (mRouteBase == null)
                        return;
                    ParamAlongRoutePoiSearch paramAlongRoutePoiSearch = new ParamAlongRoutePoiSearch(point, text, mRouteBase);
                    paramAlongRoutePoiSearch.setEnumDataPreference(EnumDataPreference.PREFERENCE_PREFER_OFFLINE);
                    paramAlongRoutePoiSearch.setCity(poi.getCity());
                    paramAlongRoutePoiSearch.setMaxResultNum(100);
                    //添加最大范围参数
                    paramAlongRoutePoiSearch.setMaxDistance(200000);
                    paramAlongRoutePoiSearch.setMaxRadius(1000);
                    alongRoutePoiSearch = new AlongRoutePoiSearch(paramAlongRoutePoiSearch, queryListener);
                }
                // alongRoutePoiSearch is always set when this line runs, because both branches
                // return before building it only when the route is missing.
                poiSearchManager.alongRouteSearch(alongRoutePoiSearch);
            }
        });

    }

    /**
     * Applies the style to the controller, then repaints the picker. onClick passes code 0 from
     * the 2D tile, 1 from 3D and 2 from satellite.
     */
    private void setRoamingMapStyle(int style) {
        roamingMapStyleController.setRoamingMapStyle(style);
        updateMapTheme(style);
    }

    /**
     * Syncs the display toggles with LaysPanelPreferences and picks which are visible for the
     * current page. The traffic and traffic-event toggles show only on BrowseMapPage, and the
     * steal-oil and fog toggles also need isZHSearchAroundEnable. The nucleic-acid toggle and the
     * second row follow PageManager.getTarget() instead of the back stack.
     */
    private void updateMapDisPlay() {
        // 路况
        boolean tmcState = LaysPanelPreferences.getTmcState();
        boolean isBrowseMapCurPage = BackStackManager.getInstance().getCurrent() instanceof BrowseMapPage;
        btn_display_tmc.setSelected(tmcState);
        if (isBrowseMapCurPage) {
            btn_display_tmc.setVisibility(View.VISIBLE);
        } else {
            btn_display_tmc.setVisibility(View.GONE);
        }

        btn_display_tmc_event.setSelected(LaysPanelPreferences.getTmcEventState());
        if (isBrowseMapCurPage) {
            btn_display_tmc_event.setVisibility(View.VISIBLE);
        } else {
            btn_display_tmc_event.setVisibility(View.GONE);
        }

        //收藏
        boolean favourite = LaysPanelPreferences.getFavourite();
        btn_display_fav.setSelected(favourite);
        //偷油漏
        boolean mapStealOilShow = LaysPanelPreferences.getMapStealOilShow();
        btn_display_steal_oil.setSelected(mapStealOilShow);
        //迷雾
        boolean mapFogShow = LaysPanelPreferences.getMapFogShow();
        btn_display_fog.setSelected(mapFogShow);
        // Besides updating the button, each refresh re-applies the stored fog flag to
        // FogLayerManager; the other layers in this method only update their buttons.
        FogLayerManager.getInstance().setShowEnable(mapFogShow);

        //核酸
        boolean mapNucleicShow = LaysPanelPreferences.getMapNucleicShow();
        btn_display_nucleic_acid_test.setSelected(mapNucleicShow);


        if (HmiCommondata.getG_instance().isZHSearchAroundEnable() && isBrowseMapCurPage) {
            btn_display_steal_oil.setVisibility(View.VISIBLE);
        } else {
            btn_display_steal_oil.setVisibility(View.GONE);
        }
        if (HmiCommondata.getG_instance().isZHSearchAroundEnable() && isBrowseMapCurPage) {
            btn_display_fog.setVisibility(View.VISIBLE);
        } else {
            btn_display_fog.setVisibility(View.GONE);
        }
        if (PageManager.getTarget() instanceof BrowseMapPage) {
            btn_display_nucleic_acid_test.setVisibility(View.VISIBLE);
            lin_tools_map_display2.setVisibility(View.VISIBLE);
        } else {
            btn_display_nucleic_acid_test.setVisibility(View.GONE);
            lin_tools_map_display2.setVisibility(View.GONE);
        }

    }

    /**
     * Along-route search needs a route, so the section shows only while navigating or on
     * RouteMethodPage.
     */
    private void updateRouteSearch() {
        //周边搜索模块
        BasePage curPage = BackStackManager.getInstance().getCurrent();
        boolean isRouteMethod = curPage instanceof RouteMethodPage;
        if (NaviStatus.NAVIGATING.isActive() || isRouteMethod) {
            txt_title_search_along_route.setVisibility(View.VISIBLE);
            lin_tools_search_along_route.setVisibility(View.VISIBLE);
        } else {
            txt_title_search_along_route.setVisibility(View.GONE);
            lin_tools_search_along_route.setVisibility(View.GONE);
        }
    }


    /**
     * Lays out the search slots in three passes: reset visibility by row count, fill and show one
     * slot per row of data_route_search, then attach click handlers. Example: five rows is more
     * than 3, so all six slots start INVISIBLE, slots 0 to 4 become VISIBLE and slot 5 stays
     * INVISIBLE. With three or fewer rows, slots 3 to 5 would be GONE.
     */
    private void initRouteSearchView() {

        int size = data_route_search.length;
        if (size > 3) {
            for (int i = 0; i < 6; i++) {
                btn_route_search[i].setVisibility(View.INVISIBLE);
            }
        } else {
            for (int i = 0; i < 6; i++) {
                if (i > 2) {
                    btn_route_search[i].setVisibility(View.GONE);
                } else {
                    btn_route_search[i].setVisibility(View.INVISIBLE);
                }
            }
        }


        for (int i = 0; i < size; i++) {
            //设置text、image
            btn_route_search[i].setText(GlobalUtil.getResources().getString(data_route_search[i][0]));
            btn_route_search[i].setImageDrawable(GlobalUtil.getResources().getDrawable(data_route_search[i][1]));
            btn_route_search[i].setVisibility(View.VISIBLE);

            BasePage curPage = BackStackManager.getInstance().getCurrent();
            boolean isRouteMethod = curPage instanceof RouteMethodPage;
            // The slot whose localized label equals the literal 服务区 is hidden again unless the
            // current page is RouteMethodPage. Because the match is on rendered text, it depends
            // on the locale.
            if (GlobalUtil.getResources().getString(data_route_search[i][0]).equals("服务区")) {
                if (!isRouteMethod) {
                    btn_route_search[i].setVisibility(View.INVISIBLE);
                }
            }
        }

        for (int i = 0; i < data_route_search.length; i++) {
            final int idx = i;
            btn_route_search[idx].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The label is resolved again at click time and routing is by text, so
                    // routeSearch needs a branch for every label in data_route_search.
                    String logStr = GlobalUtil.getResources().getString(data_route_search[idx][0]);
                    routeSearch(logStr);
                }
            });
        }
    }


    /**
     * Fills btn_other from isVisibleREC and isGoneRoam, which updateMapThemeState sets. It
     * therefore has to run after updateUI, which is the order appear() uses.
     */
    private void initOther() {

        int size = 0;
        if (isVisibleREC) {
            size = otherOption.length;
            for (int i = 0; i < size; i++) {
                //设置text、image
                btn_other[i].setText(GlobalUtil.getResources().getString(otherOption[i][0]));
                btn_other[i].setImageDrawable(GlobalUtil.getResources().getDrawable(otherOption[i][1]));
                btn_other[i].setVisibility(View.VISIBLE);
                // In this layout the report entry is always hidden, and the roam entry is hidden
                // whenever isGoneRoam is true.
                if (otherOption[i][0] == R.string.fdnavi_fd_map_tools_report) {
                    btn_other[i].setVisibility(View.INVISIBLE);
                }

                if (isGoneRoam) {
                    if (otherOption[i][0] == R.string.fdnavi_fd_roam_mode) {
                        btn_other[i].setVisibility(View.INVISIBLE);
                    }
                }

                if (isGoneRoam) {
                    if (otherOption[i][0] == R.string.fdnavi_fd_map_tools_team) {
                        btn_other[i].setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            // Only slot 0 gets text and an icon, taken from otherOption2; the other slots are made
            // INVISIBLE.
            size = btn_other.length;
            for (int i = 0; i < size; i++) {
                //设置text、image
                if (i == 0) {
                    btn_other[i].setText(GlobalUtil.getResources().getString(otherOption2[i][0]));
                    btn_other[i].setImageDrawable(GlobalUtil.getResources().getDrawable(otherOption2[i][1]));
                } else {
                    btn_other[i].setVisibility(View.INVISIBLE);
                }
            }
        }
        // Handlers read otherOption by index in both branches. Row 0 of otherOption and of
        // otherOption2 share the same label resource, so slot 0 leads to the safe-call action
        // either way.
        for (int i = 0; i < btn_other.length; i++) {
            final int idx = i;
            btn_other[idx].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String logStr = GlobalUtil.getResources().getString(otherOption[idx][0]);
                    optionClick(logStr);
                }
            });
        }

    }

    /**
     * Hides the theme picker while navigating, on RouteMethodPage or on RoamMapPage; otherwise it
     * shows the picker and marks the current roaming style. It also sets the two flags initOther
     * reads: isVisibleREC is false only on RouteMethodPage, and isGoneRoam is true on RoamMapPage
     * or while navigating.
     */
    private void updateMapThemeState() {
        BasePage curPage = BackStackManager.getInstance().getCurrent();
        boolean isRouteMethod = curPage instanceof RouteMethodPage;
        boolean currRoamPage = curPage instanceof RoamMapPage;

        if (NaviStatus.NAVIGATING.isActive() || isRouteMethod || currRoamPage) {
            txt_title_theme.setVisibility(View.GONE);
            lin_tools_theme.setVisibility(View.GONE);

        } else {
            txt_title_theme.setVisibility(View.VISIBLE);
            lin_tools_theme.setVisibility(View.VISIBLE);

            // The style enum's ordinal is used as the code, so the enum order has to line up with
            // 0 = 2D, 1 = 3D and 2 = satellite in updateMapTheme.
            int roamStyle = roamingMapStyleController.getCurrentRoamingMapStyle().ordinal();
            updateMapTheme(roamStyle);
        }

        //是否显示录制 上报按钮
        if (isRouteMethod) {
            isVisibleREC = false;
        } else {
            isVisibleREC = true;
        }

        //是否显示组队巡航
        if (currRoamPage || NaviStatus.NAVIGATING.isActive()) {
            isGoneRoam = true;
        } else {
            isGoneRoam = false;
        }
    }

    /**
     * Marks one style tile selected and colors its label. Cases 0 and 1 break out so the satellite
     * label is reset to the unselected color after the switch. Case 2 colors that label itself and
     * returns early, and any other code returns without touching the tiles.
     */
    private void updateMapTheme(int styleCode) {

        Log.i(TAG, "updateMapTheme style = " + styleCode);
        //设置地图样式选中状态  0: 2D, 1: 3D, 2: 卫星
        int unSelectedTxtColor = ResourcesUtils.getColor(R.color.fdnavi_FD_C7);
        int selectedTxtColor = ResourcesUtils.getColor(R.color.fdnavi_search_text_color_blue);
        switch (styleCode) {
            case 0:
                btn_map_2d.setSelected(true);
                btn_map_3d.setSelected(false);
                btn_map_satellite.setSelected(false);

                txt_map_2d.setTextColor(selectedTxtColor);
                txt_map_3d.setTextColor(unSelectedTxtColor);

                break;
            case 1:
                btn_map_2d.setSelected(false);
                btn_map_3d.setSelected(true);
                btn_map_satellite.setSelected(false);

                txt_map_2d.setTextColor(unSelectedTxtColor);
                txt_map_3d.setTextColor(selectedTxtColor);

                break;
            case 2:
                btn_map_2d.setSelected(false);
                btn_map_3d.setSelected(false);
                btn_map_satellite.setSelected(true);

                txt_map_2d.setTextColor(unSelectedTxtColor);
                txt_map_3d.setTextColor(unSelectedTxtColor);
                txt_map_satellite.setTextColor(selectedTxtColor);


                return;
            default:
                return;
        }
        txt_map_satellite.setTextColor(unSelectedTxtColor);


    }


    /**
     * 更新ui属性
     */
    private void updateUI() {
         /* 地图显示*/
        updateMapDisPlay();
         /* 沿途搜索*/
        updateRouteSearch();
        /*地图主题*/
        updateMapThemeState();
        //竖屏时重置工具栏边距
        if (!isLandscape()) {
            // In portrait, the tools panel's LayoutParams are reapplied with all four margins set
            // to 0.
            DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) lin_main.getLayoutParams();
            params.setMargins(0, 0, 0, NaviStatus.NAVIGATING.isActive() ? 0 : 0);

            lin_main.setLayoutParams(params);
        }
        //录制按钮状态更新
        if (RecordTrackController.InstanceHolder.recordTrackController.getOpen()) {
            //处于录制状态显示为不可点状态
            if (btn_other[1] != null) {
                // Slot 1 is disabled while RecordTrackController reports recording is on and
                // enabled otherwise; in both cases its dark mode follows the night skin.
                btn_other[1].setDarkMode(NaviSkinManager.getInstance().isNightMode());
                btn_other[1].setEnable(false);
            }
        } else {
            //未处于录制状态显示为可点状态
            if (btn_other[1] != null) {
                btn_other[1].setDarkMode(NaviSkinManager.getInstance().isNightMode());
                btn_other[1].setEnable(true);
            }
        }

    }

    /**
     * 关闭drawerLayout。
     */
    public void closeDrawer() {
        // Starts an animated close only when the drawer is open on the END edge and visible.
        // Whenever the drawer exists, it also resets isShow and bNeedShowJunction and notifies the
        // junction listener. The panel view itself is hidden later by drawerListener once the
        // drawer settles.
        if (drawerLayoutTools != null) {
            if (drawerLayoutTools.isDrawerOpen(GravityCompat.END) && drawerLayoutTools.getVisibility() == View.VISIBLE
            ) {
                drawerLayoutTools.closeDrawer(GravityCompat.END, true);
            }
            Log.i(TAG, "closeDrawer");
            isShow = false;
            bNeedShowJunction = true;
            if (onRefreshJunctionListener != null) {
                onRefreshJunctionListener.onRefresh(bNeedShowJunction); //隐藏下拉结束 更新路口大图
            }
        }
    }

    /**
     * 打开drawerLayout。
     * <p>
     * 打开时按需对view的内容进行更新，如导航中和录制中等。
     */
    public void openDrawer() {
        // Shows the panel and drawer, opens from the END edge if not already open, refreshes the
        // content, then reports the junction state. In landscape bNeedShowJunction keeps its
        // current value, so only a portrait open hides the junction view.
        if (drawerLayoutTools != null) {
            Log.i(TAG, "openDrawer");
            if (HmiCommondata.getG_instance().getmStatusHeight() > 0) {
                //流海屏处理
                view_takpos.setVisibility(View.VISIBLE);
            } else {
                view_takpos.setVisibility(View.GONE);
            }
            getContentView().setVisibility(View.VISIBLE);
            drawerLayoutTools.setVisibility(View.VISIBLE);

            if (!drawerLayoutTools.isDrawerOpen(GravityCompat.END)) {
                drawerLayoutTools.openDrawer(GravityCompat.END, true);
            }
            // Content is recomputed on every open, because the current page or navigation state
            // may have changed since the last one.
            updateUI();
            isShow = true;
            //竖屏展开工具栏的时候隐藏路口大图

            if (!isLandscape()) {
                bNeedShowJunction = false;
            }

            if (onRefreshJunctionListener != null) {
                onRefreshJunctionListener.onRefresh(bNeedShowJunction); //显示下拉结束 更新路口大图
            }
        }
    }

    /**
     * push view的时候将抽屉关闭。
     * <p>
     * 关闭后执行runnable。
     */
    public void closeDrawWithRunnable(Runnable runnable) {
        // The runnable is stored after closeDrawer has started the animated close, and
        // onDrawerClosed runs it once the drawer has slid away. Until a close callback arrives it
        // waits in mRun, and a second call replaces it.
        closeDrawer();
        mRun = runnable;
    }

    @Override
    public void setMyViewerParam() {
        // Gives a portrait and a landscape layout; layoutCount 2 declares both.
        myViewerParam.value = R.layout.fdnavi_fdmap_guide_tools_drawlayout_portrait;
        myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_guide_tools_drawlayout_land;  //为工具栏添加横屏的布局文件
        myViewerParam.layoutCount = 2;//两种布局 1.竖屏，2 横屏
    }

    /**
     * Runs when the viewer is shown or its layout is swapped. After a swap it hides the old drawer
     * if it was open, rebinds every view, wires the click handlers and re-attaches drawerListener
     * to the new DrawerLayout. It then reopens the drawer if it was showing, or otherwise hides
     * and closes it, and finally refreshes content and the feature buttons.
     */
    @Override
    public void appear() {
        // Hiding the previous drawer first keeps it off screen while the new layout is bound and
        // reopened below.
        if (isViewChange() && isShow && drawerLayoutTools != null) {
            drawerLayoutTools.setVisibility(View.GONE);
        }
        if (isViewChange()) {
            View view = getContentView();

            this.drawerLayoutTools = (DrawerLayout) view.findViewById(R.id.dl_tools);
            txt_title_search_along_route = (TextView) view.findViewById(R.id.txt_title_search_along_route);
            lin_tools_search_along_route = (LinearLayout) view.findViewById(R.id.lin_tools_search_along_route);
            txt_title_theme = (TextView) view.findViewById(R.id.txt_title_theme);
            lin_tools_theme = (LinearLayout) view.findViewById(R.id.lin_tools_theme);
            lin_main = (LinearLayout) view.findViewById(R.id.lin_main);


            btn_route_search_1 = (ControlExplainInside) view.findViewById(R.id.btn_route_search_1);
            btn_route_search_2 = (ControlExplainInside) view.findViewById(R.id.btn_route_search_2);
            btn_route_search_3 = (ControlExplainInside) view.findViewById(R.id.btn_route_search_3);
            btn_route_search_4 = (ControlExplainInside) view.findViewById(R.id.btn_route_search_4);
            btn_route_search_5 = (ControlExplainInside) view.findViewById(R.id.btn_route_search_5);
            btn_route_search_6 = (ControlExplainInside) view.findViewById(R.id.btn_route_search_6);
            view_takpos = (RelativeLayout) view.findViewById(R.id.view_takpos);
            btn_route_search[0] = btn_route_search_1;
            btn_route_search[1] = btn_route_search_2;
            btn_route_search[2] = btn_route_search_3;
            btn_route_search[3] = btn_route_search_4;
            btn_route_search[4] = btn_route_search_5;
            btn_route_search[5] = btn_route_search_6;

            btn_display_fav = (ControlExplainInside) view.findViewById(R.id.btn_display_fav);
            lin_tools_map_display2 = (ViewGroup) view.findViewById(R.id.lin_tools_map_display2);

            btn_display_steal_oil = (ControlExplainInside) view.findViewById(R.id.btn_display_steal_oil);
            btn_display_tmc = (ControlExplainInside) view.findViewById(R.id.btn_display_tmc);
            btn_display_tmc_event = (ControlExplainInside) view.findViewById(R.id.btn_display_tmc_event);
            btn_display_fog = (ControlExplainInside) view.findViewById(R.id.btn_display_fog);
            btn_display_nucleic_acid_test = (ControlExplainInside) view.findViewById(R.id.btn_display_nucleic_acid_test);

            btn_other_1 = (ControlExplainInside) view.findViewById(R.id.btn_other_1);
            btn_other_2 = (ControlExplainInside) view.findViewById(R.id.btn_other_2);
            btn_other_3 = (ControlExplainInside) view.findViewById(R.id.btn_other_3);
            btn_other_4 = (ControlExplainInside) view.findViewById(R.id.btn_other_4);

            btn_other[0] = btn_other_1;
            btn_other[1] = btn_other_2;
            btn_other[2] = btn_other_3;
            btn_other[3] = btn_other_4;

            btn_map_2d = (RelativeLayout) view.findViewById(R.id.btn_map_2d);
            txt_map_2d = (TextView) view.findViewById(R.id.txt_map_2d);
            btn_map_3d = (RelativeLayout) view.findViewById(R.id.btn_map_3d);
            txt_map_3d = (TextView) view.findViewById(R.id.txt_map_3d);
            btn_map_satellite = (RelativeLayout) view.findViewById(R.id.btn_map_satellite);
            txt_map_satellite = (TextView) view.findViewById(R.id.txt_map_satellite);


            // 设置监听

            btn_display_fav.setOnClickListener(this);
            btn_display_steal_oil.setOnClickListener(this);
            btn_display_tmc.setOnClickListener(this);
            btn_display_tmc_event.setOnClickListener(this);
            btn_display_fog.setOnClickListener(this);
            btn_display_nucleic_acid_test.setOnClickListener(this);

            btn_map_2d.setOnClickListener(this);
            btn_map_3d.setOnClickListener(this);
            btn_map_satellite.setOnClickListener(this);

            // The new DrawerLayout has no listener yet, so resetting the flag makes the block
            // below attach drawerListener to it.
            isAddListener = false;

            initRouteSearchView();

        }
        if (!isAddListener) {
            drawerLayoutTools.addDrawerListener(drawerListener);
            isAddListener = true;
        }
        // Only a layout swap with the drawer open reopens it; any other appear() leaves the drawer
        // closed.
        if (isViewChange() && isShow) {
            openDrawer();

        } else {
            getContentView().setVisibility(View.GONE);
            closeDrawer();
        }
        // updateUI must come before initOther, because updateMapThemeState inside updateUI sets
        // the flags initOther reads.
        updateUI();
        initOther();

    }

    /**
     * MixSearcher path for typed searches. It cancels both engines, closes the drawer and clears
     * old results, then uses the selected route inside the location callback to start
     * enRouteSearch. Results come back through onSuccess, onFailure and onCancel.
     */
    private void fdSearchAlongRoute(final int searchType) {


        MixSearcher.getInstance().cancelEnRouteSearch();
        poiSearchManager.cancelRouteSearch();//先取消沿途搜索

        closeDrawer();//关闭侧拉栏
        //清空搜索图层
        PoiSearchHelper.getInstance().clearEnroute();
        PoiLayer.getInstance().clearEnroutePoiItemLayer();


        LocationController.InstanceHolder.locationController.getLastLocation(new LocationController.ReverseBack() {

            @Override
            public void onEvent(Poi poi) {

                RouteInfo[] routeInfos = NaviController.InstanceHolder.naviController.getRoutInfo();

                int routeIndex = NaviRouteManager.getInstance().getSelectedRouteIndex();
                // Bails out when there are no routes or the selected index is past the end; for
                // example, with two routes and index 2 nothing is searched.
                if (routeInfos == null || routeIndex >= routeInfos.length) {
                    return;
                }
                RouteBase routeBase = routeInfos[routeIndex].getRouteBase();

                MixSearchEnrouteParam searchEnrouteParam = new MixSearchEnrouteParam();
                searchEnrouteParam.setPt(poi.getPoint());
                searchEnrouteParam.setRouteBase(routeBase);
                searchEnrouteParam.setSearchType(searchType);
                MixSearcher.getInstance().enRouteSearch(searchEnrouteParam);
            }
        });

    }


    @Override
    public void onFailure(MixSearchRlt result) {
        // Reports false only when this viewer's page is current and isNeedUse() is false, the same
        // gate onSuccess uses.
        if (!isNeedUse() && BackStackManager.getInstance().isCurrentPage(getPage())) {
            if (onSearchAlongSuccessListener != null) {
                onSearchAlongSuccessListener.onSearchAlongSuccessCallback(false);
            }
        }
    }

    /**
     * Uses the same gate as onFailure, so a cancel on a page that is not current is ignored.
     */
    @Override
    public void onCancel() {
        if (!isNeedUse() && BackStackManager.getInstance().isCurrentPage(getPage())) {
            if (onSearchAlongSuccessListener != null) {
                onSearchAlongSuccessListener.onSearchAlongSuccessCallback(false);
            }
        }
    }

    @Override
    public void onSuccess(ArrayList<PoiItem> poiItems) {
        // Results that arrive while another page is current, or while isNeedUse() is true, are
        // dropped without a toast or callback.
        if (isNeedUse() || !BackStackManager.getInstance().isCurrentPage(getPage())) {
            return;
        }
        // Unlike queryListener, null and empty both count as no results here. Each PoiItem is
        // converted to a Poi in order, keeping the two helper lists index-aligned.
        if (poiItems != null && poiItems.size() != 0) {
            ArrayList<Poi> poiList = new ArrayList<>();
            for (int i = 0; i < poiItems.size(); i++) {
                Poi poi = Poi.poiItem2Poi(poiItems.get(i));
                poiList.add(poi);
            }
            //清空搜索图层
            PoiSearchHelper.getInstance().clearEnroute();
            PoiSearchHelper.getInstance().addEnroute(poiItems);
            PoiSearchHelper.getInstance().clearEnroutePoi();
            PoiSearchHelper.getInstance().addEnroutePoi(poiList);
            //加载图层
            PoiLayer.getInstance().clearEnroutePoiItemLayer();
            PoiLayer.getInstance().showEnroutePoiItemLayer();
            PoiLayer.getInstance().setmEnrouteListener(mEnrouteListener);
            adjustMap();
            if (onSearchAlongSuccessListener != null) {
                onSearchAlongSuccessListener.onSearchAlongSuccessCallback(true);
            }
        } else {
            ToastUtil.showToastShort("检索无结果");
            if (onSearchAlongSuccessListener != null) {
                onSearchAlongSuccessListener.onSearchAlongSuccessCallback(false);
            }
        }
    }

    /**
     * Switches the favourite-point layer on PoiLayer; onBtnDisplayFav calls it after the
     * preference is written.
     */
    public void showFavourite(boolean show) {

        PoiLayer.getInstance().enableFavoritePoiLayer(show, true);

    }

    @Override
    public void onClick(View v) {

        // Dispatches by view id for the buttons wired in appear().
        int id = v.getId();
        if (id == R.id.btn_display_tmc) {
            onBtnDisplayTmc();
        } else if (id == R.id.btn_display_tmc_event) {
            onBtnDisplayTmcEvent();
        } else if (id == R.id.btn_display_fav) {
            onBtnDisplayFav();
        } else if (id == R.id.btn_display_steal_oil) {
            onBtnDisplayStealOil();
        } else if (id == R.id.btn_display_fog) {
            onBtnDisplayFog();
        } else if (id == R.id.btn_display_nucleic_acid_test) {
            onBtnDisplayNucleicAcidTest();
        } else if (id == R.id.btn_map_2d) {//2D地图
            setRoamingMapStyle(0);
        } else if (id == R.id.btn_map_3d) {//3D地图
            setRoamingMapStyle(1);
        } else if (id == R.id.btn_map_satellite) {//卫星地图
            setRoamingMapStyle(2);
        }

    }

    /**
     * Inverts the button state, stores it in LaysPanelPreferences, and posts a runnable to the
     * global handler that enables traffic from the stored value. The map change therefore runs
     * after this click returns. Outside GuideMapPage the value is also saved to
     * FDUserPreference.TMC_STATE.
     */
    private void onBtnDisplayTmc() {
        //路况显示
        boolean isSelected = btn_display_tmc.isSelected();
        LaysPanelPreferences.setTmcState(!isSelected);
        btn_display_tmc.setSelected(!isSelected);
        GlobalUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                MapController.InstanceHolder.mapController.enableTraffic(LaysPanelPreferences.getTmcState());
            }
        });
        if (!(PageManager.getTarget() instanceof GuideMapPage)) {
            FDUserPreference.TMC_STATE.set(!isSelected);
        }
        //显示提示
        String ContentFav = GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_map_tools_tmc_show_open);
        // The toast follows the button's new state: open text when selected, close text otherwise.
        if (!btn_display_tmc.isSelected()) {//开关关闭时
            ContentFav = GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_map_tools_tmc_show_close);
        }
        ToastUtil.showToast(ContentFav);

    }

    private void onBtnDisplayTmcEvent() {
        //路况事件
        boolean isSelected = btn_display_tmc_event.isSelected();
        // The same inverted value goes to the preference, the button, MapManager and the event
        // browse layer.
        LaysPanelPreferences.setTmcEventState(!isSelected);
        btn_display_tmc_event.setSelected(!isSelected);
        MapManager.getInstance().enableTmcEvent(!isSelected);
        GDTrafficeEventBrowseLayerManager.getInstance().setShowEnable(!isSelected);
        //显示提示
        String ContentFav = GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_map_tools_tmc_event_open);
        if (!btn_display_tmc_event.isSelected()) {//开关关闭时
            ContentFav = GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_map_tools_tmc_event_close);
        }
        ToastUtil.showToast(ContentFav);

    }

    /**
     * Same toggle pattern as the other layer buttons: read the button, store the inverse, update
     * the button, switch the layer, then show the open or close toast for the new state.
     */
    private void onBtnDisplayFav() {
        //收藏点
        boolean isSelected = btn_display_fav.isSelected();
        //更新数据
        LaysPanelPreferences.setFavourite(!isSelected);
        btn_display_fav.setSelected(!isSelected);
        showFavourite(!isSelected);
        //显示提示
        String ContentFav = GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_map_tools_fav_show_open);
        if (!btn_display_fav.isSelected()) {//开关关闭时
            ContentFav = GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_map_tools_fav_show_close);
        }
        ToastUtil.showToast(ContentFav);
    }


    /**
     * Toggle for the layer driven by StealOilLayerManager; updateMapDisPlay reads the stored
     * preference back on the next refresh.
     */
    private void onBtnDisplayStealOil() {
        //显示提示
        boolean isSelected = btn_display_steal_oil.isSelected();
        LaysPanelPreferences.setMapStealOilShow(!isSelected);
        btn_display_steal_oil.setSelected(!isSelected);
        StealOilLayerManager.getInstance().setShowEnable(!isSelected);

        String ContentFav = GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_map_tools_steal_oil_show_open);
        if (!btn_display_steal_oil.isSelected()) {//开关关闭时
            ContentFav = GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_map_tools_steal_oil_show_close);
        }
        ToastUtil.showToast(ContentFav);
    }


    /**
     * Toggle for the layer driven by FogLayerManager; updateMapDisPlay also re-applies the stored
     * flag to that manager on each refresh.
     */
    private void onBtnDisplayFog() {
        //显示提示
        boolean isSelected = btn_display_fog.isSelected();
        LaysPanelPreferences.setMapFogShow(!isSelected);
        btn_display_fog.setSelected(!isSelected);
        FogLayerManager.getInstance().setShowEnable(!isSelected);


        String ContentFav = GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_map_tools_fog_show_open);
        if (!btn_display_fog.isSelected()) {//开关关闭时
            ContentFav = GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_map_tools_fog_show_close);
        }
        ToastUtil.showToast(ContentFav);
    }

    /**
     * Toggle for the layer driven by NucleicLayerManager, using the same store, update, switch and
     * toast order.
     */
    private void onBtnDisplayNucleicAcidTest() {
        //显示提示
        boolean isSelected = btn_display_nucleic_acid_test.isSelected();
        LaysPanelPreferences.setMapNucleicShow(!isSelected);
        btn_display_nucleic_acid_test.setSelected(!isSelected);
        NucleicLayerManager.getInstance().setShowEnable(!isSelected);


        String ContentFav = GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_map_tools_nucleic_acid_test_show_open);
        if (!btn_display_nucleic_acid_test.isSelected()) {//开关关闭时
            ContentFav = GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_map_tools_nucleic_acid_test_show_close);
        }
        ToastUtil.showToast(ContentFav);
    }

    /**
     * Routes a feature label to its action by comparing it with localized strings. Track recording
     * starts at once and then closes the drawer. Team, safe call and report close the drawer first
     * and act later through mRun. Roam mode changes page without closing the drawer.
     */
    private void optionClick(String name) {
        if (name.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_map_tools_safe_call))) {
            //安全手机
            onBtnSafetyCallClick();
        } else if (name.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_schedule_record_track))) {
            //录制轨迹
            RecordTrackController.InstanceHolder.recordTrackController.startRecordHand();
            closeDrawer();
        } else if (name.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_map_tools_team))) {
            //组队
            onBtnTeamClick();
        } else if (name.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_map_tools_report))) {
            //故障上报
            onBtnReportClick();
        } else if (name.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_roam_mode))) {
            //巡航
            onBtnRoamModeClick();
        }
    }

    /**
     * Pushes RoamMapPage before starting RouteWanderLogic.
     */
    private void onBtnRoamModeClick() {
        PageManager.go(new RoamMapPage());
        RouteWanderLogic.getInstance().start();
    }

    private void onBtnTeamClick() {
        //先关闭侧拉栏
        closeDrawWithRunnable(new Runnable() {
            @Override
            public void run() {
                PageManager.go(new TeamCreatePage());
            }
        });
    }

    private void onBtnSafetyCallClick() {
        //先关闭侧拉栏
        closeDrawWithRunnable(new Runnable() {
            @Override
            public void run() {
                // Navigation status is read when the deferred task runs after the drawer closes,
                // not at click time.
                if (NaviStatus.NAVIGATING.isActive()) {//导航中
                    if (onBtnClickListener != null) {
                        onBtnClickListener.onBtnSafeCallClick();
                    }
                } else {
                    PageManager.go(new SafetyCallPage());
                }
            }
        });
    }

    private void onBtnReportClick() {
        //先关闭侧拉栏
        closeDrawWithRunnable(new Runnable() {
            @Override
            public void run() {
                // As with safe call, the navigation check happens after the drawer has closed.
                if (NaviStatus.NAVIGATING.isActive()) {//导航中
                    if (onBtnReportClickListener != null) {
                        onBtnReportClickListener.onBtnReportClick();
                    }
                } else {
                    PageManager.go(new ReportMainPage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches mEnrouteListener from the shared PoiLayer singleton so taps on results no
        // longer call into this viewer after destroy.
        PoiLayer.getInstance().setmEnrouteListener(null);
    }

    /**
     * Always cancels a pending PoiSearchManager search. It returns true after closing the drawer
     * when the panel is visible, and false when there was nothing to close.
     */
    public boolean onBack() {
        poiSearchManager.cancelRouteSearch();
        if (getContentView().getVisibility() == View.VISIBLE) {
            closeDrawer();
            return true;
        } else {
            return false;
        }
    }

}
