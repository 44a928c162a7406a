/*
 * Holds a name and URL, read by getters but set only through the public fields.
 */
package com.welvivik.serverstation.modules.bean;

public class FaultPicInfoBean {

    public String name;
    public String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
