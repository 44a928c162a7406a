/*
 * Hosts a ProgressWebView inside a FrameLayout that can also hold the error view, and loads a URL
 * passed in the fragment arguments. onCreateView builds everything once: a network-aware cache
 * mode, the injected "mobileAgent" JavaScript bridge, a jwt cookie for the page, a delayed first
 * load, and a download listener that fetches attachments through ApiClient and opens them in
 * another app. Back presses go through handleBackKey, or through JsCallbackHandler when the page
 * answers an onBackKeyDown call; both either step back in WebView history or finish the activity.
 * onDestroy tears down the WebView and the bridge, and clears the fields that posted work checks.
 */
package app.network.download;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.welvivik.hybrid.SimpleInjectJsMobileAgent;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.UserInfoBean;
import com.welvivik.serverstation.widget.ErrorView;

import app.logging.Logger2;
import app.resources.ProgressWebView;
import app.location.callback.ArrayCallback;
import app.common.DeviceInfo;
import app.ui.base.TitleBarFragment;
import app.network.ApiClient;
import text.util.TextHelper;

import d.y.u;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;

public class WebViewFragment extends TitleBarFragment implements ProgressWebView.TakePhotoListener, View.OnGenericMotionListener {

    /**
     * Log tag shared by this class, JsCallbackHandler and ShowErrorRunnable.
     */
    public static final String LOG_TAG = WebViewFragment.class.getSimpleName();
    /**
     * URL loaded after the view is created; RetryClickListener reloads this same value.
     */
    public String currentUrl;

    public ProgressWebView webView;
    /**
     * Created lazily by ShowErrorRunnable and reused afterwards; it stays null until the first
     * load error.
     */
    public ErrorView errorView;
    public SimpleInjectJsMobileAgent jsAgent;
    /**
     * FrameLayout holding the WebView and, once created, the error view; while it is non-null,
     * postIfAttached is allowed to post work.
     */
    public ViewGroup containerView;

    public Uri uri;

    /**
     * Strong reference to the back-key callback registered with the JS agent; the callback reaches
     * the fragment only through a WeakReference.
     */
    public JsCallbackHandler jsCallback;

    /**
     * JS调用原生BACK键的回调处理
     */
    public static class JsCallbackHandler implements ArrayCallback {

        /**
         * Held weakly so a pending JS callback does not keep a destroyed fragment reachable; if
         * the reference has been cleared, the callback does nothing.
         */
        public WeakReference<WebViewFragment> fragmentRef;

        public JsCallbackHandler(WebViewFragment fragment) {
            fragmentRef = new WeakReference<WebViewFragment>(fragment);
        }

