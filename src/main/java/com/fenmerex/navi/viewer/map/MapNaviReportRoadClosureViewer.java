/*
 * Runs the road-closure report popup. Besides the usual address, photo and detail form, it asks
 * for a lane and a closure type. Each choice can be made either in an inline ReportSelectView
 * list, filled in initData, or in a dialog, and both paths write the same label and index field.
 * On submit, both indexes must have left their starting value of -1. A ReportInfoRoadClosure is
 * then built, passed to setRoadClosure and onReport(204), and finally handed to TrafficEyeUtils.
 * View fields remain null until appear() has run findViews.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.page.report.ReportChoosePointPage;
import com.fenmerex.navi.util.customview.MyEditText;
import com.fenmerex.navi.util.report.ReportHelper;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.GlideUtils;
import com.fenmerex.navi.utils.TrafficEyeUtils;
import com.fenmerex.navi.viewer.base.ReportBasePopViewer;
import com.fenmerex.navi.viewer.widget.ReportSelectView;
import com.fenmerex.navi.viewer.widget.dialog.ReportDangerLaneDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportDangerTypeDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportPhotoExampleDialog;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoRoadClosure;
import com.ellaza.android.util.ToastUtil;

import java.io.File;

/**
 * 道路封闭提交页
 */
public class MapNaviReportRoadClosureViewer extends ReportBasePopViewer
		implements View.OnClickListener,ReportSelectView.OnBtnTypeClickListener {
	public ViewGroup lay_content;
	public TextView txt_address;
	public ImageView btn_camera;
	public Button btn_photo_example, btn_report;
	public MyEditText et_detailInfo;
	public ViewGroup btn_position;
	/**
	 * Loaded in initData. While it is null, submission stops before any check on lane or type.
	 */
	public ReportInfoBase reportBean;
	/**
	 * When set, this is preferred over the bean's position. It is filled by the resetData callback
	 * or by updatePoi.
	 */
	public Poi reportPoi = null;

	// 车道和封路类型选择
	public ViewGroup btn_danger_lane, btn_roadclosure_type;
	public TextView txt_danger_lane,txt_roadclosure_type;
	public ReportSelectView view_danger_lane,view_roadclosure_type;
	/**
	 * -1 means no lane has been chosen, and submission is refused with a toast. Otherwise it holds
	 * the `which` value from the inline list or the lane dialog.
	 */
	public int currentLane=-1;
	/**
	 * Same rule as currentLane, for the closure type: -1 blocks submission with its own toast.
	 */
	public int currentType=-1;
	
	private void findViews(View view) {
		lay_content = (ViewGroup) view.findViewById(R.id.lay_content);
		btn_danger_lane = (ViewGroup) view.findViewById(R.id.btn_danger_lane);
		txt_danger_lane = (TextView) view.findViewById(R.id.txt_danger_lane);
		// The closure-type button and list use the danger_type ids. onClick and OnTypeSelect
		// therefore match them by R.id.btn_danger_type and R.id.view_danger_type.
		btn_roadclosure_type = (ViewGroup) view.findViewById(R.id.btn_danger_type);
		txt_roadclosure_type = (TextView) view.findViewById(R.id.txt_danger_type);
		txt_address = (TextView) view.findViewById(R.id.txt_address);
		btn_camera = (ImageView) view.findViewById(R.id.btn_camera);
		btn_photo_example = (Button) view.findViewById(R.id.btn_photo_example);
		btn_report = (Button) view.findViewById(R.id.btn_report);
		et_detailInfo = (MyEditText) view.findViewById(R.id.et_detailInfo);
		btn_position = (ViewGroup) view.findViewById(R.id.btn_position);
		view_danger_lane = (ReportSelectView) view.findViewById(R.id.view_danger_lane);
		view_roadclosure_type = (ReportSelectView) view.findViewById(R.id.view_danger_type);
		btn_camera.setOnClickListener(this);
		btn_photo_example.setOnClickListener(this);
		btn_report.setOnClickListener(this);
		btn_danger_lane.setOnClickListener(this);
		btn_roadclosure_type.setOnClickListener(this);
		btn_position.setOnClickListener(this);
		view_danger_lane.addBtnTypeClickListener(this);
		view_roadclosure_type.addBtnTypeClickListener(this);
	}

	private void initData() {
		reportBean = ReportHelper.getInstance().getReportBean();
		if (this.reportBean != null) {
			this.txt_address.setText(reportBean.getPosition());
		}
		// This runs once: the listener unregisters itself, then sizes the map to the content
		// height unless isNeedUse() is true.
		lay_content.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						lay_content.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						if(isNeedUse()){
							return;
						}
						updateMapView(lay_content.getHeight());
					}
				});
		// The type list gets typeList1 and the lane list gets typeList. Both arrays are field
		// initializers, so they already exist when this runs.
		view_roadclosure_type.setData(typeList1);
		view_danger_lane.setData(typeList);

	}
	
	public String [] typeList={"左侧车道","中间车道","右侧车道"};
	public String [] typeList1={"临时封路","长期封路","分时段封路"};
	
	@Override
	public void onClick(View v) {
		// Any click stops the base-class timer before dispatch.
		stopTimer();
		int id = v.getId();
		if (id == R.id.btn_danger_lane) {
			onClickDangerLaneButton();
		} else if (id == R.id.btn_danger_type) {
			onClickDangerTypeButton();
		} else if (id == R.id.btn_camera) {
			onClickCameraButton();
		} else if (id == R.id.btn_photo_example) {
			onClickPhotoExampleButton();
		} else if (id == R.id.btn_report) {
			onClickReportButton();
		} else if (id == R.id.btn_position) {
			onClickPositionButton();
		}
	}

	@Override
	public void onShow() {
		super.onShow();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void OnTypeSelect(View view, String type, int which) {
		// The two inline lists are told apart by view id. A selection from any other view changes
		// nothing.
		if(view.getId()==R.id.view_danger_lane){
			txt_danger_lane.setText(type);
			currentLane = which;
		}else if (view.getId()==R.id.view_danger_type) {
			txt_roadclosure_type.setText(type);
			currentType = which;
		}
	}

	@Override
	public void resetData() {
		super.resetData();
		// The location answer is ignored while isNeedUse() is true. This override leaves
		// currentLane and currentType as they were.
		LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {
			@Override
			public void onEvent(Poi poi) {
				if(isNeedUse()){
					return;
				}
				reportPoi = poi;
				txt_address.setText(poi.getAddress());
				MapController.InstanceHolder.mapController.setMapCenter(poi.getPoint());

			}
		});
	}

	@Override
	public void setMyViewerParam() {
		myViewerParam.value = R.layout.fdnavi_fdmap_fdreport_roadclosure;
		myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_fdreport_roadclosure_land;
		myViewerParam.layoutCount = 2;
	}

	@Override
	public void refreshPopUi() {
		super.refreshPopUi();
		updatePhoto();
	}

	@Override
	public void updateCameraView(File file) {
		super.updateCameraView(file);
		GlideUtils.loadUrl(GlobalUtil.getContext(), file, btn_camera);

	}

	public void updatePhoto() {
		// Clears the stored file along with the icon, so after refreshPopUi no earlier photo is
		// attached.
		btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(
				R.drawable.fdnavi_fdic_report_btn_camera));
		setFile(null);
	}

	public void updatePoi() {
		// A null poi from ReportHelper keeps the current reportPoi and address.
		Poi poi = ReportHelper.getInstance().getReportPoi();
		if (poi != null) {
			this.reportPoi = poi;
			txt_address.setText(reportPoi.getAddress());
			updatePoiLayer(reportPoi);
		}

	}

	@Override
	public void appear() {
		// Traced: a changed view rebinds and reloads, then refreshes the position only if backing.
		// An unchanged view always refreshes the position.
		if(isViewChange()){
			findViews(getContentView());
			initData();
		}
		if(isBacking()){
			updatePoi();
		}
		if(!isViewChange()&&!isBacking()){
			updatePoi();
		}
	}

	private void onClickDangerLaneButton() {
		// The dialog writes the same label and currentLane as the inline list, so whichever is
		// used last decides the lane.
		ReportDangerLaneDialog dangerLaneDialog = new ReportDangerLaneDialog();
		dangerLaneDialog.showDialog();
		dangerLaneDialog.setOnTypeSelectListener(new ReportDangerLaneDialog.OnTypeSelectListener() {
			
			@Override
			public void OnTypeSelect(String type, int which) {
				txt_danger_lane.setText(type);
				currentLane = which;
			}
		});
	}
	private void onClickDangerTypeButton() {
		// Like the lane dialog, its choice overwrites the closure-type label and currentType.
		ReportDangerTypeDialog dangerTypeDialog = new ReportDangerTypeDialog();
		dangerTypeDialog.showDialog();
		dangerTypeDialog.setOnTypeSelectListener(new ReportDangerTypeDialog.OnTypeSelectListener() {
			
			@Override
			public void OnTypeSelect(String type, int which) {
				txt_roadclosure_type.setText(type);
				currentType = which;
			}
		});
	}

	private void onClickCameraButton() {
		goCameraPage(0);

	}

	// 示例
	private void onClickPhotoExampleButton() {
		dialogHelper = new ReportPhotoExampleDialog(204);
		dialogHelper.showDialog();
	}

	private void onClickPositionButton() {
		// Opens the point picker. On return, appear() sees isBacking() and calls updatePoi, which
		// reads the poi held by ReportHelper.
		PageManager.go(new ReportChoosePointPage());

	}

	private void onClickReportButton() {
		// Checks run in order: fast click, bean present, lane chosen, type chosen. Each failure
		// returns early, and the last two show their own toast.
		if(FDUtils.isFastClick()){
			return;
		}
		if (reportBean==null) {
			return;
		}
		if(currentLane==-1){
			ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_danger_line);
			return;
		}
		if (currentType==-1) {
			ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_danger_type);
			return;
		}
		ReportInfoRoadClosure roadClosure = new ReportInfoRoadClosure();
		if (reportPoi!=null) {
			roadClosure.setPosition(reportPoi.getAddress());
			roadClosure.setLat(reportPoi.getLat());
			roadClosure.setLon(reportPoi.getLon());
		}else {
			roadClosure.setPosition(reportBean.getPosition());
			roadClosure.setLat(reportBean.getLat());
			roadClosure.setLon(reportBean.getLon());
		}
		roadClosure.setType(204);
		roadClosure.setLane(currentLane);
		roadClosure.setType(currentType);
		// The photo is optional and is attached only when one was captured.
		if (getFile() != null) {
			roadClosure.setPicturePath(getFile().getPath());
		}
		roadClosure.setDetail(et_detailInfo.getText().toString());
		setRoadClosure(roadClosure);
		onReport(204);
		// The same object is handed to TrafficEyeUtils after onReport(204) has been called.
		TrafficEyeUtils.getInstance().addTrafficRoadClosure(roadClosure);
	}
	
}
