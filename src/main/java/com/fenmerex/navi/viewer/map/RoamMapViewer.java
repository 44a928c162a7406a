/*
 * Drives a map screen that follows the vehicle without a planned route. On the first appear() it
 * wires sub-viewers and a map click listener. Whenever the layout changes it finds its views again
 * and re-attaches those sub-viewers. onStart() and onStop() register and remove listeners on
 * RouteWanderer, CameraReporter and CameraSystem as a pair. Route progress events then update the
 * road name and the speed limit shown. Voice playback state lives in SettingPreferences and is
 * pushed to UserSettingController on start, on toggle and on stop. A dialog can warn about low
 * media volume.
 */
package com.fenmerex.navi.viewer.map;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MapGuideBaseViewer;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.controller.TrafficPanelController;
import com.ellaza.android.controller.TruckOnRoutePanelController;
import com.ellaza.android.controller.UserSettingController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.MapActionEventInfo;
import com.ellaza.android.logic.CameraReporter;
import com.ellaza.android.logic.routewander.RouteWanderLogic;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.preferences.SettingPreferences;
import com.ellaza.android.util.TimeUtils;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.navi.CameraSystem;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RouteWanderer;
import com.ellaza.navi.RouteWandererProgress;
import com.ellaza.navi.RouteWandererRouteChangeParam;
import com.ellaza.navi.SegmentAttributes;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles clicks for the exit and voice buttons. Both InjectViewListener calls are delegated to
 * one injector that RoamMapViewerAspect creates lazily.
 */
public class RoamMapViewer extends MapGuideBaseViewer implements View.OnClickListener, InjectViewListener {

	public RoamMapViewer() {
		// As the aspect's @After initialization advice: fill the sub-viewers, register the monitors.
		RoamMapViewerAspect.aspectOf().pretreatment(org.aspectj.runtime.reflect.Factory.makeJP(null, this, this));
	}

	/**
	 * Created on the first call to either inject method and then shared by both, so injectView and
	 * injectViewToSubViewer always go through the same injector.
	 */
	private InjectViewListener injectViewListener;
	private Context context;
	private MapManager mapManager;
	private TextView tv_road;
	private TextView tv_road_speed;
	private ViewGroup rel_info_gps;
	private ImageView image_normal_gps;
	
	private Button btn_exit;
	private ViewGroup ll_alert_view;
	private Button btn_map_voice;
	private Timer timer = new Timer();
	private int count = 11;
	private Resources res = null;
	/**
	 * Index of the next GPS frame; MyTimerTask wraps it modulo the four frame ids, so it stays in
	 * 0..3.
	 */
	private int gpsAnimationId=0;//全局变量gps动画ID
	private int[] gpsAnimationIds = new int[]{R.drawable.fdnavi_ic_map_gps01_portrait,R.drawable.fdnavi_ic_map_gps02_portrait,R.drawable.fdnavi_ic_map_gps03_portrait,R.drawable.fdnavi_ic_map_gps04_portrait};
	/**
	 * Filled by initGps in the same order as gpsAnimationIds, and set to null in onDestroy, which
	 * is why setGpsDrawable checks it for null.
	 */
	private Drawable[] gpsAnimationDrawable = new Drawable[gpsAnimationIds.length];//全局变量Drawabale
	/**
	 * Created by startGpsTimer and cancelled and cleared by stopGpsTimer; at most one timer exists
	 * at a time.
	 */
	private Timer gpsAnimationTimer=null; ;//全局变量计时器
	private TimerTask gpsAnimationRunnable = null;//全局变量执行方法

	@ViewerInject
	MapTipViewer mapTipViewer;
	@ViewerInject
	MapScaleViewer mapScaleViewer;
	@ViewerInject
	MapZoomViewer mapZoomViewer;
	@ViewerInject 
	RoamMapAverageSpeedViewer myAverageSpeedViewer;//平均车速，和电子眼显示
	@ViewerInject
	MapTools2Viewer mapToolsViewer;
	private final LockMapManager lockMapManager = LockMapManager.getInstance(); 
	/**
	 * Set only by route progress events; while it is null or empty, updateCurrentRoadName hides
	 * tv_road.
	 */
	private String roadName = null;
	
