/*
 * Wraps a native datastore object that is reached only through the long handle returned by
 * nativeAlloc, and turns its callbacks into Java events. The constructor hands the native side one
 * inner EventHandler, which relays every callback to each handler in mEventHandlers in list order.
 * Each instance method checks that the handle is nonzero and then forwards to a static native
 * method with the handle. After release() the handle is 0, so those methods return null, false or
 * 0, or do nothing. Static helpers build config file paths and guard a process-wide lock on
 * offline data through a static counter.
 */
package com.ellaza.mapdal;

import java.util.ArrayList;

public class Datastore {
	private static final String TAG = "[Datastore]";
	
	/**
	 * Zero means nothing is allocated or release() has already run; every instance method tests it
	 * before touching native code.
	 */
	private long mDatastoreHandle = 0;
	
	/**
	 * ArrayList.add does not reject duplicates, so a handler added twice receives each event
	 * twice, and one removeEventHandler call removes only its first occurrence.
	 */
	private ArrayList<EventHandler> mEventHandlers;
	
	/**
	 * This is the only handler the native side holds. Each callback passes the same arguments
	 * unchanged to every registered handler in registration order, so handlers added or removed
	 * after construction take effect without any further native call.
	 */
	private EventHandler mInnerDatastoreEventHandler = new EventHandler() {
		@Override
		public void onDatastoreRefreshed() {
			for (EventHandler eventHandler : snapshotEventHandlers()) {
				eventHandler.onDatastoreRefreshed();
			}
		}
		
		@Override
		public void onDatastoreRefreshedNoNetwork() {
			for (EventHandler eventHandler : snapshotEventHandlers()) {
				eventHandler.onDatastoreRefreshedNoNetwork();
			}
		}
		
		@Override
		public void onDatastoreRefreshCanceled() {
			for (EventHandler eventHandler : snapshotEventHandlers()) {
				eventHandler.onDatastoreRefreshCanceled();
			}
		}
		
		@Override
		public void onDatastoreRefreshFailed() {
			for (EventHandler eventHandler : snapshotEventHandlers()) {
				eventHandler.onDatastoreRefreshFailed();
			}
		}
				
		@Override
		public void onDatastoreDataItemQueryFileListSucceeded(String dataItemID) {
			for (EventHandler eventHandler : snapshotEventHandlers()) {
				eventHandler.onDatastoreDataItemQueryFileListSucceeded(dataItemID);
			}
		}
		
		@Override
		public void onDatastoreDataItemQueryFileListFailed(String dataItemID, int errorCode) {
			for (EventHandler eventHandler : snapshotEventHandlers()) {
				eventHandler.onDatastoreDataItemQueryFileListFailed(dataItemID, errorCode);
			}
		}
				
		@Override
		public void onDatastoreDownloadingDataItemBegan(String dataItemID) {
			for (EventHandler eventHandler : snapshotEventHandlers()) {
				eventHandler.onDatastoreDownloadingDataItemBegan(dataItemID);
			}
		}
		
		@Override
		public void onDatastoreDownloadingDataItemProgressUpdated(String dataItemID, float progress) {
			for (EventHandler eventHandler : snapshotEventHandlers()) {
				eventHandler.onDatastoreDownloadingDataItemProgressUpdated(dataItemID, progress);
			}
		}
		
		@Override
		public void onDatastoreDownloadingDataItemCompleted(String dataItemID) {
			for (EventHandler eventHandler : snapshotEventHandlers()) {
				eventHandler.onDatastoreDownloadingDataItemCompleted(dataItemID);
			}
		}
		
		@Override
		public void onDatastoreDownloadingDataItemFailed(String dataItemID, int errorCode) {
			for (EventHandler eventHandler : snapshotEventHandlers()) {
				eventHandler.onDatastoreDownloadingDataItemFailed(dataItemID, errorCode);
			}
		}
		
		@Override
		public void onDatastoreInstallDataItemBegan(String dataItemID) {
			for (EventHandler eventHandler : snapshotEventHandlers()) {
				eventHandler.onDatastoreInstallDataItemBegan(dataItemID);
			}
		}
		
		@Override
		public void onDatastoreInstallDataItemProgressUpdated(String dataItemID, float progress) {
			for (EventHandler eventHandler : snapshotEventHandlers()) {
				eventHandler.onDatastoreInstallDataItemProgressUpdated(dataItemID, progress);
			}
		}
		
		@Override
		public void onDatastoreInstallDataItemFinished(String dataItemID) {
			for (EventHandler eventHandler : snapshotEventHandlers()) {
				eventHandler.onDatastoreInstallDataItemFinished(dataItemID);
			}
		}
		
		@Override
		public void onDatastoreInstallDataItemFailed(String dataItemID, int errorCode) {
			for (EventHandler eventHandler : snapshotEventHandlers()) {
				eventHandler.onDatastoreInstallDataItemFailed(dataItemID, errorCode);
			}
		}
		
		@Override
		public void onDataItemStateChanged(String dataItemID) {
			for (EventHandler eventHandler : snapshotEventHandlers()) {
				eventHandler.onDataItemStateChanged(dataItemID);
			}
		}
	};
		
