/*
 * Shows the terms of service page: setMyViewerParam picks the layout, appear hooks the back
 * button, and a click on it returns through PageManager.back().
 */
package com.fenmerex.navi.viewer.setting;

import android.view.View;
import android.view.ViewGroup;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;

/**
 * 服务条款
 */
public class SettingTermsOfServiceViewer extends MyBaseViewer implements View.OnClickListener {

	private ViewGroup btn_back;

	@Override
	protected void setMyViewerParam() {
		// The same portrait layout serves both branches; only the land branch also fills
		// landContentViewId and reports two layouts.
		if(HmiCommondata.getG_instance().isSupportLand()){
			myViewerParam.value=R.layout.fdnavi_fdsetting_service_terms_por;
			myViewerParam.landContentViewId=R.layout.fdnavi_fdsetting_service_terms_por;
			myViewerParam.layoutCount=2;
		}else{
			myViewerParam.value=R.layout.fdnavi_fdsetting_service_terms_por;
			myViewerParam.layoutCount=1;
		}		
	}

	@Override
	public void appear() {
		// Skips the lookup unless isViewChange() is true, keeping the earlier btn_back binding.
		if(isViewChange()){
			btn_back=(ViewGroup)getContentView().findViewById(R.id.btn_back);
			btn_back.setOnClickListener(this);
		}		
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btn_back){
			PageManager.back();
		}
	}

	
}
