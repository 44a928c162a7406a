/*
 * Routes each action posted by the page to native handlers in three stages. An optional listener
 * sees every message first. Next, an else-if chain calls the single registered handler for a known
 * action. Last, every BaseActionHandler in mActionHandlerList whose getAction equals the action is
 * called. Handlers are installed through the setters and add methods and cleared by release.
 * openURL works without any setter, because an inner default handler performs the HTTP call and
 * answers through the page's callback object.
 */
package com.welvivik.hybrid;

import android.text.TextUtils;
import android.util.Log;

import com.welvivik.hybrid.actionhandler.CallWindowFunCallbacActionHandler;
import com.welvivik.hybrid.actionhandler.CloseActionHandler;
import com.welvivik.hybrid.actionhandler.GoPageActionHandler;
import com.welvivik.hybrid.actionhandler.GobackActionHandler;
import com.welvivik.hybrid.actionhandler.HideNavigaTionBarHandler;
import com.welvivik.hybrid.actionhandler.OnReceiveMessageListener;
import com.welvivik.hybrid.actionhandler.OpenNewWindowActionHandler;
import com.welvivik.hybrid.actionhandler.OpenUrlActionHandler;
import com.welvivik.hybrid.actionhandler.SetResultActionHandler;
import com.welvivik.hybrid.actionhandler.ShareHandler;
import com.welvivik.hybrid.actionhandler.ShowErrorViewActionHandler;
import com.welvivik.hybrid.actionhandler.ShowNavigaTionBarHandler;
import com.welvivik.hybrid.actionhandler.UmengEventHandler;
import com.welvivik.hybrid.net.HttpCallback;
import com.welvivik.hybrid.net.IHttpProxy;
import com.welvivik.hybrid.utils.JsonObjectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过json报文实现js--原生通信的注入式，包括：
 * 1. 打开新窗口
 * 2. 显示错误view
 * 3. 关闭
 * 4. 分享
 * 5. 打开url处理http请求
 *
 */
public class SimpleInjectJsMobileAgent extends BaseInjectJsMobileAgent {
    private static final String TAG = SimpleInjectJsMobileAgent.class.getSimpleName();
    private OpenNewWindowActionHandler openNewWindowActionHandler;
    private UmengEventHandler umengEventHandler;
    private ShowErrorViewActionHandler showErrorViewActionHandler;
    private CloseActionHandler closeActionHandler;
    private GobackActionHandler gobackActionHandler;
    private ShareHandler shareHandler;
    /**
     * The only handler with a default, so openURL messages are served until release sets it to
     * null.
     */
    private OpenUrlActionHandler openUrlActionHandler = new OpenUrlActionHandlerImpl();
    private GoPageActionHandler goPageActionHandler;
    private ShowNavigaTionBarHandler showNavigaTionBarHandler;
    private HideNavigaTionBarHandler hideNavigaTionBarHandler;
    /**
     * Every entry is notified for each callWindowFun_callback message; release sets the list to
     * null.
     */
    private List<CallWindowFunCallbacActionHandler> callWindowFunCallbacActionHandlerList=new ArrayList<>();
    /**
     * Matched by getAction in onReceiveMessageFromJs; duplicates are allowed, so a handler added
     * twice runs twice per matching message.
     */
    private List<BaseActionHandler> mActionHandlerList=new LinkedList<>();
    private OnReceiveMessageListener mOnReceiveMessageListener;
    private SetResultActionHandler setResultHandler;

