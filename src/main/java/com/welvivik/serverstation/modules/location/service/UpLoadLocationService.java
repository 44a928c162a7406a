/*
 * Runs as a started Android service that tracks one work order's location. While the order is
 * active, it takes a location fix every 15 seconds, saves each usable fix as a numbered TSPoint
 * through DB4Point, and every two minutes uploads that order's saved points. onStartCommand reads
 * the order code, continues point numbering from the highest stored index, and restarts both the
 * location session and the upload timer. The location callback, the upload callback and the two
 * event handlers share mWoCode, mIndex and isServiceStop. The service stops itself when the server
 * reports a different status for the order or when a StopLocationServiceEvent arrives, and
 * onDestroy then stops location, the timer and event-bus delivery.
 */
package com.welvivik.serverstation.modules.location.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import app.eventbus.EventBusManager;
import app.logging.Logger2;
import com.welvivik.location.ZhLocationCallback;
import com.welvivik.location.ZhLocationUtils;
import com.welvivik.location.bean.ZhLocationBean;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.PointList;
import com.welvivik.serverstation.modules.bean.TSPoint;
import com.welvivik.serverstation.modules.bean.UploadPositionBundle;
import com.welvivik.serverstation.modules.bean.UserInfoBean;
import com.welvivik.serverstation.modules.location.event.LocationWocodeEvent;
import com.welvivik.serverstation.modules.location.event.StopLocationServiceEvent;
import com.welvivik.serverstation.modules.location.model.DB4OnwayWocode;
import com.welvivik.serverstation.modules.location.model.DB4Point;
import com.welvivik.serverstation.modules.location.model.LocationRepository;
import com.welvivik.serverstation.modules.main.MainActivity;
import app.common.LocationLogger;
import com.welvivik.serverstation.widget.NotificationUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class UpLoadLocationService extends Service {


    private static final String TAG = "UpLoadLocationService";

    /**
     * Set to true just before stopSelf so that location fixes and upload responses arriving after
     * the stop request are ignored; nothing in this class sets it back to false.
     */
    private boolean isServiceStop = false;

    private static final String ACTION_UPLOADPOSITION =
            "com.welvivik.serverstation.modules.location.service.UpLoadLocationService";


    /**
     * Only the woCode extra is filled here, so onStartCommand reads null for woCodeId and fromflag
     * and does not take the RescueGoPage branch that records the on-way order.
     */
    public static void startActionUploadPosition(Context context, String woCode) {
        Intent intent = new Intent(context, UpLoadLocationService.class);
        intent.setAction(ACTION_UPLOADPOSITION);
        intent.putExtra("woCode", woCode);
        context.startService(intent);
    }

    /**
     * PERIOD (15000 ms) is both the location sampling interval and the upload timer's first delay;
     * TIMER_PERIOD (120000 ms) is the upload repeat interval.
     */
    private static final int PERIOD = 15 * 1000;
    private static final int TIMER_PERIOD = 2 * 60 * 1000;

    private Notification notification;
    /**
     * Next point number for the current order; 2 when the order has no stored points, otherwise
     * one past the highest stored index.
     */
    private int mIndex = 2;
    private String mWoCode;
    private String mAccountId;
    private String roId;
    private String mFromFlag;

    //定位类
    private ZhLocationUtils mLocationUtils;

    /**
     * Receives each fix from the ZhLocationUtils session started in initLocation and turns usable
     * fixes into stored points for the current mWoCode.
     */
    ZhLocationCallback mLocationCallback = new ZhLocationCallback() {
        @Override
        public void onSuccess(ZhLocationBean bean) {
            Logger2.info("LocationService",
                    ">>>>>> locationResult : index : " + mIndex + " ; " + "wocode : "
                            + mWoCode + " ; " + (bean != null ? bean.lat : "定位bean为空") + " ; "
                            + (bean != null ? bean.lon : "定位bean为空") + " ; " + (bean != null ? ("精度 : " + bean.radius) : "定位bean为空")
                            + " ; locationType:" + (bean != null ? bean.locType : "定位bean为空"));
            LocationLogger.debug(TAG, LocationLogger.getCallerInfo() + ">>>>>> locationResult : index : " + mIndex + " ; " + "wocode : "
                    + mWoCode + " ; " + (bean != null ? bean.lat : "定位bean为空") + " ; "
                    + (bean != null ? bean.lon : "定位bean为空") + " ; " + (bean != null ? ("精度 : " + bean.radius) : "定位bean为空")
                    + " ; locationType:" + (bean != null ? bean.locType : "定位bean为空") + " ; " + "userIndoorState:"
                    + (bean != null ? bean.userIndoorState : "定位bean为空") + " ; " + "statellitemNumber:"
                    + (bean != null ? bean.statellitemNumber : "定位bean为空"));
            // Fixes still in flight after a stop request are dropped, so no points are saved once
            // shutdown has begun.
            if (isServiceStop) {
                return;
            }
            // Rejects a missing bean and fixes whose latitude or longitude is 0 or
            // Double.MIN_VALUE (4.9E-324). isValid treats the same values as invalid on upload.
            if (bean != null
                    && bean.lat != 0 && bean.lon != 0
                    && bean.lon != Double.MIN_VALUE
                    && bean.lat != Double.MIN_VALUE) {
                TSPoint tsPoint = new TSPoint();
                tsPoint.setIndex("" + mIndex);
                tsPoint.setLatitude("" + bean.lat);
                tsPoint.setLongitude("" + bean.lon);
                tsPoint.setRadius("" + bean.radius);
                tsPoint.setWoCode(mWoCode);
                // The point time is the epoch-millisecond wall clock at the moment the fix is
                // handled, stored as text.
                tsPoint.setTime(System.currentTimeMillis() + "");
                tsPoint.setIsUpload("0");

                boolean isSuccess = DB4Point.getInstance().savePoint(tsPoint);
                if (isSuccess) {
                    Logger2.info("LocationService", ">>>>>> 保存位置点成功");
                    LocationLogger.debug(TAG, LocationLogger.getCallerInfo() + ">>>>>> 保存位置点成功");
                    // The counter advances only when the save succeeds, so a failed save reuses
                    // the same index for the next fix and indexes stay gapless.
                    mIndex++;
                }
            }
        }

        @Override
        public void onFailure() {
            Logger2.info("LocationService", "定位失败回调");
            LocationLogger.debug(TAG, LocationLogger.getCallerInfo() + ">>>>>> 定位失败回调");
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.info("LocationService", "位置服务 onCreate");
        LocationLogger.debug(TAG, LocationLogger.getCallerInfo() + ">>>>位置服务 onCreate");
        // Registration lets the two onEvent handlers receive stop and order-switch events;
        // onDestroy undoes it.
        EventBusManager.register(this);
        // getNotification also calls startForeground, so the service is in the foreground as soon
        // as it is created, before any start command runs.
        notification = getNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.info("LocationService", "位置服务 onStartCommand");

        LocationLogger.debug(TAG, LocationLogger.getCallerInfo() + ">>>>位置服务 onStartCommand");
        // A null intent starts nothing: no location session and no timer.
        if (intent != null) {
            mWoCode = intent.getStringExtra("woCode");
            roId = intent.getStringExtra("woCodeId");
            mFromFlag = intent.getStringExtra("fromflag");
            // Numbering resumes across restarts. For example, a stored maximum of "7" makes the
            // next point 8. A non-numeric value would make parseInt throw.
            String index = DB4Point.getInstance().getMaxIndex(mWoCode);
            if (TextUtils.isEmpty(index)) {
                mIndex = 2;
            } else {
                mIndex = Integer.parseInt(index) + 1;
            }
            Logger2.info("LocationService", ">>>>>> 位置服务初始索引 : " + mIndex);
            LocationLogger.debug(TAG, LocationLogger.getCallerInfo() + ">>>>>> 位置服务初始索引 : " + mIndex + "--工单--》" + mWoCode);

            UserInfoBean.ResultData resultData = MyApplication.getApplication().getResultData();
            if (resultData != null) {
                mAccountId = resultData.getUserId();
                LocationLogger.debug(TAG, LocationLogger.getCallerInfo() + ">>>>>> 工单账号 : " + mAccountId + "--工单--》" + mWoCode);
                if (!TextUtils.isEmpty(mAccountId)) {
                    // The order is recorded as on-way with its roId only when the start came from
                    // "RescueGoPage" and a non-empty user id is known.
                    if (TextUtils.equals(mFromFlag, "RescueGoPage")) {
                        DB4OnwayWocode.getInstance().saveOnWayWocode(mAccountId, mWoCode, roId);
                    }
                }

            }
            initLocation();
            // a repeated start replaces the previous upload timer
            if (uploadTimer != null) {
                uploadTimer.cancel();
            }
            // TimerTask runs on the Timer's own background thread, first 15 s after start and then
            // every 2 minutes. It reads mWoCode on every run, so an order switch takes effect at
            // the next tick.
            uploadTimer = new Timer();
            uploadTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Logger2.info(TAG, ">>>>>> uploadTimer 启动");
                    LocationLogger.debug(TAG, LocationLogger.getCallerInfo() + ">>>>>> uploadTimer 启动，工单号：" + mWoCode);
                    List<TSPoint> listPoints = DB4Point.getInstance().getPointsByWoCode(mWoCode);
                    if (listPoints != null && listPoints.size() > 0) {
                        reportPointToServer(listPoints);
                    }
                }
            }, PERIOD, TIMER_PERIOD);
        }

        // If the process is killed, the system restarts the service and delivers the last intent
        // again, which restores the order code and restarts tracking.
        return START_REDELIVER_INTENT;
    }


    /**
     * At most one upload timer is kept. A repeated start cancels and replaces it, and onDestroy
     * cancels it and clears the field.
     */
    private Timer uploadTimer;

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.debug("LocationService", ">>>>>>> 位置服务 onDestory");
        LocationLogger.debug(TAG, LocationLogger.getCallerInfo() + ">>>>>>> 位置服务 onDestory，工单号：" + mWoCode);
        // Location is stopped first so no more fixes arrive while the timer and event registration
        // are being torn down.
        if (mLocationUtils != null) {
            mLocationUtils.stopLocation();
        }
        if (uploadTimer != null) {
            uploadTimer.cancel();
            uploadTimer = null;
        }

        EventBusManager.unregister(this);
        // Passing true removes the foreground notification posted by getNotification.
        stopForeground(true);

    }

    private void initLocation() {
        // a repeated start replaces the previous location session
        if (mLocationUtils != null) {
            mLocationUtils.stopLocation();
        }
        mLocationUtils = new ZhLocationUtils();
        //启动定位服务
        if (notification != null) {
            // The notification, built in onCreate, is handed to the location session when it
            // exists; otherwise the overload without a notification is used.
            mLocationUtils.startLocation(getApplicationContext(), PERIOD, notification, mLocationCallback);
        } else {
            mLocationUtils.startLocation(getApplicationContext(), PERIOD, mLocationCallback);
        }

    }


    /***
     * 获取常驻的notification
     *
     * @return notification
     */

    public Notification getNotification() {
        Logger2.debug("LocationService", ">>>>>>> getNotification");
        LocationLogger.debug(TAG, LocationLogger.getCallerInfo() + ">>>>>>> getNotification");
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android O 以上
            NotificationUtils mNotificationUtils = new NotificationUtils(this);
            Notification.Builder builder2 = mNotificationUtils.getAndroidChannelNotification("正在进行后台定位", "为确保定位功能正常，建议将APP切到前台");
            notification = builder2.build();
        } else {
            Notification.Builder builder1 = new Notification.Builder(this);
            Intent nfIntent = new Intent(this, MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    nfIntent, 0);
            builder1.setContentIntent(pendingIntent)
                    .setContentTitle("正在进行后台定位")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText("为确保定位功能正常，建议将APP切到前台")
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis());
            notification = builder1.build();
        }
        startForeground(110, notification);
        return notification;
    }

    /**
     * 上传位置点
     *
     * @param listPoints
     */
    private void reportPointToServer(List<TSPoint> listPoints) {
        // Copies each stored point into a RescuePoint, fills in a missing radius, serializes the
        // whole batch with Gson and sends it through LocationRepository.uploadPoint. The callback
        // keeps the same list so that exactly these points can be marked on success.
        PointList pointList = new PointList();
        pointList.pointList = new ArrayList<PointList.RescuePoint>();
        PointList.RescuePoint rescuePoint;
        TSPoint TSPoint;
        for (int i = 0; i < listPoints.size(); i++) {
            TSPoint = listPoints.get(i);
            rescuePoint = new PointList.RescuePoint();
            rescuePoint.time = TSPoint.getTime();
            rescuePoint.longitude = TSPoint.getLongitude();
            rescuePoint.latitude = TSPoint.getLatitude();
            String radius = TSPoint.getRadius();
            //判断当lat，lon 都有，但是radius 为空的时候 就设置为1
            if (isValid(rescuePoint.latitude) && isValid(rescuePoint.longitude) && TextUtils.isEmpty(radius)) {
                radius = "1";
            }
            //当lat和lon 为非法值的时候，而且 radius 为空的时候 设置为999999
            if ((!isValid(rescuePoint.latitude) || !isValid(rescuePoint.longitude)) && TextUtils.isEmpty(radius)) {
                radius = "999999";
            }
            rescuePoint.radius = radius;
            rescuePoint.index = TSPoint.getIndex();
            rescuePoint.woCode = TSPoint.getWoCode();
            pointList.pointList.add(rescuePoint);
        }
        String pStr = new Gson().toJson(pointList);
        MyCommonCallback callback = new MyCommonCallback(listPoints);
        LocationRepository.uploadPoint(callback, pStr);
        Logger2.info("LocationService", ">>>> 上报位置点至服务 pStr : " + pStr);
        LocationLogger.debug(TAG, LocationLogger.getCallerInfo() + ">>>> 上报位置点至服务 pStr : " + pStr);

    }

    /**
     * Rejects empty text and the exact strings "0", "-1" and "4.9E-324" (the text form of
     * Double.MIN_VALUE). Matching is by exact text, so "0.0" passes.
     */
    private boolean isValid(String lat) {
        if (TextUtils.isEmpty(lat) || TextUtils.equals(lat, "0") || TextUtils.equals(lat, "-1") || TextUtils.equals(lat, "4.9E-324")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Handles the server reply for one upload batch. It marks that batch as reported and may end
     * tracking, depending on the status returned for the current order.
     */
    public class MyCommonCallback extends HttpCallback<UploadPositionBundle> {
        private List<TSPoint> tsPoints;

        public MyCommonCallback(List<TSPoint> listPoints) {
            this.tsPoints = listPoints;
        }

        @Override
        public void onSuccess(Call call, UploadPositionBundle response) {
            if (isServiceStop) {
                return;
            }
            if (response == null) {
                return;
            }
            // The response's data field is cast without checks to a list of UploadPositionBundle;
            // a null or empty list changes nothing.
            List<UploadPositionBundle> responsePoints = (List) response.data;
            if (responsePoints != null && responsePoints.size() > 0) {
                for (UploadPositionBundle point : responsePoints) {
                    // Only entries for the order currently tracked count, and a woStatus of "-1"
                    // is not treated as a successful upload.
                    if (TextUtils.equals(point.woCode, mWoCode) && !"-1".equals(point.woStatus)) {
                        Logger2.info("LocationService", "上传位置点成功");
                        LocationLogger.debug(TAG, LocationLogger.getCallerInfo() + "上传位置点成功");
                        //修改位置为已经上传
                        if (tsPoints != null && !tsPoints.isEmpty()) {
                            for (TSPoint tsPoint : tsPoints) {
                                DB4Point.getInstance().setPointIsReport(tsPoint);
                            }
                        }
                        //订单状态变更 不再在途
                        if (!"12151007".equals(point.woStatus)) {
                            Logger2.info("LocationService", "状态码 关闭服务");
                            LocationLogger.debug(TAG, LocationLogger.getCallerInfo() + "状态码 关闭服务，工单号：" + mWoCode);

                            UserInfoBean.ResultData resultData = MyApplication.getApplication().getResultData();
                            if (resultData != null) {
                                mAccountId = resultData.getUserId();
                                if (!TextUtils.isEmpty(mAccountId)) {
                                    Logger2.info("LocationService", "修改在途工单 为 不需要定位");
                                    LocationLogger.debug(TAG, LocationLogger.getCallerInfo() + "修改在途工单 为 不需要定位，工单号：" + mWoCode);
                                    DB4OnwayWocode.getInstance().updateLocationFlagByAccountId(mAccountId, mWoCode, 2);
                                }

                            }
                            //取消定位 并停止服务
                            isServiceStop = true;
                            stopSelf();
                        }
                    }
                }
            }
        }

        /**
         * On failure nothing is marked as reported and the service keeps running.
         */
        @Override
        public void onFailed(Call call, Throwable t) {
        }

    }

    /**
     * Delivered on the main thread. The on-way record's location flag is updated only when
     * updateOnWayNoLocation is set and a user id is known, but the service stops in every case,
     * including a null event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StopLocationServiceEvent stopServiceEvent) {
        Logger2.debug("LocationService", ">>>>>>> 停止位置服务 StopLocationServiceEvent");
        LocationLogger.debug(TAG, LocationLogger.getCallerInfo() + ">>>>>>> 停止位置服务 StopLocationServiceEvent，工单号：" + mWoCode);
        if (stopServiceEvent != null) {
            if (stopServiceEvent.updateOnWayNoLocation) {
                Logger2.debug("LocationService", ">>>>>>> 停止位置服务 需要修改在途工单记录位置状态");
                LocationLogger.debug(TAG, LocationLogger.getCallerInfo() + ">>>>>>> 停止位置服务 需要修改在途工单记录位置状态，工单号：" + mWoCode);
                UserInfoBean.ResultData resultData = MyApplication.getApplication().getResultData();
                if (resultData != null) {
                    mAccountId = resultData.getUserId();
                    if (!TextUtils.isEmpty(mAccountId)) {
                        Logger2.debug("LocationService", ">>>>>>> 停止位置服务 修改在途工单为 不定位");
                        LocationLogger.debug(TAG, LocationLogger.getCallerInfo() + ">>>>>>> 停止位置服务 修改在途工单为 不定位，工单号：" + mWoCode);
                        DB4OnwayWocode.getInstance().updateLocationFlagByAccountId(mAccountId, mWoCode, 2);
                    }
                }
            }
        }
        //当为true时 需要退出服务
        isServiceStop = true;
        stopSelf();
    }

    /**
     * Switches the tracked order without restarting the location session or timer. Numbering
     * restarts from the new order's stored maximum, and an event with an empty code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationWocodeEvent locationWocodeEvent) {
        if (locationWocodeEvent != null && !TextUtils.isEmpty(locationWocodeEvent.getWoCode())) {
            mWoCode = locationWocodeEvent.getWoCode();
            String index = DB4Point.getInstance().getMaxIndex(mWoCode);
            if (TextUtils.isEmpty(index)) {
                mIndex = 2;
            } else {
                mIndex = Integer.parseInt(index) + 1;
            }
            Logger2.debug("LocationService", ">>>>>>> 账号切换定位");
            LocationLogger.debug(TAG, LocationLogger.getCallerInfo() + ">>>>>>> 账号切换定位，工单号：" + mWoCode);
        }
    }
}
