/*
 * Drives the route-plan screen that lists candidate routes, lets the user pick one, toggle route
 * weather and restriction info, open route preferences and start or leave planning. The work is
 * staged in appear() by lifecycle flags: isInitViewer registers listeners and binds sub-viewers
 * once, isViewChange rebuilds views and map controls, and isGoing or isBacking reloads destination
 * data and the overlay tap listener. Map marker taps feed setMethodSeleted or the route weather
 * popup. Back handling tears down restriction drawings and route info before going to the team
 * page or browse map, or simply popping. Fields such as isEnable, routeIndex, cityList,
 * segmentList and isCancelWeather are shared between these callbacks.
 */
package com.fenmerex.navi.viewer.route;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.fenmerex.navi.model.RouteLimitTypeModel;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.other.TeamMainPage;
import com.fenmerex.navi.page.route.RouteManagerPage;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.util.PopViewManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout;
import com.fenmerex.navi.util.weather.WeatherHelper;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.RouteBaseViewer;
import com.fenmerex.navi.viewer.map.MapCompassViewer;
import com.fenmerex.navi.viewer.map.MapExtendToolsViewer;
import com.fenmerex.navi.viewer.map.MapFogDetailViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapTools2Viewer;
import com.fenmerex.navi.viewer.map.MapVehicleInfoViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.fenmerex.navi.viewer.widget.dialog.SafeRouteNoResultDialog;
import com.fenmerex.navi.viewer.widget.routeotherwidget.RoutePreferenceOnClickListener;
import com.fenmerex.navi.viewer.widget.routeotherwidget.RoutePreferenceWidget;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanMethodOnClickListener;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanMethodWidget;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.OnExplorerLayerListener;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MapActionEventInfo;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.logic.typedef.TruckInstallationType;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.RouteHelper;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.manager.overlay.RouteOverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.util.Loading;
import java.util.LinkedHashMap;

/**
 * The viewer is its own click listener for the preference and plan-method widgets, and its
 * InjectViewListener methods pass through to an injector obtained from RouteMethodProViewerAspect.
 */
public class RouteMethodProViewer extends RouteBaseViewer implements View.OnClickListener, RoutePreferenceOnClickListener, RoutePlanMethodOnClickListener, InjectViewListener {
    private LinearLayout ll_route_method_all;
    /*RouteWidget loading*/
    RelativeLayout ll_route_loading;
    private LinearLayout ll_route_method_bottom;
    /**
     * Used only after the plan widget's first layout pass, where it is handed to addZoomView and
     * autoFit.
     */
    int bottomViewHeight;
    private RelativeLayout btn_route_method_navi;
    private RelativeLayout rl_restriction;
    private RoutePlanMethodWidget routePlanWidget;
    private SlidingUpPanelLayout slidingLayout;

    @ViewerInject
    MapZoomViewer mapZoomViewer;
    @ViewerInject
    MapScaleViewer mapScaleViewer;
    @ViewerInject
    MapFogDetailViewer mapFogDetailViewer;
    private RoutePreferenceWidget routePreferenceWidget;


    private InjectViewListener viewInjector;
    /**
     * Re-read from the page data on every appear, then forced to 1 when returning to the page with
     * a guide type other than 2.
     */
    private int pageType;
    /*行程id*/
    private int trailId;
    private Context mContext;
    /*图层管理*/
    private RouteOverlayManager routeOverlayManager;
    /**
     * Compared with the index of a tapped route overlay, so a tap on the route already held here
     * is ignored.
     */
    private int routeIndex;
    /**
     * Passed with segmentList to getCityListOnRoute, which returns the points whose weather is
     * requested.
     */
    LinkedHashMap<Integer, PoiCity> cityList;
    LinkedHashMap<Integer, Integer> segmentList;
    /**
     * Reset to false when a weather load starts and set to true only from the loading cancel
     * callback.
     */
    boolean isCancelWeather;
    /**
     * Id returned by Loading.showWithCancelListener for the weather loading indicator.
     */
    int weatherLoadingId;


    @ViewerInject
    MapCompassViewer compassViewer;

    @ViewerInject
   /**位置定位*/
    MapToLocationViewer mapLocationViewer;

    @ViewerInject
   /**展示车辆状态*/
    MapVehicleInfoViewer mapVehicleInfoViewer;


    private int planId;
    private boolean modifyPlanFlag;
    private NaviRouteListener naviRouteListener;
    private SafeRouteNoResultDialog safeRouteNoResultDialog;
    /**
     * myHandler runs myRun 30 seconds after showTip makes the restriction tip visible.
     */
    private Handler myHandler;
    private Runnable myRun;
    /**
     * When false, onChangeClick and onAddDestClick return without doing anything.
     */
    private boolean isEnable;
    private RouteLimitTypeModel mRouteLimitTypeModel;
    private boolean isExpRoute;
    private NaviManager.OnRouteInfoCallback onRouteInfoCallback;
    private OnExplorerLayerListener explorerLayerListener;
    /**
     * Posted 200 ms after a monitored zoom event; see event_map_zoom_change.
     */
    private Runnable checkCollisionRunnable;
    RouteUtils.RouteVerifyListener routeVerifyListener;


