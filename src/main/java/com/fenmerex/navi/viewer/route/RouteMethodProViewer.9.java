/*
 * Drives the route planning panel: its button clicks, the loading, success and failure states of
 * route calculation, and the start, stop and destroy lifecycle. The route callbacks work as a
 * sequence. onRouteLoading clears the old route layers, sets isEnable to false, hides the method
 * rows and shows a RouteLoadingWidget. onRouteComplete or onRouteFail then sets isEnable back to
 * true, and onRouteComplete also restores the rows and turns dragging back on. ll_route_loading
 * hosts both the loading widget and the preference widget, so each state change removes or
 * replaces its children, and what onStart registers is undone by onStop and onDestroy.
 */
package com.fenmerex.navi.viewer.route;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.fenmerex.navi.page.map.ExploreMapPage;
import com.fenmerex.navi.page.map.GuideMapPage;
import com.fenmerex.navi.page.route.RouteManagerPage;
import com.fenmerex.navi.util.PopViewManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.limitlengthlayer.LimitlengthLayerManager;
import com.fenmerex.navi.util.popupview.ViaViewClickListen;
import com.fenmerex.navi.util.routedetail.MyRouteDetailBrowser;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout;
import com.fenmerex.navi.util.stealoilayer.StealOilPanelController;
import com.fenmerex.navi.util.stealoilayer.StealOilRouteLayerManager;
import com.fenmerex.navi.util.weather.WeatherHelper;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.QuickClickUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.RouteBaseViewer;
import com.fenmerex.navi.viewer.map.MapTools2Viewer;
import com.fenmerex.navi.viewer.map.MapVehicleInfoViewer;
import com.fenmerex.navi.viewer.other.DetourViewer;
import com.fenmerex.navi.viewer.widget.routeotherwidget.RoutePreferenceOnClickListener;
import com.fenmerex.navi.viewer.widget.routeotherwidget.RoutePreferenceWidget;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RouteLoadingWidget;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanMethodOnClickListener;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanMethodWidget;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.OnExplorerLayerListener;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.RouteHelper;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.manager.overlay.RouteOverlayManager;
import com.ellaza.android.manager.overlay.set.MapPoiOverlaySetManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.util.ToastUtil;

/**
 * Route method panel: click handling for the route method buttons, the loading
 * and result states of the route panel, and the lifecycle callbacks that start
 * and stop it.
 */
