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

/**
 * Implements the plain view, preference-widget and plan-method-widget click interfaces itself, so
 * all of those callbacks land on this one instance alongside the route-result handling.
 */
public class RouteMethodProViewer extends RouteBaseViewer implements View.OnClickListener, RoutePreferenceOnClickListener, RoutePlanMethodOnClickListener, InjectViewListener {

    private static final JoinPoint.StaticPart ajc$tjp_0 = null;

    private InjectViewListener ajc$instance$com_fenmerex_navi_viewer_route_RouteMethodProViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener;

    /**
     * Parallel lists with one entry per route card, so the same position in each list refers to
     * the same alternative route. An index used in one list must therefore be valid in all of
     * them.
     */
    private ArrayList<LinearLayout> ll_route_methods;
    private ArrayList<TextView> tv_route_method_times;
    private ArrayList<TextView> tv_route_method_distances;
    private ArrayList<ImageView> iv_route_method_lights;
    private ArrayList<TextView> tv_route_method_lights;
    private ArrayList<TextView> tv_route_method_prices;
    private ArrayList<ImageView> iv_route_method_oil;
    private ArrayList<TextView> tv_route_method_oil;
    private ArrayList<TextView> tv_route_method_routetitle;

    private int pageType;

    private int planId;

    private boolean modifyPlanFlag;

    private boolean isMoveTop;

    /**
     * Holds the inner listener, whose callbacks check the page before reaching this viewer's route
     * handlers.
     */
    private RouteMethodProViewer.NaviRouteListener naviRouteListener;

    ImageButton btn_close; // 关闭按钮
    private Button btn_refresh, btn_gohome, btn_map_clear, btn_route_debug_info, btn_restriction_more;
    private ViewGroup btn_more_trail, btn_route_experience, btn_route_method_safe; // 更多路线按钮、路线体验
    private Button[] btn_routerlt_tag;
    private RelativeLayout btn_route_method_journey, btn_route_method_explore, btn_route_method_navi, btn_route_method_preference, rl_restriction;
    private LinearLayout btn_restriction_close, ll_route_method_top;
    private ViewGroup ll_route_trail_detail;
    private RoutePlanMethodWidget routePlanWidget; // 路线规划约束主界面
    private RouteDetailsAdapter routeDetailsAdapter;
    private List<MultiItemEntity> routeDetailsModelList;
    private MyNoTouchRecyclerView rv_route_details;
    private LinearLayout dragView, ll_route_method_1, ll_route_method_2, ll_route_method_3, ll_route_method_all,
            ll_route_method_bottom, btn_modifylength, ll_left_btns;
    RelativeLayout ll_route_loading;
    private boolean bFromGroup;
    private RelativeLayout rl_main_view;
    private View line1, line2;
    private SlidingUpPanelLayout slidingLayout;
    private CustomDialog safeRouteDialog;

    private SafeRouteNoResultDialog safeRouteNoResultDialog; // 安全线路无结果界面

    private RouteLoadingWidget routeLoadingWidget; // 路线规划查询中界面
    private OnExplorerLayerListener explorerLayerListener;

    private Handler myHandler;
    private Runnable myRun;
    private Poi endPoi;


    private NaviManager.OnRouteInfoCallback onRouteInfoCallback;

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
    private boolean stateTMC;

    private RouteOverlayManager routeOverlayManager;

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
    private String TAG;
    /**
     * Because the field is final, every constructor must assign it exactly once, and it cannot be
     * replaced with another camera manager afterwards.
     */
    private final MapCameraManager mapCameraManager;
    SlidingUpPanelLayout.PanelState panelState;

    /**
     * 当前路线索引
     */
    private int routeIndex;

    /**
     * LinkedHashMap keeps entries in insertion order, so iterating cityList or segmentList returns
     * entries in the order they were put in, not sorted by their Integer keys.
     */
    LinkedHashMap<Integer, PoiCity> cityList;
    LinkedHashMap<Integer, Integer> segmentList;
    List<WeatherHelper.SCity> weatherList;
    boolean isCancelWeather;
    int weatherLoadingId;
    private boolean isSlideAfter;
    private boolean isEnable;
    private RouteLimitTypeModel mRouteLimitTypeModel;
    private boolean isFirstSafeRouteDialog;
    ArrayList<GpsTrackModel.GpsTrackListItem> trackList;
    private boolean isExpRoute;
    private long startTimeLong;
    private Listener.GenericListener<CommomMarkEventInfo> mapPoiListener;
    private Runnable checkCollisionRunnable;
    RouteUtils.RouteVerifyListener routeVerifyListener;
    WeatherHelper.OnWeatherBack onWeatherBack;
    private TripPlanManage.OnTripPlanListener onTripPlanListener;
    private Listener.GenericListener<MapActionEventInfo> mapClickListener;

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
            RouteMethodProViewer.this.showDestinationLabel();
        }
    }


}
