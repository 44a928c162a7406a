/*
 * Static predicates that classify a LogicDatastoreItem from two values: its download type (not
 * downloaded, needs update, downloaded) and its transfer state. The type-based checks
 * (canDownload, canUpdate, isDownloaded, isDownloadedAndUpToDate, isNeedUpdate, isNotDownloaded)
 * also require state FLAG_NONE, so an item with a transfer under way fails them all. The remaining
 * checks look only at the state. Passing null throws NullPointerException at the first getter
 * call.
 */
package com.ellaza.android.mapbarmap.datastore2.utils;

import com.ellaza.android.bean.datastore.LogicDatastoreItem;
import com.ellaza.android.mapbarmap.datastore.EnumDownloadState;
import com.ellaza.android.mapbarmap.datastore2.EnumDownloadType;

/**
 * 用于判断LogicDatastoreItem的状态
 */
public class LogicDatastoreItemStatusUtil {

    /**
     * 是否可以下载，下载状态是FLAG_NONE且下载类型是未下载时，才可以下载
     */
    public static boolean canDownload(LogicDatastoreItem logicDatastoreItem) {
        // Both parts are needed: a TYPE_NONE item in FLAG_WAITING_LOAD is already queued, so it
        // returns false.
        return logicDatastoreItem.getDownloadType() == EnumDownloadType.TYPE_NONE
                && logicDatastoreItem.getState() == EnumDownloadState.FLAG_NONE;
    }

    /***
     * 是否可以暂停，下载状态是正在下载或等待下载时，才可以暂停
     */
    public static boolean canPause(LogicDatastoreItem logicDatastoreItem) {
        // FLAG_PAUSE, FLAG_FAILED and FLAG_CANCLE all return false here.
        return logicDatastoreItem.getState() == EnumDownloadState.FLAG_LOADING
                || logicDatastoreItem.getState() == EnumDownloadState.FLAG_WAITING_LOAD;
    }

    /**
     * 是否可以恢复
     */
    public static boolean canResume(LogicDatastoreItem logicDatastoreItem) {
        return logicDatastoreItem.getState() == EnumDownloadState.FLAG_PAUSE;
    }

    /**
     * 是否可以重试，当下载状态是失败时，才能重试
     */
    public static boolean canRetry(LogicDatastoreItem logicDatastoreItem) {
        return logicDatastoreItem.getState() == EnumDownloadState.FLAG_FAILED;
    }

    /**
     * 是否可以更新，当下载类型是需要更新且下载状态是默认类型才能更新
     */
    public static boolean canUpdate(LogicDatastoreItem logicDatastoreItem) {
        // Same condition as isNeedUpdate.
        return logicDatastoreItem.getDownloadType() == EnumDownloadType.TYPE_NEED_UPDATE
                && logicDatastoreItem.getState() == EnumDownloadState.FLAG_NONE;
    }

    /***
     * 是否已下载，有两种情况，下载类型是已下载，还有可以更新，但是状态是默认的
     */
    public static boolean isDownloaded(LogicDatastoreItem logicDatastoreItem) {
        EnumDownloadState downloadState = logicDatastoreItem.getState();
        EnumDownloadType downloadType = logicDatastoreItem.getDownloadType();
        // An item needing an update also counts as downloaded. For example, TYPE_NEED_UPDATE with
        // FLAG_NONE is true here, in canUpdate and in isNeedUpdate, but false in
        // isDownloadedAndUpToDate.
        return (downloadType == EnumDownloadType.TYPE_NEED_UPDATE || downloadType == EnumDownloadType.TYPE_DOWNLOADED)
                && downloadState == EnumDownloadState.FLAG_NONE;
    }

    /**
     * 是否已下载，而且最新的，下载类型是已下载，而且状态是默认
     */
    public static boolean isDownloadedAndUpToDate(LogicDatastoreItem logicDatastoreItem) {
        EnumDownloadState downloadState = logicDatastoreItem.getState();
        return logicDatastoreItem.getDownloadType() == EnumDownloadType.TYPE_DOWNLOADED
                && downloadState == EnumDownloadState.FLAG_NONE;
    }

    /**
     * 是否正在下载，当下载状态不是默认类型是，则是正在下载状态
     */
    public static boolean isDownloading(LogicDatastoreItem logicDatastoreItem) {
        // Any state other than FLAG_NONE counts, including paused, failed and cancelled, so a
        // FLAG_PAUSE item is true both here and in isPaused.
        return logicDatastoreItem.getState() != EnumDownloadState.FLAG_NONE;
    }

    /**
     * 是否可更新，下载状态为默认，下载类型为需要更新
     */
    public static boolean isNeedUpdate(LogicDatastoreItem logicDatastoreItem) {
        EnumDownloadState downloadState = logicDatastoreItem.getState();
        EnumDownloadType downloadType = logicDatastoreItem.getDownloadType();
        return EnumDownloadType.TYPE_NEED_UPDATE == downloadType
                && downloadState == EnumDownloadState.FLAG_NONE;
    }

    /**
     * 是否未下载，下载状态为默认状态，下载类型为未下载态
     */
    public static boolean isNotDownloaded(LogicDatastoreItem logicDatastoreItem) {
        EnumDownloadState downloadState = logicDatastoreItem.getState();
        EnumDownloadType downloadType = logicDatastoreItem.getDownloadType();
        return downloadState == EnumDownloadState.FLAG_NONE
                && downloadType == EnumDownloadType.TYPE_NONE;
    }
    
    /**
     * 是否为暂停状态（暂停、失败或取消）
     * 
     * @return true 暂停状态 ； false 非暂停状态
     */
    public static boolean isPaused(LogicDatastoreItem logicDatastoreItem) {
        EnumDownloadState downloadState = logicDatastoreItem.getState();
        logicDatastoreItem.getDownloadType();
        // Broader than canResume: failed and cancelled states also count as paused here.
        return downloadState == EnumDownloadState.FLAG_PAUSE
                || downloadState == EnumDownloadState.FLAG_FAILED
                || downloadState == EnumDownloadState.FLAG_CANCLE;
    }
}
