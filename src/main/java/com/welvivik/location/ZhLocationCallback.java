package com.welvivik.location;

import com.welvivik.location.bean.ZhLocationBean;

/**
 * 定位结果
 */
public interface ZhLocationCallback {

    void onSuccess(ZhLocationBean bean);

    /** 无可用定位方式或无定位权限 */
    default void onFailure() {
    }
}
