/*
 * Holds a user-profile response that extends FDBaseModel and wraps a single InfoBean with the
 * user's profile strings. getUserInfo creates an empty InfoBean the first time it finds none.
 * Callers therefore always get a non-null bean they can read or fill.
 */
package com.fenmerex.navi.model;

import java.io.Serializable;

/**
 * 用户信息model
 *
 */
public class SimpleUserInfo extends FDBaseModel implements Serializable {

    /**
     * Null until setUserInfo is called or getUserInfo first runs.
     */
    private InfoBean userInfo;

    public InfoBean getUserInfo() {
        // The bean created here is kept, so later calls return the same instance. After
        // setUserInfo(null), the next call creates a fresh empty bean.
        if (userInfo == null) {
            userInfo = new InfoBean();
        }
        return userInfo;
    }

    public void setUserInfo(InfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Unlike MyUserInfo, these fields start null, not empty, until their setters run.
     */
    public static class InfoBean {
        private String birthday;
        private String email;
        private String iconUrl;
        private String nickName;
        private String sex;
        private String updateTime;


        public String getBirthday() {
            return birthday;
        }

        public String getEmail() {
            return email;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSex() {
            return sex;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
