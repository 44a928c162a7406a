/*
 * Hosts an XWebView inside a FrameLayout that is built once and then reused whenever the
 * fragment's view is recreated. It loads a URL taken from the arguments or from onConfigURL, after
 * first writing a jwt cookie for that URL. A bridge object registered as mobileAgent carries a
 * MyBackkeydownHelper, so a back press can first be offered to the page's onBackKeyDown function;
 * the page's reply, arriving through onCallWindowFunCallback, decides whether goback runs. Load
 * errors swap the WebView for a lazily created ErrorView whose confirm button reloads the same
 * URL. Page-initiated downloads are saved to external storage and handed to another app through an
 * ACTION_VIEW intent.
 */
package com.welvivik.serverstation.framework.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import app.logging.Logger2;
import com.welvivik.serverstation.BuildConfig;
import com.welvivik.hybrid.SimpleInjectJsMobileAgent;
import com.welvivik.hybrid.XWebView;
import com.welvivik.hybrid.XWebViewListener;
import com.welvivik.hybrid.actionhandler.CallWindowFunCallbacActionHandler;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.modules.bean.UserInfoBean;
import app.common.DeviceInfo;
import com.example.updatelibrary.utils.NetUtils;
import com.welvivik.serverstation.utils.ToastUtils;
import com.welvivik.serverstation.widget.ErrorView;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Serves as the host's key handler, as the web view's file-chooser listener, and as a
 * generic-motion listener that forwards events to an optional callback.
 */
public class WebviewFragment extends TitlebarFragment implements OnKeyDownAble, XWebView.TakePhotoListener, View.OnGenericMotionListener {
    private static final String TAG = WebviewFragment.class.getSimpleName();
    private String url;
    private XWebView mWebView;
    private SimpleInjectJsMobileAgent theMobileAgent;
    /**
     * Set only by the default onConfigMobildAgentObject, so a subclass that overrides that method
     * without calling it leaves this null.
     */
    private MyBackkeydownHelper mMyBackkeydownHelper;
    private ErrorView errorView;
    private ViewGroup rootView;
    /**
     * Request code used when takePhoto launches the chooser intent with startActivityForResult.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    /**
     * takePhoto stores this and the two fields below so they outlive the chooser launch; the two
     * callbacks cover the single-Uri and the Uri-array forms of a file chooser.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private Uri imageUri;

    /**
     * Links the back key to the page's onBackKeyDown. The fragment is held through a
     * WeakReference, so this bridge object does not keep the fragment strongly reachable.
     */
    public static class MyBackkeydownHelper implements CallWindowFunCallbacActionHandler {
        /**
         * Counter sent to the page as the callId; it is incremented before each call, so the first
         * call uses 1.
         */
        private int requestCode = 0;
        private WeakReference<WebviewFragment> webviewFragmentWeakReference;
        public MyBackkeydownHelper(WebviewFragment webviewFragmentWebView) {
            this.webviewFragmentWeakReference = new WeakReference<WebviewFragment>(webviewFragmentWebView);
        }

        @Override
        public void onCallWindowFunCallback(JSONArray result, String funName, String callId, int errorCode) {
            Logger2.debug(TAG, "收到 callWindowFun 的回调 requestCode=" + callId);
            // Only replies to onBackKeyDown are acted on; callbacks for any other function name
            // return without doing anything.
            if ("onBackKeyDown".equals(funName)) {
                // An errorCode of -1 only gets logged, and control then falls through to goback
                // below, so the back press still takes effect when the page lacks the function.
                if (errorCode == -1) {
                    Logger2.debug(TAG, "指定的JS方法不存在 " + funName);
                } else if (result != null && result.length() > 0) {
                    try {
                        String canIntercept = result.getString(0);
                        if ("true".equals(canIntercept)) {
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The fragment may already have been collected by the time the page answers; in
                // that case nothing happens.
                WebviewFragment webviewFragment = webviewFragmentWeakReference == null ? null : webviewFragmentWeakReference.get();
                if (webviewFragment != null) {
                    // goback touches views and may finish the activity, so it is posted through
                    // runOnUI, which also drops it once the activity is finishing.
                    webviewFragment.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            if(webviewFragment != null){
                                webviewFragment.goback();
                            }
                        }
                    });
                }
            }
        }

