/*
 * Exposes native features to JavaScript pages in a WebView and pushes results back by loading
 * "javascript:" URLs that call page functions such as showPhoto, showVoice and showExternalData.
 * The page can read the login token and user info, start a camera or gallery pick, open speech
 * input, save a base64 PDF, fetch external data, close the screen or restart the login. Image
 * picking spans two calls: takePhoto starts the activity with a request code, and the host
 * activity must pass the result to handleCameraResult. The activity and WebView given to the
 * constructor are shared by every method for starting intents and calling back into the page.
 */
package com.welvivik.serverstation.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.base.User;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import app.network.ApiClient;
import com.welvivik.serverstation.modules.bean.HomeCommonDataBean;
import com.welvivik.serverstation.modules.bean.UserInfoBean;
import com.welvivik.serverstation.modules.bean.Voice;
import com.welvivik.serverstation.modules.home.model.HomeRepository;
import app.rescue.upload.db.LocationDbConfig;
import com.welvivik.serverstation.modules.login.activity.LoginActivity;
import com.welvivik.serverstation.modules.login.viewmodel.LoginTimer;
import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.norrifen.zhnavimanager.ZHNaviManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import retrofit2.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class JsBridgeHandler {

    private static final String TAG = "JsBridgeHandler";
    /**
     * Request codes shared by takePhoto and handleCameraResult; the host's onActivityResult must
     * hand back the same code so the right branch reads the returned Intent.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 1;
    public static final int REQUEST_IMAGE_PICK = 2;
    private Activity activity;
    private WebView webView;
    private ValueCallback<String> mFilePathCallback;
    private File currentPicFile = null;
    String loginData = "";
    private long currentTimeStamp;

    /**
     * Holds the host activity, used to start intents and dialogs, and the WebView, used for every
     * callback into the page.
     */
    public JsBridgeHandler(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * For a page that holds this bridge: a link on the host of pageUrl loads in view, a link to
     * another site is handed to the system and not loaded beside the bridge.
     */
    public static boolean loadOnPageHost(WebView view, String pageUrl, String url) {
        // TextUtils.equals treats two null hosts as equal, so two URLs that both lack a host also
        // load in place.
        if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(pageUrl).getHost())) {
            view.loadUrl(url); //在当前的webview中跳转到新的url
            return true;
        }
        // 其他站点的链接交给系统打开，不在带 JsBridgeHandler 的页面中加载
        try {
            // The method returns true on both paths, so the WebView never loads a foreign link
            // itself; if no app can open it, the failure is only logged.
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, e.toString());
        }
        return true;
    }

    /**
     * 返回用户Token
     * @return 返回token 给H5
     */
    @JavascriptInterface
    public String getToken() {
        Log.e("getToken", "token requested");
        // Hands the page the JWT held in the application's stored login data.
        return MyApplication.getApplication().getUserInfoBean().getData().getJwt();
    }

    /**
     * 返回用户信息
     * @return 返回用户信息 给H5
     */
    @JavascriptInterface
    public String getUserInfo() {
        Log.e("getUserInfo", new Gson().toJson(MyApplication.getApplication().getUserInfoBean().getData().getrData()));
        // The mobile number is taken from the full user info when present and non-empty, otherwise
        // set to "", so the returned JSON carries a mobile value on every path.
        UserInfoBean.ResultData resultData = MyApplication.getApplication().getUserInfoBean().getData().getrData();
        if(MyApplication.getApplication().getUserAllInfo()!=null) {
            if (!TextUtils.isEmpty((MyApplication.getApplication().getUserAllInfo().getMobile()))) {
                resultData.setMobile(MyApplication.getApplication().getUserAllInfo().getMobile());
            } else {
                resultData.setMobile("");
            }
        }else{
            resultData.setMobile("");
        }
        return new Gson().toJson(resultData);
    }

    /**
     * (1)  拍照
     * (2)  相册选择图片
     * @param type           类型
     */
    @JavascriptInterface
    public  void takePhoto(int type){
        // 1 opens the camera and 2 opens the gallery picker; any other value does nothing.
        if (type == REQUEST_IMAGE_CAPTURE) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            activity.startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        } else if(type == REQUEST_IMAGE_PICK) {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            activity.startActivityForResult(intent, REQUEST_IMAGE_PICK);
        }
    }
    /**
     * The camera branch reads the thumbnail Bitmap from the "data" extra, saves it to an image Uri
     * and resolves a file path; the pick branch resolves the returned Uri directly; a request code
     * that is neither leaves the path empty.
     */
    public void handleCameraResult(Intent data, int requestCode) {
        String mImageFilePath = "";
        if (REQUEST_IMAGE_CAPTURE == requestCode) {
            Bitmap bmp = (Bitmap) data.getExtras().get("data");
            Uri uri = BitmapUtils.createImageUri(activity, bmp);
            mImageFilePath = BitmapUtils.getRealPathFromUri(activity, uri);
        } else if(REQUEST_IMAGE_PICK == requestCode){
            Uri selectedImage = data.getData();
            mImageFilePath = BitmapUtils.getRealPathFromUri(activity, selectedImage);
        }
        //将获得的图片压缩后以base64传给H5
        Luban.with(activity)
                .load(new File(mImageFilePath))
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Luban's ignoreBy(100) leaves files under 100 KB uncompressed, so the
                        // file here may be the original; its base64 text is passed to the page's
                        // showPhoto.
                        String picData = BitmapUtils.fileToBase64(file);
                        String calljs="javascript:showPhoto('"+ picData +"')";
                        webView.loadUrl(calljs);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();


    }

    /**
     * 语音识别输入
     *
     */
    @JavascriptInterface
    public void startRecord() {
        // JavascriptInterface calls arrive off the main thread, so the dialog is built and shown
        // on the UI thread.
        activity.runOnUiThread(() -> {
            RecognizerDialog mDialog = new RecognizerDialog(activity, null);
            mDialog.setParameter("language", "zh_cn");
            mDialog.setParameter("accent", "mandarin");
            mDialog.setParameter("asr_ptt","0");//只返回识别结果不带标点符号
            mDialog.setListener(new RecognizerDialogListener() {
                @Override
                public void onResult(RecognizerResult recognizerResult, boolean b) {
                    if(!TextUtils.isEmpty(recognizerResult.getResultString())){
                        // Each non-empty result chunk is parsed to plain text, escaped for a
                        // single-quoted JS string and sent to showVoice.
                        String voices = parseVoice(recognizerResult.getResultString());
                        String calljs="javascript:showVoice('"+ escapeJs(voices) +"')";
                        webView.loadUrl(calljs);
                    }

                }

                @Override
                public void onError(SpeechError speechError) {
                    android.util.Log.e("错误嘛", speechError.getErrorDescription());
                }
            });
            mDialog.show();
            // Looks up the dialog's view tagged "textlink" after show() so its text can be
            // blanked.
            TextView txt = (TextView) mDialog.getWindow().getDecorView().findViewWithTag("textlink");
            txt.setText("");//去掉讯飞登录信息
        });
    }

    /**
     * Joins the first candidate word of each "ws" entry; for entries whose first cw words are "你"
     * and "好", the result is "你好".
     */
    public String parseVoice(String resultString){
        Gson gson = new Gson();
        Voice voiceBean = gson.fromJson(resultString,Voice.class);

        StringBuffer sb = new StringBuffer();
        ArrayList<Voice.WSBean> ws = voiceBean.ws;
        for(Voice.WSBean wsBean : ws){
            String word = wsBean.cw.get(0).w;
            sb.append(word);
        }
        return sb.toString();
    }

    /**
     *  将base64数据保存为诊修报告PDF
     */
    @JavascriptInterface
    public void saveFile(String base64Data){
        // Writes into a "ZhenXiuFile" folder under external storage, with TimeUtil.getMinuteTime
        // in the name so saves in different minutes get separate files.
        String path = Environment.getExternalStorageDirectory().getPath()+ File.separator+"ZhenXiuFile"+File.separator+
                "诊修报告"+ TimeUtil.getMinuteTime()+".pdf";
        BitmapUtils.decoderBase64File(base64Data,path);
    }

    /**
     * 返回上一级页面
     *
     */
    @JavascriptInterface
    public void goback(){
        activity.finish();
    }

    /**
     * 获取外部数据并回传给H5
     */
    @JavascriptInterface
    public void getExternalData(){
        // The request is keyed by the logged-in user's code; a non-null reply is escaped and sent
        // to showExternalData, and failures are ignored.
        Map<String,Object> map=new HashMap<>();
        map.put("USER_CODE",MyApplication.getApplication().getUserInfoBean().getData().getrData().getUserCode());
        HomeRepository.getExternal(map, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String data) {
                if(data!=null) {
                    String calljs = "javascript:showExternalData('" + escapeJs(data) +"')";
                    webView.loadUrl(calljs);
                }
            }

            @Override
            public void onFailed(Call call, Throwable e) {
            }
        });
    }

    /**
     * 处理token过期，重新登录
     */
    @JavascriptInterface
    public void loginAgain() {
        // Cookies are cleared first so the next request does not reuse the expired session.
        ApiClient.getInstance().getCookieStore().clear();
        Activity currentActivity = MyApplication.getApplication().getCurrentActivity();
        ToastUtils.showShort("用户登录超时，请重新登录");
        boolean isLoginActivity = currentActivity instanceof LoginActivity;
        // Nothing beyond the toast and cookie reset happens unless a live activity other than the
        // login screen is in front.
        if (currentActivity != null && !currentActivity.isFinishing() && !isLoginActivity) {
            HomeCommonDataBean.UserInfoBean userAllInfo = MyApplication.getApplication().getUserAllInfo();
            String userCode = userAllInfo != null ? userAllInfo.getUserAccount() : null;
            LoginTimer loginTimer = new LoginTimer();
            DbManager.DaoConfig config = LocationDbConfig.getInstance().getDaoConfig();
            DbManager db = null;
            try {
                db = x.getDb(config);
                // A locally stored User for this account allows a silent re-login through
                // LoginTimer with the decrypted saved password; with no stored user the navigation
                // session is logged out and the login screen is opened.
                User user = DataBaseUtils.getData(db, userCode);
                if (user != null) {
                    MyApplication.getApplication().removeUserInfoBean();
                    loginTimer.loginTimeout(user.getNumber(), AesAddPassword.getDecrypt(user.getPassword()), null, null, currentActivity);
                }else{
                    if (ZHNaviManager.getInstance().isLogin()) {
                        ZHNaviManager.getInstance().logout();
                    }
                    SharedPrefrenceUtils.saveString(currentActivity, "edt_long", "2");
                    // Finishes the current activity and those below it in its task before starting
                    // the login screen, so going back does not return to pages of the expired
                    // session.
                    currentActivity.finishAffinity();
                    MyApplication.getApplication().removeUserInfoBean();
                    Intent intent = new Intent(currentActivity, LoginActivity.class);
                    currentActivity.startActivity(intent);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 转义字符串，使其能安全放入单引号包裹的JS字符串中
     */
    private static String escapeJs(String value) {
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again; a\b becomes a\\b and it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }
}
