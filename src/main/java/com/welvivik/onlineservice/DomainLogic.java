/*
 * Chooses a service domain for the app. It loads the last saved domain list, or a bundled default,
 * and asks the server for a newer list. It then pings the entries in ascending priority until one
 * answers with a positive timestamp. getOnlineDomain starts the chain, and the network result
 * flows through readOnlineFile or readLocalFile. Both of those sort the shared serviceDomainModel
 * and reset index before checkNextData and checkPriorityBean walk it, and ping calls back into
 * checkNextData on every failure. The result is reported through onlineServiceDomainCallback,
 * which must be set before getOnlineDomain runs, and RxJava results arrive on the Android main
 * thread.
 */
package com.welvivik.onlineservice;

import android.content.Context;
import android.text.TextUtils;

import com.welvivik.onlineservice.api.OnlineService;
import com.welvivik.onlineservice.model.ServerTimeStampModel;
import com.welvivik.onlineservice.model.ServiceDomainModel;
import com.welvivik.onlineservice.util.ConfigsParameter;
import com.welvivik.onlineservice.util.OnlineServiceDomainCallback;
import com.welvivik.onlineservice.util.Utils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DomainLogic {
    final String api = "/v1/client/getServerList";
    final String API_TIME_STAMP = "/v1/client/serveTimestamp";
    final String FILE_NAME = "serviceDomain.json";
    final String LAST_DOMAIN_FILE="lastDomain.txt";
    /**
     * Domain list in use; it is replaced by the server's list when that is valid, and sort
     * reorders it in place.
     */
    private ServiceDomainModel serviceDomainModel = null;
    /**
     * Set true only when the server emits a value. A failed or empty request lets a later
     * getOnlineDomain call retry, while any call after a response only gets onComplete(null,
     * false, false, true).
     */
    private boolean isComplete = false;
    OnlineServiceDomainCallback onlineServiceDomainCallback;
    /**
     * Passed as the second callback argument: true only when the list being walked came from the
     * server.
     */
    private boolean isFromNet=false;
    /**
     * Priority currently being tried; it starts at -1 so the first checkNextData tries priority 0.
     */
    int index = -1;

    ConfigsParameter configsParameter;

    public DomainLogic(ConfigsParameter configsParameter) {
        this.configsParameter = configsParameter;
    }

    /**
     * 获取在线域名
     */
    public void getOnlineDomain(Context context) {
        if (isComplete) {
            if (onlineServiceDomainCallback != null)
                onlineServiceDomainCallback.onComplete(null, false, false,true);
            return;
        }
        String host = configsParameter.getHost() + api;
        String projectName = configsParameter.getProjectName();
        String fileName = FILE_NAME;
        String appPath = configsParameter.getAppPath();
        String filePath = appPath + "/userdata/" + fileName;

        // The saved list is tried first. If it is missing or invalid, the bundled asset of the
        // same name under navicore/ is used, and its version is sent so the server can decide
        // whether to return a newer list.
        String localJson = Utils.readStringToFile(filePath);
        serviceDomainModel = new Gson().fromJson(localJson, ServiceDomainModel.class);//文件 数据

        if (!Utils.isDomainModelValid(serviceDomainModel)) {
            String lastJson = Utils.getAssetsJson(context, "navicore/" + fileName);
            serviceDomainModel = new Gson().fromJson(lastJson, ServiceDomainModel.class);//本地 数据
        }


        OnlineService.getInterface().getServerList(host, projectName, serviceDomainModel.getVersion())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ServiceDomainModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ServiceDomainModel serviceDomainModel) {
                        isComplete = true;
                        if (Utils.isDomainModelValid(serviceDomainModel)) {
                            isFromNet=true;
                            readOnlineFile(serviceDomainModel);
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
                        // onError and onComplete are exclusive, so the local list is walked at
                        // most once per request; onComplete only walks it when no value arrived.
                        if (!isComplete) {
                            readLocalFile();
                        }
                    }
                });


    }


    private void readOnlineFile(ServiceDomainModel serviceDomainModel) {
        // The server list is saved before sorting, so the file keeps the server's order, and the
        // next getOnlineDomain reads it as the local list.
        String json = new Gson().toJson(serviceDomainModel);
        Utils.writeStringToFile(json, configsParameter.getAppPath() + "/userdata/" + FILE_NAME);

        this.serviceDomainModel = serviceDomainModel;

        sort();
        index = -1;
        checkNextData();
    }

    private void readLocalFile( ) {

        sort();
        index = -1;
        checkNextData();
    }

    /**
     * Bubble sort by ascending priority that swaps only on a strictly greater priority, so equal
     * priorities keep their order, and stops once a pass makes no swap. Example: priorities [2, 0,
     * 1] become [0, 2, 1] then [0, 1, 2] in the first pass, and the second pass swaps nothing.
     */
    private void sort() {
        boolean isSwap = true;
        for (int i = serviceDomainModel.getDetailed().size() - 1; i > 0 && isSwap; i--) {
            isSwap = false;
            for (int j = 0; j < i; j++) {
                if (serviceDomainModel.getDetailed().get(j).getPriority() > serviceDomainModel.getDetailed().get(j + 1).getPriority()) {
                    ServiceDomainModel.DetailedBean detailedBean = serviceDomainModel.getDetailed().get(j);
                    serviceDomainModel.getDetailed().set(j, serviceDomainModel.getDetailed().get(j + 1));
                    serviceDomainModel.getDetailed().set(j + 1, detailedBean);

                    isSwap = true;
                }
            }
        }
    }

    /**
     * Moves to the next priority and tries it. Once index passes the list size, the first entry
     * after sorting (the lowest priority) is reported with isSuccessTestPing false. For three
     * entries, priorities 0 through 3 are tried and index 4 ends the walk.
     */
    private void checkNextData() {
        index++;
        if (index > serviceDomainModel.getDetailed().size()) {
            if (onlineServiceDomainCallback != null)
                onlineServiceDomainCallback.onComplete(serviceDomainModel.getDetailed().get(0), isFromNet, false,false);
        } else {
            checkPriorityBean(index);

        }
    }

    /**
     * Only the first non-null entry whose priority equals index is used, so later entries with the
     * same priority are skipped. A disabled entry, or no match at all, moves straight on to the
     * next priority.
     */
    private void checkPriorityBean(int index) {
        for (ServiceDomainModel.DetailedBean detailedBean : serviceDomainModel.getDetailed()) {
            if (detailedBean == null || detailedBean.getPriority() != index){
                continue;
            }
            if (detailedBean.isEnable()) {
                ping(detailedBean);
            } else {
                checkNextData();
            }
            return;
        }
        checkNextData();
    }

    private void ping(ServiceDomainModel.DetailedBean detailedBean) {
        // An entry with no URL is treated as unreachable.
        if (TextUtils.isEmpty(detailedBean.getUrl())) {
            checkNextData();
            return;
        }
        String host = detailedBean.getUrl() + API_TIME_STAMP;
        OnlineService.getInterface().serveTimestamp(host)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ServerTimeStampModel>() {
                    private boolean hasValue = false;

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ServerTimeStampModel serverTimeStampModel) {
                        hasValue = true;
                        // A positive server timestamp marks the domain as reachable; that entry is
                        // reported with isSuccessTestPing true and the walk stops.
                        if (serverTimeStampModel != null && serverTimeStampModel.getTimestamp() > 0) {
                            if (onlineServiceDomainCallback != null)
                                onlineServiceDomainCallback.onComplete(detailedBean,isFromNet, true,false);
                        } else {
                            checkNextData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        checkNextData();
                    }

                    @Override
                    public void onComplete() {
                        if (!hasValue) {
                            checkNextData();
                        }
                    }
                });
    }

    public void setOnlineServiceDomainCallback(OnlineServiceDomainCallback onlineServiceDomainCallback) {
        this.onlineServiceDomainCallback = onlineServiceDomainCallback;
    }
}
