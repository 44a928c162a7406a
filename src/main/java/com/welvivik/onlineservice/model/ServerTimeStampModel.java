/*
 * Gson target for the server time response, holding one int timestamp.
 */
package com.welvivik.onlineservice.model;

public class ServerTimeStampModel {

    public int timestamp;

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
