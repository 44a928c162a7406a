/*
 * Event reporting the current network type as one of the string codes below.
 */
package com.example.updatelibrary;

import com.welvivik.foundation.eventbus.EventBusEvent;

/**
 * 网络类型切换 消息
 */
public class NetWorkEvent extends EventBusEvent {

    public static final String TYPE_NET_WIFI = "0";
    public static final String TYPE_NET_YIDONG = "1";
    /**
     * No code "2" is defined; the codes are "0", "1" and "3".
     */
    public static final String TYPE_NO_NET = "3";

    /**
     * Not validated; null until setNetType is called.
     */
    public String netType;

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }
}
