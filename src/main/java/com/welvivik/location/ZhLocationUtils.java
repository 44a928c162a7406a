package com.welvivik.location;

import android.app.Notification;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.welvivik.location.bean.ZhLocationBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 定位：优先卫星定位，不可用时用网络定位。scanSpan 不小于 1000 毫秒时按该间隔持续定位，
 * 否则只定位一次。
 */
public class ZhLocationUtils {

    private static final String TAG = "ZhLocationUtils";

    private LocationManager manager;
    private LocationListener listener;

    public void startLocation(Context context, ZhLocationCallback callback) {
        startLocation(context, 0, callback);
    }

    /**
     * 后台持续定位：notification 是调用它的前台服务自己的常驻通知，服务以它保持在前台，
     * 定位本身与不带通知时相同
     */
    public void startLocation(Context context, int scanSpan, Notification notification, ZhLocationCallback callback) {
        startLocation(context, scanSpan, callback);
    }

    public void startLocation(Context context, int scanSpan, ZhLocationCallback callback) {
        stopLocation();
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = manager == null ? null
                : manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
                : null;
        if (provider == null) {
            Log.d(TAG, "no location provider enabled");
            callback.onFailure();
            return;
        }
        boolean once = scanSpan < 1000;
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (once) {
                    stopLocation();
                }
                callback.onSuccess(toBean(location));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            manager.requestLocationUpdates(provider, once ? 0 : scanSpan, 0, listener, Looper.getMainLooper());
        } catch (SecurityException e) {
            Log.d(TAG, "no location permission");
            listener = null;
            callback.onFailure();
        }
    }

    public void stopLocation() {
        if (manager != null && listener != null) {
            manager.removeUpdates(listener);
        }
        listener = null;
    }

    private static ZhLocationBean toBean(Location location) {
        ZhLocationBean bean = new ZhLocationBean();
        bean.lat = location.getLatitude();
        bean.lon = location.getLongitude();
        bean.radius = location.getAccuracy();
        bean.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? 61 : 161;
        bean.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(location.getTime()));
        Bundle extras = location.getExtras();
        bean.statellitemNumber = extras == null ? 0 : extras.getInt("satellites");
        return bean;
    }
}
