/*
 * Carries one photo loading progress update: an int flag, whether the step succeeded, whether
 * loading finished, and the failed upload count. Values are set only in the constructor and read
 * back through getters.
 */
package com.welvivik.serverstation.modules.repair.event;

import com.welvivik.foundation.eventbus.EventBusEvent;

/**
 * 图片加载进度条Event
 */
public class RefreshPhotoLoadingProgressEvent extends EventBusEvent {

    private final int flag;

    private boolean isSuccess;

    private boolean isFinish;

    /**
     * Number of pictures whose upload failed; nothing here keeps it non-negative.
     */
    private int uploadPicFailNum;


    public RefreshPhotoLoadingProgressEvent(int flag, boolean isSuccess, boolean isFinish, int uploadPicFailNum) {
        this.flag = flag;
        this.isSuccess = isSuccess;
        this.isFinish = isFinish;
        this.uploadPicFailNum = uploadPicFailNum;

    }

    public int getFlag() {
        return flag;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public int getUploadPicFailNum() {
        return uploadPicFailNum;
    }
}
