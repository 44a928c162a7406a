/*
 * Deferred work that NaviFacade holds as its pending task.
 */
package com.norrifen.mapview;

/**
 * 启动主界面后待执行的任务
 */
public interface NaviTask {

    void execute();
}
