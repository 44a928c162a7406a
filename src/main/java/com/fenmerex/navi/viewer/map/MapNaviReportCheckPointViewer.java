/*
 * Shows a pop-up form for reporting a vehicle check point. The user picks a check type, a
 * department and a direction, either from the inline select views or from dialogs, can attach a
 * photo and move the position, then submits. appear() binds the views and loads data only when the
 * layout changes; otherwise it refreshes the position from ReportHelper. The three current_check_*
 * codes and reportPoi are shared by the selection callbacks, the position lookups and
 * onClickReportButton, which copies them into a ReportInfoCarCheckPoint of type 100.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.util.customview.MyEditText;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.util.report.ReportHelper;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.GlideUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.base.ReportBasePopViewer;
import com.fenmerex.navi.viewer.widget.ReportSelectView;
import com.fenmerex.navi.viewer.widget.dialog.ReportCheckDepartmentDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportCheckDirectionDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportCheckTypeDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportPhotoExampleDialog;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoCarCheckPoint;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.ToastUtil;

import java.io.File;

/**
 * 上报车辆查车点
 * 
 */
public class MapNaviReportCheckPointViewer extends ReportBasePopViewer implements View.OnClickListener,
		ReportSelectView.OnBtnTypeClickListener {

	public ViewGroup lay_content;
	public ViewGroup btn_type;
	public TextView txt_type;
	public ViewGroup btn_department;
	public TextView txt_department;
	public ViewGroup btn_direction;
	public TextView txt_direction;
	public TextView txt_address;
	public ImageView btn_camera;
	public Button btn_photo_example;
	public Button btn_report;
	public MyEditText et_detailInfo;
	public ViewGroup btn_position;// 选择查车点位置
	public ReportSelectView view_type;
	public ReportSelectView view_department;
	public ReportSelectView view_direction;

	/**
	 * Fetched from ReportHelper in initData. It supplies the fallback position when reportPoi is
	 * null, and if it is null the report button does nothing.
	 */
	public ReportInfoBase reportBean;
	/**
	 * Chosen report point, set by updatePoi or by the last-location callback in resetData; when
	 * present it takes priority over reportBean's position.
	 */
	public Poi reportPoi = null;

	/** 临时查车点定义为0，经常查车点定义为1 */
	public int current_check_type;
	/** 交警定义为0，路政超载定义为1，联合超载定义为2，其他定义为3 */
	public int current_check_department;
	/** 单向定义为0，双向定义为1 */
	public int current_check_direction;
	/**
	 * Fed to the select views in initData; the order matches the codes documented above, and the
	 * index a select view reports is stored unchanged as that code, e.g. picking 双向 gives
	 * current_check_direction 1.
	 */
	public String[] typeList = { "临时查车点", "经常查车点" };
	public String[] departmentList = { "交警", "路政超载", "联合超载", "其他" };
	public String[] directionList = { "单向", "双向" };

	/**
	 * Runs again on every layout change seen by appear, so the fields and listeners always refer
	 * to the current content view.
	 */
	private void findViews(View contentView) {
		lay_content = (ViewGroup) contentView.findViewById(R.id.lay_content);
		btn_type = (ViewGroup) contentView.findViewById(R.id.btn_type);
		txt_type = (TextView) contentView.findViewById(R.id.txt_type);
		btn_department = (ViewGroup) contentView.findViewById(R.id.btn_department);
		txt_department = (TextView) contentView.findViewById(R.id.txt_department);
		btn_direction = (ViewGroup) contentView.findViewById(R.id.btn_direction);
		txt_direction = (TextView) contentView.findViewById(R.id.txt_direction);
		txt_address = (TextView) contentView.findViewById(R.id.txt_address);
		btn_camera = (ImageView) contentView.findViewById(R.id.btn_camera);
		btn_photo_example = (Button) contentView.findViewById(R.id.btn_photo_example);
		btn_report = (Button) contentView.findViewById(R.id.btn_report);
		et_detailInfo = (MyEditText) contentView.findViewById(R.id.et_detailInfo);
		btn_position = (ViewGroup) contentView.findViewById(R.id.btn_position);
		view_type = (ReportSelectView) contentView.findViewById(R.id.view_type);
		view_department = (ReportSelectView) contentView.findViewById(R.id.view_department);
		view_direction = (ReportSelectView) contentView.findViewById(R.id.view_direction);
		btn_camera.setOnClickListener(this);
		btn_photo_example.setOnClickListener(this);
		btn_report.setOnClickListener(this);
		btn_type.setOnClickListener(this);
		btn_department.setOnClickListener(this);
		btn_direction.setOnClickListener(this);
		btn_position.setOnClickListener(this);
		view_type.addBtnTypeClickListener(this);
		view_department.addBtnTypeClickListener(this);
		view_direction.addBtnTypeClickListener(this);
	}

	private void initData() {
		reportBean = ReportHelper.getInstance().getReportBean();
		if (reportBean != null) {
			txt_address.setText(reportBean.getPosition());
		}
		// Height is only known after layout, so the map resize waits for the first global layout
		// pass; the listener removes itself first so it fires only once.
		lay_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				lay_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				if (isNeedUse()) {
					return;
				}
				// The map is sized to the content height here, not to the visible screen height.
				updateMapView(lay_content.getHeight());
			}
		});
		view_type.setData(typeList);
		view_department.setData(departmentList);
		view_direction.setData(directionList);
	}


	/**
	 * updatePoi runs in every case except a layout change without backing; a layout change while
	 * backing rebinds the views first and then refreshes the point.
	 */
	@Override
	public void appear() {
		if (isViewChange()) {
			findViews(getContentView());
			initData();
		}
		if (isBacking()) {
			updatePoi();
		}
		if (!isViewChange() && !isBacking()) {
			updatePoi();
		}
	}

	/**
	 * 拍照
	 */
	private void onClickCameraButton() {
		goCameraPage(0);
	}

	/**
	 * 查车部门
	 */
	private void onClickDepartmentButton() {
		ReportCheckDepartmentDialog dialog = new ReportCheckDepartmentDialog();
		dialog.showDialog();
		// Updates the same label and code as the inline select view path in OnTypeSelect, so both
		// ways of choosing stay interchangeable.
		dialog.setOnDepartmentSelectListener(new ReportCheckDepartmentDialog.OnDepartmentSelectListener() {

			@Override
			public void OnDepartmentSelect(String strSelect, int index) {
				txt_department.setText(strSelect);
				current_check_department = index;
			}
		});
	}

	/**
	 * 查车方向
	 */
	private void onClickDirectionButton() {
		ReportCheckDirectionDialog dialog = new ReportCheckDirectionDialog();
		dialog.showDialog();
		dialog.setOnDirectionSelectListener(new ReportCheckDirectionDialog.OnDirectionSelectListener() {

			@Override
			public void OnDirectionSelect(String strSelect, int index) {
				txt_direction.setText(strSelect);
				current_check_direction = index;
			}
		});
	}

	/**
	 * 照片示例
	 */
	private void onClickPhotoExampleButton() {
		// Uses the same type code 100 as the submitted report.
		dialogHelper = new ReportPhotoExampleDialog(100);
		dialogHelper.showDialog();
	}

	/**
	 * 上报
	 */
	private void onClickReportButton() {
		// Ignores rapid repeat taps so one report is not sent twice.
		if (FDUtils.isFastClick()) {
			return;
		}
		if (reportBean == null) {
			return;
		}
		// The displayed text is compared with the default label rather than checking the int
		// fields, because those fields start at 0, which is itself a valid code (临时查车点, 交警, 单向)
		// and cannot mean "not chosen".
		if (txt_type.getText().equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_select_default))) {
			ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toast_msg_check_type));
			return;
		}
		if (txt_department.getText().equals(
				GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_select_default))) {
			ToastUtil.showToast(GlobalUtil.getResources()
					.getString(R.string.fdnavi_fd_report_toast_msg_check_department));
			return;
		}
		if (txt_direction.getText().equals(
				GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_select_default))) {
			ToastUtil.showToast(GlobalUtil.getResources()
					.getString(R.string.fdnavi_fd_report_toast_msg_check_direction));
			return;
		}
		ReportInfoCarCheckPoint carCheckPoint = new ReportInfoCarCheckPoint();
		// A point picked by the user or from the last location wins over the position carried by
		// reportBean.
		if (reportPoi != null) {
			carCheckPoint.setPosition(reportPoi.getAddress());
			carCheckPoint.setLat(reportPoi.getLat());
			carCheckPoint.setLon(reportPoi.getLon());
		} else {
			carCheckPoint.setPosition(reportBean.getPosition());
			carCheckPoint.setLat(reportBean.getLat());
			carCheckPoint.setLon(reportBean.getLon());
		}
		carCheckPoint.setType(100);
		carCheckPoint.setCheckType(current_check_type);
		carCheckPoint.setCheckDepartment(current_check_department);
		carCheckPoint.setCheckDirection(current_check_direction);
		// The photo is optional; without a file no picture path is set.
		if (getFile() != null) {
			carCheckPoint.setPicturePath(getFile().getPath());
		}
		carCheckPoint.setDetail(et_detailInfo.getText().toString());
		// The bean goes to the base class first, then onReport(100) starts the report with the
		// same type code.
		setCarCheckPoint(carCheckPoint);
		onReport(100);

	}

	/**
	 * 设置查车点位置
	 */
	private void onClickPositionButton() {
		goChoosePointPage();
	}

	/**
	 * 类型
	 */
	private void onClickTypeButton() {
		ReportCheckTypeDialog dialog = new ReportCheckTypeDialog();
		dialog.showDialog();
		dialog.setOnTypeSelectListener(new ReportCheckTypeDialog.OnTypeSelectListener() {

			@Override
			public void OnTypeSelect(String strSelect, int index) {
				txt_type.setText(strSelect);
				current_check_type = index;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Every click stops the base class timer first, even when the id matches no branch below.
		stopTimer();
		int id = v.getId();
		if (id == R.id.btn_type) {
			onClickTypeButton();
		} else if (id == R.id.btn_department) {
			onClickDepartmentButton();
		} else if (id == R.id.btn_direction) {
			onClickDirectionButton();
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

	/**
	 * Removes the report listener and clears the point layer, then resetData starts a fresh
	 * last-location lookup before the base dismiss runs.
	 */
	@Override
	public void onDismiss() {
		ReportManage.removeReportManageListener();
		PoiLayer.getInstance().clearSinglePoiItemLayer();
		resetData();
		super.onDismiss();
	}

	@Override
	public void onShow() {
		super.onShow();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * One handler serves all three select views; the view id decides which label and code change.
	 */
	@Override
	public void OnTypeSelect(View view, String strSelect, int index) {
		if (view.getId() == R.id.view_type) {
			txt_type.setText(strSelect);
			current_check_type = index;
		} else if (view.getId() == R.id.view_department) {
			txt_department.setText(strSelect);
			current_check_department = index;
		} else if (view.getId() == R.id.view_direction) {
			txt_direction.setText(strSelect);
			current_check_direction = index;
		}
	}

	@Override
	public void refreshPopUi() {
		super.refreshPopUi();
		// Each UI refresh drops any attached photo and restores the camera icon.
		updatePhoto();
	}

	@Override
	public void resetData() {
		super.resetData();
		// The callback is asynchronous; when isNeedUse() is true it changes nothing, otherwise it
		// replaces reportPoi, shows its address and centres the map on it.
		LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {
			@Override
			public void onEvent(Poi poi) {
				if (isNeedUse()) {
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
		// value holds the default layout and landContentViewId the landscape one; layoutCount 2
		// declares both.
		myViewerParam.value = R.layout.fdnavi_fdmap_report_check_point;
		myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_report_check_point_land;
		myViewerParam.layoutCount = 2;
	}

	@Override
	public void updateCameraView(File file) {
		super.updateCameraView(file);
		// Shows the captured file as the camera button image after the base class records it.
		GlideUtils.loadUrl(GlobalUtil.getContext(), file, btn_camera);
	}


	/**
	 * Restores the default camera icon and clears the file, so the next report carries no picture
	 * path.
	 */
	public void updatePhoto() {
		btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
		setFile(null);
	}

	/**
	 * Takes the point chosen through ReportHelper and draws it on the point layer; when none is
	 * available, reportPoi and the address stay as they were.
	 */
	public void updatePoi() {
		Poi poi = ReportHelper.getInstance().getReportPoi();
		if (poi != null) {
			reportPoi = poi;
			txt_address.setText(reportPoi.getAddress());
			updatePoiLayer(reportPoi);
		}
	}
}
