/*
 * Runs a keyword POI search near the device. After a location fix it writes the coordinates into
 * the caller's GeoPoint and reverse-geocodes them to get the city. Then, on the UI thread, it
 * searches the keyword in that city through LocationSearcher.poiSearch. A failed fix, a failed
 * reverse geocode or a null poiSearch ends without a search, and only the failed fix logs
 * anything.
 */
package app.orderapply.ui;

import com.welvivik.location.bean.ReverseCodeBean;
import com.welvivik.location.bean.ZhLocationBean;
import com.welvivik.serverstation.modules.orderapply.SelectLocationActivity;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;

import app.location.LocationListener2;
import app.location.ReverseCodeCallback;
import app.location.ReverseGeoCoder;
import app.logging.Logger2;
import map.overlay.GeoPoint;
import map.search.LocationSearcher;

public class PoiSearchLocationCallback implements LocationListener2 {

    private final SelectLocationActivity activity;
    /**
     * The caller creates this GeoPoint and it is filled in here, so the caller's object sees the
     * new coordinates.
     */
    private final GeoPoint location;
    private final String keyword;

    public PoiSearchLocationCallback(SelectLocationActivity activity, GeoPoint location, String keyword) {
        this.activity = activity;
        this.location = location;
        this.keyword = keyword;
    }

    @Override
    public void onFailed() {
        Logger2.debug("AppBaseActivityLocation", "定位失败");
    }

    @Override
    public void onLocation(ZhLocationBean zhLocationBean) {
        // 定位成功
        location.latitude = zhLocationBean.lat;
        location.longitude = zhLocationBean.lon;

        // 取得所在城市后按城市搜索关键字
        final ReverseGeoCoder coder = new ReverseGeoCoder();
        coder.reverseGeocode(location.latitude, location.longitude, new ReverseCodeCallback() {

            @Override
            public void onSuccess(ReverseCodeBean reverseCodeBean) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final String city = reverseCodeBean.city;
                        PoiCitySearchOption option = new PoiCitySearchOption();
                        // The keyword and city are set only when non-null, so a missing city still
                        // runs a search with the keyword alone.
                        if (keyword != null) {
                            option.keyword(keyword);
                        }
                        if (city != null) {
                            option.city(city);
                        }
                        // With cityLimit set to false, results outside the given city are allowed.
                        option.cityLimit(false);
                        PoiSearch poiSearch = LocationSearcher.poiSearch;
                        if (poiSearch != null) {
                            poiSearch.searchInCity(option);
                        }
                    }
                });
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
