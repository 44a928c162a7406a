/*
 * Shows the details of one submitted map error report and lets the user delete it. After a view
 * change, appear runs bindView to wire the widgets and initData to load the record by the id in
 * the page data and fill the text fields. initData then waits for the first layout pass to shift
 * the map focus and mark the report's location with a single POI. Deleting goes through a
 * confirmation dialog, a ReportManage listener and a native delete call. onStop unregisters that
 * listener and onDestroy clears the POI marker.
 */
package com.fenmerex.navi.viewer.report;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.fenmerex.navi.page.report.BaseReportDetailPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.report.ReportDelegateBack;
import com.ellaza.android.report.ReportInfoErrorMessage;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.mapdal.PoiItem;

/**
 * 地图纠错 我的 数据详情页面
 */
public class ReportErrorDetailViewer extends MyBaseViewer implements
		View.OnClickListener {

	/**
	 * Widgets looked up in bindView; they stay null until appear runs init after a view change.
	 */
	public ViewGroup			lay_map;
	public TextView			txt_title;
	public TextView			txt_detailInfo;
	public TextView			txt_tel;
	public TextView			txt_address;
	public Button				btn_back;
	public Button				btn_delete;

	/**
	 * Report record loaded in initData; when the lookup returns null the text fields keep their
	 * layout values, the map is not recentred and the delete confirmation does nothing.
	 */
	public ReportInfoErrorMessage		bean;
	/**
	 * 地图中心偏移
	 */
	public float				mapFocusPointY	= 0;

	/**
	 * 初始化视图
	 */
	private void bindView() {
		View view = getContentView();
		btn_back = (Button) view.findViewById(R.id.btn_back);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_detailInfo = (TextView) view.findViewById(R.id.txt_detailInfo);
		txt_tel = (TextView) view.findViewById(R.id.txt_tel);
		btn_delete = (Button) view.findViewById(R.id.btn_delete);
		txt_address = (TextView) view.findViewById(R.id.txt_address);
		lay_map = (ViewGroup) view.findViewById(R.id.lay_map);

		// Only back and delete react to clicks; both are routed through onClick below.
		btn_back.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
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
		BaseReportDetailPage.BaseReportDetailPageData data = (BaseReportDetailPage.BaseReportDetailPageData) getPageData();
		// Looks up the full record by the id of the report bean carried in the page data.
		bean = ReportManage.nativeGetTotalErrorMessageDataDetail(data.getReportBean().getId());
		if(bean != null){
			txt_title.setText(bean.getTypeName());
			// An empty detail shows a placeholder tip instead of a blank field; the contact below
			// gets the same placeholder, with a null check as well.
			if (!bean.getDetail().equals("")) {
				txt_detailInfo.setText(bean.getDetail());
			} else {
				String tip = GlobalUtil.getResources().getString(
						R.string.fdnavi_fd_search_tip);
				txt_detailInfo.setText(tip);
			} 
			if (bean.getContact() != null && !bean.getContact().equals("")) {
				txt_tel.setText(bean.getContact());
			} else {
				String tip = GlobalUtil.getResources().getString(
						R.string.fdnavi_fd_search_tip);
				txt_tel.setText(tip);
			}
			txt_address.setText(bean.getPosition());
		}
		
		// The map container has no height until it is laid out, so the focus calculation waits for
		// the first global layout pass.
		lay_map.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Removed at once so the map is repositioned a single time rather than on
						// every later relayout.
						lay_map.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						// When isNeedUse returns true the map is left untouched.
						if (ReportErrorDetailViewer.this.isNeedUse()) {
							return;
						}
						int height = getScreenVisibleDisplayHeight();
						// Puts the focus at the vertical middle of the map container, as a
						// fraction of the visible screen height rounded to two decimals: a
						// 600-pixel container on a 1080-pixel display gives 300/1080 ≈ 0.2778, and
						// round(27.78) = 28 gives 0.28.
						mapFocusPointY = (lay_map.getHeight() / 2f)
								/ height;

						mapFocusPointY = Math.round(mapFocusPointY * 100f) / 100f;
						// Posted to GlobalUtil's handler so the map calls run after this layout
						// callback returns rather than inside it.
						GlobalUtil.getHandler().post(new Runnable() {
							@Override
							public void run() {
								// The offset is applied even when there is no report, so the map
								// focus matches the layout either way; 0.5 keeps the horizontal
								// centre.
								MapController.InstanceHolder.mapController.setOffCenterRatio(
										0.5f, mapFocusPointY);
								
								if (bean == null) {
									return;
								}
								// The record's longitude and latitude are used directly as the
								// point's x and y.
								Point point = new Point(bean.getLon(),bean.getLat());
								MapController.InstanceHolder.mapController.setMapCenter(point);
								PoiItem poiItem = new PoiItem("", point, point);
								PoiLayer.getInstance().showSinglePoiItemLayer(
										poiItem, true);
							}
						});
					}
				});
	}

	/**
	 * 响应删除按钮
	 */
	private void onClickDeleteButton() {
		CustomDialog dialog = new CustomDialog(GlobalUtil.getMainActivity());
		Resources r = GlobalUtil.getContext().getResources();
		dialog.setMessage(r.getString(R.string.fdnavi_fd_report_delete_dialog_tip));
		dialog.setCancelText(r.getString(R.string.fdnavi_option_item_function_cancel));
		dialog.setTitle("");
		dialog.show();
		dialog.setConfirmClick(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		dialog.setConfirmText(GlobalUtil.getContext().getResources()
				.getString(R.string.fdnavi_voice_confirm_label));
		dialog.setConfirmClick(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The result listener is registered before the native delete so the callback can
				// reach it. An isSuccess of 0 shows the deleted toast and leaves the page; any
				// other value only shows the failure toast.
				if(null != bean) {
					ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
						
						@Override
						public void NetResultCallback(int result, int isSuccess,
								ReportDelegateBack data) {
							Resources res = GlobalUtil.getResources();
							if (isSuccess == 0) {
								ToastUtil.showToast(res.getString(R.string.fdnavi_fd_report_delete_tip));
								PageManager.back();
							} else {
								ToastUtil.showToast(res.getString(R.string.fdnavi_favorite_delete_hint));
							}
						}
					});
					ReportManage.nativeDeleteDataByid(101, bean.getId());
				}
			}
		});

	}

	@Override
	public void appear() {
		// Work happens only when the view has changed, so returning to an unchanged view does not
		// reload the record or add another layout listener.
		if (isViewChange()) {
			init();
			MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D,
					false);// 进入此页不能锁定车标
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			PageManager.back();
		} else if (v.getId() == R.id.btn_delete) {
			onClickDeleteButton();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the marker placed by initData so it does not stay on the shared map after the
		// page closes.
		PoiLayer.getInstance().clearSinglePoiItemLayer();
	}
	
	@Override
	public void onStop(){
		super.onStop();
		// Unregisters the listener set by the delete confirmation once the page stops.
		ReportManage.removeReportManageListener();
	}
	
	@Override
	public void setMyViewerParam() {
		// Landscape-capable devices declare two layouts, both using the same resource; other
		// devices declare one.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.layoutCount = 2;
			myViewerParam.value = R.layout.fdnavi_fdreport_error_detail;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdreport_error_detail;
		}else{
			myViewerParam.layoutCount = 1;
        	myViewerParam.value = R.layout.fdnavi_fdreport_error_detail;
		}
        
	}
}
