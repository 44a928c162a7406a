/*
 * Acts as a single shared controller between the offline map UI and NAmityDatastoreManager. It
 * passes on download, pause, resume, retry, upgrade and delete requests, and turns the manager's
 * status callbacks into province and city bean lists and listener notifications. init has to run
 * first: it creates the weakly referenced listener lists, registers mDatastoreStatusListener with
 * the manager, starts the manager and subscribes to network changes. The manager callbacks return
 * early unless the UI status is STATUS_FRONT. Per-item progress keys are gathered in
 * needUpdateItemsSet and flushed on the main handler through the reducer that onStart creates.
 * User-triggered downloads first go through storage checks and CustomDialog prompts.
 */
package com.ellaza.android.controller;

import android.content.DialogInterface;
import android.graphics.Point;
import android.location.Location;
import android.text.TextUtils;

import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.bean.datastore.LogicDatastoreItem;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.manager.data.SilentDownLoadHelper;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.datastore.EnumDownloadState;
import com.ellaza.android.mapbarmap.datastore2.EnumDownloadType;
import com.ellaza.android.mapbarmap.datastore2.EnumHierarchy;
import com.ellaza.android.mapbarmap.datastore2.IDatastoreUIListListener;
import com.ellaza.android.mapbarmap.datastore2.UI_STATUS;
import com.ellaza.android.mapbarmap.datastore2.manager.NAmityDatastoreManager;
import com.ellaza.android.mapbarmap.datastore2.ui.bean.CitysBean;
import com.ellaza.android.mapbarmap.datastore2.ui.bean.DownloadStatusBean;
import com.ellaza.android.mapbarmap.datastore2.ui.bean.ProvinceBean;
import com.ellaza.android.mapbarmap.datastore2.utils.LogicDatastoreItemStatusUtil;
import com.ellaza.android.mapbarmap.datastore2.utils.NDatastoreDbUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.reducer.TimingFrequencyReducer;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.mapdal.Datastore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 离线地图Model
 */
@ControllerProxy
public class DatastoreController2 extends DatastoreBaseController {
    /** manager提供离线地图相关的功能 */
    public NAmityDatastoreManager mAmityDatastoreManager = null;

    /**
     * 数据版本所属季节
     */
    public enum DataVersionSeason {
        /**
         * The numeric values order the seasons from 1 to 4, with 0 for an unparsed season;
         * NeedDeleteLocalData compares these numbers to measure how far two data versions are
         * apart.
         */
        DATA_NULL(0), DATA_SPRING(1), DATA_SUMMER(2), DATA_AUTUMN(3), DATA_WINTER(
                4);
        public int mState = 0;

        DataVersionSeason(int state) {
            this.mState = state;
        }

        public int value() {
            return this.mState;
        }
    }

    /**
     * 用holder包一下静态实例
     */
    public static final class InstanceHolder {
        /**
         * Holder idiom: the single instance is built when InstanceHolder is first loaded, which
         * happens on the first getInstance call, and class loading guarantees it is built once.
         */
        public static final DatastoreController2 dataStoreController = new DatastoreController2();
    }

    /**
     * datastore status change listener
     */
    public static interface OnDatastoreItemStatusChangeListener {
        /**
         * 当前列表结构变化
         */
        void onStatusChange();

        /**
         * 当列表中某个条目的状态或本身属性变化了，比如进度或所属状态等，而列表结构没发生变化。
         */
        void onItemStatusChange();

        /**
         * 数据发生变化
         */
        void onChange();
    }

    /** 离线地图列表监听，以弱引用保存 */
    public List<WeakReference<IDatastoreUIListListener>> mDatastoreUIListListenerList = null;
    /** 条目状态变化监听，以弱引用保存 */
    public List<WeakReference<OnDatastoreItemStatusChangeListener>> mOnDatastoreItemStatusChangeListener;
    /** 下载列表结构变化时的监听 */
    public OnDatastoreItemStatusChangeListener onStatusChangeListener;
    /** 下载中和已下载的数据 **/
    public List<DownloadStatusBean> mDownloadBeanList = null;
    /** 全部城市的数据 */
    public List<ProvinceBean> mProvinceBeanList = null;

    /**
     * Sum of downloaded and downloading entries, recomputed in makeDownloadDataListForUI; a null
     * list from the manager counts as 0.
     */
    public int mDownloadCount = 0;
    /**
     * 当前定位所在城市的key
     */
    public volatile String mLocaleCityKey = null;
    /**
     * While true, downloadAndUpdateBasicDataInWifi skips the basic download; startCytiesInProvice
     * sets it back to false before adding its downloads.
     */
    public boolean isHandleData = false;
    /**
     * 当前定位所在城市的名称
     */
    public volatile String mLocaleCityName = null;

    /**
     * 进度更新的降频器，页面停止时置空
     */
    public DatastoreProgressFreqReducer mLastFrequencyReducer = null;

    /** 默认的更新频率 */
    public final int PROGRESS_UPDATE_DURATION = 200;

    /**
     * 请注意，需要更新uiList的项放到该set中，而不是直接通知notify。<br>
     * 一般如果列表只需某个条目更新，而无需整体更新。便会将条目放到该set中。<br>
     * {@link #notifyStateChange}方法中要相应的处理该set
     */
    public Set<String> needUpdateItemsSet = new TreeSet<String>();

    /**
     * Throttles progress repaints: progress callbacks call highFrequency on it, and the
     * lowFrequency override below posts the actual notification to the main handler.
     */
    public class DatastoreProgressFreqReducer extends TimingFrequencyReducer {

        public DatastoreProgressFreqReducer(int duration) {
            super(duration);
        }

        public DatastoreProgressFreqReducer(int duration, Object object) {
            super(duration, object);
        }

