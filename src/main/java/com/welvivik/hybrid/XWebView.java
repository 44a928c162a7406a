/*
 * Configures a JavaScript-enabled WebView that hosts script-callable agent objects and shows an
 * optional horizontal progress bar kept at the top of the visible area. The constructor installs
 * ChromeClient and ViewClient, which handle page dialogs, progress, titles, file uploads, load
 * errors and link navigation. Alert toasts and error reports are posted as runnables to a
 * main-looper handler, and titles go to an optional listener. Agents registered through
 * addMobileAgentObject hold a weak reference back to the view. destroy releases the agents and
 * then sets the agent list, listener and handler to null, so code that reaches them after destroy
 * finds null.
 */
package com.welvivik.hybrid;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.resources.ReportRunnable;
import app.resources.ResourceIds;
import app.resources.ToastRunnable;
import app.util.handler.WeakHandler;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Silences the lint check for objects registered with addJavascriptInterface, which
 * addMobileAgentObject does.
 */
@SuppressLint("JavascriptInterface")
public class XWebView extends WebView {

    public static final String TAG = XWebView.class.getSimpleName();

    /**
     * Agents exposed to page scripts, kept in registration order; destroy releases each non-null
     * one and then drops the list.
     */
    public List<BaseMobileAgent> agents;

    /**
     * Receives page titles from ChromeClient.onReceivedTitle; when null, titles are only logged.
     */
    public XWebViewListener webViewListener;

    /**
     * Created by setEnableProgressbar the first time progress is enabled and added as a child
     * view; null until then.
     */
    public ProgressBar progressBar;
    public boolean progressEnabled = false;

    /**
     * When true, the next onPageFinished clears the back history once and resets the flag, so
     * history is cleared after a page has loaded rather than when the flag is set.
     */
    public boolean clearHistoryPending = false;
    public TakePhotoListener takePhotoListener;

    /**
     * Callback of the current file chooser request, stored by onShowFileChooser and handed to the
     * TakePhotoListener; each new request overwrites it.
     */
    public ValueCallback<Uri[]> fileCallback;
    /**
     * File URI that camera apps are asked to write a capture into; replaced on every chooser
     * request.
     */
    public Uri imageUri;


    public XWebView(Context context, AttributeSet attrs, boolean progressEnabled) {
        super(context, null);
        setEnableProgressbar(progressEnabled);

        WebSettings settings = getSettings();
        // Scripts must be enabled for registered agents and invokeJsScript to have any effect.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        // Wide viewport together with overview mode lays pages out at their declared viewport
        // width and scales them down to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        setWebChromeClient(new ChromeClient());
        setWebViewClient(new ViewClient());

        clearCache(true); // clear cache files
        clearHistory();   // clear loading history

        // Bound to the main looper, so runnables posted from the client callbacks run on the UI
        // thread.
        handler = new MainThreadHandler(this);
        // Initial capacity of 4; the list grows if more agents are registered.
        agents = new ArrayList(4);
    }

    @Override
    public void destroy() {
        Log.d(TAG, "# destroy");

        // detach from parent
        android.view.ViewParent vp = getParent();
        if (vp != null && vp instanceof android.view.ViewGroup) {
            ViewGroup vg = (ViewGroup) vp;
            vg.removeView(this);
        }

        // release agents
        if (agents != null && agents.size() > 0) {
            for (BaseMobileAgent agent : agents) {
                // Null entries are skipped so one gap does not stop the remaining agents from
                // being released.
                if (agent == null) continue;
                agent.release();
            }
        }

        if (agents != null) {
            agents.clear();
        }

        // After these are nulled, callbacks still arriving from the page see no handler and no
        // listener.
        agents = null;
        webViewListener = null;
        handler = null;


        super.destroy();
    }

    @Override
    public void clearHistory() {
        Log.d(TAG, "# clearHistory");
        super.clearHistory();
    }

    /**
     * Enabling creates the bar only once; disabling just clears progressEnabled, leaving an
     * existing bar attached but no longer updated by progress or scroll events.
     */
    public void setEnableProgressbar(boolean enable) {
        progressEnabled = enable;

        if (progressEnabled) {
            if (progressBar == null) {
                Context context = getContext();

                progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);

                // Full width, 10 px high, at x=0 and y=0; onScrollChanged later moves x and y to
                // follow the scroll position.
                progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 10, 0, 0));

                progressBar.setProgressDrawable(context.getResources().getDrawable(ResourceIds.progress_bar_bg_webview));

