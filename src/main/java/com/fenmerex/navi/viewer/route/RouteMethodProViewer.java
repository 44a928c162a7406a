/*
 * Drives the multi-route planning screen. It holds the views for up to three alternative route
 * cards, the preference, weather, restriction and loading panels, and the map sub-viewers layered
 * over the route preview. Planning progress arrives through the inner NaviRouteListener, which
 * passes start, failure and success to the viewer's onRouteLoading, onRouteFail and
 * onRouteComplete handlers. Each of these calls is gated on the owning RouteMethodPage being the
 * current page, so results that arrive while another page is current are dropped. Static setup
 * fixes the bottom-panel dimension id and the routing preference labels before any instance
 * exists.
 */
package com.fenmerex.navi.viewer.route;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.chad.library1.adapter.base1.entity.MultiItemEntity;
import com.fenmerex.navi.model.GpsTrackModel;
import com.fenmerex.navi.model.RouteLimitTypeModel;
import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.util.RoutePlanEditText;
import com.fenmerex.navi.util.customview.MyNoTouchRecyclerView;
import com.fenmerex.navi.util.limitlengthlayer.LimitlengthLayerManager;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout;
import com.fenmerex.navi.util.weather.RouteCityWeatherAdapter;
import com.fenmerex.navi.util.weather.WeatherHelper;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.RouteBaseViewer;
import com.fenmerex.navi.viewer.map.MapCompassViewer;
import com.fenmerex.navi.viewer.map.MapExtendToolsViewer;
import com.fenmerex.navi.viewer.map.MapFogDetailViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapTools2Viewer;
import com.fenmerex.navi.viewer.map.MapTruckLimitDetailViewer;
import com.fenmerex.navi.viewer.map.MapVehicleInfoViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.fenmerex.navi.viewer.other.DetourViewer;
import com.fenmerex.navi.viewer.widget.dialog.SafeRouteNoResultDialog;
import com.fenmerex.navi.viewer.widget.routedetailswidget.RouteDetailsAdapter;
import com.fenmerex.navi.viewer.widget.routeotherwidget.RoutePreferenceOnClickListener;
import com.fenmerex.navi.viewer.widget.routeotherwidget.RoutePreferenceWidget;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RouteFailWidget;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RouteLoadingWidget;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanMethodOnClickListener;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanMethodWidget;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.OnExplorerLayerListener;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MapActionEventInfo;
import com.ellaza.android.listener.RouteResultListener;
import com.ellaza.android.logic.search.typedef.FdFoggyItem;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.overlay.RouteOverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.ellaza.android.Configs;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MapAnimationEventType;
import com.ellaza.android.listener.MarkEventType;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.logic.SRestrictionInfo;
import com.ellaza.android.logic.typedef.TruckInstallationType;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.RouteHelper;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.manager.overlay.set.MapPoiOverlaySetManager;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.db.MessageProvideUtil;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.task.UserSettingInfoUploadTask;
import com.ellaza.android.tripplan.TripPageInfo;
import com.ellaza.android.tripplan.TripPlanDelegateBackInfo;
import com.ellaza.android.tripplan.TripPlanInfo;
import com.ellaza.android.tripplan.TripPlanPointInfo;
import com.ellaza.android.tripplan.enNetModule;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.MapUtils;
import com.ellaza.android.util.TimeUtils;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.mapdal.PoiFavorite;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.navi.NaviSession;
import com.ellaza.navi.NaviSessionData;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RouteDetailBrowser;
import com.ellaza.navi.RouteDetailItem;
import com.ellaza.navi.RouteTurnRestrictionPoint;
import com.ellaza.navi.VehicleInfo;
import com.ellaza.trail.TrailInfo;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.map.ExploreMapPage;
import com.fenmerex.navi.page.map.GuideMapPage;
import com.fenmerex.navi.page.other.TeamMainPage;
import com.fenmerex.navi.page.route.RouteBrowsePage;
import com.fenmerex.navi.page.route.RouteManagerPage;
import com.fenmerex.navi.page.schedule.MyTrailListPage;
import com.fenmerex.navi.page.schedule.TripPlanDetailsInfoPage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.GpsTrackListPresenter;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.PopViewManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.foglayer.FogPanelController;
import com.fenmerex.navi.util.foglayer.FogRouteLayerManager;
import com.fenmerex.navi.util.nucleiclayer.NucleicLayerManager;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.util.popupview.ViaViewClickListen;
import com.fenmerex.navi.util.routedetail.MyRouteDetailBrowser;
import com.fenmerex.navi.util.stealoilayer.StealOilPanelController;
import com.fenmerex.navi.util.stealoilayer.StealOilRouteLayerManager;
import com.fenmerex.navi.util.weather.WeatherController;
import com.fenmerex.navi.utils.DateFormatUtils;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.QuickClickUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.WidgetUtils;
import com.fenmerex.navi.viewer.widget.dialog.LongRouteCaculateTipDialog;
import com.fenmerex.navi.viewer.widget.searchlistwidget.TripPlanAndTrailOperationWidget;
import com.limpidj.android.anno.Monitor;
import com.norrifen.zhnavimanager.interfaces.GoHomeListener;
import java.util.Arrays;
import java.util.Date;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements the plain view, preference-widget and plan-method-widget click interfaces itself, so
 * all of those callbacks land on this one instance alongside the route-result handling.
 */
public class RouteMethodProViewer extends RouteBaseViewer implements View.OnClickListener, RoutePreferenceOnClickListener, RoutePlanMethodOnClickListener, InjectViewListener {
    private static JoinPoint.StaticPart ajc$tjp_0;

    private InjectViewListener ajc$instance$com_fenmerex_navi_viewer_route_RouteMethodProViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener;

    /**
     * Parallel lists with one entry per route card, so the same position in each list refers to
     * the same alternative route. An index used in one list must therefore be valid in all of
     * them.
     */
    private ArrayList<LinearLayout> ll_route_methods = new ArrayList();
    private ArrayList<TextView> tv_route_method_times = new ArrayList();
    private ArrayList<TextView> tv_route_method_distances = new ArrayList();
    private ArrayList<ImageView> iv_route_method_lights = new ArrayList();
    private ArrayList<TextView> tv_route_method_lights = new ArrayList();
    private ArrayList<TextView> tv_route_method_prices = new ArrayList();
    private ArrayList<ImageView> iv_route_method_oil = new ArrayList();
    private ArrayList<TextView> tv_route_method_oil = new ArrayList();
    private ArrayList<TextView> tv_route_method_routetitle = new ArrayList();

    private int pageType;
    private int planId = -1;
    private boolean modifyPlanFlag = false;
    private boolean isMoveTop = false;

    /**
     * Holds the inner listener, whose callbacks check the page before reaching this viewer's route
     * handlers.
     */
    private NaviRouteListener naviRouteListener = new NaviRouteListener();

    ImageButton btn_close; // 关闭按钮
    private Button btn_refresh, btn_gohome, btn_map_clear, btn_route_debug_info, btn_restriction_more;
    private ViewGroup btn_more_trail, btn_route_experience, btn_route_method_safe; // 更多路线按钮、路线体验
    private Button[] btn_routerlt_tag = new Button[3];
    private RelativeLayout btn_route_method_journey, btn_route_method_explore, btn_route_method_navi, btn_route_method_preference, rl_restriction;
    private LinearLayout btn_restriction_close, ll_route_method_top;
    private ViewGroup ll_route_trail_detail;
    private RoutePlanMethodWidget routePlanWidget; // 路线规划约束主界面
    private RouteDetailsAdapter routeDetailsAdapter;
    private List<MultiItemEntity> routeDetailsModelList = new ArrayList();
    private MyNoTouchRecyclerView rv_route_details;
    private LinearLayout dragView, ll_route_method_1, ll_route_method_2, ll_route_method_3, ll_route_method_all,
            ll_route_method_bottom, btn_modifylength, ll_left_btns;
    RelativeLayout ll_route_loading;
    private boolean bFromGroup;
    private RelativeLayout rl_main_view;
    private View line1, line2;
    private SlidingUpPanelLayout slidingLayout;
    private CustomDialog safeRouteDialog = null;
    private SafeRouteNoResultDialog safeRouteNoResultDialog = null; // 安全线路无结果界面

    private RouteLoadingWidget routeLoadingWidget; // 路线规划查询中界面
    private OnExplorerLayerListener explorerLayerListener = new OnExplorerLayerListener() {

        @Override
        public void onClick(int which) {
            if (isNeedUse()) {
                return;
            }
            setMethodSeleted(which, false);
        }
    };
    private Handler myHandler = new Handler();
    private Runnable myRun = new Runnable() {

        @Override
        public void run() {
            dismissTip();
        }
    };
    private Poi endPoi;
    private NaviManager.OnRouteInfoCallback onRouteInfoCallback = new NaviManager.OnRouteInfoCallback() {
        
        @Override
        public void routeInfo(String routeInfo) {

            if(btn_route_debug_info != null){
                btn_route_debug_info.setVisibility(View.VISIBLE);
                btn_route_debug_info.setText(routeInfo);
            }
        }
    };

    /**
     * Holds an Android dimension resource id, not a pixel size, so it must be resolved through a
     * Context's resources before it is used as a height.
     */
    static int BOTTOM_HEIGHT;

    /**
     * Routing preference labels, indices 0 to 6, in this order: experience trips first, fewer
     * tolls, fewer highways, avoid ferries, avoid congestion, shortest distance, highways first.
     */
    static String[] PREFERENCE_LIST;


    //路线规划偏好
    private ImageView iv_route_method_light1, iv_route_method_light2, iv_route_method_light3;
    private ImageView iv_route_method_oil1, iv_route_method_oil2, iv_route_method_oil3;
    private RoutePreferenceWidget routePreferenceWidget;

    // 推荐线路 经验行程 探险模式
    private TextView tv_route_method_routetitle1, tv_route_method_time1, tv_route_method_distance1, tv_route_method_light, tv_route_method_light1, tv_route_method_price1, tv_route_method_oil1;
    /**
     * Cards 2 and 3 mirror card 1's text fields, except that card 1 also declares
     * tv_route_method_light alongside tv_route_method_light1.
     */
    private TextView tv_route_method_routetitle2, tv_route_method_time2, tv_route_method_distance2, tv_route_method_light2, tv_route_method_price2, tv_route_method_oil2;
    private TextView tv_route_method_routetitle3, tv_route_method_time3, tv_route_method_distance3, tv_route_method_light3, tv_route_method_price3, tv_route_method_oil3;

    // 路线体验
    private TextView tv_lengthwaring, tv_restriction;

    // 底部
    int bottomViewHeight;

    private RouteFailWidget routeFailWidget;

    int w;
    int h;
    // 起点poi info
    private Poi startPoiInfo;
    // 终点poi info
    private Poi endPoiInfo;
    // 途经点 数据
    private ArrayList<Poi> poiArrayList;
    /**
     * RoutePlanEditText类列表
     */
    private ArrayList<RoutePlanEditText> routePlanEditTexts;

    /**
     * ll_route_weather, rv_city_weather and routeCityWeatherAdapter together make up the weather
     * strip, and weatherList holds the WeatherHelper.SCity entries.
     */
    LinearLayout ll_route_weather;
    RecyclerView rv_city_weather;
    RouteCityWeatherAdapter routeCityWeatherAdapter;
    private boolean stateTMC = false;
    private RouteOverlayManager routeOverlayManager = RouteOverlayManager.getInstance();

    /**
     * Sub-viewers marked with ViewerInject have no initialisers here, so they stay null until the
     * injection supplies them.
     */
    @ViewerInject
    MapZoomViewer mapZoomViewer;
    @ViewerInject
    MapCompassViewer compassViewer;
    @ViewerInject
    DetourViewer detourViewer;
    @ViewerInject
    MapExtendToolsViewer mapExtendToolsViewer;
    @ViewerInject
    MapFogDetailViewer mapFogDetailViewer;
    @ViewerInject
    MapToLocationViewer mapLocationViewer;
    @ViewerInject
    MapScaleViewer mapScaleViewer;
    @ViewerInject
    MapTools2Viewer mapToolsViewer;
    @ViewerInject
    MapTruckLimitDetailViewer mapTruckLimitDetailViewer;
    @ViewerInject
    MapVehicleInfoViewer mapVehicleInfoViewer;
    @ViewerInject
    public RouteStealOilPoiDetailViewer routeStealOilPoiDetailViewer;
    @ViewerInject
    RouteTrailDetailViewer routeTrailDetailViewer;

    private int endCityId;
    private String endLonLat;
    private int startCityId;
    private String startLonLat;
    private Context mContext;
    private FdFoggyItem poiDataItem;
    private RelativeLayout rel_vehicle_info;
    private RelativeLayout rl_longroute;
    private RelativeLayout rl_pop_content;
    int trailDetailViewHeight;
    private int trailId;
    private TextView txt_plan;
    private TextView txt_preference;
    private TextView txt_safe_route;
    private String TAG = "RouteMethodProViewer";
    /**
     * Because the field is final, it is assigned once here and cannot be replaced with another
     * camera manager afterwards.
     */
    private final MapCameraManager mapCameraManager = MapCameraManager.getInstance();
    SlidingUpPanelLayout.PanelState panelState = SlidingUpPanelLayout.PanelState.COLLAPSED;

    /**
     * 当前路线索引
     */
    private int routeIndex = -1;

