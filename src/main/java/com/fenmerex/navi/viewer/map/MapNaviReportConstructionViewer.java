/*
 * Shows a pop-up form for reporting a construction zone. The only required choice is how traffic
 * is affected, picked from a select view or a dialog and kept in currentType, where -1 means
 * nothing chosen. The position comes from reportPoi when set, otherwise from ReportHelper's report
 * bean. Submitting builds a ReportInfoConstruct of type 201, passes it to the base class and also
 * adds it to the map display through TrafficEyeUtils.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.util.customview.MyEditText;
import com.fenmerex.navi.util.report.ReportHelper;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.GlideUtils;
import com.fenmerex.navi.utils.TrafficEyeUtils;
import com.fenmerex.navi.viewer.base.ReportBasePopViewer;
import com.fenmerex.navi.viewer.widget.ReportSelectView;
import com.fenmerex.navi.viewer.widget.dialog.ReportConstructionTypeDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportPhotoExampleDialog;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoConstruct;
import com.ellaza.android.util.ToastUtil;

import java.io.File;

/**
 * 上报交通事件-施工管制页面
 * 
 */
public class MapNaviReportConstructionViewer extends ReportBasePopViewer implements View.OnClickListener,
		ReportSelectView.OnBtnTypeClickListener {

	public ViewGroup lay_content;
	public ViewGroup btn_construction_influence;
	public TextView txt_construction_influence;
	public TextView txt_address;
	public ImageView btn_camera;
	public Button btn_photo_example;
	public Button btn_report;
	public MyEditText et_detailInfo;
	public ViewGroup btn_position;// 选择施工位置
	public ReportSelectView view_construction_influence;

	public ReportInfoBase reportBean;
	/**
	 * Stays -1 until the dialog or the select view stores an index; the report check relies on
	 * this sentinel.
	 */
	public int currentType = -1;
	public Poi reportPoi = null;

	/**
	 * Order matches the index stored in currentType, e.g. 不能通行 gives 1.
	 */
	public String[] typeList = { "可以通行", "不能通行", "单向道行" };

	/**
	 * Rebinds views and listeners on each layout change seen by appear.
	 */
	private void findViews(View contentView) {
		lay_content = (ViewGroup) contentView.findViewById(R.id.lay_content);
		btn_construction_influence = (ViewGroup) contentView.findViewById(R.id.btn_construction_influence);
		txt_construction_influence = (TextView) contentView.findViewById(R.id.txt_construction_influence);
		txt_address = (TextView) contentView.findViewById(R.id.txt_address);
		btn_camera = (ImageView) contentView.findViewById(R.id.btn_camera);
		btn_photo_example = (Button) contentView.findViewById(R.id.btn_photo_example);
		btn_report = (Button) contentView.findViewById(R.id.btn_report);
		et_detailInfo = (MyEditText) contentView.findViewById(R.id.et_detailInfo);
		btn_position = (ViewGroup) contentView.findViewById(R.id.btn_position);

		view_construction_influence = (ReportSelectView) contentView
				.findViewById(R.id.view_construction_influence);
		btn_camera.setOnClickListener(this);
		btn_photo_example.setOnClickListener(this);
		btn_report.setOnClickListener(this);
		btn_construction_influence.setOnClickListener(this);
		btn_position.setOnClickListener(this);
		view_construction_influence.addBtnTypeClickListener(this);
	}

	private void initData() {
		reportBean = ReportHelper.getInstance().getReportBean();
		if (reportBean != null) {
			txt_address.setText(reportBean.getPosition());
		}
		// Waits for the first layout pass so the content height is known, and removes itself so
		// the map is resized only once.
		lay_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				lay_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				if (isNeedUse()) {
					return;
				}
				updateMapView(lay_content.getHeight());
			}
		});
		view_construction_influence.setData(typeList);
	}

	/**
	 * updatePoi runs in every case except a layout change without backing.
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
	 * 交通影响程度
	 */
	private void onClickInfluenceButton() {
		ReportConstructionTypeDialog dialog = new ReportConstructionTypeDialog();
		dialog.showDialog();
		// Sets the same label and index as the inline select view in OnTypeSelect.
		dialog.setOnTypeSelectListener(new ReportConstructionTypeDialog.OnTypeSelectListener() {

			@Override
			public void OnTypeSelect(String strSelect, int index) {
				txt_construction_influence.setText(strSelect);
				currentType = index;
			}
		});
	}

	/**
	 * 示例
	 */
	private void onClickPhotoExampleButton() {
		// Same type code 201 as the submitted report.
		dialogHelper = new ReportPhotoExampleDialog(201);
		dialogHelper.showDialog();
	}

	/**
	 * 上报
	 */
	private void onClickReportButton() {
		// Ignores rapid repeat taps.
		if (FDUtils.isFastClick()) {
			return;
		}
		// Without reportBean there is no fallback position, so nothing is sent.
		if (reportBean == null) {
			return;
		}
		// Stops the report with a toast until an influence has been chosen.
		if (currentType == -1) {
			ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_construction_influence);
			return;
		}
		ReportInfoConstruct constuction = new ReportInfoConstruct();
		// A picked or last-known point wins over the bean's position.
		if (reportPoi != null) {
			constuction.setPosition(reportPoi.getAddress());
			constuction.setLat(reportPoi.getLat());
			constuction.setLon(reportPoi.getLon());
		} else {
			constuction.setPosition(reportBean.getPosition());
			constuction.setLat(reportBean.getLat());
			constuction.setLon(reportBean.getLon());
		}
		constuction.setType(201);
		constuction.setInfluenceType(currentType);
		// The photo is optional.
		if (getFile() != null) {
			constuction.setPicturePath(getFile().getPath());
		}
		constuction.setDetail(et_detailInfo.getText().toString());
		// The bean is handed to the base class, then onReport(201) starts the report.
		setConstruct(constuction);
		onReport(201);
		//添加施工点显示
		TrafficEyeUtils.getInstance().addTrafficConstruction(constuction);
	}

	/**
	 * 设置位置
	 */
	private void onClickPositionButton() {
		goChoosePointPage();
	}

	@Override
	public void onClick(View v) {
		// Every click stops the base class timer first.
		stopTimer();
		int id = v.getId();
		if (v.getId() == R.id.btn_construction_influence) {
			onClickInfluenceButton();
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

	/**
	 * Only one select view is registered, so no id check is needed.
	 */
	@Override
	public void OnTypeSelect(View view, String strSelect, int index) {
		txt_construction_influence.setText(strSelect);
		currentType = index;
	}

	@Override
	public void refreshPopUi() {
		// Each refresh clears the photo and restores the camera icon.
		super.refreshPopUi();
		updatePhoto();
	}

	@Override
	public void resetData() {
		super.resetData();
		// Asynchronous; when isNeedUse() is false it replaces reportPoi, shows its address and
		// centres the map on it.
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
		// value holds the default layout and landContentViewId the landscape one.
		myViewerParam.value = R.layout.fdnavi_fdmap_fdreport_construction;
		myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_fdreport_construction_land;
		myViewerParam.layoutCount = 2;
	}

	@Override
	public void updateCameraView(File file) {
		super.updateCameraView(file);
		// Shows the captured file on the camera button after the base class records it.
		GlideUtils.loadUrl(GlobalUtil.getContext(), file, btn_camera);
	}

	/**
	 * Clears the file so the next report has no picture path.
	 */
	public void updatePhoto() {
		btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
		this.setFile(null);
	}

	/**
	 * Keeps the current point when ReportHelper has none; otherwise adopts it and draws it on the
	 * point layer.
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
