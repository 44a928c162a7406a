/*
 * Backs the vehicle edit page. Its @PageSetting binds SettingVehicleAddViewer, and a Bundle-based
 * TruckPageData holds the vehicle being edited. Results from the tyre, fuel-grade and brand-model
 * pages arrive in onPageResult, where the request code chosen when the other page was opened
 * decides which viewer update runs. The viewer's vehicle, with the returned field copied in, is
 * written back through setResultTruck, which calls change() so observers of the page data see it.
 * Orientation is decided on each call from HmiCommondata, not only from the portrait value in the
 * annotation.
 */
package com.fenmerex.navi.page.setting;

import android.app.Activity;
import android.content.res.Configuration;

import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingVehicleAddViewer;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;

/**
 * （导航设置-车辆管理-编辑车辆信息页）
 */
@PageSetting(value = SettingVehicleAddViewer.class, flag = 1, orientation = Configuration.ORIENTATION_PORTRAIT)
public class SettingVehicleAddPage extends MainFragmentPage {
	/**
	 * onPageResult only tests these request codes for equality, so they must match the codes used
	 * when the tyre, fuel-grade and brand-model pages are opened.
	 */
	private static final int CLICK_INPUT_TYRE = 0;	//点击输入车辆轮胎进入其他页时使用的请求码
	private static final int CLICK_INPUT_OIL = 1;	//点击输入车辆油耗等级时进入其他页时使用的请求码
	private static final int CLICK_SELECT_BRAND_MODEL = 3;	//点击车辆品牌车系跳转其他页时使用的请求码
	public static final int CLICK_NO_CAR = 1006;	// 无车Index

	/**
	 *	页面携带的数据
	 */
	public static class TruckPageData  extends AbsSearchPageData{
		private static final String FROM_TRUCK_TAG = "FROM_TRUCK_TAG";
		private static final String TRUCK_EDIT_INFO = "TRUCK_EDIT_INFO";
		private static final String TRUCK_TYPE ="type";
		/**
		 * Kept in a plain field rather than the Bundle, so unlike the other values it is not part
		 * of what getBundle carries.
		 */
		private int position;
		
		public Information getInformation() {
			return (Information)getBundle().getParcelable(TRUCK_EDIT_INFO);
		}
		public String getTruckTyre() {
			return getBundle().getString(TRUCK_EDIT_INFO);
		}
		public String getTruckOil() {
			return getBundle().getString(TRUCK_EDIT_INFO);
		}
		
		public String getPageTag() {
			return getBundle().getString(FROM_TRUCK_TAG);
		}
		public void setPageTag(String tag) {
			getBundle().putString(FROM_TRUCK_TAG,tag);
		}
		 
		public int getType() {
			// Returns 0 when no type has been stored.
			return getBundle().getInt(TRUCK_TYPE, 0);
		}
		
		public int getPosition() {
			return position;
		}
		
		public void setPosition(int position) {
			this.position = position;
		}
		/**
		 * Stores the vehicle and calls change() so observers of this data are notified; the tyre,
		 * oil, tag and position setters do not notify.
		 */
		public void setResultTruck(Information information){
			getBundle().putParcelable(TRUCK_EDIT_INFO, information);
			change();
		}
		
		public void setTruckTyre(String truckInfo) {
			getBundle().putString(TRUCK_EDIT_INFO, truckInfo);
		}
		
		public void setTruckOil(String truckInfo) {
			getBundle().putString(TRUCK_EDIT_INFO, truckInfo);
		}
		
		/**
		 * Like setResultTruck, this notifies observers through change() after writing.
		 */
		public void setType(int type) {
			getBundle().putInt(TRUCK_TYPE, type);
			change();
		}
	}
	
	@Override
	public TruckPageData getPageData() {
		return (TruckPageData) super.getPageData();
	}
	
	@Override
	public int getPageOrientation() {
		// Checked on every call: a device that supports landscape gets landscape despite the
		// portrait orientation in @PageSetting, otherwise the framework's default applies.
		if(HmiCommondata.getG_instance().isSupportLand()){
			return Configuration.ORIENTATION_LANDSCAPE;
		}
		else{
			return super.getPageOrientation();
		}
	}
	
	@Override
	public void onPageResult(int requestCode, int resultCode, PageData data) {
		super.onPageResult(requestCode, resultCode, data);
		// A page that returns no data leaves the stored vehicle unchanged.
		if (data == null) {
			return;
		}
		// The returned Information carries only the field its page sets, so the stored vehicle stays
		// the viewer's, the one being edited, into which the updates below copy that field.
		getPageData().setResultTruck(((SettingVehicleAddViewer) getViewer()).information);
		// The viewer is refreshed only when the tyre page returns RESULT_OK with non-null
		// Information; the following setResultTruck stores the viewer's vehicle again and notifies
		// once more.
		if(requestCode == CLICK_INPUT_TYRE && resultCode == Activity.RESULT_OK){
			Information information = ((TruckPageData)data).getInformation();
			if (information != null) {
				((SettingVehicleAddViewer) getViewer()).updateTyre(information);	//输入轮胎页返回
				getPageData().setResultTruck(((SettingVehicleAddViewer) getViewer()).information);
			}
		}
		// The same pattern applies for the fuel-grade page, matched by request code 1.
		if(requestCode == CLICK_INPUT_OIL && resultCode == Activity.RESULT_OK){
			Information information = ((TruckPageData)data).getInformation();
			if (information != null) {
				((SettingVehicleAddViewer) getViewer()).updateOil(information); // 输入燃油等级返回
				getPageData().setResultTruck(((SettingVehicleAddViewer) getViewer()).information);
			}
		}
		// Request code 3 refreshes the brand and model display with the selection returned.
		if(requestCode == CLICK_SELECT_BRAND_MODEL && resultCode == Activity.RESULT_OK){
			Information information = ((TruckPageData)data).getInformation();
			if (information != null) {
				((SettingVehicleAddViewer) getViewer()).updateBrandModel(information); 	//选择车系返回
				getPageData().setResultTruck(((SettingVehicleAddViewer) getViewer()).information);
			}
		}
	}
}
