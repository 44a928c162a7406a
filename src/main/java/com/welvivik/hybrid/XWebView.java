package com.welvivik.hybrid;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 混合开发用的 WebView：注入 {@link BaseMobileAgent}（js 以 name 调用原生），在主线程执行 js，
 * 顶部可显示加载进度，页面事件交给 {@link XWebViewListener}，选择文件（拍照或相册）交给
 * {@link TakePhotoListener}。
 */
public class XWebView extends WebView {

    private static final String TAG = "XWebView";

    /** 页面要选择图片时，由宿主启动选择器 */
    public interface TakePhotoListener {
        void takePhoto(Intent chooserIntent, ValueCallback<Uri> uploadMessage, ValueCallback<Uri[]> uploadCallbackAboveL, Uri imageUri);
    }

    private final List<BaseMobileAgent> agents = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressBar progressBar;
    private XWebViewListener webViewListener;
    private TakePhotoListener takePhotoListener;

    public XWebView(Context context, AttributeSet attrs, boolean progressEnabled) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (progressEnabled) {
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 10, 0, 0));
            addView(progressBar);
        }
        setWebChromeClient(new ChromeClient());
        setWebViewClient(new ViewClient());
    }

    /** 以 name 向 js 暴露 agent，agent 经由本 WebView 回调 js */
    public void addMobileAgentObject(BaseMobileAgent agent, String name) {
        agent.bridgeRef = new WeakReference<>(this);
        agents.add(agent);
        addJavascriptInterface(agent, name);
    }

    /** 在主线程执行一段 js */
    public void invokeJsScript(String script) {
        handler.post(() -> evaluateJavascript(script, null));
    }

    public void setTakePhotoListener(TakePhotoListener takePhotoListener) {
        this.takePhotoListener = takePhotoListener;
    }

    public void setWebViewListerner(XWebViewListener listener) {
        this.webViewListener = listener;
    }

    @Override
    public void destroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        for (BaseMobileAgent agent : agents) {
            agent.release();
        }
        agents.clear();
        webViewListener = null;
        takePhotoListener = null;
        handler.removeCallbacksAndMessages(null);
        super.destroy();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // 进度条跟随滚动，始终在可见区域顶部
        if (progressBar != null) {
            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
            lp.x = l;
            lp.y = t;
            progressBar.setLayoutParams(lp);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    private class ChromeClient extends WebChromeClient {

        /** js 的 alert 以提示显示，并立即确认 */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            handler.post(() -> Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show());
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar != null) {
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (webViewListener != null) {
                webViewListener.onReceiveTitle(title);
            }
            super.onReceivedTitle(view, title);
        }

        /** 相册与各个相机应用合成一个选择器，拍照写入图片目录下的新文件 */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (takePhotoListener == null) {
                Log.i(TAG, "takePhotoListener == null");
                filePathCallback.onReceiveValue(null);
                return true;
            }
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            Uri imageUri = Uri.fromFile(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
            List<Intent> cameraIntents = new ArrayList<>();
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            for (ResolveInfo info : getContext().getPackageManager().queryIntentActivities(captureIntent, 0)) {
                Intent cameraIntent = new Intent(captureIntent);
                cameraIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                cameraIntents.add(cameraIntent);
            }
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.setType("image/*");
            Intent chooser = Intent.createChooser(pick, "Image Chooser");
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));
            takePhotoListener.takePhoto(chooser, null, filePathCallback, imageUri);
            return true;
        }
    }

    private class ViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(TAG, "onPageStarted: " + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.e(TAG, String.format("onReceivedError: errorCode=%s, desc=%s, failingUrl=%s", errorCode, description, failingUrl));
            switch (errorCode) {
                case ERROR_FILE_NOT_FOUND:
                case ERROR_BAD_URL:
                case ERROR_TIMEOUT:
                case ERROR_HOST_LOOKUP:
                case ERROR_UNKNOWN:
                    handler.post(() -> {
                        if (webViewListener != null) {
                            webViewListener.onReceiveError(errorCode, description, failingUrl);
                        }
                    });
                    break;
                default:
                    break;
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /** 证书校验失败的页面不加载 */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler sslHandler, SslError error) {
            sslHandler.cancel();
        }

        /** 电话与应用市场链接交给系统打开，其余在本页加载 */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && (url.startsWith("tel:") || url.startsWith("market://"))) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                return true;
            }
            return false;
        }
    }
}
