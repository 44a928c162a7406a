package com.welvivik.location;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.welvivik.location.bean.ReverseCodeBean;
import com.welvivik.zh_map.ZHSDKInitializer;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 逆地理编码：坐标转地址。在后台线程查询，结果在主线程回调。
 */
public class ReverseGeoCodeUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void startGeoReverse(double lat, double lon, GeoReverseCallBack callBack) {
        new Thread(() -> {
            ReverseCodeBean bean = null;
            String error = "检索结果为空";
            if (ZHSDKInitializer.getContext() != null && Geocoder.isPresent()) {
                try {
                    List<Address> addresses = new Geocoder(ZHSDKInitializer.getContext(), Locale.CHINA).getFromLocation(lat, lon, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        bean = toBean(lat, lon, addresses.get(0));
                    }
                } catch (IOException | IllegalArgumentException e) {
                    error = String.valueOf(e.getMessage());
                }
            }
            ReverseCodeBean result = bean;
            String message = error;
            MAIN.post(() -> {
                if (result != null) {
                    callBack.onReverseGeoCodeSuccess(result);
                } else {
                    callBack.onReverseGeoCodeFail(message);
                }
            });
        }, "ReverseGeoCode").start();
    }

    private static ReverseCodeBean toBean(double lat, double lon, Address address) {
        ReverseCodeBean bean = new ReverseCodeBean();
        bean.lat = lat;
        bean.lon = lon;
        bean.countryName = address.getCountryName();
        bean.province = address.getAdminArea();
        bean.city = address.getLocality();
        bean.district = address.getSubLocality();
        bean.street = address.getThoroughfare();
        bean.streetNumber = address.getSubThoroughfare();
        bean.address = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        bean.sematicDescription = address.getFeatureName();
        return bean;
    }
}
