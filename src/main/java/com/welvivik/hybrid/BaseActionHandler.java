package com.welvivik.hybrid;

import org.json.JSONObject;

/**
 * 处理 js 发来的某一个 action
 */
public abstract class BaseActionHandler {

    /** 处理的 action 名 */
    public abstract String getAction();

    public abstract void handlAction(String action, JSONObject params, XJsCallback callback, String odlPara);
}
