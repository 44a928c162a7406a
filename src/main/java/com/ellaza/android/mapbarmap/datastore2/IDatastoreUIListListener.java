package com.ellaza.android.mapbarmap.datastore2;

/**
 * 离线数据列表变化的界面监听。
 */
public interface IDatastoreUIListListener {

	void onDatastoreListInit(boolean isInited);

	void onDatastoreDownloadingListStructUpdated(String key);

	void onDatastoreDownloadingListStatusUpdate(String key);

	void onDatastoreDownloadingProgressUpdate(String key);
}
