package com.welvivik.oknet2;

import java.io.File;
import java.util.Map;

/**
 * 请求发出前处理参数与请求头（如加公共参数）
 */
public interface RequestParaInterceptor {

    void onProcessCommonRequestPara(String url, Map<String, String> para, Map<String, String> headers);

    void onProcessUploadFileRequestPara(String url, Map<String, String> paras, Map<String, File> fileParas, Map<String, String> headers);
}
