/*
 * Wraps a Datastore that keeps its data in "datastore2" under the app's storage path and passes
 * its events to one TtsLisener. After a refresh, the root's child items are copied into list and
 * handed to the listener. Item state changes, download progress and download failures are passed
 * on by id, and every other event is ignored. downloadItem reads an item's state and its update
 * task's state to decide whether to start, pause, resume or do nothing.
 */
package com.fenmerex.navi.util.ttsstore;

import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.mapdal.DataUpdateTask;
import com.ellaza.mapdal.Datastore;
import com.ellaza.mapdal.DatastoreItem;

import java.util.ArrayList;

public class TtsDataStore {
    public Datastore mDatastore = null;
    public TtsLisener listener;
    public ArrayList<DatastoreItem> list = new ArrayList<DatastoreItem>();

    /**
     * myEventHandler is a field initializer, so it is already set when this body registers it, and
     * events reach it from registration on.
     */
    public TtsDataStore() {
        mDatastore = new Datastore(UrlHelper.getInstance().getUrl(
                13), MapbarStorageUtil
                .getCurrentValidMapbarPath()
                + "/datastore2");
        mDatastore.addEventHandler(myEventHandler);
    }

    public void destroy() {
        // Detaches the handler before releasing the Datastore, so later callbacks no longer reach
        // this object's listener.
        mDatastore.removeEventHandler(myEventHandler);
        mDatastore.release();

    }

    public DatastoreItem getItemByid(String id) {
        return mDatastore.getDatastoreItemById(id);
    }

    public DataUpdateTask getItemTaskByid(String id) {
        return mDatastore.getDataUpdateTaskWithId(id);
    }

    /**
     * 
     * 
     * 字串释义：同是更新下载按钮的现状
     * 
     * @param listener
     */
    public void setListener(TtsLisener listener) {
        // Only one listener is kept: a later call replaces the earlier one, and null silences
        // every callback, since each callback checks for null.
        this.listener = listener;
    }

    public Datastore.EventHandler myEventHandler = new Datastore.EventHandler() {

        @Override
        public void onDataItemStateChanged(String id) {
            if (listener != null) {
                listener.updateState(id);
            }
        }

        @Override
        public void onDatastoreDataItemQueryFileListSucceeded(String id) {

        }

        @Override
        public void onDatastoreDataItemQueryFileListFailed(String id, int error) {

        }

        /**
         * 字段释义： 更新数据成功后会调用此函数
         */
        @Override
        public void onDatastoreRefreshed() {
            // Rebuilds list in place from the root's subnodes, and a null subnode array leaves it
            // empty. The listener gets this same list object, so its contents change again on the
            // next refresh.
            DatastoreItem[] subnodes = mDatastore.getRoot().getSubnodes();
            list.clear();
            if (subnodes != null) {
                for (int i = 0; i < subnodes.length; i++) {
                    list.add(subnodes[i]);
                }
            }
            if (listener != null) {
                listener.getItems(list);
            }
        }

        @Override
        public void onDatastoreRefreshFailed() {

        }

        @Override
        public void onDatastoreRefreshedNoNetwork() {

        }

        @Override
        public void onDatastoreRefreshCanceled() {

        }

        @Override
        public void onDatastoreInstallDataItemFailed(String id, int error) {

        }

        @Override
        public void onDatastoreInstallDataItemBegan(String id) {

        }

        @Override
        public void onDatastoreInstallDataItemFinished(String id) {

        }

        @Override
        public void onDatastoreInstallDataItemProgressUpdated(String id,
                float progress) {

        }

        @Override
        public void onDatastoreDownloadingDataItemBegan(String id) {

        }

        @Override
        public void onDatastoreDownloadingDataItemProgressUpdated(String id,
                float persent) {
            if (listener != null) {
                // Scales by 100 and truncates, e.g. 0.456 becomes 45.
                listener.updateProcess(id, (int) (persent * 100));
            }

        }

        @Override
        public void onDatastoreDownloadingDataItemFailed(String id, int error) {
            if (listener != null) {
                listener.dowloadingFailed(id, error);
            }

        }

        @Override
        public void onDatastoreDownloadingDataItemCompleted(String id) {

        }
    };

    public void getDeleteDataItem(String id) {
        // Deletes the item with this id from the Datastore and returns nothing.
        mDatastore.deleteDataItem(id);

    }

    /**
     * 字段释义：下载按钮的一些状态
     * 
     * @param id
     */
    public void downloadItem(String id) {
        DatastoreItem mItem = mDatastore.getDatastoreItemById(id);
        // An unknown id does nothing, and so does an item whose state is 2.
        if (mItem == null) {
            return;
        }
        if (mItem.state == 2)
            return;
        DataUpdateTask mask = mDatastore.getDataUpdateTaskWithId(id);
        if (mask != null) {
            // Task states 4, 5 and 8 also end the call without any action.
            int maskState = mask.state;
            if (maskState == 4)
                return;
            if (maskState == 5)
                return;
            if (maskState == 8)
                return;
        }
        if (mask != null) {
            // With a task, states 2, 9 and 7 pause it, 6 resumes it, 0 falls through to create a
            // new task, and any other state returns. With no task, a new one is created, e.g. an
            // item whose task is in state 6 is resumed, not restarted.
            switch (mask.state) {
            case 0:
                break;

            case 2:
            case 9:
            case 7:
                mDatastore.pauseDataItem(id);
                return;

            case 6:
                mDatastore.resumeDataItem(id);
                return;
            default:
                return;
            }
        }
        mDatastore.createUpdateTaskForItem(id);
    }
}
