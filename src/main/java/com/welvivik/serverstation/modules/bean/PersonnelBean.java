/*
 * Carries one staff record in the shape Gson reads and writes. The @SerializedName annotations map
 * upper-case JSON keys such as EMP_ID and USER_STATUS onto camel-case fields. The class is
 * Serializable, so a record can be passed whole. Next to the JSON-backed fields it keeps an
 * isSelect flag, which is changed through setSelect and isSelect.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonnelBean implements Serializable {

    @SerializedName("DEALER_CODE")
    public String dealerCode;
    @SerializedName("EMP_ID")
    public String empId;
    @SerializedName("EMPLOYEE_NAME")
    public String employeeName;
    @SerializedName("EMPLOYEE_REPAIR")
    public String employeeRepair;
    @SerializedName("MOBILE")
    public String mobile;
    @SerializedName("USER_CODE")
    public String userCode;
    /**
     * Declared as Integer rather than int, so a missing key leaves it null instead of 0, and
     * unboxing the result of getUserStatus into an int would throw on null.
     */
    @SerializedName("USER_STATUS")
    public Integer userStatus;

    public String getDealerCode() {
        return dealerCode;
    }

    public String getEmpId() {
        return empId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getEmployeeRepair() {
        return employeeRepair;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserCode() {
        return userCode;
    }

    public Integer getUserStatus() {
        return userStatus;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setEmployeeRepair(String employeeRepair) {
        this.employeeRepair = employeeRepair;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserStatus(Integer userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * This is the only declared constructor, so no implicit no-arg constructor exists. dealerCode
     * and userStatus stay null and isSelect stays false until they are set.
     */
    public PersonnelBean(String empId, String employeeName, String employeeRepair, String mobile, String userCode) {
        this.empId = empId;
        this.employeeName = employeeName;
        this.employeeRepair = employeeRepair;
        this.mobile = mobile;
        this.userCode = userCode;
    }
    /**
     * Has no SerializedName, so Gson binds it under its own field name. The public field and the
     * accessors below share the same boolean.
     */
    public boolean isSelect;
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isSelect() {
        return isSelect;
    }
}