        /**
         * Returns true when a query has been sent to the page, whose answer later arrives
         * asynchronously in onCallWindowFunCallback; false tells the caller to handle back itself.
         * The page is asked only when the fragment is alive, no error view is showing, the page is
         * not about:blank, and there is no history left to go back to.
         */
        public boolean notifyBackKeyDownToJs() {
            WebviewFragment webviewFragment = webviewFragmentWeakReference == null ? null : webviewFragmentWeakReference.get();
            if (webviewFragment == null) {
                return false;
            } else if (!webviewFragment.isShowingErrorView() && webviewFragment.getWebView() != null && !"about:blank".equals(webviewFragment.getWebView().getUrl()) && !webviewFragment.getWebView().canGoBack()) {
                //网页加载完成之前不拦截返回键
                if (webviewFragment.getWebView().getProgress() != 100) {
                    return false;
                }
                // Incrementing before formatting means the log line and the callId sent to the
                // page carry the same number.
                requestCode++;
                Logger2.debug(TAG, "准备发起 callWindowFun 调用，requestCode=" + requestCode);
                String callbackStr = String.format("window.mobileAgent.callWindowFun('onBackKeyDown',null,'%s');", requestCode);
                // The guard makes the script do nothing unless the bridge exists, reports it is
                // running in the app, and the page defines onBackKeyDown.
                webviewFragment.getWebView().invokeJsScript("if("
                        + "typeof window.mobileAgent != 'undefined'"
                        + " && typeof window.mobileAgent.isRunOnApp != 'undefined'"
                        + " && window.mobileAgent.isRunOnApp()"
                        + " && typeof window.onBackKeyDown != 'undefined'"
                        + "){"
                        + callbackStr
                        + "}else{};");
                return true;
            } else {
                return false;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On recreation the cached tree is returned as it is, so the loaded page, its history and
        // its listeners survive without a reload.
        if (rootView == null) {
            mWebView = new XWebView(getContext(), null, true);
            mWebView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            //无网络时优先使用cache
            boolean networkAvailable = NetUtils.isConnected(getContext());

            // The cache mode is chosen once, at creation. A page opened while offline keeps
            // preferring cached content even after the network returns.
            if (!networkAvailable) {
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            }
            // A text zoom of 100 keeps page text at its designed size regardless of the system
            // font scale.
            mWebView.getSettings().setSavePassword(false);
            //强制不更新字体大小
            mWebView.getSettings().setTextZoom(100);

            rootView = new FrameLayout(getContext());

            rootView.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Registering the bridge here puts it in place before the delayed loadUrl below ever
            // runs.
            theMobileAgent = onConfigMobildAgentObject();
            if (theMobileAgent != null) {
                mWebView.addMobileAgentObject(theMobileAgent, "mobileAgent");
            }
            mWebView.setTakePhotoListener(this);
            mWebView.setWebViewListerner(onInitWebviewListener());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !"release".equals(BuildConfig.BUILD_TYPE)) {
                XWebView.setWebContentsDebuggingEnabled(true);
            }

            DeviceInfo.getAppVersionName(MyApplication.getApplication());
            // The url argument is read first; a non-empty result from onConfigURL then replaces
            // it, so a subclass's URL takes precedence over the arguments.
            if(getArguments() != null){
            String tmpURL = getArguments().getString("url");
            if(!TextUtils.isEmpty(tmpURL)){
                if (tmpURL.contains("?")) {
                    url = tmpURL;
                } else {
                    url = tmpURL;
                }
            }
            String title = getArguments().getString("title");
            if (!TextUtils.isEmpty(title)) {
                getTitlebar().setTitleNoControlLen(title);
            }
        }

            String tmpURL = onConfigURL(getArguments());
            if(!TextUtils.isEmpty(tmpURL)) {
                if (tmpURL.contains("?")) {
                    url = tmpURL;
                } else {
                    url = tmpURL;
                }
            }
            // If neither source supplies a URL, no cookie is written and nothing is loaded.
            if (!TextUtils.isEmpty(url)) {
                // The cookie is written before the load is scheduled, so the first request for
                // this URL can carry the jwt.
                syncCookie(getActivity(), url);
                if (null != mWebView) {
                    // The load is deferred by 100 ms. The null check inside the runnable covers
                    // onDestroy clearing mWebView in the meantime.
                    mWebView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mWebView != null) {
                                mWebView.loadUrl(url);
                            }
                        }
                    }, 100);
                }
            }
            mWebView.setDownloadListener(new android.webkit.DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                    // Inside this listener, url is the download URL parameter, which shadows the
                    // fragment's field. The file name is guessed from the URL, the
                    // Content-Disposition header and the MIME type, and the file is placed in a
                    // ZhongqiFile folder at the external storage root.
                    String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
                    String root = Environment.getExternalStorageDirectory().getPath()
                            + File.separator
                            + "ZhongqiFile";
                    DownloadUtil.download(url, root + File.separator + fileName, new DownloadListener() {
                        @Override
                        public void onStart() {
                            ToastUtils.showShort("附件正在下载...");
                        }

                        @Override
                        public void onProgress(int currentLength) {
                            Logger2.debug(TAG, "下载进度" + currentLength);
                        }

                        @Override
                        public void onFinish(String path) {
                            ToastUtils.showShort("附件已下载完成");
                            // The file is opened only if it exists at the reported path. The
                            // download URL rather than the local path is passed as path, so the
                            // MIME type comes from the URL's extension.
                            File file = new File(path);
                            if (!file.exists()) {
                                return;
                            }
                            openFile(getActivity(), url, new File(path));
                        }

                        @Override
                        public void onFail(String errorInfo) {
                            ToastUtils.showShort("附件下载失败");
                        }
                    });
                }
            });
        }
        return rootView;
    }
    /**
     * 获取WebViewListener
     * 可以子类重新此方法，方便webViewListener 只需处理需要处理的事件
     */
    protected XWebViewListener onInitWebviewListener() {
        // The default listener sends every load error to the four-argument showErrorView with no
        // WebResourceError; title events keep the base behavior.
        return new XWebViewListener() {
            @Override
            public void onReceiveError(int errorCode, String description, String failingUrl) {
                showErrorView(errorCode, description, failingUrl, null);
            }

            @Override
            public void onReceiveTitle(String title) {
                super.onReceiveTitle(title);
            }
        };
    }

    protected void onInitData(Bundle arguments) {

    }

    public XWebView getWebView() {
        return mWebView;
    }

    public ErrorView getErrorView() {
        return errorView;
    }

    /**
     * Hook for subclasses: a non-empty return value overrides the url argument, while null keeps
     * the argument's value.
     */
    protected String onConfigURL(Bundle arguments) {
        return null;
    }

    /**
     * Called once, from onCreateView. It attaches the back-key helper so the agent's callWindowFun
     * replies reach onCallWindowFunCallback.
     */
    protected SimpleInjectJsMobileAgent onConfigMobildAgentObject() {
        SimpleInjectJsMobileAgent theMobileAgent = BaseActionFactory.onConfigMobildAgentObject(this, getActivity());
        mMyBackkeydownHelper = new MyBackkeydownHelper(this);
        theMobileAgent.addCallWindowFunCallbacActionHandler(mMyBackkeydownHelper);
        return theMobileAgent;
    }

    /**
     * Creates the error view on first use and lays it over the web view. Because the work goes
     * through runOnUI, nothing happens while the activity is finishing or before the root view
     * exists.
     */
    protected void showErrorView() {
        runOnUI(new Runnable() {
            @Override
            public void run() {
                if (rootView == null || mWebView == null) {
                    return;
                }
                if (errorView == null) {
                    errorView = onCreateErrorView();
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    rootView.addView(errorView, layoutParams);
                }
                mWebView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        });


    }

    /**
     * On API 23 and above the text comes from the WebResourceError and reads "null" when none is
     * passed, which is what the default listener does. Below 23 it is built from the code, the
     * description and the URL.
     */
    protected void showErrorView(final int errorCode, final String description, final String failingUrl, WebResourceError webResourceError) {
        final WebResourceError finalWebResourceError = webResourceError;
        runOnUI(new Runnable() {
            @Override
            public void run() {
                if (rootView == null || mWebView == null) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Logger2.debug(TAG, "errorCode : " + (finalWebResourceError != null ? finalWebResourceError.getErrorCode() : "null") + (finalWebResourceError != null ? finalWebResourceError.getDescription() : "null"));
                } else {
                    Logger2.debug(TAG, "errorCode : " + errorCode + " description : " + description + " failingUrl ：" + failingUrl);
                }
                // The text is set only when the view is first created, so later errors keep
                // showing the first message.
                if (errorView == null) {
                    errorView = onCreateErrorView();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        errorView.setText("errorCode : " + (finalWebResourceError != null ? finalWebResourceError.getErrorCode() : "null") + (finalWebResourceError != null ? finalWebResourceError.getDescription() : "null"));
                    } else {
                        errorView.setText("errorCode : " + errorCode + " description : " + description + " failingUrl ：" + failingUrl);
                    }
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    rootView.addView(errorView, layoutParams);
                }
                mWebView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Starts in the no-network state. Confirm hides the error view and reloads the fragment's url
     * field.
     */
    protected ErrorView onCreateErrorView() {
        ErrorView errorView = new ErrorView(getContext());
        errorView.setNoNetworkState();
        errorView.setOnConfirmButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissErrorView();
                if (mWebView != null) {
                    mWebView.loadUrl(url);
                }
            }
        });
        return errorView;
    }

    /**
     * Requires errorView to have been created already; dismissErrorView is the variant that
     * tolerates its absence.
     */
    protected void showWebViewVisible(){
        mWebView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    protected void dismissErrorView() {
        if (errorView == null) {
            return;
        }
        errorView.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }

    /**
     * Also used by notifyBackKeyDownToJs and goback to decide whether the page may handle a back
     * press.
     */
    protected boolean isShowingErrorView() {
        return errorView != null && errorView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Releases the web view and the bridge agent. Clearing rootView also makes any later
        // runOnUI call post nothing.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView.removeCallbacks(null);
            mWebView = null;
        }
        if (rootView != null) {
            rootView = null;
        }
        if (theMobileAgent != null) {
            theMobileAgent.release();
            theMobileAgent = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Native back handling: goes back in the web history when possible, otherwise finishes the
        // activity. The back key is always consumed, and any other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //可以返回时，返回上一页
            if (mWebView == null || "about:blank".equals(mWebView.getUrl()) || !mWebView.canGoBack()) {
            } else {
                mWebView.goBack();
                return true;
            }

            //不能返回时，退出当前页
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
            return true;
        }
        return false;
    }


    //只有在网页调用时才会调用
    protected boolean goback() {
        // Unlike onKeyDown, a visible error view makes this finish the activity even when history
        // exists. The result is always true.
        if (!isShowingErrorView() && mWebView != null && !"about:blank".equals(mWebView.getUrl()) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
        return true;
    }

    /**
     * Posting to rootView runs the work on the main thread after the current frame; the guard
     * silently drops it once the activity is finishing or the view has been released.
     */
    protected void runOnUI(Runnable runnable) {
        if (getActivity() != null && !getActivity().isFinishing() && rootView != null) {
            rootView.post(runnable);
        }
    }

    @Override
    public void takePhoto(Intent chooserIntent, ValueCallback<Uri> mUploadMessage, ValueCallback<Uri[]> mUploadCallbackAboveL, Uri imageUri) {
        this.mUploadMessage = mUploadMessage;
        this.mUploadCallbackAboveL = mUploadCallbackAboveL;
        this.imageUri = imageUri;
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FILECHOOSER_RESULTCODE) {
            return;
        }
        Uri result = null;
        if (resultCode == Activity.RESULT_OK) {
            result = (data != null && data.getData() != null) ? data.getData() : imageUri;
        }
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            mUploadCallbackAboveL = null;
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    public interface GenericMotionCallback {
        boolean onGenericMotionEvent(MotionEvent event);
    }

    GenericMotionCallback callback;

    /**
     * The event is forwarded without being consumed: false is returned whatever the callback
     * answers.
     */
    @Override
    public boolean onGenericMotion(View v, MotionEvent event) {
        if (callback != null) {
            callback.onGenericMotionEvent(event);
        }
        return false;
    }

    public void setCallback(GenericMotionCallback callback) {
        this.callback = callback;
    }

    /**
     * createInstance must run before CookieSyncManager.getInstance is used below. The jwt cookie,
     * scoped to path /, is written only when user data exists. Any exception is only logged, and
     * the load still proceeds.
     */
    private void syncCookie(Context context, String url) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            UserInfoBean userInfo = MyApplication.getApplication().getUserInfoBean();
            if (userInfo != null) {
                UserInfoBean.UserData userInfoBean = userInfo.getData();
                if (userInfoBean != null) {
                    String sendBuf = userInfoBean.getJwt();
                    cookieManager.setCookie(url, "jwt=" + sendBuf + "; path=/");
                }
            }
            CookieSyncManager.getInstance().sync();


        } catch (Exception e) {
            Logger2.error("webView.syncCookie failed", e.toString());
        }
    }

    /**
     * Returns null when the extension is unknown. For example, a URL ending in report.pdf yields
     * the extension pdf and the type application/pdf.
     */
    private String getMIMEType(final String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String mimeType = null;
        Logger2.debug(TAG, "extension:{" + extension + "}");
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimeType = mime.getMimeTypeFromExtension(extension);
        }
        return mimeType;
    }

    /**
     * Builds a view intent for the downloaded file, using the type derived from path.
     */
    public void openFile(Context context, String path, File file) {
        // The download can finish after the user has left the screen.
        if (context == null) {
            return;
        }
        //调用getMIMEType()方法获取文件类型
        String type = getMIMEType(path);
        Uri imageUri = null;

        ApplicationInfo applicationInfo = context.getApplicationInfo();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The branches check the same two conditions in a fixed order. With API 24 or higher and a
        // target of 24 or higher, the file is shared as a FileProvider content URI under the
        // package name plus .fileProvider, with read permission granted to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && applicationInfo.targetSdkVersion >= Build.VERSION_CODES.N) {
            //需要授权访问, android7.0获取文件
            imageUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imageUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Older devices receive a plain file URI and need no grant.
            imageUri = Uri.fromFile(file);
        }


        // If getMIMEType returned null, the intent is sent with a null type, leaving the receiving
        // app to work out the type from the URI.
        intent.setDataAndType(imageUri, type);

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.error(TAG, e.toString());
        }
    }
}
