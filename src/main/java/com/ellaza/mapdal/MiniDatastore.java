/*
 * Wraps a native mini-datastore addressed by a long handle from nativeCreate, and forwards each
 * call to the matching native function only while that handle is non-zero. Events from the native
 * side arrive at one inner handler, which relays them in registration order to every handler added
 * through addMiniDatastoreEventHandler. getRoot post-processes the native tree so that its first
 * two levels keep only items whose state is 1. With a zero handle the methods do nothing, getRoot
 * returns null and getFilePath returns an empty array.
 */
package com.ellaza.mapdal;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class MiniDatastore {
	/**
	 * The handler of MiniDatastore event
	 */
	public interface MiniDatastoreEventHandler {
		void onMiniDatastoreRefreshed();

		void onMiniDatastoreRefreshCanceled();

		void onMiniDatastoreRefreshFailed();

		void onMiniDataItemStateChanged(String id);

		void onMiniDataItemInstallError(String id, int errCode);
	}

	/*
	 * Mini-Datastore
	 */
	private long mMiniDatastoreHandler = 0;
	/**
	 * Given to nativeCreate instead of the public handlers, so handlers can be added or removed
	 * later without involving the native side. It reads mMiniDatastoreEventHandlers only when an
	 * event fires, so declaring that list after this field is harmless. Each event goes to a
	 * snapshot of the list, so a callback may add or remove handlers.
	 */
	private MiniDatastoreEventHandler mInnerMiniDatastoreEventHandler = new MiniDatastoreEventHandler() {

		@Override
		public void onMiniDatastoreRefreshed() {
			Iterator<MiniDatastoreEventHandler> it = mMiniDatastoreEventHandlers.iterator();
			while (it.hasNext()) {
				it.next().onMiniDatastoreRefreshed();
			}
		}

		@Override
		public void onMiniDatastoreRefreshCanceled() {
			Iterator<MiniDatastoreEventHandler> it = mMiniDatastoreEventHandlers.iterator();
			while (it.hasNext()) {
				it.next().onMiniDatastoreRefreshCanceled();
			}
		}

		@Override
		public void onMiniDatastoreRefreshFailed() {
			Iterator<MiniDatastoreEventHandler> it = mMiniDatastoreEventHandlers.iterator();
			while (it.hasNext()) {
				it.next().onMiniDatastoreRefreshFailed();
			}
		}

		@Override
		public void onMiniDataItemStateChanged(String id) {
			Iterator<MiniDatastoreEventHandler> it = mMiniDatastoreEventHandlers.iterator();
			while (it.hasNext()) {
				it.next().onMiniDataItemStateChanged(id);
			}
		}

		@Override
		public void onMiniDataItemInstallError(String id, int errCode) {
			Iterator<MiniDatastoreEventHandler> it = mMiniDatastoreEventHandlers.iterator();
			while (it.hasNext()) {
				it.next().onMiniDataItemInstallError(id, errCode);
			}
		}
	};

	private CopyOnWriteArrayList<MiniDatastoreEventHandler> mMiniDatastoreEventHandlers = new CopyOnWriteArrayList<MiniDatastoreEventHandler>();

	/**
	 * The class stores the possible error codes
	 */
	public class MiniDatastoreErrorCode {
		public static final int none = 0;
		public static final int missingFile = 1;
		public static final int validationError = 2;
		public static final int movingFileError = 3;
		public static final int dataItemNotFound = 4;
		public static final int dataUsingError = 5;
	}

	/**
	 * The constructor of MiniDatastore.
	 * 
	 * @param receiverRootPath
	 *            The root path of the data on the receiving device
	 * @param receiverTempPath
	 *            The temporary path on the receiving device
	 * @param senderLocalJsonData
	 *            The local datastore data
	 * @param senderDatastoreJsonData
	 *            The sender side datastore data
	 */
	public MiniDatastore(String receiverRootPath, String receiverTempPath,
			byte[] senderLocalJsonData, byte[] senderDatastoreJsonData) {
		// Field initializers have already run here, so the inner handler exists when it is passed
		// to the native side; if creation yields 0, every later call on this object does nothing.
		mMiniDatastoreHandler = nativeCreate(mInnerMiniDatastoreEventHandler,
				receiverRootPath, receiverTempPath, senderLocalJsonData,
				senderDatastoreJsonData);
	}

	/**
	 * Get the tree root of the mini-datastore on the mobile device.
	 * Only items with state 1 are kept in the first and second level.
	 * 
	 * @return the root of tree
	 */
	public DatastoreItem getRoot() {
		if (mMiniDatastoreHandler != 0) {
			// The native root and its subnode arrays are used without null checks, so this
			// requires getSubnodes to return an array, possibly an empty one.
			DatastoreItem item = nativeGetRoot(mMiniDatastoreHandler);
			// 获取并检查根节点的子节点数组
			int leafCount = 0;
			DatastoreItem[] subnodes = item.getSubnodes();
			int length = subnodes.length;
			// Two passes are needed because arrays have a fixed size: the first counts items with
			// state 1, the second copies them in their original order. For states [1, 0, 1, 2] the
			// count is 2 and the new array holds the first and third items.
			for (int i = 0; i < length; i++) {
				final DatastoreItem leaf = subnodes[i];
				if (1 == leaf.state) {
					leafCount++;
				}
			}

			int modifiedCount = 0;
			DatastoreItem[] modifiedItems = new DatastoreItem[leafCount];
			length = subnodes.length;
			for (int i = 0; i < length; i++) {
				final DatastoreItem leaf = subnodes[i];
				if (1 == leaf.state) {
					modifiedItems[modifiedCount] = leaf;
					modifiedCount++;
				}
			}
			// The root's children are replaced, so items with any other state disappear from the
			// tree this method returns.
			item.setSubnodes(modifiedItems);

			// 数组处理完毕，用在之后的数组指定上。
			subnodes = item.getSubnodes();

			// 检索第二层目录，并检查第二层目录子节点
			for (int i = 0, len = subnodes.length; i < len; ++i) {
				DatastoreItem leaf = subnodes[i];
				if (1 == leaf.state) {
					// Children of items without hasSubnodes are left as they are, and items on the
					// third level and below are never filtered.
					if (leaf.hasSubnodes) {
						int leafCount2 = 0;
						DatastoreItem[] subnodes2 = leaf.getSubnodes();
						int length2 = subnodes2.length;
						for (int m = 0; m < length2; m++) {
							final DatastoreItem leaf2 = subnodes2[m];
							if (1 == leaf2.state) {
								leafCount2++;
							}
						}

						int temp2 = 0;
						DatastoreItem[] modifiedItems2 = new DatastoreItem[leafCount2];
						for (int m = 0; m < subnodes2.length; m++) {
							final DatastoreItem leaf2 = subnodes2[m];
							if (1 == leaf2.state) {
								modifiedItems2[temp2] = leaf2;
								temp2++;
							}
						}
						leaf.setSubnodes(modifiedItems2);
					}

				}
			}
			return item;
		}
		return null;
	}

	/**
	 * Refreshes the mini-datastores
	 */
	public void refresh() {
		if (mMiniDatastoreHandler != 0) {
			nativeSetNeedRefresh(mMiniDatastoreHandler);
		}
	}

	/**
	 * Cancels the refresh of mini-datastores
	 */
	public void cancelRefresh() {
		if (mMiniDatastoreHandler != 0) {
			nativeCancelRefresh(mMiniDatastoreHandler);
		}
	}

	/**
	 * Gets the origin file path and file name
	 */
	public String[] getFilePath(String id) {
		// Starts as an empty array, so callers get a non-null result even when no native datastore
		// exists.
		String[] paths = new String[0];
		if (mMiniDatastoreHandler != 0) {
			paths = nativeGetFilePaths(mMiniDatastoreHandler, id);
		}
		return paths;
	}

	/**
	 * Installs the datastore item
	 * 
	 * @param id
	 *            The index of a datastore item in mini-datastore
	 */
	public void installFile(String id) {
		if (mMiniDatastoreHandler != 0) {
			nativeInstallItem(mMiniDatastoreHandler, id);
		}
	}

	/**
	 * Installs the datastore items
	 * 
	 * @param ids
	 *            A collection of ids of datastore items in mini-datastore
	 */
	public void installItems(String[] ids) {
		if (mMiniDatastoreHandler != 0) {
			nativeInstllItems(mMiniDatastoreHandler, ids);
		}
	}

	/**
	 * Delete installed datastore item
	 * 
	 * @param id
	 *            The index of a datastore item in mini-datastore
	 */
	public void deleteItem(String id) {
		if (mMiniDatastoreHandler != 0) {
			nativeDeleteItem(mMiniDatastoreHandler, id);
		}
	}

	/**
	 * Delete installed datastore items
	 * 
	 * @param ids
	 *            A collection of ids of datastore items in mini-datastore
	 */
	public void deleteItems(String[] ids) {
		if (mMiniDatastoreHandler != 0) {
			nativeDeleteItems(mMiniDatastoreHandler, ids);
		}
	}

	/**
	 * Adds the handler of MiniDatastore event
	 * 
	 * @param miniDatastoreEventHandler
	 *            A handler of MiniDatastore event
	 */
	public void addMiniDatastoreEventHandler(
			MiniDatastoreEventHandler miniDatastoreEventHandler) {
		// Duplicates are allowed, so a handler added twice is called twice per event, and remove
		// drops only the first matching entry.
		mMiniDatastoreEventHandlers.add(miniDatastoreEventHandler);
	}

	/**
	 * Removes the handler of MiniDatastore event.
	 * 
	 * @param miniDatastoreEventHandler
	 *            A handler of MiniDatastore event
	 */
	public void removeMiniDatastoreEventHandler(
			MiniDatastoreEventHandler miniDatastoreEventHandler) {
		mMiniDatastoreEventHandlers.remove(miniDatastoreEventHandler);
	}

	/**
	 * Every native function except nativeCreate takes the handle as its first argument;
	 * nativeCreate receives the inner event handler that relays events to the Java side.
	 */
	static private native long nativeCreate(
			MiniDatastoreEventHandler mMiniDatastoreEventHandler,
			String receiverRootPath, String receiverTempPath,
			byte[] senderLocalJsonData,
			byte[] senderDatastoreJsonData);

	static private native DatastoreItem nativeGetRoot(long miniDatastore);

	static private native void nativeSetNeedRefresh(long miniDatastore);

	static private native void nativeCancelRefresh(long miniDatastore);

	static private native String[] nativeGetFilePaths(long miniDatastore,
			String id);

	static private native void nativeInstallItem(long miniDatastore, String id);

	static private native void nativeInstllItems(long miniDatastore, String[] ids);

	static private native void nativeDeleteItem(long miniDatastore, String id);

	static private native void nativeDeleteItems(long miniDatastore,
			String[] ids);
}
