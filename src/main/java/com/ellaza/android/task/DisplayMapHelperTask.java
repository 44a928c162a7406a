/*
 * Launch step that does no work and completes immediately.
 */
package com.ellaza.android.task;

/**
 * 显示地图Helper任务。
 *
 */
public class DisplayMapHelperTask extends BaseTask {

    @Override
    public void excute() {
        complate();

    }
}
