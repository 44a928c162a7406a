/*
 * Holds a result code, message, string header map and list of image URLs; fields are public, and
 * the accessors store and return the given references unchanged.
 */
package com.welvivik.serverstation.modules.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class EquipmentImageBean implements Serializable {

    public String code;
    public Map<String, String> headers;
    public String msg;
    public List<EquipImage> images;

    public String getCode() {
        return code;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getMsg() {
        return msg;
    }

    public List<EquipImage> getImages() {
        return images;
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

    public void setImages(List<EquipImage> images) {
        this.images = images;
    }

    /**
     * As a non-static inner class, each EquipImage holds a reference to its enclosing bean, which
     * Java serialization writes out along with it.
     */
    public class EquipImage implements Serializable {
        public String url;
    }
}
