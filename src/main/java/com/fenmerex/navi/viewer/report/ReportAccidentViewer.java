/*
 * Drives an accident-report screen: when appear() sees a changed view, init() binds the widgets,
 * listens for map taps, centres the map on the last known location and fills the two inline
 * selectors. The user sets a lane and accident type (by dialog or inline selector, both writing
 * currentLane and currentAccidentType). The user may move the position on a point-choosing page
 * whose result arrives through updatePoi, and may attach a camera or gallery photo that returns
 * via onActivityResult and is compressed into file by setPicToView. onClickReportButton checks the
 * choices, builds a ReportInfoAccident and hands it to ReportManage and TrafficEyeUtils. onStop
 * clears the map marker and the report listener.
 */
package com.fenmerex.navi.viewer.report;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.fenmerex.navi.model.BottomSelectButtonModel;
import com.fenmerex.navi.page.report.ReportChoosePointPage;
import com.fenmerex.navi.page.report.ReportPhotoDetailPage;
import com.fenmerex.navi.util.BottomSelectDialog;
import com.fenmerex.navi.util.PopViewManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customview.MyEditText;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.GlideUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.TrafficEyeUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.ReportSelectView;
import com.fenmerex.navi.viewer.widget.dialog.ReportAccidentLaneDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportAccidentTypeDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportPhotoExampleDialog;
import com.ellaza.android.MainActivity;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.MapActionEventInfo;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.EReportInfoType;
import com.ellaza.android.report.ReportDelegateBack;
import com.ellaza.android.report.ReportInfoAccident;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.mapdal.PoiItem;

import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 事故上报
 */
public class ReportAccidentViewer extends MapBaseViewer implements View.OnClickListener, ReportSelectView.OnBtnTypeClickListener {
	public Button btn_back;
	public ViewGroup lay_map;
	public ViewGroup lay_content;
	public ViewGroup btn_accident_lane;
	public TextView txt_accident_lane;
	public ViewGroup btn_accident_type;
	public TextView txt_accident_type;
	public TextView txt_address;
	public ViewGroup btn_position;
	public MyEditText et_detailInfo;
	public ImageView btn_camera;
	public Button btn_photo_example;
	public Button btn_report;

	public ReportSelectView view_accident_lane;
	public ReportSelectView view_accident_type;

	/**
	 * Request codes passed to startActivityForResult on the main activity; onActivityResult
	 * switches on them to tell a gallery pick from a camera capture.
	 */
	public static final int REQUEST_CODE_PICK = 1;
	public static final int REQUEST_CODE_CAMERA = 3;

	/**
	 * Holds the MediaStore entry the camera writes into, or the Uri of the picked image;
	 * onActivityResult reads it back for camera results.
	 */
	public Uri photoUri;
	/**
	 * Compressed copy of the attached photo; while non-null, tapping the camera button opens the
	 * photo detail page instead of the picker, and its path is sent with the report.
	 */
	public File file;

	/**
	 * Vertical off-centre ratio for the map, computed once the map area has been laid out and
	 * reused by updatePoi.
	 */
	public float mapFocusPointY = 0;
	/**
	 * Both selections start at -1, meaning nothing chosen; onClickReportButton refuses to submit
	 * while either is still -1.
	 */
	public int currentLane = -1;
	public int currentAccidentType = -1;
	public Poi reportPoi;
	/**
	 * Labels for the inline lane selector; typeList1 holds the accident-type labels for the second
	 * selector.
	 */
	public String[] typeList = {"左侧车道", "中间车道", "右侧车道"};
	public String[] typeList1 = {"追尾", "剐蹭", "故障", "严重事故"};
	public MapManager mapManager;

	/**
	 * Stopping the screen removes the single-POI marker and unregisters the report callback, so a
	 * late network result no longer reaches this viewer.
	 */
	@Override
	public void onStop() {
		super.onStop();
		PoiLayer.getInstance().clearSinglePoiItemLayer();
		ReportManage.removeReportManageListener();
	}

	/**
	 * Compresses the image behind the Uri into the app storage directory and shows the result on
	 * the camera button; a null Uri, as for an unknown request code, changes nothing.
	 */
	private void setPicToView(Uri uri) {
		if (uri == null) {
			return;
		}
		CompressHelper helper = new CompressHelper.Builder(GlobalUtil.getContext())
				.setDestinationDirectoryPath(MapbarStorageUtil.getCurrentValidMapbarPath()).build();
		file = helper.compressToUri(uri);
		GlideUtils.loadUrl(GlobalUtil.getContext(), file, btn_camera);
	}

