/*
 * Drives the map-browsing screen: it places a set of sub-viewers (tools, zoom and scale, search
 * bar, POI detail, tips and several bottom detail cards) into containers of its layout, binds its
 * own buttons, and turns their clicks into page navigation or controller calls. appear() runs on
 * every visit: it re-resolves the view fields when the layout changes, attaches the sub-viewers,
 * then refreshes weather, the POI summary, the route button, the message badge and the
 * back-to-location state. Methods marked @Monitor react to broadcast messages, and each
 * detail-card show handler hides the other three cards. Back-to-location stays off while any of
 * seven map panels is open. onStart and onStop add and remove the traffic-event and trip-plan
 * listeners, and onStop also cancels the auto-roam timer that updateNaviInfo starts at driving
 * speed.
 */
package com.fenmerex.navi.viewer.map;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.fenmerex.navi.model.GDAccidentProneModel;
import com.fenmerex.navi.model.GDTrafficEventModel;
import com.fenmerex.navi.model.Limit3MapTilesModel;
import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.login.LoginPage;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.map.RoamMapPage;
import com.fenmerex.navi.page.map.WeatherInfoPage;
import com.fenmerex.navi.page.route.RouteManagerPage;
import com.fenmerex.navi.page.schedule.MyScheduleAllPorPage;
import com.fenmerex.navi.page.search.SearchCategoryPage;
import com.fenmerex.navi.page.setting.SettingVehicleAddPage;
import com.fenmerex.navi.page.setting.SettingWeixinServicePage;
import com.fenmerex.navi.page.system.SystemMessagePage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customview.MySpeedView;
import com.fenmerex.navi.util.foglayer.FogPanelController;
import com.fenmerex.navi.util.limit3Layer.Limit3LayerManager;
import com.fenmerex.navi.util.limit3Layer.Limit3PanelController;
import com.fenmerex.navi.util.nucleiclayer.NucleicPanelController;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout;
import com.fenmerex.navi.util.stealoilayer.StealOilDataManager;
import com.fenmerex.navi.util.traffic.GDTrafficPanelController;
import com.fenmerex.navi.util.traffic.GDTrafficeEventBrowseLayerManager;
import com.fenmerex.navi.util.weather.WeatherController;
import com.fenmerex.navi.util.weather.WeatherHelper;
import com.fenmerex.navi.util.weather.WeatherInfo;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.FavoriteUtils;
import com.fenmerex.navi.utils.MessageUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RestrictionUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.widget.ControlExplainInsidehor;
import com.fenmerex.navi.viewer.widget.dialog.ContinueNaviDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.GpsCheckDialogHelper;
import com.fenmerex.navi.viewer.widget.searchlistwidget.TripPlanAndTrailOperationWidget;
import com.ellaza.android.MainActivity;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.controller.RecordTrackController;
import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.controller.RoamingMapStyleController;
import com.ellaza.android.controller.TrafficPanelController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.OnTrafficeventListener;
import com.ellaza.android.listener.NaviDataChangeEventInfo;
import com.ellaza.android.listener.RouteResultListener;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.logic.RegulationInquire;
import com.ellaza.android.logic.SAllRestrictinfo;
import com.ellaza.android.logic.VoiceSpeaker;
import com.ellaza.android.logic.search.typedef.FdFoggyItem;
import com.ellaza.android.logic.typedef.RestrictionStatus;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.manager.RouteHelper;
import com.ellaza.android.manager.overlay.MyPositionHelper;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.task.BaseTask;
import com.ellaza.android.task.DisplayMapTask;
import com.ellaza.android.task.NetGpsDialogTask;
import com.ellaza.android.task.TaskManager;
import com.ellaza.android.tripplan.TripPlanDelegateBackInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.enNetModule;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.map.TrafficEventInfo;
import com.ellaza.mapdal.DateTime;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.navi.RouteExplorer;
import com.ellaza.navi.VehicleInfo;
import com.ellaza.poiquery.PoiSearch;
import com.norrifen.navi.NaviLauncher;
import com.norrifen.zhnavimanager.interfaces.GoHomeListener;

import java.util.ArrayList;

import com.limpidj.android.anno.Monitor;

