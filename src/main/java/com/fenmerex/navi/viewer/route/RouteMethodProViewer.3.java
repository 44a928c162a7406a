/*
 * Builds the route-planning screen by attaching child viewers into containers of this viewer's
 * layout and routing their callbacks back into this viewer's state and map fitting. Most add
 * helpers follow one pattern: set up the child when isInitViewer() is true, detach its content
 * view from any earlier parent, then add it to a named container. A sliding-up panel holds the
 * route-section list, and the shared flags isMoveTop and isSlideAfter decide whether the list or
 * the panel takes the drag. Route data is read from NaviController and NaviRouteManager, and
 * addJourney stores the current route as a new or modified trip plan.
 */
package com.fenmerex.navi.viewer.route;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.fenmerex.navi.page.route.RouteBrowsePage;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.util.customview.MyNoTouchRecyclerView;
import com.fenmerex.navi.util.limitlengthlayer.LimitlengthLayerManager;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout;
import com.fenmerex.navi.util.weather.WeatherController;
import com.fenmerex.navi.utils.DateFormatUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.RouteBaseViewer;
import com.fenmerex.navi.viewer.map.MapExtendToolsViewer;
import com.fenmerex.navi.viewer.map.MapFogDetailViewer;
import com.fenmerex.navi.viewer.map.MapTools2Viewer;
import com.fenmerex.navi.viewer.map.MapTruckLimitDetailViewer;
import com.fenmerex.navi.viewer.map.MapVehicleInfoViewer;
import com.fenmerex.navi.viewer.other.DetourViewer;
import com.fenmerex.navi.viewer.widget.routedetailswidget.RouteDetailsAdapter;
import com.fenmerex.navi.viewer.widget.routeotherwidget.RoutePreferenceOnClickListener;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanMethodOnClickListener;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanMethodWidget;
import com.fenmerex.navi.viewer.widget.searchlistwidget.TripPlanAndTrailOperationWidget;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.db.MessageProvideUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.tripplan.TripPlanPointInfo;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.MapUtils;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.navi.RouteTurnRestrictionPoint;
import com.ellaza.trail.TrailInfo;

import java.util.ArrayList;
import java.util.Date;

public class RouteMethodProViewer extends RouteBaseViewer implements View.OnClickListener, RoutePreferenceOnClickListener,
		RoutePlanMethodOnClickListener, InjectViewListener {

	/**
	 * Panel holding the route-section list; its COLLAPSED state triggers adjustMap() and its
	 * EXPANDED state re-enables list touch.
	 */
	private SlidingUpPanelLayout slidingLayout;
	private RelativeLayout rl_main_view;
	private LinearLayout ll_route_method_top;
	private LinearLayout dragView;
	/**
	 * Route-section list whose touch is switched off through setRouteDetailListTouch so that a
	 * drag at the top of the list moves the panel instead.
	 */
	private MyNoTouchRecyclerView rv_route_details;
	private RouteDetailsAdapter routeDetailsAdapter;
	private ViewGroup ll_route_trail_detail;
	private RelativeLayout rel_vehicle_info;
	/** 上滑标识 */
	private boolean isMoveTop;
	/**
	 * Set by onPanelSlide while isMoveTop is true; if it is still false after the 500 ms delay,
	 * list touch is given back to the list.
	 */
	private boolean isSlideAfter;
	/** 当前路线索引 */
	private int routeIndex;
	private RoutePlanMethodWidget routePlanWidget;
	/* 行程规划传入的ID */
	private int planId;
	/** 轨迹id */
	private int trailId;
	private Poi endPoi;

	/**
	 * Gates tool expansion and weather clicks, which show a loading toast while it is false; it is
	 * also what isCarInfoEnabled reports.
	 */
	private boolean isEnable;

	/**
	 * Set to true when an experience route with a non-null POI list triggers reRoute(0).
	 */
	private boolean isExpRoute;
	/**
	 * Last state reported by onPanelStateChanged; null until the panel first changes state.
	 */
	SlidingUpPanelLayout.PanelState panelState;
	/**
	 * Set to 1 when the trail detail content is clicked.
	 */
	private int pageType;
	@ViewerInject
	RouteTrailDetailViewer routeTrailDetailViewer;
	@ViewerInject
	public RouteStealOilPoiDetailViewer routeStealOilPoiDetailViewer;
	@ViewerInject
	MapVehicleInfoViewer mapVehicleInfoViewer;
	@ViewerInject
	MapTools2Viewer mapToolsViewer;
	@ViewerInject
	MapFogDetailViewer mapFogDetailViewer;
	@ViewerInject
	MapExtendToolsViewer mapExtendToolsViewer;
	@ViewerInject
	DetourViewer detourViewer;
	@ViewerInject
	MapTruckLimitDetailViewer mapTruckLimitDetailViewer;

	/**
	 * Height passed to autoFit whenever a detail view closes, returning the map to its default
	 * bottom space.
	 */
	int bottomViewHeight;
	/**
	 * Passed as the height measure spec when the steal-oil detail view is measured.
	 */
	int h;
	int w;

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
				Rect rect = MapUtils.screenRectWithAppropriateSpace(RouteMethodProViewer.this.getContentView(),null,ll_route_method_top,null,dragView,landscape);
				return rect;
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
						boolean b = recyclerView.canScrollVertically(-1);
						if (!b) {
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

	private ViewGroup btn_route_method_safe;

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



}
