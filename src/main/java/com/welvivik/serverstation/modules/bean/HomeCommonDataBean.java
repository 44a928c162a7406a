/*
 * Holds a two-level record: a HomeCommonDataBean carries a UserInfoBean and a string, and the
 * UserInfoBean in turn carries an AppMenuDTO, all exposed as plain get/set pairs with no logic,
 * validation or copying. Both nested types are non-static inner classes. A UserInfoBean can
 * therefore only be created through an existing HomeCommonDataBean, and an AppMenuDTO only through
 * an existing UserInfoBean, so the enclosing objects must exist first. All three types implement
 * Serializable, so the whole tree can be written and read with Java object serialization. Every
 * value placed in an Object-typed field must itself be serializable at the time it is written.
 */
package com.welvivik.serverstation.modules.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from each class's shape. Adding,
 * removing or retyping a field here or in the nested types changes that value, and reading an
 * earlier serialized copy then throws InvalidClassException.
 */
public class HomeCommonDataBean implements Serializable {

    /**
     * Null until setUserInfo is called. The getter returns the stored reference itself, so changes
     * made to the returned UserInfoBean are seen by every holder of this bean.
     */
    private UserInfoBean userInfo;
    /**
     * Stored and returned exactly as set. No parsing or checking of the string happens here, and
     * null is allowed.
     */
    private String systemParam;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    /**
     * Assigns the reference without copying, and passing null clears it. The UserInfoBean passed
     * in may have been created from a different HomeCommonDataBean, because its hidden outer
     * reference is fixed when it is constructed, not by this setter.
     */
    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public String getSystemParam() {
        return systemParam;
    }

    public void setSystemParam(String systemParam) {
        this.systemParam = systemParam;
    }

    /**
     * As an inner class, each instance keeps a hidden reference to the HomeCommonDataBean it was
     * created from, for example outer.new UserInfoBean(). Serializing a UserInfoBean on its own
     * therefore also writes that enclosing bean.
     */
    public class UserInfoBean implements Serializable {

        private String dealerId;
        private String dealerCode;
        private String dealerName;
        private String dealerShortName;
        /**
         * Primitive fields start at their defaults: dataType, userType, gender, userStatus and the
         * is-prefixed ints at 0, leanCheck at false, and the two long fields at 0L. A value that
         * was never set cannot be told apart from an explicit zero.
         */
        private int dataType;
        /**
         * Fields typed Object, like this one, accept any value through their setters with no type
         * check. Callers must cast what the getter returns, and a cast to the wrong type throws
         * ClassCastException at the caller, not here.
         */
        private Object groupCode;
        private String userId;
        private String userAccount;
        private String userName;
        private int userType;
        private Object locale;
        private String employeeId;
        private String employeeNo;
        private int gender;
        private Object certificateId;
        private String mobile;
        private Object orgId;
        private Object orgType;
        private Object busiType;
        private Object areaType;
        private Object positionId;
        private Object positionCode;
        private Object positionName;
        private Object profession;
        private Object productType;
        private int dataSourceChannel;
        private boolean leanCheck;
        private Object positionList;
        private int userStatus;
        private String officeId;
        private String officeName;
        private String officeBusiType;
        private String officeAreaType;
        private String companyId;
        private Object buyerAgent;
        private Object sellerAgent;
        private Object contractId;
        private Object contractNo;
        private Object empPost;
        /**
         * isLeader is an Object while isSeat, isQualifiStaff and isSyncBeidi are ints. The first
         * can hold null, while the others always hold a number.
         */
        private Object isLeader;
        private int isSeat;
        private Object seatNo;
        private int isQualifiStaff;
        private int isSyncBeidi;
        /**
         * Null until set. Holds the nested AppMenuDTO, whose instances are tied to the
         * UserInfoBean they were created from, which need not be this one.
         */
        private AppMenuDTO appMenu;
        /**
         * Both long values are stored and returned unchanged. Nothing here converts or compares
         * them, so their unit is whatever the setter's caller supplies.
         */
        private long loginLastTime;
        private long outDateTime;
        private Object orgCode;
        private Object orgName;

        public String getDealerId() {
            return dealerId;
        }

        /**
         * Every setter in this class assigns its argument directly, with no validation, trimming
         * or copying, and every getter returns the field as it stands.
         */
        public void setDealerId(String dealerId) {
            this.dealerId = dealerId;
        }

        public String getDealerCode() {
            return dealerCode;
        }

        public void setDealerCode(String dealerCode) {
            this.dealerCode = dealerCode;
        }

        public String getDealerName() {
            return dealerName;
        }

        public void setDealerName(String dealerName) {
            this.dealerName = dealerName;
        }

