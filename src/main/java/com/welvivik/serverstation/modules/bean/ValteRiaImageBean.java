/*
 * Holds image preview data as a list of strings and a list of nested config entries; its getters
 * and setters store and return the list references unchanged.
 */
package com.welvivik.serverstation.modules.bean;

import java.io.Serializable;
import java.util.List;

public class ValteRiaImageBean implements Serializable {


    public List<String> initialPreview;
    public List<InitialPreviewConfigDTO> initialPreviewConfig;

    public List<String> getInitialPreview() {
        return initialPreview;
    }

    public List<InitialPreviewConfigDTO> getInitialPreviewConfig() {
        return initialPreviewConfig;
    }

    public void setInitialPreview(List<String> initialPreview) {
        this.initialPreview = initialPreview;
    }

    public void setInitialPreviewConfig(List<InitialPreviewConfigDTO> initialPreviewConfig) {
        this.initialPreviewConfig = initialPreviewConfig;
    }

    /**
     * Fields are public, and only key has a getter, so the other fields are read or written
     * directly.
     */
    public static class InitialPreviewConfigDTO implements Serializable {

        public String caption;
        public int size;
        public String type;
        public String billType;
        public String key;
        /**
         * These three fields are typed Object, so they accept any value and readers must cast
         * them.
         */
        public Object createdAt;
        public Object fileLongitude;
        public Object fileLatitude;
        public String url;
        public boolean showZoom;

        public String getKey() {
            return key;
        }
    }
}
