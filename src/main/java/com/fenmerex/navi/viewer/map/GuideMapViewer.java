/*
 * Runs the turn-by-turn guidance screen. It puts a set of sub-viewers into slots of a portrait or
 * landscape layout, wires the screen's buttons, and registers listeners with shared singletons.
 * appear() rebinds every view field and re-adds the sub-viewers whenever isViewChange() is true.
 * updateUI() is re-run by @Monitor messages, map touches and clicks, and refreshes each widget
 * from the NaviStatus flags and the shared bMove and bRoutePreview fields. onStart() and onStop()
 * add and remove the event listeners, and onDestroy() ends a real navigation. When navigation
 * stops, onNaviStatusRefresh() picks the next page from bFromGroup, the back stack and
 * commonListener.
 */
package com.fenmerex.navi.viewer.map;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.model.GDAccidentProneModel;
import com.fenmerex.navi.model.GDTrafficEventModel;
import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.map.GuideMapPage;
import com.fenmerex.navi.page.map.MapRouteJudgePage;
import com.fenmerex.navi.page.other.TeamMainPage;
import com.fenmerex.navi.page.other.TeamsChatPage;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.util.PopViewManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customlistener.OnRefreshJunctionListener;
import com.fenmerex.navi.util.foglayer.FogDestLayerManager;
import com.fenmerex.navi.util.foglayer.FogPanelController;
import com.fenmerex.navi.util.foglayer.FogRouteLayerManager;
import com.fenmerex.navi.util.nucleiclayer.NucleicPanelController;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.util.poisearchlayer.PoiSearchHelper;
import com.fenmerex.navi.util.report.ReportHelper;
import com.fenmerex.navi.util.report.ReportPopViewListener;
import com.fenmerex.navi.util.stealoilayer.StealOilDestLayerManager;
import com.fenmerex.navi.util.stealoilayer.StealOilPanelController;
import com.fenmerex.navi.util.stealoilayer.StealOilRouteLayerManager;
import com.fenmerex.navi.util.tips.GuideTipsHelper;
import com.fenmerex.navi.util.traffic.GDTrafficPanelController;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.MapGuideBaseViewer;
import com.fenmerex.navi.viewer.other.DetourViewer;
import com.fenmerex.navi.viewer.route.RouteStealOilPoiDetailViewer;
import com.fenmerex.navi.viewer.widget.MapTmcDrawable2;
import com.fenmerex.navi.viewer.widget.dialog.RouteCaculateTipDialog;
import com.fenmerex.navi.viewer.widget.searchlistwidget.TripPlanAndTrailOperationWidget;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.ExpandCrossroadController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.controller.RecordTrackController;
import com.ellaza.android.controller.SmallMapController;
import com.ellaza.android.controller.TrafficPanelController;
import com.ellaza.android.controller.TruckOnRoutePanelController;
import com.ellaza.android.controller.UserSettingController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MapTouchEventInfo;
import com.ellaza.android.intermediate.map.MapTouchEventType;
import com.ellaza.android.intermediate.map.OnTrafficeventListener;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MapActionEventInfo;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MarkEventType;
import com.ellaza.android.listener.NaviDataChangeEventInfo;
import com.ellaza.android.listener.RoadSwitchEvent;
import com.ellaza.android.listener.RouteResultListener;
import com.ellaza.android.logic.CameraReporter;
import com.ellaza.android.logic.DrivingSpeaker;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.logic.search.typedef.FdFoggyItem;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.NaviSkinManager;
import com.ellaza.android.manager.RouteHelper;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.manager.overlay.StartToEndOverlayManager;
import com.ellaza.android.manager.overlay.set.MapPoiOverlaySetManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.page.PopupViewer;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.preferences.SettingPreferences;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.tripplan.TripPlanDelegateBackInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.enNetModule;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.MapUtils;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.map.TrafficEventInfo;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.navi.NaviSession;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RouteCollection;
import com.ellaza.navi.RouteExplorer;
import com.ellaza.navi.RouteExplorerRefreshEndInfo;
import com.norrifen.zhnavimanager.interfaces.GoHomeListener;
import com.norrifen.zhnavimanager.interfaces.NaviUIListener;
import com.wcl.notchfit.args.NotchProperty;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.limpidj.android.anno.Monitor;

/**
 * 导航界面
 */
public class GuideMapViewer extends MapGuideBaseViewer implements View.OnClickListener, ReportPopViewListener, NaviStatusController.OnRefresh, InjectViewListener {

	/**
	 * Static join point for this class's constructor initialization. ajc$preClinit fills it once
	 * from the static block, and the constructor reads it to build the JoinPoint it hands to
	 * GuideMapViewerAspect.
	 */
	public static JoinPoint.StaticPart ajc$tjp_0;

	/**
	 * 音量提示框是否已弹出过
	 */
	public static Boolean isShowVoiceDialog;

	static {
		// Must run before any instance is built; otherwise ajc$tjp_0 would still be null when the
		// constructor calls Factory.makeJP.
		ajc$preClinit();
		// The flag is static, so the low-volume prompt is offered at most once per process, across
		// every GuideMapViewer instance; voiceDialog sets it before it checks the volume.
		isShowVoiceDialog = Boolean.FALSE;
	}

	/**
	 * Injector created lazily from GuideMapViewerAspect. injectView and injectViewToSubViewer each
	 * create it on first use and then delegate to it, so both share the same instance.
	 */
	public InjectViewListener ajc$instance$com_fenmerex_navi_viewer_map_GuideMapViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener;

	/**
	 * 小地图view
	 */
	public View smallMapView;
	/**
	 * Container for the track-recording indicator. updateRecordButton shows it only while
	 * RecordTrackController reports recording open, and a click on it ends the recording through
	 * endRecordHand.
	 */
	public ViewGroup btn_REC;
	/**
	 * Text inside btn_REC: a label line, a newline, then the elapsed time text from
	 * RecordTrackController.
	 */
	public TextView txt_timer;
	/**
	 * 当前道路名
	 */
	public TextView btn_current_road;

	/**
	 * 道路限速
	 */
	public TextView tv_road_speed;

	/**
	 * 刷新
	 */
	public Button btn_refresh;
	/**
	 * 上下路切换
	 */
	public Button btn_map_road_switch;
	/**
	 * 上下路切换1
	 */
	public Button btn_map_road_switch1;

	/**
	 * 上报
	 */
	public Button btn_map_report;

	/**
	 * 语音开关
	 */
	public Button btn_map_voice;
	/**
	 * 取消路线预览
	 */
	public Button btn_map_overview_cancel;
	/**
	 * 安全路线标识
	 */
	public Button img_safe;
	/**
	 * Shown only while bBtnClear is true; a click runs clearOverLay, which removes the POI search
	 * layers and hides the annotation panel.
	 */
	public Button btn_map_clear;
	/**
	 * Route-preview toggle. It shares one onClick branch with btn_map_overview_cancel and the
	 * small map view, and that branch flips bRoutePreview.
	 */
	public Button btn_map_overview;
	/**
	 * 群组聊天
	 */
	public RelativeLayout btn_chat;
	/**
	 * 回家
	 */
	public Button btn_gohome;

	/**
	 * 当前道路的viewer
	 */
	public ViewGroup group_road;

	/**
	 * Left column whose top margin updateIntervalSpeed moves in portrait, so that it sits below
	 * the junction view or a fixed offset, plus the notch height.
	 */
	public ViewGroup group_left;

	/**
	 * 底部栏
	 */
	public MapGuideBottomBarViewer mapGuideBottomBarViewer;

	/**
	 * guide_map_content_view is also handed to PopViewManager as the parent for map popups, in
	 * appear and initPopView.
	 */
	public RelativeLayout guide_map_content_view, rel_guide_bottom_bar, rel_guide_map_top_bar;
	public RelativeLayout rl_pop_content;

	/**
	 * 页面类型，4 为安全路线
	 */
	public int pageType = 1;

	/**
	 * Traffic-bar view. addTmcRouteLineView replaces its background with mapTmcDrawable, and
	 * updateSmallMapLine shows it only during real navigation while the small map is disabled.
	 */
	public View view_tmc_route_line;
	/**
	 * Vertical drawable (setIsHorizotal(false)) built from the current route; onThemeChange calls
	 * updateProcess on it to redraw it with the new theme.
	 */
	public MapTmcDrawable2 mapTmcDrawable;

	public NaviManager naviManager = NaviManager.getInstance();
	public final LockMapManager lockMapManager = LockMapManager.getInstance();
	public final MapCameraManager mapCameraManager = MapCameraManager.getInstance();

	/**
	 * Set by the location callback in onClickReport; that method builds a report entry only while
	 * this is non-null.
	 */
	public Poi m_poi;

	/**
	 * Stored by myTrafficeventListener before it asks the traffic panel controller to show.
	 * showTrafficPanel reads it and does nothing while it is null.
	 */
	public TrafficEventInfo m_trafficEventInfo;
	/**
	 * Fog item fetched from FogPanelController in showFogPanel; the fog detail panel opens only
	 * when it is non-null.
	 */
	public FdFoggyItem poiDataItem;
	/**
	 * Read from the page data in appear and passed to FDLogic.drawExpOverlay by refreshExp when
	 * pageType is 3.
	 */
	public int trailId;
	/**
	 * One cached rectangle per orientation, each computed on first use by getMapRouteScreenBounds
	 * and not recomputed afterwards.
	 */
	public Rect landscapeMapRouteScreenBounds;
	public Rect portraitMapRouteScreenBounds;
	/**
	 * Read from the page bundle in appear (false when the key is absent). It shows the chat
	 * button, and after navigation ends it sends the user to TeamMainPage.
	 */
	public boolean bFromGroup;//是否从群组过来的
	/**
	 * True while search-along results are on the map. refreshBtnClearState and showBtnMapClear
	 * mirror it onto btn_map_clear.
	 */
	public boolean bBtnClear = false;
	/**
	 * -1 means no switchable road. Otherwise each holds one bit value (8, 4, 2 or 1) taken from a
	 * RoadSwitchEvent: the first one fills switch_road_status and later ones fill
	 * switch_road_status1.
	 */
	public int switch_road_status = -1;
	public int switch_road_status1 = -1;

	/**
	 * 小地图view
	 */
	public SmallMapViewer smallMapViewer;

	/**
	 * 导航信息
	 */
	public MapGuideInfoViewer mapGuideInfoViewer;

	/**
	 * Follow-up popup shown after a report is made; onClickEditView routes each report type code
	 * to one of its editing pages.
	 */
	public MapNaviReportSuccessViewer mapNaviReportSuccessViewer;
	/**
	 * Report popup opened by showNaviReportViewer; updateMapReportViewerState dismisses it
	 * whenever the annotation panel changes.
	 */
	public MapNaviReportViewer mapNaviReportViewer;
	/**
	 * Tool drawer opened from the tools panel. Its onBack gets an early turn in onBackPressed, and
	 * its isbNeedShowJunction feeds isShowJunctionHmi.
	 */
	public MapExtendToolsViewer mapExtendToolsViewer;
	/**
	 * Fog detail panel, placed at the bottom of guide_map_content_view by addFogPoiDetailView.
	 */
	public MapFogDetailViewer mapFogDetailViewer;
	/**
	 * Detail panel for the two GD traffic panel types; showGDTrafficPanel fills it and hides the
	 * other detail panels.
	 */
	public MapGDTrafficInfoDetailViewer mapGDTrafficInfoDetailViewer;

	/**
	 * 限行提示信息
	 */
	public MapGuideRestrictedViewer mapGuideRestrictedViewer;

	/**
	 * The three popups below get notch padding on each appearance, through the OnAppearListeners
	 * set in fitNotch.
	 */
	public MapNaviSettingViewer mapNaviSettingViewer;
	public BootSettingMoreViewer bootSettingMoreViewer;
	public MapSafetyCallViewer mapSafetyCallViewer;
	/**
	 * 状态栏
	 */
	public MapStatusBarViewer mapStatusBarViewer;
	/**
	 * 地图工具
	 */
	public MapTools2Viewer mapToolsViewer;
	public MapGuideFatigueDrivingTipViewer mGuideMapFatigueDrivingTipViewer;//疲劳驾驶提示

	/**
	 * Detour panel placed in the bottom bar. Most other panel openings, empty-space map taps and a
	 * successful route calculation hide it.
	 */
	public DetourViewer detourViewer;

	/**
	 * 交通面板信息
	 */
	public MapTrafficInfoDetailViewer mapTrafficInfoDetailViewer;
	/**
	 * 限高限重
	 */
	public MapTruckLimitDetailViewer mapTruckLimitDetailViewer;
	/**
	 * 货车
	 */
	public MapTruckOnRouteViewer mapTruckOnRouteViewer;

	/**
	 * Fog and steal-oil tip banners, both hidden right after they are added; showing them is left
	 * to the viewers themselves.
	 */
	public GuideMapFogTipViewer mGuideMapFogTipViewer;
	public GuideMapStealOilTipViewer mGuideMapStealOilTipViewer;

	/**
	 * Highway information view; updateHighWay lets it show only while the map is not moved.
	 */
	public MapHighWayViewer mapHighWayViewer;
	/**
	 * Steal-oil POI detail panel, placed in the bottom bar like the detour panel.
	 */
	public RouteStealOilPoiDetailViewer routeStealOilPoiDetailViewer;

	/**
	 * 道路切换
	 */
	public SwitchRoadViewer switchRoadViewer;

	/**
	 * 平均速度
	 */
	public MyAverageSpeedViewer myAverageSpeedViewer;

	/**
	 * 底部放大缩小按钮
	 */
	public MapZoomViewer mapZoomViewer;
	/**
	 * Scale bar, kept in the same center slot that the zoom viewer uses in portrait.
	 */
	public MapScaleViewer mapScaleViewer;

	/**
	 * Registered with RouteHelper in appear and removed in onDestroy, so route results reach this
	 * viewer only while it exists.
	 */
	public NaviRouteListener naviRouteListener = new NaviRouteListener();
	/**
	 * routeExplorerListener is added to this explorer in onStart and removed in onStop.
	 */
	public RouteExplorer routeExplorer = RouteExplorer.getInstance();

	/**
	 * Java runs the field initializers before this body, so the aspect's pretreatment sees the
	 * listeners and singletons above already assigned.
	 */
	public GuideMapViewer() {
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
		GuideMapViewerAspect.aspectOf().pretreatment(joinPoint);
	}

