package com.welvivik.hybrid;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js 传来的回调函数名：结果以 callBack(json) 的形式回传给页面
 */
public class XJsCallback {

    private final String callBack;
    private final XWebView webView;

    public XJsCallback(String callBack, XWebView webView) {
        this.callBack = callBack;
        this.webView = webView;
    }

    public void success(JSONObject result) {
        invoke(result);
    }

    /** 回传 {"errCode":errCode,"errText":err} */
    public void failure(int errCode, String err) {
        JSONObject result = new JSONObject();
        try {
            result.put("errCode", errCode);
            result.put("errText", err);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        invoke(result);
    }

    private void invoke(JSONObject result) {
        if (webView != null) {
            webView.invokeJsScript(String.format("%s(%s)", callBack, result));
        }
    }
}
