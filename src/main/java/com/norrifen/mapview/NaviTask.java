/*
 * Deferred work that NaviFacade holds as its pending task.
 */
package com.norrifen.mapview;

import app.mapview.PageLauncher;

/**
 * 启动主界面后待执行的任务，由 NaviLauncher 在地图就绪后执行
 */
public interface NaviTask extends PageLauncher {

    void execute();

    @Override
    default void launch() {
        execute();
    }
}
