package com.welvivik.zh_map.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.welvivik.zh_map.poi.bean.ZHGeoCodeResult;
import com.welvivik.zh_map.poi.bean.ZHPoiCitySearchOption;
import com.welvivik.zh_map.poi.bean.ZHPoiDetailResult;
import com.welvivik.zh_map.poi.bean.ZHPoiDetailSearchResult;
import com.welvivik.zh_map.poi.bean.ZHPoiIndoorResult;
import com.welvivik.zh_map.poi.bean.ZHPoiResult;
import com.welvivik.zh_map.poi.bean.ZHReverseGeoCodeOption;
import com.welvivik.zh_map.poi.bean.ZHReverseGeoCodeResult;

/**
 * 地点检索与逆地理编码；结果交给设置的监听者
 */
public class ZHPoiUtils {

    public interface OnGetPoiSearchResultListener {
        void onGetPoiResult(ZHPoiResult result);

        void onGetPoiDetailResult(ZHPoiDetailResult result);

        void onGetPoiDetailResult(ZHPoiDetailSearchResult result);

        void onGetPoiIndoorResult(ZHPoiIndoorResult result);
    }

    public interface OnGetGeoCoderResultListener {
        void onGetGeoCodeResult(ZHGeoCodeResult result);

        void onGetReverseGeoCodeResult(ZHReverseGeoCodeResult result);
    }

    private static ZHPoiUtils instance;

    private final PoiSearch poiSearch = PoiSearch.newInstance();
    private final GeoCoder geoCoder = GeoCoder.newInstance();

    public static synchronized ZHPoiUtils getInstance() {
        if (instance == null) {
            instance = new ZHPoiUtils();
        }
        return instance;
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        poiSearch.setOnGetPoiSearchResultListener(new com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                listener.onGetPoiResult(new ZHPoiResult(result));
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
                listener.onGetPoiDetailResult(new ZHPoiDetailResult(result));
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult result) {
                listener.onGetPoiDetailResult(new ZHPoiDetailSearchResult(result));
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult result) {
                listener.onGetPoiIndoorResult(new ZHPoiIndoorResult(result));
            }
        });
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        geoCoder.setOnGetGeoCodeResultListener(new com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                listener.onGetGeoCodeResult(new ZHGeoCodeResult(result));
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                listener.onGetReverseGeoCodeResult(result == null ? null : new ZHReverseGeoCodeResult(result));
            }
        });
    }

    public void reverseGeoCode(ZHReverseGeoCodeOption option) {
        if (option.getLocation() == null) {
            return;
        }
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(new LatLng(option.getLocation().lat, option.getLocation().lon)));
    }

    public void searchInCity(ZHPoiCitySearchOption option) {
        poiSearch.searchInCity(new PoiCitySearchOption().city(option.getCity()).keyword(option.getKeyword()));
    }
}
