/*
 * Runs the simulated-navigation map screen, with one layout for portrait and one for landscape.
 * appear() wires listeners in its isInitViewer() branch and, in its isViewChange() branches, looks
 * up the buttons and attaches each sub-viewer's content view into a container of the current
 * layout. The flags bMove and bRoutePreview are shared by the touch and click listeners, the
 * button handlers and updateUI(), which turns the flags and the NaviStatus values into the
 * visibility of the voice, overview, zoom, road-name and small-map views. Leaving goes through
 * exitNavi(false); onNaviStatusRefresh() then sees SIMULATING turn inactive and either opens
 * BrowseMapPage and notifies commonListener, or restores the saved route collection and goes back.
 */
package com.fenmerex.navi.viewer.map;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MapGuideBaseViewer;
import com.fenmerex.navi.viewer.widget.MapTmcDrawable2;
import com.ellaza.android.MainActivity;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.ExpandCrossroadController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.controller.SmallMapController;
import com.ellaza.android.controller.UserSettingController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MapTouchEventInfo;
import com.ellaza.android.intermediate.map.MapTouchEventType;
import com.ellaza.android.listener.MapActionEventInfo;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.preferences.SettingPreferences;
import com.ellaza.mapdal.TTSManager;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RouteCollection;
import com.ellaza.navi.RouteExplorer;

import com.wcl.notchfit.args.NotchProperty;
import com.limpidj.android.anno.Monitor;

/**
 * 功能：模拟地图页面（横竖屏）
 */
public class SimulationMapViewer extends MapGuideBaseViewer implements View.OnClickListener, NaviStatusController.OnRefresh, InjectViewListener {

	/**
	 * Passes the new instance to the aspect singleton, with the instance as both the this and the
	 * target of the join point. onDestroy, onBackPressed and the add*View methods use sub-viewer
	 * fields such as mapToolsViewer and mapHighWayViewer without null checks, so they rely on this
	 * step having filled them.
	 */
	public SimulationMapViewer() {
		// As the aspect's @After initialization advice: fill the sub-viewers, register the monitors.
		SimulationMapViewerAspect.aspectOf().pretreatment(org.aspectj.runtime.reflect.Factory.makeJP(null, this, this));
	}

	
	public String TAG = "SimulationMapViewer";
	/** 下方按钮-当前道路 */
	public Button btn_current_road;
	/** 下方按钮-当前车速 */
	public Button btn_car_speed;
	/** tmc灰色路线 */
	public View view_tmc_route_line;
	/** 语音开关按钮 */
	public Button btn_map_voice;
	/** 路线预览按钮 */
	public Button btn_map_overview;
	/** 退出路线预览按钮 */
	public Button btn_map_overview_cancel;
	/** 迷你地图View */
	public View smallMapView;
	/** 小地图viewer */
	public SmallMapViewer smallMapViewer;

	/** 路线预览状态 */
	public boolean bRoutePreview = false;
	/** 是否移动过地图 */
	public boolean bMove = false; 

	/** 路口大图提示框view */
	public RelativeLayout guide_map_content_view;
	/** 诱导信息 */
	public MapGuideInfoViewer mapGuideInfoViewer;
	/** 外部操作工具提示框 */
	public MapTools2Viewer mapToolsViewer;
	/** 底部按钮 */
	public MapGuideBottomBarViewer mapGuideBottomBarViewer;
	/** TMC路况 */
	public MapTmcDrawable2 mapTmcDrawable;
	/** 路线预览时放大缩小按钮 */
	public MapZoomViewer mapZoomViewer;
	/** 比例尺 */
	public MapScaleViewer mapScaleViewer;
	/** 地图状态栏 */
	public MapStatusBarViewer mapStatusBarViewer;
	/** 高速信息面板 */
	public MapHighWayViewer mapHighWayViewer;
	
	/**第一图层监听者**/
	public BaseViewer.CommonListener commonListener;
	
	/**
	 * 功能:SimulationMapViewer地图触摸监视监听类<br>
	 * 
	 */
	public class MapTouchListener implements Listener.GenericListener<MapTouchEventInfo>{

		/**
		 * Private, so only this viewer creates one; the single instance sits in mMapTouchListener
		 * and is registered once in appear().
		 */
		private MapTouchListener() {
		}

		@Override
		public void onEvent(MapTouchEventInfo eventObject) {
			// 如果自身页面失效则直接返回
			if(isNeedUse()){
				// Whenever isNeedUse() is true, the event is dropped. The click listener and the
				// posted runnables use the same guard.
				return ;
			}
			// 如果地图触摸事件
			if (eventObject.getEvent() == MapTouchEventType.DOWN) {
				// Only DOWN counts as a map move, and later touch events are ignored. The flag is
				// cleared again by updateUI() when TRACK_NAVI is active, so the small map hides
				// only while the camera is not tracking.
				bMove = true;
				// 刷新UI
				updateUI();
			}
			
		}
		
	}
	/** 地图触摸监视器 */
	public MapTouchListener mMapTouchListener = new MapTouchListener();

