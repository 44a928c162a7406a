/*
 * Serializable pairing of a URL string with a boolean check flag; both fields are public and can
 * also be reached through getters and setters.
 */
package com.welvivik.serverstation.modules.bean;

import java.io.Serializable;

public class MediaPhoto implements Serializable {
    /**
     * Holds the fully qualified class name; being static, it is not written when an instance is
     * serialized.
     */
    public final static String TAG = MediaPhoto.class.getName();
    public String url;
    public boolean isCheck;

    public MediaPhoto(String url, boolean isCheck) {
        this.url = url;
        this.isCheck = isCheck;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
