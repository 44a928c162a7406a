/*
 * Implements the oknet2 request-parameter hooks, which the library calls with the url, parameter
 * map and header map before ordinary requests, and with an extra file map before upload requests.
 * Both hooks here only write an info log under the RequestParaInterceptor tag. They leave every
 * map exactly as received, so requests go out with only the parameters and headers the caller
 * supplied.
 */
package com.welvivik.serverstation.framework.base;

import android.text.TextUtils;

import app.logging.Logger2;
import com.welvivik.oknet2.RequestParaInterceptor;

import java.io.File;
import java.util.Map;

/**
 * 网络请求参数拦截处理类，比如公共参数拦截等
 */
public class CustomRequestParaInterceptor implements RequestParaInterceptor {

    private static final String TAG = "RequestParaInterceptor";

    @Override
    public void onProcessCommonRequestPara(String url, Map<String, String> para, Map<String, String> headers) {
        Logger2.info(TAG, "## 进入公共方法拦截器 onProcessCommonRequestPara");
    }

    @Override
    public void onProcessUploadFileRequestPara(String url, Map<String, String> paras, Map<String, File> fileParas, Map<String, String> headers) {
        Logger2.info(TAG, "## 进入公共方法拦截器 onProcessUploadFileRequestPara");
    }

    private boolean isBusinessHost(String url) {
        //判断url  公共参数是否可用

        return !TextUtils.isEmpty(url) && url.startsWith("http://api-test.example:8000");
    }

}
