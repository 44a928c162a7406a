/*
 * Initialises the datastore controller, takes its Datastore, attaches mEvent, reads the version,
 * copies a bundled asset into the user data folder and completes without waiting for any datastore
 * event. Of the handler's callbacks, only the refresh callback does any work. It uses refreshList
 * to collect the names of items in state 3 into badDataList, detaches the handler, and posts a
 * Runnable to the global handler that calls deleteDownload for each collected name.
 */
package com.ellaza.android.task;

import android.util.Log;

import com.fenmerex.navi.util.version.VersionHelper;
import com.ellaza.android.controller.DatastoreController2;
import com.ellaza.android.mapbarmap.datastore.Util;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.mapdal.Datastore;
import com.ellaza.mapdal.DatastoreItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataStoreInitTask extends BaseTask{

    public Datastore mDataStore;
    public List<String> badDataList = new ArrayList<String>();

    @Override
    public void excute() {
        DatastoreController2.getInstance().init(false);
        mDataStore = DatastoreController2.getInstance().getDataStore();
        // mEvent is a field initialiser, so it already exists when excute attaches it.
        mDataStore.addEventHandler(mEvent);
        //初始化版本号
        VersionHelper.getInstance().getVersion();
        copyCovidFile();
        // Completion comes before any refresh event, so the bad-item cleanup can run after this
        // task is done.
        this.complate();
    }

    private void copyCovidFile() {
        try {
            //数据文件保存在本地
            //判断文件是否存在
            File saveFile = new File(MapbarStorageUtil.getCurrentValidMapbarPath()+"/userdata/covid-2019.db.png");
            // The copy is skipped only when the target exists and its byte length equals the asset
            // length; a missing file or one of another size is copied again.
            if (saveFile.exists() && saveFile.length() == Util.getAssetsLen(GlobalUtil.getContext() ,"navicore/covid-2019/covid-2019.db.png")) {
                return;
            }
            // createNewFile leaves an existing file in place, so a file of the wrong size goes to
            // the copy as it is.
            saveFile.createNewFile();
            Util.copyAssetJsonFile(GlobalUtil.getContext(), "navicore/covid-2019/covid-2019.db.png", saveFile);
        } catch (Exception ex) {

        }
    }

    /**
     * Checks two levels only. A top-level item with hasSubnodes adds its direct children in state
     * 3, and the parent itself is not tested. Any other top-level item is tested itself. For
     * example, a group holding A (state 3) and B (state 1), plus a leaf C (state 3), adds A and C.
     */
    private void refreshList(){
        DatastoreItem itemRoot = mDataStore.getRoot();
        DatastoreItem[] itemList = itemRoot.getSubnodes();
        // A null subnode array leaves badDataList unchanged.
        if (itemList != null) {
            for (int i = 0; i < itemList.length; i++) {
                if (itemList[i].hasSubnodes) {
                    for (int j = 0; j < itemList[i].getSubnodes().length; j++) {
                        DatastoreItem item = itemList[i].getSubnodes()[j];
                        if (item.state == 3) {
                            badDataList.add(item.name);
                        }
                    }
                } else {
                    DatastoreItem item = itemList[i];
                    if (item.state == 3) {
                        badDataList.add(item.name);
                    }
                }
            }
        }
    }

    /**
     * Only onDatastoreRefreshed has a body; every other callback here is empty.
     */
    public Datastore.EventHandler mEvent = new Datastore.EventHandler() {

        @Override
        public void onDatastoreDownloadingDataItemProgressUpdated(String itemName,
                                                                  float progress) {

        }

        @Override
        public void onDatastoreDownloadingDataItemFailed(String itemName,
                                                         int result) {

        }

        @Override
        public void onDatastoreDownloadingDataItemCompleted(String itemName) {

        }

        @Override
        public void onDatastoreDownloadingDataItemBegan(String itemName) {

        }

        @Override
        public void onDatastoreInstallDataItemProgressUpdated(String itemName,
                                                              float progress) {

        }

        @Override
        public void onDatastoreInstallDataItemFinished(String itemName) {

        }

        @Override
        public void onDatastoreInstallDataItemFailed(String itemName, int result) {

        }

        @Override
        public void onDatastoreInstallDataItemBegan(String itemName) {

        }

        @Override
        public void onDatastoreRefreshed() {
            refreshList();
            // The handler detaches itself inside the callback, so this cleanup runs for one
            // refresh only.
            mDataStore.removeEventHandler(this);
            // The deletions are posted to the global handler, so they run there and not inside the
            // datastore callback.
            GlobalUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Log.i("baddata", "badDataList.size()" + badDataList.size());
                    // With an empty list only the size is logged.
                    if(badDataList.size() > 0){
                        Iterator<String> Iterator = badDataList.iterator();
                        for ( ; Iterator.hasNext();) {
                            String item = Iterator.next();
                            Log.i("baddata", "item "+item);
                            DatastoreController2.getInstance().deleteDownload(item);
                        }
                    }
                }
            });
        }

        @Override
        public void onDatastoreRefreshFailed() {

        }

        @Override
        public void onDatastoreRefreshCanceled() {

        }

        @Override
        public void onDatastoreDataItemQueryFileListSucceeded(String itemName) {

        }

        @Override
        public void onDatastoreDataItemQueryFileListFailed(String itemName, int reason) {

        }

        @Override
        public void onDatastoreRefreshedNoNetwork() {

        }

        @Override
        public void onDataItemStateChanged(String itemName) {

        }
    };
}
