package com.welvivik.onlineservice.util;

/**
 * 网络恢复后重新获取域名与业务地址：result 为 true 表示服务器给出了新的配置
 */
public interface OnlineServiceNetworkChangeCallback {
    void onComplete(boolean result);
}