	/**
	 * The native object keeps the inner handler rather than the list, which is why the list can be
	 * replaced or changed freely from Java.
	 */
	public Datastore(String jsonPath, String dbPath) {
		mDatastoreHandle = nativeAlloc(mInnerDatastoreEventHandler, jsonPath, dbPath);
		mEventHandlers = new ArrayList<Datastore.EventHandler>();
	}
	
	/**
	 * The field is zeroed before nativeDestory, so a second release() call finds 0 and destroys
	 * nothing. Methods called afterwards skip native code. No finalizer is shown here, so the
	 * native object is freed only if release() is called.
	 */
	public void release() {
		if (mDatastoreHandle != 0) {
			long handle = mDatastoreHandle;
			mDatastoreHandle = 0;
			nativeDestory(handle);
			synchronized (mEventHandlers) {
				mEventHandlers.clear();
			}
		}
	}
	
	/**
	 * Handlers are not checked for null or duplicates here.
	 */
	public void addEventHandler(EventHandler datastoreEventHandler) {
		synchronized (mEventHandlers) {
			mEventHandlers.add(datastoreEventHandler);
		}
	}
	
	private ArrayList<EventHandler> snapshotEventHandlers() {
		synchronized (mEventHandlers) {
			return new ArrayList<EventHandler>(mEventHandlers);
		}
	}
	
	public void removeEventHandler(EventHandler datastoreEventHandler) {
		synchronized (mEventHandlers) {
			mEventHandlers.remove(datastoreEventHandler);
		}
	}
	
	/**
	 * Returns null when released, so callers cannot tell a released store from a native null
	 * result.
	 */
	public String getServerUrl() {
		if (mDatastoreHandle != 0) {
			return nativeGetServerUrl(mDatastoreHandle);
		}
		return null;
	}
	
	/**
	 * Silently does nothing after release().
	 */
	public void setServerVersion(int version) {
		if (mDatastoreHandle != 0) {
			nativeSetServerVersion(mDatastoreHandle, version);
		}
	}
	
	/**
	 * 0 is returned both after release() and for whatever the native side reports.
	 */
	public int getCurrentServerVersion() {
		if (mDatastoreHandle != 0) {
			return nativeGetCurrentServerVersion(mDatastoreHandle);
		}
		return 0;
	}
	
	public DatastoreItem getRoot() {
		if (mDatastoreHandle != 0) {
			return nativeGetRoot(mDatastoreHandle);
		}
		return null;
	}
	
	public String getLocalDataPath() {
		if (mDatastoreHandle != 0) {
			return nativeGetLocalDataPath(mDatastoreHandle);
		}
		return null;
	}
	
	/**
	 * Returns null after release(). Otherwise it passes on whatever task object the native side
	 * returns for this id.
	 */
	public DataUpdateTask getDataUpdateTaskWithId(String dataItemID) {
		if (mDatastoreHandle != 0) {
			return nativeGetDataUpdateTaskWithId(mDatastoreHandle, dataItemID);
		} 
		return null;
	}
	
	/**
	 * Returns nothing. The only outcome channel visible in this class is the refresh callbacks
	 * relayed by the inner handler.
	 */
	public void setNeedsRefresh() {
		if (mDatastoreHandle != 0) {
			nativeSetNeedsRefresh(mDatastoreHandle);
		}
	}
	
	public void cancelRefreshing() {
		if (mDatastoreHandle != 0) {
			nativeCancelRefreshing(mDatastoreHandle);
		}
	}
	
