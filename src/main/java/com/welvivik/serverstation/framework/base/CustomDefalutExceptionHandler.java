package com.welvivik.serverstation.framework.base;

import com.welvivik.oknet2.OknetConfig;
import com.welvivik.serverstation.utils.ToastUtils;

/**
 * 网络请求默认的异常处理：提示网络异常
 */
public class CustomDefalutExceptionHandler implements OknetConfig.ExceptionHandler {

    @Override
    public void handleException(Throwable throwable) {
        ToastUtils.showShort("网络异常，请稍后再试");
    }
}
