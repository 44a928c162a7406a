/*
 * Keeps an in-memory mirror of the offline map data store, built from the NDatastoreWrapper's
 * engine items and converted into LogicDatastoreItem objects. start() registers this object with
 * the wrapper as its listener. onDatastoreListInit then builds the full tree list, the downloading
 * list and the downloaded list, in that order, because the later two read the key map and parent
 * links the first one fills. Later callbacks either refresh one item in place or rebuild the
 * derived lists, and parent rows get a summary download type computed from their children.
 * Download, pause, resume, retry and delete requests go to the wrapper; download requests are
 * first checked against the cached item's type and state.
 */
package com.ellaza.android.mapbarmap.datastore2.manager;

import com.ellaza.android.bean.datastore.LogicDatastoreItem;
import com.ellaza.android.mapbarmap.datastore.EnumDownloadState;
import com.ellaza.android.mapbarmap.datastore2.EnumDownloadType;
import com.ellaza.android.mapbarmap.datastore2.EnumHierarchy;
import com.ellaza.android.mapbarmap.datastore2.ExtDatastoreItem;
import com.ellaza.android.mapbarmap.datastore2.IDatastoreItemsChangeListener;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.mapdal.DataUpdateTask;
import com.ellaza.mapdal.Datastore;
import com.ellaza.mapdal.DatastoreItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

public abstract class NBaseDatastoreManager implements IDatastoreItemsChangeListener {

	/**
	 * Downloaded or updatable items plus their parent rows, rebuilt by makeDownloadedTreeList;
	 * null until the first build.
	 */
	private List<LogicDatastoreItem> mDownloadedEntities;
	/**
	 * Items that have an update task in the engine, rebuilt by makeSortDownloadingList; entries
	 * are the same objects as in mAllEntitiesAllMap when the key is already known there.
	 */
	private List<LogicDatastoreItem> mDownloadingEntities;
	/**
	 * Every engine item in the wrapper's iteration order; fillParentItemsStatus depends on that
	 * order, where a parent row is followed by its children.
	 */
	private List<LogicDatastoreItem> mAllEntitiesAll;
	// 包含所有key, entity的map
	private Map<String, LogicDatastoreItem> mAllEntitiesAllMap;
	/** 下载管理的Item key和name的映射 */
	private Map<String, String> mEntitiesNameAndKeyMap;
	/**
	 * Created only by the two-argument constructor; every store call in this class goes through
	 * it.
	 */
	private NDatastoreWrapper mDatastoreManager = null;

	/**
	 * Set only at the end of onDatastoreListInit; while it is false, the three list getters return
	 * null.
	 */
	private boolean isInited = false;

	protected NBaseDatastoreManager() {
	}

	protected NBaseDatastoreManager(String templateFile_, String tempFileName_) {
		mDatastoreManager = new NDatastoreWrapper(templateFile_, tempFileName_);
	}

	// 填充单个结点的状态信息
	private void fillOneParentItemStatusInner(LogicDatastoreItem parent,
	        int tmpNoneCount, int tmpNeedUpdateCount) {
		// Summary rule for a parent: no child without data and none needing update gives
		// TYPE_ALL_NOT_NONE; only updates pending gives TYPE_NEED_UPDATE; any child without data
		// gives TYPE_NONE. Example: counts (0, 2) give TYPE_NEED_UPDATE, and (1, 2) give
		// TYPE_NONE.
		if (tmpNoneCount == 0 && tmpNeedUpdateCount == 0) {
			parent.setDownloadType(EnumDownloadType.TYPE_ALL_NOT_NONE);
		} else if (tmpNoneCount == 0 && tmpNeedUpdateCount > 0) {
			parent.setDownloadType(EnumDownloadType.TYPE_NEED_UPDATE);
		} else {
			parent.setDownloadType(EnumDownloadType.TYPE_NONE);
		}
	}

