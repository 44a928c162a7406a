/*
 * Manages the upload of a rescue work order's track points: it starts and stops the location
 * services around departure and arrival, and re-uploads points the server reports as missing. A
 * single shared instance keeps the upload state between calls: the list of points to send, the
 * batch offset, the progress dialog and the flag. endRepairFailure loads the requested points from
 * DB4Point and starts uploadPoints. Each successful server reply advances the offset by one batch
 * of 500 and calls uploadPoints again. The chain ends when a batch comes out empty, which posts
 * ReUploadPointFinishEvent.
 */
package com.welvivik.serverstation.modules.location;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.eventbus.EventBusManager;
import app.logging.Logger2;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.FailForPointBean;
import com.welvivik.serverstation.modules.bean.PointList;
import com.welvivik.serverstation.modules.bean.TSPoint;
import com.welvivik.serverstation.modules.bean.UploadPositionBundle;
import com.welvivik.serverstation.modules.location.event.ReUploadPointFinishEvent;
import com.welvivik.serverstation.modules.location.event.StopCacheLocationServiceEvent;
import com.welvivik.serverstation.modules.location.event.StopLocationServiceEvent;
import com.welvivik.serverstation.modules.location.model.DB4Point;
import com.welvivik.serverstation.modules.location.model.LocationRepository;
import com.welvivik.serverstation.modules.location.service.UpLoadLocationService;
import com.welvivik.serverstation.modules.location.service.UploadPointCacheService;
import app.common.LocationLogger;
import com.example.updatelibrary.utils.SystemUtil;
import com.welvivik.serverstation.utils.ToastUtils;
import app.ui.dialog.LoadingDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class UploadPointsUtil {
    private static final String TAG = UploadPointsUtil.class.getSimpleName();

    /**
     * Batch size for each upload request; it is also the step for both the offset and the progress
     * counter.
     */
    private static final int REPORT_SIZE = 500;//一次上传条数
    /**
     * Offset into allNeedReportPoints where the next batch starts; endRepairFailure resets it to 0
     * and each successful reply adds REPORT_SIZE.
     */
    private int index;//数据上传到数据库最大索引值
    private List<TSPoint> allNeedReportPoints;
    private static UploadPointsUtil instance;


    private UploadPointsUtil() {
    }

    /**
     * Lazily created on first use under a class lock, so all callers share one upload state.
     */
    public static UploadPointsUtil getInstance() {
        if (instance == null) {
            synchronized (UploadPointsUtil.class) {
                if (instance == null) {
                    instance = new UploadPointsUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing for a missing or finishing activity or an empty work-order code. Any running
     * cache or location service is told to stop before the track service is started with the
     * order's code, id and origin as extras.
     */
    public void depart(Activity activity, String woCode, String roId) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(woCode)) {
            return;
        }
        //关闭点缓存服务
        if (SystemUtil.isServiceWork(UploadPointCacheService.class.getName(), activity)) {
            EventBusManager.post(new StopCacheLocationServiceEvent());
        }
        //关闭位置服务
        if (SystemUtil.isServiceWork(UpLoadLocationService.class.getName(), activity)) {
            EventBusManager.post(new StopLocationServiceEvent());
        }
        //开启轨迹服务
        Logger2.info("LocationService", ">>>>>> 立即出发 位置服务 UpLoadLocationService");
        LocationLogger.debug(TAG, LocationLogger.getCallerInfo() + ">>>>>> 立即出发 位置服务 UpLoadLocationService");
        Intent intentUploadService = new Intent(activity, UpLoadLocationService.class);
        intentUploadService.setAction("com.welvivik.serverstation.modules.location.service.UpLoadLocationService");
        intentUploadService.putExtra("woCode", woCode);
        intentUploadService.putExtra("woCodeId", roId);
        intentUploadService.putExtra("fromflag", "RescueGoPage");
        activity.startService(intentUploadService);
    }


    /**
     * Gives the point index to use next for an order: one past the highest index stored for it, or
     * 2 when none is stored. For example, a stored max of "7" gives 8.
     */
    public int beforeArrive(String woCode) {
        int index = 2;
        String max = DB4Point.getInstance().getMaxIndex(woCode);
        if (TextUtils.isEmpty(max)) {
            index = 2;
        } else {
            index = Integer.parseInt(max) + 1;
        }
        return index;
    }

    public void afterArrive(final Activity activity, final String woCode) {
        // The stop event carries true, unlike the one posted in depart; the service is only told
        // to stop if it is running.
        if (SystemUtil.isServiceWork(UpLoadLocationService.class.getName(), activity)) {
            EventBusManager.post(new StopLocationServiceEvent(true));
        }
    }


    public void endRepairSuccess(final String woCode) {
    }

    //当前要上传的点数
    private int dialogHasTextPointMaxNum = 0;
    //已经上传后的点数
    private int dialogHasTextPointNum = 0;
    private LoadingDialog dialogHasText;
    private int flag;

    /**
     * 结束救援失败
     *
     * @param failBean 结束救援失败数据
     */
    public boolean endRepairFailure(final Activity activity, FailForPointBean failBean, String woCode, LoadingDialog dialogHasText, int flag) {
        // The dialog and flag are kept in fields because the asynchronous callback chain needs
        // them later and passes the flag on in the finish event.
        this.dialogHasText = dialogHasText;
        this.flag = flag;
        if (failBean == null) {
            ToastUtils.showShort("服务器数据错误，请联系管理员");
            return true;
        }
        // Starts as an empty list so the emptiness check below covers both a missing index list
        // and a database query that returns nothing.
        allNeedReportPoints = new ArrayList<>();
        if (failBean != null && failBean.requiredIndexesList != null && failBean.requiredIndexesList.size() > 0) {
            //从数据库中获取需要的点
            String[] indexArray = new String[failBean.requiredIndexesList.size()];
            failBean.requiredIndexesList.toArray(indexArray);
            if (indexArray.length > 0)
                allNeedReportPoints = DB4Point.getInstance().getAllLosePointsByWoCode(woCode, indexArray);
        }
        if (allNeedReportPoints != null && !allNeedReportPoints.isEmpty()) {
            //获取到当前要上传的点
            dialogHasTextPointMaxNum = allNeedReportPoints.size();
            dialogHasTextPointNum = 0;
            // The dialog is updated on the UI thread because this method may be called from
            // another thread; it first shows 0 out of the total.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialogHasText != null)
                        dialogHasText.updateMessage("救援位置点上传中：" + dialogHasTextPointNum + "/" + dialogHasTextPointMaxNum);
                }
            });
            index = 0;
            uploadPoints();
        } else {
            // With nothing to re-upload, the finish event carries "1"; the batch chain ends with
            // "0".
            EventBusManager.post(new ReUploadPointFinishEvent("1", flag));
        }
        return true;
    }

    /**
     * Builds one batch covering positions index up to index+499, stopping at the end of the list.
     * For example, with 1200 points the batches cover 0–499, 500–999 and 1000–1199, and the fourth
     * call, at offset 1500, finds nothing and posts the finish event.
     */
    private void uploadPoints() {
        PointList pointList = new PointList();
        pointList.pointList = new ArrayList<>();
        for (int i = index; i < index + REPORT_SIZE; i++) {
            if (i >= allNeedReportPoints.size()) {
                Logger2.info(TAG, ">>>>>>> 最后一条数据 ：" + i);
                LocationLogger.debug(TAG, LocationLogger.getCallerInfo() + ">>>>>>> 最后一条数据 ：" + i);
                break;
            }
            TSPoint tsPoint = allNeedReportPoints.get(i);
            PointList.RescuePoint pl = new PointList.RescuePoint();
            pl.time = tsPoint.getTime();
            pl.longitude = tsPoint.getLongitude();
            pl.latitude = tsPoint.getLatitude();
            pl.radius = tsPoint.getRadius();
            pl.index = tsPoint.getIndex();
            pl.woCode = tsPoint.getWoCode();
            pointList.pointList.add(pl);
        }
        if (pointList.pointList == null || pointList.pointList.size() <= 0) {
            EventBusManager.post(new ReUploadPointFinishEvent("0", flag));
        } else {
            // The logged range always spans REPORT_SIZE, even for a shorter last batch.
            Logger2.info(TAG, ">>>>>>> 上传第" + index + "到" + (index + REPORT_SIZE) + "条数据");
            LocationLogger.debug(TAG, LocationLogger.getCallerInfo() + ">>>>>>> 上传第" + index + "到" + (index + REPORT_SIZE) + "条数据");
            String pStr = new Gson().toJson(pointList);
            MyCommonCallback callback = new MyCommonCallback();
            LocationRepository.uploadPoint(callback, pStr);
        }
    }

    /**
     * Drives the batch loop: each accepted server reply advances the shared offset and sends the
     * next batch.
     */
    public class MyCommonCallback extends HttpCallback<UploadPositionBundle> {

        @Override
        public void onSuccess(Call call, UploadPositionBundle data) {
            if (data == null) {
                return;
            }
            // The reply's data field is cast to a list of bundles, one per entry the server
            // returns.
            List<UploadPositionBundle> positionList = (List) data.data;
            if (positionList != null && positionList.size() > 0) {
                for (UploadPositionBundle positionBundle : positionList) {
                    if (positionBundle == null) {
                        continue;
                    }
                    // Entries with woStatus "-1" do not advance the upload; if no entry qualifies,
                    // no further batch is sent and no finish event is posted from here.
                    if ("-1".equals(positionBundle.woStatus)) {
                        continue;
                    }
                    Logger2.info(TAG, ">>>>>>> 上传成功1");
                    LocationLogger.debug(TAG, LocationLogger.getCallerInfo() + ">>>>>>> 上传成功1");
                    // Progress is updated before the offset moves, so the dialog counts the batch
                    // just confirmed.
                    updateLoading();
                    index += REPORT_SIZE;
                    uploadPoints();
                }
            }
        }

        @Override
        public void onFailed(Call call, Throwable t) {
            Logger2.info(TAG, ">>>>>>> 上传失败：" + (t == null ? "" : t.getMessage()));
            LocationLogger.debug(TAG, LocationLogger.getCallerInfo() + ">>>>>>> 上传失败：" + (t == null ? "" : t.getMessage()));
            ToastUtils.showShort("救援位置点上传失败，请重试");
            EventBusManager.post(new ReUploadPointFinishEvent("", flag));
        }
    }

    /**
     * Adds one batch to the progress count and caps it at the total, so a last short batch still
     * ends exactly at the total. For example, with 1200 points the third call gives 1500, which is
     * clamped to 1200.
     */
    public void updateLoading() {
        dialogHasTextPointNum += REPORT_SIZE;
        if (dialogHasTextPointNum > dialogHasTextPointMaxNum) {
            dialogHasTextPointNum = dialogHasTextPointMaxNum;
        }
        if (dialogHasText != null)
            dialogHasText.updateMessage("救援位置点上传中：" + dialogHasTextPointNum + "/" + dialogHasTextPointMaxNum);
    }
}
