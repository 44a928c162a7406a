/*
 * Mutable data holder for one datastore entry: its key and name, hierarchy level, sort position,
 * child count, download state and type, sizes, progress values and two version descriptions. Every
 * field is public and also has a getter and setter, so direct writes and setter calls change the
 * same state. Defaults are chosen so that state and downloadType are never null on a fresh object.
 * getVersionDes picks which description to show, and toString builds a one-line dump for logging.
 */
package com.ellaza.android.bean.datastore;

import com.ellaza.android.mapbarmap.datastore.EnumDownloadState;
import com.ellaza.android.mapbarmap.datastore2.EnumDownloadType;
import com.ellaza.android.mapbarmap.datastore2.EnumHierarchy;

/**
 * Description:真正用于逻辑使用的对象
 */
public class LogicDatastoreItem {

    public EnumHierarchy hierarchy;

    public String key;
    public String name;

    public int sortIndex;
    /**
     * Starts at 0, the same value Java would give anyway.
     */
    public int childCount = 0;
    /**
     * Starts at FLAG_NONE rather than null, so getState returns null only after setState(null).
     */
    public EnumDownloadState state = EnumDownloadState.FLAG_NONE;
    public EnumDownloadType downloadType = EnumDownloadType.TYPE_NONE;
    /**
     * The downloaded size is an int while the total is a long, so only the total can hold values
     * above Integer.MAX_VALUE; the class does not compare the two.
     */
    public int downloadedSize;
    public long totalSize;

    /**
     * Size of the incremental update package, stored apart from totalSize; the class keeps no link
     * between the two.
     */
    public int incrementUpdateDataSize;//增量更新数据大小

    /**
     * The class does not check or clamp either progress value; callers decide their range.
     */
    public float installProgress;
    public float downloadProgress;

    public String description;  //新版本描述
    /**
     * Read by getVersionDes before description.
     */
    public String localDataDescription; //本地已安装数据包版本描述

    public EnumHierarchy getHierarchy() {
        return hierarchy;
    }

    public void setHierarchy(final EnumHierarchy hierarchy) {
        this.hierarchy = hierarchy;
    }

    public String getKey() {
        return key;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(final int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(final int childCount) {
        this.childCount = childCount;
    }

    public EnumDownloadState getState() {
        return state;
    }

    public void setState(final EnumDownloadState state) {
        this.state = state;
    }

    public EnumDownloadType getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(final EnumDownloadType downloadType) {
        this.downloadType = downloadType;
    }

    public int getIncrementUpdateDataSize() {
        return incrementUpdateDataSize;
    }

    public void setIncrementUpdateDataSize(int incrementUpdateDataSize) {
        this.incrementUpdateDataSize = incrementUpdateDataSize;
    }

    public int getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(final int downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(final long totalSize) {
        this.totalSize = totalSize;
    }

    public float getInstallProgress() {
        return installProgress;
    }

    public void setInstallProgress(final float installProgress) {
        this.installProgress = installProgress;
    }

    public float getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(final float downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getLocalDataDescription() {
        return localDataDescription;
    }

    public void setLocalDataDescription(String localDataDescription) {
        this.localDataDescription = localDataDescription;
    }

    /**
     * 返回需要显示的版本信息，优先为本地当前版本信息，不存在则使用新版本信息
     */
    public String getVersionDes() {
        // A null or empty local description falls back to description, which may itself be null:
        // local "" with description "v2" returns "v2", while local "v1" returns "v1" whatever
        // description holds.
        if (localDataDescription == null || localDataDescription.isEmpty()) {
            return description;
        } else {
            return localDataDescription;
        }
    }

    @Override
    public String toString() {
        // Built from fields by plain concatenation, so null strings appear as 'null'.
        return "LogicDatastoreItem{" +
                "hierarchy=" + hierarchy +
                ", key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", sortIndex=" + sortIndex +
                ", childCount=" + childCount +
                ", state=" + state +
                ", downloadType=" + downloadType +
                ", downloadedSize=" + downloadedSize +
                ", totalSize=" + totalSize +
                ", incrementUpdateDataSize=" + incrementUpdateDataSize +
                ", description='" + description + '\'' +
                ", installProgress=" + installProgress +
                ", downloadProgress=" + downloadProgress +
                '}';
    }
}
