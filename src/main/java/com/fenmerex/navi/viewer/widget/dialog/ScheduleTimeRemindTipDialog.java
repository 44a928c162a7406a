/*
 * Shows a centered reminder for a planned trip, due now or in fifteen minutes, and either starts
 * route planning to it or closes after a countdown. The constructor builds the dialog around the
 * inflated layout and, through init, starts a Timer that ticks once a second. Each tick is posted
 * to the GlobalUtil handler, which decrements count and relabels the cancel button. setTextTip
 * stores the trips, fills the message and sets type, which naviGo reads when confirm is pressed.
 * Confirm stops the timer, converts the chosen trip's points to Poi objects for RouteUtils and
 * dismisses. Cancel, or the count reaching zero, stops the timer and dismisses.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.widget.schedulemanagementwidget.TripAndTrailConvertToPoi;
import com.ellaza.android.controller.TimeRemindController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.tripplan.TripPlanInfo;
import com.ellaza.android.tripplan.TripPlanPointInfo;
import com.ellaza.android.widget.CustomDialog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 类描述：行程提醒时间倒计时提示框
 */
public class ScheduleTimeRemindTipDialog extends DialogHelper implements View.OnClickListener {

	public Button btn_config;
	
	public Button btn_cancel;
	
	public View rootView;
	
	public TextView txt_info;
	
	/**
	 * stopTimer sets this to null, and the posted tick checks for null to ignore ticks queued
	 * after stopping.
	 */
	public Timer timer = new Timer();
	
	/**
	 * The first tick fires immediately and shows 10s. The count reaches 0 ten seconds after
	 * construction, when the dialog closes itself.
	 */
	public int count=11;
	
	/**
	 * Stays 0 if setTextTip gets two nulls; naviGo treats any value other than 1 as the current
	 * trip.
	 */
	public int type = 0;   //1：15分钟后的行程  2：当前时间的行程
	
	public TripPlanInfo m_currentTripPlanInfo;
	
	public TripPlanInfo m_fifteenTripPlanInfo;
	
	public ScheduleTimeRemindTipDialog() {
		super();
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		init();
		customDialog.setLineMarginTop(0,0,0,0);
		customDialog.setMiddleView(rootView);
	
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		customDialog.setMaxWidth(width);

		// Touches outside the dialog do not close it.
		customDialog.setCanceledOnTouchOutside(false);
	}
	
	private void init() {
		rootView = View.inflate(context, R.layout.fdnavi_fdschedule_time_remind_tip_dialog, null);
		btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
		btn_config = (Button) rootView.findViewById(R.id.btn_config);
		txt_info = (TextView) rootView.findViewById(R.id.txt_info);
		btn_cancel.setOnClickListener(this);
		btn_config.setOnClickListener(this);
		// The countdown starts here during construction, not in showDialog, so time runs from when
		// the dialog is built.
		startTimer();
	}
	