	public DatastoreItem getDatastoreItemById(String datastoreItemID) {
		if (mDatastoreHandle != 0) {
			return nativeGetItemWithId(mDatastoreHandle, datastoreItemID);
		}
		return null;
	}
	
	/**
	 * false means either that the store is released or that the native call returned false.
	 */
	public boolean createUpdateTaskForItem(String dataItemID) {
		if (mDatastoreHandle != 0) {
			return nativeCreateUpdateTaskForItem(mDatastoreHandle, dataItemID);
		}
		return false;
	}
	
	/**
	 * resume, pause and cancel below share one pattern: false when released, otherwise the native
	 * boolean.
	 */
	public boolean resumeDataItem(String dataItemID) {
		if (mDatastoreHandle != 0) {
			return nativeResumeDataItem(mDatastoreHandle, dataItemID);
		}
		return false;
	}
	
	public boolean pauseDataItem(String dataItemID) {
		if (mDatastoreHandle != 0) {
			return nativePauseDataItem(mDatastoreHandle, dataItemID);
		}
		return false;
	}
	
	public boolean cancelDataItem(String dataItemID) {
		if (mDatastoreHandle != 0) {
			return nativeCancelDataItem(mDatastoreHandle, dataItemID);
		}
		return false;
	}
	
	public void deleteDataItem(String dataItemID) {
		if (mDatastoreHandle != 0) {
			nativeDeleteDataItem(mDatastoreHandle, dataItemID);
		}
	}
	
	/**
	 * The whole array goes to native code in one call rather than one call per id.
	 */
	public void deleteDataItems(String[] dataItemIDs) {
		if (mDatastoreHandle != 0) {
			nativedeleteDataItems(mDatastoreHandle, dataItemIDs);
		}
	}
	
	public void retryDataItem(String dataItemID) {
		if (mDatastoreHandle != 0) {
			nativeRetryDataItem(mDatastoreHandle, dataItemID);
		}
	}
	
	/**
	 * null after release(), which callers must tell apart from an empty array returned by native
	 * code.
	 */
	public DataUpdateTask[] getDownloadTaskList() {
		if (mDatastoreHandle != 0) {
			return nativeGetDownloadTaskList(mDatastoreHandle);
		}
		return null;
	}
	
	/**
	 * Being public and static, this can be called directly with any handle, bypassing the handle
	 * check that filterNodesWithKeyword performs.
	 */
	public static native DatastoreItem[] nativeFilterNodesWithKeyword(long datastoreHandle, String keyword);
	
	public DatastoreItem[] filterNodesWithKeyword(String keyword) {
		if(mDatastoreHandle != 0) {
			return nativeFilterNodesWithKeyword(mDatastoreHandle, keyword);
		}
		return null;
	}
	
	/**
	 * Appends a file name chosen by jsonType to a fixed config directory. For example,
	 * JsonType.localData gives the directory followed by "local_data.json". An unknown type
	 * appends nothing and returns the directory path ending in "/".
	 */
	public static String getJsonPath(int jsonType) {
		StringBuilder sb = new StringBuilder("/userdata/datastore/006000000/config/");
		switch (jsonType) {
		case JsonType.datastoreItem:
			sb.append("datastore_item.json");
			break;
		case JsonType.datastore:
			sb.append("datastore.json");
			break;
		case JsonType.localData:
			sb.append("local_data.json");
			break;
		default:
			break;
		}
		return sb.toString();
	}
	
    /**
     * Static, so it is shared by every instance. It counts the lock calls not yet unlocked.
     */
    private static int mLockOfflineDataReferenceCount = 0;
	
	/**
	 * Only the first lock, taken while the count is 0, reaches native code; later ones are counted.
	 * Example: lock("a") then lock("b") passes only "a" to native code and leaves the count at 2.
	 */
	public static synchronized void lockForReadingOfflineData(String whoNeeds) {
		if (mLockOfflineDataReferenceCount++ == 0) {
			nativeLockForReadingOfflineData(whoNeeds);
		}
	}
	
	/**
	 * Only the unlock that brings the count back to 0 releases the native lock, so it stays held
	 * while any lock call is not yet unlocked.
	 */
	public static synchronized void unlockForReadingOfflineData(String whoNeeds) {
		if (mLockOfflineDataReferenceCount > 0 && --mLockOfflineDataReferenceCount == 0) {
			nativeUnlockForReadingOfflineData(whoNeeds);
		}
	}
	
