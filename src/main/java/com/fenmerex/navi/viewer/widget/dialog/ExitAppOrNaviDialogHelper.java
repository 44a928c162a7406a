/*
 * Shows a bottom dialog that offers to exit the app, end navigation, or cancel, and tracks whether
 * it is showing and whether navigation was ended. The constructor flag chooses the landscape or
 * portrait layout and whether the end-navigation option is visible. Callers read the public flags.
 * showDialog sets isExitDialogShow and clears isNeedClose, every close path clears
 * isExitDialogShow, and only ending navigation sets isNeedClose. Ending navigation stops track
 * recording and saves the destination, then asks the navigation controller to exit. Rotating to
 * portrait closes the dialog.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenmerex.navi.util.ProductChecker;
import com.fenmerex.navi.viewer.widget.searchlistwidget.TripPlanAndTrailOperationWidget;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.controller.RecordTrackController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.widget.CustomDialog;

/**
 * <br>功能简述:退出导航或者退出app 功能提示框
 */
public class ExitAppOrNaviDialogHelper extends DialogHelper {
	public View                             rootView;                                 // dialog全局view
	public View                             btn_cancel;                               // 取消按钮
	public View                             appExitView;                              // 退出app按钮
	public View                             naviExitView;                             //退出导航
	public View                             lineView;
	public boolean                          isNeedClose                 = false;      // 是否需要关闭
	public boolean                          isExitDialogShow            = false;      // 退出dialog界面是否显示
	public boolean                          m_isNaviExit                = false;      // 是否导航退出

	public ExitAppOrNaviDialogHelper(boolean isNaviExit) {
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		// initView must run before setListener and the visibility calls below, because they use
		// the views it finds.
		initView(isNaviExit);
		// 赋值
		m_isNaviExit = isNaviExit;
		//监听
		setListener();
		if(isNaviExit){

			// The transparent background is applied here, again in showDialog, and again on a
			// rotation to landscape, so it is set each time the dialog may be redrawn.
			customDialog.setTransparentBackground();
			naviExitView.setVisibility(View.VISIBLE);
		}else{

			naviExitView.setVisibility(View.GONE);
		}
		customDialog.setLineMarginTop(0, 0, 0, 0);
		customDialog.setMiddleView(rootView);

		// 设置Dialog的宽
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		customDialog.setMaxWidth(display.getWidth());

		// 监听屏幕间的切换,调整界面布局
		customDialog.setOnOrientationChangedListener(new CustomDialog.OnOrientationChangedListener() {
			@Override
			public void onOrientationChanged(boolean isPortrait) {
				if(customDialog!=null){
					// A rotation to portrait closes the dialog and clears the showing flag. In
					// landscape, the navigation-exit variant gets its transparent background
					// again; isNaviExit here is the constructor argument.
					if(isPortrait){
						isExitDialogShow = false;
						customDialog.dismiss();
					}
					if(!isPortrait&&isNaviExit){
						customDialog.setTransparentBackground();
					}


				}

			}
		});

	}

	/**
	 * 结束导航
	 */
	private void endNavi(){
		// isNeedClose is set before the controller's exitNavi call, so callers checking the flag
		// see it as soon as navigation exit begins.
		isNeedClose = true;
		isExitDialogShow = false;
		NaviStatusController.InstanceHolder.naviStatusController.exitNavi(false);
		customDialog.dismiss();
	}

	/**
	 * 退出app
	 */
	private void exitApp(){
		// The dialog is closed and its flag cleared before the controller's exitApp call runs.
		customDialog.dismiss();
		isExitDialogShow = false;
		NaviStatusController.InstanceHolder.naviStatusController.exitApp();
	}

	private void initView(boolean isNaviExit ) {
		// Navigation exit uses the landscape layout; app exit uses the portrait layout.
		rootView = isNaviExit ? View.inflate(context, R.layout.fdnavi_fdmap_dialog_exit_app_or_navi_land, null)
				: View.inflate(context, R.layout.fdnavi_fdmap_dialog_exit_app_or_navi_p, null);
		appExitView = rootView.findViewById(R.id.exit_app);
		naviExitView = rootView.findViewById(R.id.end_navigation);
		lineView = rootView.findViewById(R.id.exit_line);
		btn_cancel = rootView.findViewById(R.id.exit_cancel);

		// For these product checks, the exit-app label is replaced with another string resource.
		if(ProductChecker.isQingqi() || ProductChecker.isKaxingzhe()|| ProductChecker.isXG() || ProductChecker.isDongfeng()){
			TextView texApp =(TextView) rootView.findViewById(R.id.txt_exitapp);
			texApp.setText(context.getResources().getString(R.string.fdnavi_fd_map_dialog_home));
		}



	}



	/**
	 * 点击取消按钮,对话框消失
	 */
	private void onBtnCancel() {
		isExitDialogShow = false;
		customDialog.dismiss();
	}


	/**
	 * 初始化监听
	 */
	private void setListener() {
		appExitView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitApp();

			}
		});

		naviExitView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//调用结束记录轨迹
				RecordTrackController.InstanceHolder.recordTrackController.endRecords(false);
				//生成终点收藏
				TripPlanAndTrailOperationWidget.addDest();
				endNavi();

			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBtnCancel();
			}
		});
	}

	/**
	 * 退出功能提示框是否显示
	 * 
	 * @return true:是 false:否
	 */
	public boolean isExitDialogShow() {
		return isExitDialogShow;
	}

	/**
	 * 获取需要关闭标记
	 */
	public boolean isNeedClose() {
		return isNeedClose;
	}


	/**
	 * 退出功能提示框是否显示
	 * 
	 * @param isExitDialogShow
	 */
	public void setExitDialogShow(boolean isExitDialogShow) {

		this.isExitDialogShow = isExitDialogShow;
	}

	@Override
	public void showDialog() {
		// Flags are reset on every show, so a previous isNeedClose value does not carry over.
		isNeedClose = false;
		isExitDialogShow = true;
		if(m_isNaviExit){
			customDialog.setTransparentBackground();
		}
		super.showDialog();
	}

}
