/*
 * Singleton data-store manager that extends NBaseDatastoreManager with the configured download URL
 * and the current storage path, and forwards base-class callbacks to one registered
 * IDatastoreUIListListener. Pause and resume first record the user's choice through
 * NDatastoreDbUtils, then call the base implementation. After a successful list init, it runs its
 * list-sorting, verification and delete-resume steps in that order, then notifies the listener.
 * Status and progress callbacks reach the listener only when the item is found in memory. destory
 * stops the manager, drops the listener, then calls the base teardown.
 */
package com.ellaza.android.mapbarmap.datastore2.manager;

import com.ellaza.android.bean.datastore.LogicDatastoreItem;
import com.ellaza.android.mapbarmap.datastore.EnumDownloadState;
import com.ellaza.android.mapbarmap.datastore2.DatastoreConfig;
import com.ellaza.android.mapbarmap.datastore2.DatastoreItemStatusProvider;
import com.ellaza.android.mapbarmap.datastore2.IDatastoreUIListListener;
import com.ellaza.android.mapbarmap.datastore2.dbbean.DatastoreDownloadItem;
import com.ellaza.android.mapbarmap.datastore2.utils.NDatastoreDbUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.util.file.MapbarStorageUtil;

import java.util.Collection;
import java.util.List;

public final class NAmityDatastoreManager extends NBaseDatastoreManager {
    /**
     * Class initialization of the holder runs once, so every getInstance call returns the same
     * instance, built on first use.
     */
    public static final class InstanceHolder {
        public static final NAmityDatastoreManager INSTANCE = new NAmityDatastoreManager();
    }

    public static NAmityDatastoreManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Only one listener is kept: addInnerStatusListener replaces any earlier one, and destory
     * resets it to null.
     */
    public IDatastoreUIListListener mDatastoreStatusListener = null;
    public int testCount = 0;

    private NAmityDatastoreManager() {
        // getAppStoragePath is static so it can run inside the super call, before the instance
        // exists; the URL and path are read once, when the singleton is built.
        super(DatastoreConfig.DOWNLOAD_URL, getAppStoragePath());
    }

    /***************************************************************************
     * external 注册 UI宿主状态监听
     **************************************************************************/

    public void addInnerStatusListener(IDatastoreUIListListener listener) {
        // Replaces rather than adds; passing null stops all listener callbacks.
        mDatastoreStatusListener = listener;
    }

    /***************************************************************************
     * 数据变化监听
     **************************************************************************/

    public void addDataChangeCallback() {
    }

    /***************************************************************************
     * 内部状态参数变化 业务监听
     **************************************************************************/
    public void addExternalStatusChangeListener() {

    }

    /***************************************************************************
     * 外部事件影响sdk层参数
     **************************************************************************/
    public void setOrderingRule() {

    }

    public void setMaxDownloadingCount(int number) {

    }

    public void setInterestItems(Collection<String> items) {

    }

    /***************************************************************************
     * 核心数据修改规则
     **************************************************************************/
    private void sortDownloaddingList(List<LogicDatastoreItem> downloadingList) {
        if (downloadingList == null) {
            return;
        }

        DatastoreDownloadItem datastoreDownloadItem;

        for (LogicDatastoreItem item : downloadingList) {
            // TODO调整列表
        }

        datastoreDownloadItem = new DatastoreDownloadItem();
    }

    public void verifyAllDownloadItems() {
    }

    /***************************************************************************
     * 核心数据查询规则
     **************************************************************************/
    public List searchMapdataList(String searchKey) {
        return null;
    }

    /**
     * True when the base class reports the cn/cmr item as locally usable.
     */
    public boolean hasCmr() {
        return isLocalDataItemUseful(DatastoreConfig.DATASOTRE_ITEM_ID_CMR);
    }

    public String getDataVersion() {
        return null;
    }

    public String getDataJson() {
        return null;
    }

    public int getNaviVersion(String dataJson) {
        return 0;
    }

    /***************************************************************************
     * 重启任务继续未完成删除任务
     **************************************************************************/

    public void resumeDeleteTask() {

    }

    /***************************************************************************
     * 操作DownloadingItem方法
     **************************************************************************/
    @Override
    public void pauseDownloadingItem(String itemId) {
        // Records FLAG_PAUSE with provider USER before the base pause runs.
        NDatastoreDbUtils.updateDbDataState(itemId, EnumDownloadState.FLAG_PAUSE.getValue(), DatastoreItemStatusProvider.USER.getValue());

        super.pauseDownloadingItem(itemId);

    }

