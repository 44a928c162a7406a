/*
 * Models a response envelope with a success flag, a result code, an error message and an elapsed
 * time, plus data. The data is a UserData holding a jwt string and a ResultData, which carries
 * organisation, user, dealer, employee and group identifiers and a mobile number. To reach the
 * identifiers, call getData() and then getrData(); either step gives null while unset, because
 * reference fields default to null. All values are plain fields with matching accessors and no
 * validation.
 */
package com.welvivik.serverstation.modules.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    /**
     * Success and resultCode are separate fields, and nothing here keeps them consistent.
     */
    public boolean success;
    public int resultCode;
    public String errMsg;
    public UserData data;
    /**
     * As an int, this holds at most 2147483647 ms, about 24.8 days.
     */
    public int elapsedMilliseconds;

    public UserData getData() {
        return data;
    }

    public int getElapsedMilliseconds() {
        return elapsedMilliseconds;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(UserData data) {
        this.data = data;
    }

    public void setElapsedMilliseconds(int elapsedMilliseconds) {
        this.elapsedMilliseconds = elapsedMilliseconds;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }


    /**
     * UserData is a non-static inner class, so each instance keeps a hidden reference to its
     * enclosing UserInfoBean. Creating one outside this class needs outer.new UserData(), and Java
     * serialization of it also writes that outer bean.
     */
    public class UserData implements Serializable {

        public String jwt;
        public ResultData rData;

        public String getJwt() {
            return jwt;
        }

        public ResultData getrData() {
            return rData;
        }

        public void setJwt(String jwt) {
            this.jwt = jwt;
        }

        public void setrData(ResultData rData) {
            this.rData = rData;
        }


    }


    /**
     * ResultData is also a non-static inner class with the same tie to an enclosing UserInfoBean.
     * All ten of its fields are Strings, so no numeric parsing happens here.
     */
    public class ResultData implements Serializable {

        public String orgCode;
        public String userId;
        public String userCode;
        public String dealerCode;
        public String userType;
        public String userStatus;
        public String employeeId;
        public String employeeNo;
        public String groupCode;
        public String mobile;

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getDealerCode() {
            return dealerCode;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public String getEmployeeNo() {
            return employeeNo;
        }

        public String getGroupCode() {
            return groupCode;
        }

        public String getOrgCode() {
            return orgCode;
        }

        public String getUserCode() {
            return userCode;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserStatus() {
            return userStatus;
        }

        public String getUserType() {
            return userType;
        }

        public void setDealerCode(String dealerCode) {
            this.dealerCode = dealerCode;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public void setEmployeeNo(String employeeNo) {
            this.employeeNo = employeeNo;
        }

        public void setGroupCode(String groupCode) {
            this.groupCode = groupCode;
        }

        public void setOrgCode(String orgCode) {
            this.orgCode = orgCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserStatus(String userStatus) {
            this.userStatus = userStatus;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }
    }
}
