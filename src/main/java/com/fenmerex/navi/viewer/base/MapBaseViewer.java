package com.fenmerex.navi.viewer.base;

import android.graphics.Point;

import com.ellaza.android.controller.MapController;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * 地图类页面的Viewer基类
 * <p>
 * 回车位：{@link #enableBackToLoc(boolean)} 打开后，地图被手动解锁（拖动、点击空白处）时开始计时，
 * {@link #setTimeForLoc(int)} 秒内没有新的操作就调用 {@link #backToLoc()}，由子类决定如何回到自车位置；
 * 重新锁车时停止计时。
 * <p>
 * 地图中心点：进入页面时记下地图中心点，返回上一页时恢复，除非离开前调用了 {@link #setbResetPoint(boolean)} (false)。
 */
public abstract class MapBaseViewer extends MyBaseViewer {

    /** 默认回车位时间（秒） */
    private static final int DEFAULT_TIME_FOR_LOC = 10;

    private boolean enableBackToLoc = false;

    private int timeForLoc = DEFAULT_TIME_FOR_LOC;

    /** 返回上一页时是否恢复进入时的地图中心点 */
    private boolean bResetPoint = true;

    /** 进入页面时的地图中心点 */
    private Point enterMapCenter;

    private final Runnable backToLocRunnable = new Runnable() {
        @Override
        public void run() {
            if (isNeedUse() || !isReady()) {
                return;
            }
            backToLoc();
        }
    };

    /**
     * 锁车状态变化：解锁开始计时，锁车停止计时。监听器是弱引用保存的，由本字段持有。
     */
    private final Listener.SimpleListener<LockMapMode> lockModeListener = new Listener.SimpleListener<LockMapMode>() {
        @Override
        public void onEvent(LockMapMode mode) {
            // 只在页面显示（onStart 到 onStop 之间）时计时
            if (isNeedUse() || !isReady()) {
                return;
            }
            if (isOpenmap()) {
                startBackToLoc();
            } else {
                stopBackToLoc();
            }
        }
    };

    /**
     * 打开或关闭回车位功能，关闭时停止正在进行的计时
     */
    protected void enableBackToLoc(boolean enable) {
        if (enable && !enableBackToLoc) {
            LockMapManager.getInstance().addLockCarListeners(lockModeListener);
        }
        enableBackToLoc = enable;
        if (!enable) {
            stopBackToLoc();
        }
    }

    /**
     * 设置回车位时间（秒）
     */
    protected void setTimeForLoc(int seconds) {
        timeForLoc = seconds;
    }

    /**
     * 重新开始回车位计时；未打开回车位功能时不计时
     */
    protected void startBackToLoc() {
        stopBackToLoc();
        if (enableBackToLoc) {
            GlobalUtil.getHandler().postDelayed(backToLocRunnable, timeForLoc * 1000L);
        }
    }

    protected void stopBackToLoc() {
        GlobalUtil.getHandler().removeCallbacks(backToLocRunnable);
    }

    /**
     * 计时结束时调用，子类在此恢复锁车
     */
    protected void backToLoc() {
        stopBackToLoc();
    }

    /**
     * 地图是否处于打开（被手动解锁）状态
     */
    protected boolean isOpenmap() {
        return LockMapManager.getInstance().getMode() == LockMapMode.UNLOCK;
    }

    /**
     * false: 这次离开页面时不恢复进入时的地图中心点
     */
    public void setbResetPoint(boolean bResetPoint) {
        this.bResetPoint = bResetPoint;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isGoing()) {
            enterMapCenter = MapController.InstanceHolder.mapController.getMapCenter();
        }
        bResetPoint = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        stopBackToLoc();
        if (isBacking() && bResetPoint && enterMapCenter != null) {
            MapController.InstanceHolder.mapController.setMapCenter(enterMapCenter);
        }
        bResetPoint = true;
    }
}