public class BrowseMapViewer extends MapBaseViewer implements View.OnClickListener,InjectViewListener {
    public long mPressedTime = 0;
    /**
     * One listener object is shared by every instance because it is built once in the static
     * block. onStart adds it to TripPlanManage and onStop removes it, so it only receives results
     * while a browse viewer is started.
     */
    public static TripPlanManage.OnTripPlanListener onTripPlanListener;
    static{
        onTripPlanListener = new TripPlanManage.OnTripPlanListener() {
            @Override
            public void onNetResultCallback(int netModule, int resultCode, TripPlanDelegateBackInfo info) {
                if (netModule == enNetModule.enNetModule_TripDest){
                    if (info.getOperation() == 0) {
                        int errorType = info.getErrorType();
                    }
                }

                // For the trip-judge module, result code 0 shows the success toast and codes 1 or
                // 7 show the failure toast. Any other code shows nothing.
                if (netModule == enNetModule.enNetModule_TripJudge) {
                    if (resultCode == 0) {
                        ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_route_judge_success));
                    }
                    if (resultCode == 7 || resultCode == 1){
                        ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_route_judge_fail));

                    }
                }
            }
        };
    }

    /**
     * Built lazily by whichever of injectView or injectViewToSubViewer runs first. The other
     * method then reuses the same instance, so both injections go through one injector.
     */
    private InjectViewListener aspectInjector;

    /**
     * Handles a back press as an ordered chain: each step that finds something to close consumes
     * the press and returns. The order is: drop a rapid repeat, let the extended tools drawer
     * handle it, hide the truck annotation panel, step back in an expanded POI detail panel, hide
     * the annotation panel. Only when none of these applies does it clear the back stack and exit
     * the main activity. Moving a step changes which panel a single press closes.
     */
    private void back() {

        if (FDUtils.isFastClick()) {
            return;
        }

        // onBack() returning true means the drawer used the press, so nothing behind it may close
        // on the same press.
        if (mapExtendToolsViewer != null && mapExtendToolsViewer.onBack()) {
            return;
        }

        // 截取返回键
        if (AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState()) {
            AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
            return;
        }

        // The POI detail panel only takes the press while it is visible and not collapsed. A
        // collapsed panel falls through, so the next check can hide the annotation panel it
        // belongs to.
        if (mapPoiDetailViewer != null
                && mapPoiDetailViewer.getContentView() != null
                && mapPoiDetailViewer.getContentView().getVisibility() == View.VISIBLE
                && mapPoiDetailViewer.getCurrentState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            mapPoiDetailViewer.onBackPressed();
            return;
        }

        if (AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()) {
            AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
            return;
        }

        // 退出应用
        NaviLauncher.getInstance();
        // The back stack is cleared before the exit call, and the exit is skipped when no main
        // activity is registered, so the stack is cleared either way.
        PageManager.clearBackStack();
        if(GlobalUtil.getMainActivity()!=null) {
            ((MainActivity) GlobalUtil.getMainActivity()).exit();
        }
    }

    /**
     * Log tag used by handleTask and showContinueNaviDialog.
     */
    public String TAG = "BrowseMapViewer";

    /**
     * <p>Description: 扩展工具窗口视图,由其它窗口视图组成 </p>
     */
    public MapExtendToolsViewer mapExtendToolsViewer;
    /**
     * <p>Description: 工具窗口视图,由其它窗口视图组成 </p>
     */
    public MapTools2Viewer mapToolsViewer;
    /**
     * <p>Description: POI详情窗口视图,由其它窗口视图组成 </p>
     */
    public MapPoiDetailViewer mapPoiDetailViewer;
    /**
     * <p>Description: 搜索框窗口视图,由其它窗口视图组成 </p>
     */
    public MapSearchBarViewer mapSearchBarViewer;
    /**
     * <p>Description: 定位窗口视图,由其它窗口视图组成 </p>
     */
    public MapLocationViewer mapLocationViewer;
    /**
     * <p>Description: 缩放窗口视图,由其它窗口视图组成 </p>
     */
    public MapZoomViewer mapZoomViewer;
    /**
     * The view fields below are assigned in appear() each time isViewChange() is true. They stay
     * null until then, so any method that reads them before the first layout pass would fail.
     */
    public ImageView image_weather;

    public RelativeLayout rel_poi_detail;
    public TextView txt_poi_detail_name;
    public TextView txt_poi_detail_address;
    public TextView txt_poi_detail_type;
    public Button btn_truck_limit;
    /**
     * Added to RouteHelper on the first appear() and removed in onDestroy(), so one registration
     * lasts for the viewer's lifetime.
     */
    public BrowseMapViewer.NaviRouteListener naviRouteListener = new BrowseMapViewer.NaviRouteListener();

    public TextView txt_temperature;
    public Button btn_location_nearby;
    public Button btn_wx;
    public Button btn_gohome;
    public RelativeLayout rel_location_nearby;
    public Button btn_route;
    public Button btn_message;
    public RelativeLayout ll_alert_view;
    public Button btn_origin;
    public ViewGroup btn_REC;
    public TextView txt_timer;

    public ControlExplainInsidehor btn_poi_detail_favorite;
    public ControlExplainInsidehor btn_poi_detail_nearby;
    public ContinueNaviDialogHelper continueNaviDialogHelper = ContinueNaviDialogHelper.getHelper();
    public MapTipViewer mapTipViewer;
    public GpsCheckDialogHelper gpsCheckDialogHelper = GpsCheckDialogHelper.getHelper();
    public LinearLayout ll_weather;
    public ImageView image_nearby;
    /**
     * The POI shown in the locked annotation panel, taken in updatePoiInfoUI. The favorite toggle,
     * the POI nearby search, the weather page and the restriction callback all read it, and it may
     * be null before any POI was shown.
     */
    public Poi poiInfo = null;
    public WeatherInfo weatherInfo;

    public MapTrafficInfoDetailViewer mapTrafficInfoDetailViewer;

    public MapCompassViewer compassViewer;

    /**
     * Fog item last read from FogPanelController by showFogPanel; the fog card is shown only when
     * it is non-null.
     */
    public FdFoggyItem poiDataItem;

    /**
     * Limit3 item last read from Limit3PanelController by showLimit3Panel; the limit3 card is
     * shown only when it is non-null.
     */
    public Limit3MapTilesModel limit3PoiItem;

    public RoamingMapStyleController roamingMapStyleController  = RoamingMapStyleController.getInstance();

    /**
     * Holds the annotation-panel POI while the user leaves through the search bar, go-there or
     * nearby actions. recoveryAnnotationPanelState shows it again on the next appear() and then
     * sets it back to null, so each saved POI is restored once.
     */
    public Poi lastClickedPoiItem = null;
    public MapTruckLimitDetailViewer mapTruckLimitDetailViewer;
    public MapLimit3DetailViewer mapLimit3DetailViewer;
    public MapGDTrafficInfoDetailViewer mapGDTrafficInfoDetailViewer;
    public MapFogDetailViewer mapFogDetailViewer;
    public MapScaleViewer mapScaleViewer;

    /**
     * None of the sub-viewer fields, such as mapToolsViewer or mapZoomViewer, is assigned anywhere
     * in this class. The add*View methods, appear() and the monitors all read them, so the
     * pretreatment call below has to stay in the constructor.
     */
    public BrowseMapViewer() {
        super();
        // As the aspect's @After initialization advice: fill the sub-viewers, register the monitors.
        BrowseMapViewerAspect.aspectOf().pretreatment(org.aspectj.runtime.reflect.Factory.makeJP(null, this, this));
    }

    /**
     * Narrows the base page data by a cast; page data of any other type makes this throw
     * ClassCastException.
     */
    @Override
    public BrowseMapPage.BrowseMapPageData getPageData() {
        return (BrowseMapPage.BrowseMapPageData) super.getPageData();
    }

    /**
     * Both branches use the same portrait layout. Landscape support only adds that layout as the
     * landscape content view and raises layoutCount from 1 to 2.
     */
    @Override
    public void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.landContentViewId = myViewerParam.value = R.layout.fdnavi_fdmap_browse_portrait;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdmap_browse_portrait;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void preSubUse() {
        MapManager.getInstance().getMapRenderer().openSingleCityIcon();
        MapManager.getInstance().enableTmcEvent(LaysPanelPreferences.getTmcEventState());
    }

    /**
     * Delegates view injection to the shared lazily created injector; see aspectInjector.
     */
    @Override
    public void injectView() {
        if (aspectInjector == null) {
            aspectInjector = BrowseMapViewerAspect.aspectOf().createInjector(this);
        }
        aspectInjector.injectView();
    }

    /**
     * Added in onStart and removed in onStop. A tap stores the event first, then asks the traffic
     * panel controller to show its panel. showTrafficPanel later reads m_trafficEventInfo, so the
     * assignment has to come before the show call.
     */
    public OnTrafficeventListener myTrafficeventListener = new OnTrafficeventListener() {

        @Override
        public void onClick(int clickType, TrafficEventInfo info) {
            m_trafficEventInfo = info;
            TrafficPanelController.InstanceHolder.trafficPanelController.showTrafficPanel();
        }

    };
    /**
     * Last tapped traffic event. It stays set after the card is hidden, and showTrafficPanel shows
     * nothing while it is null.
     */
    public TrafficEventInfo m_trafficEventInfo;

    /**
     * Every add*View method follows the same pattern. The sub-viewer is created only on the first
     * appear(), but on each layout change its existing content view is moved into the new
     * container. An Android View can have only one parent, so it is detached from its old parent
     * first; without this, addView throws IllegalStateException.
     */
    private void addTipView() {
        if (isInitViewer()) {
            // alert view
            mapTipViewer.useByCreate(this, null);
        }
        View contentView = mapTipViewer.getContentView();
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        ll_alert_view.addView(contentView);
    }

    /**
     * Beyond the shared attach pattern, on first creation it points the search bar's back button
     * at back() and saves the shown POI when the user taps the bar. The bar spans the full width
     * of rel_browse_search_bar.
     */
    private void addSearchBarView() {
        if (isInitViewer()) {
            mapSearchBarViewer.useByCreate(this, null);
            mapSearchBarViewer.setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
            mapSearchBarViewer.setMapSearchBarViewerListener(new MapSearchBarViewer.MapSearchBarViewerListener() {
                @Override
                public void onUserClicked() {
                    saveLastClickedPoiItem();
                }
            });
        }
        RelativeLayout rel_browse_search_bar = (RelativeLayout) getContentView().findViewById(R.id.rel_browse_search_bar);
        View contentView = mapSearchBarViewer.getContentView();
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        rel_browse_search_bar.addView(contentView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }


    /**
     * The GD traffic, fog, limit3 and traffic detail cards are all stacked into
     * rel_browse_bottom_bar with a white background. The show* monitors hide the other three cards
     * whenever one is shown.
     */
    private void addGDTrafficInfoDetailView() {
        if (isInitViewer()) {
            mapGDTrafficInfoDetailViewer.useByCreate(this, null);
        }
        RelativeLayout rel_browse_bottom_bar = (RelativeLayout) getContentView().findViewById(R.id.rel_browse_bottom_bar);
        View contentView = mapGDTrafficInfoDetailViewer.getContentView();
        contentView.setBackgroundColor(GlobalUtil.getResources().getColor(R.color.fdnavi_white));
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        rel_browse_bottom_bar.addView(contentView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }


    private void addFogDetailView() {
        if (isInitViewer()) {
            mapFogDetailViewer.useByCreate(this, null);
        }
        RelativeLayout rel_browse_bottom_bar = (RelativeLayout) getContentView().findViewById(R.id.rel_browse_bottom_bar);
        View contentView = mapFogDetailViewer.getContentView();
        contentView.setBackgroundColor(GlobalUtil.getResources().getColor(R.color.fdnavi_white));
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        rel_browse_bottom_bar.addView(contentView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Unlike the other detail cards, the truck limit card is not placed in the bottom bar. It goes
     * through addInteralView with its own bottom alignment, the same way the POI detail panel is
     * placed.
     */
    private void addTruckLimitDetailView() {
        if (isInitViewer()) {
            mapTruckLimitDetailViewer.useByCreate(this, null);
        }
        View contentView = mapTruckLimitDetailViewer.getContentView();
        contentView.setBackgroundColor(GlobalUtil.getResources().getColor(R.color.fdnavi_white));
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        LayoutParams params = new LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addInteralView(contentView, params);
    }

    /**
     * Same bottom-bar attachment as the other detail cards, for the limit3 card.
     */
    private void addlimit3DetailView() {
        if (isInitViewer()) {
            mapLimit3DetailViewer.useByCreate(this, null);
        }
        RelativeLayout rel_browse_bottom_bar = (RelativeLayout) getContentView().findViewById(R.id.rel_browse_bottom_bar);
        View contentView = mapLimit3DetailViewer.getContentView();
        contentView.setBackgroundColor(GlobalUtil.getResources().getColor(R.color.fdnavi_white));
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        rel_browse_bottom_bar.addView(contentView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Same bottom-bar attachment as the other detail cards, for the traffic-event card.
     */
    private void addTrafficInfoDetailView() {
        if (isInitViewer()) {
            mapTrafficInfoDetailViewer.useByCreate(this, null);
        }
        RelativeLayout rel_browse_bottom_bar = (RelativeLayout) getContentView().findViewById(R.id.rel_browse_bottom_bar);
        View contentView = mapTrafficInfoDetailViewer.getContentView();
        contentView.setBackgroundColor(GlobalUtil.getResources().getColor(R.color.fdnavi_white));
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        rel_browse_bottom_bar.addView(contentView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * On first creation, four listeners are wired. Sliding fades the top controls
     * (setTopViewDisappear), a height change resizes the POI summary (updateMapPoiViewHeight), and
     * go-there or nearby save the shown POI for restoring later.
     */
    private void addPoiDetailView() {
        if (isInitViewer()) {
            mapPoiDetailViewer.useByCreate(this, null);
            mapPoiDetailViewer.setMySlidingUpPanelListener(new MapPoiDetailViewer.MySlidingUpPanelListener() {
                @Override
                public void onSliding(float offset) {
                    setTopViewDisappear(offset);
                }
            });
            mapPoiDetailViewer.setSildingPanelHeightChanged(new MapPoiDetailViewer.SildingPanelHeightChanged() {
                @Override
                public void onChange(boolean top) {
                    updateMapPoiViewHeight(top);
                }
            });
            mapPoiDetailViewer.setMapPoiDetailGoThereListener(new MapPoiDetailViewer.MapPoiDetailGoThereListener() {
                @Override
                public void onGoThereClicked() {
                    saveLastClickedPoiItem();
                }
            });
            mapPoiDetailViewer.setMapPoiDetailNearbyListener(new MapPoiDetailViewer.MapPoiDetailNearbyListener() {
                @Override
                public void onNearbyClicked() {
                    saveLastClickedPoiItem();
                }
            });
        }
        View contentView = mapPoiDetailViewer.getContentView();
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // validPos() runs after the view is detached and before it is re-added with bottom
        // alignment, on every layout change.
        mapPoiDetailViewer.validPos();
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addInteralView(contentView, params);
    }

    /**
     * Saves only while the annotation panel is open and the POI detail view is visible. Otherwise
     * the previous value, possibly null, is kept. It reads mapPoiDetailViewer without a null
     * check, so the POI detail viewer must exist before any of its listeners fire.
     */
    private void saveLastClickedPoiItem() {
        if (AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()
                && mapPoiDetailViewer.getContentView().getVisibility() == View.VISIBLE) {
            lastClickedPoiItem = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelDate();
        }
    }

    /**
     * Switches the summary card between two fixed heights: the 160 dimension when top is true, the
     * 140 dimension otherwise. updatePoiInfo uses the same two values depending on whether a type
     * line is shown.
     */
    private void updateMapPoiViewHeight(boolean top) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rel_poi_detail.getLayoutParams();
        if (top) {
            layoutParams.height = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_160);
        } else {
            layoutParams.height = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_140);
        }
        rel_poi_detail.setLayoutParams(layoutParams);
    }

    /**
     * The extended tools viewer fills the whole area (MATCH_PARENT in both directions), so its
     * drawer can open over the map.
     */
    private void addExtendToolsView() {
        if (isInitViewer()) {
            mapExtendToolsViewer.useByCreate(this, null);
        }
        addInteralView(mapExtendToolsViewer.getContentView(), new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Visibility flags are reset only on a layout change: report and route-limit are shown,
     * weather and TMC are hidden, then the view is refreshed. The tools box is pinned top-right,
     * with margins from the map-tools dimensions.
     */
    private void addToolsView() {
        if (isInitViewer()) {
            mapToolsViewer.useByCreate(this, null);
        }
        if (isViewChange()) {
            mapToolsViewer.setReportVisibility(View.VISIBLE);
            mapToolsViewer.setRouteLimitVisibility(View.VISIBLE);
            mapToolsViewer.setWeatherVisibility(View.GONE);
            mapToolsViewer.setTmcVisibility(View.GONE);
            mapToolsViewer.refreshView();
        }
        RelativeLayout rel_browse_map_center = (RelativeLayout) getContentView().findViewById(R.id.rel_browse_map_center);
        View contentView = mapToolsViewer.getContentView();
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        RelativeLayout.LayoutParams paramsClipLayout = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsClipLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramsClipLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsClipLayout.setMargins(0, LayoutUtils
                .getPxByDimens(R.dimen.fdnavi_map_tools_view_to_top_p), LayoutUtils
                .getPxByDimens(R.dimen.fdnavi_map_tools_view_to_right_p), 0);
        rel_browse_map_center.addView(contentView, paramsClipLayout);

        // Both listeners are set again on every call, replacing the earlier ones. Expanding the
        // tools opens the extended drawer, and the route-limit button goes to routeLimitClick.
        mapToolsViewer.setOnToolExpandListener(new MapTools2Viewer.OnToolExpandListener() {
            @Override
            public void onToolExpand() {
                onBtnTools();
            }
        });

        mapToolsViewer.setOnRouteLimitClickListener(new MapTools2Viewer.OnRouteLimitClickListener() {
            @Override
            public void onRouteLimitClick(View v) {
                routeLimitClick(v);
            }
        });
    }

    /**
     * Guide type 0 opens the add-vehicle prompt; any other type opens the limit-type chooser
     * dialog, and its result is applied when the dialog is dismissed.
     */
    private void routeLimitClick(View v) {
        if (HmiCommondata.getG_instance().getGuidType() == 0)//汽车导航
        {
            showSettingVehicleDialog();
        } else {//卡车导航
            Dialog dialog = new MapLimitTypeChooseDialog(GlobalUtil.getMainActivity());
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            // The listener is attached after show(), which works because dismissal can only happen
            // later. Closing the dialog by any path, including a touch outside, runs this code.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dialog instanceof MapLimitTypeChooseDialog) {
                        int m_limitType = ((MapLimitTypeChooseDialog) dialog).m_limitType;
                        // Only a changed choice is applied. Example: the stored type is 0 and the
                        // user picks 2, so 2 is saved, the layer is rebuilt and showing is enabled
                        // because 2 != 0. Picking 0 later saves 0 and disables it. Picking the
                        // stored value again does nothing.
                        if (m_limitType != FDUserPreference.MAP_SHOW_LIMIT_TYPE.get()) {
                            FDUserPreference.MAP_SHOW_LIMIT_TYPE.set(m_limitType);
                            Limit3LayerManager.getInstance().updateLayer();
                            Limit3LayerManager.getInstance().setShowEnable(m_limitType != 0);
                        }
                    }
                }
            });
        }
    }

    /**
     * Uses the same lazily created injector as injectView, creating it here if this runs first.
     */
    @Override
    public void injectViewToSubViewer() {
        if (aspectInjector == null) {
            aspectInjector = BrowseMapViewerAspect.aspectOf().createInjector(this);
        }
        aspectInjector.injectViewToSubViewer();
    }

    /**
     * Creates the zoom and scale viewers together on first use. The zoom control is pinned
     * bottom-right and the scale bar bottom-left of rel_browse_map_center, using the guide-map
     * margin dimensions. refreshZoomViewPos later replaces the zoom layout params when the truck
     * panel opens.
     */
    private void addZoomView() {
        if (isInitViewer()) {
            mapZoomViewer.useByCreate(this, null);
            mapScaleViewer.useByCreate(this, null);
        }
        RelativeLayout rel_browse_map_center = (RelativeLayout) getContentView().findViewById(R.id.rel_browse_map_center);

        View contentView = mapZoomViewer.getContentView();
        View contentViewScale = mapScaleViewer.getContentView();
        if (contentView.getParent() != null && contentViewScale.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
            ((ViewGroup) contentViewScale.getParent()).removeView(contentViewScale);
        }
        RelativeLayout.LayoutParams paramsClipLayout = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsClipLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsClipLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsClipLayout.setMargins(0, 0, LayoutUtils
                        .getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_p));

        RelativeLayout.LayoutParams paramsScalelayout = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsScalelayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsScalelayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        paramsScalelayout.setMargins(LayoutUtils
                .getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p));
        rel_browse_map_center.addView(contentView, paramsClipLayout);
        rel_browse_map_center.addView(contentViewScale, paramsScalelayout);
    }

    /**
     * Each phase is gated by the page state. isInitViewer() runs once-only setup, isViewChange()
     * re-resolves views and re-attaches sub-viewers, and isGoing() or isBacking() handle entering
     * or returning to the page. The steps reset per-visit state whatever the page state is.
     */
    @Override
    public void appear() {
        // First-time setup: binds the location and compass sub-viewers to their layout ids,
        // registers the route result listener, and enables back-to-location with
        // setTimeForLoc(30).
        if (isInitViewer()) {
            finderViewer(mapLocationViewer, R.id.btn_map_location);
            finderViewer(compassViewer, R.id.map_compass_layout);//罗盘
            RouteHelper.getInstance().addRouteResultListener(naviRouteListener);//添加路线结果请求监听回调
            enableBackToLoc(true);
            setTimeForLoc(30);
        }
        // All view fields are looked up again from the current content view and get this viewer as
        // click handler. The add*View calls and updateUI below read these fields (for example,
        // addTipView uses ll_alert_view), so this block must run before them.
        if (isViewChange()) {
            View contentView = getContentView();
            btn_route = (Button) contentView.findViewById(R.id.btn_route);
            btn_location_nearby = (Button) contentView.findViewById(R.id.btn_location_nearby);
            rel_location_nearby = (RelativeLayout) contentView.findViewById(R.id.rel_location_nearby);
            ll_weather = (LinearLayout) contentView.findViewById(R.id.ll_weather);
            txt_temperature = (TextView) contentView.findViewById(R.id.txt_temperature);
            image_weather = (ImageView) contentView.findViewById(R.id.image_weather);
            btn_message = (Button) contentView.findViewById(R.id.btn_message);
            btn_truck_limit = (Button) contentView.findViewById(R.id.btn_poi_detail_limit);
            rel_poi_detail = (RelativeLayout) contentView.findViewById(R.id.rel_poi_detail);
            txt_poi_detail_name = (TextView) contentView.findViewById(R.id.txt_poi_detail_name);
            txt_poi_detail_address = (TextView) contentView.findViewById(R.id.txt_poi_detail_address);
            txt_poi_detail_type = (TextView) contentView.findViewById(R.id.txt_poi_detail_type);
            btn_poi_detail_nearby = (ControlExplainInsidehor) contentView.findViewById(R.id.btn_poi_detail_nearby);
            btn_poi_detail_favorite = (ControlExplainInsidehor) contentView.findViewById(R.id.btn_poi_detail_favorite);
            image_nearby = (ImageView) contentView.findViewById(R.id.image_nearby);
            btn_origin = (Button) contentView.findViewById(R.id.btn_origin);
            btn_wx = (Button) contentView.findViewById(R.id.btn_wx);
            btn_gohome = (Button) contentView.findViewById(R.id.btn_gohome);
            ll_alert_view = (RelativeLayout) contentView.findViewById(R.id.ll_alert_view);
            btn_REC = (ViewGroup) contentView.findViewById(R.id.btn_REC);
            txt_timer = (TextView) contentView.findViewById(R.id.txt_timer);

            //设置监听
            btn_route.setOnClickListener(this);
            btn_location_nearby.setOnClickListener(this);
            btn_poi_detail_nearby.setOnClickListener(this);
            btn_poi_detail_favorite.setOnClickListener(this);
            btn_message.setOnClickListener(this);
            image_nearby.setOnClickListener(this);
            btn_REC.setOnClickListener(this);
            ll_weather.setOnClickListener(this);

            rel_poi_detail.setClickable(true);

            btn_origin.setOnClickListener(this);
            btn_wx.setOnClickListener(this);
            btn_gohome.setOnClickListener(this);
            // The WeChat button is hidden right after its listener is set, so its onClick branch
            // only runs if something shows it again.
            btn_wx.setVisibility(View.GONE);//微信导航隐藏
            StealOilDataManager.getInstance();//加载数据
        }

        // When returning to this page, navigation-related status is ended and the annotation panel
        // is set to lock its shown info.
        if (isBacking()) {
            NaviStatusController.InstanceHolder.naviStatusController.quitNaviRelatedStatus();
            AnnotationPanelController.InstanceHolder.annotationPanelController.setLockShowInfo(true);
        }
        // Attaches every sub-viewer to the new layout. The zoom view is added first because
        // refreshZoomViewPos, called later in this method, sets layout params on its content view.
        if (isViewChange()) {//横竖屏切换
            addZoomView();
            addToolsView();
            addPoiDetailView();
            addExtendToolsView();
            addSearchBarView();
			addTruckLimitDetailView();
            addTrafficInfoDetailView();
            addFogDetailView(); //添加雾霾详情
            addlimit3DetailView();
			addTipView();
            addGDTrafficInfoDetailView();//添加高德事件详情
        }
        // Weather and the origin button are refreshed when entering, returning or after a layout
        // change. The origin button is shown only while HmiCommondata says an origin is set.
        if (isGoing() || isBacking() || isViewChange()) {
            getWeatherInfoForCity();
            // 如果设置出发点
            if (HmiCommondata.getG_instance().isSetOrigin()) {
                btn_origin.setVisibility(View.VISIBLE);
            } else {
                btn_origin.setVisibility(View.GONE);
            }
        }

        // Completes a pending DisplayMapTask, only on the first appearance.
        if (isInitViewer()) {
            handleTask();
        }

        updateUI();//更新ui

        // The first-location listener is added only when the page is entered with a new layout.
        // NaviStatusController's trackOpen() runs whenever NaviManager reports a loaded GPS log.
        if (isViewChange()) {
            if (isGoing()) {
                initTips();
            }

            if(NaviManager.getInstance().isLoadedGpsLog()){
                NaviStatusController.InstanceHolder.naviStatusController.trackOpen();
            }
        }

        // These refreshes run on every appear(): network state check, navigation map style off,
        // message badge, zoom position and route button.
        NetStatusManager.getInstance().checkNetState();
        MapManager.getInstance().enabledNaviStyle(false);
        updateBtnMessageState();

        refreshZoomViewPos();

        updateBtnRouteState();

        // 清除路径查询结果
        if (isBacking()) {
            // Returning to this page drops computed routes, the stored route collection and all
            // earlier POI search results. It then hides the overlays and clears the track and
            // over-speed data.
            RouteExplorer.getInstance().removeRoutes();
            HmiCommondata.getG_instance().setRouteCollection(null);
            //清除之前所有查询的结果
            PoiSearch.releaseAll();
        }
        if (isBacking()) {//释放资源
            FDLogic.getInstance().hideExpOverlay(true);
            FDLogic.getInstance().clearTrackOverSpeed();
            FDLogic.getInstance().clearTrackOverlay();
        }
        // 重置的状态
        HmiCommondata.getG_instance().setConsiderExp(false);
        HmiCommondata.getG_instance().setExpSuccess(false);
        onInterViewStart();
        // Runs after onInterViewStart so the saved POI is restored into the annotation panel after
        // the map view has been started again.
        recoveryAnnotationPanelState();

        // A POI passed in the page bundle under "poi" is handed to RouteUtils.quiteToThisPoint
        // when the page is entered.
        if(isGoing()){
            Poi pois = (Poi) getPageData().getBundle().getSerializable("poi");
            if (pois != null){
                RouteUtils.getInstance().quiteToThisPoint(pois);
            }
        }
    }

    /**
     * Marks the restore as an operation, shows the saved POI again and clears the field, so a
     * later appear() does not restore it twice.
     */
    private void recoveryAnnotationPanelState() {
        if (lastClickedPoiItem != null) {
            AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(true);
            AnnotationPanelController.InstanceHolder.annotationPanelController.recoveryShowPoiObject(lastClickedPoiItem);
            lastClickedPoiItem = null;
        }
    }

    /**
     * Refreshes the nearby label, the POI summary and restriction button, the roaming map style
     * and the record-track button from the current controller state.
     */
    private void updateUI() {
        NaviStatusController.InstanceHolder.naviStatusController.getElectroneyeLockMapMode();
        updateLocationInfo();
        updatePoiInfoUI();
        updateRoamingMapStyle();
        naviRecordTrackChange();
    }

    /**
     * Reverses a switch to satellite view. Example: if the last style was any non-satellite style
     * S and the current style is SATELLITE, S is restored by its ordinal. If both styles are
     * equal, or the last style was already SATELLITE, nothing changes.
     */
    private void updateRoamingMapStyle() {
        RoamingMapStyleController.RoamingMapStyle currentStyle = roamingMapStyleController.getCurrentRoamingMapStyle();
        RoamingMapStyleController.RoamingMapStyle lastStyle = roamingMapStyleController.getLastRoamingMapStyle();
        // 当前为卫星图而上次不是时，恢复上次的漫游样式
        if (lastStyle != currentStyle) {
            if (lastStyle != RoamingMapStyleController.RoamingMapStyle.SATELLITE
                    && currentStyle == RoamingMapStyleController.RoamingMapStyle.SATELLITE) {
                roamingMapStyleController.setRoamingMapStyle(lastStyle.ordinal());
            }
        }
    }

    /**
     * Completes the queued DisplayMapTask if there is one; the log line is written either way.
     */
    private void handleTask() {
        BaseTask task = TaskManager.getInstance().getTask(DisplayMapTask.class);
        if (task != null) {
            task.complate();
        }
        Log.e(TAG, "DisplayMapTask complate");
    }

    public void showContinueNaviDialog() {
        Log.e(TAG, "showContinueNaviDialog");
        continueNaviDialogHelper.show();
    }

    /**
     * When leaving or returning, an open truck annotation panel is hidden only if HmiCommondata
     * asks for it. The flag is then set back to true, so the next stop hides the panel unless
     * something clears the flag again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isGoing() || isBacking()) {
            if(AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState()){
                if(HmiCommondata.getG_instance().isNeedCloseResInfo()){
                    AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
                }
            }
            
        	//重置标记量
        	HmiCommondata.getG_instance().setNeedCloseResInfo(true);
        }
        // Releases what onStart set up: the trip-plan and traffic-event listeners. It also hides
        // both traffic cards and cancels a pending auto-roam, so RoamMapPage cannot open after
        // this viewer stopped.
        onInterViewStop();
        TripPlanManage.removeTripPlanListener(onTripPlanListener);
        MapManager.getInstance().delTrafficEventListener(myTrafficeventListener);
        mapTrafficInfoDetailViewer.hide();//隐藏路况气泡
        //关闭自动巡航计时
        bStartRoamTimer = false;
        GlobalUtil.getHandler().removeCallbacks(roamRunnable);
        mapGDTrafficInfoDetailViewer.hide();
    }

    /**
     * Adds the traffic-event and trip-plan listeners that onStop removes. If a POI came back from
     * another page, map locking is turned off and the map is centered on it, so back-to-location
     * does not pull the view away at once.
     */
    @Override
    public void onStart() {
        super.onStart();
        MapManager.getInstance().addTrafficEventListener(myTrafficeventListener);
        if (getPageData().getReturnPoiObj() != null) {
            lockMapManager.setMode(LockMapMode.UNLOCK);
            MapController.InstanceHolder.mapController.setMapCenter(getPageData().getReturnPoiObj().getPoint());
        }
        TripPlanManage.addOnTripPlanListener(onTripPlanListener);
        GDTrafficeEventBrowseLayerManager.getInstance().initData();
    }

    /**
     * Adds the first-location listener; its only caller is appear() on entry with a new layout.
     */
    private void initTips() {
        // 注册监听器
        MapBarLocationManager.getInstance().addFirstLocationListener(firstLocationListener);
    }

    /**
     * On the first location fix it calls TripPlanAndTrailOperationWidget.addDest().
     */
    public Listener.SuccinctListener firstLocationListener = new Listener.SuccinctListener() {
        @Override
        public void onEvent() {
            TripPlanAndTrailOperationWidget.addDest();
        }
    };


    /**
     * Fades the top controls as the POI panel slides up. Alpha is 1 - 2 * offset: offset 0 gives
     * 1, and offset 0.25 gives 0.5. Any non-zero offset makes the tools, search bar, zoom, alert
     * area and message button invisible, and offset 0 shows them again.
     */
    private void setTopViewDisappear(float slideOffset) {
        float alpha = (float) ((0.5 - slideOffset) / (0.5));
        mapToolsViewer.getContentView().setAlpha(alpha);
        mapSearchBarViewer.getContentView().setAlpha(alpha);
        mapZoomViewer.getContentView().setAlpha(alpha);
        btn_message.setAlpha(alpha);
        if (slideOffset == 0) {
            mapToolsViewer.getContentView().setVisibility(View.VISIBLE);
            mapSearchBarViewer.getContentView().setVisibility(View.VISIBLE);
            mapZoomViewer.setViewVisibility(View.VISIBLE);
            ll_alert_view.setVisibility(View.VISIBLE);
        } else {
            mapToolsViewer.getContentView().setVisibility(View.INVISIBLE);
            mapSearchBarViewer.getContentView().setVisibility(View.INVISIBLE);
            mapZoomViewer.setViewVisibility(View.INVISIBLE);
            ll_alert_view.setVisibility(View.INVISIBLE);
        }
        if (slideOffset!=0) {
            btn_message.setVisibility(View.INVISIBLE);
        } else {
            btn_message.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A message of type 0 opens the login page; all other types are left to the base class.
     */
    @Override
    public void onMsg(int type, int subType, Object obj) {
        super.onMsg(type, subType, obj);
        if (type == 0) {
            PageManager.go(new LoginPage());
        }
    }

    /**
     * Locks the map to follow the car only when the map is open and none of the seven panels
     * checked below is showing; the same set is used by updateBackToLocStatus. super.backToLoc()
     * runs first in every case.
     */
    @Override
    public void backToLoc() {
        super.backToLoc();
        if (!isOpenmap()){
            return;
        }
        if (AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState() ||
                AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState() ||
                TrafficPanelController.InstanceHolder.trafficPanelController.getTrafficPanelState() ||
                FogPanelController.InstanceHolder.fogPanelController.getAnnotationPanelState() ||
                NucleicPanelController.InstanceHolder.nucleicPanelController.getAnnotationPanelState() ||
                GDTrafficPanelController.InstanceHolder.gdtrafficPanelController.getTrafficPanelState() ||
                Limit3PanelController.InstanceHolder.limit3PanelController.getAnnotationPanelState()
                ) {
            return;
        }
        lockMapManager.setMode(LockMapMode.LOCK);
    }

    /**
     * Fired 10 seconds after updateNaviInfo schedules it. It clears the timer flag, speaks a
     * cruise prompt and opens RoamMapPage.
     */
    public Runnable roamRunnable = new Runnable() {
        @Override
        public void run() {
            bStartRoamTimer = false;
            // 语音提示
            String strTip = "货车通将为您进行巡航播报";
            VoiceSpeaker.nativeSpeak(strTip);
            PageManager.go(new RoamMapPage());
        }
    };

    /**
     * True while roamRunnable is posted and not yet run or cancelled. It stops repeated speed
     * updates from posting a second runnable.
     */
    public boolean bStartRoamTimer = false;

    /**
     * Starts auto-roam after sustained driving while this page is current and the auto-roam
     * preference is on. It returns at once when isNeedUse() is true.
     */
    @Monitor(MsgID.fdnavi_event_navi_data_change)
    public void updateNaviInfo() {
        if (isNeedUse()) {
            return;
        }
        try {
            NaviDataChangeEventInfo info = NaviController.InstanceHolder.naviController.getNaviData();
            boolean isBrowsePage = BackStackManager.getInstance().getCurrent() instanceof BrowseMapPage;
            if (FDUserPreference.Navi_AUTO_ROAM.get() && isBrowsePage) {
                // Example: at 12 km/h the runnable is posted once and later updates at 12 only see
                // the flag set. If the speed drops to 8 after 6 seconds the runnable is removed,
                // so the speed must stay at or above 10 for the full 10 seconds. Any exception in
                // this block is swallowed, leaving the timer state as it was.
                if (info.getCurrentCarSpeed() >= 10) {
                    if (!bStartRoamTimer) {
                        // 开启计时器
                        bStartRoamTimer = true;
                        GlobalUtil.getHandler().postDelayed(roamRunnable, 10 * 1000);
                    }
                } else {
                    // 关闭计时器
                    bStartRoamTimer = false;
                    GlobalUtil.getHandler().removeCallbacks(roamRunnable);
                }
            }
        }catch (Exception e){
            // 出现异常时忽略巡航计时
        }

    }

    /**
     * Releases MySpeedView and removes the route listener before the base class tears down.
     */
    @Override
    public void onDestroy() {
        MySpeedView.release();
        RouteHelper.getInstance().delRouteResultListener(naviRouteListener);
        super.onDestroy();
    }

    /**
     * Inner so it can reach the enclosing viewer's page. The private constructor means only this
     * class creates it, through the naviRouteListener field.
     */
    public class NaviRouteListener implements RouteResultListener {

        private NaviRouteListener() {
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSucess() {

        }

        @Override
        public void onFail(int type) {
            ((BrowseMapPage)getPage()).isCurPage();
        }
    }


    /**
     * Asks the user to add a vehicle before limits can be shown. Confirm opens
     * SettingVehicleAddPage for a result, using 1006 as both the page type and the request code,
     * then dismisses. Cancel only dismisses.
     */
    private void showSettingVehicleDialog() {
        CustomDialog dialog = new CustomDialog(getContext());
        dialog.setTitle(R.string.fdnavi_mapbar_prompt);
        dialog.setMessage(R.string.fdnavi_fd_dialog_add_vehicle_to_show_limit);
        dialog.setConfirmText(R.string.fdnavi_fd_dialog_add_vehicle_go);
        dialog.setConfirmColor(R.color.fdnavi_FC15, R.color.fdnavi_FC17);
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SettingVehicleAddPage settingVehicleAddPage = new SettingVehicleAddPage();
                settingVehicleAddPage.getPageData().setType(1006);
                PageManager.goForResult(settingVehicleAddPage, 1006);
                dialog.dismiss();
            }
        });
        dialog.setCancelClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * The helper field is set when the viewer is built. If it is null, the pending
     * NetGpsDialogTask is completed instead of showing a dialog.
     */
    public void showGpsCheckDialog() {
        if (gpsCheckDialogHelper != null) {
            gpsCheckDialogHelper.showDialogByState();
        }else {
            BaseTask task = TaskManager.getInstance().getTask(NetGpsDialogTask.class);
            if (task != null) {
                task.complate();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void onBtnMessage() {
        PageManager.go(new SystemMessagePage());
    }

    private void onBtnRoute() {
        RouteManagerPage routeManagerPage = new RouteManagerPage();
        routeManagerPage.getPageData().setPageType(1);
        PageManager.go(routeManagerPage);
    }

    /**
     * Resolves the last location asynchronously, then opens the category search in nearby mode
     * centered on that location.
     */
    private void onBtnNearby() {
        LocationController.getInstance().getLastLocation2(new LocationController.ReverseBack() {
            @Override
            public void onEvent(final Poi lastGpsLocation) {
                SearchCategoryPage searchCategoryPage = new SearchCategoryPage();
                searchCategoryPage.getPageData().setIsNearby(true);
                searchCategoryPage.getPageData().setReturnPoiObj(lastGpsLocation);
                PageManager.go(searchCategoryPage);
            }
        });
    }

    /**
     * Toggles the favorite or home/company state of poiInfo, then redraws the button to match.
     */
    private void onBtnPoiFavorite() {
        // 添加或者删除 收藏(家/公司)
        FavoriteUtils.getInstance().addOrDelFavorite(poiInfo);
        updateBtnFavState();
    }

    /**
     * Selected state, label and color follow FavoriteUtils' answer for poiInfo, so the button
     * reflects the stored state rather than the last tap.
     */
    private void updateBtnFavState(){
        if (FavoriteUtils.getInstance().isFavoriteOrHomeCompany(poiInfo)) {
            btn_poi_detail_favorite.setSelected(true);
            btn_poi_detail_favorite.setText(ResourcesUtils.getString(R.string.fdnavi_fd_poi_have_fav));
            btn_poi_detail_favorite.setTextColor(GlobalUtil.getResources().getColor(R.color.fdnavi_map_have_fav_color));
        } else {
            btn_poi_detail_favorite.setSelected(false);
            btn_poi_detail_favorite.setText(ResourcesUtils.getString(R.string.fdnavi_fd_poi_fav));
            btn_poi_detail_favorite.setTextColor(GlobalUtil.getResources().getColor(R.color.fdnavi_FC31));
        }
    }

    /**
     * Any unread count above zero shows the unread badge background; zero shows the read one.
     */
    private void updateBtnMessageState() {
        int unreadMessageCount = MessageUtils.getInstance().queryUnreadMessageCount();
        if (unreadMessageCount > 0) {
            btn_message.setBackgroundDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdsystem_btn_news_unread));
        } else {
            btn_message.setBackgroundDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdsystem_btn_news_read));
        }
    }

    /**
     * Unlike onBtnNearby, this searches around the shown POI (poiInfo) rather than the current GPS
     * location.
     */
    private void onBtnPoiNearby() {
        SearchCategoryPage searchCategoryPage = new SearchCategoryPage();
        searchCategoryPage.getPageData().setReturnPoiObj(poiInfo);
        PageManager.go(searchCategoryPage);
    }

    // 工具栏-扩展
    private void onBtnTools() {
        mapExtendToolsViewer.openDrawer();
    }

    /**
     * The current map center becomes the origin in both HmiCommondata and MyPositionHelper.
     */
    private void onClickOrigin() {
        Point mapCenterPoint = MapController.InstanceHolder.mapController.getMapCenter();
        HmiCommondata.getG_instance().setOrginPoint(mapCenterPoint);
        MyPositionHelper.getInstance().setOrigin(mapCenterPoint);
    }


    /**
     * Taps within the fast-click window are dropped before the id is checked. The nearby button
     * and the nearby image share one action.
     */
    @Override
    public void onClick(View v) {
        if(FDUtils.isFastClick()){
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_route) {
            onBtnRoute();
        } else if (id == R.id.btn_location_nearby || id == R.id.image_nearby) {
            onBtnNearby();
        } else if (id == R.id.btn_poi_detail_nearby) {
            onBtnPoiNearby();
        } else if (id == R.id.btn_poi_detail_favorite) {
            onBtnPoiFavorite();
        } else if (id == R.id.btn_message) {
            onBtnMessage();
        } else if (id == R.id.btn_REC) {
            // Ends track recording. On success a toast is shown and the schedule page opens; on
            // failure only a toast is shown.
            RecordTrackController.InstanceHolder.recordTrackController.endRecordHand(new RecordTrackController.RecordTrackCallback() {
                @Override
                public void onComplete() {
                    //保存成功
                    ToastUtil.showToast(R.string.fdnavi_fd_track_save_success);
                    PageManager.go(new MyScheduleAllPorPage());
                }

                @Override
                public void onFail() {
                    //保存失败
                    ToastUtil.showToast(R.string.fdnavi_fd_track_save_fail);
                }
            }, false);
        } else if (id == R.id.ll_weather) {
            goWeatherInfoPage();
        } else if (id == R.id.btn_origin) {
            // 直接设置成地图中心点
            onClickOrigin();
        } else if (id == R.id.btn_wx) {
            PageManager.go(new SettingWeixinServicePage());
        } else if (id == R.id.btn_gohome) {
            gohome();
        }
    }

    /**
     * 跳转到天气信息页面
     */
    private void goWeatherInfoPage() {
        WeatherInfoPage weatherInfoPage = new WeatherInfoPage();
        // poiInfo may be null when no POI has been shown.
        weatherInfoPage.getPageData().setReturnPoiObj(poiInfo);
        PageManager.go(weatherInfoPage);
    }

    /**
     * 跳转到home
     */
    private void gohome() {
        // Does nothing when no go-home listener was registered in HmiCommondata; otherwise it
        // passes the stored origin marker.
        GoHomeListener goHomeListener = HmiCommondata.getG_instance().getGoHomeRunnable();
        if (goHomeListener != null) {
            goHomeListener.onClickGoHome(HmiCommondata.getG_instance().getIsFromWhere());
        }
    }

    /**
     * Runs on annotation-panel operation or update messages, and from updateUI. It toggles the
     * nearby row and the POI summary, refreshes back-to-location and the route button, and for a
     * locked POI fills the summary and starts an asynchronous restriction query.
     */
    @Monitor({MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update})
    public void updatePoiInfoUI() {
        // While the annotation panel is open, the nearby row is hidden; when it closes, the row
        // returns. The GD traffic card is hidden in both branches.
        boolean isBottom = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState();
        if (isBottom) {
            rel_location_nearby.setVisibility(View.GONE);
        } else {
            rel_location_nearby.setVisibility(View.VISIBLE);
            mapGDTrafficInfoDetailViewer.hide();
        }
        // The summary is VISIBLE only with lock-show-info set, INVISIBLE (still taking space)
        // while the panel shows without it, and GONE when the panel is closed.
        if (AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()) {
            // While the POI card shows (lock-show-info unset) the summary only keeps the controls' room above it.
            rel_poi_detail.setVisibility(AnnotationPanelController.InstanceHolder.annotationPanelController.getLockShowInfo() ? View.VISIBLE : View.INVISIBLE);
            mapGDTrafficInfoDetailViewer.hide();

        } else {
            rel_poi_detail.setVisibility(View.GONE);
        }

        updateBackToLocStatus();

        // 路线规划按钮
        updateBtnRouteState();

        boolean isAnimot = AnnotationPanelController.InstanceHolder.annotationPanelController.getLockShowInfo();

        // Only a locked annotation panel supplies a POI. Otherwise poiInfo keeps its last value.
        if (AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()
                && isAnimot
                ) {
            poiInfo = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelDate();
            updatePoiInfo(poiInfo);
            // The limit button stays hidden until the restriction query answers and
            // updateRestriction decides.
            btn_truck_limit.setVisibility(View.GONE);
            DateTime datetime = new DateTime();
            VehicleInfo vehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo();
            // The query runs with the current vehicle settings and the current time. Its answer
            // arrives later through the callback, after poiInfo may have changed.
            RestrictionController.getInstance().isPtInRegulation(new RegulationInquire.RegulationInquireListener() {
                @Override
                public void onRegulationResult(int result, int m_outObjectType, int tagX, int tagY) {//禁行回调
                    if (poiInfo == null) {
                        return;
                    }
                    //面状限行：先判断是不是当前poi区域内的面状限行
                    if (!(poiInfo.getPoint().x == tagX && poiInfo.getPoint().y == tagY)) {
                        // Drops answers for an earlier POI. The tag coordinates must equal the
                        // current POI's point exactly, or the result is ignored.
                        return;
                    }

                    ArrayList<SAllRestrictinfo> poiRestrictionList = RestrictionUtils.getInstance().getPoiRestrictionList(m_outObjectType, poiInfo);
                    updateRestriction(result, poiRestrictionList);
                }
            }, poiInfo.getPoint(), vehicleInfo, datetime);

            updateBtnFavState();
        }
    }

    /**
     * A null POI leaves the summary unchanged. The name line always shows a fixed label, and the
     * address is written only when present and different from the text already shown.
     */
    private void updatePoiInfo(Poi poi) {
        if (poi == null) {
            return;
        }
        txt_poi_detail_name.setText("我的位置");
        if (poi.getAddress() != null) {
            if (!txt_poi_detail_address.getText().equals(poi.getAddress())){
                txt_poi_detail_address.setText(poi.getAddress());
            }
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rel_poi_detail.getLayoutParams();
        // A non-empty type code shows the type line and uses the taller 160 height. A null or
        // empty code hides it and uses 140.
        if (poi.getTypeCode() != null && !StringUtil.isEmpty(poi.getTypeCode())) {
            txt_poi_detail_type.setVisibility(View.VISIBLE);

            txt_poi_detail_type.setText(poi.getTypeCode());
            layoutParams.height = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_160);
        } else {
            txt_poi_detail_type.setVisibility(View.GONE);
            layoutParams.height = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_140);
        }
        rel_poi_detail.setLayoutParams(layoutParams);
    }


    /**
     * 根据限行状态更新限行按钮
     *
     * @param restrictionStatus 限行状态
     * @param restrictionModels 限行信息列表
     */
    private void updateRestriction(int restrictionStatus,
                                   ArrayList<SAllRestrictinfo> restrictionModels) {
        if(isNeedUse()){
            return;
        }
        // The button is shown only if the list has at least one entry, even when the status is YES
        // or NO.
        boolean hasRestriction = (restrictionModels!=null && restrictionModels.size()>0);

        // YES and NO set the POI's limit flag and pick the matching label and background. Any
        // other status marks it INVALID and hides the button.
        if (restrictionStatus == RestrictionStatus.YES) {// 限行
            if (this.poiInfo != null) {
                this.poiInfo.setIsLimit(RestrictionStatus.YES);
            }
            btn_truck_limit.setText(ResourcesUtils.getString(R.string.fdnavi_fd_city_restriction_content_true));
            btn_truck_limit.setBackgroundResource(R.drawable.fdnavi_fdbtn_map_limit2);

            if (!hasRestriction) {
                btn_truck_limit.setVisibility(View.GONE);
            } else {
                btn_truck_limit.setVisibility(View.VISIBLE);
            }
        } else if (restrictionStatus == RestrictionStatus.NO) {
            if (this.poiInfo != null) {
                this.poiInfo.setIsLimit(RestrictionStatus.NO);
            }
            btn_truck_limit.setText(ResourcesUtils.getString(R.string.fdnavi_fd_city_restriction_content_false));
            btn_truck_limit.setBackgroundResource(R.drawable.fdnavi_fdbtn_map_limit1);

            if (!hasRestriction) {
                btn_truck_limit.setVisibility(View.GONE);
            } else {
                btn_truck_limit.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.poiInfo != null) {
                this.poiInfo.setIsLimit(RestrictionStatus.INVALID);
            }
            btn_truck_limit.setVisibility(View.GONE);
        }
        // The click handler is replaced on every call and captures this call's list, so a tap
        // shows the restrictions from the latest answer.
        btn_truck_limit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restrictionModels != null && restrictionModels.size() > 0) {
                    AnnotationPanelController.InstanceHolder.annotationPanelController.poiRestrictionShow(restrictionModels);
                }
            }
        });
    }

    /**
     * Sets the fixed label of the nearby button, once the button has been looked up.
     */
    public void updateLocationInfo() {
        if (btn_location_nearby != null) {
            btn_location_nearby.setText("探索周边");
        }
    }

    /**
     * 更新天气信息
     */
    @Monitor(MsgID.fdnavi_event_weater_info_change)
    public void updateWeatherInfo() {
        // The weather entry is enabled only when data exists for the last position, weather is
        // enabled and the views have been looked up; otherwise it is disabled if it exists.
        weatherInfo = WeatherHelper.getInstance().getWeatherInfoByPoint(LocationController.getInstance().getLastPos());
        if (weatherInfo != null && WeatherController.getInstance().isWeatherEnable()) {
            // Example: a temperature of 25 gives the label 25°C, and the weather status is mapped
            // to an icon resource by WeatherController.
            String temperature = weatherInfo.temperature + "°C";
            if (txt_temperature != null)
            {
                txt_temperature.setText(temperature);
                image_weather.setBackgroundResource(WeatherController.getInstance().weatherIconId2ActionIconResourceId(weatherInfo.weatherStatus));
                ll_weather.setEnabled(true);
            }else if (ll_weather != null) {
                ll_weather.setEnabled(false);
            }
        } else if (ll_weather != null) {
            ll_weather.setEnabled(false);
        }
    }

    @Monitor(MsgID.fdnavi_event_network_mobile)
    public void networkMobile() {
        // Both network monitors issue the same two requests, weather info and warnings, for the
        // last known position; their return values are not used here.
        WeatherHelper.getInstance().getWeatherInfoByPoint(LocationController.getInstance().getLastPos());
        WeatherHelper.getInstance().getWeatherWarnningByPoint(LocationController.getInstance().getLastPos());
    }

    @Monitor(MsgID.fdnavi_event_network_wifi)
    public void networkWifi() {
        WeatherHelper.getInstance().getWeatherInfoByPoint(LocationController.getInstance().getLastPos());
        WeatherHelper.getInstance().getWeatherWarnningByPoint(LocationController.getInstance().getLastPos());
    }

    /**
     * Only forwards to updateWeatherInfo.
     */
    private void getWeatherInfoForCity() {
        updateWeatherInfo();
    }


    /**
     * 在线交通
     */
    @Monitor(MsgID.fdnavi_event_map_traffic_panel_show)
    public void showTrafficPanel() {
        // The card is filled from the event stored by myTrafficeventListener, and the other three
        // bottom cards are hidden. Back-to-location is re-evaluated even when no event is stored.
        if (m_trafficEventInfo != null) {
            mapTrafficInfoDetailViewer.show();
            mapTrafficInfoDetailViewer.updateTrafficDetailInfo(m_trafficEventInfo);
            mapFogDetailViewer.hide();
            mapGDTrafficInfoDetailViewer.hide();
            mapLimit3DetailViewer.hide();
        }
        updateBackToLocStatus();
    }

    /**
     * Hiding the card also re-evaluates back-to-location, because the traffic panel is one of the
     * seven checked states.
     */
    @Monitor(MsgID.fdnavi_event_map_traffic_panel_hide)
    public void hideTrafficPanel() {
        mapTrafficInfoDetailViewer.hide();
        updateBackToLocStatus();
    }

    /**
     * Also called from updateUI. The record button's visibility and timer follow the record-track
     * controller.
     */
    @Monitor({MsgID.fdnavi_event_map_record_track_change, MsgID.fdnavi_event_map_record_time_change})
    public void naviRecordTrackChange() {
        // When EventManager holds 100360, or holds neither id, an open recording shows the button
        // with its time and a closed one hides it.
        if (EventManager.getInstance().isContains(100360)) {
            if (RecordTrackController.InstanceHolder.recordTrackController.getOpen()) {
                btn_REC.setVisibility(View.VISIBLE);
                txt_timer.setText(RecordTrackController.InstanceHolder.recordTrackController.getTxtTime());
            } else {
                btn_REC.setVisibility(View.GONE);
            }
        } else if (EventManager.getInstance().isContains(100361)) {
            // When EventManager holds 100361 without 100360, only the time text changes and the
            // button's visibility stays as it is.
            txt_timer.setText(RecordTrackController.InstanceHolder.recordTrackController.getTxtTime());
        } else {
            if (RecordTrackController.InstanceHolder.recordTrackController.getOpen()) {
                btn_REC.setVisibility(View.VISIBLE);
                txt_timer.setText(RecordTrackController.InstanceHolder.recordTrackController.getTxtTime());
            } else {
                btn_REC.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A restriction tap or restriction update moves the zoom control, re-evaluates the route
     * button and recomputes back-to-location.
     */
    @Monitor({MsgID.fdnavi_event_navi_tap_restriction, MsgID.fdnavi_event_navi_poi_restriction})
    public void updateTruckLimitInfo() {
        refreshZoomViewPos();

        // 路线规划按钮
        updateBtnRouteState();
        updateBackToLocStatus();
    }

    /**
     * Back-to-location is stopped while any of the seven panels is open, and also when the map is
     * not open. It starts only when no panel is open and the map is open.
     */
    private void updateBackToLocStatus() {
        if (AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()
                || AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState()
                || TrafficPanelController.InstanceHolder.trafficPanelController.getTrafficPanelState()
                || FogPanelController.InstanceHolder.fogPanelController.getAnnotationPanelState()
                || NucleicPanelController.InstanceHolder.nucleicPanelController.getAnnotationPanelState()
                || GDTrafficPanelController.InstanceHolder.gdtrafficPanelController.getTrafficPanelState()
                || Limit3PanelController.InstanceHolder.limit3PanelController.getAnnotationPanelState()
                ) {
            stopBackToLoc();
        } else {
            if (isOpenmap()) {
                startBackToLoc();
            }else {
                stopBackToLoc();
            }
        }
    }

    private void updateBtnRouteState() {
        boolean isAnimot = AnnotationPanelController.InstanceHolder.annotationPanelController.getLockShowInfo();
        boolean isBottom = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState();
        boolean isTruckBottom = AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState();


        // Examples: annotation panel open without lock, so INVISIBLE. Open with lock, so VISIBLE
        // even if the truck panel is open too. Only the truck panel open, so INVISIBLE. No panel
        // open, so VISIBLE. INVISIBLE keeps the button's space in the layout.
        if ((isBottom || isTruckBottom) && !(isAnimot && isBottom)) {
            btn_route.setVisibility(View.INVISIBLE);
        } else {
            btn_route.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the zoom control's params on each call so its position matches the truck panel
     * state.
     */
    private void refreshZoomViewPos() {
        RelativeLayout.LayoutParams paramsClipLayout = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        //获取卡车详情是否显示
        boolean isTruck = AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState();
        paramsClipLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsClipLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // With the truck panel open, the bottom margin shrinks to the space_10 dimension;
        // otherwise it goes back to the guide-map zoom margin set in addZoomView.
        if (isTruck) {
            paramsClipLayout.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                    LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10));
        } else {
            paramsClipLayout.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                    LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_p));
        }

        mapZoomViewer.getContentView().setLayoutParams(paramsClipLayout);
    }

    /**
     * Passes the item straight to the annotation panel controller; the summary updates later
     * through the panel's monitor messages.
     */
    public void updatePoiInfoByInterest(PoiItem poiItem) {
        AnnotationPanelController.InstanceHolder.annotationPanelController.setPoiItem(poiItem);
    }


    @Monitor(MsgID.fdnavi_event_system_message)
    public void updateBtnMessage(){

        updateBtnMessageState();
    }

    /**
     * Always reports the press as handled, because back() either closes a panel or exits the app
     * itself.
     */
    @Override
    public boolean onBackPressed() {
        back();
        return true;
    }

    /**
     * Shared lock manager: onStart unlocks it for a returned POI, and backToLoc locks it again.
     */
    public final LockMapManager lockMapManager = LockMapManager.getInstance();

    /**
     * Shows the fog card only when the fog panel controller has an item, hiding the other three
     * cards. Back-to-location is re-evaluated in every case.
     */
    @Monitor(MsgID.fdnavi_event_map_fog_panel_show)
    public void showFogPanel() {
        poiDataItem = FogPanelController.InstanceHolder.fogPanelController.getPoiDataItem();
        if (poiDataItem != null) {
            mapFogDetailViewer.show();
            mapFogDetailViewer.updateFogDetailInfo(poiDataItem);
            mapTrafficInfoDetailViewer.hide();
            mapGDTrafficInfoDetailViewer.hide();
            mapLimit3DetailViewer.hide();
        }
        updateBackToLocStatus();
    }

    @Monitor(MsgID.fdnavi_event_map_fog_panel_hide)
    public void hideFogPanel() {
        mapFogDetailViewer.hide();
        updateBackToLocStatus();
    }

    /**
     * Same pattern for the limit3 card: shown only with a non-null item, the others hidden, and
     * back-to-location re-evaluated in every case.
     */
    @Monitor(MsgID.fdnavi_event_navi_limit3_poi_show)
    public void showLimit3Panel() {
        limit3PoiItem = Limit3PanelController.InstanceHolder.limit3PanelController.getPoiDataItem();
        if (limit3PoiItem != null) {
            mapLimit3DetailViewer.show();
            mapLimit3DetailViewer.updateLimit3Info(limit3PoiItem);
            mapTrafficInfoDetailViewer.hide();
            mapGDTrafficInfoDetailViewer.hide();
            mapFogDetailViewer.hide();
        }
        updateBackToLocStatus();
    }

    @Monitor(MsgID.fdnavi_event_navi_limit3_poi_hide)
    public void hideLimit3Panel() {
        mapLimit3DetailViewer.hide();
        updateBackToLocStatus();
    }

    //高德事件
    @Monitor(MsgID.fdnavi_event_map_gdtraffic_panel_show)
    public void showGDTrafficPanel() {
        // The controller's type picks the content: traffic events fill the card from the data
        // bean, accident-prone areas fill it from the model. Either way the other three cards are
        // hidden when data exists.
        if(GDTrafficPanelController.InstanceHolder.gdtrafficPanelController.getType() == GDTrafficPanelController.TrafficPanelEventType.TRAFFIC_PANEL_EVENT_TYPE_TRAFFIC){
            GDTrafficEventModel.DataBean dataBean = GDTrafficPanelController.InstanceHolder.gdtrafficPanelController.getDataBean();
            if (dataBean != null) {
                mapGDTrafficInfoDetailViewer.show();
                mapGDTrafficInfoDetailViewer.updateTrafficDetailInfo(dataBean);
                mapFogDetailViewer.hide();
                mapTrafficInfoDetailViewer.hide();
                mapLimit3DetailViewer.hide();
            }
        }else if(GDTrafficPanelController.InstanceHolder.gdtrafficPanelController.getType() == GDTrafficPanelController.TrafficPanelEventType.TRAFFIC_PANEL_EVENT_TYPE_ACCiDENT_PRONE){
            GDAccidentProneModel.Model model = GDTrafficPanelController.InstanceHolder.gdtrafficPanelController.getModel();
            if (model != null) {
                mapGDTrafficInfoDetailViewer.show();
                mapGDTrafficInfoDetailViewer.updateAccidentProneDetailInfo(model);
                mapFogDetailViewer.hide();
                mapTrafficInfoDetailViewer.hide();
                mapLimit3DetailViewer.hide();
            }
        } else {
            // Any other type returns here, so back-to-location is not re-evaluated for it.
            return;
        }

        updateBackToLocStatus();
    }

    //路况
    @Monitor(MsgID.fdnavi_event_map_gdtraffic_panel_hide)
    public void hideGDTrafficPanel() {
        // Hides the GD card and re-evaluates back-to-location, since the GD panel is one of the
        // seven checked states.
        mapGDTrafficInfoDetailViewer.hide();
        updateBackToLocStatus();
    }

    /**
     * 自动巡航
     */
    @Monitor(MsgID.fdnavi_event_map_lockcar_change)
    public void stopRoamTimer() {
        // A lock-car change cancels a pending auto-roam. The flag check skips the removal when
        // nothing was posted.
        if (bStartRoamTimer) {
            bStartRoamTimer = false;
            GlobalUtil.getHandler().removeCallbacks(roamRunnable);
        }
    }

}
