/*
 * Shows the user's stored road reports in a list and lets them push unsent ones to the server. On
 * appear, the views are bound and initData pulls every record from ReportManage, fills the count
 * label, rebuilds the RecyclerView adapter and decides whether the one-tap upload button is
 * enabled. Tapping a row opens a detail page chosen by the record's type code. Tapping upload
 * either asks a logged-out user to sign in, or shows a loading indicator and starts a
 * local-to-network sync. The sync result comes back through a listener that reloads the list, and
 * that listener is removed in onStop.
 */
package com.fenmerex.navi.viewer.report;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.fenmerex.navi.page.login.LoginPage;
import com.fenmerex.navi.page.report.BaseReportDetailPage;
import com.fenmerex.navi.page.report.ReportAccidentDetailPage;
import com.fenmerex.navi.page.report.ReportCheckPointDetailPage;
import com.fenmerex.navi.page.report.ReportConstructionDetailPage;
import com.fenmerex.navi.page.report.ReportDangerDetailPage;
import com.fenmerex.navi.page.report.ReportErrorDetailPage;
import com.fenmerex.navi.page.report.ReportGasDetailPage;
import com.fenmerex.navi.page.report.ReportJamDetailPage;
import com.fenmerex.navi.page.report.ReportLimitAreaDetailPage;
import com.fenmerex.navi.page.report.ReportLimitInfoDetailPage;
import com.fenmerex.navi.page.report.ReportMainPage;
import com.fenmerex.navi.page.report.ReportMaintainPointDetailPage;
import com.fenmerex.navi.page.report.ReportOilStealingDetailPage;
import com.fenmerex.navi.page.report.ReportParkingDetailPage;
import com.fenmerex.navi.page.report.ReportRoadClosureDetailPage;
import com.fenmerex.navi.page.report.ReportTollStationDetailPage;
import com.fenmerex.navi.page.report.ReportViolationPointDetailPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.widget.reportlistwidget.ReportListAdapter;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.report.EReportInfoType;
import com.ellaza.android.report.ReportDelegateBack;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;

/**
 * Implements the click, row-click and load-more callbacks itself, so this one object is the
 * listener for both buttons and for the adapter.
 */
