/*
 * Starts a keyword search when the search button is tapped. A non-empty trimmed keyword sets
 * loading, requests a fresh location fix and hands the fix to PoiSearchLocationCallback, which
 * runs the POI search.
 */
package app.orderapply.ui;

import android.text.TextUtils;
import android.view.View;

import com.welvivik.serverstation.modules.orderapply.SelectLocationActivity;

import app.location.ZhLocationUtils;
import d.y.u;
import map.overlay.GeoPoint;

/*** 搜索按钮的事件处理 */
public class SearchClickListener2 implements View.OnClickListener {

    private final SelectLocationActivity activity;

    public SearchClickListener2(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String keyword = activity.mapBinding.etSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            activity.loading = true;
            // Without a map view no location request is made, so the keyword is not searched.
            if (activity.mapBinding.mapView != null) {
                // 获取当前定位位置
                final GeoPoint location = new GeoPoint();
                final ZhLocationUtils locationUtils = new ZhLocationUtils();
                locationUtils.start(activity.getApplication(), 0, new PoiSearchLocationCallback(activity, location, keyword));
            }
        } else {
            // The keyword is trimmed first, so whitespace-only input also lands here.
            u.G0("请输入关键字");
        }
    }
}
