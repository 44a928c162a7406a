package com.fenmerex.navi.model;

/**
 * Base response of the passport server: a status code (200 is success) and its message.
 */
public class MapBarBaseModel {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
