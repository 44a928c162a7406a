/*
 * Shows the current route one section at a time in portrait, framing each section on the map
 * between the title and bottom bars. appear() binds the views and loads the route and its sections
 * from NaviController whenever the view changes. It then waits for the first layout pass, because
 * the bar heights are only known then, before showing the first section and placing the zoom,
 * scale, location and TMC controls. Prev, next and my-location clicks move index within
 * getMin()..getMax(), keep the arrow buttons' enabled state in step, and reframe the map through
 * showIndexOfRouteDetail(). The constructor hands itself to the aspect, which creates the three
 * map sub-viewers before appear() uses them.
 */
package com.fenmerex.navi.viewer.route;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.page.route.RouteBrowsePage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.RouteBaseViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.manager.overlay.RouteOverlayHelper;
import com.ellaza.android.manager.overlay.RouteOverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.util.MapUtils;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 竖版-搜索路线浏览界面
 *
 */
public class RouteBrowsePorViewer extends RouteBaseViewer implements View.OnClickListener, InjectViewListener {
	/** 构造过程的连接点静态信息 */
	public static JoinPoint.StaticPart initializationStaticPart = null;

	/**
	 * Bound from the content view in appear() when isViewChange() is true; null until then.
	 */
	public RelativeLayout btn_back, group_bottom, group_title;
	public Button btn_map_my_location;
	public TextView tv_road;
	public ImageView btn_prev, btn_next;
	/**
	 * Shown section; appear() and onClick() keep it between getMin() and getMax().
	 */
	public int index;
	public RouteInfo currentRouteInfo;
	public ArrayList<RouteInfo.RouteSectionInfo> routeSectionInfos;
	/**
	 * Start point of each section on the map; its size sets getMax(), so valid indexes run from 0
	 * to size-1.
	 */
	public ArrayList<Point> segmentOfFirstPoint;
	public final MapCameraManager mapCameraManager = MapCameraManager.getInstance();

	public Button btn_tmc;
	/** 是否显示交通流量场景 */
	public boolean stateTMC = false;
	/**
	 * Filled by the aspect's pretreatment() during construction when null, so appear() and
	 * addZoomView() can use them.
	 */
	public MapZoomViewer mapZoomViewer;
	public MapScaleViewer mapScaleViewer;
	public MapToLocationViewer mapLocationViewer ;

	static {
		// Builds the static join-point part before any instance exists, because the constructor
		// passes it to Factory.makeJP.
		preClinit();
	}

	public RouteBrowsePorViewer() {
		// The join point carries this instance as its target, which pretreatment() casts back to
		// set the sub-viewer fields.
		JoinPoint joinPoint = Factory.makeJP(initializationStaticPart, this, this);
		// 构造完成后由切面创建子viewer
		RouteBrowsePorViewerAspect.aspectOf().pretreatment(joinPoint);
	}

	public static void preClinit() {
		Factory factory = new Factory("RouteBrowsePorViewer.java", RouteBrowsePorViewer.class);
		initializationStaticPart = factory.makeSJP("initialization",
				factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.route.RouteBrowsePorViewer", "", "", ""), 73);
	}

	/**
	 * Places the zoom bar and scale above the bottom bar and the TMC button below the title, from
	 * the measured bar heights. Both heights get 100 px added first; e.g. a 120 px bottom bar puts
	 * the zoom bar, scale and location button 220 px above the parent's bottom edge.
	 */
	private void addZoomView(int height, int top){
		height += 100;
		top +=100;
		// 缩放条 比例尺  都还用隐藏的切换到显示的
		mapZoomViewer.useByCreate(this,null);
		mapScaleViewer.useByCreate(this,null);
		// New views are added to this container, so both content views are detached from any
		// earlier parent first.
		RelativeLayout rl = (RelativeLayout) this.getContentView().findViewById(R.id.rl_main_view);
		View vZoom = mapZoomViewer.getContentView();
		View vScale = mapScaleViewer.getContentView();

		// 将子view 从他的父容器上移除
		if (vZoom.getParent()!=null && vScale.getParent()!=null){
			((ViewGroup) vZoom.getParent()).removeView(vZoom);
			((ViewGroup) vScale.getParent()).removeView(vScale);
		}
		// 缩放条
		RelativeLayout.LayoutParams zoomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Zoom bar at bottom-right, lifted by the padded bottom-bar height.
		zoomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		zoomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		zoomParams.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), height);

