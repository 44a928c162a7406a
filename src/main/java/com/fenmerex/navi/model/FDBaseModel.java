/*
 * Base class holding an int code and an error message that starts as an empty string rather than
 * null, for subclasses to inherit.
 */
package com.fenmerex.navi.model;

public class FDBaseModel {
    public int code;
    public String errmsg = "";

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