    @Override
    public void resumeDownloadingItem(String itemId) {
        // Passes -1 as the status, which is none of the EnumDownloadState codes, with provider
        // USER, before the base resume runs.
        NDatastoreDbUtils.updateDbDataState(itemId, -1, DatastoreItemStatusProvider.USER.getValue());

        super.resumeDownloadingItem(itemId);
    }


    @Override
    public void start() {
        // The external listener hook is called before the base start.
        addExternalStatusChangeListener();
        super.start();
    }

    @Override
    public void onDatastoreListInit(boolean success) {
        // Base handling runs first; the local steps and the listener follow it.
        super.onDatastoreListInit(success);
        // Logging is wrapped in an isLoggable check at level 2, so the message string is built
        // only when that level is on; the finally block logs the end even if a step throws.
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.d(LogTag.DATA_STORE, " " + success + " " + System.currentTimeMillis());
        }

        try {
            // The three steps run only on success, in this order, while the listener is told of
            // both success and failure.
            if (success) {
                sortDownloaddingList(getDownloadingList());
                verifyAllDownloadItems();

                resumeDeleteTask();
            }

            if (mDatastoreStatusListener != null) {
                mDatastoreStatusListener.onDatastoreListInit(success);
            }
        } finally {
            if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                Log.d(LogTag.DATA_STORE, " end " + success + " " + System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onDatastoreDownloadingListStructUpdated(String datastoreDownloadItemId) {
        // Structure updates go to the listener with no in-memory lookup, unlike status and
        // progress updates.
        super.onDatastoreDownloadingListStructUpdated(datastoreDownloadItemId);
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.i(LogTag.DATA_STORE, " " + datastoreDownloadItemId + " " + mDatastoreStatusListener);
        }

        if (mDatastoreStatusListener != null) {
            mDatastoreStatusListener.onDatastoreDownloadingListStructUpdated(datastoreDownloadItemId);
        }
    }

    @Override
    public void onDatastoreDownloadingListStatusUpdate(String datastoreDownloadItemId) {
        super.onDatastoreDownloadingListStatusUpdate(datastoreDownloadItemId);
        long currentTimeMillis = System.currentTimeMillis();

        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.i(LogTag.DATA_STORE, " " + datastoreDownloadItemId + " " + currentTimeMillis);
        }

        // Returning early when no listener is set also skips the getLogicDatastoreItem lookup.
        if (mDatastoreStatusListener == null ) {
            return;
        }

        // An id with no in-memory item is dropped without telling the listener.
        LogicDatastoreItem datastoreItem = getLogicDatastoreItem(datastoreDownloadItemId);

        if (datastoreItem == null) { // 内存中没有此记录
            return;
        }

        if (mDatastoreStatusListener != null) {
            mDatastoreStatusListener.onDatastoreDownloadingListStatusUpdate(datastoreDownloadItemId);
        }
    }

    @Override
    public void onDatastoreItemProgressUpdated(String id) {
        super.onDatastoreItemProgressUpdated(id);
        long currentTimeMillis = System.currentTimeMillis();

        if (mDatastoreStatusListener == null) {
            return;
        }

        LogicDatastoreItem datastoreItem = getLogicDatastoreItem(id);

        if (datastoreItem == null) { // 内存中没有此记录
            return;
        }

        // Progress is forwarded as the listener's onDatastoreDownloadingProgressUpdate, not as a
        // method of the same name.
        if (mDatastoreStatusListener != null) {
            mDatastoreStatusListener.onDatastoreDownloadingProgressUpdate(id);
        }
    }

    @Override
    public void onDatastoreItemStatusFail(String id) {
        // Failure is left to the base class; the listener is not told here.
        super.onDatastoreItemStatusFail(id);
    }

    @Override
    public void destory() {
        // The local stop and the listener reset come before the base teardown, so callbacks
        // arriving during it find a null listener and are not forwarded.
        stop();
        mDatastoreStatusListener = null;
        super.destory();
    }

    public void stop() {

    }

    public static String getAppStoragePath(){
        return MapbarStorageUtil.getCurrentValidMapbarPath();
    }
}
