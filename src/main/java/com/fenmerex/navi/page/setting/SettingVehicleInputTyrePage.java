/*
 * Backs the tyre input page. @PageSetting binds SettingVehicleInputTyreViewer in portrait, and a
 * nested TruckPageData keeps an Information and a source tag in its Bundle. Its own page data is
 * read as SettingVehicleAddPage.TruckPageData, while results sent back to it are read through the
 * nested type, and both share the TRUCK_EDIT_INFO key.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingVehicleInputTyreViewer;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;

/**
 * 输入胎压页面
 */
@PageSetting(value = SettingVehicleInputTyreViewer.class,orientation=Configuration.ORIENTATION_PORTRAIT,transparent=false)
public  class SettingVehicleInputTyrePage extends MainFragmentPage{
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
		 * Writing the vehicle is followed by change() so observers refresh.
		 */
		public void setResultTruck(Information information){
			getBundle().putParcelable(TRUCK_EDIT_INFO, information);
			change();
		}
	}

	/**
	 * The page must be opened with SettingVehicleAddPage.TruckPageData, since this cast throws for
	 * any other data type.
	 */
	@Override
	public SettingVehicleAddPage.TruckPageData getPageData() {
		return (SettingVehicleAddPage.TruckPageData) super.getPageData();
	}
	
	@Override
	public int getPageOrientation() {
		// On a device that supports landscape, landscape wins over the annotation's portrait;
		// otherwise the default is used.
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
		// No returned data leaves the stored vehicle as it was.
		if (data == null) {
			return;
		}
		// Returned data has to be this file's TruckPageData for the cast to succeed. Its
		// Information, even null, replaces the stored vehicle without regard to request or result
		// code.
		getPageData().setResultTruck(((TruckPageData)data).getInformation());
	}

}
