/*
 * Holds the LiveData channels and integer result codes for the old-part return screen, and starts
 * its network work: saving the return record as JSON, uploading local images as multipart parts,
 * and deleting local images from the media store. Results arrive asynchronously through the
 * callbacks, which write to errorData, statusData, imageData, backListData and uploadedIdsData.
 * Observers therefore tell outcomes apart by the integer code, not by the channel alone. Upload
 * state lives in uploadedFileIds, which uploadImages resets and each ImageUploadCallback extends.
 */
package app.valteria.upload;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.ValteRiaBean;
import com.welvivik.serverstation.modules.bean.ValteRiaImageBean;
import com.google.gson.Gson;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import d.y.u;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

import app.logging.Logger2;
import app.network.ApiClient;
import app.network.BaseCallback;
import app.common.DeviceInfo;
import app.common.ImageCompressor;
import e.j.a.a.m1.a;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *描    述：旧件回运
 */
public class ValteRiaViewModel extends ViewModel {
    // LiveData对象用于观察数据是否已改变
    public MutableLiveData<Integer> errorData;
    /**
     * Carries success-style codes such as saveSucceededCode, deleteSucceededCode and
     * alreadyUploadedCode, while errorData carries the failure codes.
     */
    public MutableLiveData<Integer> statusData;
    public final Gson gson;
    // LiveData对象用于观察数据是否已改变
    public MutableLiveData<ValteRiaImageBean> imageData;//读取到的服务器图片
    public MutableLiveData<List<ValteRiaBean>> backListData;//旧件回运列表
    public MutableLiveData<String> uploadedIdsData;//上传成功后汇成的图片id
    public final Integer imageLoadFailedCode = 5;//图片读取失败！
    public final Integer imageEmptyCode = 14;//图片读取为空
    public final Integer deleteSucceededCode = 6;//图片删除成功
    public final Integer deleteFailedCode = 7;//图片删除失败
    public final Integer alreadyUploadedCode = 8;//图片已经上传

    public final Integer saveSucceededCode = 9;
    public final Integer saveFailedCode = 10;
    public final Integer backFailedCode = 11;
    public final Integer uploadFailedCode = 12;
    public final Integer dataFailedCode = 13;
    public final Integer notReturnableCode = 18;
    /**
     * Reset to empty at the start of each uploadImages call. Each successful part appends
     * fileIdSeparator plus its ID, so a non-empty value begins with the separator.
     */
    public String uploadedFileIds = "";//上传的图片id用逗号间隔
    public final String fileIdSeparator = ", :";
    public final String idPrefix = "##@";
    public ValteRiaViewModel() {
        gson = new Gson();
    }

