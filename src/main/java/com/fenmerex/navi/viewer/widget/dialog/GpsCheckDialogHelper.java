/*
 * Prompts the user to turn on GPS when it is off, and completes the pending NetGpsDialogTask
 * either right away when GPS is on or when the dialog is dismissed. One shared instance lives in
 * the static helper field: getHelper creates it on first use, and clean drops it.
 * showDialogByState refreshes network state and caches WiFi and GPS availability before deciding.
 * The confirm button opens the system location settings when the device has a GPS provider and
 * shows a toast otherwise.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.fenmerex.navi.util.IntentWrapper;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.task.BaseTask;
import com.ellaza.android.task.NetGpsDialogTask;
import com.ellaza.android.task.TaskManager;

import java.util.List;

public class GpsCheckDialogHelper extends DialogHelper {

	public static GpsCheckDialogHelper helper;

	public boolean isGPSAvailable;
	public boolean isWIFIAvailable;

	public GpsCheckDialogHelper(){
		
		customDialog = new DialogHelper.Builder(context)
		.setTitle("")
		.setMessage("提高定位精确度建议打开GPS")
		.setConfirmText("打开")
		.setConfirmClickListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				gotoSetting();
			}
		})
		.setCancelText("取消")
		.setCancelClickListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				onCancel();
			}
		})
		.setDismissListener(new DialogInterface.OnDismissListener() {
            
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.i("GpsCheckDialogHelper", "NetGpsDialogTask complate");
                // Whenever the dialog is dismissed, the registered NetGpsDialogTask is completed;
                // if no such task is found, this step is skipped.
                BaseTask task = TaskManager.getInstance().getTask(NetGpsDialogTask.class);
                if (task != null) {
                    task.complate();
                }
            }
        })
		.build();
	}

	/**
	 * 清理对话框资源
	 */
	public static void clean(){
		if(helper != null){
			// The dialog reference is cleared before the instance is dropped, so the next
			// getHelper call builds a new helper and dialog.
			helper.customDialog = null;
			helper = null;
		}
	}
	
	public static GpsCheckDialogHelper getHelper(){
		if (helper == null) {
			helper = new GpsCheckDialogHelper();
		}
		return helper;
	}
	

	/**
	 * 显示对话框 逻辑
	 */
	public void showDialogByState(){
	    
	    // The check must run before getNetStateInfo so that the cached flags reflect current
	    // state.
	    NetStatusManager.getInstance().checkNetState();
        NetStatusManager.NetStateInfo info = NetStatusManager.getInstance().getNetStateInfo();
		isWIFIAvailable = info.isWifi();
		isGPSAvailable = info.isGps();
		//GPS不可用，显示对话框
		if (!isGPSAvailable) {
			this.showDialog();
		} else {
			// GPS可用，直接完成任务
			BaseTask mTask = TaskManager.getInstance().getTask(NetGpsDialogTask.class);
			if (mTask != null) {
				mTask.complate();
			}
		}
	}
	
	/**
	 * 跳转到系统设置界面
	 */
	private void gotoSetting() {
		// Uses the GPS flag cached by the last showDialogByState call; if GPS was available then,
		// clicking confirm does nothing.
		if (!isGPSAvailable) {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			List<String> accessibleProviders = lm.getAllProviders();
		      // A device that lists no GPS provider gets a short toast and is not sent to
		      // settings.
		      if (!accessibleProviders.contains(LocationManager.GPS_PROVIDER)) {
		          Toast.makeText(context, R.string.fdnavi_devices_no_gps, Toast.LENGTH_SHORT).show();
		          return;
		      }
		      Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		      // CLEAR_TOP with SINGLE_TOP reuses an existing settings activity at the top of the
		      // task instead of stacking a new one.
		      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
		      new IntentWrapper(context, intent).tryStartActivity();
		}
	}

	private void onCancel() {
		// Cancel only dismisses the dialog; no task call is made here.
		dismissDialog();
	}
}
