/*
 * Handles the server's reply for one picture uploaded by UploadPicIntentService and drives the
 * service's batch loop. Each success or failure raises doneCount through increaseDoneCount. When
 * doneCount equals totalCount, the batch is over and attemptCount is raised. The service then
 * either calls uploadPendingPics for another round or, once five attempts are reached, calls
 * finishUpload unless finished is set. Successes update the picture's row through RepairPicDao,
 * failures raise failCount, and progress events go out through EventBusManager.
 */
package app.repair.upload;

import app.eventbus.EventBusManager;
import app.logging.Logger2;
import app.network.BaseCallback;
import app.repair.db.RepairPicDao;

import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.welvivik.serverstation.modules.repair.event.RefreshPhotoLoadingProgressEvent;
import com.welvivik.serverstation.modules.repair.service.UploadPicIntentService;

import retrofit2.Call;

import org.json.JSONException;
import org.json.JSONObject;

import text.util.TextHelper;

public class UploadPicCallback extends BaseCallback {
    public final DTRepairPicInfo repairPicInfo;
    public final UploadPicIntentService service;

    public UploadPicCallback(UploadPicIntentService service, DTRepairPicInfo repairPicInfo) {
        this.service = service;
        this.repairPicInfo = repairPicInfo;
    }

    @Override
    public void onSuccess(Call call, Object t) {
        String string = (String) t;
        Logger2.info(UploadPicIntentService.TAG, "上传照片operateID："+string);
        try {
            // Two reply shapes count as success: one carrying fileUploadId, which is stored with
            // the picture, and one carrying only resultCode 200.
            JSONObject jsonObject = new JSONObject(string);
            if(jsonObject.has("fileUploadId")){
                // doneCount is raised before the progress event and the end-of-batch check, so
                // both already count this picture. For example, with totalCount 3 and doneCount 2,
                // this reply makes the two equal and ends the batch.
                UploadPicIntentService.increaseDoneCount(service);
                //上传成功
                String fileUploadId = jsonObject.getString("fileUploadId");
                // Stores state 1 together with the returned id on the row for this picture's ID.
                RepairPicDao.getInstance().updateFileUploadId(repairPicInfo.getPicID(), 1,fileUploadId);
                // Progress for a success is posted only for upload types 103 and 104, while
                // onError posts progress for every type.
                if (service.uploadType==103||service.uploadType==104) {
                    // 更新进度
                    RefreshPhotoLoadingProgressEvent progressEvent = new RefreshPhotoLoadingProgressEvent(
                            service.uploadType,
                            true,
                            service.totalCount == service.doneCount,
                            service.failCount);
                    EventBusManager.post(progressEvent);

                }
                // attemptCount grows once per finished batch, not once per picture.
                if (service.totalCount == service.doneCount) {
                    UploadPicIntentService.increaseAttemptCount(service);
                    Logger2.debug(UploadPicIntentService.TAG, "照片上传结束，成功！");
                    // 本批次上传结束后，上传次数未满 5 次则继续上传
                    if (service.attemptCount < 5) {
                        service.uploadPendingPics();
                    } else {
                        Logger2.debug(UploadPicIntentService.TAG, ">>>>>>> 已经上传5次 关闭服务");
                        // The finished check keeps finishUpload from running again once the
                        // service has already been finished.
                        if (!service.finished) {
                            UploadPicIntentService.finishUpload(service);
                        }
                    }
                }
            }else if(jsonObject.has("resultCode")){
                // Only 200 marks the picture and checks for the end of the batch; any other code
                // counts as a failed upload, as onError does.
                int resultCode = jsonObject.getInt("resultCode");
                //上传成功
                if(resultCode==200){
                    UploadPicIntentService.increaseDoneCount(service);
                    // Unlike the fileUploadId branch, this one sets only the upload state and
                    // stores no file id.
                    RepairPicDao.getInstance().updateUploadState(repairPicInfo.getPicID(), 1);
                    if (service.uploadType==103||service.uploadType==104) {
                        // 更新进度
                        RefreshPhotoLoadingProgressEvent progressEvent = new RefreshPhotoLoadingProgressEvent(
                                service.uploadType,
                                true,
                                service.totalCount == service.doneCount,
                                service.failCount);
                        EventBusManager.post(progressEvent);

                    }
                    if (service.totalCount == service.doneCount) {
                        UploadPicIntentService.increaseAttemptCount(service);
                        Logger2.debug(UploadPicIntentService.TAG, "照片上传结束，成功！");
                        // 本批次上传结束后，上传次数未满 5 次则继续上传
                        if (service.attemptCount < 5) {
                            service.uploadPendingPics();
                        } else {
                            Logger2.debug(UploadPicIntentService.TAG, ">>>>>>> 已经上传5次 关闭服务");
                            if (!service.finished) {
                                UploadPicIntentService.finishUpload(service);
                            }
                        }
                    }
                }else{
                    // The raw body becomes the Throwable message, so it shows up in onError's log
                    // line.
                    onError(call, new Throwable(string));
                }
            }
        } catch (JSONException e) {
            // Malformed JSON counts as a failed upload. JSON with neither fileUploadId nor
            // resultCode leaves doneCount unchanged.
            Logger2.error(UploadPicIntentService.TAG, e.toString());
            onError(call, e);
        }

    }

    @Override
    public void onError(Call call, Throwable e) {
        // A failure still counts toward doneCount, so a batch ends once every picture has either
        // succeeded or failed. For example, two successes and one failure end a batch of
        // totalCount 3.
        UploadPicIntentService.increaseDoneCount(service);
        service.failCount++;
        // Posted for every upload type, with the success flag false and the already incremented
        // failCount.
        RefreshPhotoLoadingProgressEvent progressEvent = new RefreshPhotoLoadingProgressEvent(
                service.uploadType,
                false,
                service.totalCount == service.doneCount,
                service.failCount);
        EventBusManager.post(progressEvent);
        Logger2.info(UploadPicIntentService.TAG, TextHelper.startBuilder("上传照片operateID：").append(e.toString()).toString());
        // The same end-of-batch step as in onSuccess, so a batch whose last reply is a failure
        // still starts another round or finishes the service.
        if (service.totalCount == service.doneCount) {
            Logger2.debug(UploadPicIntentService.TAG, "照片上传结束，失败！");
            // 批次上传结束后，上传次数加1
            UploadPicIntentService.increaseAttemptCount(service);
            // 上传次数未满 5 次则继续上传
            if (service.attemptCount < 5) {
                service.uploadPendingPics();
            } else {
                Logger2.debug(UploadPicIntentService.TAG, ">>>>>>> 已经上传5次 关闭服务");
                if (!service.finished) {
                    UploadPicIntentService.finishUpload(service);
                }
            }
        }
    }

}