	/**
	 * Builds the constructor signature for the initialization join point and stores it in
	 * ajc$tjp_0; the static initializer calls it once.
	 */
	public static void ajc$preClinit() {
		Factory factory = new Factory("GuideMapViewer.java", GuideMapViewer.class);
		ajc$tjp_0 = factory.makeSJP("initialization", factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.map.GuideMapViewer", "", "", ""), 150);
	}

	/**
	 * value holds the portrait layout and landContentViewId the landscape one; layoutCount 2
	 * declares that two layouts exist.
	 */
	@Override
	public void setMyViewerParam(){
		myViewerParam.value = R.layout.fdnavi_fdmap_guide_portrait;
		myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_guide_land;
		myViewerParam.layoutCount = 2;
	}

	/**
	 * Creates the aspect injector on first call and delegates the view injection to it.
	 */
	@Override
	public void injectView() {
		if (ajc$instance$com_fenmerex_navi_viewer_map_GuideMapViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null) {
			ajc$instance$com_fenmerex_navi_viewer_map_GuideMapViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = GuideMapViewerAspect.aspectOf().createInjector(this);
		}
		ajc$instance$com_fenmerex_navi_viewer_map_GuideMapViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener.injectView();
	}

	/**
	 * Same lazy creation as injectView; the sub-viewer injection is also delegated to the shared
	 * injector.
	 */
	@Override
	public void injectViewToSubViewer() {
		if (ajc$instance$com_fenmerex_navi_viewer_map_GuideMapViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null) {
			ajc$instance$com_fenmerex_navi_viewer_map_GuideMapViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = GuideMapViewerAspect.aspectOf().createInjector(this);
		}
		ajc$instance$com_fenmerex_navi_viewer_map_GuideMapViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener.injectViewToSubViewer();
	}

	/**
	 * Detaches PopViewManager before the theme switch; onThemeChange calls initPopView to reattach
	 * it afterwards.
	 */
	@Override
	public void beforeThemeChange() {
		super.beforeThemeChange();
		destroyPopView();

	}

	/**
	 * Drops the popup parent and turns off every popup flag; it is called before a theme change
	 * and from onStop.
	 */
	private void destroyPopView() {
		PopViewManager.getInstance().setFather(null);
		PopViewManager.getInstance().setbShowViaAdd(false);
		PopViewManager.getInstance().setbShowViaDel(false);
		PopViewManager.getInstance().setbShowLimitInfo(false);
		PopViewManager.getInstance().setbWaterInfo(false);
	}

	/**
	 * 刘海屏适配
	 */
	@Override
	public void fitNotch() {
		// The notch height is used as a pixel offset. It sets the portrait status bar height to
		// height + 20 and the popup and content offsets to height + 5.
		NotchProperty notchProperty = HmiCommondata.getG_instance().getNotchProperty();
		// Without an enabled notch nothing is offset, but the route-calculation dialog relayout at
		// the end of the method still runs.
		if (notchProperty != null && notchProperty.isNotchEnable()) {
			final int height = notchProperty.getNotchHeight();
			// A rotation of 0 is handled as portrait and 90 or 270 as landscape; a rotation of 180
			// gets neither the status-bar height nor the side margins.
			int displayRotation = LayoutUtils.getDisplayRotation(GlobalUtil.getMainActivity());
			if (displayRotation == 0) {
				// Example: with a notch height of 80 px the status bar becomes 100 px tall.
				RelativeLayout.LayoutParams statusBarParams = (RelativeLayout.LayoutParams) mapStatusBarViewer.getContentView().getLayoutParams();
				if (statusBarParams != null) {
					statusBarParams.height = height + 20;
					mapStatusBarViewer.getContentView().setLayoutParams(statusBarParams);
				}
			} else if (displayRotation == 90 || displayRotation == 270) {
				// The margins are applied after the next layout pass, when the content view's
				// layout params are in place; the listener removes itself first, so it runs only
				// once.
				guide_map_content_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (guide_map_content_view != null) {
							guide_map_content_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						}
						// Like many callbacks here, it bails out when isNeedUse() is true and
						// leaves the views as they are.
						if (isNeedUse()) {
							return;
						}
						FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) guide_map_content_view.getLayoutParams();
						if (layoutParams != null) {
							// Example: a notch of 80 px gives 85 px margins on both the left and
							// right of the map content.
							layoutParams.setMargins(height + 5, 0, height + 5, 0);
							guide_map_content_view.setLayoutParams(layoutParams);
						}
					}
				});
			}
			// The padding is recomputed on every appearance, because the rotation may change
			// between shows; in portrait this popup's padding is cleared.
			mapNaviSettingViewer.setOnAppearListener(new PopupViewer.OnAppearListener() {
				@Override
				public void onAppear() {
					int rotation = LayoutUtils.getDisplayRotation(GlobalUtil.getMainActivity());
					if (mapNaviSettingViewer.getContentView() != null) {
						if (rotation == 0) {
							mapNaviSettingViewer.getContentView().setPadding(0, 0, 0, 0);
						} else if (rotation == 90 || rotation == 270) {
							mapNaviSettingViewer.getContentView().setPadding(0, 0, height + 5, 0);
						}
					}
				}
			});
			bootSettingMoreViewer.setOnAppearListener(new PopupViewer.OnAppearListener() {
				@Override
				public void onAppear() {
					int rotation = LayoutUtils.getDisplayRotation(GlobalUtil.getMainActivity());
					if (bootSettingMoreViewer.getContentView() != null) {
						if (rotation == 0) {
							// Unlike the other two popups, this one gets top padding of height + 5
							// in portrait instead of none.
							bootSettingMoreViewer.getContentView().setPadding(0, height + 5, 0, 0);
						} else if (rotation == 90 || rotation == 270) {
							bootSettingMoreViewer.getContentView().setPadding(0, 0, height + 5, 0);
						}
					}
				}
			});
			mapSafetyCallViewer.setOnAppearListener(new PopupViewer.OnAppearListener() {
				@Override
				public void onAppear() {
					int rotation = LayoutUtils.getDisplayRotation(GlobalUtil.getMainActivity());
					if (mapSafetyCallViewer.getContentView() != null) {
						if (rotation == 0) {
							mapSafetyCallViewer.getContentView().setPadding(0, 0, 0, 0);
						} else if (rotation == 90 || rotation == 270) {
							mapSafetyCallViewer.getContentView().setPadding(0, 0, height + 5, 0);
						}
					}
				}
			});
		}
		// Runs even without a notch, so a visible route-calculation dialog is relaid out for the
		// current screen.
		RouteCaculateTipDialog dialog = RouteUtils.getInstance().getDialog();
		if (dialog != null && dialog.isShowing()) {
			dialog.resetLayout();
		}
	}

	/**
	 * The tool panel shows only while the map is moved (UNTRACK_NAVI_MAPMOVED). Truck info appears
	 * only during real navigation (NAVIGATING but not SIMULATING) when FDLogic reports
	 * restrictions as visible.
	 */
	private void updateToolView() {
		boolean bTRACK_NAVI = NaviStatus.TRACK_NAVI.isActive();
		boolean bNAVIGATING = NaviStatus.NAVIGATING.isActive();
		boolean bSIMULATING = NaviStatus.SIMULATING.isActive();
		if (!NaviStatus.UNTRACK_NAVI_MAPMOVED.isActive()) {
			mapToolsViewer.getContentView().setVisibility(View.GONE);
		} else {
			mapToolsViewer.getContentView().setVisibility(View.VISIBLE);
			if (bNAVIGATING && !bSIMULATING) {
				if (FDLogic.getInstance().getRestrictionVisibility()) {
					mapToolsViewer.setTruckInfoVisibility(View.VISIBLE);
				} else {
					mapToolsViewer.setTruckInfoVisibility(View.GONE);
				}

			} else {
				mapToolsViewer.setTruckInfoVisibility(View.GONE);
			}

		}
	}


	/**
	 * 加载界面
	 */
	@Override
	public void appear() {
		// One-time setup when isInitViewer() is true: page data, listener registration and the
		// volume prompt; onDestroy removes the route-result and route-verify listeners added here.
		if (isInitViewer()) {
			finderViewer(smallMapViewer, R.id.view_small_map);

			// The page data must be a GuideMapPage.GuideMapPageData, or these casts throw
			// ClassCastException.
			pageType = ((GuideMapPage.GuideMapPageData) getPageData()).getPageType();
			trailId = ((GuideMapPage.GuideMapPageData) getPageData()).getTrialID();
			//添加算路回调
			RouteHelper.getInstance().addRouteResultListener(naviRouteListener);
			RouteUtils.getInstance().addRouteVerifyListener(routeVerifyListener );
			enableBackToLoc(true);
			// 地图点击监听
			MapManager.getInstance().addMapClickListener(mapClickListener);
			// 地图触摸监听
			MapCameraManager.getInstance().addMapTouchListener(mMapTouchListener);
			//导航状态刷新
			NaviStatusController.InstanceHolder.naviStatusController.addRefreshListener(this);
			bFromGroup = getPage().getPageData().getBundle().getBoolean("bFromGroup", false);
			//是否需要提示调整音量
			voiceDialog();
		}
		//非货车导航时不是安全路线
		if(HmiCommondata.getG_instance().getGuidType()!=2&&pageType==4)pageType=1;
		// When returning to or entering this page, navigation is resumed and the map recentered
		// before any views are refreshed.
		if (isBacking() || isGoing()) {
			// 接着导航
			NaviStatusController.InstanceHolder.naviStatusController.continueNavi();
			recoverMapCenter();
		}
		//进入时隐藏货车沿途面板
		if(isGoing()){
			// The truck-on-route panel always starts hidden on entry.
			TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.hideTruckOnRoutePanel();
		}
		// When isViewChange() is true every view field is looked up again in the current content
		// view, so references to a previous layout, such as the other orientation, are replaced.
		if (isViewChange()) {
			View contentView =  getContentView();

			btn_chat = (RelativeLayout) contentView.findViewById(R.id.btn_chat);
			rl_pop_content = (RelativeLayout) contentView.findViewById(R.id.rl_pop_content);
			group_road = (ViewGroup) contentView.findViewById(R.id.group_road);
			btn_current_road = (TextView) contentView.findViewById(R.id.btn_current_road);
			tv_road_speed = (TextView) contentView.findViewById(R.id.tv_road_speed);
			btn_map_road_switch = (Button) contentView.findViewById(R.id.btn_map_road_switch);
			btn_map_road_switch1 = (Button) contentView.findViewById(R.id.btn_map_road_switch1);
			btn_map_voice = (Button) contentView.findViewById(R.id.btn_map_voice);
			btn_map_clear = (Button) contentView.findViewById(R.id.btn_map_clear);
			view_tmc_route_line = contentView.findViewById(R.id.view_tmc_route_line);
			btn_map_overview = (Button) contentView.findViewById(R.id.btn_map_overview);
			btn_map_overview_cancel = (Button) contentView.findViewById(R.id.btn_map_overview_cancel);
			smallMapView = contentView.findViewById(R.id.view_small_map);
			rel_guide_bottom_bar = (RelativeLayout) contentView.findViewById(R.id.rel_guide_bottom_bar);
			guide_map_content_view = (RelativeLayout) contentView.findViewById(R.id.guide_map_content_view);
			rel_guide_map_top_bar = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_top_bar);
			btn_REC = (ViewGroup) contentView.findViewById(R.id.btn_REC);
			txt_timer = (TextView) contentView.findViewById(R.id.txt_timer);
			btn_refresh = (Button) contentView.findViewById(R.id.btn_refresh);
			img_safe = (Button) contentView.findViewById(R.id.img_safe);
			group_left = (ViewGroup) contentView.findViewById(R.id.group_left);
			btn_map_report = (Button) contentView.findViewById(R.id.btn_map_report);

			// Only the portrait layout's home button is looked up and wired here.
			if (!isLandscape()) {
				btn_gohome = (Button) contentView.findViewById(R.id.btn_gohome);
				btn_gohome.setOnClickListener(this);
			}
			// Popups are re-parented to the freshly bound content view.
			PopViewManager.getInstance().setFather(guide_map_content_view);
			btn_map_road_switch.setOnClickListener(this);
			btn_map_road_switch1.setOnClickListener(this);
			btn_map_voice.setOnClickListener(this);
			btn_map_overview.setOnClickListener(this);
			btn_map_overview_cancel.setOnClickListener(this);
			smallMapView.setOnClickListener(this);
			btn_map_clear.setOnClickListener(this);
			btn_REC.setOnClickListener(this);
			btn_refresh.setOnClickListener(this);
			btn_map_report.setOnClickListener(this);
			btn_chat.setOnClickListener(this);

			initLaneView(contentView);

			// The speed-limit label starts hidden; updateRouteSpeedLimt shows it later when a
			// positive limit exists.
			tv_road_speed.setVisibility(View.GONE);
		}
		// 状态栏
		if (isViewChange()) {
			// These add* calls must follow the lookups above: addZoomView reads btn_refresh's
			// layout params, and the add methods read getContentView() slots of the current
			// layout.
			addStatusBarView();
			addZoomView();
			addToolsView();
			addPoiDetailView();
			addExtendToolsView();
		}
		if (isViewChange()) {
			// adjustMap and updateIntervalSpeed later read the content views of the guide info,
			// truck-on-route and bottom-bar viewers added in this block.
			addGuideInfoView();
			addGuideHighWayView();
			addGuideBottomBarView();
			addTmcRouteLineView();
			addTruckOnRouteView();
			addGuideRestrictedViewer();
			addSwitchView();
			addCameraView();
			addGuideMapStealOilTipView();
			addGuideMapFogTipView();
			addFatigueDrivingWarningView();
		}
		if (isViewChange()) {
			// Runs after the sub-viewers are added, so the route fit waits for the layout that
			// includes them.
			refreshRoutePreview();
			refreshBtnClearState();
		}
		// mapGuideRestrictedViewer was placed by addGuideRestrictedViewer above, so the tips
		// helper gets a view that is already in the layout.
		if (isBacking() || isGoing()) {
			// 限行提示
			GuideTipsHelper.getInstance().setView(mapGuideRestrictedViewer);
		}
		// 更新UI
		updateUI();
		// updateRecordButton and updateSafePage also run inside updateUI; calling them here again
		// does not change the result.
		updateRecordButton();
		updateSafePage(false);
		// Searches along the route are started only on entering the page, not on returning to it.
		if (isGoing()) {
			guideMapSearchStealOilAlongRoute();
			guideMapSearchFogAlongRoute();
		}
		// Navigation map style is switched on at every appearance; onStop switches it off only
		// when the page is being left backwards.
		MapManager.getInstance().enabledNaviStyle(true);
		if (isViewChange()) {
			// fitNotch needs mapStatusBarViewer, guide_map_content_view and the three popups that
			// this method has set up above.
			fitNotch();
		}

		// initJunctionRect is inherited; it is set up before the detail panels are added, and
		// updateIntervalSpeed later uses juctionBottom.
		if (isViewChange()) {
			initJunctionRect();
			addTruckLimitDetailView();
			addTrafficInfoDetailView();
			addGDTrafficInfoDetailView();
			addStealOilPoiDetailView();
			addFogPoiDetailView();
		}

		if (isGoing()) {
			// Both switch slots are cleared before the listener is registered, so stale
			// road-switch buttons from a previous session are not shown.
			switch_road_status = -1;
			switch_road_status1 = -1;
			//加载监听
			NaviManager.getInstance().addRoadSwitchChangeEventListener(listener);
		}

		// The flag is true only for a safe-route page (pageType 4) when a route flagged as safe
		// exists; onDestroy clears it.
		if (isSafeRoute() && isExistSafeRlt())
			HmiCommondata.getG_instance().setGuidAndSafe(true);
		else
			HmiCommondata.getG_instance().setGuidAndSafe(false);

		// 已不在导航中时，回到浏览地图界面
		if (!NaviStatus.NAVIGATING.isActive()) {
			// Posted so the page change runs after appear returns. A pending commonListener is
			// notified once and then cleared.
			GlobalUtil.getHandler().post(new Runnable() {
				@Override
				public void run() {
					HmiCommondata.getG_instance().setSafeRoute(false);
					PageManager.go(new BrowseMapPage());
					if (commonListener != null) {
						commonListener.onComplete(null);
						commonListener = null;
					}
				}
			});
		}

		// Paired with onInterViewStop at the end of onStop.
		onInterViewStart();
	}

	/**
	 * Skipped when the user chose not to be reminded, or when it has already run in this process.
	 */
	private void voiceDialog() {
		if (FDUserPreference.SKIP_GUIDE_VOICE_TIP.get())
			return;
		if (isShowVoiceDialog)
			return;
		// The flag is set before the volume check, so a later appearance does not prompt even if
		// this one found the volume high enough.
		isShowVoiceDialog=true;

		final AudioManager audioManager = (AudioManager) GlobalUtil.getContext().getSystemService(Context.AUDIO_SERVICE);
		//最大音量
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Prompts when the volume is below one fifth of the maximum: with max 15, a current value
		// of 2 gives 10 < 15 and prompts, while 3 gives 15, which does not.
		if (currentVolume * 5 < maxVolume) {
			View view = View.inflate(GlobalUtil.getMainActivity(), R.layout.fdnavi_custom_dialog_checkbox, null);
			final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
			final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
			customDialog.setbShowTitle(true);
			customDialog.setTitle(GlobalUtil.getResources().getText(R.string.fdnavi_fd_roam_voice_tip));
			customDialog.setMiddleView(view);
			customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
			customDialog.setButtonMode(CustomDialog.ButtonMode.confirmAndCancel);
			// Every way out (back/cancel, confirm and the cancel button) stores the "don't remind"
			// choice when the box is ticked; only confirm raises the volume.
			customDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					setVoiceDontTip(checkBox);
					customDialog.dismiss();
				}
			});
			//确定
			customDialog.setButton(R.string.fdnavi_Ensure, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					setVoiceDontTip(checkBox);
					setVoice();
					customDialog.dismiss();
				}
			}, R.string.fdnavi_Cancel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							setVoiceDontTip(checkBox);
							customDialog.dismiss();
						}
					}
			);
			customDialog.show();
		}

	}

	/**
	 * Sets music volume to 80% of the maximum, truncated: max 15 gives 12 and max 7 gives (int)
	 * 5.6 = 5. FLAG_SHOW_UI shows the system volume bar.
	 */
	private void setVoice() {
		final AudioManager audioManager = (AudioManager) GlobalUtil.getContext().getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int level = (int) (maxVolume * 0.8);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, level, AudioManager.FLAG_SHOW_UI);
	}

	/**
	 * An unticked box leaves the preference unchanged; this never sets it back to false.
	 */
	private void setVoiceDontTip(CheckBox checkBox) {
		if (checkBox != null) {
			if (checkBox.isChecked()) {
				FDUserPreference.SKIP_GUIDE_VOICE_TIP.set(true);
			}
		}
	}

	/**
	 * 平均速度视图
	 */
	private void addCameraView() {
		// Every add*View method follows the same pattern: create the sub-viewer on first use,
		// detach its content view from any old parent (addView throws IllegalStateException for a
		// view that already has one), then add it to a slot of the current layout.
		if (isInitViewer()) {
			myAverageSpeedViewer.useByCreate(this, null);
		}
		View contentView = myAverageSpeedViewer.getContentView();
		if (contentView.getParent() != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.removeView(contentView);
		}
		// The average-speed view goes into the car-speed group; in landscape it gets a top margin.
		RelativeLayout rel_guide_map_center = (RelativeLayout) getContentView().findViewById(R.id.group_car_speed);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (isLandscape()) {
			params.setMargins(0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_38), 0, 0);
		}
		rel_guide_map_center.addView(contentView, params);
		// It follows the moved-map flag right away; updateIntervalSpeed repeats the same check
		// later.
		if (NaviStatus.UNTRACK_NAVI_MAPMOVED.isActive()) {
			myAverageSpeedViewer.setGone();
		} else {
			myAverageSpeedViewer.setVisible();
		}
	}

	/**
	 * 扩展工具
	 */
	private  void addExtendToolsView(){
		// The tool drawer covers the whole screen (MATCH_PARENT both ways) and is added through
		// the inherited addInteralView.
		if (isInitViewer()){
			mapExtendToolsViewer.useByCreate(this,null);
		}
		addInteralView(mapExtendToolsViewer.getContentView(),new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		if (isInitView()){
			// The callbacks link the drawer to this screen: safe call opens its dialog, a
			// search-along result shows the clear button, and a junction refresh re-runs
			// updateJunction. onDestroy resets all three to null.
			mapExtendToolsViewer.setOnBtnClickListener(new MapExtendToolsViewer.OnBtnClickListener() {
				@Override
				public void onBtnSafeCallClick() {
					showNaviSafeCallDialog();
				}
			});

			mapExtendToolsViewer.setOnSearchAlongSuccListener(new MapExtendToolsViewer.OnSearchAlongSuccessListener() {
				@Override
				public void onSearchAlongSuccessCallback(boolean b) {
					showBtnMapClear(b);
				}
			});

			mapExtendToolsViewer.setOnRefreshJunctionListener(new OnRefreshJunctionListener() {
				@Override
				public void onRefresh(boolean b) {
					updateJunction();
				}
			});
		}
	}

	/**
	 * 工具面板
	 */
	private void addToolsView() {
		// The weather item is hidden both before and after the first refreshView; the exp click
		// toggles the overlay in FDLogic.
		if (isInitViewer()) {
			mapToolsViewer.useByCreate(this, null);//地图工具视图
			mapToolsViewer.setWeatherVisibility(View.GONE);
			mapToolsViewer.refreshView();
			mapToolsViewer.setOnExpClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the inverse of the EXP_VISIBLE preference, so the overlay is hidden
					// while that preference is false.
					FDLogic.getInstance().hideExpOverlay(!FDUserPreference.EXP_VISIBLE.get());
				}
			});
		}
		// The tools panel is always pinned top-right in rel_guide_map_center, in both
		// orientations.
		RelativeLayout rel_guide_map_center = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center);
		View contentView = mapToolsViewer.getContentView();
		if (contentView.getParent() != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.removeView(contentView);
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.setMargins(0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_tools_view_to_top_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_tools_view_to_right_p), 0);
		rel_guide_map_center.addView(contentView, params);
		// Sets the panel's first visibility from the navigation state before any updateUI runs.
		updateToolView();
		// These listeners are set again on every call, not only at creation; onDestroy clears
		// them.
		mapToolsViewer.setOnToolExpandListener(new MapTools2Viewer.OnToolExpandListener(){
			@Override
			public void onToolExpand() {
				mapExtendToolsViewer.openDrawer();
			}
		});
		mapToolsViewer.setOnToolTruckListener(new MapTools2Viewer.OnToolTruckListener() {
			@Override
			public void onToolTruck() {
				onBtnTruckOnRouteClick();
			}
		});
		mapToolsViewer.setWeatherVisibility(View.GONE);
		// Runs last so that refreshExp's final refreshView also covers the weather change.
		refreshExp();
	}


	/**
	 * Fits every calculated route into the screen area not covered by the guide panels. The bottom
	 * panel is the truck-on-route view when it is visible, otherwise the bottom bar. The guide
	 * info view counts as a top panel in landscape and as a left panel in portrait.
	 */
	private void adjustMap() {
		RouteInfo[] routInfo = NaviController.InstanceHolder.naviController.getRoutInfo();
		// With no routes there is nothing to fit, and the camera is left as it is.
		if (routInfo == null || routInfo.length == 0)
			return;
		View bottomView = null;
		if (mapTruckOnRouteViewer.getContentView().getVisibility() == View.VISIBLE) {
			bottomView = mapTruckOnRouteViewer.getContentView();
		} else {
			bottomView = mapGuideBottomBarViewer.getContentView();
		}

		boolean isLand = isLandscape();
		View topView = null;
		View leftView = null;
		if (isLand) {
			topView = mapGuideInfoViewer.getContentView();
		} else {
			leftView = mapGuideInfoViewer.getContentView();
		}
		// Computed before the animation starts and made final so the callback uses the layout as
		// it was at call time.
		final Rect screenRect = MapUtils.screenRectWithAppropriateSpace( getContentView(), topView, leftView, null, bottomView, isLandscape());
		// Any running camera animation is cancelled first. The callback resets elevation and
		// heading, then skips the fit when isNeedUse() is true.
		mapCameraManager.cancelAnimation();
		mapCameraManager.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {

			@Override
			public void onEvent(MapAnimationEventInfo eventInfo) {
				mapCameraManager.setElevation(90.0F);
				mapCameraManager.setHeading(0);
				if (isNeedUse()) {
					return;
				}
				mapCameraManager.fitWorldAreaToRect(RouteHelper.getInstance().naviRouteManager.getFitRectForShowRoutes(), screenRect);
			}
		});

	}


	/**
	 * 疲劳驾驶提示
	 */
	private void addFatigueDrivingWarningView() {
		// Tip banners go into rel_guide_map_center in portrait and rel_guide_map_center_top in
		// landscape; bringToFront draws the container above its siblings.
		if (isInitViewer()) {
			mGuideMapFatigueDrivingTipViewer.useByCreate(this, null);
		}

		RelativeLayout rel_guide_map_center = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center);

		if (isLandscape()) {
			rel_guide_map_center = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center_top);
		}
		View contentView = mGuideMapFatigueDrivingTipViewer.getContentView();
		if (contentView.getParent() != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.removeView(contentView);
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8), LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_6), //
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8), 0);
		rel_guide_map_center.addView(contentView, params);
		//启动隐藏
		mGuideMapFatigueDrivingTipViewer.setContentViewVisibility(View.GONE);
		rel_guide_map_center.bringToFront();
	}

	/**
	 * 雾区提示
	 */
	private void addGuideMapFogTipView() {
		// Same placement as the fatigue tip: top-aligned with small side margins and hidden until
		// needed.
		if (isInitViewer()) {
			mGuideMapFogTipViewer.useByCreate(this, null);
		}

		RelativeLayout rel_guide_map_center = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center);

		if (isLandscape()) {
			rel_guide_map_center = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center_top);
		}
		View contentView = mGuideMapFogTipViewer.getContentView();
		if (contentView.getParent() != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.removeView(contentView);
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8), LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_6), //
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8), 0);
		rel_guide_map_center.addView(contentView, params);
		//启动隐藏
		mGuideMapFogTipViewer.setContentViewVisibility(View.GONE);
		rel_guide_map_center.bringToFront();
	}

	/**
	 * No-op without a current route; it asks FogRouteLayerManager to search with the flag true,
	 * while the steal-oil search passes false.
	 */
	private void guideMapSearchFogAlongRoute() {

		RouteInfo curRouteInfo = NaviController.InstanceHolder.naviController.getCurrentRouteInfo();
		if (curRouteInfo != null) {
			RouteBase route = curRouteInfo.getRouteBase();
			//搜索
			FogRouteLayerManager.getInstance().searchFogAlongRoute(route, true);
		}
	}


	/**
	 * 偷油提示
	 */
	private void addGuideMapStealOilTipView() {
		// Same placement and initial hiding as the fog tip.
		if (isInitViewer()) {
			mGuideMapStealOilTipViewer.useByCreate(this, null);
		}

		RelativeLayout rel_guide_map_center = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center);

		if (isLandscape()) {
			rel_guide_map_center = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center_top);
		}
		View contentView = mGuideMapStealOilTipViewer.getContentView();
		if (contentView.getParent() != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.removeView(contentView);
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8), LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_6), //
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8), 0);
		rel_guide_map_center.addView(contentView, params);
		//启动隐藏
		mGuideMapStealOilTipViewer.setContentViewVisibility(View.GONE);
		rel_guide_map_center.bringToFront();
	}

	/**
	 * Runs only for guide type 2; any other type clears existing steal-oil results and returns.
	 */
	private void guideMapSearchStealOilAlongRoute() {
		if(2 != HmiCommondata.getG_instance().getGuidType() ){
			//非货车导航时清除
			StealOilRouteLayerManager.getInstance().clear();
			return;
		}
		RouteInfo curRouteInfo = NaviController.InstanceHolder.naviController.getCurrentRouteInfo();
		if (curRouteInfo != null) {
			RouteBase route = curRouteInfo.getRouteBase();
			StealOilRouteLayerManager.getInstance().searchStealOilAlongRoute(route, false);
		}
	}


	/**
	 * 高速信息
	 */
	private void addGuideHighWayView() {
		// Bottom-aligned in its slot; landscape and portrait differ only in the bottom margin
		// dimen.
		if (isInitViewer()) {
			mapHighWayViewer.useByCreate(this, null);
		}

		RelativeLayout rel_guide_map_center = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center);

		if (isLandscape()) {
			rel_guide_map_center = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center_top);
		}
		View contentView = mapHighWayViewer.getContentView();
		if (contentView.getParent() != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.removeView(contentView);
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		if (isLandscape()) {
			params.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_high_way_simple_view_margin_left_p), 0, //
					0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p));
		} else {
			params.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_high_way_simple_view_margin_left_p), 0, //
					0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_high_way_simple_view_margin_bottom_p));
		}
		rel_guide_map_center.addView(contentView, params);

	}

	/**
	 * 导航信息
	 */
	private void addGuideInfoView() {
		// When the expanded guide view is hidden or shown, portrait lane view visibility follows
		// the flag while landscape always keeps lanes enabled, and the interval speed layout is
		// refreshed.
		if (isInitViewer()) {
			mapGuideInfoViewer.useByCreate(this, null);
			mapGuideInfoViewer.setOnExpandViewHiddenListener(new MapGuideInfoViewer.OnExpandViewHiddenListener() {
				@Override
				public void onExpandViewHidden(boolean b) {
					if (!LayoutUtils.isLandscape()) {
						setLaneViewEnable(b);
					}else{
						setLaneViewEnable(true);
					}
					updateIntervalSpeed();
				}
			});
		}
		// Local lookup of the top-bar slot; it is the same view as the rel_guide_map_top_bar
		// field.
		RelativeLayout rel_guide_map_top_bar = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_top_bar);
		View contentView = mapGuideInfoViewer.getContentView();
		if (contentView.getParent() != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.removeView(contentView);
		}

		RelativeLayout.LayoutParams params;
		// Landscape uses a full-height column. Portrait uses a full-width row, pushed down by 5 dp
		// plus the notch height when the notch flag is set.
		if (isLandscape()) {
			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10), 0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10));
		} else {
			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			NotchProperty notch = HmiCommondata.getG_instance().getNotchProperty();
			if (notch != null && notch.isNotchEnable()) {
				int notchHeight = notch.getNotchHeight();
				params.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_guide_view_to_parent_p), LayoutUtils.dp2px(5.0F) + notchHeight, //
						LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_guide_view_to_parent_p), 0);
			} else {
				params.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_guide_view_to_parent_p), 0, //
						LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_guide_view_to_parent_p), 0);
			}

		}

		rel_guide_map_top_bar.addView(contentView, params);
		// In portrait the lane view is disabled while a junction view is shown; landscape always
		// enables it.
		if (MapManager.getInstance().getShowJunction() && !isLandscape()) {
			setLaneViewEnable(false);
		} else {
			setLaneViewEnable(true);
		}

	}

	/**
	 * 底部栏
	 */
	private void addGuideBottomBarView() {
		// The bottom bar spans the width; in landscape it leaves a right margin of
		// fdnavi_space_45.
		if (isInitViewer()) {
			mapGuideBottomBarViewer.useByCreate(this, null);
		}
		RelativeLayout rel_guide_bottom_bar = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_bottom_bar);
		View contentView = mapGuideBottomBarViewer.getContentView();
		if (contentView.getParent() != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.removeView(contentView);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (isLandscape()) {
			params.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_45), 0);
		}

		rel_guide_bottom_bar.addView(contentView, params);

		// Middle and right buttons both stop the back-to-location timer. The right one also opens
		// navigation settings, whose dismiss listener restarts that timer.
		if (isInitView()) {
			mapGuideBottomBarViewer.setOnBtnClicktListener(new MapGuideBottomBarViewer.OnBtnLeftListener() {
				@Override
				public void onBtnMiddleClick() {
					stopBackToLoc();
				}

				@Override
				public void onBtnRightClick() {
					stopBackToLoc();
					showNaviSettingDialog();
				}

				@Override
				public void onBtnLeftClick() {
				}
			});
		}
	}

	/**
	 * 状态栏
	 */
	private void addStatusBarView() {
		// The status-bar container is hidden right after the view is added; fitNotch still sets
		// its height in portrait.
		if (isInitViewer()) {
			mapStatusBarViewer.useByCreate(this, null);
		}

		RelativeLayout rel_guide_map_status_bar = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_status_bar);
		View contentView = mapStatusBarViewer.getContentView();
		if (contentView.getParent() != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.removeView(contentView);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rel_guide_map_status_bar.addView(contentView, params);
		rel_guide_map_status_bar.setVisibility(View.GONE);
	}

	/**
	 * 绕行面板
	 */
	private void addPoiDetailView() {
		// The detour panel is configured on every call, not only at creation, then placed in the
		// bottom bar.
		if (isInitViewer()) {
			detourViewer.useByCreate(this, null);
		}
		detourViewer.setContinueNaviShow(0);
		detourViewer.setGuid(true);
		RelativeLayout rel_guide_bottom_bar = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_bottom_bar);
		View contentView = detourViewer.getContentView();
		if (contentView.getParent() != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.removeView(contentView);
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (isLandscape()) {
			params.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8), 0, 0, 0);
		}
		rel_guide_bottom_bar.addView(contentView, params);

	}

	/**
	 * 偷油点详情
	 */
	private void addStealOilPoiDetailView() {
		// Shares the bottom-bar slot with the detour panel and the bottom bar; the views are
		// stacked in the order they are added.
		if (isInitViewer()) {
			routeStealOilPoiDetailViewer.useByCreate(this, null);
		}
		RelativeLayout rel_guide_bottom_bar = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_bottom_bar);
		View contentView = routeStealOilPoiDetailViewer.getContentView();
		if (contentView.getParent() != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.removeView(contentView);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (isLandscape()) {
			params.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8), 0, 0, 0);
		}
		rel_guide_bottom_bar.addView(contentView, params);
	}

	/**
	 * 雾区详情
	 */
	private void addFogPoiDetailView() {
		// Bottom-aligned in the map content. Landscape uses a drawable background and portrait the
		// skin's white color; the container is then brought to front.
		if (isInitViewer()) {
			mapFogDetailViewer.useByCreate(this, null);
		}
		RelativeLayout guide_map_content_view = (RelativeLayout) getContentView().findViewById(R.id.guide_map_content_view);
		View contentView = mapFogDetailViewer.getContentView();
		if (contentView.getParent() != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.removeView(contentView);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		if (isLandscape()) {
			params.setMargins(0, 0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10));
			contentView.setBackgroundResource(R.drawable.fdnavi_bg_map_search_portrait);
		} else {
			contentView.setBackgroundColor(NaviSkinManager.getInstance().getColorId(R.attr.fdnavi_dynamic_normal_whileColor));
		}
		guide_map_content_view.addView(contentView, params);
		guide_map_content_view.bringToFront();
	}

	/**
	 * 路况条
	 */
	private void addTmcRouteLineView() {
		// Returns when the layout has no traffic bar or there is no current route, so the bar's
		// previous drawable stays in place.
		if (view_tmc_route_line == null) {
			return;
		}
		RouteInfo curRouteInfo = NaviController.InstanceHolder.naviController.getCurrentRouteInfo();
		if (curRouteInfo != null) {
			RouteBase route = curRouteInfo.getRouteBase();
			if (route != null) {
				mapTmcDrawable = new MapTmcDrawable2(route, true);
				mapTmcDrawable.setIsHorizotal(false);
				view_tmc_route_line.setBackgroundDrawable(mapTmcDrawable);
			}
		}
	}

	/**
	 * Landscape puts the panel in rel_guide_map_center with a small left margin; portrait puts it
	 * at the bottom of guide_map_content_view.
	 */
	private void addGDTrafficInfoDetailView() {
		if (isInitViewer()) {
			mapGDTrafficInfoDetailViewer.useByCreate(this, null);
		}
		View contentView = mapGDTrafficInfoDetailViewer.getContentView();
		if (contentView.getParent() != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.removeView(contentView);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		RelativeLayout guide_map_includ_view;
		if (isLandscape()) {
			guide_map_includ_view = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center);
			params.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_5), 0, 0, 0);
		} else {
			guide_map_includ_view = (RelativeLayout) getContentView().findViewById(R.id.guide_map_content_view);
		}

		guide_map_includ_view.addView(contentView, params);
	}


	/**
	 * 交通事件详情
	 */
	private void addTrafficInfoDetailView() {

		// Same placement rules as the GD traffic detail panel, so both detail panels take the same
		// spot; the show methods hide one when showing the other.
		if (isInitViewer()) {
			mapTrafficInfoDetailViewer.useByCreate(this, null);
		}
		View contentView = mapTrafficInfoDetailViewer.getContentView();
		if (contentView.getParent() != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.removeView(contentView);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		RelativeLayout guide_map_includ_view;
		if (isLandscape()) {
			guide_map_includ_view = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center);
			params.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_5), 0, 0, 0);
		} else {
			guide_map_includ_view = (RelativeLayout) getContentView().findViewById(R.id.guide_map_content_view);
		}
		guide_map_includ_view.addView(contentView, params);
	}


	/**
	 * 限高限重详情
	 */
	private void addTruckLimitDetailView() {
		// Always placed in rel_guide_map_center, whatever the orientation; the container is
		// brought to front.
		if (isInitViewer()) {
			mapTruckLimitDetailViewer.useByCreate(this, null);
		}
		RelativeLayout guide_map_includ_view = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center);
		View contentView = mapTruckLimitDetailViewer.getContentView();
		if (contentView.getParent() != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.removeView(contentView);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		if (isLandscape()) {

			params.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_5), 0, 0, 0);
		}
		guide_map_includ_view.addView(contentView, params);
		guide_map_includ_view.bringToFront();
	}

	/**
	 * 货车
	 */
	private void addTruckOnRouteView() {
		// Bottom-aligned and full width; in landscape it moves to rel_guide_map_center_top with
		// side margins.
		if (isInitViewer()) {
			mapTruckOnRouteViewer.useByCreate(this, null);
		}

		RelativeLayout guide_map_includ_view = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center);
		if (isLandscape()) {
			guide_map_includ_view = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center_top);
		}
		View contentView = mapTruckOnRouteViewer.getContentView();
		if (contentView.getParent() != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.removeView(contentView);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		if (isLandscape()) {
			params.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8), 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_11), 0);
		}
		guide_map_includ_view.addView(contentView, params);
		guide_map_includ_view.bringToFront();
	}


	/**
	 * 限行
	 */
	private void addGuideRestrictedViewer() {
		// The slot is switched to the landscape container after the params are built; the margins
		// are the same in both orientations.
		if (isInitViewer()) {
			mapGuideRestrictedViewer.useByCreate(this, null);
		}
		RelativeLayout rel_guide_map_center = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center);
		View contentView = mapGuideRestrictedViewer.getContentView();
		if (contentView.getParent() != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.removeView(contentView);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		if (isLandscape()) {
			rel_guide_map_center = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center_top);
		}
		params.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8), LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_6), //
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8), 0);

		rel_guide_map_center.addView(contentView, params);
	}


	/**
	 * 切换组件
	 */
	private void addSwitchView() {
		// The switch viewer is made visible and given onRouteChangeListener, which reruns the
		// along-route searches after a route change.
		if (isInitViewer()) {
			switchRoadViewer.useByCreate(this, null);
		}
		RelativeLayout view_switchraod = (RelativeLayout) getContentView().findViewById(R.id.view_switchraod);
		View contentView = switchRoadViewer.getContentView();
		if (contentView.getParent() != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.removeView(contentView);
		}
		view_switchraod.addView(contentView);
		//可见
		switchRoadViewer.setParentVis();
		switchRoadViewer.setListener(onRouteChangeListener);

	}

	/**
	 * 缩放按钮与比例尺
	 */
	private void addZoomView() {
		// btn_refresh must already be bound (appear looks it up first), and its layout params must
		// be RelativeLayout.LayoutParams for the cast below.
		if (isInitViewer()) {
			mapZoomViewer.useByCreate(this, null);
			mapScaleViewer.useByCreate(this, null);
		}
		RelativeLayout guide_map_content_view = (RelativeLayout) getContentView().findViewById(R.id.guide_map_content_view);
		RelativeLayout guide_map_includ_view = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center);

		if (isLandscape()) {
			guide_map_includ_view = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center_top);
		}

		View contentView = mapZoomViewer.getContentView();
		View contentScaleView = mapScaleViewer.getContentView();
		if (contentView.getParent() != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.removeView(contentView);
		}
		if (contentScaleView.getParent() != null) {
			ViewGroup parent = (ViewGroup) contentScaleView.getParent();
			parent.removeView(contentScaleView);
		}

		RelativeLayout.LayoutParams btnRefreshParams = (RelativeLayout.LayoutParams) btn_refresh.getLayoutParams();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btnRefreshParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		btnRefreshParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		if (isLandscape()) {
			// In landscape the zoom buttons go into rel_guide_map_center_2 instead of
			// guide_map_content_view.
			guide_map_content_view = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center_2);
			params.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), //
					LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_50));
			btnRefreshParams.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), //
					LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_l));
		} else {
			params.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), //
					LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_70));
			btnRefreshParams.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), //
					LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_150));
		}

		// Inserted at index 0, so the zoom buttons draw beneath the container's other children.
		guide_map_content_view.addView(contentView,0, params);

		btn_refresh.setLayoutParams(btnRefreshParams);
		//比例尺
		RelativeLayout.LayoutParams paramsScale = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		paramsScale.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		paramsScale.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		if (isLandscape()) {
			paramsScale.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_55), 0, //
					0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p));
		} else {
			paramsScale.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, //
					0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_11));
		}

		guide_map_includ_view.addView(contentScaleView, paramsScale);

		//更新按钮
		updateScale();
		updateRefresh();
	}

	/**
	 * Shows the recording indicator with the text "录制中", a newline and the time, only while
	 * recording is open.
	 */
	private void updateRecordButton() {
		if (RecordTrackController.InstanceHolder.recordTrackController.getOpen()) {
			btn_REC.setVisibility(View.VISIBLE);
			String strTimer = "录制中" + '\n' + RecordTrackController.InstanceHolder.recordTrackController.getTxtTime();
			txt_timer.setText(strTimer);
		} else {
			btn_REC.setVisibility(View.GONE);
		}
	}

	/**
	 * Re-run on recording start/stop and on every timer tick, so the elapsed time stays current.
	 */
	@Monitor({MsgID.fdnavi_event_map_record_track_change, MsgID.fdnavi_event_map_record_time_change})
	public void naviRecordTrackChange() {
		updateRecordButton();
	}

	/**
	 * 刷新导航界面
	 */
	@Monitor({MsgID.fdnavi_event_navi_data_change, MsgID.fdnavi_event_navi_unTrack_mapmoved_change})
	public void updateUI() {
		// Once tracking resumes, the moved flag is cleared, so updateSmallMapLine may show the
		// small map again.
		if (NaviStatus.TRACK_NAVI.isActive()) {
			bMove = false;
		}
		updateCurrentRoadName();
		updateSwitchRoad();
		updateBtnVoiceState();
		updateBtnRoutePreviewState();
		updateBtnZoom();
		naviRecordTrackChange();
		updateScale();
		updateRefresh();
		updateToolView();
		updateIntervalSpeed();
		updateSafePage(false);
		updateReportBtn();
		updateHighWay();
		updateSmallMapLine();
		updateChatBtn();
		updateRouteSpeedLimt();
	}


	/**
	 * @param isShow 无安全路线时是否提示
	 */
	private void updateSafePage(boolean isShow) {
		// Example: on a safe-route page with a safe route, the badge shows unless the map is
		// moved; without a safe route it hides, with a toast only when isShow is true (after a
		// route calculation).
		if (isSafeRoute()) {
			if (!isExistSafeRlt()) {
				img_safe.setVisibility(View.GONE);
				if (isShow)
					ToastUtil.showToast(R.string.fdnavi_fd_saferoute_noresult);
			} else {
				if (NaviStatus.UNTRACK_NAVI_MAPMOVED.isActive()) {
					img_safe.setVisibility(View.GONE);
				} else {
					img_safe.setVisibility(View.VISIBLE);
				}
			}
		} else {
			img_safe.setVisibility(View.GONE);
		}
	}

	/**
	 * Page type 4 marks a safe-route page; appear downgrades it to 1 when the guide type is not 2.
	 */
	private boolean isSafeRoute() {
		if (pageType == 4)
			return true;
		else
			return false;
	}

	/**
	 * @return 是否存在安全路线结果
	 */
	private boolean isExistSafeRlt() {
		// Scans routes in order and stops at the first null entry; returns true as soon as a
		// route's custom flag is 2, false otherwise.
		RouteInfo[] routInfo = NaviController.InstanceHolder.naviController.getRoutInfo();
		if (routInfo == null || routInfo.length == 0) {
			return false;
		}
		RouteInfo info;
		for (int i = 0; i < routInfo.length; i++) {
			info = routInfo[i];
			if (info == null)
				break;
			RouteBase drivingRoute = info.getRouteBase();
			if (drivingRoute.getRouteCustomFlag() == 2) {
				return true;
			}
		}
		return false;
	}

	private boolean isShowTruckAnnotationPannel() {
		return AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState();
	}

	/**
	 * 上报按钮
	 */
	private void updateReportBtn() {
		if (!bBtnClear) {
			btn_map_report.setVisibility(View.INVISIBLE);
		} else {
			btn_map_report.setVisibility(View.INVISIBLE);
		}
	}


	/**
	 * 限速相关控件
	 */
	private void updateRouteSpeedLimt() {
		// Returns early without a route or navi data. Guide type 2 uses the truck limit of the
		// current segment index, while other types use the navi data's speed limit.
		RouteBase routeBase = NaviSession.getInstance().getRoute();
		NaviDataChangeEventInfo naviData = NaviController.InstanceHolder.naviController.getNaviData();
		if(routeBase==null||naviData ==null){
			return;
		}
		int speed;
		if( HmiCommondata.getG_instance().getGuidType() == 2){
			int segIdx = naviData.getSegIdx();
			speed = routeBase.getSegmentTruckSpeedLimit(segIdx);
		}else{
			speed = NaviController.InstanceHolder.naviController.getNaviData().getSpeedLimit();
		}
		updateCurrentRoadSpeed(speed);

	}

	/**
	 * The label shows only while the preference is on and the road-name button is visible.
	 */
	private void updateCurrentRoadSpeed(int speed) {
		if(!FDUserPreference.Navi_SHOW_ROAM_SPEED.get()){
			this.tv_road_speed.setVisibility(View.GONE);
			return;
		}

		if (this.tv_road_speed == null) {
			return;
		}


		// Example: a limit of 60 shows the text "60"; 0 or a negative limit hides the label.
		if (this.btn_current_road.getVisibility() == View.VISIBLE) {
			if (speed > 0) {
				this.tv_road_speed.setVisibility(View.VISIBLE);
				this.tv_road_speed.setText("" + speed);
			} else {
				this.tv_road_speed.setVisibility(View.GONE);
			}
		} else {
			this.tv_road_speed.setVisibility(View.GONE);
		}
	}
	/**
	 * 高速信息
	 */
	private void updateHighWay() {
		// Returns while the viewer is absent or isNeedUse() is true. setbCanShow(true) is applied
		// only while the map is not moved, and this method never sets it back to false.
		if (mapHighWayViewer == null || (mapHighWayViewer != null && mapHighWayViewer.isNeedUse())) {
			return;
		}
		if (!NaviStatus.UNTRACK_NAVI_MAPMOVED.isActive())
			mapHighWayViewer.setbCanShow(true);
		mapHighWayViewer.updateHighWayView();
	}

	/**
	 * 比例尺
	 */
	private void updateScale() {
		// Passes the moved-map flag, so the scale bar's state follows whether the user is panning.
		if (mapScaleViewer != null && !mapScaleViewer.isNeedUse()) {
			mapScaleViewer.show(NaviStatus.UNTRACK_NAVI_MAPMOVED.isActive());
		}
	}


	/**
	 * 小地图与路况条切换
	 */
	private void updateSmallMapLine() {
		// Posted to the handler. Without real navigation both views hide. After a map move only
		// the small map hides. When the small map is disabled the traffic bar shows instead.
		// Otherwise the small map shows and the bar hides.
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				if (isNeedUse()) return;
				if (!NaviStatus.REAL_NAVI.isActive()) {
					smallMapView.setVisibility(View.INVISIBLE);
					SmallMapController.InstanceHolder.smallMapController.setShowSmallMap(false);
					view_tmc_route_line.setVisibility(View.INVISIBLE);
					return;
				}
				if (bMove) {
					smallMapView.setVisibility(View.INVISIBLE);
					SmallMapController.InstanceHolder.smallMapController.setShowSmallMap(false);
				} else if (!SmallMapController.InstanceHolder.smallMapController.isNaviSmallMapEnable()) {
					smallMapView.setVisibility(View.INVISIBLE);
					SmallMapController.InstanceHolder.smallMapController.setShowSmallMap(false);
					view_tmc_route_line.setVisibility(View.VISIBLE);
					return;
				} else {
					smallMapView.setVisibility(View.VISIBLE);
					SmallMapController.InstanceHolder.smallMapController.setShowSmallMap(true);
				}
				view_tmc_route_line.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * The chat button shows only for sessions started from a group, and not while the map is
	 * moved.
	 */
	private void updateChatBtn() {
		if (NaviStatus.UNTRACK_NAVI_MAPMOVED.isActive() || !bFromGroup) {

			btn_chat.setVisibility(View.GONE);
		} else {
			btn_chat.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 当前道路名
	 */
	private void updateCurrentRoadName() {
		// Returns until both road views are bound. A null road name hides the group, and the group
		// is also hidden while the map is moved.
		if (group_road == null || btn_current_road == null) {
			return;
		}
		NaviDataChangeEventInfo naviData = NaviController.InstanceHolder.naviController.getNaviData();
		String strCurRoad = getCurrentRoad(naviData);
		if (strCurRoad != null) {
			if (NaviStatus.UNTRACK_NAVI_MAPMOVED.isActive()) {
				group_road.setVisibility(View.INVISIBLE);
			} else {
				group_road.setVisibility(View.VISIBLE);
			}
			// Rewrites the text only when it changes, which avoids a relayout on every navi data
			// update.
			if (!btn_current_road.getText().equals(strCurRoad)) {
				btn_current_road.setText(strCurRoad);
			}
		} else {
			group_road.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Re-applies bBtnClear to the freshly bound button after a layout change.
	 */
	private void refreshBtnClearState() {
		if (bBtnClear) {
			btn_map_clear.setVisibility(View.VISIBLE);
		} else {
			btn_map_clear.setVisibility(View.GONE);
		}
	}


	/**
	 * Keeps bBtnClear and the button in step, so refreshBtnClearState can restore the state after
	 * a relayout.
	 */
	private void showBtnMapClear(boolean isShow) {
		bBtnClear = isShow;
		if (isShow) {
			btn_map_clear.setVisibility(View.VISIBLE);
		} else {
			btn_map_clear.setVisibility(View.GONE);
		}
	}

	/**
	 * Set by onOutNavi. After navigation ends, appear and onNaviStatusRefresh notify it once and
	 * then set it to null.
	 */
	public BaseViewer.CommonListener commonListener;

	/**
	 * 刷新路线
	 */
	private void updateRefresh() {
		// The refresh button shows only while the map is moved.
		if (!NaviStatus.UNTRACK_NAVI_MAPMOVED.isActive()) {
			btn_refresh.setVisibility(View.GONE);
		} else {
			btn_refresh.setVisibility(View.VISIBLE);
		}
	}

	@Monitor({MsgID.fdnavi_event_truck_on_route_info, MsgID.fdnavi_event_navi_tap_restriction, MsgID.fdnavi_event_navi_poi_restriction})
	public void updateBtnZoom() {

		// Portrait only; landscape margins stay as addZoomView set them. With the truck panel
		// shown, zoom sits 2×fdnavi_space_70 from the bottom and refresh
		// fdnavi_space_200+fdnavi_space_50; otherwise they sit at fdnavi_space_70 and
		// fdnavi_space_200+fdnavi_space_5.
		boolean isTruckAndAnnoShow = TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.getTruckOnRouteanelState();


		boolean mIsAnnotationShow = AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState();
		View contentView = mapZoomViewer.getContentView();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
		RelativeLayout.LayoutParams btnRefreshParams = (RelativeLayout.LayoutParams) btn_refresh.getLayoutParams();
		if (!isLandscape()) {

			if (isTruckAndAnnoShow) {
				int offset = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_70);
				layoutParams.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_70) + offset);
				btnRefreshParams.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_200) + LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_50));
			} else {
				layoutParams.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_70));
				btnRefreshParams.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_200) + LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_5));
			}
			contentView.setLayoutParams(layoutParams);
			btn_refresh.setLayoutParams(btnRefreshParams);

			// Route preview overrides the truck case for zoom (fdnavi_space_70+fdnavi_space_55)
			// and puts refresh back to fdnavi_space_200+fdnavi_space_5.
			if (bRoutePreview) {
				int offset = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_55);
				layoutParams.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_70) + offset);

				contentView.setLayoutParams(layoutParams);
				btnRefreshParams.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_200) + LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_5));
				btn_refresh.setLayoutParams(btnRefreshParams);
			}
		}
	}

	/**
	 * 路口放大图显示控制
	 */
	@Monitor({MsgID.fdnavi_event_navi_track_change, MsgID.fdnavi_event_navi_refreshJunction})
	public void updateJunction() {
		// isShowJunctionHmi already requires NAVIGATING, so the junction view shows only when
		// navigating, not in UNTRACK_NAVI, and the HMI check passes. Every other combination hides
		// it.
		ExpandCrossroadController instance;
		boolean visible;
		if (!NaviStatus.NAVIGATING.isActive() || !NaviStatus.UNTRACK_NAVI.isActive()) {
			if (isShowJunctionHmi()){
				visible = true;
				instance = ExpandCrossroadController.getInstance();
				instance.setJunctionVisible(visible);
			}else {
				visible = false;
				instance = ExpandCrossroadController.getInstance();
				instance.setJunctionVisible(visible);
			}
		}else {
			visible = false;
			instance = ExpandCrossroadController.getInstance();
			instance.setJunctionVisible(visible);
		}
	}


	/**
	 * 路口显示判断
	 * @return 是否显示路口放大图
	 */
	private boolean isShowJunctionHmi() {
		// True only while navigating with the annotation, truck annotation and truck-on-route
		// panels all closed, the junction allowed by the tool drawer, and the settings popup not
		// open in landscape.
		boolean  bNAVIGATING = NaviStatus.NAVIGATING.isActive();
		boolean bAnnotationPanel = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState();
		boolean	bTruckAnnotationPanel = AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState();
		boolean bTruckOnRoute = TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.getTruckOnRouteanelState();
		boolean mapNaviSettingVisible = false;
		if (mapNaviSettingViewer != null && mapNaviSettingViewer.isShowing()) {
			if (LayoutUtils.isLandscape()){
				mapNaviSettingVisible = true;
			}
		}

		boolean showJunction = false;
		// When the drawer reports isNeedUse(), its flag is not read and the junction is allowed.
		if (!mapExtendToolsViewer.isNeedUse()){
			showJunction = mapExtendToolsViewer.isbNeedShowJunction();
		} else {
			showJunction = true;
		}
		return !bAnnotationPanel && bNAVIGATING && !bTruckOnRoute && !bTruckAnnotationPanel &&  showJunction && !mapNaviSettingVisible;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 语音按钮状态
	 */
	private void updateBtnVoiceState() {
		// The voice button shows only while the map is moved; its icon comes from the skin and
		// follows the NAVI_VOICE_PLAY preference.
		if (btn_map_voice == null) {
			return;
		}
		if (!NaviStatus.UNTRACK_NAVI_MAPMOVED.isActive()) {
			btn_map_voice.setVisibility(View.INVISIBLE);
		} else {
			btn_map_voice.setVisibility(View.VISIBLE);
			int resourceId;
			if (SettingPreferences.NAVI_VOICE_PLAY.get()) {
				resourceId = NaviSkinManager.getInstance()
						.getResourceId(R.attr.fdnavi_dynamic_navi_btn_map_sound);
			} else {
				resourceId = NaviSkinManager.getInstance()
						.getResourceId(R.attr.fdnavi_dynamic_navi_btn_map_silent);
			}
			btn_map_voice.setBackgroundResource(resourceId);
		}
	}

	/**
	 * 路线预览按钮状态
	 */
	private void updateBtnRoutePreviewState() {
		// Tracking resumption always ends the preview. While the map is moved both preview buttons
		// hide and zoom shows. With the small map enabled both buttons hide, since a tap on the
		// small map toggles the preview. Otherwise exactly one of overview/cancel shows.
		if (NaviStatus.TRACK_NAVI.isActive()) {
			bRoutePreview = false;
			smallMapViewer.setRoutePreview(false);
		}
		if (NaviStatus.UNTRACK_NAVI_MAPMOVED.isActive()) {
			btn_map_overview.setVisibility(View.INVISIBLE);
			btn_map_overview_cancel.setVisibility(View.INVISIBLE);
			mapZoomViewer.setViewVisibility(View.VISIBLE);
		} else {
			if (SmallMapController.InstanceHolder.smallMapController.isNaviSmallMapEnable()) {
				btn_map_overview.setVisibility(View.INVISIBLE);
				btn_map_overview_cancel.setVisibility(View.INVISIBLE);
			} else {
				btn_map_overview.setVisibility(bRoutePreview ? View.INVISIBLE : View.VISIBLE);
				btn_map_overview_cancel.setVisibility(bRoutePreview ? View.VISIBLE : View.INVISIBLE);
			}
			// Zoom shows only while the map is moved, so it is hidden again once the move ends.
			mapZoomViewer.setViewVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Unlike destroyPopView, it turns the via-delete, limit-info and water-info popups on; it is
	 * called from onStart and after a theme change.
	 */
	private void initPopView() {
		PopViewManager.getInstance().setbShowViaAdd(false);
		PopViewManager.getInstance().setbShowViaDel(true);
		PopViewManager.getInstance().setbShowLimitInfo(true);
		PopViewManager.getInstance().setbWaterInfo(true);
		PopViewManager.getInstance().setFather(guide_map_content_view);

	}


	/**
	 * eventCount is ignored; the info is kept for showTrafficPanel, which reads it when the
	 * panel-show message arrives.
	 */
	public OnTrafficeventListener myTrafficeventListener = new OnTrafficeventListener() {
		@Override
		public void onClick(int eventCount, TrafficEventInfo info) {
			m_trafficEventInfo = info;
			TrafficPanelController.InstanceHolder.trafficPanelController.showTrafficPanel();
		}
	};

	/**
	 * Added in onStart and removed in onStop, so camera updates reach the average-speed view only
	 * while the page is started.
	 */
	public CameraReporter.CameraReportListener cameraListener = new CameraReporter.CameraReportListener() {
		@Override
		public void updateIntervalVelocity(int currentVelocity, int averageVelocity, int limitedVelocity, int alarmRemaindDistance, int monitoringDistance, int monitoringRemaindDistance) {
			if (isNeedUse()) {
				return;
			}
			// The arguments go in another order; monitoringDistance and monitoringRemaindDistance are
			// not used.
			myAverageSpeedViewer.updateInterval(alarmRemaindDistance, currentVelocity, limitedVelocity, averageVelocity);
		}

		@Override
		public void updateSpeedCamera(int currentVelocity, int limitedVelocity, int alarmRemaindDistance, int isNeedAlarm, int speedCameraDistance) {
			if (isNeedUse()) {
				return;
			}
			// isNeedAlarm is not passed on.
			myAverageSpeedViewer.updateSpeed(currentVelocity, limitedVelocity, alarmRemaindDistance, speedCameraDistance);
		}
	};

	/**
	 * Shows the fatigue tip with the spoken text; the tip starts hidden in
	 * addFatigueDrivingWarningView.
	 */
	public DrivingSpeaker.DrivingSpeakerListener drivingSpeakerListener = new DrivingSpeaker.DrivingSpeakerListener() {
		@Override
		public void drivingSpeaker(String s) {
			if (isNeedUse()) {
				return;
			}
			mGuideMapFatigueDrivingTipViewer.setContentViewVisibility(View.VISIBLE);
			mGuideMapFatigueDrivingTipViewer.setTitle(s);
		}
	};

	/**
	 * Remembers the last selected mark in cm. On each click on a different mark, the old one gets
	 * icon 2003 back with zLevel, and the new one gets icon 2004 and z-level 28200 so it draws on
	 * top.
	 */
	public Listener.GenericListener<CommomMarkEventInfo> mapPoiListener = new Listener.GenericListener<CommomMarkEventInfo>() {
		public CommonMark cm = null;
		public int zLevel = 0;

		@Override
		public void onEvent(CommomMarkEventInfo info) {
			if (mapPoiListener == null) {
				return;
			}
			if (isNeedUse()) {
				return;
			}
			CommonMark commonMark = info.getCommonMark();
			if (info.getEvent() == MarkEventType.CLICK) {
				// The mark's origin must be a Poi, or the cast throws.
				Poi origin = (Poi) commonMark.getOrigin();
				AnnotationPanelController.InstanceHolder.annotationPanelController.setPoiObject(origin);
				if (cm != commonMark) {
					//恢复上一个选中点的图标
					if (cm != null) {
						cm.setIcon(2003, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
						cm.setSelectIcon(2003, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
						cm.setzLevel(zLevel);
					}
					commonMark.setIcon(2004, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
					commonMark.setSelectIcon(2004, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
					commonMark.setzLevel(28200);
					cm = commonMark;
				}
			}
		}
	};

	/**
	 * A negative index means the item is not in the enroute list; the item is still highlighted,
	 * but no annotation data is set.
	 */
	public PoiLayer.OnPoiSearchRltItemClickListener mEnrouteListener = new PoiLayer.OnPoiSearchRltItemClickListener() {
		@Override
		public void onClick(PoiItem item) {
			PoiLayer.getInstance().showSelectedEnroutePoiItem(item);
			int selectedPoiEnrouteIndex = PoiSearchHelper.getInstance().getSelectedPoiEnrouteIndex(item);
			if (selectedPoiEnrouteIndex >= 0) {
				Poi poi = PoiSearchHelper.getInstance().getEnroutePoi().get(selectedPoiEnrouteIndex);
				AnnotationPanelController.InstanceHolder.annotationPanelController.setEnroutePoi(poi, item);
			}
		}
	};

	/**
	 * Added in onStart and removed in onStop.
	 */
	public TripPlanManage.OnTripPlanListener onTripPlanListener = new TripPlanManage.OnTripPlanListener() {
		@Override
		public void onNetResultCallback(int netModule, int resultCode, TripPlanDelegateBackInfo info) {
			if (netModule == enNetModule.enNetModule_TripDest && info.getOperation() == 0) {
				info.getErrorType();
			}
		}
	};

	/**
	 * Any map click unlocks the map, marks it moved and refreshes the UI. A tap on empty space
	 * also hides the detour panel and, if open, the truck-on-route panel.
	 */
	public Listener.GenericListener<MapActionEventInfo> mapClickListener = new Listener.GenericListener<MapActionEventInfo>() {
		@Override
		public void onEvent(MapActionEventInfo info) {
			if (isNeedUse()) {
				return;
			}
			NaviStatusController.InstanceHolder.naviStatusController.goUnLockMode();
			bMove = true;
			updateUI();
			if (btn_map_clear.getVisibility() == View.VISIBLE) {
				info.isClickOnSpace();
			}
			if (info.isClickOnSpace()) {
				detourViewer.hide();
			}
			if (TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.getTruckOnRouteanelState()
					&& info.isClickOnSpace()) {
				hideTruckOnRoute();
			}
		}
	};


	/**
	 * Page type 2 shows the exp button. Page type 3 also redraws the overlay from the route plan's
	 * destinations: for 3 destinations, three x and three y coordinates go to drawExpOverlay with
	 * trailId. Other types hide the button.
	 */
	private void refreshExp() {
		if (isExp()) {
			mapToolsViewer.setExpVisibility(View.VISIBLE);
		} else if (isExpRecovery()) {
			mapToolsViewer.setExpVisibility(View.VISIBLE);
			RoutePoisInfo routePoisInfo = NaviRouteManager.getInstance().getRoutePoisInfo();
			int destinationNum = routePoisInfo.getRoutePlan().getDestinationNum();
			int arrayX[] = new int[destinationNum];
			int arrayY[] = new int[destinationNum];
			for (int i = 0; i < destinationNum; i++) {
				Point point = routePoisInfo.getRoutePlan().getDestination(i).pos;
				arrayX[i] = point.x;
				arrayY[i] = point.y;
			}
			FDLogic.getInstance().drawExpOverlay(trailId, arrayX, arrayY, false);
			FDLogic.getInstance().hideExpOverlay(!FDUserPreference.EXP_VISIBLE.get());
		} else {
			mapToolsViewer.setExpVisibility(View.GONE);
		}
		mapToolsViewer.refreshView();
	}

	private boolean isExpRecovery() {
		if (pageType == 3)
			return true;
		else
			return false;

	}

	private boolean isExp() {

		if (pageType == 2)
			return true;
		else
			return false;

	}

	/**
	 * Returns a copy, so callers cannot change the cached bounds; each orientation's bounds are
	 * computed by the inherited initMapRouteScreenBounds on first use.
	 */
	private Rect getMapRouteScreenBounds() {
		Rect bounds;
		if (isLandscape()) {
			if (landscapeMapRouteScreenBounds == null) {
				landscapeMapRouteScreenBounds = initMapRouteScreenBounds();
			}
			bounds = landscapeMapRouteScreenBounds;
		} else {
			if (portraitMapRouteScreenBounds == null) {
				portraitMapRouteScreenBounds = initMapRouteScreenBounds();
			}
			bounds = portraitMapRouteScreenBounds;
		}
		return new Rect(bounds);
	}

	/**
	 * Replaces the report popup with the success popup, which uses this viewer as its
	 * ReportPopViewListener to receive onClickEditView.
	 */
	private void goReportSuccessViewer() {
		mapNaviReportViewer.dismiss();
		mapNaviReportSuccessViewer.setDisappear(true);
		mapNaviReportSuccessViewer.setReportPopViewListener(this);
		mapNaviReportSuccessViewer.show();
	}

	/**
	 * Opening the report popup also closes the tool drawer it was launched from.
	 */
	private void showNaviReportViewer() {
		mapNaviReportViewer.setDisappear(true);
		mapNaviReportViewer.setReportPopViewListener(this);
		mapNaviReportViewer.show();
		mapExtendToolsViewer.closeDrawer();
	}

	/**
	 * Called from the drawer's safe-call button, so the drawer is closed as the dialog opens.
	 */
	private void showNaviSafeCallDialog() {
		mapSafetyCallViewer.setDisappear(true);
		mapSafetyCallViewer.show();
		mapExtendToolsViewer.closeDrawer();
	}

	private void showNaviSettingMoreDialog() {
		bootSettingMoreViewer.setDisappear(true);
		bootSettingMoreViewer.show();
	}

	/**
	 * Listeners are set on every show. Dismissing refreshes the UI and restarts the
	 * back-to-location timer that the bottom bar stopped.
	 */
	private void showNaviSettingDialog() {
		mapNaviSettingViewer.setDisappear(true);
		mapNaviSettingViewer.show();
		mapNaviSettingViewer.setPopupDismisstListener(new MapNaviSettingViewer.OnPopupDismissListener() {
			@Override
			public void OnDismiss() {
				updateUI();
				startBackToLoc();
			}
		});
		mapNaviSettingViewer.setBtnClickListener(new MapNaviSettingViewer.OnBtnClickListener() {

			@Override
			public void OnBtnMore() {
				showNaviSettingMoreDialog();
			}


		});
	}

	/**
	 * 雾区面板显示
	 */
	@Monitor(MsgID.fdnavi_event_map_fog_panel_show)
	public void showFogPanel() {
		// The fog panel opens only when the controller holds an item.
		poiDataItem = FogPanelController.InstanceHolder.fogPanelController.getPoiDataItem();
		if (poiDataItem != null) {
			mapFogDetailViewer.show();
			mapFogDetailViewer.updateFogDetailInfo(poiDataItem);
		}
	}

	@Monitor(MsgID.fdnavi_event_map_fog_panel_hide)
	public void hideFogPanel(){
		mapFogDetailViewer.hide();
	}

	/**
	 * Handles the two GD panel types. Missing data for the chosen type returns without touching
	 * the other panels. Otherwise the fog, detour and plain traffic panels are hidden, so only one
	 * detail panel is visible.
	 */
	@Monitor(MsgID.fdnavi_event_map_gdtraffic_panel_show)
	public void showGDTrafficPanel(){
		final GDTrafficPanelController.TrafficPanelEventType type =
								GDTrafficPanelController.InstanceHolder.gdtrafficPanelController.getType();
		if(type == GDTrafficPanelController.TrafficPanelEventType.TRAFFIC_PANEL_EVENT_TYPE_TRAFFIC){
			GDTrafficEventModel.DataBean dataBean = GDTrafficPanelController.InstanceHolder.gdtrafficPanelController.getDataBean();
			if(dataBean == null) {
				return;
			}
			mapGDTrafficInfoDetailViewer.show();
			mapGDTrafficInfoDetailViewer.updateTrafficDetailInfo(dataBean);
		}else if (type == GDTrafficPanelController.TrafficPanelEventType.TRAFFIC_PANEL_EVENT_TYPE_ACCiDENT_PRONE){
			GDAccidentProneModel.Model model = GDTrafficPanelController.InstanceHolder.gdtrafficPanelController.getModel();
			if(model == null) {
				return;
			}
			mapGDTrafficInfoDetailViewer.show();
			mapGDTrafficInfoDetailViewer.updateAccidentProneDetailInfo(model);
		}else{
			return;
		}
		mapFogDetailViewer.hide();
		detourViewer.hide();
		mapTrafficInfoDetailViewer.hide();
	}

	@Monitor(MsgID.fdnavi_event_map_gdtraffic_panel_hide)
	public void hideGDTrafficPanel(){
		mapGDTrafficInfoDetailViewer.hide();
	}

	/**
	 * setbResetPoint(false) is applied before leaving for the route-judge page.
	 */
	public void showRouteJudgePop() {
		setbResetPoint(false);
		PageManager.go(new MapRouteJudgePage());

	}


	@Monitor(MsgID.fdnavi_event_map_traffic_panel_show)
	public void showTrafficPanel() {
		// Shows the plain traffic panel only with stored event info and hides the three other
		// detail panels.
		if (m_trafficEventInfo != null) {
			mapTrafficInfoDetailViewer.show();
			mapTrafficInfoDetailViewer.updateTrafficDetailInfo(m_trafficEventInfo);
			mapFogDetailViewer.hide();
			detourViewer.hide();
			mapGDTrafficInfoDetailViewer.hide();
		}
	}

	@Monitor(MsgID.fdnavi_event_map_traffic_panel_hide)
	public void hideTrafficPanel(){
		mapTrafficInfoDetailViewer.hide();
	}


	@Override
	public void onClick(final View v) {
		// Rapid repeat clicks are dropped before any button is handled.
		if (FDUtils.isFastClick()) {
			return;
		}
		int id = v.getId();
		if (id == R.id.btn_map_voice) {
			onBtnVoice();
		} else if (id == R.id.btn_map_road_switch) {
			onBtnSwitchRoad();
		} else if (id == R.id.btn_map_road_switch1) {
			onBtnSwitchRoad1();
		} else if (id == R.id.btn_map_overview || id == R.id.btn_map_overview_cancel || id == R.id.view_small_map) {
			// The overview button, the cancel button and the small map all toggle the preview,
			// then refresh the whole UI.
			if (bRoutePreview) {
				onBtnRoutePreviewCancel();
			} else {
				onBtnRoutePreview();
			}
			updateUI();
		} else if (id == R.id.btn_REC) {
			RecordTrackController.InstanceHolder.recordTrackController.endRecordHand(new RecordTrackController.RecordTrackCallback() {

				@Override
				public void onComplete() {
					ToastUtil.showToast(R.string.fdnavi_fd_track_save_success);
				}

				@Override
				public void onFail() {
					ToastUtil.showToast(R.string.fdnavi_fd_track_save_fail);
				}
			}, false);

		} else if (id == R.id.btn_map_clear) {
			clearOverLay();
		} else if (id == R.id.btn_refresh) {
			if (NaviController.InstanceHolder.naviController.getCurrentRouteInfo() != null) {
				// Example: with the last refresh at 100000 ms, a click at 105000 (5000 ms later)
				// only toasts, while one at 111000 starts a refresh. lastExplorerTime starts at 0,
				// so the first click passes.
				long mseconds = System.currentTimeMillis();
				// 10 秒内不重复刷新
				if (mseconds - lastExplorerTime > 10 * 1000) {
					lastExplorerTime = mseconds;
					//loading
					Loading.setIsDarkMode(NaviSkinManager.getInstance().isNightMode());
					Loading.show(R.string.fdnavi_fd_map_refresh);
					// The loading shown here is dismissed when routeExplorerListener gets the
					// refresh-end status.
					RouteExplorer.getInstance().startRefresh();
				} else {
					ToastUtil.showToast(R.string.fdnavi_fd_map_refresh1);
				}
			}

		} else if (id == R.id.btn_map_report) {
			showNaviReportViewer();
		} else if (id == R.id.btn_chat) {
			PageManager.go(new TeamsChatPage());
		}else if (id == R.id.btn_gohome) {
			gohome();
		}
	}

	/**
	 * Hands the origin value from HmiCommondata to the registered go-home callback; does nothing
	 * without one.
	 */
	private void gohome() {
		GoHomeListener runnable = HmiCommondata.getG_instance().getGoHomeRunnable();
		if(runnable!= null){
			runnable.onClickGoHome(HmiCommondata.getG_instance().getIsFromWhere());
		}
	}

	/**
	 * 取消路线预览
	 */
	private void onBtnRoutePreviewCancel() {
		// Resumes navigation and stops the back-to-location timer only when a preview was active;
		// the buttons are refreshed either way.
		if (bRoutePreview) {
			bRoutePreview = false;
			smallMapViewer.setRoutePreview(false);
			NaviStatusController.InstanceHolder.naviStatusController.continueNavi();
			stopBackToLoc();
		}
		updateBtnRoutePreviewState();
	}


	/**
	 * Also clears bBtnClear, so a later relayout keeps the clear button hidden.
	 */
	private void clearOverLay() {
		bBtnClear = false;
		btn_map_clear.setVisibility(View.GONE);
		PoiLayer.getInstance().clearAllPoiItemLayer();
		AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
	}

	/**
	 * 布局完成后重新适配路线预览范围
	 */
	private void refreshRoutePreview() {
		// One-shot layout listener. removeOnGlobalLayoutListener throws IllegalStateException on
		// an observer that is no longer alive, so that case is swallowed. An active preview is
		// re-fitted 500 ms later to the route rect within the cached screen bounds.
		getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				try {
					if (getContentView() != null) {
						getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
					}
				} catch (IllegalStateException exception) {
				}
				if (isNeedUse()) {
					return;
				}
				if (bRoutePreview) {
					GlobalUtil.getHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (NaviRouteManager.getInstance().getRouteInfo() != null) {
								MapController.InstanceHolder.mapController.fitWorldAreaToRect(NaviRouteManager.getInstance().getRouteInfo().getRect(), getMapRouteScreenBounds());
							}
						}
					}, 500);

				}
			}
		});
	}

	/**
	 * 路线预览
	 */
	private void onBtnRoutePreview() {
		// Preview starts only while tracking: it highlights the route and fits its rectangle into
		// the route screen bounds.
		MapCameraManager.getInstance().cancelAnimation();
		if (NaviStatus.TRACK_NAVI.isActive()) {
			bRoutePreview = true;
			smallMapViewer.setRoutePreview(true);
			MapController.InstanceHolder.mapController.highlightRoute();
			if (NaviRouteManager.getInstance().getRouteInfo() != null) {
				MapController.InstanceHolder.mapController.fitWorldAreaToRect(NaviRouteManager.getInstance().getRouteInfo().getRect(), getMapRouteScreenBounds());
			}
		}
		updateBtnRoutePreviewState();
	}

	/**
	 * Locking back to the car happens only when no annotation, truck annotation, truck-on-route or
	 * traffic panel is open and the settings popup is closed; it also ends any route preview.
	 */
	@Override
	public void backToLoc() {
		super.backToLoc();
		if (!AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()
				&& !AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState()
				&& !TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.getTruckOnRouteanelState()
				&& !TrafficPanelController.InstanceHolder.trafficPanelController.getTrafficPanelState()) {
			if (mapNaviSettingViewer.isShowing()) {
				return;
			}
			LockMapMode mode = NaviStatusController.InstanceHolder.naviStatusController.getNaviLockMapMode();
			LockMapManager.getInstance().setMode(mode);
			NaviStatusController.InstanceHolder.naviStatusController.recoverLockMode();
			onBtnRoutePreviewCancel();
		}
	}

	@Override
	public boolean onBackPressed() {
		// The detour panel always hides. After that, each open panel is closed in order and
		// consumes the back press. The final fallback toggles the bottom bar's exit mode, so with
		// a bottom bar the press is always consumed.
		detourViewer.hide();
		if(mapHighWayViewer.popViewIsShow()){
			mapHighWayViewer.hidePopView();
			return true;
		}
		if(mapExtendToolsViewer!=null){
			if(mapExtendToolsViewer.onBack()){
				return true;
			}
		}
		if(TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.getTruckOnRouteanelState()){
			TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.hideTruckOnRoutePanel();
			return true;
		}
		if(AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState()){
			AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
			return true;
		}
		if(AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()){
			AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
			return true;
		}
		if(StealOilPanelController.InstanceHolder.stealOilPanelController.getAnnotationPanelState()){
			StealOilPanelController.InstanceHolder.stealOilPanelController.hideStealOilPanel();
			return true;
		}
		if(FogPanelController.InstanceHolder.fogPanelController.getAnnotationPanelState()){
			FogPanelController.InstanceHolder.fogPanelController.hideFogPanel();
			return true;
		}
		if(NucleicPanelController.InstanceHolder.nucleicPanelController.getAnnotationPanelState()){
			NucleicPanelController.InstanceHolder.nucleicPanelController.hidePanel();
			return true;
		}
		if (mapSafetyCallViewer != null && mapSafetyCallViewer.isShowing()) {
			mapSafetyCallViewer.dismiss();
			return true;
		}
		if (bootSettingMoreViewer !=null && bootSettingMoreViewer.isShowing()){
			bootSettingMoreViewer.dismiss();
			return true;
		}
		if (mapNaviSettingViewer != null && mapNaviSettingViewer.isShowing()) {
			mapNaviSettingViewer.dismiss();
			return true;
		}
		if (mapGuideBottomBarViewer != null) {
			if (mapGuideBottomBarViewer.isbExitMode()) {
				mapGuideBottomBarViewer.setExitMode(false);
			} else {
				mapGuideBottomBarViewer.setExitMode(true);
			}
			return true;
		}
		return false;
	}


	/**
	 * True while the whole route is shown. Tracking resumption, backToLoc and the cancel path set
	 * it to false; it also moves the zoom buttons in portrait.
	 */
	public boolean bRoutePreview = false;

	/**
	 * True after a map touch or click; it keeps the small map hidden until updateUI sees
	 * TRACK_NAVI again.
	 */
	public boolean bMove = false;

	@Override
	public void onMsg(int type, final int trackInfoKey, Object object) {
		// Type 1 exits navigation and opens the detail page 500 ms later with the share code;
		// object must then be a String.
		if (type == 1) {
			NaviStatusController.InstanceHolder.naviStatusController.exitNavi(false);
			final String shareCode = (String) object;
			GlobalUtil.getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					goDetailPage(trackInfoKey, shareCode);
				}
			}, 500);
		} else {
			super.onMsg(type, trackInfoKey, object);
		}
	}

	/**
	 * 路线切换回调
	 */
	public SwitchRoadViewer.OnRouteChangeListener onRouteChangeListener = new SwitchRoadViewer.OnRouteChangeListener() {

		// After a route change, search overlays and the truck panel are cleared and both
		// along-route searches are rerun for the new current route.
		@Override
		public void onRouteChange() {
			if (isNeedUse()) {
				return;
			}
			clearOverLay();
			TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.hideTruckOnRoutePanel();
			guideMapSearchStealOilAlongRoute();
			guideMapSearchFogAlongRoute();
		}
	};

	/**
	 * Route-calculation callback; only onSucess does any work.
	 */
	public class NaviRouteListener implements RouteResultListener {

		private NaviRouteListener() {
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onSucess() {
			// Ignored unless the guide page is current. On success it rechecks the safe route
			// (with a toast if missing), refits the map, clears overlays and reruns the
			// along-route searches.
			if (!((GuideMapPage) getPage()).isCurPage()) {
				return;
			}
			updateSafePage(true);
			adjustMap();
			GuideMapViewer.this.clearOverLay();
			GuideMapViewer.this.guideMapSearchStealOilAlongRoute();
			GuideMapViewer.this.guideMapSearchFogAlongRoute();
			detourViewer.hide();
		}

		@Override
		public void onFail(int errCode) {
		}

	}

	/**
	 * Acts only on the transition to not navigating. Group sessions go to TeamMainPage. Otherwise
	 * the route is cancelled and the map trashed. With RouteMethodPage in the stack and no
	 * commonListener, an automatic exit goes to browse mode and a manual one restores the saved
	 * routes and goes back. In every other case it goes to browse mode and notifies commonListener
	 * 300 ms later.
	 */
	@Override
	public void onNaviStatusRefresh() {
		if (NaviStatus.NAVIGATING.isChange() && !NaviStatus.NAVIGATING.isActive()) {
			if (HmiCommondata.getG_instance().isIS_GUID_WORK()) {
				NaviSkinManager.getInstance().reset();
			}
			if (bFromGroup) {
				PageManager.go(new TeamMainPage());
				return;
			}
			hideGuideUiForJudgePop();
			NaviRouteManager.getInstance().cancel();
			MapController.InstanceHolder.mapController.trashToMap();

			if (PageManager.isPageExistNoSkip(RouteMethodPage.class)) {
				if (commonListener == null) {
					if (NaviStatusController.InstanceHolder.naviStatusController.isAutoExitNavi()) {
						NaviStatusController.InstanceHolder.naviStatusController.quitNaviRelatedStatus();
						HmiCommondata.getG_instance().setSafeRoute(false);
						PageManager.go(new BrowseMapPage());
						return;
					} else {
						RouteCollection routes = HmiCommondata.getG_instance().getRouteCollection();
						if (routes != null) {
							RouteExplorer.getInstance().acceptRoutes(routes);
						}
						PageManager.back();
						return;
					}
				} else {
					PageManager.go(new BrowseMapPage());
					GlobalUtil.getHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							commonListener.onComplete(null);
							commonListener = null;
						}
					}, 300);
				}
			} else {
				HmiCommondata.getG_instance().setSafeRoute(false);
				PageManager.go(new BrowseMapPage());
				if (commonListener == null) {
					return;
				}
				GlobalUtil.getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						commonListener.onComplete(null);
						commonListener = null;
					}
				}, 300);

			}
		}

	}

	/**
	 * Hides the tools panel and refresh button before the page is left after navigation ends.
	 */
	private void hideGuideUiForJudgePop() {
		mapToolsViewer.getContentView().setVisibility(View.GONE);
		btn_refresh.setVisibility(View.GONE);
	}


	/**
	 * Only a touch-down matters: it marks the map as moved and refreshes the UI.
	 */
	public class MapTouchListener implements Listener.GenericListener<MapTouchEventInfo> {

		private MapTouchListener() {
		}

		@Override
		public void onEvent(MapTouchEventInfo eventInfo) {
			if (isNeedUse())
				return;
			if (eventInfo.getEvent() == MapTouchEventType.DOWN) {
				bMove = true;
				updateUI();
			}
		}

	}

	/**
	 * Registered with MapCameraManager in appear.
	 */
	public MapTouchListener mMapTouchListener = new MapTouchListener();


	/**
	 * Only status 6 is handled: it ends the refresh loading and picks a toast. A manual success
	 * with no change gives refresh1, a new route added gives refresh2, a current route change
	 * gives refresh3, and an automatic change gives refresh4.
	 */
	public RouteExplorer.RouteExplorerListener routeExplorerListener = new RouteExplorer.RouteExplorerListener() {

		@Override
		public void onRefreshStatusChanged(int status, Object object) {
			if (status == 6) {
				Loading.dismiss();
				try {
					// If object is not a RouteExplorerRefreshEndInfo or is null, the exception is
					// caught and the plain refresh1 toast is shown.
					RouteExplorerRefreshEndInfo info = (RouteExplorerRefreshEndInfo) object;
					if (info.isManual && info.isSucc && !info.isCurrentRouteChanged && !info.isNewRouteAdded) {
						ToastUtil.showToast(R.string.fdnavi_fd_map_refresh1);
					} else if (info.isManual && info.isSucc && !info.isCurrentRouteChanged && info.isNewRouteAdded) {
						ToastUtil.showToast(R.string.fdnavi_fd_map_refresh2);
					} else if (info.isManual && info.isSucc && info.isCurrentRouteChanged) {
						ToastUtil.showToast(R.string.fdnavi_fd_map_refresh3);
					} else if (!info.isManual && info.isSucc && info.isCurrentRouteChanged) {
						//自动刷新变换
						ToastUtil.showToast(R.string.fdnavi_fd_map_refresh4);
					}
				} catch (Exception e) {
					ToastUtil.showToast(R.string.fdnavi_fd_map_refresh1);
				}
			}
		}

		@Override
		public void onRouteChanged(int event, RouteBase[] routes) {
		}
	};
	/**
	 * Time in ms of the last manual refresh accepted by the btn_refresh click throttle.
	 */
	public long lastExplorerTime = 0L;
	/**
	 * Result of the last updateIntervalSpeed check: true when the top margin of group_left had to
	 * change.
	 */
	public boolean isNeedResetHeight = false;

	@Monitor(MsgID.fdnavi_event_map_lockcar_change)
	public void mapLockCarChange() {
		// Posted; it recenters the map only when the new mode is LOCK, HEAD_UP_2D or HEAD_UP_3D.
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				if (isNeedUse())
					return;
				LockMapMode mode = LockMapManager.getInstance().getMode();
				if (mode == LockMapMode.LOCK || mode == LockMapMode.HEAD_UP_2D || mode == LockMapMode.HEAD_UP_3D) {
					recoverMapCenter();
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Results go on to the report popup currently open, if any.
		if (ReportHelper.getInstance().getCurrentPop() != null) {
			ReportHelper.getInstance().getCurrentPop().onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Monitor(MsgID.fdnavi_event_truck_adjust_map)
	public void onAdjustMap() {
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
				adjustMap();
			}
		});
	}

	@Override
	public void onClickEditView(int type) {
		// Maps each report type code to one success-popup page; codes not listed do nothing.
		if (type == 102) {
			mapNaviReportSuccessViewer.goMapLimitInfoViewer();
			return;
		}
		if (type == 103) {
			mapNaviReportSuccessViewer.goMapLimitAreaViewer();
			return;
		}
		if (type == 100) {
			mapNaviReportSuccessViewer.goMapCheckPointViewer();
			return;
		}
		if (type == 104) {
			mapNaviReportSuccessViewer.goMapMaintainPointViewer();
			return;
		}
		if (type == 105) {
			mapNaviReportSuccessViewer.goMapTollStationViewer();
			return;
		}
		if (type == 106) {
			mapNaviReportSuccessViewer.goMapViolationPointViewer();
			return;
		}
		if (type == 201) {
			mapNaviReportSuccessViewer.goMapConstructionViewer();
		} else if (type == 202) {
			mapNaviReportSuccessViewer.goMapJamViewer();
		} else if (type == 203) {
			mapNaviReportSuccessViewer.goMapDangerViewer();
		} else if (type == 204) {
			mapNaviReportSuccessViewer.goMapRoadClosureViewr();
		} else if (type == 200) {
			mapNaviReportSuccessViewer.goMapAccidentViewer();
		} else if (type == 110) {
			mapNaviReportSuccessViewer.goMapOilStealingViewer();
		} else if (type == 109) {
			mapNaviReportSuccessViewer.goMapGasStationViewer();
		} else if (type == 108) {
			mapNaviReportSuccessViewer.goMapParkingViewer();
		}
	}

	@Override
	public void onClickReport(int type) {
		// The location callback recenters the map and stores the Poi in m_poi. The report is built
		// from m_poi as it stands when the getLastLocation call returns, and nothing is reported
		// while m_poi is null.
		LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {
			@Override
			public void onEvent(Poi poi) {
				MapController.InstanceHolder.mapController.setMapCenter(poi.getPoint());
				m_poi = poi;
			}
		});
		if (m_poi != null) {
			ReportInfoBase base = new ReportInfoBase();
			base.setType(type);
			base.setLat(m_poi.getLat());
			base.setLon(m_poi.getLon());
			base.setPosition(m_poi.getAddress());
			ReportHelper.getInstance().addReportBean(base);
			ReportHelper.getInstance().setReportPoi(m_poi);
			goReportSuccessViewer();
		}
	}

	@Override
	public void onDestroy() {
		// Clears the listener references given to sub-viewers and removes shared registrations and
		// overlays. During real navigation it also ends navigation, recording and the back-stack
		// history.
		super.onDestroy();
		mapToolsViewer.setOnExpClick(null);
		mapToolsViewer.setOnToolTruckListener(null);
		mapToolsViewer.setOnToolExpandListener(null);
		mapGuideBottomBarViewer.setOnBtnClicktListener(null);
		mapExtendToolsViewer.setOnBtnClickListener(null);
		mapExtendToolsViewer.setOnSearchAlongSuccListener(null);
		mapExtendToolsViewer.setOnRefreshJunctionListener(null);
		mapGuideInfoViewer.setOnExpandViewHiddenListener(null);
		RouteUtils.getInstance().removeRouteVerifyListener(routeVerifyListener);
		GuideTipsHelper.getInstance().release();
		NaviStatusController.InstanceHolder.naviStatusController.removeRefreshListener(this);
		HmiCommondata.getG_instance().setGuidAndSafe(false);
		RouteHelper.getInstance().delRouteResultListener(naviRouteListener);
		StealOilDestLayerManager.getInstance().cleanStealOilDestRemind();
		StealOilRouteLayerManager.getInstance().removeStealOilAnnotation();
		FogDestLayerManager.getInstance().cleanFogDestRemind();
		FogDestLayerManager.getInstance().removeFogAnnotation();
		FogRouteLayerManager.getInstance().removeFogAnnotation();
		if (HmiCommondata.getG_instance().isIS_GUID_WORK()) {
			NaviSkinManager.getInstance().reset();
		}
		// Real navigation is torn down here: the UI listener is told, records end, the last
		// destination is added, navigation exits, the back stack is cleared and start/end overlays
		// are removed.
		if (NaviStatus.REAL_NAVI.isActive()) {
			NaviUIListener naviUIListener = HmiCommondata.getG_instance().getNaviUIListener();
			if (naviUIListener != null) {
				naviUIListener.naviEnd();
			}
			RecordTrackController.InstanceHolder.recordTrackController.endRecords(false);
			TripPlanAndTrailOperationWidget.addDest();
			NaviStatusController.InstanceHolder.naviStatusController.exitNaviRun();
			BackStackManager.getInstance().clearHistory();
			BackStackManager.getInstance().setCurrentNull();
			StartToEndOverlayManager.getInstance().clearMap();
		}
	}

	@Override
	public void onOutNavi(BaseViewer.CommonListener commonListener) {
		// Stores the callback first, so the exit path can find it; exitNavi is called only during
		// real navigation.
		this.commonListener = commonListener;
		if (NaviStatus.REAL_NAVI.isActive()) {
			NaviStatusController.InstanceHolder.naviStatusController.exitNavi(false);
		}
	}

	@Monitor(MsgID.fdnavi_event_restriction_data_success)
	public void onReceiveRestriction() {
		// New restriction data may change whether truck info shows in the tools panel.
		updateToolView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Each listener added here has a matching removal in onStop, except PoiLayer's enroute
	 * listener, which is replaced rather than removed.
	 */
	@Override
	public void onStart() {
		super.onStart();
		routeExplorer.addListener(routeExplorerListener);
		TripPlanManage.addOnTripPlanListener(onTripPlanListener);
		CameraReporter.addListener(cameraListener);
		MapManager.getInstance().addTrafficEventListener(myTrafficeventListener);
		DrivingSpeaker.addListener(drivingSpeakerListener);
		initPopView();
		PoiLayer.getInstance().setmEnrouteListener(mEnrouteListener);
		// GuideTipsHelper is started on the next loop turn and stopped in onStop.
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				GuideTipsHelper.getInstance().start();
			}
		});
	}

	@Override
	public void onStop() {
		// The camera animation is cancelled before super.onStop when the page is left backwards.
		if (isBacking()) {
			MapCameraManager.getInstance().cancelAnimation();
		}
		super.onStop();
		SmallMapController.InstanceHolder.smallMapController.setShowSmallMap(false);
		routeExplorer.removeListener(routeExplorerListener);
		// When entering or returning, the truck annotation panel is closed only if HmiCommondata
		// asks for it, and the flag is then reset to true for the next stop.
		if (isGoing() || isBacking()) {
			if (AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState()
					&& HmiCommondata.getG_instance().isNeedCloseResInfo()) {
				AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
			}
			HmiCommondata.getG_instance().setNeedCloseResInfo(true);
		}
		TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.hideTruckOnRoutePanel();
		TripPlanManage.removeTripPlanListener(onTripPlanListener);
		mapTrafficInfoDetailViewer.hide();
		mapGDTrafficInfoDetailViewer.hide();
		// When leaving for another page (neither backing nor going), the map is relocked in the
		// navigation mode and the detour panel hidden.
		if (!isBacking() && !isGoing()) {
			LockMapMode mode = NaviStatusController.InstanceHolder.naviStatusController.getNaviLockMapMode();
			MapController.InstanceHolder.mapController.lockMapMode(mode);
			detourViewer.hide();
		}
		destroyPopView();
		CameraReporter.removeListener(cameraListener);
		MapManager.getInstance().delTrafficEventListener(myTrafficeventListener);
		DrivingSpeaker.removeListener(drivingSpeakerListener);
		GuideTipsHelper.getInstance().stop();
		// When backing out, map POI overlays and their listener are cleared and the navigation map
		// style is turned off.
		if (isBacking()) {
			MapPoiOverlaySetManager.getMapPoisInstance().addListener(null);
			MapPoiOverlaySetManager.getMapPoisInstance().clearAll();
			PoiLayer.getInstance().clearAllPoiItemLayer();
		}
		if (isBacking()) {
			MapManager.getInstance().enabledNaviStyle(false);
		}
		onInterViewStop();
	}

	@Override
	public void onThemeChange() {
		// Redraws the traffic bar with the new theme and restores the popup setup that
		// beforeThemeChange removed.
		super.onThemeChange();
		if (mapTmcDrawable != null) {
			mapTmcDrawable.updateProcess();
		}
		initPopView();
	}

	@Monitor(MsgID.fdnavi_event_navi_track_change)
	public void onTrackChange() {
		// Posted; when tracking resumes in a mode other than HEAD_UP_2D, HEAD_UP_3D or LOCK, the
		// navigation lock mode is restored.
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				LockMapMode mode = LockMapManager.getInstance().getMode();
				if (NaviStatus.TRACK_NAVI.isActive() && mode != LockMapMode.HEAD_UP_2D && mode != LockMapMode.HEAD_UP_3D
						&& mode != LockMapMode.LOCK) {
					LockMapMode naviLockMapMode = NaviStatusController.InstanceHolder.naviStatusController.getNaviLockMapMode();
					LockMapManager.getInstance().setMode(naviLockMapMode);
				}
			}
		});
	}

	@Override
	public void preSubUse() {
		// Configures the renderer's city icons and TMC events from the layer preference before
		// sub-viewers are used.
		MapManager.getInstance().getMapRenderer().openSingleCityIcon();
		MapManager.getInstance().enableTmcEvent(LaysPanelPreferences.getTmcEventState());
	}

	@Monitor({MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update})
	public void updateMapReportViewerState() {
		if (mapNaviReportViewer != null) {
			mapNaviReportViewer.dismiss();
		}
		if (AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()) {
			PoiItem annotationPoiItem = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPoiItem();
			if (annotationPoiItem != null) {
				detourViewer.refreshContent(annotationPoiItem);
			} else {
				Poi annotationPanelDate = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelDate();
				detourViewer.refreshContent(annotationPanelDate);
			}
			mapGuideBottomBarViewer.show(false);
		}
	}

	/**
	 * Refreshes the report popup currently open, if any, so a new photo is shown.
	 */
	public void updatePhoto() {
		if (ReportHelper.getInstance().getCurrentPop() != null) {
			ReportHelper.getInstance().getCurrentPop().refreshPopUi();
		}
	}

	public void updatePoiInfoByInterest(PoiItem item) {
		AnnotationPanelController.InstanceHolder.annotationPanelController.setPoiItem(item);
	}


	public String TAG = "GuideMapViewer";


	/**
	 * Toggles the voice preference and tells UserSettingController, then updates the button icon.
	 */
	private void onBtnVoice() {
		boolean isOpen = SettingPreferences.NAVI_VOICE_PLAY.get();
		SettingPreferences.NAVI_VOICE_PLAY.set(!isOpen);
		UserSettingController.getInstance().setNaviVoicePlayState(!isOpen);
		updateBtnVoiceState();
	}


	/**
	 * Does nothing until a road-switch event has filled the slot; otherwise it sends that bit
	 * value to NaviManager.
	 */
	private void onBtnSwitchRoad() {
		if (switch_road_status == -1) {
			return;
		}
		naviManager.setSwitchChoice(switch_road_status);
		updateBtnSwitchState();
	}

	private void onBtnSwitchRoad1() {
		if (switch_road_status1 == -1) {
			return;
		}
		naviManager.setSwitchChoice(switch_road_status1);
		updateBtnSwitchState();
	}

	private void onBtnTools() {
		mapExtendToolsViewer.openDrawer();//打开抽屉
	}

	/**
	 * Opens the truck-on-route panel only if it is not already showing.
	 */
	private void onBtnTruckOnRouteClick(){
		if(!TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.getTruckOnRouteanelState()){
			showTruckOnRoute();
		}
	}

	/**
	 * The panel needs a free 2D map: the map is unlocked to UNLOCK_2D before the panel opens, and
	 * the detour panel is hidden.
	 */
	private void showTruckOnRoute(){
		MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D);
		NaviStatusController.InstanceHolder.naviStatusController.goUnLockMode();
		TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.showTruckOnRoutePanel();
		detourViewer.hide();
	}

	/**
	 * Reverse of showTruckOnRoute: it closes the panel and relocks the map in the navigation lock
	 * mode.
	 */
	private void hideTruckOnRoute(){
		TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.hideTruckOnRoutePanel();
		LockMapMode mode = NaviStatusController.InstanceHolder.naviStatusController.getNaviLockMapMode();
		MapController.InstanceHolder.mapController.lockMapMode(mode);
		NaviStatusController.InstanceHolder.naviStatusController.recoverLockMode();
	}

	public Listener.GenericListener<RoadSwitchEvent> listener = new Listener.GenericListener<RoadSwitchEvent>() {
		@Override
		public void onEvent(RoadSwitchEvent event) {
			// Status 5 takes the highest set bit from 8, 4, 2 and 1: a status of 10 (8|2) yields
			// 8. Only one bit is taken per event, and status 6 clears both slots.
			if (event.switchStatus == 5) {
				// 按位取出可切换的道路类型
				if ((event.status & 8) == 8)
					setStatus(8);
				else if ((event.status & 4) == 4)
					setStatus(4);
				else if ((event.status & 2) == 2)
					setStatus(2);
				else if ((event.status & 1) == 1)
					setStatus(1);
			} else if (event.switchStatus == 6) {
				switch_road_status = -1;
				switch_road_status1 = -1;
			}
			//更新按钮
			updateBtnSwitchState();
		}
	};

	/**
	 * Example: two events yielding 8 then 2 set switch_road_status = 8 and switch_road_status1 =
	 * 2; a third event overwrites switch_road_status1.
	 */
	private void setStatus(int status) {
		if (switch_road_status == -1) {
			switch_road_status = status;
		} else {
			switch_road_status1 = status;
		}
	}


	/**
	 * Both buttons hide while the first slot is empty or the map is moved. Values 2, 1, 8 and 4
	 * pick the side-road, position-correction, on-bridge and under-bridge icons; any other value
	 * hides that button.
	 */
	private void updateBtnSwitchState() {
		if (btn_map_road_switch == null || btn_map_road_switch1 == null) return;
		if (switch_road_status == -1 || NaviStatus.UNTRACK_NAVI_MAPMOVED.isActive()) {
			btn_map_road_switch.setVisibility(View.INVISIBLE);
			btn_map_road_switch1.setVisibility(View.INVISIBLE);
			return;
		} else {
			if (switch_road_status == 2) {
				btn_map_road_switch.setVisibility(View.VISIBLE);
				btn_map_road_switch.setBackgroundResource(NaviSkinManager.getInstance().getResourceId(R.attr.fdnavi_fdmap_btn_map_side_road));
			} else if (switch_road_status == 1) {
				btn_map_road_switch.setVisibility(View.VISIBLE);
				btn_map_road_switch.setBackgroundResource(NaviSkinManager.getInstance().getResourceId(R.attr.fdnavi_fdmap_btn_map_position_correction));
			} else if (switch_road_status == 8) {
				btn_map_road_switch.setVisibility(View.VISIBLE);
				btn_map_road_switch.setBackgroundResource(NaviSkinManager.getInstance().getResourceId(R.attr.fdnavi_fdmap_btn_map_on_the_bridge));
			} else if (switch_road_status == 4){
				btn_map_road_switch.setVisibility(View.VISIBLE);
				btn_map_road_switch.setBackgroundResource(NaviSkinManager.getInstance().getResourceId(R.attr.fdnavi_fdmap_btn_map_under_the_bridge));
			}else{
				btn_map_road_switch.setVisibility(View.INVISIBLE);
			}

			if (switch_road_status1 != -1) {
				if (switch_road_status1 == 2) {
					btn_map_road_switch1.setVisibility(View.VISIBLE);
					btn_map_road_switch1.setBackgroundResource(NaviSkinManager.getInstance().getResourceId(R.attr.fdnavi_fdmap_btn_map_side_road));
				} else if (switch_road_status1 == 1) {
					btn_map_road_switch1.setVisibility(View.VISIBLE);
					btn_map_road_switch1.setBackgroundResource(NaviSkinManager.getInstance().getResourceId(R.attr.fdnavi_fdmap_btn_map_position_correction));
				} else if (switch_road_status1 == 8) {
					btn_map_road_switch1.setVisibility(View.VISIBLE);
					btn_map_road_switch1.setBackgroundResource(NaviSkinManager.getInstance().getResourceId(R.attr.fdnavi_fdmap_btn_map_on_the_bridge));
				} else if (switch_road_status1 == 4){
					btn_map_road_switch1.setVisibility(View.VISIBLE);
					btn_map_road_switch1.setBackgroundResource(NaviSkinManager.getInstance().getResourceId(R.attr.fdnavi_fdmap_btn_map_under_the_bridge));
				}else{
					btn_map_road_switch1.setVisibility(View.INVISIBLE);
				}
				return;
			}
			btn_map_road_switch1.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Hides both buttons while the map is moved; otherwise it defers to updateBtnSwitchState.
	 */
	private void updateSwitchRoad() {
		if (btn_map_road_switch == null) {
			return;
		}
		if (NaviStatus.UNTRACK_NAVI_MAPMOVED.isActive()) {
			btn_map_road_switch.setVisibility(View.INVISIBLE);
			btn_map_road_switch1.setVisibility(View.INVISIBLE);
			return;
		}
		updateBtnSwitchState();
	}

	/**
	 * In portrait the left column's top margin becomes juctionBottom while a junction is shown,
	 * else fdnavi_space_130, plus the notch height. Example: fdnavi_space_130 at 260 px with a 40
	 * px notch gives 300 px.
	 */
	private void updateIntervalSpeed() {
		if(NaviStatus.UNTRACK_NAVI_MAPMOVED.isActive()){
			myAverageSpeedViewer.setGone();
		}else{
			myAverageSpeedViewer.setVisible();
		}
		if (group_left == null) return;
		if (!LayoutUtils.isLandscape()) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) group_left.getLayoutParams();
			if (params == null)
				return;
			int top = MapManager.getInstance().getShowJunction() ? juctionBottom : LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_130);
			isNeedResetHeight = isNeedReset(params, top + HmiCommondata.getG_instance().getNotchHeight());
			if (isNeedResetHeight) {
				group_left.setLayoutParams(params);
			}
		}
	}

	/**
	 * Writes the new margin into params as a side effect; the caller applies params only when this
	 * returns true.
	 */
	private boolean isNeedReset(RelativeLayout.LayoutParams params, int value) {
		if (params.topMargin == value) {
			return false;
		} else {
			params.topMargin = value;
			return true;
		}
	}

	/**
	 * Codes 1 to 11 and 20 each map to their own failure string, shown as a toast.
	 */
	public RouteUtils.RouteVerifyListener routeVerifyListener = new RouteUtils.RouteVerifyListener() {
		@Override
		public void onVerifyFail(int errorCode) {
			String fdnavi_fd_route_method_fail;
			Context context = GlobalUtil.getContext();
			switch (errorCode) {
				case 1:
					fdnavi_fd_route_method_fail = context.getResources().getString(R.string.fdnavi_fd_route_method_fail_1);
					break;
				case 2:
					fdnavi_fd_route_method_fail = context.getResources().getString(R.string.fdnavi_fd_route_method_fail_2);
					break;
				case 3:
					fdnavi_fd_route_method_fail = context.getResources().getString(R.string.fdnavi_fd_route_method_fail_3);
					break;
				case 4:
					fdnavi_fd_route_method_fail = context.getResources().getString(R.string.fdnavi_fd_route_method_fail_4);
					break;
				case 5:
					fdnavi_fd_route_method_fail = context.getResources().getString(R.string.fdnavi_fd_route_method_fail_5);
					break;
				case 6:
					fdnavi_fd_route_method_fail = context.getResources().getString(R.string.fdnavi_fd_route_method_fail_6);
					break;
				case 7:
					fdnavi_fd_route_method_fail = context.getResources().getString(R.string.fdnavi_fd_route_method_fail_7);
					break;
				case 8:
					fdnavi_fd_route_method_fail = context.getResources().getString(R.string.fdnavi_fd_route_method_fail_8);
					break;
				case 9:
					fdnavi_fd_route_method_fail = context.getResources().getString(R.string.fdnavi_fd_route_method_fail_9);
					break;
				case 10:
					fdnavi_fd_route_method_fail = context.getResources().getString(R.string.fdnavi_fd_route_method_fail_10);
					break;
				case 11:
					fdnavi_fd_route_method_fail = context.getResources().getString(R.string.fdnavi_fd_route_method_fail_11);
					break;
				case 20:
					fdnavi_fd_route_method_fail = context.getResources().getString(R.string.fdnavi_fd_route_method_fail_pt_notvalid);
					break;
				default:
					fdnavi_fd_route_method_fail = "";
					break;
			}
			ToastUtil.showToast(fdnavi_fd_route_method_fail);
		}
	};
}
