package com.welvivik.onlineservice.util;

import com.welvivik.onlineservice.model.ServiceUrlModel;

/**
 * 业务地址配置的结果：配置、是否来自服务器、是否为已完成后的重复请求
 */
public interface OnlineServiceUrlCallback {
    void onComplete(ServiceUrlModel serviceUrlModel, boolean isSuccess, boolean isRepeat);
}
