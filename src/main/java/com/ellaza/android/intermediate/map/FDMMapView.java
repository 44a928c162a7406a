/*
 * A map view whose init takes the camera, map and small-map managers from the MapController2
 * singleton instead of building its own, then adds backView as a child view. Both constructors
 * only delegate to MMapView.
 */
package com.ellaza.android.intermediate.map;

import android.content.Context;
import android.util.AttributeSet;

import com.norrifen.mapview.MapController2;

public class FDMMapView extends MMapView {
	
	public FDMMapView(Context context) {
		super(context);
	}
	
	public FDMMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/*
	 * 初始化一些控件
	 */
	@Override
	public void init() {
		mapCameraManager = MapController2.getInstance().getCameraManager();
		mapManager = MapController2.getInstance().getMapManager();
		smallMapManager = MapController2.getInstance().getSmallMapManager();
		// backView must already be set when init runs, because ViewGroup.addView rejects a null
		// child.
		addView(backView);
	}
	
}
