/*
 * Runs the navigation settings screen: it finds its widgets, fills them from stored user
 * preferences, and writes each user change back to FDUserPreference and to the navigation, map,
 * ADAS and camera-warning controllers. appear() must run bindView() before initButtonStatus(),
 * because every widget field and context stay null until then. The route-preference flags, the
 * allowed-percent value and the broadcast position are held in fields that mirror the stored
 * preferences; checkSwitchState() loads the flags and refreshPreference() saves them. Turning off
 * online service or PCC, or turning on power saving without write-settings permission, goes
 * through a confirmation dialog whose buttons decide the final state.
 */
package com.fenmerex.navi.viewer.setting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenmerex.navi.page.setting.CityRestrionPage;
import com.fenmerex.navi.page.setting.NaviVoiceOptimizePage;
import com.fenmerex.navi.page.setting.SettingCarLogoPage;
import com.fenmerex.navi.page.setting.SettingVehicleRegulationPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.CarLogoUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.ElectronEyeController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.RegulationRestrictionController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.logic.Adas;
import com.ellaza.android.logic.FuelEfficientSpeaker;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.task.UserSettingInfoUploadTask;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.mapdal.TTSManager;

import java.util.List;

/**
 * One listener object serves all the clickable views, the toggle buttons and the seek bar, so each
 * callback branches on the view id.
 */
