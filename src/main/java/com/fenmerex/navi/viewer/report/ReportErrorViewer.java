/*
 * Collects a map error report from the user and submits it through ReportManage. After a view
 * change, bindView wires the four type buttons with the first one selected. initData then takes
 * the report location from the page data, or fetches it asynchronously from the last known
 * location, and relabels the type buttons and description hint according to pageType. Type clicks
 * update errorType and strErrorType. The report click validates the description and contact,
 * builds a ReportInfoErrorMessage, registers a result listener and calls the native add, and
 * onStop unregisters that listener.
 */
package com.fenmerex.navi.viewer.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenmerex.navi.page.report.ReportErrorPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customview.MyEditText;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.TextCheckUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportDelegateBack;
import com.ellaza.android.report.ReportInfoErrorMessage;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.ToastUtil;

/**
 * 纠错
 */
public class ReportErrorViewer extends MyBaseViewer implements View.OnClickListener {
	public ViewGroup			btn_back;
	/**
	 * Type buttons in display order; index i is both the errorType sent for that button and the
	 * index into the type string arrays.
	 */
	public Button[]		btnType			= new Button[4];
	public Button				btn_type1;
	public Button				btn_type2;
	public Button				btn_type3;
	public Button				btn_type4;
	public Button				btn_report;

	public MyEditText			et_input_phone;
	public MyEditText			et_description;

	/**
	 * Label sets for the type buttons; the route set has three entries, so the fourth button stays
	 * hidden for that page type.
	 */
	public int[]		typeStringDefault	= {
			R.string.fdnavi_fd_report_error_type_1,
			R.string.fdnavi_fd_report_error_type_2,
			R.string.fdnavi_fd_report_error_type_3,
			R.string.fdnavi_fd_report_error_type_4 };
	public int[]		typeStringRoute		= {
			R.string.fdnavi_fd_report_error_route_type_1,
			R.string.fdnavi_fd_report_error_route_type_2,
			R.string.fdnavi_fd_report_error_route_type_3 };
	public int[]		typeStringRestrict	= {
			R.string.fdnavi_fd_report_error_restrict_type_1,
			R.string.fdnavi_fd_report_error_restrict_type_2,
			R.string.fdnavi_fd_report_error_restrict_type_3,
			R.string.fdnavi_fd_report_error_restrict_type_4 };

	public int			pageType;								// 0是点 1是表示线
																	
	/**
	 * Location attached to the report; stays null until the last-location callback arrives when
	 * the page data carries none.
	 */
	public Poi			reportPoi			= null;
	public String		strErrorType;
	/**
	 * Index of the selected type button, 0 to 3, submitted as the report's error type.
	 */
	public int			errorType			= 0;
	
	/**
	 * 初始化视图
	 */
	private void bindView() {
		View view = getContentView();
		btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
		btn_type1 = (Button) view.findViewById(R.id.btn_error_type_1);
		btn_type2 = (Button) view.findViewById(R.id.btn_error_type_2);
		btn_type3 = (Button) view.findViewById(R.id.btn_error_type_3);
		btn_type4 = (Button) view.findViewById(R.id.btn_error_type_4);
		et_description = (MyEditText) view
				.findViewById(R.id.et_input_description);
		et_input_phone = (MyEditText) view.findViewById(R.id.et_input_phone);
		btn_report = (Button) view.findViewById(R.id.btn_report);

		btnType[0] = btn_type1;
		btnType[1] = btn_type2;
		btnType[2] = btn_type3;
		btnType[3] = btn_type4;

		// The first type is preselected on every bind, so a report always carries a type even if
		// the user never taps one.
		btn_type1.setSelected(true);
		errorType = 0;
		btn_back.setOnClickListener(this);
		btn_type1.setOnClickListener(this);
		btn_type2.setOnClickListener(this);
		btn_type3.setOnClickListener(this);
		btn_type4.setOnClickListener(this);
		btn_report.setOnClickListener(this);
	}

	/**
	 * 初始化
	 */
	private void init() {
		bindView();
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		ReportErrorPage.ReportErrorPageData data = (ReportErrorPage.ReportErrorPageData) getPageData();
		// With no location passed in, the last known location is fetched asynchronously; until its
		// callback runs, reportPoi stays null and onClickReportButton skips the location fields.
		if (data.getReportPoi() == null) {
			LocationController.getInstance().getLastLocation(
					new LocationController.ReverseBack() {
						@Override
						public void onEvent(Poi data) {
							MapController.InstanceHolder.mapController.setMapCenter(
									data.getPoint());
							reportPoi = data;
						}
					});
		} else {
			reportPoi = data.getReportPoi();
		}
		strErrorType = btn_type1.getText().toString();
		// pageType must be set before the two calls below, which both branch on it.
		pageType = data.getPageType();

		setTypeButtonText();
		updateEditViewHint();

	}

	/**
	 * 设置错误类别
	 * 
	 * @param type
	 */
	private void onClickErrorTypeButton(int type) {
		errorType = type;
		// Exactly one button ends up selected, and strErrorType takes the label of the chosen one.
		for (int j = 0; j < btnType.length; j++) {
			if (type == j) {
				btnType[j].setSelected(true);
				strErrorType = btnType[j].getText().toString();
			} else {
				btnType[j].setSelected(false);
			}
		}
		// For pageType 0 the hint depends on errorType, so it is refreshed after every type
		// change.
		updateEditViewHint();
	}

