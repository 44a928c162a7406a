/*
 * Process-wide entry point that lazily creates one DomainLogic and one UrlLogic sharing the
 * current configsParameter. It forwards each request to them after installing the caller's
 * callback. networkChange chains the two: it resolves a domain, fetches the business URLs from
 * that domain, and reports whether either step got fresh data from the server.
 */
package com.welvivik.onlineservice;

import android.content.Context;

import com.welvivik.onlineservice.model.ServiceDomainModel;
import com.welvivik.onlineservice.model.ServiceUrlModel;
import com.welvivik.onlineservice.util.ConfigsParameter;
import com.welvivik.onlineservice.util.OnlineServiceDomainCallback;
import com.welvivik.onlineservice.util.OnlineServiceNetworkChangeCallback;
import com.welvivik.onlineservice.util.OnlineServiceUrlCallback;

public class OnlineServiceManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile OnlineServiceManager instance = null;

    private ConfigsParameter configsParameter = ConfigsParameter.build();
    private UrlLogic urlLogic;
    private DomainLogic domainLogic;


    /**
     * Reset at the start of each networkChange, then set when the domain list or the URL config
     * came from the server.
     */
    boolean isChange=false;
    private OnlineServiceManager() {

    }

    public static OnlineServiceManager getInstance() {
        if (instance == null) {
            synchronized (OnlineServiceManager.class) {
                if (instance == null) {
                    instance = new OnlineServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取业务网址
     */
    public void getOnlineUrl(Context context, String domain, OnlineServiceUrlCallback onlineServiceUrlCallback) {
        if (urlLogic == null) {
            urlLogic = new UrlLogic(configsParameter);
        }
        // The callback is replaced on every call, so only the latest caller is notified.
        urlLogic.setOnlineServiceUrlCallback(onlineServiceUrlCallback);
        urlLogic.getOnlineUrl(context, domain);
    }

    /**
     * 获取在线域名
     */
    public void getOnlineDomain(Context context, OnlineServiceDomainCallback onlineServiceDomainCallback) {
        if (domainLogic == null) {
            domainLogic = new DomainLogic(configsParameter);
        }
        domainLogic.setOnlineServiceDomainCallback(onlineServiceDomainCallback);
        domainLogic.getOnlineDomain(context);
    }

    /**
     * 网络刷新及改变域名返回结果
     */
    public void networkChange(Context context, OnlineServiceNetworkChangeCallback onlineServiceNetworkChangeCallback) {
        // domainLogic and urlLogic are created here if getOnlineDomain or getOnlineUrl has not
        // run yet. Both callbacks installed here replace the ones set by earlier callers.
        if (domainLogic == null) {
            domainLogic = new DomainLogic(configsParameter);
        }
        if (urlLogic == null) {
            urlLogic = new UrlLogic(configsParameter);
        }
        isChange = false;
        domainLogic.setOnlineServiceDomainCallback(new OnlineServiceDomainCallback() {
            @Override
            public void onComplete(ServiceDomainModel.DetailedBean bean, boolean isSuccess, boolean isSuccessTestPing, boolean isRepeat) {
                // A null bean comes from a DomainLogic that has already finished; in that case the
                // network-change callback is never called.
                if (bean==null){
                    return;
                }
                if(isSuccess) isChange=true;
                //拿到域名执行业务地址
                String domain = bean.getUrl();
                urlLogic.setOnlineServiceUrlCallback(new OnlineServiceUrlCallback() {
                    @Override
                    public void onComplete(ServiceUrlModel serviceUrlModel, boolean isSuccess, boolean isRepeat) {
                        if(isSuccess) isChange=true;
                        if (onlineServiceNetworkChangeCallback != null)
                            onlineServiceNetworkChangeCallback.onComplete(isChange);
                    }
                });
                urlLogic.getOnlineUrl(context, domain);
            }
        });
        domainLogic.getOnlineDomain(context);
    }

    public ConfigsParameter getConfigsParameter() {
        return configsParameter;
    }

    /**
     * The logic objects keep the reference they were built with, so a new value only reaches ones
     * created after this call.
     */
    public void setConfigsParameter(ConfigsParameter configsParameter) {
        this.configsParameter = configsParameter;
    }
}