    @ViewerInject
    MapExtendToolsViewer mapExtendToolsViewer;

    @ViewerInject
    MapTools2Viewer mapToolsViewer;
    WeatherHelper.OnWeatherBack onWeatherBack;
    private Listener.GenericListener<MapActionEventInfo> mapClickListener;

    private void showSafeRouteNoResult() {
        // A new dialog is built on each call and replaces the reference held in the field.
        safeRouteNoResultDialog = new SafeRouteNoResultDialog(GlobalUtil.getMainActivity());
        safeRouteNoResultDialog.show();
    }

    /**
     * 显示限行提示，30秒后自动隐藏
     */
    private void showTip() {
        rl_restriction.setVisibility(View.VISIBLE);
        // Removing the pending runnable first restarts the timer instead of stacking hides: with
        // calls at 0 s and 10 s, myRun runs once, at 40 s.
        myHandler.removeCallbacks(myRun);
        myHandler.postDelayed(myRun, 30000);
    }

    private void updateRouteLimitDrawType(int limitType) {
        // The model maps the limit type to a draw type, which is set before the truck restriction
        // installation is drawn, so the drawing uses the new type.
        int drawType = mRouteLimitTypeModel.calculationRouteLimitDrawTypeValue(limitType);
        FDLogic.getInstance().SetRouteLimitDrawType(drawType);
        FDLogic.getInstance().DrawRouteInstallation(TruckInstallationType.TRUCK_RESTRICTION);
    }

