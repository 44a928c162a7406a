package com.welvivik.serverstation.framework.webview;

import app.network.ApiClient;
import app.network.download.DownloadCallback;
import app.network.download.FileDownloadCallback;

/**
 * 下载文件到 filePath。开始时回调 onStart，保存过程在后台线程回调进度与结果。
 */
public class DownloadUtil {

    public static void download(String url, String filePath, DownloadListener listener) {
        listener.onStart();
        ApiClient.getApiService().download(url).enqueue(new FileDownloadCallback(filePath, new DownloadCallback() {
            @Override
            public void onSuccess(String path) {
                listener.onFinish(path);
            }

            @Override
            public void onProgress(int progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onError(String errorMessage) {
                listener.onFail(errorMessage);
            }
        }));
    }
}