        public String getDealerShortName() {
            return dealerShortName;
        }

        public void setDealerShortName(String dealerShortName) {
            this.dealerShortName = dealerShortName;
        }

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public Object getGroupCode() {
            return groupCode;
        }

        /**
         * Accepts any object or null. Whatever is stored must be serializable if this bean is
         * later serialized, or writing it throws NotSerializableException.
         */
        public void setGroupCode(Object groupCode) {
            this.groupCode = groupCode;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserAccount() {
            return userAccount;
        }

        public void setUserAccount(String userAccount) {
            this.userAccount = userAccount;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public Object getLocale() {
            return locale;
        }

        public void setLocale(Object locale) {
            this.locale = locale;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public String getEmployeeNo() {
            return employeeNo;
        }

        public void setEmployeeNo(String employeeNo) {
            this.employeeNo = employeeNo;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public Object getCertificateId() {
            return certificateId;
        }

        public void setCertificateId(Object certificateId) {
            this.certificateId = certificateId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public Object getOrgId() {
            return orgId;
        }

        public void setOrgId(Object orgId) {
            this.orgId = orgId;
        }

        public Object getOrgType() {
            return orgType;
        }

        public void setOrgType(Object orgType) {
            this.orgType = orgType;
        }

        public Object getBusiType() {
            return busiType;
        }

        public void setBusiType(Object busiType) {
            this.busiType = busiType;
        }

        public Object getAreaType() {
            return areaType;
        }

        public void setAreaType(Object areaType) {
            this.areaType = areaType;
        }

        public Object getPositionId() {
            return positionId;
        }

        public void setPositionId(Object positionId) {
            this.positionId = positionId;
        }

        public Object getPositionCode() {
            return positionCode;
        }

        public void setPositionCode(Object positionCode) {
            this.positionCode = positionCode;
        }

        public Object getPositionName() {
            return positionName;
        }

        public void setPositionName(Object positionName) {
            this.positionName = positionName;
        }

        public Object getProfession() {
            return profession;
        }

        public void setProfession(Object profession) {
            this.profession = profession;
        }

        public Object getProductType() {
            return productType;
        }

        public void setProductType(Object productType) {
            this.productType = productType;
        }

        public int getDataSourceChannel() {
            return dataSourceChannel;
        }

        public void setDataSourceChannel(int dataSourceChannel) {
            this.dataSourceChannel = dataSourceChannel;
        }

        /**
         * The boolean property uses the is prefix, so a JavaBeans-style lookup of leanCheck finds
         * isLeanCheck rather than a getLeanCheck method.
         */
        public boolean isLeanCheck() {
            return leanCheck;
        }

        public void setLeanCheck(boolean leanCheck) {
            this.leanCheck = leanCheck;
        }

        public Object getPositionList() {
            return positionList;
        }

        public void setPositionList(Object positionList) {
            this.positionList = positionList;
        }

        public int getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(int userStatus) {
            this.userStatus = userStatus;
        }

        public String getOfficeId() {
            return officeId;
        }

        public void setOfficeId(String officeId) {
            this.officeId = officeId;
        }

        public String getOfficeName() {
            return officeName;
        }

        public void setOfficeName(String officeName) {
            this.officeName = officeName;
        }

        public String getOfficeBusiType() {
            return officeBusiType;
        }

        public void setOfficeBusiType(String officeBusiType) {
            this.officeBusiType = officeBusiType;
        }

        public String getOfficeAreaType() {
            return officeAreaType;
        }

        public void setOfficeAreaType(String officeAreaType) {
            this.officeAreaType = officeAreaType;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public Object getBuyerAgent() {
            return buyerAgent;
        }

        public void setBuyerAgent(Object buyerAgent) {
            this.buyerAgent = buyerAgent;
        }

        public Object getSellerAgent() {
            return sellerAgent;
        }

        public void setSellerAgent(Object sellerAgent) {
            this.sellerAgent = sellerAgent;
        }

        public Object getContractId() {
            return contractId;
        }

        public void setContractId(Object contractId) {
            this.contractId = contractId;
        }

        public Object getContractNo() {
            return contractNo;
        }

        public void setContractNo(Object contractNo) {
            this.contractNo = contractNo;
        }

        public Object getEmpPost() {
            return empPost;
        }

        public void setEmpPost(Object empPost) {
            this.empPost = empPost;
        }

        /**
         * Despite the is in its name, this is an ordinary getter returning Object. The property
         * name a JavaBeans-style lookup derives from it is isLeader.
         */
        public Object getIsLeader() {
            return isLeader;
        }

        public void setIsLeader(Object isLeader) {
            this.isLeader = isLeader;
        }

        public int getIsSeat() {
            return isSeat;
        }

        public void setIsSeat(int isSeat) {
            this.isSeat = isSeat;
        }

        public Object getSeatNo() {
            return seatNo;
        }

        public void setSeatNo(Object seatNo) {
            this.seatNo = seatNo;
        }

        public int getIsQualifiStaff() {
            return isQualifiStaff;
        }

        public void setIsQualifiStaff(int isQualifiStaff) {
            this.isQualifiStaff = isQualifiStaff;
        }

        public int getIsSyncBeidi() {
            return isSyncBeidi;
        }

        public void setIsSyncBeidi(int isSyncBeidi) {
            this.isSyncBeidi = isSyncBeidi;
        }

        /**
         * Returns the stored instance, not a copy, so edits to the returned AppMenuDTO change this
         * user's menu data directly.
         */
        public AppMenuDTO getAppMenu() {
            return appMenu;
        }

        public void setAppMenu(AppMenuDTO appMenu) {
            this.appMenu = appMenu;
        }

        public long getLoginLastTime() {
            return loginLastTime;
        }

        public void setLoginLastTime(long loginLastTime) {
            this.loginLastTime = loginLastTime;
        }

        public long getOutDateTime() {
            return outDateTime;
        }

        public void setOutDateTime(long outDateTime) {
            this.outDateTime = outDateTime;
        }

        public Object getOrgCode() {
            return orgCode;
        }

        public void setOrgCode(Object orgCode) {
            this.orgCode = orgCode;
        }

        public Object getOrgName() {
            return orgName;
        }

        public void setOrgName(Object orgName) {
            this.orgName = orgName;
        }

        /**
         * Inner class of UserInfoBean, so creating one needs a UserInfoBean instance, which in
         * turn needs a HomeCommonDataBean. Serializing it also writes that whole enclosing chain.
         */
        public class AppMenuDTO implements Serializable {

            /**
             * Twelve String fields whose names begin with an underscore and a dollar sign, both
             * legal in Java identifiers. Each has a matching get_ and set_ method, and code
             * reaching them by name must use the exact spelling.
             */
            private String _$10103005;
            private String _$10103001;
            private String _$10103002;
            private String _$10217004;
            private String _$10217003;
            private String _$10206006;
            private String _$10206004;
            private String _$10101004;
            private String _$10101003;
            private String _$10217001;
            private String _$10101001;
            private String _$10101002;

            /**
             * Each getter returns its field as stored, or null if never set. The accessors are
             * declared in a different order from the fields, which has no effect on behaviour.
             */
            public String get_$10101002() {
                return _$10101002;
            }

            public void set_$10101002(String _$10101002) {
                this._$10101002 = _$10101002;
            }

            public String get_$10103001() {
                return _$10103001;
            }

            public void set_$10103001(String _$10103001) {
                this._$10103001 = _$10103001;
            }

            public String get_$10101001() {
                return _$10101001;
            }

            public void set_$10101001(String _$10101001) {
                this._$10101001 = _$10101001;
            }

            public String get_$10103002() {
                return _$10103002;
            }

            public void set_$10103002(String _$10103002) {
                this._$10103002 = _$10103002;
            }

            public String get_$10217004() {
                return _$10217004;
            }

            public void set_$10217004(String _$10217004) {
                this._$10217004 = _$10217004;
            }

            public String get_$10217003() {
                return _$10217003;
            }

            public void set_$10217003(String _$10217003) {
                this._$10217003 = _$10217003;
            }

            public String get_$10206006() {
                return _$10206006;
            }

            public void set_$10206006(String _$10206006) {
                this._$10206006 = _$10206006;
            }

            public String get_$10217001() {
                return _$10217001;
            }

            public void set_$10217001(String _$10217001) {
                this._$10217001 = _$10217001;
            }

            public String get_$10101004() {
                return _$10101004;
            }

            public void set_$10101004(String _$10101004) {
                this._$10101004 = _$10101004;
            }

            public String get_$10101003() {
                return _$10101003;
            }

            public void set_$10101003(String _$10101003) {
                this._$10101003 = _$10101003;
            }

            public String get_$10103005() {
                return _$10103005;
            }

            public void set_$10103005(String _$10103005) {
                this._$10103005 = _$10103005;
            }

            /**
             * Like every other pair in this class, this getter and setter only read and write
             * their own field, so no accessor affects another.
             */
            public String get_$10206004() {
                return _$10206004;
            }

            public void set_$10206004(String _$10206004) {
                this._$10206004 = _$10206004;
            }
        }
    }
}