public class NavigationSettingViewer extends MyBaseViewer implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * Declares the layout resources for this viewer; the base class is expected to read
	 * myViewerParam.
	 */
	@Override
	public void setMyViewerParam() {
		int layoutCount = 1;
		if (HmiCommondata.getG_instance().isSupportLand()) {
			// The chained assignment gives the landscape slot the same portrait layout resource as
			// the default slot.
			myViewerParam.landContentViewId = 
			myViewerParam.value = R.layout.fdnavi_fdsetting_navigation_setting_por;
			layoutCount = 2;// 横屏有两套布局
		} else {
			myViewerParam.value = R.layout.fdnavi_fdsetting_navigation_setting_por;
		}
		// layoutCount is 2 only when landscape is supported, and 1 otherwise.
		myViewerParam.layoutCount = layoutCount;
	}

	public ViewGroup btn_back;
	public Button btn_setting_avoid_congestion, btn_setting_avoid_high_speed,
			btn_setting_avoid_tolls, btn_setting_high_priority,
			btn_setting_distance_priority, btn_setting_avoid_ferries;
	public Button btn_allow_percent_decrease, btn_allow_percent_increase;
	public SeekBar seekbar_allow_percent;
	public TextView txt_allow_percent, txt_view_details;

	public ToggleButton TogBtn_ADAS, TogBtn_display_restricted,
			TogBtn_online_service, TogBtn_turn_down_music_app_volume,
			TogBtn_conserve_power_mode, TogBtn_roam_show_speed,
			TogBtn_navi_pcc, TogBtn_roam_auto;

	public ViewGroup lay_view_restrictions;
	public Button btn_view_restrictions;

	public ViewGroup lay_view_navi_voice;
	public Button btn_view_navi_voice;
	public TextView txt_voice;

	public Button btn_setting_green_hand, btn_setting_old_hand,
			btn_setting_electronic_eye_broadcast, btn_setting_security_reminder;

	public ViewGroup lay_car_logo;
	public ImageView img_car_logo;
	public Button btn_car_logo;
	
	public ImageView img_navi_set_new_navi_pcc,img_navi_set_new_road_speed;

	/**
	 * In-memory copies of the six route-preference switches; clicks change these first, then
	 * setAvoidState() redraws the buttons and refreshPreference() stores them.
	 */
	public boolean tmcState, toolState, highStat, highwayState, shortwayState,
			sailingState;
	/**
	 * True only when both online route priority and online search priority are stored as true; see
	 * initButtonStatus().
	 */
	public boolean isOnlinePrior = true;
	public int position = 2;// 0旧手2新手
	public ViewGroup lay_route_navi_default_version;
	public Button btn_setting_common_navi, btn_setting_safe_navi;
	/**
	 * Set in appear() from getContext(); the dialogs, toasts and seek-bar thumbs read it, so it is
	 * null until the first appear().
	 */
	public Context context;
	/**
	 * Mirrors the seek-bar progress (0 to 100) and is updated in onProgressChanged() and whenever
	 * the stored percent is reloaded.
	 */
	public int percentValue = 0;
	public RelativeLayout road_show_speed;

	/**
	 * Every branch that changes a setting writes it to FDUserPreference right away, so leaving the
	 * screen needs no extra save step.
	 */
	@Override
	public void onClick(View v) {
		// The back button and onBackPressed() both start UserSettingInfoUploadTask before leaving
		// the page.
		if (v.getId() == R.id.btn_back) {
			new UserSettingInfoUploadTask().excute();
			PageManager.back();

		} else if (v.getId() == R.id.btn_setting_avoid_congestion) {
			tmcState = !tmcState;
			setAvoidState();
			refreshPreference();
		} else if (v.getId() == R.id.btn_setting_avoid_high_speed) {
			highStat = !highStat;
			// Because of the && false, this assignment always yields false, so choosing
			// avoid-highways clears highway priority whichever way the flag moves.
			highwayState = highStat && false;
			setAvoidState();
			refreshPreference();
		} else if (v.getId() == R.id.btn_setting_avoid_tolls) {
			toolState = !toolState;
			// As above, toggling avoid-tolls in either direction clears highway priority.
			highwayState = toolState && false;
			setAvoidState();
			refreshPreference();
		} else if (v.getId() == R.id.btn_setting_high_priority) {
			// Highway priority is exclusive. The three assignments below always yield false, so
			// avoid-highways, avoid-tolls and distance priority are all cleared whenever this
			// button is clicked.
			highwayState = !highwayState;
			highStat = highwayState && false;
			toolState = highwayState && false;
			shortwayState = highwayState && false;
			setAvoidState();
			refreshPreference();
		} else if (v.getId() == R.id.btn_setting_distance_priority) {
			shortwayState = !shortwayState;
			// Toggling distance priority always clears highway priority; avoid-congestion and
			// avoid-ferries are left as they are.
			highwayState = shortwayState && false;
			setAvoidState();
			refreshPreference();
		} else if (v.getId() == R.id.btn_setting_avoid_ferries) {
			sailingState = !sailingState;
			setAvoidState();
			refreshPreference();
		} else if (v.getId() == R.id.btn_allow_percent_decrease) {
			btnDecrease();
		} else if (v.getId() == R.id.btn_allow_percent_increase) {
			btnIncrease();
		} else if (v.getId() == R.id.txt_view_details) {
			PageManager.go(new SettingVehicleRegulationPage());
		} else if (v.getId() == R.id.lay_view_restrictions
				|| v.getId() == R.id.btn_view_restrictions) {
			
			// The restrictions page is opened only when the controller has province data. A null
			// or empty list shows the no-data toast instead.
			List<PoiCity> cityList = RegulationRestrictionController
					.getInstance().getProvinceList();
			if (cityList == null || cityList.size() == 0) {
				
				showToast(context,R.string.fdnavi_no_city_data_without_net);
			} else{
				
				PageManager.go(new CityRestrionPage());
			}
		} else if (v.getId() == R.id.btn_setting_green_hand) {
			// The assignment inside the argument also stores the new value in the position field,
			// so a later reload or save sees it.
			setBroadcastFrequency(position = 2);

		} else if (v.getId() == R.id.btn_setting_old_hand) {
			setBroadcastFrequency(position = 0);

		} else if (v.getId() == R.id.btn_setting_electronic_eye_broadcast) {
			// The button's selected state acts as the switch, so a click flips it. Turning it on
			// also enables camera voice, but turning it off leaves camera voice as it is.
			boolean res = !btn_setting_electronic_eye_broadcast.isSelected();
			btn_setting_electronic_eye_broadcast.setSelected(res);
			if (res) {
				ElectronEyeController.InstanceHolder.electronController.enableVoice(true);
			}
			// The value is stored first and then read back from the preference, so the controller
			// receives whatever the preference holds.
			FDUserPreference.Navi_ELECTRON_ROAD_PLAY.set(res);
			ElectronEyeController.InstanceHolder.electronController.setCameraType(
					FDUserPreference.Navi_ELECTRON_ROAD_PLAY.get());
		} else if (v.getId() == R.id.btn_setting_security_reminder) {
			boolean res = !btn_setting_security_reminder.isSelected();
			btn_setting_security_reminder.setSelected(res);
			if (res) {
				ElectronEyeController.InstanceHolder.electronController.enableVoice(true);
			}
			FDUserPreference.Navi_ELECTRON_OTHER_BROAD.set(res);
			ElectronEyeController.InstanceHolder.electronController.setOtherFilterWarning(
					FDUserPreference.Navi_ELECTRON_OTHER_BROAD.get());
		} else if (v.getId() == R.id.lay_view_navi_voice
				|| v.getId() == R.id.btn_view_navi_voice) {
			goNaviVoicePage();
		} else if (v.getId() == R.id.lay_car_logo || v.getId() == R.id.btn_car_logo) {
			
			PageManager.go(new SettingCarLogoPage());
		} else if (v.getId() == R.id.btn_setting_common_navi) {
			// comNaviStatus() reloads the stored percent, and safeNaviStatus() shows 0 without
			// overwriting it, so switching back to common navigation restores the earlier value.
			comNaviStatus();
			FDUserPreference.COMMON_NAVI.set(true);
		} else if (v.getId() == R.id.btn_setting_safe_navi) {
			safeNaviStatus();
			FDUserPreference.COMMON_NAVI.set(false);
		}
	}

	/**
	 * Lowers the percent by one without going below 0, then updates the text, the seek bar and the
	 * stored value. Example: progress 1 becomes 0 and the decrease button is disabled; progress 0
	 * stays 0.
	 */
	private void btnDecrease() {
		int num = seekbar_allow_percent.getProgress();
		// The clamp keeps the value from going negative when progress is already 0.
		if (num > 0) {
			num = num - 1;
		}
		// Disables the button once 0 is reached, so the user cannot press decrease again at the
		// lower bound.
		if (num > 0) {
			btn_allow_percent_decrease.setEnabled(true);
		} else {
			btn_allow_percent_decrease.setEnabled(false);
		}
		txt_allow_percent.setText(String.valueOf(num));
		seekbar_allow_percent.setProgress(num);
		FDUserPreference.Navi_OVER_WEIGHT.set(num);

	};

	/**
	 * Raises the percent by one, then updates the text, the seek bar and the stored value.
	 * Example: progress 99 becomes 100 and the increase button is disabled.
	 */
	private void btnIncrease() {
		int num = seekbar_allow_percent.getProgress();
		num = num + 1;
		// Only an exact 100 disables increase; any other result re-enables it.
		if (num == 100) {
			btn_allow_percent_increase.setEnabled(false);
		} else {
			btn_allow_percent_increase.setEnabled(true);
		}
		txt_allow_percent.setText(String.valueOf(num));
		seekbar_allow_percent.setProgress(num);
		FDUserPreference.Navi_OVER_WEIGHT.set(num);
	};

	/**
	 * Returning true tells the caller the back event is handled; like the back button, it starts
	 * the upload task before leaving.
	 */
	@Override
	public boolean onBackPressed() {
		new UserSettingInfoUploadTask().excute();
		PageManager.back();
		return true;
	}

	/**
	 * Fires for user drags and also for programmatic setProgress() calls, such as those in
	 * btnDecrease(), btnIncrease(), comNaviStatus() and safeNaviStatus(), so the label and button
	 * states follow every change.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		percentValue = progress;
		txt_allow_percent.setText(String.valueOf(progress));
		// At 100 only increase is disabled and decrease keeps its previous state; at 0 only
		// decrease is disabled; any value from 1 to 99 enables both.
		if (percentValue > 0) {
			if (percentValue == 100) {
				btn_allow_percent_increase.setEnabled(false);
			} else {
				btn_allow_percent_increase.setEnabled(true);
				btn_allow_percent_decrease.setEnabled(true);
			}
		} else {
			btn_allow_percent_decrease.setEnabled(false);
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Dragging updates only the label and the buttons; the value is stored once the touch ends.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// 松手时将百分比存入配置文件
		FDUserPreference.Navi_OVER_WEIGHT
				.set(seekBar.getProgress());
	}

	/**
	 * 控制开关
	 */
	private void initButtonStatus() {

		// The switch fields must be loaded before setAvoidState() reads them to draw the six route
		// buttons.
		checkSwitchState();
		setAvoidState();

		// When the safe-route feature is supported, the common/safe mode row decides the percent
		// controls. Otherwise the row is hidden and the stored percent is shown directly.
		if (HmiCommondata.getG_instance().isSupportSafeRoute()) {
			// 路线偏好
			lay_route_navi_default_version.setVisibility(View.VISIBLE);
			if (FDUserPreference.COMMON_NAVI.get()) {
				comNaviStatus();
			} else {
				safeNaviStatus();
			}
		} else {
			// The same button-enabling rule as onProgressChanged() is applied here to the stored
			// percent, because setProgress() may not report a change when the bar already shows
			// that value.
			lay_route_navi_default_version.setVisibility(View.GONE);
			percentValue = FDUserPreference.Navi_OVER_WEIGHT.get();
			seekbar_allow_percent.setProgress(percentValue);
			txt_allow_percent.setText(String.valueOf(percentValue));
			if (percentValue > 0) {
				if (percentValue == 100) {
					btn_allow_percent_increase.setEnabled(false);
				} else {
					btn_allow_percent_decrease.setEnabled(true);
					btn_allow_percent_increase.setEnabled(true);
				}
			} else {
				btn_allow_percent_decrease.setEnabled(false);
			}
		}
		TogBtn_navi_pcc.setChecked(FDUserPreference.Navi_PCC.get());
		// PCC and ADAS are kept exclusive. A stored PCC-on forces ADAS off, both in storage and in
		// the ADAS logic, before the ADAS toggle is drawn.
		if (FDUserPreference.Navi_PCC.get()) {
			FDUserPreference.Navi_ADAS.set(false);
			Adas.setAdasFunctionState(false);
		}
		TogBtn_ADAS.setChecked(FDUserPreference.Navi_ADAS.get());
		TogBtn_display_restricted
				.setChecked(FDUserPreference.Navi_TRUCK_LIMIT.get());
		// The truck-restriction map layer is re-applied from the stored value each time the screen
		// is initialised.
		MapController.InstanceHolder.mapController.OpenAllRegulationLayer(FDUserPreference.Navi_TRUCK_LIMIT.get());
		// Reloads the guidance position. setBroadcastFrequency() treats any value other than 0 as
		// 2 and stores that back, so, for example, a stored 1 becomes 2.
		position = FDUserPreference.Navi_GUIDANCE.get();
		setBroadcastFrequency(position);
		btn_setting_electronic_eye_broadcast.setSelected(FDUserPreference.Navi_ELECTRON_ROAD_PLAY
						.get());
		btn_setting_security_reminder.setSelected(FDUserPreference.Navi_ELECTRON_OTHER_BROAD
						.get());

		// The online-service toggle shows on only when both route and search online priority are
		// stored as true.
		isOnlinePrior = FDUserPreference.Navi_ONLINE_ROUTE_PRIOR.get()
				&& FDUserPreference.Navi_ONLINE_SEARCH_PRIOR.get();
		TogBtn_online_service.setChecked(isOnlinePrior);
		// The new-feature badges always start hidden here; the PCC and road-speed handlers also
		// keep them hidden and clear the matching new-function flags.
		img_navi_set_new_navi_pcc.setVisibility(View.GONE);
		img_navi_set_new_road_speed.setVisibility(View.GONE);
		
		// These helpers only set the toggle's checked state. Because onCheckedChanged() ignores
		// buttons that are not pressed, nothing is re-applied or re-stored here.
		updateTurnDownMusicAppVolume(FDUserPreference.Navi_TURN_DOWN_VOLUME.get());
		updateConservePowerMode(FDUserPreference.Navi_SAVE_ENERGY.get());
		TogBtn_roam_show_speed.setChecked(FDUserPreference.Navi_SHOW_ROAM_SPEED.get());
		TogBtn_roam_auto.setChecked(FDUserPreference.Navi_AUTO_ROAM.get());
	}

	/**
	 * 查询开关的状态
	 */
	public void checkSwitchState() {
		// Copies the six stored route switches into the fields that onClick() toggles and
		// refreshPreference() writes back.
		highStat = FDUserPreference.Navi_AVOID_HIGHWAY.get();
		sailingState = FDUserPreference.Navi_AVOID_SAIL.get();
		toolState = FDUserPreference.Navi_AVOID_TOLL.get();
		tmcState = FDUserPreference.Navi_AVOID_TMC.get();
		highwayState = FDUserPreference.Navi_HIGHWAY_STATE.get();
		shortwayState = FDUserPreference.Navi_SHORTWAY_STATE.get();
	}

	/**
	 * 函数功能描述：刷新路线偏好按钮状态
	 */
	private void setAvoidState() {
		// Only the selected (highlighted) state of each button changes; nothing is stored here.
		btn_setting_avoid_congestion.setSelected(tmcState);
		btn_setting_avoid_tolls.setSelected(toolState);
		btn_setting_avoid_high_speed.setSelected(highStat);
		btn_setting_high_priority.setSelected(highwayState);
		btn_setting_distance_priority.setSelected(shortwayState);
		btn_setting_avoid_ferries.setSelected(sailingState);
	}

	/**
	 * 函数功能描述：保存路线偏好配置
	 */
	private void refreshPreference() {
		// Stores all six switches each time, not just the one that changed, so storage always
		// matches the fields.
		FDUserPreference.Navi_AVOID_TMC.set(tmcState);
		FDUserPreference.Navi_AVOID_TOLL.set(toolState);
		FDUserPreference.Navi_AVOID_HIGHWAY.set(highStat);
		FDUserPreference.Navi_HIGHWAY_STATE.set(highwayState);
		FDUserPreference.Navi_SHORTWAY_STATE.set(shortwayState);
		FDUserPreference.Navi_AVOID_SAIL.set(sailingState);
		String text = "";
		if (tmcState) {
			text = text + "避让拥堵";
		} else {
			text = text.replace("避让拥堵", "");
		}

		if (highStat) {
			text = text + "少走高速";
		} else {
			text = text.replace("少走高速", "");
		}
		if (toolState) {
			text = text + "少收费";
		} else {
			text = text.replace("少收费", "");
		}
		if (highwayState) {
			text = text + "高速优先";
		} else {
			text = text.replace("高速优先", "");
		}
		if (shortwayState) {
			text = text + "距离优先";
		} else {
			text = text.replace("距离优先", "");
		}
		if (!sailingState) {
			text = text.replace("避免轮渡", "");
		}
	}

	/**
	 * 按钮监听中间处理
	 * 
	 * @param button
	 * @param isChecked
	 */
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// isPressed() is true only while the user is touching the button. Programmatic
		// setChecked() calls, from initButtonStatus(), updateNaviPCC() or the dialog callbacks,
		// return here and do not re-run these handlers.
		if (!button.isPressed()) {
			return;
		}
		// Turning ADAS on also turns PCC off through updateNaviPCC(false); turning ADAS off leaves
		// PCC unchanged.
		if (button.getId() == R.id.TogBtn_ADAS) {
			FDUserPreference.Navi_ADAS.set(isChecked);
			Adas.setAdasFunctionState(isChecked);
			if (isChecked) {
				updateNaviPCC(false);
			}
		} else if (button.getId() == R.id.TogBtn_display_restricted) {
			TogBtn_display_restricted.setChecked(isChecked);
			FDUserPreference.Navi_TRUCK_LIMIT.set(isChecked);
			MapController.InstanceHolder.mapController.OpenAllRegulationLayer(isChecked);
		} else if (button.getId() == R.id.TogBtn_online_service) {
			// Turning online service on is applied at once. Turning it off only opens the
			// confirmation dialog, which decides the final value.
			if (isChecked){
				updateOnlineServicePreference(true);
			} else{
				showOnlineFirstCloseDialog();
			}
		} else if (button.getId() == R.id.TogBtn_turn_down_music_app_volume) {
			setTurnDownMusicAppVolume(isChecked);
		} else if (button.getId() == R.id.TogBtn_conserve_power_mode) {
			// Turning power saving on first needs permission to write system settings; turning it
			// off is applied at once.
			if (isChecked){
				showRequestWriteSettingsDialog();
			} else{
				setConservePowerMode(false);
			}
		}else if (button.getId() == R.id.TogBtn_roam_auto) {
			FDUserPreference.Navi_AUTO_ROAM.set(isChecked);
		}else if (button.getId() == R.id.TogBtn_roam_show_speed) {
			FDUserPreference.Navi_SHOW_ROAM_SPEED.set(isChecked);
			// Using the road-speed toggle also clears its new-function flag and hides the badge.
			PreferencesConfig.NEW_FUNCITION_ROAD_SPEED_LIMIT.set(false);
			img_navi_set_new_road_speed.setVisibility(View.GONE);
		} else if (button.getId() == R.id.TogBtn_navi_pcc) {
			// Turning PCC on also turns ADAS off in storage, in the ADAS logic and on the ADAS
			// toggle. Turning PCC off goes through a confirmation dialog.
			if (isChecked){
				updatePCCPreference(true);
				FDUserPreference.Navi_ADAS.set(false);
				Adas.setAdasFunctionState(false);
				TogBtn_ADAS.setChecked(false);
			}else{
				showPCCFirstCloseDialog();
			}
		}
	}

	@Override
	public void appear() {
		// The views are bound and filled only when isViewChange() reports true; the car-logo
		// drawable is checked at the same time.
		if (isViewChange()) {
			context = getContext();
			bindView();
			initButtonStatus();
		CarLogoUtils.getInstance().checkPic();
		}
		// The car logo and voice label are refreshed on every appear, including returns from the
		// car-logo and voice pages this screen opens.
		setCarLogo();
		setNaviVoice();
	}

	private void setNaviVoice() {
		// Both the name and the type come from the stored voice setting, and the label is shown as
		// name(type).
		String tvName = TTSManager.getTtsName(FDUserPreference.Navi_VOICE_SETTING.get());
		String type = TTSManager.getTtsType(FDUserPreference.Navi_VOICE_SETTING.get());
		txt_voice.setText(tvName + "(" + type + ")");
	}

	private void setCarLogo() {
		img_car_logo.setImageDrawable(CarLogoUtils.getInstance().getCarLogoDrawable());
	}

	/**
	 * Looks up every widget in the current content view and registers this object as its listener.
	 * All later handlers depend on these fields, so this must run before initButtonStatus().
	 */
	private void bindView() {
		View view = getContentView();
		btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
		txt_allow_percent = (TextView) view
				.findViewById(R.id.txt_allow_percent);
		btn_setting_avoid_congestion = (Button) view
				.findViewById(R.id.btn_setting_avoid_congestion);
		btn_setting_avoid_high_speed = (Button) view
				.findViewById(R.id.btn_setting_avoid_high_speed);
		btn_setting_avoid_tolls = (Button) view
				.findViewById(R.id.btn_setting_avoid_tolls);
		btn_setting_high_priority = (Button) view
				.findViewById(R.id.btn_setting_high_priority);
		btn_setting_distance_priority = (Button) view
				.findViewById(R.id.btn_setting_distance_priority);
		btn_setting_avoid_ferries = (Button) view
				.findViewById(R.id.btn_setting_avoid_ferries);
		btn_allow_percent_decrease = (Button) view
				.findViewById(R.id.btn_allow_percent_decrease);
		seekbar_allow_percent = (SeekBar) view
				.findViewById(R.id.seekbar_allow_percent);
		btn_allow_percent_increase = (Button) view
				.findViewById(R.id.btn_allow_percent_increase);
		txt_view_details = (TextView) view.findViewById(R.id.txt_view_details);
		TogBtn_ADAS = (ToggleButton) view.findViewById(R.id.TogBtn_ADAS);
		TogBtn_display_restricted = (ToggleButton) view
				.findViewById(R.id.TogBtn_display_restricted);
		TogBtn_online_service = (ToggleButton) view
				.findViewById(R.id.TogBtn_online_service);
		TogBtn_turn_down_music_app_volume = (ToggleButton)view.findViewById(R.id.TogBtn_turn_down_music_app_volume);
		TogBtn_conserve_power_mode = (ToggleButton)view.findViewById(R.id.TogBtn_conserve_power_mode);
		TogBtn_roam_show_speed = (ToggleButton)view.findViewById(R.id.TogBtn_roam_show_speed);
		TogBtn_navi_pcc = (ToggleButton)view.findViewById(R.id.TogBtn_navi_pcc);
		TogBtn_roam_auto = (ToggleButton)view.findViewById(R.id.TogBtn_roam_auto);
		lay_view_restrictions = (ViewGroup)view.findViewById(R.id.lay_view_restrictions);
		btn_view_restrictions = (Button)view.findViewById(R.id.btn_view_restrictions);
		lay_view_navi_voice = (ViewGroup) view.findViewById(R.id.lay_view_navi_voice);
		btn_view_navi_voice = (Button) view.findViewById(R.id.btn_view_navi_voice);
		btn_setting_green_hand = (Button) view
				.findViewById(R.id.btn_setting_green_hand);
		btn_setting_old_hand = (Button) view
				.findViewById(R.id.btn_setting_old_hand);
		btn_setting_electronic_eye_broadcast = (Button) view
				.findViewById(R.id.btn_setting_electronic_eye_broadcast);
		btn_setting_security_reminder = (Button) view
				.findViewById(R.id.btn_setting_security_reminder);
		lay_car_logo = (ViewGroup)view.findViewById(R.id.lay_car_logo);
		img_car_logo = (ImageView) view.findViewById(R.id.img_car_logo);
		btn_car_logo = (Button) view.findViewById(R.id.btn_car_logo);
		
		txt_voice = (TextView) view.findViewById(R.id.txt_voice);
		
		lay_route_navi_default_version = (ViewGroup) view
				.findViewById(R.id.lay_route_navi_default_version);
		
		btn_setting_common_navi = (Button) view
				.findViewById(R.id.btn_setting_common_navi);
		btn_setting_safe_navi = (Button) view
				.findViewById(R.id.btn_setting_safe_navi);
		
		// The layout rows and their inner buttons share one handler branch, so a click on either
		// opens the same page.
		btn_back.setOnClickListener(this);

		btn_setting_avoid_congestion.setOnClickListener(this);
		btn_setting_avoid_high_speed.setOnClickListener(this);
		btn_setting_avoid_tolls.setOnClickListener(this);
		btn_setting_high_priority.setOnClickListener(this);
		btn_setting_distance_priority.setOnClickListener(this);
		btn_setting_avoid_ferries.setOnClickListener(this);

		btn_allow_percent_decrease.setOnClickListener(this);
		btn_allow_percent_increase.setOnClickListener(this);
		txt_view_details.setOnClickListener(this);

		TogBtn_ADAS.setOnCheckedChangeListener(this);
		TogBtn_display_restricted.setOnCheckedChangeListener(this);
		TogBtn_online_service.setOnCheckedChangeListener(this);
		TogBtn_turn_down_music_app_volume.setOnCheckedChangeListener(this);
		TogBtn_conserve_power_mode.setOnCheckedChangeListener(this);
		TogBtn_roam_show_speed.setOnCheckedChangeListener(this);
		TogBtn_navi_pcc.setOnCheckedChangeListener(this);
		TogBtn_roam_auto.setOnCheckedChangeListener(this);
		
		lay_view_restrictions.setOnClickListener(this);
		btn_view_restrictions.setOnClickListener(this);
		
		lay_view_navi_voice.setOnClickListener(this);
		btn_view_navi_voice.setOnClickListener(this);

		btn_setting_green_hand.setOnClickListener(this);
		btn_setting_old_hand.setOnClickListener(this);

		btn_setting_electronic_eye_broadcast.setOnClickListener(this);
		btn_setting_security_reminder.setOnClickListener(this);

		seekbar_allow_percent.setOnSeekBarChangeListener(this);
		
		lay_car_logo.setOnClickListener(this);
		btn_car_logo.setOnClickListener(this);
		
		btn_setting_common_navi.setOnClickListener(this);
		btn_setting_safe_navi.setOnClickListener(this);
		// The two badge images and the road-speed row are looked up but get no listener.
		img_navi_set_new_navi_pcc = (ImageView) view.findViewById(R.id.img_navi_set_new_navi_pcc);
		img_navi_set_new_road_speed = (ImageView)view.findViewById(R.id.img_navi_set_new_road_show_speed);
		road_show_speed = (RelativeLayout)view.findViewById(R.id.road_show_speed);
		
	}

	/**
	 * 函数功能描述：设置播报频率
	 */
	private void setBroadcastFrequency(int position) {
		// 0 selects the old-hand mode; any other value, 2 or otherwise, selects the new-hand mode
		// with guidance mode 2. The button highlight, the navigation manager and the stored value
		// are all updated together.
		if (position == 0) {
			btn_setting_green_hand.setSelected(false);
			btn_setting_old_hand.setSelected(true);
			NaviManager.getInstance().setGuidancdMode(0);
			FDUserPreference.Navi_GUIDANCE.set(0);
		} else {
			btn_setting_green_hand.setSelected(true);
			btn_setting_old_hand.setSelected(false);
			NaviManager.getInstance().setGuidancdMode(2);
			FDUserPreference.Navi_GUIDANCE.set(2);// 新手
		}
	}

	private void comNaviStatus() {
		// Reloads the stored percent, enables both step buttons, then disables the one at a bound.
		// Example: 0 disables decrease and 100 disables increase.
		percentValue = FDUserPreference.Navi_OVER_WEIGHT.get();
		txt_allow_percent.setText(String.valueOf(percentValue));
		btn_allow_percent_decrease.setEnabled(true);
		btn_allow_percent_increase.setEnabled(true);
		// A value of 0 or less disables decrease; exactly 100 disables increase; any value in
		// between leaves both enabled.
		if (percentValue <= 0) {
			btn_allow_percent_decrease.setEnabled(false);
		} else if (percentValue == 100) {
			btn_allow_percent_increase.setEnabled(false);
		}
		
		seekbar_allow_percent.setProgress(percentValue);
		
		btn_setting_common_navi.setSelected(true);
		btn_setting_safe_navi.setSelected(false);
		seekbar_allow_percent.setEnabled(true);
		seekbar_allow_percent.setThumb(context.getResources().getDrawable(
				R.drawable.fdnavi_fdsetting_seekbar_thumb));
		seekbar_allow_percent.setThumbOffset(LayoutUtils
				.getPxByDimens(R.dimen.fdnavi_setting_zero));
		
		// For a value above 0, one decrease followed by one increase ends on the same value and
		// re-applies the stepper's enable rules. Example: 5 goes to 4 and back to 5, and 5 is
		// stored again.
		if (percentValue > 0) {
			btnDecrease();
			btnIncrease();
		}
	}

	private void safeNaviStatus() {
		// Shows 0 and locks the bar and both buttons, but does not write Navi_OVER_WEIGHT, so the
		// stored percent is kept for common mode.
		percentValue = 0;
		seekbar_allow_percent.setProgress(percentValue);
		txt_allow_percent.setText(String.valueOf(percentValue));
		btn_allow_percent_decrease.setEnabled(false);
		btn_allow_percent_increase.setEnabled(false);
		
		btn_setting_common_navi.setSelected(false);
		btn_setting_safe_navi.setSelected(true);		
		seekbar_allow_percent.setEnabled(false);
		seekbar_allow_percent.setThumb(context.getResources().getDrawable(
				R.drawable.fdnavi_fdsetting_seekbar_thumb_d));
		seekbar_allow_percent.setThumbOffset(LayoutUtils
				.getPxByDimens(R.dimen.fdnavi_setting_zero));
	}

	private void goNaviVoicePage() {
		PageManager.go(new NaviVoiceOptimizePage());
	}
	
	
	private void showOnlineFirstCloseDialog() {
		// The dialog is built on the main activity; the texts and sizes come from resources.
		CustomDialog dialog = new CustomDialog(GlobalUtil.getMainActivity());
		dialog.setTitle(context.getResources()
				.getString(R.string.fdnavi_fd_setting_online_first_dialog_title));
		dialog.setTitleVisibility(View.VISIBLE);
		dialog.setTitleColor(Color.BLACK);
		dialog.setMessage(context.getResources().getString(
				R.string.fdnavi_fd_setting_online_first_dialog_message));
		dialog.setTitleTextSize(GlobalUtil.getResources()
				.getDimension(R.dimen.fdnavi_sp_16));
		dialog.setMessageTextSize(GlobalUtil.getResources()
				.getDimension(R.dimen.fdnavi_sp_14));
		dialog.setCancelText(context.getResources().getString(
				R.string.fdnavi_fd_common_cancel));
		dialog.setConfirmText(context.getResources().getString(
				R.string.fdnavi_fd_common_ok));
		dialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
		// Confirm turns online priority off; cancel sets it back to on, so the toggle the user
		// just unchecked is checked again.
		dialog.setConfirmClick(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				updateOnlineServicePreference(false);
				dialog.dismiss();
			}
		});
		dialog.setCancelClick(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				updateOnlineServicePreference(true);
				dialog.dismiss();
			}
		});
		dialog.show();

	}
	

	/**
	 * 函数功能描述：刷新在线服务配置项
	 */
	private void updateOnlineServicePreference(boolean isOnlineService) {
		// The toggle and both online-priority preferences are always set to the same value.
		TogBtn_online_service.setChecked(isOnlineService);
		FDUserPreference.Navi_ONLINE_SEARCH_PRIOR.set(isOnlineService);
		FDUserPreference.Navi_ONLINE_ROUTE_PRIOR.set(isOnlineService);
		
		// After the preferences change, the route mode is reset and the map data preference is
		// re-applied, so both use the new online setting.
		NaviManager.getInstance().resetRouteMode();
		MapManager.getInstance().setDataPreference();
		
	}

	private void showToast(Context context, int strId) {
		  ToastUtil.showToast(context.getResources().getText(strId));
	}
	
	private void updateTurnDownMusicAppVolume(boolean isturnDownMusicAppVolume){
		TogBtn_turn_down_music_app_volume.setChecked(isturnDownMusicAppVolume);
		
	}
	
	private void updateConservePowerMode(boolean isConservePowerMode){
		TogBtn_conserve_power_mode.setChecked(isConservePowerMode);
	}
	
	/**
	 * Sets the PCC toggle, stores the value and switches the fuel-efficient voice to match. The
	 * ADAS handler calls it with false to keep the two features exclusive.
	 */
	private void updateNaviPCC(boolean isNaviPCC){
		TogBtn_navi_pcc.setChecked(isNaviPCC);
		FDUserPreference.Navi_PCC.set(isNaviPCC);
		FuelEfficientSpeaker.nativeEnableVoice(isNaviPCC);
	}
	
	
	/**
	 * Sets the toggle, stores the value and tells TTSManager whether to request audio focus.
	 */
	private void setTurnDownMusicAppVolume(boolean isturnDownMusicAppVolume) {
		updateTurnDownMusicAppVolume(isturnDownMusicAppVolume);
		FDUserPreference.Navi_TURN_DOWN_VOLUME.set(isturnDownMusicAppVolume);
		TTSManager.enableRequestAudioFocus(isturnDownMusicAppVolume);
	}
	
	/**
	 * Updates the toggle and the stored power-saving flag together; every path that settles the
	 * power-saving value comes through here.
	 */
	private void setConservePowerMode(boolean isConservePowerMode){
		updateConservePowerMode(isConservePowerMode);
		FDUserPreference.Navi_SAVE_ENERGY.set(isConservePowerMode);
	}
	
	/**
	 * Write-settings permission must be granted at runtime only from API 23 on, so lower versions
	 * always return true.
	 */
	public boolean canWriteSettingsAuthority() {
		if (Build.VERSION.SDK_INT >= 23) {
			return Settings.System.canWrite(GlobalUtil.getContext());
		} else {
			return true;
		}
	}
	
	@TargetApi(Build.VERSION_CODES.M)
	private void requestWriteSettingsAuthority() {
		// The intent is sent only on API 23 or later, and only when permission is still missing;
		// the package: URI points the system screen at this app.
		if (Build.VERSION.SDK_INT >= 23) {
			if (!Settings.System.canWrite(GlobalUtil.getContext())) {
				Intent intent = new Intent(
						Settings.ACTION_MANAGE_WRITE_SETTINGS);
				intent.setData(Uri.parse("package:"
						+ GlobalUtil.getMainActivity().getPackageName()));
				// The result returns to the main activity; this viewer does not set power saving
				// on this path, so the stored value is left unchanged.
				GlobalUtil.getMainActivity().startActivityForResult(intent, 1001);
			}
		}
	}
	
	private void showRequestWriteSettingsDialog(){
		// With permission already granted, power saving is turned on at once and no dialog is
		// shown.
		if (canWriteSettingsAuthority()){
			setConservePowerMode(true);
		} else{
			CustomDialog dialog = new CustomDialog(GlobalUtil.getMainActivity());
			dialog.setTitleVisibility(View.GONE);
			dialog.setTitleColor(Color.BLACK);
			dialog.setMessage(context.getResources().getString(
					R.string.fdnavi_fd_setting_conserve_power_mode_dialog_message));
			dialog.setTitleTextSize(GlobalUtil.getResources()
					.getDimension(R.dimen.fdnavi_sp_16));
			dialog.setMessageTextSize(GlobalUtil.getResources()
					.getDimension(R.dimen.fdnavi_sp_14));
			dialog.setCancelText(context.getResources().getString(
					R.string.fdnavi_fd_common_cancel));
			dialog.setConfirmText(context.getResources().getString(
					R.string.fdnavi_fd_setting_background_go));
			dialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
			// Confirm opens the system permission screen. Cancel stores power saving as off and
			// unchecks the toggle.
			dialog.setConfirmClick(new DialogInterface.OnClickListener() {

				@TargetApi(Build.VERSION_CODES.M)
				@SuppressLint("NewApi")
				@Override
				public void onClick(DialogInterface dialog, int which) {
					requestWriteSettingsAuthority();
					dialog.dismiss();
				}
			});
			dialog.setCancelClick(new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					setConservePowerMode(false);
					dialog.dismiss();
				}
			});
			dialog.show();
		}
		
	}
	/**
	 * Confirm turns PCC off and clears its new-function badge; cancel keeps PCC on and checks the
	 * toggle again.
	 */
	private void showPCCFirstCloseDialog(){
		CustomDialog dialog = new CustomDialog(GlobalUtil.getMainActivity());
		dialog.setMessage(context.getResources().getString(
				R.string.fdnavi_fd_setting_pcc_first_dialog_title));
		dialog.setTitleTextSize(GlobalUtil.getResources()
				.getDimension(R.dimen.fdnavi_sp_16));
		dialog.setMessageTextSize(GlobalUtil.getResources()
				.getDimension(R.dimen.fdnavi_sp_14));
		dialog.setCancelText(context.getResources().getString(
				R.string.fdnavi_fd_common_cancel));
		dialog.setConfirmText(context.getResources().getString(
				R.string.fdnavi_fd_common_ok));
		dialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
		dialog.setConfirmClick(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				updatePCCPreference(false);
				dialog.dismiss();
			}
		});
		dialog.setCancelClick(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				updatePCCPreference(true);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Only the off path clears the PCC new-function flag and hides its badge; both paths then
	 * update the toggle, the stored value and the fuel-efficient voice.
	 */
	private void updatePCCPreference(boolean PccPre){
		if (!PccPre){
			PreferencesConfig.NEW_FUNCITION_NAVI_PCC.set(false);
			img_navi_set_new_navi_pcc.setVisibility(View.GONE);
		}
		updateNaviPCC(PccPre);
	}
	
}