        /**
         * Reacts only to onBackKeyDown results. An errorCode of -1 means the page lacks the
         * method, so native back handling runs. If the page returns "true" as the first element,
         * it has handled back itself and nothing more happens; any other value, an empty array or
         * a JSON error falls through to native back.
         */
        @Override
        public void onArrayResult(JSONArray ret, String methodName, String requestCode, int errorCode) {
            Logger2.debug(LOG_TAG, "收到 callWindowFun 的回调 requestCode=" + requestCode);
            if ("onBackKeyDown".equals(methodName)) {
                if (errorCode == -1) {
                    TextHelper.logInfo("指定的JS方法不存在 ", methodName, LOG_TAG);
                } else {
                    if (ret != null && ret.length() > 0) {

                        try {
                            if ("true".equals(ret.getString(0))) {
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // call as user click back key
                final WebViewFragment target = fragmentRef == null ? null : fragmentRef.get();
                if (target != null) {
                    // Posting runs the navigation on the container view's UI thread;
                    // postIfAttached drops it if the activity is gone or finishing, or the view
                    // was never built.
                    target.postIfAttached(new Runnable() {
                        @Override
                        public void run() {
                            if (target != null) {
                                // While the error view is visible, back finishes the activity
                                // instead of navigating the history behind it.
                                boolean errorShowing = target.errorView != null && target
                                        .errorView.getVisibility() == View.VISIBLE;

                                // about:blank is treated as having no page to return from: on
                                // about:blank, even with history behind it, the activity finishes.
                                if (!errorShowing &&
                                        target.webView != null && !"about:blank".equals(target.webView.getUrl())
                                        && target.webView.canGoBack()) {
                                    target.webView.goBack();
                                } else {
                                    if (target.getActivity() != null && !target.getActivity().isFinishing()) {
                                        target.getActivity().finish();
                                    }
                                }
                            }

                        }
                    });
                }
            }
        }
    }

    ;

    /**
     * @param viewKeycode 按键码
     * @return true ,已处理。
     */
    public boolean handleBackKey(int viewKeycode){
        // Returns true for KEYCODE_BACK, whether it went back in history or finished the activity,
        // and false for every other key so the caller handles those. Unlike JsCallbackHandler, it
        // ignores the error view.
        if (viewKeycode == KeyEvent.KEYCODE_BACK) {

            if (this.webView != null && !"about:blank".equals(this.webView.getUrl())
                    && this.webView.canGoBack()) {
                this.webView.goBack(); // goBack()表示返回WebView的上一页面
            } else{
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Runs toRun on the UI thread through the container view, but only while the activity is alive
     * and the view is built. Otherwise the runnable is silently dropped, for example after
     * onDestroy has nulled containerView.
     */
    public void postIfAttached(Runnable toRun) {
        if (getActivity() != null && !getActivity().isFinishing() && containerView != null) {
            containerView.post(toRun);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the view tree once and returns the cached containerView on later calls, so the
     * WebView and its loaded page survive view recreation.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (containerView != null) {
            return containerView;
        }
        webView = new ProgressWebView(getContext(), null, true);
        // Stops children of the WebView from taking focus.
        webView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean networkAvailable = false;
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Counts as online only if an active network exists and reports CONNECTED; a missing
            // ConnectivityManager counts as offline.
            networkAvailable = null != activeNetwork && activeNetwork.isConnected() && activeNetwork
                    .getState() == NetworkInfo.State.CONNECTED;
        }
        if (!networkAvailable) {
            // When offline, cached resources are used even if stale, and the network is tried only
            // when nothing is cached.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setSavePassword(false);
        // Fixes text zoom at 100 percent so the system font size setting does not rescale pages.
        webView.getSettings().setTextZoom(100);
        containerView = new FrameLayout(getContext());
        containerView.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT));
        // inject jsAgent
        FragmentActivity activity = getActivity();
        SimpleInjectJsMobileAgent siJsAgent = new SimpleInjectJsMobileAgent();
        siJsAgent.setCloseActionHandler(new WebPageListenerCloseAction(activity));
        this.jsCallback = new JsCallbackHandler(this);
        siJsAgent.addCallWindowFunCallbacActionHandler(this.jsCallback);
        this.jsAgent = siJsAgent;
        if (null != this.jsAgent) {
            // The page sees the agent as window.mobileAgent. The agent holds only a weak reference
            // to the WebView and is also added to the WebView's jsAgentList.
            this.webView.addJavascriptInterface(this.jsAgent, "mobileAgent");
            this.jsAgent.webViewRef = new WeakReference<>(this.webView);
            this.webView.jsAgentList.add(this.jsAgent);
        }

        // set takePhotoListener.
        webView.setTakePhotoListener(this);

        webView.setWebViewListerner(new WebPageListener(this));

        DeviceInfo.getAppVersionName(MyApplication.application);

        Bundle args = getArguments();

        // The arguments may carry "url", the page to load, and "title", shown in the title bar;
        // either may be absent.
        if (args != null) {
            String initialurl = args.getString("url");
            if (!TextUtils.isEmpty(initialurl)) {
                if (initialurl.contains("?")) {
                    currentUrl = initialurl;
                } else {
                    currentUrl = initialurl;
                }
            }



            String title = args.getString("title");
            if (!TextUtils.isEmpty(title)) {
                getTitleBar().setTitleNoControlLen(title);
            }

        }
        getArguments();

        String initialurl = getUrl();

        if (!TextUtils.isEmpty(initialurl)) {
            if (initialurl.contains("?")) {
                currentUrl = initialurl;
            } else {
                currentUrl = initialurl;
            }
        }

        // With no URL, no cookie is set and nothing is loaded.
        if (!TextUtils.isEmpty(currentUrl)) {
            FragmentActivity actvity = getActivity();
            String url = currentUrl;

            // Sets a jwt cookie with path=/ for the page URL from the logged-in user's data, then
            // syncs cookies. With no user or no user data, no cookie is set; any failure is only
            // logged, so loading still goes ahead.
            try {
                //同步cookie
                CookieSyncManager.createInstance(actvity);  //Create a singleton CookieSyncManager within a context
                CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
                cookieManager.setAcceptCookie(true);
                UserInfoBean userInfo = MyApplication.application.userInfo;
                if(userInfo!=null){
                    UserInfoBean.UserData data = userInfo.getData();
                    if(data!=null){
                        String jwt = data.getJwt();
                        cookieManager.setCookie(url,"jwt="+jwt+"; path=/");
                    }
                }
                CookieSyncManager.getInstance().sync(); // sync the Ram cookies to disk
            } catch (Exception ex) {
                Logger2.error("webView.syncCookie failed", ex.toString());
            }

            // 延迟 100ms 加载页面
            if (webView != null) {
                // The first load is deferred by 100 ms; the inner check skips it if onDestroy has
                // already nulled webView.
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.loadUrl(currentUrl);
                        }
                    }
                }, 100);
            }

        }

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                // For example, a URL ending in report.pdf with no Content-Disposition gives
                // report.pdf, saved as <external storage>/AppFile/report.pdf.
                String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                String targetPathName = TextHelper.appendTwo(new StringBuilder()
                        .append(Environment.getExternalStorageDirectory().getPath()).append(File.separator)
                        .append("AppFile"), File.separator, fileName);


                DownloadCallback downloadCallback = new DownloadCallback() {
                    @Override
                    public void onError(String message) {
                        u.G0("附件下载失败");
                    }

                    @Override
                    public void onProgress(int progress) {
                        Logger2.debug(LOG_TAG, "下载进度" + progress);
                    }

                    @Override
                    public void onSuccess(String responsBody) {
                        u.G0("附件已下载完成");
                        // responsBody is used as the local path of the saved file; if that file is
                        // missing, the callback ends without opening anything.
                        File targetFile = new File(responsBody);

                        if (!targetFile.exists()) {
                            return;
                        }

                        // 用系统中可处理该类型的应用打开已下载的附件
                        Context context = WebViewFragment.this.getActivity();
                        // The fragment may be detached by the time the download finishes; in that
                        // case nothing is opened.
                        if (context == null) {
                            return;
                        }
                        String mimeType = null;
                        // The MIME type comes from the URL's extension; an unrecognised extension
                        // leaves it null, and the intent then carries no type.
                        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                        Logger2.debug(LOG_TAG, "extension:{" + extension + "}");
                        if (extension != null) {
                            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        }
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri fileUri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                && applicationInfo.targetSdkVersion >= Build.VERSION_CODES.N) {
                            fileUri = FileProvider.getUriForFile(context,
                                    context.getApplicationContext().getPackageName() + ".fileProvider", targetFile);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            fileUri = FileProvider.getUriForFile(context,
                                    context.getApplicationContext().getPackageName() + ".fileProvider", targetFile);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            fileUri = Uri.fromFile(targetFile);
                        }
                        intent.setDataAndType(fileUri, mimeType);
                        try {
                            // If no installed app handles this type, the failure is only logged.
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Logger2.error(LOG_TAG, e.toString());
                        }
                    }
                };
                u.G0("附件正在下载...");
                // The download is written to targetPathName and reports through downloadCallback.
                ApiClient.getApiService().downloadFile(url).m(new ApiClient.FileDownloadCallback(targetPathName, downloadCallback));
            }
        });

        return containerView;
    }

    @Override
    public void onDestroy() {
        // Destroys the WebView and releases the JS agent, then nulls the fields so the delayed
        // load and postIfAttached see null and skip their work.
        if (webView != null) {
            webView.destroy();
            webView.removeCallbacks(null);
            webView = null;
        }
        if (containerView != null) {
            containerView = null;
        }
        if (jsAgent != null) {
            jsAgent.release();
            this.jsAgent = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns false, so generic motion events are never consumed here.
     */
    @Override
    public boolean onGenericMotion(View v, MotionEvent event) {
        return false;
    }

    public String getUrl() {
        return null;
    }

}
