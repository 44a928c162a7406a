/*
 * Shows one restriction tip at a time during guidance and hides it after a 30-second countdown.
 * Callbacks from the two restriction speakers and the reroute listener choose a tip type through
 * setType: in-zone, near restriction or weight limit. refreshView then makes the viewer's content
 * view visible and starts a one-second Timer. Its MyTask ticks run on the main handler, count
 * mCurTime down and hide the tip at zero. The pairs lastSegID/closeSegID and
 * lastSegIDWeight/closeSegIDWeight stop a segment from showing again once it has been shown or
 * closed by hand. A BaseViewer must be passed to setView before anything appears.
 */
package com.fenmerex.navi.util.tips;

import android.text.TextUtils;
import android.view.View;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.logic.PhysicalRestrictionSpeaker;
import com.ellaza.android.logic.RegulationRestrictionSpeaker;
import com.ellaza.android.logic.RestrictionSpeakerListener;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.RouteEventInfo;
import com.ellaza.android.manager.RouteEventType;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;

import java.util.Timer;
import java.util.TimerTask;

/********************导航提示的帮助类******************/

public class GuideTipsHelper implements RestrictionSpeakerListener, Listener.GenericListener<RouteEventInfo> {

    public static GuideTipsHelper g_tipsHelper;
    public static final int TYPE_IN_RESTRICT = 0;                  //进入限行区域
    public static final int TYPE_NEAR_RESTRICT = 1;                //前方限行
    public static final int TYPE_RESTRICT_WEIGHT = 2;              //重量限制
    public static final int TYPE_NO_SHOW = -1;

    public String limitContent = "";
    /**
     * Cleared to -1 whenever the type becomes TYPE_NO_SHOW, so a segment can show again later
     * unless closeSegID holds it.
     */
    public int lastSegID = -1;              //前方限行 避免某段 重复显示
    public int lastSegIDWeight = -1;        //前方限重 --
    /**
     * Set only by manualClose; cleared by start and by a reroute STARTED event.
     */
    public int closeSegID = -1;             //关闭 前方限行 避免某段里显示
    public int closeSegIDWeight = -1;       //关闭 前方限重 --
    /**
     * Kept equal to mType by setType, which uses the comparison to decide whether the countdown
     * restarts.
     */
    public int mLastType = TYPE_NO_SHOW;
    public int mType = TYPE_NO_SHOW;      //显示的类型
    public MyTask myTask;
    public Timer myTimer;
    /**
     * Seconds left on screen, starting at TIME_SHOW / 1000 = 30.
     */
    public int mCurTime = 30;
    /**
     * Gates refresh and the restriction callbacks; set by setView and start, cleared by stop.
     */
    public boolean mInRoute = false;
    public TextListener mView;
    public static final int TIME_SHOW = 30000;
    /**
     * Segment index of the latest restriction update, handed to the view through setIdx.
     */
    public int mAvoidIdx = 0;


    public interface TextListener {

        void refreshText(int type, int time, String content);//刷新

        void setIdx(int idx); //设置

    }

    public static GuideTipsHelper getInstance() {
        if (g_tipsHelper == null) {
            g_tipsHelper = new GuideTipsHelper();
        }
        return g_tipsHelper;
    }

    /**
     * Each instance registers itself with both restriction speakers and for reroute events.
     */
    public GuideTipsHelper() {
        RegulationRestrictionSpeaker.AddListener(this);
        PhysicalRestrictionSpeaker.AddListener(this);
        NaviManager.getInstance().addRerouteListener(this);
    }

    public void setView(TextListener view) {
        // The content view is reached by casting to BaseViewer, so any other listener type is
        // rejected; null is ignored and the previous view is kept.
        if (view != null && !(view instanceof BaseViewer)) {
            throw new RuntimeException("setInRestrictView must be Viewer");
        }
        if (view == null) {
            return;
        }
        this.mView = view;
        ((BaseViewer) this.mView).getContentView().setVisibility(View.INVISIBLE);
        setType(TYPE_NO_SHOW);
        // Attaching a view also enables tips, as start does.
        mInRoute = true;
    }

    public void start() {
        mInRoute = true;
        lastSegID = -1;
        lastSegIDWeight = -1;
        closeSegID = -1;
        closeSegIDWeight = -1;
        mType = TYPE_NO_SHOW;
        mLastType = TYPE_NO_SHOW;
        // With mType at TYPE_NO_SHOW, this hides the view and cancels any timer.
        refresh();
    }

    /**
     * 停止提示并取消定时器
     */
    public void stop() {
        mInRoute = false;
        // Only the countdown stops; the view's visibility and mType stay as they are.
        resetTimer();
    }

    //外部刷新
    public void refresh() {
        if (!mInRoute) {
            return;
        }
        refreshView();
    }

    //视图刷新
    private void refreshView() {
        if (mView == null) {
            return;
        }
        View v = ((BaseViewer) this.mView).getContentView();
        if (mType == TYPE_NO_SHOW) {
            resetTimer();
            v.setVisibility(View.INVISIBLE);
        } else {
            if (mLastType == mType) {  //上次弹框类型和本次弹框类型相同 则不处理
                // myTimer is null after setType changed the type (it calls resetTimer), after
                // stop, or after a countdown ended, so a fresh 30-second countdown starts with its
                // first tick after 1000 ms. A running countdown is left alone, so repeated updates
                // of the same type do not extend it.
                if (myTimer == null) {       //但是定时器没有开启 则需要重新开启定时器
                    myTimer = new Timer();
                    myTask = new MyTask();
                    mCurTime = TIME_SHOW / 1000;
                    myTimer.schedule(myTask, 1000, 1000);
                }
            } else {    //新的弹框类型
                resetTimer();

                mCurTime = TIME_SHOW / 1000;
                myTimer = new Timer();
                myTask = new MyTask();
                myTimer.schedule(myTask, 1000, 1000);
            }
            if (mCurTime <= 0) { //如果已经超过了显示时间，则返回
                return;
            }
            // Draws the current count now; each tick then redraws with the count one lower.
            mView.setIdx(mAvoidIdx);
            mView.refreshText(mType, mCurTime, limitContent);
            v.setVisibility(View.VISIBLE);
        }

    }

