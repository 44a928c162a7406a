/*
 * Wraps one Datastore engine and keeps an in-memory view of its offline items, kept up to date by
 * the engine's callbacks. The constructor creates the engine, and init registers
 * mInnerDatastoreHandler and asks for a refresh. When a refresh succeeds or fails,
 * updateDatastoreList snapshots the root subnodes and the download task list into the temp arrays.
 * makeInnerDatastoreList then rebuilds a two-level list and an id-keyed sorted map of
 * ExtDatastoreItem, each carrying its matching task. Later state and progress callbacks patch
 * cached entries by id and forward the id to the registered listener, while the public pause,
 * resume, retry and download calls check the cached task state before delegating to the engine.
 */
package com.ellaza.android.mapbarmap.datastore2.manager;

import com.ellaza.android.mapbarmap.datastore2.EnumHierarchy;
import com.ellaza.android.mapbarmap.datastore2.ExtDatastoreItem;
import com.ellaza.android.mapbarmap.datastore2.IDatastoreItemsChangeListener;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.mapdal.DataUpdateTask;
import com.ellaza.mapdal.Datastore;
import com.ellaza.mapdal.DatastoreItem;

import text.util.TextHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * 对Mapdal数据进行最小的封装，提供给外部的服务。 <br>
 * 内部缓存离线数据项目列表，状态变化由Datastore回调更新。 <br>
 * 
 */
public class NDatastoreWrapper {
	
	public final boolean isMemoryCacheEnable = true ; // 是否需要内存缓存 
	/**
	 * 初始化状态运动 NONE->INITING->INITED
	 */
	public enum INIT_STATUS {
		/**
		 * init moves the status from NONE through INITING to INITED within one call, and fillDatas
		 * also writes INITED after each rebuild.
		 */
		NONE, INITING, INITED
	};
	
	/**
	 * Initial capacity for the list built in resetAllCaches; the ArrayList still grows past it if
	 * there are more items.
	 */
	public static final int MAY_ITEMS_COUNT = 400 ;
	/**
	 * Volatile so a write made on one thread, such as by an engine callback, is visible to readers
	 * on other threads.
	 */
	public volatile INIT_STATUS mInitStatus = INIT_STATUS.NONE;
	
	/**
	 * Starts true, and is set true again by downloadOrUpgradeItem and by each attempted pause. The
	 * next onDataItemStateChanged then takes the structural-update path and clears it.
	 */
	public volatile boolean isDownloadingCountChanged = true ;
	/**
	 * init only checks this for null; when it is null, init does not request a refresh.
	 */
	public String mUrl = null;
	public IDatastoreItemsChangeListener mDatastoreStatusListener = null;
	public Datastore mDatastore = null;
	
	/**
	 * Holds items in build order, each province followed by its cities. It is null until the first
	 * rebuild and is replaced by a new list on every rebuild.
	 */
	public List<ExtDatastoreItem> mDatastoreItemsList = null ; // 一共有哪些项目
	/**
	 * The same entries as the list, keyed by item id and ordered by the id string. Callbacks look
	 * items up here.
	 */
	public SortedMap<String, ExtDatastoreItem> mAllDatastoreItemMap = null ; // 当前所有项目
	/**
	 * Set by the download-completed callback and cleared only by cleanDownloadedStatus.
	 */
	public volatile boolean mHasSomeOneDownloaded = false ;
	