	/**
	 * Looks up every widget in the current content view and routes clicks on them to onClick and
	 * selector picks to OnTypeSelect, so it must run before initData touches the views.
	 */
	private void bindView() {
		View view = this.getContentView();
		this.btn_back = (Button) view.findViewById(R.id.btn_back);
		this.btn_accident_lane = (ViewGroup) view.findViewById(R.id.btn_accident_lane);
		this.txt_accident_lane = (TextView) view.findViewById(R.id.txt_accident_lane);
		this.btn_accident_type = (ViewGroup) view.findViewById(R.id.btn_accident_type);
		this.txt_accident_type = (TextView) view.findViewById(R.id.txt_accident_type);
		this.txt_address = (TextView) view.findViewById(R.id.txt_address);
		this.btn_position = (ViewGroup) view.findViewById(R.id.btn_position);
		this.et_detailInfo = (MyEditText) view.findViewById(R.id.et_detailInfo);
		this.lay_map = (ViewGroup) view.findViewById(R.id.lay_map);
		this.lay_content = (ViewGroup) view.findViewById(R.id.lay_content);
		this.btn_camera = (ImageView) view.findViewById(R.id.btn_camera);
		this.btn_photo_example = (Button) view.findViewById(R.id.btn_photo_example);
		this.btn_report = (Button) view.findViewById(R.id.btn_report);

		this.view_accident_lane = (ReportSelectView) view.findViewById(R.id.view_accident_lane);
		this.view_accident_type = (ReportSelectView) view.findViewById(R.id.view_accident_type);

		this.btn_back.setOnClickListener(this);
		lay_content.setOnClickListener(this);
		this.btn_position.setOnClickListener(this);
		this.btn_camera.setOnClickListener(this);
		this.btn_photo_example.setOnClickListener(this);
		this.btn_report.setOnClickListener(this);

		this.btn_accident_lane.setOnClickListener(this);
		this.btn_accident_type.setOnClickListener(this);

		this.view_accident_lane.addBtnTypeClickListener(this);
		this.view_accident_type.addBtnTypeClickListener(this);
	}

	private void init() {
		bindView();
		initData();
	}

	/**
	 * Registers the map tap listener, asks for the last location and sizes the map focus point
	 * once layout is done.
	 */
	private void initData() {
		mapManager = MapManager.getInstance();
		mapManager.addMapClickListener(mapClickListener);

		LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {

			// When isNeedUse() reports true the result is ignored; otherwise the location becomes
			// the report position and the map moves to it.
			@Override
			public void onEvent(Poi poi) {
				if (isNeedUse()) {
					return;
				}
				reportPoi = poi;
				txt_address.setText(reportPoi.getAddress());
				// 移位地图
				MapController.InstanceHolder.mapController.setMapCenter(poi.getPoint());
			}
		});

		lay_map.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// Removing the listener first makes this block run for the first layout pass only.
				lay_map.getViewTreeObserver().removeGlobalOnLayoutListener(this);

				if (isNeedUse()) {
					return;
				}
				// The ratio is half the map area's height over the visible screen height: a 600 px
				// map on a 1600 px screen gives 600 / 2 / 1600 = 0.1875.
				int length = MyBaseViewer.getScreenVisibleDisplayHeight();
				mapFocusPointY = lay_map.getHeight() / 2f / length;