public class ReportListViewer extends MapBaseViewer implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
	private ViewGroup btn_back;
	private RecyclerView rv_list;
	private Button btn_quick_report;
	private TextView txt_num;

	private int pageNum = 0;//分页页码

	private ReportListAdapter adapter;
	private int listStatus; //当前页面未使用

	/**
	 * Replaced wholesale on each initData rather than mutated, so the adapter built over it must
	 * be rebuilt too; row positions from onItemClick index into this list.
	 */
	private ArrayList<ReportInfoBase> resultList = new ArrayList<ReportInfoBase>();//当前返回的所有数据

	/**
	 * Must run before initData, because initData writes txt_num and updateBtnUploadState toggles
	 * btn_quick_report.
	 */
	private void bindView() {
		View view = this.getContentView();
		btn_back = (ViewGroup) view.findViewById(R.id.btn_back);        //返回按钮
		rv_list = (RecyclerView) view.findViewById(R.id.rv_list);       //上报历史列表
		txt_num = (TextView) view.findViewById(R.id.txt_num);           //上报数量
		btn_quick_report = (Button) view.findViewById(R.id.btn_quick_report);    //一键上报

		btn_back.setOnClickListener(this);
		btn_quick_report.setOnClickListener(this);
	}

	/**
	 * 获取是否有未上报数据
	 *
	 * @return true:有未上报数据，false：没有未上报数据
	 */
	private boolean getUnloadData() {
		// Returns on the first matching record, so the whole list is scanned only when nothing is
		// pending; an empty list gives false, which disables the upload button.
		if (resultList != null && resultList.size() != 0) {
			for (int i = 0; i < resultList.size(); i++) {
				//判断该条目是否为未上报数据
				if (resultList.get(i).getUpset() == 101) {
					return true;
				}
			}
		}
		return false;
	}

	private void init() {
		bindView();
		initData();
	}

	/**
	 * Called on first bind, on returning to this page and after a successful sync, so it must
	 * leave the list, the count and the button consistent with the freshly fetched records.
	 */
	private void initData() {
		resultList = ReportManage.nativeGetTotalData();
		// With no records there is nothing to show, so the user is sent back to the report main
		// page; the list and button are still refreshed below, leaving an empty list and a
		// disabled button.
		if (resultList.size() == 0) {
			PageManager.back2Page(new ReportMainPage());
		} else {
			// For example, five records give "(5次)".
			txt_num.setText("(" + resultList.size() + "次" + ")");
		}
		setReportList();
		updateBtnUploadState();
	}

	/**
	 * Shown instead of syncing when no user is logged in; a new dialog is built on every call.
	 */
	private void initLoginDialog() {
		CustomDialog dialog = new CustomDialog(GlobalUtil.getMainActivity());
		dialog.setMessage(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_report_login_tip));
		dialog.setCancelText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_option_item_function_cancel));
		dialog.setConfirmText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_voice_confirm_label));
		dialog.setTitle("");
		dialog.setConfirmClick(new DialogInterface.OnClickListener() {
							   @Override
							   public void onClick(DialogInterface dialog, int which) {
								   dialog.dismiss();
								   // 跳转登录界面
								   LoginPage loginPage = new LoginPage();
								   // The login page receives isReport set to true in its bundle
								   // before it is opened.
								   loginPage.getPageData().getBundle().putBoolean("isReport", true);
								   PageManager.go(loginPage);
							   }
						   }
		);
		dialog.setCancelClick(
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}
		);
		dialog.show();
	}


	private void onBack() {
		PageManager.back2Page(new ReportMainPage());
	}

	/**
	 * 一键上报按钮点击
	 */
	private void onBtnQuickReportClick() {
		// The listener is registered before the login check, so it is in place even when the login
		// dialog is shown instead of a sync being started.
		ReportManage.ReportManageListener reportManageListener = new ReportManage.ReportManageListener() {
			@Override
			public void NetResultCallback(int type, int resultcode, ReportDelegateBack result) {
				// type 4 且 resultcode 0 表示全部上传成功
				if (type == 4 && resultcode == 0) {
					Loading.dismiss();
					// 本地数据上传完成后重新刷新页面
					initData();
					//如果上传按钮可用 说明没有全部上传，不提示成功
					if (btn_quick_report.isEnabled()) {
						return;
					}
					ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_success));
				} else {
					Loading.dismiss();
					ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_fail));
				}
			}
		};

		ReportManage.setReportManageListener(reportManageListener);

		// Called on every tap, whether or not the user is logged in.
		HttpUtils.setUserIsNeedShowMergeDialog();

		if (!UserCommondata.getG_instance().isG_user()) {
			initLoginDialog();
		} else {
			Loading.show(R.string.fdnavi_fd_report_toast);
			// The result arrives later in the listener above, which dismisses the loading
			// indicator.
			ReportManage.nativeDriveSynchronizeLocalAndNet();
		}
	}

	/**
	 * 设置上报列表
	 */
	private void setReportList() {
		// A new adapter is created each time because resultList is a fresh object after every
		// fetch; its row clicks are routed to this viewer's onItemClick.
		adapter = new ReportListAdapter(resultList);
		MyLinearLayoutManager manager = new MyLinearLayoutManager(GlobalUtil.getContext());
		rv_list.setLayoutManager(manager);
		rv_list.setAdapter(adapter);
		adapter.setOnItemClickListener(this);
	}

	/**
	 * 设置一键上报按钮的状态
	 */
	private void updateBtnUploadState() {
		// Network state is read only when this runs, so a later change in connectivity does not
		// affect the button until the next refresh.
		if (getUnloadData() && (NetStatusManager.getInstance().isConnected())) {
			btn_quick_report.setEnabled(true);
		} else {
			btn_quick_report.setEnabled(false);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Drops the sync listener so callbacks no longer reach this viewer's views after it stops.
		ReportManage.removeReportManageListener();
	}

	@Override
	public void appear() {
		// init binds views and loads data when the layout is created; returning to the page
		// reloads data on the existing views, so the list reflects changes made while another page
		// was on top.
		if (this.isViewChange()) {
			init();
		}
		if (isBacking()) {
			initData();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			onBack();
		} else if (v.getId() == R.id.btn_quick_report) {
			onBtnQuickReportClick();
		}
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// position indexes resultList, the same list the adapter was built from, so both must come
		// from the same initData call.
		int type = resultList.get(position).getType();
		ReportInfoBase reportInfoBase = resultList.get(position);
		BaseReportDetailPage page = null;
		BaseReportDetailPage.BaseReportDetailPageData pageData = null;
		if (reportInfoBase == null) {
			return;
		}
		// Each known type code picks one detail-page subclass and takes that page's data object;
		// any other code reaches the final else and returns without navigating.
		if (type == EReportInfoType.emLimitInfo) {
			page = new ReportLimitInfoDetailPage();
			pageData = ((ReportLimitInfoDetailPage) page).getPageData();
		} else if (type == EReportInfoType.emLimitRegion) {
			page = new ReportLimitAreaDetailPage();
			pageData = ((ReportLimitAreaDetailPage) page).getPageData();
		} else if (type == EReportInfoType.emCarCheckPoint) {
			page = new ReportCheckPointDetailPage();
			pageData = ((ReportCheckPointDetailPage) page).getPageData();
		} else if (type == EReportInfoType.emRepairPoint) {
			page = new ReportMaintainPointDetailPage();
			pageData = ((ReportMaintainPointDetailPage) page).getPageData();
		} else if (type == EReportInfoType.emTollGate) {
			page = new ReportTollStationDetailPage();
			pageData = ((ReportTollStationDetailPage) page).getPageData();
		} else if (type == EReportInfoType.emViolationPoint) {
			page = new ReportViolationPointDetailPage();
			pageData = ((ReportViolationPointDetailPage) page).getPageData();
		} else if (type == EReportInfoType.emErrorMessage) {
			page = new ReportErrorDetailPage();
			pageData = ((ReportErrorDetailPage) page).getPageData();
		} else if (type == EReportInfoType.emConstruction) {
			page = new ReportConstructionDetailPage();
			pageData = ((ReportConstructionDetailPage) page).getPageData();
		} else if (type == EReportInfoType.emjam) {
			page = new ReportJamDetailPage();
			pageData = ((ReportJamDetailPage) page).getPageData();
		} else if (type == EReportInfoType.emdanger) {
			page = new ReportDangerDetailPage();
			pageData = ((ReportDangerDetailPage) page).getPageData();
		} else if (type == EReportInfoType.emroadclosure) {
			page = new ReportRoadClosureDetailPage();
			pageData = ((ReportRoadClosureDetailPage) page).getPageData();
		} else if (type == EReportInfoType.emAccident) {
			page = new ReportAccidentDetailPage();
			pageData = ((ReportAccidentDetailPage) page).getPageData();
		} else if (type == EReportInfoType.emOilStealing) {
			page = new ReportOilStealingDetailPage();
			pageData = ((ReportOilStealingDetailPage) page).getPageData();
		} else if (type == EReportInfoType.emParking) {
			page = new ReportParkingDetailPage();
			pageData = ((ReportParkingDetailPage) page).getPageData();
		}else if (type == EReportInfoType.emGasStation) {
			page = new ReportGasDetailPage();
			pageData = ((ReportGasDetailPage) page).getPageData();
		} else {
			return;
		}
		// pageData is non-null here because every branch that reaches this line assigns it; the
		// detail page is opened showing this record.
		pageData.setReportBean(reportInfoBase);

		PageManager.go(page);
	}
	
	@Override
	public void onLoadMoreRequested() {
		
	}

	@Override
	protected void setMyViewerParam() {
		// Both orientations use the same list layout; layoutCount records whether a separate
		// landscape slot is registered.
		if (HmiCommondata.getG_instance().isSupportLand() ) {
			this.myViewerParam.value = R.layout.fdnavi_fdreport_list_pro;
			this.myViewerParam.landContentViewId = R.layout.fdnavi_fdreport_list_pro;
			this.myViewerParam.layoutCount = 2;
		} else {
			this.myViewerParam.value = R.layout.fdnavi_fdreport_list_pro;
			this.myViewerParam.layoutCount = 1;
		}
	}

}
