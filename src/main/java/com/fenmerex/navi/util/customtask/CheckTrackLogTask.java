/*
 * Looks for GPS track logs ending in .info or .nmea in the gpstracking folder on external storage
 * and, if any exist, shows a picker over the main activity's root layout. OK stores the chosen
 * file's full path and a read flag in the shared HmiCommondata instance, then asks NaviManager to
 * load the log; cancel only removes the picker. The task ends through complate(): at once when
 * there is no folder, no matching file or an exception, otherwise only when one of the two buttons
 * is pressed.
 */
package com.fenmerex.navi.util.customtask;

import android.text.TextUtils;
import android.view.View;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customview.MyTrackNotifyView;
import com.ellaza.android.MainActivity;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.task.BaseTask;

import java.io.File;
import java.io.FilenameFilter;

public class CheckTrackLogTask extends BaseTask {
    public static final String GPS_LOG_FILES_DIRECTORY_NAME = "gpstracking";
    /**
     * Picker on screen; null before it is shown and after a button removes it, so the OK handler
     * ignores a click that arrives after removal.
     */
    public MyTrackNotifyView mView = null;

    @Override
    public void excute() {
        File target = new File("/mnt/sdcard" + "/" + GPS_LOG_FILES_DIRECTORY_NAME);
        try {
            if (target.exists()) {
                // File.list returns null when the path cannot be listed; reading length then
                // throws, and the catch below ends the task.
                final String[] lists = target.list(new GpsLogFilenameFilter());
                if (lists.length > 0) {
                    mView = new MyTrackNotifyView(GlobalUtil.getContext());
                    mView.setData(lists);
                    mView.setOkListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (mView == null) {
                                return;
                            }
                            String name = mView.getSelectName();
                            // An empty selection leaves the stored log path unchanged, yet
                            // loadGpsLog below is still called.
                            if (!TextUtils.isEmpty(name)) {
                                HmiCommondata.getG_instance().bReadGps = true;
                                String str = "/mnt/sdcard" + "/" + GPS_LOG_FILES_DIRECTORY_NAME + File.separator + name;
                                HmiCommondata.getG_instance().mLogName = str;
                            }
                            NaviManager.getInstance().loadGpsLog();
                            // The view is removed and cleared only while it is still attached;
                            // complate runs either way.
                            if (mView != null && mView.getParent() != null) {
                                MainActivity.getInstance().getRootViewGroup().removeView(mView);
                                mView = null;
                            }
                            complate();
                        }
                    });
                    mView.setCancelListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (mView != null && mView.getParent() != null) {
                                MainActivity.getInstance().getRootViewGroup().removeView(mView);
                                mView = null;
                            }
                            complate();
                        }
                    });
                    MainActivity.getInstance().getRootViewGroup().addView(mView);
                    // Returning here keeps the task open until one of the buttons calls complate.
                    return;
                }
            }
            complate();
        } catch (Exception e) {
            complate();
        }
    }

    /**
     * Accepts names ending in .info or .nmea; while finded is true, every name is rejected.
     */
    public static class GpsLogFilenameFilter implements FilenameFilter {

        public boolean finded = false;

        private GpsLogFilenameFilter() {
        }

        @Override
        public boolean accept(File dir, String filename) {
            if (finded) {
                return false;
            }
            if (filename.endsWith(".info") || filename.endsWith(".nmea")) {
                return true;
            }
            return false;
        }

    }
}
