/*
 * Shows the empty-state screen for user cameras, with a back action and a button that opens
 * SettingElectronicEyePage. appear() binds the two buttons only when isViewChange() reports true.
 * Both the hardware back key and the on-screen back button go through onBackClick() to
 * PageManager.back().
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenmerex.navi.page.setting.SettingElectronicEyePage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;

public class SettingElectronicEyeNullViewer extends MyBaseViewer implements 
View.OnClickListener{
	 public Context context;
	 public ViewGroup btn_back ;
	 public Button btn_add_ele_eye;
	 
	 @Override
	public void appear() {
		 if (isViewChange()) {
			 context = getContext();
			 View view = getContentView();
			 btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
			 btn_add_ele_eye = (Button) view.findViewById(R.id.btn_add_ele_eye);
			 btn_back.setOnClickListener(this);
			 btn_add_ele_eye.setOnClickListener(this);
		 }
	}
	 
	
	 /** 
	   * 点击返回键事件 
	   */  
	 @Override
	 public boolean onBackPressed() {  
		 onBackClick();
		 // Returning true marks the back key as handled here, so the page stack is popped once
		 // through PageManager.back().
		 return true;
	 }  
	

	 private void onBackClick(){			
		PageManager.back();
	 }



	@Override
	public void setMyViewerParam() {
		if (HmiCommondata.getG_instance().isSupportLand()) {
			// The same portrait layout doubles as the landscape view when landscape is supported.
			myViewerParam.value = ( myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_electronic_eye_null_por);
			myViewerParam.layoutCount = 2;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdsetting_electronic_eye_null_por;
			myViewerParam.layoutCount = 1;
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_back) {
			onBackClick();
		} else if (view.getId() == R.id.btn_add_ele_eye) {
			PageManager.go(new SettingElectronicEyePage());			
		}
		
	}
	

}