		// 比例尺
		RelativeLayout.LayoutParams scaleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		scaleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		scaleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		scaleParams.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, 0, height);

		// 将该项置0可以使得新加的组件显示在已有组件的下方。
		rl.addView(vZoom, 0, zoomParams);
		rl.addView(vScale, 0, scaleParams);

		// The location button keeps its own layout rules; only its margins change, lifting it by
		// the same height as the zoom bar and scale.
		RelativeLayout.LayoutParams mapLocationVParams = (RelativeLayout.LayoutParams) mapLocationViewer.getContentView().getLayoutParams();
		mapLocationVParams.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), 0, 0, height);
		mapLocationViewer.getContentView().setLayoutParams(mapLocationVParams);

		// TMC按钮固定在标题栏下方靠右
		RelativeLayout.LayoutParams tmcVParams = (RelativeLayout.LayoutParams) btn_tmc.getLayoutParams();
		// top is the title height plus 100, so the button sits below the title bar.
		tmcVParams.setMargins(0, top, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), 0);
		tmcVParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btn_tmc.setLayoutParams(tmcVParams);
	}

	

	@Override
	public boolean onBackPressed() {
		// The back key is always consumed after leaving the page.
		PageManager.back();
		return true;
	}

	@Override
	public void setMyViewerParam() {
		// Both branches use the same portrait layout; with landscape support it is also registered
		// as the landscape layout and layoutCount becomes 2.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.value = R.layout.fdnavi_fdroute_browse_pro;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdroute_browse_pro;
			myViewerParam.layoutCount = 2;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdroute_browse_pro;
			myViewerParam.layoutCount = 1;
		}
	}

	@Override
	public void appear() {
		// The location sub-viewer is found only on first init; the bindings below run again on
		// every view change.
		if (isInitViewer()) {
			finderViewer(mapLocationViewer, R.id.btn_map_location);
		}

		if (isViewChange()) {
			// The page's starting section is clamped further down, once the start-point list is
			// known.
			index = ((RouteBrowsePage) getPage()).getPageData().getIndex();
			final View contentView = getContentView();
			btn_tmc = (Button) contentView.findViewById(R.id.btn_tmc);
			btn_tmc.setOnClickListener(this);
			btn_back = (RelativeLayout) contentView.findViewById(R.id.btn_back);
			group_title = (RelativeLayout) contentView.findViewById(R.id.group_title);
			group_bottom = (RelativeLayout) contentView.findViewById(R.id.group_bottom);
			btn_prev = (ImageView) contentView.findViewById(R.id.btn_prev);
			btn_next = (ImageView) contentView.findViewById(R.id.btn_next);
			tv_road = (TextView) contentView.findViewById(R.id.tv_road);
			// This button lives in the location sub-viewer's view, not in this viewer's content
			// view.
			btn_map_my_location = (Button) (mapLocationViewer.getContentView()).findViewById(R.id.btn_map_my_location);
			btn_prev.setOnClickListener(this);
			btn_next.setOnClickListener(this);
			btn_back.setOnClickListener(this);
			btn_map_my_location.setOnClickListener(this);
			currentRouteInfo = NaviController.InstanceHolder.naviController.getCurrentRouteInfo();
			// new ArrayList copies the section list, so paging works on a snapshot taken here.
			routeSectionInfos = new ArrayList<RouteInfo.RouteSectionInfo>(NaviController.InstanceHolder.naviController.getCurrentRouteInfo()
					.getRouteSecondSectionInfos());
			// 起始点位于Section中占用的地图点
			RouteOverlayManager.getInstance().initSegmentMap(currentRouteInfo);
			// Read after initSegmentMap has been given the same route.
			segmentOfFirstPoint = currentRouteInfo.getSegmentOFirstPoint();
			RouteOverlayHelper.getInstance().updateMap();
			
			// Clamp, e.g. a page index of 7 with 5 start points becomes getMax() = 4; a negative
			// index becomes 0.
			if (index < getMin()) {
				index = getMin();
			} else if (index > getMax()) {
				index = getMax();
			}
			// Bar heights are 0 before layout, so the first display and control placement wait for
			// the first global layout pass.
			group_title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					// Removed at once so this placement runs only once per registration.
					group_title.getViewTreeObserver().removeGlobalOnLayoutListener(this);

					if (isNeedUse()) {
						return;
					}
					showIndexOfRouteDetail(index);

					int titleH = group_title.getHeight();
					int footerH = group_bottom.getHeight();
					addZoomView(footerH, titleH);

					updateBtnTmcState();
				}
			});
			// Disable the arrows at the ends; e.g. index 0 disables prev, and with one start point
			// both are disabled.
			if (index <= getMin()) {
				btn_prev.setEnabled(false);
			}
			if (index >= getMax()) {
				btn_next.setEnabled(false);
			}
		}
		if (isGoing()) {
			MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);
		}
		// Turned back on in onDestroy().
		MapManager.getInstance().setIsmEnableTouchEnroute(false);
	}

	@Override
	public void injectView() {
		// The injector is created lazily by the aspect and shared by both inject methods.
		if (injector == null) {
			injector = RouteBrowsePorViewerAspect.aspectOf().createInjector(this);
		}
		injector.injectView();
	}

	@Override
	public void injectViewToSubViewer() {
		if (injector == null) {
			injector = RouteBrowsePorViewerAspect.aspectOf().createInjector(this);
		}
		injector.injectViewToSubViewer();
	}

	/** 由切面创建的视图注入器 */
	public InjectViewListener injector;

	/*
	 * 最小索引 @return 最小索引
	 */
	private int getMin() {
		return 0;
	}

	/**
	 * 最大索引
	 * 
	 * @return 最大索引
	 */
	private int getMax() {
		// Last index of the start-point list; -1 when the list is empty.
		return segmentOfFirstPoint.size() - 1;
	}
	

	/**
	 * 按钮单击事件
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_back) {
			PageManager.back();
		} else if (id == R.id.btn_prev) {
			// Steps back only when above the first index; leaving the last index re-enables next.
			if (index > getMin()) {
				index--;
				showIndexOfRouteDetail(index);
				if (index == getMin()) {
					btn_prev.setEnabled(false);
				}
				if (index < getMax()) {
					btn_next.setEnabled(true);
				}
			}
		} else if (id == R.id.btn_next) {
			// Steps forward only below the last index; reaching it disables next.
			if (index < getMax()) {
				index++;
				showIndexOfRouteDetail(index);
				if (index > getMin()) {
					btn_prev.setEnabled(true);
				}
				if (index >= getMax()) {
					btn_next.setEnabled(false);
				}
			}
		} else if (id == R.id.btn_tmc) {
			onBtnTmc();
		} else if (id == R.id.btn_map_my_location) {
			// Jumps to the first section, which begins at the route start, then unlocks the map to
			// 2D.
			index = getMin();
			btn_prev.setEnabled(false);
			if (index < getMax()) {
				btn_next.setEnabled(true);
			}
			showIndexOfRouteDetail(index);
			MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D);
		}
	}
	
	/**
	 * 点击交通流量事件
	 */
	private void onBtnTmc() {
		// Flip, store and apply; updateBtnTmcState() then rereads the stored value so the button
		// matches it.
		stateTMC = !stateTMC;
		updateTMC(this.stateTMC);
		updateBtnTmcState();
	}

	/**
	 * 将选定项定位到中央
	 * 
	 * @param index 路段索引
	 */
	private void showIndexOfRouteDetail(int index) {
		// Does nothing when the section list is missing or has no entry at index.
		if (routeSectionInfos == null || routeSectionInfos.size() <= index) {
			return;
		}
		RouteInfo.RouteSectionInfo currentRouteSectionInfo = routeSectionInfos.get(index);
		tv_road.setText(currentRouteSectionInfo.getInfo());
		Point start, end;
		// Index 0 runs from the route's start POI to the first start point; any other index runs
		// from the previous start point to its own. E.g. index 3 uses points 2 and 3, and the
		// last-index branch picks the same pair as the general case.
		if (index == getMin()) {
			start = currentRouteInfo.getStartPoi().getPoint();
			end = segmentOfFirstPoint.get(getMin());
		} else if (index == getMax()) {
			start = segmentOfFirstPoint.get(getMax() - 1);
			end = segmentOfFirstPoint.get(getMax());
		} else {
			start = segmentOfFirstPoint.get(index - 1);
			end = segmentOfFirstPoint.get(index);
		}
		GISUtils.calculateAngel(start, end);
		// 将线放大到边框内
		Rect selectedRoute = new Rect(start.x, start.y, start.x, start.y);
		selectedRoute.union(end.x, end.y);
		boolean isLandscape = isLandscape();
		// The target area leaves out the title and bottom bars, so the segment is fitted into the
		// visible map between them.
		Rect safeArea = MapUtils.screenRectWithAppropriateSpace(getContentView(), null, group_title, null, group_bottom, isLandscape);
		RouteOverlayManager.getInstance().updateSelectedSegmentArrow(index);
		MapController.InstanceHolder.mapController.fitWorldAreaToRect(selectedRoute, safeArea);
	}

	@Override
	public void onStop() {
		super.onStop();
		// The overlay is refreshed and the arrow cleared only when leaving by back.
		if (isBacking()) {
			RouteOverlayHelper.getInstance().updateMap();
			RouteOverlayManager.getInstance().clearSegmentArrow();
		}
	}

	@Override
	public void onDestroy() {
		// Re-enables the en-route touch that appear() turned off, before the base teardown.
		MapManager.getInstance().setIsmEnableTouchEnroute(true);
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Annotation panel operation is switched off while this page is started.
		AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(false);
	}

	@Override
	public void onResume() {
		super.onResume();

	}
	
	public void updateTMC(boolean isTMC) {
		LaysPanelPreferences.setTmcState(isTMC);
		// Traffic is enabled from the value just stored, so the map and the preference agree.
		MapController.InstanceHolder.mapController.enableTraffic(LaysPanelPreferences.getTmcState());
	}

	/**
	 * Skips until appear() has bound the button; otherwise reloads the stored state, applies it
	 * and picks the on or off portrait background.
	 */
	private void updateBtnTmcState() {
		if (btn_tmc == null) {
			return;
		}
		stateTMC = LaysPanelPreferences.getTmcState();
		updateTMC(this.stateTMC);
		btn_tmc.setBackgroundResource(this.stateTMC ? R.drawable.fdnavi_fdmap_btn_tmc_portrait
				: R.drawable.fdnavi_fdmap_btn_tmc_off_portrait);
	}
}
