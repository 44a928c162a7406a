/*
 * Fetches the business URL configuration for one module from a chosen domain. It loads the last
 * saved config, or a bundled default, and sends its version to the server. It then reports either
 * the server's newer config or the local one through onlineServiceUrlCallback. A valid server
 * reply is saved, so it becomes the local config next time. The callback must be set before
 * getOnlineUrl, and results are delivered on the Android main thread.
 */
package com.welvivik.onlineservice;

import android.content.Context;
import android.text.TextUtils;

import com.welvivik.onlineservice.api.OnlineService;
import com.welvivik.onlineservice.model.ServiceUrlModel;
import com.welvivik.onlineservice.util.ConfigsParameter;
import com.welvivik.onlineservice.util.OnlineServiceUrlCallback;
import com.welvivik.onlineservice.util.Utils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UrlLogic {
    final String FILE_NAME = "serviceUrl.json";
    /**
     * Config reported when the server gives nothing valid; also the source of the version sent
     * with the request.
     */
    private ServiceUrlModel localServiceUrlModel = null;
    /**
     * Set only when the server emits a value; after that, every getOnlineUrl call just reports
     * onComplete(null, false, true).
     */
    private boolean isComplete = false;
    OnlineServiceUrlCallback onlineServiceUrlCallback;
    /**
     * Kept across calls, so an empty domain argument reuses the previous one; on a first call with
     * an empty argument, the request path has no host in front of it.
     */
    private String domain = "";

    ConfigsParameter configsParameter;

    public UrlLogic(ConfigsParameter configsParameter) {
        this.configsParameter = configsParameter;
    }


    /**
     * 获取在线业务地址
     */
    public void getOnlineUrl(Context context,String domain) {
        if (isComplete) {
            if (onlineServiceUrlCallback != null)
                onlineServiceUrlCallback.onComplete(null, false,true);

            return;
        }

        if (!TextUtils.isEmpty(domain)) {
            this.domain = domain;
        }

        String host = this.domain + "/v1/client/getOnlineConfig";
        String moduleName = configsParameter.getModuleName();
        String projectName =configsParameter.getProjectName();
        String appPath = configsParameter.getAppPath();
        String fileName = FILE_NAME;
        String filePath = appPath + "/userdata/" + fileName;

        // Read and parse errors are ignored, and the field then keeps its previous value, which
        // the validity check below still screens.
        try {
            String localJson = Utils.readStringToFile(filePath);

            localServiceUrlModel = new Gson().fromJson(localJson, ServiceUrlModel.class);
        } catch (Exception e) {}

        if (!Utils.isUrlModelValid(localServiceUrlModel)) {
            String lastJson = Utils.getAssetsJson(context, "navicore/" + fileName);
            localServiceUrlModel = new Gson().fromJson(lastJson, ServiceUrlModel.class);
        }

        // The second callback argument is true only for a valid server reply; errors, invalid
        // replies and empty completions all report the local config with false.
        OnlineService.getInterface().getOnlineConfig(host, moduleName, projectName, localServiceUrlModel.getVersion())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ServiceUrlModel>() {


                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ServiceUrlModel serviceUrlModel) {
                        isComplete = true;
                        if (Utils.isUrlModelValid(serviceUrlModel)) {
                            readOnlineFile(serviceUrlModel);
                        } else {
                            readLocalFile();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        readLocalFile();
                    }

                    @Override
                    public void onComplete() {
                        if (!isComplete) {
                            readLocalFile();
                        }
                    }
                });


    }


    /**
     * The file is written before the callback, so it is already updated when the caller is
     * notified.
     */
    private void readOnlineFile(ServiceUrlModel serviceUrlModel) {
        String json = new Gson().toJson(serviceUrlModel);
        String lastJsonFilePath = configsParameter.getAppPath() + "/userdata/" + FILE_NAME;

        Utils.writeStringToFile(json, lastJsonFilePath);

        if (onlineServiceUrlCallback != null)
            onlineServiceUrlCallback.onComplete(serviceUrlModel, true,false);
    }

    private void readLocalFile() {
        if (onlineServiceUrlCallback != null)
            onlineServiceUrlCallback.onComplete(localServiceUrlModel, false,false);
    }

    public void setOnlineServiceUrlCallback(OnlineServiceUrlCallback onlineServiceUrlCallback) {
        this.onlineServiceUrlCallback = onlineServiceUrlCallback;
    }
}
