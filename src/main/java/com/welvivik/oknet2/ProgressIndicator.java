package com.welvivik.oknet2;

/**
 * 请求开始时显示、结束时隐藏的进度提示
 */
public interface ProgressIndicator {

    void onProgressStart();

    void onProgressEnd();
}
