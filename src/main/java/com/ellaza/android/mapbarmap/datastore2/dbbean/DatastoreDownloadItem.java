/*
 * Holds one download record: an item id, an integer status, the provider of that status, three
 * timestamps and a description. These are exposed both as public fields and through plain getters
 * and setters.
 */
package com.ellaza.android.mapbarmap.datastore2.dbbean;

public class DatastoreDownloadItem {
	public String id;
	/** 状态 */
	public int status;
	/** 状态提供者 */
	public int statusProvider;

	/**
	 * The timestamps are plain longs that nothing here sets or checks, so their unit comes from
	 * whatever code fills them.
	 */
	public long recordTime;
	public long lastModifyStatusTime;
	public long lastOperateStatusTime;

	/**
	 * desc is printed last, although it is declared after this method.
	 */
	@Override
	public String toString() {
		return "DatastoreDownloadItem{" +
				"id='" + id + '\'' +
				", status=" + status +
				", statusProvider=" + statusProvider +
				", recordTime=" + recordTime +
				", lastModifyStatusTime=" + lastModifyStatusTime +
				", lastOperateStatusTime=" + lastOperateStatusTime +
				", desc='" + desc + '\'' +
				'}';
	}

	public String desc;

	/**
	 * Leaves every field at its default: null for the strings and 0 for the numbers.
	 */
	public DatastoreDownloadItem() {

	}

	/**
	 * Assigns all seven fields directly with no checks, so status and statusProvider accept any
	 * int and the strings may be null.
	 */
	public DatastoreDownloadItem(String id, int status, int statusProvider,
			long recordTime, long lastModifyStatusTime,
			long lastOperateStatusTime, String desc) {
		this.id = id;
		this.status = status;
		this.statusProvider = statusProvider;
		this.recordTime = recordTime;
		this.lastModifyStatusTime = lastModifyStatusTime;
		this.lastOperateStatusTime = lastOperateStatusTime;
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}

	public String getId() {
		return id;
	}

	public long getLastModifyStatusTime() {
		return lastModifyStatusTime;
	}

	public long getLastOperateStatusTime() {
		return lastOperateStatusTime;
	}

	public long getRecordTime() {
		return recordTime;
	}

	public int getStatus() {
		return status;
	}

	public int getStatusProvider() {
		return statusProvider;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLastModifyStatusTime(long lastModifyStatusTime) {
		this.lastModifyStatusTime = lastModifyStatusTime;
	}

	public void setLastOperateStatusTime(long lastOperateStatusTime) {
		this.lastOperateStatusTime = lastOperateStatusTime;
	}

	public void setRecordTime(long recordTime) {
		this.recordTime = recordTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStatusProvider(int statusProvider) {
		this.statusProvider = statusProvider;
	}

}
