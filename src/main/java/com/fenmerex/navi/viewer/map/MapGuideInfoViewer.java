/*
 * Drives the top guidance bar of the navigation map. It shows one of four panels: a junction
 * expand view, a GPS-searching panel, a warning panel or the normal turn panel. showGuideInfo
 * makes that choice; appear/updateUI, the monitored navigation-data, track and GPS-status
 * messages, and the junction listener registered with MapManager all call it. mLastType remembers
 * whether the GPS, warning or guide state was shown last, so the GPS animation and warning timers
 * start only when their state is entered and stop when another takes over. The timer tasks run off
 * the UI thread and post their view changes to GlobalUtil's handler.
 */
package com.fenmerex.navi.viewer.map;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.GuideBaseViewer;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.controller.UserSettingController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.OnJunctionListener;
import com.ellaza.android.listener.NaviDataChangeEventInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.ViewerParam;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.SettingPreferences;
import com.ellaza.android.util.MNaviElements;
import com.ellaza.navi.GuidanceText;

import java.util.Timer;
import java.util.TimerTask;

import com.limpidj.android.anno.Monitor;

import org.aspectj.runtime.reflect.Factory;

/**
 * 导航信息条 提示条区域 顶部两根信息条渲染
 */
public class MapGuideInfoViewer extends GuideBaseViewer implements android.view.View.OnClickListener, InjectViewListener{
	/** 状态—卫星信号 */
	public static final int TYPE_SATTLITE = 0;
	/** 状态—预警 */
	public static final int TYPE_USER = 1;
	/** 状态—引导 */
	public static final int TYPE_GUID = 2;

	/** 引导信息-正常-行驶方向 */
	public ImageView image_normal_turn_icon = null;
	/** 行进距离 */
	public TextView txt_guide_normal_turn_distance = null;
	/** 距离单位 */
	public TextView txt_guide_normal_turn_description = null;
	/** 转向动作 */
	public TextView txt_guide_normal_turn_description_2 = null;
	/** 引导信息-正常-引导道路名称 */
	public TextView txt_guide_normal_turn_road = null;
	/** 卫星信号 */
	public RelativeLayout rel_guide_info_gps = null;
	/** 预警信号 */
	public RelativeLayout rel_guide_info_warning = null;
	/** 引导信息-正常 */
	public RelativeLayout rel_guide_info_normal = null;
	/** 卫星信号图片 */
	public ImageView image_normal_gps = null;
	/** 卫星信号文本 */
	public TextView txt_guide_gps_state = null;
	/** 预警信号文本 */
	public TextSwitcher txt_guide_warning = null;
	/**
	 * Bound only in landscape, from btn_map_voice_land, so it stays null in portrait and
	 * updateBtnVoiceState returns early.
	 */
	public Button btn_map_voice;

	/** 记录TAG */
	public String TAG = "MapGuideInfoViewer";
	/**
	 * Filled lazily by getResource from GlobalUtil and then reused when loading the GPS frames.
	 */
	public Resources res = null;

	/** 卫星信号 动画 */
	// 动画帧序号
	public int gpsAnimationId = 0;
	// GPS动画IDs
	public int[] gpsAnimationIds = new int[] {
			R.drawable.fdnavi_ic_map_gps01_portrait,
			R.drawable.fdnavi_ic_map_gps02_portrait,
			R.drawable.fdnavi_ic_map_gps03_portrait,
			R.drawable.fdnavi_ic_map_gps04_portrait };
	/**
	 * One decoded frame per id in gpsAnimationIds, filled by initGps during appear; onDestroy sets
	 * the array to null.
	 */
	public Drawable[] gpsAnimationDrawable = new Drawable[gpsAnimationIds.length];
	// GPS动画定时器
	public Timer gpsAnimationTimer = null;
	/**
	 * Each timer/task pair is created fresh on start and set to null by its stop method, so null
	 * means not running.
	 */
	public TimerTask gpsAnimationRunnable = null;
	// 预警信号 定时器、每10秒切换一次
	public Timer warningTimer = null;
	public TimerTask warningRunnable = null;
	/**
	 * -1 means the first warning string is showing and 1 the second; WarningTask flips between
	 * them.
	 */
	public int warningIndex = -1;
	// 顶部信息条上左下角图标状态
	public int turnIconIdTemp = -1;
	/** 信息条状态 */
	public int mLastType = -1;
	/**
	 * Created by the aspect on the first injectView or injectViewToSubViewer call, then shared by
	 * both.
	 */
	private InjectViewListener injector;

