/*
 * Runs the oil-stealing report popup. It binds the form views, shows an address and turns the form
 * into a ReportInfoOilStealing with code 110, which it passes to the base class through
 * setOilStealing and then onReport. Position and coordinates come from reportPoi when one has been
 * stored, and otherwise from the report bean read in initData. All view fields stay null until
 * appear() has run findViews, so nothing may touch them before that. The photo is held by the base
 * class through getFile/setFile: updateCameraView fills it and refreshPopUi clears it.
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
import com.fenmerex.navi.viewer.base.ReportBasePopViewer;
import com.fenmerex.navi.viewer.widget.dialog.ReportPhotoExampleDialog;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoOilStealing;

import java.io.File;

/**
 * 油偷提交页
 */
public class MapNaviReportOilStolingViewer extends ReportBasePopViewer implements
		View.OnClickListener {
	
	public ViewGroup lay_content;
	public TextView txt_address;
	public ImageView btn_camera;
	public Button btn_photo_example, btn_report;
	public MyEditText et_detailInfo;
	public ViewGroup btn_position;
	/**
	 * Read from ReportHelper in initData. While it is null, the report button does nothing.
	 */
	public ReportInfoBase reportBean;
	/**
	 * When set, this wins over the bean's position. It is written by the last-location callback in
	 * resetData or by updatePoi.
	 */
	public Poi reportPoi = null;

	
	private void findViews(View view) {
		lay_content = (ViewGroup) view.findViewById(R.id.lay_content);
		txt_address = (TextView) view.findViewById(R.id.txt_address);
		btn_camera = (ImageView) view.findViewById(R.id.btn_camera);
		btn_photo_example = (Button) view.findViewById(R.id.btn_photo_example);
		btn_report = (Button) view.findViewById(R.id.btn_report);
		et_detailInfo = (MyEditText) view.findViewById(R.id.et_detailInfo);
		btn_position = (ViewGroup) view.findViewById(R.id.btn_position);
		btn_camera.setOnClickListener(this);
		btn_photo_example.setOnClickListener(this);
		btn_report.setOnClickListener(this);
		btn_position.setOnClickListener(this);
	}

	private void initData() {
		reportBean = ReportHelper.getInstance().getReportBean();
		if (this.reportBean != null) {
			this.txt_address.setText(reportBean.getPosition());
		}
		// The listener removes itself first, so the map is resized only on the first layout pass
		// after binding, using the content height.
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
	}

	@Override
	public void onClick(View v) {
		// Any click stops the base-class timer before it is dispatched, even a click whose id
		// matches no branch.
		stopTimer();
		int id = v.getId();
		if (id == R.id.btn_camera) {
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
	public void resetData() {
		super.resetData();
		// The lookup answers through a callback. The answer is dropped when isNeedUse() is true;
		// otherwise the place becomes reportPoi and the map is centred on it.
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
		myViewerParam.value = R.layout.fdnavi_fdmap_fdreport_oil_stealing;
		myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_fdreport_oil_stealing_land;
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
		// Restoring the placeholder icon and clearing the file means a refreshed popup sends no
		// picture until a new one is taken.
		btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(
				R.drawable.fdnavi_fdic_report_btn_camera));
		setFile(null);
	}

	public void updatePoi() {
		// A null poi from ReportHelper leaves the current reportPoi and address as they are.
		Poi poi = ReportHelper.getInstance().getReportPoi();
		if (poi != null) {
			this.reportPoi = poi;
			txt_address.setText(reportPoi.getAddress());
			updatePoiLayer(reportPoi);
		}

	}
	@Override
	public void appear() {
		// Traced: a changed view that is not backing only rebinds and reloads the bean. A changed
		// view that is backing rebinds and then takes the helper's poi. An unchanged view always
		// takes the helper's poi.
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

	private void onClickCameraButton() {
		goCameraPage(0);

	}

	// 示例
	private void onClickPhotoExampleButton() {
		dialogHelper = new ReportPhotoExampleDialog(110);
		dialogHelper.showDialog();
	}

	private void onClickPositionButton() {
		goChoosePointPage();

	}

	private void onClickReportButton() {
		// Rapid repeat taps are ignored, and nothing is sent until initData has found a report
		// bean.
		if(FDUtils.isFastClick()){
			return;
		}
		if (reportBean==null) {
			return;
		}
		ReportInfoOilStealing oilStealing = new ReportInfoOilStealing();
		if (reportPoi!=null) {
			oilStealing.setPosition(reportPoi.getAddress());
			oilStealing.setLat(reportPoi.getLat());
			oilStealing.setLon(reportPoi.getLon());
		}else {
			oilStealing.setPosition(reportBean.getPosition());
			oilStealing.setLat(reportBean.getLat());
			oilStealing.setLon(reportBean.getLon());
		}
		// 110 is also the code given to the example dialog and to onReport.
		oilStealing.setType(110);
		// The picture is optional. Without a captured file, the report carries only position, type
		// and detail.
		if (getFile() != null) {
			oilStealing.setPicturePath(getFile().getPath());
		}
		oilStealing.setDetail(et_detailInfo.getText().toString());
		setOilStealing(oilStealing);
		onReport(110);
	}

	
}
