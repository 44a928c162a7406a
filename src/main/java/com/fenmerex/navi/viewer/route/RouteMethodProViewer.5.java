/*
 * Drives a route-planning screen. It sets up the plan widget and the sliding bottom panel, and
 * measures their heights so the map can be fitted above them. It pages in route detail items in
 * batches and turns them into section and sub-section entries on a RouteInfo. It runs the
 * safe-route prompt and the no-safe-route notice around routing, and builds start/end coordinate
 * strings for matching recorded GPS tracks. Most methods read or write page data and the shared
 * HmiCommondata instance, so they take effect across pages.
 */
package com.fenmerex.navi.viewer.route;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.fenmerex.navi.model.GpsTrackModel;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.page.schedule.MyTrailListPage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.GpsTrackListPresenter;
import com.fenmerex.navi.util.PopViewManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.util.routedetail.MyRouteDetailBrowser;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout;
import com.fenmerex.navi.utils.DateFormatUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.RouteBaseViewer;
import com.fenmerex.navi.viewer.map.MapTools2Viewer;
import com.fenmerex.navi.viewer.widget.dialog.SafeRouteNoResultDialog;
import com.fenmerex.navi.viewer.widget.routeotherwidget.RoutePreferenceOnClickListener;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanMethodOnClickListener;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanMethodWidget;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.manager.overlay.RouteOverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.tripplan.TripPageInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.navi.NaviSession;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RouteDetailBrowser;
import com.ellaza.navi.RouteDetailItem;
import com.ellaza.trail.TrailInfo;
import com.norrifen.zhnavimanager.interfaces.GoHomeListener;

import java.util.ArrayList;
import java.util.Date;

/**
 * Viewer for the route-method page; it listens to its own views and to the preference and plan
 * widgets, and the injected viewers are used once injection has run.
 */
public class RouteMethodProViewer extends RouteBaseViewer implements View.OnClickListener,
		RoutePreferenceOnClickListener, RoutePlanMethodOnClickListener,
		InjectViewListener {
	private Button btn_map_clear;

	// 主页TOP
	private LinearLayout ll_route_method_top;

	// 主页界面
	private LinearLayout ll_route_method_all;
	// 主页下边按钮
	private LinearLayout ll_route_method_bottom;

	// 主页下边轨迹详情
	private ViewGroup ll_route_trail_detail;

	// 主页下边轨迹详情
	@ViewerInject
	RouteTrailDetailViewer routeTrailDetailViewer;

	RelativeLayout ll_route_loading;

	@ViewerInject
	MapTools2Viewer mapToolsViewer;
	
	// 天气
	LinearLayout ll_route_weather;

	private RelativeLayout rl_restriction;

	private RoutePlanMethodWidget routePlanWidget;

	private SlidingUpPanelLayout slidingLayout;
	private LinearLayout dragView;

	/**
	 * Unspecified measure spec written by measureSlide; init measures with it, so measureSlide
	 * must run before init.
	 */
	int w;
	int h;
	/**
	 * Height of the base bottom strip plus the measured ll_route_method_all, used when fitting the
	 * map with no trail detail shown.
	 */
	int bottomViewHeight;
	int trailDetailViewHeight;
	private ArrayList<Poi> poiArrayList;

	/**路线id*/
	private int trailId;
	private boolean isEnable;

	/**
	 * Formatted as "lon,lat" by initStartAndEndInfo; stays null until a non-null POI is given.
	 */
	private String startLonLat;
	private String endLonLat;

	/**
	 * Left at 0 until initStartAndEndInfo receives a non-null POI; sent with the coordinates to
	 * the track-matching request.
	 */
	private int startCityId;
	private int endCityId;

	private Poi startPoiInfo;
	private Poi endPoiInfo;
	private Poi endPoi;

	private CustomDialog safeRouteDialog;
	ArrayList<GpsTrackModel.GpsTrackListItem> trackList;
	/**
	 * Index of the selected route in the controller's RouteInfo array; every reader checks it
	 * against the array bounds first.
	 */
	private int routeIndex;
	
	/**
	 * Passed to LayoutUtils.getPxByDimens as a dimension id rather than used as a pixel count.
	 */
	static int BOTTOM_HEIGHT;
	private Handler myHandler;
	/**
	 * Posted on myHandler; dismissTip removes it so a pending run can't fire after the tip is
	 * hidden.
	 */
	private Runnable myRun;
	// 安全行车无结果弹窗
	private SafeRouteNoResultDialog safeRouteNoResultDialog;
	
	private int pageType;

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
		pois.add(useEndPoi ? endPoi : routePoisInfo.getEndPoi());
		routePlanWidget.initEditBox(pois);
		// Coordinates are always taken from the endPoi field, even when useEndPoi is false.
		initStartAndEndInfo(startPoi, endPoi);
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
}
