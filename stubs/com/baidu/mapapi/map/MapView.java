/*
 * Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi, not served by any registry here):
 * the map's view. The map tiles come from Baidu's service, which cannot be reached here, so the
 * view shows a blank map; its BaiduMap keeps the overlays and the camera position the app sets.
 */
package com.baidu.mapapi.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** The blank map draws no scale bar. */
    public void showScaleControl(boolean show) {
    }

    /** The blank map draws no zoom buttons. */
    public void showZoomControls(boolean show) {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return map.touched(event);
    }
}