    public final HashMap<String, Object> params = new HashMap<>();
    /**
     * 旧件回运保存
     */
    public void saveBackOld( String dmsFile,List<ValteRiaBean> bodys,String LOGISTICS_NO , String LOGISTICS_NAME, String FEE, String REMARKS) {
        Logger2.info(getLogTag(), "backOldSave: 数据不等于空");
        Logger2.info("1234", "保存");
        // Only the first list element receives the logistics fields, remark and file IDs. The list
        // must not be empty, or get(0) throws.
        bodys.get(0).setrEMARKS(REMARKS);
        bodys.get(0).setlOGISTICS_NO(LOGISTICS_NO);
        bodys.get(0).setlOGISTICS_NAME(LOGISTICS_NAME);
        bodys.get(0).setfEE(FEE);
        bodys.get(0).setDmsFile(dmsFile);
        // The whole list, including the updated first element, is serialized as the JSON request
        // body.
        String body = gson.toJson(bodys);
        Logger2.info("1234", "body=="+body);
        BaseCallback baseCallback = new BaseCallback() {
            @Override
            public void onError(Call call, Throwable t) {
                try {
                    // The error message is expected to be a JSON object with an errorMsg field. A
                    // null message becomes the text "null" through String.valueOf, fails parsing
                    // and falls through to saveFailedCode.
                    JSONObject json = new JSONObject(String.valueOf(t.getMessage()));
                    String errorMsg = json.getString("errorMsg");
                    u.G0(errorMsg);
                    // Only this exact server message maps to notReturnableCode; any other errorMsg
                    // is reported as saveFailedCode.
                    if (errorMsg.equals("错误原因:旧件非待回运状态，无法回运！")) {
                        errorData.setValue(notReturnableCode);
                    } else {
                        Logger2.info(getLogTag(), "回运旧件保存失败=="+t.toString());
                        errorData.setValue(saveFailedCode);
                    }

                } catch (JSONException e) {
                    errorData.setValue(saveFailedCode);
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(Call call, Object response) {
                Logger2.info("1234", "成功");
                statusData.setValue(saveSucceededCode);
            }
        };
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        // setValue in these callbacks must run on the main thread.
        ApiClient.getApiService().postBody(requestBody).enqueue(baseCallback);

    }
    /**
     * Deletes each image's media-store row whose DATA column equals the element's c value, with
     * one delete call per element; an empty list deletes nothing.
     */
    public void deleteLocalImages(Context context, List<a> images) {

        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();

        for (int i=0; i<images.size(); i++) {
            // where是一个筛选条件，后面的?占位符的参数会被selectionArgs依次填入
            contentResolver.delete(baseUri, MediaStore.Images.Media.DATA + "=?", new String[]{images.get(i).c});
        }

    }
    /**
     * Counts the elements with a non-empty f value. If every element has one, alreadyUploadedCode
     * is posted and nothing is sent; this also happens for an empty list, since 0 equals 0.
     * Otherwise, each element with a non-empty b value whose c path is an existing file is
     * compressed and added as a dmsFile part.
     */
    public void uploadImages( Context context, List images,String imageName) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        List isOkUp = new ArrayList<>();
        List nogNet = new ArrayList<>();
        uploadedFileIds = "";
        int isOkds=0;


        for (int i=0; i<images.size(); i++) {
            if (!TextUtils.isEmpty(((a)images.get(i)).f)) {
                isOkds = isOkds+1;
            }else {
                nogNet.add(1);
            }
        }
        //判断图片是否已经上传到服务器
        if (isOkds == images.size()) {
            statusData.setValue(alreadyUploadedCode);
            Logger2.info("1234","上传的图片服务器已经存在");
            return;
        }else {
            Logger2.info("1234","本地图片");
            for (int i=0; i<images.size(); i++) {
                String localUrl = ((a)images.get(i)).b;
                //判断是否为空
                if (! TextUtils.isEmpty(localUrl)) {
                    File files = new File(((a)images.get(i)).c);
                    //判断文件是否存在，把文件传到服务器
                    if (files.isFile()) {

                        // The server receives the compressed bytes, not the original file.
                        byte[] imgBytes = ImageCompressor.compressImageBytes(((a)images.get(i)).c);
                        Logger2.info("1234", "文件已存在:"+i);
                        // 创建RequestBody
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imgBytes);
                        // Each part uses the element's y value as its file name.
                        MultipartBody.Part body = MultipartBody.Part.createFormData("dmsFile", ((a)images.get(i)).y, requestBody);
                        MultipartBody.Part body2 = MultipartBody.Part.createFormData("dmsFile", String.format("%s.jpg", ((a) images.get(i)).y), requestBody);
                        parts.add(body);
                        Logger2.info("1234", "文件名字=="+((a)images.get(i)).y);
                        Logger2.info("1234", "文件真实路径===="+((a)images.get(i)).c);
                    }

                }
                //判断图片是否已经上传到服务器
                else if (! TextUtils.isEmpty(((a)images.get(i)).f)){

                }
            }

        }
        // These text fields are the same for every part and are sent again with each per-part
        // request.
        RequestBody channelCode = RequestBody.create(MediaType.parse("multipart/form-data"), "10429001");
        RequestBody once_id = RequestBody.create(MediaType.parse("multipart/form-data"), imageName);
        RequestBody logisticsNo = RequestBody.create(MediaType.parse("multipart/form-data"), "null");
        RequestBody serviceText = RequestBody.create(MediaType.parse("multipart/form-data"), "null");
        RequestBody deviceId = RequestBody.create(MediaType.parse("multipart/form-data"), DeviceInfo.getDeviceId(context));
        RequestBody sysVersion = RequestBody.create(MediaType.parse("multipart/form-data"), Build.VERSION.RELEASE);
        RequestBody phoneModel = RequestBody.create(MediaType.parse("multipart/form-data"), DeviceInfo.getDeviceModel());
        RequestBody isHistory = RequestBody.create(MediaType.parse("multipart/form-data"), "3");
        // When no valid part was built, no request is made and uploadedIdsData receives the
        // current string plus "1". Since uploadedFileIds was reset above, that value is just "1".
        if (parts.size() == 0) {
            Logger2.info("1234","body生成失败，查文件路径");
            uploadedIdsData.setValue(uploadedFileIds+ "1");
        }
        for (int i=0; i< parts.size(); i++) {
            MultipartBody.Part body = parts.get(i);
            // Each part gets a new callback that shares isOkUp and parts, so the batch is complete
            // when isOkUp reaches parts.size(). The responses may arrive in any order.
            BaseCallback imageUploadCallback = new ImageUploadCallback(ValteRiaViewModel.this,isOkUp, parts, context, images);

            ApiClient.getApiService().uploadImage(Integer.valueOf(10429001), body,
                    logisticsNo, channelCode,
                    once_id, phoneModel, serviceText,
                    deviceId,sysVersion,isHistory).enqueue(imageUploadCallback);


        }
    }
    /**
     * The fully qualified class name serves as the log tag here and in the delete callback.
     */
    public static String getLogTag() {
        return ValteRiaViewModel.class.getName();
    }

}
