package com.ellaza.android.mapbarmap.datastore2.utils;

import com.ellaza.android.mapbarmap.datastore2.DatastoreItemStatusProvider;
import com.ellaza.android.mapbarmap.datastore2.dbbean.DatastoreDownloadItem;
import com.ellaza.android.mapbarmap.db.NDatastoreDownloadDbUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * 离线数据下载状态的记录：记下是谁（用户或自动）改变了某个条目的下载状态，
 * 用户暂停的条目在自动恢复下载时跳过。
 */
public class NDatastoreDbUtils {

	private NDatastoreDbUtils() {
	}

	/**
	 * 记录条目的状态与状态提供者，没有记录时新增。
	 */
	public static void updateDbDataState(String key, int status, int statusProvider) {
		long now = System.currentTimeMillis();
		DatastoreDownloadItem item = NDatastoreDownloadDbUtil.select(GlobalUtil.getContext(), key);
		if (item == null) {
			NDatastoreDownloadDbUtil.add(GlobalUtil.getContext(),
					new DatastoreDownloadItem(key, status, statusProvider, now, now, now, ""));
		} else {
			item.status = status;
			item.statusProvider = statusProvider;
			item.lastModifyStatusTime = now;
			item.lastOperateStatusTime = now;
			NDatastoreDownloadDbUtil.update(GlobalUtil.getContext(), item);
		}
	}

	/**
	 * @return 条目的状态是否由用户操作改变
	 */
	public static boolean isByUserBehavior(String key) {
		DatastoreDownloadItem item = NDatastoreDownloadDbUtil.select(GlobalUtil.getContext(), key);
		return item != null && item.statusProvider == DatastoreItemStatusProvider.USER.getValue();
	}

	/**
	 * 删除条目的用户操作记录。
	 */
	public static void deleteDbDataByKeyForUser(String key) {
		if (isByUserBehavior(key)) {
			deleteDbDataByKey(key);
		}
	}

	public static void deleteDbDataByKey(String key) {
		NDatastoreDownloadDbUtil.delete(GlobalUtil.getContext(), key);
	}
}
