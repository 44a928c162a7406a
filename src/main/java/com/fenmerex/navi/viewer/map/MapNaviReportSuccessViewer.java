/*
 * Shows a popup after a navigation report is made, then either submits the report or opens its
 * edit page. appear() reads the pending report from ReportHelper, and onShow() starts an 11-second
 * countdown on a java.util.Timer. Each tick is posted to the GlobalUtil handler, which lowers
 * count and updates the label. When count reaches zero, or on Cancel or dismissal, onReport()
 * turns the pending bean into a typed ReportInfo object and passes it to ReportManage. Detail sets
 * bIsReportDetail, so that the later dismissal skips submission. The goMap* methods stop the
 * countdown and hand over to one of the sub-viewers that the aspect creates.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmerex.navi.util.report.ReportHelper;
import com.fenmerex.navi.util.report.ReportPopViewListener;
import com.fenmerex.navi.viewer.base.MyPopupViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.report.ReportInfoAccident;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoCarCheckPoint;
import com.ellaza.android.report.ReportInfoConstruct;
import com.ellaza.android.report.ReportInfoDanger;
import com.ellaza.android.report.ReportInfoGasStation;
import com.ellaza.android.report.ReportInfoJam;
import com.ellaza.android.report.ReportInfoLimitInfo;
import com.ellaza.android.report.ReportInfoLimitRegion;
import com.ellaza.android.report.ReportInfoOilStealing;
import com.ellaza.android.report.ReportInfoParking;
import com.ellaza.android.report.ReportInfoRepairPoint;
import com.ellaza.android.report.ReportInfoTollGate;
import com.ellaza.android.report.ReportInfoViolationPoint;
import com.ellaza.android.report.ReportManage;

import java.util.Timer;
import java.util.TimerTask;

// InjectViewListener is mixed in by MapNaviReportSuccessViewerAspect.
public class MapNaviReportSuccessViewer extends MyPopupViewer implements
		View.OnClickListener {

	/**
	 * The call to pretreatment fills every sub-viewer field that is still null, so the goMap*
	 * methods can use their viewer without a null check.
	 */
	public MapNaviReportSuccessViewer() {
		// As the aspect's @After initialization advice: fill the sub-viewers, register the monitors.
		MapNaviReportSuccessViewerAspect.aspectOf().pretreatment(org.aspectj.runtime.reflect.Factory.makeJP(null, this, this));
	}

	/**
	 * The button and label fields are bound by findViews and stay null until the first appear()
	 * whose isViewChange() is true.
	 */
	public ViewGroup btn_cancel;
	public ViewGroup btn_detail;
	public TextView txt_cancel_timer;
	public ReportPopViewListener reportPopViewListener;
	/**
	 * The pending report, read again from ReportHelper by appear, onReport and goEditPage rather
	 * than kept from one call to the next.
	 */
	public ReportInfoBase reportBean;

	/**
	 * The sub-viewers are created by the aspect's pretreatment and opened by the matching goMap*
	 * method.
	 */
	public MapNaviReportLimitInfoViewer mapNaviReportLimitInfoViewer;
	public MapNaviReportLimitAreaViewer mapNaviReportLimitAreaViewer;
	public MapNaviReportCheckPointViewer mapNaviReportCheckPointViewer;
	public MapNaviReportMaintainPointViewer mapNaviReportMaintainPointViewer;
	public MapNaviReportTollStationViewer mapNaviReportTollStationViewer;
	public MapNaviReportViolationPointViewer mapNaviReportViolationPointViewer;
	public MapNaviReportConstructionViewer mapNaviReportConstructionViewer;
	public MapNaviReportJamViewer mapNaviReportJamViewer;
	public MapNaviReportDangerViewer mapNaviReportDangerViewer;
	public MapNaviReportRoadClosureViewer mapNaviReportRoadClosureViewer;
	public MapNaviReportAccidentViewer mapNaviReportAccidentViewer;
	public MapNaviReportOilStolingViewer mapNaviReportOilStolingViewer;
	public MapNaviReportParkingViewer mapNaviReportParkingViewer;
	public MapNaviReportGasStationViewer mapNaviReportGasStationViewer;

	public void setReportPopViewListener(
			ReportPopViewListener reportPopViewListener) {
		this.reportPopViewListener = reportPopViewListener;
	}

	public ReportPopViewListener getReportPopViewListener() {
		return reportPopViewListener;
	}

	/**
	 * The seconds left on the countdown: startTimer sets it to 11 and each tick lowers it by one.
	 */
	public int count;

	/**
	 * Null until startTimer; replaced on every startTimer and set to null by stopTimer.
	 */
	public Timer timer;

	@Override
	public void setMyViewerParam() {
		// Supplies separate portrait and landscape layouts, so layoutCount is 2.
		myViewerParam.value = R.layout.fdnavi_fdmap_navi_report_success_portrait;
		myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_navi_report_success_land;
		myViewerParam.layoutCount = 2;
	}

	@Override
	public void appear() {
		// Views are looked up and listeners attached only when isViewChange() is true, but
		// initData runs on every appear so reportBean matches ReportHelper's current bean.
		if (isViewChange()) {
			findViews(getContentView());
		}
		initData();
	}

	private void initData() {
		reportBean = ReportHelper.getInstance().getReportBean();

	}

	private void findViews(View view) {
		// The two buttons are cast to ViewGroup, so the layouts must declare these ids on
		// ViewGroup subclasses or the cast throws.
		btn_cancel = (ViewGroup) view.findViewById(R.id.btn_cancel);
		btn_detail = (ViewGroup) view.findViewById(R.id.btn_detail);
		txt_cancel_timer = (TextView) view.findViewById(R.id.txt_cancel_timer);
		btn_cancel.setOnClickListener(this);
		btn_detail.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The flag is set before acting because onDismiss reads it: true keeps the report from
		// being submitted when the popup closes, false lets it through.
		if (id == R.id.btn_detail) {
			bIsReportDetail = true;
			goEditPage();
		} else if (id == R.id.btn_cancel) {
			bIsReportDetail = false;
			onCancel();
		}
	}

	/**
	 * Cleared by Cancel and by the countdown reaching zero, and set only by the Detail button.
	 */
	public boolean bIsReportDetail = false;
	/**
	 * Does nothing if ReportHelper has no pending bean. Otherwise it builds the ReportInfo
	 * subclass that matches the bean's type code, copies the type, position, latitude and
	 * longitude into it, and passes it to the matching ReportManage.nativeAddReportData* method. A
	 * type code with no branch submits nothing but still reaches the clearing step at the end.
	 */
	private void onReport() {
		reportBean = ReportHelper.getInstance().getReportBean();
		if (reportBean == null) {
			return;
		}
		int type = reportBean.getType();
		if (type == 102) {
			ReportInfoLimitInfo mapEditReportInfoLimitInfo = new ReportInfoLimitInfo();
			mapEditReportInfoLimitInfo.setType(type);
			mapEditReportInfoLimitInfo.setPosition(reportBean.getPosition());
			mapEditReportInfoLimitInfo.setLat(reportBean.getLat());
			mapEditReportInfoLimitInfo.setLon(reportBean.getLon());
			ReportManage.nativeAddReportDataLimitInfo(mapEditReportInfoLimitInfo);
		}
		else if (type == 103) {
			ReportInfoLimitRegion mapEditReportInfoLimitArea = new ReportInfoLimitRegion();
			// Only the limit-region branch sets a size, 200 by 200; every other branch copies just
			// the four shared fields.
			mapEditReportInfoLimitArea.setWidth(200);
			mapEditReportInfoLimitArea.setHeight(200);
			mapEditReportInfoLimitArea.setType(type);
			mapEditReportInfoLimitArea.setPosition(reportBean.getPosition());
			mapEditReportInfoLimitArea.setLat(reportBean.getLat());
			mapEditReportInfoLimitArea.setLon(reportBean.getLon());
			ReportManage.nativeAddReportDataLimitRegion(mapEditReportInfoLimitArea);
		}
		else if (type == 100) {
			ReportInfoCarCheckPoint mapEditReportInfoCheckPoint = new ReportInfoCarCheckPoint();
			mapEditReportInfoCheckPoint.setType(type);
			mapEditReportInfoCheckPoint.setPosition(reportBean.getPosition());
			mapEditReportInfoCheckPoint.setLat(reportBean.getLat());
			mapEditReportInfoCheckPoint.setLon(reportBean.getLon());
			ReportManage.nativeAddReportDataCarCheckPoint(mapEditReportInfoCheckPoint);
		}
		else if (type == 104) {
			ReportInfoRepairPoint mapEditReportInfoMaintainPoint = new ReportInfoRepairPoint();
			mapEditReportInfoMaintainPoint.setType(type);
			mapEditReportInfoMaintainPoint.setPosition(reportBean.getPosition());
			mapEditReportInfoMaintainPoint.setLat(reportBean.getLat());
			mapEditReportInfoMaintainPoint.setLon(reportBean.getLon());
			ReportManage.nativeAddReportDataRepairPoint(mapEditReportInfoMaintainPoint);
		}
		else if (type == 105) {
			ReportInfoTollGate mapEditReportInfoTollStation = new ReportInfoTollGate();
			mapEditReportInfoTollStation.setType(type);
			mapEditReportInfoTollStation.setPosition(reportBean.getPosition());
			mapEditReportInfoTollStation.setLat(reportBean.getLat());
			mapEditReportInfoTollStation.setLon(reportBean.getLon());
			ReportManage.nativeAddReportDataTollGate(mapEditReportInfoTollStation);
		}
		else if (type == 106) {
			ReportInfoViolationPoint mapEditReportInfoViolationPoint = new ReportInfoViolationPoint();
			mapEditReportInfoViolationPoint.setType(type);
			mapEditReportInfoViolationPoint.setPosition(reportBean.getPosition());
			mapEditReportInfoViolationPoint.setLat(reportBean.getLat());
			mapEditReportInfoViolationPoint.setLon(reportBean.getLon());
			ReportManage.nativeAddReportDataViolationPoint(mapEditReportInfoViolationPoint);
		}
		else if (type == 201) {
			ReportInfoConstruct mapEditReportInfoConstruct = new ReportInfoConstruct();
			mapEditReportInfoConstruct.setType(type);
			mapEditReportInfoConstruct.setPosition(reportBean.getPosition());
			mapEditReportInfoConstruct.setLat(reportBean.getLat());
			mapEditReportInfoConstruct.setLon(reportBean.getLon());
			ReportManage.nativeAddReportDataConstruct(mapEditReportInfoConstruct);
		}
		else if (type == 202) {
			ReportInfoJam mapEditReportInfoJam = new ReportInfoJam();
			mapEditReportInfoJam.setType(type);
			mapEditReportInfoJam.setPosition(reportBean.getPosition());
			mapEditReportInfoJam.setLat(reportBean.getLat());
			mapEditReportInfoJam.setLon(reportBean.getLon());
			ReportManage.nativeAddReportDataJam(mapEditReportInfoJam);
		}
		else if (type == 203) {
			ReportInfoDanger mapEditReportInfoDanger = new ReportInfoDanger();
			mapEditReportInfoDanger.setType(type);
			mapEditReportInfoDanger.setPosition(reportBean.getPosition());
			mapEditReportInfoDanger.setLat(reportBean.getLat());
			mapEditReportInfoDanger.setLon(reportBean.getLon());
			ReportManage.nativeAddReportDataDanger(mapEditReportInfoDanger);
		}
		else if (type == 200) {
			ReportInfoAccident mapEditReportInfoAccident = new ReportInfoAccident();
			mapEditReportInfoAccident.setType(type);
			mapEditReportInfoAccident.setPosition(reportBean.getPosition());
			mapEditReportInfoAccident.setLat(reportBean.getLat());
			mapEditReportInfoAccident.setLon(reportBean.getLon());
			ReportManage.nativeAddReportDataAccident(mapEditReportInfoAccident);
		}
		else if (type == 110) {
			ReportInfoOilStealing mapEditReportInfoOilStealing = new ReportInfoOilStealing();
			mapEditReportInfoOilStealing.setType(type);
			mapEditReportInfoOilStealing.setPosition(reportBean.getPosition());
			mapEditReportInfoOilStealing.setLat(reportBean.getLat());
			mapEditReportInfoOilStealing.setLon(reportBean.getLon());
			ReportManage.nativeAddReportDataOilStealing(mapEditReportInfoOilStealing);
		}
		else if (type == 109) {
			ReportInfoGasStation mapEditReportInfoGasStation = new ReportInfoGasStation();
			mapEditReportInfoGasStation.setType(type);
			mapEditReportInfoGasStation.setPosition(reportBean.getPosition());
			mapEditReportInfoGasStation.setLat(reportBean.getLat());
			mapEditReportInfoGasStation.setLon(reportBean.getLon());
			ReportManage.nativeAddReportDataGasStation(mapEditReportInfoGasStation);
		}
		else if (type == 108) {
			ReportInfoParking mapEditReportInfoParking = new ReportInfoParking();
			mapEditReportInfoParking.setType(type);
			mapEditReportInfoParking.setPosition(reportBean.getPosition());
			mapEditReportInfoParking.setLat(reportBean.getLat());
			mapEditReportInfoParking.setLon(reportBean.getLon());
			ReportManage.nativeAddReportDataParking(mapEditReportInfoParking);
		}
		// After any branch, or none, the local field is cleared and null is handed to
		// ReportHelper.addReportBean.
		reportBean = null;
		ReportHelper.getInstance().addReportBean(reportBean);
	}

	private void goEditPage() {
		// Only forwards the report's type to the listener. The popup is not dismissed and the
		// countdown is not stopped here, so whatever handles onClickEditView has to close it.
		reportBean = ReportHelper.getInstance().getReportBean();
		if (reportBean == null) {
			return;
		}
		int type = reportBean.getType();
		if (null != reportPopViewListener) {
			reportPopViewListener.onClickEditView(type);
		}
	}

	/**
	 * Dismisses the popup, stops the countdown, then submits. bIsReportDetail was set to false
	 * just before, so onDismiss does not skip submission either.
	 */
	private void onCancel() {
		dismiss();
		stopTimer();
		onReport();
	}

	private void setCancelTime() {
		// The Timer runs its task on its own background thread, so the count change and TextView
		// update are posted to GlobalUtil's handler to run there instead.
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				count--;
				// With count starting at 11 and the first tick at 0 ms, the label reads (10s) at
				// once and count reaches 0 on the eleventh tick, about 10 seconds later. At that
				// point the popup closes and the report is submitted as though Cancel were
				// pressed.
				if (count == 0) {
					bIsReportDetail = false;
					dismiss();
					stopTimer();
					onReport();
				}
				// The label text is formatted as "(" + count + "s)", for example (7s).
				String time = new StringBuilder("(").append(count)
						.append("s)").toString();
				txt_cancel_timer.setText(time);
				txt_cancel_timer.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Restarts the countdown: any running timer is cancelled first so only one ticks at a time.
	 * The new task runs at once and then every 1000 ms.
	 */
	public void startTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		count = 11;
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				setCancelTime();

			}
		},0 ,1000);

	}

	/**
	 * The label is hidden only when a timer was actually running. Calling this again after the
	 * timer is gone does nothing.
	 */
	private void stopTimer() {
		if (null != timer) {
			timer.cancel();
			timer = null;
			txt_cancel_timer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Every dismissal stops the countdown. The report is submitted unless Detail was pressed.
	 */
	@Override
	public void onDismiss() {
		super.onDismiss();
		stopTimer();
		if(!bIsReportDetail){
			onReport();
		}
	}

	@Override
	public void onShow() {
		// Each show starts a fresh 11-second countdown.
		super.onShow();
		startTimer();
	}

	@Override
	public boolean onBackPressed() {
		// Closes the popup, stops the countdown, passes the back press on to the limit-info
		// sub-viewer when it exists, and always returns true.
		dismiss();
		stopTimer();
		if(mapNaviReportLimitInfoViewer != null){
			mapNaviReportLimitInfoViewer.onBackPressed();
		}
		return true;
	}

	/**
	 * Each goMap* method follows the same order: close this popup, stop its countdown, mark the
	 * target with setDisappear(true), show it, and register it with ReportHelper as the current
	 * popup.
	 */
	public void goMapLimitInfoViewer() {
		this.dismiss();
		stopTimer();
		mapNaviReportLimitInfoViewer.setDisappear(true);
		mapNaviReportLimitInfoViewer.show();
		ReportHelper.getInstance().setCurrentPop(mapNaviReportLimitInfoViewer);
	}

	public void goMapLimitAreaViewer() {
		this.dismiss();
		stopTimer();
		mapNaviReportLimitAreaViewer.setDisappear(true);
		mapNaviReportLimitAreaViewer.show();
		ReportHelper.getInstance().setCurrentPop(mapNaviReportLimitAreaViewer);
	}

	public void goMapCheckPointViewer() {
		this.dismiss();
		stopTimer();
		mapNaviReportCheckPointViewer.setDisappear(true);
		mapNaviReportCheckPointViewer.show();
		ReportHelper.getInstance()
				.setCurrentPop(mapNaviReportCheckPointViewer);
	}

	public void goMapMaintainPointViewer() {
		this.dismiss();
		stopTimer();
		mapNaviReportMaintainPointViewer.setDisappear(true);
		mapNaviReportMaintainPointViewer.show();
		ReportHelper.getInstance().setCurrentPop(
				mapNaviReportMaintainPointViewer);
	}

	public void goMapTollStationViewer() {
		this.dismiss();
		stopTimer();
		mapNaviReportTollStationViewer.setDisappear(true);
		mapNaviReportTollStationViewer.show();
		ReportHelper.getInstance().setCurrentPop(
				mapNaviReportTollStationViewer);
	}

	public void goMapViolationPointViewer() {
		this.dismiss();
		stopTimer();
		mapNaviReportViolationPointViewer.setDisappear(true);
		mapNaviReportViolationPointViewer.show();
		ReportHelper.getInstance().setCurrentPop(
				mapNaviReportViolationPointViewer);
	}

	public void goMapConstructionViewer() {
		this.dismiss();
		stopTimer();
		mapNaviReportConstructionViewer.setDisappear(true);
		mapNaviReportConstructionViewer.show();
		ReportHelper.getInstance().setCurrentPop(
				mapNaviReportConstructionViewer);
	}

	public void goMapJamViewer() {
		this.dismiss();
		stopTimer();
		mapNaviReportJamViewer.setDisappear(true);
		mapNaviReportJamViewer.show();
		ReportHelper.getInstance().setCurrentPop(
				mapNaviReportJamViewer);
	}

	public void goMapDangerViewer() {
		this.dismiss();
		stopTimer();
		mapNaviReportDangerViewer.setDisappear(true);
		mapNaviReportDangerViewer.show();
		ReportHelper.getInstance().setCurrentPop(
				mapNaviReportDangerViewer);
	}

	public void goMapRoadClosureViewr() {
		this.dismiss();
		stopTimer();
		mapNaviReportRoadClosureViewer.setDisappear(true);
		mapNaviReportRoadClosureViewer.show();
		ReportHelper.getInstance().setCurrentPop(
				mapNaviReportRoadClosureViewer);
	}

	public void goMapAccidentViewer() {
		this.dismiss();
		stopTimer();
		mapNaviReportAccidentViewer.setDisappear(true);
		mapNaviReportAccidentViewer.show();
		ReportHelper.getInstance().setCurrentPop(
				mapNaviReportAccidentViewer);
	}

	public void goMapOilStealingViewer() {
		this.dismiss();
		stopTimer();
		mapNaviReportOilStolingViewer.setDisappear(true);
		mapNaviReportOilStolingViewer.show();
		ReportHelper.getInstance().setCurrentPop(
				mapNaviReportOilStolingViewer);
	}
	
	public void goMapParkingViewer() {
		this.dismiss();
		stopTimer();
		mapNaviReportParkingViewer.setDisappear(true);
		mapNaviReportParkingViewer.show();
		ReportHelper.getInstance().setCurrentPop(
				mapNaviReportParkingViewer);
	}
	
	public void goMapGasStationViewer() {
		this.dismiss();
		stopTimer();
		mapNaviReportGasStationViewer.setDisappear(true);
		mapNaviReportGasStationViewer.show();
		ReportHelper.getInstance().setCurrentPop(
				mapNaviReportGasStationViewer);
	}

}
