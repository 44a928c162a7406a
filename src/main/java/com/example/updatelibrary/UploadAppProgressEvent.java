/*
 * Event-bus message that carries one integer progress value, set in the constructor and read
 * through getProgress or the public field.
 */
package com.example.updatelibrary;

import com.welvivik.foundation.eventbus.EventBusEvent;

/**
 * 下载更新文件的进度 progress
 */
public class UploadAppProgressEvent extends EventBusEvent {
    public int progress;
    public UploadAppProgressEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
