/*
 * Uploads the location points cached in DB4Point and stops the service once the cache reads back
 * empty. Each start reads the cache. An empty result stops the service; otherwise uploadPoints
 * turns the points into one PointList, serialises it with Gson and passes the JSON to
 * LocationRepository.uploadPoint. MyCommonCallback keeps the list that was sent and marks those
 * points reported on a qualifying reply. It then re-reads the cache and either uploads the next
 * batch or stops. The service registers with EventBusManager in onCreate and unregisters in
 * onDestroy, so a StopCacheLocationServiceEvent can end it while it runs.
 */
package com.welvivik.serverstation.modules.location.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import app.eventbus.EventBusManager;
import app.logging.Logger2;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.PointList;
import com.welvivik.serverstation.modules.bean.TSPoint;
import com.welvivik.serverstation.modules.bean.UploadPositionBundle;
import com.welvivik.serverstation.modules.location.event.StopCacheLocationServiceEvent;
import com.welvivik.serverstation.modules.location.model.DB4Point;
import com.welvivik.serverstation.modules.location.model.LocationRepository;
import app.common.LocationLogger;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 上报缓存中的定位点
 * 1.缓存集合不为空时进行上报
 * 2.当缓存集合为空时 关闭自己
 * 3.收到 StopCacheLocationServiceEvent 时关闭自己
 */
public class UploadPointCacheService extends Service {

    private static final String TAG = UploadPointCacheService.class.getSimpleName();


    /**
     * Action set on the start intent; onStartCommand never reads it, so every start runs the same
     * upload pass.
     */
    private static final String ACTION_UPLOADPOSITION = "com.welvivik.serverstation.modules.location.service.UploadPointCacheService";

    public UploadPointCacheService() {
    }


    /**
     * Each call delivers another onStartCommand to the running service, and so another read of the
     * cache.
     */
    public static void startActionUploadPosition(Context context) {
        Intent intent = new Intent(context, UploadPointCacheService.class);
        intent.setAction(ACTION_UPLOADPOSITION);
        context.startService(intent);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.info("LocationService",">>>>>>> 缓存服务 onStartCommand");
        LocationLogger.debug(TAG,LocationLogger.getCallerInfo()+">>>>>>> 缓存服务 onStartCommand");
        // This same list object is handed to MyCommonCallback, which marks exactly these points
        // reported on success.
        List<TSPoint> list = DB4Point.getInstance().getPoints();
        if (list == null || list.isEmpty()) {
            Logger2.info("LocationService",">>>>>>> 缓存服务 集合为空 关闭自己");
            LocationLogger.debug(TAG,LocationLogger.getCallerInfo()+">>>>>>> 缓存服务 集合为空 关闭自己");
            stopSelf();
        } else {
            Logger2.info("LocationService",">>>>>>> 缓存服务 开始上传");
            LocationLogger.debug(TAG,LocationLogger.getCallerInfo()+">>>>>>> 缓存服务 开始上传");
            uploadPoints(list);
        }
        // Restart behaviour after the process is killed is left to the Service default.
        return super.onStartCommand(intent, flags, startId);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StopCacheLocationServiceEvent stopServiceEvent) {
        Logger2.info("LocationService",">>>>>>> 缓存服务 StopCacheLocationServiceEvent");
        LocationLogger.debug(TAG,LocationLogger.getCallerInfo()+">>>>>>> 缓存服务 StopCacheLocationServiceEvent");
        // Stops the service even if an upload request is still waiting for its reply.
        stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here lets the event stop the service at any point while it runs; onDestroy
        // undoes it so the bus drops the destroyed instance.
        EventBusManager.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.info("LocationService",">>>>>>> 缓存服务 onDestory");
        LocationLogger.debug(TAG,LocationLogger.getCallerInfo()+">>>>>>> 缓存服务 onDestory");
        EventBusManager.unregister(this);
    }

