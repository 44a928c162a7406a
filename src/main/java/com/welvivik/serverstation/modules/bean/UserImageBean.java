/*
 * Holds image preview data: a list of preview strings and a list of config records. The getters
 * return the stored lists themselves, so a caller's changes show in the bean.
 */
package com.welvivik.serverstation.modules.bean;

import java.io.Serializable;
import java.util.List;

public class UserImageBean implements Serializable {

    public List<InitialPreviewConfigDTO> initialPreviewConfig;
    public List<String> initialPreview;

    public List<InitialPreviewConfigDTO> getInitialPreviewConfig() {
        return initialPreviewConfig;
    }

    public List<String> getInitialPreview() {
        return initialPreview;
    }

    public void setInitialPreviewConfig(List<InitialPreviewConfigDTO> initialPreviewConfig) {
        this.initialPreviewConfig = initialPreviewConfig;
    }

    public void setInitialPreview(List<String> initialPreview) {
        this.initialPreview = initialPreview;
    }

    /**
     * It is a static nested class, so it needs no outer UserImageBean to be built or serialized.
     */
    public static class InitialPreviewConfigDTO implements Serializable {

        public String caption;
        public int size;
        public String url;
        public String key;
        public String type;
        public boolean showZoom;
        /**
         * These fields are typed Object, so readers must check the runtime type before casting.
         */
        public Object createdAt;
        public Object fileLatitude;
        public Object fileLongitude;
        public String billType;

    }
}
