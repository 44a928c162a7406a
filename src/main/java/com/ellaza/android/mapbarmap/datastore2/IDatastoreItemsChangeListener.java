package com.ellaza.android.mapbarmap.datastore2;

/**
 * 离线数据条目变化的监听。
 */
public interface IDatastoreItemsChangeListener {

	void onDatastoreListInit(boolean isInited);

	void onDatastoreDownloadingListStructUpdated(String key);

	void onDatastoreDownloadingListStatusUpdate(String key);

	void onDatastoreItemProgressUpdated(String key);

	void onDatastoreItemStatusFail(String key);
}
