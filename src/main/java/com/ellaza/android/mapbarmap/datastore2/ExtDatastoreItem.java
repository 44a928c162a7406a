/*
 * Wraps a DatastoreItem with its optional DataUpdateTask, its hierarchy level, child and download
 * counters, and a sort index, all as public mutable fields with no checks.
 */
package com.ellaza.android.mapbarmap.datastore2;

import com.ellaza.mapdal.DataUpdateTask;
import com.ellaza.mapdal.DatastoreItem;

public class ExtDatastoreItem {
	public DatastoreItem datastoreItem; // 列表显示的属性
	public DataUpdateTask dataUpdateTask;  // 更新下载相关属性 可以为空
	
	public EnumHierarchy hierarchy;
	public int childCount;
	public int downloadingCount;
	public int downloadedCount;
	public int sortIndex;
	
	public ExtDatastoreItem() {
        super();
    }

	@Override
	public String toString() {
		// sortIndex is left out of this string.
		return "ExtDatastoreItem{" +
				"datastoreItem=" + datastoreItem +
				", dataUpdateTask=" + dataUpdateTask +
				", hierarchy=" + hierarchy +
				", childCount=" + childCount +
				", downloadingCount=" + downloadingCount +
				", downloadedCount=" + downloadedCount +
				'}';
	}
}
