/*
 * Builds the toll-station report form shown during navigation. It binds the form views, preselects
 * a station type from the current route segment, and tracks the report location and photo. On
 * submit it checks the fields and passes a filled ReportInfoTollGate on through setTollGate and
 * onReport(105). appear drives setup: on a new content view it runs findViews and then initData,
 * which needs lay_content, txt_address and view_toll_station_type to be bound. The location starts
 * from the report bean, and resetData or updatePoi can replace it by setting reportPoi, which
 * onClickReportButton prefers over the bean. The type can be chosen in the dialog or in the inline
 * select view; both write tollStationType and the label text that the submit check reads.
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
import com.fenmerex.navi.viewer.widget.ReportSelectView;
import com.fenmerex.navi.viewer.widget.dialog.ReportPhotoExampleDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportTollStationTypeDialog;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.listener.NaviDataChangeEventInfo;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoTollGate;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.navi.RouteBase;

import java.io.File;

/**
 * 导航态收费站举报
 *
 */
public class MapNaviReportTollStationViewer extends ReportBasePopViewer implements
		View.OnClickListener,ReportSelectView.OnBtnTypeClickListener {

			public ViewGroup lay_content;// 内容布局
			public ViewGroup btn_toll_station_type;

			public TextView txt_toll_station_type;// 收费站类型控件
			public TextView txt_address;// 地址
			public MyEditText et_toll_station_name;// 收费站名称
			public ImageView btn_camera;// 相机按钮
			public Button btn_photo_example;// 照片样本
			public Button btn_report;// 举报
			public MyEditText et_detailInfo;
			public ViewGroup btn_position;//选点

			public ReportInfoBase reportBean;// 举报bean
			/**
			 * Index of the chosen type; both the dialog callback and OnTypeSelect write it, and it
			 * is 0 until one of them runs.
			 */
			public int tollStationType;// 收费站类型

			/**
			 * Stays null until a location lookup or a picked point arrives; while null the report
			 * uses the bean's position instead.
			 */
			public Poi reportPoi = null; // 举报事件的POI点
			public ReportSelectView view_toll_station_type;

			/**
			 * Labels for the inline selector; the index doSelect preselects points into this
			 * array.
			 */
			public String[] typeList=new String[]{"省道收费站", "国道收费站","高速收费站"};
	
	@Override
	public void onClick(View v) {
		// Runs for every click, including one whose id matches no branch below.
		stopTimer();
		if (v.getId() == R.id.btn_toll_station_type) {// 选择收费站类型
			onClickTollStationTypeButton();
		} else if (v.getId() == R.id.btn_camera) {// 点击相机
			onClickCameraButton();
		} else if (v.getId() == R.id.btn_photo_example) {// 照片样本
			onClickPhotoExampleButton();
		} else if (v.getId() == R.id.btn_report) {// 举报
			onClickReportButton();
		} else if (v.getId() == R.id.btn_position) {// 选点
			onClickPositionButton();
		}

	}

	private void initData() {
		reportBean = ReportHelper.getInstance().getReportBean();
		if (reportBean != null) {
			txt_address.setText(reportBean.getPosition());
		}
		// The content height is 0 before layout, so it is read in a one-shot layout callback that
		// unregisters itself first and then passes the measured height to updateMapView.
		lay_content.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						lay_content.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						if (isNeedUse()) {
							return;
						}
						// 设置移动上去，可视区域Top坐标的值
						updateMapView(lay_content.getHeight());
					}
				});
		view_toll_station_type.setData(typeList);
	}



	private void onClickCameraButton() {
		goCameraPage(0);
	}

	private void onClickPhotoExampleButton() {
		dialogHelper = new ReportPhotoExampleDialog(105);
		dialogHelper.showDialog();
	}

	private void onClickTollStationTypeButton() {
		ReportTollStationTypeDialog dialog = new ReportTollStationTypeDialog();
		dialog.showDialog();
		dialog.setOnTypeSelectListener(new ReportTollStationTypeDialog.OnTypeSelectListener() {
			@Override
			public void OnTypeSelect(String typeName, int type) {
				txt_toll_station_type.setText(typeName);
				tollStationType = type;
			}
		});
	}

	private void onClickPositionButton() {
		goChoosePointPage();
	}

	private void onClickReportButton() {
		if (FDUtils.isFastClick()) {// 连续点击，直接跳过
			return;
		}

		if (reportBean == null) {
			return;
		}
		

		// A label that still reads the default prompt means neither path picked a type; the check
		// goes by this text, not by tollStationType, whose 0 default is a valid index.
		if (txt_toll_station_type.getText().equals(
				GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_select_default))) {
			// 请选择收费站类型
			ToastUtil
					.showToast(GlobalUtil
							.getResources()
							.getString(
									R.string.fdnavi_fd_report_toast_msg_toll_station_type));
			return;
		}

		// Only a fully empty name is rejected; a name made of spaces passes and is sent as typed.
		if (et_toll_station_name.getText().toString().equals("")) {
			// 请输入收费站名称
			ToastUtil
					.showToast(GlobalUtil
							.getResources()
							.getString(
									R.string.fdnavi_fd_report_toast_msg_toll_station_name));
			et_toll_station_name.requestFocus();
			return;
		}

		ReportInfoTollGate info = new ReportInfoTollGate();
		info.setType(105);
		// 添加上报位置
		if (reportPoi != null) {
			info.setPosition(reportPoi.getAddress());
			info.setLat(reportPoi.getLat());
			info.setLon(reportPoi.getLon());
		} else {
			info.setPosition(reportBean.getPosition());
			info.setLat(reportBean.getLat());
			info.setLon(reportBean.getLon());
		}
		info.setTollGateType(tollStationType);
		info.setTollGateName(et_toll_station_name.getText().toString());
		// No picture path is set when no photo is held, for example after updatePhoto cleared it.
		if (getFile() != null) {
			info.setPicturePath(getFile().getPath());
		}
		info.setDetail(et_detailInfo.getText().toString());
		// 105 is the same code the report menu sends for its toll-station button.
		setTollGate(info);
		onReport(105);

	}

	@Override
	public void refreshPopUi() {
		super.refreshPopUi();
		updatePhoto();
	}

	/**
	 * 重置拍照按钮并清除已拍照片
	 */
	public void updatePhoto() {
		btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(
				com.ellaza.android.mapbarmap.R.drawable.fdnavi_fdic_report_btn_camera));
		// With the file cleared, a report sent afterwards carries no picture path.
		setFile(null);
	}

	@Override
	public void setMyViewerParam() {
		// findViews expects every id in both layouts, since it calls setOnClickListener on each
		// lookup result without a null check.
		myViewerParam.value = R.layout.fdnavi_fdmap_report_toll_station;
		myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_report_toll_station_land;
		myViewerParam.layoutCount = 2;
	}

	@Override
	public void appear() {
		// Views are looked up and initData reruns only when isViewChange reports a new content
		// view.
		if (isViewChange()) {
			findViews(getContentView());
			initData();
		}

		// Preselection is skipped when coming back to this viewer, so the current selection stays
		// as it is.
		if (!isBacking()) {
			doSelect();
		}

		// Taken together, updatePoi runs when backing, or when neither flag is set; only a new
		// view without backing skips it. Example: isViewChange true and isBacking false gives
		// findViews, initData and doSelect, but no updatePoi.
		if (isBacking()) {
			updatePoi();
		}
		if (isViewChange() || isBacking()) {
			return;
		} else {
			updatePoi();
		}
	}

	@Override
	public void onShow() {
		super.onShow();
	}

	@Override
	public void resetData() {
		super.resetData();
		// The reverse-geocoded last location replaces reportPoi, so a report sent after a reset
		// uses this spot rather than the bean's position; the callback returns early when
		// isNeedUse is true.
		LocationController.getInstance().getLastLocation(
				new LocationController.ReverseBack() {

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
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void updateCameraView(File file) {
		super.updateCameraView(file);

		// Shows the taken photo in place of the camera icon; updatePhoto puts the icon back.
		GlideUtils.loadUrl(GlobalUtil.getContext(), file, btn_camera);
	}

	private void findViews(View v) {
		lay_content = (ViewGroup) v.findViewById(R.id.lay_content);
		btn_toll_station_type = (ViewGroup) v
				.findViewById(R.id.btn_toll_station_type);

		txt_toll_station_type = (TextView) v
				.findViewById(R.id.txt_toll_station_type);
		txt_address = (TextView) v.findViewById(R.id.txt_address);
		et_toll_station_name = (MyEditText) v
				.findViewById(R.id.et_toll_station_name);
		btn_camera = (ImageView) v.findViewById(R.id.btn_camera);
		btn_photo_example = (Button) v.findViewById(R.id.btn_photo_example);
		btn_report = (Button) v.findViewById(R.id.btn_report);
		et_detailInfo = (MyEditText) v.findViewById(R.id.et_detailInfo);
		btn_position=(ViewGroup)v.findViewById(R.id.btn_position);
		view_toll_station_type=(ReportSelectView)v.findViewById(R.id.view_toll_station_type);

		btn_camera.setOnClickListener(this);
		btn_photo_example.setOnClickListener(this);
		btn_report.setOnClickListener(this);
		btn_toll_station_type.setOnClickListener(this);
		btn_position.setOnClickListener(this);
		// The inline selector reports picks through OnTypeSelect.
		view_toll_station_type.addBtnTypeClickListener(this);
		
	}
	
	public void updatePoi() {
		Poi poi = ReportHelper.getInstance().getReportPoi();
		// With no pending point from the helper, the current reportPoi and address text are kept.
		if (poi == null) {
			return;
		}
		reportPoi = poi;
		txt_address.setText(poi.getAddress());
		updatePoiLayer(reportPoi);
	}

	@Override
	public void OnTypeSelect(View v,String str,int position) {
		txt_toll_station_type.setText(str);
		// The list position is stored as the type, matching its index in typeList.
		tollStationType = position;
	}
	
	/**
	 * 按当前路段等级预选收费站类型，无法判断时不选
	 */
	private void doSelect(){
		// Stays -1, so nothing is selected, when navi data, route info or route base is missing or
		// the priority is any other value. Example: priority 3 selects index 0, the first typeList
		// entry, and priority 0 selects index 2.
		int type=-1;
		NaviDataChangeEventInfo naviData = NaviController.InstanceHolder.naviController.getNaviData();
		if(naviData!=null){
			int index=naviData.getCurrentSegmentIndex();
			RouteInfo currentRoadInfo = NaviController.InstanceHolder.naviController.getCurrentRouteInfo();
			if(currentRoadInfo!=null){
				RouteBase routeBase=currentRoadInfo.getRouteBase();
				if(routeBase!=null){
					int priority=routeBase.getSegmentPriority(index);
					if(priority==3){
						type=0;
					}
					else if(priority==2){
						type=1;
					}
					else if(priority==0){
						type=2;
					}
					else{
						type=-1;
					}
					
				}
			}
		}
		view_toll_station_type.setSelectedIndex(type);
	}
}