	/**
	 * Receives true when the junction view goes from visible to hidden and false on the reverse
	 * change; showGuideInfo fires it only on an actual change.
	 */
	public static interface OnExpandViewHiddenListener{
		public void onExpandViewHidden(boolean hidden);
	}

	public OnExpandViewHiddenListener onExpandViewHiddenListener;

	public void setOnExpandViewHiddenListener(OnExpandViewHiddenListener listener) {
		onExpandViewHiddenListener = listener;
	}

	public boolean isCloseJunction = false;

	/**
	 * Registered with MapManager in appear and cleared in onDestroy; both callbacks re-run
	 * showGuideInfo, which reads MapManager's showJunction flag to pick the panel.
	 */
	public OnJunctionListener listener = new OnJunctionListener() {

		@Override
		public void dismiss() {
			// While isNeedUse() reports true, a dismiss does not trigger a refresh.
			if (isNeedUse()) {
				return;
			}
			showGuideInfo();
		}

		@Override
		public void show() {
			showGuideInfo();
		}

	};

	private Resources getResource() {
		if (res == null) {
			res = GlobalUtil.getResources();
		}
		return res;
	}

	/**
	 * 刷新引导信息
	 *
	 * @param record
	 */
	private void setGuideInfo(NaviDataChangeEventInfo record, GuidanceText gtext) {
		// A null record leaves every guide view showing its previous values.
		if (record == null) {
			return;
		}

		// 转向类型
		int engineIconId = record.getCurrentTurnIcon();
		// 引导文本是否与当前转向一致
		boolean equalsNextRoadName = gtext != null
				&& gtext.turnIconId == engineIconId
				&& !gtext.name.isEmpty()
				&& !gtext.action.isEmpty();

		NaviType type = getNextRoadNaviType(record, record.getNextRoadName());

		// 到达途径点，但未到达终点转向类型为直行
		if (type == NaviType.NEXT_EQUALS_END && engineIconId == 0) {
			engineIconId = 1;
		}

		int turnIconId = MNaviElements.engineIconId2HUDResourceId(engineIconId);
		// 转向显示
		if (turnIconId > 0 && turnIconIdTemp != turnIconId) {
			turnIconIdTemp = turnIconId;
			if (turnIconIdTemp > 0) {
				Drawable tempGuideDrawable = getContext().getResources().getDrawable(turnIconIdTemp);

				if (image_normal_turn_icon != null && tempGuideDrawable != null) {
					image_normal_turn_icon.setImageDrawable(tempGuideDrawable);
				}
			}
		}

		// 距离
		String distance = GISUtils.formatDistance(record.getCurrentToNextTurnDistance(), GISUtils.DistanceUnit.CN);

		// 行进距离
		txt_guide_normal_turn_distance.setText(getNumber(distance));

		// 下一個路名
		String nextRoadName = !equalsNextRoadName
				&& !TextUtils.isEmpty(record.getNextRoadName())
				&& !record.getNextRoadName().equals("{0}") ? formNextRoadName(
				type, record.getNextRoadName()) : (gtext != null ? gtext.name : "");
		// Uses the engine's road name unless the guidance text matched or the engine name is empty
		// or the literal "{0}". In those cases it uses the guidance name, or "" without guidance
		// text. The text is only set when it differs from what is shown.
		if (!txt_guide_normal_turn_road.getText().equals(nextRoadName)) {
			txt_guide_normal_turn_road.setText(nextRoadName);
		}

		// 距离单位2
		String distanceUnit2 = formDistanceUnit(distance);

		// 距离单位
		txt_guide_normal_turn_description.setText(distanceUnit2);
		// The action line's colour is reapplied on every refresh, not only when the views are
		// bound.
		txt_guide_normal_turn_description_2.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C11));

		// 道路信息
		String description = equalsNextRoadName ? new StringBuilder(gtext.action.equals("保持") ? " " : "后 ").append(gtext.action).toString() : new StringBuilder("后 ").append(type.getKey()).toString();
		// Example: a matched action "左转" gives "后 左转", while "保持" gives " 保持" with no "后"; without
		// a match it is "后 " plus the NaviType key.
		txt_guide_normal_turn_description_2.setText(description);
	}

	/**
	 * 设置是否显示导航面板
	 * @param isShow 是否显示
	 */
	private void show(boolean isShow) {
		// GONE rather than INVISIBLE, so the hidden bar takes no layout space.
		if (isShow) {
			getContentView().setVisibility(View.VISIBLE);
		} else {
			getContentView().setVisibility(View.GONE);
		}
	}

	public View junctionView;
	public MapExpandViewer mapExpandViewer;

	public MapGuideInfoViewer() {
		// As the aspect's @After initialization advice: create the expand viewer, register the monitors.
		MapGuideInfoViewerAspect.aspectOf().pretreatment(Factory.makeJP(null, this, this));
	}

	private void showGuideInfo() {
		// The map view offset is updated on every refresh, before any branch is chosen.
		mapExpandViewer.updateMapViewOffset();
		// 优先展示路口
		boolean showJunction =  MapManager.getInstance().getShowJunction();

		// The junction view outranks every other state. This branch neither starts nor stops
		// timers and leaves mLastType unchanged.
		if(showJunction){
			rel_guide_info_gps.setVisibility(View.INVISIBLE);
			rel_guide_info_normal.setVisibility(View.INVISIBLE);
			rel_guide_info_warning.setVisibility(View.INVISIBLE);
			// The listener is told false only when the junction view was not already visible.
			if (junctionView.getVisibility() != View.VISIBLE) {
				if (onExpandViewHiddenListener != null) {
					onExpandViewHiddenListener.onExpandViewHidden(false);
				}
			}
			junctionView.setVisibility(View.VISIBLE);

			// Navigation info is pushed to the expand viewer only while its isNeedUse() is false.
			if (!mapExpandViewer.isNeedUse())
				mapExpandViewer.updateNaviInfo();
			show(true);
			return;
		}
		// Mirrors the junction branch: true is reported only when the junction view was visible
		// before being hidden.
		if (junctionView.getVisibility() == View.VISIBLE) {
			if (onExpandViewHiddenListener != null) {
				onExpandViewHiddenListener.onExpandViewHidden(true);
			}
		}
		junctionView.setVisibility(View.GONE);

		// In real navigation, no GPS fix shows the GPS panel; a fix with a nonzero turn icon and a
		// segment index of at least 0 shows the guide panel; anything else shows the warning
		// panel.
		if (NaviStatus.REAL_NAVI.isActive()) {
			if (!NaviController.InstanceHolder.naviController.isGPSConnect()) {
				stopWarningTimer();
				// The animation starts only on entering the satellite state, so repeated GPS-lost
				// refreshes keep the running timer and current frame.
				if (mLastType != TYPE_SATTLITE) {
					startGpsTimer();
				}
				rel_guide_info_gps.setVisibility(View.VISIBLE);
				rel_guide_info_normal.setVisibility(View.INVISIBLE);
				rel_guide_info_warning.setVisibility(View.INVISIBLE);
				mLastType = TYPE_SATTLITE;

			} else {
				stopGpsTimer();

				final NaviDataChangeEventInfo record = NaviController.InstanceHolder.naviController.getNaviData();
				final GuidanceText gtext = NaviController.InstanceHolder.naviController.getNaviGuidanceText();
				if (record != null && record.getCurrentTurnIcon() != 0
						&& record.getSegIdx() >= 0) {
					stopWarningTimer();

					setGuideInfo(record, gtext);

					rel_guide_info_gps.setVisibility(View.INVISIBLE);
					rel_guide_info_normal.setVisibility(View.VISIBLE);
					rel_guide_info_warning.setVisibility(View.INVISIBLE);
					mLastType = TYPE_GUID;
				} else {
					// Same entry guard as for GPS: repeated refreshes in the warning state do not
					// restart the 10-second cycle or reset the text.
					if (mLastType != TYPE_USER) {
						startWarningTimer();
					}
					rel_guide_info_gps.setVisibility(View.INVISIBLE);
					rel_guide_info_normal.setVisibility(View.INVISIBLE);
					rel_guide_info_warning.setVisibility(View.VISIBLE);
					mLastType = TYPE_USER;
				}
			}
		} else if (NaviStatus.SIMULATING.isActive()) {
			// Simulation always shows the normal panel and does not update mLastType; with a null
			// record, setGuideInfo returns early and the old values stay.
			final NaviDataChangeEventInfo record = NaviController.InstanceHolder.naviController.getNaviData();
			setGuideInfo(record,NaviController.InstanceHolder.naviController.getNaviGuidanceText());
			rel_guide_info_gps.setVisibility(View.INVISIBLE);
			rel_guide_info_normal.setVisibility(View.VISIBLE);
			rel_guide_info_warning.setVisibility(View.INVISIBLE);
		} else {
			// Any other navigation status hides the whole bar.
			show(false);
			return;
		}
		show(true);
	}

	/**
	 * Stops any running animation first, so only one timer drives the frames. The first frame is
	 * immediate and then one every 500 ms; four frames make a 2-second cycle.
	 */
	private void startGpsTimer() {
		stopGpsTimer();
		gpsAnimationTimer = new Timer();
		gpsAnimationRunnable = new MyTimerTask();
		gpsAnimationTimer.schedule(gpsAnimationRunnable, 0, 500);
	}

	/**
	 * Resets to the first warning string; the first switch happens after 10 s, then one every 10
	 * s. It does not cancel an existing timer, so callers rely on the mLastType check.
	 */
	private void startWarningTimer() {
		txt_guide_warning.setCurrentText(ResourcesUtils
				.getString(R.string.fdnavi_fd_map_guide_warning));
		warningIndex = -1;
		warningTimer = new Timer();
		warningRunnable = new WarningTask();
		warningTimer.schedule(warningRunnable, 10 * 1000, 10 * 1000);
	}

	/**
	 * Cancels both the Timer and the task, then clears them; does nothing when neither is running.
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

	private void stopWarningTimer() {
		if (warningTimer != null) {
			warningTimer.cancel();
			warningTimer = null;
		}
		if (warningRunnable != null) {
			warningRunnable.cancel();
			warningRunnable = null;
		}
	}

	@Override
	public void setMyViewerParam() {
		// Portrait layout goes in value and landscape layout in landContentViewId; layoutCount
		// tells the base viewer there are two.
		myViewerParam.value = R.layout.fdnavi_fdmap_widget_guide_info_bar_portrait;
		myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_widget_guide_info_bar_land;
		myViewerParam.layoutCount = 2;
	}

	@Override
	public void injectView() {
		if (injector == null) {
			injector = MapGuideInfoViewerAspect.aspectOf().createInjector(this);
		}
		injector.injectView();
	}

	@Override
	public void injectViewToSubViewer() {
		if (injector == null) {
			injector = MapGuideInfoViewerAspect.aspectOf().createInjector(this);
		}
		injector.injectViewToSubViewer();
	}

	@Override
	public void appear() {
		// isViewChange is true when a new content view exists, for example after a layout swap, so
		// every view reference must be rebound.
		if (isViewChange()) {
			View view = getContentView();// 初始化资源
			rel_guide_info_normal = (RelativeLayout) view.findViewById(R.id.rel_guide_info_normal);
			image_normal_turn_icon = (ImageView) view.findViewById(R.id.image_normal_turn_icon);
			txt_guide_normal_turn_distance = (TextView) view.findViewById(R.id.txt_guide_normal_turn_distance);
			txt_guide_normal_turn_description = (TextView) view.findViewById(R.id.txt_guide_normal_turn_description);
			txt_guide_normal_turn_description_2 = (TextView) view.findViewById(R.id.txt_guide_normal_turn_description_2);
			txt_guide_normal_turn_road = (TextView) view.findViewById(R.id.txt_guide_normal_turn_road);

			rel_guide_info_gps = (RelativeLayout) view.findViewById(R.id.rel_guide_info_gps);
			rel_guide_info_warning = (RelativeLayout) view.findViewById(R.id.rel_guide_info_warning);
			image_normal_gps = (ImageView) view.findViewById(R.id.image_normal_gps);
			txt_guide_gps_state = (TextView) view.findViewById(R.id.txt_guide_gps_state);
			txt_guide_warning = (TextSwitcher) view.findViewById(R.id.txt_guide_warning);

			if (isLandscape()) {
				btn_map_voice = (Button) view.findViewById(R.id.btn_map_voice_land);
				btn_map_voice.setOnClickListener(this);
			}

			// The TextSwitcher needs two child TextViews to switch between; they are added only
			// when it has none yet.
			if (txt_guide_warning.getChildCount() < 1) {
				TextView gwtv = new TextView(GlobalUtil.getContext());
				gwtv.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_24));
				gwtv.setTextColor(Color.WHITE);
		        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				txt_guide_warning.addView(gwtv, 0, lp);
				gwtv = new TextView(GlobalUtil.getContext());
				gwtv.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_24));
				gwtv.setTextColor(Color.WHITE);
		        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				txt_guide_warning.addView(gwtv, 1, lp);
			}

			initGps();
			// 顶部信息条上左下角图标状态
			turnIconIdTemp = -1;
		}
		// Reattaches the expand view into the new layout and restarts the warning text from its
		// first string.
		if (isViewChange()) {
			addExpandView();
			warningIndex = -1;
			txt_guide_warning.setCurrentText(ResourcesUtils.getString(R.string.fdnavi_fd_map_guide_warning));
		}
		updateUI();
		// The junction listener is registered after the first refresh, so junction callbacks
		// arrive only with views bound.
		MapManager.getInstance().setJunctionListener(listener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The listener is unregistered first so junction callbacks stop reaching this viewer;
		// mLastType -1 makes the next refresh restart the matching timer.
		MapManager.getInstance().setJunctionListener(null);
		stopGpsTimer();
		stopWarningTimer();
		mLastType = -1;
		gpsAnimationDrawable = null;
	}

	@Override
	public void onClick(View view) {
		// Clicks that FDUtils reports as too rapid are ignored.
		if (FDUtils.isFastClick()) {
			return;
		}
		switch (view.getId()) {

		case R.id.btn_map_voice:
		case R.id.btn_map_voice_land:
			onBtnVoice();
			break;

		default:
			break;
		}
	}

	private void addExpandView() {
		// The expand viewer is created, with this viewer as its parent, only during initial setup.
		if (isInitViewer()) {
			mapExpandViewer.useByCreate(this, null);
		}

		RelativeLayout contextLayout = (RelativeLayout) getContentView().findViewById(R.id.rel_guide_expand_context_view);

		junctionView = mapExpandViewer.getContentView();
		// An Android view can have only one parent, so the expand view is detached from its old
		// layout before it is added here.
		if (junctionView.getParent() != null) {
			((ViewGroup) junctionView.getParent()).removeView(junctionView);
		}
		// In landscape the expand view takes wrap width and full height; in portrait it takes full
		// width and wrap height.
		contextLayout.addView(junctionView, isLandscape() ? new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT) : new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private void onBtnVoice() {
		// Flips the stored voice setting, passes the new value to UserSettingController, then
		// redraws the button.
		boolean voice = SettingPreferences.NAVI_VOICE_PLAY.get();
		boolean voicenew = !voice;
		SettingPreferences.NAVI_VOICE_PLAY.set(voicenew);
		UserSettingController.getInstance().setNaviVoicePlayState(voicenew);
		updateBtnVoiceState();
	}

	private void updateBtnVoiceState() {
		if(btn_map_voice==null){
			return;
		}
		// In landscape the button is hidden, though its background is still updated below.
		if (isLandscape()) {
			btn_map_voice.setVisibility(View.GONE);
		}
		if (SettingPreferences.NAVI_VOICE_PLAY.get()) {
			btn_map_voice.setBackgroundResource(R.drawable.fdnavi_btn_route_voice);
		} else {
			btn_map_voice.setBackgroundResource(R.drawable.fdnavi_btn_route_no_voice);
		}
	}

	/**
	 * Refreshes only while the bar's content view exists and is visible; updateGPSMode refreshes
	 * without that check.
	 */
	@Monitor({MsgID.fdnavi_event_navi_data_change, MsgID.fdnavi_event_navi_track_change})
	public void updateNaviInfo() {
		if (getContentView() != null && getContentView().getVisibility() == View.VISIBLE) {
			showGuideInfo();
		}
	}

	@Monitor(MsgID.fdnavi_event_navi_gps_status_change)
	public void updateGPSMode() {
		showGuideInfo();
	}

	@Monitor({MsgID.fdnavi_event_navi_track_change, MsgID.fdnavi_event_navi_data_change})
	public void updateInfo() {
		if (isLandscape()) {
			updateBtnVoiceState();
		}
	}

	public void updateUI() {
		showGuideInfo();
	}

	private void initGps() {
		// Frames are decoded in the same order as gpsAnimationIds, so index i in both arrays is
		// the same frame.
		for (int i = 0; i < gpsAnimationDrawable.length; i++) {
			gpsAnimationDrawable[i] = getResource().getDrawable(gpsAnimationIds[i]);
		}
	}

	private void setGpsDrawable() {
		if (gpsAnimationIds != null && gpsAnimationDrawable != null) {
			if (image_normal_gps != null) {
				// The modulo keeps the index inside the four-frame array even if the counter were
				// not yet wrapped.
				image_normal_gps.setImageDrawable(gpsAnimationDrawable[gpsAnimationId % gpsAnimationIds.length]);
			}
		}
	}

	public class MyTimerTask extends TimerTask {

		private MyTimerTask() {
		}

		@Override
		public void run() {
			// Drawing is posted to the UI handler before the index advances, so the posted draw
			// may see the next index. Example: at index 3 the counter becomes 4 % 4 = 0.
			GlobalUtil.getHandler().post(new Runnable() {

				@Override
				public void run() {
					setGpsDrawable();
				}
			});
			if (gpsAnimationIds == null) {
				return;
			}
			gpsAnimationId++;
			gpsAnimationId = gpsAnimationId % gpsAnimationIds.length;
		}

	}

	public class WarningTask extends TimerTask {

		private WarningTask() {
		}

		@Override
		public void run() {
			GlobalUtil.getHandler().post(new Runnable() {
				@Override
				public void run() {
					// Runs on the UI thread via the handler, alternating between the two warning
					// strings on each tick.
					if (warningIndex == -1) {
						warningIndex = 1;
						txt_guide_warning
								.setText(ResourcesUtils
										.getString(R.string.fdnavi_fd_map_guide_warning2));
					} else {
						warningIndex = -1;
						txt_guide_warning
								.setText(ResourcesUtils
										.getString(R.string.fdnavi_fd_map_guide_warning));
					}
				}
			});
		}
	}

}