    /**
     * LinkedHashMap keeps entries in insertion order, so iterating cityList or segmentList returns
     * entries in the order they were put in, not sorted by their Integer keys.
     */
    LinkedHashMap<Integer, PoiCity> cityList = new LinkedHashMap<>();
    LinkedHashMap<Integer, Integer> segmentList = new LinkedHashMap<>();
    List<WeatherHelper.SCity> weatherList = new ArrayList<>();
    boolean isCancelWeather = false;
    int weatherLoadingId = 0;
    private boolean isSlideAfter = false;
    private boolean isEnable = true;
    private RouteLimitTypeModel mRouteLimitTypeModel = new RouteLimitTypeModel();
    private boolean isFirstSafeRouteDialog = true;
    ArrayList<GpsTrackModel.GpsTrackListItem> trackList = new ArrayList<GpsTrackModel.GpsTrackListItem>();
    private boolean isExpRoute;
    private long startTimeLong = 0L;
    private Listener.GenericListener<CommomMarkEventInfo> mapPoiListener = new Listener.GenericListener<CommomMarkEventInfo>() {
        private CommonMark cm = null;
        private int zLevel = 0;

        @Override
        public void onEvent(CommomMarkEventInfo commomMarkEventInfo) {
            if (mapPoiListener == null) {
                return;
            }
            if (isNeedUse()) {
                return;
            }
            CommonMark mark = commomMarkEventInfo.getCommonMark();

            if (commomMarkEventInfo.getEvent() == MarkEventType.CLICK) {
                // The origin is cast to Poi, so a mark whose origin is another type throws
                // ClassCastException here.
                Poi poi = (Poi) mark.getOrigin();
                AnnotationPanelController.InstanceHolder.annotationPanelController.setPoiObject(poi);
                // Clicking the same mark again only updates the panel's POI; icons and levels
                // change only when the selection moves to a different mark.
                if (cm != mark) {
                    // restore the previously selected mark to its default icon and level
                    if (cm != null) {
                        cm.setIcon(2003, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
                        cm.setSelectIcon(2003, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
                        cm.setzLevel(zLevel);
                    }
                    mark.setIcon(2004, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
                    mark.setSelectIcon(2004, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
                    mark.setzLevel(28200);
                    cm = mark;
                }

            }
        }
    };
    private Runnable checkCollisionRunnable = new Runnable() {
        @Override
        public void run() {
            if (mapToolsViewer.isWeatherSelected()) {
                RouteOverlayManager.getInstance().checkCollision();
            }
        }
    };
    RouteUtils.RouteVerifyListener routeVerifyListener = new RouteUtils.RouteVerifyListener() {
        @Override
        public void onVerifyFail(int failType) {
            if (!((RouteMethodPage) getPage()).isCurPage()) {
                return;
            }
            // The old route drawing and route info are cleared first, so the failure panel never
            // shows next to a route that failed verification.
            MapManager.getInstance().clearRoute();
            NaviRouteManager.getInstance().clearRouteInfo();
            ll_route_method_all.setVisibility(View.INVISIBLE);
            ll_route_method_bottom.setVisibility(View.INVISIBLE);
            ll_route_loading.setVisibility(View.VISIBLE);
            slidingLayout.setTouchEnabled(false);
            routeFailWidget = new RouteFailWidget(mContext);
            // Given bottomViewHeight so the failure widget fills the same height as the route
            // panel it replaces.
            routeFailWidget.setHeight(bottomViewHeight);
            Resources resources = mContext.getResources();
            String failText;
            // Only codes 1 to 11 and 20 have messages; any other code, for example 12, falls to
            // default and shows the widget with empty text.
            switch (failType) {
                case 1:
                    failText = resources.getString(R.string.fdnavi_fd_route_method_fail_1);
                    break;
                case 2:
                    failText = resources.getString(R.string.fdnavi_fd_route_method_fail_2);
                    break;
                case 3:
                    failText = resources.getString(R.string.fdnavi_fd_route_method_fail_3);
                    break;
                case 4:
                    failText = resources.getString(R.string.fdnavi_fd_route_method_fail_4);
                    break;
                case 5:
                    failText = resources.getString(R.string.fdnavi_fd_route_method_fail_5);
                    break;
                case 6:
                    failText = resources.getString(R.string.fdnavi_fd_route_method_fail_6);
                    break;
                case 7:
                    failText = resources.getString(R.string.fdnavi_fd_route_method_fail_7);
                    break;
                case 8:
                    failText = resources.getString(R.string.fdnavi_fd_route_method_fail_8);
                    break;
                case 9:
                    failText = resources.getString(R.string.fdnavi_fd_route_method_fail_9);
                    break;
                case 10:
                    failText = resources.getString(R.string.fdnavi_fd_route_method_fail_10);
                    break;
                case 11:
                    failText = resources.getString(R.string.fdnavi_fd_route_method_fail_11);
                    break;
                case 20:
                    failText = resources.getString(R.string.fdnavi_fd_route_method_fail_pt_notvalid);
                    break;
                default:
                    failText = "";
                    break;
            }
            routeFailWidget.setTextFail(failText);
            routePlanWidget.setEnabled(true);
            isEnable = true;
            // Clears old children first, so a second failure replaces the earlier widget instead
            // of stacking on top of it.
            ll_route_loading.removeAllViews();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ll_route_loading.addView(routeFailWidget, params);
        }
    };
    WeatherHelper.OnWeatherBack onWeatherBack = new WeatherHelper.OnWeatherBack() {

        @Override
        public void onResult(WeatherHelper.SCity[] info) {
            // Dismissed before any check, so the loading indicator closes even when the result is
            // null or cancelled.
            Loading.dismiss(weatherLoadingId);
            if (info == null || cityList == null) {
                return;
            }
            if (isCancelWeather) {
                return;
            }
            // Only the list UI is posted to the main thread; the overlay work after this block
            // runs at once on the callback's own thread.
            GlobalUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Checked again when the runnable runs, because the screen state can change
                    // between the post and its execution.
                    if (isNeedUse()) {
                        return;
                    }
                    // Arrays.asList is a view over info itself, so the pt values written in the
                    // loop below are seen by the adapter's items too.
                    weatherList = Arrays.asList(info);
                    routeCityWeatherAdapter = new RouteCityWeatherAdapter(weatherList, cityList, segmentList);
                    View inflate=LayoutInflater.from(GlobalUtil.getMainActivity()).inflate(R.layout.fdnavi_fdroute_weather_list_footer,null);
                    routeCityWeatherAdapter.addFooterView(inflate);
                    rv_city_weather.setAdapter(routeCityWeatherAdapter);
                    RecyclerView.LayoutManager layoutManager = new MyLinearLayoutManager(getContext());
                    rv_city_weather.setLayoutManager(layoutManager);
                    routeCityWeatherAdapter.notifyDataSetChanged();
                    ll_route_weather.setVisibility(View.VISIBLE);
                    StealOilPanelController.InstanceHolder.stealOilPanelController.hideStealOilPanel();
                    StealOilRouteLayerManager.getInstance().clearAllSelectedAnnotation();
                    NucleicLayerManager.getInstance().clearAllSelectedAnnotation();
                    AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
                    AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
                    detourViewer.hide();
                }
            });
            // Weather markers from an earlier request are removed before the new ones are added,
            // so overlays never pile up.
            RouteOverlayManager.getInstance().clearRouteWeather();
            RouteInfo[] routInfo = NaviController.InstanceHolder.naviController.getRoutInfo();
            int routeIndex = NaviRouteManager.getInstance().getSelectedRouteIndex();
            RouteBase routeBase = null;
            // When no route info is available, routeBase stays null and every marker gets an
            // estimated time of 0.
            if (routInfo != null && routInfo.length > routeIndex) {
                routeBase = routInfo[routeIndex].getRouteBase();
            }
            NaviSessionData naviData = NaviSession.getInstance().getNaviData();
            for (int i = 0; i < info.length; i++) {
                PoiCity poiCity = cityList.get(info[i].cityID);
                if (poiCity != null) {
                    int estimatedTime = 0;
                    // a missing segment or route leaves the estimated time at 0
                    try {
                        // Unboxing a city ID with no segmentList entry throws
                        // NullPointerException; the empty catch absorbs it and any failure inside
                        // the estimate, so that city keeps estimatedTime 0.
                        int segmentIndex = segmentList.get(info[i].cityID);
                        if (routeBase != null) {
                            // Estimates the time from the distance already travelled to the start
                            // of the city's segment. For example, with 0 travelled and a segment
                            // starting 5000 along the route, the result is the estimated time over
                            // that first 5000.
                            estimatedTime = routeBase.calculateEstimatedTimeInDistanceRange(naviData.travelledDistance,
                                    routeBase.getSegmentStartDistance(segmentIndex));
                        }
                    } catch (Exception e) {
                    }
                    // The marker is placed at the city's point from cityList, not at any
                    // coordinate the weather service returned.
                    info[i].pt = poiCity.getPoint();
                    RouteOverlayManager.getInstance().addRouteWeather(info[i], estimatedTime);
                }
            }
            // Runs once after every marker is added, so overlapping weather markers are resolved
            // together.
            RouteOverlayManager.getInstance().checkCollision();
        }
    };
    private TripPlanManage.OnTripPlanListener onTripPlanListener = new TripPlanManage.OnTripPlanListener() {
        @Override
        public void onNetResultCallback(int module, int type, TripPlanDelegateBackInfo info) {
            // Operation 0 only reports success or failure in a toast; operation 1 is a save, and
            // only that one can leave this page.
            if (module == enNetModule.enNetModule_TripPlan && info.getOperation() == 0) {
                int errorType = info.getErrorType();
                Loading.dismiss();
                ToastUtil.showToastInWorkThread(errorType == 0 ? R.string.fdnavi_fd_route_method_journey_suc
                        : R.string.fdnavi_fd_route_method_journey_fail);
            }
            if (module == enNetModule.enNetModule_TripPlan && info.getOperation() == 1) {
                int errorType = info.getErrorType();
                Loading.dismiss();
                if (errorType == 0) {
                    ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_route_method_save_journey_suc);
                    // When an existing plan is modified, route restrictions and the route-to-plan
                    // state are cleared before the details page for planId opens, so no route
                    // state carries over to it.
                    if (modifyPlanFlag) {
                        FDLogic.getInstance().RemoveRouteRestrictionGetter();
                        FDLogic.getInstance().RemoveRouteRestriction();
                        RouteUtils.getInstance().cancelRouteToPlan();
                        RouteUtils.getInstance().cleanRouteInfo();
                        TripPlanDetailsInfoPage page = new TripPlanDetailsInfoPage();
                        page.getPageData().setkey(planId);
                        PageManager.go(page);
                    }
                } else {
                    ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_route_method_save_journey_fail);
                }
            }
        }
    };
    private Listener.GenericListener<MapActionEventInfo> mapClickListener = new Listener.GenericListener<MapActionEventInfo>() {
        @Override
        public void onEvent(MapActionEventInfo mapActionEventInfo) {
            if (btn_map_clear.getVisibility() == View.VISIBLE) {
                mapActionEventInfo.isClickOnSpace();
            }
        }
    };


    private InjectViewListener viewInjector;

    static {
        ajc$preClinit();
        // R.dimen gives a resource id; the dimension value itself is only known once it is
        // resolved against the app's resources.
        BOTTOM_HEIGHT = R.dimen.fdnavi_space_56;
        PREFERENCE_LIST = new String[]{"经验行程优先", "少收费", "少走高速", "避让轮渡", "避让拥堵", "距离优先", "高速优先"};
    }


    /**
     * A non-static inner class, so it can call getPage() and the outer handlers through
     * RouteMethodProViewer.this; it keeps a reference to the outer viewer for as long as the
     * listener object lives.
     */
    private class NaviRouteListener implements RouteResultListener {

        @Override
        public void onFail(int errorCode) {

            // The cast assumes the page is a RouteMethodPage and throws ClassCastException
            // otherwise. When the page is not current, the failure is ignored entirely.
            if (!((RouteMethodPage) getPage()).isCurPage()) {
                return;
            }
            RouteMethodProViewer.this.onRouteFail();
        }

        @Override
        public void onStart() {
            // Same gate as onFail: a planning start seen while another page is current leaves the
            // loading view, annotations and destination label untouched.
            if (!((RouteMethodPage) getPage()).isCurPage()) {
                return;
            }
            RouteMethodProViewer.this.onRouteLoading();
            // Clears the limit-length annotation from the map as soon as a new plan starts, before
            // any result for it exists.
            LimitlengthLayerManager.getInstance().removeAnnotation();
            //清除当前显示的别称
            NaviStatusController.InstanceHolder.naviStatusController.showDestinationLabel(null);
        }

        @Override
        public void onSucess() {
            if (!((RouteMethodPage) getPage()).isCurPage()) {
                return;
            }
            // onRouteComplete runs before showDestinationLabel, so the label is put back only
            // after the finished result is handled; onStart had cleared it by passing null.
            RouteMethodProViewer.this.onRouteComplete();
            GlobalUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    RouteMethodProViewer.this.showDestinationLabel();
                }
            });
        }
    }

    /*
     * Holds the state and callbacks of a route-planning screen that shows the candidate routes, a
     * weather list along the selected route and trip-plan saving. Route calculation events arrive
     * through NaviRouteListener, which ignores them unless the owning RouteMethodPage is the current
     * page, and switch the screen between its loading, complete and failure states. A route
     * verification failure clears the drawn route and puts a RouteFailWidget in the bottom area.
     * Weather results are shown twice: as a RecyclerView list built on the main handler, and as map
     * overlays joined to the route by city ID through cityList and segmentList. Trip-plan network
     * replies show toasts and, when modifyPlanFlag is set, clear the route state and open the plan
     * details page for planId.
     */

    /**
     * Hands a join point for this instance, made from ajc$tjp_0, to
     * RouteMethodProViewerAspect.pretreatment. Field initializers, including startTimeLong below,
     * run before this body.
     */
    public RouteMethodProViewer() {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        RouteMethodProViewerAspect.aspectOf().pretreatment(point);
    }

    /*
     * Builds the route-planning screen by attaching child viewers into containers of this viewer's
     * layout and routing their callbacks back into this viewer's state and map fitting. Most add
     * helpers follow one pattern: set up the child when isInitViewer() is true, detach its content
     * view from any earlier parent, then add it to a named container. A sliding-up panel holds the
     * route-section list, and the shared flags isMoveTop and isSlideAfter decide whether the list or
     * the panel takes the drag. Route data is read from NaviController and NaviRouteManager, and
     * addJourney stores the current route as a new or modified trip plan.
     */

    /**
     * Copies the turn-restriction points of the route at routeIndex into a list and passes it to
     * LimitlengthLayerManager with 1 as the second argument. A null route array or an out-of-range
     * index leaves the layer untouched.
     */
    private void ShowRouteTurnRestriction() {
        RouteInfo[] mRouteInfos = NaviController.InstanceHolder.naviController.getRoutInfo();
        if (mRouteInfos != null) {
            if (routeIndex >= 0 && routeIndex < mRouteInfos.length) {
                RouteTurnRestrictionPoint[] routeTurnRestrictionPoints = mRouteInfos[routeIndex].getRouteBase()
                        .getRouteTurnRestrictions();
                ArrayList<RouteTurnRestrictionPoint> mData = new ArrayList<>();
                // setPoiItems is called on both branches, so a route with no restrictions still
                // passes an empty list.
                if (routeTurnRestrictionPoints.length > 0) {
                    for (int i = 0; i < routeTurnRestrictionPoints.length; i++) {
                        mData.add(routeTurnRestrictionPoints[i]);
                    }
                    LimitlengthLayerManager.getInstance().setPoiItems(mData, 1);
                } else {
                    LimitlengthLayerManager.getInstance().setPoiItems(mData, 1);
                }
            }
        }
    }

    /**
     * [绕路] <br>
     */
    private void addDetourViewer() {
        if (isInitViewer()) {
            detourViewer.useByCreate(this, null);
        }
        LinearLayout ll_poi_detour = (LinearLayout) getContentView().findViewById(R.id.ll_poi_detour);
        View contentView = detourViewer.getContentView();
        // The continue-navigation button is hidden here, so onContinueClick below is left empty.
        detourViewer.setContinueNaviShow(View.GONE);
        detourViewer.setGuid(false);
        detourViewer.setOnDetourViewerClick(new DetourViewer.OnDetourViewerClick() {

            @Override
            public void onContinueClick() {
            }

            @Override
            public void onAddViaClick() {
                initRoutePlanWidget(false);
            }

            @Override
            public void onAddDestClick() {
                initRoutePlanWidget(false);
            }
        });
        // A View can have only one parent, and addView throws IllegalStateException otherwise, so
        // any earlier container is detached first. The same step recurs in the other add helpers.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        ll_poi_detour.addView(contentView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 右侧的地图扩展按钮 <br>
     */
    private void addExtendToolsView() {
        if (isInitViewer()) {
            mapExtendToolsViewer.useByCreate(this, null);
        }
        addInteralView(mapExtendToolsViewer.getContentView(), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mapExtendToolsViewer.setOnSearchAlongSuccListener(new MapExtendToolsViewer.OnSearchAlongSuccessListener() {

            @Override
            public void onSearchAlongSuccessCallback(boolean isSuccess) {
                // The map-clear button is shown only after a search along the route succeeds.
                showBtnMapClear(isSuccess);
            }
        });
        mapExtendToolsViewer.setSetRectListener(new MapExtendToolsViewer.SetRectListener() {

            @Override
            public Rect onSetRect() {
                // The rectangle is computed on every request, so it follows the current
                // orientation and the current sizes of ll_route_method_top and dragView.
                boolean landscape = isLandscape();
                return MapUtils.screenRectWithAppropriateSpace(RouteMethodProViewer.this.getContentView(),null,ll_route_method_top,null,dragView,landscape);
            }
        });
    }

    /**
     * 添加雾详情页面 <br>
     */
    private void addFogPoiDetailView() {
        if (isInitViewer()) {
            mapFogDetailViewer.useByCreate(this, null);
        }
        final View contentView = mapFogDetailViewer.getContentView();
        if (!isLandscape()){

            LinearLayout ll_steal_iol_detail = (LinearLayout) getContentView().findViewById(R.id.ll_steal_iol_detail);
            contentView.setBackgroundColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_white));
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            ll_steal_iol_detail.addView(contentView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Turns the current start, end and via POIs, the departure time and the current route length
     * into a trip plan. The plan is modified when planId is nonzero and added otherwise.
     */
    private void addJourney() {
        // The loading text differs between modifying and adding a plan.
        Loading.show(planId != 0 ? R.string.fdnavi_fd_route_method_journey_loading_mod
                : R.string.fdnavi_fd_route_method_journey_loading);
        try {
            RoutePoisInfo routePoisInfo = NaviRouteManager.getInstance().getRoutePoisInfo();
            Poi startPoi = routePoisInfo.getStartPoi();
            Poi endPoi = routePoisInfo.getEndPoi();
            ArrayList<Poi> viaPois = routePoisInfo.getViaPois();
            TripPlanPointInfo startPointInfo = new TripPlanPointInfo(startPoi.getLon(), startPoi.getLat(),
                    startPoi.getCityID(), startPoi.getName(), startPoi.getAddress());
            TripPlanPointInfo endPointInfo = new TripPlanPointInfo(endPoi.getLon(), endPoi.getLat(), endPoi.getCityID(),
                    endPoi.getName(), endPoi.getAddress());
            // The array has exactly one slot per via POI, in the same order, and is empty when
            // there are no via points.
            TripPlanPointInfo[] midPointInfo = new TripPlanPointInfo[viaPois.size()];
            for (int i = 0; i < viaPois.size(); i++) {
                Poi poi = viaPois.get(i);
                midPointInfo[i] = new TripPlanPointInfo(poi.getLon(), poi.getLat(), poi.getCityID(),
                        poi.getName(), poi.getAddress());
            }
            // The departure time is parsed from the plan widget's time text using the
            // year/month/day hour:minute pattern given here.
            Date date = DateFormatUtils.strDateToLong(routePlanWidget.getSetTimeText(),
                    "yyyy\u5e74MM\u6708dd\u65e5 HH:mm");
            // Milliseconds are converted to whole seconds; for example, a getTime() of 90,500 ms
            // gives 90.
            int departureTime = new Long(date.getTime() / 1000).intValue();
            RouteInfo currentRouteInfo = NaviController.InstanceHolder.naviController.getCurrentRouteInfo();
            if (planId != 0) {
                // The stored message keyed by planId is removed before the plan is modified.
                MessageProvideUtil.deleteMessageByKey(GlobalUtil.getContext(), planId);
                TripPlanAndTrailOperationWidget.modTripPlan(planId, departureTime,
                        currentRouteInfo.getLength(), startPointInfo, endPointInfo, midPointInfo);
            } else {
                // A new plan is labelled with the end POI's address, or with its name when the
                // address is empty.
                if (TextUtils.isEmpty(endPoi.getAddress())) {
                    TripPlanAndTrailOperationWidget.addTripPlan(departureTime, currentRouteInfo.getLength(),
                            startPointInfo, endPointInfo, midPointInfo, endPoi.getName());
                } else {
                    TripPlanAndTrailOperationWidget.addTripPlan(departureTime, currentRouteInfo.getLength(),
                            startPointInfo, endPointInfo, midPointInfo, endPoi.getAddress());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Loading.dismiss();
            ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_route_method_journey_fail);
        }
    }


    /**
     * Hooks list item clicks, panel slide and state changes, and list scrolling together so that
     * the list and the panel never both take the same drag.
     */
    private void addListener() {
        routeDetailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                RouteInfo currentRouteInfo = NaviController.InstanceHolder.naviController.getCurrentRouteInfo();
                // Clicks are ignored while there is no current route. Otherwise the browse page
                // opens at the clicked section's own index, not at the adapter position.
                if (currentRouteInfo != null) {
                    RouteInfo.RouteSectionInfo currentRouteSectionInfo = (RouteInfo.RouteSectionInfo) adapter.getItem(position);
                    //路线规划点击查看地图 跳转
                    RouteBrowsePage mPage = new RouteBrowsePage();
                    int index = currentRouteSectionInfo.getIndex();
                    mPage.getPageData().setIndex(index);
                    PageManager.go(mPage);

                }
            }
        });
        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                if (isMoveTop) {
                    isSlideAfter = true;
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                RouteMethodProViewer.this.panelState = newState;
                // A collapsed panel refits the map; an expanded panel lets the list scroll again.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    adjustMap();
                } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    //到顶了 列表可以滑动了
                    setRouteDetailListTouch(true);
                }
            }
        });
        slidingLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
        // Trace: a scroll with dy < 0 sets isUpMove. When scrolling then stops and
        // canScrollVertically(-1) is false, the list is at its top, so list touch is turned off
        // and isMoveTop is set. If the panel slides within the next 500 ms, isSlideAfter is set
        // and the list stays off until the panel reaches EXPANDED; otherwise the list gets touch
        // back.
        rv_route_details.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private boolean isUpMove = false;

            //			0静止,1拖动,2由地址动画效果的静止
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isUpMove) {
                        // 上滑，没法再滑动了 滑到顶了 就可以拖动底部的容器了
                        if (!recyclerView.canScrollVertically(-1)) {
                            setRouteDetailListTouch(false);
                            isMoveTop = true;
                            isSlideAfter = false;
                            GlobalUtil.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isSlideAfter) {
                                        setRouteDetailListTouch(true);
                                    }
                                    isMoveTop = false;
                                    isSlideAfter = false;
                                }
                            }, 500);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the last delta counts, so a final downward or sideways move clears the
                // flag.
                isUpMove = false;
                if (dy < 0) {
                    isUpMove = true;
                }
            }

        });

        // btn_route_method_safe must already be assigned before this method runs; clicks on it go
        // to this viewer's onClick.
        btn_route_method_safe.setOnClickListener(this);
    }


    /**
     * Attaches the steal-oil POI detail in portrait and fits the map to its measured height while
     * it is open.
     */
    private void addRouteStealOilPoiDetailView() {
        if (isInitViewer()) {
            routeStealOilPoiDetailViewer.useByCreate(this, null);
        }
        final View contentView = routeStealOilPoiDetailViewer.getContentView();
        if (!isLandscape()){
            LinearLayout ll_steal_iol_detail = (LinearLayout) getContentView().findViewById(R.id.ll_steal_iol_detail);
            contentView.setBackgroundColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_white));
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            ll_steal_iol_detail.addView(contentView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // The height is measured once at setup, for example 8 px spacing plus a 300 px measured
        // view gives 308. Later size changes of the content are not reflected in it.
        int dimens1 = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_4);
        contentView.measure(w, h);
        final int Height = dimens1 + contentView.getMeasuredHeight();

        routeStealOilPoiDetailViewer.setOnViewVisibilityListener(new RouteStealOilPoiDetailViewer.setOnViewVisibilityListener() {
            @Override
            public void onOpen() {
                autoFit(Height);
            }

            @Override
            public void onClose() {
                // Closing restores the default bottom space.
                autoFit(bottomViewHeight);
            }
        });
    }

    /**
     * 轨迹详情 <p>
     */
    private void addRouteTrailDetailView() {
        if (isInitViewer()) {
            routeTrailDetailViewer.useByCreate(this, null);
        }
        LinearLayout ll_route_trail_detail = (LinearLayout) getContentView().findViewById(R.id.ll_route_trail_detail);
        View contentView = routeTrailDetailViewer.getContentView();
        contentView.setBackgroundColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_white));
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        ll_route_trail_detail.addView(contentView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        routeTrailDetailViewer.setM_onClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the trail content resets the bottom space, sets pageType to 1, clears
                // the page's trail list and hides the experience overlay.
                autoFit(bottomViewHeight);
                pageType = 1;
                refreshExp();
                ((RouteMethodPage)getPage()).getPageData().setTrailInfoList(null);
                FDLogic.getInstance().hideExpOverlay(true);
            }
        });
        routeTrailDetailViewer.setOnCloseListener(new RouteTrailDetailViewer.OnCloseListener() {
            @Override
            public void onClose() {
                autoFit(bottomViewHeight);
            }
        });
        routeTrailDetailViewer.setOnGetTrailInfoListener(new RouteTrailDetailViewer.OnGetTrailInfoListener() {
            @Override
            public void onGetTrailInfo(TrailInfo trailInfo) {
                // A null trail is ignored. Otherwise trailId is updated before refreshExp and the
                // route preview use it.
                if (trailInfo != null) {
                    trailId = trailInfo.getTrail_id();
                    refreshExp();
                    refreshRoutePreview(trailInfo);
                }
            }
        });
        routeTrailDetailViewer.setOnClickExperienceListener(new RouteTrailDetailViewer.onClickExperienceListener() {

            @Override
            public void onExperienceRoute(ArrayList<Poi> mPoiList) {
                routeTrailDetailViewer.hide();
                // Rerouting happens only for a non-null POI list, but the track list is cleared in
                // every case.
                if (mPoiList != null) {
                    isExpRoute = true;
                    RouteUtils.getInstance().reRoute(0);
                }
                clearTrackList();
            }

        });
        routeTrailDetailViewer.hide();
    }

    /**
     * 地图右侧的工具按钮 <br>
     */
    private void addToolsView(int bottomMargin) {
        RelativeLayout rl_main_view1 = (RelativeLayout) getContentView().findViewById(R.id.rl_main_view);
        View contentView = mapToolsViewer.getContentView();
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams
                .addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams
                .addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(
                0,
                bottomMargin
                        + LayoutUtils
                        .getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                LayoutUtils
                        .getPxByDimens(R.dimen.fdnavi_map_tools_view_to_right_p),
                0);
        // Inserting at index 0 makes the tools the first child, so they are drawn beneath the
        // other children of rl_main_view.
        rl_main_view1.addView(contentView, 0,layoutParams);


        // The weather button is shown only while WeatherController reports weather as enabled.
        if (WeatherController.getInstance().isWeatherEnable()) {
            mapToolsViewer.setWeatherVisibility(View.VISIBLE);
        } else {
            mapToolsViewer.setWeatherVisibility(View.GONE);
        }
        mapToolsViewer.setOnToolExpandListener(new MapTools2Viewer.OnToolExpandListener() {
            @Override
            public void onToolExpand() {
                if (!isEnable) {
                    ToastUtil.showToast(R.string.fdnavi_fd_route_method_loading_toast);
                } else {
                    mapExtendToolsViewer.openDrawer();
                }
            }
        });
        mapToolsViewer.setOnWeatherClickListener(new MapTools2Viewer.OnWeatherClickListener() {

            @Override
            public void onWeatherClick(View v) {
                if (!isEnable) {
                    ToastUtil.showToast(R.string.fdnavi_fd_route_method_loading_toast);
                } else {
                    weatherClick(v);
                }
            }
        });
        mapToolsViewer.setOnRouteLimitClickListener(new MapTools2Viewer.OnRouteLimitClickListener() {

            @Override
            public void onRouteLimitClick(View v) {
                // Unlike the tool-expand and weather clicks, route-limit clicks are not gated on
                // isEnable.
                routeLimitClick(v);
            }
        });
        mapToolsViewer.setOnCarInfoListener(new MapTools2Viewer.OnCarInfoListener() {

            @Override
            public boolean isCarInfoEnabled() {
                return isEnable;
            }
        });
    }

    /**
     * 货车限行详情显示<br>
     */
    private void addTruckLimitDetailView() {
        if (isInitViewer()) {
            mapTruckLimitDetailViewer.useByCreate(this, null);
        }
        LinearLayout ll_route_restriction = (LinearLayout) getContentView().findViewById(R.id.ll_route_restriction);
        View contentView = mapTruckLimitDetailViewer.getContentView();
        contentView.setBackgroundColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_white));
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        ll_route_restriction.addView(contentView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    /**
     *车辆信息<br>
     */
    private void addVehicleInfoViewer(int contentTop) {
        if(isNeedUse()){
            return ;
        }
        View contentView = mapVehicleInfoViewer.getContentView();
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        RelativeLayout vehicleInfoLayout = (RelativeLayout) getContentView().findViewById(R.id.rel_vehicle_info);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        int dimens1 = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_4);
        layoutParams.setMargins(dimens1, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8), 0, 0);
        vehicleInfoLayout.addView(contentView,layoutParams);

        // The cast needs rel_vehicle_info to sit inside a RelativeLayout, or getLayoutParams()
        // will not return RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)rel_vehicle_info.getLayoutParams();
        layoutParams1.setMargins(dimens1,contentTop,0,0);
        rel_vehicle_info.setLayoutParams(layoutParams1);
    }

    /*
     * Builds and lays out a route result screen over the map. It has three route cards, each showing
     * time, distance, lights, price, oil and a title, plus a row of buttons whose clicks all come back
     * to this viewer. bindView looks up every view from the content view and fills index-aligned
     * lists, so the widgets of card i share index i in each list. Those lists and the tag button array
     * must already exist when it runs. adjustMap fits the planned routes into the map area left free
     * by the top panel and the sliding bottom panel. addZoomView and autoFit restack the scale bar,
     * location button, long-route hint, preference and refresh buttons above a given panel height, and
     * both do nothing when isNeedUse() is true.
     */

    /**
     * Finds every child view from the content view, registers this viewer as their click listener
     * and fills the per-card lists. It must run once per content view, because a second call would
     * append another three entries to each list.
     */
    private void bindView() {
        final View cv = getContentView();

        // The map tools widget is set up only when isInitViewer() holds; its expand button toggles
        // the overlay to the opposite of the stored visibility preference.
        if (isInitViewer()) {
            mapToolsViewer.useByCreate(this, null);
            mapToolsViewer.refreshView();
            mapToolsViewer.setOnExpClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FDLogic.getInstance().hideExpOverlay(
                            !FDUserPreference.EXP_VISIBLE.get());
                }
            });
            mapToolsViewer.setVehicleInfoVisibility(View.GONE);
        }

        rl_pop_content = (RelativeLayout) cv.findViewById(R.id.rl_pop_content);

        btn_map_clear = (Button) cv.findViewById(R.id.btn_map_clear);
        btn_map_clear.setOnClickListener(this);

        ll_left_btns = (LinearLayout) cv.findViewById(R.id.ll_left_btns);

        rel_vehicle_info = (RelativeLayout) cv.findViewById(R.id.rel_vehicle_info);


        btn_refresh = (Button) cv.findViewById(R.id.btn_refresh);
        btn_refresh.setOnClickListener(this);

        rl_restriction = (RelativeLayout) cv.findViewById(R.id.rl_restriction);
        tv_restriction = (TextView) cv.findViewById(R.id.tv_restriction);
        btn_restriction_close = (LinearLayout) cv
                .findViewById(R.id.btn_restriction_close);
        btn_restriction_more = (Button) cv
                .findViewById(R.id.btn_restriction_more);
        btn_restriction_close.setOnClickListener(this);
        btn_restriction_more.setOnClickListener(this);

        rl_longroute = (RelativeLayout) cv.findViewById(R.id.rl_longroute);
        tv_lengthwaring = (TextView) cv.findViewById(R.id.tv_lengthwaring);
        btn_modifylength = (LinearLayout) cv.findViewById(R.id.btn_modifylength);
        btn_modifylength.setOnClickListener(this);

        rl_main_view = (RelativeLayout) cv.findViewById(R.id.rl_main_view);
        ll_route_method_top = (LinearLayout) cv
                .findViewById(R.id.ll_route_method_top);
        ll_route_loading = (RelativeLayout) cv
                .findViewById(R.id.ll_route_loading);
        ll_route_method_all = (LinearLayout) cv
                .findViewById(R.id.ll_route_method_all);
        ll_route_method_bottom = (LinearLayout) cv
                .findViewById(R.id.ll_route_method_bottom);
        ll_route_method_1 = (LinearLayout) cv
                .findViewById(R.id.ll_route_method_1);
        ll_route_method_2 = (LinearLayout) cv
                .findViewById(R.id.ll_route_method_2);
        ll_route_method_3 = (LinearLayout) cv
                .findViewById(R.id.ll_route_method_3);

        ll_route_method_1.setOnClickListener(this);
        ll_route_method_2.setOnClickListener(this);
        ll_route_method_3.setOnClickListener(this);

        // The add order fixes the index mapping shared with the time, distance, light, price, oil
        // and title lists below.
        ll_route_methods.add(ll_route_method_1);
        ll_route_methods.add(ll_route_method_2);
        ll_route_methods.add(ll_route_method_3);

        tv_route_method_time1 = (TextView) cv
                .findViewById(R.id.tv_route_method_time1);
        tv_route_method_time2 = (TextView) cv
                .findViewById(R.id.tv_route_method_time2);
        tv_route_method_time3 = (TextView) cv
                .findViewById(R.id.tv_route_method_time3);
        tv_route_method_times.add(tv_route_method_time1);
        tv_route_method_times.add(tv_route_method_time2);
        tv_route_method_times.add(tv_route_method_time3);

        tv_route_method_distance1 = (TextView) cv
                .findViewById(R.id.tv_route_method_distance1);
        tv_route_method_distance2 = (TextView) cv
                .findViewById(R.id.tv_route_method_distance2);
        tv_route_method_distance3 = (TextView) cv
                .findViewById(R.id.tv_route_method_distance3);
        tv_route_method_distances.add(tv_route_method_distance1);
        tv_route_method_distances.add(tv_route_method_distance2);
        tv_route_method_distances.add(tv_route_method_distance3);
        iv_route_method_light1 = (ImageView) cv
                .findViewById(R.id.iv_route_method_light1);
        iv_route_method_light2 = (ImageView) cv
                .findViewById(R.id.iv_route_method_light2);
        iv_route_method_light3 = (ImageView) cv
                .findViewById(R.id.iv_route_method_light3);
        iv_route_method_lights.add(iv_route_method_light1);
        iv_route_method_lights.add(iv_route_method_light2);
        iv_route_method_lights.add(iv_route_method_light3);
        tv_route_method_light1 = (TextView) cv
                .findViewById(R.id.tv_route_method_light1);
        tv_route_method_light2 = (TextView) cv
                .findViewById(R.id.tv_route_method_light2);
        tv_route_method_light3 = (TextView) cv
                .findViewById(R.id.tv_route_method_light3);
        tv_route_method_lights.add(tv_route_method_light1);
        tv_route_method_lights.add(tv_route_method_light2);
        tv_route_method_lights.add(tv_route_method_light3);
        tv_route_method_price1 = (TextView) cv
                .findViewById(R.id.tv_route_method_price1);
        tv_route_method_price2 = (TextView) cv
                .findViewById(R.id.tv_route_method_price2);
        tv_route_method_price3 = (TextView) cv
                .findViewById(R.id.tv_route_method_price3);
        tv_route_method_prices.add(tv_route_method_price1);
        tv_route_method_prices.add(tv_route_method_price2);
        tv_route_method_prices.add(tv_route_method_price3);
        iv_route_method_oil1 = (ImageView) cv
                .findViewById(R.id.iv_route_method_oil1);
        iv_route_method_oil2 = (ImageView) cv
                .findViewById(R.id.iv_route_method_oil2);
        iv_route_method_oil3 = (ImageView) cv
                .findViewById(R.id.iv_route_method_oil3);
        iv_route_method_oil.add(iv_route_method_oil1);
        iv_route_method_oil.add(iv_route_method_oil2);
        iv_route_method_oil.add(iv_route_method_oil3);

        tv_route_method_oil1 = (TextView) cv
                .findViewById(R.id.tv_route_method_oil1);
        tv_route_method_oil2 = (TextView) cv
                .findViewById(R.id.tv_route_method_oil2);
        tv_route_method_oil3 = (TextView) cv
                .findViewById(R.id.tv_route_method_oil3);
        tv_route_method_oil.add(tv_route_method_oil1);
        tv_route_method_oil.add(tv_route_method_oil2);
        tv_route_method_oil.add(tv_route_method_oil3);

        tv_route_method_routetitle1 = (TextView) cv
                .findViewById(R.id.tv_route_method_routetitle1);
        tv_route_method_routetitle2 = (TextView) cv
                .findViewById(R.id.tv_route_method_routetitle2);
        tv_route_method_routetitle3 = (TextView) cv
                .findViewById(R.id.tv_route_method_routetitle3);
        tv_route_method_routetitle.add(tv_route_method_routetitle1);
        tv_route_method_routetitle.add(tv_route_method_routetitle2);
        tv_route_method_routetitle.add(tv_route_method_routetitle3);
        ll_route_trail_detail = (ViewGroup) cv
                .findViewById(R.id.ll_route_trail_detail);
        txt_plan = (TextView) cv.findViewById(R.id.txt_plan);
        btn_route_debug_info = (Button) cv
                .findViewById(R.id.btn_route_debug_info);
        line1 = cv.findViewById(R.id.view_line1);
        line2 = cv.findViewById(R.id.view_line2);
        // The debug button is the only view here with a null check, so a layout without it is
        // tolerated and the button stays hidden when present.
        if (btn_route_debug_info != null)
            btn_route_debug_info.setVisibility(View.GONE);
        tv_route_method_light = (TextView) cv
                .findViewById(R.id.tv_route_method_light);

        rv_route_details = (MyNoTouchRecyclerView) cv
                .findViewById(R.id.rv_route_details);
        // The adapter and a custom linear layout manager are attached to the details list, which
        // is a RecyclerView type named for not handling touch.
        routeDetailsAdapter = new RouteDetailsAdapter(routeDetailsModelList);
        rv_route_details.setAdapter(routeDetailsAdapter);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(
                RouteMethodProViewer.this.getContext());
        rv_route_details.setLayoutManager(manager);

        ll_route_weather = (LinearLayout) cv
                .findViewById(R.id.ll_route_weather);
        rv_city_weather = (RecyclerView) cv.findViewById(R.id.rv_city_weather);

        btn_close = (ImageButton) cv.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(this);
        btn_route_method_preference = (RelativeLayout) cv
                .findViewById(R.id.btn_route_preference);
        btn_route_method_navi = (RelativeLayout) cv
                .findViewById(R.id.btn_route_method_navi);
        btn_route_method_explore = (RelativeLayout) cv
                .findViewById(R.id.btn_route_method_explore);
        btn_route_method_journey = (RelativeLayout) cv
                .findViewById(R.id.btn_route_method_journey);
        txt_preference = (TextView) cv.findViewById(R.id.txt_preference);
        // Runs after the preference views are looked up but before their click listeners are set.
        refreshPreference();
        btn_route_method_preference.setOnClickListener(this);
        btn_route_method_explore.setOnClickListener(this);
        btn_route_method_journey.setOnClickListener(this);
        btn_route_method_navi.setOnClickListener(this);
        btn_route_experience = (ViewGroup) cv.findViewById(R.id.btn_route_experience);
        btn_more_trail = (ViewGroup) cv.findViewById(R.id.btn_more_trail);
        btn_route_experience.setOnClickListener(this);
        btn_more_trail.setOnClickListener(this);
        dragView = (LinearLayout) cv.findViewById(R.id.dragView);
        slidingLayout = (SlidingUpPanelLayout) cv.findViewById(R.id.sliding_layout);
        // Removing the panel shadow and making the drag view transparent lets the map show through
        // around the sliding panel.
        slidingLayout.setShadowHeight(0);
        dragView.setBackgroundColor(GlobalUtil.getResources().getColor(R.color.fdnavi_transparent));
        // The refresh button shows only in portrait.
        if (isLandscape()) {
            btn_refresh.setVisibility(View.GONE);
        } else {
            btn_refresh.setVisibility(View.VISIBLE);
        }
        btn_route_method_safe = (ViewGroup) cv.findViewById(R.id.btn_route_method_safe);
        txt_safe_route = (TextView) cv.findViewById(R.id.txt_safe);

        // Slots 0, 1 and 2 match the first, second and third route cards.
        btn_routerlt_tag[0] = (Button) cv.findViewById(R.id.btn_route_result_tag1);
        btn_routerlt_tag[1] = (Button) cv.findViewById(R.id.btn_route_result_tag2);
        btn_routerlt_tag[2] = (Button) cv.findViewById(R.id.btn_route_result_tag3);
        ll_route_method_bottom.setOnClickListener(this);

        // btn_gohome is looked up only in portrait, so it stays null in landscape and any later
        // use must allow for that.
        if (!isLandscape()) {
            btn_gohome = (Button) cv.findViewById(R.id.btn_gohome);
            btn_gohome.setOnClickListener(this);
        }
        initSafeHelp();
    }

    /**
     * 重新摆放比例尺和定位按钮（缩放按钮只从原父布局中移除）
     */
    private void addZoomView(int panelHeight) {
        // When isNeedUse() is true the map widgets keep their current parents and positions.
        if (isNeedUse()) {
            return;
        }
        // The bottom offset is one small spacing plus the panel height. For example, an 8 px
        // spacing and a 300 px panel give a margin of 308.
        final int margin = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_4)
                + panelHeight;
        RelativeLayout rl_main_view = (RelativeLayout) getContentView()
                .findViewById(R.id.rl_main_view);
        View zoomViewer = mapZoomViewer.getContentView();
        View scaleViewer = mapScaleViewer.getContentView();
        // A View that still has a parent cannot be added to another ViewGroup, since addView
        // throws IllegalStateException, so both widgets are detached first. Only the scale view is
        // added back here.
        if (zoomViewer.getParent() != null) {
            ((ViewGroup) zoomViewer.getParent()).removeView(zoomViewer);
        }
        if (scaleViewer.getParent() != null) {
            ((ViewGroup) scaleViewer.getParent()).removeView(scaleViewer);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, 0,
                LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), margin);
        RelativeLayout.LayoutParams scaleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        scaleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        scaleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The scale bar sits bottom-left, indented by the 100 dimen and 7 px higher than the
        // margin, so 315 px in the example above.
        scaleParams.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_100), 0, 0, margin + 7);

        // Index 0 puts the scale bar first among rl_main_view's children, so it is drawn beneath
        // siblings added earlier.
        rl_main_view.addView(scaleViewer, 0, scaleParams);
        // The location button's existing params are changed in place to sit above the preference
        // button at the left edge. The cast requires its parent to be a RelativeLayout.
        RelativeLayout.LayoutParams parmas_gps = (RelativeLayout.LayoutParams) mapLocationViewer.getContentView().getLayoutParams();
        parmas_gps.addRule(RelativeLayout.ABOVE, R.id.btn_route_preference);
        parmas_gps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mapLocationViewer.getContentView().setLayoutParams(parmas_gps);
    }

    /**
     * Frames all planned routes inside the part of the screen not covered by the panels. It does
     * nothing when the controller has no route info or an empty array.
     */
    private void adjustMap() {
        final RouteInfo[] routInfo = NaviController.InstanceHolder.naviController
                .getRoutInfo();
        if (routInfo == null || routInfo.length == 0) {
            return;
        }

        final boolean islandScape = isLandscape();
        // The rectangle is computed once, before the animation starts, from the current sizes of
        // the top panel and dragView. Layout changes made after this call are not reflected in the
        // fit.
        final Rect screenRect = MapUtils.screenRectWithAppropriateSpace(
                getContentView(), null, ll_route_method_top, null, dragView,
                isLandscape());

        if (Log.isLoggable(LogTag.MAP, 2)) {
            Log.ds(LogTag.MAP, " -->> "
                    + ", screenRect = " + String.valueOf(screenRect));
        }
        // When the camera refuses changes, the map is left as it is.
        if (mapCameraManager.isCanChange()) {
            mapCameraManager
                    .doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {
                        @Override
                        public void onEvent(
                                MapAnimationEventInfo mapAnimationEventInfo) {
                            // Only the START event acts. The view is tilted to elevation 90 and
                            // turned to heading 0 before the fit, so the route bounds are fitted
                            // under that camera pose.
                            if (mapAnimationEventInfo.getEvent() == MapAnimationEventType.START) {
                                mapCameraManager.setElevation(90);
                                // 正北方显示
                                mapCameraManager.setHeading(0);
                                // The fit is skipped when isNeedUse() is true, but the tilt and
                                // heading changes still apply.
                                if (!isNeedUse()) {
                                    mapCameraManager.fitWorldAreaToRect(
                                            RouteHelper.getInstance()
                                                    .naviRouteManager
                                                    .getFitRectForShowRoutes(),
                                            screenRect);
                                }
                            }
                        }
                    }
                    );
        }
    }

    /**
     * Uses the AspectJ runtime Factory to build a constructor-initialization join point for
     * RouteMethodProViewer. The call has to run before ajc$tjp_0 is read.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("RouteMethodProViewer.java", RouteMethodProViewer.class);
        ajc$tjp_0 = factory.makeSJP("initialization",
                factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.route.RouteMethodProViewer", "", "", ""), 213);
    }

    /**
     * 按底部面板高度依次摆放“路线过长”提示、偏好按钮和刷新按钮
     */
    private void autoFit(int panelHeight) {
        if (isNeedUse()) {
            return;
        }
        // The starting offset is the same as in addZoomView: a small spacing plus the panel
        // height.
        int margin = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_4)
                + panelHeight;
        RelativeLayout.LayoutParams longRouteLayout = (RelativeLayout.LayoutParams) rl_longroute
                .getLayoutParams();
        // Each block changes the view's existing params only when they exist, so a view not yet
        // given params is left unplaced.
        if (longRouteLayout != null) {
            longRouteLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            longRouteLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // The extra 5 px keeps the hint just off the panel. With a 308 px margin it sits at
            // 313.
            longRouteLayout.bottomMargin = margin + 5;
            rl_longroute.setLayoutParams(longRouteLayout);
            // 提示可见时，偏好按钮摆在其上方
            if (rl_longroute.getVisibility() == View.VISIBLE) {
                // A visible hint pushes the buttons up by a spacing plus the hint's declared
                // layout height. For example, 308 + 10 + 40 gives 358, and the buttons then sit at
                // 363. The declared height is a pixel value only when the layout sets a fixed
                // size.
                margin = margin + LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_5)
                        + longRouteLayout.height;
            }
        }

        RelativeLayout.LayoutParams preferenceLayout = (RelativeLayout.LayoutParams) btn_route_method_preference
                .getLayoutParams();
        if (preferenceLayout != null) {
            preferenceLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            preferenceLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // The preference button and the refresh button get the same bottom margin, so the two
            // line up on the left and right edges.
            preferenceLayout.bottomMargin = margin + 5;
            btn_route_method_preference.setLayoutParams(preferenceLayout);
        }
        RelativeLayout.LayoutParams refreshLayout = (RelativeLayout.LayoutParams) btn_refresh
                .getLayoutParams();
        if (refreshLayout != null) {
            // Applied whether or not the refresh button is visible; in landscape bindView has
            // already hidden it.
            refreshLayout.bottomMargin = margin + 5;
            refreshLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            refreshLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            btn_refresh.setLayoutParams(refreshLayout);
        }
    }

    /*
     * Drives a route-planning screen. It sets up the plan widget and the sliding bottom panel, and
     * measures their heights so the map can be fitted above them. It pages in route detail items in
     * batches and turns them into section and sub-section entries on a RouteInfo. It runs the
     * safe-route prompt and the no-safe-route notice around routing, and builds start/end coordinate
     * strings for matching recorded GPS tracks. Most methods read or write page data and the shared
     * HmiCommondata instance, so they take effect across pages.
     */

    /**
     * 将描述中的 {数字} 占位符替换为道路名
     */
    private void checkDescription(RouteDetailItem item) {
        if (item != null && !TextUtils.isEmpty(item.description)) {
            String description = item.description;
            int openIndex = description.indexOf('{');
            int closeIndex = description.indexOf('}');
            // Only the first '{' and first '}' are looked at, and they must be exactly two apart.
            // "via {1} road" has '{' at 4 and '}' at 6, so it qualifies, while "{12}" has them
            // three apart and is left as is.
            if (openIndex != -1 && closeIndex != -1 && openIndex + 2 == closeIndex) {
                openIndex++;
                char placeholder = description.charAt(openIndex);
                if (Character.isDigit(placeholder)) {
                    // String.replace swaps every copy of that placeholder; a missing road name
                    // becomes an empty string.
                    item.description = item.description.replace("{" + placeholder + "}",
                            TextUtils.isEmpty(item.roadName) ? "" : item.roadName);
                }
            }
        }
    }

    private void checkIsSafeRoute() {
        // The going and backing checks are independent, so each true condition leads to its own
        // route() call.
        if (isGoing()) {
            if (isSafeRoute()) {
                // Both buttons store the choice in the shared flag and refresh the button before
                // route(), so routing reads the user's answer.
                showSafeRouteDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        HmiCommondata.getG_instance().setSafeRoute(true);
                        setSafeRouteButton();
                        route();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        HmiCommondata.getG_instance().setSafeRoute(false);
                        setSafeRouteButton();
                        route();
                    }
                });
            } else {
                route();
            }
        }
        if (isBacking()) {
            route();
        }
    }

    private void checkJourney() {
        // The widget's time text is parsed with a fixed year-month-day hour:minute pattern.
        Date date = DateFormatUtils.strDateToLong(routePlanWidget.getSetTimeText(), "yyyy\u5e74MM\u6708dd\u65e5 HH:mm");
        // Milliseconds are divided down to epoch seconds and truncated to int. The same value is
        // passed as both ends of the range, so it asks for plans at that exact instant.
        long time = new Long(date.getTime() / 1000L).intValue();
        ArrayList<TripPageInfo> tripPageInfos = TripPlanManage.nativeGetTripPlanListAndTrailByTime(time, time);
        if (tripPageInfos != null && tripPageInfos.size() > 0) {
            showJourneyDialog(tripPageInfos);
        } else {
            addJourney();
        }
    }

    /**
     * 开启安全行车但算路结果中没有安全路线时，提示并关闭安全行车
     */
    private void checkShowSafeRouteNoResult() {
        if (isSafeRoute()) {
            RouteInfo[] routeInfos = NaviRouteManager.getInstance().getRouteInfos();
            // With no route results the safe-route setting is left unchanged.
            if (routeInfos == null) {
                return;
            }
            boolean hasSafeRoute = false;
            for (int index = 0; index < routeInfos.length; index++) {
                RouteInfo info = routeInfos[index];
                // A null entry or a missing RouteBase ends the whole check, so the setting stays
                // on even if a later route would qualify.
                if (info == null || info.getRouteBase() == null) {
                    return;
                }
                // A route counts when its custom flag is 2, the same value isSafeGuide tests for.
                if (info.getRouteBase().getRouteCustomFlag() == 2) {
                    hasSafeRoute = true;
                }
            }
            // If no route qualifies, the notice is shown and the shared safe-route flag is turned
            // off, so the next routing runs without it.
            if (!hasSafeRoute) {
                showSafeRouteNoResult();
                HmiCommondata.getG_instance().setSafeRoute(false);
                setSafeRouteButton();
            }
        }
    }

    private void clearOverLay() {
        btn_map_clear.setVisibility(View.GONE);
        PoiLayer.getInstance().clearAllPoiItemLayer();
    }

    /**
     * Resets the page's trail selection: the list and info become null and the index goes back to
     * 0.
     */
    private void clearTrackList() {
        ((RouteMethodPage.RouteMethodPageData) getPageData()).setTrailInfoList(null);
        ((RouteMethodPage.RouteMethodPageData) getPageData()).setTrailInfo(null);
        ((RouteMethodPage.RouteMethodPageData) getPageData()).setTrailInfoIndex(0);
    }

    private void closeWeather() {
        // Clears the weather state in the tool viewer, the popup, the route overlay and the local
        // panel together so they stay in step.
        mapToolsViewer.setWeatherSelected(false);
        PopViewManager.getInstance().hide();
        RouteOverlayManager.getInstance().hiddenRouteWeathers();
        ll_route_weather.setVisibility(View.GONE);
    }

    private void dismissSafeRouteDialog() {
        // Copied to a local so the null check and the dismiss use the same reference.
        CustomDialog safeRouteDialog = this.safeRouteDialog;
        if (safeRouteDialog != null) {
            safeRouteDialog.dismiss();
        }
    }

    private void dismissSafeRouteNoResult() {
        SafeRouteNoResultDialog safeRouteNoResultDialog = this.safeRouteNoResultDialog;
        if (safeRouteNoResultDialog != null) {
            safeRouteNoResultDialog.dismiss();
        }
    }

    private void dismissTip() {
        myHandler.removeCallbacks(myRun);
        rl_restriction.setVisibility(View.GONE);
    }

    /**
     * 将轨迹缩放到地图有效区域内
     */
    private void fitWorldArea(TrailInfo info) {
        // The visible content rectangle is shrunk by left, top, right and bottom margins, plus an
        // extra top space. Example: a 0..1000 wide view with a 40px left inset and a 60px right
        // inset gives left 40 and right 940 for the track fit.
        if (!isNeedUse() && info != null) {
            Rect rect = new Rect();
            getContentView().getGlobalVisibleRect(rect);
            rect.left += LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_left_p);
            rect.top += LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_top_p);
            rect.top += LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_20);
            rect.right -= LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_right_p);
            rect.bottom -= LayoutUtils.getPxByDimens(R.dimen.fdnavi_dialog_bottom_landscape_width);
            FDLogic.getInstance().fitTrackOverlay(info.getTrail_id(), rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    private void getGpsTrackList() {
        // A failed request passes null, so setExperienceButton must handle a missing model.
        new GpsTrackListPresenter()
                .getMatchGpsTrackList(startLonLat, endLonLat, startCityId, endCityId, "",
                new CommonPresenterListener<GpsTrackModel>() {
            @Override
            public void onComplete(GpsTrackModel model) {
                setExperienceButton(model);
            }

            @Override
            public void onFail(GpsTrackModel model) {
                setExperienceButton(null);
            }
        });
    }

    /**
     * 分批加载路线详情，加载完成后生成分段信息
     */
    private void getRouteDetail(RouteInfo info) {
        // Routes whose details are already loaded are skipped, so the batching and section
        // building run at most once per RouteInfo.
        if (info != null && !info.isDetailLoad()) {
            MyRouteDetailBrowser browser = new MyRouteDetailBrowser(info.getRouteBase());
            browser.loadMore(20);
            browser.setRouteDetailBrowserLoadedListener(info,
                    new MyRouteDetailBrowser.MyRouteDetailBrowserLoadedListener() {
                @Override
                public void onRouteDetailBrowserLoaded(RouteDetailBrowser browser, RouteInfo info, int offset,
                        int count, boolean hasMore) {
                    // Each callback with more items pending asks for 20 more and returns, so the
                    // building below runs only once, after the last batch.
                    if (hasMore) {
                        browser.loadMore(20);
                        return;
                    }
                    info.setDetailLoad(true);
                    int loadedDetailItemNumber = browser.getLoadedDetailItemNumber();
                    info.setSectionNum(loadedDetailItemNumber);
                    ArrayList<RouteInfo.RouteSectionInfo> sectionInfos = new ArrayList<>(loadedDetailItemNumber);
                    ArrayList<RouteInfo.RouteSectionInfo> subSectionInfos = new ArrayList<>();
                    ArrayList<Point> subFirstPoints = new ArrayList<>();
                    RouteBase routeBase = info.getRouteBase();
                    ArrayList linePath = new ArrayList<>();
                    int subIndex = 0;
                    for (int itemIndex = 0; itemIndex < loadedDetailItemNumber; itemIndex++) {
                        RouteDetailItem detailItem = browser.getDetailItemAtIndex(itemIndex);
                        // The start POI falls back to the last location when the route has none;
                        // it is fetched again on every item.
                        Poi startPoi = NaviRouteManager.getInstance().getRoutePoisInfo().getStartPoi();
                        if (startPoi == null) {
                            startPoi = LocationController.getInstance().getLastPoi();
                        }
                        String customName;
                        // A custom name wins over the plain name when present.
                        if (!StringUtil.isEmpty(startPoi.getCustomName())) {
                            customName = startPoi.getCustomName();
                        } else {
                            customName = startPoi.getName();
                        }
                        RouteInfo.RouteSectionInfo sectionInfo;
                        // Item 0 gets a fixed phrase around the start name, item 1 has a fixed
                        // substring of its road name replaced by the start name, the last item
                        // gets a fixed prefix on its road name, and the rest keep their
                        // description. With only two items, the item-1 rule wins over the
                        // last-item rule.
                        if (itemIndex == 0) {
                            sectionInfo = new RouteInfo.RouteSectionInfo(detailItem.iconId,
                                    "\u4ece" + customName + "\u51fa\u53d1");
                        } else if (itemIndex == 1) {
                            sectionInfo = new RouteInfo.RouteSectionInfo(detailItem.iconId,
                                    detailItem.roadName.replace("\u5f53\u524d\u9053\u8def", customName));
                        } else {
                            sectionInfo = itemIndex == loadedDetailItemNumber - 1
                                    ? new RouteInfo.RouteSectionInfo(detailItem.iconId,
                                    "\u5230\u8fbe\u7ec8\u70b9" + detailItem.roadName)
                                    : new RouteInfo.RouteSectionInfo(detailItem.iconId,
                                    detailItem.description);
                        }
                        sectionInfo.setDistance(detailItem.length);
                        sectionInfo.setActPoint(detailItem.position);
                        sectionInfo.setTrafficNum(detailItem.trafficLightNumber);
                        sectionInfo.setItemType(0);
                        sectionInfo.setStartSegIndex(detailItem.startSegIndex);
                        sectionInfo.setEndSegIndex(detailItem.endSegIndex);
                        // Null sub-items are skipped. Placeholders are filled first, so section
                        // text shows road names.
                        for (int subItemIndex = 0; subItemIndex < detailItem.subRouteDescriptionItems.length; subItemIndex++) {
                            RouteDetailItem item = detailItem.subRouteDescriptionItems[subItemIndex];
                            if (item != null) {
                                checkDescription(item);
                                RouteInfo.RouteSectionInfo subSectionInfo = new RouteInfo.RouteSectionInfo(item.iconId,
                                        item.description);
                                subSectionInfo.setDistance(item.length);
                                subSectionInfo.setActPoint(item.position);
                                subSectionInfo.setItemType(1);
                                // subFirstPoints is added to in the same order as subSectionInfos,
                                // so equal positions refer to the same sub-item.
                                subFirstPoints.add(item.position);
                                subSectionInfo.setStartSegIndex(item.startSegIndex);
                                subSectionInfo.setEndSegIndex(item.endSegIndex);
                                // subIndex counts across all sections. If section A has two
                                // sub-items and B has one, they get 0, 1 and 2.
                                subSectionInfo.setIndex(subIndex);
                                subIndex++;
                                sectionInfo.addSubItem(subSectionInfo);
                                subSectionInfos.add(subSectionInfo);
                            }
                        }
                        sectionInfos.add(sectionInfo);
                    }
                    info.setSegmentOFirstPoint(subFirstPoints);
                    info.setRouteSectionInfos(sectionInfos);
                    info.setRouteSecondSectionInfos(subSectionInfos);
                    int segmentNumber = routeBase.getSegmentNumber();
                    // One fine-point list is stored per segment, in segment order.
                    for (int segmentIndex = 0; segmentIndex < segmentNumber; segmentIndex++) {
                        linePath.add(routeBase.getSegmentFinePoints(segmentIndex));
                    }
                    info.setLinePath(linePath);
                    RouteInfo[] routeInfos = NaviController.InstanceHolder.naviController.getRoutInfo();
                    // Loading finishes asynchronously, so the detail is refreshed only if this
                    // RouteInfo is still the one selected by routeIndex.
                    if (routeInfos != null && routeIndex >= 0
                            && routeIndex < routeInfos.length
                            && routeInfos[routeIndex] == info) {
                        refreshDetail();
                    }
                }
            });
        }
    }

    private void goMyTrailListPage() {
        // Passes the matched track list and the current start and end POIs to the trail list page.
        MyTrailListPage page = new MyTrailListPage();
        page.getPageData().setTrailInfoList(trackList);
        page.getPageData().setStartPoi(startPoiInfo);
        page.getPageData().setEndPoi(endPoiInfo);
        PageManager.go(page);
    }

    private void gohome() {
        // Nothing happens if no go-home listener is registered; the stored origin value is passed
        // on.
        GoHomeListener manager = HmiCommondata.getG_instance()
                .getGoHomeRunnable();
        if (manager != null) {
            manager.onClickGoHome(HmiCommondata.getG_instance().getIsFromWhere());
        }
    }

    private void init() {
        // Needs w and h from measureSlide and the bound views. The parallax offset is set to the
        // plan widget's measured height.
        routePlanWidget = new RoutePlanMethodWidget(getContext());
        routePlanWidget.setRoutePlanMethodOnClickListener(this);
        ll_route_method_top.addView(routePlanWidget);
        routePlanWidget.measure(w, h);
        isEnable = false;
        int topViewGroupHeight = routePlanWidget.getMeasuredHeight();
        slidingLayout.setParallaxOffset(topViewGroupHeight);

        // The panels start hidden and the panel can't be dragged; the measurements below still
        // work on the hidden views.
        ll_route_method_all.setVisibility(View.INVISIBLE);
        ll_route_method_bottom.setVisibility(View.INVISIBLE);
        ll_route_loading.setVisibility(View.GONE);
        slidingLayout.setTouchEnabled(false);
        // 获取view高度，包括底部高度以及可滑动的底部
        ll_route_method_bottom.measure(w, h);

        int baseGroupViewHeight = LayoutUtils.getPxByDimens(BOTTOM_HEIGHT);
        ll_route_method_all.measure(w, h);
        int itemGroupViewHeight = ll_route_method_all.getMeasuredHeight();
        bottomViewHeight = baseGroupViewHeight + itemGroupViewHeight;
        ll_route_trail_detail.measure(w, h);
        trailDetailViewHeight = ll_route_trail_detail.getMeasuredHeight();
    }

    private void initDestInfo() {
        // An end POI in the page data wins. Otherwise the POI list is read as start at index 0 and
        // end at index 4, which needs at least five entries.
        endPoi = ((RouteMethodPage) getPage()).getPageData().getEndPoi();
        if (endPoi != null) {
            initRoutePlanWidget(true);
            return;
        }
        ArrayList<Poi> poiList = ((RouteMethodPage) getPage()).getPageData().getPoiList();
        this.poiArrayList = poiList;
        if (poiList != null) {
            routePlanWidget.initEditBox(poiList);
            ArrayList<Poi> poiArrayList = this.poiArrayList;
            if (poiArrayList != null && poiArrayList.size() >= 5) {
                initStartAndEndInfo(this.poiArrayList.get(0), this.poiArrayList.get(4));
            }
        }
    }

    /**
     * 用起点、途经点（补足 3 个）和终点初始化算路控件
     */
    private void initRoutePlanWidget(boolean useEndPoi) {
        // Builds the five-slot layout start, vias, nulls up to three via slots, end. One via gives
        // start, via, null, null, end. With more than three vias no padding is added and the list
        // grows.
        ArrayList<Poi> pois = new ArrayList<>();
        RoutePoisInfo routePoisInfo = NaviRouteManager.getInstance().getRoutePoisInfo();
        Poi startPoi = routePoisInfo.getStartPoi();
        if (startPoi == null) {
            startPoi = LocationController.getInstance().getLastPoi();
        }
        pois.add(startPoi);
        ArrayList<Poi> viaPois = routePoisInfo.getViaPois();
        if (viaPois.size() > 0) {
            pois.addAll(viaPois);
        }
        for (int i = 0; i < 3 - viaPois.size(); i++) {
            pois.add(null);
        }
        Poi routeEndPoi = useEndPoi ? endPoi : routePoisInfo.getEndPoi();
        pois.add(routeEndPoi);
        routePlanWidget.initEditBox(pois);
        // Coordinates are taken from the same end POI that was put in the list.
        initStartAndEndInfo(startPoi, routeEndPoi);
    }

    private void initSafeHelp() {

    }

    private void initStartAndEndInfo(Poi startPoiInfo, Poi endPoiInfo) {
        this.startPoiInfo = startPoiInfo;
        this.endPoiInfo = endPoiInfo;
        if (startPoiInfo != null) {
            startLonLat = startPoiInfo.getLon() + "," + startPoiInfo.getLat();
            startCityId = startPoiInfo.getCityID();
        }
        if (endPoiInfo != null) {
            endLonLat = endPoiInfo.getLon() + "," + endPoiInfo.getLat();
            endCityId = endPoiInfo.getCityID();
        }
    }

    private void initTrailDetailInfo() {
        // Without page data nothing is shown or hidden.
        if (((RouteMethodPage) getPage()).getPageData() == null) {
            return;
        }
        ArrayList<GpsTrackModel.GpsTrackListItem> trailInfoList = ((RouteMethodPage) getPage()).getPageData()
                .getTrailInfoList();
        int trailInfoIndex = ((RouteMethodPage) getPage()).getPageData().getTrailInfoIndex();
        TrailInfo trailInfo = ((RouteMethodPage) getPage()).getPageData().getTrailInfo();
        // A selected trail sets trailId before refreshExp and the preview run, so both see the new
        // id.
        if (trailInfo != null) {
            trailId = trailInfo.getTrail_id();
            refreshExp();
            refreshRoutePreview(trailInfo);
        }
        if (trailInfoList != null && trailInfoList.size() > 0) {
            // trailInfoIndex must lie within the list, since ArrayList.get throws otherwise. A
            // null entry hides the detail and fits the map to the plain bottom height instead.
            if (trailInfoList.get(trailInfoIndex) != null) {
                routeTrailDetailViewer.show();
                autoFit(trailDetailViewHeight);
                routeTrailDetailViewer.updateDataInfo(trailInfoList, trailInfoIndex);
                routeTrailDetailViewer.setStartPoiInfo(startPoiInfo);
                routeTrailDetailViewer.setEndPoiInfo(endPoiInfo);
                routeTrailDetailViewer.setTrailInfo(trailInfo);
            } else {
                routeTrailDetailViewer.hide();
                autoFit(bottomViewHeight);
            }
            return;
        }
        // An empty or missing list hides the detail without refitting the map.
        routeTrailDetailViewer.hide();
    }

    private boolean isExp() {
        return pageType == 3;
    }

    /**
     * 当前选中的路线是否为安全路线
     * 
     * @return
     */
    private boolean isSafeGuide() {
        RouteInfo[] routeInfos = NaviController.InstanceHolder.naviController
                .getRoutInfo();
        if (routeInfos != null && routeInfos.length != 0) {
            if (routeIndex < 0 || routeIndex >= routeInfos.length) {
                return false;
            }
            if (routeInfos[routeIndex] == null) {
                return false;
            }
            // Assumes every non-null RouteInfo has a RouteBase.
            if (routeInfos[routeIndex].getRouteBase().getRouteCustomFlag() == 2) {
                return true;
            }
        }
        return false;
    }

    private boolean isSafeRoute() {
        return HmiCommondata.getG_instance().isSafeRoute();
    }

    /**
     * 出发时间不是“现在”时需要提示行程
     */
    private boolean isShowJurney() {
        // Any time text other than the "now" resource string counts as a scheduled departure.
        return !routePlanWidget.getSetTimeText()
                .equals(ResourcesUtils.getString(R.string.fdnavi_fd_route_method_time_now));
    }

    private void measureSlide() {
        // Unspecified specs let dragView report its natural height, which becomes the collapsed
        // panel height.
        w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        dragView.measure(w, h);
        int measuredHeight = dragView.getMeasuredHeight();
        slidingLayout.setPanelHeight(measuredHeight);
    }
    
    private void onClickRefresh() {
        // Rerouting needs a current route and is skipped while a route calculation is already
        // running.
        if (NaviController.InstanceHolder.naviController.getCurrentRouteInfo() == null) {
            return;
        }
        if (!NaviSession.getInstance().isRouting()) {
            RouteUtils utils = RouteUtils.getInstance();
            utils.reRoute(0);
        }
    }

    /*
     * Drives the route-planning screen for a computed set of alternative routes. route() starts the
     * calculation from page data. setMethodSeleted() then applies one chosen alternative everywhere:
     * the tab row, the traffic-light and charge label, the details list, map fitting, and the
     * restriction, steal-oil, weather and turn-restriction layers. Many buttons and layers show only
     * when HmiCommondata's guidance type is 2, and that type is re-read on every call rather than
     * cached. The fields routeIndex, trackList, cityList and segmentList carry state between these
     * calls, and the parallel view lists must stay index-aligned with the route alternatives.
     */

    private void onClickSafeRoute() {
        // When the viewer's isSafeRoute() is false, the user must confirm in a dialog. Both dialog
        // buttons dismiss it, write an explicit true or false, refresh the button and re-route.
        // Otherwise the global flag is flipped without asking.
        if (!isSafeRoute()) {
            showSafeRouteDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null)
                        dialog.dismiss();
                    HmiCommondata.getG_instance().setSafeRoute(true);
                    setSafeRouteButton();
                    // The flag is written before reRoute(0) so that the new calculation sees the
                    // updated safe-route setting.
                    RouteUtils.getInstance().reRoute(0);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null)
                        dialog.dismiss();
                    HmiCommondata.getG_instance().setSafeRoute(false);
                    setSafeRouteButton();
                    RouteUtils.getInstance().reRoute(0);
                }
            });
        } else {
            // Inverts whatever HmiCommondata currently holds. A true flag becomes false and then
            // triggers the same button refresh and re-route as the dialog path.
            HmiCommondata.getG_instance().setSafeRoute(!HmiCommondata.getG_instance().isSafeRoute());
            setSafeRouteButton();
            RouteUtils.getInstance().reRoute(0);
        }

    }

    private void refreshAddJurney(boolean isAddJurney) {
        if (!isAddJurney) {
            btn_route_method_navi.setVisibility(View.VISIBLE);
            btn_route_method_journey.setVisibility(View.GONE);
        } else {
            btn_route_method_navi.setVisibility(View.GONE);
            btn_route_method_journey.setVisibility(View.VISIBLE);
            // planId 0 shows the plain journey label; any other value shows the save-journey
            // label.
            if (planId != 0) {
                txt_plan.setText(mContext.getResources().getString(R.string.fdnavi_fd_route_method_save_journey));
            } else {
                txt_plan.setText(mContext.getResources().getString(R.string.fdnavi_fd_route_method_journey));
            }
        }
    }

    private void refreshDetail() {
        // Returns without touching the list when there is no current route or it has no sections,
        // so the previous rows stay on screen.
        if (NaviController.InstanceHolder.naviController.getCurrentRouteInfo() == null) {
            return;
        }
        if (NaviController.InstanceHolder.naviController.getCurrentRouteInfo().getRouteSectionInfos() == null) {
            return;
        }
        // The sections are copied so that appending the extra entry below never changes the list
        // held by the current RouteInfo.
        List<RouteInfo.RouteSectionInfo> routeSectionInfos = new ArrayList<RouteInfo.RouteSectionInfo>(NaviController.InstanceHolder.naviController.getCurrentRouteInfo().getRouteSectionInfos());
        routeDetailsModelList.clear();
        // One extra entry with item type 2 is always appended after the real sections. For
        // example, 4 sections produce 5 adapter rows.
        RouteInfo.RouteSectionInfo sectionInfo = new RouteInfo.RouteSectionInfo(1, "");
        sectionInfo.setItemType(2);
        routeSectionInfos.add(sectionInfo);
        routeDetailsModelList.addAll(routeSectionInfos);
        routeDetailsAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新预览界面
     *
     * @category 刷新预览界面
     */
    private void refreshRoutePreview(final TrailInfo trailInfo) {
        // Waits for the next layout pass so the content view has its final size before the map is
        // fitted to the trail.
        getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the fit is scheduled only once per
                // refreshRoutePreview call.
                getContentView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (isNeedUse()) return;
                // The fit runs 300 ms after layout, and only when isNeedUse() returned false.
                GlobalUtil.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fitWorldArea(trailInfo);
                    }
                }, 300L);
            }
        });
    }

    /**
     * 刷新安全路线
     *
     * @category 刷新安全路线
     */
    private void refreshSafeRoute() {
        // Both conditions must hold. If safe routes are supported but guidance type is 0, the
        // button is hidden and updateStartNaviView receives true.
        boolean isShow = HmiCommondata.getG_instance().isSupportSafeRoute() && HmiCommondata.getG_instance().getGuidType() == 2;
        if (isShow) {
            btn_route_method_safe.setVisibility(View.VISIBLE);
            updateStartNaviView(false);
        } else {
            btn_route_method_safe.setVisibility(View.GONE);
            updateStartNaviView(true);
        }
    }

    private void route() {
        // A single end POI takes precedence over the POI list. Each source is cleared after
        // routing starts, so a later call does not route again from the same page data.
        endPoi = ((RouteMethodPage) getPage()).getPageData().getEndPoi();
        if (endPoi != null && endPoi.getPoint() != null) {
            RouteUtils.getInstance().beginRoute(endPoi, 1);
            // 隐藏搜索点气泡
            AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
            // 重置参数
            ((RouteMethodPage) getPage()).getPageData().setEndPoi(null);
        } else {
            // 从融合页面获取数据
            poiArrayList = ((RouteMethodPage) getPage()).getPageData().getPoiList();
            // When neither an end POI with a point nor a list is present, nothing is routed and no
            // state changes.
            if (poiArrayList != null) {
                RouteUtils.getInstance().beginRouteByList(poiArrayList, 1);
                // 重置参数
                ((RouteMethodPage) getPage()).getPageData().setPoiList(null);
            }
        }
    }

    /**
     * 路线限行显示按钮事件
     *
     * @param view 路线限行显示按钮控件
     */
    private void routeLimitClick(View view) {
        // The dismiss listener is attached after show(), but it still runs because dismissal
        // happens later on a user action.
        RouteLimitTypeChooseDialog dialog = new RouteLimitTypeChooseDialog(GlobalUtil.getMainActivity());
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dialogInterface instanceof RouteLimitTypeChooseDialog) {
                    // A value above ROUTE_LIMIT_SHOW_TYPE_NONE may show a hint if the model allows
                    // it; any other value reports that filtering is off.
                    int limitType = ((RouteLimitTypeChooseDialog) dialogInterface).m_limitType;
                    if (limitType > Configs.ROUTE_LIMIT_SHOW_TYPE_NONE) {
                        // 提示 选择的限行样式
                        if (mRouteLimitTypeModel != null && mRouteLimitTypeModel.showTipsEnable(limitType))
                            ToastUtil.showToast("可当放大地图查看路径上的限行");
                    } else {
                        ToastUtil.showToast("限行筛选已关闭");
                    }
                    // 更新限行绘制类型
                    updateRouteLimitDrawType(limitType);
                    // 设置新的偏好值
                    if (limitType != FDUserPreference.ROUTE_SHOW_LIMIT_TYPE.get())
                        FDUserPreference.ROUTE_SHOW_LIMIT_TYPE.set(limitType);
                }
            }
        });
    }

    /**
     * 搜索沿途迷雾
     */
    private void searchFogAlongRoute() {
        // Old fog annotations are removed before the bounds check, so they disappear even when no
        // valid selected route exists.
        FogRouteLayerManager.getInstance().removeFogAnnotation();
        RouteInfo[] routInfo = NaviController.InstanceHolder.naviController.getRoutInfo();
        int index = NaviRouteManager.getInstance().getSelectedRouteIndex();
        // Guards against a missing route array or a selected index outside it. For example, index
        // 2 with 2 routes returns here.
        if (routInfo == null || index < 0 || index >= routInfo.length) {
            return;
        }
        RouteBase routeBase = routInfo[index].getRouteBase();
        FogRouteLayerManager.getInstance().searchFogAlongRoute(routeBase, true);
    }

    /**
     * 搜索沿途偷油点
     */
    private void searchStealOilAlongRoute() {
        // Outside guidance type 2 the steal-oil layer is cleared entirely. Otherwise only its
        // annotations are removed before a fresh search along the selected route.
        if (HmiCommondata.getG_instance().getGuidType() != 2) {
            StealOilRouteLayerManager.getInstance().clear();
            return;
        }
        StealOilRouteLayerManager.getInstance().removeStealOilAnnotation();
        RouteInfo[] routInfo = NaviController.InstanceHolder.naviController.getRoutInfo();
        int index = NaviRouteManager.getInstance().getSelectedRouteIndex();
        if (routInfo == null || index < 0 || index >= routInfo.length) {
            return;
        }
        RouteBase routeBase = routInfo[index].getRouteBase();
        StealOilRouteLayerManager.getInstance().searchStealOilAlongRoute(routeBase, true);
    }

    /**
     * 设置体验路线按钮
     *
     * @category 设置体验路线按钮
     */
    private void setExperienceButton(GpsTrackModel trackList) {
        // 控制体验路线按钮的显隐
        if (trackList != null && trackList.getCount() != 0 && HmiCommondata.getG_instance().getGuidType() == 2) {
            // The tracks are copied into the shared field rather than the model list being kept.
            // The button shows only for a non-empty model under guidance type 2.
            this.trackList.clear();
            this.trackList.addAll(trackList.getTrackDataList());
            btn_route_experience.setVisibility(View.VISIBLE);
        } else {
            btn_route_experience.setVisibility(View.GONE);
        }
    }

    /**
     * 设置路线线路的选中状态
     *
     * @param method      设置路线的选中状态
     * @param isDuplicate 是否触发重复操作
     * @category 设置路线线路的选中状态
     */
    private void setMethodSeleted(int method, boolean isDuplicate) {
        // Invalid input leaves every view untouched. For example, method 3 with 3 routes returns
        // before the popup is hidden.
        RouteInfo[] routInfo = NaviController.InstanceHolder.naviController.getRoutInfo();
        if (routInfo == null || routInfo.length <= 0 || method < 0 || method >= routInfo.length) {
            return;
        }
        // 隐藏弹出窗口
        PopViewManager.getInstance().hide();
        // 重置列表选中位置
        rv_route_details.scrollToPosition(0);
        // 接收多次相同的点击时
        if (isDuplicate && this.routeIndex == method) {
            // 如果滑动视图状态是折叠状态
            if (slidingLayout.getSlideState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            } else {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            return;
        }
        // 选中其他路线时
        if (routInfo.length > 1) {
            for (int i = 0; i < ll_route_methods.size(); i++) {
                LinearLayout ll_route_method = ll_route_methods.get(i);
                if (i == method) {
                    ll_route_method.setSelected(true);
                    tv_route_method_distances.get(i).setSelected(true);
                    tv_route_method_times.get(i).setSelected(true);
                    tv_route_method_lights.get(i).setSelected(true);
                    iv_route_method_lights.get(i).setSelected(true);
                } else {
                    ll_route_method.setSelected(false);
                    tv_route_method_distances.get(i).setSelected(false);
                    tv_route_method_times.get(i).setSelected(false);
                    tv_route_method_lights.get(i).setSelected(false);
                    iv_route_method_lights.get(i).setSelected(false);
                }
            }
        } else {
            // 只有一条路线时
            iv_route_method_lights.get(0).setEnabled(false);
            tv_route_method_distances.get(0).setEnabled(false);
            tv_route_method_lights.get(0).setEnabled(false);
            tv_route_method_times.get(0).setEnabled(false);
            iv_route_method_lights.get(0).setSelected(false);
            tv_route_method_distances.get(0).setSelected(false);
            tv_route_method_lights.get(0).setSelected(false);
            tv_route_method_times.get(0).setSelected(false);
        }
        // 更新路线线路的选中状态
        NaviStatusController.InstanceHolder.naviStatusController.selectedRoute(method);
        // routeIndex is updated before getRouteDetail and the restriction and weather calls below,
        // which all read routInfo[routeIndex].
        routeIndex = method;
        // 更新路线线路的红绿灯信息
        int charge = routInfo[method].getToolCharge();
        String light = null;
        // The charge text is used only when bShowCharge is set and the charge is positive. For
        // example, charge 15 with 8 lights formats both numbers, while charge 0 falls back to the
        // lights-only string.
        if (HmiCommondata.getG_instance().bShowCharge && charge > 0) {
            light = String.format(ResourcesUtils.getString(R.string.fdnavi_fd_route_method_charge), charge, routInfo[method].getTrafficLightNumber());
        } else {
            light = String.format(ResourcesUtils.getString(R.string.fdnavi_fd_route_method_light), routInfo[method].getTrafficLightNumber());
        }
        tv_route_method_light.setText(light);
        // 加载该条路线的详情设置
        getRouteDetail(routInfo[routeIndex]);
        // 刷新界面UI并更新信息
        refreshDetail();
        // 如果滑动视图状态不是展开状态
        if (slidingLayout.getSlideState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
            adjustMap();
        }
        // 选择线路时将一些视图清除
        FDLogic.getInstance().RemoveRouteRestrictionIcon();
        searchStealOilAlongRoute();
        // 清除覆盖物
        clearOverLay();
        // Guidance type 0 skips the full-route restriction highlight.
        if (HmiCommondata.getG_instance().getGuidType() != 0) {
            // 高亮显示该路线的全程限行
            FDLogic.getInstance().updateRouteRestriction(routInfo[routeIndex].getRouteBase().getRouteBase());
        }
        // 显示途经城市天气
        if (mapToolsViewer.isWeatherSelected()) {
            RouteOverlayManager.getInstance().clearRouteWeather();
            Point[] cityPoint = RouteUtils.getInstance().getCityListOnRoute(routInfo[routeIndex].getRouteBase(), cityList, segmentList);
            WeatherHelper.getInstance().setCallback(onWeatherBack);
            WeatherHelper.getInstance().getWeatherInfosByPts(cityPoint);
        }
        // Under guidance type 2, limit-length annotations are removed and turn restrictions are
        // shown for the newly selected route.
        if (HmiCommondata.getG_instance().getGuidType() == 2) {
            // 清除限长标注
            LimitlengthLayerManager.getInstance().removeAnnotation();
            // 显示路线转向限制
            ShowRouteTurnRestriction();
        }
    }

    /**
     * 设置路线详情列表是否可触摸
     *
     * @category 设置路线细节
     */
    private void setRouteDetailListTouch(boolean enableTouch) {
        rv_route_details.setIsenableTouch(enableTouch);
    }

    /**
     * 设置路线搜索失败样式
     *
     * @category 设置路线搜索失败样式
     */
    private void setRouteFail(String content) {
        // Touch on the sliding panel stays disabled until something else enables it again.
        ll_route_loading.setVisibility(View.VISIBLE);
        slidingLayout.setTouchEnabled(false);
        routeFailWidget = new RouteFailWidget(mContext);
        routeFailWidget.setHeight(bottomViewHeight);
        routeFailWidget.setTextFail(content);
        // The container is emptied first, so repeated failures show one bottom-aligned widget
        // rather than a stack of them.
        ll_route_loading.removeAllViews();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ll_route_loading.addView(routeFailWidget, lp);
    }

    /**
     * 刷新体验效果显示
     */
    private void refreshExp() {
        // The experience button shows whenever isExp() is true. The overlay is drawn only when the
        // EXP_VISIBLE preference is also set; otherwise it is hidden.
        if (isExp()) {
            mapToolsViewer.setExpVisibility(View.VISIBLE);
            if (FDUserPreference.EXP_VISIBLE.get()) {
                RoutePoisInfo routePoisInfo = NaviRouteManager.getInstance().getRoutePoisInfo();
                // Destination coordinates are collected into parallel x and y arrays. With 0
                // destinations, empty arrays are passed to drawExpOverlay.
                int destinationNum = routePoisInfo.getRoutePlan().getDestinationNum();
                int[] destX = new int[destinationNum];
                int[] destY = new int[destinationNum];
                for (int i = 0; i < destinationNum; i++) {
                    PoiFavorite destination = routePoisInfo.getRoutePlan().getDestination(i);
                    destX[i] = destination.pos.x;
                    destY[i] = destination.pos.y;
                }
                FDLogic.getInstance().drawExpOverlay(trailId, destX, destY, false);
                FDLogic.getInstance().hideExpOverlay(false);
            } else {
                FDLogic.getInstance().hideExpOverlay(true);
            }
        } else {
            mapToolsViewer.setExpVisibility(View.GONE);
        }
        mapToolsViewer.refreshView();
    }

    private void refreshPreference() {
        String preference = "";
        // Position i in this array matches PREFERENCE_LIST[i]. Slot 0 requires all three
        // experience conditions to be true.
        boolean[] preferences = new boolean[7];
        preferences[0] = HmiCommondata.getG_instance().isConsiderExp() & isExp() & HmiCommondata.getG_instance().isExpSuccess();
        preferences[1] = FDUserPreference.Navi_AVOID_TOLL.get();
        preferences[2] = FDUserPreference.Navi_AVOID_HIGHWAY.get();
        preferences[3] = FDUserPreference.Navi_AVOID_SAIL.get();
        preferences[4] = FDUserPreference.Navi_AVOID_TMC.get();
        preferences[5] = FDUserPreference.Navi_SHORTWAY_STATE.get();
        preferences[6] = FDUserPreference.Navi_HIGHWAY_STATE.get();
        for (int i = 0; i < preferences.length; i++) {
            // Only the first enabled preference is named. A second one appends "..." and stops the
            // loop. For example, avoiding tolls and highways gives PREFERENCE_LIST[1] followed by
            // "...".
            if (preferences[i]) {
                if (!preference.equals("")) {
                    preference += "...";
                    break;
                }
                preference += PREFERENCE_LIST[i];
            }
        }
        // With no preference enabled, the default string is shown at size 12.
        if (preference.equals("")) {
            txt_preference.setTextSize(12);
            txt_preference.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_route_preference_default));
        } else {
            // Font size depends on length, with the three dots of "..." not counted. A name of 4
            // or fewer characters gets size 10 with dots or 12 without; longer names get 8 with
            // dots or 9 without.
            int count = preference.length();
            if (preference.contains("...")) {
                count -= 3;
                if (count <= 4) {
                    txt_preference.setTextSize(10);
                } else {
                    txt_preference.setTextSize(8);
                }
            } else {
                if (count <= 4) {
                    txt_preference.setTextSize(12);
                } else {
                    txt_preference.setTextSize(9);
                }
            }
            txt_preference.setText(preference);
        }
    }

    /**
     * 显示路线限行界面操作按钮
     */
    private void refreshRouteLimitState() {
        // The route-limit button shows only for guidance type 2.
        int guidType = HmiCommondata.getG_instance().getGuidType();
        if (guidType == 2) {
            mapToolsViewer.setRouteLimitVisibility(View.VISIBLE);
        } else {
            mapToolsViewer.setRouteLimitVisibility(View.GONE);
        }
    }

    /*
     * Builds and refreshes the route-plan result panel for one to three computed routes. setRouteInfos
     * reads route summaries from NaviController and fills per-route rows with time, distance,
     * traffic-light count and toll. It uses centered, enabled rows when several routes exist and a
     * single left-aligned line when there is only one. After filling, it resizes text, toggles the
     * experience and more-trail buttons, shows a long-vehicle warning and calls autoFit with
     * bottomViewHeight. Other helpers place the map tools and restriction panel below the plan widget,
     * set the destination label for a flagged route, and toast when an experience route did not take
     * effect. Confirm dialogs handle replacing an existing trip and switching to safe-route
     * navigation, whose "don't remind" choice is persisted in FDUserPreference.
     */

    /**
     * Flag value 2 shows the button. Any other value uses INVISIBLE rather than GONE, so the
     * button keeps its space and row layout does not shift.
     */
    private void setRouteRltTag(Button btn, int tag) {
        if (btn == null)
            return;
        if (tag == 2) {
            btn.setVisibility(View.VISIBLE);
        } else {
            btn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The text offers the other mode: when isSafeRoute() is true it shows the common-navigation
     * label, otherwise the safe-navigation label.
     */
    private void setSafeRouteButton() {

        if (isSafeRoute()) {
            txt_safe_route.setText(GlobalUtil.getResources().getString(
                    R.string.fdnavi_fd_common_navi));
        } else {
            txt_safe_route.setText(GlobalUtil.getResources().getString(
                    R.string.fdnavi_fd_safe_navi));
        }
    }

    /**
     * 设置不再提示安全路况
     */
    private void setSafeRouteDontTip(CheckBox checkbox) {
        // Only a checked box writes true and starts the settings upload; an unchecked or null box
        // leaves the stored preference as it was and never resets it to false.
        if (checkbox != null && checkbox.isChecked()) {
            FDUserPreference.SAFE_ROUTE_DONT_TIP.set(true);
            new UserSettingInfoUploadTask().excute();
        }

    }

    /**
     * Relies on routePlanWidget.getHeight(), which Android reports as 0 before layout, so this
     * should run after the plan widget has been measured.
     */
    private void setToolsViewLocation() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mapToolsViewer
                .getContentView().getLayoutParams();
        if (lp == null) {
            return;
        }
        // Top margin is the plan widget height plus the zoom dimension, and right margin is that
        // dimension alone. For example, widget 200px and dimen 16px give top 216px and right 16px.
        lp.setMargins(
                0,
                routePlanWidget.getHeight()
                        + LayoutUtils
                                .getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                LayoutUtils
                        .getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mapToolsViewer.getContentView().setLayoutParams(lp);
        // The restriction panel follows the same pattern with fdnavi_space_5 on the left, top
        // (added to the widget height) and right.
        RelativeLayout.LayoutParams lpLimit = (RelativeLayout.LayoutParams) rl_restriction
                .getLayoutParams();
        lpLimit.setMargins(
                LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_5),
                routePlanWidget.getHeight()
                        + LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_5),
                LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_5), 0);
        rl_restriction.setLayoutParams(lpLimit);
    }

    private void setRouteInfos() {

        RouteInfo[] infos = NaviController.InstanceHolder.naviController
                .getRoutInfo();
        // 每个item初始化属性
        if (infos == null || infos.length == 0) {
            return;
        }
        // All three rows are hidden first, so rows left over from an earlier result with more
        // routes disappear; only rows for returned routes are made visible again.
        ll_route_method_1.setVisibility(View.GONE);
        ll_route_method_2.setVisibility(View.GONE);
        ll_route_method_3.setVisibility(View.GONE);
        if (infos.length > 1) {
            for (int i = 0; i < infos.length; i++) {
                RouteInfo info = infos[i];
                // A null entry ends the loop, leaving that row and all later rows hidden.
                if (info == null)
                    break;
                // 路线时间
                ll_route_methods.get(i).setVisibility(View.VISIBLE);
                tv_route_method_distances.get(i).setVisibility(View.VISIBLE);
                tv_route_method_prices.get(i).setVisibility(View.VISIBLE);
                // Texts are cleared so values from an earlier refresh do not linger where the
                // branches below leave a field unset.
                WidgetUtils.setText(tv_route_method_distances.get(i), "");
                WidgetUtils.setText(tv_route_method_lights.get(i), "");
                WidgetUtils.setText(tv_route_method_prices.get(i), "");
                String time = TimeUtils.formatTime4(info.getEstimateTime());
                WidgetUtils.setText(tv_route_method_times.get(i), time);
                int charge = info.getToolCharge();
                int trafficLightNum = info.getTrafficLightNumber();
                String length = GISUtils.formatDistance(info.getLength(),
                        GISUtils.DistanceUnit.CN, false);
                // When getLength() divided by 1000 is below 100, distance and light count are
                // always shown, and the price is added only when charge > 0 and bShowCharge.
                // Otherwise, a route with a shown toll displays the price instead of the light
                // count and hides the light icon.
                if (info.getLength() / 1000 < 100) {
                    // 红绿灯
                    if (charge > 0 && HmiCommondata.getG_instance().bShowCharge) {
                        WidgetUtils.setText(tv_route_method_distances.get(i),
                                length);
                        WidgetUtils.setText(tv_route_method_lights.get(i), ""
                                + trafficLightNum);
                        WidgetUtils.setText(tv_route_method_prices.get(i),
                                "￥" + charge);
                    } else {
                        WidgetUtils.setText(tv_route_method_distances.get(i),
                                length);
                        WidgetUtils.setText(tv_route_method_lights.get(i), ""
                                + trafficLightNum);
                    }
                    iv_route_method_lights.get(i).setVisibility(View.VISIBLE);
                } else {
                    if (charge > 0 && HmiCommondata.getG_instance().bShowCharge) {
                        WidgetUtils.setText(tv_route_method_distances.get(i),
                                length);
                        WidgetUtils.setText(tv_route_method_prices.get(i),
                                "￥" + charge);
                        iv_route_method_lights.get(i).setVisibility(View.GONE);
                    } else {
                        WidgetUtils.setText(tv_route_method_distances.get(i),
                                length);
                        WidgetUtils.setText(tv_route_method_lights.get(i), ""
                                + trafficLightNum);
                        iv_route_method_lights.get(i).setVisibility(
                                View.VISIBLE);
                    }

                }
                // Guide type 2 hides the oil views like the other case. The route title appears
                // only on the first row when vehicle length exceeds 18; other rows use INVISIBLE
                // to keep row heights equal.
                if (HmiCommondata.getG_instance().getGuidType() == 2) {
                    iv_route_method_oil.get(i).setVisibility(View.GONE);
                    tv_route_method_oil.get(i).setVisibility(View.GONE);
                    if (TruckInformationSettingController.getInstance()
                            .getVehicleInfo().length > 18) {
                        if (i == 0) {
                            tv_route_method_routetitle.get(i).setVisibility(
                                    View.VISIBLE);
                        } else {
                            tv_route_method_routetitle.get(i).setVisibility(
                                    View.INVISIBLE);
                        }
                    } else {
                        tv_route_method_routetitle.get(i).setVisibility(
                                View.GONE);
                    }
                } else {
                    iv_route_method_oil.get(i).setVisibility(View.GONE);
                    tv_route_method_oil.get(i).setVisibility(View.GONE);
                    tv_route_method_routetitle.get(i).setVisibility(View.GONE);
                }

                // The same views are reused across refreshes, so this restores the centered,
                // unpadded, enabled state that the single-route branch changes.
                ll_route_methods.get(i).setGravity(Gravity.CENTER_HORIZONTAL);
                ll_route_methods.get(i).setPadding(0, 0, 0, 0);
                iv_route_method_lights.get(i).setEnabled(true);
                tv_route_method_distances.get(i).setEnabled(true);
                tv_route_method_lights.get(i).setEnabled(true);
                tv_route_method_times.get(i).setEnabled(true);
                setRouteRltTag(btn_routerlt_tag[i], info.getRouteBase()
                        .getRouteCustomFlag());
            }
        } else {
            // Single route: time and distance are joined in the time view and the distance and
            // price views are hidden. The lights view carries a full sentence, e.g. 12 lights and
            // charge 15 give "红绿灯12个  过路费15元".
            RouteInfo info = infos[0];
            ll_route_methods.get(0).setVisibility(View.VISIBLE);
            // 路线时间
            String time = TimeUtils.formatTime4(info.getEstimateTime());
            // 过路费
            int charge = info.getToolCharge();
            // 路线红绿灯个数
            int trafficLightNum = info.getTrafficLightNumber();

            String length = GISUtils.formatDistance(info.getLength(),
                    GISUtils.DistanceUnit.CN, false);
            WidgetUtils.setText(tv_route_method_times.get(0), time + "   "
                    + length);
            tv_route_method_distances.get(0).setVisibility(View.GONE);
            tv_route_method_prices.get(0).setVisibility(View.GONE);

            if (charge > 0 && HmiCommondata.getG_instance().bShowCharge) {
                iv_route_method_lights.get(0).setVisibility(View.GONE);
                WidgetUtils.setText(tv_route_method_lights.get(0), "红绿灯"
                        + trafficLightNum + "个" + "  过路费" + charge + "元");
            } else {
                iv_route_method_lights.get(0).setVisibility(View.GONE);
                WidgetUtils.setText(tv_route_method_lights.get(0), "红绿灯"
                        + trafficLightNum + "个");
            }

            if (HmiCommondata.getG_instance().getGuidType() == 2) {
                iv_route_method_oil.get(0).setVisibility(View.GONE);
                tv_route_method_oil.get(0).setVisibility(View.GONE);
                if (TruckInformationSettingController.getInstance()
                        .getVehicleInfo().length > 18) {
                    tv_route_method_routetitle.get(0)
                            .setVisibility(View.VISIBLE);
                } else {
                    tv_route_method_routetitle.get(0).setVisibility(View.GONE);
                }
            } else {
                iv_route_method_oil.get(0).setVisibility(View.GONE);
                tv_route_method_oil.get(0).setVisibility(View.GONE);
                tv_route_method_routetitle.get(0).setVisibility(View.GONE);
            }

            ll_route_methods.get(0).setGravity(Gravity.LEFT);
            ll_route_methods.get(0).setPadding(
                    LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10), 0, 0, 0);
            // Disabled and deselected so the lone route is not styled as a selectable choice.
            iv_route_method_lights.get(0).setEnabled(false);
            tv_route_method_distances.get(0).setEnabled(false);
            tv_route_method_lights.get(0).setEnabled(false);
            tv_route_method_times.get(0).setEnabled(false);
            iv_route_method_lights.get(0).setSelected(false);
            tv_route_method_distances.get(0).setSelected(false);
            tv_route_method_lights.get(0).setSelected(false);
            tv_route_method_times.get(0).setSelected(false);
            setRouteRltTag(btn_routerlt_tag[0], info.getRouteBase()
                    .getRouteCustomFlag());
        }
        // Must follow the text updates because sizes are chosen from the current text length.
        setTextSize();
        // isExpRoute is consumed here: after one refresh it is reset, so the next refresh shows
        // the experience button again unless the flag is set anew.
        if (isExpRoute) {
            line1.setVisibility(View.GONE);
            btn_route_experience.setVisibility(View.GONE);
            btn_more_trail.setVisibility(View.VISIBLE);
            isExpRoute = false;
        } else {
            line1.setVisibility(View.VISIBLE);
            btn_more_trail.setVisibility(View.GONE);
        }

        // The long-route warning appears only for purpose 1 with length over 18, and it shows that
        // length value.
        VehicleInfo info = TruckInformationSettingController.getInstance()
                .getVehicleInfo();
        if (info.purpose == 1 && info.length > 18) {
            String height = "" + info.length;
            tv_lengthwaring.setText(height);
            rl_longroute.setVisibility(View.VISIBLE);
        } else {
            rl_longroute.setVisibility(View.GONE);
        }
        // Runs last so autoFit sees the final visibility and text of every row.
        autoFit(bottomViewHeight);
    }

    // 设置TextView的字号大小
    private void setTextSize() {
        // 设置路线距离
        for (int i = 0; i < tv_route_method_distances.size(); i++) {
            TextView tv = tv_route_method_distances.get(i);
            String text = tv.getText().toString();
            if (!TextUtils.isEmpty(text) && text.length() > 6) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            } else {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            }
        }
        // 设置红绿灯信息
        for (int i = 0; i < tv_route_method_lights.size(); i++) {
            TextView tv = tv_route_method_lights.get(i);
            String text = tv.getText().toString();
            if (!TextUtils.isEmpty(text) && text.contains("￥") && !TextUtils.isEmpty(text) && text.length() > 4) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            } else {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            }
        }
    }

    // 是否显示清除地图按钮
    private void showBtnMapClear(boolean isShow) {
        if (isShow) {
            btn_map_clear.setVisibility(View.VISIBLE);
        } else {
            btn_map_clear.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the label with null when there are no routes or routeIndex is out of range or null.
     * For a route flagged 2, it passes the RouteBase at the same index from NaviRouteManager's
     * array. For any other flag, the label is left unchanged.
     */
    private void showDestinationLabel() {
        RouteInfo[] infos = NaviController.InstanceHolder.naviController
                .getRoutInfo();

        if (infos == null || infos.length == 0 || routeIndex < 0
                || routeIndex >= infos.length || infos[routeIndex] == null) {
            NaviStatusController.InstanceHolder.naviStatusController
                    .showDestinationLabel(null);
        } else {
            if (infos[routeIndex].getRouteBase().getRouteCustomFlag() == 2) {
                RouteBase routeBase = NaviRouteManager.getInstance()
                        .getRouteInfos()[routeIndex].getRouteBase();
                NaviStatusController.InstanceHolder.naviStatusController
                        .showDestinationLabel(routeBase);
            }
        }
    }

    /**
     * 所选时间已有行程时，提示是否替换该行程
     */
    private void showJourneyDialog(ArrayList<TripPageInfo> list) {
        // The list must be non-empty; only its first trip is described and remembered.
        TripPlanInfo info = TripPlanManage.nativeGetPlanTripDetail(list.get(0).getKey());
        planId = list.get(0).getKey();
        ArrayList passPoint = info.getPassPoint();
        String via = "";
        // The via-point prefix is added only when the plan has pass points; otherwise the title
        // names just the destination.
        if (passPoint != null && passPoint.size() > 0) {
            via = "途径";
            for (int i = 0; i < passPoint.size(); i++) {
                via = via + ((TripPlanPointInfo) passPoint.get(i)).getName();
                if (i != passPoint.size()) {
                    via = via + "、";
                }
            }
        }
        String route = via + "目的地是" + info.getEndPoint().getName();
        final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
        customDialog.setTitle("当前选择的时间已有行程:" + route);
        customDialog.setTitleColor(0xFF000000);
        customDialog.setMessage("请确定是否替换该行程?");
        customDialog.setMessageTextSize(LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_16));
        customDialog.setTitleVisibility(View.VISIBLE);
        customDialog.setTitleSingleLine(false);
        customDialog.setTitleTextSize(GlobalUtil.getResources().getDimension(R.dimen.fdnavi_sp_12));
        customDialog.setMessageTextSize(GlobalUtil.getResources().getDimension(R.dimen.fdnavi_sp_15));
        customDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_ok));
        customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
        // Confirm runs addJourney before dismissing; cancel only dismisses, keeping the existing
        // trip.
        customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addJourney();
                customDialog.dismiss();
            }
        });
        customDialog.setCancelClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * 体验路线未生效时给出提示
     */
    private void showNotExpTip() {
        // Scans NaviRouteManager's routes to decide whether to toast that the experience route was
        // not applied; a null array shows nothing.
        RouteInfo[] routeInfos = NaviRouteManager.getInstance().getRouteInfos();
        if (routeInfos == null) {
            return;
        }
        boolean noNetRoute = false;
        boolean hasExpRoute = false;
        for (int i = 0; i < routeInfos.length; i++) {
            RouteInfo info = routeInfos[i];
            // Any null route or base, or isExp() being false, aborts with no toast and no change
            // to expSuccess.
            if (info == null || info.getRouteBase() == null || !isExp()) {
                return;
            }
            // When experience is not being considered, every route is skipped, and the later check
            // returns without a toast.
            if (!HmiCommondata.getG_instance().isConsiderExp()) {
                continue;
            }
            // The first route flagged 1 ends the scan as success, and the first of type 1 ends it
            // as no-network. Whichever appears earlier in the array decides the outcome.
            if (info.getRouteBase().getRouteCustomFlag() == 1) {
                hasExpRoute = true;
                break;
            }
            if (info.getRouteBase().getType() == 1) {
                noNetRoute = true;
                break;
            }
        }
        int tipRes;
        // No-network and not-found outcomes both mark expSuccess false, each with its own message;
        // a found experience route leaves it untouched.
        if (noNetRoute) {
            HmiCommondata.getG_instance().setExpSuccess(false);
            tipRes = R.string.fdnavi_fd_experience_notexp_nonet;
        } else {
            if (hasExpRoute || !HmiCommondata.getG_instance().isConsiderExp()) {
                return;
            }
            HmiCommondata.getG_instance().setExpSuccess(false);
            tipRes = R.string.fdnavi_fd_experience_notexp;
        }
        ToastUtil.showToast(tipRes);
    }

    /**
     * 安全路线弹出提示框
     */
    private void showSafeRouteDialog(
            final DialogInterface.OnClickListener okListener,
            final DialogInterface.OnClickListener cancelListener) {
        // With the preference set, okListener is invoked at once with a null dialog and -1, so
        // listeners must not depend on the dialog argument.
        if (FDUserPreference.SAFE_ROUTE_DONT_TIP.get()) {
            // 为true时不再提示
            if (okListener != null) {
                okListener.onClick(null, -1);
            }
            return;
        }

        if (!isFirstSafeRouteDialog) {
            // 非第一次显示
            if (okListener != null) {
                okListener.onClick(null, -1);
            }
            return;
        }

        LayoutInflater factory = LayoutInflater.from(GlobalUtil
                .getMainActivity());
        View view = factory.inflate(R.layout.fdnavi_custom_dialog_checkbox,
                null);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);

        // Cleared before the dialog is shown, so a second call while it is open goes to okListener
        // instead of building another dialog.
        isFirstSafeRouteDialog = false;
        safeRouteDialog = new CustomDialog(GlobalUtil.getMainActivity());
        safeRouteDialog.setbShowTitle(true);
        safeRouteDialog.setTitle(GlobalUtil.getResources().getText(
                R.string.fdnavi_fd_saferoutealert));
        safeRouteDialog.setMiddleView(view);
        safeRouteDialog
                .setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
        safeRouteDialog.setButtonMode(CustomDialog.ButtonMode.confirmAndCancel);
        // Cancelling by back or outside touch also saves the checkbox state and reports -1 to
        // cancelListener, the same which-value the shortcut paths give okListener.
        safeRouteDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                setSafeRouteDontTip(checkBox);
                if (cancelListener != null) {
                    cancelListener.onClick(dialog, -1);
                }

            }
        });
        // Both buttons persist the checkbox choice before forwarding, so "don't remind" takes
        // effect whichever answer is chosen.
        safeRouteDialog.setButton(R.string.fdnavi_Ensure,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setSafeRouteDontTip(checkBox);
                        if (okListener != null)
                            okListener.onClick(dialog, which);
                    }
                }, R.string.fdnavi_Cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setSafeRouteDontTip(checkBox);
                        if (cancelListener != null)
                            cancelListener.onClick(dialog, which);
                    }
                });
        safeRouteDialog.show();
    }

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

    @Monitor({MsgID.fdnavi_event_map_fog_panel_hide})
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
                        MapController.InstanceHolder.mapController.setMapCenter(overlay.getOrigin().pt);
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


    @Monitor({MsgID.fdnavi_event_map_zoom_change, MsgID.fdnavi_event_map_scale_change})
    public void event_map_zoom_change() {
        // Debounce: each monitored zoom event cancels the pending check and reposts it, so a burst
        // of zooms leads to a single check 200 ms after the last one.
        GlobalUtil.getHandler().removeCallbacks(checkCollisionRunnable);
        GlobalUtil.getHandler().postDelayed(checkCollisionRunnable, 200);
    }

    /*
     * Drives the route planning panel: its button clicks, the loading, success and failure states of
     * route calculation, and the start, stop and destroy lifecycle. The route callbacks work as a
     * sequence. onRouteLoading clears the old route layers, sets isEnable to false, hides the method
     * rows and shows a RouteLoadingWidget. onRouteComplete or onRouteFail then sets isEnable back to
     * true, and onRouteComplete also restores the rows and turns dragging back on. ll_route_loading
     * hosts both the loading widget and the preference widget, so each state change removes or
     * replaces its children, and what onStart registers is undone by onStop and onDestroy.
     */
    @Override
    public void onClick(View v) {
        // A global fast-click guard runs first for every button; the preference button adds its
        // own 500 ms check below.
        if(FDUtils.isFastClick()){//防止双击
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_route_preference) {
            // Only when a route is ready, the tap is compared with the shared last-down time, so
            // taps at 1000 ms and 1400 ms open the preference panel only once. While loading, a
            // toast explains why the button does nothing.
            if(isEnable){
                long nowClickTime = System.currentTimeMillis();
                if(Math.abs(nowClickTime-QuickClickUtils.getLastDownTime())<500){
                    //防止双击
                    return;
                }
                QuickClickUtils.setLastDownTime(nowClickTime);
            }else{
                ToastUtil.showToast(R.string.fdnavi_fd_route_method_loading_toast);
                return;
            }
            // The panel is collapsed first so the preference widget is not laid over an expanded
            // list.
            if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED || panelState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            // 关闭偷油面板
            StealOilPanelController.InstanceHolder.stealOilPanelController.hideStealOilPanel();
            detourViewer.hide();
            // A preference widget that still has a parent is already on screen, so a second one is
            // not added.
            if (routePreferenceWidget != null && routePreferenceWidget.getParent() != null) {
                return;
            }
            routePreferenceWidget = new RoutePreferenceWidget(getContext());
            routePreferenceWidget.setRoutePreferenceOnClickListener(this);
            routePreferenceWidget.setShowExp(isExp());
            // The widget uses the bottom panel height, or the alternate height when isExp() is
            // true; the same value is the slide distance of the entrance animation.
            int height = LayoutUtils.getPxByDimens(R.dimen.fdnavi_route_method_bottom_height);
            if(isExp()){
                height = LayoutUtils.getPxByDimens(R.dimen.fdnavi_route_method_bottom_height1);
            }
            routePreferenceWidget.setHeight(height);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ll_route_loading.addView(routePreferenceWidget, params);

            TranslateAnimation anin;
            // Slides up from height pixels below its final place to 0 over 300 ms. The method rows
            // are hidden only when the slide ends, so they stay visible behind the widget while it
            // moves.
            anin = new TranslateAnimation(0, 0, height, 0);
            anin.setDuration(300);
            anin.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    ll_route_method_all.setVisibility(View.INVISIBLE);
                    ll_route_method_bottom.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {

                }
            });
            ll_route_loading.setVisibility(View.VISIBLE);
            routePreferenceWidget.startAnimation(anin);
            // Dragging is disabled while the preference widget covers the panel; onRouteComplete
            // turns it back on.
            slidingLayout.setTouchEnabled(false);

        } else if (id == R.id.btn_route_method_explore) {
            // 进入自驾游页面
            NaviStatusController.InstanceHolder.naviStatusController.startNavi();
            ExploreMapPage exploreMapPage = new ExploreMapPage();
            PageManager.go(exploreMapPage);
        } else if (id == R.id.btn_route_method_journey) {
            // 行程
            checkJourney();
        } else if (id == R.id.btn_route_method_navi) {//发起导航
            RoutePoisInfo routePoisInfo = NaviRouteManager.getInstance().getRoutePoisInfo();
            Poi sPoi = routePoisInfo.getEndPoi();
            // start is true when the route has no via points.
            boolean start = (routePoisInfo.getViaPois() == null || routePoisInfo.getViaPois().size()==0);
            // Navigation is refused only when the end point's custom name is my location and there
            // are no via points; with at least one via point, navigation still starts.
            if (sPoi != null && start && sPoi.getCustomName() != null && sPoi.getCustomName().equals("我的位置")) {//终点为我的位置且没有途经点
                ToastUtil.showToast(R.string.fdnavi_navi_dont_my_location);
            } else {
                setbResetPoint(false);
                NaviStatusController.InstanceHolder.naviStatusController.startNavi();
                GuideMapPage guideMapPage = new GuideMapPage();
                // Page type 4 for safe guide takes priority over type 2 for experience mode;
                // otherwise the guide page keeps its default type.
                if(isSafeGuide()){//如果是安全模式,就转到安全模式页面
                    guideMapPage.getPageData().setPageType(4);
                }else if(isExp()){//如果是经验模式,就转到经验模式页面
                    guideMapPage.getPageData().setPageType(2);
                }
                guideMapPage.getPageData().getBundle().putBoolean("bFromGroup", bFromGroup);
                PageManager.go(guideMapPage);
            }
        } else if (id == R.id.ll_route_method_1) {
            // The three route rows map to indices 0, 1 and 2; the automatic selection in
            // onRouteComplete passes false instead of true.
            setMethodSeleted(0, true);
        } else if (id == R.id.ll_route_method_2) {
            setMethodSeleted(1, true);
        } else if (id == R.id.ll_route_method_3) {
            setMethodSeleted(2, true);
        }

        else if (id == R.id.btn_map_clear) {
            clearOverLay();
        } 
        
        else if (id == R.id.btn_restriction_close) {
            dismissTip();
        } 
        else if (id == R.id.btn_restriction_more) {
            // The map is adjusted, the weather closed and the tip dismissed before the limit
            // drawing is refreshed with the stored ROUTE_SHOW_LIMIT_TYPE preference.
            adjustMap();
            closeWeather();
            dismissTip();
            updateRouteLimitDrawType(FDUserPreference.ROUTE_SHOW_LIMIT_TYPE.get());
        }
        
        else if (id == R.id.btn_modifylength) {
            if(isEnable){
                showLongRouteTipDialog();
            }else{
                ToastUtil.showToast(R.string.fdnavi_fd_route_method_loading_toast);
            }
        }
        else if (id == R.id.btn_refresh) {
            onClickRefresh();
        }
        //关闭天气
        else if (id == R.id.btn_close) {
            // Clears the tool button's weather selection as well as closing the view.
            mapToolsViewer.setWeatherSelected(false);
            closeWeather();
        }
        
        //安全路线
        else if (id == R.id.btn_route_method_safe) {
            onClickSafeRoute();
        }
        
        //更多行迹
        else if (id == R.id.btn_route_experience || id == R.id.btn_more_trail) {
            goMyTrailListPage();
        } else if (id == R.id.btn_gohome) {
            
        }
    }

    @Override
    public void onDestClick() {
        // 终点设置
        if(!isEnable){
            return;
        }
        RouteManagerPage page = new RouteManagerPage();
        page.getPageData().setPageType(2);
        page.getPageData().setPoiList(routePlanWidget.getSortedArr());
        PageManager.go(page);
    }

    @Override
    public void onDestroy() {
        // Tears down what the viewer set up: it clears route data and the detail cache,
        // unregisters the route and verify listeners, resets the safe-route state, removes the
        // pending myRun and detaches the route info callback, all before the base class is
        // destroyed.
        NaviRouteManager.getInstance().clear();
        //去掉线路加载监听
        RouteOverlayManager.getInstance().removeListener();
        RouteUtils.getInstance().removeRouteVerifyListener(routeVerifyListener);
        //清空线路详情缓存的对象
        MyRouteDetailBrowser.clearAll();
        RouteHelper.getInstance().delRouteResultListener(naviRouteListener);
        FDLogic.getInstance().hideExpOverlay(true);
        dismissSafeRouteNoResult();
        HmiCommondata.getG_instance().setSafeRoute(false);
        myHandler.removeCallbacks(myRun);
        NaviManager.getInstance().setOnRouteInfoCallback(null);
        modifyPlanFlag = false;
        // 图层删除隐患点
        LimitlengthLayerManager.getInstance().removeAnnotation();
        super.onDestroy();
    }

    @Override
    public void onOKClick(View view) {
        // With a current route, every child of the container is removed and the container is
        // hidden. Before any route exists, only the preference widget is removed and any loading
        // widget stays in place.
        if (null!=NaviController.InstanceHolder.naviController.getCurrentRouteInfo()) {
            ll_route_loading.removeAllViews();
            ll_route_loading.setVisibility(View.GONE);
        } else {
            ll_route_loading.removeView(routePreferenceWidget);
            // 线路计算前
        }
        refreshPreference();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onRouteComplete() {
        // 线路计算出来后，拖动条开启
        slidingLayout.setShadowHeight(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_4));
        slidingLayout.setDragView(R.id.dragView);
        dragView.setBackgroundColor(GlobalUtil.getResources().getColor(R.color.fdnavi_BC1));

        // 关闭天气视图
        closeWeather();
        mapToolsViewer.setWeatherSelected(false);

        isEnable = true;
        slidingLayout.setTouchEnabled(true);
        ll_route_method_all.setVisibility(View.VISIBLE);
        ll_route_method_bottom.setVisibility(View.VISIBLE);
        ll_route_loading.setVisibility(View.GONE);
        ll_route_loading.removeAllViews();

        // Dropped because ll_route_loading no longer holds it; onRouteLoading creates a new one on
        // each load.
        routeLoadingWidget = null;

        // 设置界面拖动条信息
        setRouteInfos();
        
        refreshExp();
        mapVehicleInfoViewer.refreshView();
        routePlanWidget.refresh();

        // Posted to the main handler, so the selection, tips and overlay clean-up run in a later
        // message, after this method and the refresh calls above have returned.
        GlobalUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                setMethodSeleted(0, false);
                showNotExpTip();
                checkShowSafeRouteNoResult();
                refreshPreference();

                AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
                clearOverLay();
                ShowRouteTurnRestriction();
            }
        });
    }

    public void onRouteFail() {
        //关闭天气视图
        mapToolsViewer.setWeatherSelected(false);
        // The rows stay hidden and the failure text is shown, but isEnable returns to true so the
        // guarded buttons respond again. Dragging stays disabled because setTouchEnabled is not
        // called here.
        ll_route_method_all.setVisibility(View.INVISIBLE);
        ll_route_method_bottom.setVisibility(View.INVISIBLE);
        setRouteFail(ResourcesUtils.getString(R.string.fdnavi_fd_route_method_fail));
        isEnable = true;
    }

    public void onRouteLoading() {
        // 加载逻辑
        StealOilRouteLayerManager.getInstance().removeStealOilAnnotation();
        MapManager.getInstance().clearRoute();
        NaviRouteManager.getInstance().clearRouteInfo();
        // 关闭天气视图
        closeWeather();
        mapToolsViewer.setWeatherSelected(false);
        // 清除注记信息
        FDLogic.getInstance().RemoveRouteRestrictionIcon();
        PopViewManager.getInstance().hide();
        //清理路线天气覆盖物
        RouteOverlayManager.getInstance().clearRouteWeather();
        // The loading panel is built only when isNeedUse() is false; refreshAddJurney and the
        // pageType animation below run in either case.
        if (!isNeedUse()) {
            //关闭偷油面板
            if (StealOilPanelController.InstanceHolder.stealOilPanelController.getAnnotationPanelState()) {
                StealOilPanelController.InstanceHolder.stealOilPanelController.hideStealOilPanel();
            }
            // Measured once. For example, a BOTTOM_HEIGHT of 60 px plus a 200 px measured row
            // block gives 260 px, and that value is reused on later loads because the field is no
            // longer zero.
            if (bottomViewHeight == 0) {
                int s1height = LayoutUtils.getPxByDimens(BOTTOM_HEIGHT);
                ll_route_method_all.measure(w, h);
                int s2height = ll_route_method_all.getMeasuredHeight();
                bottomViewHeight = s1height + s2height;
            }
            isEnable = false;
            ll_route_method_all.setVisibility(View.INVISIBLE);
            ll_route_method_bottom.setVisibility(View.INVISIBLE);
            // Any earlier child, such as the preference widget, is removed so the new loading
            // widget is the only thing in the container.
            ll_route_loading.removeAllViews();
            ll_route_loading.setVisibility(View.VISIBLE);
            if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED || panelState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                // 关闭拖动条
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            slidingLayout.setTouchEnabled(false);
            ll_route_method_bottom.measure(w, h);
            routeLoadingWidget = new RouteLoadingWidget(getContext());
            routeLoadingWidget.setHeight(bottomViewHeight);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ll_route_loading.addView(routeLoadingWidget, params);
        }
        refreshAddJurney(isShowJurney());
        // With page type 1, the plan widget slides down from one widget height above into place
        // over 300 ms.
        if (pageType == 1) {
            int height = routePlanWidget.getMeasuredHeight();
            TranslateAnimation anin = new TranslateAnimation(0, 0, -height, 0);
            anin.setDuration(300);
            routePlanWidget.startAnimation(anin);
        }
    }

    @Override
    public void onSetTimeModifyClick(int year, int month, int day, int hour, int minute) {
        // A year of 0 means no departure time: the journey marker is switched off and zeros are
        // passed to clear the time; otherwise the given date and time are set.
        if (year == 0) {
            refreshAddJurney(false);
            RouteUtils.getInstance().setDepartTimeRoute(0, 0, 0, 0, 0);
        } else {
            refreshAddJurney(true);
            RouteUtils.getInstance().setDepartTimeRoute(year, month, day, hour, minute);
        }
        detourViewer.hide();
    }
    @Override
    public void onStart() {
        super.onStart();
        
        startTimeLong = System.currentTimeMillis();
        // 添加出行计划完成监听
        TripPlanManage.addOnTripPlanListener(onTripPlanListener);

        PopViewManager.getInstance().setbShowViaDel(true);
        PopViewManager.getInstance().setbShowLimitInfo(true);
        PopViewManager.getInstance().setbShowRouteWeather(true);
        // Popups are attached to rl_main_view while this viewer is started; onStop sets the parent
        // back to null and turns the three display flags off.
        PopViewManager.getInstance().setFather(rl_main_view);//设置popview挂载层级
        PopViewManager.getInstance().setViaViewClickListen(new ViaViewClickListen() {
            
            @Override
            public void onViaDelClick() {
                // Deleting a via point changes the plan widget's height. A one-shot layout
                // listener therefore waits for the next layout, removes itself, and repositions
                // the tool views unless isNeedUse() is true. It is registered before
                // initRoutePlanWidget so that it sees the layout that call causes.
                routePlanWidget.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    
                    @Override
                    public void onGlobalLayout() {
                        routePlanWidget.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (isNeedUse()) {
                            return;
                        }
                        setToolsViewLocation();
                    }
                });
                initRoutePlanWidget(false);//不刷新
            }
            @Override
            public void onViaAddClick() {
                // Uses the same one-shot relayout handling as deleting a via point.
                routePlanWidget.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    
                    @Override
                    public void onGlobalLayout() {
                        routePlanWidget.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (isNeedUse()) {
                            return;
                        }
                        setToolsViewLocation();
                    }
                });
                initRoutePlanWidget(false);//不刷新
            }
        });
        MapPoiOverlaySetManager.getMapPoisInstance().addListener(mapPoiListener);
        routePlanWidget.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
        // 关闭可能打开的收费站信息
        if (isGoing() || isBacking()) {
            if (AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState() && HmiCommondata.getG_instance().isNeedCloseResInfo()) {
                AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
            }
            // The close flag is set back to true after the check, so the next qualifying stop
            // hides the truck panel again unless something clears the flag first.
            HmiCommondata.getG_instance().setNeedCloseResInfo(true);
            NaviStatusController.InstanceHolder.naviStatusController.showDestinationLabel(null);//去掉终点标记
        }
        //去掉出行计划完成监听
        TripPlanManage.removeTripPlanListener(onTripPlanListener);
        PopViewManager.getInstance().setFather(null);
        PopViewManager.getInstance().setbShowViaDel(false);
        PopViewManager.getInstance().setbShowLimitInfo(false);
        PopViewManager.getInstance().setbShowRouteWeather(false);
        PopViewManager.getInstance().setViaViewClickListen(null);
        // Route overlays, weather, restriction icons and hazard layers are removed only when the
        // viewer is leaving, forward or back.
        if(isBacking()||isGoing()){
            MapPoiOverlaySetManager.getMapPoisInstance().addListener(null);
            clearOverLay();
            RouteOverlayManager.getInstance().clearRouteWeather();
            mapToolsViewer.setWeatherSelected(false);
            FDLogic.getInstance().RemoveRouteRestrictionIcon();
            WeatherHelper.getInstance().setCallback(null);
            ll_route_weather.setVisibility(View.GONE);
            //清除偷油线路图层
            StealOilRouteLayerManager.getInstance().removeStealOilAnnotation();
            //图层删除隐患点
            LimitlengthLayerManager.getInstance().removeAnnotation();
        }
        // These steps run on every stop, and routePlanWidget.onStop pairs with the
        // routePlanWidget.onStart call in onStart.
        onInterViewStop();
        MapManager.getInstance().enableRouteBrowerSytle(false);
        MapManager.getInstance().removeExplorerLayerListener(explorerLayerListener);
        routePlanWidget.onStop();
    }

    /*
     * Builds the route-planning page's restriction summary and reacts to route, fog and POI events.
     * Methods marked @Monitor run on the listed event ids. restrictionDataSuccess reads the route's
     * restriction list from FDLogic, tallies it into counters, writes a summary line with a green or
     * red background and stores the counts in mRouteLimitTypeModel. showFogPanel and updatePoiInfo
     * take the current item from controller singletons and pass it to the injected mapFogDetailViewer
     * or detourViewer. NaviRouteListener forwards route calculation start, success and failure to the
     * base viewer's handlers, but only while the RouteMethodPage is the current page.
     */
    @Monitor(MsgID.fdnavi_event_restriction_data_success)
    public void restrictionDataSuccess() {
        // Index 0 is the only restriction list read here; when the count is 0 the loop is skipped
        // and the "no restriction" branch below runs.
        int Num = FDLogic.getInstance().getRestrictionNum(0);
        if (Num > 0) {
            updateRouteLimitDrawType(FDUserPreference.ROUTE_SHOW_LIMIT_TYPE.get());
        }
        int cW = 0;
        int cH = 0;
        int cWgt = 0;
        int cG = 0;
        int cOt = 0;
        int cLexW = 0;
        // Items of item type 3 are split by icon type into the counters later passed to
        // setHeightCount, setWidthCount and setWeightCount. Item type 9 goes to the policy count,
        // and every other item type goes to cOt. Null entries are skipped, so they are never
        // counted.
        for (int i = 0; i < Num; i++) {
            SRestrictionInfo info = FDLogic.getInstance().GetRouteRestrictionInfo(i);
            if (info != null) {
                if (info.restrictionItemType == 3) {
                    if (info.restrictionIconType == 3) {
                        cH++;
                    } else if (info.restrictionIconType == 4) {
                        cW++;
                    } else if (info.restrictionIconType == 5) {
                        cWgt++;
                    } else {
                        // axle weight limits are also counted among the other restrictions
                        if (info.restrictionIconType == 6) {
                            cLexW++;
                        }
                        cOt++;
                    }
                } else if (info.restrictionItemType == 9) {
                    FDLogic.getInstance().getRouteRestrictionDescriptionNum(i);
                    FDLogic.getInstance().getRouteRestrictionDescription(i, 0);
                    cG++;
                } else {
                    cOt++;
                }
            }
        }
        // Only these five counters decide the colour; cLexW never does on its own, since every
        // item it counts is also counted in cOt.
        if ((cH <= 0) && (cW <= 0) && (cWgt <= 0) && (cG <= 0) && (cOt <= 0)) {
            tv_restriction.setText(ResourcesUtils.getString(R.string.fdnavi_fd_route_restriction6));
            btn_restriction_more.setVisibility(View.GONE);
            rl_restriction.setBackgroundResource(R.drawable.fdnavi_fdmap_inrestrict_green_bg);
        } else {
            // Segments are added in a fixed order: height, weight, width, policy, other. A comma
            // follows a segment only when a later one will be added. Example: cH=2, cOt=1 gives
            // prefix + restriction2(2) + "," + restriction7(1) + "。".
            StringBuffer sb = new StringBuffer();
            sb.append(ResourcesUtils.getString(R.string.fdnavi_fd_route_restriction1));
            if (cH > 0) {
                sb.append(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_route_restriction2), cH));
                if ((cWgt > 0) || (cW > 0) || (cG > 0) || (cOt > 0)) sb.append(",");
            }
            if (cWgt > 0) {
                sb.append(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_route_restriction3), cWgt));
                if ((cW > 0) || (cG > 0) || (cOt > 0)) sb.append(",");
            }
            if (cW > 0) {
                sb.append(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_route_restriction4), cW));
                if ((cG > 0) || (cOt > 0)) sb.append(",");
            }
            if (cG > 0) {
                sb.append(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_route_restriction5), cG));
                if (cOt > 0) sb.append(",");
            }
            if (cOt > 0) {
                sb.append(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_route_restriction7), cOt));
            }
            sb.append("。");
            tv_restriction.setText(sb);
            btn_restriction_more.setVisibility(View.GONE);
            rl_restriction.setBackgroundResource(R.drawable.fdnavi_fdmap_inrestrict_red_bg);
        }
        // Runs after the text is set, so the tip shows the new summary in both branches.
        showTip();
        if (mRouteLimitTypeModel == null) {
            mRouteLimitTypeModel = new RouteLimitTypeModel();
        }
        // cOt is not copied into the model; only these five counts are stored.
        mRouteLimitTypeModel.setHeightCount(cH);
        mRouteLimitTypeModel.setWidthCount(cW);
        mRouteLimitTypeModel.setWeightCount(cWgt);
        mRouteLimitTypeModel.setAlexWeightCount(cLexW);
        mRouteLimitTypeModel.setPolicyCount(cG);

    }
    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            // With landscape support, both the portrait and the landscape layouts are registered,
            // and layoutCount must match the number of layouts given.
            myViewerParam.value = (R.layout.fdnavi_fdroute_method_pro);
            myViewerParam.landContentViewId = (R.layout.fdnavi_fdroute_method_land);
            myViewerParam.layoutCount =( 2);
        } else {
            myViewerParam.value =(R.layout.fdnavi_fdroute_method_pro);
            myViewerParam.layoutCount =( 1);
        }
    }
    
    @Monitor(MsgID.fdnavi_event_map_fog_panel_show)
    public void showFogPanel() {
        poiDataItem = FogPanelController.InstanceHolder.fogPanelController.getPoiDataItem();
        if (poiDataItem != null) {
            mapFogDetailViewer.show();
            mapFogDetailViewer.updateFogDetailInfo(poiDataItem);
        }
    }

    /**
     * 显示长路径提示
     */
    public void showLongRouteTipDialog() {
        // On confirm, the vehicle info is changed first and the route is then recalculated from
        // it, passing on the dialog's remember choice. Cancel leaves the current route as it is.
        RouteUtils.getInstance().showLongRouteTipDialog(new LongRouteCaculateTipDialog.OnConfirmListener() {
            @Override
            public void onConfirm(boolean isRemember) {
                TruckInformationSettingController.getInstance().changeVehicleInfo();
                RouteUtils.getInstance().rerouteByVehicleInfo(isRemember);
            }
        }, new LongRouteCaculateTipDialog.OnCancelListener() {
            @Override
            public void onCancel() {
            }
        });
    }

    @Monitor({MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update})
    public void updatePoiInfo()
    {

        // Runs only while the annotation panel is open. A PoiItem takes priority; the Poi data is
        // used only when no PoiItem is set.
        if (AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()) {

            PoiItem poiItem = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPoiItem();
            if(poiItem!=null)
            {
                detourViewer.refreshContent(poiItem);
            }else {
                Poi poi = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelDate();
                detourViewer.refreshContent(poi);
            }
            if (routePreferenceWidget != null) {
                // If the preference widget is still attached, the route method layouts are shown
                // again and sliding is re-enabled before the loading container is emptied and
                // hidden.
                if (routePreferenceWidget.getParent() != null) {
                    ll_route_method_all.setVisibility(View.VISIBLE);
                    ll_route_method_bottom.setVisibility(View.VISIBLE);
                    slidingLayout.setTouchEnabled(true);
                    ll_route_loading.removeView(routePreferenceWidget);
                    ll_route_loading.setVisibility(View.GONE);
                    ll_route_loading.removeAllViews();
                }
            }
            if (ll_route_weather != null) {
                ll_route_weather.setVisibility(View.GONE);
            }
            StealOilRouteLayerManager.getInstance().clearAllSelectedAnnotation(); // 选中路线POI时,则将加油图层的点选中状态还原
        }
    }

    public void updatePoiLimitInfoClose() {
        AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
    }
}