	// 全部修改
	private void fillParentItemsStatus(List<LogicDatastoreItem> entities) {
		// Walks a flat list in which each parent row (childCount > 0) comes before its children. A
		// null or empty list leaves every item unchanged.
		if (entities == null || entities.size() <= 0)
			return;

		LogicDatastoreItem tmpParent = null;
		int tmpNoneCount = 0;
		int tmpNeedUpdateCount = 0;
		for (LogicDatastoreItem i : entities) {
			// A row with children, or a row at the same hierarchy as the current parent, starts a
			// new group. The counts gathered so far are first written into the previous parent,
			// but only if that parent has children.
			if (i.getChildCount() > 0 || (tmpParent != null
			        && i.getHierarchy() == tmpParent.getHierarchy())) {
				if (tmpParent != null && tmpParent.getChildCount() > 0) {
					fillOneParentItemStatusInner(tmpParent, tmpNoneCount,
					        tmpNeedUpdateCount);
					tmpNoneCount = 0;
					tmpNeedUpdateCount = 0;
				}
				tmpParent = i;
			} else {
				// Only idle children (state FLAG_NONE) are counted, so a child with a running task
				// counts as neither missing nor needing update. Example: [P, c1 TYPE_NONE idle, c2
				// TYPE_NEED_UPDATE loading] gives P the counts (1, 0), so P becomes TYPE_NONE.
				if (tmpParent != null && i.getState() == EnumDownloadState.FLAG_NONE) {
					if (i.getDownloadType() == EnumDownloadType.TYPE_NONE) {
						++tmpNoneCount;
					}
					if (i.getDownloadType() == EnumDownloadType.TYPE_NEED_UPDATE) {
						++tmpNeedUpdateCount;
					}
				}
			}
		}
		// No later parent row triggers the flush for the last group, so it is done here after the
		// loop.
		if (tmpParent != null && tmpParent.getChildCount() > 0) {
			// 最后一个符合条件的结点
			fillOneParentItemStatusInner(tmpParent, tmpNoneCount,
			        tmpNeedUpdateCount);
		}
	}

	/**
	 * Recomputes the summary of a single parent after a structural change to key, instead of
	 * walking the whole tree.
	 */
	private void fillPartParentItemsStatus(String key) {
		LogicDatastoreItem i = getLogicDatastoreItem(key);
		if (null == i)
			return;

		String parent = getParentNode(key);
		if (null == parent)
			return;

		// Only a City item updates its parent; items at other levels return with no change.
		if (i.getHierarchy() == EnumHierarchy.City) {
			boolean updateParent = false;
			List<LogicDatastoreItem> entities = new ArrayList<LogicDatastoreItem>();
			// Collects the run of mAllEntitiesAll from the parent row up to, but not including,
			// the next row with children, then reuses fillParentItemsStatus on that run.
			for (LogicDatastoreItem e : mAllEntitiesAll) {
				if (e.getChildCount() != 0) {
					if (parent.equals(e.getKey())) {
						updateParent = true;
					} else {
						// 已经碰到下一个父节点，此处可以中断遍历了
						if (updateParent) {
							break;
						}
					}
				}

				if (updateParent) {
					entities.add(e);
				}
			}

			fillParentItemsStatus(entities);
		}
	}

	/**
	 * Needs mAllEntitiesAllMap from makeTreeList: while that map is null, isLocalDataItemUseful is
	 * false for every key, so the list stays as it was.
	 */
	private void makeDownloadedTreeList() {
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.d(LogTag.DATA_STORE, " start");
		}
		Collection<ExtDatastoreItem> itemAll = mDatastoreManager.getDatastoreItemsList();
		if (itemAll == null)
			return;