	/** 地图点击监听器 */
	public Listener.GenericListener<MapActionEventInfo> mapClickListener = new Listener.GenericListener<MapActionEventInfo>() {
		@Override
		public void onEvent(MapActionEventInfo eventInfo) {
			// Same guard as the touch listener: no unlock and no refresh while isNeedUse() is
			// true.
			if (isNeedUse()) {
				return;
			}
			// 点击地图后解除锁车
			NaviStatusController.InstanceHolder.naviStatusController.goUnLockMode();
			// Set after goUnLockMode() so that the updateUI() call sees the unlocked status. If
			// TRACK_NAVI is still active, updateUI() resets bMove to false at once.
			bMove = true;
			updateUI();
		}
	};
	
	/**
	 * Filled lazily, one rect per orientation, by getMapRouteScreenBounds(); null until the first
	 * route preview in that orientation.
	 */
	public Rect portraitMapRouteScreenBounds;
	public Rect landscapeMapRouteScreenBounds;
	/**
	 * Built from the aspect on first use by either injectView() or injectViewToSubViewer(), then
	 * shared by both.
	 */
	private InjectViewListener viewListenerInjector;	
	
	@Override
	public void preSubUse() {
		// 打开城市语音点扩展
		MapManager.getInstance().getMapRenderer().openSingleCityIcon();
		// 触发TMC广播开关设置
		MapManager.getInstance().enableTmcEvent(LaysPanelPreferences.getTmcEventState());
	}
	
	/**
	 * Both layouts are registered with layoutCount 2, so a rotation swaps the content view. The
	 * isViewChange() blocks in appear() then look up controls and re-attach sub-views into the new
	 * layout.
	 */
	@Override
	public void setMyViewerParam() {
		myViewerParam.value = R.layout.fdnavi_fdmap_simulation_portrait;
		myViewerParam.landContentViewId=R.layout.fdnavi_fdmap_simulation_land;
		myViewerParam.layoutCount = 2;
	}

	@Override
	public void appear() {
		if (isInitViewer()) {
			// Runs only on first init. The setMode/addRefreshListener/add*Listener registrations
			// that follow are made once per viewer; onDestroy removes only the refresh listener
			// and restores touch-en-route.
			finderViewer(smallMapViewer, R.id.view_small_map);
			// 设置锁车
			LockMapMode mode = NaviStatusController.InstanceHolder.naviStatusController.getNaviLockMapMode();
			LockMapManager.getInstance().setMode(mode);
			// 打开回车按钮
			enableBackToLoc(true);
			// 注册刷新事件
			NaviStatusController.InstanceHolder.naviStatusController.addRefreshListener(this);
			// 注册地图触摸监听器
			MapCameraManager.getInstance().addMapTouchListener(mMapTouchListener);
			// 开启地图点击监听
			MapManager.getInstance().addMapClickListener(mapClickListener);
		}
		// Re-runs after every layout switch, because each field must point at a view inside the
		// layout now shown.
		if (isViewChange()) {
			View view = getContentView();
			
			// 找到控件
			btn_current_road = (Button) view.findViewById(R.id.btn_current_road);
			btn_car_speed = (Button) view.findViewById(R.id.btn_car_speed);
			view_tmc_route_line = view.findViewById(R.id.view_tmc_route_line);
			btn_map_overview = (Button) view.findViewById(R.id.btn_map_overview);
			btn_map_overview_cancel = (Button) view.findViewById(R.id.btn_map_overview_cancel);
			smallMapView = view.findViewById(R.id.view_small_map);
			guide_map_content_view = (RelativeLayout) view.findViewById(R.id.guide_map_content_view);

			// 显示按钮
			btn_car_speed.setVisibility(View.GONE);
			// 添加监听事件
			btn_car_speed.setOnClickListener(this);
			btn_map_overview.setOnClickListener(this);
			btn_map_overview_cancel.setOnClickListener(this);
			smallMapView.setOnClickListener(this);
			// The voice button is looked up only in the portrait layout. In landscape the field is
			// not reassigned here, and updateBtnVoiceState() returns early while it is null.
			if(!isLandscape()){
				btn_map_voice = (Button) view.findViewById(R.id.btn_map_voice);
				btn_map_voice.setOnClickListener(this);
			}
			// 横竖屏布局变换，修改车道线视图
			initLaneView(view);
			
		}
		// Runs after the lookups above because addTmcRouteLineView() returns early while
		// view_tmc_route_line is still null.
		if (isViewChange()) {
			// 添加路面添加信息部分
			addGuideInfoView();
			addGuideHighWayView();
			// 添加底部按钮区域
			addGuideBottomBarView();
			// 添加灰色TMC路线
			addTmcRouteLineView();
		}

		// Must run before the updateUI() call below, which reaches updateBtnRoutePreviewState()
		// and so uses mapZoomViewer and the overview buttons set up in these steps.
		if (isViewChange()) {
			// 添加地图状态栏
			addStatusBarView();
			// 添加放大缩小工具条
			addZoomView();
			// 添加工具视图
			addToolsView();
		}
		// 更新UI显示
		updateUI();
		//开启诱导动画
		MapManager.getInstance().enabledNaviStyle(true);
		if (isViewChange()) {
			// Runs only after a layout switch, once guide_map_content_view has been looked up in
			// the current layout.
			fitNotch();
		}
		if (isViewChange()) {
			//	初始化路口大图的结合显示界限
			initJunctionRect();
		}
		// Turns off touch-en-route for as long as this screen lives; onDestroy turns it back on.
		MapManager.getInstance().setIsmEnableTouchEnroute(false);
	}
	