    private void updateStartNaviView(boolean fullWidth) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn_route_method_navi.getLayoutParams();
        // Full width stretches the button with equal 16-unit side margins; otherwise it takes a
        // fixed 110-unit width with only a 15-unit right margin.
        if (fullWidth) {
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_16), 0, GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_16), 0);
        } else {
            layoutParams.width = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_110);
            layoutParams.setMargins(0, 0, GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_15), 0);
        }
        // Reassigning the params is what makes the view pick up the changed width and margins.
        btn_route_method_navi.setLayoutParams(layoutParams);
    }

    private void weatherClick(final View view) {
        updatePoiLimitInfoClose();
        // When no route info exists the method returns before the view's selected state is
        // touched, so the button does not toggle.
        final RouteInfo[] routInfo = NaviController.InstanceHolder.naviController.getRoutInfo();
        if (routInfo == null) {
            return;
        }
        FDLogic.getInstance().RemoveRouteRestrictionIcon();
        // The branch below is chosen by mapToolsViewer.isWeatherSelected(), not by the view state
        // just flipped here.
        view.setSelected(!view.isSelected());
        if (mapToolsViewer.isWeatherSelected()) {
            // The selected route index chooses which route's base is scanned for cities along the
            // way.
            int sIndex = NaviRouteManager.getInstance().getSelectedRouteIndex();
            isCancelWeather = false;
            // Cancelling the loading marks the load cancelled, deselects the button and closes
            // weather.
            weatherLoadingId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                @Override
                public void onCancel() {
                    isCancelWeather = true;
                    view.setSelected(false);
                    closeWeather();

                }
            }, R.string.fdnavi_fd_common_load);

            // Old weather icons are cleared before the new query so icons from another route do
            // not remain.
            RouteOverlayManager.getInstance().clearRouteWeather();
            Point[] pts = RouteUtils.getInstance().getCityListOnRoute(routInfo[sIndex].getRouteBase(), cityList, segmentList);
            // The callback is set before the query starts so that onWeatherBack receives the
            // results.
            WeatherHelper.getInstance().setCallback(onWeatherBack);
            WeatherHelper.getInstance().getWeatherInfosByPts(pts);

        } else {
            closeWeather();
        }

    }

    @Monitor({100603})
    public void hideFogPanel() {
        // Runs for the monitored event and only hides the fog detail viewer.
        mapFogDetailViewer.hide();
    }

    @Override
    public void injectView() {
        // Both inject methods create the injector lazily here, so whichever runs first builds it
        // and the other reuses it.
        if (viewInjector == null) {
            viewInjector = RouteMethodProViewerAspect.aspectOf().createInjector(this);
        }
        viewInjector.injectView();
    }

    @Override
    public void injectViewToSubViewer() {
        if (viewInjector == null) {
            viewInjector = RouteMethodProViewerAspect.aspectOf().createInjector(this);
        }
        viewInjector.injectViewToSubViewer();
    }

    @Override
    public void onBackClick() {
        // Restriction getter, restriction drawings, the route on the map and the stored route info
        // are all cleared before leaving, so the next page starts without them.
        FDLogic.getInstance().RemoveRouteRestrictionGetter();
        FDLogic.getInstance().RemoveRouteRestriction();
        RouteUtils.getInstance().cancelRouteToMap();
        RouteUtils.getInstance().cleanRouteInfo();
        TruckInformationSettingController.getInstance().changeVehicleInfo();

        MainFragmentPage page = null;
        // bFromGroup comes from the page bundle on the first appear; when true the user goes to
        // the team page.
        if (bFromGroup) {

            page = new TeamMainPage();
        } else {

            // If no BrowseMapPage is in the stack the page just pops back; otherwise a new
            // BrowseMapPage is opened.
            if (!PageManager.isPageExistNoSkip(BrowseMapPage.class)) {
                PageManager.back();
                return;
            }
            page = new BrowseMapPage();
        }
        PageManager.go(page);
    }

    @Override
    public boolean onBackPressed() {
        // The work is posted with zero delay and the method returns true at once, so the back
        // press is always consumed. The extended tools viewer gets the first chance; if its onBack
        // returns true, onBackClick is skipped.
        GlobalUtil.getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mapExtendToolsViewer != null && mapExtendToolsViewer.onBack()) {
                    return;
                }
                onBackClick();
            }
        }, 0);
        return true;
    }

    @Override
    public void onChangeClick() {
        if (!isEnable) {
            return;
        }
        routePlanWidget.changeDest();
    }

    @Override
    public void onAddDestClick() {
        if (!isEnable) {
            return;
        }

        RouteManagerPage page = new RouteManagerPage();
        // The manager page is opened as type 2 with automatic via-point adding and the plan
        // widget's sorted POI list.
        page.getPageData().setPageType(2);
        page.getPageData().setAutoAddVia(true);
        page.getPageData().setPoiList(routePlanWidget.getSortedArr());
        PageManager.go(page);
    }

    /**
     * Defaults to false when the bundle lacks the key.
     */
    private boolean bFromGroup;

    @Override
    public void onCancelClick(View widget) {
        // The main and bottom panels are shown again before the preference widget slides away.
        ll_route_method_all.setVisibility(View.VISIBLE);
        ll_route_method_bottom.setVisibility(View.VISIBLE);
        // 动画移动

        TranslateAnimation va = new TranslateAnimation(0, 0, 0, routePreferenceWidget.getViewHeight());
        va.setDuration(300);
        va.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Touch is re-enabled and the widget is removed only after the animation ends. The
                // loading container is hidden when nothing else is left in it.
                slidingLayout.setTouchEnabled(true);
                ll_route_loading.removeView(routePreferenceWidget);
                if (ll_route_loading.getChildCount() == 0) {
                    ll_route_loading.setVisibility(View.GONE);
                    ll_route_loading.removeAllViews();
                }
            }
        });

        routePreferenceWidget.startAnimation(va);

    }

    @Override
    public void appear() {
        if (isInitViewer()) {
            // On first init the compass and location viewers are bound to their layout ids.
            finderViewer(compassViewer, R.id.map_compass_layout);
            finderViewer(mapLocationViewer, R.id.btn_map_location);
        }

        if (isInitViewer()) {
            // Listener registration sits under isInitViewer so later appears do not register them
            // again.
            RouteHelper.getInstance().addRouteResultListener(naviRouteListener);
            RouteUtils.getInstance().addRouteVerifyListener(routeVerifyListener);
            NaviManager.getInstance().setOnRouteInfoCallback(onRouteInfoCallback);
            bFromGroup = this.getPage().getPageData().getBundle().getBoolean("bFromGroup", false);
        }

        if (isGoing()) {
            // Safe route is on only when it is supported, common navigation is off and the guide
            // type is 2.
            HmiCommondata.getG_instance().setSafeRoute(HmiCommondata.getG_instance().isSupportSafeRoute() & !FDUserPreference.COMMON_NAVI.get() && HmiCommondata.getG_instance().getGuidType() == 2);
        }

        pageType = ((RouteMethodPage) this.getPage()).getPageData().getPageType();
        if (isBacking()) {

            // When returning with a guide type other than 2, the page falls back to type 1, the
            // track list is cleared and experience routes are no longer considered.
            if (HmiCommondata.getG_instance().getGuidType() != 2) {
                pageType = 1;
                clearTrackList();
                isExpRoute = false;
                NaviRouteManager.getInstance().getRoutePoisInfo().setConsiderExp(isExpRoute);
            }
        }

        if (isViewChange()) {
            trailId = ((RouteMethodPage) this.getPage()).getPageData().getTrialID();
            mContext = this.getContext();


            /** enable地图类控件 */
            if (isInitViewer()) {
                mapZoomViewer.useByCreate(this, null);
                mapScaleViewer.useByCreate(this, null);
                mapVehicleInfoViewer.useByCreate(this, null);
            }


            bindView();
            addListener();
            measureSlide();

            addTruckLimitDetailView();
            addExtendToolsView();
            addRouteTrailDetailView();// 行程回顾的详情控件
            addRouteStealOilPoiDetailView();
            addFogPoiDetailView();
            addDetourViewer();
            init();

            MapManager.getInstance().addMapClickListener(mapClickListener);
            // The listener removes itself on its first callback, so tools, vehicle info, zoom and
            // map fit are positioned once, from the plan widget's laid-out height. They are
            // skipped when isNeedUse() is true.
            routePlanWidget.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    routePlanWidget.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (isNeedUse()) {
                        return;
                    }
                    addToolsView(routePlanWidget.getHeight());
                    addVehicleInfoViewer(routePlanWidget.getHeight());
                    addZoomView(bottomViewHeight);
                    autoFit(bottomViewHeight);

                    setToolsViewLocation();
                }
            });
        }

        if (isGoing() || isBacking()) {
            /**添加终点信息*/
            initDestInfo();
            initTrailDetailInfo();

            // Taps are handled only while RouteMethodPage is the current page. A route overlay
            // with a new index is selected; a weather icon centers the map on its city point,
            // shows the popup and hides that icon; other marks are ignored.
            routeOverlayManager.addListener(new Listener.GenericListener<CommomMarkEventInfo>() {

                @Override
                public void onEvent(CommomMarkEventInfo event) {
                    if (BackStackManager.getInstance().getCurrent().getClass() != RouteMethodPage.class) {
                        return;
                    }
                    int index = -1;

                    if (event.getCommonMark() instanceof RouteOverlayManager.RouteCommomOverlay) {
                        index = ((RouteOverlayManager.RouteCommomOverlay) event.getCommonMark()).getCuurentIndex();
                        if (RouteMethodProViewer.this.routeIndex != index) {
                            setMethodSeleted(index, false);
                        } else {
                            return;
                        }
                    } else if (event.getCommonMark() instanceof RouteOverlayManager.RouteWeatherIconOverlay) {
                        RouteOverlayManager.RouteWeatherIconOverlay overlay = (RouteOverlayManager.RouteWeatherIconOverlay) event.getCommonMark();
                        MapController.InstanceHolder.mapController.setMapCenter(((WeatherHelper.SCity) overlay.getOrigin()).pt);
                        PopViewManager.getInstance().showRouteWeather(overlay);
                        RouteOverlayManager.getInstance().hiddenRouteWeather(overlay);
                    } else {
                        return;
                    }

                }
            });
        }

        checkIsSafeRoute();

        if (this.isGoing()) {
            // On entering the page the map is set to UNLOCK_2D mode.
            MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);
        }

        if (isGoing() || isBacking()) {
            // The explorer layer listener is added only when entering or returning, not on other
            // appears.
            MapManager.getInstance().addExplorerLayerListener(explorerLayerListener);
        }
        MapManager.getInstance().enableRouteBrowerSytle(true);


        planId = ((RouteMethodPage) this.getPage()).getPageData().getPlanID();
        modifyPlanFlag = ((RouteMethodPage) this.getPage()).getPageData().isModifyPlan();


        if (isBacking()) {
            // On return the plan widget and route infos are refreshed and the route held by
            // NaviRouteManager is selected again.
            routePlanWidget.refresh();
            setRouteInfos();
            setMethodSeleted(NaviRouteManager.getInstance().getSelectedRouteIndex(), false);
        }

        refreshSafeRoute();

        setSafeRouteButton();
        refreshRouteLimitState();
        getGpsTrackList();
        // After an orientation change, or a return with the panel collapsed, the map offset is
        // restored and refitted 500 ms later, unless isExp() is true. The delayed run is skipped
        // if isNeedUse() is true by then.
        if ((isOrientationChange() || (isBacking() && slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED)) && !isExp()) {
            GlobalUtil.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isNeedUse()) {
                        return;
                    }
                    recoveryMapViewOffset();
                    adjustMap();
                }
            }, 500);
        }
        onInterViewStart();
        showDestinationLabel();
    }


    @Monitor({100023, 100024})
    public void event_map_zoom_change() {
        // Debounce: each monitored zoom event cancels the pending check and reposts it, so a burst
        // of zooms leads to a single check 200 ms after the last one.
        GlobalUtil.getHandler().removeCallbacks(checkCollisionRunnable);
        GlobalUtil.getHandler().postDelayed(checkCollisionRunnable, 200);
    }


}