	/**
	 * Static with no handle check, so it can be called without any Datastore instance.
	 */
	public static String[] retainLockDescriptions() {
		return nativeRetainLockDescriptions(); 
	}
	
	/**
	 * The 0l literal is a long zero, so this is the same guard as the other methods.
	 */
	public void saveLocalDataToJson() {
		if (mDatastoreHandle != 0l) {
			nativeSaveLocalDataToJson(mDatastoreHandle);
		}
	}
	
	/**
	 * getJsonPath switches on these values, which works because case labels need compile-time
	 * constants such as these static finals.
	 */
	public final class JsonType {
		public static final int datastoreItem = 0;
		public static final int datastore = 1;
		public static final int localData = 2;
	}
	
	/**
	 * Implementers must provide all fifteen callbacks. Download and install events carry the data
	 * item id, progress callbacks add a float, and failure callbacks add an int errorCode.
	 */
	public interface EventHandler {
		public void onDatastoreRefreshed();
		public void onDatastoreRefreshedNoNetwork();
		public void onDatastoreRefreshCanceled();
		public void onDatastoreRefreshFailed();
		
		public void onDatastoreDataItemQueryFileListSucceeded(String dataItemID);
		public void onDatastoreDataItemQueryFileListFailed(String dataItemID, int errorCode);
		
		public void onDatastoreDownloadingDataItemBegan(String dataItemID);
		public void onDatastoreDownloadingDataItemProgressUpdated(String dataItemID, float progress);
		public void onDatastoreDownloadingDataItemCompleted(String dataItemID);
		public void onDatastoreDownloadingDataItemFailed(String dataItemID, int errorCode);
		
		public void onDatastoreInstallDataItemBegan(String dataItemID);
		public void onDatastoreInstallDataItemProgressUpdated(String dataItemID, float progress);
		public void onDatastoreInstallDataItemFinished(String dataItemID);
		public void onDatastoreInstallDataItemFailed(String dataItemID, int errorCode);
		
		public void onDataItemStateChanged(String dataItemID);
	}
	
	public final static class ErrorCode {
		public final static int downloadFailed = 0;
		public final static int createDirFailed = 1;
		public final static int notEnoughDiskSpace = 2;
		public final static int installFailed = 3;
	}
	
	/**
	 * All natives are static and take the handle explicitly. nativeAlloc's result becomes
	 * mDatastoreHandle, and nativeDestory ends its use.
	 */
	private native static long nativeAlloc(EventHandler eventHandler, String jsonPath, String dataPath);
	private native static void nativeDestory(long datastoreHandle);
	private native static String nativeGetServerUrl(long datastoreHandle);
	private native static void nativeSetServerVersion(long datastoreHandle, int version);
	private native static int nativeGetCurrentServerVersion(long datastoreHandle);
	private native static DatastoreItem nativeGetRoot(long datastoreHandle);
	private native static String nativeGetLocalDataPath(long datastoreHandle);
	private native static DataUpdateTask nativeGetDataUpdateTaskWithId(long datastoreHandle,String dataItemID);
	private native static void nativeSetNeedsRefresh(long datastoreHandle);
	private native static void nativeCancelRefreshing(long datastoreHandle);
	private native static DatastoreItem nativeGetItemWithId(long datastoreHandle,String datastoreItemID);
	private native static boolean nativeCreateUpdateTaskForItem(long datastoreHandle,String dataItemID);
	private native static boolean nativeResumeDataItem(long datastoreHandle,String dataItemID);
	private native static boolean nativePauseDataItem(long datastoreHandle,String dataItemID);
	private native static boolean nativeCancelDataItem(long datastoreHandle,String dataItemID);
	private native static void nativeDeleteDataItem(long datastoreHandle,final String datastoreItemID);
	private native static void nativedeleteDataItems(long datastoreHandle,String[] datastoreItemIDs);
	private native static void nativeRetryDataItem(long datastoreHandle,String datastoreItemID);
	private native static DataUpdateTask[] nativeGetDownloadTaskList(long datastoreHandle);
	
	public static native void nativeLockForReadingOfflineData(String whoNeeds);
	public static native void nativeUnlockForReadingOfflineData(String whoNeeds);
	public static native String[] nativeRetainLockDescriptions();
	public static native void nativeSaveLocalDataToJson(long datastoreHandle);
}
