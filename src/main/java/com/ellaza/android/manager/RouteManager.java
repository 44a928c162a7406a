/*
 * Queues route-calculation requests and runs them one at a time through NaviManager, with the head
 * of routeTasks always being the task the engine is working on. execute appends a task and starts
 * routing only when the queue was empty. The listener registered in the constructor gets every
 * engine event: STARTED goes to the head task, and any other event removes the head, starts the
 * next queued task and then hands the event to the finished task. Cancelling the head only asks
 * the navi session to stop, so that task leaves the queue when the listener next receives a
 * non-STARTED event.
 */
package com.ellaza.android.manager;

import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.Listener;

import java.util.ArrayList;

/**
 * 算路管理器
 */
public class RouteManager {
    
    /**
     * Registered with NaviManager in the constructor, so every engine route event enters through
     * this one object.
     */
    public RouteEventInfoListener routeListener = new RouteEventInfoListener();
    
    public NaviManager naviManager = NaviManager.getInstance();
    
    /**
     * Index 0 is the task being routed and later entries wait their turn, so add and remove must
     * keep that order.
     */
    public ArrayList<RouteRequest> routeTasks = new ArrayList<RouteRequest>();
    
    /**
     * Private, so the instance comes from InstanceHolder and the listener is registered once, on
     * first getInstance.
     */
    private RouteManager() {
        naviManager.addRouteListener(routeListener);
    }
    
    /**
     * 完成一个任务，如果还有剩余任务，则继续算路
     * 
     */
    private void doNext() {
        if (Log.isLoggable(LogTag.ROUTE, 3)) {
            Log.i(LogTag.ROUTE, " -->> " + "" + ", routeTasks.size() = " + routeTasks.size());
        }
        // By this point the finished task was already removed, so index 0 is the next waiting
        // task.
        if (routeTasks.size() > 0) {
            RouteRequest cur = getCurrentTask();
            naviManager.startRoute(cur.getRoutePoisInfo());
        }
    }
    
    private void doNext(RouteEventInfo eventInfo) {
        NaviManager.getInstance().resetRouteMode();
        // The finished task is dropped before being notified, so isRouteing returns false for it
        // inside its own callback.
        RouteRequest compeletedTask = routeTasks.remove(0);
        doNext();// 先启动下一个任务，再通知已完成的任务
        compeletedTask.onEvent(eventInfo);
    }
    
    // ============================ getter setter ============================
    
    /**
     * 获取当前任务
     * 
     * @return 队列中的第一个任务
     */
    private RouteRequest getCurrentTask() {
        // Throws IndexOutOfBoundsException on an empty queue, so callers check the size first.
        return routeTasks.get(0);
    }
    
    /**
     * 获得单例
     */
    public static RouteManager getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
    /**
     * 得到当前运行中的任务的数量
     * 
     * @return 若任务列表不存在，则返回-1;否则返回当前的任务数量包括正在算路的任务。
     */
    private int getTasksSize() {
        // The field is initialised at declaration, so -1 only occurs if the public field was set
        // to null.
        if (routeTasks == null) {
            return -1;
        } else {
            return routeTasks.size();
        }
    }
    
    // ============================ main method ============================
    
    /**
     * 取消某个算路任务，如果是当前任务，则 停止之
     * <p>
     * 取消任务，则此任务不再运行
     * 
     * @param task
     * @return 是否取消成功，如果不存在则返回false.
     */
    public boolean cancel(RouteRequest task) {
        boolean result = true;
        int index = routeTasks.indexOf(task);
        if (index == -1) {
            result = false;
        } else if (index == 0) {
            // The head stays in the queue here and result stays true; it is removed and notified
            // later through doNext when the engine reports a non-STARTED event.
            naviManager.getNaviSession().cancelRouting();
        } else {
            // A waiting task never reached the engine, so it is removed and told CANCELLED at once
            // without touching the session.
            routeTasks.remove(index);
            RouteEventInfo info = new RouteEventInfo();
            info.setEvent(RouteEventType.CANCELLED);
            task.onEvent(info);
        }
        return result;
    }
    
    /**
     * 执行算路任务
     * <p>
     * 若已有任务在进行，则此任务加入队列等待
     * 
     * @param task
     */
    public void execute(RouteRequest task) {
        RoutePoisInfo routePoisInfo = task.getRoutePoisInfo();
        // Checked before enqueuing, so a rejected task leaves the queue unchanged.
        if (routePoisInfo.getEndPoi() == null) {
            throw new RuntimeException("end is null");
        }
        // Read before the add: execute A on an empty queue starts A; execute B then gives [A, B]
        // without starting B, and B starts only when A's end event reaches doNext.
        boolean needTigger = routeTasks.isEmpty();
        routeTasks.add(task);
        if (needTigger) {
            if (Log.isLoggable(LogTag.NAVI, 2)) {
                Log.d(LogTag.NAVI, " -->> rule = "
                        + (routePoisInfo.getRoutePlan().getRoutePreference()));
            }
            naviManager.startRoute(routePoisInfo);
        }
    }
    
    /**
     * 判断一个任务是否正在算路：包括已经正在运行和在队列中的
     * 
     * @param task
     * @return true：正在算路，false：未在算路
     */
    public boolean isRouteing(RouteRequest task) {
        // indexOf uses equals, so this covers both the running head and waiting tasks.
        return routeTasks.indexOf(task) != -1 ? true : false;
    }
    
    // ============================ main class ============================
    
    public static final class InstanceHolder {
    	
        public static final RouteManager INSTANCE = new RouteManager();
    }
    
    // ============================ sub class ============================
    
    /**
     * 算路事件监听器
     */
    public class RouteEventInfoListener implements Listener.GenericListener<RouteEventInfo> {
        
        private RouteEventInfoListener() {}
        
        @SuppressWarnings("synthetic-access")
        @Override
        public void onEvent(RouteEventInfo eventInfo) {
            if (Log.isLoggable(LogTag.ROUTE, 3)) {
                Log.i(LogTag.ROUTE, " -->> " + ", eventInfo = " + eventInfo);
            }
            
            // Events that arrive while the queue is empty have no task to belong to and are
            // dropped.
            if (getTasksSize() < 1) {
                return;
            }
            
            // STARTED does not dequeue; the head keeps running.
            if (eventInfo.getEvent() == RouteEventType.STARTED) {
                RouteRequest task = getCurrentTask();
                task.onEvent(eventInfo);
            } else {
                if (eventInfo.getEvent() == RouteEventType.COMPLETE) {
                    // 算路完成时附带当前任务的路线点信息和导航配置
                    eventInfo.setRoutePoisInfo(RoutePoisInfo.clonePoisInfo(getCurrentTask()
                            .getRoutePoisInfo()));
                    // Both values are read from the head before doNext removes it.
                    eventInfo.setNaviConfig(getCurrentTask().getNaviConfig());
                }
                // 当前任务结束，从任务列表中删除之并继续下一个任务
                doNext(eventInfo);
            }
        }
    }
}
