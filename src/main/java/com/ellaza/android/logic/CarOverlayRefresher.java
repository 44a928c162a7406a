/*
 * Implements the renderer's car-overlay refresh callback, choosing which position marks are shown
 * by asking the renderer whether car speed can be displayed.
 */
package com.ellaza.android.logic;

import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.manager.overlay.MyPositionOverlayManager;
import com.ellaza.map.MapRenderer;

public class CarOverlayRefresher implements MapRenderer.RefreshCarOverlayInterface{
	@Override
	public void refresh() {
		// When car speed can be shown, both the car mark and my mark are hidden; otherwise only my
		// mark is shown, and the car mark is left as it was.
		if(MapManager.getInstance().getMapRenderer().canCarSpeedDispaly()){
			MyPositionOverlayManager.getInstance().hideCarMark();
			MyPositionOverlayManager.getInstance().hideMyMark();
		}else{
			MyPositionOverlayManager.getInstance().showMyMark();
		}
	}
}