	@Override
	protected void setMyViewerParam() {
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.value = R.layout.fdnavi_fdmap_roam_por;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_roam_por;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdmap_roam_por;

		}
		myViewerParam.layoutCount = 2;
	}
	
	public void injectView() {
		if (injectViewListener == null) {
			injectViewListener = RoamMapViewerAspect.aspectOf().createInjector(this);
		}
		injectViewListener.injectView();
	}

	public void injectViewToSubViewer() {
		if (injectViewListener == null) {
			injectViewListener = RoamMapViewerAspect.aspectOf().createInjector(this);
		}
		injectViewListener.injectViewToSubViewer();
	}

	@Override
	public void appear() {
		// One-time setup: the lock mode is copied from the navigation status into LockMapManager,
		// and the click listener is added only here, so it is never registered twice.
		if (isInitViewer()) {
			enableBackToLoc(true);
			LockMapMode state = NaviStatusController.InstanceHolder.naviStatusController.getNaviLockMapMode();
			LockMapManager.getInstance().setMode(state);
			mapManager = MapManager.getInstance();
			mapManager.addMapClickListener(mapClickListener);
		}

		// View references belong to the current content view, so they are looked up again after
		// every layout change; findViews must run before showGpsInfo and addTipView, which use
		// rel_info_gps and ll_alert_view.
		if (isViewChange()) {
			context = GlobalUtil.getContext();
			findViews();
			initGps();
		}
		
		showGpsInfo();
		if (isViewChange()) {
			addZoomView();
			addToolsView();
			addTipView();
			addCameraView();
		}
		
		if (isViewChange()) {
			setMapDir();
			refreshUi(false);
			voiceDialog();			
		}

		// Runs on every appear so a name received earlier is shown again on a fresh layout.
		updateCurrentRoadName();
		
		// Navigation is resumed when the page is returned to or moved forward from.
		if (isBacking() || isGoing()) {
			NaviStatusController.InstanceHolder.naviStatusController.continueNavi();
		}
	}
	
	private void addExtendToolsView() {}
	
	/**
	 *添加右侧菜单工具按钮 
	 * */
	private void addToolsView() {
		// The tools viewer is created only on first init; after a layout change its existing view
		// is detached from the old parent before being added, since Android rejects adding a view
		// that already has a parent.
		if (isInitViewer()) {
			mapToolsViewer.useByCreate(this, null);
			mapToolsViewer.setWeatherVisibility(View.GONE);
			mapToolsViewer.setToolVisibility(View.GONE);
			mapToolsViewer.setVehicleInfoVisibility(View.GONE);
			mapToolsViewer.refreshView();
		}
		RelativeLayout containerView = (RelativeLayout) this.getContentView().findViewById(R.id.rel_roam_map_center);
		View v = mapToolsViewer.getContentView();
		if (v.getParent() != null) {
			((ViewGroup) v.getParent()).removeView(v);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Placed at the top right, shifted down by the space_140 dimension and in from the right
		// edge by the tools margin.
		params.setMargins(0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_140), LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_tools_view_to_right_p), 0);
		containerView.addView(v, params);
		// The expand listener is set under isInitView, not isInitViewer.
		if (isInitView()) {
			mapToolsViewer.setOnToolExpandListener(new MapTools2Viewer.OnToolExpandListener() {
				
				@Override
				public void onToolExpand() {
					onBtnTools();
				}
			});
		}
	}

	private void onBtnTools(){
	}
	
	/**
	 *添加电子眼和平均车速界面 
	 * */
	private void addCameraView() {
			// The average speed viewer is created once and re-parented into group_car_speed on
			// every layout change; only landscape adds a top margin.
			if (isInitViewer()) {
				myAverageSpeedViewer.useByCreate(this, null);
			}
		View v = myAverageSpeedViewer.getContentView();
		//设置容错
		if(v.getParent()!=null){
			((ViewGroup)v.getParent()).removeView(v);
		}
		RelativeLayout speedlayout = (RelativeLayout)getContentView().findViewById(R.id.group_car_speed);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if(isLandscape()){//横屏设置位置
			params.setMargins(0,LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_38), 0, 0);
		}
		speedlayout.addView(v, params);
	
	}
	
	/**
	 *添加放大缩小控件和比例尺 
	 * */
	private void addZoomView() {
		// The zoom control goes to the bottom right and the scale bar to the bottom left, both
		// raised by the same bottom margin dimension.
		if(isInitViewer()){
			mapZoomViewer.useByCreate(this, null);
			mapScaleViewer.useByCreate(this, null);
		}
		RelativeLayout containerView = (RelativeLayout)getContentView().findViewById(R.id.rel_roam_map_center);
		View zoomView = mapZoomViewer.getContentView();
		View scaleView = mapScaleViewer.getContentView();
		// The old parents are cleared only when both views are attached.
		if(zoomView.getParent()!=null && scaleView.getParent()!=null){
			((ViewGroup)zoomView.getParent()).removeView(zoomView);
			((ViewGroup)scaleView.getParent()).removeView(scaleView);
		}
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params1.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p));
	
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params2.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, 0,
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p));
	
		containerView.addView(zoomView, params1);
		containerView.addView(scaleView, params2);	
	
	}
	
	/**
	 *添加地图界面上方文字提示界面 
	 * */
	private void addTipView() {
		// The tip view goes into ll_alert_view, so findViews must have run first.
		if (isInitViewer()) {
			mapTipViewer.useByCreate(this, null);
		}
		View v = mapTipViewer.getContentView();
		if(v.getParent()!=null){
			((ViewGroup)v.getParent()).removeView(v);
		}
		ll_alert_view.addView(v);
	}

	@Override
	protected void backToLoc() {
		super.backToLoc();
		if(!isOpenmap()){
			return;
		}
		if (AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()
				|| AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState()
				|| TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.getTruckOnRouteanelState() 
				|| TrafficPanelController.InstanceHolder.trafficPanelController.getTrafficPanelState()) {
			return;
		}
		LockMapMode state = NaviStatusController.InstanceHolder.naviStatusController.getNaviLockMapMode();
		LockMapManager.getInstance().setMode(state);
		NaviStatusController.InstanceHolder.naviStatusController.recoverLockMode();
	}

	/**
	 *设置方向 
	 * */
	private void setMapDir() {
		// Applies the navigation lock mode directly to the map controller, which sets the map
		// orientation for that mode.
		LockMapMode state = NaviStatusController.InstanceHolder.naviStatusController.getNaviLockMapMode();
		MapController.InstanceHolder.mapController.lockMapMode(state);
		
	}

	private void refreshUi(boolean insuchTrip) {}
	
	@Monitor(MsgID.fdnavi_event_map_man_move_change)
	public void mapMoveChange() {
		if(!isOpenmap()){
			return;
		}
		refreshUi(true);
	}

	@Override
	public boolean onBackPressed() {
		RouteWanderLogic.getInstance().stop();
		PageManager.back();
		return true;
	}

	private void setVoice() {
		// Sets media volume to 80% of the maximum, truncated: a maximum of 15 gives 12, a maximum
		// of 7 gives 5. FLAG_SHOW_UI shows the system volume panel.
		AudioManager audioManager = (AudioManager) GlobalUtil.getContext().getSystemService(Context.AUDIO_SERVICE);
		int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audioManager
				.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (max * 0.8), AudioManager.FLAG_SHOW_UI);

	}

	/**
	 * Only ever sets the skip flag to true; an unchecked box leaves the saved preference
	 * unchanged.
	 */
	private void setVoiceDontTip(CheckBox dontTip) {
			if(dontTip !=null){
				if(dontTip.isChecked()){
					// 设置下次不在提醒
					FDUserPreference.SKIP_ROAM_VOICE_TIP.set(true);
				}
			}		
		}

	@Override
	public void onClick(View v) {
		// The exit button does the same as onBackPressed.
		if (v.getId() == R.id.btn_exit) {
			RouteWanderLogic.getInstance().stop();
			PageManager.back();
		} else if (v.getId() == R.id.btn_map_voice) {//巡航主页面音量设置
			onBtnVoice();
		}
	}
	
	/**
	 * Flips the saved voice preference, pushes the new value to the settings controller, then
	 * redraws the button icon from the preference.
	 */
	private void onBtnVoice(){
		Boolean voicePlay = SettingPreferences.NAVI_VOICE_PLAY.get();
		SettingPreferences.NAVI_VOICE_PLAY.set(!voicePlay);
		UserSettingController.getInstance().setNaviVoicePlayState(!voicePlay);
		updateBtnVoiceState();
	}
	
	private void findViews() {
		View area_info_control = getContentView();
		tv_road = (TextView) area_info_control.findViewById(R.id.tv_road);
		tv_road_speed = (TextView) area_info_control.findViewById(R.id.tv_road_speed);
		rel_info_gps = (ViewGroup) area_info_control.findViewById(R.id.rel_info_gps);
		image_normal_gps = (ImageView) area_info_control.findViewById(R.id.image_normal_gps);
		
		btn_exit = (Button) area_info_control.findViewById(R.id.btn_exit);
		ll_alert_view = (ViewGroup) area_info_control.findViewById(R.id.ll_alert_view);
		btn_map_voice = (Button) area_info_control.findViewById(R.id.btn_map_voice);
		
		// The speed text starts hidden until a progress event with a nonzero limit arrives.
		tv_road_speed.setVisibility(View.GONE);
		btn_exit.setOnClickListener(this);
		btn_map_voice.setOnClickListener(this);
		
		// 拦截触摸事件，避免穿透到地图
		rel_info_gps.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}
	
	@Override
	public void onDestroy() {
		// Stops the animation timer and drops the frames, then resets the voice preference to on
		// so the next visit starts with voice enabled; wandering is stopped only if it is still
		// enabled.
		super.onDestroy();
		
		stopGpsTimer();
		timer.cancel();
		gpsAnimationDrawable=null;
		
		SettingPreferences.NAVI_VOICE_PLAY.set(true);
		if(RouteWanderLogic.getInstance().isEnable()){
			RouteWanderLogic.getInstance().stop();
		}
		
	}

	@Override
	public void onStart() {
		// Mirrors onStop: listeners are added and the wanderer is enabled here, and the stored
		// voice preference is applied while the screen is visible.
		super.onStart();

		AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(false);
		CameraReporter.addListener(cameraListener);
		
		RouteWanderer.getInstance().addListener(routeWandererListener);
		RouteWanderer.getInstance().enable(true);
		CameraSystem.addEventHandler(cameraEventHandler);
		UserSettingController.getInstance().setNaviVoicePlayState(SettingPreferences.NAVI_VOICE_PLAY.get());
	}

	@Override
	public void onStop() {
		super.onStop();
		// Voice playback is forced back on in the controller while the saved preference is left
		// untouched. The listeners are removed and the wanderer is disabled so no events reach a
		// stopped viewer.
		UserSettingController.getInstance().setNaviVoicePlayState(true);
		CameraReporter.removeListener(cameraListener);
		RouteWanderer.getInstance().removeListener(routeWandererListener);
		CameraSystem.removeEventHandler(cameraEventHandler);
		RouteWanderer.getInstance().enable(false);
		
	}
	
	private void voiceDialog(){
		// Skipped entirely once the user has ticked the checkbox in an earlier dialog.
		if (FDUserPreference.SKIP_ROAM_VOICE_TIP.get()){
			return;
		}
		AudioManager audioManager = (AudioManager) GlobalUtil.getContext().getSystemService(Context.AUDIO_SERVICE);
		int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Prompts only when the volume is below one fifth of the maximum: with a maximum of 15,
		// volume 2 gives 10 < 15 and the dialog shows, while volume 3 gives 15, which is not less
		// than 15, so it does not show.
		if ((audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 5 < max)){
			View view = View.inflate(GlobalUtil.getMainActivity(), R.layout.fdnavi_custom_dialog_checkbox, null);
			final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
			
			final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
			customDialog.setbShowTitle(true);
			customDialog.setTitle(GlobalUtil.getResources().getText(R.string.fdnavi_fd_roam_voice_tip));
			customDialog.setMiddleView(view);
			customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
			customDialog.setButtonMode(CustomDialog.ButtonMode.confirmAndCancel);
	
			// Cancel, confirm and the cancel button all record the checkbox state; only confirm
			// also raises the volume.
			customDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
				@Override
				public void onCancel(DialogInterface di){
					setVoiceDontTip(checkBox);
					customDialog.dismiss();
				}});
			
			customDialog.setButton(R.string.fdnavi_Ensure, new DialogInterface.OnClickListener() {
	
				@Override
				public void onClick(DialogInterface dialog, int which) {//确定
					setVoiceDontTip(checkBox);
					setVoice();
					customDialog.dismiss();
				}
			}, R.string.fdnavi_Cancel, new DialogInterface.OnClickListener(){
	
				@Override
				public void onClick(DialogInterface dialog, int which) {//取消
					setVoiceDontTip(checkBox);
					customDialog.dismiss();
				}});
			customDialog.show();
		}		
	}
	
	/**
	 * Forwards camera reports to the average speed viewer. Interval callbacks are reordered to
	 * time, distance, totalDistance, speedLimit, and totalSpeedLimit and totalTime are not passed
	 * on.
	 */
	private CameraReporter.CameraReportListener cameraListener = new CameraReporter.CameraReportListener() {

		@Override
		public void updateSpeedCamera(int distance,int speedLimit,int time,int totalDistance,int totalTime) {
			if(myAverageSpeedViewer!=null){
				myAverageSpeedViewer.updateSpeed(distance, speedLimit, time, totalTime);
			}
		}

		@Override
		public void updateIntervalVelocity(int distance,int speedLimit,
				int totalDistance, int totalSpeedLimit,int time,int totalTime) {
			if(myAverageSpeedViewer!=null){
				// 设置显示
				myAverageSpeedViewer.updateInterval(time, distance, totalDistance, speedLimit);
			}
		}
	};
	
	private void showGpsInfo(){
		// The GPS panel is visible only while GPS is not connected.
		if(!NaviController.InstanceHolder.naviController.isGPSConnect()){
			rel_info_gps.setVisibility(View.VISIBLE);
		}else{
			rel_info_gps.setVisibility(View.GONE);
		}
	}
	
	private void initGps() {
			// Loads every frame once per layout change, in the order of gpsAnimationIds.
			for( int i=0;i<gpsAnimationDrawable.length;i++){
				gpsAnimationDrawable[i]=getResource().getDrawable(gpsAnimationIds[i]);
			}
	}
	
	private Resources getResource(){
		// Fetches Resources on the first call and reuses that instance afterwards.
		if(res==null){
			res =  GlobalUtil.getResources();
		}
		return res;
	}

	 /**
	  * 更新BackToLoc的状态
	  */
	private void updateBackToLocStatus() {
		// Back-to-location is started only while the map is open and stopped otherwise.
		if (isOpenmap()) {
			startBackToLoc();
		} else {
			stopBackToLoc();
		}
	}
	
	private void updateCurrentRoadName() {
		if (!TextUtils.isEmpty(roadName)) {
			tv_road.setVisibility(View.VISIBLE);
			// Setting the text only when it differs avoids resetting identical text on every
			// progress event.
			if (!(tv_road.getText().equals(roadName))) {
				tv_road.setText(roadName);
			}
		} else {
			tv_road.setVisibility(View.GONE);
		}
	}
	
	private void updateCurrentRoadSpeed(int currentSpeed) {
		// Hidden whenever the show-speed preference is off. Otherwise the speed is shown only next
		// to a visible road name and only when it is nonzero: a limit of 60 shows "60", while 0
		// hides and clears the field.
		if (!FDUserPreference.Navi_SHOW_ROAM_SPEED.get()) {
			tv_road_speed.setVisibility(View.GONE);
			return;
		}
		if (tv_road_speed == null) {
			return;
		}
		if (tv_road.getVisibility() == View.VISIBLE) {
			if (currentSpeed !=0) {
				tv_road_speed.setVisibility(View.VISIBLE);
				tv_road_speed.setText(""+currentSpeed);
			} else {
				tv_road_speed.setVisibility(View.GONE);
				tv_road_speed.setText("");
			}
		} else {
			tv_road_speed.setVisibility(View.GONE);
		}
	}
	/**
	 * 
	 * <b>说明: 启动GPS定时器</b>
	 */
	private void startGpsTimer() {
		// Stops any previous timer first so only one runs at a time. The first tick fires
		// immediately and then every 500 ms, so the four frames cycle every 2 seconds.
		stopGpsTimer();
		gpsAnimationTimer = new Timer();
		gpsAnimationRunnable = new MyTimerTask();
		gpsAnimationTimer.schedule(gpsAnimationRunnable, 0, 500);
	}
	
	 /**
	 * <b>说明: 停止GPS定时器</b>
	 */
	private void stopGpsTimer() {
		if (gpsAnimationTimer != null) {
			gpsAnimationTimer.cancel();
			gpsAnimationTimer = null;
		}
		if (gpsAnimationRunnable != null) {
			gpsAnimationRunnable.cancel();
			gpsAnimationRunnable = null;
		}
	}
	
	private void setGpsDrawable(){
		if(gpsAnimationIds!=null&&gpsAnimationDrawable!=null){
			if(image_normal_gps!=null){
				// The modulo keeps the index within the frame array even if gpsAnimationId has not
				// been wrapped yet.
				image_normal_gps.setImageDrawable(gpsAnimationDrawable[(gpsAnimationId)%gpsAnimationIds.length]);
			}
		}
	}
	 /**
	 * <b>说明: 定时更新GPS信号的计时执行类</b>
	 */
	private class MyTimerTask extends java.util.TimerTask {
		@Override
		public void run() {
			// Runs on the Timer thread and posts the drawable change to the global handler. The
			// posted code reads gpsAnimationId when it executes, not when it is posted.
			GlobalUtil.getHandler().post(new Runnable() {
				public void run() {
					setGpsDrawable();
				}
			});

			if (gpsAnimationIds == null) {
				return;
			}
			gpsAnimationId++;
			// Wraps after the last frame: 3 becomes 4, and then 0.
			gpsAnimationId=gpsAnimationId%gpsAnimationIds.length;
		}
	};
	private final Listener.GenericListener<MapActionEventInfo> mapClickListener = 
			new Listener.GenericListener<MapActionEventInfo>(){
		@Override
		public void onEvent(MapActionEventInfo info) {
			// Clicks are ignored when isNeedUse() is true; a click on empty map space unlocks the
			// map and updates back-to-location.
			if(isNeedUse()){
				return;
			}
			if(info.isClickOnSpace()){
				lockMapManager.setMode(LockMapMode.UNLOCK);
				refreshUi(true);
				updateBackToLocStatus();
			}
		}
	};

	private void updateBtnVoiceState() {
		if (this.btn_map_voice==null){
			return;
		}
		// The icon follows the saved preference, not the controller state.
		if (SettingPreferences.NAVI_VOICE_PLAY.get()) {// 开启
			this.btn_map_voice.setBackgroundResource(R.drawable.fdnavi_fdmap_btn_map_sound);
		} else {
			this.btn_map_voice.setBackgroundResource(R.drawable.fdnavi_fdmap_btn_map_silent);
		}
	}
	
	private CameraSystem.CameraEventHandler cameraEventHandler = new CameraSystem.CameraEventHandler() {
		
		@Override
		public void onCameraEvent(int event, Object data) {
			
			// The event type and data are ignored; the camera display is recomputed from whether
			// CameraSystem currently reports any cameras.
			boolean isCameraAhead = CameraSystem.getCameras().length > 0;
			
			myAverageSpeedViewer
					.showCamera(isCameraAhead);
		}
	};
	
	@Monitor(MsgID.fdnavi_event_navi_gps_status_change)
	public void updateGPSMode() {
		showGpsInfo();
	}
	
	@Monitor(MsgID.fdnavi_event_navi_data_change)
	public void updateNaviInfo() {			
		int dis = (int) RouteWanderLogic.getInstance().getTotalDis();
		int time = (int)RouteWanderLogic.getInstance().getTotalTime();
		if(dis==0){
			return;
		}
		String str_total = "已行驶"+GISUtils.formatDistance(dis,GISUtils.DistanceUnit.CN, false)+" "+ TimeUtils.formatTime2(time);
		showGpsInfo();
	}
	
	private RouteWanderer.RouteWandererListener routeWandererListener = new RouteWanderer.RouteWandererListener() {

		@Override
		public void onRouteWandererEventReceived(final int type, Object obj) {
			if(type == 1){//路线改变事件
				RouteWandererRouteChangeParam param = (RouteWandererRouteChangeParam)obj;
			}else if(type == 2){//路线进度改变事件
				RouteWandererProgress progress = (RouteWandererProgress)obj;
				RouteBase route = progress.route;
				// Reads the attributes of the segment the vehicle is currently on. An empty name
				// falls back to a fixed placeholder, so tv_road stays visible once progress
				// arrives.
				SegmentAttributes segAttr = route.getSegmentAttributes(progress.currentSegmentIndex);
				if (!StringUtil.isEmpty(segAttr.name)) {
					roadName = segAttr.name;
				} else {
					roadName = "无名路";
				}
				updateCurrentRoadName();
				// When the guide type is 2, the segment's truck speed limit is shown instead of
				// the normal limit.
				if (HmiCommondata.getG_instance().getGuidType()==2) {
					updateCurrentRoadSpeed(route.getSegmentTruckSpeedLimit(progress.currentSegmentIndex));
				} else {
					updateCurrentRoadSpeed(route.getSegmentSpeedLimit(progress.currentSegmentIndex));
				}
					
			}
		}
	};
	
}