    @Override
    protected void onReceiveMessageFromJs(String action, JSONObject params, XJsCallback callbackObj,String odlPara) {
        // The listener gets the parsed params and callback but not the raw params text, and it
        // runs even for actions no branch knows.
        if (mOnReceiveMessageListener != null) {
            mOnReceiveMessageListener.onReceiveMessageFromJs(action, params, callbackObj);
        }
        // At most one branch runs; an action matching none of them goes straight to the generic
        // handler loop.
        if ("close".equals(action)) { //关闭窗口
            if (closeActionHandler != null) {
                closeActionHandler.onActionClose();
            }
        } else if ("back".equals(action)) {  // 返回上一页
            if (gobackActionHandler != null) {
                gobackActionHandler.onActionGoBack();
            }
        } else if ("share".equals(action)) {  //打开菜单，在原生层处理，一般是分享等操作
            // For actions that need params, a null params returns early and so also skips the
            // generic handler loop; the listener has already run.
            if (params == null) {
                return;
            }
            // optString yields an empty string for a missing key, so handlers may receive ""
            // rather than null.
            String title = params.optString("title");
            String content = params.optString("content");
            String imagepath = params.optString("imagePath");
            String url = params.optString("url");
//            开放分享类型收参数
            if (shareHandler != null) {
                // The overload depends on which keys exist: {"shareType":2} gives the
                // five-argument call with 2, {"shareType":2,"subHeight":80} gives the six-argument
                // call, and subHeight without shareType is ignored and the four-argument call is
                // used.
                if (params.has("shareType")){
                    if (params.has("subHeight")){
                        shareHandler.onActionShare(title, content, url, imagepath, params.optInt("shareType"), params.optInt("subHeight"));
                    }else{
                        shareHandler.onActionShare(title, content, url, imagepath, params.optInt("shareType"));
                    }

                }else{
                    shareHandler.onActionShare(title, content, url, imagepath);
                }
            }
        } else if ("showErrorView".equals(action)) {  // 显示错误视图，例如网络异常
            if (params == null) {
                return;
            }
            String errCode = params.optString("errCode");
            String errText = params.optString("errText");
            if (showErrorViewActionHandler != null) {
                showErrorViewActionHandler.onActionShowErrorView(errCode,errText);
            }
        } else if ("openNewWindow".equals(action)) {  //打开新窗口
            if (params == null) {
                return;
            }
            String url = params.optString("url");
            String title = params.optString("title");
            String extraInfo = params.optString("extraInfo");
            // optBoolean gives false when the key is absent.
            boolean closeCurrentWindow = params.optBoolean("closeCurrentWindow");
            if (openNewWindowActionHandler != null) {
                openNewWindowActionHandler.onOpenNewWindow(url, title, extraInfo, closeCurrentWindow);
            }
        } else if ("openURL".equals(action)) { // 处理打开网址
            if (params == null) {
                return;
            }
            String url = params.optString("url");
            String para = params.optString("para");
            if (openUrlActionHandler != null) {
                // The page's callback object is passed along so the default handler can send the
                // HTTP result back to it; para is turned into the post parameter map by
                // JsonObjectUtil.
                openUrlActionHandler.onActionOpenURL(url, JsonObjectUtil.jsonObjectStringToHasMap(para), callbackObj);
            }
        } else if ("goPage".equals(action)) { // 跳转到已知页面
            if (params == null) {
                return;
            }
            String pageName = params.optString("pageName");
            String arguments = params.optString("arguments");
            if (goPageActionHandler != null) {
                // arguments is read as text and converted to a map in the same way as openURL's
                // para.
                goPageActionHandler.onGoPage(pageName, JsonObjectUtil.jsonObjectStringToHasMap(arguments));
            }
        }else if ("umengEvent".equals(action)) { // 统计友盟事件
                if (params == null) {
                    return;
                }
            String eventName = params.optString("eventName");
            String eventId = params.optString("eventId");
                if (umengEventHandler != null) {
                    // The handler takes the id first and the name second, the reverse of the order
                    // they are read above.
                    umengEventHandler.onUmengEvent(eventId,eventName);
                }
        }
        else if ("setResult".equals(action)) { // js返回一些数据，由原生处理
                // The parsed params are only checked here; the handler receives the raw params
                // text instead.
                if( params == null){
                    return;
                }
                if(setResultHandler!=null){
                    setResultHandler.onActionSetResult(odlPara);

                }
        }
        else if ("callWindowFun_callback".equals(action)) { // js函数调用的结果回传native
            // This is the only branch that logs when params is missing.
            if( params == null){
                Log.e(TAG, "callWindowFun_callback 发生了参数错误");
                return;
            }
            String funName = params.optString("funName");
            String result = params.optString("result");
            String requestCode = params.optString("requestCode");
            // responseCode is 0 when absent or not numeric.
            int responseCode = params.optInt("responseCode");
            JSONArray jsonArray = null;
            // result is expected to hold JSON array text; when it is empty or fails to parse,
            // jsonArray stays null and every handler is still called with null.
            if (!TextUtils.isEmpty(result)) {
                try {
                    jsonArray = new JSONArray(result);
                } catch (JSONException e) {
                    Log.e(TAG, " callWindowFun_callback's result JSONArray 发生了参数错误");
                    e.printStackTrace();
                }
            }
            // Guards against the list having been set to null by release.
            if(callWindowFunCallbacActionHandlerList!=null){
                for (CallWindowFunCallbacActionHandler handler:
                        callWindowFunCallbacActionHandlerList) {
                    if(handler!=null){
                        handler.onCallWindowFunCallback(jsonArray, funName, requestCode, responseCode);
                    }
                }
            }
        }else if ("hideNavigationBar".equals(action)){
            if (hideNavigaTionBarHandler != null){
                hideNavigaTionBarHandler.onHideNavigaTionBar();
            }
        }else if ("showNavigationBar".equals(action)){
            if (showNavigaTionBarHandler != null){
                showNavigaTionBarHandler.onShowNavigaTionBar();
            }
        }

        // 将消息交由感兴趣的handler处理
        for (BaseActionHandler handler : mActionHandlerList) {
            if (handler != null
                    && !TextUtils.isEmpty(handler.getAction())
                    && handler.getAction().equals(action)) {
                handler.handlAction(action, params, callbackObj, odlPara);
            }
        }
    }

    /**
     * 添加某个动作的处理方法
     * @param actionHandler
     */
    public void addActionHandler(BaseActionHandler actionHandler) {
        // Null is rejected with an exception, while addCallWindowFunCallbacActionHandler ignores
        // null silently.
        if (actionHandler == null)
            throw new NullPointerException();

        mActionHandlerList.add(actionHandler);
    }