	private void naviGo() {
		TripPlanInfo tripPlanInfo;
		if (type == 1) {
			tripPlanInfo = m_fifteenTripPlanInfo;
		}else {
			tripPlanInfo = m_currentTripPlanInfo;
		}
		Poi startPoi = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getStartPoint());//起点
		Poi endPoi = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getEndPoint());//终点
		Poi wayPoi=null;
		Poi wayPoi2=null;
		Poi wayPoi3=null;
		// Only lists of zero to three pass points are converted; for a longer list no branch
		// matches and all three waypoints stay null.
		List<TripPlanPointInfo> wypointlist = tripPlanInfo.getPassPoint();
		if(wypointlist.size()==0){
			wayPoi = null;
			wayPoi2 = null;
			wayPoi3 = null;
		}else if(wypointlist.size()==1){
			wayPoi = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(wypointlist.get(0));
			wayPoi2 = null;
			wayPoi3 = null;
		}else if(wypointlist.size()==2){
			wayPoi = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(wypointlist.get(0));
			wayPoi2 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(wypointlist.get(1));
			wayPoi3 = null;
		}else if(wypointlist.size()==3){
			wayPoi = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(wypointlist.get(0));
			wayPoi2 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(wypointlist.get(1));
			wayPoi3 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(wypointlist.get(2));
		}
		// Start, waypoints and end are passed in route order, with unused waypoint slots null.
		RouteUtils.getInstance().reversal(startPoi, wayPoi, wayPoi2, wayPoi3, endPoi, false);
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_cancel) {
			onCancel();
			// With both trips present the message showed the current trip, so the fifteen-minute
			// trip goes to isShowAgain. With only one trip present, nothing is passed.
			if (m_currentTripPlanInfo != null && m_fifteenTripPlanInfo != null) {
				TimeRemindController.InstanceHolder.timeRemindController.isShowAgain(m_fifteenTripPlanInfo);
			}
		}else if (id == R.id.btn_config) {
			// Stopping the timer first makes any tick already queued return without counting down
			// or dismissing.
			stopTimer();
			naviGo();
			customDialog.dismiss();
		}
		
	}

	/**
	 * 停止倒计时并关闭对话框
	 */
	private void onCancel() {
		stopTimer();
		customDialog.dismiss();
	}
	
	private void setCancelTime() {
	    // TimerTask runs on the Timer's own thread, so the count change and button update go
	    // through the handler from GlobalUtil.
	    GlobalUtil.getHandler().post(new Runnable() {
			
			@Override
			public void run() {
				if (timer == null) {
					return;
				}
				count--;
				// At zero this behaves like a cancel press, including the isShowAgain call. The
				// label line below still runs afterwards.
				if(count==0){
					onCancel();
					if (m_currentTripPlanInfo != null && m_fifteenTripPlanInfo != null) {
						TimeRemindController.InstanceHolder.timeRemindController.isShowAgain(m_fifteenTripPlanInfo);
						
					}
				}
				String buffer = "取消(" + count + "s)";
				btn_cancel.setText(buffer);
			}
		});

    }

	/**
	 * Builds the message from the number of pass points, naming them in order before the
	 * destination. For example, type 1 with pass point A and end B gives "15分钟后有计划行程：途经：A，目的地是B".
	 * More than three pass points leaves the text unchanged.
	 */
	private void setContent(TripPlanInfo info, int type){
		String endPoint = info.getEndPoint().getName();
		if (info.getPassPoint().size() == 0) {
			if (type == 1) {
				txt_info.setText("15分钟后有计划行程：目的地是" + endPoint);
			}else {
				txt_info.setText("当前时间有计划行程：目的地是" + endPoint);
			}
		}else if (info.getPassPoint().size() == 1) {
			String point = ((TripPlanPointInfo) info.getPassPoint().get(0)).getName();
			if (type == 1) {
				txt_info.setText("15分钟后有计划行程：途经：" + point + "，目的地是" + endPoint);
			}else {
				txt_info.setText("当前时间有计划行程：途经：" + point + "，目的地是" + endPoint);
			}
			
		}else if (info.getPassPoint().size() == 2) {
			String point1 = ((TripPlanPointInfo) info.getPassPoint().get(0)).getName();
			String point2 = ((TripPlanPointInfo) info.getPassPoint().get(1)).getName();
			if (type == 1) {
				txt_info.setText("15分钟后有计划行程：途经：" + point1 + "，" + point2 + "，目的地是" + endPoint);
			}else {
				txt_info.setText("当前时间有计划行程：途经：" + point1 + "，" + point2 + "，目的地是" + endPoint);
			}
		}else if (info.getPassPoint().size() == 3) {
			String point1 = ((TripPlanPointInfo) info.getPassPoint().get(0)).getName();
			String point2 = ((TripPlanPointInfo) info.getPassPoint().get(1)).getName();
			String point3 = ((TripPlanPointInfo) info.getPassPoint().get(2)).getName();
			if (type == 1) {
				txt_info.setText("15分钟后有计划行程：途经：" + point1 + "，" + point2 + "，" + point3 + "，目的地是" + endPoint);
			}else {
				txt_info.setText("当前时间有计划行程：途经：" + point1 + "，" + point2 + "，" + point3 + "，目的地是" + endPoint);
			}
		}
		
	}
	
	private void startTimer(){
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
					setCancelTime();
			}
		}, 0, 1000);
	}
	
	private void stopTimer() {
		// The null check makes repeat calls do nothing; only the first call cancels the timer and
		// restores the plain cancel label.
		if (timer != null) {
			timer.cancel();
			timer = null;
			btn_cancel.setText(GlobalUtil.getResources().getString(R.string.fdnavi_Cancel));
		}
	}

	public void setTextTip(TripPlanInfo currentTripPlanInfo, TripPlanInfo fifteenTripPlanInfo) {
		m_currentTripPlanInfo = currentTripPlanInfo;
		m_fifteenTripPlanInfo = fifteenTripPlanInfo;
		// When both trips are present the case counts as type 2 and shows the current trip. When
		// both are null, type and text stay as they were.
		if(currentTripPlanInfo != null && fifteenTripPlanInfo == null){
			type = 2;
			setContent(currentTripPlanInfo, type);
		}else if (currentTripPlanInfo == null && fifteenTripPlanInfo != null) {
			type = 1;
			setContent(fifteenTripPlanInfo, type);
		}else if (currentTripPlanInfo != null && fifteenTripPlanInfo != null) {
			type = 2;
			setContent(currentTripPlanInfo, type);
		}
	}

	@Override
	public void showDialog() {
		super.showDialog();
	}
}