				// 保留2位小数
				mapFocusPointY = (float) Math.round(mapFocusPointY * 100) / 100;
				// Rounding 18.75 gives 19, so the example ratio becomes 0.19; the map call is then
				// deferred through the shared handler rather than made inside the layout callback.
				GlobalUtil.getHandler().post(new Runnable() {

					@Override
					public void run() {
						MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
					}
				});
			}
		});

		// Both dialogs and these inline selectors write the same fields, so the most recent pick
		// from either wins.
		view_accident_lane.setData(typeList);
		view_accident_type.setData(typeList1);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			PageManager.back();
		} else if (v.getId() == R.id.btn_accident_lane) {
			onClickAccidentLaneButton();
		} else if (v.getId() == R.id.btn_accident_type) {
			onClickAccidentTypeButton();
		} else if (v.getId() == R.id.btn_position) {
			onClickPositionButton();
		} else if (v.getId() == R.id.btn_camera) {
			onClickCameraButton();
		} else if (v.getId() == R.id.btn_photo_example) {
			onClickPhotoExampleButton();
		} else if (v.getId() == R.id.lay_content) {
		} else if (v.getId() == R.id.btn_report) {
			onClickReportButton();
		}
	}

	/**
	 * Shows the lane dialog; the chosen label goes to the lane text and its number into
	 * currentLane.
	 */
	private void onClickAccidentLaneButton() {
		ReportAccidentLaneDialog dialog = new ReportAccidentLaneDialog();
		dialog.showDialog();

		dialog.setOnTypeSelectListener(new ReportAccidentLaneDialog.OnTypeSelectListener() {

			@Override
			public void OnTypeSelect(String typeName, int type) {
				txt_accident_lane.setText(typeName);
				currentLane = type;
			}
		});
	}

	private void onClickAccidentTypeButton() {
		ReportAccidentTypeDialog dialog = new ReportAccidentTypeDialog();
		dialog.showDialog();

		dialog.setOnTypeSelectListener(new ReportAccidentTypeDialog.OnTypeSelectListener() {

			@Override
			public void OnTypeSelect(String typeName, int type) {
				txt_accident_type.setText(typeName);
				currentAccidentType = type;
			}
		});
	}

	@Override
	public void OnTypeSelect(View view, String typeName, int type) {
		if (view.getId() == R.id.view_accident_lane) {
			txt_accident_lane.setText(typeName);
			currentLane = type;
		} else if (view.getId() == R.id.view_accident_type) {
			txt_accident_type.setText(typeName);
			currentAccidentType = type;
		}
	}

	/**
	 * Opens the point-choosing page seeded with the current POI; its result is expected to come
	 * back through updatePoi.
	 */
	private void onClickPositionButton() {
		ReportChoosePointPage reportChoosePointPage = new ReportChoosePointPage();
		reportChoosePointPage.getPageData().setReturnPoiObj(reportPoi);
		PageManager.goForResult(reportChoosePointPage, 1);
	}

	private void onClickCameraButton() {
		// With a photo already attached, the tap opens its detail page instead of taking another.
		if (file != null) {
			// 跳转到照片详情
			ReportPhotoDetailPage page = new ReportPhotoDetailPage();
			page.getPageData().setPhotoPath(file.getPath());
			PageManager.goForResult(page, 2);

			return;
		}
		// Without camera permission the tap only requests it; the user has to tap again once it is
		// granted.
		if (ActivityCompat.checkSelfPermission(GlobalUtil.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(MainActivity.getInstance(), new String[]{Manifest.permission.CAMERA}, 18);
			return;
		}
		ArrayList<BottomSelectButtonModel> buttons = new ArrayList<BottomSelectButtonModel>();
		buttons.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_camera), 0, R.color.fdnavi_black));
		buttons.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_photo), 0, R.color.fdnavi_black));
		BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(getContext());
		builder.setButtons(buttons);
		builder.setTextColor(R.color.fdnavi_black);


		final BottomSelectDialog dialog = builder.create();
		builder.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {

			@Override
			public void onButtonClick(int index) {
				switch (index) {
					case 0:
						// 拍照
						Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// 以时间戳作为照片标题
						SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
						String filename = timeStampFormat.format(new Date());
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.TITLE, filename);
						photoUri = GlobalUtil.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						intent1.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
						MainActivity.getInstance().startActivityForResult(intent1, REQUEST_CODE_CAMERA);
						break;

					case 1:

						// 从照片库获取照片
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						MainActivity.getInstance().startActivityForResult(intent, REQUEST_CODE_PICK);
						break;

					// An unknown index returns before dismiss, leaving the dialog open.
					default:
						return;
				}

				dialog.dismiss();
			}
		});
		// Places the sheet with x 0 and y equal to the display height, full width and content
		// height, with the menu animation, and lets an outside tap cancel it.
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = MainActivity.getInstance().getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 0 is Activity.RESULT_CANCELED, so a cancelled capture or pick leaves
		// the current photo unchanged.
		if (resultCode == 0) {
			return;
		} else {
			Uri uri = null;
			switch (requestCode) {
				case REQUEST_CODE_PICK:
					if (data == null || data.getData() == null) {
						return;
					}
					uri = data.getData();
					photoUri = uri;
					break;
				case REQUEST_CODE_CAMERA:
					// A camera app may or may not return a Uri; if it does it replaces photoUri,
					// otherwise the entry created before launch is used.
					if (data != null && data.getData() != null) {
						photoUri = data.getData();
					}
					uri = photoUri;
					break;
			}

			setPicToView(uri);
		}
	}

	private void onClickPhotoExampleButton() {
		ReportPhotoExampleDialog dialog = new ReportPhotoExampleDialog(EReportInfoType.emAccident);
		dialog.showDialog();
	}

	/**
	 * Applies a chosen position: updates the address text, re-applies the off-centre ratio before
	 * centring so the point lands at the focus, and marks it on the map; a null POI is ignored and
	 * a failed POI conversion skips only the marker.
	 */
	public void updatePoi(Poi poi) {
		if (poi != null) {
			this.reportPoi = poi;
			txt_address.setText(reportPoi.getAddress());

			Point mapCenter = new Point(reportPoi.getLon(), reportPoi.getLat());
			MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
			MapController.InstanceHolder.mapController.setMapCenter(mapCenter);

			PoiItem poiItem = Poi.change2PoiItem(poi);
			if (poiItem == null) {
				return;
			}

			PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, true);
		}
	}

	/**
	 * Restores the default camera icon and drops the attached file, so the next tap offers camera
	 * or gallery again.
	 */
	public void updatePhoto() {
		btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
		file = null;
	}

	private void onClickReportButton() {

		// Ignores rapid repeated taps so one press does not submit twice.
		if (FDUtils.isFastClick()) {
			return;
		}

		if (currentLane == -1) {
			ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_accident_line);
			return;
		}
		if (currentAccidentType == -1) {
			ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_accident_type);
			return;
		}

		// 请求上传
		ReportInfoAccident info = new ReportInfoAccident();
		info.setType(EReportInfoType.emAccident);
		info.setDetail(et_detailInfo.getText().toString());
		if (reportPoi != null) {
			info.setPosition(reportPoi.getAddress());
			info.setLat(reportPoi.getLat());
			info.setLon(reportPoi.getLon());
		}
		info.setLane(currentLane);
		info.setAccidentType(currentAccidentType);
		if (file != null) {
			info.setPicturePath(file.getPath());
		}

		// The callback always leaves the page first; errorCode 0 shows success only when the
		// network is reported connected, and every other outcome shows the network message.
		ReportManage.ReportManageListener listener = new ReportManage.ReportManageListener() {

			@Override
			public void NetResultCallback(int type, int errorCode, ReportDelegateBack info) {
				PageManager.back();
				if (errorCode == 0) {
					if (!NetStatusManager.getInstance().isConnected()) {
						ToastUtil.showToast(R.string.fdnavi_fd_toast_report_network);
						return;
					}
					ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_success));
				} else {
					ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_toast_report_network));
				}
			}
		};
		// The listener is registered before the native call so a result from that call can find
		// it.
		ReportManage.setReportManageListener(listener);
		ReportManage.nativeAddReportDataAccident(info);

		TrafficEyeUtils.getInstance().addTrafficAccident(info);
	}

	@Override
	public void setMyViewerParam() {
		// With landscape support the viewer gets a second, landscape layout and a layout count of
		// 2; otherwise only the portrait layout is used.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.value = R.layout.fdnavi_fdreport_accident;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdreport_accident_land;
			myViewerParam.layoutCount = 2;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdreport_accident;
			myViewerParam.layoutCount = 1;
		}
	}

	@Override
	public void appear() {
		// init runs only when isViewChange() is true, rebinding the views and registering the
		// listeners again.
		if (isViewChange()) {
			init();
		}
	}

	/**
	 * A tap on empty map space hides the pop-up view managed by PopViewManager; other map taps are
	 * ignored.
	 */
	public Listener.GenericListener<MapActionEventInfo> mapClickListener = new Listener.GenericListener<MapActionEventInfo>() {

		@Override
		public void onEvent(MapActionEventInfo info) {
			if (info.isClickOnSpace()) {
				PopViewManager.getInstance().hide();
			}
		}
	};
}