		List<DatastoreItem> datastoreItems = new ArrayList<DatastoreItem>();
		// 记录下载项id
		Set<String> set = new HashSet<String>();
		for (ExtDatastoreItem item : itemAll) {
			if (isLocalDataItemUseful(item.datastoreItem.id)) {
				String parent = getParentNode(item.datastoreItem.id);
				// The set adds each parent once, right before its first usable child, which keeps
				// the parent-then-children order fillParentItemsStatus expects.
				if (parent != null && !set.contains(parent)) {
					set.add(parent);
					DatastoreItem parentItem = mDatastoreManager.getItem(parent).datastoreItem;
					datastoreItems.add(parentItem);
				}
				set.add(item.datastoreItem.id);
				datastoreItems.add(item.datastoreItem);
			}
		}

		if (null != mDownloadedEntities) {
			mDownloadedEntities.clear();
		} else {
			mDownloadedEntities = new ArrayList<LogicDatastoreItem>();
		}

		// Creates new objects, separate from those in mAllEntitiesAll, so in-place syncs of single
		// items do not reach this list until it is rebuilt.
		for (DatastoreItem e : datastoreItems) {
			LogicDatastoreItem item = new LogicDatastoreItem();
			parseEngineItem2LogicItem(e.id, item);
			mDownloadedEntities.add(item);
		}

