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
package com.fenmerex.navi.viewer.route;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.chad.library1.adapter.base1.entity.MultiItemEntity;
import com.fenmerex.navi.model.GpsTrackModel;
import com.fenmerex.navi.model.RouteLimitTypeModel;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.page.schedule.TripPlanDetailsInfoPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.limitlengthlayer.LimitlengthLayerManager;
import com.fenmerex.navi.util.nucleiclayer.NucleicLayerManager;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout;
import com.fenmerex.navi.util.stealoilayer.StealOilPanelController;
import com.fenmerex.navi.util.stealoilayer.StealOilRouteLayerManager;
import com.fenmerex.navi.util.weather.RouteCityWeatherAdapter;
import com.fenmerex.navi.util.weather.WeatherHelper;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.RouteBaseViewer;
import com.fenmerex.navi.viewer.map.MapTools2Viewer;
import com.fenmerex.navi.viewer.other.DetourViewer;
import com.fenmerex.navi.viewer.widget.dialog.SafeRouteNoResultDialog;
import com.fenmerex.navi.viewer.widget.routeotherwidget.RoutePreferenceOnClickListener;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RouteFailWidget;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanMethodOnClickListener;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanMethodWidget;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.OnExplorerLayerListener;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MapActionEventInfo;
import com.ellaza.android.listener.MarkEventType;
import com.ellaza.android.listener.RouteResultListener;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.manager.overlay.RouteOverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.tripplan.TripPlanDelegateBackInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.enNetModule;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.navi.NaviSession;
import com.ellaza.navi.NaviSessionData;
import com.ellaza.navi.RouteBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RouteMethodProViewer extends RouteBaseViewer implements View.OnClickListener, RoutePreferenceOnClickListener, RoutePlanMethodOnClickListener, InjectViewListener {
	private Context mContext;

	@ViewerInject
	DetourViewer detourViewer;
	@ViewerInject
	MapTools2Viewer mapToolsViewer;
	private RouteFailWidget routeFailWidget;
	private RoutePlanMethodWidget routePlanWidget;

	private RouteOverlayManager routeOverlayManager = RouteOverlayManager.getInstance();
	private boolean stateTMC = false;
	int bottomViewHeight;
	private List<MultiItemEntity> routeDetailsModelList = new ArrayList();
	private LinearLayout ll_route_method_all;
	private LinearLayout ll_route_method_bottom;
	RelativeLayout ll_route_loading;
	private ArrayList<LinearLayout> ll_route_methods = new ArrayList();
	private ArrayList<TextView> tv_route_method_times = new ArrayList();
	private ArrayList<TextView> tv_route_method_distances = new ArrayList();
	private ArrayList<ImageView> iv_route_method_lights = new ArrayList();
	private ArrayList<TextView> tv_route_method_lights = new ArrayList();
	private ArrayList<TextView> tv_route_method_prices = new ArrayList();
	private ArrayList<ImageView> iv_route_method_oil = new ArrayList();
	private ArrayList<TextView> tv_route_method_oil = new ArrayList();
	private ArrayList<TextView> tv_route_method_routetitle = new ArrayList();
	private final MapCameraManager mapCameraManager = MapCameraManager.getInstance();
	SlidingUpPanelLayout.PanelState panelState = SlidingUpPanelLayout.PanelState.COLLAPSED;
	
	private Button btn_route_debug_info;
	private Button btn_map_clear;
	private SlidingUpPanelLayout slidingLayout;
	/**
	 * Starts at -1, which is outside any array index; onWeatherBack declares its own local
	 * routeIndex and never reads this field.
	 */
	private int routeIndex = -1;

	// weather
	LinkedHashMap<Integer, PoiCity> cityList = new LinkedHashMap<>();
	/**
	 * Maps the same city ID to the route segment index that is passed to getSegmentStartDistance
	 * when the arrival time is estimated.
	 */
	LinkedHashMap<Integer, Integer> segmentList = new LinkedHashMap<>();
	List<WeatherHelper.SCity> weatherList = new ArrayList<>();
	LinearLayout ll_route_weather;
	RecyclerView rv_city_weather;
	RouteCityWeatherAdapter routeCityWeatherAdapter;
	/**
	 * Checked in onResult after the loading indicator is dismissed, so a cancelled request still
	 * closes its loading but adds no list and no overlays.
	 */
	boolean isCancelWeather = false;
	/**
	 * Passed to Loading.dismiss so that only this loading indicator is closed.
	 */
	int weatherLoadingId = 0;

	// plan
	private int planId = -1;
	private boolean modifyPlanFlag = false;
	private boolean isMoveTop = false;
	private boolean isSlideAfter = false;

	private NaviRouteListener naviRouteListener = new NaviRouteListener();
	private CustomDialog safeRouteDialog = null;
	private SafeRouteNoResultDialog safeRouteNoResultDialog = null;
	private Button[] btn_routerlt_tag = new Button[3];
	
	/**
	 * Every callback first checks that the RouteMethodPage is the current page, so routing that
	 * finishes after the user has left this screen does not change its views.
	 */
	private class NaviRouteListener implements RouteResultListener {

		@Override
		public void onStart() {
			if (!((RouteMethodPage) getPage()).isCurPage()) {
				return;
			}

			onRouteLoading();
			LimitlengthLayerManager.getInstance().removeAnnotation();
			// Clears the destination label while the route is loading; onSucess shows it again
			// through showDestinationLabel.
			NaviStatusController.InstanceHolder.naviStatusController.showDestinationLabel(null);
		}

		@Override
		public void onSucess() {
			if (!((RouteMethodPage) getPage()).isCurPage()) {
				return;
			}
			onRouteComplete();
			showDestinationLabel();
		}

		@Override
		public void onFail(int errorCode) {
			if (!((RouteMethodPage) getPage()).isCurPage()) {
				return;
			}
			onRouteFail();

		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the viewer; myRun only
	 * calls dismissTip when it is posted.
	 */
	private Handler myHandler = new Handler();
	private Runnable myRun = new Runnable() {

		@Override
		public void run() {
			dismissTip();
		}
	};

	/**
	 * Set back to true, together with routePlanWidget.setEnabled(true), when verification fails,
	 * so the controls work again after a failure.
	 */
	private boolean isEnable = true;
	private RouteLimitTypeModel mRouteLimitTypeModel = new RouteLimitTypeModel();
	private boolean isFirstSafeRouteDialog = true;
	ArrayList<GpsTrackModel.GpsTrackListItem> trackList = new ArrayList<GpsTrackModel.GpsTrackListItem>();

	private boolean isExpRoute;
	/**
	 * Shows the route debug text on its button; the null check covers the case where the button is
	 * not yet bound.
	 */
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
	 * The layer passes the clicked route as which, and it is selected with false as the second
	 * argument; the click is dropped when isNeedUse() is true.
	 */
	private OnExplorerLayerListener explorerLayerListener = new OnExplorerLayerListener() {

		@Override
		public void onClick(int which) {
			if (isNeedUse()) {
				return;
			}
			setMethodSeleted(which, false);
		}
	};

	/**
	 * cm holds the mark that is now highlighted, so the next click on another mark can return it
	 * to its default icon and zLevel.
	 */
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
	private Listener.GenericListener<MapActionEventInfo> mapClickListener = new Listener.GenericListener<MapActionEventInfo>() {
		@Override
		public void onEvent(MapActionEventInfo mapActionEventInfo) {
			if (btn_map_clear.getVisibility() == View.VISIBLE) {
				mapActionEventInfo.isClickOnSpace();
			}
		}
	};

	private String TAG = "RouteMethodProViewer";

	/**
	 * Collision checks run only while the weather tool is selected, because the weather markers
	 * are the overlays that need them.
	 */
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

	private static final JoinPoint.StaticPart ajc$tjp_0 = null;

	/**
	 * Hands a join point for this instance, made from ajc$tjp_0, to
	 * RouteMethodProViewerAspect.pretreatment. Field initializers, including startTimeLong below,
	 * run before this body.
	 */
	public RouteMethodProViewer() {
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
		RouteMethodProViewerAspect.aspectOf().pretreatment(point);
	}

	private long startTimeLong = 0L;
}