	/**
	 * 响应报告按钮
	 */
	private void onClickReportButton() {
		// Rapid repeated taps are ignored so one report is not submitted twice.
		if (FDUtils.isFastClick()) {
			return;
		}
		String contact = et_input_phone.getText().toString();

		// The description is checked on its trimmed length: blank text gets one message and text
		// under five characters another. For example, "abc  " trims to 3 and is rejected, while
		// the untrimmed text is what gets stored.
		if (et_description.getText().toString().trim().length() == 0) {
			ToastUtil
					.showToast(GlobalUtil
							.getResources()
							.getString(
									R.string.fdnavi_fd_report_toast_msg_error_description));
			return;
		} else if (et_description.getText().toString().trim().length() < 5) {
			ToastUtil
					.showToast(GlobalUtil
							.getResources()
							.getString(
									R.string.fdnavi_fd_report_toast_msg_error_description_1));
			return;
		} else if (!contact.equals("") && !TextCheckUtils.isEmail(contact)
				&& !TextCheckUtils.isPhoneNumberValid(contact)) {
			// An empty contact is allowed; a non-empty one must pass as either an email address or
			// a phone number, otherwise focus moves to the contact field.
			ToastUtil
					.showToast(GlobalUtil
							.getResources()
							.getString(
									R.string.fdnavi_fd_report_toast_msg_error_contact_error));
			et_input_phone.requestFocus();
			return;
		} 
		ReportInfoErrorMessage bean = new ReportInfoErrorMessage();
		// Coordinates and address are copied only when a location is known.
		if (reportPoi != null) {
			bean.setLon(reportPoi.getLon());
			bean.setLat(reportPoi.getLat());
			bean.setPosition(reportPoi.getAddress());
		}
		bean.setContact(et_input_phone.getText().toString());
		bean.setErrorType(errorType);
		bean.setDetail(et_description.getText().toString());
		// The listener is set before the native add so the result can reach it; it always leaves
		// the page first and then shows a toast. Success with no network connection shows the
		// network message, success while connected shows the success message, and any other
		// isSuccess shows the network message.
		ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
			@Override
			public void NetResultCallback(int result, int isSuccess,
					ReportDelegateBack data) {
				PageManager.back();
				if(isSuccess == 0){
					if (!NetStatusManager.getInstance().isConnected()) {
						ToastUtil.showToast(R.string.fdnavi_fd_toast_report_network);
						return;
					}
					ToastUtil.showToast(GlobalUtil.getResources()
							.getString(R.string.fdnavi_fd_report_success));
				}else{
					ToastUtil.showToast(GlobalUtil.getResources()
							.getString(R.string.fdnavi_fd_toast_report_network));
				}	
			}
		});
		ReportManage.nativeAddReportDataErrorMessage(bean);
	}

	/**
	 * 重新修改选择按钮上的文字
	 */
	private void setTypeButtonText() {
		for (int j = 0; j < btnType.length; j++) {
			// All four buttons are hidden first, so any button not covered by the chosen label set
			// stays hidden; a pageType other than 0, 1 or 2 leaves all four hidden.
			btnType[j].setVisibility(View.GONE);
		}
		if (pageType == 0) {
			for (int i = 0; i < typeStringDefault.length; i++) {
				btnType[i].setText(GlobalUtil.getResources().getString(
						typeStringDefault[i]));
				btnType[i].setVisibility(View.VISIBLE);
			}
		} else if (pageType == 1) {
			for (int i = 0; i < typeStringRoute.length; i++) {
				btnType[i].setText(GlobalUtil.getResources().getString(
						typeStringRoute[i]));
				btnType[i].setVisibility(View.VISIBLE);
			}
		} else if (pageType == 2) {
			for (int i = 0; i < typeStringRestrict.length; i++) {
				btnType[i].setText(GlobalUtil.getResources().getString(
						typeStringRestrict[i]));
				btnType[i].setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 重新修改输入框上的提示信息
	 */
	private void updateEditViewHint() {
		// Only pageType 0 changes the hint, and other page types keep the layout's hint. Types 0
		// and 1 get hint1 followed by hint3, the others hint1 alone.
		if (pageType == 0) {
			if (errorType == 0 || errorType == 1) {
				et_description.setHint(ResourcesUtils
						.getString(R.string.fdnavi_fd_report_error_hint1)
						+ ResourcesUtils
								.getString(R.string.fdnavi_fd_report_error_hint3));
			} else {
				et_description.setHint(ResourcesUtils
						.getString(R.string.fdnavi_fd_report_error_hint1));
			}
		}
	}

	@Override
	public void appear() {
		// init runs only after a view change, which also resets the selection to the first type.
		if (isViewChange()) {
			init();
		}
	}

	@Override
	public void onClick(View v) {
		// The type buttons map to indices 0 to 3 in the same order as btnType.
		if (v.getId() == R.id.btn_back) {
			PageManager.back();
		} else if (v.getId() == R.id.btn_error_type_1) {
			onClickErrorTypeButton(0);
		} else if (v.getId() == R.id.btn_error_type_2) {
			onClickErrorTypeButton(1);
		} else if (v.getId() == R.id.btn_error_type_3) {
			onClickErrorTypeButton(2);
		} else if (v.getId() == R.id.btn_error_type_4) {
			onClickErrorTypeButton(3);
		} else if (v.getId() == R.id.btn_report) {
			onClickReportButton();
		}
	}
	
	@Override
	public void onStop(){
		super.onStop();
		// Unregisters the listener set by onClickReportButton when the page stops.
		ReportManage.removeReportManageListener();
	}
	
	@Override
	public void setMyViewerParam() {
		// Landscape-capable devices declare two layouts, both using the same resource; other
		// devices declare one.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.layoutCount = 2;
			myViewerParam.value = R.layout.fdnavi_fdreport_error_pro;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdreport_error_pro;
		}else{
			myViewerParam.layoutCount = 1;
        	myViewerParam.value = R.layout.fdnavi_fdreport_error_pro;
		}
        
	}
}
