/*
 * Shows the privacy policy page: the layout setup is chosen first, appear binds the back button to
 * this viewer, and onClick leaves via PageManager.back().
 */
package com.fenmerex.navi.viewer.setting;

import android.view.View;
import android.view.ViewGroup;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;

/**
 * 隐私政策
 */
public class SettingPrivacyPolicyViewer extends MyBaseViewer implements View.OnClickListener {

	private ViewGroup btn_back;

	@Override
	protected void setMyViewerParam() {
		// Both branches load the same portrait layout; the land case also sets it as the landscape
		// view, with layoutCount 2 instead of 1.
		if(HmiCommondata.getG_instance().isSupportLand()){
			myViewerParam.value=R.layout.fdnavi_fdsetting_privacy_policy_por;
			myViewerParam.landContentViewId=R.layout.fdnavi_fdsetting_privacy_policy_por;
			myViewerParam.layoutCount=2;
		}else{
			myViewerParam.value=R.layout.fdnavi_fdsetting_privacy_policy_por;
			myViewerParam.layoutCount=1;
		}		
	}

	@Override
	public void appear() {
		// Rebinds only when isViewChange() is true.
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