    /**
     * 移除某个动作的处理方法
     *
     * @param actionHandler
     */
    public void removeActionHandler(BaseActionHandler actionHandler) {
        if (actionHandler == null)
            throw new NullPointerException();

        // Removes the first equal entry only; removing a handler that was never added does
        // nothing.
        this.mActionHandlerList.remove(actionHandler);
    }

    /**
     * 打开新窗口的回调
     */
    public void setOpenNewWindowActionHandler(OpenNewWindowActionHandler openNewWindowActionHandler) {
        this.openNewWindowActionHandler = openNewWindowActionHandler;
    }

    public void setUmengEventHandler(UmengEventHandler umengEventHandler) {
        this.umengEventHandler = umengEventHandler;
    }

    /**
     *  分享处理
     */
    public void setShareHandler(ShareHandler shareHandler) {
        this.shareHandler = shareHandler;
    }

    /**
     * 显示错误界面回调
     */
    public void setShowErrorViewActionHandler(ShowErrorViewActionHandler showErrorViewActionHandler) {
        this.showErrorViewActionHandler = showErrorViewActionHandler;
    }

    /**
     * 关闭本身
     */
    public void setCloseActionHandler(CloseActionHandler closeActionHandler) {
        this.closeActionHandler = closeActionHandler;
    }

    /**
     * 返回上一页
     */
    public void setGobackActionHandler(GobackActionHandler gobackActionHandler) {
        this.gobackActionHandler = gobackActionHandler;
    }

    /**
     * js返回数据的处理
     */
    public void setResultActionHandler(SetResultActionHandler setResultActionHandler) {
        this.setResultHandler = setResultActionHandler;
    }

    /**
     * 跳转到已知页面处理页面跳转
     *
     */
    public void setGoPageActionHandler(GoPageActionHandler goPageActionHandler) {
        this.goPageActionHandler = goPageActionHandler;
    }

    /**
     * 显示导航栏
     * @param showNavigaTionBarHandler
     */
    public void setShowNavigaTionBarHandler(ShowNavigaTionBarHandler showNavigaTionBarHandler) {
        this.showNavigaTionBarHandler = showNavigaTionBarHandler;
    }

    /**
     * 隐藏导航栏
     * @param hideNavigaTionBarHandler
     */
    public void setHideNavigaTionBarHandler(HideNavigaTionBarHandler hideNavigaTionBarHandler) {
        this.hideNavigaTionBarHandler = hideNavigaTionBarHandler;
    }

    public void addCallWindowFunCallbacActionHandler(CallWindowFunCallbacActionHandler callWindowFunCallbacActionHandler) {
        // Null is ignored so the dispatch loop never meets a null it added here.
        if (callWindowFunCallbacActionHandler == null) {
            return;
        }
        this.callWindowFunCallbacActionHandlerList.add(callWindowFunCallbacActionHandler);
    }
    public void removeCallWindowFunCallbacActionHandler(CallWindowFunCallbacActionHandler callWindowFunCallbacActionHandler) {
        if (callWindowFunCallbacActionHandler == null) {
            return;
        }
        // Removes one occurrence; a handler added twice stays registered once.
        this.callWindowFunCallbacActionHandlerList.remove(callWindowFunCallbacActionHandler);
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        this.mOnReceiveMessageListener = listener;
    }

    @Override
    public void release() {
        this.openNewWindowActionHandler = null;
        this.umengEventHandler = null;
        this.showErrorViewActionHandler = null;
        this.closeActionHandler = null;
        this.gobackActionHandler = null;
        this.shareHandler = null;
        this.openUrlActionHandler = null;
        this.goPageActionHandler = null;
        this.showNavigaTionBarHandler = null;
        this.hideNavigaTionBarHandler = null;
        if (callWindowFunCallbacActionHandlerList != null) {
            callWindowFunCallbacActionHandlerList.clear();
            callWindowFunCallbacActionHandlerList = null;
        }
        // The base class release runs only after this class's references are cleared.
        super.release();
    }

    /**
     * Uses the outer agent's getWebView to tell whether the page is still alive when the response
     * arrives.
     */
    private class OpenUrlActionHandlerImpl implements OpenUrlActionHandler {

        @Override
        public void onActionOpenURL(String url, HashMap<String,String> postPara,
                                    final XJsCallback callBack) {
            Log.d(TAG, "#sendRequest " + url);
            IHttpProxy proxy = HybridContext.getHttpProxy();
            // With no proxy the page's callback is never answered.
            if (proxy == null) return;

            proxy.sendRequest(url, postPara, new HttpCallback() {
                @Override
                public void onSuccess(String message) {
                    // If the WebView is gone or the page sent no callback name, the response is
                    // dropped.
                    if (getWebView() == null || callBack == null) {
                        return;
                    }
//                    单对单通信，不需要判断action
                    try {
                        // The response must be JSON object text; otherwise the exception is only
                        // printed and the page receives neither success nor failure.
                        callBack.success(new JSONObject(message));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errCode, String err) {
                    if (getWebView() == null || callBack == null) {
                        return;
                    }
                    // Unlike the global sendRequest path, both the error code and the text reach
                    // the page here.
                    callBack.failure(errCode,err);
                }
            });
        }
    }
}
