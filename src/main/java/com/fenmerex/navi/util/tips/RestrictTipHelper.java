/*
 * Polls every 5 seconds whether the vehicle is inside a regulated restriction area and tells the
 * registered OnResult callbacks when that answer changes. During navigation or GPS-log navigation,
 * FDLogic is asked about the route segment index that NaviDataChangeListener keeps current.
 * Otherwise RestrictionController checks the car position against the truck's vehicle info and the
 * current time. A guidance type of 0 always yields "not in area". Polling begins only with start
 * and ends with destroy, while mWrok pauses it without stopping the timer.
 */
package com.fenmerex.navi.util.tips;

import android.graphics.Point;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.listener.NaviDataChangeEventInfo;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.overlay.MyPositionOverlayManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.mapdal.DateTime;
import com.ellaza.navi.VehicleInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RestrictTipHelper {
    public static RestrictTipHelper g_restrictTipHelper;
    public Timer mTimer;
    public static final int TIME_REFRESH = 5000;
    /**
     * Result of the latest poll, read by callbacks through isbInArea.
     */
    public boolean bInArea = false;
    /**
     * Last state reported to callbacks; resetLast and reroute set it to false.
     */
    public boolean bLastInArea = false;
    public MyTimerTask mTask;
    /**
     * Reused each tick, overwritten with the current position.
     */
    public Point mCarPos;
    /**
     * Stays -1 until the first navigation data event arrives.
     */
    public int m_curIdx = -1;
    public boolean mWrok;
    public List<OnResult> mOnResult;
    public NaviDataChangeListener naviDataChangeListener = new NaviDataChangeListener();

    public class NaviDataChangeListener implements Listener.GenericListener<NaviDataChangeEventInfo> {
        private NaviDataChangeListener() {
        }

        @Override
        public void onEvent(NaviDataChangeEventInfo eventInfo) {
            // Null events are ignored, so the previous index is kept.
            if (eventInfo != null) {
                m_curIdx = eventInfo.getSegIdx();
            }
        }
    }


    public interface OnResult {
        void getResult();
    }

    public static RestrictTipHelper getInstance() {

        if (g_restrictTipHelper == null) {
            g_restrictTipHelper = new RestrictTipHelper();
        }
        return g_restrictTipHelper;
    }

    public class MyTimerTask extends TimerTask {
        private MyTimerTask() {
        }

        @Override
        public void run() {
            // mWrok is checked on the Timer thread when the tick fires, not when the posted work
            // runs.
            if (!RestrictTipHelper.this.mWrok) {
                return;
            }
            GlobalUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Reset before each check; the early return below leaves it false and skips
                    // notification.
                    bInArea = false;
                    DateTime time = new DateTime();
                    Point myPoint = MyPositionOverlayManager.getInstance().getMyPoint().toPoint();
                    mCarPos.x = myPoint.x;
                    mCarPos.y = myPoint.y;
                    if (NaviStatus.NAVIGATING.isActive() || NaviStatus.GPS_LOG_NAVI.isActive()) {
                        if (m_curIdx == -1) {
                            return;
                        }
                        if (HmiCommondata.getG_instance().getGuidType() != 0) {
                            bInArea = FDLogic.getInstance().getInRegulation(m_curIdx);
                        } else {
                            bInArea = false;
                        }
                    } else {
                        if (HmiCommondata.getG_instance().getGuidType() != 0) {
                            VehicleInfo vehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo();
                            // Only a flag of 1 counts as inside.
                            int flag = RestrictionController.getInstance().isPtEnterRegulation(mCarPos, vehicleInfo, time);
                            if (flag == 1) {
                                bInArea = true;
                            } else {
                                bInArea = false;
                            }
                        } else {
                            bInArea = false;
                        }
                    }
                    // Callbacks run only on change; a run of polls false, true, true, false
                    // notifies twice. They get no argument and read isbInArea.
                    if (bLastInArea != bInArea) {
                        try {
                            for (int i = 0; i < mOnResult.size(); i++) {
                                OnResult result = mOnResult.get(i);
                                result.getResult();
                            }
                        } catch (NullPointerException e) {
                            // A NullPointerException during notification, including one raised
                            // inside a callback, is rethrown as RuntimeException.
                            throw new RuntimeException("can't be null");
                        }
                        bLastInArea = bInArea;
                    }
                }
            });

        }
    }

    public boolean isbInArea() {
        return bInArea;
    }

    public void start() {
        // Cancelling the old task and timer leaves one polling timer; the first tick runs at once,
        // then every 5000 ms.
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = new Timer();
        mTask = new MyTimerTask();
        mTimer.schedule(mTask, 0, TIME_REFRESH);
    }

    /**
     * Copies the current position and registers for segment updates but does not start polling.
     */
    public RestrictTipHelper() {
        Point myPoint = MyPositionOverlayManager.getInstance().getMyPoint().toPoint();
        mCarPos = new Point();
        mCarPos.x = myPoint.x;
        mCarPos.y = myPoint.y;
        mOnResult = new ArrayList<RestrictTipHelper.OnResult>();
        mWrok = true;
        m_curIdx = -1;
        NaviManager.getInstance().addNaviDataChangeListener(naviDataChangeListener);
    }

    public void setmWrok(boolean mWrok) {
        this.mWrok = mWrok;
    }

    public void removeOnResult(OnResult onResult) {
        // Removes the first matching entry; a callback added twice is called twice per change.
        mOnResult.remove(onResult);
    }

    public void setmOnResult(OnResult onResult) {
        mOnResult.add(onResult);
    }

    public boolean ismWrok() {
        return mWrok;
    }

    public void resetLast() {
        // The next poll that finds the vehicle inside notifies again.
        bLastInArea = false;
    }

    public void destroy() {
        // Listener registration and the last state stay in place, so start can resume polling.
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void reroute() {
        bLastInArea = false;
    }

}
