/*
 * Shared base for data-store controllers. It gates download actions on network state, estimates
 * and checks the storage needed for a set of city codes, and tracks whether the screen is in
 * front. doingItemWithNetworkNotice runs the action directly on a connected non-mobile network,
 * asks first through a dialog on mobile data, and only shows a toast when offline. getNeedSpace
 * asks the subclass for each city's item, and isStorageEnough compares that estimate with free
 * space on the current storage device. The lifecycle methods set mCurUIStatus, which decides
 * whether noticeStorageNotEnough shows its toast.
 */
package com.ellaza.android.controller;

import android.content.DialogInterface;

import com.ellaza.android.bean.datastore.LogicDatastoreItem;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.datastore2.EnumDownloadType;
import com.ellaza.android.mapbarmap.datastore2.UI_STATUS;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.android.widget.CustomDialog;

import java.util.Set;

public abstract class DatastoreBaseController {

    /**
     * 600 MiB is the starting cap on the summed headroom in getNeedSpace; one item needing more
     * raises the cap.
     */
    public static final long DEFAULT_MAX_EXPAND_SPACE = 600l * 1024 * 1024;
    /**
     * 10 MiB of headroom added for each item that still has data to fetch.
     */
    public static final long DEFAULT_MIN_FREE_SPACE = 10l * 1024 * 1024;
    /**
     * Null until onCreate or onStart runs, so noticeStorageNotEnough stays silent before then.
     */
    public UI_STATUS mCurUIStatus;

    public void doingItemWithNetworkNotice(final Runnable runnable) {
        // Mobile is tested first, so mobile data always gets the dialog; the connectivity check
        // applies only otherwise.
        if (NetStatusManager.getInstance().getNetType().isMobile()) {
            showNoWifiDialog(runnable);
        } else if (!NetStatusManager.getInstance().isConnected()) {
            ToastUtil.showToastShort(GlobalUtil.getContext().getString(R.string.fdnavi_fd_data_offline));
        } else {
            runnable.run();
        }
    }
    
    public UI_STATUS getCurUIStatus(){
    	return mCurUIStatus;
    }

    /**
     * getNeedSpace calls methods on the result directly, so this must not return null for any code
     * passed there.
     */
    public abstract LogicDatastoreItem getLogicDatastoreItem(String cityCode);

    public long getNeedSpace(Set<String> destCityCodeSet) {
        long exceptSpaceInStorage = 0;
        long totalExpandSpace = 0;
        long maxExpandSpace = DEFAULT_MAX_EXPAND_SPACE;
        // An empty set returns 0.
        for (String cityCode : destCityCodeSet) {
            long spaceInStorage = 0;
            long expandSpace = 0;
            LogicDatastoreItem item = getLogicDatastoreItem(cityCode);
            // For an update, remaining data is the increment size minus what is downloaded, and
            // headroom is 10 MiB plus twice the increment. Example: a 100 MiB increment with 20
            // MiB downloaded gives 80 MiB remaining and 210 MiB headroom.
            if (item.getDownloadType() == EnumDownloadType.TYPE_NEED_UPDATE) {
                spaceInStorage = item.getIncrementUpdateDataSize() - item.getDownloadedSize();
                if (spaceInStorage > 0) {
                    expandSpace = DEFAULT_MIN_FREE_SPACE + item.getIncrementUpdateDataSize() * 2;
                } else {
                    expandSpace = 0;
                }
            } else if (item.getDownloadType() == EnumDownloadType.TYPE_NONE) {
                spaceInStorage = item.getTotalSize() - item.getDownloadedSize();
                if (spaceInStorage > 0) {
                    expandSpace = DEFAULT_MIN_FREE_SPACE;
                } else {
                    expandSpace = 0;
                }
            }
            // Keeps the largest single headroom so the cap below never cuts below it.
            if (expandSpace > maxExpandSpace) {
                maxExpandSpace = expandSpace;
            }
            // An item downloaded past its expected size is clamped to 0, so it cannot reduce the
            // other items' total.
            if (spaceInStorage < 0) {
                if (Log.isLoggable(LogTag.DATA_STORE, 4)) {
                    Log.w(LogTag.DATA_STORE, " -->> " + ", this = " + this + ", 增量更新，但是已下载数据尺寸大于增量更新包尺寸"
                            + item.getDownloadedSize() + " " + item.getIncrementUpdateDataSize() + " "
                            + item.getTotalSize());
                }
                spaceInStorage = 0;
            }
            exceptSpaceInStorage += spaceInStorage;
            totalExpandSpace += expandSpace;
        }

        // 额外预留的扩展空间取各项之和，但不超过maxExpandSpace
        if (totalExpandSpace > maxExpandSpace) {
            // Example: two updates with 300 MiB increments need 610 MiB headroom each, which
            // raises the cap to 610. The 1220 MiB sum is capped, so the result is the remaining
            // data plus 610 MiB.
            return exceptSpaceInStorage + maxExpandSpace;
        } else {
            return exceptSpaceInStorage + totalExpandSpace;
        }
    }

    public boolean isStorageEnough(Set<String> destCityCodeSet) {
        long freeSpaceInStorage = MapbarStorageUtil.getCurrentStorageDevice(true).getQuota().getFreeSpace();
        long needSpace = getNeedSpace(destCityCodeSet);
        // The comparison is strict, so free space exactly equal to the need counts as not enough.
        boolean enough = freeSpaceInStorage > needSpace;
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.i(LogTag.DATA_STORE, "isStorageEnough: " + enough + " " + freeSpaceInStorage + " " + needSpace);
        }
        return enough;
    }

    public void noticeStorageNotEnough() {
        // In the background the shortage passes without a toast.
        if (mCurUIStatus == UI_STATUS.STATUS_FRONT) {
            ToastUtil.showToastShort(GlobalUtil.getContext().getString(R.string.fdnavi_datastore_nospace));
        }
    }
    
    public void onCreate(){
    	mCurUIStatus = UI_STATUS.STATUS_FRONT;
    }
    
    public void onStart(){
    	mCurUIStatus = UI_STATUS.STATUS_FRONT;
    }
    
    public void onStop(){
    	mCurUIStatus = UI_STATUS.STATUS_BACKGROUND;
    }
    
    public boolean onBack(){
    	return false;
    }

    public void showNoWifiDialog(final Runnable runnable) {
        CustomDialog mAlertDialog = new CustomDialog(GlobalUtil.getMainActivity());
        mAlertDialog.setMessage(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_data_update_check));
        mAlertDialog.setCancelText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_common_cancel));
        mAlertDialog.setCancelClick(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mAlertDialog.setConfirmText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_common_ok));
        mAlertDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	// The deferred action runs only when the user confirms, so nothing starts on
            	// mobile data without consent.
            	runnable.run();
            }
        });
        mAlertDialog.show();
    }

}