public class RouteMethodProViewer extends RouteBaseViewer implements android.view.View.OnClickListener, RoutePreferenceOnClickListener, RoutePlanMethodOnClickListener,
		InjectViewListener {
	
	/**
	 * Injected map tools viewer; every path that closes the weather view also clears this viewer's
	 * weather selection, so the button and the view stay in step.
	 */
	@ViewerInject
	MapTools2Viewer mapToolsViewer;
	
	@ViewerInject
	MapVehicleInfoViewer mapVehicleInfoViewer;

	/**
	 * Drag handle of the sliding panel; onRouteComplete registers it as the drag view and gives it
	 * a background only once a route exists.
	 */
	private LinearLayout dragView;

	private RoutePlanMethodWidget routePlanWidget;

	/**
	 * Bottom-anchored container that holds either the RouteLoadingWidget during calculation or the
	 * RoutePreferenceWidget; it is emptied and hidden when a route completes.
	 */
	RelativeLayout ll_route_loading;
	private LinearLayout ll_route_method_all;
	private LinearLayout ll_route_method_bottom;
	private SlidingUpPanelLayout slidingLayout;
	/**
	 * Height given to the loading widget: the BOTTOM_HEIGHT dimension in pixels plus the measured
	 * height of ll_route_method_all. Zero means it has not been computed yet.
	 */
	int bottomViewHeight;
	private RelativeLayout rl_main_view;
	private RouteLoadingWidget routeLoadingWidget;
	private RoutePreferenceWidget routePreferenceWidget;

	private LinearLayout ll_route_method_1;
	@ViewerInject
	DetourViewer detourViewer;
	private LinearLayout btn_modifylength;
	private LinearLayout ll_route_method_2;
	private LinearLayout ll_route_method_3;
	private Button btn_refresh;
	private Button btn_map_clear;
	private ViewGroup btn_more_trail;
	private ViewGroup btn_route_method_safe;

	ImageButton btn_close;
	private LinearLayout btn_restriction_close;
	private Button btn_restriction_more;

	private RelativeLayout btn_route_method_journey;

	private ViewGroup btn_route_experience;
	private RelativeLayout btn_route_method_explore;

	private RelativeLayout btn_route_method_navi;

	/**
	 * A dimension resource id, not a pixel value; onRouteLoading converts it with
	 * LayoutUtils.getPxByDimens.
	 */
	static int BOTTOM_HEIGHT;

	LinearLayout ll_route_weather;

	private Button btn_gohome;
	
	private boolean modifyPlanFlag;
	private Poi endPoi;
	private int pageType;
	private boolean bFromGroup;
	/**
	 * Measure specs passed to measure() on the method rows in onRouteLoading, before their
	 * measured height is read.
	 */
	int w;
	int h;
	/**
	 * Last known sliding panel state; an expanded or anchored panel is collapsed before the
	 * preference or loading view is shown over it.
	 */
	SlidingUpPanelLayout.PanelState panelState;
	private RouteMethodProViewer.NaviRouteListener naviRouteListener;
	/**
	 * myRun is removed from this handler in onDestroy, so it cannot run after the viewer is
	 * destroyed.
	 */
	private Handler myHandler;
	private Runnable myRun;
	private OnExplorerLayerListener explorerLayerListener;
	private Listener.GenericListener<CommomMarkEventInfo> mapPoiListener;
	RouteUtils.RouteVerifyListener routeVerifyListener;
	private TripPlanManage.OnTripPlanListener onTripPlanListener;

	/**
	 * False while a route is being calculated (set in onRouteLoading) and true again after
	 * onRouteComplete or onRouteFail. While it is false, the preference, long-route and
	 * destination actions show a loading toast or do nothing.
	 */
	private boolean isEnable;
	@Override
	public void onClick(View v) {
		// A global fast-click guard runs first for every button; the preference button adds its
		// own 500 ms check below.
		if(FDUtils.isFastClick()){//防止双击
			return;
		}
		int i = v.getId();
		if (i == R.id.btn_route_preference) {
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

		} else if (i == R.id.btn_route_method_explore) {
			// 进入自驾游页面
			NaviStatusController.InstanceHolder.naviStatusController.startNavi();
			ExploreMapPage exploreMapPage = new ExploreMapPage();
			PageManager.go(exploreMapPage);
		} else if (i == R.id.btn_route_method_journey) {
			// 行程
			checkJourney();
		} else if (i == R.id.btn_route_method_navi) {//发起导航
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
		} else if (i == R.id.ll_route_method_1) {
			// The three route rows map to indices 0, 1 and 2; the automatic selection in
			// onRouteComplete passes false instead of true.
			setMethodSeleted(0, true);
		} else if (i == R.id.ll_route_method_2) {
			setMethodSeleted(1, true);
		} else if (i == R.id.ll_route_method_3) {
			setMethodSeleted(2, true);
		}

		else if (i == R.id.btn_map_clear) {
			clearOverLay();
		} 
		
		else if (i == R.id.btn_restriction_close) {
			dismissTip();
		} 
		else if (i == R.id.btn_restriction_more) {
			// The map is adjusted, the weather closed and the tip dismissed before the limit
			// drawing is refreshed with the stored ROUTE_SHOW_LIMIT_TYPE preference.
			adjustMap();
			closeWeather();
			dismissTip();
			updateRouteLimitDrawType(FDUserPreference.ROUTE_SHOW_LIMIT_TYPE.get());
		}
		
		else if (i == R.id.btn_modifylength) {
			if(isEnable){
				showLongRouteTipDialog();
			}else{
				ToastUtil.showToast(R.string.fdnavi_fd_route_method_loading_toast);
			}
		}
		else if (i == R.id.btn_refresh) {
			onClickRefresh();
		}
		//关闭天气
		else if (i == R.id.btn_close) {
			// Clears the tool button's weather selection as well as closing the view.
			mapToolsViewer.setWeatherSelected(false);
			closeWeather();
		}
		
		//安全路线
		else if (i == R.id.btn_route_method_safe) {
			onClickSafeRoute();
		}
		
		//更多行迹
		else if (i == R.id.btn_route_experience || i == R.id.btn_more_trail) {
			goMyTrailListPage();
		} else if (i == R.id.btn_gohome) {
			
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
	
	private long startTimeLong;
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
}