	/**
	 * 获取一个Datastore封装类<br>
	 * <br>Ext 意思是Extension的意思，就是给扩展增加的信息
	 * 
	 * @param url 服务器链接
	 * @param storeFilePath 存储的文件路径
	 */
	public NDatastoreWrapper(String url, String storeFilePath) {
		
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, TextHelper.concatThree(" NDatastoreWrapper .", storeFilePath,
					" ").append(url).toString());
		}
		mUrl = url;
		// The engine exists from here on, but it reports nothing to this wrapper until init
		// registers the event handler.
		mDatastore = new Datastore(url, storeFilePath);
	}
	
	/**
	 * 增加一项
	 * @param item
	 */
	private void addExtDatastoreItem(ExtDatastoreItem item){
		// Both containers are null before the first rebuild; an add made then is dropped silently.
		if(mDatastoreItemsList != null){
			mDatastoreItemsList.add(item) ;
		}
		
		if(mAllDatastoreItemMap != null){
			mAllDatastoreItemMap.put(item.datastoreItem.id, item) ;
		}
	}
	
	/**
	 * 判断是否可以暂停
	 * @param extDatastoreItem
	 * @return
	 */
	private boolean canPause(ExtDatastoreItem extDatastoreItem){
		// Only an item that already has a task can be paused. An item that has never been queued
		// returns false.
		if(extDatastoreItem != null && extDatastoreItem.dataUpdateTask != null){
			int tempState = extDatastoreItem.dataUpdateTask.state ;
			// Pausable task states are exactly 0, 1, 2 and 9; any other state, or a missing task,
			// returns false.
			if(tempState == 0
					 || tempState == 1
					 || tempState == 9
					 || tempState == 2){
				return true ;
			}
		}
		
		return false ;
	}

	/**
	 * 判断是否可以恢复
	 * @param extDatastoreItem
	 * @return
	 */
	private boolean canResume(ExtDatastoreItem extDatastoreItem){
		// Resumable states are 5 and 6 only. downloadOrUpgradeItem and resumeItems both gate on
		// this check.
		if(extDatastoreItem != null && extDatastoreItem.dataUpdateTask != null){
			int tempState = extDatastoreItem.dataUpdateTask.state ;
			if(tempState == 5
					 || tempState == 6
					){
				return true ;
			}
		}
		
		return false ;
	}
	
	/**
	 * 构造所有的项目数据
	 */
	private void fillDatas(){
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, Thread.currentThread().getId() + " start onDatastoreRefreshed");
		}
		
		makeInnerDatastoreList();
		
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, Thread.currentThread().getId() + " end\u3000onDatastoreRefreshed");
		}
		
		// Set after every rebuild, including one where the subnode snapshot was null and nothing
		// was built.
		mInitStatus = INIT_STATUS.INITED;
	}
	
	private DataUpdateTask getDownloadingItemFromEngine(String itemId) {
		
		// Returns the engine's current task for the id, or null when it has none. Callers treat
		// null as state 0.
		DataUpdateTask item = mDatastore.getDataUpdateTaskWithId(itemId);

		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.d(LogTag.DATA_STORE, " get data from Datastore getDatastoreItemById " + itemId
					+ " " + item);
		}

		return item;
	}

	/**
	 * 返回从引擎得到的Item信息
	 * @param itemId
	 * @return
	 */
	private DatastoreItem getItemFromEngine(String itemId){
		DatastoreItem item = mDatastore.getDatastoreItemById(itemId) ;
		return item;
	}

	
	/**
	 * 判断是否失败
	 * @param extDatastoreItem
	 * @return
	 */
	private boolean isFailed(ExtDatastoreItem extDatastoreItem){
		if(extDatastoreItem != null && extDatastoreItem.dataUpdateTask != null){
			int tempState = extDatastoreItem.dataUpdateTask.state ;
			// State 7 is the only state retryItems accepts for a retry.
			if(tempState == 7
					){
				return true ;
			}
		}
		
		return false ;
	}
	
	/**
	 * 生成所有Item
	 */
	private synchronized void makeInnerDatastoreList(){
		
		// The method lock means two rebuilds cannot interleave while they reset and refill the
		// shared list and map.
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, "makeInnerDatastoreListTIME:" + System.currentTimeMillis());
		}
		
		// The temp arrays are read into locals once, so reassigning them during the build does not
		// change what gets built.
		DataUpdateTask[] currentDownloadings = tempDataUpdateTasks;
		DatastoreItem[] subNodes = tempDatastoreItems ;
		
		Log.i(LogTag.DATA_STORE, " curDownloadingSize:" + (currentDownloadings != null ? currentDownloadings.length : 0));
		Log.i(LogTag.DATA_STORE, " curDataItemSize:" + (subNodes != null ? subNodes.length : 0));
		
		Map<String, DataUpdateTask> runningItemMap = null ;
		if(currentDownloadings != null){
			// Capacity is twice the task count, so with the default load factor the map is not
			// rehashed while filling. If two tasks share an id, the later one replaces the
			// earlier.
			runningItemMap = new HashMap<String, DataUpdateTask>(currentDownloadings.length * 2);
			for(DataUpdateTask runningItem : currentDownloadings){
				runningItemMap.put(runningItem.id,  runningItem);
			}
		}

		// When there is no snapshot, the caches are not reset, so the previous list and map stay
		// in place.
		if (subNodes != null) {
			resetAllCaches();
			// A single counter numbers both levels. For example, province A with two cities gets
			// 0, its cities get 1 and 2, and the next province gets 3.
			int indexAllSort = 0 ;
			
			for (DatastoreItem datastoreItem1 : subNodes) {
				DatastoreItem[] lv2Nodes = datastoreItem1.getSubnodes();

				ExtDatastoreItem extDatastoreItem = new ExtDatastoreItem();
				extDatastoreItem.datastoreItem = datastoreItem1;
				extDatastoreItem.hierarchy = EnumHierarchy.Province;
				extDatastoreItem.childCount = (lv2Nodes != null ? lv2Nodes.length : 0);
				// A province gets a task only when it has no cities. For provinces with cities,
				// the tasks attach to the city entries instead.
				if(runningItemMap != null && extDatastoreItem.childCount == 0){
					extDatastoreItem.dataUpdateTask = runningItemMap.get(datastoreItem1.id) ; // 在排队、下载中
				}
				extDatastoreItem.sortIndex = indexAllSort ++;
				addExtDatastoreItem(extDatastoreItem) ;
				if (lv2Nodes != null) {
					for (DatastoreItem datastoreItem2 : lv2Nodes) {
						ExtDatastoreItem extDatastoreItem2 = new ExtDatastoreItem();
						extDatastoreItem2.datastoreItem = datastoreItem2;
						extDatastoreItem2.hierarchy = EnumHierarchy.City;
						extDatastoreItem2.childCount = 0;
						if(runningItemMap != null){
							extDatastoreItem2.dataUpdateTask = runningItemMap.get(datastoreItem2.id) ; // 在排队、下载中
						}
						extDatastoreItem2.sortIndex = indexAllSort ++ ;
						
						addExtDatastoreItem(extDatastoreItem2) ;
					}
				}
			}
		} else {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, "Get Data Store's download list is null");
			}
		}
		
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, "end makeInnerDatastoreListTIME:" + System.currentTimeMillis());
		}
	}


	
	/**
	 * 暂停操作
	 * @param itemId
	 * @return
	 */
	private boolean pauseItemInner(String itemId){
		
				if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
					Log.i(LogTag.DATA_STORE, " pauseItemInner " + itemId);
				}
				
				// Returns whatever the engine reports for the pause request; the cache is not
				// touched here.
				return mDatastore.pauseDataItem(itemId) ;
	}

	/**
	 * 删除缓存的项目
	 * @param item
	 */
	private void removeExtDatastoreItem(ExtDatastoreItem item){
		if(mDatastoreItemsList != null){
			// List removal uses equals and scans the whole list, while map removal uses the id of
			// the wrapped item.
			mDatastoreItemsList.remove(item) ;
		}
		
		if(mAllDatastoreItemMap != null){
			mAllDatastoreItemMap.remove(item.datastoreItem.id) ;
		}
	}
	
	
	/**
	 * 清空所有缓存
	 */
	private void resetAllCaches(){
		// Because the list is nulled first, the check below always builds a new list. Any list
		// returned earlier by getDatastoreItemsList keeps its old contents.
		mDatastoreItemsList = null ;
		
		if(mAllDatastoreItemMap == null){
			// The map is created once and then cleared in place on later rebuilds, so references
			// to it see the new contents.
			mAllDatastoreItemMap = new ConcurrentSkipListMap<String, ExtDatastoreItem>() ;
		}else{
			mAllDatastoreItemMap.clear() ;
		}
		
		if(mDatastoreItemsList == null){
			mDatastoreItemsList = new ArrayList<ExtDatastoreItem>(MAY_ITEMS_COUNT) ;
		}else{
			mDatastoreItemsList.clear() ;
		}
	}
	
	/**
	 * 恢复操作
	 * @param itemId
	 * @return
	 */
	private boolean resumeItemInner(String itemId){
		
				if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
					Log.i(LogTag.DATA_STORE, " resume Downloading Item ");
				}
				
		// The engine's result is returned as is; the cached task is updated only when a later
		// callback arrives.
		return mDatastore.resumeDataItem(itemId) ;

	}

	/**
	 * 重新载入操作
	 * @param itemId
	 * @return
	 */
	private boolean retryItemInner(String itemId){
		
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, " retry Downloading Item ");
		}
				
		// The engine call's outcome is not inspected, so this always reports true.
		mDatastore.retryDataItem(itemId) ;
		
		return true ;
	}
	
	
	/**
	 * 当有更改相应的Item，但List结构也需要变更的 <br>
	 * 比如由下载中变为下载完成(因为两个列表不一样 )
	 * 
	 * @param itemId
	 */
	private void updateDatastoreDownloadedListStruct(String itemId) {
		updateDatastoreDownloadedListStructInner(itemId);
	}
	
	/**
	 * 当有更改相应的Item，但List结构也需要变更的<br>
	 * 比如由下载中变为下载完成(因为两个列表不一样 )
	 * 
	 * @param itemId
	 */
	private void updateDatastoreDownloadedListStructInner(String itemId) {
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.d(LogTag.DATA_STORE, TextHelper.startBuilder(" start:").append(System.currentTimeMillis()).toString());
		}

		// Both the task and the item are re-read from the engine. A null task from the engine
		// clears the cached task for that id.
		if (mAllDatastoreItemMap != null && mAllDatastoreItemMap.containsKey(itemId)) {
			ExtDatastoreItem extDatastoreItem = mAllDatastoreItemMap.get(itemId);
			DataUpdateTask newItem = getDownloadingItemFromEngine(itemId);
			DatastoreItem newDatastoreItem = getItemFromEngine(itemId) ;
			
			extDatastoreItem.dataUpdateTask = newItem;
			extDatastoreItem.datastoreItem = newDatastoreItem ;

			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.d(LogTag.DATA_STORE, "extDatastoreItem ___________________>:"+extDatastoreItem);
			}
			
		} 
		// 没数据也通知
		else {
			if(Log.isLoggable(LogTag.DATA_STORE, 4)){
				Log.w(LogTag.DATA_STORE, " item is not null, but can't found from cache.") ;
			}
		}
		
		// The listener is notified even when the id was not found in the cache.
		if (mDatastoreStatusListener != null) {
			mDatastoreStatusListener.onDatastoreDownloadingListStructUpdated(itemId);
		}

		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, TextHelper.startBuilder(" end:").append(System.currentTimeMillis()).toString());
		}
	}

	/**
	 * 下载状态的更新(不包括进度条)
	 * 
	 * @param itemId
	 */
	private void updateDatastoreDownloadingItemStatus(String itemId) {
		updateDatastoreDownloadingListItemInner(itemId);
	}
	
	/**
	 * 下载状态的更新(不包括进度条)
	 * 
	 * @param itemId
	 */
	private void updateDatastoreDownloadingListItemInner(String itemId) {
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, TextHelper.startBuilder(" start:").append(System.currentTimeMillis()).toString());
		}

		// Only the task is refreshed here; the cached DatastoreItem is kept as it was.
		if (mAllDatastoreItemMap != null && mAllDatastoreItemMap.containsKey(itemId)) {
			ExtDatastoreItem item = mAllDatastoreItemMap.get(itemId);
			DataUpdateTask task = getDownloadingItemFromEngine(itemId);
			item.dataUpdateTask = task;
			
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, "---> :"+item);
			}
		}
		
		if (mDatastoreStatusListener != null)
		{
			mDatastoreStatusListener.onDatastoreDownloadingListStatusUpdate(itemId);
		}

		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, TextHelper.startBuilder("end :").append(System.currentTimeMillis()).toString());
		}
	}

	/**
	 * 更新下载章节的进度
	 * 
	 * @param itemId
	 * @param progress
	 */
	private void updateDatastoreItemDownloadingProgress(String itemId,
			float progress) {
		updateDatastoreItemDownloadingProgressInner(itemId, progress);
	}
	
	/**
	 * 更新下载章节的进度
	 * 
	 * @param itemId
	 * @param progress
	 */
	private void updateDatastoreItemDownloadingProgressInner(String itemId,
			float progress) {
		
		if (mAllDatastoreItemMap!= null && mAllDatastoreItemMap.containsKey(itemId)) {
			ExtDatastoreItem extDatastoreItem = mAllDatastoreItemMap.get(itemId);
			// Progress is written into the task object held by the cache, and only when one
			// exists. The listener is notified regardless.
			if (extDatastoreItem.dataUpdateTask != null) {
				extDatastoreItem.dataUpdateTask.downloadProgress = progress;
			}
		} 
		
		if (mDatastoreStatusListener != null) {
			mDatastoreStatusListener.onDatastoreItemProgressUpdated(itemId);
		}
	}

	/**
	 * 更新下在安装章节的进度
	 * @param itemId
	 * @param progress
	 */
	private void updateDatastoreItemInstallingProgress(String itemId,
			float progress) {
		updateDatastoreItemInstallingProgressInner(itemId, progress);
	}
	
	/**
	 * 更新安装章节的进度
	 * 
	 * @param itemId
	 * @param progress
	 */
	private void updateDatastoreItemInstallingProgressInner(String itemId,
			float progress) {
		
		if (mAllDatastoreItemMap!= null && mAllDatastoreItemMap.containsKey(itemId)) {
			ExtDatastoreItem extDatastoreItem = mAllDatastoreItemMap.get(itemId);
			if (extDatastoreItem.dataUpdateTask != null) {
				// Same as download progress, but it writes installProgress; both paths fire the
				// same listener callback.
				extDatastoreItem.dataUpdateTask.installProgress = progress;
			}
		} 

		if (mDatastoreStatusListener != null) {
			mDatastoreStatusListener.onDatastoreItemProgressUpdated(itemId);
		}

	}
	
	/**
	 * 更新根节点的子节点
	 */
	private void updateDatastoreList(boolean isRefreshed){
		
		
		boolean tempIsListRefreshed = true ;
		// A fresh snapshot is taken when the refresh succeeded or when none exists yet. A failed
		// refresh with an existing snapshot rebuilds from the old arrays and reports false; with
		// no snapshot, it fetches anyway and reports true.
		if(isRefreshed || tempDatastoreItems == null){
			tempDatastoreItems = mDatastore.getRoot().getSubnodes() ;
			tempIsListRefreshed = true ;
			tempDataUpdateTasks = mDatastore.getDownloadTaskList();
		}else{
			tempIsListRefreshed = false ;
		}
		
		updateDatastoreListInner(tempIsListRefreshed) ;

	}
	
	private void updateDatastoreListInner(boolean isRefreshed){
		// The rebuild runs before the listener call, so onDatastoreListInit sees the new list and
		// map.
		fillDatas();
		if (mDatastoreStatusListener != null) {
			mDatastoreStatusListener.onDatastoreListInit(isRefreshed);
		} else {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE,
						" mDatastoreStatusListener is null.");
			}
		}
	}
	
	
	/**
	 * 清空下载状态
	 */
	public void cleanDownloadedStatus(){
		mHasSomeOneDownloaded = false ;
	}
	
	/**
	 * 删除一个项目 <br>
	 * return boolean 删除成功
	 * 
	 * @param itemId
	 *            本地删除数据
	 */
	public boolean deleteItem(String itemId) {
		try {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, " start  deleteItem");
			}
			// Deletion requires the id to be in the cache; an unknown id returns false without
			// calling the engine.
			ExtDatastoreItem datastoreItem = getItem(itemId) ;
			
			if(datastoreItem == null){
				if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
					Log.i(LogTag.DATA_STORE, " can't find Item:" + itemId);
				}
				return false ;
			}
			
			// True is returned after the call without inspecting an engine result, and the cache
			// is not modified here.
			mDatastore.deleteDataItem(itemId);
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.d(LogTag.DATA_STORE, " -->> , " + "this = " + this
						+ ", " + "isDeleteSuccess = " + true);
			}
			return true;
		} finally {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, " end  deleteItem");
			}
		}
	}

	/**
	 * 删除一些项目  boolean 删除成功 <br>
	 * 
	 * @param itemIds
	 *            本地删除数据
	 */
	public boolean deleteItems(String[] itemIds) {
		try {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, " start  deleteItem");
			}
			// Unlike deleteItem, there is no cache check; every id is passed straight to the
			// engine and true is returned.
			mDatastore.deleteDataItems(itemIds);
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.d(LogTag.DATA_STORE, " -->> , " + "this = " + this
						+ ", " + "isDeleteSuccess = " + true);
			}
			return true;
		} finally {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, " end  deleteItem");
			}
		}
	}

	public void destory() {
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, "ReleaseDatastore");
		}
		// After the listener is cleared, any later callback skips every listener notification
		// because each one null-checks it.
		mDatastore.release();
		mDatastoreStatusListener = null ;
	}

	/**
	 * 进行下载改章节
	 * 
	 * @param itemId
	 */
	public boolean downloadOrUpgradeItem(String itemId) {
		// Set before any check, so the next state change takes the structural path even if this
		// call returns false.
		isDownloadingCountChanged = true ;
		ExtDatastoreItem item = getItem(itemId);
		// An item that has a task can only be resumed, in state 5 or 6; any other state returns
		// false. An item that is missing from the cache or has no task gets a new engine task.
		if(item != null && item.dataUpdateTask != null){ // 状态变化
			if(canResume(item)){
				if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
					Log.i(LogTag.DATA_STORE, " will call resume :" + itemId);
				}				
				return resumeItemInner(itemId);
			}else{
				if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
					Log.i(LogTag.DATA_STORE, " error status, can't call resume :" + itemId);
				}				
				return false ;
			}
		}else{ // 第一次下载
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, " will call download " + itemId);
			}				
			return mDatastore.createUpdateTaskForItem(itemId);
		}
	}

	/**
	 * Written by updateDatastoreList and consumed by makeInnerDatastoreList. Together they form
	 * the raw snapshot the caches are built from.
	 */
	public DatastoreItem[] tempDatastoreItems = null ;
	public DataUpdateTask[] tempDataUpdateTasks = null ;

	/**
	 * 外部查找要提供面向API的方法 
	 * @return
	 */
	public Collection<ExtDatastoreItem> getDatastoreItemsList(){
		// Returns the live list, which is null before the first rebuild. A later rebuild replaces
		// it rather than changing it.
		return mDatastoreItemsList ;
	}
	
	/**
	 * 得到一个Datastore引用
	 * 
	 * @return
	 */
	public Datastore getDataStore() {
		return mDatastore;
	}

	/**
	 * 得到一个Item
	 */
	public ExtDatastoreItem getItem(String itemId) {
		// Once the map exists, a null id throws NullPointerException, because
		// ConcurrentSkipListMap rejects null keys.
		if (mAllDatastoreItemMap != null && mAllDatastoreItemMap.containsKey(itemId)) {
			return mAllDatastoreItemMap.get(itemId);
		} 
		
		return null ;
	}

	/**
	 * 是否有人下载完成
	 * 
	 * @return
	 */
	public boolean hasSomeOneDownloaded() {
		return mHasSomeOneDownloaded;
	}

	/**
	 * 初始化。由于全局统一处理，请不要手动调用该类
	 * 
	 * @param cacheUpdated
	 *            数据状态监听器
	 */
	public void init(final IDatastoreItemsChangeListener cacheUpdated) {
		// Only the first call goes ahead; later calls return without replacing the listener.
		if (mInitStatus != INIT_STATUS.NONE) {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, TextHelper.startBuilder(" DatastoreEngire is Inited or initing .").append(mInitStatus).toString());
			}
			return;
		}

		mInitStatus = INIT_STATUS.INITING;
		this.mDatastoreStatusListener = cacheUpdated;
		// The handler is registered before the refresh request, so the refresh result reaches it.
		mDatastore.addEventHandler(mInnerDatastoreHandler);
		if (mUrl != null) {
			mDatastore.setNeedsRefresh();
		}
		// INITED is set before any refresh completes, so isInited can be true while the caches are
		// still null.
		mInitStatus = INIT_STATUS.INITED;
	}

	/**
	 * 是否已经初始化完毕
	 * 
	 * @return
	 */
	public boolean isInited() {
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, TextHelper.startBuilder(" isInited:").append(mInitStatus).toString());
		}
		return mInitStatus == INIT_STATUS.INITED;
	}

	/**
	 * 暂停一个,一旦暂停，不立即通知 ui ，原因是ui 很多在等待回调结果。
	 * 
	 * @param itemId
	 * @return 暂停操作是否成功触发
	 */
	public boolean pauseItem(final String itemId) {
		// A single id goes through the varargs path.
		return pauseItems(itemId) ;
	}

	/**
	 * 暂停多个.一旦暂停，不立即通知 ui ，原因是ui 很多在等待回调结果。 <br>
	 * 
	 * @param itemIds
	 * @return 是否有暂停操作成功触发
	 */
	public boolean pauseItems(final String... itemIds) {

		boolean result = false;
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, " pause Downloading Item ");
		}

		// Each id is checked against its cached task state. True means at least one engine pause
		// returned true; an empty array returns false.
		for (String itemId : itemIds) {
			
			ExtDatastoreItem extDatastoreItem = getItem(itemId) ;
			if (canPause(extDatastoreItem)) {
				if (pauseItemInner(itemId)) {
					result = true;
				}
				// Set whenever a pause is attempted, even when the engine returns false.
				isDownloadingCountChanged = true ;
			}
		}

		return result;
	}

	/**
	 * 刷新
	 */
	public void refreshDatastore() {
		mDatastore.setNeedsRefresh();
	}

	/**
	 * 恢复一个。一旦恢复，不立即通知 ui ，原因是ui很多在等待回调结果。 <br>
	 *  恢复操作
	 * @param itemId
	 * 
	 * @return 恢复操作是否成功触发
	 */
	public boolean resumeItem(final String itemId) {
		return resumeItems(itemId) ;
	}

	/**
	 * 恢复多个项目
	 * @param itemIds
	 *            ,包含了一些需要恢复的一些数据
	 * @return 只要有一个resume成功触发，返回true，恢复操作是正确触发了，还是要等引擎回调
	 */
	public boolean resumeItems(final String... itemIds) {
		boolean result = false;
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, " resume Downloading Item ");
		}

		for (String itemId : itemIds) {
			
			ExtDatastoreItem extDatastoreItem = getItem(itemId) ;
			
			// Skipped ids are logged with their task state, or null when there is no item or task.
			if (canResume(extDatastoreItem)) {
				if (resumeItemInner(itemId)) {
					result = true;
				}
			}else{
				if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
					Log.i(LogTag.DATA_STORE, TextHelper.concatThree(" skip resume ", itemId,
							" ").append(extDatastoreItem == null || extDatastoreItem.dataUpdateTask == null ? null : Integer.valueOf(extDatastoreItem.dataUpdateTask.state)).toString());
				}
			}
		}

		return result;
	}

	/**
	 * 返回已经占有锁的描述数据信息
	 * 
	 * @return 占有锁的信息
	 */
	public String[] retainLockDescriptions() {
		// A static engine call that does not depend on this wrapper's Datastore instance.
		String[] desc = Datastore.retainLockDescriptions();
		return desc;
	}

	/**
	 * 重试一个
	 * @param itemId
	 * 
	 * @return 重试操作是否触发
	 */
	public boolean retryItem(final String itemId) {
		return retryItems(itemId) ;
	}

	/**
	 * 
	 * 重试多个.
	 * 
	 * @param itemIds
	 *            ,包含了一些需要重试的一些数据
	 * @return 只要有一个retry触发，返回true，重试操作是正确触发了，还是要等引擎回调
	 */
	public boolean retryItems(final String... itemIds) {

		boolean result = false;
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, " retry Downloading Item ");
		}

		for (String itemId : itemIds) {

			ExtDatastoreItem extDatastoreItem = getItem(itemId) ;
			
			// Only items in the failed state, 7, are retried. Because retryItemInner always
			// returns true, any retried id makes the result true.
			if (isFailed(extDatastoreItem)) {
				if (retryItemInner(itemId)) {
					result = true;
				}
			}
		}

		return result;
	}

	/**
	 * 让引擎设置刷新，
	 */
	public void setNeedsRefresh() {
		mDatastore.setNeedsRefresh();
	}

	/**
	 * 设置版本号，并刷新store，刷新的条目不一定是这个版本的，可能有小的差别。 刷新结束后，由引起回调操作来display
	 * window
	 * 
	 * @param version
	 */
	public void setVersionWithAutoRefresh(int version) {
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, " Version:" + version);
		}
		// The version is set before the refresh request so the refresh can use it.
		mDatastore.setServerVersion(version);
		mDatastore.setNeedsRefresh();
	}

	/**
	 * Registered with the engine in init; every engine event for this wrapper arrives through
	 * these methods.
	 */
	public Datastore.EventHandler mInnerDatastoreHandler = new Datastore.EventHandler() {

		public void onDataItemStateChanged(String itemid) {
			
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, Thread.currentThread().getId() + " onDataItemStateChanged " + itemid + " "
						+ isDownloadingCountChanged + " " + toString() + "|");
			}
			
			// State changes are ignored until a rebuild has filled the map. If a rebuild produced
			// zero items, they stay ignored.
			if(mAllDatastoreItemMap != null && !mAllDatastoreItemMap.isEmpty()){ // 已经初始化完毕
				
				ExtDatastoreItem itemFormInner = mAllDatastoreItemMap.get(itemid);
				DataUpdateTask downloadingItemFromEngine = getDownloadingItemFromEngine(itemid); // 直接从引擎里拿

				// A missing item or task counts as state 0 on the cache side; the engine side uses
				// 0 when it has no task.
				int innerState = itemFormInner != null && itemFormInner.dataUpdateTask != null ? itemFormInner.dataUpdateTask.state : 0;
				int engineState = downloadingItemFromEngine != null ? downloadingItemFromEngine.state : 0;

				if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
					Log.i(LogTag.DATA_STORE, TextHelper.concatWithTwoInts(" StateChange: ", innerState, " ", engineState, " ")
									.append(isDownloadingCountChanged).toString());
				}

				/*
				 * 主要区分是否从下载可能至完成
				 */
				if (
							isDownloadingCountChanged 
						|| ((innerState == 0) && (engineState > 0)) 
						|| engineState == 0) { 

					// The structural path runs when the flag is set, when the cache had no task
					// but the engine has a positive state (for example inner 0 and engine 3), or
					// when the engine reports 0. Inner 3 and engine 4 with the flag clear take the
					// status-only path.
					updateDatastoreDownloadedListStruct(itemid);
					// The flag is cleared only after a structural update, so later changes use the
					// lighter status path until it is set again.
					isDownloadingCountChanged = false;
				} else {
					updateDatastoreDownloadingItemStatus(itemid);
				}
			}
		}

		public void onDatastoreDownloadingDataItemBegan(String itemid) {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, Thread.currentThread().getId() + " " + itemid);
			}
		}

		public void onDatastoreDownloadingDataItemCompleted(String itemid) {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, Thread.currentThread().getId() + " " + itemid);
			}
			// Stays true until cleanDownloadedStatus, however many downloads complete.
			mHasSomeOneDownloaded = true;
		}

		public void onDatastoreDownloadingDataItemFailed(String itemid, int errorId) {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, Thread.currentThread().getId() + " " + itemid + " "
						+ errorId);
			}
		}

		public void onDatastoreDownloadingDataItemProgressUpdated(String itemid, float progress) {
			// Download progress goes straight into the cached task and on to the listener.
			updateDatastoreItemDownloadingProgress(itemid, progress);
		}

		public void onDatastoreDataItemQueryFileListSucceeded(String itemid) {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, Thread.currentThread().getId() + " " + itemid);
			}
		}

		public void onDatastoreDataItemQueryFileListFailed(String itemid, int errorId)
		{
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) 
			{
				Log.i(LogTag.DATA_STORE, Thread.currentThread().getId() + " " + itemid + " "
						+ errorId);
			}

		}

		public void onDatastoreInstallDataItemBegan(String itemid) 
		{
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) 
			{
				Log.i(LogTag.DATA_STORE, Thread.currentThread().getId() + " " + itemid);
			}

		}

		public void onDatastoreInstallDataItemProgressUpdated(String itemid, float progress) 
		{
			// Install progress takes the same route but writes installProgress.
			updateDatastoreItemInstallingProgress(itemid, progress);
		}

		public void onDatastoreInstallDataItemFinished(String itemid) 
		{
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) 
			{
				Log.i(LogTag.DATA_STORE, Thread.currentThread().getId() + " " + itemid + " "
						+ getDownloadingItemFromEngine(itemid));
			}

		}

		public void onDatastoreInstallDataItemFailed(String itemid, int errorId) 
		{
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) 
			{
				Log.i(LogTag.DATA_STORE, Thread.currentThread().getId() + " " + itemid + " "
						+ errorId);
			}

		}

		public void onDatastoreRefreshed() {

			if (Log.isLoggable(LogTag.DATA_STORE, 2)) 
			{
				Log.i(LogTag.DATA_STORE, "" + Thread.currentThread().getId());
			}

			// Passes true, so a new snapshot is taken before the rebuild.
			updateDatastoreList(true);
		}

		// A no-network refresh result does nothing: no rebuild happens and no listener is called.
		@Override
		public void onDatastoreRefreshedNoNetwork() {
			
		}

		public void onDatastoreRefreshFailed() 
		{
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) 
			{
				Log.i(LogTag.DATA_STORE, Thread.currentThread().getId() + " ");
			}
			// Passes false, so the old snapshot is rebuilt if one exists, and the listener is told
			// the list was not refreshed.
			updateDatastoreList(false);

		}

		public void onDatastoreRefreshCanceled() 
		{
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) 
			{
				Log.i(LogTag.DATA_STORE, Thread.currentThread().getId() + " ");
			}
		}

		
	};

}