    /**
     * Builds one PointList with a RescuePoint per cached point, in list order, so the whole batch
     * goes out in a single request.
     */
    private void uploadPoints(List<TSPoint> list) {

        PointList pointList = new PointList();
        pointList.pointList = new ArrayList<>();
        for (TSPoint point : list) {
            PointList.RescuePoint rescuePoint = new PointList.RescuePoint();
            rescuePoint.time = point.getTime();
            rescuePoint.longitude = point.getLongitude();
            rescuePoint.latitude = point.getLatitude();
            String radius = point.getRadius();
            //没有半径时按坐标是否有效补一个半径
            if (isValid(rescuePoint.latitude) && isValid(rescuePoint.longitude) && TextUtils.isEmpty(radius)) {
                radius = "1";
            }
            // The two conditions exclude each other, so at most one default applies: latitude
            // "30.5", longitude "114.3" and empty radius give "1"; latitude "0" with empty radius
            // gives "999999"; a non-empty radius is kept as is.
            if ((!isValid(rescuePoint.latitude) || !isValid(rescuePoint.longitude)) && TextUtils.isEmpty(radius)) {
                radius = "999999";
            }
            rescuePoint.radius = radius;
            rescuePoint.index = point.getIndex();
            rescuePoint.woCode = point.getWoCode();
            pointList.pointList.add(rescuePoint);
        }
        String pStr = new Gson().toJson(pointList);
        MyCommonCallback callback = new MyCommonCallback(list);
        LocationRepository.uploadPoint(callback, pStr);
    }

    /**
     * Purely textual test: null, empty or exactly one of the listed strings is invalid, so "0.0"
     * or "-1.0" still count as valid.
     */
    private boolean isValid(String str) {
        boolean isvalid = true;
        if (TextUtils.isEmpty(str)
                || TextUtils.equals(str, "0")
                || TextUtils.equals(str, "-1")
                || TextUtils.equals(str, "4.9E-324")
                ) {
            isvalid = false;
        }
        return isvalid;
    }

    public class MyCommonCallback extends HttpCallback<UploadPositionBundle> {
        /**
         * The batch that was sent; only these points are marked, never ones cached after the
         * request left.
         */
        private List<TSPoint> tsPoints;

        public MyCommonCallback(List<TSPoint> tsPoints) {
            this.tsPoints = tsPoints;
        }

        @Override
        public void onSuccess(Call call, UploadPositionBundle dataBundle) {
            if (dataBundle == null) {
                return;
            }
            // A null or empty list marks nothing and leaves the service running.
            List<UploadPositionBundle> list = dataBundle.data;
            if (list != null && list.size() > 0) {
                for (UploadPositionBundle bundle : list) {
                    Logger2.info("LocationService",">>>>>> 缓存服务 上传成功");
                    LocationLogger.debug(TAG,LocationLogger.getCallerInfo()+">>>>>> 缓存服务 上传成功");
                    // A bundle whose woStatus is "-1" leaves the batch unmarked and starts no
                    // further upload.
                    if (bundle != null && !"-1".equals(bundle.woStatus)) {
                        if (tsPoints != null && !tsPoints.isEmpty()) {
                            for (TSPoint p : tsPoints) {
                                DB4Point.getInstance().setPointIsReport(p);
                            }
                        }
                        // Re-reading after marking picks up the next batch, and each upload gets a
                        // new callback, so the chain continues until the read is empty; once a
                        // qualifying bundle starts the next upload, later bundles are skipped.
                        List<TSPoint> pointList = DB4Point.getInstance().getPoints();
                        if (pointList == null || pointList.isEmpty()) {
                            Logger2.info("LocationService",">>>>>> 缓存服务 缓存数据空 关闭自己");
                            LocationLogger.debug(TAG,LocationLogger.getCallerInfo()+">>>>>> 缓存服务 缓存数据空 关闭自己");
                            stopSelf();
                            // continue rather than return still processes the remaining bundles
                            // after stopSelf.
                            continue;
                        }
                        uploadPoints(pointList);
                        break;
                    }
                }
            }
        }

        @Override
        public void onFailed(Call call, Throwable t) {
            // Failure only logs: the points stay unmarked, nothing retries here, and the service
            // keeps running until a new start or a stop event.
            Logger2.info("LocationService",">>>>>> 缓存服务 上传失败");
            LocationLogger.debug(TAG,LocationLogger.getCallerInfo()+">>>>>> 缓存服务 上传失败");
        }
    }
}
