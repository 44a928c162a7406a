/*
 * Receives the map SDK's POI-search and geocoding callbacks and writes their results into the
 * location-selection screen reached through the callback objects. Reverse-geocode results become
 * PoiItem2 entries that replace the address list. POI keyword results replace the list only while
 * that screen is searching. Both paths hide the loading view first, and a missing result shows a
 * toast and the empty view. geoLocationCallback and poiCallback are cast to the screen's listener
 * types, and when a callback is null its handlers do nothing.
 */
package map.search;

import android.util.Log;
import android.view.View;

import com.welvivik.serverstation.modules.orderapply.SelectLocationActivity;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import common.util.AppUtils;

import app.fault.adapter.AddressAdapter;

import poi.model.PoiItem2;
import poi.model.PoiResultHolder;

import java.util.ArrayList;
import java.util.List;

public class LocationSearcher implements OnGetPoiSearchResultListener, OnGetGeoCoderResultListener {

    /**
     * Static, so it is shared process-wide; nothing in this class assigns it.
     */
    public static LocationSearcher instance;

    /**
     * Static SDK search objects shared by every user of this class; nothing here creates or
     * assigns them.
     */
    public static PoiSearch poiSearch;
    public static GeoCoder geoCoder;

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // 仅校验回调类型，结果不做处理
        if (geoLocationCallback != null && (SelectLocationActivity.GeoCodeListener) geoLocationCallback == null) {
            throw null;
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Reads result.error before any check, so result must not be null.
        Log.i("xxxxxxx", "onGetReverseGeoCodeResult error : " + result.error);
        if (geoLocationCallback != null) {
            List<PoiInfo> poiList = result.getPoiList();
            // This loop only logs addresses; it does not affect the list built below.
            if (poiList != null && poiList.size() > 0) {
                for (PoiInfo poiInfo :
                        poiList) {
                    Log.i("xxxxxxx", "逆地理结果 : " + poiInfo.address);
                }
            } else {
                Log.i("xxxxxxx", "逆地理结果为空");
            }

            // The callback must really be a SelectLocationActivity.GeoCodeListener, or the cast
            // throws ClassCastException.
            SelectLocationActivity.GeoCodeListener callback = (SelectLocationActivity.GeoCodeListener) geoLocationCallback;
            callback.this$0.binding.loadingView.setVisibility(View.GONE);
            List<PoiItem2> list;
            // A null POI list leads to the toast and the empty view. An empty but non-null list
            // instead yields an empty list that clears the adapter and hides the empty view.
            if (result.getPoiList() == null) {
                list = null;
            } else {
                list = new ArrayList<>();
                for (PoiInfo poiInfo : result.getPoiList()) {
                    PoiItem2 item = new PoiItem2(poiInfo);
                    // Null entries are left out of the list.
                    if (poiInfo != null) {
                        list.add(item);
                    }
                }
            }
            if (list != null) {
                AddressAdapter adapter = callback.this$0.addressAdapter;
                // Without an adapter, the new list is dropped and the views stay as they were.
                if (adapter != null) {
                    adapter.items.clear();
                    adapter.items.addAll(list);
                    adapter.notifyDataSetChanged();
                    // Scrolls back to the top so the first new result is in view.
                    callback.this$0.binding.recyclerView.smoothScrollToPosition(0);
                    callback.this$0.binding.emptyView.setVisibility(View.GONE);
                }
            } else {
                AppUtils.showToast("搜索不到你需要的信息！");
                callback.this$0.binding.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    // 回调接口
    public interface GeoCodeCallback {
    }

    /**
     * Set by the caller before a geocode request; only the geocode handlers read it.
     */
    public GeoCodeCallback geoLocationCallback;

    // 回调接口
    public interface PoiCallback {
    }

    /**
     * Set by the caller before a POI search; only the POI handlers read it.
     */
    public PoiCallback poiCallback;

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        if (poiCallback != null) {
            PoiResultHolder poiResultHolder = new PoiResultHolder(poiResult);
            SelectLocationActivity.PoiSearchListener callback = (SelectLocationActivity.PoiSearchListener) poiCallback;
            callback.this$0.binding.loadingView.setVisibility(View.GONE);
            // When the screen is not searching, the result is ignored apart from hiding the
            // loading view.
            if (callback.this$0.isSearching) {
                // A null or empty POI list is handled like no result: a toast is shown and the
                // empty view becomes visible.
                if (poiResultHolder.getPoiItems() != null && poiResultHolder.getPoiItems().size() > 0) {
                    List<PoiItem2> list = poiResultHolder.getPoiItems();
                    callback.this$0.addressAdapter.setItems(list);
                    callback.this$0.binding.recyclerView.smoothScrollToPosition(0);
                    callback.this$0.binding.emptyView.setVisibility(View.GONE);
                } else {
                    AppUtils.showToast("搜索不到你需要的信息！");
                    callback.this$0.binding.emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        // 仅校验回调类型，结果不做处理
        if (poiCallback != null && (SelectLocationActivity.PoiSearchListener) poiCallback == null) {
            throw null;
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        if (poiCallback != null && (SelectLocationActivity.PoiSearchListener) poiCallback == null) {
            throw null;
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
        if (poiCallback != null && (SelectLocationActivity.PoiSearchListener) poiCallback == null) {
            throw null;
        }
    }
}