        /**
         * mHasUndoneUpdatedRunable keeps at most one flush runnable pending, so repeated calls
         * between two flushes post nothing extra.
         */
        @Override
        public void lowFrequency() {
            // 这里使用mHasUndoneUpdatedRunable主要目的是防止，结束时的状态覆盖掉
            if (!mHasUndoneUpdatedRunable) {
                mHasUndoneUpdatedRunable = true;
                GlobalUtil.getHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        // Notifies type 2 (onItemStatusChange only) and then clears the set, so
                        // keys that arrive after the flush wait for the next one; the flag is
                        // reset only after the clear, which lets a new runnable be posted.
                        if (!needUpdateItemsSet.isEmpty()) {
                            // 在重置mHasUndoneUpdatedRunable之前要把
                            // needUpdateItemsSet处理掉
                            DatastoreController2.this
                                    .notifyStateChange(2);
                            if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                                Log.i(LogTag.DATA_STORE, " clear set");
                            }
                            needUpdateItemsSet.clear();
                        }
                        // 在最后一个任务发布出去之前不能再添加任务了。
                        mHasUndoneUpdatedRunable = false;
                    }
                });
            }
        }
    }

    /**
     * 离线数据状态和列表变化的内部监听
     */
    public IDatastoreUIListListener mDatastoreStatusListener = new IDatastoreUIListListener() {
        // Marks the key for a per-item refresh and notifies type 4, so listeners receive
        // onItemStatusChange and onChange right away instead of going through the reducer.
        @Override
        public void onDatastoreDownloadingListStatusUpdate(String key) {
            if (getCurUIStatus() != UI_STATUS.STATUS_FRONT) {
                return;
            }
            if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                Log.i(LogTag.DATA_STORE,
                        " UpdateUI " + getCurUIStatus());
            }
            addNeedUpdateItem(key);
            notifyStateChange(4);
        }

        // On list init, rebuilds the full province tree and the download groups, resolves the
        // current city, runs and then drops the queued tasksWhenListInited, and notifies type 5
        // (onStatusChange plus onChange).
        @Override
        public void onDatastoreListInit(boolean isShowBackListView) {
            if (getCurUIStatus() != UI_STATUS.STATUS_FRONT) {
                // 当前页面不在最前面不需要处理各种监听
                return;
            }

            if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                Log.i(LogTag.DATA_STORE,
                        " UpdateUI " + getCurUIStatus());
            }
            makeAllDataForUI();
            makeDownloadDataListForUI();
            fillCurrentCity();
            // Queued tasks, such as the WiFi resume added by onNetstateChangedListener, run only
            // here, so they wait until a list init arrives while the page is in front.
            if (!tasksWhenListInited.isEmpty()) {
                for (Runnable runnable : tasksWhenListInited) {
                    runnable.run();
                }
                tasksWhenListInited.clear();
            }
            notifyStateChange(5);
        }

        // Adds the key to needUpdateItemsSet but sends no direct notification; the reducer's flush
        // reports it later. Between onStop and the next onStart the reducer is null, so the key
        // just stays in the set.
        @Override
        public void onDatastoreDownloadingProgressUpdate(String key) {
            if (getCurUIStatus() != UI_STATUS.STATUS_FRONT) {
                return;
            }
            if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                Log.d(LogTag.DATA_STORE, " -->> "
                        + "," + " this = " + this + ", "
                        + "onDatastoreDownloadingProgressUpdate" + " = "
                        + key);
            }

            addNeedUpdateItem(key);
            /*
             * 进行中的某个条目下载状态改变时，只针对此条目的更新。
             */
            // 页面停止后mLastFrequencyReducer为空
            if (mLastFrequencyReducer != null) {
                mLastFrequencyReducer.highFrequency();
            }

        }

        // onStatusChangeListener is called before the front-page check, so it hears about
        // structure changes even when the page is in the background; the rest (refresh flag,
        // rebuilt download list, type 5 notice) runs only in front.
        @Override
        public void onDatastoreDownloadingListStructUpdated(String key) {
            if (onStatusChangeListener != null) {
                onStatusChangeListener.onStatusChange();
            }
            if (getCurUIStatus() != UI_STATUS.STATUS_FRONT) {
                return;
            }
            if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                Log.i(LogTag.DATA_STORE, " UpdateUI ");
            }
            setNeedsRefresh();
            makeDownloadDataListForUI();
            notifyStateChange(5);
        }
    };
    /**
     * 列表初始化完成后需要执行的任务，
     * 在onDatastoreListInit()回调中执行。
     */
    public List<Runnable> tasksWhenListInited = new ArrayList<Runnable>(3);
    /**
     * 是否已有尚未执行完的进度更新任务
     */
    public volatile boolean mHasUndoneUpdatedRunable = false;

    /**
     * 网络类型变化时：WiFi下刷新并在列表初始化后恢复下载；其他情况下暂停下载
     */
    public Listener.GenericListener<NetStatusManager.NetEventInfo> onNetstateChangedListener = new Listener.GenericListener<NetStatusManager.NetEventInfo>() {
        // Last network type seen; events that report the same type as before are ignored, so each
        // change is handled once.
        public NetStatusManager.NetType netType;

        // On WiFi it refreshes and defers a resume until the list re-inits. On mobile it refreshes
        // and then pauses all downloading items. If connected otherwise it does nothing. With no
        // connection it pauses all downloading items.
        @Override
        public void onEvent(NetStatusManager.NetEventInfo info) {
            NetStatusManager netStatusManager = NetStatusManager.getInstance();
            if (netType != netStatusManager.getNetType()) {
                netType = netStatusManager.getNetType();
                if (netStatusManager.isWifiLinked()) {
                    refreshDatastore();
                    // The resume uses byUser 0, so items the user paused by hand (recorded by
                    // NDatastoreDbUtils) stay paused.
                    tasksWhenListInited.add(new Runnable() {
                        @Override
                        public void run() {
                            resumeAllDownloadsInner(getDownloadingDataList(), 0, false);
                        }
                    });
                } else {
                    // Both the mobile branch and the disconnected case fall through to the pause
                    // below; only a connection that is neither WiFi nor mobile returns early.
                    if (netStatusManager.isMobileLinked()) {
                        refreshDatastore();
                    } else if (netStatusManager.isConnected()) {
                        return;
                    }
                    List<String> downloadingList = getDownloadingDataList();
                    if (downloadingList != null) {
                        pauseAllDownloadsInner(downloadingList, false);
                    }
                }
            }
        }
    };

    /**
     * Private so that the holder instance is the only one; it binds to the manager singleton but
     * starts nothing until init.
     */
    private DatastoreController2() {
        mAmityDatastoreManager = NAmityDatastoreManager.getInstance();
    }

    /**
     * The set is a TreeSet, so repeated keys from fast progress updates collapse into one entry
     * and are kept in sorted order.
     */
    public void addNeedUpdateItem(String key) {
        needUpdateItemsSet.add(key);
    }

    /**
     * 恢复并下载基础数据
     */
    private void autoDownloadBasicData() {
        // Resume runs first so that paused or failed basic items go back through resume or retry,
        // and then downloadItem is requested for the same keys.
        resumeBasicData();
        downloadBasicData();
    }

    /**
     * 自动下载或升级核心数据
     */
    final void autoDownloadOrUpgradeCoreData() {
    	// Handles each of two fixed keys by its state: paused is resumed, failed is retried, and
    	// not-yet-downloaded goes to downloadOrUpgradeItem. Other states and keys with no item are
    	// left alone.
    	String cityKey[] = new String[2];
        cityKey[0] = "";
        cityKey[1] = "";
        for (int i = 0; i < cityKey.length; i++) {
            LogicDatastoreItem logicDatastoreItem = getLogicDatastoreItem(cityKey[i]);
            if (logicDatastoreItem != null) {
                if (logicDatastoreItem.getState() == EnumDownloadState.FLAG_PAUSE) {
                    mAmityDatastoreManager.resumeDownloadingItem(logicDatastoreItem
                            .getKey());
                } else if (logicDatastoreItem.getState() == EnumDownloadState.FLAG_FAILED) {
                    mAmityDatastoreManager.retryDownloadingItem(logicDatastoreItem
                            .getKey());
                } else if (logicDatastoreItem.getState() == EnumDownloadState.FLAG_NONE) {
                    mAmityDatastoreManager.downloadOrUpgradeItem(logicDatastoreItem
                            .getKey());
                }
            }
        }
    }

    /**
     * WiFi下且未在处理数据时下载默认数据
     */
    public void downloadAndUpdateBasicDataInWifi() {
        // Downloads only when WiFi is linked and isHandleData is false; otherwise it just logs a
        // warning.
        if (NetStatusManager.getInstance().isWifiLinked() && !isHandleData) {
            downloadBasicData();
        } else {
            if (Log.isLoggable(LogTag.DATA_STORE, 4)) {
                Log.w(LogTag.DATA_STORE, " un download default data.");
            }
        }

    }

    /**
     * 恢复基础数据和当前城市数据的下载
     */
    private synchronized void resumeBasicData() {
        // The list holds two fixed keys plus the current city's key when fillCurrentCity can
        // resolve one.
        ArrayList<String> keyList = new ArrayList<String>(3);
        keyList.add("");
        keyList.add("");
        fillCurrentCity();
        if (mLocaleCityKey != null) {
            keyList.add(mLocaleCityKey);
        }
        // byUser 2 neither skips user-paused keys nor clears their records, and showLoading false
        // sends the resumes and retries as two batch calls.
        resumeAllDownloadsInner(keyList, 2, false);
    }

    /**
     * 下载默认数据
     */
    private synchronized void downloadBasicData() {
        // The current city is added only when fillCurrentCity resolved a key; without a successful
        // location only the two fixed keys are requested.
        addDownloads("", "");
        fillCurrentCity(); // 当前城市可能为空
        if (mLocaleCityKey != null) {
            addDownload(mLocaleCityKey); // 当前城市基本数据
        }
    }

    /**
     * 初始化：注册监听并启动NDatastore
     */
    public void init(final boolean isBackgroud) {

        // Both listener lists are created only here, so setOnDatastoreItemStatusChangeListener has
        // to be called after init; before that the list is null.
        if (mDatastoreUIListListenerList == null) {
            mDatastoreUIListListenerList = new ArrayList<WeakReference<IDatastoreUIListListener>>();
        }
        if (this.mOnDatastoreItemStatusChangeListener == null) {
            this.mOnDatastoreItemStatusChangeListener = new ArrayList<WeakReference<OnDatastoreItemStatusChangeListener>>();
        }

        // The internal listener is registered before start so that callbacks from the starting
        // manager are not missed.
        mAmityDatastoreManager.addInnerStatusListener(mDatastoreStatusListener);
        // 启动NDatastore
        mAmityDatastoreManager.start();
        addListeners();
        // Background initialisation leaves out the silent download timer.
        if(!isBackgroud){
        	SilentDownLoadHelper.getInstance().beginTimer();
        }
    }
    /**
     * 刷新NDatastore数据
     */
    public void refreshDatastore() {
        mAmityDatastoreManager.refresh();
    }

    /**
     * 添加网络状态监听
     */
    private void addListeners() {
        NetStatusManager.getInstance().addListener(onNetstateChangedListener);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        fillCurrentCity();
        makeAllDataForUI();
        makeDownloadDataListForUI();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A 200 ms reducer lives only while the page is started; progress callbacks check it for
        // null.
        mLastFrequencyReducer = new DatastoreProgressFreqReducer(2 * 100);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dropping the reducer stops throttled refreshes; any posted flush runnable still runs
        // once.
        mLastFrequencyReducer = null;
    }

    /**
     * 停止并销毁NDatastore
     */
    public void exitDatastore() {
        // stop is called before destory; the controller itself stays usable only after another
        // init.
        mAmityDatastoreManager.stop();
        mAmityDatastoreManager.destory();
    }

    /**
     * 添加离线地图状态和列表监听
     * @param l
     */
    @Deprecated
    public void addDatastoreUIListChangeListener(IDatastoreUIListListener l) {
        // Stored as a weak reference; nothing in this class reads mDatastoreUIListListenerList,
        // and the add is skipped before init.
        if (mDatastoreUIListListenerList != null) {
            mDatastoreUIListListenerList.add(new WeakReference<IDatastoreUIListListener>(l));
        }
    }

    /**
     * 设置下载列表结构变化的监听
     * @param onStatusChangeListener
     */
    public void setOnStatusChangeListener(OnDatastoreItemStatusChangeListener onStatusChangeListener) {
        this.onStatusChangeListener = onStatusChangeListener;
    }

    /**
     * 添加条目状态变化监听，以弱引用保存
     * @param onDatastoreItemStatusChangeListener
     */
    public void setOnDatastoreItemStatusChangeListener(OnDatastoreItemStatusChangeListener onDatastoreItemStatusChangeListener) {
        // Weak references let listeners be garbage collected; cleared entries stay in the list and
        // are skipped in notifyStateChange.
        mOnDatastoreItemStatusChangeListener
                .add(new WeakReference<OnDatastoreItemStatusChangeListener>(
                        onDatastoreItemStatusChangeListener));
    }

    /**
     * 按变化类型通知所有监听
     */
    public void notifyStateChange(int type) {
        // Type codes: 1 onStatusChange, 2 onItemStatusChange, 3 onChange, 4 item plus change, 5
        // status plus change; any other value notifies nothing. For example, type 5 calls
        // onStatusChange and then onChange on each live listener.
        if (mOnDatastoreItemStatusChangeListener != null) {
            for (WeakReference<OnDatastoreItemStatusChangeListener> listener :
            mOnDatastoreItemStatusChangeListener) {
                OnDatastoreItemStatusChangeListener l = listener.get();
                if (l != null) {
                    if (type == 1) {
                        l.onStatusChange();
                    } else if (type == 2) {
                        l.onItemStatusChange();
                    } else if (type == 3) {
                        l.onChange();
                    } else if (type == 4) {
                        l.onItemStatusChange();
                        l.onChange();
                    } else if (type == 5) {
                        l.onStatusChange();
                        l.onChange();
                    }
                }
            }
        }
    }

    /**
     * 获取全部数据的key列表
     * @return
     */
    public List<String> getAllDatas() {
        // These three key getters return null rather than an empty list when the manager has no
        // items, so callers test for null.
        return getItemKeysFromDatalist(mAmityDatastoreManager.getMapdataTreeList());
    }

    public List<ProvinceBean> getAllDatasTreeForUI() {
        return mProvinceBeanList;
    }

    /**
     * 获取所有已经下载的数据
     * @return
     */
    public List<String> getDownloadedDataList() {
        return getItemKeysFromDatalist(mAmityDatastoreManager.getDownloadedTreeList());
    }

    /**
     * 获取所有下载中的数据
     * @return
     */
    public List<String> getDownloadingDataList() {
        return getItemKeysFromDatalist(mAmityDatastoreManager.getDownloadingList());
    }

    public List<DownloadStatusBean> getDatasDownloadAllForUI() {
        return mDownloadBeanList;
    }

    public int getDownloadCount() {
        return mDownloadCount;
    }

    public Set<String> getNeedUpdateItemsSet() {
        return needUpdateItemsSet;
    }

    /**
     * 当前的城市
     * @return
     */
    public String getCurCity() {
        return mLocaleCityKey;
    }

    /**
     * Only leaf nodes (child count 0) start a download; clicks on provinces with children are
     * ignored.
     */
    public void onCityListItemClick(final String key) {
        if (isChildNode(key)) {
            doingItemWithNetworkNotice(new Runnable() {
                public void run() {
                    mAmityDatastoreManager.downloadItem(key);
                }
            });

        }
    }

    /**
     * 长按
     * @param key
     */
    public void onCityListItemLongClick(String key) {
        // A long press deletes the leaf's database record and the manager data through
        // deleteDownload; parent nodes are ignored.
        if (isChildNode(key)) {
            getInstance().deleteDownload(key);
        }
    }

    /**
     * 下载中列表节点的点击事件
     * @param key
     */
    public void onDownloadingItemClick(String key) {
        Log.i(LogTag.DATA_STORE, "onDownloadingItemClick ");
        LogicDatastoreItem item = getLogicDatastoreItem(key);
        if (item == null) {
            if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                Log.i(LogTag.DATA_STORE, key + "无法找到对应的点击条目");
            }
            return;
        }
        // Priority is pause, then resume, then retry; only pause skips doingItemWithNetworkNotice.
        if (LogicDatastoreItemStatusUtil.canPause(item)) {
            mAmityDatastoreManager.pauseDownloadingItem(key);
        } else if (LogicDatastoreItemStatusUtil.canResume(item)) {
            doingItemWithNetworkNotice(new Runnable() {
                public void run() {
                    mAmityDatastoreManager.resumeDownloadingItem(key);
                }
            });
        } else if (LogicDatastoreItemStatusUtil.canRetry(item)) {
            doingItemWithNetworkNotice(new Runnable() {
                public void run() {
                    mAmityDatastoreManager.retryDownloadingItem(key);
                }
            });
        } else {
            if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                Log.w(LogTag.DATA_STORE, item.getKey() + " 条目状态不允许下载." + item);
            }
        }
    }

    /**
     * 已经下载列表节点点击事件：如果可以更新，则更新，如果不能更新，则不作操作
     * @param key
     */
    public void onDownloadedItemClick(String key) {
        LogicDatastoreItem item = getLogicDatastoreItem(key);
        if (item == null) {
            if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                Log.i(LogTag.DATA_STORE, key + "无法找到对应的点击条目");
            }
            return;
        }
        // A child count of 0 marks a leaf city; clicks on parents that have children do nothing.
        boolean isChild = item.getChildCount() == 0; // 区分父级与子级

        if (isChild) {
            if (LogicDatastoreItemStatusUtil.canUpdate(item)) {
                doingItemWithNetworkNotice(new Runnable() {
                    public void run() {
                        mAmityDatastoreManager.downloadOrUpgradeItem(key);
                    }
                });
            } else {
                if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                    Log.i(LogTag.DATA_STORE,
                            item.getKey() + "节点无法更新，状态不对." + item);
                }
            }
        }

    }

    /**
     * 全部暂停
     */
    public void pauseAllDownloadsClick() {
        // Shows the loading animation and staggers the pauses (needLoading true); nothing happens
        // when the downloading list is null or empty.
        List<String> downloadingList = getDownloadingDataList();
        if (downloadingList != null && !downloadingList.isEmpty()) {
            if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                Log.d(LogTag.DATA_STORE, " -->> " +
                        "," + " this = " + this + ", " +
                        "downloadingList" + " = " + downloadingList);
            }
            pauseAllDownloadsInner(downloadingList, true);
        }
    }

    /**
     * 暂停所有正在下载或者等待下载状态的条目
     * @param downloadingList 正在下载中的列表
     * @param needLoading 是否使用loading动画
     */
    private void pauseAllDownloadsInner(List<String> downloadingList, boolean needLoading) {
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.i(LogTag.DATA_STORE, "downloadingList" + downloadingList.size());
        }
        // Builds the order: waiting and not-started keys first, then loading keys, so the running
        // downloads are paused last. Keys in any other state, such as paused or failed, are left
        // out.
        List<String> keyListInner = new ArrayList<String>();
        for (String key : downloadingList) {
            LogicDatastoreItem item = getLogicDatastoreItem(key);
            // 先放入等待下载和未下载的条目
            if (item.getState() == EnumDownloadState.FLAG_WAITING_LOAD
                    || item.getState() == EnumDownloadState.FLAG_NONE) {
                keyListInner.add(key);
            }
        }
        for (String key : downloadingList) {
            LogicDatastoreItem item = getLogicDatastoreItem(key);
            // 再放入正在下载的条目
            if (item.getState() == EnumDownloadState.FLAG_LOADING) {
                keyListInner.add(key);
            }
        }
        // toArray always returns an array, so the first branch depends only on needLoading.
        final String[] onlyForCompatiple = keyListInner.toArray(new String[0]);
        if (onlyForCompatiple != null && needLoading) {
            final int sizeDefine = onlyForCompatiple.length - 1;
            int i = 0;
            for (final String key : onlyForCompatiple) {
                // Loading is shown only when there are at least two keys (sizeDefine > 0); a
                // single pause shows nothing.
                if (i == 0 && sizeDefine > 0) {
                    Loading.show();
                }
                Runnable runnable = i == sizeDefine ? new Runnable() {

                    @Override
                    public void run() {
                        mAmityDatastoreManager.pauseDownloadingItem(key);
                    }
                } : new Runnable() {

                    @Override
                    public void run() {
                        mAmityDatastoreManager.pauseDownloadingItem(key);
                    }
                };
                // Every key but the last is posted with a 1 ms delay and the last with 1000 ms.
                // For 3 keys the delays are 1, 1 and 1000.
                long delayMillis = i == sizeDefine ? 1000 : 1;
                GlobalUtil.getHandler().postDelayed(runnable, delayMillis);
                i++;
            }
        } else {
            // Without loading, all ordered keys go to the manager in one pauseDownloadingItems
            // call.
            mAmityDatastoreManager.pauseDownloadingItems(onlyForCompatiple);
        }
    }

    /**
     * 全部开始
     */
    public void resumeAllDownloadsClick() {
        final List<String> downloadingList = getDownloadingDataList();
        if (downloadingList != null && !downloadingList.isEmpty()) {
            doingItemWithNetworkNotice(new Runnable() {
                @Override
                public void run() {
                    resumeAllDownloadsInner(downloadingList, 0, false);
                }
            });
        }

    }

    /**
     * 恢复或重试列表中的条目。
     * byUser为0时跳过用户手动操作过的条目，为1时清除用户操作记录。
     */
    final void resumeAllDownloadsInner(List<String> downloadingList, int byUser, boolean showLoading) {
        // Each key is sorted into resume or retry by its item status. byUser 0 skips keys recorded
        // as user actions, 1 deletes that record first, and other values (2 from resumeBasicData)
        // do neither.
        final List<String> keyListResume = new ArrayList<String>();
        final List<String> keyListRetry = new ArrayList<String>();
        if (downloadingList != null && !downloadingList.isEmpty()) {
            for (String key : downloadingList) {
                if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                    Log.d(LogTag.DATA_STORE, key);
                }
                // Keys that are neither resumable nor retryable are dropped, so a list of finished
                // items ends in two empty batch calls.
                if (byUser == 0) {
                    if (NDatastoreDbUtils.isByUserBehavior(key)) {
                        continue;
                    }
                }
                else if (byUser == 1) {
                    NDatastoreDbUtils.deleteDbDataByKeyForUser(key);
                }
                LogicDatastoreItem item = getLogicDatastoreItem(key);
                if (LogicDatastoreItemStatusUtil.canResume(item)) { // 可恢复，
                    keyListResume.add(key);
                } else if (LogicDatastoreItemStatusUtil.canRetry(item)) { // 需重试
                    keyListRetry.add(key);
                }
            }
        }
        // In the loading path the counter i runs on through the retry loop while sizeDefine counts
        // only resume keys. With 2 resume keys and 1 retry key, sizeDefine is 1: the second resume
        // gets 1000 ms and the rest get 1 ms.
        if (showLoading) {
            final int sizeDefine = keyListResume.size() - 1;
            int i = 0;
            for (String key : keyListResume) {
                if (i == 0 && sizeDefine > 0) {
                    Loading.show();
                }
                Runnable runnable = i == sizeDefine ? new Runnable() {
                    @Override
                    public void run() {
                        mAmityDatastoreManager.resumeDownloadingItem(key);
                    }
                } : new Runnable() {
                    @Override
                    public void run() {
                        mAmityDatastoreManager.resumeDownloadingItem(key);
                    }
                };
                GlobalUtil.getHandler().postDelayed(runnable,
                        i == sizeDefine ? 1000 : 1);
                ++i;
            }
            // Loading.show here can fire only when no resume key came first (i still 0) and
            // sizeDefine > 0.
            for (String key : keyListRetry) {
                if (i == 0 && sizeDefine > 0) {
                    Loading.show();
                }
                Runnable runnable = i == sizeDefine ? new Runnable() {
                    @Override
                    public void run() {
                        mAmityDatastoreManager.retryDownloadingItem(key);
                    }
                } : new Runnable() {

                    @Override
                    public void run() {
                        mAmityDatastoreManager.retryDownloadingItem(key);
                    }
                };
                GlobalUtil.getHandler().postDelayed(runnable, i == sizeDefine ? 1000 : 1);
                ++i;
            }
        } else {
            // Without loading, resumes are sent before retries as two batch calls, even when
            // either array is empty.
            String[] resume = keyListResume.toArray(new String[keyListResume.size()]);
            String[] retry = keyListRetry.toArray(new String[keyListRetry.size()]);
            mAmityDatastoreManager.resumeDownloadingItems(resume);
            mAmityDatastoreManager.retryDownloadingItems(retry);
        }
    }

    public void updateAllDownloadedClick() {
        final List<String> needUpdateItems = mAmityDatastoreManager.getNeedUpdateItems();
        if (needUpdateItems != null && !needUpdateItems.isEmpty()) {
            doingItemWithNetworkNotice(new Runnable() {
                @Override
                public void run() {
                    updateAllDownloadedInner(needUpdateItems, false);
                }
            });
        }
    }

    /**
     * 更新所有的内容
     * @param needUpdateItems
     * @param showLoading
     */
    final void updateAllDownloadedInner(List<String> needUpdateItems, boolean showLoading) {
        // The list is copied to an array before iterating, so the manager can change the original
        // during the posted upgrades.
        if (needUpdateItems != null && needUpdateItems.size() > 0) {
            final int sizeDefine = needUpdateItems.size() - 1;
            int j = 0;
            // With showLoading, upgrades are posted 1 ms apart and the last one at 1000 ms, and
            // loading shows for two or more keys; otherwise each key is upgraded at once.
            for (final String key : needUpdateItems.toArray(new String[0])) {
                if (showLoading) {
                    if (j == 0 && sizeDefine > 0) {
                        Loading.show();
                    }
                    Runnable runnable = j == sizeDefine ? new Runnable() {
                        @Override
                        public void run() {
                            mAmityDatastoreManager.downloadOrUpgradeItem(key);
                        }
                    } : new Runnable() {
                        @Override
                        public void run() {
                            mAmityDatastoreManager.downloadOrUpgradeItem(key);
                        }
                    };
                    GlobalUtil.getHandler().postDelayed(runnable, j == sizeDefine ? 1000 : 1);
                    ++j;
                } else {
                    mAmityDatastoreManager.downloadOrUpgradeItem(key);
                }
            }
        }
    }

    private void addDownload(String key) {
        addDownloads(key);
    }

    /**
     * Each key is sent on its own to downloadItem; a null varargs array does nothing.
     */
    public void addDownloads(final String... catalogKeyList) {
        if (catalogKeyList != null) {
            for (String key : catalogKeyList) {
                mAmityDatastoreManager.downloadItem(key);
            }
        }
    }

    private void autoDownloadOrUpgradeBaseData() {
    }

    /**
     * 一个item的更新或者下载
     * @param catalogKey
     */
    final void addDownloadOrUpgrade(String catalogKey) {
        addDownloadAndUpgrades(catalogKey);
    }

    /**
     * 下载或升级给出的所有条目
     * @param catalogKeyList
     */
    public void addDownloadAndUpgrades(final String... catalogKeyList) {
        // autoDownloadOrUpgradeBaseData has an empty body, so only the per-key
        // downloadOrUpgradeItem calls take effect.
        autoDownloadOrUpgradeBaseData();
        if (catalogKeyList != null) {
            for (final String key : catalogKeyList) {
                mAmityDatastoreManager.downloadOrUpgradeItem(key);
            }
        }
    }

    /**
     * 自动更新所有需要更新的离线地图
     */
    public void autoUpdateOfflineMap() {
        // Only items of TYPE_NEED_UPDATE are touched, handled in priority order resume, retry,
        // then upgrade or download.
        List<LogicDatastoreItem> mapdataTreeList = mAmityDatastoreManager.getMapdataTreeList();
        if (mapdataTreeList != null && mapdataTreeList.size() != 0) {
            for (LogicDatastoreItem item : mapdataTreeList) {
                if (item != null && item.getDownloadType() == EnumDownloadType.TYPE_NEED_UPDATE) {
                    if (LogicDatastoreItemStatusUtil.canResume(item)) {
                        mAmityDatastoreManager.resumeDownloadingItem(item.getKey());
                    } else if (LogicDatastoreItemStatusUtil.canRetry(item)) {
                        mAmityDatastoreManager.retryDownloadingItem(item.getKey());
                    } else if (LogicDatastoreItemStatusUtil.canUpdate(item)
                            || LogicDatastoreItemStatusUtil.canDownload(item)) {
                        mAmityDatastoreManager.downloadOrUpgradeItem(item.getKey());
                    }
                }
            }
        }
    }

    /**
     * 可能返回null
     * @param itemKey
     * @return LogicDatastoreItem
     */
    @Override
    public LogicDatastoreItem getLogicDatastoreItem(String itemKey) {
        return mAmityDatastoreManager.getLogicDatastoreItem(itemKey);
    }

    /**
     * 根据离线包地区的名称，得到key
     * @param cityName
     * @return key
     */
    public String getCityKey(String cityName) {
        return mAmityDatastoreManager.getKeyByItemName(cityName);
    }

    /**
     * 对外提供Datastore
     * @Return type Datastore
     */
    public Datastore getDataStore() {
        return mAmityDatastoreManager.getDataStore();
    }

    public String[] retainLockDescriptions() {
        return mAmityDatastoreManager.retainLockDescriptions();
    }

    /**
     * 该名称的城市是否已下载
     * @param cityname
     * @return
     */
    public boolean checkDownloaded(String cityname) {
        // Searches the whole map tree by display name, not only the downloaded list;
        // TYPE_NEED_UPDATE counts as downloaded because local data exists.
        List<LogicDatastoreItem> downloadedList = mAmityDatastoreManager.getMapdataTreeList();
        if (downloadedList == null || downloadedList.size() == 0) {
            return false;
        }
        for (LogicDatastoreItem item : downloadedList) {
            if (item != null) {
                if (item.getName().equals(cityname)) {
                    if (item.getDownloadType() == EnumDownloadType.TYPE_DOWNLOADED
                            || item.getDownloadType() == EnumDownloadType.TYPE_NEED_UPDATE) {
                        return true;
                    }
                }
            }
        }
        return false;

    }

    public void deleteDownload(String key) {
        // The database record is removed before the manager deletes the data.
        NDatastoreDbUtils.deleteDbDataByKey(key);
        mAmityDatastoreManager.deleteItem(key);
    }

    public void deleteDownloadItems(String[] keyList) {
        // 循环删除下载记录
        for (int i = 0; i < keyList.length; i++) {
            // All database records are deleted first, then the manager deletes every key in one
            // call.
            NDatastoreDbUtils.deleteDbDataByKey(keyList[i]);
        }
        mAmityDatastoreManager.deleteItems(keyList);
    }

    /**
     * 对外提供的接口，只有在确定列表数据都已经初始化完成后才需要使用该方法。
     */
    public void setNeedsRefresh() {
        mAmityDatastoreManager.setNeedsRefresh();
    }

    public void showDataStoreWarning() {
        // Clears the downloaded flag only when the manager reports that at least one item was
        // downloaded.
        if (mAmityDatastoreManager.hasSomeOneDownloaded()) {
            mAmityDatastoreManager.cleanDownloadedStatus();
        }
    }

    public boolean isCurrentCity(String key) {
        return TextUtils.equals(key, mLocaleCityKey);
    }

    /**
     * A null key gives false; otherwise it checks equality with one fixed key.
     */
    public boolean isBaseData(String key) {
    	return key==null?false:key.equals("");
    }

    public boolean isEye(String key){
    	return key==null?false:key.equals("");
    }
    
    public EnumHierarchy getHierarchy(String key) {
        return mAmityDatastoreManager.getItemHierarchyByKey(key);
    }

    /**
     * A key is a leaf when the manager reports zero children for it.
     */
    public boolean isChildNode(String key) {
        return mAmityDatastoreManager.getItemChildCountByKey(key) == 0;
    }

    /**
     * 检测某个城市数据是否可更新
     * @param key
     * @return boolean
     */
    public boolean isDataUpdate(String key) {
        // A key without an item makes getLogicDatastoreItem return null, and getDownloadType is
        // then called on that result.
        LogicDatastoreItem logicDatastoreItem = getInstance().getLogicDatastoreItem(key);
        return logicDatastoreItem.getDownloadType() == EnumDownloadType.TYPE_NEED_UPDATE;
    }

    public boolean isStorageEnough(String... keys) {
        // LinkedHashSet drops duplicate keys while keeping order, and the two fixed keys are
        // always added, so the base class always checks space for them too.
        LinkedHashSet<String> keySet = new LinkedHashSet<String>();
        keySet.addAll(Arrays.asList(keys));
        keySet.add("");
        keySet.add("");
        return super.isStorageEnough(keySet);
    }

    private boolean isDatastoreDataInUsing() {
        // True while any of the three navigation statuses is active.
        return NaviStatus.NAVIGATING.isActive() || NaviStatus.NAVI_WALK.isActive() || NaviStatus.REAL_NAVI.isActive();
    }

    /**
     * 按1024逐级换算大小
     */
    private String checkStorage(long size) {
    	// Divides by 1024 at most three times and returns only the number, with no unit. 5,000,000
    	// becomes 4882 and then 4, so it returns "4"; 500 returns "500".
    	if (size < 1024)
    		return (size) + "";
    	size = size / 1024;
    	if (size < 1024)
    		return size + "";
    	size = size / 1024;
    	if (size < 1024)
    		return size + "";
    	else {
    		return ((size / 1024) + "");
    	}
    }

    public void onClickDownloadBtn(final String key, String downloadingText) {
        if (checkIsDelLocalData(key)) {
            initdelLocalDataDiaLog(key);
            return;
        }
        if (checkIsUpdateLocalData(key)) {
            initUpdateDataDialog(key);
            return;
        }
        clickDownloadBtn(key);
    }

    public void onClickDownloadBtn(final String key) {
        if (checkIsDelLocalData(key)) {
            initdelLocalDataDiaLog(key);
            return;
        }
        if (checkIsUpdateLocalData(key)) {
            initUpdateDataDialog(key);
            return;
        }
        clickDownloadBtn(key);
    }

    public void clickDownloadBtn(final String key) {
        // Free space is read before the state check; the space test applies only to items that are
        // not started, paused or failed.
        long freeMemorySize = MapbarStorageUtil.getCurrentStorageDevice(true).getQuota().getFreeSpace();
        LogicDatastoreItem logicDatastoreItem = getLogicDatastoreItem(key);
        if (logicDatastoreItem == null) return;
        if (logicDatastoreItem.getState() == EnumDownloadState.FLAG_NONE ||
                logicDatastoreItem.getState() == EnumDownloadState.FLAG_PAUSE ||
                logicDatastoreItem.getState() == EnumDownloadState.FLAG_FAILED) {
            float totalDownloadSize = logicDatastoreItem.getTotalSize();
            // The required space is (2 - progress) × total size. With total 100 and progress 0.5
            // it needs 150, and a free space of 150 or less opens the memory dialog.
            float downloadingItemSize = (2 - logicDatastoreItem.getDownloadProgress())
                    * totalDownloadSize;
            //存储空间不足
            if (downloadingItemSize >= freeMemorySize) {
                this.showMemorySizeDialog();
                return;
            }
        }
        // After the space check the action follows item status in priority pause, resume, retry,
        // update; anything else falls back to onCityListItemClick, which downloads only leaf
        // nodes.
        if (LogicDatastoreItemStatusUtil.canPause(logicDatastoreItem)) {
            mAmityDatastoreManager.pauseDownloadingItem(key);
        } else if (LogicDatastoreItemStatusUtil.canResume(logicDatastoreItem)) {
            doingItemWithNetworkNotice(new Runnable() {
                public void run() {
                    mAmityDatastoreManager.resumeDownloadingItem(key);
                }
            });
        } else if (LogicDatastoreItemStatusUtil.canRetry(logicDatastoreItem)) {
            doingItemWithNetworkNotice(new Runnable() {
                public void run() {
                    mAmityDatastoreManager.retryDownloadingItem(key);
                }
            });
        } else if (LogicDatastoreItemStatusUtil.canUpdate(logicDatastoreItem)) {
            doingItemWithNetworkNotice(new Runnable() {
                public void run() {
                    mAmityDatastoreManager.downloadOrUpgradeItem(key);
                }
            });
        } else {
            // 与长按相同 icon不同而已
            onCityListItemClick(key);
        }
    }


    /**
     * 存储空间不足时的提示对话框
     */
    public CustomDialog customDialog;

    private void showMemorySizeDialog() {
        // An empty resource string skips the dialog entirely.
        String string = ResourcesUtils.getString(R.string.fdnavi_fd_offlinedata_memory_size);
        if (string.equals("")) {
            return;
        }
        // The dialog is created once and reused; later calls only show it again.
        if (customDialog == null) {
            customDialog = new CustomDialog(GlobalUtil.getMainActivity());
            customDialog.setTitle("");
            customDialog.setMessage(string);
            customDialog.setCancelable(true);
            customDialog.setSingleText(ResourcesUtils.getString(R.string.fdnavi_fd_common_got_it));
            customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
            customDialog.setSingleClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    customDialog.dismiss();
                }
            });
        } else if (customDialog.isShowing()) {
            // Returning while the dialog is visible keeps a second show from stacking on it.
            return;
        }
        customDialog.show();
    }

    /**
     * 启动一个省中的某几个城市
     * @param onStartCytiesListener 在下载任务启动后的回调
     * @param keys keys
     */
    public void startCytiesInProvice(Runnable onStartCytiesListener, final String... keys) {
        // 判断存储空间是否可以下载
        if (!DatastoreController2.getInstance().checkCitysMemory(keys)) return;
        // Reached only when checkCitysMemory passed. setHandleData(false) runs before the
        // downloads are added, and the callback runs after they are requested.
        doingItemWithNetworkNotice(new Runnable() {
            public void run() {
                setHandleData(false);
                addDownloads(keys);
                if (onStartCytiesListener != null) {
                    onStartCytiesListener.run();
                }
            }
        });
    }

    /**
     * 停止下载一个省中对应的几个城市
     * @param citysList citysList
     * @param bShowLoading 是否显示loading
     */
    public void stopCytiesInProvice(List<String> citysList, boolean bShowLoading) {
        if (citysList == null || citysList.isEmpty()) return;
        // A null or empty list does nothing; otherwise the cities follow the same ordered pause as
        // "pause all".
        pauseAllDownloadsInner(citysList, bShowLoading);
    }

    /**
     * 检测下载的容量是否够用，不够时弹出提示
     * @param cityKeys cityKeys
     * @return boolean
     */
    public boolean checkCitysMemory(String[] cityKeys) {
        // A null array counts as enough space, and no dialog is shown.
        if (cityKeys == null) return true;
        long maxCitySize = 0;
        long sumCitySize = 0;
        for (String key : cityKeys) {
            LogicDatastoreItem logicDatastoreItem = NAmityDatastoreManager.getInstance().getLogicDatastoreItem(key);
            // Each key has to resolve to an item; the largest total size is kept as extra
            // headroom.
            if (maxCitySize < logicDatastoreItem.getTotalSize()) {
                //最大的单个城市的大小
				maxCitySize = logicDatastoreItem.getTotalSize();
			}
            // Adds the remaining size of each key: total × (1 - progress). Sizes 100 and 40 at
            // progress 0 and 0.5 give a sum of 120 and a maximum of 100.
            sumCitySize += logicDatastoreItem.getTotalSize() * (1 - logicDatastoreItem.getDownloadProgress());
        }
        long freeMemorySize = MapbarStorageUtil.getCurrentStorageDevice(true).getQuota().getFreeSpace();
        // Free space has to be at least maximum + sum, so the example above needs 220; below that
        // the memory dialog is shown and false is returned.
        if (freeMemorySize < maxCitySize + sumCitySize) {
            //判断空间不足
            showMemorySizeDialog();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否有正在下载的条目
     * @return
     */
    public boolean hasDownloadingItems() {
        List<LogicDatastoreItem> allDownloadingItems = mAmityDatastoreManager.getDownloadingList();
        if (allDownloadingItems != null && !allDownloadingItems.isEmpty()) {
            // The first item not in pause, failed, cancel or none state makes this return true;
            // states such as waiting or loading count as downloading.
            for (LogicDatastoreItem item : allDownloadingItems) {
                // 暂停、失败、取消和未下载的条目不算正在下载
                if (item.getState() == EnumDownloadState.FLAG_PAUSE
                        || item.getState() == EnumDownloadState.FLAG_FAILED
                        || item.getState() == EnumDownloadState.FLAG_CANCLE
                        || item.getState() == EnumDownloadState.FLAG_NONE) {
                    continue;
                }
                if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                    Log.i(LogTag.DATA_STORE, " true" + item.getState());
                }
                return true;
            }
            if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                Log.i(LogTag.DATA_STORE, " false");
            }
            return false;
        }
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.i(LogTag.DATA_STORE, " false");
        }
        return false;
    }

    /**
     * 是否有暂停或失败的条目
     */
    public boolean hasPauseItems() {
        List<String> allPauseAndFailedItems = mAmityDatastoreManager.getPauseAndFailedItems();
        if (allPauseAndFailedItems != null && !allPauseAndFailedItems.isEmpty()) {
            if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                Log.i(LogTag.DATA_STORE, " true");
            }
            return true;
        }
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.i(LogTag.DATA_STORE, " false");
        }
        return false;
    }

    /**
     * 检查是否包含需要更新的条目
     * @Return type boolean
     */
    public boolean hasUpdateItems() {
        // Any non-null list counts as true, including an empty one.
        if (mAmityDatastoreManager.getNeedUpdateItems() != null) {
            if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                Log.i(LogTag.DATA_STORE, " true");
            }
            return true;
        }
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.i(LogTag.DATA_STORE, " false");
        }
        return false;
    }

    public boolean isHandleData() {
        return isHandleData;
    }

    public void setHandleData(boolean handleData) {
        this.isHandleData = handleData;
    }

    /**
     * 确定当前定位所在城市的名称和key
     */
    public void fillCurrentCity() {
        // A cached key wins, so the city is resolved once per process unless the field is reset
        // somewhere else.
        if (mLocaleCityKey != null) {
            if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                Log.i(LogTag.DATA_STORE, "  mLocaleCityKey："
                        + mLocaleCityKey + " Name:" + mLocaleCityName);
            }
            return;
        }
        // If only the name is known, the key is looked up from it; the key may still come back
        // null.
        if (mLocaleCityName != null) {
            mLocaleCityKey = mAmityDatastoreManager.getKeyByItemName(mLocaleCityName);
            if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                Log.i(LogTag.DATA_STORE, ""
                        + mLocaleCityKey + " Name:" + mLocaleCityName);
            }
            return;
        }

        // Without a successful location fix nothing is resolved and both fields stay null.
        boolean locationSuccess = LocationController.getInstance().isLocationSuccess();
        if (!locationSuccess) return;
        Location last = LocationController.getInstance().getLastLocation();
        Point point = new Point();
        GISUtils.locationToPoint(last, point);
        // The last location is turned into a map point and then a city name; a null or empty name
        // leaves the key unresolved.
        mLocaleCityName = CityController.InstanceHolder.cityController.getCityNameFromPoint(point);
        if (mLocaleCityName == null || mLocaleCityName.equals("")) {
            return;
        }
        mLocaleCityKey = mAmityDatastoreManager.getKeyByItemName(mLocaleCityName);
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.i(LogTag.DATA_STORE, ""
                    + mLocaleCityKey + " Name:" + mLocaleCityName);
        }
    }

    @Override
    public boolean onBack() {
        return false;
    }

    /**
     * Rebuilds mProvinceBeanList in place from the flat key list, which is expected to list each
     * province key before its city keys. Keys that are neither Province nor City are ignored.
     */
    private void makeAllDataForUI() {
        List<String> allDatas = getAllDatas();
        if (allDatas == null) return;
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.i(LogTag.DATA_STORE, " UpdateUI :::" + allDatas.size());
        }
        if (mProvinceBeanList == null) {
            mProvinceBeanList = new ArrayList<ProvinceBean>(allDatas
                    .size());
        } else {
            mProvinceBeanList.clear();
        }
        // 当前省份下的城市
        List<CitysBean> citysBeanList = new ArrayList<CitysBean>();

        ProvinceBean provinceBean = null;
        // Each new province flushes the previous one together with the cities collected so far,
        // and a fresh city list is started for the new one.
        for (String dataItem : allDatas) {
            EnumHierarchy hierarchy = getHierarchy(dataItem);
            if (hierarchy == EnumHierarchy.Province) { // 省
                if (provinceBean != null) {
                    provinceBean.setCitys(citysBeanList);
                    mProvinceBeanList.add(provinceBean);
                    citysBeanList = new ArrayList<CitysBean>();
                }
                provinceBean = new ProvinceBean();
                provinceBean.setProvinceId(dataItem);

            } else if (hierarchy == EnumHierarchy.City) { // 城市
                CitysBean citysBean = new CitysBean();
                citysBean.setCityId(dataItem);
                citysBeanList.add(citysBean);
            }
        }
        // The last province is flushed after the loop because no later province key triggers it.
        if (provinceBean != null) {
            provinceBean.setCitys(citysBeanList);
            mProvinceBeanList.add(provinceBean);
        }
    }

    /**
     * 生成下载中和已下载的显示数据
     */
    private void makeDownloadDataListForUI() {
        try {
            // 获取所有下载了的
            List<String> downloadedData = getDownloadedDataList();
            // 获取所有下载中的
            List<String> downloadingData = getDownloadingDataList();
            if (mDownloadBeanList == null) {
                mDownloadBeanList = new ArrayList<DownloadStatusBean>();
            } else {
                mDownloadBeanList.clear();
            }
            // The count adds up the sizes of both lists, with a null list counting as 0.
            mDownloadCount = ((downloadedData == null ? 0 : downloadedData.size())
                    + (downloadingData == null ? 0 : downloadingData.size()));
            List<CitysBean> citysBeanList = new ArrayList<CitysBean>();

            // Downloading keys are not grouped: each becomes its own ProvinceBean, and all of them
            // share the same empty citysBeanList.
            if (downloadingData != null && !downloadingData.isEmpty()) {
                DownloadStatusBean item = new DownloadStatusBean();
                item.setDownloadStatus("");
                for (String dataItem : downloadingData) {
                    ProvinceBean provinceBean = new ProvinceBean();
                    provinceBean.setProvinceId(dataItem);
                    provinceBean.setCitys(citysBeanList);
                    item.getCitys().add(provinceBean);
                }
                mDownloadBeanList.add(item);

            }
            // Downloaded keys are grouped by province in the same way as makeAllDataForUI; each
            // province is also added to the group as soon as it is seen.
            if (downloadedData != null && !downloadedData.isEmpty()) {
                DownloadStatusBean item = new DownloadStatusBean();
                item.setDownloadStatus("");
                ArrayList<ProvinceBean> provinceBeanList = new ArrayList<ProvinceBean>(
                        downloadedData.size());
                List<CitysBean> downloadedCitysBeanList = new ArrayList<CitysBean>();
                ProvinceBean provinceBean = null;
                for (String dataItem : downloadedData) {
                    EnumHierarchy hierarchy = getHierarchy(dataItem);
                    if (hierarchy == EnumHierarchy.Province) { // 省
                        if (provinceBean != null) {
                            provinceBean.setCitys(downloadedCitysBeanList);
                            provinceBeanList.add(provinceBean);
                            downloadedCitysBeanList = new ArrayList<CitysBean>();
                        }
                        provinceBean = new ProvinceBean();
                        provinceBean.setProvinceId(dataItem);
                        item.getCitys().add(provinceBean);

                    } else if (hierarchy == EnumHierarchy.City) { // 城市
                        CitysBean citysBean = new CitysBean();
                        citysBean.setCityId(dataItem);
                        downloadedCitysBeanList.add(citysBean);
                    }
                }
                if (provinceBean != null) {
                    provinceBean.setCitys(downloadedCitysBeanList);
                    provinceBeanList.add(provinceBean);
                }
                // The downloaded group is added only if at least one province key was found; a
                // list of cities alone gives no group.
                if (!item.getCitys().isEmpty()) {
                    mDownloadBeanList.add(item);

                }
            }
        } finally {
            // The finally block always logs the list size; mDownloadBeanList is assigned near the
            // top of the try, before the manager is queried.
            Log.i(LogTag.DATA_STORE,
                    " :::" + mDownloadBeanList.size());
        }

    }

    /**
     * Returns the holder instance; init still has to be called before listeners or downloads can
     * be used.
     */
    public static DatastoreController2 getInstance() {
        return InstanceHolder.dataStoreController;
    }

    /**
     * 取出条目列表中的key，列表为空时返回null
     * @param itemList
     * @return
     */
    private List<String> getItemKeysFromDatalist(List<LogicDatastoreItem> itemList) {
        // Returns null for a null or empty list, and otherwise the keys in the manager's order.
        if (itemList == null || itemList.isEmpty()) {
            return null;
        }
        List<String> keyList = new ArrayList<String>(itemList.size());
        for (LogicDatastoreItem logicItem : itemList) {
            keyList.add(logicItem.getKey());
        }
        return keyList;
    }

    /**
     * 判断该本地数据是否需要删除
     * @param curEquipmentDataKey
     * @param curlocationDataKey
     * @return
     */
    public boolean NeedDeleteLocalData(String curEquipmentDataKey,
            String curlocationDataKey) {
        // Each description is split at the index found here into a leading year number and a
        // trailing season text. The local description must give a positive index, or the method
        // returns false without comparing.
        int indexNIAN = curEquipmentDataKey.indexOf("");
        int curIndexNIAN = curlocationDataKey.indexOf("");
        boolean needDeleteLocalData = false;
        if (curIndexNIAN <= 0) {
            Log.e(LogTag.DATA_STORE, "NeedDeleteLocalData localdescription can not find nian");
            return false;
        }

        DataVersionSeason EquipmentData = DataVersionSeason.DATA_NULL;
        // 解析当前手机里的year data
        int year;
        if (indexNIAN > 0) {
            String yearNumber = curEquipmentDataKey.substring(0, indexNIAN);
            String yearSeason = curEquipmentDataKey.substring(indexNIAN + 1);

            // Integer.parseInt throws NumberFormatException if the text before the split is not a
            // whole number.
            year = Integer.parseInt(yearNumber);

            if (yearSeason.equals("")) {
                EquipmentData = DataVersionSeason.DATA_SPRING;
            } else if (yearSeason.equals("")) {
                EquipmentData = DataVersionSeason.DATA_SUMMER;
            } else if (yearSeason.equals("")) {
                EquipmentData = DataVersionSeason.DATA_AUTUMN;
            } else if (yearSeason.equals("")) {
                EquipmentData = DataVersionSeason.DATA_WINTER;
            }
        } else {
            year = 0;
        }

        DataVersionSeason curLocationData = DataVersionSeason.DATA_NULL;
        // 解析本地数据的year data
        int curRealyYear;
        if (curIndexNIAN > 0) {
            String yearNumber = curlocationDataKey.substring(0, curIndexNIAN);
            String yearSeason = curlocationDataKey.substring(curIndexNIAN + 1);

            curRealyYear = Integer.parseInt(yearNumber);

            if (yearSeason.equals("")) {
                curLocationData = DataVersionSeason.DATA_SPRING;
            } else if (yearSeason.equals("")) {
                curLocationData = DataVersionSeason.DATA_SUMMER;
            } else if (yearSeason.equals("")) {
                curLocationData = DataVersionSeason.DATA_AUTUMN;
            } else if (yearSeason.equals("")) {
                curLocationData = DataVersionSeason.DATA_WINTER;
            }
        } else {
            curRealyYear = 0;
        }

        int subYear = year - curRealyYear;

        // The device year minus the local year decides: more than 1 always deletes. At exactly 1,
        // the local data is deleted if its season is before autumn, if it is autumn and the device
        // is past spring, or if it is winter and the device is past summer. A negative difference
        // keeps it.
        if (subYear > 1) {
            needDeleteLocalData = true;
        } else if (subYear == 1) {
            // 间隔一年，按季节差距判断

            if (curLocationData.value() < DataVersionSeason.DATA_AUTUMN
                    .value()) {
                needDeleteLocalData = true;
            }
            if (curLocationData.value() == DataVersionSeason.DATA_AUTUMN
                    .value()
                    && EquipmentData.value() > DataVersionSeason.DATA_SPRING
                            .value()) {
                needDeleteLocalData = true;
            }
            if (curLocationData.value() == DataVersionSeason.DATA_WINTER
                    .value()
                    && EquipmentData.value() > DataVersionSeason.DATA_SUMMER
                            .value()) {
                needDeleteLocalData = true;
            }
        } else if (subYear == 0) {
            // 年份相同：季节相差3个及以上时删除
            if (EquipmentData.value() - curLocationData.value() >= 3) {
                // In the same year, for example device winter (4) and local spring (1) differ by
                // 3, so the data is deleted; summer (2) against spring differs by 1 and is kept.
                needDeleteLocalData = true;
            }
        }

        return needDeleteLocalData;
    }

    /**
     * 删除全部已下载和下载中的数据
     */
    public void delAllDownloadedClick() {

        // Both lists are used without null checks; the downloaded and downloading entries are
        // combined into arrLog.
        List<LogicDatastoreItem> listall2 = mAmityDatastoreManager.getDownloadedTreeList();// 已下载的地图
        List<LogicDatastoreItem> listall3 = mAmityDatastoreManager.getDownloadingList();// 下载中的地图
        int isize = listall2.size();

        int jsize = listall3.size();
        String[] keyList = new String[isize + jsize];
        ArrayList<String> arr = new ArrayList<String>();
        ArrayList<LogicDatastoreItem> arrLog = new ArrayList<LogicDatastoreItem>();
        // 把全部的条目都保存到list中
        arrLog.clear();
        arrLog.addAll(listall2);
        arrLog.addAll(listall3);


        if (!arrLog.isEmpty()) {
            for (int i = 0; i < arrLog.size(); i++) {
                // The first pass collects every key that matches neither of the two fixed base
                // keys, so regular items come first in the delete order.
                if (!arrLog.get(i).getKey().equals("")
                        && !arrLog.get(i).getKey().equals("")) {
                    arr.add(arrLog.get(i).getKey());
                }
            }
        }
        // 再依次放入两个基础包
        if (!arrLog.isEmpty()) {
            // Entries matching each fixed base key are then appended, one fixed key per pass, so
            // the base packages are deleted last.
            for (int i = 0; i < arrLog.size(); i++) {
                if (arrLog.get(i).getKey().equals("")) {
                    arr.add(arrLog.get(i).getKey());
                }
            }
        }

        if (!arrLog.isEmpty()) {
            for (int i = 0; i < arrLog.size(); i++) {
                if (arrLog.get(i).getKey().equals("")) {
                    arr.add(arrLog.get(i).getKey());
                }
            }
        }

        String[] datastoreItems = new String[arr.size()];
        for (int i = 0; i < arr.size(); i++) {
            datastoreItems[i] = arr.get(i);
        }

        // Deletes database records and manager data for the ordered keys in one call.
        deleteDownloadItems(datastoreItems);
    }

    /**
     * 提示需要同步更新的数据大小
     * @param locHotData 点击的条目key
     */
    public void initUpdateDataDialog(final String locHotData) {
        StringBuilder sb = null;
        String desc = null;
        // The message depends on which of the two fixed items report TYPE_NEED_UPDATE, and each
        // size comes from checkStorage of that item's incremental update size. When neither needs
        // an update the message is empty.
        if (isDataUpdate("") && isDataUpdate("")) {
            LogicDatastoreItem itemBase = DatastoreController2.getInstance().getLogicDatastoreItem("");
            long incremenBase = itemBase.getIncrementUpdateDataSize();
            sb = new StringBuilder("需要同步更新基础数据");
            sb.append(checkStorage(incremenBase) + "");
            LogicDatastoreItem itemEye = DatastoreController2.getInstance().getLogicDatastoreItem("");
            long incremenEye = itemEye.getIncrementUpdateDataSize();
            desc = sb.append(checkStorage(incremenEye)).append("").toString();
        } else if (!isDataUpdate("")) {
            if (isDataUpdate("")) {
                LogicDatastoreItem itemEye = DatastoreController2.getInstance().getLogicDatastoreItem("");
                long incremenEye = itemEye.getIncrementUpdateDataSize();
                sb = new StringBuilder("需要同步更新电子眼数据");
                desc = sb.append(checkStorage(incremenEye)).append("").toString();
            } else {
                desc = "";
            }
        } else {
            LogicDatastoreItem itemBase = DatastoreController2.getInstance().getLogicDatastoreItem("");
            long incremenBase = itemBase.getIncrementUpdateDataSize();
            sb = new StringBuilder("需要同步更新基础数据");
            desc = sb.append(checkStorage(incremenBase)).append("").toString();
        }

        // A new dialog is made on each call; cancel does nothing, and confirm goes on to
        // clickDownloadBtn for the clicked key.
        CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
        customDialog.setMessage(desc);
        customDialog.setCancelText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_option_item_function_cancel));
        customDialog.setConfirmText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_voice_confirm_label));
        customDialog.setTitle("");
        customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Confirming runs the regular click path, so the space check and the status-based
				// action still apply.
				clickDownloadBtn(locHotData);
			}
		});
        customDialog.setCancelClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
        customDialog.show();
    }

    /**
     * 提示本地数据过旧需要删除
     * @param locHotData 点击的条目key
     */
    public void initdelLocalDataDiaLog(final String locHotData) {
    	CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
        customDialog.setMessage("当前数据过旧，需要删除后才能下载最新版本，是否删除？");
        customDialog.setCancelText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_option_item_function_cancel));
        customDialog.setConfirmText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_voice_confirm_label));
        customDialog.setTitle("");
        customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Confirming deletes the clicked item and the base items that need deletion, then
				// closes the dialog; cancel does nothing.
				delLocalData(locHotData);
				dialog.dismiss();
			}
		});
        customDialog.setCancelClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
        customDialog.show();
    }

    /** 该地图数据是否需要删除 */
    public boolean isNeedDelCheckDataItem(String key) {
        // A key without an item is treated as needing no deletion.
        LogicDatastoreItem item = DatastoreController2.getInstance().getLogicDatastoreItem(key);
        if (item == null) {
            return false;
        }
        boolean del = NeedDeleteLocalData(item.getDescription(),
                item.getLocalDataDescription());
        // Passes on only if the version rule asks for deletion or the local description is empty;
        // even then the item must be of TYPE_NEED_UPDATE.
        if (!(del || item.getLocalDataDescription().length() == 0)) {
            return false;
        }
        return item.getDownloadType() == EnumDownloadType.TYPE_NEED_UPDATE;
    }

    /** 条目或基础包是否需要删除本地数据 */
    public boolean checkIsDelLocalData(String key) {
        // True if the clicked item or either fixed base item needs its local data deleted, which
        // routes onClickDownloadBtn to the delete dialog.
        return getInstance().isNeedDelCheckDataItem(key)
                || getInstance().isNeedDelCheckDataItem("")
                || getInstance().isNeedDelCheckDataItem("");
    }

    /** 基础包是否需要更新 */
    public boolean checkIsUpdateLocalData(String key) {
        // The key argument is not read; the result depends only on whether either fixed item is of
        // TYPE_NEED_UPDATE.
        return isDataUpdate("") || isDataUpdate("");
    }

    /** 删除需要删除的本地数据 */
    public void delLocalData(String locHotData) {
        // Each of the three items is checked again before deletion, so only those that still meet
        // the delete rule are removed.
        if (isNeedDelCheckDataItem(locHotData)) {
            deleteDownload(locHotData);
        }
        if (isNeedDelCheckDataItem("")) {
            deleteDownload("");
        }
        if (isNeedDelCheckDataItem("")) {
            deleteDownload("");
        }
    }
}