	@Override
	public void backToLoc() {
		// After the base behaviour, reapplies the lock mode from the navigation status and
		// restores locking. It then refreshes the UI so that bMove and the overview buttons follow
		// the recovered tracking state.
		super.backToLoc();
		LockMapMode mode = NaviStatusController.InstanceHolder.naviStatusController.getNaviLockMapMode();
		// 设置锁车
		LockMapManager.getInstance().setMode(mode);
		NaviStatusController.InstanceHolder.naviStatusController.recoverLockMode();
		updateUI();
	}
	
	@Override
	public void injectView(){
		// Same lazy creation as in injectViewToSubViewer(), so whichever is called first builds
		// the shared injector.
		if(viewListenerInjector==null){
			SimulationMapViewerAspect aspect= SimulationMapViewerAspect.aspectOf();
			viewListenerInjector=aspect.createInjector(this);
		}
		viewListenerInjector.injectView();
	}
	
	@Override
	public void injectViewToSubViewer(){
		if(viewListenerInjector==null){
			SimulationMapViewerAspect aspect= SimulationMapViewerAspect.aspectOf();
			viewListenerInjector=aspect.createInjector(this);
		}	
		viewListenerInjector.injectViewToSubViewer();
	}
	
	/**
	 * Acts only when a notch is enabled and the display rotation is 90 or 270; rotation 0 and 180
	 * leave the layout unchanged. In those landscape rotations it waits for the next global
	 * layout, then sets equal left and right margins of notch height plus 5 px. For example, a
	 * notch height of 80 gives margins of 85 on both sides.
	 */
	@Override
	public void fitNotch(){
		NotchProperty notchProperty = HmiCommondata.getG_instance().getNotchProperty();
		if (notchProperty != null && notchProperty.isNotchEnable()) {
			//刘海屏手机 处理横屏刘海方向下页面处理
			final int height = notchProperty.getNotchHeight();
			int rotation = LayoutUtils.getDisplayRotation(MainActivity.getInstance());
			if (rotation == 0) {
				//正常
			} else if (rotation == 90 || rotation == 270) {
				guide_map_content_view.getViewTreeObserver()
						.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {
								// Removed before the guard so that the listener fires only once,
								// even when the viewer is no longer usable.
								guide_map_content_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
								if(isNeedUse()){
									return;
								}
								FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) guide_map_content_view.getLayoutParams();
								// The cast expects the view's layout params to be FrameLayout
								// params; a null result skips the margin change.
								if (lp != null) {
									// 左右都需要留出系统状态栏显示位置
									lp.setMargins(height + 5, 0, height + 5, 0);
									guide_map_content_view.setLayoutParams(lp);
								}
							}
						});
			}
		}
	}
	
	@Override
	public void onMsg(int key, final int updateKey, Object value) {
		// Key 0 goes to the base handler. Key 1 leaves the simulation and then opens a detail
		// page. Any other key is ignored.
		if (key == 0) {
			super.onMsg(key, updateKey, value);
		}else if (key == 1) {
			//从导航返回直接退出仿真
			NaviStatusController.InstanceHolder.naviStatusController.exitNavi(false);
			// For key 1, value must be a String or null, or this cast throws before the delayed
			// task is posted.
			final String shareCode=(String)value;
			// The detail page opens 500 ms after exitNavi(false), with updateKey and the share
			// code captured at posting time.
			GlobalUtil.getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					goDetailPage(updateKey, shareCode);
				}
			},500);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Turns off annotation-panel operation each time this page starts.
		AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		// Camera animations are cancelled before the base onStop, and the navigation style is
		// turned off after it, only when the page is being backed out of. The small map is hidden
		// on every stop.
		if(isBacking()){
			// 取消所有动画
			MapCameraManager.getInstance().cancelAnimation();
		}
		super.onStop();
		if(isBacking()){
			// 关闭导航样式
			MapManager.getInstance().enabledNaviStyle(false);
		}
		SmallMapController.InstanceHolder.smallMapController.setShowSmallMap(false);
	}

	@Override
	public boolean onBackPressed() {
		// Back presses are consumed in priority order: first an open highway pop-up is closed,
		// then an active simulation is exited. Returning false leaves the press to the caller.
		if (mapHighWayViewer.popViewIsShow()) {
			mapHighWayViewer.hidePopView();
			return true;
		}
		if (NaviStatus.SIMULATING.isActive()) {
			NaviStatusController.InstanceHolder.naviStatusController.exitNavi(false);
			return true;
		}
		return false;
	}

	@Override
	public void onDestroy() {
		// Clears the callbacks given to sub-viewers before the base teardown, since those
		// anonymous listeners hold a reference to this viewer.
		mapToolsViewer.setOnExpClick(null);
		mapToolsViewer.setOnToolTruckListener(null);
		mapToolsViewer.setOnToolExpandListener(null);
		mapGuideBottomBarViewer.setOnBtnClicktListener(null);
		mapGuideInfoViewer.setOnExpandViewHiddenListener(null);
		MapManager.getInstance().setIsmEnableTouchEnroute(true);
		NaviStatusController.InstanceHolder.naviStatusController.removeRefreshListener(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// All three ids toggle the same preview state, so tapping the small map acts like the
		// overview and cancel buttons. updateUI() then refreshes every other control.
		if (id == R.id.btn_map_overview || id == R.id.btn_map_overview_cancel || id == R.id.view_small_map) {
			// 切换路线预览状态
			if (bRoutePreview) {
				onBtnRoutePreviewCancel();
			} else {
				onBtnRoutePreview();
			}
			updateUI();
		} else if (id == R.id.btn_map_voice) {
			// 点击语音开关
			onBtnVoice();
		}
		
	}

	/**
	 * 进入路线预览
	 */
	private void onBtnRoutePreview() {
		// 放大显示，取消动画
		MapCameraManager.getInstance().cancelAnimation();
		// Preview starts only while the camera is tracking; otherwise only the button state is
		// refreshed. updateBtnRoutePreviewState() at the end clears bRoutePreview again if
		// TRACK_NAVI is still active at that point.
		if (NaviStatus.TRACK_NAVI.isActive()) {
			bRoutePreview = true;
			smallMapViewer.setRoutePreview(true);
			// 路线预览 设置高亮路线
			MapController.InstanceHolder.mapController.highlightRoute();
			// 让可视区内显示完整路线
			if (NaviRouteManager.getInstance().getRouteInfo() != null) {
				// Fits the whole route rectangle into the cached screen bounds of the current
				// orientation. Nothing is fitted when there is no route info.
				MapController.InstanceHolder.mapController.fitWorldAreaToRect(
						NaviRouteManager.getInstance().getRouteInfo().getRect(),
						getMapRouteScreenBounds());
			}
		}
		updateBtnRoutePreviewState();
	}

	/**
	 * 退出路线预览
	 */
	private void onBtnRoutePreviewCancel() {
		// Does nothing but refresh the buttons when not in preview. Otherwise it leaves preview,
		// resumes navigation and stops any pending return to the car position.
		if (bRoutePreview) {
			bRoutePreview = false;
			smallMapViewer.setRoutePreview(false);
			NaviStatusController.InstanceHolder.naviStatusController.continueNavi();
			stopBackToLoc();
		}
		updateBtnRoutePreviewState();
	}
	
	@Override
	public void onNaviStatusRefresh() {
		// Reacts only to the change of SIMULATING into the inactive state; becoming active, or no
		// change, does nothing.
		if (NaviStatus.SIMULATING.isChange()) {// 模拟导航状态发生变化
			if (!NaviStatus.SIMULATING.isActive()) {
				// If onOutNavi() stored a listener, the map browse page is opened and the listener
				// is told after 300 ms, then cleared so it fires once. Without a listener, the
				// saved route collection, if any, goes back into RouteExplorer before returning to
				// the previous page.
				if(commonListener != null){
					PageManager.go(new BrowseMapPage());
					GlobalUtil.getHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							commonListener.onComplete(null);
							commonListener=null;
						}
					},300);
				}else{
					RouteCollection utilRoute=HmiCommondata.getG_instance().getRouteCollection();
					if(utilRoute!=null){
						RouteExplorer.getInstance().acceptRoutes(utilRoute);
					}
					// 返回上一页面
					PageManager.back();
				}
			}
		}
	}
	
	/**
	 * Runs on each navigation-data change message and also from updateUI().
	 */
	@Monitor(MsgID.fdnavi_event_navi_data_change)
	public void updateNaviInfo(){
		// 设置当前道路
		updateCurrentRoadName();
		// 设置车速
		updateCarSpeed();
	}

	private void updateCarSpeed() {
		// Guards calls that arrive before appear() has found the button.
		if (btn_car_speed == null) {
			return;
		}
		String carSpeed = getCarSpeed(NaviController.InstanceHolder.naviController.getNaviData());
		// equals is called on the result of getCarSpeed, so that result must be non-null. setText
		// runs only when the text changes.
		if (!carSpeed.equals(btn_car_speed.getText())) {
			btn_car_speed.setText(carSpeed);
		}
	}
	
	private void updateCurrentRoadName() {
		// Same early return as updateCarSpeed while the button is not yet bound.
		if (btn_current_road == null) {
			return;
		}
		String currentRoad = getCurrentRoad(NaviController.InstanceHolder.naviController.getNaviData());
		if (currentRoad != null) {
			// The road name shows only while tracking and a name exists. Otherwise it is INVISIBLE
			// rather than GONE, so it keeps its space in the layout.
			if (NaviStatus.TRACK_NAVI.isActive()) {
				btn_current_road.setVisibility(View.VISIBLE);
			} else {
				btn_current_road.setVisibility(View.INVISIBLE);
			}
			if (!btn_current_road.getText().equals(currentRoad)) {
				btn_current_road.setText(currentRoad);
			}

		} else {
			btn_current_road.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 刷新UI
	 */
	public void updateUI() {
		// A tracking camera means the map is not considered moved, so the small map can reappear.
		if (NaviStatus.TRACK_NAVI.isActive()) {
			bMove = false;
		}
		
		NaviStatusController.InstanceHolder.naviStatusController.getElectroneyeLockMapMode();
		
		// 更改语音按钮状态
		updateBtnVoiceState();
		updateBtnRoutePreviewState();

		// 更新当前道路和车速
		updateNaviInfo();
		updateSmallMapLine();
	}
	
	// 更新小地图和柱状条
	private void updateSmallMapLine() {
		// 异步更新UI
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// Runs later on the handler thread and reads bMove and isNeedUse() at that time,
				// not at posting time.
				if(isNeedUse()){
					return;
				}
				// 如果用户移动了地图，则不显示小地图
				if (bMove) {
					// Outcomes: moved gives small map hidden and TMC line hidden; not moved with
					// the small map enabled gives small map shown and TMC line hidden; not moved
					// with it disabled gives small map hidden and the gray TMC line shown.
					smallMapView.setVisibility(View.INVISIBLE);
					SmallMapController.InstanceHolder.smallMapController.setShowSmallMap(false);
				} else {
					// 根据是否允许显示小地图决定显示与否
					if (SmallMapController.InstanceHolder.smallMapController.isNaviSmallMapEnable()) {
						smallMapView.setVisibility(View.VISIBLE);
						SmallMapController.InstanceHolder.smallMapController.setShowSmallMap(true);
					} else {
						smallMapView.setVisibility(View.INVISIBLE);
						SmallMapController.InstanceHolder.smallMapController.setShowSmallMap(false);
						view_tmc_route_line.setVisibility(View.VISIBLE);
						// The return keeps the gray TMC line visible in the one case where the
						// small map is off.
						return;
					}
				}
				// Reached by both the moved case and the small-map-shown case.
				view_tmc_route_line.setVisibility(View.INVISIBLE);
			}
		});
		
	}
	
	/**
	 * 语音按钮
	 */
	private void onBtnVoice() {
		// 获取当前声音状态
		boolean voiceopen = SettingPreferences.NAVI_VOICE_PLAY.get();
		// 设置声音状态
		SettingPreferences.NAVI_VOICE_PLAY.set(!voiceopen);
		// The preference and the controller both get the same negated value, so they stay in step;
		// the icon is then redrawn from the preference.
		UserSettingController.getInstance().setNaviVoicePlayState(!voiceopen);
		// 更新声音按钮UI
		updateBtnVoiceState();
	}
	/**
	 * 更新语音按钮状态
	 */
	private void updateBtnVoiceState() {
		// Null in landscape and before appear(), in which case the method does nothing.
		if (btn_map_voice == null) {
			return;
		}
		// Hidden while tracking; otherwise the icon follows the stored voice preference.
		if (NaviStatus.TRACK_NAVI.isActive()) {
			btn_map_voice.setVisibility(View.INVISIBLE);
		} else {
			btn_map_voice.setVisibility(View.VISIBLE);
			if (SettingPreferences.NAVI_VOICE_PLAY.get()) {
				btn_map_voice.setBackgroundResource(R.drawable.fdnavi_fdmap_btn_map_sound);
			} else {
				btn_map_voice.setBackgroundResource(R.drawable.fdnavi_fdmap_btn_map_silent);
			}
		}
	}
	
	/**
	 * 根据当前状态更新路线预览和退出预览按钮
	 */
	private void updateBtnRoutePreviewState() {
		// 跟踪导航时退出路线预览
		if (NaviStatus.TRACK_NAVI.isActive()) {
			// Tracking always forces preview off, for both this viewer and the small map.
			bRoutePreview = false;
			smallMapViewer.setRoutePreview(false);
		}
		// After a map move both overview buttons hide and zoom shows. Otherwise zoom is hidden,
		// in preview or not.
		if (NaviStatus.UNTRACK_NAVI_MAPMOVED.isActive()) {
			// 如果是移动地图时 不显示路线预览和路线预览退出按钮
			btn_map_overview.setVisibility(View.INVISIBLE);
			btn_map_overview_cancel.setVisibility(View.INVISIBLE);
			// After a map move, zoom controls appear so the user can zoom the moved map.
			mapZoomViewer.setViewVisibility(View.VISIBLE);
		} else {
			// With the small map enabled both buttons stay hidden. Otherwise exactly one is shown:
			// bRoutePreview true shows only the cancel button, and false shows only the overview
			// button.
			if (SmallMapController.InstanceHolder.smallMapController.isNaviSmallMapEnable()) {
				// 小地图开启，不显示路线预览按钮
				btn_map_overview.setVisibility(View.INVISIBLE);
				btn_map_overview_cancel.setVisibility(View.INVISIBLE);
			} else {
				btn_map_overview
						.setVisibility(bRoutePreview ? View.INVISIBLE : View.VISIBLE);
				btn_map_overview_cancel
						.setVisibility(bRoutePreview ? View.VISIBLE : View.INVISIBLE);
			}
			// Outside a moved map the zoom controls are always hidden, whether or not preview is
			// on.
			mapZoomViewer.setViewVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onOutNavi(BaseViewer.CommonListener commonListener) {
		// The listener is stored even when no simulation is running. It is then consumed only when
		// a later SIMULATING change reaches onNaviStatusRefresh().
		this.commonListener=commonListener;
		if (NaviStatus.SIMULATING.isActive()) {
			NaviStatusController.InstanceHolder.naviStatusController.exitNavi(false);
		}
	}
	
	private void addGuideHighWayView() {
		if (isInitViewer()) {
			// The sub-viewer is created only on first init; its content view is re-attached on
			// every layout switch.
			mapHighWayViewer.useByCreate(this, null);
		}
		RelativeLayout rel_guide_map_center = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center);
		if (isLandscape()) {
			rel_guide_map_center = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center_top);
		}
		View view_guide_map_highway = mapHighWayViewer.getContentView();
		// A view can have only one parent, so it is detached from the previous layout's container
		// before being added to the current one.
		if (view_guide_map_highway.getParent() != null) {
			((ViewGroup) view_guide_map_highway.getParent()).removeView(view_guide_map_highway);
		}
		RelativeLayout.LayoutParams rp_guide_map_highway;
		rp_guide_map_highway = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rp_guide_map_highway.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The left margin is the same in both orientations; the bottom margin uses the scale's
		// bottom dimension in landscape and the highway dimension in portrait.
		rp_guide_map_highway.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_high_way_simple_view_margin_left_p), 0, 0,
				isLandscape() ? LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p)
						: LayoutUtils.getPxByDimens(R.dimen.fdnavi_high_way_simple_view_margin_bottom_p));
		rel_guide_map_center.addView(view_guide_map_highway, rp_guide_map_highway);
	}
	
	/**
	 * 
	 * 功能：添加brief view部分<br>
	 * 
	 */
	private void addGuideInfoView() {
		if (isInitViewer()) {
			mapGuideInfoViewer.useByCreate(this, null);
			mapGuideInfoViewer.setOnExpandViewHiddenListener(new MapGuideInfoViewer.OnExpandViewHiddenListener() {
				@Override
				public void onExpandViewHidden(boolean isHidden) {
					// In portrait, lanes are shown only while the expanded view is hidden; in
					// landscape they are always shown.
					if (!LayoutUtils.isLandscape()) {
						setLaneViewEnable(isHidden);
					} else {
						setLaneViewEnable(true);
					}
				}
			});
		}
		RelativeLayout rel_guide_map_top_bar = (RelativeLayout) getContentView().findViewById(
				R.id.rel_guide_map_top_bar);
		View view_guide_map_info = mapGuideInfoViewer.getContentView();
		if (view_guide_map_info.getParent() != null) {
			((ViewGroup) view_guide_map_info.getParent()).removeView(view_guide_map_info);
		}
		RelativeLayout.LayoutParams rp_guide_map_info;
		// Landscape puts the info panel at the left, full height. Portrait stretches it full width
		// and pushes it below a notch by the notch height plus 5 dp. For example, a 60 px notch at
		// 2x density gives a top margin of 70 px.
		if (isLandscape()) {
			rp_guide_map_info = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			// 横屏时靠左显示
			rp_guide_map_info.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10), 0, 0,
					LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10));
		} else {
			rp_guide_map_info = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			//适配刘海屏状态栏高度
			NotchProperty property = HmiCommondata.getG_instance().getNotchProperty();
			if (property != null && property.isNotchEnable()) {
				int notchHeight = property.getNotchHeight();
				rp_guide_map_info.setMargins(
						LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_guide_view_to_parent_p),
						notchHeight + LayoutUtils.dp2px(5.0f),
						LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_guide_view_to_parent_p), 0);
			} else {
				rp_guide_map_info.setMargins(
						LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_guide_view_to_parent_p),
						0,
						LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_guide_view_to_parent_p), 0);
			}
		}
		rel_guide_map_top_bar.addView(view_guide_map_info, rp_guide_map_info);
		// 根据路口大图显示状态设置车道线
		if (MapManager.getInstance().getShowJunction() && !isLandscape()) {
			// In portrait a junction image takes over the lane area, so lanes are turned off while
			// a junction is shown.
			setLaneViewEnable(false);
		} else {
			setLaneViewEnable(true);
		}
	}

	/**
	 * 
	 * 功能：添加底部按钮<br>
	 * 
	 */
	private void addGuideBottomBarView() {
		if (isInitViewer()) {
			// Created only on first init; later calls only re-attach its content view.
			mapGuideBottomBarViewer.useByCreate(this, null);
		}
		RelativeLayout rel_guide_map_bottom_bar = (RelativeLayout) getContentView().findViewById(
				R.id.rel_guide_bottom_bar);

		View view_guide_map_bottom_bar = mapGuideBottomBarViewer.getContentView();
		if (view_guide_map_bottom_bar.getParent() != null) {
			((ViewGroup) view_guide_map_bottom_bar.getParent()).removeView(view_guide_map_bottom_bar);
		}
		RelativeLayout.LayoutParams rp_guide_map_bottom_bar = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rel_guide_map_bottom_bar.addView(view_guide_map_bottom_bar, rp_guide_map_bottom_bar);

		// Set again on every layout switch. Left exits the simulation, middle stops the return to
		// the car position, and right does nothing.
		if (isViewChange()) {
			// 设置监听
			mapGuideBottomBarViewer.setOnBtnClicktListener(new MapGuideBottomBarViewer.OnBtnLeftListener() {

				@Override
				public void onBtnLeftClick() {
					// 退出按钮
					exitSimulating();
				}

				@Override
				public void onBtnMiddleClick() {
					// 回到定位
					stopBackToLoc();
				}

				@Override
				public void onBtnRightClick() {
				}
			});
		}
	}
	
	private void exitSimulating() {
		// Does nothing unless a simulation is active. Speech is stopped before the exit, and the
		// exit leads to onNaviStatusRefresh().
		if (NaviStatus.SIMULATING.isActive()) {
			// 停止播报
			TTSManager.forceStop();
			// 退出导航
			NaviStatusController.InstanceHolder.naviStatusController.exitNavi(false);
		}
	}
	
	/**
	 * 功能：添加灰色的TMC路线 <br>
	 * 
	 */
	private void addTmcRouteLineView() {
		// Returns early while the current layout has no TMC line view. Otherwise a new vertical
		// drawable of the current route replaces the background on each call, and the current
		// route info must be present.
		if (view_tmc_route_line == null) {
			return;
		}
		RouteBase currRoute = NaviController.InstanceHolder.naviController.getCurrentRouteInfo().getRouteBase();
		mapTmcDrawable = new MapTmcDrawable2(currRoute, true);
		mapTmcDrawable.setIsHorizotal(false);
		view_tmc_route_line.setBackgroundDrawable(mapTmcDrawable);
	}
	
	/**
	 * 功能:添加工具面板 <br>
	 * 
	 */
	private void addToolsView() {
		if (isInitViewer()) {
			// On first init, weather, tool and vehicle-info parts of the tools panel are hidden;
			// the panel then sits at the top right of the center container.
			mapToolsViewer.useByCreate(this, null);
			mapToolsViewer.setWeatherVisibility(View.GONE);
			mapToolsViewer.setToolVisibility(View.GONE);
			mapToolsViewer.setVehicleInfoVisibility(View.GONE);
			mapToolsViewer.refreshView();
		}
		RelativeLayout rel_guide_map_center = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center);
		View view_guide_map_tool = mapToolsViewer.getContentView();
		if (view_guide_map_tool.getParent() != null) {
			((ViewGroup) view_guide_map_tool.getParent()).removeView(view_guide_map_tool);
		}
		RelativeLayout.LayoutParams rp_guide_map_info = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rp_guide_map_info.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rp_guide_map_info.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rp_guide_map_info.setMargins(0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_tools_view_to_top_p), LayoutUtils
				.getPxByDimens(R.dimen.fdnavi_map_tools_view_to_right_p), 0);
		rel_guide_map_center.addView(view_guide_map_tool, rp_guide_map_info);
		updateToolView();
	}
	
	private void updateToolView() {
		// While tracking, the whole tools panel is GONE. Otherwise truck info shows only when
		// navigating, not simulating, and restrictions are visible.
		boolean bHUD = NaviStatus.TRACK_NAVI.isActive();
		boolean navi = NaviStatus.NAVIGATING.isActive();
		boolean simu = NaviStatus.SIMULATING.isActive();
		if (bHUD) {
			mapToolsViewer.getContentView().setVisibility(View.GONE);
		} else {
			mapToolsViewer.getContentView().setVisibility(View.VISIBLE);
			if(navi && !simu && FDLogic.getInstance().getRestrictionVisibility()){
				mapToolsViewer.setTruckInfoVisibility(View.VISIBLE);
			}else{
				mapToolsViewer.setTruckInfoVisibility(View.GONE);
			}
		}
	}
	
	@Monitor(MsgID.fdnavi_event_navi_track_change)
	public void updateJunction(){
		// The junction image is hidden only when navigating without camera tracking; every other
		// state shows it.
		if (NaviStatus.NAVIGATING.isActive()
				&& !NaviStatus.TRACK_NAVI.isActive())
			ExpandCrossroadController.getInstance().setJunctionVisible(false);
		else {
			ExpandCrossroadController.getInstance().setJunctionVisible(true);
		}
	}
	/**
	 * Handles the same track-change message as updateJunction(), refreshing every control whose
	 * visibility depends on TRACK_NAVI.
	 */
	@Monitor(MsgID.fdnavi_event_navi_track_change)
	public void naviTruckChange(){	
		updateBtnRoutePreviewState();
		updateBtnVoiceState();
		updateScale();
		updateToolView();
		updateHighwayInfo();
	}
	/**
	 * 功能:添加比例尺和放大缩小按钮 <br>
	 * 
	 */
	private void addZoomView() {
		if (isInitViewer()) {
			mapZoomViewer.useByCreate(this, null);
			mapScaleViewer.useByCreate(this, null);
		}
		RelativeLayout rel_guide_map_center = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center);
		View view_guide_map_zoom = mapZoomViewer.getContentView();
		View view_guide_map_scale = mapScaleViewer.getContentView();
		// The views are detached only when both already have parents, so the zoom and scale views
		// are treated as a pair.
		if (view_guide_map_zoom.getParent() != null && view_guide_map_scale.getParent() != null) {
			((ViewGroup) view_guide_map_zoom.getParent()).removeView(view_guide_map_zoom);
			((ViewGroup) view_guide_map_scale.getParent()).removeView(view_guide_map_scale);
		}
		RelativeLayout.LayoutParams rp_guide_map_zoom;

		// 路线预览放大缩小按钮
		rp_guide_map_zoom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rp_guide_map_zoom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rp_guide_map_zoom.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The zoom view always goes into the center container with the same margins. The scale
		// goes into this parent, which is the top center container in landscape and the center
		// container in portrait.
		RelativeLayout parent;
		// 横屏容器
		if (isLandscape()) {
			rp_guide_map_zoom.setMargins(0, 0,
					LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
					LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_l));
			parent = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_map_center_top);
		} else {

			rp_guide_map_zoom.setMargins(0, 0,
					LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
					LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_l));
			parent = rel_guide_map_center;
		}

		// 添加比例尺
		RelativeLayout.LayoutParams rp_guide_map_scale = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rp_guide_map_scale.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rp_guide_map_scale.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rp_guide_map_scale.setMargins(
				isLandscape() ? LayoutUtils
						.getPxByDimens(R.dimen.fdnavi_high_way_simple_view_margin_left_p)
						: LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, 0,
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p));
		rel_guide_map_center.addView(view_guide_map_zoom, rp_guide_map_zoom);
		parent.addView(view_guide_map_scale, rp_guide_map_scale);
		updateScale();
	}

	private void updateScale() {
		// Skipped before creation or while the scale viewer is not usable. The scale is hidden
		// while tracking and shown otherwise.
		if (mapScaleViewer == null || mapScaleViewer.isNeedUse()) {
			return;
		}
		if (NaviStatus.TRACK_NAVI.isActive()) {
			mapScaleViewer.show(false);
		} else {
			mapScaleViewer.show(true);
		}
	}
	
	private void addStatusBarView() {
		if (isInitViewer()) {
			mapStatusBarViewer.useByCreate(this, null);
		}
		RelativeLayout rel_guide_map_status_bar = (RelativeLayout) getContentView().findViewById(
				R.id.rel_guide_map_status_bar);
		View view_guide_map_status_bar = mapStatusBarViewer.getContentView();
		if (view_guide_map_status_bar.getParent() != null) {
			((ViewGroup) view_guide_map_status_bar.getParent()).removeView(view_guide_map_status_bar);
		}
		RelativeLayout.LayoutParams rp_guide_map_status_bar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rel_guide_map_status_bar.addView(view_guide_map_status_bar, rp_guide_map_status_bar);
		// The container is hidden right after the status bar is attached, so the status bar is not
		// shown on this screen.
		rel_guide_map_status_bar.setVisibility(View.GONE);
	}
	
	private void updateHighwayInfo() {
		if (mapHighWayViewer == null || mapHighWayViewer.isNeedUse()) {
			return;
		}
		// Only enables showing when the map has not been moved; nothing here sets it back to
		// false. The view is redrawn in both cases.
		if (!NaviStatus.UNTRACK_NAVI_MAPMOVED.isActive())
			mapHighWayViewer.setbCanShow(true);
		mapHighWayViewer.updateHighWayView();
	}
	
	/**
	 * Each orientation's bounds are computed once and cached. A copy is returned so callers that
	 * change the rect do not alter the cache.
	 */
	private Rect getMapRouteScreenBounds() {
		Rect retRect = null;
		if (isLandscape()) {
			if (landscapeMapRouteScreenBounds == null)
				landscapeMapRouteScreenBounds = initMapRouteScreenBounds();
			retRect = landscapeMapRouteScreenBounds;
		} else {
			if (portraitMapRouteScreenBounds == null)
				portraitMapRouteScreenBounds = initMapRouteScreenBounds();
			retRect = portraitMapRouteScreenBounds;
		}
		return new Rect(retRect);
	}
}
