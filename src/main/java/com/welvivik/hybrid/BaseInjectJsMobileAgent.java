/*
 * Takes JSON messages that page JavaScript posts through the exposed interface, splits them into
 * an action, a params object and a callback name, and hands them to the subclass's
 * onReceiveMessageFromJs. It also lets the page run an HTTP request through the shared proxy from
 * HybridContext. The result of that request goes back to the page by evaluating global JavaScript
 * functions on the WebView.
 */
package com.welvivik.hybrid;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.welvivik.hybrid.net.HttpCallback;
import com.welvivik.hybrid.net.IHttpProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js注入式
 * 原生注入js，js再调用原生
 */
public abstract class BaseInjectJsMobileAgent extends BaseMobileAgent {
  private static final String TAG = BaseInjectJsMobileAgent.class.getSimpleName();

  /**
   * 接收js端发送的json报文，解析出action、params、callBack后分发
   *
   * @param message
   */
  @JavascriptInterface
  public void postMessage(String message) {
    // A malformed message, or a params value that is not a JSON object, throws JSONException; it
    // is logged here and nothing is dispatched.
    try {
      JSONObject jsonObject = new JSONObject(message);
      String action = jsonObject.optString("action");
      String odlPara = jsonObject.optString("params");
      String callBack = jsonObject.optString("callBack");
      Log.d(TAG, String.format("#ReceiveMessageFromJs, action=%s, params=%s, callBack=%s", action, odlPara, callBack));
      // A JSON null read with optString comes back as the text "null", so that text is treated the
      // same as an absent key.
      JSONObject params=null;
      //如果命令有参数，则提取参数，否则为空
      params = TextUtils.isEmpty(odlPara) || "null".equals(odlPara)? null : new JSONObject(odlPara);
      //如果有回调函数（结果输出到js），则创建js回调对象，否则为空
      XJsCallback callbackObj = TextUtils.isEmpty(callBack) || "null".equals(callBack) ? null : new XJsCallback(callBack, getWebView());
      // The raw params text is passed on with the parsed object, so handlers can forward what the
      // page sent without re-serialising it.
      onReceiveMessageFromJs(action, params, callbackObj, odlPara);
    } catch (JSONException e) {
      e.printStackTrace();
      Log.e(TAG,"postMessage收到了非法的数据， JSONException="+e.getMessage());
    }
  }

  protected abstract void onReceiveMessageFromJs(String action, JSONObject params, XJsCallback callbackObj, String odlPara);

  /**
   * 处理外部js端调用http请求，结果通过onGlobalHttpCallbackSuccess/onGlobalHttpCallbackFailure回传js端
   *
   * @param url 请求地址
   * @param method 请求方式（未使用）
   * @param onSuccessName 本地函数名，作为onSuccess()
   * @param onErrorCallbackName 本地函数名，作为onError()
   */
  @JavascriptInterface
  public void sendRequest(final String url,String method,final String onSuccessName,final String onErrorCallbackName) {
    Log.d(TAG, "#sendRequest "+ url);
    IHttpProxy proxy = HybridContext.getHttpProxy();
    // With no proxy configured the request is dropped and neither JavaScript callback is ever
    // called.
    if (proxy == null)  return;

    // Passing null sends the request with no extra parameters.
    proxy.sendRequest(url, null, new HttpCallback() {
      @Override
      public void onSuccess(final String message) {
        // 页面销毁后WebView已被回收，不再回调
        if (getWebView() == null) {
          return;
        }

        // JSONObject.quote wraps each value in double quotes and escapes it, so a response
        // containing quotes or newlines still forms a valid JS string literal argument.
        getWebView().invokeJsScript(String.format("onGlobalHttpCallbackSuccess(%s,%s)",
                JSONObject.quote(onSuccessName), JSONObject.quote(message)));
      }

      @Override
      public void onFailure(int errCode, final String err) {
        // 页面销毁后WebView已被回收，不再回调
        if (getWebView() == null) {
          return;
        }

        // Only the error text reaches the page; errCode is not passed into the script.
        getWebView().invokeJsScript(String.format("onGlobalHttpCallbackFailure(%s,%s);",
                JSONObject.quote(onErrorCallbackName), JSONObject.quote(err)));
      }
    });
  }


}
