/*
 * Settings screen for schedule sync and automatic footprint saving. appear() binds the buttons and
 * toggles and loads their state from FDUserPreference, and each toggle change writes straight back
 * to its preference, with the sync toggles also informing TripPlanManage. One-tap sync and
 * clear-all start several TripPlanManage operations at once behind a loading indicator.
 * onTripPlanListener, registered between onStart and onStop, tracks the per-module callbacks
 * through the shared flag fields and only dismisses the loading and shows a result toast once
 * every expected module has answered. Leaving by back uploads the settings through
 * UserScheduleSettingInfoUploadTask before returning to the previous page.
 */
package com.fenmerex.navi.viewer.schedule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import com.fenmerex.navi.page.login.LoginPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.searchlistwidget.TripPlanAndTrailOperationWidget;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.task.UserScheduleSettingInfoUploadTask;
import com.ellaza.android.tripplan.TripPlanDelegateBackInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.enNetModule;
import com.ellaza.android.tripplan.enNetResultCode;
import com.ellaza.android.tripplan.stTripDest;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;

/**
 * 日程管理设置页
 */
public class ScheduleSettingViewer extends MyBaseViewer implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**返回按钮**/
	public ViewGroup btn_back ;
    /**一键同步按钮**/
	public ImageButton imgBtn_synchronous;
    /**自动同步:足迹、收藏**/
	public ToggleButton togBtn_auto_synchronous_footprint;
    /**自动同步:线路**/
	public ToggleButton togBtn_auto_synchronous_track;
	/**自动保存足迹:本地创建**/
	public ToggleButton togBtn_save_locally;
	/**自动保存足迹:手动选择终点**/
	public ToggleButton togBtn_record_first_click_location;
	/**自动保存足迹:启动导航**/
	public ToggleButton togBtn_record_open_location;
	/**自动保存足迹:结束导航**/
	public ToggleButton togBtn_record_end_location;
	/**自动保存足迹:记录轨迹**/
	public ToggleButton togBtn_track_record;
	/**清空行程单**/
	public Button btn_clear_all_journeys;
    /**清空行程单弹窗**/
	public CustomDialog clearAllJourneysDialog;
	/**
	 * Application context from GlobalUtil, set in appear(); the clear dialog and the result
	 * callbacks read strings through it, so they rely on appear() having run first.
	 */
	public Context context;
	
	//清空标志位
	public boolean clearFlagTripPlan = false;
	/**
	 * clearFlag* records that a module's delete succeeded and isCallBackClearFlag* that the module
	 * answered at all; the confirm click resets all four before deleting, and the listener reports
	 * only once both isCallBack flags are true.
	 */
	public boolean clearFlagTripDest = false;
	public boolean isCallBackClearFlagTripPlan = false;
	public boolean isCallBackClearFlagTripDest = false;

	//同步标志位
	public boolean syncFlagTripPlan = false;
	/**
	 * Same pattern for sync across three modules: syncFlag* means success and isCallBack* means
	 * answered, all six reset by the sync button before its requests start.
	 */
	public boolean syncFlagTripDest = false;
	public boolean syncFlagTrail = false;
	public boolean isCallBackTripPlan = false;
	public boolean isCallBackTripDest = false;
	public boolean isCallBackTrail = false;



	/**
	 * 设置保存到本地位置记录状态
	 *
	 * @param isUser
	 */
	private void getTogBtnStatus(boolean isUser) {

		// With isUser true the four record toggles mirror their saved preferences and are enabled;
		// otherwise each of those preferences is forced to false and the toggles are unchecked and
		// disabled, so nothing is recorded while local saving is off.
		boolean isClickable;
		if (isUser) {
			// setChecked fires onCheckedChanged when the state changes, and that branch writes the
			// same value back to the preference, so loading here leaves stored settings unchanged.
			togBtn_record_first_click_location.setChecked(FDUserPreference.AUTO_RECORD_FIRST_CLICK_LOCATION.get());
			togBtn_record_first_click_location.setEnabled(true);
			togBtn_record_open_location.setChecked(FDUserPreference.AUTO_RECORD_OPEN_LOCATION.get());
			togBtn_record_open_location.setEnabled(true);
			togBtn_record_end_location.setChecked(FDUserPreference.AUTO_RECORD_END_LOCATION.get());
			togBtn_record_end_location.setEnabled(true);
			togBtn_track_record.setChecked(FDUserPreference.AUTO_RECORD_TRACK.get());
			isClickable = true;
		} else {
			FDUserPreference.AUTO_RECORD_FIRST_CLICK_LOCATION.set(false);
			togBtn_record_first_click_location.setChecked(false);
			togBtn_record_first_click_location.setEnabled(false);
			FDUserPreference.AUTO_RECORD_OPEN_LOCATION.set(false);
			togBtn_record_open_location.setChecked(false);
			togBtn_record_open_location.setEnabled(false);
			FDUserPreference.AUTO_RECORD_END_LOCATION.set(false);
			togBtn_record_end_location.setChecked(false);
			togBtn_record_end_location.setEnabled(false);
			FDUserPreference.AUTO_RECORD_TRACK.set(false);
			togBtn_track_record.setChecked(false);
			isClickable = false;
		}
		togBtn_track_record.setEnabled(isClickable);
	}
	
	/**
	 * 清空行程单 提示框
	 */
	private void initClearAllJourneysDialog() {
		// Built on the first clear click and kept in clearAllJourneysDialog, so later clicks reuse
		// the same dialog.
		clearAllJourneysDialog = new CustomDialog(GlobalUtil.getMainActivity());
		clearAllJourneysDialog.setMessage(context.getResources().getString(R.string.fdnavi_fd_clear_all_journeys_tips));
		clearAllJourneysDialog.setCancelText(context.getResources().getString(R.string.fdnavi_fd_setting_recover_cancel));
		clearAllJourneysDialog.setTitle("");
        
		DialogInterface.OnClickListener cancelClick = new DialogInterface.OnClickListener() {
         			@Override
         			public void onClick(DialogInterface dialog, int which) {
         				
         				dialog.dismiss();
         			}
         		};
		clearAllJourneysDialog.setConfirmClick(cancelClick);
		
		
		clearAllJourneysDialog.setConfirmText(context.getResources().getString(R.string.fdnavi_fd_common_ok));
		
		DialogInterface.OnClickListener confirmClick = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//清空行程单
				isCallBackClearFlagTripPlan = false;
				isCallBackClearFlagTripDest = false;
				clearFlagTripPlan = false;
				clearFlagTripDest = false;
				Loading.show(R.string.fdnavi_fd_delete_schedule_loading);
				TripPlanAndTrailOperationWidget.delAllTripPlanAndTrail();
				ArrayList<stTripDest> willgolist = TripPlanManage.nativeGetWillGoList();
				ArrayList<stTripDest> haveGolist = TripPlanManage.nativeGetHaveGoList();

				// Hashes of both destination lists share one array, will-go first and have-gone
				// starting at offset willgolist.size(); for example 2 and 3 entries fill indices
				// 0-1 and 2-4, and two empty lists give an empty array.
				int[] hashs = new int[willgolist.size()+haveGolist.size()];

				if(willgolist.size()!=0){
					for(int i=0;i<willgolist.size();i++){

						hashs[i] = willgolist.get(i).getHash();

					}
				}
				if(haveGolist.size()!=0){
					for(int i = 0;i<haveGolist.size();i++){
						hashs[willgolist.size()+i] = haveGolist.get(i).getHash();
					}
				}

				// Both deletes answer asynchronously through onTripPlanListener, which dismisses
				// the loading shown above once both modules have replied.
				TripPlanAndTrailOperationWidget.delDests(hashs);
				dialog.dismiss();
			}
		};
		clearAllJourneysDialog.setConfirmClick(confirmClick);
	}

	@Override
	public void appear() {

		// Views are looked up and listeners wired only when isViewChange() is true, so the fields
		// point into the current content view.
		if (isViewChange()) {
			View view = getContentView();
			context = GlobalUtil.getContext();

			btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
			btn_back.setOnClickListener(this);

			imgBtn_synchronous = (ImageButton) view.findViewById(R.id.imgBtn_synchronous);
			imgBtn_synchronous.setOnClickListener(this);
			togBtn_auto_synchronous_footprint = (ToggleButton)view.findViewById(R.id.togBtn_auto_synchronous_footprint);
			togBtn_auto_synchronous_footprint.setOnCheckedChangeListener(this);
			togBtn_auto_synchronous_track = (ToggleButton)view.findViewById(R.id.togBtn_auto_synchronous_track);
			togBtn_auto_synchronous_track.setOnCheckedChangeListener(this);
			togBtn_save_locally = (ToggleButton)view.findViewById(R.id.togBtn_save_locally);
			togBtn_save_locally.setOnCheckedChangeListener(this);
			
			togBtn_record_first_click_location = (ToggleButton)view.findViewById(R.id.togBtn_record_first_click_location);
			togBtn_record_first_click_location.setOnCheckedChangeListener(this);
			togBtn_record_open_location = (ToggleButton)view.findViewById(R.id.togBtn_record_open_location);
			togBtn_record_open_location.setOnCheckedChangeListener(this);
			togBtn_record_end_location = (ToggleButton)view.findViewById(R.id.togBtn_record_end_location);
			togBtn_record_end_location.setOnCheckedChangeListener(this);
			togBtn_track_record = (ToggleButton)view.findViewById(R.id.togBtn_track_record);
			togBtn_track_record.setOnCheckedChangeListener(this);
			btn_clear_all_journeys = (Button)view.findViewById(R.id.btn_clear_all_journeys);
			btn_clear_all_journeys.setOnClickListener(this);
			
			// Runs after every listener is attached, so its setChecked calls pass through
			// onCheckedChanged.
			initTogButtonStatus();
			
		}
	}
	/**
	 * 上传日程设置并返回上一页
	 */
	@Override
	public boolean onBackPressed(){
        // Settings are uploaded on both exit paths, here and in the back button's onClick, before
        // the page is popped; returning true marks the key as handled.
        new UserScheduleSettingInfoUploadTask().excute();
		PageManager.back();
		return true;
	};

	/**
	 * 初始化开关按钮
	 */
	private void initTogButtonStatus(){
		
		// Each setChecked here runs the matching onCheckedChanged branch when the state changes,
		// which re-saves the value and, for the two sync toggles, passes it on to TripPlanManage.
		togBtn_auto_synchronous_footprint.setChecked(FDUserPreference.AUTO_SYNCHRONOUS_FOOTPRINT.get());
		togBtn_auto_synchronous_track.setChecked(FDUserPreference.AUTO_SYNCHRONOUS_TRACK.get());
		togBtn_save_locally.setChecked(FDUserPreference.SAVE_TO_LOCAL.get());
		
		// The save-locally preference decides whether the record toggles show their saved values
		// and stay enabled, or are reset and locked.
		if(FDUserPreference.SAVE_TO_LOCAL.get()){
			//本地创建管理
			getTogBtnStatus(true);
		}else{
			//本地创建管理
			getTogBtnStatus(false);
		}
	}
	
	/**
	 * 切换本地保存时设置自动保存足迹开关状态
	 */
	private void togBtnStatus(boolean isUser){
		// Called only when the user presses the save-locally toggle. Turning it on checks and
		// enables the record toggles, and their listeners then save true to each preference;
		// turning it off clears the four preferences directly and unchecks and disables the
		// toggles.
		boolean isClickable;
		if(isUser){
		
			togBtn_record_first_click_location.setChecked(true);
			togBtn_record_first_click_location.setEnabled(true);
			togBtn_record_open_location.setChecked(true);
			togBtn_record_open_location.setEnabled(true);
			togBtn_record_end_location.setChecked(true);
			togBtn_record_end_location.setEnabled(true);
			isClickable = true;
			
		}else{
			FDUserPreference.AUTO_RECORD_FIRST_CLICK_LOCATION.set(false);
			togBtn_record_first_click_location.setChecked(false);
			togBtn_record_first_click_location.setEnabled(false);
			
			FDUserPreference.AUTO_RECORD_OPEN_LOCATION.set(false);
			togBtn_record_open_location.setChecked(false);
			togBtn_record_open_location.setEnabled(false);
			
			FDUserPreference.AUTO_RECORD_END_LOCATION.set(false);
			togBtn_record_end_location.setChecked(false);
			togBtn_record_end_location.setEnabled(false);

			FDUserPreference.AUTO_RECORD_TRACK.set(false);
			isClickable = false;
		}
		
		// The track toggle's checked state follows the same flag as its enabled state, so it
		// switches on together with local saving and off without it.
		togBtn_track_record.setChecked(isClickable);
		togBtn_track_record.setEnabled(isClickable);
		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Dispatches by view id; each branch stores the new state in its preference, and the
		// following setChecked with the same value does not fire the listener again because the
		// state is unchanged.
		if (buttonView.getId() == R.id.togBtn_auto_synchronous_footprint) {
			FDUserPreference.AUTO_SYNCHRONOUS_FOOTPRINT.set(isChecked);
			togBtn_auto_synchronous_footprint.setChecked(isChecked);

			//同步状态通知引擎
			TripPlanManage.nativeSetAutoUpLoadDestData(isChecked);
		} else if (buttonView.getId() == R.id.togBtn_auto_synchronous_track) {
			// This one toggle drives both the trip plan upload and the trail upload in the engine.
			FDUserPreference.AUTO_SYNCHRONOUS_TRACK.set(isChecked);
			togBtn_auto_synchronous_track.setChecked(isChecked);

			//同步行程单和轨迹
			TripPlanManage.nativeSetAutoUpLoadTripPlanData(isChecked);
			TripPlanManage.nativeSetAutoUpLoadTrail(isChecked);

		} else if (buttonView.getId() == R.id.togBtn_save_locally) {
			// isPressed filters out programmatic changes, such as those from initTogButtonStatus,
			// so only a real tap rewrites SAVE_TO_LOCAL and resets the record toggles.
			if(!togBtn_save_locally.isPressed()){
				return;
			}
			FDUserPreference.SAVE_TO_LOCAL.set(isChecked);
			togBtn_save_locally.setChecked(isChecked);
			togBtnStatus(isChecked);

		}else if(buttonView.getId() == R.id.togBtn_record_first_click_location){
			FDUserPreference.AUTO_RECORD_FIRST_CLICK_LOCATION.set(isChecked);
			togBtn_record_first_click_location.setChecked(isChecked);
		}else if(buttonView.getId() == R.id.togBtn_record_open_location){
			FDUserPreference.AUTO_RECORD_OPEN_LOCATION.set(isChecked);
			togBtn_record_open_location.setChecked(isChecked);
		}else if(buttonView.getId() == R.id.togBtn_record_end_location){
			FDUserPreference.AUTO_RECORD_END_LOCATION.set(isChecked);
			togBtn_record_end_location.setChecked(isChecked);
		}else if(buttonView.getId() == R.id.togBtn_track_record){
			FDUserPreference.AUTO_RECORD_TRACK.set(isChecked);
			togBtn_track_record.setChecked(isChecked);
		}
	}


	/**
	 * Called once per network module; the info's operation tells whether the answer belongs to a
	 * clear or a sync, and a null info is handled on the sync path using netCode alone.
	 */
	public TripPlanManage.OnTripPlanListener onTripPlanListener = new TripPlanManage.OnTripPlanListener() {
		@Override
		public void onNetResultCallback(int netModule, int netCode, TripPlanDelegateBackInfo tripPlanDelegateBackInfo) {

			String str = "";

			//清空数据回调
			if(tripPlanDelegateBackInfo != null){
				if(tripPlanDelegateBackInfo.getOperation() == TripPlanDelegateBackInfo.enDelete){
					if( netModule == enNetModule.enNetModule_TripPlan){
						// Any answer marks the module as replied; only emTripError_Correct also
						// marks it as succeeded.
						isCallBackClearFlagTripPlan = true;

						//对不同结果进行判断
						if(TripPlanDelegateBackInfo.emTripError_Correct == tripPlanDelegateBackInfo.getErrorType()){
							clearFlagTripPlan = true;
						}
					}

					if(netModule == enNetModule.enNetModule_TripDest){
						isCallBackClearFlagTripDest = true;
						if(TripPlanDelegateBackInfo.emTripError_Correct == tripPlanDelegateBackInfo.getErrorType()){
							clearFlagTripDest = true;
						}
					}

					// Waits until both modules have replied; a TripPlan answer alone returns here
					// and the loading stays on screen.
					if(!isCallBackClearFlagTripPlan || !isCallBackClearFlagTripDest){
						return;
					}
					Loading.dismiss();
					// The success text needs both deletes to be correct; one failure in either
					// module gives the failure text.
					if(clearFlagTripDest && clearFlagTripPlan){
						str = context.getResources().getString(R.string.fdnavi_fd_have_to_clear);
					}else{
						str = context.getResources().getString(R.string.fdnavi_fd_have_to_clear_fail);
					}
				}
				//同步回调
				else if(tripPlanDelegateBackInfo.getOperation() == TripPlanDelegateBackInfo.enSync){
					if( netModule == enNetModule.enNetModule_TripPlan){
						isCallBackTripPlan = true;
						if(TripPlanDelegateBackInfo.emTripError_Correct == tripPlanDelegateBackInfo.getErrorType()){
							syncFlagTripPlan = true;
						}
					}
					if(netModule == enNetModule.enNetModule_TripDest){
						isCallBackTripDest = true;
						if(TripPlanDelegateBackInfo.emTripError_Correct == tripPlanDelegateBackInfo.getErrorType()){
							syncFlagTripDest = true;
						}
					}
					if(netModule == enNetModule.enNetModule_Trail){
						isCallBackTrail = true;
						// Trail counts as successful here only for a GET_TRAIL_ANCHOR operation
						// that returns enNetCode_RefreshSucess.
						if(tripPlanDelegateBackInfo.getTrailOperation() == TripPlanDelegateBackInfo.GET_TRAIL_ANCHOR &&
								netCode == enNetResultCode.enNetCode_RefreshSucess){
								syncFlagTrail = true;
						}
					}
					syncFlagTrail = true;
					isCallBackTrail = true;
					// The toast is shown only once trip plan, destination and trail have all
					// answered.
					if(!isCallBackTripPlan || !isCallBackTripDest || !isCallBackTrail){
						return;
					}
					Loading.dismiss();
					if(syncFlagTripPlan && syncFlagTripDest && syncFlagTrail){
						str = context.getResources().getString(R.string.fdnavi_fd_schedule_sync_suc);
					}else{
						str = context.getResources().getString(R.string.fdnavi_fd_schedule_sync_fail);
					}

				}else{
					// Operations other than delete and sync produce no toast and leave the flags
					// untouched.
					return;
				}
			}else{
				// With no info object, the trail result is judged from netCode directly, then the
				// same all-answered check decides whether to report.
				if(netModule == enNetModule.enNetModule_Trail){
					isCallBackTrail = true;
					if(netCode == enNetResultCode.enNetCode_RefreshSucess){
						syncFlagTrail = true;
					}
				}
				syncFlagTrail = true;
				isCallBackTrail = true;
				if(!isCallBackTripPlan || !isCallBackTripDest || !isCallBackTrail){
					return;
				}
				Loading.dismiss();
				if(syncFlagTripPlan && syncFlagTripDest && syncFlagTrail){
					str = context.getResources().getString(R.string.fdnavi_fd_schedule_sync_suc);
				}else{
					str = context.getResources().getString(R.string.fdnavi_fd_schedule_sync_fail);
				}
			}
			// Reached only after a report string was chosen; every unfinished case has already
			// returned.
			ToastUtil.showToast(str);
		}
	};

	//添加事件
	@Override
	public void onStart() {
		super.onStart();
		// The listener is registered only between onStart and onStop, so callbacks arriving while
		// stopped neither update the flags nor dismiss the loading.
		TripPlanManage.addOnTripPlanListener(onTripPlanListener);
	}

	//移除事件
	@Override
	public void onStop() {
		super.onStop();
		TripPlanManage.removeTripPlanListener(onTripPlanListener);
	}

	@Override
	public void setMyViewerParam() {
		// 这里没有做横竖屏的设置
		if(HmiCommondata.getG_instance().isSupportLand()){
			// With landscape support the portrait layout serves both orientations and two layouts
			// are declared; otherwise only value is set, with one layout.
			myViewerParam.landContentViewId = myViewerParam.value = R.layout.fdnavi_fdsetting_schedule_management_setting_por;
			myViewerParam.layoutCount = 2;
		}else{
			myViewerParam.value = R.layout.fdnavi_fdsetting_schedule_management_setting_por;
			myViewerParam.layoutCount = 1;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
            new UserScheduleSettingInfoUploadTask().excute();
			PageManager.back();
		} else if(v.getId() == R.id.imgBtn_synchronous){
			//点击一键同步按钮
			//未登录不能使用同步功能，弹出登录窗口提示用户登录
			if(!UserCommondata.getG_instance().isG_user()){
				initLoginDialog();
			}else{
				// All six sync flags are cleared before the three requests so the listener waits
				// for fresh answers from trip plan, destination and trail.
				syncFlagTripPlan = false;
				syncFlagTripDest = false;
				syncFlagTrail = false;
				isCallBackTripPlan = false;
				isCallBackTripDest = false;
				isCallBackTrail = false;
				Loading.show(R.string.fdnavi_fd_schedule_loading);
				TripPlanManage.nativeSynchronizeTripPlan();
				TripPlanManage.nativeSynchronizeTripDest();
				TripPlanManage.nativeRefreshTrailInfo();
			}
		}else if(v.getId() == R.id.btn_clear_all_journeys){
			//清空所有收藏点对话框
			if(clearAllJourneysDialog == null){
				initClearAllJourneysDialog();
			}
			clearAllJourneysDialog.show();
			
		}
	}
	
	//初始化登录窗口
	private void initLoginDialog(){
			// A new dialog is built on each sync tap made while not logged in.
			CustomDialog dialog = new CustomDialog(GlobalUtil.getMainActivity());
			Resources resources = GlobalUtil.getContext().getResources();
			dialog.setMessage(resources.getString(R.string.fdnavi_fd_sync_login_tip));
			resources = GlobalUtil.getContext().getResources();
			dialog.setCancelText(resources.getString(R.string.fdnavi_option_item_function_cancel));
			dialog.setConfirmText( resources.getString(R.string.fdnavi_voice_confirm_label));
			dialog.setTitle("");
			//点击确认
			DialogInterface.OnClickListener confirmClick = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					//跳入登录界面
					BasePage myPage = new LoginPage();
                    Bundle b = myPage.getPageData().getBundle();
                    // The page data bundle carries isScheduleSetting=true to LoginPage before
                    // navigation.
                    b.putBoolean("isScheduleSetting", true);
					PageManager.go(myPage);
				}
			};
			dialog.setConfirmClick(confirmClick);
			//点击取消
			DialogInterface.OnClickListener cancelClick = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			};
			dialog.setCancelClick(cancelClick);
			dialog.show();
	}

}
