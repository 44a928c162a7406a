/*
 * Holds a result code, message, string header map and list of video entries, each with a start
 * time, end time and URL as strings; the accessors pass references through unchanged.
 */
package com.welvivik.serverstation.modules.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class EquipmentVideoBean implements Serializable {

    public String code;
    public Map<String, String> headers;
    public String msg;
    public List<EquipVideo> videos;

    public String getCode() {
        return code;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getMsg() {
        return msg;
    }

    public List<EquipVideo> getVideos() {
        return videos;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setVideos(List<EquipVideo> videos) {
        this.videos = videos;
    }

    /**
     * Being non-static, each EquipVideo carries a hidden reference to its enclosing bean, so
     * serializing it also serializes that bean.
     */
    public class EquipVideo implements Serializable {
        public String endTime;
        public String url;
        public String startTime;
    }
}
