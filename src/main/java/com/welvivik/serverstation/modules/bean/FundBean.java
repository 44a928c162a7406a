/*
 * Holds a name and code pair, with plain getters and setters over public fields.
 */
package com.welvivik.serverstation.modules.bean;

public class FundBean {

    public String name;
    public String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