		fillParentItemsStatus(mDownloadedEntities);
	}

	/**
	 * <p>方法描述： 生成下载中的列表
	 * </p>
	 */
	private void makeSortDownloadingList() {
		// 如果取不到值,则直接return
		if (mDatastoreManager.getDatastoreItemsList() == null)
			return;
		// Any item whose wrapper entry has an update task, whatever that task's state, goes into
		// the downloading list.
		List<DatastoreItem> datastoreForRunLoadList = new ArrayList<DatastoreItem>();
		List<DatastoreItem> datastoreForWaitingLoad = new ArrayList<DatastoreItem>();
		// 取得引擎DatastoreItem列表,
		Collection<ExtDatastoreItem> items = mDatastoreManager.getDatastoreItemsList();
		for (ExtDatastoreItem item : items) {
			ExtDatastoreItem node = mDatastoreManager.getItem(item.datastoreItem.id);
			DataUpdateTask dataUpdateTask = node.dataUpdateTask;
			DatastoreItem datastoreItem = item.datastoreItem;
			if (dataUpdateTask != null) {
				datastoreForRunLoadList.add(datastoreItem);
			} else {
				datastoreForWaitingLoad.add(datastoreItem);
			}
		}

		if (null != mDownloadingEntities) {
			mDownloadingEntities.clear();
		} else {
			mDownloadingEntities = new ArrayList<LogicDatastoreItem>();
		}

		for (DatastoreItem datastoreItem : datastoreForRunLoadList) {
			LogicDatastoreItem item;
			// Reuses the object held in mAllEntitiesAllMap, so later progress syncs on that key
			// also update the row in this list; makeTreeList must have filled the map first.
			if (mAllEntitiesAllMap.containsKey(datastoreItem.id)) {
				item = mAllEntitiesAllMap.get(datastoreItem.id);
			} else {
				item = new LogicDatastoreItem();
			}
			parseEngineItem2LogicItem(datastoreItem.id, item);

			mDownloadingEntities.add(item);
		}
	}

	/** 构建树型表结构 */
	private void makeTreeList() {
		if (mDatastoreManager.getDatastoreItemsList() == null)
			return;
		Collection<ExtDatastoreItem> itemAll = mDatastoreManager.getDatastoreItemsList();

		// The first run sizes the collections at 1.2 times the item count (500 items gives 600).
		// Later runs clear and refill the same objects, so callers holding these references see
		// the new contents.
		if (null != mAllEntitiesAll) {
			mAllEntitiesAll.clear();
			mAllEntitiesAllMap.clear();
			mEntitiesNameAndKeyMap.clear();
		} else {
			int capacity = (int) (itemAll.size() * 1.2f);
			mAllEntitiesAll = new ArrayList<LogicDatastoreItem>(capacity);
			mAllEntitiesAllMap = new HashMap<String, LogicDatastoreItem>(capacity);
			mEntitiesNameAndKeyMap = new HashMap<String, String>(capacity);
		}

		for (ExtDatastoreItem i : itemAll) {
			LogicDatastoreItem item = new LogicDatastoreItem();
			parseEngineItem2LogicItem(i.datastoreItem.id, item);

			mAllEntitiesAll.add(item);

			mAllEntitiesAllMap.put(item.getKey(), item);
			// When two items share a name, the key of the last one wins.
			mEntitiesNameAndKeyMap.put(item.getName(), item.getKey());
		}

		// Parent summaries need every child parsed first, so they are filled only after the loop.
		fillParentItemsStatus(mAllEntitiesAll);
	}

	/**
	 * <p>
	 * 方法描述：引擎数据转换成逻辑数据<br>
	 * -----------------<br>
	 * Datastore用于获取离线数据List <br>
	 * DataUpdateTask用于获取更新数据信息 <br>
	 * 此方法中逻辑数据实现部分离线数据的更新；
	 * </p>
	 * <p>
	 * 方法名：parseEngineItem2LogicItem()
	 * </p>
	 */
	private void parseEngineItem2LogicItem(String itemKey_,
	        @Nonnull LogicDatastoreItem logicItem_) {

		// Overwrites logicItem_ from the engine item and its task. The wrapper must know itemKey_,
		// because the returned entry is dereferenced without a check.
		ExtDatastoreItem extg = mDatastoreManager.getItem(itemKey_);

		DatastoreItem datastoreItem = extg.datastoreItem;
		DataUpdateTask mapDataUpdateTask = extg.dataUpdateTask;

		// 设置逻辑数据
		logicItem_.setKey(datastoreItem.id);
		logicItem_.setName(datastoreItem.name);
		logicItem_.setDescription(datastoreItem.description);
		logicItem_.setLocalDataDescription(datastoreItem.localDataDescription);
		logicItem_.setTotalSize(datastoreItem.fullUpdateDataSize);
		logicItem_.setIncrementUpdateDataSize(datastoreItem.incrementUpdateDataSize);

		// 设置子结点个数
		logicItem_.setChildCount(extg.childCount);
		// 设置层级
		logicItem_.setHierarchy(extg.hierarchy);

		// 获取数据大小
		long dataSize = logicItem_.getTotalSize();
		// 下载类型
		if (datastoreItem.state == 2) {
			logicItem_.setDownloadType(EnumDownloadType.TYPE_DOWNLOADED);
		} else if (datastoreItem.state == 0) {
			logicItem_.setDownloadType(EnumDownloadType.TYPE_NONE);
		} else if (datastoreItem.state == 1) {
			logicItem_.setDownloadType(EnumDownloadType.TYPE_NEED_UPDATE);
			// For an item that needs an update, the downloaded size is scaled by the increment
			// size instead of the full size.
			dataSize = logicItem_.getIncrementUpdateDataSize();
		} else {
			// An unknown engine state leaves the item's previous download type in place.
			if (Log.isLoggable(LogTag.DATA_STORE, 4)) {
				Log.w(LogTag.DATA_STORE, " DatastoreItem status parse Error.");
			}
		}

		// With no task the item is idle, and the progress fields are not touched, so a reused
		// object keeps its last progress values.
		if (mapDataUpdateTask == null) {
			logicItem_.setState(EnumDownloadState.FLAG_NONE);
		} else {
			// 任务状态转换为逻辑下载状态
			if (mapDataUpdateTask.state == 0
			        || mapDataUpdateTask.state == 9
			        || mapDataUpdateTask.state == 1) {
				// Several task codes fold into one waiting state; the chain below maps each
				// remaining known code to one logic state.
				logicItem_.setState(EnumDownloadState.FLAG_WAITING_LOAD);
			}
			else if (mapDataUpdateTask.state == 2) {
				logicItem_.setState(EnumDownloadState.FLAG_LOADING);
			}
			else if (mapDataUpdateTask.state == 3) {
				logicItem_.setState(EnumDownloadState.FLAG_WAITING_APPLY);
			}
			else if (mapDataUpdateTask.state == 4) {
				logicItem_.setState(EnumDownloadState.FLAG_APPLYING);
			}
			else if (mapDataUpdateTask.state == 5
			        || mapDataUpdateTask.state == 6) {
				logicItem_.setState(EnumDownloadState.FLAG_PAUSE);
			}
			else if (mapDataUpdateTask.state == 7) {
				logicItem_.setState(EnumDownloadState.FLAG_FAILED);
			}
			else if (mapDataUpdateTask.state == 8) {
				logicItem_.setState(EnumDownloadState.FLAG_WAITING_RENAME);
			}
			else if (mapDataUpdateTask.state == 10) {
				logicItem_.setState(EnumDownloadState.FLAG_WAITING_DELETE);
			} else {
				// An unrecognised task code falls back to idle, so the item can be offered for
				// download again.
				logicItem_.setState(EnumDownloadState.FLAG_NONE);
				if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
					Log.w(LogTag.DATA_STORE, " DataUpdateTask status parse Error." + mapDataUpdateTask);
				}
			}

			// 设置下载结束进度
			logicItem_.setDownloadProgress(mapDataUpdateTask.downloadProgress);
			// Downloaded size is progress times dataSize, cast to int. Example: 0.25 × 40000000
			// gives 10000000.
			logicItem_.setInstallProgress(mapDataUpdateTask.installProgress);
			// 设置下载数
			logicItem_.setDownloadedSize((int) (mapDataUpdateTask.downloadProgress * dataSize));
		}
	}

	/**
	 * <p>方法描述：更改某个item的信息
	 * </p>
	 * <p>方法名：syncAllDownloadingItemsStatus()
	 */
	private void syncAllDownloadingItemsStatus(String itemKey_) {
		// Re-parses the shared object in place, so the tree list and the downloading list see the
		// change; the downloaded list holds separate copies and does not.
		LogicDatastoreItem item = mAllEntitiesAllMap.get(itemKey_);

		parseEngineItem2LogicItem(itemKey_, item);
	}

	private void testOnceDownload() {
	}

	public void cleanDownloadedStatus() {
		mDatastoreManager.cleanDownloadedStatus();
	}

	public boolean deleteItem(String itemKey_) {
		return mDatastoreManager.deleteItem(itemKey_);
	}

	public boolean deleteItems(String[] itemsKey_) {
		return mDatastoreManager.deleteItems(itemsKey_);
	}

	public void destory() {
		mDatastoreManager.destory();
	}

	/**
	 * Sends a request only for an item with no data (TYPE_NONE) and no task (FLAG_NONE); otherwise
	 * it only logs. It returns true in every case, so the result does not tell whether a request
	 * was sent.
	 */
	public boolean downloadItem(String key_) {
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, " " + key_);
		}

		LogicDatastoreItem item = mAllEntitiesAllMap.get(key_);
		if (item.getDownloadType() == EnumDownloadType.TYPE_NONE) {
			if (item.getState() == EnumDownloadState.FLAG_NONE) {
				mDatastoreManager.downloadOrUpgradeItem(key_);
			} else {
				if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
					Log.i(LogTag.DATA_STORE,
					        " 该条目正在下载或更新 " + key_
					                + item.getDownloadType()
					                + " "
					                + item.getState());
				}
			}
		} else {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE,
				        " 该条目不可以下载或更新 "
				                + item.getDownloadType()
				                + " "
				                + item.getState());
			}
		}

		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, " " + key_);
		}

		return true;
	}

	/**
	 * Like downloadItem, but it also accepts TYPE_NEED_UPDATE, so this one starts an upgrade as
	 * well as a first download.
	 */
	public boolean downloadOrUpgradeItem(String key_) {
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, " " + key_);
		}

		LogicDatastoreItem item = mAllEntitiesAllMap.get(key_);
		if (item.getDownloadType() != EnumDownloadType.TYPE_NEED_UPDATE
		        && item.getDownloadType() != EnumDownloadType.TYPE_NONE) {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE,
				        " 该条目不可以下载或更新 "
				                + item.getDownloadType()
				                + " "
				                + item.getState());
			}
		} else if (item.getState() == EnumDownloadState.FLAG_NONE) {
			mDatastoreManager.downloadOrUpgradeItem(key_);
		} else {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE,
				        " 该条目正在下载或更新 " + key_
				                + item.getDownloadType()
				                + " "
				                + item.getState());
			}
		}

		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, " " + key_);
		}

		return true;
	}

	public Datastore getDataStore() {
		return mDatastoreManager.getDataStore();
	}

	/**
	 * Returns the live internal list, not a copy; its contents change when the list is rebuilt.
	 */
	public List<LogicDatastoreItem> getDownloadedTreeList() {
		if (!isInited()) {
			return null;
		}
		return mDownloadedEntities;
	}

	public List<LogicDatastoreItem> getDownloadingList() {
		if (!isInited()) {
			return null;
		}
		return mDownloadingEntities;
	}

	/**
	 * <p>方法描述：查询子结点个数
	 * </p>
	 * <p>方法名：getItemChildCountByKey()
	 */
	public int getItemChildCountByKey(String key_) {
		LogicDatastoreItem item = mAllEntitiesAllMap.get(key_);
		if (item != null) {
			return mAllEntitiesAllMap.get(key_).getChildCount();
		}
		return 0;
	}

	/**
	 * <p>方法描述：根据id获取Item层级
	 * </p>
	 * <p>方法名：getItemHierarchyByKey()
	 */
	public EnumHierarchy getItemHierarchyByKey(String key_) {
		LogicDatastoreItem item = mAllEntitiesAllMap.get(key_);
		if (item != null) {
			return mAllEntitiesAllMap.get(key_).getHierarchy();
		}
		// An unknown key is reported as Province.
		return EnumHierarchy.Province;
	}

	public String getKeyByItemName(String name_) {
		if (mEntitiesNameAndKeyMap == null)
			return null;
		return mEntitiesNameAndKeyMap.get(name_);
	}

	public LogicDatastoreItem getLogicDatastoreItem(String itemKey_) {
		if (null == mAllEntitiesAllMap)
			return null;
		return mAllEntitiesAllMap.get(itemKey_);
	}

	public List<LogicDatastoreItem> getMapdataTreeList() {
		if (!isInited()) {
			return null;
		}
		return mAllEntitiesAll;
	}

	/**
	 * <p>方法描述: 取得需要更新的项目
	 * <p>
	 * 方法名：getNeedUpdateItems()
	 */
	public List<String> getNeedUpdateItems() {
		// Collects leaf keys (no children) from the downloaded list that need an update; returns
		// null instead of an empty list.
		List<String> allNeedUpdateItems = null;

		if (mDownloadedEntities != null) {
			allNeedUpdateItems = new ArrayList<String>(10);

			for (LogicDatastoreItem item : mDownloadedEntities) {
				if (item.getDownloadType() == EnumDownloadType.TYPE_NEED_UPDATE
				        && item.getChildCount() == 0) {
					allNeedUpdateItems.add(item.getKey());
				}
			}
		}

		if (allNeedUpdateItems == null || allNeedUpdateItems.isEmpty()) {
			return null;
		}

		return allNeedUpdateItems;
	}

	/**
	 * The parent is the key up to its last '/', kept only when it is in the map and has children.
	 * Example: "a/b/c" gives "a/b", while "a/b" gives null because a prefix of length one is
	 * rejected.
	 */
	public String getParentNode(String itemKey_) {
		String parent = null;
		if (mAllEntitiesAllMap != null && mAllEntitiesAllMap.containsKey(itemKey_)) {
			int index = itemKey_.lastIndexOf("/");
			if (index > 0) {
				parent = itemKey_.substring(0, index);
				if (index <= 1 || !mAllEntitiesAllMap.containsKey(parent)) {
					parent = null;
				}
			}
		}

		if (parent != null && mAllEntitiesAllMap.get(parent).getChildCount() > 0) {
			return parent;
		}

		// An error is logged only when no prefix was found, not when the prefix exists but has no
		// children.
		if (parent == null) {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.e(LogTag.DATA_STORE, "no parent key: " + itemKey_);
			}
		}

		return null;
	}

	/**
	 * <p>方法描述: 将所有暂停或失败的项目
	 * </p>
	 * <p>方法名：getPauseAndFailedItems()
	 */
	public List<String> getPauseAndFailedItems() {
		// 如果取不到值,则直接return null
		List<String> pausedItems = new ArrayList<String>(10);

		// Pause and failure are read from the cached downloading list, so the answer is only as
		// fresh as the last rebuild; null is returned when nothing matches.
		if (mDownloadingEntities != null && !mDownloadingEntities.isEmpty()) {
			for (LogicDatastoreItem item : mDownloadingEntities) {
				if (item.getState() == EnumDownloadState.FLAG_PAUSE
				        || item.getState() == EnumDownloadState.FLAG_FAILED) {
					pausedItems.add(item.getKey());
				}
			}
		}

		if (!pausedItems.isEmpty()) {
			return pausedItems;
		}

		return null;
	}

	/**
	 * <p>
	 * 方法描述：判断条目是否已经下载或有需要更新的
	 * </p>
	 * <p>
	 * 方法名：hasSomeOneDownloaded()
	 * </p>
	 */
	public boolean hasSomeOneDownloaded() {
		return mDatastoreManager.hasSomeOneDownloaded();
	}

	public boolean isInited() {
		return isInited;
	}

	/**
	 * <p>
	 * 方法描述：判断离线地图是否可用
	 * </p>
	 * <p>
	 * 方法名：isLocalDataItemUseful()
	 * </p>
	 */
	public boolean isLocalDataItemUseful(String itemKey_) {
		LogicDatastoreItem i = getLogicDatastoreItem(itemKey_);
		// Data is usable when it is on the device (downloaded, or downloaded with an update
		// available) and no task is acting on it.
		return null != i && (i.getDownloadType() == EnumDownloadType.TYPE_DOWNLOADED
		        || i.getDownloadType() == EnumDownloadType.TYPE_NEED_UPDATE)
		        && i.getState() == EnumDownloadState.FLAG_NONE;
	}

	/** 列表正在中变化 */
	@Override
	public void onDatastoreDownloadingListStatusUpdate(String key_) {
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.d(LogTag.DATA_STORE, "  " + Thread.currentThread().getId());
		}

		// A status change only refreshes the item in place; list membership is left as it is.
		syncAllDownloadingItemsStatus(key_);
	}

	/** 列表正在中变化 */
	@Override
	public void onDatastoreDownloadingListStructUpdated(String key_) {
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.d(LogTag.DATA_STORE, "  " + Thread.currentThread().getId());
		}

		// A structural change can move the item between lists, so both derived lists are rebuilt
		// after the in-place refresh, and then the parent summary is recomputed for a City item.
		syncAllDownloadingItemsStatus(key_);
		makeSortDownloadingList();
		makeDownloadedTreeList();
		fillPartParentItemsStatus(key_);
	}

	/** 进度正在中变化 */
	@Override
	public void onDatastoreItemProgressUpdated(String key_) {
		// Progress changes only refresh the one shared object.
		syncAllDownloadingItemsStatus(key_);
	}

	@Override
	public void onDatastoreItemStatusFail(String key_) {
	}

	/** 通知消息 */
	@Override
	public void onDatastoreListInit(boolean isInited_) {
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.d(LogTag.DATA_STORE, "  " + Thread.currentThread().getId() + " " + isInited_ + " "
			        + System.currentTimeMillis());
		}

		try {
			// Once initialised, a later notification with false is ignored so the built lists
			// stay; a notification with true rebuilds everything.
			if (isInited && !isInited_) {
				if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
					Log.d(LogTag.DATA_STORE, " List No modify ");
				}
				return;
			}

			// The order matters: makeTreeList fills the map that the other two builders read.
			makeTreeList();
			makeSortDownloadingList();
			makeDownloadedTreeList();
			// Set only after the three lists are built, so the getters stay null during the first
			// build.
			isInited = isInited_;
		} finally {
			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.d(LogTag.DATA_STORE, " end " + isInited_ + " " + System.currentTimeMillis());
			}
		}
	}

	public void pauseDownloadingItem(String key_) {
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, "TIEMOUT " + key_
			        + " ThreadID:" + Thread.currentThread().getId());
		}

		// The wrapper's result is only logged; callers get no success flag.
		boolean ret = mDatastoreManager.pauseItem(key_);
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, "TIEMOUT " + key_
			        + " " + ret
			        + " ThreadID:" + Thread.currentThread().getId());
		}
	}

	public void pauseDownloadingItems(String... keys_) {
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, "TIEMOUT Length:" + keys_.length
			        + " ThreadID:" + Thread.currentThread().getId());
		}

		boolean ret = mDatastoreManager.pauseItems(keys_);
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, "TIEMOUT Length:" + keys_.length
			        + " " + ret
			        + " ThreadID:" + Thread.currentThread().getId());
		}
	}

	public void refresh() {
		mDatastoreManager.refreshDatastore();
	}

	public void resumeDownloadingItem(String key_) {
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, "TIEMOUT " + key_
			        + " ThreadID:" + Thread.currentThread().getId());
		}

		boolean ret = mDatastoreManager.resumeItem(key_);
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, "TIEMOUT " + key_
			        + " " + ret
			        + " ThreadID:" + Thread.currentThread().getId());
		}
	}

	/**
	 * 全部继续
	 */
	public void resumeDownloadingItems(String... keys_) {
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, "TIEMOUT SIZE:" + keys_.length +
			        " ThreadID:" + Thread.currentThread().getId());
		}

		// As with the single-item call, the combined result only goes to the log.
		boolean isone = mDatastoreManager.resumeItems(keys_);
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, "TIEMOUT SIZE:" + keys_.length +
			        " " + isone +
			        " ThreadID:" + Thread.currentThread().getId());
		}
	}

	public String[] retainLockDescriptions() {
		return mDatastoreManager.retainLockDescriptions();
	}

	public void retryDownloadingItem(String key_) {
		boolean ret = mDatastoreManager.retryItem(key_);
		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, " " + key_ + " " + ret);
		}
	}

	/**
	 * <p>
	 * 方法描述：重试下载项
	 * </p>
	 * <p>
	 * 方法名：retryDownloadingItems()
	 * </p>
	 */
	public void retryDownloadingItems(String... keys_) {
		// Retries keys one at a time; the number of successes is used only to log whether at least
		// one retry succeeded.
		if (keys_ == null) {
			return;
		}

		int ii = 0;
		boolean isone = false;
		for (String key_ : keys_) {
			if (mDatastoreManager.retryItem(key_)) {
				++ii;
			}

			if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
				Log.i(LogTag.DATA_STORE, " " + key_);
			}
		}

		isone = ii > 0;

		if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
			Log.i(LogTag.DATA_STORE, "TIEMOUT SIZE:" + keys_.length +
			        " " + isone +
			        " ThreadID:" + Thread.currentThread().getId());
		}
	}

	/** 设置数据版本并自动刷新 */
	public void setDatastoreVersion(int version_) {
		mDatastoreManager.setVersionWithAutoRefresh(version_);
	}

	/** 设置需要刷新 */
	public void setNeedsRefresh() {
		mDatastoreManager.setNeedsRefresh();
	}

	/** 子类进行数据需要重新获取或开始加载信息 */
	public void start() {
		// Registers this manager with the wrapper; the lists arrive later through
		// onDatastoreListInit.
		mDatastoreManager.init(this);
	}

}
