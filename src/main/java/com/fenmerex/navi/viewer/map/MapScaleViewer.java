/*
 * Holds a scale-bar widget with a single layout: appear looks up the MyScaleView once, and show
 * toggles the whole content between visible and invisible.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;

import com.fenmerex.navi.util.customview.MyScaleView;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.mapbarmap.R;

public class MapScaleViewer extends MyBaseViewer{
	private MyScaleView mView;
	@Override
	protected void setMyViewerParam() {
		
		myViewerParam.value = R.layout.fdnavi_fdmap_widget_scale_portrait;
		myViewerParam.layoutCount = 1;
	}

	
	@Override
	public void appear() {
		if (isInitView()) {
			mView = (MyScaleView) getContentView().findViewById(R.id.custom_scale);
		}
	}
	
	
	
	public void show(boolean isShow) {
		// INVISIBLE keeps the widget's space in the layout, unlike GONE.
		getContentView().setVisibility(isShow?View.VISIBLE:View.INVISIBLE);
		
	}
	
}
