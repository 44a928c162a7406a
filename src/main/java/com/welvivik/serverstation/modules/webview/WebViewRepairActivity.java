package com.welvivik.serverstation.modules.webview;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvivik.foundation.base.BaseActivity;
import com.welvivik.serverstation.databinding.ActivityWebviewDemoBinding;
import com.welvivik.serverstation.utils.JsBridgeHandler;

/**
 * 诊修 H5 页面（车辆诊断、案例查询、故障反馈等）：打开启动参数 url，页面通过 JsBridgeHandler
 * 取令牌与用户信息、拍照、语音、保存报告和返回。
 */
public class WebViewRepairActivity extends BaseActivity {

    private ActivityWebviewDemoBinding binding;
    private JsBridgeHandler jsBridgeHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebviewDemoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WebSettings settings = binding.webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("utf-8");
        jsBridgeHandler = new JsBridgeHandler(this, binding.webview);
        binding.webview.addJavascriptInterface(jsBridgeHandler, "JsBridgeHandler");
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return JsBridgeHandler.loadOnPageHost(view, getIntent().getStringExtra("url"), url);
            }
        });
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            binding.webview.loadUrl(url);
        }
    }

    /** 拍照或相册的结果交给页面 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == JsBridgeHandler.REQUEST_IMAGE_CAPTURE || requestCode == JsBridgeHandler.REQUEST_IMAGE_PICK) && resultCode == RESULT_OK) {
            jsBridgeHandler.handleCameraResult(data, requestCode);
        }
    }

    @Override
    public void onBackPressed() {
        if (binding.webview.canGoBack()) {
            binding.webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
