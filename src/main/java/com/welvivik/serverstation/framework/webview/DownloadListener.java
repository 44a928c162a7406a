/*
 * Callbacks through which a download reports its start, progress updates, the finished file path
 * or a failure message.
 */
package com.welvivik.serverstation.framework.webview;

/**
  * title           : 下载进度监听接口
  */

public interface DownloadListener {
    void onStart();
    void onProgress(int progress);
    void onFinish(String path);
    void onFail(String errMsg);
}
