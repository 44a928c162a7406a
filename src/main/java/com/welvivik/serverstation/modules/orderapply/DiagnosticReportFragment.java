/*
 * Shows a diagnostic report web page built from a vehicle's fault list. When the view is created,
 * it reads the VIN and repair order number from its arguments, asks the activity-scoped
 * OrderApplyViewModel to query faults for that VIN, and observes the fault list. Each update is
 * mapped to upload beans, serialized to JSON and passed as URL query parameters to the page. A
 * JsBridgeHandler is exposed to page scripts, and camera results that arrive in onActivityResult
 * are forwarded to it. The WebView is destroyed together with the fragment's view.
 */
package com.welvivik.serverstation.modules.orderapply;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.welvivik.serverstation.databinding.FragmentDiagnosticReportBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.framework.permission.utils.CollectionUtils;
import com.welvivik.serverstation.modules.bean.FaultInfoBean;
import com.welvivik.serverstation.modules.bean.UploadFaultInfoBean;
import com.welvivik.serverstation.modules.orderapply.viewmodel.OrderApplyViewModel;
import com.welvivik.serverstation.utils.JsBridgeHandler;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DiagnosticReportFragment extends TitlebarFragment {

    private static final String TAG = DiagnosticReportFragment.class.getName();
    private FragmentDiagnosticReportBinding binding;
    /**
     * These keys must match between newInstance, which writes the arguments, and initView, which
     * reads them.
     */
    private static final String KEY_VIN = "ORDER_DETAILS_VIN_KEY";
    private static final String KEY_RO_NO = "roNo";
    private String vin;
    private String roNo;
    private OrderApplyViewModel orderApplyViewModel;
    private JsBridgeHandler jsBridgeHandler;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentDiagnosticReportBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        // The ViewModel is scoped to the activity, so it is the same instance that other fragments
        // of this activity, such as FaultInfoFragment, use.
        orderApplyViewModel = new ViewModelProvider(requireActivity()).get(OrderApplyViewModel.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            vin = bundle.getString(KEY_VIN);
            roNo = bundle.getString(KEY_RO_NO);
            // With an empty VIN no query is sent, and the page loads only if the shared fault
            // LiveData already holds a value, which LiveData delivers to a new observer.
            if (!TextUtils.isEmpty(vin)) {
                loadData(vin);
            }

        }

        // Every emission rebuilds the URL and calls initWebView again, which reloads the page and
        // registers a new bridge.
        orderApplyViewModel.getFaultInfos().observe(getViewLifecycleOwner(), faultInfoBeans -> {
            String url = "http://203.0.113.10:18080/idsh5/#/makeabill";
            if (CollectionUtils.isNotEmpty(faultInfoBeans)) {
                List<UploadFaultInfoBean> uploadFaultInfoBeans = new ArrayList<>();
                // Each fault is copied field by field; the FAULT value becomes faultName.
                for (int i = 0; i < faultInfoBeans.size(); i++) {
                    UploadFaultInfoBean uploadFaultInfoBean = new UploadFaultInfoBean();
                    FaultInfoBean faultInfoBean = faultInfoBeans.get(i);
                    uploadFaultInfoBean.setFaultCode(faultInfoBean.getFAULT_CODE());
                    uploadFaultInfoBean.setFaultType(faultInfoBean.getFAULT_TYPE());
                    uploadFaultInfoBean.setFaultName(faultInfoBean.getFAULT());
                    uploadFaultInfoBean.setFmi(faultInfoBean.getFMI());
                    uploadFaultInfoBean.setSpn(faultInfoBean.getSPN());
                    uploadFaultInfoBeans.add(uploadFaultInfoBean);
                }
                String faultInfos = new Gson().toJson(uploadFaultInfoBeans);
                // Uri.encode percent-encodes the JSON punctuation, so for example [{" becomes
                // %5B%7B%22 and the data survives as a single query value.
                url += "?data=" + Uri.encode(faultInfos) + "&workOrderNO=" + Uri.encode(roNo) + "&vin=" + Uri.encode(vin) + "&isAndroid=1";
            } else {
                // For a null or empty list the data parameter is a literal [], and roNo and vin
                // are appended as they are, without Uri.encode.
                url += "?data=" + "[]" + "&workOrderNO=" + roNo + "&vin=" + vin + "&isAndroid=1";
            }
            initWebView(url);
        });
    }

    /**
     * 初始化WebView的jsBridge
     *
     * @param url
     */
    private void initWebView(String url) {
        // 设置运行JavaScript
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 将图片调整到适合webview的大小
        settings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        // 使用插件
        settings.setPluginState(WebSettings.PluginState.ON);
        // 支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // LOAD_NO_CACHE ignores cached responses, so every load fetches the report from the
        // network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true); // 设置允许访问文件数据
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        settings.setAppCacheEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置自动加载图片
        settings.setLoadsImagesAutomatically(true);
        // 设置编码格式
        settings.setDefaultTextEncodingName("utf-8");

        // The field is replaced on each call, so onActivityResult always forwards to the bridge of
        // the page that is currently loaded.
        jsBridgeHandler = new JsBridgeHandler(requireActivity(), binding.webView);
        // Page scripts reach the bridge through this name as a global JavaScript object.
        binding.webView.addJavascriptInterface(jsBridgeHandler, "JsBridgeHandler");
        binding.webView.loadUrl(url);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Passes both the report URL built above and the requested link to loadOnPageHost;
                // a true result tells the WebView not to load the link itself.
                return JsBridgeHandler.loadOnPageHost(view, url, link);
            }
        });
    }

    /**
     * The strings are stored with putSerializable, and initView reads them back with getString
     * from the same Bundle.
     */
    public static DiagnosticReportFragment newInstance(String vin,String roNo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_VIN, vin);
        bundle.putSerializable(KEY_RO_NO, roNo);
        DiagnosticReportFragment fragment = new DiagnosticReportFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 1 and 2 with RESULT_OK are forwarded, each with its own code;
        // cancelled results and other codes are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            jsBridgeHandler.handleCameraResult(data, 1);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            jsBridgeHandler.handleCameraResult(data, 2);
        }
    }

    /**
     * Does nothing before initView has set the ViewModel, or when the VIN is empty; otherwise the
     * fault query result reaches the observer in initView.
     */
    public void loadData(String vin) {
        if (orderApplyViewModel == null || TextUtils.isEmpty(vin)) {
            return;
        }
        orderApplyViewModel.queryFaultList(vin);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the WebView's resources when the view hierarchy is torn down.
        binding.webView.destroy();
    }

}
