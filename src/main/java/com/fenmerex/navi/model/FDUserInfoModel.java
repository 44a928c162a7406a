/*
 * Wraps user data in a nested DataBean that holds a credential string, a numeric user id and a
 * UserInfoBean, each reachable through public fields or getters and setters. Both classes extend
 * FDBaseModel and implement Serializable.
 */
package com.fenmerex.navi.model;

import java.io.Serializable;

public class FDUserInfoModel extends FDBaseModel implements Serializable {

    /**
     * Starts non-null, so getData().getCredential() works on a fresh instance until a setter
     * replaces the object.
     */
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends FDBaseModel implements Serializable {

        /**
         * Defaults to an empty string rather than null until set.
         */
        public String credential = "";
        public int userId;
        public UserInfoBean userInfo = new UserInfoBean();

        public String getCredential() {
            return credential;
        }

        public int getUserId() {
            return userId;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setCredential(String credential) {
            this.credential = credential;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }


    }
}
