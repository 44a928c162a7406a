/*
 * Holds the process-wide user id, token and project parameter behind a lazily created singleton.
 * The id and token start empty. Changing the user id after SDK init also calls
 * HttpUtils.changeDBTableName. Setting it before init only stores the value.
 */
package com.norrifen.mapview;

import com.fenmerex.navi.utils.HttpUtils;
import com.norrifen.zhnavimanager.bean.ZHProjectParameter;

public class AuthConfig {

    static AuthConfig instance;
    String userId = "";

    String token = "";

    ZHProjectParameter projectParameter = new ZHProjectParameter();

    public AuthConfig() {

    }

    public static AuthConfig getInstance() {
        if (instance == null) {
            instance = new AuthConfig();
        }
        return instance;
    }

    public void setProjectParameter(ZHProjectParameter projectParameter) {
        this.projectParameter = projectParameter;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        if (NaviSdkManager.getInstance().isInitDone()) {
            HttpUtils.changeDBTableName();
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public ZHProjectParameter getProjectParameter() {
        return projectParameter;
    }
}