    /**
     * type    3.前方限行        1.前方限重
     */
    @Override
    public void updateRestrictionInfo(final int type, final int type2, final int segIdx, String limitContent, String limitSpeed) {

        // Updates are dropped unless tips are running and the guidance type is non-zero.
        if (!mInRoute) {
            return;
        }
        if (HmiCommondata.getG_instance().getGuidType() == 0) {
            return;
        }

        // Stored even when the update is dropped below.
        mAvoidIdx = segIdx;
        if (type == 3) {
            if (mType == TYPE_IN_RESTRICT) {
                return;
            }
            if (mType == TYPE_RESTRICT_WEIGHT) {
                return;
            }
            // Example: after a manual close on segment 12, closeSegID is 12, so an update for
            // segment 12 is dropped while one for segment 13 shows the tip.
            if (segIdx != lastSegID && segIdx != closeSegID) {
                this.limitContent = limitContent;
                setType(TYPE_NEAR_RESTRICT);
                lastSegID = segIdx;
            }
        } else if (type == 1) {
            if (mType == TYPE_IN_RESTRICT) {
                return;
            }
            if (mType == TYPE_NEAR_RESTRICT) {
                return;
            }
            // Weight tips need non-empty content containing the checked marker text. The shown
            // text is then replaced with a fixed message, even when the segment check below fails.
            if (TextUtils.isEmpty(limitContent)) {
                return;
            }
            if (!limitContent.contains("限众")) {
                return;
            }
            this.limitContent = "前方限重,您已超重,请小心驾驶!";
            if (segIdx != lastSegIDWeight && segIdx != closeSegIDWeight) {
                setType(TYPE_RESTRICT_WEIGHT);
                lastSegIDWeight = segIdx;
            }
        }
        // Runs for every accepted update; with an unchanged type and a running timer it only
        // redraws the current count.
        refresh();
    }

    @Override
    public void playRestrictionVoice(int restrictionType, int index, int distance, String info, String voice) {
    }

    @Override
    public void arrivedRestriction(int restrictionType, int index) {
        if (!mInRoute) {
            return;
        }
        if (mType == TYPE_IN_RESTRICT) {
            return;
        }
        setType(TYPE_NO_SHOW);
        refreshView();
    }

    @Override
    public void currentZoneRestriction() {

        setType(TYPE_IN_RESTRICT);
        refreshView();
    }


    /**
     * Fires on the Timer thread and posts to the main handler before touching fields or views.
     */
    public class MyTask extends TimerTask {

        private MyTask() {
        }

        @Override
        public void run() {
            GlobalUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // A tick may already be posted when resetTimer runs. A tick whose task is no
                    // longer the current one does nothing.
                    if (myTask != MyTask.this || myTimer == null) {
                        return;
                    }
                    // Example: the first tick shows 29; the thirtieth tick reaches 0 and hides the
                    // tip.
                    mCurTime--;
                    if (mView == null) {
                        resetTimer();
                        return;
                    }
                    View v = ((BaseViewer) mView).getContentView();
                    if (mCurTime <= 0) {
                        resetTimer();
                        // setType also clears lastSegID and lastSegIDWeight and resets mCurTime to
                        // 30 for the next tip.
                        setType(TYPE_NO_SHOW);
                        v.setVisibility(View.INVISIBLE);

                    } else {
                        mView.setIdx(mAvoidIdx);
                        mView.refreshText(mType, mCurTime, limitContent);
                        v.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    //重置定时器
    private void resetTimer() {
        // Nulling both fields makes already posted ticks fail the identity check and lets
        // refreshView start a new timer.
        if (myTask != null) {
            myTask.cancel();
            myTask = null;
        }

        if (myTimer != null) {
            myTimer.cancel();
            myTimer = null;
        }
    }

    public void release() {
        // Without a view, refreshView returns early and a pending tick stops the countdown.
        mView = null;
        resetTimer();
    }

    @Override
    public void onEvent(RouteEventInfo eventInfo) {
        // Manually closed segments are forgotten on every reroute start, even when tips are
        // stopped.
        if (eventInfo.getEvent() == RouteEventType.STARTED) {
            closeSegID = -1;
            closeSegIDWeight = -1;
            if (!mInRoute) {
                return;
            }
            if (mType == TYPE_IN_RESTRICT) {
                return;
            }
            setType(TYPE_NO_SHOW);
            refreshView();
        }
    }

    /**
     * Remembers the segment of the shown tip so that segment cannot bring it back, then hides it;
     * this runs whether or not tips are running.
     */
    public void manualClose() {
        if (mType == TYPE_NEAR_RESTRICT) {
            closeSegID = lastSegID;
        } else if (mType == TYPE_RESTRICT_WEIGHT) {
            closeSegIDWeight = lastSegIDWeight;
        }
        setType(TYPE_NO_SHOW);
        refreshView();
    }

    /**
     * Any change of type cancels the countdown and sets it back to 30 s, so the next refreshView
     * starts a new one.
     */
    private void setType(final int type) {
        mType = type;
        if (mType == TYPE_NO_SHOW) {
            lastSegID = -1;
            lastSegIDWeight = -1;
        }
        if (mLastType != mType) {
            mLastType = mType;
            resetTimer();
            mCurTime = TIME_SHOW / 1000;
        }
    }

}
