/*
 * Resends a work order's rescue track points to the server in batches of 500, picking only the
 * indexes the server asks for. startUpload loads those points from the local database and shows
 * progress on the given LoadingDialog. It then calls uploadNextBatch, and each accepted reply in
 * UploadCallback moves uploadIndex forward and sends the next slice. The chain ends by posting an
 * UploadEvent that carries the request type: code "1" when nothing matched, and code "0" once a
 * batch comes out empty. Progress is kept in fields of the shared singleton, and each startUpload
 * call that finds points resets them.
 */
package app.rescue.upload;

import android.app.Activity;
import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.FailForPointBean;
import com.welvivik.serverstation.modules.bean.PointList;
import com.welvivik.serverstation.modules.bean.TSPoint;
import com.welvivik.serverstation.modules.bean.UploadPositionBundle;
import com.google.gson.Gson;

import d.y.u;

import app.eventbus.EventBusManager;
import app.common.LocationLogger;
import app.logging.Logger2;
import app.network.BaseCallback;
import app.rescue.upload.db.PointDao;
import app.rescue.upload.event.UploadEvent;
import app.ui.dialog.LoadingDialog;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.x;

/**
 * 救援的轨迹点的上传
 */
public class RescuePointUploader{

    public static RescuePointUploader instance;

    /**
     * Dialog from the latest startUpload call, which may be null; it receives the progress text
     * and is dismissed on failure.
     */
    public LoadingDialog listener;

    /**
     * Points being sent, in the order the query returned them; each batch is a slice of this list.
     */
    public List<TSPoint> points;

    /**
     * Start position in points of the batch being sent; it moves forward by 500 for each accepted
     * reply.
     */
    public int uploadIndex;

    public int totalCount = 0;

    /**
     * Counts shown as "uploaded/total"; uploadedCount is clamped to totalCount, so 1200 points
     * show 500, 1000, then 1200.
     */
    public int uploadedCount = 0;

    /**
     * Passed back unchanged in every UploadEvent so the subscriber can tell which request
     * finished.
     */
    public int requestType;

    public static RescuePointUploader getInstance() {
        if (instance == null) {
            synchronized (RescuePointUploader.class) {
                if (instance == null) {
                    instance = new RescuePointUploader();
                }
            }
        }
        return instance;
    }



    /**
     * 获取下一个点的索引位置
     *
     * @return 下一个点的索引位置
     */
    public int getNextIndex(String woCode) {
        // A null index (no stored point, or a failed query) starts numbering at 2; otherwise it
        // continues from the last index, e.g. "41" gives 42. A non-numeric index makes parseInt
        // throw.
        String lastIndex = PointDao.getInstance().getLastIndex(woCode);
        if (TextUtils.isEmpty(lastIndex)) {
            return 2;
        } else {
            return Integer.parseInt(lastIndex) + 1;
        }
    }

