/*
 * Plain holder for an integer code and an error message string; the fields are public, so the
 * getter and setter pairs are optional access paths.
 */
package com.fenmerex.navi.model;

public class AddTrackModel {

    /**
     * code : 0
     * errmsg :
     */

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
