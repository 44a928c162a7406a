/*
 * Holds an image string and a uuid, with getters but no setters.
 */
package com.welvivik.serverstation.modules.bean;

public class UpPassWordImageBean {

    public String img;
    public String uuid;

    public String getImg() {
        return img;
    }

    public String getUuid() {
        return uuid;
    }
}