    public boolean startUpload(Activity activity, FailForPointBean failForPointBean, String woCode, LoadingDialog listener,int requestType) {
        this.listener = listener;
        this.requestType = requestType;
        // A null response still returns true; only a failed point query returns false.
        if (failForPointBean == null) {
            u.G0("服务器数据错误，请联系管理员");
            return true;
        }
        // Starts empty, so a response without required indexes ends in the code "1" event below.
        points = new ArrayList<>();
        // 重传点要重的index
        if (failForPointBean.requiredIndexesList != null && failForPointBean.requiredIndexesList.size() > 0
                ) {
            int size = failForPointBean.requiredIndexesList.size();
            String[] indexs = new String[size];
            failForPointBean.requiredIndexesList.toArray(indexs);
            if (size > 0) {
                PointDao pointDao = PointDao.getInstance();
                List<TSPoint> pointss;
                try {
                    // Selects the work order's points whose index is one of the requested ones; a
                    // requested index with no stored row is simply left out.
                    pointss = x.getDb(pointDao.daoConfig).selector(TSPoint.class).where("woCode", "=", woCode)
                            .and("index", "in", indexs).findAll();
                } catch (Exception e) {
                    Logger2.error("DB4Point", "获取点失败" + e);
                    // No event follows, so the caller's dialog is closed here and the finish can
                    // be tried again.
                    u.G0("获取点失败");
                    if (listener != null) {
                        listener.dismiss();
                    }
                    return false;
                }
                points = pointss;
            }
        }
        // A null query result is treated like an empty one.
        if (points != null && !points.isEmpty()) {
            totalCount = points.size();
            uploadedCount = 0;
            // The Runnable reads the counts when it runs on the UI thread, so the first message
            // normally shows 0/total.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.setMessage("救援位置点上传中：" + uploadedCount + "/" + totalCount);
                    }
                }
            });
            uploadIndex = 0;
            uploadNextBatch();
        }else {
            // Nothing to resend: code "1" is posted at once and no request is made.
            EventBusManager.post(new UploadEvent("1",requestType));
        }



        return true;
    }


    public final void uploadNextBatch() {

        PointList pointList = new PointList();
        pointList.pointList = new ArrayList<>();
        // Takes points from uploadIndex up to uploadIndex+499 and stops early at the end of the
        // list. For example, 1200 points with uploadIndex 1000 give a batch of 200. This needs
        // points to have been set by startUpload.
        for (int i = uploadIndex; i < uploadIndex + 500; i++) {
            if (i >= points.size()) {
                Logger2.debug("d", ">>>>>>> 最后一条数据 ：" + i);
                LocationLogger.debug("d",LocationLogger.getCallerInfo()+ ">>>>>>> 最后一条数据 ：" + i);
                break;
            }
            TSPoint point = points.get(i);
            PointList.RescuePoint rescuePoint = new PointList.RescuePoint();
            rescuePoint.time = point.getTime();
            rescuePoint.longitude = point.getLongitude();
            rescuePoint.latitude = point.getLatitude();
            rescuePoint.radius = point.getRadius();
            rescuePoint.index = point.getIndex();
            rescuePoint.woCode = point.getWoCode();
            pointList.pointList.add(rescuePoint);
        }
        // An empty batch means uploadIndex has passed the last point, which is how the chain ends.
        // With exactly 1000 points, the third call finds nothing and posts code "0".
        if (pointList.pointList != null && pointList.pointList.size() > 0) {
            // The logged upper bound is always uploadIndex+500, even when the batch is shorter.
            Logger2.debug("d", ">>>>>>> 上传第" + uploadIndex + "到" + (uploadIndex + 500) + "条数据");
            LocationLogger.debug("d",LocationLogger.getCallerInfo()+ ">>>>>>> 上传第" + uploadIndex + "到" + (uploadIndex + 500) + "条数据");
            // The batch is sent as JSON; the reply arrives in UploadCallback.
            String json = new Gson().toJson(pointList);
            u.I0(
                    new UploadCallback(),
                    json);
        }else {
            EventBusManager.post(new UploadEvent("0",requestType));
        }


    }

    /**
     * Inner class, so it reads and updates the uploader's counters, index and dialog directly.
     */
    public class UploadCallback extends BaseCallback {

        @Override
        public void onSuccess(Call call, Object response) {
            UploadPositionBundle bundle = (UploadPositionBundle)response;
            // A null response or an empty data list starts no further batch, posts no event and
            // leaves the dialog open.
            if(bundle != null) {
                List<UploadPositionBundle>uploadPositionBundles = (List<UploadPositionBundle>) bundle.data;
                if (uploadPositionBundles != null && uploadPositionBundles.size() > 0) {
                    for (UploadPositionBundle b : uploadPositionBundles) {
                        if(b != null) {
                            // Each entry whose woStatus is not "-1" counts as a full batch of 500
                            // and triggers the next batch; a "-1" entry does not advance.
                            if (!"-1".equals(b.woStatus)) {
                                Logger2.debug("d", ">>>>>>> 上传成功1");
                                LocationLogger.debug("d",LocationLogger.getCallerInfo()+ ">>>>>>> 上传成功1");
                                uploadedCount += 500;
                                if (uploadedCount > totalCount) {
                                    uploadedCount = totalCount;
                                }
                                if (listener != null) {

                                    listener.setMessage("救援位置点上传中：" + uploadedCount + "/" + totalCount);
                                }
                                // The index moves forward before the next call, so uploadNextBatch
                                // slices the following 500 points.
                                uploadIndex += 500;
                                uploadNextBatch();
                            }
                        }
                    }
                }
            }
        }

        /**
         * A failed request starts no further batch and posts no UploadEvent; the caller's dialog is
         * closed so the finish can be tried again.
         */
        @Override
        public void onError(Call call, Throwable e) {
            if (listener != null) {
                listener.dismiss();
            }
        }
    }
}
