/*
 * Drives the screen for creating or editing a user-defined camera point. appear() binds the
 * widgets when isViewChange() reports true, then initView() fills the name, address and position
 * from the page data according to type. The name field, the camera-type buttons and the seek bar
 * write into shared fields (eleName, eleType, eleSpeed, point), which the finish button reads
 * later. On finish, type 3 validates through executeConfirm() and updates the entry at
 * currentIndex, while other types build a new UserCameraData and add it. A successful save writes
 * the user cameras to file and opens the management page.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.graphics.Point;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenmerex.navi.page.setting.ElectronicEyeManagementPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyeMyLocationPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customview.MyEditText;
import com.fenmerex.navi.utils.ElectronEyeUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.ElectronEyeController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.navi.UserCameraData;

public class SettingElectronicEyeMyLocationViewer extends MyBaseViewer implements
		 View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	public Context m_context = null;

	public MyEditText et_name = null;
	public Button btn_finish = null;
	public ViewGroup btn_back = null;
	public Button btn_illegal_camera = null;
	public Button btn_speed_camera = null;
	public ViewGroup lay_speed_camera = null;
	public SeekBar seekbar_speed_camera = null;
	public TextView txt_speed_camera_display = null;
	public ImageView btn_clear = null;
	
	/**
	 * Camera type shown as selected: 2 for the illegal-activity camera, 1 for the speed camera.
	 * initView() passes it to selectCamera(), and type 3 first replaces it with the stored type.
	 */
	public int chooseItem = 2;
	
	public Poi poi = null;

	/**
	 * Record built for a new camera when finish is pressed in any mode other than 3.
	 */
	public UserCameraData userCameraData;
	/** 当前位置(0),指定POI(1/2),编辑(3) */
	 public int type;
	 /**
	  * Camera passed in through the page data; it is read only when type is 3.
	  */
	 public UserCameraData getCameraData = null;
	/**最大名称的长度*/
	public static final int MAX_NAME_LEN = 18;
	
	/** 电子眼名称 */
	public String eleName = "";
	/** 电子眼地址 */
	public String eleAddress = "";
	/** 电子眼限速 */
	public String eleSpeed = "0";
	/**
	 * Map position of the camera. The finish path treats a zero x or y as no position chosen yet.
	 */
	public Point point = new Point();
	/** 用户自建电子眼的类型 */
	public int eleType;

	/** 编辑中电子眼位置 */
	public int currentIndex = 0;
	/** 用户自建电子眼数据 */
	public UserCameraData userCameraPositionData = null;

	@Override
	public void appear() {
		// Widgets and the text watcher are bound only on a view change, but initView() runs on
		// every appear, so the fields are reloaded from the page data each time.
		if (isViewChange()) {
			m_context = GlobalUtil.getContext();
			bindView();
			et_name.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence charsequence, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence charsequence,
						int start, int bofore, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Empty text hides the clear icon and disables finish. eleName is updated only
					// for non-empty text, so after clearing it keeps the last non-empty value.
					String name = s.toString();
					if (StringUtil.isEmpty(name)) {

						btn_clear.setVisibility(View.GONE);
						btnFinishStatus(name.length());
						
					} else {

						btn_clear.setVisibility(View.VISIBLE);
						eleName = name;
						btnFinishStatus(name.length());
					}
				}

			});
		}

		initView();

	}

	private void initView() {
		// All four values are re-read from the page data on each call, so reopening the page with
		// new data switches the mode.
		type = ((SettingElectronicEyeMyLocationPage) getPage()).getPageData().getType();
		currentIndex = ((SettingElectronicEyeMyLocationPage) getPage()).getPageData().getPosition();
		poi = ((SettingElectronicEyeMyLocationPage) getPage()).getPageData().getPoi();
		getCameraData = ((SettingElectronicEyeMyLocationPage) getPage()).getPageData().getUserCameraData();
		// The speed display is reset to 0 before the mode branch; only type 3 restores a stored
		// speed.
		seekbar_speed_camera.setProgress(0);
		txt_speed_camera_display.setText("0");
		if (type == 1||type==2) {
			et_name.setText(poi.getName());
			eleAddress = poi.getAddress();
			point = poi.getPoint();	
		}else  if (type==0) {
			et_name.setText("");
			point = new Point();
			// The position arrives asynchronously. Until the callback runs, point stays (0,0), so
			// pressing finish earlier shows the select-POI toast.
			LocationController.InstanceHolder.locationController.getLastLocation(new LocationController.ReverseBack() {
				@Override
				public void onEvent(Poi item) {
					// When isNeedUse() reports true, the location result is ignored entirely.
					if(isNeedUse()){
						return ;
					}
					poi = item;
					// The callback may arrive after the widgets are gone, so it stops once et_name
					// is null; poi is still stored.
					if (SettingElectronicEyeMyLocationViewer.this.et_name == null){
						return ;
					}
					et_name.setText(poi.getName());
					eleAddress = poi.getAddress();

					point = poi.getPoint();					
				}
			});
		}else if (type==3) {
			et_name.setText(getCameraData.name);
			chooseItem = getCameraData.type;
			// The speed limit becomes a decimal string here, which executeConfirm() later parses
			// with Short.valueOf.
			eleSpeed = String.valueOf(Integer.valueOf(getCameraData.speedLimit));
			if (getCameraData != null
					&& !TextUtils.isEmpty(getCameraData.userData)) {
				// userData is comma-separated, and the address is its second field: for "x,Main
				// St" eleAddress becomes "Main St", while a single field gives an empty address.
				String[] strArray = getCameraData.userData.split(",");
				 if (strArray == null || strArray.length <= 1) {
					eleAddress = "";
	            } else {
	            	eleAddress = strArray[1];
	            }
				
			}
				point = getCameraData.position;
				// Progress is the speed divided by 5 using integer division: 60 gives 12, and 62
				// also gives 12 while the text still shows 62.
				seekbar_speed_camera.setProgress(Integer.valueOf(eleSpeed)/5);
				txt_speed_camera_display.setText(eleSpeed);
				// This is the same object that executeConfirm() later modifies and that is passed
				// to updateElectronEye().
				userCameraPositionData = getCameraData;
		}
		// Finish is enabled only when the name field is non-empty, matching the text watcher.
		btnFinishStatus(et_name.length());
		selectCamera(chooseItem);
		
	}

	/**
	 * 选择摄像头类型
	 * 
	 * @param index
	 */
	private void selectCamera(int index) {
		// Any index other than 1 or 2 leaves the selection, the layout visibility and eleType
		// unchanged.
		if (index == 2) {
			btn_illegal_camera.setSelected(true);
			btn_speed_camera.setSelected(false);
			lay_speed_camera.setVisibility(View.GONE);
			eleType = 2; // 违章摄像头:2
		} else if (index == 1) {
			btn_illegal_camera.setSelected(false);
			btn_speed_camera.setSelected(true);
			lay_speed_camera.setVisibility(View.VISIBLE);
			eleType = 1; // 测速摄像头:1
		}
	}

	/**
	 * 绑定控件
	 */
	private void bindView() {
		View contentView = getContentView();
		btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
		et_name = (MyEditText) contentView.findViewById(R.id.et_name);
		btn_finish = (Button) contentView.findViewById(R.id.btn_finish);
		btn_illegal_camera = (Button) contentView
				.findViewById(R.id.btn_illegal_camera);
		btn_speed_camera = (Button) contentView
				.findViewById(R.id.btn_speed_camera);
		lay_speed_camera = (ViewGroup) contentView
				.findViewById(R.id.lay_speed_camera);
		seekbar_speed_camera = (SeekBar) contentView
				.findViewById(R.id.seekbar_speed_camera);
		txt_speed_camera_display = (TextView) contentView
				.findViewById(R.id.txt_speed_camera_display);
		btn_clear = (ImageView) contentView.findViewById(R.id.btn_clear);

		btn_back.setOnClickListener(this);
		btn_finish.setOnClickListener(this);

		btn_illegal_camera.setOnClickListener(this);
		btn_speed_camera.setOnClickListener(this);
		seekbar_speed_camera.setOnSeekBarChangeListener(this);
		btn_clear.setOnClickListener(this);

	}


	@Override
	public void onStartTrackingTouch(SeekBar seekbar) {

	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress,
			boolean fromUser) {
		// Each seek bar step is 5 units: progress 12 sets eleSpeed to "60". A setProgress call in
		// code that changes the value also lands here, which keeps the text and the field in step.
		eleSpeed = String.valueOf(progress * 5);
		txt_speed_camera_display.setText(eleSpeed);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekbar) {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			PageManager.back();
		} else if (v.getId() == R.id.btn_finish) {
			// Editing mode: executeConfirm() copies the name, type and speed onto
			// userCameraPositionData before the update. A non-zero result shows the
			// replace-failure toast.
			if(type==3){
				if (executeConfirm()) {
					int result = ElectronEyeUtils.getInstance().updateElectronEye(currentIndex, userCameraPositionData);
					if (result != 0) {
						ToastUtil.showToast(m_context.getResources()
								.getString(R.string.fdnavi_fd_electronic_replace_fail));
					} else  {
						ElectronEyeController.InstanceHolder.electronController.saveUserCamera2File();
						PageManager.go(new ElectronicEyeManagementPage());
					}
				}
			}else{
				// A zero x or y means no position is known yet, for example when the location
				// callback has not arrived, so nothing is saved.
				if(point.x==0||point.y==0){
					ToastUtil.showToast(m_context.getResources().getString(R.string.fdnavi_fd_map_select_poi_load));
					return;
				}
				// eleSpeed is parsed as a short. eleName is the watcher's last non-empty value and
				// is not re-read from the field.
				userCameraData = new UserCameraData(point, eleType, Short.valueOf(eleSpeed),eleName, eleAddress);
				int returnValue=ElectronEyeUtils.getInstance().addElectronEye(userCameraData);

				// Each listed non-zero code from addElectronEye has its own toast; codes without a
				// branch show nothing.
				if (returnValue != 0) {
					 if(returnValue==2){
						 ToastUtil.showToast(m_context.getResources().getString(R.string.fdnavi_fd_electronic_id_invalid));
					}else if(returnValue == 1){
						ToastUtil.showToast(m_context.getResources().getString(R.string.fdnavi_fd_user_camera_no_user_file));
					}else if(returnValue == 3){
						ToastUtil.showToast(m_context.getResources().getString(R.string.fdnavi_fd_user_camera_invalid_index));
					}else if(returnValue == 7){
						ToastUtil.showToast(m_context.getResources().getString(R.string.fdnavi_fd_user_camera_invalid_pos));
					}else if(returnValue == 4){
						ToastUtil.showToast(m_context.getResources().getString(R.string.fdnavi_fd_user_camera_grab_failed));
					}else if(returnValue == 5){
						ToastUtil.showToast(m_context.getResources().getString(R.string.fdnavi_fd_user_camera_repeat));
					}else if(returnValue == 8){
						ToastUtil.showToast(m_context.getResources().getString(R.string.fdnavi_fd_user_camera_invalid_type));
					}
				} else  {
					ToastUtil.showToast(m_context.getResources().getString(R.string.fdnavi_fd_no_error));
					ElectronEyeController.InstanceHolder.electronController.saveUserCamera2File();
					PageManager.go(new ElectronicEyeManagementPage());
				}
			}
			// The speed is reset after every finish press, whether or not the save succeeded.
			eleSpeed = "0";
			txt_speed_camera_display.setText("0");
			seekbar_speed_camera.setProgress(0);
		} else if (v.getId() == R.id.btn_illegal_camera) {
			chooseItem = 2;
			selectCamera(chooseItem);
			// Illegal-activity cameras carry speed 0. The seek bar and its text are left as they
			// are, so switching back restores the previous value.
			eleSpeed = "0";
		} else if (v.getId() == R.id.btn_speed_camera) {
			chooseItem = 1;
			selectCamera(chooseItem);
			// Switching to the speed camera re-reads the displayed value and re-syncs the seek bar
			// from it.
			eleSpeed = txt_speed_camera_display.getText().toString();
			seekbar_speed_camera.setProgress(Integer.valueOf(eleSpeed)/5);
		} else if (v.getId() == R.id.btn_clear) {
			clearInputText();
		}

	}

	
	
	
	private void clearInputText() {
		et_name.setText("");
		// Setting empty text also fires the watcher, which already disables finish; this call
		// repeats that step directly.
		btnFinishStatus(et_name.length());
	}
	
	
	
	private void btnFinishStatus(int len) {
		if (len > 0) {
			btn_finish.setEnabled(true);
		} else {
			btn_finish.setEnabled(false);
		}
	}

	/**
	 * 检查输入合法性
	 */
	private boolean executeConfirm() {
		// The name is re-read and trimmed here, shadowing the eleName field, so edits use the
		// current text rather than the watcher's value.
		String eleName = et_name.getText().toString().trim();
		Point point = this.point;
        short speedLimit = Short.valueOf(eleSpeed);

        if (eleName.length() > MAX_NAME_LEN) {
            ToastUtil.showToast(m_context.getResources()
                    .getString(R.string.fdnavi_fd_user_camera_name_too_long));
            return false;
        }
        // Both coordinates must be positive; zero or negative values reject the edit.
        if (point.x > 0 && point.y > 0) {

            // A speed camera with speed 0 is rejected, while illegal-activity cameras may keep 0.
            if (eleType == 1 && speedLimit == 0) {
            	ToastUtil.showToast(m_context.getResources().getString(R.string.fdnavi_fd_user_camera_invalid_type_edit));
            	return false;
			}
            // Only the type, speed limit and name are written back; the position and userData keep
            // their stored values.
            userCameraPositionData.type = eleType;
            userCameraPositionData.speedLimit = speedLimit;
            userCameraPositionData.name = eleName;
            return true;
        } else {
        	ToastUtil.showToast(m_context.getResources().getString(R.string.fdnavi_fd_user_camera_invalid_pos));
        	return false;
		}
	}

	@Override
	public void setMyViewerParam() {
		// When landscape is supported, the portrait layout is also registered as the landscape
		// view and two layouts are counted; otherwise only one is counted.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.value = ( myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_electronic_eye_my_location_detail_info_por);
			myViewerParam.layoutCount = 2;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdsetting_electronic_eye_my_location_detail_info_por;
			myViewerParam.layoutCount = 1;
		}
	}

}
