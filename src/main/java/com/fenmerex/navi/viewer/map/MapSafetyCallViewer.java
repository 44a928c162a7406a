/*
 * Shows a popup listing emergency and insurance phone numbers from a fixed table, dials the number
 * of whichever row is tapped, and shows the user's current position as text. When isViewChange
 * reports true, appear rebuilds the rows from the table, binds the row and cancel click handlers,
 * and refreshes the position line. The position line either waits for a first location fix through
 * a listener or asks LocationController for the last location and shows its address or name when
 * the answer arrives.
 */
package com.fenmerex.navi.viewer.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenmerex.navi.util.TelephoneCallHelper;
import com.fenmerex.navi.viewer.base.MyPopupViewer;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.NaviSkinManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;

/**
 * 紧急求助电话弹窗
 * 
 */
public class MapSafetyCallViewer extends MyPopupViewer{

	/**
	 * Each row is {label, number}; column 1 is the string passed to dialPhone, and the number of
	 * rows sets how many item views are inflated.
	 */
	private static final String[][] data_emergency = new String[][] {
			{ "交通事故", "122" },
			{ "急救中心", "120" },
			{ "匪警", "110" },
			{ "平安保险", "95511" }, { "太平洋保险", "95500" },
			{ "人寿保险", "95519" }, { "阳光保险", "95510" } };
	/**
	 * One pair per table row: index 0 shows the label and index 1 the number, matching the table's
	 * columns so initList can copy them cell by cell.
	 */
	private TextView[][] txts_help = new TextView[data_emergency.length][2];
	private ViewGroup[] group_emergency = new ViewGroup[data_emergency.length];
	private TextView txt_loc;
	private Button btn_cancel;
	@Override
	protected void setMyViewerParam() {
		myViewerParam.value = R.layout.fdnavi_fdmap_navi_safe_call_portrait;
		myViewerParam.landContentViewId=R.layout.fdnavi_fdmap_navi_safe_call_land;
		myViewerParam.layoutCount = 2;
	}

	@Override
	public void appear() {
		
		// Views are looked up and listeners bound only when isViewChange is true; otherwise the
		// existing views and texts are kept as they are.
		if (isViewChange()) {
			findViews(getContentView());
			initList();
			setLocatedButton();
		}
	}
	@Override
	protected void onDismiss() {
		super.onDismiss();
	}
	
	@Override
	protected void onShow() {
		super.onShow();
	}
	/**根据屏幕方向初始化控件
	 * @param view
	 * */
	private void findViews(View view) {
		ViewGroup group_phone = (ViewGroup) view
				.findViewById(R.id.group_telephone);
		// Clearing first keeps a rebuild from appending a second set of rows after the previous
		// ones.
		if (isViewChange()) {
			group_phone.removeAllViews();
		}
		for (int i = 0; i < txts_help.length; i++) {
			// Each row uses the portrait item layout in both layouts, inflated through the skin
			// manager's themed context with no parent, so it is attached explicitly by addView
			// below.
			ViewGroup v = (ViewGroup) LayoutInflater.from(
					NaviSkinManager.getInstance().getThemeContext(
							GlobalUtil.getContext())).inflate(
					R.layout.fdnavi_fdmap_navi_safe_call_item_portrait,
					null);
			group_emergency[i] = (ViewGroup) v
					.findViewById(R.id.list_phone1);
			txts_help[i][0] = (TextView) group_emergency[i]
					.findViewById(R.id.txt_phone_kind1);
			txts_help[i][1] = (TextView) group_emergency[i]
					.findViewById(R.id.txt_phone1);
			group_phone.addView(v);
		}
		txt_loc = (TextView) view.findViewById(R.id.txt_loa);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
	}
	/**初始化界面
	 * */
	private void initList() {	
		for (int i = 0; i < txts_help.length; i++) {
			for (int j = 0; j < txts_help[i].length; j++) {
				txts_help[i][j].setText(data_emergency[i][j]);
			}
		}
		for (int i = 0; i < group_emergency.length; i++) {
			// A final copy of the index lets each click handler dial its own row.
			final int idx = i;
			group_emergency[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialPhone(data_emergency[idx][1]);
				}
			});
		}
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	/**拨打电话*/
	public void  dialPhone(final String phone) {
		TelephoneCallHelper.getInstance()
		.TelephoneCall(phone);
	}
	
	/**
	 * Registered only while no fix exists; on the first fix it reruns setLocatedButton, which then
	 * takes the branch that looks up the last location.
	 */
	private Listener.SuccinctListener firstLocationListener = new Listener.SuccinctListener() {
		@Override
		public void onEvent() {
			setLocatedButton();
		}
	};
	/**显示当前位置*/
	private void setLocatedButton() {
		if(!MapBarLocationManager.getInstance().isLocationSuccess()){
			MapBarLocationManager.getInstance().addFirstLocationListener(firstLocationListener);
			txt_loc.setText("您的位置:定位中...");
		}else{
			// The placeholder stays until the asynchronous lookup answers, and remains if the
			// answer is ignored.
			txt_loc.setText("您的位置:定位中...");
			LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {
				@Override
				public void onEvent(Poi poi) {					
					// The answer is dropped when isNeedUse returns true or the text view has not
					// been looked up yet.
					if (isNeedUse()) {
						return;
					}
					if(txt_loc==null)return;
					String sss = null;
					// The address is preferred over the name, and when both are null the
					// placeholder text is left unchanged.
					if(poi.getAddress()!=null){
						sss = "您的位置:"+poi.getAddress();						
					}else if (poi.getName()!=null) {
						sss = "您的位置:"+poi.getName();	
					}else {
						return;
					}
					txt_loc.setText(sss);
				}
			});
		}
	}
}
