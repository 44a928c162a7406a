/*
 * Shows a dialog with a sample photo for a given report type, plus a close button. The constructor
 * stores the type, prepares the inherited customDialog with a transparent background, and inflates
 * a landscape or portrait layout. It then picks the picture by type before attaching the view at
 * screen width. The close button calls the inherited dismissDialog.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.ellaza.android.report.EReportInfoType;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.widget.CustomDialog;

public class ReportPhotoExampleDialog extends DialogHelper{
	public View rootView;
	public ImageView img_example;
	public Button btn_close;
	/**
	 * Holds the report type code supplied at construction; setExampleImg uses the constructor
	 * argument, not this field.
	 */
	public int mReportType;

	public int getReportType() {
		return mReportType;
	}

	@Override
	public void showDialog() {
		super.showDialog();
	}
	
	/**
	 * setExampleImg must follow initView, because img_example is assigned there. The empty
	 * initData adds nothing.
	 */
	public ReportPhotoExampleDialog(int reportType) {
		this.mReportType = reportType;
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog.setTransparentBackground();
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		initView();
		setExampleImg(reportType);
		initData();
		customDialog.setLineMarginTop(0, 0, 0, 0);
		customDialog.setMiddleView(rootView);
		// Screen width becomes the dialog's maximum width, as in the picker dialogs.
		WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = mWindowManager.getDefaultDisplay().getWidth();
		customDialog.setMaxWidth(width);
	}
	
	private void initData() {
	}

	private void initView() {
		// Orientation is checked once, at construction, so rotating later does not swap layouts
		// for this instance.
		if(LayoutUtils.isLandscape()) {
			rootView = View.inflate(context,R.layout.fdnavi_fdreport_dialog_photo_example_land, null);

		}
		else{
			rootView = View.inflate(context,R.layout.fdnavi_fdreport_dialog_photo_example_por, null);
		}
		// The root view's own background is set to the transparent colour resource.
		rootView.setBackgroundColor(GlobalUtil.getResources().getColor(R.color.fdnavi_transparent));
		img_example =(ImageView) rootView.findViewById(R.id.img_example);
		btn_close =(Button) rootView.findViewById(R.id.btn_close);
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes through the inherited dismissDialog, whereas the picker dialogs call
				// customDialog.dismiss directly.
				dismissDialog();
			}
		});
	}

	// Picks the example picture for the report type code; unknown codes leave the image unchanged.
	private void setExampleImg(int type){
		// Codes are compared one by one in a fixed order and the first equal code wins. Each
		// branch sets the picture as the image view's background resource rather than its source.
		if (type == EReportInfoType.emCarCheckPoint) {
			img_example.setBackgroundResource(R.drawable.fdnavi_pic_example_check_point);
		} else if(type == EReportInfoType.emLimitInfo){
			img_example.setBackgroundResource(R.drawable.fdnavi_pic_example_limit_info);
		}else if(type == EReportInfoType.emLimitRegion){
			img_example.setBackgroundResource(R.drawable.fdnavi_pic_example_limit_area);
		}else if(type == EReportInfoType.emTollGate){
			img_example.setBackgroundResource(R.drawable.fdnavi_pic_example_toll);
		}else if(type == EReportInfoType.emRepairPoint){
			img_example.setBackgroundResource(R.drawable.fdnavi_pic_example_maintain);
		}else if(type == EReportInfoType.emViolationPoint){
			img_example.setBackgroundResource(R.drawable.fdnavi_pic_example_violation);
		}
		else if(type == EReportInfoType.emAccident){
			img_example.setBackgroundResource(R.drawable.fdnavi_pic_example_accident);
		}else if(type == EReportInfoType.emConstruction){
			img_example.setBackgroundResource(R.drawable.fdnavi_pic_example_construction);
		}else if(type == EReportInfoType.emdanger){
			img_example.setBackgroundResource(R.drawable.fdnavi_pic_example_danger);
		}else if(type == EReportInfoType.emjam){
			img_example.setBackgroundResource(R.drawable.fdnavi_pic_example_jam);
		}else if(type == EReportInfoType.emroadclosure){
			img_example.setBackgroundResource(R.drawable.fdnavi_pic_example_roadclosure);
		}
		else if(type == EReportInfoType.emParking){
			img_example.setBackgroundResource(R.drawable.fdnavi_pic_example_parking);
		}else if(type == EReportInfoType.emGasStation){
			img_example.setBackgroundResource(R.drawable.fdnavi_pic_example_gas);
		}else if(type == EReportInfoType.emOilStealing){
			img_example.setBackgroundResource(R.drawable.fdnavi_pic_example_oil);
		}
	}
}
