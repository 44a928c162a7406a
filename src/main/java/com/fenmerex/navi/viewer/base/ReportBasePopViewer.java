/*
 * A base popup for filing road and POI reports. It holds one report bean per category, filled
 * through setters; onReport(type) picks the matching bean and submits it natively, after
 * registering a result listener that clears state, dismisses the popup and shows a toast. Photos
 * are attached in this order: goCameraPage, then the system camera or gallery, then
 * onActivityResult, then setPicToView, which compresses the image and passes the file to the
 * updateCameraView hook. Showing the popup starts a countdown that dismisses it on its own, and
 * dismissing it stops the timer, removes the listener, clears the POI layer and calls the
 * resetData hook.
 */
package com.fenmerex.navi.viewer.base;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.fenmerex.navi.model.BottomSelectButtonModel;
import com.fenmerex.navi.page.report.ReportChoosePointPage;
import com.fenmerex.navi.page.report.ReportPhotoDetailPage;
import com.fenmerex.navi.util.BottomSelectDialog;
import com.fenmerex.navi.util.PopViewManager;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.util.report.ReportHelper;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.widget.dialog.ReportPhotoExampleDialog;
import com.ellaza.android.MainActivity;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.MapActionEventInfo;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportDelegateBack;
import com.ellaza.android.report.ReportInfoAccident;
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
import com.ellaza.android.report.ReportInfoRoadClosure;
import com.ellaza.android.report.ReportInfoTollGate;
import com.ellaza.android.report.ReportInfoViolationPoint;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.mapdal.PoiItem;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ReportBasePopViewer extends MyPopupViewer {
	/**
	 * These request codes route results in onActivityResult: 3 for the camera capture and 1 for
	 * the gallery pick.
	 */
	private static final int REQUEST_CODE_CAMERA = 3;
	private static final int REQUEST_CODE_PICK = 1;

	protected ReportPhotoExampleDialog dialogHelper;

	/**
	 * Vertical off-center ratio for the map, as a fraction of the visible display height rounded
	 * to two decimals; it stays 0 until updateMapView runs, and onResume and updatePoiLayer
	 * reapply it.
	 */
	private float mapFocusPointY = 0f;
	// 计时器
	private int count;
	private MapManager mapManager;
	/**
	 * Compressed photo attached to the report. When it is non-null, goCameraPage opens the preview
	 * page instead of the capture dialog; a report result sets it back to null.
	 */
	private File file;
	/**
	 * For camera capture, this holds the MediaStore entry inserted before launch, so the result
	 * handler can still find the image when the returned Intent carries no Uri.
	 */
	private Uri photoUri;

	private ReportInfoGasStation gasStation;
	private ReportInfoAccident accident;
	private ReportInfoDanger danger;
	private ReportInfoJam jam;
	private ReportInfoConstruct construct;
	private ReportInfoOilStealing oilStealing;
	private ReportInfoCarCheckPoint carCheckPoint;
	private ReportInfoLimitInfo limitInfo;
	private ReportInfoLimitRegion limitRegion;
	private ReportInfoRepairPoint repairPoint;
	private ReportInfoParking parking;
	private ReportInfoTollGate tollGate;
	private ReportInfoViolationPoint violationPoint;
	private ReportInfoRoadClosure roadClosure;

	/**
	 * Replaced on every startTimer call and set to null by stopTimer, so callers must null-check
	 * it.
	 */
	private Timer timer = new Timer();
	private String TAG = "ReportBasePopViewer";

	/**
	 * Taps are ignored while isNeedUse() returns true; otherwise a tap on empty map space hides
	 * the current popup through PopViewManager. The listener is registered in onStart.
	 */
	private Listener.GenericListener<MapActionEventInfo> mapClickListener = new Listener.GenericListener<MapActionEventInfo>() {
		@Override
		public void onEvent(MapActionEventInfo eventInfo) {
			if (isNeedUse()) {
				return;
			}
			if (eventInfo.isClickOnSpace()) {
				PopViewManager.getInstance().hide();
			}
		}
	};

	/**
	 * Registered right before each native submit so that the submission's result reaches this
	 * viewer's callback.
	 */
	private void addReportListener() {

		ReportManage
				.setReportManageListener(new ReportManage.ReportManageListener() {

					@Override
					public void NetResultCallback(int type, int status,
												  ReportDelegateBack delegateBack) {
						// Runs before the status is checked, so a failed submission also drops the
						// photo and pending bean and closes the popup.
						file = null;
						ReportHelper.getInstance().addReportBean(null);
						dismiss();
						// 当status为0时提示上报成功
						if (status == 0) {
							// Even when status is 0, a missing network connection shows the
							// network toast instead of the success message.
							if (!NetStatusManager.getInstance().isConnected()) {
								ToastUtil
										.showToast(R.string.fdnavi_fd_toast_report_network);
								return;
							}
							ToastUtil.showToast(GlobalUtil.getResources()
									.getString(R.string.fdnavi_fd_report_success));
						} else {
							ToastUtil.showToast(GlobalUtil.getResources()
									.getString(R.string.fdnavi_fd_toast_report_network));
						}
					}
				});
	}

	/**
	 * Every onReportX method follows the same pattern: it does nothing when its bean was never set
	 * (null), and otherwise registers the listener first and then hands the bean to ReportManage.
	 */
	private void onReportAccident() {

		if (accident != null) {
			addReportListener();
			ReportManage.nativeAddReportDataAccident(accident);
		}
	}

	private void onReportCarCheckPoint() {

		if (carCheckPoint != null) {
			addReportListener();
			ReportManage.nativeAddReportDataCarCheckPoint(carCheckPoint);
		}
	}

	private void onReportConstruct() {

		if (construct != null) {
			addReportListener();
			ReportManage.nativeAddReportDataConstruct(construct);
		}
	}

	private void onReportDanger() {

		if (danger != null) {
			addReportListener();
			ReportManage.nativeAddReportDataDanger(danger);
		}
	}

	private void onReportGas() {

		if (gasStation != null) {
			addReportListener();
			ReportManage.nativeAddReportDataGasStation(gasStation);
		}
	}

	private void onReportJam() {

		if (jam != null) {
			addReportListener();
			ReportManage.nativeAddReportDataJam(jam);
		}
	}

	private void onReportLimitInfo() {

		if (limitInfo != null) {
			addReportListener();
			ReportManage.nativeAddReportDataLimitInfo(limitInfo);
		}
	}

	private void onReportLimitRegion() {

		if (limitRegion != null) {
			addReportListener();
			ReportManage.nativeAddReportDataLimitRegion(limitRegion);
		}
	}

	private void onReportOilStealing() {

		if (oilStealing != null) {
			addReportListener();
			ReportManage.nativeAddReportDataOilStealing(oilStealing);
		}
	}

	private void onReportParking() {

		if (parking != null) {
			addReportListener();
			ReportManage.nativeAddReportDataParking(parking);
		}
	}

	private void onReportRepairPoint() {

		if (repairPoint != null) {
			addReportListener();
			ReportManage.nativeAddReportDataRepairPoint(repairPoint);
		}
	}

	private void onReportRoadClosue() {

		if (roadClosure != null) {
			addReportListener();
			ReportManage.nativeAddReportDataRoadClosure(roadClosure);
		}
	}

	private void onReportTollGate() {

		if (tollGate != null) {
			addReportListener();
			ReportManage.nativeAddReportDataTollGate(tollGate);
		}
	}

	private void onReportViolationPoint() {

		if (violationPoint != null) {
			addReportListener();
			ReportManage.nativeAddReportDataViolationPoint(violationPoint);
		}
	}

	/**
	 * A null Uri, such as a gallery pick without data, leaves the current file untouched.
	 * Otherwise the image is compressed into the current map storage path, the result replaces
	 * file, and subclasses get it through updateCameraView.
	 */
	private void setPicToView(Uri photoUri) {

		if (photoUri == null) {
			return;
		}

		// 压缩选中的图片到地图数据目录
		CompressHelper compressHelper = new CompressHelper.Builder(GlobalUtil.getContext())
				.setDestinationDirectoryPath(MapbarStorageUtil.getCurrentValidMapbarPath())
				.build();
		file = compressHelper.compressToUri(photoUri);

		// 子类在 updateCameraView() 的复写方法里显示选中的图片
		updateCameraView(file);
	}

	public ReportInfoAccident getAccident() {
		return accident;
	}

	public ReportInfoCarCheckPoint getCarCheckPoint() {
		return carCheckPoint;
	}

	public ReportInfoConstruct getConstruct() {
		return construct;
	}

	public ReportInfoDanger getDanger() {
		return danger;
	}

	public File getFile() {
		return file;
	}

	public ReportInfoGasStation getGasStation() {
		return gasStation;
	}

	public ReportInfoJam getJam() {
		return jam;
	}

	public ReportInfoLimitInfo getLimitInfo() {
		return limitInfo;
	}

	public ReportInfoLimitRegion getLimitRegion() {
		return limitRegion;
	}

	public float getMapFocusPointY() {
		return mapFocusPointY;
	}

	public ReportInfoOilStealing getOilStealing() {
		return oilStealing;
	}

	public ReportInfoParking getParking() {
		return parking;
	}

	public ReportInfoRepairPoint getRepairPoint() {
		return repairPoint;
	}

	public ReportInfoRoadClosure getRoadClosure() {
		return roadClosure;
	}

	public ReportInfoTollGate getTollGate() {
		return tollGate;
	}

	public ReportInfoViolationPoint getViolationPoint() {
		return violationPoint;
	}

	/**
	 * requestCode is only used when a photo already exists; it is the result code for the preview
	 * page, where the photo can be viewed, replaced or removed.
	 */
	public void goCameraPage(int requestCode) {
		// 已有图片时进入预览页，可预览、替换、取消
		if (file != null) {
			ReportPhotoDetailPage reportPhotoDetailPage = new ReportPhotoDetailPage();
			reportPhotoDetailPage.getPageData().setPhotoPath(file.getPath());
			PageManager.goForResult(reportPhotoDetailPage, requestCode);
			return;
		}

		// Without camera permission, this call only requests it (request code 18) and returns; the
		// selection dialog is not shown, so the user has to trigger this method again after
		// granting.
		if (ActivityCompat.checkSelfPermission(GlobalUtil.getContext(), Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(MainActivity.getInstance(),
					new String[]{Manifest.permission.CAMERA}, 18);
			return;
		}

		// 从相册·拍照二选一
		List<BottomSelectButtonModel> modeList = new ArrayList<>();
		modeList.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_camera),
				0, R.color.fdnavi_black));
		modeList.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_photo),
				0, R.color.fdnavi_black));

		BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(getContext());
		builder.setButtons(modeList);
		builder.setTextColor(R.color.fdnavi_black);
		final BottomSelectDialog dialog = builder.create();
		builder.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {

			@Override
			public void onButtonClick(int which) {
				if (which == 0) {
					//启动系统相机
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The MediaStore title is the local time in the pattern
					// year_month_day_hour_minute_second.
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
					String nowTime = dateFormat.format(new Date());
					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.TITLE, nowTime);
					// The inserted Uri is kept in the field and passed as EXTRA_OUTPUT, so the
					// camera writes into this entry and REQUEST_CODE_CAMERA can fall back to it.
					photoUri = GlobalUtil.getContext().getContentResolver().insert(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
					MainActivity.getInstance().startActivityForResult(intent, REQUEST_CODE_CAMERA);
				} else if (which == 1) {
					//启动系统相册
					Intent intentPick = new Intent(Intent.ACTION_PICK, null);
					intentPick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					MainActivity.getInstance().startActivityForResult(intentPick, REQUEST_CODE_PICK);
				} else {
					// Any other index returns without dismissing the dialog.
					return;
				}

				dialog.dismiss();
			}
		});
		// Places the dialog at the screen bottom: y is set to the full display height, the width
		// fills the screen and the height wraps the buttons.
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.x = 0;
		layoutParams.y = MainActivity.getInstance().getWindowManager().getDefaultDisplay().getHeight();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(layoutParams);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	public void goChoosePointPage() {
		PageManager.go(new ReportChoosePointPage());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled camera or gallery screen changes nothing, so any earlier file stays
		// attached.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}

		switch (requestCode) {
			case REQUEST_CODE_PICK:
				//选择图片库图片
				if (data == null || data.getData() == null) {
					return;
				}
				photoUri = data.getData();
				setPicToView(photoUri);

				break;
			case REQUEST_CODE_CAMERA:
				// If the camera returned a data Uri, it replaces the stored photoUri; otherwise
				// the entry inserted in goCameraPage is compressed.
				if (data != null && data.getData() != null) {
					photoUri = data.getData();
				}
				setPicToView(photoUri);
				break;
			default:
				break;
		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Posted to the handler so that the example dialog is rebuilt after the super call has
		// handled the new configuration; it is recreated with the same report type, and only if it
		// was showing.
		GlobalUtil.getHandler().post(new Runnable() {

			@Override
			public void run() {
				if (dialogHelper != null && dialogHelper.isShowing()) {
					dialogHelper.dismissDialog();
					int type = dialogHelper.getReportType();
					dialogHelper = new ReportPhotoExampleDialog(type);
					dialogHelper.showDialog();
				}
			}
		});
	}

	@Override
	protected void onDismiss() {
		super.onDismiss();
		// Teardown on every dismissal, whether manual, after a report result, or from the
		// countdown: the timer stops, the result listener is removed, the single-POI marker is
		// cleared and the subclass resets its data.
		stopTimer();
		ReportManage.removeReportManageListener();
		PoiLayer.getInstance().clearSinglePoiItemLayer();
		resetData();
	}

	/**
	 * Maps a report-type code to its category, for example 102 to limit info, 200 to accident and
	 * 204 to road closure. Unknown codes submit nothing.
	 */
	public void onReport(int type) {
		if (type == 102) {
			onReportLimitInfo();
		} else if (type == 103) {
			onReportLimitRegion();
		} else if (type == 100) {
			onReportCarCheckPoint();
		} else if (type == 104) {
			onReportRepairPoint();
		} else if (type == 105) {
			onReportTollGate();
		} else if (type == 106) {
			onReportViolationPoint();
		} else if (type == 201) {
			onReportConstruct();
		} else if (type == 202) {
			onReportJam();
		} else if (type == 203) {
			onReportDanger();
		} else if (type == 200) {
			onReportAccident();
		} else if (type == 110) {
			onReportOilStealing();
		} else if (type == 109) {
			onReportGas();
		} else if (type == 108) {
			onReportParking();
		} else if (type == 204) {
			onReportRoadClosue();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the stored focus ratio, since other pages may have changed the map offset
		// while this viewer was in the background.
		MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
	}

	@Override
	protected void onShow() {
		super.onShow();
		startTimer();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered on every start; hiding the popup on empty-map taps depends on it.
		mapManager = MapManager.getInstance();
		mapManager.addMapClickListener(mapClickListener);
	}

	@Override
	public void onStop() {
		super.onStop();
		PoiLayer.getInstance().clearSinglePoiItemLayer();
		ReportManage.removeReportManageListener();
	}

	/**
	 * Empty hook called from onDismiss; subclasses override it to clear their own inputs.
	 */
	public void resetData() {

	}

	public void setAccident(ReportInfoAccident accident) {
		this.accident = accident;
	}

	public void setCarCheckPoint(ReportInfoCarCheckPoint carCheckPoint) {
		this.carCheckPoint = carCheckPoint;
	}

	public void setConstruct(ReportInfoConstruct construct) {
		this.construct = construct;
	}

	public void setDanger(ReportInfoDanger danger) {
		this.danger = danger;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setGasStation(ReportInfoGasStation gasStation) {
		this.gasStation = gasStation;
	}

	public void setJam(ReportInfoJam jam) {
		this.jam = jam;
	}

	public void setLimitInfo(ReportInfoLimitInfo limitInfo) {
		this.limitInfo = limitInfo;
	}

	public void setLimitRegion(ReportInfoLimitRegion limitRegion) {
		this.limitRegion = limitRegion;
	}

	public void setOilStealing(ReportInfoOilStealing oilStealing) {
		this.oilStealing = oilStealing;
	}

	public void setParking(ReportInfoParking parking) {
		this.parking = parking;
	}

	public void setRepairPoint(ReportInfoRepairPoint repairPoint) {
		this.repairPoint = repairPoint;
	}

	public void setRoadClosure(ReportInfoRoadClosure roadClosure) {
		this.roadClosure = roadClosure;
	}

	public void setTollGate(ReportInfoTollGate tollGate) {
		this.tollGate = tollGate;
	}

	public void setViolationPoint(ReportInfoViolationPoint violationPoint) {
		this.violationPoint = violationPoint;
	}

	/**
	 * Cancels any running timer and starts a new 11-count countdown. The task fires at once and
	 * then every 1000 ms, and each tick is posted to the main handler, so count is only changed on
	 * that thread. The first tick takes count to 10, so it reaches 0 on the eleventh tick, about
	 * 10 seconds after show.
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
				GlobalUtil.getHandler().post(new Runnable() {

					@Override
					public void run() {
						count--;
						if (count == 0) {
							// 倒计时结束,自动隐藏掉弹窗
							dismiss();
							// stopTimer checks for null, so calling it again after dismiss has
							// already stopped the timer does nothing.
							stopTimer();
						}
					}
				});
			}
		}, 0, 1000);
	}

	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Empty hook that setPicToView calls with the compressed file; subclasses override it to
	 * display the photo.
	 */
	public void updateCameraView(File file) {

	}

	/**
	 * Turns the popup height into a map focus ratio: height/2 divided by the visible display
	 * height, rounded to two decimals. For example, height 500 on a 1920 display gives 250/1920 =
	 * 0.1302, Math.round(13.02) gives 13, and the result is 0.13.
	 */
	public void updateMapView(int height) {
		mapFocusPointY = height / 2f;
		mapFocusPointY = mapFocusPointY / MyBaseViewer.getScreenVisibleDisplayHeight();
		// 保留两位小数点
		mapFocusPointY = Math.round(mapFocusPointY * 100);
		mapFocusPointY = mapFocusPointY / 100;
		// Applied through the handler so that the map controller is updated on the main thread.
		GlobalUtil.getHandler().post(new Runnable() {

			@Override
			public void run() {
				MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
			}
		});
	}

	/**
	 * A null poi is ignored. The ratio is set before centering so the POI lands at the focus point
	 * above the popup. The Point takes longitude as x and latitude as y, and if the conversion to
	 * PoiItem yields null, the map still re-centers but no marker is drawn.
	 */
	public void updatePoiLayer(Poi poi) {
		if (poi != null) {
			Point point = new Point(poi.getLon(), poi.getLat());
			MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
			MapController.InstanceHolder.mapController.setMapCenter(point);
			PoiItem poiItem = Poi.change2PoiItem(poi);
			if (poiItem != null) {
				PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, true);
			}
		}
	}

}
