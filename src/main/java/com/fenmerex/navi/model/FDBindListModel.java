package com.fenmerex.navi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts bound to the user: one entry per identity type (e.g. "wechat", "mapbar").
 */
public class FDBindListModel extends FDBaseModel {
    private List<AuthListBean> authList = new ArrayList<>();

    public List<AuthListBean> getAuthList() {
        return authList;
    }

    public static class AuthListBean {
        private String identityType;
        private String identifier;
        private String name;

        public String getIdentityType() {
            return identityType;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getName() {
            return name;
        }
    }
}
