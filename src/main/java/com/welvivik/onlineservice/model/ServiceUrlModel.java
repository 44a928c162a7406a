/*
 * Gson target for the online configuration response: a result code and message plus a list of
 * entries, each carrying signing key records and service account records. Every string defaults to
 * "" and every list to an empty ArrayList through field initializers, which Gson keeps when a key
 * is absent, so callers can iterate without null checks unless the JSON sends an explicit null.
 * Getters hand back the stored list itself, so changes made through them alter the model.
 */
package com.welvivik.onlineservice.model;

import java.util.ArrayList;
import java.util.List;

public class ServiceUrlModel {
    public String errmsg = "";
    public String projectName = "";
    public String version = "";
    public int code;
    /**
     * Has no setter here; Gson fills it, and other code reaches it through the public field or the
     * list from getDetailed.
     */
    public List<DetailedBean> detailed = new ArrayList<>();


    public int getCode() {
        return code;
    }

    public List<DetailedBean> getDetailed() {
        return detailed;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getVersion() {
        return version;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    /**
     * detailed 子对像
     */
    public static class DetailedBean {
        /**
         * One record per signing key; an empty list means the response carried none for this
         * entry.
         */
        public List<SignkeyInfos> signkeyInfos = new ArrayList<>();

        /**
         * Service account records for this entry; defaults to empty like signkeyInfos.
         */
        public List<InfosBean> infos = new ArrayList<>();

        public List<InfosBean> getInfos() {
            return infos;
        }

        public List<SignkeyInfos> getSignkeyInfos() {
            return signkeyInfos;
        }

        /**
         * Stores the given list as is; passing null replaces the empty default, and later getInfos
         * calls return null.
         */
        public void setInfos(List<InfosBean> infos) {
            this.infos = infos;
        }

        public void setSignkeyInfos(List<SignkeyInfos> signkeyInfos) {
            this.signkeyInfos = signkeyInfos;
        }

        /**
         * 签名key信息
         */
        public static class SignkeyInfos {
            /**
             * Gson matches these four fields to JSON keys of the same names.
             */
            public String signVersion = "";
            public String signKey = "";
            public String signKeyType = "";
            public String signAlias = "";

            public String getSignAlias() {
                return signAlias;
            }

            public String getSignKey() {
                return signKey;
            }

            public String getSignKeyType() {
                return signKeyType;
            }

            public String getSignVersion() {
                return signVersion;
            }

            public void setSignAlias(String signAlias) {
                this.signAlias = signAlias;
            }

            public void setSignKey(String signKey) {
                this.signKey = signKey;
            }

            public void setSignKeyType(String signKeyType) {
                this.signKeyType = signKeyType;
            }

            public void setSignVersion(String signVersion) {
                this.signVersion = signVersion;
            }
        }


        /**
         * 其它信息
         */
        public static class InfosBean {

            public String apikey = "";
            public String password = "";
            public String type_name = "";
            public String url = "";
            /**
             * useState and daylyMonthlyType stay raw strings; no parsing or validation happens in
             * this class.
             */
            public String useState = "";
            public String userName = "";
            public String daylyMonthlyType = "";
            /**
             * Carried through as one opaque string; nothing here splits it into parameters.
             */
            public String extraParamString = "";
            public String accountKey = "";
            /**
             * Same name as SignkeyInfos.signKeyType, but the two are separate fields filled
             * independently from their own JSON objects.
             */
            public String signKeyType = "";

            public String getAccountKey() {
                return accountKey;
            }

            public String getApikey() {
                return apikey;
            }

            public String getDaylyMonthlyType() {
                return daylyMonthlyType;
            }

            public String getExtraParamString() {
                return extraParamString;
            }

            public String getPassword() {
                return password;
            }

            public String getSignKeyType() {
                return signKeyType;
            }

            public String getType_name() {
                return type_name;
            }

            public String getUrl() {
                return url;
            }

            public String getUseState() {
                return useState;
            }

            public String getUserName() {
                return userName;
            }

            public void setAccountKey(String accountKey) {
                this.accountKey = accountKey;
            }

            public void setApikey(String apikey) {
                this.apikey = apikey;
            }

            public void setDaylyMonthlyType(String daylyMonthlyType) {
                this.daylyMonthlyType = daylyMonthlyType;
            }

            public void setExtraParamString(String extraParamString) {
                this.extraParamString = extraParamString;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public void setSignKeyType(String signKeyType) {
                this.signKeyType = signKeyType;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUseState(String useState) {
                this.useState = useState;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