                addView(progressBar);
            }
        }

    }

    /**
     * Exposes agent to page scripts under name; the agent reaches this view through its bridge
     * and is released in destroy.
     */
    public void addMobileAgentObject(BaseMobileAgent agent, String name) {
        // Set before registration so the agent can reach the view as soon as scripts call it; the
        // weak reference keeps the agent from holding the view alive.
        agent.bridgeRef = new WeakReference<>(this);
        agents.add(agent);
        addJavascriptInterface(agent, name);
    }

    /**
     * Runs script in the page on the UI thread, whichever thread calls this.
     */
    public void invokeJsScript(final String script) {
        // The script is appended unchanged to the javascript: prefix, so callers must supply
        // complete, valid script text.
        post(() -> loadUrl("javascript:" + script));
    }

    public void setTakePhotoListener(TakePhotoListener takePhotoListener) {
        this.takePhotoListener = takePhotoListener;
    }

    public TakePhotoListener getTakePhotoListener() {
        return takePhotoListener;
    }

    @Override
    public void loadUrl(final String url) {
        Log.d(TAG, "# loadUrl url=" + url);
        super.loadUrl(url);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (progressEnabled) {
            if (progressBar != null) {
                AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
                lp.x = l;
                lp.y = t;
                progressBar.setLayoutParams(lp);
            }
        }

        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setWebViewListerner(XWebViewListener listener) {
        this.webViewListener = listener;
    }

    /**
     * The webView argument is not used; every message is logged under TAG.
     */
    public static void logDebug(XWebView webView, String msg) {
        Log.d(TAG, msg);
    }

    public static void logError(XWebView webView, String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Handler on the main looper that carries the view; everything posted to it runs on the UI
     * thread.
     */
    public static class MainThreadHandler extends WeakHandler<XWebView> {
        public MainThreadHandler(XWebView webView) {
            super(Looper.getMainLooper(), webView);
        }
    }

    /**
     * Set in the constructor and nulled in destroy; the client callbacks post to it without
     * checking.
     */
    public XWebView.MainThreadHandler handler;

    /**
     * Inner class, so it reads the enclosing view's progress state, listener, handler and file
     * fields directly.
     */
    public class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            logDebug(XWebView.this, String.format("onJsAlert: url=%s, message=%s, result=%s", url, message, result));

            XWebView webView = XWebView.this;
            // The alert text appears as a toast posted through the handler instead of a dialog.
            webView.handler.post(new ToastRunnable(webView, message));

            // Confirming at once lets the page script continue; returning true tells WebView not
            // to show its own dialog.
            result.confirm();

            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            logDebug(XWebView.this, String.format("onJsConfirm: url=%s, message=%s, result=%s", url, message, result));
            // Confirm and prompt are only logged; the default handling decides their results.
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            logDebug(XWebView.this, String.format("onJsPrompt: url=%s, message=%s, defaultValue=%s, result=%s", url, message, defaultValue, result));
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Log.d(TAG, String.format("#onConsoleMessage >>> %s", consoleMessage.message()));
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            logDebug(XWebView.this, String.format("onPageFinished:%s ", newProgress));

            // A value of 100 hides the bar; any lower value shows it again if hidden and sets it,
            // so 45 shows the bar at 45 of the default maximum of 100.
            if (progressEnabled) {
                if (progressBar != null) {
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        if (progressBar.getVisibility() == View.GONE) progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
            }

            super.onProgressChanged(webView, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            logDebug(XWebView.this, String.format("onReceivedTitle:%s ", title));
            // Without a listener the title is only logged.
            if (webViewListener != null) {
                webViewListener.onReceiveTitle(title);
            }

            super.onReceivedTitle(view, title);
        }

        /**
         * Returns true in both branches, so WebView waits on filePathCallback; the request ends
         * here with null or later through the listener.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            fileCallback = filePathCallback;

            // Create the "MyApp" folder in the public pictures directory
            File imageStorageDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES)
                    , "MyApp");


            if (!imageStorageDir.exists()) {
                imageStorageDir.mkdirs();
            }

            // Create camera captured image file path and name
            File file = new File(
                    imageStorageDir + File.separator + "IMG_"
                            + String.valueOf(System.currentTimeMillis())
                            + ".jpg");

            imageUri = Uri.fromFile(file);

            // One camera intent per installed camera app, each writing to imageUri
            List<Intent> cameraIntents = new ArrayList<>();
            final Intent captureIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // Activities are queried with flag 0; when none match, the chooser offers only the
            // image picker.
            for (ResolveInfo info : getContext().getPackageManager().queryIntentActivities(captureIntent, 0)) {
                String packageName = info.activityInfo.packageName;
                Intent cameraIntent = new Intent(captureIntent);
                ActivityInfo activityInfo = info.activityInfo;
                cameraIntent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
                cameraIntent.setPackage(packageName);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                cameraIntents.add(cameraIntent);
            }

            // The chooser's main target picks any openable image, and the camera intents are added
            // as extra initial entries.
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);

            i.setType("image/*");

            // Create file chooser intent
            Intent chooserIntent = Intent.createChooser(i, "Image Chooser");

            // Set camera intents to file chooser
            chooserIntent.putExtra
                    (Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));

            {
                TakePhotoListener listener0 = getTakePhotoListener();

                // With no listener nothing can start the chooser, so the request is answered with
                // null at once and the stored callback is dropped.
                if (listener0 == null) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "操作异常", Toast.LENGTH_SHORT).show();
                    }
                    Log.i(TAG, ">>>>>>getTakePhotoListener() == null");
                    fileCallback = null;
                    filePathCallback.onReceiveValue(null);
                } else {
                    TakePhotoListener listener = getTakePhotoListener();
                    // The listener gets imageUri so it can read a camera capture, which comes back
                    // into that file, and starts the chooser for its result.
                    listener.takePhoto(chooserIntent, null, fileCallback, imageUri);
                }
            }

            return true;
        }
    }

    /**
     * Handles page lifecycle, load errors, certificate errors and navigation, choosing by URL
     * scheme.
     */
    public class ViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            logDebug(XWebView.this, String.format("onPageStarted:%s ", url));

            super.onPageStarted(webView, url, favicon);

        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            logDebug(XWebView.this, String.format("onPageFinished:%s ", url));

            super.onPageFinished(webView, url);


            // Runs after super so the page that just finished stays loaded while the history
            // behind it is cleared.
            if (clearHistoryPending) {
                logDebug(XWebView.this, "onPageFinished clearHistory");
                clearHistoryPending = false;
                clearHistory();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            logError(XWebView.this, String.format("onReceivedError:errorCode=%s, desc=%s, failingUrl=%s", errorCode, description, failingUrl));

            // Only these five codes are posted to ReportRunnable through the handler; every other
            // error is only logged.
            switch (errorCode) {
                case ERROR_FILE_NOT_FOUND:
                case ERROR_BAD_URL:
                case ERROR_TIMEOUT:
                case ERROR_HOST_LOOKUP:
                case ERROR_UNKNOWN: {
                    Log.d(TAG, "# raiseOnReceiveError");
                    XWebView webView = XWebView.this;
                    webView.handler.post(new ReportRunnable(webView, errorCode, description, failingUrl));
                }
            }

            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            logError(XWebView.this, String.format("onReceivedSslError:%s ", error));

            // do not load pages whose certificate failed validation
            handler.cancel();
        }


        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(WebView view, String url) {


            // Defers to the default, so no request is intercepted and every resource loads from
            // the network or cache.
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            logDebug(XWebView.this, String.format("shouldOverrideUrlLoading:%s ", url));


            // A null URL is left to WebView's default handling.
            if (url == null) return false;

            // Dialer links open in an external app; FLAG_ACTIVITY_NEW_TASK lets the start work
            // when the context is not an Activity.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (webView.getContext() != null) {
                    webView.getContext().startActivity(intent);
                }
                return true;
            }

            if (url.startsWith("market://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (webView.getContext() != null) {
                    webView.getContext().startActivity(intent);
                }
                return true;
            }

            if (url.startsWith("file")) {
                return false;
            }

            //支付宝支付
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    new AlertDialog.Builder(getContext())
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                }
                            }).setNegativeButton("取消", null).show();
                }
                return true;
            }

            // Handed to whichever app handles the scheme, with no catch around the start.
            if (url.startsWith("weixin://wap/pay?")) {
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                getContext().startActivity(intent);
                return true;
            }


            // Web links are reloaded in this view with a fixed Referer header, and returning true
            // cancels WebView's own load of the original request.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                HashMap<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", "https://activity.m.duiba.com.cn");
                webView.loadUrl(url, extraHeaders);
                return true;
            }


            // Any URL starting with hhsdk opens externally; when no app handles it, the exception
            // is caught and a toast is shown.
            if (url.startsWith("hhsdk")) {
                try {
                    Intent apkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    apkIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(apkIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "您所打开的第三方App未安装！", Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            // Other schemes fall through to WebView's default handling.
            return false;
        }
    }

    /**
     * Starts the file chooser for the page and keeps the callbacks that receive the chosen files.
     */
    public interface TakePhotoListener {
        /**
         * onShowFileChooser always passes null for mUploadMessage, so results go through
         * mUploadCallbackAboveL; imageUri is the camera output file for that same request.
         */
        void takePhoto(Intent chooserIntent, ValueCallback<Uri> mUploadMessage, ValueCallback<Uri[]> mUploadCallbackAboveL, Uri imageUri);
    }

}
