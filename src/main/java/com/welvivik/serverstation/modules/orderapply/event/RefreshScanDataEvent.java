package com.welvivik.serverstation.modules.orderapply.event;

import com.welvivik.foundation.eventbus.EventBusEvent;

/**
 * 扫码（或 NFC）得到的内容，交给打开扫码的界面填入
 */
public class RefreshScanDataEvent extends EventBusEvent {

    private String scanData;

    public String getScanData() {
        return scanData;
    }

    public void setScanData(String scanData) {
        this.scanData = scanData;
    }
}
