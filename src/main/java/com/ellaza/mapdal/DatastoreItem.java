/*
 * Holds one node of the datastore tree as public fields copied in at construction, plus a native
 * pointer kept in mDatastoreItem. Instances come back from native methods such as nativeGetRoot
 * and nativeGetSubnodes, since the constructor is private. Child nodes are fetched lazily from
 * native code and cached. finalize frees the native pointer when the object is collected.
 */
package com.ellaza.mapdal;

import java.util.Arrays;

public class DatastoreItem {
	/**
	 * Zero means no native object; finalize frees it and resets it to zero.
	 */
	private long mDatastoreItem = 0;
	public String name;
	public String id;
	public int state;
	public int localDataSize;
	public int fullUpdateDataSize;
	public int incrementUpdateDataSize;
	public String description;
	public String localDataDescription;
	public boolean hasSubnodes;
	
	/**
	 * null means the children have not been fetched yet, or that setSubnodes(null) forced a
	 * refetch.
	 */
	private DatastoreItem[] mSubDatastoreItems;
	
	public class State {
		public static final int notDownloaded = 0;
		public static final int hasUpdate = 1;
		public static final int upToDate = 2;
		public static final int corrupted = 3;
	}

	/**
	 * Only native code or reflection can build instances, because this is the only constructor and
	 * it is private.
	 */
	private DatastoreItem(long datastoreItem,String name,String id,
			int state,int localDataSize,int fullUpdateDataSize,
			int incrementUpdateDataSize,String description, String strDesLocal, boolean hasSubnodes) {
		
		mDatastoreItem = datastoreItem;
		this.name = name;
		this.id = id;
		this.state = state;
		this.localDataSize = localDataSize;
		this.fullUpdateDataSize = fullUpdateDataSize;
		this.incrementUpdateDataSize = incrementUpdateDataSize;
		this.description = description;
		this.localDataDescription = strDesLocal ;
		this.hasSubnodes = hasSubnodes;
	}
	
	/**
	 * The first call fetches from native code and caches the array, and later calls return the
	 * same array without another native call. If native returns null, each call tries again.
	 */
	public DatastoreItem[] getSubnodes() {
		if (mSubDatastoreItems == null) {
			mSubDatastoreItems = nativeGetSubnodes(mDatastoreItem);
		}
		return mSubDatastoreItems;
	}
	
	/**
	 * Replaces the cache, so getSubnodes returns this array without asking native code.
	 */
	public void setSubnodes(DatastoreItem[] subDatastoreItems) {
		mSubDatastoreItems = subDatastoreItems;
	}
	
	public String toString() {
		return "DatastoreItem [mDatastoreItem=" + mDatastoreItem
				+ ", name=" + name + ", id=" + id + ", state=" + state
				+ ", localDataSize=" + localDataSize + ", fullUpdateDataSize="
				+ fullUpdateDataSize + ", incrementUpdateDataSize="
				+ incrementUpdateDataSize + ", description=" + description
				+ ", isHasSubnodes=" + hasSubnodes + ", mSubDatastoreItems="
				+ Arrays.toString(mSubDatastoreItems) + "]";
	}
	/**
	 * Frees the native object once and zeroes the pointer. This runs only if and when the garbage
	 * collector finalizes the object.
	 */
	@Override
	protected void finalize() throws Throwable {
		if (mDatastoreItem != 0) {
			nativeDestory(mDatastoreItem);
			mDatastoreItem = 0;
		}
		super.finalize();
	}
	
	/* 以下为本机方法 */
	
	private native static DatastoreItem[] nativeGetSubnodes(long datastoreItem);
	private native static void nativeDestory(long datastoreItem);
}
