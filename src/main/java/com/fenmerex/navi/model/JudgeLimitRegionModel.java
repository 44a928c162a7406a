/*
 * Holds a status code and an error message, with plain getters and setters; the fields default to
 * 0 and null.
 */
package com.fenmerex.navi.model;

public class JudgeLimitRegionModel {
    public int code;
    public String errmsg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
