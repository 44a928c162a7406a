/*
 * Backs the fuel-grade input page. @PageSetting binds SettingVehicleInputOilViewer in portrait,
 * and a nested TruckPageData stores an Information and a source tag in its Bundle. The page's own
 * data is read as SettingVehicleAddPage.TruckPageData, while data returned to it is read as this
 * file's nested type, and both store the vehicle under TRUCK_EDIT_INFO.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingVehicleInputOilViewer;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;

/**
 * 输入燃油等级页面
 */
@PageSetting(value = SettingVehicleInputOilViewer.class,orientation=Configuration.ORIENTATION_PORTRAIT,transparent=false)
public  class SettingVehicleInputOilPage extends MainFragmentPage{
	/**
	 *	页面携带的数据
	 */
	public static class TruckPageData  extends AbsSearchPageData{
		private static final String FROM_TRUCK_TAG = "FROM_TRUCK_TAG";
		private static final String TRUCK_EDIT_INFO = "TRUCK_EDIT_INFO";
		
		public Information getInformation() {
			return (Information)getBundle().getParcelable(TRUCK_EDIT_INFO);
		}
		
		public String getPageTag() {
			return getBundle().getString(FROM_TRUCK_TAG);
		}
		public void setPageTag(String tag) {
			getBundle().putString(FROM_TRUCK_TAG,tag);
		}
		
		/**
		 * change() notifies observers of this data after the vehicle is replaced.
		 */
		public void setResultTruck(Information information){
			getBundle().putParcelable(TRUCK_EDIT_INFO, information);
			change();
		}
	}
	
	/**
	 * Casts to the edit page's data type, so this page must be opened with
	 * SettingVehicleAddPage.TruckPageData or the cast throws.
	 */
	@Override
	public SettingVehicleAddPage.TruckPageData getPageData() {
		return (SettingVehicleAddPage.TruckPageData) super.getPageData();
	}
	
	@Override
	public int getPageOrientation() {
		// Landscape is returned whenever the device supports it, otherwise the framework default.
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
		// Returning without data keeps the current vehicle.
		if (data == null) {
			return;
		}
		// Returned data must be this file's nested TruckPageData or a ClassCastException follows.
		// The Information is stored, and observers notified, whatever the request and result codes
		// were.
		getPageData().setResultTruck(((TruckPageData)data).getInformation());
	}
}
