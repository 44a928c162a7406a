/*
 * Shows the details of one accident report and marks its spot on the map. When the page appears
 * with a changed view, it binds the views, looks up the accident by the id in the page data, fills
 * the lane, type, address and detail rows, and loads a round picture. After the first layout it
 * centres the map on the accident and shows a single POI marker. The report listener first reloads
 * the picture when a matching result arrives; confirming a delete swaps in a listener that toasts
 * and goes back. onStop removes the listener and onDestroy clears the marker layer.
 */
package com.fenmerex.navi.viewer.report;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.page.report.BaseReportDetailPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.utils.GlideUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.report.ReportDelegateBack;
import com.ellaza.android.report.ReportInfoAccident;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.mapdal.PoiItem;

import text.util.TextHelper;

public class ReportAccidentDetailViewer extends MapBaseViewer implements
		View.OnClickListener {

	/**
	 * The looked-up accident record, or null when the lookup finds none; both listeners and the
	 * posted map task read it.
	 */
	public ReportInfoAccident bean;
	public Button btn_back, btn_delete;
	public ImageView img_icon;
	public ViewGroup lay_map;
	public ViewGroup ll_detail, ll_lane, ll_type, ll_truck_info;
	/**
	 * The map focus as a fraction of the visible screen height, rounded to two decimals once the
	 * map area has been laid out.
	 */
	public float mapFocusPointY = 0;
	public TextView txt_accident_lane, txt_accident_type, txt_address,
			txt_detailInfo;

	@Override
	public void appear() {
		// Views are bound and data loaded only when isViewChange() reports a change, so repeat
		// appearances without a change keep the current views.
		if (isViewChange()) {
			init();
			MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D,
					false);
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
		PoiLayer.getInstance().clearSinglePoiItemLayer();
	}

	@Override
	public void onStop() {
		super.onStop();
		ReportManage.removeReportManageListener();
	}

	@Override
	public void setMyViewerParam() {
		// Devices that support landscape register the same layout for both orientations, with
		// layoutCount 2.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.value = R.layout.fdnavi_fdreport_accident_detail;
			myViewerParam.layoutCount = 2;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdreport_accident_detail;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdreport_accident_detail;
			myViewerParam.layoutCount = 1;
		}
	}

	private void bindView() {
		View contentView = getContentView();
		btn_back = (Button) contentView.findViewById(R.id.btn_back);
		txt_accident_lane = (TextView) contentView
				.findViewById(R.id.txt_accident_lane);
		txt_accident_type = (TextView) contentView
				.findViewById(R.id.txt_accident_type);
		txt_address = (TextView) contentView.findViewById(R.id.txt_address);
		txt_detailInfo = (TextView) contentView.findViewById(R.id.txt_detailInfo);

		btn_delete = (Button) contentView.findViewById(R.id.btn_delete);
		img_icon = (ImageView) contentView.findViewById(R.id.img_icon);
		lay_map = (ViewGroup) contentView.findViewById(R.id.lay_map);
		ll_truck_info = (ViewGroup) contentView.findViewById(R.id.ll_truck_info);
		ll_detail = (ViewGroup) contentView.findViewById(R.id.ll_detail);
		ll_type = (ViewGroup) contentView.findViewById(R.id.ll_type);
		ll_lane = (ViewGroup) contentView.findViewById(R.id.ll_lane);

		btn_back.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
	}

	private void init() {
		bindView();
		initData();
	}

	private void initData() {
		// The cast expects the page to have been opened with BaseReportDetailPageData; other page
		// data throws ClassCastException here.
		BaseReportDetailPage.BaseReportDetailPageData pageData = ((BaseReportDetailPage.BaseReportDetailPageData) getPageData());
		ReportInfoBase reportInfo = pageData.getReportBean();

		// The listener is set before the lookup but only acts on result code 0 for the hash id
		// equal to the current bean's id, so results for other reports are ignored.
		ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
			@Override
			public void NetResultCallback(int resultType, int resultCode,
					ReportDelegateBack reportDelegateBack) {
				if (resultCode == 0) {
					if (bean != null && reportDelegateBack.getHashID() == bean.getId()) {
						ReportInfoAccident detail = ReportManage
								.nativeGetTotalAccidentDataDetail(reportDelegateBack.getHashID());
						String picturePath = detail != null ? detail.getPicturePath() : null;
						if (picturePath != null && !picturePath.equals("")) {
							GlideUtils.loadUrl_Circle(GlobalUtil.getContext(), picturePath, img_icon);
						}
					}
				}
			}
		});
		// If this returns null, every text view keeps its layout default, and the map task later
		// sets only the off-centre ratio.
		bean = ReportManage.nativeGetTotalAccidentDataDetail(reportInfo
				.getId());
		if (bean != null) {
			// An empty value hides the whole row (label and value) rather than showing a blank.
			if (!bean.getLaneString().equals("")) {
				txt_accident_lane.setText(bean.getLaneString());
			} else {
				ll_lane.setVisibility(View.GONE);
			}
			if (!bean.getTypeString().equals("")) {
				txt_accident_type.setText(bean.getTypeString());
			} else {
				ll_type.setVisibility(View.GONE);
			}
			if (!bean.getPosition().equals("")) {
				txt_address.setText(bean.getPosition());
			} else {
				txt_address.setVisibility(View.GONE);
			}
			// An empty detail falls back to a string resource instead of hiding the row.
			if (!bean.getDetail().isEmpty()) {
				txt_detailInfo.setText(bean.getDetail());
			}else {
				txt_detailInfo.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_search_tip));
			}
			String picturePath = bean.getPicturePath();
			if (picturePath != null && !picturePath.equals("")) {
				GlideUtils.loadUrl_Circle(GlobalUtil.getContext(), picturePath, img_icon);
			}
		}
		lay_map.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// The listener removes itself first, so the map setup runs only on the
						// first layout pass.
						lay_map.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						// When isNeedUse() is true, map centring and the marker are skipped
						// entirely.
						if (isNeedUse()) {
							return;
						}
						// Vertical focus at the middle of the map area, as a ratio of the screen height
						int mapHeight = MyBaseViewer.getScreenVisibleDisplayHeight();
						// Example: a 600 px map area on a 1600 px visible screen gives 300 / 1600
						// = 0.1875, which rounds to 19 / 100 = 0.19.
						mapFocusPointY = (float) lay_map.getHeight() / 2
								/ (float) mapHeight;
						mapFocusPointY = Math.round(mapFocusPointY * 100.f)
								/ 100.f;

						// The map calls are posted through GlobalUtil's handler, so they run after
						// this layout callback has returned.
						GlobalUtil.getHandler().post(new Runnable() {
							@Override
							public void run() {
								// The horizontal ratio stays 0.5. The vertical one puts the map
								// centre at the middle of the map area, not of the screen.
								MapController.InstanceHolder.mapController.setOffCenterRatio(
										0.5F, mapFocusPointY);
								if (bean == null) {
									return;
								}
								// The point's x is the longitude and its y the latitude, both
								// taken as stored integer values.
								Point point = new Point(bean.getLon(), bean
										.getLat());
								MapController.InstanceHolder.mapController.setMapCenter(point);

								// The marker has an empty name and uses the same point for both of
								// its positions.
								PoiItem poiItem = new PoiItem("", point, point);
								PoiLayer.getInstance().showSinglePoiItemLayer(
										poiItem, true);
							}
						});

					}
				});

	}

	private void onClickDeleteButton() {
		// The dialog asks the user to confirm the delete; cancel text, title and confirm text are
		// set around show().
		CustomDialog dialog =new CustomDialog(GlobalUtil.getMainActivity());
		String cancel = TextHelper.setDialogMessage(GlobalUtil.getContext().getResources(),
				R.string.fdnavi_fd_report_delete_dialog_tip, dialog).getString(R.string.fdnavi_option_item_function_cancel);
		dialog.setCancelText(cancel);
		dialog.setTitle("");
		dialog.show();

		dialog.setConfirmClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.setConfirmText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_voice_confirm_label));
		dialog.setConfirmClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (bean != null) {
					// This replaces the listener set in initData, so a delete result is not
					// treated as a picture refresh for the record.
					ReportManage
							.setReportManageListener(new ReportManage.ReportManageListener() {
								@Override
								public void NetResultCallback(int type,
										int resultCode, ReportDelegateBack reportDelegateBack) {
									Resources resource = GlobalUtil.getResources();
									// Result code 0 means the delete succeeded: show a toast and
									// leave the page. Any other code shows a failure toast and
									// stays here.
									if (resultCode == 0) {
										ToastUtil
												.showToast(resource
														.getString(R.string.fdnavi_fd_report_delete_tip));
										PageManager.back();
									} else {
										ToastUtil
												.showToast(resource
														.getString(R.string.fdnavi_favorite_delete_hint));
									}
								}
							});
					// The delete request goes out for the current bean's id. Its outcome arrives
					// through the listener set just above.
					ReportManage.nativeDeleteDataByid(200, bean.getId());
				}
			}
		});

	}

}
