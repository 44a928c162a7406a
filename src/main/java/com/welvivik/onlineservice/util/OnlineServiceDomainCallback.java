package com.welvivik.onlineservice.util;

import com.welvivik.onlineservice.model.ServiceDomainModel;

/**
 * 服务域名的结果：选中的域名、列表是否来自服务器、是否 ping 通、是否为已完成后的重复请求
 */
public interface OnlineServiceDomainCallback {
    void onComplete(ServiceDomainModel.DetailedBean bean, boolean isSuccess, boolean isSuccessTestPing, boolean isRepeat);
}
