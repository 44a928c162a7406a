/*
 * Carries a user profile as a Serializable model whose DataBean holds identity, contact, location,
 * nickname, credential and binding fields. The outer class only wraps the bean. Data starts as a
 * new DataBean, so getData returns a non-null bean until setData is given null. Every field is a
 * plain get/set pair with no validation.
 */
package com.fenmerex.navi.model;

import java.io.Serializable;

/**
 * Extends MapBarBaseModel. This class and DataBean both implement Serializable, so Java
 * serialization succeeds only if every value stored in them, including whatever is put in carInfo,
 * is serializable too.
 */
public class MapBarUserInfoModel extends MapBarBaseModel implements Serializable {

    private DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Declared as Object and null by default, so callers must check its runtime type before
         * use.
         */
        private Object carInfo;
        /**
         * Most String fields start as empty strings, so getters on a fresh bean return "" rather
         * than null. fdCredential has no initializer and starts null.
         */
        private String email = "";
        private String fdCredential;
        /**
         * A numeric id kept alongside the String userId; nothing here links the two.
         */
        private int fdUserId;
        /**
         * Defaults to 0, and this class defines no meaning for any value.
         */
        private int gender;
        private String liveCity = "";
        private String liveDistrict = "";
        private String liveProvince = "";
        private String mobile = "";
        private String nickEditable = "";
        private String nickname = "";
        private String otherNickname = "";
        private String photo = "";
        private String qqNickname = "";
        private String token = "";
        private String userId = "";
        private String weixinNickname = "";
        private String bindInfo = "";
        private String birthday = "";
        /**
         * Defaults to false; it is written through setbDetail and read through isbDetail.
         */
        private boolean bDetail = false;
        private String product = "";

        public String getBindInfo() {
            return bindInfo;
        }

        public String getBirthday() {
            return birthday;
        }

        public Object getCarInfo() {
            return carInfo;
        }

        public String getEmail() {
            return email;
        }

        public String getFdCredential() {
            return fdCredential;
        }

        public int getFdUserId() {
            return fdUserId;
        }

        public int getGender() {
            return gender;
        }

        public String getLiveCity() {
            return liveCity;
        }

        public String getLiveDistrict() {
            return liveDistrict;
        }

        public String getLiveProvince() {
            return liveProvince;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickEditable() {
            return nickEditable;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOtherNickname() {
            return otherNickname;
        }

        public String getPhoto() {
            return photo;
        }

        public String getProduct() {
            return product;
        }

        public String getQqNickname() {
            return qqNickname;
        }

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }

        public String getWeixinNickname() {
            return weixinNickname;
        }

        public boolean isbDetail() {
            return bDetail;
        }

        /**
         * Every setter stores whatever it receives, including null, so the empty-string defaults
         * hold only until a setter passes null.
         */
        public void setBindInfo(String bindInfo) {
            this.bindInfo = bindInfo;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCarInfo(Object carInfo) {
            this.carInfo = carInfo;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFdCredential(String fdCredential) {
            this.fdCredential = fdCredential;
        }

        public void setFdUserId(int fdUserId) {
            this.fdUserId = fdUserId;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setLiveCity(String liveCity) {
            this.liveCity = liveCity;
        }

        public void setLiveDistrict(String liveDistrict) {
            this.liveDistrict = liveDistrict;
        }

        public void setLiveProvince(String liveProvince) {
            this.liveProvince = liveProvince;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickEditable(String nickEditable) {
            this.nickEditable = nickEditable;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOtherNickname(String otherNickname) {
            this.otherNickname = otherNickname;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public void setQqNickname(String qqNickname) {
            this.qqNickname = qqNickname;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setWeixinNickname(String weixinNickname) {
            this.weixinNickname = weixinNickname;
        }

        public void setbDetail(boolean bDetail) {
            this.bDetail = bDetail;
        }
    }
}
